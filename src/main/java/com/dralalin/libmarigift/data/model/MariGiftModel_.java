/*
 * Describes the MariGiftModel entity to ObjectBox: one Property per field, the id getter and the
 * cursor factory, all reached through the shared __INSTANCE. MyObjectBox registers __INSTANCE with
 * the store builder, and MariGiftModelCursor reads the property ids from the static fields here
 * when writing. Static fields initialise in the order written, so __INSTANCE must stay above the
 * Property fields that pass it to their constructors. If it were moved below them, each Property
 * would receive null.
 */
package com.dralalin.libmarigift.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "MariGiftModel".
 */
public final class MariGiftModel_ implements EntityInfo<MariGiftModel> {
    public static final String __DB_NAME = "MariGiftModel";

    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "MariGiftModel";
    public static final Class<MariGiftModel> __ENTITY_CLASS = MariGiftModel.class;
    public static final CursorFactory<MariGiftModel> __CURSOR_FACTORY = new MariGiftModelCursor.Factory();

    public static final MariGiftModelIdGetter __ID_GETTER = new MariGiftModelIdGetter();

    public final static MariGiftModel_ __INSTANCE = new MariGiftModel_();

    /**
     * see {@link MariGiftModel#getId}
     */
    public static final Property<MariGiftModel> id = new Property<>(__INSTANCE, 0, 1, long.class,
            "id", true, "id");

    public static final Property<MariGiftModel> uid = new Property<>(__INSTANCE, 1, 2, int.class, "uid");

    public static final Property<MariGiftModel> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

    public static final Property<MariGiftModel> diamonds = new Property<>(__INSTANCE, 3, 4, int.class, "diamonds");

    public static final Property<MariGiftModel> icon = new Property<>(__INSTANCE, 4, 5, String.class, "icon");

    public static final Property<MariGiftModel> quantity = new Property<>(__INSTANCE, 5, 6, int.class, "quantity");

    public static final Property<MariGiftModel> message = new Property<>(__INSTANCE, 6, 7, String.class, "message");

    public static final Property<MariGiftModel> gid = new Property<>(__INSTANCE, 7, 8, int.class, "gid");

    public static final Property<MariGiftModel> type = new Property<>(__INSTANCE, 8, 9, int.class, "type");

    public static final Property<MariGiftModel> animEffectUrl = new Property<>(__INSTANCE, 9, 10, String.class, "animEffectUrl");

    public static final Property<MariGiftModel> progress = new Property<>(__INSTANCE, 10, 11, int.class, "progress");

    /**
     * Ordinal and id part ways here: audioUrl is ordinal 11 but id 13, and no property uses id 12,
     * which matches the id(13, ...) call in MyObjectBox. Ids must match that model, not the
     * position in the list.
     */
    public static final Property<MariGiftModel> audioUrl = new Property<>(__INSTANCE, 11, 13, String.class, "audioUrl");

    public static final Property<MariGiftModel> giftType = new Property<>(__INSTANCE, 12, 14, int.class, "giftType");

    public static final Property<MariGiftModel> giftlogid = new Property<>(__INSTANCE, 13, 15, int.class, "giftlogid");

    /**
     * The order follows the ordinals 0 to 13, so index i holds the property whose ordinal is i.
     */
    @SuppressWarnings("unchecked")
    public static final Property<MariGiftModel>[] __ALL_PROPERTIES = new Property[]{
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

    public static final Property<MariGiftModel> __ID_PROPERTY = id;

    @Override
    public Property<MariGiftModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<MariGiftModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<MariGiftModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<MariGiftModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        // Returns the same text as __DB_NAME and __ENTITY_NAME; changing one means changing all
        // three, along with the entity name used in MyObjectBox.
        return "MariGiftModel";
    }

    @Override
    public Class<MariGiftModel> getEntityClass() {
        return MariGiftModel.class;
    }

    @Override
    public int getEntityId() {
        // Must equal __ENTITY_ID and the entity id 1 given in MyObjectBox.
        return 1;
    }

    @Override
    public String getEntityName() {
        return "MariGiftModel";
    }

    /**
     * Reads the id through the entity's getter; MariGiftModelCursor.getId delegates to this class.
     */
    public static final class MariGiftModelIdGetter implements IdGetter<MariGiftModel> {
        @Override
        public long getId(MariGiftModel object) {
            return object.getId();
        }
    }

}
