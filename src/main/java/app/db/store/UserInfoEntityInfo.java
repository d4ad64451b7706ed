/*
 * Describes the MariUserInfoObjectBoxModel entity to ObjectBox: an id, an int uid and a String
 * data column. Static constants hold the entity class, cursor factory, id getter and property
 * descriptors, and each interface method returns one of them, or the fixed name and entity id 1.
 * The instance is created before the Property fields because each Property is built with it, and
 * static fields initialize top to bottom.
 */
package app.db.store;

import com.dralalin.libmaribase.objectBox.MariUserInfoObjectBoxModel;
import com.dralalin.libmaribase.objectBox.MariUserInfoObjectBoxModelCursor;

import io.objectbox.Property;

public final class UserInfoEntityInfo implements io.objectbox.EntityInfo<MariUserInfoObjectBoxModel> {

    public static final Class<MariUserInfoObjectBoxModel> entityClass = MariUserInfoObjectBoxModel.class;

    /**
     * Source of the cursors the store uses to read and write rows of this entity.
     */
    public static final io.objectbox.internal.CursorFactory<MariUserInfoObjectBoxModel> __CURSOR_FACTORY = new MariUserInfoObjectBoxModelCursor.MariUserInfoObjectBoxModelCursorFactory();

    public static final UserInfoIdGetter __ID_GETTER = new UserInfoIdGetter();

    // Must be created before the properties, which reference it
    public static final UserInfoEntityInfo instance = new UserInfoEntityInfo();

    /**
     * Ordinal 0 and property id 1, flagged as the id column with database name "id"; getIdProperty
     * returns it.
     */
    public static final Property<MariUserInfoObjectBoxModel> id =
            new Property<>(
                    instance, 0, 1, long.class, "id", true, "id");

    public static final Property<MariUserInfoObjectBoxModel> uid = new Property<>(instance, 1, 2, int.class, "uid");

    public static final Property<MariUserInfoObjectBoxModel> data = new Property<>(instance, 2, 3, String.class, "data");

    @SuppressWarnings("unchecked")
    public static final Property<MariUserInfoObjectBoxModel>[] allProperties = new Property[]{
            id,
            uid,
            data
    };

    @Override
    public Property<MariUserInfoObjectBoxModel>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Property<MariUserInfoObjectBoxModel> getIdProperty() {
        return id;
    }

    @Override
    public Class<MariUserInfoObjectBoxModel> getEntityClass() {
        return entityClass;
    }

    @Override
    public io.objectbox.internal.CursorFactory<MariUserInfoObjectBoxModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "MariUserInfoObjectBoxModel";
    }

    @Override
    public io.objectbox.internal.IdGetter<MariUserInfoObjectBoxModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        // Differs from the 2 used by SendMessageChatParamsEntityInfo.
        return 1;
    }

    @Override
    public String getEntityName() {
        return "MariUserInfoObjectBoxModel";
    }

    public static final class UserInfoIdGetter implements io.objectbox.internal.IdGetter<MariUserInfoObjectBoxModel> {
        @Override
        public long getId(final MariUserInfoObjectBoxModel object) {
            // Taken straight from the object, so a null argument throws NullPointerException.
            return object.getId();
        }
    }
}
