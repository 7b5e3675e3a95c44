// Stand-in for the Realm database library: io.realm.RealmObject, the base class of stored
// model classes.
package io.realm;

/**
 * Base class of the classes kept by {@link Realm}; their non-static, non-transient fields are
 * what gets stored.
 */
public abstract class RealmObject {
}
