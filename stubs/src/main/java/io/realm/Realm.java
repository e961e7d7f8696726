// Stand-in for Realm Java (not served by any registry; its core is native): only the members this app calls.
// A pure-Java store kept in memory for the life of the process: each configuration path holds one
// table (a list of objects) per model class; instances opened on the same path share it. Objects
// are stored by reference (no proxies), queries run over the stored objects by reflection, and a
// cancelled transaction restores the tables as they were when it began.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    public static final String DEFAULT_REALM_NAME = RealmConfiguration.DEFAULT_REALM_NAME;

    public interface Transaction {
        void execute(Realm realm);
    }

    static volatile Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> stores = new HashMap<>();

    static final class Store {
        final Map<Class<?>, List<Object>> tables = new HashMap<>();
        int openInstances;
    }

    private final RealmConfiguration configuration;
    private final Store store;
    private boolean closed;
    private Map<Class<?>, List<Object>> snapshot;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        // Unlike Realm, whose init also sets a default configuration named default.realm, this
        // stub sets none, so getDefaultInstance throws until setDefaultConfiguration is called.
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static synchronized void removeDefaultConfiguration() {
        defaultConfiguration = null;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            if (applicationContext == null) {
                throw new IllegalStateException("Call Realm.init(Context) before calling this method.");
            }
            throw new IllegalStateException("Set default configuration by using setDefaultConfiguration(RealmConfiguration).");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (stores) {
            Store store = stores.get(configuration.getPath());
            if (store == null) {
                store = new Store();
                stores.put(configuration.getPath(), store);
            }
            store.openInstances++;
            // Each call makes a new instance with its own closed flag and transaction, while Realm
            // hands back the instance cached for the calling thread and counts references to it.
            return new Realm(configuration, store);
        }
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (stores) {
            Store store = stores.get(configuration.getPath());
            if (store == null) {
                return false;
            }
            if (store.openInstances > 0) {
                throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. "
                        + "Remember to close() all the instances of the Realm before deleting its file: "
                        + configuration.getPath());
            }
            stores.remove(configuration.getPath());
            return true;
        }
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        if (closed) {
            return;
        }
        if (snapshot != null) {
            cancelTransaction();
        }
        closed = true;
        synchronized (stores) {
            store.openInstances--;
        }
    }

    // ---- transactions ----

    public boolean isInTransaction() {
        return snapshot != null;
    }

    public void beginTransaction() {
        checkIfValid();
        if (snapshot != null) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        }
        // Realm runs one write transaction per file at a time and blocks other threads until it
        // ends. Here instances on one path can each start one, and cancelling any of them restores
        // the shared tables over writes made through the others.
        synchronized (store) {
            snapshot = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> e : store.tables.entrySet()) {
                // Only the lists are copied, not the objects, so a cancel undoes adds and removals
                // but not field values changed in the transaction, whereas Realm rolls back every
                // change.
                snapshot.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
    }

    public void commitTransaction() {
        checkIfValid();
        if (snapshot == null) {
            throw new IllegalStateException("Cannot commit a transaction: no transaction in progress.");
        }
        snapshot = null;
    }

    public void cancelTransaction() {
        checkIfValid();
        if (snapshot == null) {
            throw new IllegalStateException("Cannot cancel a transaction: no transaction in progress.");
        }
        synchronized (store) {
            for (List<Object> table : store.tables.values()) {
                for (Object o : table) {
                    setRealm(o, null);
                }
            }
            store.tables.clear();
            store.tables.putAll(snapshot);
            for (List<Object> table : store.tables.values()) {
                for (Object o : table) {
                    setRealm(o, this);
                }
            }
        }
        snapshot = null;
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else if (e instanceof Error) {
                throw (Error) e;
            }
            throw new RealmException("Exception in transaction", e);
        }
    }

    // ---- writes ----

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkIfValidAndInTransaction();
        checkSchema(clazz);
        if (primaryKeyField(clazz) != null) {
            throw new RealmException("'" + clazz.getSimpleName() + "' has a primary key, use"
                    + " 'createObject(Class<E>, Object)' instead.");
        }
        E object = newInstance(clazz);
        add(clazz, object);
        return object;
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfValidAndInTransaction();
        checkSchema(clazz);
        Field pk = primaryKeyField(clazz);
        if (pk == null) {
            throw new IllegalStateException(clazz.getSimpleName() + " does not have a primary key.");
        }
        if (findByPrimaryKey(clazz, pk, primaryKeyValue) != null) {
            throw new RealmPrimaryKeyConstraintException("Value already exists: " + primaryKeyValue);
        }
        E object = newInstance(clazz);
        try {
            pk.set(object, RealmQuery.coerce(primaryKeyValue, pk.getType()));
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot set the primary key of " + clazz.getSimpleName(), e);
        }
        add(clazz, object);
        return object;
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValidAndInTransaction();
        checkNotNullObject(object);
        Class<?> clazz = object.getClass();
        checkSchema(clazz);
        Field pk = primaryKeyField(clazz);
        if (pk != null && findByPrimaryKey(clazz, pk, fieldValue(pk, object)) != null) {
            throw new RealmPrimaryKeyConstraintException("Value already exists: " + fieldValue(pk, object));
        }
        add(clazz, object);
        // Realm returns a new managed copy and leaves the argument unmanaged. Here the argument
        // itself is stored and returned, and writing its fields outside a transaction does not
        // throw as it would on a managed Realm object.
        return object;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkIfValidAndInTransaction();
        checkNotNullObject(object);
        Class<?> clazz = object.getClass();
        checkSchema(clazz);
        Field pk = primaryKeyField(clazz);
        if (pk == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        Object existing = findByPrimaryKey(clazz, pk, fieldValue(pk, object));
        if (existing != null && existing != object) {
            // Realm updates the existing row in place, so objects already read from it show the
            // new values. Here the old object is taken out of the store and unmanaged, and the
            // argument takes its place.
            removeObject(existing);
        }
        if (existing != object) {
            add(clazz, object);
        }
        return object;
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> result = new ArrayList<>();
        for (E object : objects) {
            result.add(copyToRealm(object));
        }
        return result;
    }

    public void insert(RealmModel object) {
        // Realm's insert leaves the argument unmanaged and stores a copy, but here the argument
        // itself becomes the stored, managed object.
        copyToRealm(object);
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkIfValidAndInTransaction();
        synchronized (store) {
            List<Object> table = store.tables.remove(clazz);
            if (table != null) {
                for (Object o : table) {
                    setRealm(o, null);
                }
            }
        }
    }

    public void deleteAll() {
        checkIfValidAndInTransaction();
        synchronized (store) {
            for (List<Object> table : store.tables.values()) {
                for (Object o : table) {
                    setRealm(o, null);
                }
            }
            store.tables.clear();
        }
    }

    public boolean isEmpty() {
        checkIfValid();
        synchronized (store) {
            for (List<Object> table : store.tables.values()) {
                if (!table.isEmpty()) {
                    return false;
                }
            }
            return true;
        }
    }

    // ---- reads ----

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        checkSchema(clazz);
        return new RealmQuery<>(this, clazz);
    }

    @SuppressWarnings("unchecked")
    <E> List<E> rows(Class<E> clazz) {
        synchronized (store) {
            List<Object> table = store.tables.get(clazz);
            return table == null ? new ArrayList<E>() : new ArrayList<>((List<E>) (List<?>) table);
        }
    }

    // ---- helpers ----

    void removeObject(Object object) {
        checkIfValidAndInTransaction();
        synchronized (store) {
            List<Object> table = store.tables.get(object.getClass());
            if (table != null) {
                for (int i = 0; i < table.size(); i++) {
                    if (table.get(i) == object) {
                        table.remove(i);
                        break;
                    }
                }
            }
        }
        setRealm(object, null);
    }

    private void add(Class<?> clazz, Object object) {
        synchronized (store) {
            List<Object> table = store.tables.get(clazz);
            if (table == null) {
                table = new ArrayList<>();
                store.tables.put(clazz, table);
            }
            for (Object o : table) {
                if (o == object) {
                    return;
                }
            }
            table.add(object);
        }
        setRealm(object, this);
    }

    private Object findByPrimaryKey(Class<?> clazz, Field pk, Object value) {
        for (Object o : rows(clazz)) {
            if (RealmQuery.valuesEqual(fieldValue(pk, o), value)) {
                return o;
            }
        }
        return null;
    }

    private static void setRealm(Object object, Realm realm) {
        if (object instanceof RealmObject) {
            ((RealmObject) object).realm = realm;
        }
    }

    static Field primaryKeyField(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    static Object fieldValue(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read field " + f.getName(), e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (Exception e) {
            throw new RealmException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    private void checkSchema(Class<?> clazz) {
        if (!configuration.allows(clazz)) {
            throw new RealmException(clazz.getSimpleName() + " is not part of the schema for this Realm.");
        }
    }

    private static void checkNotNullObject(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }

    /**
     * Checks only that the instance is open. Realm also throws when an instance is used on a
     * thread other than the one that opened it, which nothing here checks.
     */
    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkIfValidAndInTransaction() {
        checkIfValid();
        if (snapshot == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
