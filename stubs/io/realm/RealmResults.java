// Stand-in for the Realm database library: io.realm.RealmResults, the result of a query.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Read-only snapshot of query results, in stored order. The objects are copies, so changing
 * them does not change the store.
 */
public class RealmResults<E> extends AbstractList<E> {
    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
