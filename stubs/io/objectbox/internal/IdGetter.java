// Stand-in for ObjectBox (io.objectbox.internal.IdGetter), written for this project: reads an
// entity's id.
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
