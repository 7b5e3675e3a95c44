// Stand-in for the Realm database library: io.realm.RealmQuery, a filter over the stored
// objects of one class.
package io.realm;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Query over the stored objects of one class; conditions are substring matches on String
 * fields and are all required.
 */
public class RealmQuery<E extends RealmObject> {
    private static final String TAG = RealmQuery.class.getSimpleName();

    private final Class<E> clazz;
    private final List<String[]> conditions = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    /** Keeps objects whose String field contains the text (case-sensitive). */
    public RealmQuery<E> contains(String fieldName, String text) {
        Log.d(TAG, "contains: " + fieldName + " " + text);
        boolean known = false;
        for (Field f : Realm.fields(clazz)) {
            known |= f.getName().equals(fieldName) && f.getType() == String.class;
        }
        if (!known || text == null) {
            throw new IllegalArgumentException("No String field " + fieldName + " or null text");
        }
        conditions.add(new String[]{fieldName, text});
        return this;
    }

    /** Returns copies of all matching objects, in stored order. */
    public RealmResults<E> findAll() {
        Log.d(TAG, "findAll: " + clazz.getSimpleName());
        List<E> found = new ArrayList<>();
        for (Map<String, Object> row : Realm.rows(clazz)) {
            if (matches(row)) {
                found.add(Realm.fromRow(row, clazz));
            }
        }
        return new RealmResults<>(found);
    }

    private boolean matches(Map<String, Object> row) {
        for (String[] condition : conditions) {
            Object value = row.get(condition[0]);
            if (!(value instanceof String) || !((String) value).contains(condition[1])) {
                return false;
            }
        }
        return true;
    }
}
