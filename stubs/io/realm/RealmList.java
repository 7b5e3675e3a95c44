// Stand-in for the Realm database library: io.realm.RealmList, the list type of to-many fields
// of RealmObjects.
package io.realm;

import java.util.ArrayList;

/**
 * Plain list used for to-many fields; it can be filled outside a transaction and is stored
 * element by element together with its parent object.
 */
public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
        super();
    }
}
