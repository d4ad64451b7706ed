// Stand-in for ObjectBox (io.objectbox.query.Query), written for this project: runs its conditions
// against the box's rows each time it is asked, returning new entity objects in id order.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.List;

public class Query<T> {
    private final Box<T> box;
    private final List<Property<T>> properties;
    private final List<Long> values;

    Query(Box<T> box, List<Property<T>> properties, List<Long> values) {
        this.box = box;
        this.properties = properties;
        this.values = values;
    }

    public List<T> find() {
        return box.internalFind(properties, values, false);
    }

    public T findFirst() {
        List<T> found = box.internalFind(properties, values, true);
        return found.isEmpty() ? null : found.get(0);
    }
}
