/*
 * Reads and writes CBPendingOrderBean objects for ObjectBox. It gets its property ids and id
 * getter from CBPendingOrderBean_. A put packs the entity's values into one native collect call
 * and writes the returned id back onto the entity. The nested Factory is what CBPendingOrderBean_
 * hands to the store for creating these cursors per transaction.
 */
package com.dralalin.modulemaripay.data.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * ThisobjectBoxEntity的数据访问对象
 * */
public final class CBPendingOrderBeanCursor extends Cursor<CBPendingOrderBean> {
    /**
     * Shared id reader from the entity-info class, used by getId so both classes read the id the
     * same way.
     */
    public final static CBPendingOrderBean_.CBPendingOrderBeanIdGetter ID_GETTER = CBPendingOrderBean_.__ID_GETTER;

    /**
     * Property ids copied from CBPendingOrderBean_; they must match the ids declared in the model
     * that MyObjectBox builds.
     */
    public final static int __ID_oid = CBPendingOrderBean_.oid.id;
    public final static int __ID_creationTime = CBPendingOrderBean_.creationTime.id;
    public final static int __ID_type = CBPendingOrderBean_.type.id;
    public final static int __ID_productId = CBPendingOrderBean_.productId.id;
    public final static int __ID_amount1 = CBPendingOrderBean_.amount1.id;
    public final static int __ID_currency = CBPendingOrderBean_.currency.id;
    public final static int __ID_channelType = CBPendingOrderBean_.channelType.id;

    public CBPendingOrderBeanCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
        super(tx, cursorHandle, CBPendingOrderBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CBPendingOrderBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CBPendingOrderBean entity) {
        // A null string gets property id 0 instead of its real id, which makes collect skip it, so
        // null values are not written as text.
        int __id1 = entity.getProductId() != null ? __ID_productId : 0;
        int __id3 = entity.getCurrency() != null ? __ID_currency : 0;
        int __id8 = entity.getChannelType() != null ? __ID_channelType : 0;

        // Passes the current id, then the three strings each paired with its id, an unused slot,
        // then oid, creationTime, amount1 and type with their ids; the trailing zeros fill slots
        // this entity does not need.
        long id = collect313311(cursor, entity.getId(), 3,
                __id1, entity.getProductId(), __id3, entity.getCurrency(), __id8, entity.getChannelType(),
                0, null, __ID_oid, entity.getOid(), __ID_creationTime, entity.getCreationTime(), __ID_amount1, entity.getAmount1(), __ID_type, entity.getType(),
                0, 0, 0, 0, 0, 0, 0, 0);
        // The returned id is written back so an entity stored with id 0 carries its newly assigned
        // id afterwards.
        entity.setId(id);

        return id;
    }

    /**
     * Stateless factory: each call builds a fresh cursor bound to the given transaction and native
     * handle.
     */
    public final static class Factory implements CursorFactory<CBPendingOrderBean> {
        @Override
        public Cursor<CBPendingOrderBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new CBPendingOrderBeanCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
