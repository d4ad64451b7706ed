/*
 * Builds the ObjectBox model for CBPendingOrderBean and returns a store builder set up with it.
 * builder() calls getModel, which serializes the entity and property layout to bytes. It then
 * registers CBPendingOrderBean_ so the store can find its cursor factory. The names, small ids and
 * types written here must match those in CBPendingOrderBean_ and the cursor.
 */
package com.dralalin.modulemaripay.data.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * MyObjectBox静态访问助手类(有关BoxStore的开始点)
 * 管理数据库访问的单个入口点。
 * */
public class MyObjectBox {
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Registers the entity info so the store can reach CBPendingOrderBeanCursor.Factory for
        // this entity.
        builder.entity(CBPendingOrderBean_.__INSTANCE);
        return builder;
    }

    public static byte[] getModel() {
        ModelBuilder layout = new ModelBuilder();
        // Each call pairs a small id with a long one; the entity pair here repeats the pair given
        // to the entity in buildEntityCBPendingOrderBean.
        layout.lastEntityId(1, 1731391191103472338L);
        // Both are zero because the model declares no indexes and no relations.
        layout.lastIndexId(0, 0);
        layout.lastRelationId(0, 0);

        // Must run before layout.build() produces the byte[] that is returned.
        buildEntityCBPendingOrderBean(layout);

        return layout.build();
    }

    /**
     * Declares the entity and its eight properties in the order and with the ids 1 to 8 used in
     * CBPendingOrderBean_.
     */
    public static void buildEntityCBPendingOrderBean(ModelBuilder layout) {
        ModelBuilder.EntityBuilder entityCBPendingOrderBean;
        ModelBuilder.PropertyBuilder property;
        entityCBPendingOrderBean = layout.entity("CBPendingOrderBean");
        entityCBPendingOrderBean.id(1, 1731391191103472338L);
        // Repeats the id pair of property 8, channelType, the highest property id declared below.
        entityCBPendingOrderBean.lastPropertyId(8, 1738416393929540965L);
        // The type codes follow the Java types in CBPendingOrderBean_: the long fields use 6, the
        // int field uses 5 and the String fields use 9.
        property = entityCBPendingOrderBean.property("id", 6);
        property.id(1, 840813463666756838L);
        property.flags(1);
        property = entityCBPendingOrderBean.property("oid", 6);
        property.id(2, 3761800626141109863L);
        // Flag 4 is set on each primitive field other than id, which takes flag 1; the String
        // fields get no flags.
        property.flags(4);
        property = entityCBPendingOrderBean.property("creationTime", 6);
        property.id(3, 6030820509700626167L);
        property.flags(4);
        property = entityCBPendingOrderBean.property("type", 5);
        property.id(4, 4342109165616657855L);
        property.flags(4);
        property = entityCBPendingOrderBean.property("productId", 9);
        property.id(5, 5512753307348248965L);
        property = entityCBPendingOrderBean.property("amount1", 6);
        property.id(6, 4738367475222304865L);
        property.flags(4);
        property = entityCBPendingOrderBean.property("currency", 9);
        property.id(7, 2825903401657122686L);
        property = entityCBPendingOrderBean.property("channelType", 9);
        property.id(8, 1738416393929540965L);
        // Closes the entity; it must come before layout.build() runs in getModel.
        entityCBPendingOrderBean.entityDone();
    }

}
