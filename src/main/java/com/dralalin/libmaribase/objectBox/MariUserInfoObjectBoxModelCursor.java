/*
 * Writes MariUserInfoObjectBoxModel objects into an ObjectBox store. Column ids and the id getter
 * come from UserInfoEntityInfo. put sends data as a string and uid as a long in one collect call,
 * then copies the returned id into the entity. The nested factory builds one cursor for each
 * transaction handle.
 */
package com.dralalin.libmaribase.objectBox;

import app.db.store.UserInfoEntityInfo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class MariUserInfoObjectBoxModelCursor extends Cursor<MariUserInfoObjectBoxModel> {

    public static final UserInfoEntityInfo.UserInfoIdGetter ID_GETTER =
            UserInfoEntityInfo.__ID_GETTER;


    public static final int UID_COLUMN =
            UserInfoEntityInfo.uid.id;
    public static final int DATA_COLUMN =
            UserInfoEntityInfo.data.id;

    public MariUserInfoObjectBoxModelCursor(Transaction transaction, long raw, BoxStore boxStore) {
        super(transaction, raw, UserInfoEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(MariUserInfoObjectBoxModel entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * put the entity to the store
     */
    @Override
    public final long put(MariUserInfoObjectBoxModel entity) {
        String data = entity.getData();
        // A null data value is sent with id 0, so its column is left out of the write.
        int __id3 = data != null ? DATA_COLUMN : 0;

        // The pairs follow the grouping in the method name. data fills the first string slot and
        // uid the first long slot, and every pair with id 0 is unused.
        long __assignedId = Cursor.collect313311(this.cursor, entity.getId(),
                3, __id3, data, 0, null,
                0, null, 0, null, UID_COLUMN, entity.getUid(),
                0, 0L, 0, 0L, 0, 0,
                0, 0, 0, 0, 0, 0.0F,
                0, 0.0);
        // The entity keeps the store's id, so a second put updates it instead of adding a record.
        entity.setId(__assignedId);
        return __assignedId;
    }

    public static final class MariUserInfoObjectBoxModelCursorFactory implements CursorFactory<MariUserInfoObjectBoxModel> {
        @Override
        public Cursor<MariUserInfoObjectBoxModel> createCursor(Transaction transaction, long cursor, BoxStore boxStore) {
            return new MariUserInfoObjectBoxModelCursor(transaction, cursor, boxStore);
        }
    }
}
