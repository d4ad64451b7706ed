// Stand-in for ObjectBox (io.objectbox.Box), written for this project: puts go through the
// entity's own Cursor (as with the real store), reads build new entity objects from the stored
// rows, setting each property's field by its name, so data survives a round trip as it does in the
// real database.
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    /** Id 0 inserts under a new id, any other id replaces that row. The id is returned. */
    public long put(T entity) {
        Cursor<T> cursor = info.getCursorFactory().createCursor(new Transaction(), Cursor.nextHandle(), store);
        try {
            return cursor.put(entity);
        } finally {
            cursor.close();
        }
    }

    public T get(long id) {
        Map<Integer, Object> row = store.getRow(info, id);
        return row == null ? null : read(id, row);
    }

    public List<T> getAll() {
        return internalFind(new ArrayList<>(), new ArrayList<>(), false);
    }

    public boolean remove(T entity) {
        return store.removeRow(info, info.getIdGetter().getId(entity));
    }

    public void removeAll() {
        store.removeAllRows(info);
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** For the stand-in's Query: the entities, in id order, whose properties equal the values. */
    public List<T> internalFind(List<Property<T>> properties, List<Long> values, boolean firstOnly) {
        List<T> result = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> e : store.rowsOf(info)) {
            if (matches(e.getKey(), e.getValue(), properties, values)) {
                result.add(read(e.getKey(), e.getValue()));
                if (firstOnly) {
                    break;
                }
            }
        }
        return result;
    }

    private boolean matches(long id, Map<Integer, Object> row, List<Property<T>> properties, List<Long> values) {
        for (int i = 0; i < properties.size(); i++) {
            Object value = value(id, row, properties.get(i));
            if (!(value instanceof Number) || ((Number) value).longValue() != values.get(i)) {
                return false;
            }
        }
        return true;
    }

    private Object value(long id, Map<Integer, Object> row, Property<T> property) {
        return property.id == info.getIdProperty().id ? Long.valueOf(id) : row.get(property.id);
    }

    /**
     * A new entity from its no-arg constructor with each stored property set on its field, or, for
     * a class without one (a Kotlin class whose parameters lack defaults), from the constructor that
     * takes all properties in order.
     */
    private T read(long id, Map<Integer, Object> row) {
        Property<T>[] properties = info.getAllProperties();
        Class<T> type = info.getEntityClass();
        try {
            Constructor<T> noArg = null;
            try {
                noArg = type.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                // read through the all-properties constructor below
            }
            if (noArg == null) {
                Class<?>[] types = new Class<?>[properties.length];
                Object[] args = new Object[properties.length];
                for (int i = 0; i < properties.length; i++) {
                    types[i] = properties[i].type;
                    args[i] = convert(value(id, row, properties[i]), types[i]);
                }
                Constructor<T> all = type.getDeclaredConstructor(types);
                all.setAccessible(true);
                return all.newInstance(args);
            }
            noArg.setAccessible(true);
            T entity = noArg.newInstance();
            for (Property<T> property : properties) {
                Object value = value(id, row, property);
                if (value != null) {
                    Field field = field(type, property.name);
                    field.setAccessible(true);
                    field.set(entity, convert(value, field.getType()));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + type.getName() + " " + id, e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(type.getName() + "." + name);
    }

    /** A stored value (Long, Float, Double, String or byte[]) as the given type; null as its zero. */
    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return type.isPrimitive() ? convert(0L, type) : null;
        }
        if (!(value instanceof Number)) {
            return value instanceof byte[] ? ((byte[]) value).clone() : value;
        }
        Number n = (Number) value;
        if (type == int.class || type == Integer.class) return n.intValue();
        if (type == long.class || type == Long.class) return n.longValue();
        if (type == float.class || type == Float.class) return n.floatValue();
        if (type == double.class || type == Double.class) return n.doubleValue();
        if (type == boolean.class || type == Boolean.class) return n.longValue() != 0;
        return value;
    }
}
