package com.dralalin.modulemaripay.data.model;

import g.a.d_2;
import g.a.i_2;
import g.a.k.a;
import g.a.k.b;

/**
 * 用于创建查询的静态属性。
* */
public final class CBPendingOrderBean_ implements d_2<CBPendingOrderBean> {
    public static final Class<CBPendingOrderBean> __ENTITY_CLASS = CBPendingOrderBean.class;

    /** Entity id of {@value #__ENTITY_NAME}. */
    public static final int __ENTITY_ID = 1;

    /** DB name of the entity. */
    public static final String __DB_NAME = "CBPendingOrderBean";

    /** Entity name of this entity. */
    public static final String __ENTITY_NAME = "CBPendingOrderBean";

    /**
     * This single instance is returned by getCursorFactory.
     */
    public static final a<CBPendingOrderBean> __CURSOR_FACTORY = new CBPendingOrderBeanCursor.Factory();

    /**
     * Reads the id of a {@link CBPendingOrderBean}.
     */
    public final static class CBPendingOrderBeanIdGetter implements b<CBPendingOrderBean> {
        @Override
        public long getId(CBPendingOrderBean object) {
            return object.getId();
        }
    }
    public final static CBPendingOrderBeanIdGetter __ID_GETTER = new CBPendingOrderBeanIdGetter();

    /**
     * Must be declared before the properties below, which pass it to their constructors. Java runs
     * static initializers in textual order, so moving it lower would hand them null.
     */
    public final static CBPendingOrderBean_ __INSTANCE = new CBPendingOrderBean_();

    /**
     * The second argument counts 0 to 7 in the order of __ALL_PROPERTIES. The third, 1 to 8, must
     * match the number each property gets in MyObjectBox.buildEntityCBPendingOrderBean.
     */
    public final static i_2<CBPendingOrderBean> id = new i_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static i_2<CBPendingOrderBean> oid = new i_2<>(__INSTANCE, 1, 2, long.class, "oid");

    public final static i_2<CBPendingOrderBean> creationTime = new i_2<>(__INSTANCE, 2, 3, long.class, "creationTime");

    public final static i_2<CBPendingOrderBean> type = new i_2<>(__INSTANCE, 3, 4, int.class, "type");

    public final static i_2<CBPendingOrderBean> productId = new i_2<>(__INSTANCE, 4, 5, String.class, "productId");

    public final static i_2<CBPendingOrderBean> amount1 = new i_2<>(__INSTANCE, 5, 6, long.class, "amount1");

    public final static i_2<CBPendingOrderBean> currency = new i_2<>(__INSTANCE, 6, 7, String.class, "currency");

    public final static i_2<CBPendingOrderBean> channelType = new i_2<>(__INSTANCE, 7, 8, String.class, "channelType");

    /**
     * Must stay below the properties it lists, or it would hold nulls. Its order follows each
     * property's second constructor argument.
     */
    @SuppressWarnings("unchecked")
    public final static i_2<CBPendingOrderBean>[] __ALL_PROPERTIES = new i_2[]{
        id,
        oid,
        creationTime,
        type,
        productId,
        amount1,
        currency,
        channelType
    };

    public final static i_2<CBPendingOrderBean> __ID_PROPERTY = id;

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
    public i_2<CBPendingOrderBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public i_2<CBPendingOrderBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public b<CBPendingOrderBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public a<CBPendingOrderBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

}
