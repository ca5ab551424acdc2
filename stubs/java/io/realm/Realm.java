// Stand-in for Realm Java 3.x's Realm (not served by any registry here): an in-memory object store per configuration name, with write transactions and primary-key updates.
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {

    /** Work done inside one write transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    /** The rows of one configuration name: per class, the objects by primary key. */
    private static final class Store {
        Map<Class<?>, LinkedHashMap<Object, RealmModel>> tables = new HashMap<>();
        final ReentrantLock writeLock = new ReentrantLock();
        long schemaVersion;
        int openCount;
    }

    private static Context sApplicationContext;
    private static final Map<String, Store> sStores = new HashMap<>();

    private final RealmConfiguration mConfiguration;
    private final Store mStore;
    private final Thread mThread = Thread.currentThread();
    private boolean mClosed;
    /** The tables as they were when the running transaction began; null outside a transaction. */
    private Map<Class<?>, LinkedHashMap<Object, RealmModel>> mBeforeTransaction;

    private Realm(RealmConfiguration configuration, Store store) {
        mConfiguration = configuration;
        mStore = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context app = context.getApplicationContext();
        sApplicationContext = app != null ? app : context;
    }

    static synchronized boolean isInitialized() {
        return sApplicationContext != null;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (sStores) {
            Store store = sStores.get(configuration.getRealmFileName());
            if (store == null) {
                store = new Store();
                store.schemaVersion = configuration.getSchemaVersion();
                sStores.put(configuration.getRealmFileName(), store);
            } else if (store.schemaVersion != configuration.getSchemaVersion()) {
                if (configuration.shouldDeleteRealmIfMigrationNeeded()) {
                    store.tables = new HashMap<>();
                } else if (configuration.getSchemaVersion() < store.schemaVersion) {
                    throw new IllegalArgumentException("Provided schema version " + configuration.getSchemaVersion()
                            + " is less than last set version " + store.schemaVersion + ".");
                }
                store.schemaVersion = configuration.getSchemaVersion();
            }
            store.openCount++;
            return new Realm(configuration, store);
        }
    }

    /** Drops every object stored under this configuration's name; every instance of it must be closed. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (sStores) {
            Store store = sStores.get(configuration.getRealmFileName());
            if (store != null && store.openCount > 0) {
                throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. "
                        + "Remaining open instances: " + store.openCount);
            }
            sStores.remove(configuration.getRealmFileName());
            return true;
        }
    }

    public boolean isClosed() {
        return mClosed;
    }

    @Override
    public void close() {
        checkThread();
        if (mClosed) {
            return;
        }
        if (mBeforeTransaction != null) {
            cancelTransaction();
        }
        mClosed = true;
        synchronized (sStores) {
            mStore.openCount--;
        }
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (mBeforeTransaction != null) {
                cancelTransaction();
            }
            throw e;
        }
        commitTransaction();
    }

    private void beginTransaction() {
        checkIfValid();
        if (mBeforeTransaction != null) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        mStore.writeLock.lock();
        Map<Class<?>, LinkedHashMap<Object, RealmModel>> copy = new HashMap<>();
        for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmModel>> e : mStore.tables.entrySet()) {
            copy.put(e.getKey(), new LinkedHashMap<>(e.getValue()));
        }
        mBeforeTransaction = copy;
    }

    private void commitTransaction() {
        mBeforeTransaction = null;
        mStore.writeLock.unlock();
    }

    private void cancelTransaction() {
        // Writes never change a stored object in place, so the copied maps restore the old state.
        mStore.tables = mBeforeTransaction;
        mBeforeTransaction = null;
        mStore.writeLock.unlock();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        checkSchema(clazz);
        return new RealmQuery<>(this, clazz);
    }

    /** Stores a copy of the object, replacing the stored one with the same primary key. */
    public void insertOrUpdate(RealmModel object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        Class<?> clazz = object.getClass();
        checkSchema(clazz);
        RealmModel copy = newObject(clazz);
        try {
            for (Field f : persistedFields(clazz)) {
                f.set(copy, f.get(object));
            }
            Field pk = primaryKeyField(clazz);
            table(clazz).put(pk != null ? pk.get(copy) : new Object(), copy);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates an object from the JSON keys that name its fields, or updates the stored object with the
     * same primary key, leaving fields the JSON does not name as they were.
     */
    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) {
        checkInTransaction();
        if (clazz == null || json == null) {
            return null;
        }
        checkSchema(clazz);
        Field pk = primaryKeyField(clazz);
        if (pk == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        if (!json.has(pk.getName())) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field '" + pk.getName() + "'.");
        }
        try {
            Object key = json.isNull(pk.getName()) ? null : readJson(json, pk.getName(), pk.getType());
            LinkedHashMap<Object, RealmModel> table = table(clazz);
            E object = clazz.cast(newObject(clazz));
            RealmModel stored = table.get(key);
            for (Field f : persistedFields(clazz)) {
                String name = f.getName();
                if (json.has(name)) {
                    Object value = json.isNull(name) ? null : readJson(json, name, f.getType());
                    if (value == null && f.getType().isPrimitive()) {
                        throw new IllegalArgumentException("Trying to set non-nullable field '" + name + "' to null.");
                    }
                    f.set(object, value);
                } else if (stored != null) {
                    f.set(object, f.get(stored));
                }
            }
            table.put(key, object);
            return object;
        } catch (JSONException e) {
            throw new IllegalArgumentException("Could not map Json", e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    <E extends RealmModel> List<E> findAllSorted(Class<E> clazz, String fieldName) {
        checkIfValid();
        final Field field = findField(clazz, fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + clazz.getSimpleName());
        }
        List<E> rows = new ArrayList<>();
        mStore.writeLock.lock();
        try {
            LinkedHashMap<Object, RealmModel> table = mStore.tables.get(clazz);
            if (table != null) {
                for (RealmModel row : table.values()) {
                    rows.add(clazz.cast(row));
                }
            }
        } finally {
            mStore.writeLock.unlock();
        }
        Collections.sort(rows, (a, b) -> compare(read(field, a), read(field, b)));
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static Object read(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object readJson(JSONObject json, String name, Class<?> type) throws JSONException {
        if (type == String.class) return json.getString(name);
        if (type == int.class || type == Integer.class) return json.getInt(name);
        if (type == long.class || type == Long.class) return json.getLong(name);
        if (type == double.class || type == Double.class) return json.getDouble(name);
        if (type == float.class || type == Float.class) return (float) json.getDouble(name);
        if (type == short.class || type == Short.class) return (short) json.getInt(name);
        if (type == byte.class || type == Byte.class) return (byte) json.getInt(name);
        if (type == boolean.class || type == Boolean.class) return json.getBoolean(name);
        throw new IllegalArgumentException("Field type " + type.getName() + " of '" + name + "' can't be read from JSON");
    }

    private LinkedHashMap<Object, RealmModel> table(Class<?> clazz) {
        LinkedHashMap<Object, RealmModel> table = mStore.tables.get(clazz);
        if (table == null) {
            table = new LinkedHashMap<>();
            mStore.tables.put(clazz, table);
        }
        return table;
    }

    private static RealmModel newObject(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmModel) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    /** The fields a row keeps: all instance fields of the class and its superclasses below RealmObject, except @Ignore and transient ones. */
    private static List<Field> persistedFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Field f : persistedFields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    private static Field findField(Class<?> clazz, String name) {
        for (Field f : persistedFields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        return null;
    }

    private void checkSchema(Class<?> clazz) {
        if (!RealmModel.class.isAssignableFrom(clazz) || !mConfiguration.hasClass(clazz)) {
            throw new IllegalArgumentException(clazz + " is not part of the schema for this Realm");
        }
    }

    private void checkThread() {
        if (Thread.currentThread() != mThread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    private void checkIfValid() {
        checkThread();
        if (mClosed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkIfValid();
        if (mBeforeTransaction == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
