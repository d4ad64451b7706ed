package app.db.store;

import com.dralalin.libmaribase.objectBox.MariSendMessageChatParams;
import com.dralalin.libmaribase.objectBox.MariSendMessageChatParamsCursor;

import g.a.i_2;

/**
 * Entity metadata for MariSendMessageChatParams. The entity id (2) differs from
 * UserInfoEntityInfo's (1), and both name getters return the entity class's simple name.
 */
public final class SendMessageChatParamsEntityInfo implements g.a.d_2<MariSendMessageChatParams> {

    public static final Class<MariSendMessageChatParams> entityClass = MariSendMessageChatParams.class;

    public static final g.a.k.a<MariSendMessageChatParams> __CURSOR_FACTORY = new MariSendMessageChatParamsCursor.MariSendMessageChatParamsCursorFactory();

    public static final SendMessageChatParamsIdGetter __ID_GETTER = new SendMessageChatParamsIdGetter();

    // Must be created before the properties, which reference it
    public static final SendMessageChatParamsEntityInfo instance = new SendMessageChatParamsEntityInfo();

    /**
     * id is the only property built with the extra flag and a second name. The other properties
     * use the short constructor.
     */
    public static final i_2<MariSendMessageChatParams> id =
            new i_2<>(
                    instance, 0, 1, long.class, "id", true, "id");

    public static final i_2<MariSendMessageChatParams> receiveId = new i_2<>(instance, 1, 2, int.class, "receiveId");

    public static final i_2<MariSendMessageChatParams> count = new i_2<>(instance, 2, 3, int.class, "count");

    public static final i_2<MariSendMessageChatParams> sign = new i_2<>(instance, 3, 4, String.class, "sign");

    /**
     * The array order matches each property's second constructor argument (0 to 3). Keep the two
     * aligned when adding or removing a property.
     */
    @SuppressWarnings("unchecked")
    public static final i_2<MariSendMessageChatParams>[] allProperties = new i_2[]{
            id,
            receiveId,
            count,
            sign
    };

    @Override
    public i_2<MariSendMessageChatParams>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<MariSendMessageChatParams> getEntityClass() {
        return entityClass;
    }

    @Override
    public g.a.k.a<MariSendMessageChatParams> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the same literal as getEntityName. Changing one without the other makes the two
     * names disagree.
     */
    @Override
    public String getDbName() {
        return "MariSendMessageChatParams";
    }

    @Override
    public g.a.k.b<MariSendMessageChatParams> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return 2;
    }

    @Override
    public String getEntityName() {
        return "MariSendMessageChatParams";
    }

    /**
     * Reads the id straight from the entity and keeps no state, so the single shared instance is
     * enough.
     */
    public static final class SendMessageChatParamsIdGetter implements g.a.k.b<MariSendMessageChatParams> {
        @Override
        public long getId(final MariSendMessageChatParams object) {
            return object.getId();
        }
    }
}
