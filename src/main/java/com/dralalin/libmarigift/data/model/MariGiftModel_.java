package com.dralalin.libmarigift.data.model;

import g.a.d_2;
import g.a.i_2;
import g.a.k.a;
import g.a.k.b;

/**
 * Properties for entity "MariGiftModel".
 */
public final class MariGiftModel_ implements d_2<MariGiftModel> {
    public static final String __DB_NAME = "MariGiftModel";

    /**
     * Must match the entity id 1 given in MyObjectBox. getEntityId returns the same literal.
     */
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "MariGiftModel";
    public static final Class<MariGiftModel> __ENTITY_CLASS = MariGiftModel.class;
    public static final a<MariGiftModel> __CURSOR_FACTORY = new MariGiftModelCursor.Factory();

    public static final MariGiftModelIdGetter __ID_GETTER = new MariGiftModelIdGetter();

    /**
     * Must stay above the property fields. Static fields initialize in textual order, and the
     * properties take __INSTANCE in their constructors, so moving it lower would pass them null.
     */
    public final static MariGiftModel_ __INSTANCE = new MariGiftModel_();

    /**
     * see {@link MariGiftModel#getId}
     */
    public static final i_2<MariGiftModel> id = new i_2<>(__INSTANCE, 0, 1, long.class,
            "id", true, "id");

    /**
     * The first number runs 0 to 13 in __ALL_PROPERTIES order. The second matches the number given
     * to the same property in MyObjectBox, where 12 is skipped and audioUrl is 13.
     */
    public static final i_2<MariGiftModel> uid = new i_2<>(__INSTANCE, 1, 2, int.class, "uid");

    public static final i_2<MariGiftModel> name = new i_2<>(__INSTANCE, 2, 3, String.class, "name");

    public static final i_2<MariGiftModel> diamonds = new i_2<>(__INSTANCE, 3, 4, int.class, "diamonds");

    public static final i_2<MariGiftModel> icon = new i_2<>(__INSTANCE, 4, 5, String.class, "icon");

    public static final i_2<MariGiftModel> quantity = new i_2<>(__INSTANCE, 5, 6, int.class, "quantity");

    public static final i_2<MariGiftModel> message = new i_2<>(__INSTANCE, 6, 7, String.class, "message");

    public static final i_2<MariGiftModel> gid = new i_2<>(__INSTANCE, 7, 8, int.class, "gid");

    public static final i_2<MariGiftModel> type = new i_2<>(__INSTANCE, 8, 9, int.class, "type");

    public static final i_2<MariGiftModel> animEffectUrl = new i_2<>(__INSTANCE, 9, 10, String.class, "animEffectUrl");

    public static final i_2<MariGiftModel> progress = new i_2<>(__INSTANCE, 10, 11, int.class, "progress");

    public static final i_2<MariGiftModel> audioUrl = new i_2<>(__INSTANCE, 11, 13, String.class, "audioUrl");

    public static final i_2<MariGiftModel> giftType = new i_2<>(__INSTANCE, 12, 14, int.class, "giftType");

    public static final i_2<MariGiftModel> giftlogid = new i_2<>(__INSTANCE, 13, 15, int.class, "giftlogid");

    /**
     * Order must follow the first constructor argument of each property, 0 to 13.
     */
    @SuppressWarnings("unchecked")
    public static final i_2<MariGiftModel>[] __ALL_PROPERTIES = new i_2[]{
            id,
            uid,
            name,
            diamonds,
            icon,
            quantity,
            message,
            gid,
            type,
            animEffectUrl,
            progress,
            audioUrl,
            giftType,
            giftlogid
    };

    /**
     * id is the only property built with the extra true flag.
     */
    public static final i_2<MariGiftModel> __ID_PROPERTY = id;

    @Override
    public i_2<MariGiftModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public i_2<MariGiftModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public a<MariGiftModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public b<MariGiftModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        // These literals duplicate __DB_NAME, __ENTITY_ID and __ENTITY_NAME, and must be changed
        // together with them.
        return "MariGiftModel";
    }

    @Override
    public Class<MariGiftModel> getEntityClass() {
        return MariGiftModel.class;
    }

    @Override
    public int getEntityId() {
        return 1;
    }

    @Override
    public String getEntityName() {
        return "MariGiftModel";
    }

    /**
     * Reads the id that MariGiftModelCursor.put writes back after each put.
     */
    public static final class MariGiftModelIdGetter implements b<MariGiftModel> {
        @Override
        public long getId(MariGiftModel object) {
            return object.getId();
        }
    }

}
