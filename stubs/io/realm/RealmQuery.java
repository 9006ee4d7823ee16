// Stand-in for Realm's RealmQuery: the stored objects of one class, in the order they were stored.
package io.realm;

import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final List<E> found;

    RealmQuery(List<E> found) {
        this.found = found;
    }

    public E findFirst() {
        return found.isEmpty() ? null : found.get(0);
    }

    public List<E> findAll() {
        return found;
    }
}
