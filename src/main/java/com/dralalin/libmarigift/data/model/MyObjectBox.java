package com.dralalin.libmarigift.data.model;

import g.a.c;
import g.a.g_2;

/**
 * Builds the serialized store model for MariGiftModel and registers its entity info with the store
 * builder.
 */
public class MyObjectBox {

    public static c builder() {
        c builder = new c(getModel());
        builder.f(MariGiftModel_.__INSTANCE);
        return builder;
    }

    public static byte[] getModel() {
        g_2 modelBuilder = new g_2();
        // This long is repeated with entity id 1 at the entity builder below. The two must stay
        // identical.
        modelBuilder.d(1, 2759263348056499321L);
        modelBuilder.e(0, 0);
        modelBuilder.f(0, 0);
        buildEntityMariGiftModel(modelBuilder);
        return modelBuilder.a();
    }

    public static void buildEntityMariGiftModel(g_2 modelBuilder) {
        g_2.a entityBuilder = modelBuilder.c("MariGiftModel");
        entityBuilder.e(1, 2759263348056499321L);
        // 15 and its long are the same pair given to giftlogid, the last property.
        entityBuilder.f(15, 9000799319417375032L);

        // Every property of the same Java type in MariGiftModel_ gets the same code: 6 for the
        // long id, 5 for ints, 9 for Strings.
        g_2.b id = entityBuilder.g("id", 6);
        id.d(1, 7022128742250068999L);
        // c(1) is used only on id and c(4) on every int property. String properties get no c call.
        id.c(1);

        g_2.b uid = entityBuilder.g("uid", 5);
        uid.d(2, 2280487792650948274L);
        uid.c(4);

        entityBuilder.g("name", 9).d(3, 4082168026663928142L);

        g_2.b diamonds = entityBuilder.g("diamonds", 5);
        diamonds.d(4, 152056133050614448L);
        diamonds.c(4);

        entityBuilder.g("icon", 9).d(5, 6640484427240299455L);

        g_2.b quantity = entityBuilder.g("quantity", 5);
        quantity.d(6, 4252887716598994224L);
        quantity.c(4);

        entityBuilder.g("message", 9).d(7, 3018088620911097842L);

        g_2.b gid = entityBuilder.g("gid", 5);
        gid.d(8, 4012047046414676589L);
        gid.c(4);

        g_2.b type = entityBuilder.g("type", 5);
        type.d(9, 8186732672518863742L);
        type.c(4);

        entityBuilder.g("animEffectUrl", 9).d(10, 2219198527749614669L);

        g_2.b progress = entityBuilder.g("progress", 5);
        progress.d(11, 3504391062420682772L);
        progress.c(4);

        entityBuilder.g("audioUrl", 9).d(13, 5509408657997614157L);

        g_2.b giftType = entityBuilder.g("giftType", 5);
        giftType.d(14, 7833842119934422369L);
        giftType.c(4);

        g_2.b giftlogid = entityBuilder.g("giftlogid", 5);
        giftlogid.d(15, 9000799319417375032L);
        giftlogid.c(4);

        entityBuilder.c();
    }
}
