/*
 * Builds the ObjectBox model for the single MariGiftModel entity as a byte array and wraps it in a
 * BoxStoreBuilder. getModel records the last entity, index and relation ids.
 * buildEntityMariGiftModel then adds each property with its id, its paired uid and its type code.
 * builder registers MariGiftModel_.__INSTANCE so the store can map this byte model onto the Java
 * class.
 */
package com.dralalin.libmarigift.data.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(MariGiftModel_.__INSTANCE);
        return builder;
    }

    public static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The entity id 1 and its uid match those set on the entity below; the index and relation
        // ids are zero because the model declares no index or relation.
        modelBuilder.lastEntityId(1, 2759263348056499321L);
        modelBuilder.lastIndexId(0, 0);
        modelBuilder.lastRelationId(0, 0);
        buildEntityMariGiftModel(modelBuilder);
        return modelBuilder.build();
    }

    public static void buildEntityMariGiftModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MariGiftModel");
        entityBuilder.id(1, 2759263348056499321L);
        // Names the highest property id, 15, together with giftlogid's uid; it must track the last
        // property added.
        entityBuilder.lastPropertyId(15, 9000799319417375032L);

        // The type code is 6 for the long id, 5 for each int field and 9 for each String field,
        // matching the classes given in MariGiftModel_.
        ModelBuilder.PropertyBuilder id = entityBuilder.property("id", 6);
        id.id(1, 7022128742250068999L);
        // flags(1) is used only on id and flags(4) on every int property. String properties get no
        // flags call.
        id.flags(1);

        ModelBuilder.PropertyBuilder uid = entityBuilder.property("uid", 5);
        uid.id(2, 2280487792650948274L);
        uid.flags(4);

        entityBuilder.property("name", 9).id(3, 4082168026663928142L);

        ModelBuilder.PropertyBuilder diamonds = entityBuilder.property("diamonds", 5);
        diamonds.id(4, 152056133050614448L);
        diamonds.flags(4);

        entityBuilder.property("icon", 9).id(5, 6640484427240299455L);

        ModelBuilder.PropertyBuilder quantity = entityBuilder.property("quantity", 5);
        quantity.id(6, 4252887716598994224L);
        quantity.flags(4);

        entityBuilder.property("message", 9).id(7, 3018088620911097842L);

        ModelBuilder.PropertyBuilder gid = entityBuilder.property("gid", 5);
        gid.id(8, 4012047046414676589L);
        gid.flags(4);

        ModelBuilder.PropertyBuilder type = entityBuilder.property("type", 5);
        type.id(9, 8186732672518863742L);
        type.flags(4);

        entityBuilder.property("animEffectUrl", 9).id(10, 2219198527749614669L);

        ModelBuilder.PropertyBuilder progress = entityBuilder.property("progress", 5);
        progress.id(11, 3504391062420682772L);
        progress.flags(4);

        // Id 12 is skipped, so audioUrl takes 13; property ids keep the values declared here and
        // are not renumbered to close the gap.
        entityBuilder.property("audioUrl", 9).id(13, 5509408657997614157L);

        ModelBuilder.PropertyBuilder giftType = entityBuilder.property("giftType", 5);
        giftType.id(14, 7833842119934422369L);
        giftType.flags(4);

        ModelBuilder.PropertyBuilder giftlogid = entityBuilder.property("giftlogid", 5);
        giftlogid.id(15, 9000799319417375032L);
        giftlogid.flags(4);

        // Closes the entity after all of its properties have been added; getModel calls build only
        // after this returns.
        entityBuilder.entityDone();
    }
}
