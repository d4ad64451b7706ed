// Stand-in for ObjectBox (io.objectbox.internal.CursorFactory), written for this project: builds
// an entity's Cursor for one put.
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore);
}
