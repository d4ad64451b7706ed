/*
 * Describes the MariSimpleUserInfo entity to ObjectBox, as entity id 3 with four properties: id,
 * uid, portrait and nickname. All the metadata lives in static fields, including a shared
 * __INSTANCE, the cursor factory and the id getter. The interface methods simply return these
 * fields. MariSimpleUserInfoCursor reads the property ids and __ID_GETTER from here when it writes
 * entities.
 */
package com.dralalin.libmaribase.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class MariSimpleUserInfo_ implements EntityInfo<MariSimpleUserInfo> {
        public static final String __DB_NAME = "MariSimpleUserInfo";

        public static final int __ENTITY_ID = 3;

        public static final String __ENTITY_NAME = "MariSimpleUserInfo";

        public static final Class<MariSimpleUserInfo> __ENTITY_CLASS = MariSimpleUserInfo.class;

        public static final CursorFactory<MariSimpleUserInfo> __CURSOR_FACTORY = new com.dralalin.libmaribase.data.model.MariSimpleUserInfoCursor.Factory();

        public static final MariSimpleUserInfoIdGetter __ID_GETTER = new MariSimpleUserInfoIdGetter();

        /**
         * This must be initialized before the Property fields below, which pass it to their
         * constructors. Static initializers run in textual order, so moving this line down would
         * hand them null.
         */
        public static final MariSimpleUserInfo_ __INSTANCE = new MariSimpleUserInfo_();

          /**
           * The arguments are ordinal 0, property id 1, type, name, and then a true flag and a
           * database name. Only this property has the flag and the name, and __ID_PROPERTY also
           * points to it.
           */
          public static final Property<MariSimpleUserInfo> id = new Property<MariSimpleUserInfo>(__INSTANCE, 0, 1, long.class, "id", true, "id");

          /**
           * The second number is the property id, 2, which MariSimpleUserInfoCursor uses as the
           * uid column.
           */
          public static final Property<MariSimpleUserInfo> uid = new Property<MariSimpleUserInfo>(__INSTANCE, 1, 2, int.class, "uid");

          public static final Property<MariSimpleUserInfo> portrait = new Property<MariSimpleUserInfo>(__INSTANCE, 2, 3, String.class, "portrait");

          public static final Property<MariSimpleUserInfo> nickname = new Property<MariSimpleUserInfo>(__INSTANCE, 3, 4, String.class, "nickname");

        /**
         * The array order follows the ordinals 0 to 3.
         */
        @SuppressWarnings("unchecked")
        public static final Property<MariSimpleUserInfo>[] __ALL_PROPERTIES = new Property[]{
        id,
        uid,
        portrait,
        nickname
        };

        public static final Property<MariSimpleUserInfo> __ID_PROPERTY = id;
        @Override
        public String getEntityName() {
        return __ENTITY_NAME;
        }

        @Override
        public Class<MariSimpleUserInfo> getEntityClass() {
        return __ENTITY_CLASS;
        }

        @Override
        public String getDbName() {
        return __DB_NAME;
        }

        @Override
        public CursorFactory<MariSimpleUserInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
        }

        @Override
        public IdGetter<MariSimpleUserInfo> getIdGetter() {
        return __ID_GETTER;
        }

        public Property<MariSimpleUserInfo> getIdProperty() {
        return __ID_PROPERTY;
        }

        @Override
        public Property<MariSimpleUserInfo>[] getAllProperties() {
        // Returns the shared static array itself, so writing into it would change it for every
        // caller.
        return __ALL_PROPERTIES;
        }

        @Override
        public int getEntityId() {
        return __ENTITY_ID;
        }

        /**
         * Reads the entity's own id. MariSimpleUserInfoCursor.getId goes through this getter.
         */
        public static final class MariSimpleUserInfoIdGetter implements IdGetter<MariSimpleUserInfo> {
        @Override
        public long getId(MariSimpleUserInfo object) {
        return object.getId();
        }
        }

        }
