package app;

import app.db.store.SendMessageChatParamsEntityInfo;
import app.db.store.UserInfoEntityInfo;
import com.dralalin.libmaribase.data.model.MariSimpleUserInfo_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Builds the serialized store model of the app's own stores (userInfo_DB and SendMessageChat_DB)
 * and registers the entity infos of its three entities with the store builder.
 */
public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(UserInfoEntityInfo.instance);
        builder.entity(SendMessageChatParamsEntityInfo.instance);
        builder.entity(MariSimpleUserInfo_.__INSTANCE);
        return builder;
    }

    public static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Entity 3 is the last one; its long is repeated at its entity builder below.
        modelBuilder.lastEntityId(3, 1980698863274266941L);
        modelBuilder.lastIndexId(0, 0);
        modelBuilder.lastRelationId(0, 0);
        buildEntityMariUserInfoObjectBoxModel(modelBuilder);
        buildEntityMariSendMessageChatParams(modelBuilder);
        buildEntityMariSimpleUserInfo(modelBuilder);
        return modelBuilder.build();
    }

    // The entity ids and the property numbers 1 to 4 must match the EntityInfo classes:
    // UserInfoEntityInfo (1), SendMessageChatParamsEntityInfo (2) and MariSimpleUserInfo_ (3).
    // Codes as in the other MyObjectBox classes: 6 for long, 5 for int, 9 for String; flags(1)
    // marks the id and flags(4) each int property.
    public static void buildEntityMariUserInfoObjectBoxModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MariUserInfoObjectBoxModel");
        entityBuilder.id(1, 5275539861667069251L);
        entityBuilder.lastPropertyId(3, 1504756331485909050L);

        ModelBuilder.PropertyBuilder id = entityBuilder.property("id", 6);
        id.id(1, 5317870491161978087L);
        id.flags(1);

        ModelBuilder.PropertyBuilder uid = entityBuilder.property("uid", 5);
        uid.id(2, 6047780567738305214L);
        uid.flags(4);

        entityBuilder.property("data", 9).id(3, 1504756331485909050L);

        entityBuilder.entityDone();
    }

    public static void buildEntityMariSendMessageChatParams(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MariSendMessageChatParams");
        entityBuilder.id(2, 4964406382873641988L);
        entityBuilder.lastPropertyId(4, 4552736937845231076L);

        ModelBuilder.PropertyBuilder id = entityBuilder.property("id", 6);
        id.id(1, 6470283168564519019L);
        id.flags(1);

        ModelBuilder.PropertyBuilder receiveId = entityBuilder.property("receiveId", 5);
        receiveId.id(2, 1173997218002249287L);
        receiveId.flags(4);

        ModelBuilder.PropertyBuilder count = entityBuilder.property("count", 5);
        count.id(3, 7894511467630271245L);
        count.flags(4);

        entityBuilder.property("sign", 9).id(4, 4552736937845231076L);

        entityBuilder.entityDone();
    }

    public static void buildEntityMariSimpleUserInfo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MariSimpleUserInfo");
        entityBuilder.id(3, 1980698863274266941L);
        entityBuilder.lastPropertyId(4, 4385433126004409407L);

        ModelBuilder.PropertyBuilder id = entityBuilder.property("id", 6);
        id.id(1, 8265383233743449109L);
        id.flags(1);

        ModelBuilder.PropertyBuilder uid = entityBuilder.property("uid", 5);
        uid.id(2, 3028892851758395352L);
        uid.flags(4);

        entityBuilder.property("portrait", 9).id(3, 4590225387460807329L);

        entityBuilder.property("nickname", 9).id(4, 4385433126004409407L);

        entityBuilder.entityDone();
    }
}
