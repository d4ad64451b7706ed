// Stand-in for ObjectBox (io.objectbox.BoxStore), written for this project: one named store. It
// keeps each entity's rows (property id -> value, as the Cursors record them) by id in memory, and
// when built with an androidContext writes them after each change to
// <filesDir>/objectbox/<name>/data.ser, from where the next build() of that name reads them back.
package io.objectbox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BoxStore {
    /** Null keeps the store in memory only (no androidContext was given). */
    private final File file;
    private final Map<Class<?>, EntityInfo<?>> entityInfos = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    /** Rows by entity db name. */
    private HashMap<String, Rows> data = new HashMap<>();

    BoxStore(File file, List<EntityInfo<?>> entities) {
        this.file = file;
        for (EntityInfo<?> info : entities) {
            entityInfos.put(info.getEntityClass(), info);
        }
        if (file != null && file.exists()) {
            data = load(file);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) entityInfos.get(entityClass);
            if (info == null) {
                throw new IllegalArgumentException(entityClass + " is not a known entity");
            }
            box = new Box<>(this, info);
            boxes.put(entityClass, box);
        }
        return box;
    }

    /** Stores one row whole; id 0 takes the entity's next id. Returns the id stored under. */
    synchronized long putRow(EntityInfo<?> info, long id, Map<Integer, Object> row) {
        Rows rows = rows(info);
        if (id == 0) {
            id = ++rows.lastId;
        } else {
            rows.lastId = Math.max(rows.lastId, id);
        }
        rows.byId.put(id, new HashMap<>(row));
        save();
        return id;
    }

    /** The rows in id order, as they are now. A stored row is never changed, only replaced. */
    synchronized List<Map.Entry<Long, Map<Integer, Object>>> rowsOf(EntityInfo<?> info) {
        List<Map.Entry<Long, Map<Integer, Object>>> list = new ArrayList<>();
        for (Map.Entry<Long, HashMap<Integer, Object>> e : rows(info).byId.entrySet()) {
            list.add(new AbstractMap.SimpleImmutableEntry<>(e.getKey(), e.getValue()));
        }
        return list;
    }

    synchronized Map<Integer, Object> getRow(EntityInfo<?> info, long id) {
        return rows(info).byId.get(id);
    }

    synchronized boolean removeRow(EntityInfo<?> info, long id) {
        boolean removed = rows(info).byId.remove(id) != null;
        if (removed) {
            save();
        }
        return removed;
    }

    synchronized void removeAllRows(EntityInfo<?> info) {
        rows(info).byId.clear();
        save();
    }

    private Rows rows(EntityInfo<?> info) {
        return data.computeIfAbsent(info.getDbName(), k -> new Rows());
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, Rows> load(File file) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (HashMap<String, Rows>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Could not read " + file, e);
        }
    }

    private void save() {
        if (file == null) {
            return;
        }
        File tmp = new File(file.getPath() + ".tmp");
        try {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
                out.writeObject(data);
            }
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + file, e);
        }
    }

    /** One entity's rows, and the highest id it has used (ids are not reused after a remove). */
    private static final class Rows implements Serializable {
        private static final long serialVersionUID = 1L;
        long lastId;
        final TreeMap<Long, HashMap<Integer, Object>> byId = new TreeMap<>();
    }
}
