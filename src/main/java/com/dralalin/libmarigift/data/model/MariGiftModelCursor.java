/*
 * Writes a MariGiftModel into ObjectBox through native collect calls, using property ids taken
 * from MariGiftModel_. The Factory lets the store create this cursor inside a transaction. put
 * splits the entity's fields across three collect calls that must run in the shown order. The
 * first call opens the write and the middle one adds more values. The last call supplies the
 * entity id and returns the stored id, which is then written back onto the entity.
 */
package com.dralalin.libmarigift.data.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for DB entity {@link MariGiftModel}.
 */
public final class MariGiftModelCursor extends Cursor<MariGiftModel> {

    /**
     * Creates a cursor for a given transaction; an instance is held as
     * MariGiftModel_.__CURSOR_FACTORY, which is how the store reaches it.
     */
    public static final class Factory implements CursorFactory<MariGiftModel> {
        @Override
        public Cursor<MariGiftModel> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new MariGiftModelCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public static final MariGiftModel_.MariGiftModelIdGetter ID_GETTER = MariGiftModel_.__ID_GETTER;

    /**
     * Property ids are read once from MariGiftModel_ when the class loads, so put does not look
     * them up on every write.
     */
    public final static int __ID_uid = MariGiftModel_.uid.id;
    public final static int __ID_name = MariGiftModel_.name.id;
    public final static int __ID_diamonds = MariGiftModel_.diamonds.id;
    public final static int __ID_icon = MariGiftModel_.icon.id;
    public final static int __ID_quantity = MariGiftModel_.quantity.id;
    public final static int __ID_message = MariGiftModel_.message.id;
    public final static int __ID_gid = MariGiftModel_.gid.id;
    public final static int __ID_type = MariGiftModel_.type.id;
    public final static int __ID_animEffectUrl = MariGiftModel_.animEffectUrl.id;
    public final static int __ID_progress = MariGiftModel_.progress.id;
    public final static int __ID_audioUrl = MariGiftModel_.audioUrl.id;
    public final static int __ID_giftType = MariGiftModel_.giftType.id;
    public final static int __ID_giftlogid = MariGiftModel_.giftlogid.id;


    public MariGiftModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MariGiftModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MariGiftModel entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(MariGiftModel entity) {
        String name = entity.getName();
        // A null string gets id 0 instead of its property id, which tells the collect call to skip
        // that slot, so null fields are left out of the stored object.
        int __id2 = name != null ? __ID_name : 0;
        String icon = entity.getIcon();
        int __id5 = icon != null ? __ID_icon : 0;
        String message = entity.getMessage();
        int __id7 = message != null ? __ID_message : 0;
        String animEffectUrl = entity.getAnimEffectUrl();
        int __id10 = animEffectUrl != null ? __ID_animEffectUrl : 0;

        // Flag 1 marks the first call of this put; the key stays 0 here because the entity id is
        // passed only in the last call.
        collect400000(cursor, 0, 1, __id2, name, __id5, icon,
                __id7, message, __id10, animEffectUrl);


        String audioUrl = entity.getAudioUrl();
        int __id13 = audioUrl != null ? __ID_audioUrl : 0;

        // audioUrl fills the one used string slot and the six int properties fill the number
        // slots, three long and three int; every unused slot gets id 0 with an empty value.
        collect313311(cursor, 0, 0,
                __id13, audioUrl,
                0, null, 0, null,
                0, null,
                __ID_uid, entity.getUid(),
                __ID_diamonds, entity.getDiamonds(),
                __ID_quantity, entity.getQuantity(),
                __ID_gid, entity.getGid(),
                __ID_type, entity.getType(),
                __ID_progress, entity.getProgress(),
                0, 0.0F, 0, 0.0);

        // Flag 2 marks the closing call. An entity id of 0 makes ObjectBox assign a new id, while
        // a nonzero id replaces the stored object with that id.
        long id = collect004000(cursor, entity.getId(), 2,
                __ID_giftType, entity.getGiftType(),
                __ID_giftlogid, entity.getGiftlogid(),
                0,0,0,0);

        entity.setId(id);

        return id;
    }
}
