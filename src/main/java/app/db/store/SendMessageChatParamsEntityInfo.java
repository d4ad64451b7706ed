/*
 * Describes the MariSendMessageChatParams entity to ObjectBox so a store can persist it. Static
 * fields tie together the entity class, a cursor factory, an id getter and four property
 * descriptors: id, receiveId, count and sign. The interface methods only hand back those shared
 * constants, along with the database name and entity id 2. The single instance must exist before
 * the Property fields are built, because Java runs static initializers in order and each Property
 * takes that instance.
 */
package app.db.store;

import com.dralalin.libmaribase.objectBox.MariSendMessageChatParams;
import com.dralalin.libmaribase.objectBox.MariSendMessageChatParamsCursor;

import io.objectbox.Property;

public final class SendMessageChatParamsEntityInfo implements io.objectbox.EntityInfo<MariSendMessageChatParams> {

    public static final Class<MariSendMessageChatParams> entityClass = MariSendMessageChatParams.class;

    /**
     * One shared factory gives the store the cursors that read and write rows of this entity.
     */
    public static final io.objectbox.internal.CursorFactory<MariSendMessageChatParams> __CURSOR_FACTORY = new MariSendMessageChatParamsCursor.MariSendMessageChatParamsCursorFactory();

    /**
     * Stateless, so one instance is shared by every getIdGetter call.
     */
    public static final SendMessageChatParamsIdGetter __ID_GETTER = new SendMessageChatParamsIdGetter();

    // Must be created before the properties, which reference it
    public static final SendMessageChatParamsEntityInfo instance = new SendMessageChatParamsEntityInfo();

    /**
     * Ordinal 0 and property id 1; the true flag marks it as the entity's id, with database name
     * "id".
     */
    public static final Property<MariSendMessageChatParams> id =
            new Property<>(
                    instance, 0, 1, long.class, "id", true, "id");

    public static final Property<MariSendMessageChatParams> receiveId = new Property<>(instance, 1, 2, int.class, "receiveId");

    public static final Property<MariSendMessageChatParams> count = new Property<>(instance, 2, 3, int.class, "count");

    public static final Property<MariSendMessageChatParams> sign = new Property<>(instance, 3, 4, String.class, "sign");

    @SuppressWarnings("unchecked")
    public static final Property<MariSendMessageChatParams>[] allProperties = new Property[]{
            id,
            receiveId,
            count,
            sign
    };

    @Override
    public Property<MariSendMessageChatParams>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Property<MariSendMessageChatParams> getIdProperty() {
        return id;
    }

    @Override
    public Class<MariSendMessageChatParams> getEntityClass() {
        return entityClass;
    }

    @Override
    public io.objectbox.internal.CursorFactory<MariSendMessageChatParams> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "MariSendMessageChatParams";
    }

    @Override
    public io.objectbox.internal.IdGetter<MariSendMessageChatParams> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        // Differs from the 1 returned by UserInfoEntityInfo in the same package.
        return 2;
    }

    @Override
    public String getEntityName() {
        return "MariSendMessageChatParams";
    }

    public static final class SendMessageChatParamsIdGetter implements io.objectbox.internal.IdGetter<MariSendMessageChatParams> {
        /**
         * Reads the id the object holds, so a null object throws NullPointerException.
         */
        @Override
        public long getId(final MariSendMessageChatParams object) {
            return object.getId();
        }
    }
}
