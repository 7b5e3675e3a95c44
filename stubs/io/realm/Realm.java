// Stand-in for the Realm database library: io.realm.Realm, here a small in-process object store
// saved with Java serialization to a file in the app's files directory.
package io.realm;

import android.content.Context;
import android.util.Log;

import io.realm.annotations.PrimaryKey;

import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.*;

/**
 * Object store: each object is kept as a row (field name to value, RealmLists as lists of rows),
 * grouped by class name. Transactions are all-or-nothing; each commit rewrites {@value #FILE_NAME}
 * in the files directory. One lock guards reads, transactions and file writes.
 */
public final class Realm implements Closeable {
    private static final String TAG = Realm.class.getSimpleName();
    public static final String FILE_NAME = "default.realm.ser";
    private static final String CLASS_KEY = "@class";
    private static final Object LOCK = new Object();

    private static File file;
    private static Map<String, List<Map<String, Object>>> committed;
    /** Non-null only while the lock holder runs a transaction. */
    private static Map<String, List<Map<String, Object>>> working;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    /** (Re)loads the store from the files directory's file; empty when it is absent. */
    @SuppressWarnings("unchecked")
    public static void init(Context context) {
        Log.d(TAG, "init: ");
        File target = new File(context.getFilesDir(), FILE_NAME);
        synchronized (LOCK) {
            committed = new HashMap<>();
            if (target.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(target))) {
                    committed = (Map<String, List<Map<String, Object>>>) in.readObject();
                } catch (IOException | ClassNotFoundException e) {
                    throw new IllegalStateException("Cannot read " + target, e);
                }
            }
            file = target;
        }
    }

    public static Realm getDefaultInstance() {
        Log.d(TAG, "getDefaultInstance: ");
        synchronized (LOCK) {
            if (file == null) {
                throw new IllegalStateException("Call Realm.init(Context) first");
            }
        }
        return new Realm();
    }

    /** Runs the transaction; its writes are kept and saved only if it returns normally. */
    public void executeTransaction(Transaction transaction) {
        Log.d(TAG, "executeTransaction: ");
        synchronized (LOCK) {
            if (working != null) {
                throw new IllegalStateException("Nested transactions are not allowed");
            }
            Map<String, List<Map<String, Object>>> copy = new HashMap<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : committed.entrySet()) {
                copy.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
            working = copy;
            try {
                transaction.execute(this);
                File tmp = new File(file.getPath() + ".tmp");
                file.getParentFile().mkdirs();
                try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
                    out.writeObject(copy);
                }
                if (!tmp.renameTo(file)) {
                    throw new IOException("Cannot rename " + tmp);
                }
                committed = copy;
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write " + file, e);
            } finally {
                working = null;
            }
        }
    }

    /** Stores a copy, replacing in place a stored object with the same primary key. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Log.d(TAG, "copyToRealmOrUpdate: " + object);
        String key = null;
        for (Field f : fields(object.getClass())) {
            key = f.isAnnotationPresent(PrimaryKey.class) ? f.getName() : key;
        }
        if (key == null) {
            throw new IllegalArgumentException("No primary key in " + object.getClass());
        }
        Map<String, Object> row = (Map<String, Object>) toRow(object);
        synchronized (LOCK) {
            checkInTransaction();
            List<Map<String, Object>> rows = working.get(object.getClass().getName());
            if (rows == null) {
                working.put(object.getClass().getName(), rows = new ArrayList<>());
            }
            int i = 0;
            while (i < rows.size() && !Objects.equals(rows.get(i).get(key), row.get(key))) {
                i++;
            }
            if (i < rows.size()) {
                rows.set(i, row);
            } else {
                rows.add(row);
            }
        }
        return (E) fromRow(row, object.getClass());
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        Log.d(TAG, "copyToRealmOrUpdate: " + objects);
        List<E> copies = new ArrayList<>();
        synchronized (LOCK) {
            checkInTransaction();
            for (E object : objects) {
                copies.add(copyToRealmOrUpdate(object));
            }
        }
        return copies;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        Log.d(TAG, "where: " + clazz.getSimpleName());
        return new RealmQuery<>(clazz);
    }

    /** Nothing to release: objects handed out are detached copies. */
    @Override
    public void close() {
        Log.d(TAG, "close: ");
    }

    /** Snapshot of a class's rows, including the caller's uncommitted writes. */
    static List<Map<String, Object>> rows(Class<?> clazz) {
        synchronized (LOCK) {
            List<Map<String, Object>> rows = (working != null ? working : committed).get(clazz.getName());
            return rows == null ? new ArrayList<Map<String, Object>>() : new ArrayList<>(rows);
        }
    }

    private static void checkInTransaction() {
        if (working == null) {
            throw new IllegalStateException("Write outside a transaction");
        }
    }

    /** Stored fields: non-static, non-transient fields up to RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isSynthetic()) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static Object toRow(Object value) {
        if (value instanceof RealmList) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(toRow(element));
            }
            return list;
        }
        if (!(value instanceof RealmObject)) {
            return value;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(CLASS_KEY, value.getClass().getName());
        try {
            for (Field f : fields(value.getClass())) {
                row.put(f.getName(), toRow(f.get(value)));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return row;
    }

    /** Builds a new object of the class from a stored row (nested rows and lists too). */
    static <E> E fromRow(Map<?, ?> row, Class<E> clazz) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            for (Field f : fields(clazz)) {
                if (row.containsKey(f.getName())) {
                    f.set(object, fromValue(row.get(f.getName()), clazz.getClassLoader()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object fromValue(Object value, ClassLoader loader) throws ClassNotFoundException {
        if (value instanceof List) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (List<?>) value) {
                list.add(fromValue(element, loader));
            }
            return list;
        }
        return value instanceof Map
                ? fromRow((Map<?, ?>) value, Class.forName((String) ((Map<?, ?>) value).get(CLASS_KEY), true, loader))
                : value;
    }
}
