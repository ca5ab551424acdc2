/*
 * Keeps one lazily opened Realm database named fui_analytics and offers JSON upsert, insert,
 * select-all and delete on it. Every operation goes through getDB, which reopens the Realm
 * whenever the cached instance is null or closed. As a result, delDatabase can close and delete
 * the file, and the next call creates it again. All callers share the single mRealm field, and
 * Realm instances are bound to the thread that opened them.
 */
package com.mineza.fui.analytics.utils;

import com.mineza.fui.analytics.utils.test.DtVisualLibraryModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FDBUtils {

    public static final String DB_NAME = "fui_analytics";
    /**
     * The sole instance is created when the class loads, and the private constructor keeps other
     * code from making more.
     */
    public static FDBUtils INSTANCE;
    private static final String TAG = "FDBUtils";

    static {
        if (INSTANCE == null) INSTANCE = new FDBUtils();
    }

    private FDBUtils(){}

    private Realm mRealm;

    public <E extends RealmObject> E createWithJson(final Class<E> clazz,final JSONObject json){
        // A one-element array lets the anonymous transaction hand its result out, because the
        // inner class cannot assign a local variable.
        final RealmObject[] result = new RealmObject[1];
        getDB().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // For the entity classes keyed by r, JSON whose r matches an existing row updates
                // that row instead of adding a second one.
                result[0] = realm.createOrUpdateObjectFromJson(clazz, json);
            }
        });
        return (E) result[0];
    }

    public void insert2DB(final RealmObject object) {
        if (object == null) {FAL.i(TAG, "null data insert 2 db. return."); return;}
        getDB().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                FAL.i(TAG, "insert start");
                // insertOrUpdate replaces any row with the same primary key, so inserting the same
                // object twice leaves one row.
                realm.insertOrUpdate(object);
                FAL.i(TAG, "insert end");

            }
        });
    }

    public <E extends RealmObject> List<E> selectAll(List<Class> clazzs) {
        List<E> all = new ArrayList<>();
        for (Class clazz : clazzs) {
            // Each class is queried and sorted by its own r field, and its rows are appended in
            // list order. For example, the click list yields all FClickEntity rows before any
            // FInfoFlowClickEntity row. Every class passed must have a field named r.
            RealmResults<E> results = getDB().where(clazz).findAllSorted("r");
            for (E e: results) {
                all.add(e);
            }
        }
        return all;
    }

    private RealmConfiguration getRealmConfig() {
        // The configuration is built anew on each call, and delDatabase uses the same settings to
        // find the file. When the stored schema differs, the file's data is deleted instead of
        // migrated.
        return new RealmConfiguration.Builder()
                .name(DB_NAME)
                .modules(new DtVisualLibraryModule())
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(1)
                .build();
    }

    private Realm getDB() {
        // This reopens the Realm after closeDB or delDatabase. If getInstance throws, the
        // exception is only printed and mRealm keeps its previous value.
        if (mRealm == null || mRealm.isClosed()) {
            FAL.i(TAG, "open db start");
            try {
                mRealm = Realm.getInstance(getRealmConfig());
            } catch (Exception e) {
                e.printStackTrace();
            }
            FAL.i(TAG, "open db end");
        }
        return mRealm;
    }

    private void closeDB() {
        if (mRealm != null && !mRealm.isClosed()) {
            FAL.i(TAG, "close db start");
            try {
                mRealm.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            FAL.i(TAG, "close db end");
        }

    }

    public boolean delDatabase() {
        FAL.i(TAG, "remove db start");
        // The instance must be closed first, because Realm.deleteRealm refuses to delete a file
        // that still has open instances.
        closeDB();
        boolean success = Realm.deleteRealm(getRealmConfig());
        FAL.i(TAG, "remove db end");
        return success;
    }

}
