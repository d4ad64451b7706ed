// Stand-in for ObjectBox (io.objectbox.BoxStoreBuilder), written for this project: collects the
// entities the app's MyObjectBox registers, the store name and the Android context whose files dir
// holds the data, and opens the stand-in BoxStore.
package io.objectbox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    private final List<EntityInfo<?>> entityInfoList = new ArrayList<>();
    private String name = "objectbox";
    private File baseDirectory;

    /** The model bytes are not needed: the stand-in lays out its data from the EntityInfo classes. */
    public BoxStoreBuilder(byte[] model) {
        if (model == null) {
            throw new IllegalArgumentException("Model may not be null");
        }
    }

    public void entity(EntityInfo<?> entityInfo) {
        entityInfoList.add(entityInfo);
    }

    public BoxStoreBuilder name(String name) {
        this.name = name;
        return this;
    }

    /** Takes an android.content.Context, as the real one does, and keeps data in its files dir. */
    public BoxStoreBuilder androidContext(Object context) {
        try {
            File filesDir = (File) context.getClass().getMethod("getFilesDir").invoke(context);
            baseDirectory = new File(filesDir, "objectbox");
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Not an Android context: " + context, e);
        }
        return this;
    }

    public BoxStore build() {
        File file = null;
        if (baseDirectory != null) {
            File dir = new File(baseDirectory, name);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IllegalStateException("Could not create " + dir);
            }
            file = new File(dir, "data.ser");
        }
        return new BoxStore(file, entityInfoList);
    }
}
