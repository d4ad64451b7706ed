// Stand-in for ObjectBox (io.objectbox.Cursor), written for this project. The app's Cursor classes
// put an entity by calling the static collect methods with (property id, value) pairs; the
// stand-in records each pair whose id is not 0 into the row being put, and on the call that
// finishes the put (flag 2) hands the row to the BoxStore and returns the id it was stored under.
// Flag 1 starts a row, so a put may be spread over several collect calls, as MariGiftModelCursor
// does.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class Cursor<T> {
    static final int PUT_FLAG_FIRST = 1;
    static final int PUT_FLAG_COMPLETE = 2;

    /** Open cursors by handle, so the static collect methods find the row their handle builds. */
    private static final Map<Long, Cursor<?>> OPEN = new ConcurrentHashMap<>();
    private static final AtomicLong HANDLES = new AtomicLong();

    protected final long cursor;
    final EntityInfo<T> entityInfo;
    final BoxStore boxStore;
    private Map<Integer, Object> row;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStore = boxStore;
        OPEN.put(cursor, this);
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    static long nextHandle() {
        return HANDLES.incrementAndGet();
    }

    void close() {
        OPEN.remove(cursor);
    }

    protected static long collect313311(long cursor, long keyId, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3,
                                        int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3,
                                        int idInt1, int valueInt1, int idInt2, int valueInt2,
                                        int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1,
                                        int idDouble1, double valueDouble1) {
        Cursor<?> c = start(cursor, flags);
        c.record(idStr1, valueStr1);
        c.record(idStr2, valueStr2);
        c.record(idStr3, valueStr3);
        c.record(idBA1, valueBA1 == null ? null : valueBA1.clone());
        c.record(idLong1, valueLong1);
        c.record(idLong2, valueLong2);
        c.record(idLong3, valueLong3);
        c.record(idInt1, (long) valueInt1);
        c.record(idInt2, (long) valueInt2);
        c.record(idInt3, (long) valueInt3);
        c.record(idFloat1, valueFloat1);
        c.record(idDouble1, valueDouble1);
        return c.finish(keyId, flags);
    }

    protected static long collect400000(long cursor, long keyId, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        Cursor<?> c = start(cursor, flags);
        c.record(idStr1, valueStr1);
        c.record(idStr2, valueStr2);
        c.record(idStr3, valueStr3);
        c.record(idStr4, valueStr4);
        return c.finish(keyId, flags);
    }

    protected static long collect004000(long cursor, long keyId, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idLong4, long valueLong4) {
        Cursor<?> c = start(cursor, flags);
        c.record(idLong1, valueLong1);
        c.record(idLong2, valueLong2);
        c.record(idLong3, valueLong3);
        c.record(idLong4, valueLong4);
        return c.finish(keyId, flags);
    }

    private static Cursor<?> start(long cursor, int flags) {
        Cursor<?> c = OPEN.get(cursor);
        if (c == null) {
            throw new IllegalStateException("Cursor " + cursor + " is not open");
        }
        if ((flags & PUT_FLAG_FIRST) != 0) {
            c.row = new HashMap<>();
        } else if (c.row == null) {
            throw new IllegalStateException("No put was started on cursor " + cursor);
        }
        return c;
    }

    private void record(int propertyId, Object value) {
        if (propertyId != 0) {
            row.put(propertyId, value);
        }
    }

    private long finish(long keyId, int flags) {
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return 0;
        }
        Map<Integer, Object> done = row;
        row = null;
        return boxStore.putRow(entityInfo, keyId, done);
    }
}
