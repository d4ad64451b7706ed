/*
 * Writes MariSendMessageChatParams objects into an ObjectBox store. The column ids and the id
 * getter come from SendMessageChatParamsEntityInfo. put sends sign as the only string and
 * receiveId and count as long values in a single collect call. It then stores the returned id in
 * the entity, and the nested factory creates one cursor per transaction handle.
 */
package com.dralalin.libmaribase.objectBox;

import app.db.store.SendMessageChatParamsEntityInfo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class MariSendMessageChatParamsCursor extends Cursor<MariSendMessageChatParams> {

    public static final SendMessageChatParamsEntityInfo.SendMessageChatParamsIdGetter ID_GETTER =
            SendMessageChatParamsEntityInfo.__ID_GETTER;


    /**
     * Each column constant is the id of the matching property in SendMessageChatParamsEntityInfo.
     */
    public static final int RECEIVE_ID_COLUMN =
            SendMessageChatParamsEntityInfo.receiveId.id;
    public static final int COUNT_COLUMN =
            SendMessageChatParamsEntityInfo.count.id;
    public static final int SIGN_COLUMN =
            SendMessageChatParamsEntityInfo.sign.id;

    public MariSendMessageChatParamsCursor(Transaction transaction, long raw, BoxStore boxStore) {
        super(transaction, raw, SendMessageChatParamsEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(MariSendMessageChatParams entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * put the entity to the store
     */
    @Override
    public final long put(MariSendMessageChatParams entity) {
        String sign = entity.getSign();
        // A null sign is sent with id 0, so that column is skipped rather than written.
        int __id3 = sign != null ? SIGN_COLUMN : 0;

        // The values are grouped as in the method name: 3 string pairs, 1 byte array, 3 longs, 3
        // ints, 1 float and 1 double. Here receiveId and count fill the first two long slots, and
        // every pair with id 0 is unused.
        long __assignedId = Cursor.collect313311(this.cursor, entity.getId(),
                3, __id3, sign, 0, null,
                0, null, 0, null, RECEIVE_ID_COLUMN, entity.getReceiveId(),
                COUNT_COLUMN, entity.getCount(), 0, 0L, 0, 0,
                0, 0, 0, 0, 0, 0.0F,
                0, 0.0);
        // Writing the assigned id back lets later puts of this object update the same record.
        entity.setId(__assignedId);
        return __assignedId;
    }

    public static final class MariSendMessageChatParamsCursorFactory implements CursorFactory<MariSendMessageChatParams> {
        @Override
        public Cursor<MariSendMessageChatParams> createCursor(Transaction transaction, long cursor, BoxStore boxStore) {
            return new MariSendMessageChatParamsCursor(transaction, cursor, boxStore);
        }
    }
}
