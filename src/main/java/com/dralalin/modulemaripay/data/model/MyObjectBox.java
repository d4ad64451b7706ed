package com.dralalin.modulemaripay.data.model;

import g.a.c;
import g.a.g_2;

/**
 * MyObjectBox静态访问助手类(有关BoxStore的开始点)
 * 管理数据库访问的单个入口点。
 * */
public class MyObjectBox {
    public static c builder() {
        c builder = new c(getModel());
        // Registers the same static instance that the cursor and the properties are built around.
        builder.f(CBPendingOrderBean_.__INSTANCE);
        return builder;
    }

    public static byte[] getModel() {
        g_2 layout = new g_2();
        layout.d(1, 1731391191103472338L);
        layout.e(0, 0);
        layout.f(0, 0);

        // Must run before layout.a() produces the byte[] that is returned.
        buildEntityCBPendingOrderBean(layout);

        return layout.a();
    }

    public static void buildEntityCBPendingOrderBean(g_2 layout) {
        g_2.a entityCBPendingOrderBean;
        g_2.b property;
        // The name and the numbers 1 to 8 given to each property must match CBPendingOrderBean_.
        entityCBPendingOrderBean = layout.c("CBPendingOrderBean");
        entityCBPendingOrderBean.e(1, 1731391191103472338L);
        // Repeats the number and value given to channelType, the last property, so the two change
        // together.
        entityCBPendingOrderBean.f(8, 1738416393929540965L);
        property = entityCBPendingOrderBean.g("id", 6);
        property.d(1, 840813463666756838L);
        property.c(1);
        property = entityCBPendingOrderBean.g("oid", 6);
        property.d(2, 3761800626141109863L);
        property.c(4);
        property = entityCBPendingOrderBean.g("creationTime", 6);
        property.d(3, 6030820509700626167L);
        property.c(4);
        property = entityCBPendingOrderBean.g("type", 5);
        property.d(4, 4342109165616657855L);
        property.c(4);
        property = entityCBPendingOrderBean.g("productId", 9);
        property.d(5, 5512753307348248965L);
        property = entityCBPendingOrderBean.g("amount1", 6);
        property.d(6, 4738367475222304865L);
        property.c(4);
        property = entityCBPendingOrderBean.g("currency", 9);
        property.d(7, 2825903401657122686L);
        property = entityCBPendingOrderBean.g("channelType", 9);
        property.d(8, 1738416393929540965L);
        // Called once, after every property has been added.
        entityCBPendingOrderBean.c();
    }

}
