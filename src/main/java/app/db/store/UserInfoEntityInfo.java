package app.db.store;

import com.dralalin.libmaribase.objectBox.MariUserInfoObjectBoxModel;
import com.dralalin.libmaribase.objectBox.MariUserInfoObjectBoxModelCursor;

import g.a.i_2;

/**
 * Entity metadata for MariUserInfoObjectBoxModel. Its entity id (1) differs from
 * SendMessageChatParamsEntityInfo's (2), and both name getters return the class's simple name.
 */
public final class UserInfoEntityInfo implements g.a.d_2<MariUserInfoObjectBoxModel> {

    public static final Class<MariUserInfoObjectBoxModel> entityClass = MariUserInfoObjectBoxModel.class;

    public static final g.a.k.a<MariUserInfoObjectBoxModel> __CURSOR_FACTORY = new MariUserInfoObjectBoxModelCursor.MariUserInfoObjectBoxModelCursorFactory();

    public static final UserInfoIdGetter __ID_GETTER = new UserInfoIdGetter();

    // Must be created before the properties, which reference it
    public static final UserInfoEntityInfo instance = new UserInfoEntityInfo();

    /**
     * id is the only property built with the extra flag and a second name. uid and data use the
     * short constructor.
     */
    public static final i_2<MariUserInfoObjectBoxModel> id =
            new i_2<>(
                    instance, 0, 1, long.class, "id", true, "id");

    public static final i_2<MariUserInfoObjectBoxModel> uid = new i_2<>(instance, 1, 2, int.class, "uid");

    public static final i_2<MariUserInfoObjectBoxModel> data = new i_2<>(instance, 2, 3, String.class, "data");

    /**
     * The array order matches each property's second constructor argument (0 to 2). Keep them
     * aligned when adding a property.
     */
    @SuppressWarnings("unchecked")
    public static final i_2<MariUserInfoObjectBoxModel>[] allProperties = new i_2[]{
            id,
            uid,
            data
    };

    @Override
    public i_2<MariUserInfoObjectBoxModel>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<MariUserInfoObjectBoxModel> getEntityClass() {
        return entityClass;
    }

    @Override
    public g.a.k.a<MariUserInfoObjectBoxModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "MariUserInfoObjectBoxModel";
    }

    @Override
    public g.a.k.b<MariUserInfoObjectBoxModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return 1;
    }

    @Override
    public String getEntityName() {
        return "MariUserInfoObjectBoxModel";
    }

    /**
     * Stateless, so the one shared instance serves every lookup.
     */
    public static final class UserInfoIdGetter implements g.a.k.b<MariUserInfoObjectBoxModel> {
        @Override
        public long getId(final MariUserInfoObjectBoxModel object) {
            return object.getId();
        }
    }
}
