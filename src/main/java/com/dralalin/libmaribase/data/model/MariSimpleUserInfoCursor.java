/*
 * Writes MariSimpleUserInfo objects into an ObjectBox store. The column ids and the id getter come
 * from MariSimpleUserInfo_, whose cursor factory is the nested Factory. put packs the entity's
 * values into one native collect call and writes the returned id back into the entity.
 */
package com.dralalin.libmaribase.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class MariSimpleUserInfoCursor extends Cursor<MariSimpleUserInfo> {

    public static final MariSimpleUserInfo_.MariSimpleUserInfoIdGetter ID_GETTER = MariSimpleUserInfo_.__ID_GETTER;


    /**
     * These are the property ids declared in MariSimpleUserInfo_: uid is 2, portrait is 3 and
     * nickname is 4.
     */
    public static final int __ID_uid = MariSimpleUserInfo_.uid.id;
    public static final int __ID_portrait = MariSimpleUserInfo_.portrait.id;
    public static final int __ID_nickname = MariSimpleUserInfo_.nickname.id;


    public MariSimpleUserInfoCursor(Transaction transaction, long raw, BoxStore boxStore) {
        super(transaction, raw, MariSimpleUserInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MariSimpleUserInfo entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * put the entity to the store
     */
    @Override
    public final long put(MariSimpleUserInfo entity) {
        String portrait = entity.getPortrait();
        // A null string is sent with id 0, so that column is skipped rather than written as null.
        int __id2 = portrait != null ? __ID_portrait : 0;
        String nickname = entity.getNickname();
        int __id3 = nickname != null ? __ID_nickname : 0;

        // After the entity id and the leading 3, the arguments are pairs of a property id and a
        // value, grouped by the counts in the method name: 3 strings, 1 byte array, 3 longs, 3
        // ints, 1 float and 1 double. Any pair with id 0 is unused, and uid travels in the first
        // long slot.
        long __assignedId = Cursor.collect313311(this.cursor, entity.getId(),
                3, __id2, portrait, __id3, nickname, 0, null,
                0, null, __ID_uid, entity.getUid(), 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0, 0, 0.0F
                , 0, 0.0);
        // The id the store returns is stored in the entity, so later puts of the same object
        // target the same record.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * MariSimpleUserInfo_.__CURSOR_FACTORY holds an instance of this class.
     */
    public static final class Factory implements CursorFactory<MariSimpleUserInfo> {
        @Override
        public Cursor<MariSimpleUserInfo> createCursor(Transaction tx, long cursorHandle,
                                                       BoxStore boxStoreForEntities) {
            return new MariSimpleUserInfoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
