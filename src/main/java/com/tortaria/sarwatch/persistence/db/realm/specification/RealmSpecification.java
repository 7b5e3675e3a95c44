/*
 * Defines a Specification that runs itself against a given Realm and returns the matching results.
 */
package com.tortaria.sarwatch.persistence.db.realm.specification;

import com.tortaria.sarwatch.persistence.db.Specification;

import io.realm.Realm;
import io.realm.RealmResults;

public interface RealmSpecification extends Specification {
    RealmResults query(Realm realm);
}
