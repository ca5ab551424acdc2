/*
 * Routes the per-model operations the Realm runtime asks for to the generated proxy class of one
 * of ten entity types: schema description, table validation, field and table names, accessor
 * construction, copying, inserting, JSON parsing and detached copying. Each method compares a
 * requested or derived class against the same ten entity classes and calls the matching static
 * method on that entity's proxy class. If nothing matches, it throws
 * getMissingProxyClassException. The only state held is the immutable MODEL_CLASSES set, and
 * newInstance fills and then clears the object context from BaseRealm.objectContext around proxy
 * construction. Adding or removing a model means editing the set, the schema map and every
 * dispatch chain together.
 */
package io.realm;

import android.util.JsonReader;

import com.mineza.fui.analytics.utils.test.FActiveEntity;
import com.mineza.fui.analytics.utils.test.FClickEntity;
import com.mineza.fui.analytics.utils.test.FDisplayEntity;
import com.mineza.fui.analytics.utils.test.FForegroundTimeEntity;
import com.mineza.fui.analytics.utils.test.FInfoFlowClickEntity;
import com.mineza.fui.analytics.utils.test.FInfoFlowPlayEntity;
import com.mineza.fui.analytics.utils.test.FPageEntity;
import com.mineza.fui.analytics.utils.test.FPlayEntity;
import com.mineza.fui.analytics.utils.test.FSearchEntity;
import com.mineza.fui.analytics.utils.test.FVoiceEntity;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends RealmProxyMediator, which supplies the checkClass and getMissingProxyClassException
 * helpers that the dispatch chains below call without qualification.
 */
@RealmModule
class DtVisualLibraryModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of the ten entity classes this mediator serves. It is built once when the class
     * loads and is published only as an unmodifiable view, so callers of getModelClasses cannot
     * change it.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A HashSet keeps no insertion order, so code that iterates getModelClasses must not rely
        // on the order of the add calls below; only membership matters.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        // The adds here, the schema map entries and each dispatch chain list the same ten classes
        // in the same order, which keeps them easy to compare when an entity is added or removed.
        modelClasses.add(FVoiceEntity.class);
        modelClasses.add(FForegroundTimeEntity.class);
        modelClasses.add(FPlayEntity.class);
        modelClasses.add(FSearchEntity.class);
        modelClasses.add(FInfoFlowPlayEntity.class);
        modelClasses.add(FActiveEntity.class);
        modelClasses.add(FClickEntity.class);
        modelClasses.add(FDisplayEntity.class);
        modelClasses.add(FPageEntity.class);
        modelClasses.add(FInfoFlowClickEntity.class);
        // The view is wrapped only after all ten adds, so the static field never holds a partial
        // set, and any add or remove through it throws UnsupportedOperationException.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds the expected schema by pairing each entity class with the schema description its
     * proxy reports. The ten keys match MODEL_CLASSES, and an entity added to one but not the
     * other would leave the two out of step.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new HashMap is created on every call, so a caller that modifies the returned map does
        // not affect later calls.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>();
        // Each value comes from a static call on the proxy, so building the map needs no open
        // realm.
        infoMap.put(FVoiceEntity.class, FVoiceEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FForegroundTimeEntity.class, FForegroundTimeEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FPlayEntity.class, FPlayEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FSearchEntity.class, FSearchEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FInfoFlowPlayEntity.class, FInfoFlowPlayEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FActiveEntity.class, FActiveEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FClickEntity.class, FClickEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FDisplayEntity.class, FDisplayEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FPageEntity.class, FPageEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FInfoFlowClickEntity.class, FInfoFlowClickEntityRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Checks the stored table for the given entity against what its proxy expects and returns the
     * column information the proxy builds, which is the same ColumnInfo type that newInstance
     * later receives. allowExtraColumns is forwarded unchanged, so each proxy decides whether
     * extra columns are tolerated.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean allowExtraColumns) {
        // The argument goes through the inherited checkClass before any comparison; the final else
        // branch covers any class that reaches the chain without equalling one of the ten
        // entities.
        checkClass(clazz);

        // Matching uses equals on the exact Class object. A subclass such as
        // FVoiceEntityRealmProxy.class therefore does not match FVoiceEntity.class here and ends
        // in the exception.
        if (clazz.equals(FVoiceEntity.class)) {
            return FVoiceEntityRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(FForegroundTimeEntity.class)) {
            return FForegroundTimeEntityRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(FPlayEntity.class)) {
            return FPlayEntityRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(FSearchEntity.class)) {
            return FSearchEntityRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(FInfoFlowPlayEntity.class)) {
            return FInfoFlowPlayEntityRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(FActiveEntity.class)) {
            return FActiveEntityRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(FClickEntity.class)) {
            return FClickEntityRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(FDisplayEntity.class)) {
            return FDisplayEntityRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(FPageEntity.class)) {
            return FPageEntityRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(FInfoFlowClickEntity.class)) {
            return FInfoFlowClickEntityRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else {
            // Reached only when clazz equals none of the ten entities; the base mediator builds
            // the exception and it is thrown from here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the field-name list that the matching proxy reports. The list is passed straight
     * through with no copy made here.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        // Same precheck and exact-class dispatch as validateTable; only the proxy method called
        // differs.
        checkClass(clazz);

        if (clazz.equals(FVoiceEntity.class)) {
            return FVoiceEntityRealmProxy.getFieldNames();
        } else if (clazz.equals(FForegroundTimeEntity.class)) {
            return FForegroundTimeEntityRealmProxy.getFieldNames();
        } else if (clazz.equals(FPlayEntity.class)) {
            return FPlayEntityRealmProxy.getFieldNames();
        } else if (clazz.equals(FSearchEntity.class)) {
            return FSearchEntityRealmProxy.getFieldNames();
        } else if (clazz.equals(FInfoFlowPlayEntity.class)) {
            return FInfoFlowPlayEntityRealmProxy.getFieldNames();
        } else if (clazz.equals(FActiveEntity.class)) {
            return FActiveEntityRealmProxy.getFieldNames();
        } else if (clazz.equals(FClickEntity.class)) {
            return FClickEntityRealmProxy.getFieldNames();
        } else if (clazz.equals(FDisplayEntity.class)) {
            return FDisplayEntityRealmProxy.getFieldNames();
        } else if (clazz.equals(FPageEntity.class)) {
            return FPageEntityRealmProxy.getFieldNames();
        } else if (clazz.equals(FInfoFlowClickEntity.class)) {
            return FInfoFlowClickEntityRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the storage table name as each proxy defines it, so code that needs the table for a
     * model class gets it from the proxy rather than building the name itself.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(FVoiceEntity.class)) {
            return FVoiceEntityRealmProxy.getTableName();
        } else if (clazz.equals(FForegroundTimeEntity.class)) {
            return FForegroundTimeEntityRealmProxy.getTableName();
        } else if (clazz.equals(FPlayEntity.class)) {
            return FPlayEntityRealmProxy.getTableName();
        } else if (clazz.equals(FSearchEntity.class)) {
            return FSearchEntityRealmProxy.getTableName();
        } else if (clazz.equals(FInfoFlowPlayEntity.class)) {
            return FInfoFlowPlayEntityRealmProxy.getTableName();
        } else if (clazz.equals(FActiveEntity.class)) {
            return FActiveEntityRealmProxy.getTableName();
        } else if (clazz.equals(FClickEntity.class)) {
            return FClickEntityRealmProxy.getTableName();
        } else if (clazz.equals(FDisplayEntity.class)) {
            return FDisplayEntityRealmProxy.getTableName();
        } else if (clazz.equals(FPageEntity.class)) {
            return FPageEntityRealmProxy.getTableName();
        } else if (clazz.equals(FInfoFlowClickEntity.class)) {
            return FInfoFlowClickEntityRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an accessor object for an existing row. The proxies are built with their no-argument
     * constructors, so the realm, row, column info, default-value flag and excluded fields reach
     * the new object only through the object context filled in just before.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched once and the same instance is used for both set and clear.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm is declared as Object and cast here; anything that is not a BaseRealm
            // fails with ClassCastException before a proxy is created, and the finally block still
            // runs clear.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context has been filled, so if it throws, the finally
            // block is what resets the context.
            checkClass(clazz);

            if (clazz.equals(FVoiceEntity.class)) {
                // The cast succeeds because each proxy class is a subclass of its entity. For
                // example, a request for FClickEntity.class returns a new FClickEntityRealmProxy
                // typed as FClickEntity.
                return clazz.cast(new FVoiceEntityRealmProxy());
            } else if (clazz.equals(FForegroundTimeEntity.class)) {
                return clazz.cast(new FForegroundTimeEntityRealmProxy());
            } else if (clazz.equals(FPlayEntity.class)) {
                return clazz.cast(new FPlayEntityRealmProxy());
            } else if (clazz.equals(FSearchEntity.class)) {
                return clazz.cast(new FSearchEntityRealmProxy());
            } else if (clazz.equals(FInfoFlowPlayEntity.class)) {
                return clazz.cast(new FInfoFlowPlayEntityRealmProxy());
            } else if (clazz.equals(FActiveEntity.class)) {
                return clazz.cast(new FActiveEntityRealmProxy());
            } else if (clazz.equals(FClickEntity.class)) {
                return clazz.cast(new FClickEntityRealmProxy());
            } else if (clazz.equals(FDisplayEntity.class)) {
                return clazz.cast(new FDisplayEntityRealmProxy());
            } else if (clazz.equals(FPageEntity.class)) {
                return clazz.cast(new FPageEntityRealmProxy());
            } else if (clazz.equals(FInfoFlowClickEntity.class)) {
                return clazz.cast(new FInfoFlowClickEntityRealmProxy());
            } else {
                // For an unmatched class the exception leaves the method, but only after the
                // finally block has cleared the context.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally, on both return and throw, keeps this row's values from being
            // left in the context for the next proxy constructed from it.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set itself, not a copy, so repeated calls yield the same
     * instance.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm, or lets the proxy update existing data when update is true,
     * and returns what the proxy produces. Unlike the class-keyed methods above, the class is
     * taken from the object and checkClass is not called, so an unknown type is stopped only by
     * the final else branch. A null obj fails with NullPointerException at obj.getClass().
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy)
                ? obj.getClass().getSuperclass()
                : obj.getClass());

        // Example: an unmanaged FPageEntity yields FPageEntity.class directly, while an
        // FPageEntityRealmProxy instance yields its superclass FPageEntity.class, so both reach
        // FPageEntityRealmProxy.copyOrUpdate.
        if (clazz.equals(FVoiceEntity.class)) {
            // The update flag and the caller's cache map are forwarded as they are; this method
            // neither reads nor writes the map itself.
            return clazz.cast(FVoiceEntityRealmProxy.copyOrUpdate(realm, (FVoiceEntity) obj, update, cache));
        } else if (clazz.equals(FForegroundTimeEntity.class)) {
            return clazz.cast(FForegroundTimeEntityRealmProxy.copyOrUpdate(realm, (FForegroundTimeEntity) obj, update, cache));
        } else if (clazz.equals(FPlayEntity.class)) {
            return clazz.cast(FPlayEntityRealmProxy.copyOrUpdate(realm, (FPlayEntity) obj, update, cache));
        } else if (clazz.equals(FSearchEntity.class)) {
            return clazz.cast(FSearchEntityRealmProxy.copyOrUpdate(realm, (FSearchEntity) obj, update, cache));
        } else if (clazz.equals(FInfoFlowPlayEntity.class)) {
            return clazz.cast(FInfoFlowPlayEntityRealmProxy.copyOrUpdate(realm, (FInfoFlowPlayEntity) obj, update, cache));
        } else if (clazz.equals(FActiveEntity.class)) {
            return clazz.cast(FActiveEntityRealmProxy.copyOrUpdate(realm, (FActiveEntity) obj, update, cache));
        } else if (clazz.equals(FClickEntity.class)) {
            return clazz.cast(FClickEntityRealmProxy.copyOrUpdate(realm, (FClickEntity) obj, update, cache));
        } else if (clazz.equals(FDisplayEntity.class)) {
            return clazz.cast(FDisplayEntityRealmProxy.copyOrUpdate(realm, (FDisplayEntity) obj, update, cache));
        } else if (clazz.equals(FPageEntity.class)) {
            return clazz.cast(FPageEntityRealmProxy.copyOrUpdate(realm, (FPageEntity) obj, update, cache));
        } else if (clazz.equals(FInfoFlowClickEntity.class)) {
            return clazz.cast(FInfoFlowClickEntityRealmProxy.copyOrUpdate(realm, (FInfoFlowClickEntity) obj, update, cache));
        } else {
            // Thrown for any object whose derived class equals none of the ten entities; the
            // proxies are not called in that case.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through its proxy's insert method. The caller owns the map and passes it
     * in, so a caller inserting several objects can share one map across calls.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy)
                ? object.getClass().getSuperclass()
                : object.getClass());

        // The branch is chosen by the class derived above, as in copyOrUpdate; nothing is returned
        // to the caller.
        if (clazz.equals(FVoiceEntity.class)) {
            FVoiceEntityRealmProxy.insert(realm, (FVoiceEntity) object, cache);
        } else if (clazz.equals(FForegroundTimeEntity.class)) {
            FForegroundTimeEntityRealmProxy.insert(realm, (FForegroundTimeEntity) object, cache);
        } else if (clazz.equals(FPlayEntity.class)) {
            FPlayEntityRealmProxy.insert(realm, (FPlayEntity) object, cache);
        } else if (clazz.equals(FSearchEntity.class)) {
            FSearchEntityRealmProxy.insert(realm, (FSearchEntity) object, cache);
        } else if (clazz.equals(FInfoFlowPlayEntity.class)) {
            FInfoFlowPlayEntityRealmProxy.insert(realm, (FInfoFlowPlayEntity) object, cache);
        } else if (clazz.equals(FActiveEntity.class)) {
            FActiveEntityRealmProxy.insert(realm, (FActiveEntity) object, cache);
        } else if (clazz.equals(FClickEntity.class)) {
            FClickEntityRealmProxy.insert(realm, (FClickEntity) object, cache);
        } else if (clazz.equals(FDisplayEntity.class)) {
            FDisplayEntityRealmProxy.insert(realm, (FDisplayEntity) object, cache);
        } else if (clazz.equals(FPageEntity.class)) {
            FPageEntityRealmProxy.insert(realm, (FPageEntity) object, cache);
        } else if (clazz.equals(FInfoFlowClickEntity.class)) {
            FInfoFlowClickEntityRealmProxy.insert(realm, (FInfoFlowClickEntity) object, cache);
        } else {
            // For an unmatched class the exception is thrown and no proxy insert runs for this
            // object.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert of a collection. The first element goes through its proxy's single-object
     * insert, and any remaining elements are handed to that same proxy's iterator-based insert,
     * with one map shared by all elements of the call.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is created once and advanced by one element here; the proxy continues from
        // the second element on the same iterator.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // The map is presized to the collection size, so 50 objects request an initial capacity of
        // 50. It lives only for this call.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        RealmModel object;
        // For an empty collection nothing is inserted and no exception is thrown, because no class
        // is ever derived.
        if (iterator.hasNext()) {
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy)
                    ? object.getClass().getSuperclass()
                    : object.getClass());

            // The class of the first element alone selects the proxy for the whole collection.
            // Later elements are not checked against it in this method, so a collection that mixes
            // entity types goes entirely to the first element's proxy.
            if (clazz.equals(FVoiceEntity.class)) {
                FVoiceEntityRealmProxy.insert(realm, (FVoiceEntity) object, cache);
            } else if (clazz.equals(FForegroundTimeEntity.class)) {
                FForegroundTimeEntityRealmProxy.insert(realm, (FForegroundTimeEntity) object, cache);
            } else if (clazz.equals(FPlayEntity.class)) {
                FPlayEntityRealmProxy.insert(realm, (FPlayEntity) object, cache);
            } else if (clazz.equals(FSearchEntity.class)) {
                FSearchEntityRealmProxy.insert(realm, (FSearchEntity) object, cache);
            } else if (clazz.equals(FInfoFlowPlayEntity.class)) {
                FInfoFlowPlayEntityRealmProxy.insert(realm, (FInfoFlowPlayEntity) object, cache);
            } else if (clazz.equals(FActiveEntity.class)) {
                FActiveEntityRealmProxy.insert(realm, (FActiveEntity) object, cache);
            } else if (clazz.equals(FClickEntity.class)) {
                FClickEntityRealmProxy.insert(realm, (FClickEntity) object, cache);
            } else if (clazz.equals(FDisplayEntity.class)) {
                FDisplayEntityRealmProxy.insert(realm, (FDisplayEntity) object, cache);
            } else if (clazz.equals(FPageEntity.class)) {
                FPageEntityRealmProxy.insert(realm, (FPageEntity) object, cache);
            } else if (clazz.equals(FInfoFlowClickEntity.class)) {
                FInfoFlowClickEntityRealmProxy.insert(realm, (FInfoFlowClickEntity) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // For a one-element collection the iterator is already exhausted here, and the
            // iterator overload is never called.
            if (iterator.hasNext()) {
                // Example: for [a, b, c] of FSearchEntity, a goes to
                // FSearchEntityRealmProxy.insert(realm, a, cache), then b and c go to
                // FSearchEntityRealmProxy.insert(realm, iterator, cache), which resumes after a.
                if (clazz.equals(FVoiceEntity.class)) {
                    FVoiceEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FForegroundTimeEntity.class)) {
                    FForegroundTimeEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FPlayEntity.class)) {
                    FPlayEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FSearchEntity.class)) {
                    FSearchEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FInfoFlowPlayEntity.class)) {
                    FInfoFlowPlayEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FActiveEntity.class)) {
                    FActiveEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FClickEntity.class)) {
                    FClickEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FDisplayEntity.class)) {
                    FDisplayEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FPageEntity.class)) {
                    FPageEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FInfoFlowClickEntity.class)) {
                    FInfoFlowClickEntityRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Single-object insert-or-update. It mirrors the single insert but calls each proxy's
     * insertOrUpdate, so the choice between adding and replacing a row is made inside the proxy.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy)
                ? obj.getClass().getSuperclass()
                : obj.getClass());

        // The branch is chosen by exact class equality after the superclass step, using the same
        // ten-way order as insert.
        if (clazz.equals(FVoiceEntity.class)) {
            FVoiceEntityRealmProxy.insertOrUpdate(realm, (FVoiceEntity) obj, cache);
        } else if (clazz.equals(FForegroundTimeEntity.class)) {
            FForegroundTimeEntityRealmProxy.insertOrUpdate(realm, (FForegroundTimeEntity) obj, cache);
        } else if (clazz.equals(FPlayEntity.class)) {
            FPlayEntityRealmProxy.insertOrUpdate(realm, (FPlayEntity) obj, cache);
        } else if (clazz.equals(FSearchEntity.class)) {
            FSearchEntityRealmProxy.insertOrUpdate(realm, (FSearchEntity) obj, cache);
        } else if (clazz.equals(FInfoFlowPlayEntity.class)) {
            FInfoFlowPlayEntityRealmProxy.insertOrUpdate(realm, (FInfoFlowPlayEntity) obj, cache);
        } else if (clazz.equals(FActiveEntity.class)) {
            FActiveEntityRealmProxy.insertOrUpdate(realm, (FActiveEntity) obj, cache);
        } else if (clazz.equals(FClickEntity.class)) {
            FClickEntityRealmProxy.insertOrUpdate(realm, (FClickEntity) obj, cache);
        } else if (clazz.equals(FDisplayEntity.class)) {
            FDisplayEntityRealmProxy.insertOrUpdate(realm, (FDisplayEntity) obj, cache);
        } else if (clazz.equals(FPageEntity.class)) {
            FPageEntityRealmProxy.insertOrUpdate(realm, (FPageEntity) obj, cache);
        } else if (clazz.equals(FInfoFlowClickEntity.class)) {
            FInfoFlowClickEntityRealmProxy.insertOrUpdate(realm, (FInfoFlowClickEntity) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert-or-update with the same shape as the bulk insert: the first element goes through
     * the single-object call, the rest through the same proxy's iterator overload, with one shared
     * map.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Presized and scoped exactly like the map in the bulk insert, and discarded when the call
        // returns.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        RealmModel object;
        // An empty collection returns without any work.
        if (iterator.hasNext()) {
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy)
                    ? object.getClass().getSuperclass()
                    : object.getClass());

            // As in the bulk insert, the first element's class decides the proxy for every element
            // that follows.
            if (clazz.equals(FVoiceEntity.class)) {
                FVoiceEntityRealmProxy.insertOrUpdate(realm, (FVoiceEntity) object, cache);
            } else if (clazz.equals(FForegroundTimeEntity.class)) {
                FForegroundTimeEntityRealmProxy.insertOrUpdate(realm, (FForegroundTimeEntity) object, cache);
            } else if (clazz.equals(FPlayEntity.class)) {
                FPlayEntityRealmProxy.insertOrUpdate(realm, (FPlayEntity) object, cache);
            } else if (clazz.equals(FSearchEntity.class)) {
                FSearchEntityRealmProxy.insertOrUpdate(realm, (FSearchEntity) object, cache);
            } else if (clazz.equals(FInfoFlowPlayEntity.class)) {
                FInfoFlowPlayEntityRealmProxy.insertOrUpdate(realm, (FInfoFlowPlayEntity) object, cache);
            } else if (clazz.equals(FActiveEntity.class)) {
                FActiveEntityRealmProxy.insertOrUpdate(realm, (FActiveEntity) object, cache);
            } else if (clazz.equals(FClickEntity.class)) {
                FClickEntityRealmProxy.insertOrUpdate(realm, (FClickEntity) object, cache);
            } else if (clazz.equals(FDisplayEntity.class)) {
                FDisplayEntityRealmProxy.insertOrUpdate(realm, (FDisplayEntity) object, cache);
            } else if (clazz.equals(FPageEntity.class)) {
                FPageEntityRealmProxy.insertOrUpdate(realm, (FPageEntity) object, cache);
            } else if (clazz.equals(FInfoFlowClickEntity.class)) {
                FInfoFlowClickEntityRealmProxy.insertOrUpdate(realm, (FInfoFlowClickEntity) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Example: for [x, y] of FActiveEntity, x goes to
            // FActiveEntityRealmProxy.insertOrUpdate(realm, x, cache), then y goes through the
            // iterator overload, which resumes after x.
            if (iterator.hasNext()) {
                if (clazz.equals(FVoiceEntity.class)) {
                    FVoiceEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FForegroundTimeEntity.class)) {
                    FForegroundTimeEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FPlayEntity.class)) {
                    FPlayEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FSearchEntity.class)) {
                    FSearchEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FInfoFlowPlayEntity.class)) {
                    FInfoFlowPlayEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FActiveEntity.class)) {
                    FActiveEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FClickEntity.class)) {
                    FClickEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FDisplayEntity.class)) {
                    FDisplayEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FPageEntity.class)) {
                    FPageEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FInfoFlowClickEntity.class)) {
                    FInfoFlowClickEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object of the requested class from an already parsed JSONObject. The
     * JSON and the update flag are forwarded to the proxy, and any JSONException raised there
     * propagates to the caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The class passed by the caller, not the content of the JSON, decides which proxy reads
        // the object.
        checkClass(clazz);

        if (clazz.equals(FVoiceEntity.class)) {
            return clazz.cast(FVoiceEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FForegroundTimeEntity.class)) {
            return clazz.cast(FForegroundTimeEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FPlayEntity.class)) {
            return clazz.cast(FPlayEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FSearchEntity.class)) {
            return clazz.cast(FSearchEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FInfoFlowPlayEntity.class)) {
            return clazz.cast(FInfoFlowPlayEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FActiveEntity.class)) {
            return clazz.cast(FActiveEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FClickEntity.class)) {
            return clazz.cast(FClickEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FDisplayEntity.class)) {
            return clazz.cast(FDisplayEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FPageEntity.class)) {
            return clazz.cast(FPageEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FInfoFlowClickEntity.class)) {
            return clazz.cast(FInfoFlowClickEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an object by reading from a streaming JsonReader, which is handed to the proxy in
     * whatever position the caller left it. IOException from reading propagates. Unlike
     * createOrUpdateUsingJsonObject, this path has no update flag.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // As in the JSON-object path, the requested class and not the stream content picks the
        // proxy.
        checkClass(clazz);

        if (clazz.equals(FVoiceEntity.class)) {
            return clazz.cast(FVoiceEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FForegroundTimeEntity.class)) {
            return clazz.cast(FForegroundTimeEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FPlayEntity.class)) {
            return clazz.cast(FPlayEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FSearchEntity.class)) {
            return clazz.cast(FSearchEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FInfoFlowPlayEntity.class)) {
            return clazz.cast(FInfoFlowPlayEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FActiveEntity.class)) {
            return clazz.cast(FActiveEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FClickEntity.class)) {
            return clazz.cast(FClickEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FDisplayEntity.class)) {
            return clazz.cast(FDisplayEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FPageEntity.class)) {
            return clazz.cast(FPageEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FInfoFlowClickEntity.class)) {
            return clazz.cast(FInfoFlowClickEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces an unmanaged copy of a realm object, following references down to at most maxDepth
     * levels. The class is always taken from the superclass with no instanceof check, unlike
     * copyOrUpdate, so this method relies on being given a proxy instance.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because realmObject is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();
        // Example: an FVoiceEntityRealmProxy gives FVoiceEntity.class, and the first branch is
        // taken.
        if (clazz.equals(FVoiceEntity.class)) {
            // The 0 is the starting depth passed to the proxy together with maxDepth; with
            // maxDepth 2, the copy starts at level 0 of at most 2. The cache map is forwarded
            // unchanged.
            return clazz.cast(FVoiceEntityRealmProxy.createDetachedCopy((FVoiceEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FForegroundTimeEntity.class)) {
            return clazz.cast(FForegroundTimeEntityRealmProxy.createDetachedCopy((FForegroundTimeEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FPlayEntity.class)) {
            return clazz.cast(FPlayEntityRealmProxy.createDetachedCopy((FPlayEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FSearchEntity.class)) {
            return clazz.cast(FSearchEntityRealmProxy.createDetachedCopy((FSearchEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FInfoFlowPlayEntity.class)) {
            return clazz.cast(FInfoFlowPlayEntityRealmProxy.createDetachedCopy((FInfoFlowPlayEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FActiveEntity.class)) {
            return clazz.cast(FActiveEntityRealmProxy.createDetachedCopy((FActiveEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FClickEntity.class)) {
            return clazz.cast(FClickEntityRealmProxy.createDetachedCopy((FClickEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FDisplayEntity.class)) {
            return clazz.cast(FDisplayEntityRealmProxy.createDetachedCopy((FDisplayEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FPageEntity.class)) {
            return clazz.cast(FPageEntityRealmProxy.createDetachedCopy((FPageEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FInfoFlowClickEntity.class)) {
            return clazz.cast(FInfoFlowClickEntityRealmProxy.createDetachedCopy((FInfoFlowClickEntity) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports true on every call, with no dependence on state or arguments.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
