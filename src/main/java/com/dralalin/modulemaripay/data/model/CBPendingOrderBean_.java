/*
 * Describes CBPendingOrderBean to ObjectBox and exposes its eight fields as static Property
 * objects for building queries. The store gets the entity name, id, class, all properties and id
 * property from here. It gets the cursor factory from here too, and that factory produces
 * CBPendingOrderBeanCursor. The cursor reads its property ids and id getter from the constants in
 * this class, so the two must change together.
 */
package com.dralalin.modulemaripay.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * 用于创建查询的静态属性。
* */
public final class CBPendingOrderBean_ implements EntityInfo<CBPendingOrderBean> {
    public static final Class<CBPendingOrderBean> __ENTITY_CLASS = CBPendingOrderBean.class;

    /** Entity id of {@value #__ENTITY_NAME}. */
    public static final int __ENTITY_ID = 1;

    /** DB name of the entity. */
    public static final String __DB_NAME = "CBPendingOrderBean";

    /** Entity name of this entity. */
    public static final String __ENTITY_NAME = "CBPendingOrderBean";

    /**
     * Handed to the store through getCursorFactory, which then builds one cursor per transaction.
     */
    public static final CursorFactory<CBPendingOrderBean> __CURSOR_FACTORY = new CBPendingOrderBeanCursor.Factory();

    /**
     * Reads the id of a {@link CBPendingOrderBean}.
     */
    public final static class CBPendingOrderBeanIdGetter implements IdGetter<CBPendingOrderBean> {
        /**
         * Reads the id with the entity's own getter.
         */
        @Override
        public long getId(CBPendingOrderBean object) {
            return object.getId();
        }
    }
    /**
     * Shared with CBPendingOrderBeanCursor as its ID_GETTER.
     */
    public final static CBPendingOrderBeanIdGetter __ID_GETTER = new CBPendingOrderBeanIdGetter();

    /**
     * Must be created before the Property fields below: static fields start in source order, so
     * moving this after them would give each Property a null owner.
     */
    public final static CBPendingOrderBean_ __INSTANCE = new CBPendingOrderBean_();

    /**
     * The arguments are owner, position, property id, Java type and name; only id passes true for
     * the id flag. Positions 0 to 7 match the order in __ALL_PROPERTIES, and ids 1 to 8 match the
     * ids in MyObjectBox.
     */
    public final static Property<CBPendingOrderBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<CBPendingOrderBean> oid = new Property<>(__INSTANCE, 1, 2, long.class, "oid");

    public final static Property<CBPendingOrderBean> creationTime = new Property<>(__INSTANCE, 2, 3, long.class, "creationTime");

    public final static Property<CBPendingOrderBean> type = new Property<>(__INSTANCE, 3, 4, int.class, "type");

    /**
     * String properties here (productId, currency, channelType) are the ones the cursor skips when
     * they are null.
     */
    public final static Property<CBPendingOrderBean> productId = new Property<>(__INSTANCE, 4, 5, String.class, "productId");

    public final static Property<CBPendingOrderBean> amount1 = new Property<>(__INSTANCE, 5, 6, long.class, "amount1");

    public final static Property<CBPendingOrderBean> currency = new Property<>(__INSTANCE, 6, 7, String.class, "currency");

    public final static Property<CBPendingOrderBean> channelType = new Property<>(__INSTANCE, 7, 8, String.class, "channelType");

    /**
     * Listed in position order, so index i of this array holds the property whose position is i.
     */
    @SuppressWarnings("unchecked")
    public final static Property<CBPendingOrderBean>[] __ALL_PROPERTIES = new Property[]{
        id,
        oid,
        creationTime,
        type,
        productId,
        amount1,
        currency,
        channelType
    };

    /**
     * The same object as id, returned by getIdProperty.
     */
    public final static Property<CBPendingOrderBean> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<CBPendingOrderBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<CBPendingOrderBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<CBPendingOrderBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CBPendingOrderBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CBPendingOrderBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

}
