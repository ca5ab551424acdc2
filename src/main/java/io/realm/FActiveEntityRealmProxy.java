/*
 * Maps the FActiveEntity model onto a Realm table named class_FActiveEntity, which has eleven
 * nullable string columns and uses 'r' as the indexed primary key. A managed instance holds a
 * ProxyState (realm, row, construction status) and a table of column indexes.
 * realm$injectObjectContext fills both from the object context, which callers set just before
 * constructing the proxy and clear right after. From then on the accessors read and write the row
 * directly. The static helpers move data between objects and the table: validateTable checks an
 * existing file against the expected schema, the JSON helpers and copyOrUpdate create or find rows
 * by their 'r' value, insert and insertOrUpdate write through native table calls, and
 * createDetachedCopy copies a row back into a plain object. The create and update paths all locate
 * rows by 'r' and match a null key through findFirstNull.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed counterpart of FActiveEntity. The realmGet$ and realmSet$ accessors for all eleven
 * fields work on proxyState's row instead of Java fields. An instance is only meaningful once
 * realm$injectObjectContext has attached it to a row.
 */
public class FActiveEntityRealmProxy extends com.mineza.fui.analytics.utils.test.FActiveEntity
    implements RealmObjectProxy, FActiveEntityRealmProxyInterface {

    /**
     * Holds the table column index of each of the eleven fields, resolved by name so that the
     * accessors and the insert helpers can address cells by number. Instances come from
     * realm.schema.getColumnInfo in the helpers below and can be copied into mutable or immutable
     * snapshots.
     */
    static final class FActiveEntityColumnInfo extends ColumnInfo {
        /**
         * Each index comes from the table itself by column name. It stays correct even when the
         * file stores the columns in another order or has extra ones, so cells must be addressed
         * through these fields and never by position in FIELD_NAMES.
         */
        long rIndex;
        long snIndex;
        long useridIndex;
        long app_idIndex;
        long usertypeIndex;
        long ltypeIndex;
        long tIndex;
        long itimeIndex;
        long patch_idIndex;
        long ipIndex;
        long llalIndex;

        /**
         * Looks up every field by name in the given table and records its index together with the
         * expected STRING type. validateTable relies on this to get indexes that match the file
         * being opened.
         */
        FActiveEntityColumnInfo(SharedRealm realm, Table table) {
            // Reserves room for exactly the eleven columns registered below. Adding a field means
            // raising this count and adding a matching addColumnDetails call, copy line,
            // FIELD_NAMES entry, schema property and validateTable block.
            super(11);
            this.rIndex = addColumnDetails(table, "r", RealmFieldType.STRING);
            this.snIndex = addColumnDetails(table, "sn", RealmFieldType.STRING);
            this.useridIndex = addColumnDetails(table, "userid", RealmFieldType.STRING);
            this.app_idIndex = addColumnDetails(table, "app_id", RealmFieldType.STRING);
            this.usertypeIndex = addColumnDetails(table, "usertype", RealmFieldType.STRING);
            this.ltypeIndex = addColumnDetails(table, "ltype", RealmFieldType.STRING);
            this.tIndex = addColumnDetails(table, "t", RealmFieldType.STRING);
            this.itimeIndex = addColumnDetails(table, "itime", RealmFieldType.STRING);
            this.patch_idIndex = addColumnDetails(table, "patch_id", RealmFieldType.STRING);
            this.ipIndex = addColumnDetails(table, "ip", RealmFieldType.STRING);
            this.llalIndex = addColumnDetails(table, "llal", RealmFieldType.STRING);
        }

        /**
         * Builds a snapshot of another column-info object. The base class receives the mutability
         * flag and copy then transfers the eleven indexes, so src must itself be an
         * FActiveEntityColumnInfo or the cast in copy fails.
         */
        FActiveEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a fresh instance with the same indexes, which lets the base class hand out
         * independent mutable or immutable copies.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new FActiveEntityColumnInfo(this, mutable);
        }

        /**
         * Transfers all eleven indexes field by field. Both arguments are cast, so passing column
         * info that belongs to another model throws ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final FActiveEntityColumnInfo src = (FActiveEntityColumnInfo) rawSrc;
            final FActiveEntityColumnInfo dst = (FActiveEntityColumnInfo) rawDst;
            dst.rIndex = src.rIndex;
            dst.snIndex = src.snIndex;
            dst.useridIndex = src.useridIndex;
            dst.app_idIndex = src.app_idIndex;
            dst.usertypeIndex = src.usertypeIndex;
            dst.ltypeIndex = src.ltypeIndex;
            dst.tIndex = src.tIndex;
            dst.itimeIndex = src.itimeIndex;
            dst.patch_idIndex = src.patch_idIndex;
            dst.ipIndex = src.ipIndex;
            dst.llalIndex = src.llalIndex;
        }
    }

    /**
     * Built once at class load from the property list in createExpectedObjectSchemaInfo. It is
     * declared before the FIELD_NAMES static block and so is initialised first, which works only
     * because that method never reads FIELD_NAMES.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column indexes for this proxy's table, taken from the object context during injection. The
     * field is null until realm$injectObjectContext runs, and every accessor depends on it.
     */
    private FActiveEntityColumnInfo columnInfo;
    /**
     * Links the proxy to its realm and row and records whether construction has finished. A
     * non-null value also marks that injection has already happened.
     */
    private ProxyState<com.mineza.fui.analytics.utils.test.FActiveEntity> proxyState;
    /**
     * Field names in declaration order, returned by getFieldNames. The list is shared by all
     * callers, so it is wrapped as unmodifiable below.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("r");
        fieldNames.add("sn");
        fieldNames.add("userid");
        fieldNames.add("app_id");
        fieldNames.add("usertype");
        fieldNames.add("ltype");
        fieldNames.add("t");
        fieldNames.add("itime");
        fieldNames.add("patch_id");
        fieldNames.add("ip");
        fieldNames.add("llal");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Requires proxyState to be set before this body runs, and realm$injectObjectContext does that
     * from the object context. Marking construction finished switches every setter from its
     * construction branch to direct row writes.
     */
    FActiveEntityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Attaches the proxy to the row that the current object context describes. The creation
     * helpers in this class call objectContext.set, construct the proxy and clear the context in a
     * finally block. Injection depends on that set, construct, clear order, because the values
     * read here are whatever the context holds at construction time.
     */
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // Returns early once proxyState exists, so a repeated call never rebinds an attached proxy
        // to another row.
        if (this.proxyState != null) {
            return;
        }
        // Reads objectContext.get(), the same holder the creation helpers below fill immediately
        // before they construct a proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (FActiveEntityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.mineza.fui.analytics.utils.test.FActiveEntity>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag copied here decides whether setters called during construction
        // write anything. The excluded-field list is stored alongside it.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the 'r' primary key straight from the row after checkIfValid confirms the realm is
     * usable, so each call returns the current stored value and null for a null key.
     */
    @SuppressWarnings("cast")
    public String realmGet$r() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rIndex);
    }

    /**
     * Rejects any change to the 'r' primary key once the object exists. After construction the
     * method checks the realm and then always throws RealmException, even when value equals the
     * stored key.
     */
    public void realmSet$r(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // The validity check runs first, so on an unusable realm its error surfaces instead of the
        // primary-key exception.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'r' cannot be changed after object was created.");
    }

    /**
     * Returns the stored 'sn' string, or null for a null cell, re-reading the row on every call
     * after the realm check.
     */
    @SuppressWarnings("cast")
    public String realmGet$sn() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.snIndex);
    }

    /**
     * Writes 'sn' in one of two modes. During construction the write is dropped unless the context
     * accepted default values; if it was accepted, the write goes through the table with the row
     * index and a trailing true flag. After construction the method validates the realm and writes
     * through the row.
     */
    public void realmSet$sn(String value) {
        if (proxyState.isUnderConstruction()) {
            // Returning here leaves the cell exactly as it is in the row, whatever value
            // construction tried to assign.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The construction-time write addresses the table with the row's index. The later path
            // calls the row's own setters instead.
            Row row = proxyState.getRow$realm();
            // Null is stored with setNull rather than setString, which needs a nullable column.
            // validateTable insists that every field's column is nullable.
            if (value == null) {
                row.getTable().setNull(columnInfo.snIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.snIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Outside construction the validity check comes before any write, so a write on an
        // unusable realm fails before it touches the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.snIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.snIndex, value);
        }
    }

    /**
     * Reads 'userid' from the row after the realm check; a null cell comes back as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$userid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.useridIndex);
    }

    /**
     * Same two-mode write as realmSet$sn, targeting the 'userid' column. During construction it is
     * ignored unless default values are accepted, and null always becomes a null cell.
     */
    public void realmSet$userid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.useridIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.useridIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.useridIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.useridIndex, value);
        }
    }

    /**
     * Reads 'app_id' from the row on every call; there is no Java-side copy to go stale.
     */
    @SuppressWarnings("cast")
    public String realmGet$app_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.app_idIndex);
    }

    /**
     * Writes 'app_id' the same way realmSet$sn writes 'sn'. The construction branch uses the table
     * with the row index, and the finished branch uses the row's setters.
     */
    public void realmSet$app_id(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.app_idIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.app_idIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.app_idIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.app_idIndex, value);
        }
    }

    /**
     * Reads 'usertype' after confirming the realm is valid.
     */
    @SuppressWarnings("cast")
    public String realmGet$usertype() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.usertypeIndex);
    }

    /**
     * Two-mode write for 'usertype': it is skipped or written through the table during
     * construction, and written through the row afterwards. Null maps to setNull in both modes.
     */
    public void realmSet$usertype(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.usertypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.usertypeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.usertypeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.usertypeIndex, value);
        }
    }

    /**
     * Reads 'ltype' from the row after the realm check.
     */
    @SuppressWarnings("cast")
    public String realmGet$ltype() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ltypeIndex);
    }

    /**
     * Writes 'ltype' with the same construction and post-construction branches as the other
     * non-key setters.
     */
    public void realmSet$ltype(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ltypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ltypeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ltypeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ltypeIndex, value);
        }
    }

    /**
     * Reads 't' from the row; a null cell is returned as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$t() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tIndex);
    }

    /**
     * Two-mode write for 't'. The value is dropped during construction when default values are not
     * accepted; otherwise it is stored, with null stored as a null cell.
     */
    public void realmSet$t(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.tIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.tIndex, value);
        }
    }

    /**
     * Reads 'itime' directly from the row after the realm check.
     */
    @SuppressWarnings("cast")
    public String realmGet$itime() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.itimeIndex);
    }

    /**
     * Writes 'itime' following the realmSet$sn pattern, including the realm check before any write
     * outside construction.
     */
    public void realmSet$itime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.itimeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.itimeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.itimeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.itimeIndex, value);
        }
    }

    /**
     * Reads 'patch_id' from the row after the realm check.
     */
    @SuppressWarnings("cast")
    public String realmGet$patch_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.patch_idIndex);
    }

    /**
     * Writes 'patch_id' with the same two branches as realmSet$sn; null values go through setNull.
     */
    public void realmSet$patch_id(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.patch_idIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.patch_idIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.patch_idIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.patch_idIndex, value);
        }
    }

    /**
     * Reads 'ip' from the row on each call after validating the realm.
     */
    @SuppressWarnings("cast")
    public String realmGet$ip() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ipIndex);
    }

    /**
     * Two-mode write for 'ip', identical in structure to the other non-key setters.
     */
    public void realmSet$ip(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ipIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ipIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ipIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ipIndex, value);
        }
    }

    /**
     * Reads 'llal' from the row after the realm check.
     */
    @SuppressWarnings("cast")
    public String realmGet$llal() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.llalIndex);
    }

    /**
     * Writes 'llal', the last of the ten non-key fields, using the same construction and
     * post-construction handling as realmSet$sn.
     */
    public void realmSet$llal(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.llalIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.llalIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.llalIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.llalIndex, value);
        }
    }

    /**
     * Describes the schema this class expects: a class named FActiveEntity with eleven STRING
     * properties in FIELD_NAMES order.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("FActiveEntity");
        // The three booleans are primary key, indexed and required. 'r' is the only primary and
        // indexed property and, like every other property here, is not required. This matches
        // validateTable's demand that the 'r' column be nullable and carry a search index.
        builder.addProperty("r", RealmFieldType.STRING, true, true, false);
        // The ten non-key properties are neither primary, indexed nor required, so each accepts
        // null.
        builder.addProperty("sn", RealmFieldType.STRING, false, false, false);
        builder.addProperty("userid", RealmFieldType.STRING, false, false, false);
        builder.addProperty("app_id", RealmFieldType.STRING, false, false, false);
        builder.addProperty("usertype", RealmFieldType.STRING, false, false, false);
        builder.addProperty("ltype", RealmFieldType.STRING, false, false, false);
        builder.addProperty("t", RealmFieldType.STRING, false, false, false);
        builder.addProperty("itime", RealmFieldType.STRING, false, false, false);
        builder.addProperty("patch_id", RealmFieldType.STRING, false, false, false);
        builder.addProperty("ip", RealmFieldType.STRING, false, false, false);
        builder.addProperty("llal", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Hands out the single instance built at class load; every caller shares it.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Checks an existing file's class_FActiveEntity table against this class and returns the
     * resolved column indexes. The checks run in a fixed order: table presence, column count,
     * primary key, then presence, STRING type and nullability for each field. The first failure
     * throws RealmMigrationNeededException carrying the realm path.
     */
    public static FActiveEntityColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_FActiveEntity")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'FActiveEntity' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_FActiveEntity");
        final long columnCount = table.getColumnCount();
        // Exactly eleven columns passes without comment. For example, 10 columns always throws,
        // while 13 columns throws unless allowExtraColumns is true; in that case the count is only
        // logged at debug level and validation continues.
        if (columnCount != 11) {
            if (columnCount < 11) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 11 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 11 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 11 but was " + columnCount);
            }
        }
        // Maps every column name in the file, extras included, to its type, so the per-field
        // checks below can test presence and type by name.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Resolves the column indexes by name before the per-field checks. The nullability checks
        // below address columns through these indexes.
        final FActiveEntityColumnInfo columnInfo = new FActiveEntityColumnInfo(sharedRealm, table);

        // The file must declare a primary key, and it must sit on the same column as 'r'. A key on
        // any other column throws, and the message names that other column.
        if (!table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'r' in existing Realm file. @PrimaryKey was added.");
        } else {
            if (table.getPrimaryKey() != columnInfo.rIndex) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field r");
            }
        }

        // Each field gets the same checks: the name exists, its type is STRING, and its column
        // accepts null. 'r' also needs a search index.
        if (!columnTypes.containsKey("r")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'r' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // A column named 'r' of any type other than STRING is rejected.
        if (columnTypes.get("r") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'r' in existing Realm file.");
        }
        // 'r' must be nullable, so a null key is a legal stored value. This is why every lookup
        // path in this class handles a null key through findFirstNull.
        if (!table.isColumnNullable(columnInfo.rIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "@PrimaryKey field 'r' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // A search index on 'r' is required in addition to the primary-key declaration.
        if (!table.hasSearchIndex(table.getColumnIndex("r"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'r' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // From here on the checks repeat for the ten non-key fields in FIELD_NAMES order. A
        // missing, non-STRING or non-nullable column on any of them stops validation with that
        // field's name.
        if (!columnTypes.containsKey("sn")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'sn' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sn") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'sn' in existing Realm file.");
        }
        // A non-nullable 'sn' column is rejected because the setters store null in this field
        // through setNull.
        if (!table.isColumnNullable(columnInfo.snIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'sn' is required. Either set @Required to field 'sn' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("userid")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'userid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'userid' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.useridIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'userid' is required. Either set @Required to field 'userid' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("app_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'app_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("app_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'app_id' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.app_idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'app_id' is required. Either set @Required to field 'app_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("usertype")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'usertype' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("usertype") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'usertype' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.usertypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'usertype' is required. Either set @Required to field 'usertype' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("ltype")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ltype' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ltype") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'ltype' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ltypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ltype' is required. Either set @Required to field 'ltype' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("t")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 't' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("t") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 't' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.tIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 't' is required. Either set @Required to field 't' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("itime")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'itime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("itime") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'itime' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.itimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'itime' is required. Either set @Required to field 'itime' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("patch_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'patch_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("patch_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'patch_id' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.patch_idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'patch_id' is required. Either set @Required to field 'patch_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("ip")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ip' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ip") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'ip' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ipIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ip' is required. Either set @Required to field 'ip' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("llal")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'llal' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("llal") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'llal' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.llalIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'llal' is required. Either set @Required to field 'llal' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when every check has passed, so the caller receives indexes that match this
        // particular file.
        return columnInfo;
    }

    /**
     * Name of the underlying table, the same string that validateTable looks up.
     */
    public static String getTableName() {
        return "class_FActiveEntity";
    }

    /**
     * Returns the shared unmodifiable list, so callers must copy it before they change it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates a managed FActiveEntity from a JSONObject. With update true it first looks
     * for a row whose key equals the JSON 'r' and wraps that row; otherwise, or if no row matches,
     * it creates a row with that key. Afterwards only the fields present in the JSON are written,
     * so absent keys leave stored values alone and an explicit JSON null clears a field.
     */
    @SuppressWarnings("cast")
    public static com.mineza.fui.analytics.utils.test.FActiveEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded when a new object is created from JSON.
        final List<String> excludeFields = Collections.<String> emptyList();
        com.mineza.fui.analytics.utils.test.FActiveEntity obj = null;
        // Only the update path searches for an existing row; with update false, any clash with an
        // existing key is left to createObjectInternal.
        if (update) {
            Table table = realm.getTable(com.mineza.fui.analytics.utils.test.FActiveEntity.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when 'r' is absent. A JSON object without 'r'
            // therefore looks for the row with a null key here, and the missing-key check further
            // down runs only if that search finds nothing.
            if (json.isNull("r")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                // getString coerces non-string JSON values, so a numeric key 7 is looked up as the
                // string 7.
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("r"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The object context receives the realm, the matched row, the model's column info,
                // a false flag and an empty exclusion list. The proxy constructed next picks these
                // up in realm$injectObjectContext.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(com.mineza.fui.analytics.utils.test.FActiveEntity.class), false, Collections.<String> emptyList());
                    obj = new io.realm.FActiveEntityRealmProxy();
                } finally {
                    // Clearing in finally keeps a failed construction from leaving this row in the
                    // context for the next proxy that reads it.
                    objectContext.clear();
                }
            }
        }
        // obj is still null when update was false or no row matched, so a new row is created with
        // the JSON 'r' as its key.
        if (obj == null) {
            // Creation needs the key. A JSON null 'r' is accepted and creates a row with a null
            // key, but an absent 'r' throws IllegalArgumentException.
            if (!json.has("r")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'r'.");
            }
            if (json.isNull("r")) {
                obj = (io.realm.FActiveEntityRealmProxy) realm.createObjectInternal(com.mineza.fui.analytics.utils.test.FActiveEntity.class, null, true, excludeFields);
            } else {
                obj = (io.realm.FActiveEntityRealmProxy) realm.createObjectInternal(com.mineza.fui.analytics.utils.test.FActiveEntity.class, json.getString("r"), true, excludeFields);
            }
        }
        // Each remaining field follows the same rule: absent means untouched, JSON null stores
        // null, and anything else is stored in its string form. The proxy setter runs after
        // construction has finished, so it writes directly to the row.
        if (json.has("sn")) {
            if (json.isNull("sn")) {
                ((FActiveEntityRealmProxyInterface) obj).realmSet$sn(null);
            } else {
                ((FActiveEntityRealmProxyInterface) obj).realmSet$sn((String) json.getString("sn"));
            }
        }
        // Same absent, null or string handling for 'userid'.
        if (json.has("userid")) {
            if (json.isNull("userid")) {
                ((FActiveEntityRealmProxyInterface) obj).realmSet$userid(null);
            } else {
                ((FActiveEntityRealmProxyInterface) obj).realmSet$userid((String) json.getString("userid"));
            }
        }
        // Same handling for 'app_id'; a non-string JSON value is stored in its string form.
        if (json.has("app_id")) {
            if (json.isNull("app_id")) {
                ((FActiveEntityRealmProxyInterface) obj).realmSet$app_id(null);
            } else {
                ((FActiveEntityRealmProxyInterface) obj).realmSet$app_id((String) json.getString("app_id"));
            }
        }
        if (json.has("usertype")) {
            if (json.isNull("usertype")) {
                ((FActiveEntityRealmProxyInterface) obj).realmSet$usertype(null);
            } else {
                ((FActiveEntityRealmProxyInterface) obj).realmSet$usertype((String) json.getString("usertype"));
            }
        }
        if (json.has("ltype")) {
            if (json.isNull("ltype")) {
                ((FActiveEntityRealmProxyInterface) obj).realmSet$ltype(null);
            } else {
                ((FActiveEntityRealmProxyInterface) obj).realmSet$ltype((String) json.getString("ltype"));
            }
        }
        // Same handling for 't'.
        if (json.has("t")) {
            if (json.isNull("t")) {
                ((FActiveEntityRealmProxyInterface) obj).realmSet$t(null);
            } else {
                ((FActiveEntityRealmProxyInterface) obj).realmSet$t((String) json.getString("t"));
            }
        }
        if (json.has("itime")) {
            if (json.isNull("itime")) {
                ((FActiveEntityRealmProxyInterface) obj).realmSet$itime(null);
            } else {
                ((FActiveEntityRealmProxyInterface) obj).realmSet$itime((String) json.getString("itime"));
            }
        }
        if (json.has("patch_id")) {
            if (json.isNull("patch_id")) {
                ((FActiveEntityRealmProxyInterface) obj).realmSet$patch_id(null);
            } else {
                ((FActiveEntityRealmProxyInterface) obj).realmSet$patch_id((String) json.getString("patch_id"));
            }
        }
        if (json.has("ip")) {
            if (json.isNull("ip")) {
                ((FActiveEntityRealmProxyInterface) obj).realmSet$ip(null);
            } else {
                ((FActiveEntityRealmProxyInterface) obj).realmSet$ip((String) json.getString("ip"));
            }
        }
        // 'llal' is the last field handled; any JSON keys beyond the eleven known names are
        // ignored.
        if (json.has("llal")) {
            if (json.isNull("llal")) {
                ((FActiveEntityRealmProxyInterface) obj).realmSet$llal(null);
            } else {
                ((FActiveEntityRealmProxyInterface) obj).realmSet$llal((String) json.getString("llal"));
            }
        }
        // Returns the managed proxy, whether it wraps a found row or a newly created one.
        return obj;
    }

    /**
     * Streams one JSON object into a plain FActiveEntity and then copies it into the realm. The
     * whole object is read before anything is written, so the key check happens after parsing, and
     * copyToRealm decides what an existing key means.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static com.mineza.fui.analytics.utils.test.FActiveEntity createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Tracks whether the name 'r' appeared at all, whatever its value.
        boolean jsonHasPrimaryKey = false;
        // The target is an ordinary FActiveEntity, not this proxy, so the proxy's row-writing
        // setters and its primary-key guard are not involved. The realm is untouched until
        // copyToRealm.
        final com.mineza.fui.analytics.utils.test.FActiveEntity obj = new com.mineza.fui.analytics.utils.test.FActiveEntity();
        // Expects the reader to be positioned at the start of an object. beginObject and endObject
        // bracket the loop, so the reader ends just past that object.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // JsonReader.nextString also returns numbers in their string form, so a numeric 'r' is
            // stored as its digits.
            if (name.equals("r")) {
                // A JSON null must be consumed with skipValue before the next name can be read;
                // the field is then set to null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FActiveEntityRealmProxyInterface) obj).realmSet$r(null);
                } else {
                    ((FActiveEntityRealmProxyInterface) obj).realmSet$r((String) reader.nextString());
                }
                // Set for a JSON null key too, so an object with 'r' set to null passes the check
                // below and produces an object with a null key.
                jsonHasPrimaryKey = true;
            } else if (name.equals("sn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FActiveEntityRealmProxyInterface) obj).realmSet$sn(null);
                } else {
                    ((FActiveEntityRealmProxyInterface) obj).realmSet$sn((String) reader.nextString());
                }
            } else if (name.equals("userid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FActiveEntityRealmProxyInterface) obj).realmSet$userid(null);
                } else {
                    ((FActiveEntityRealmProxyInterface) obj).realmSet$userid((String) reader.nextString());
                }
            } else if (name.equals("app_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FActiveEntityRealmProxyInterface) obj).realmSet$app_id(null);
                } else {
                    ((FActiveEntityRealmProxyInterface) obj).realmSet$app_id((String) reader.nextString());
                }
            } else if (name.equals("usertype")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FActiveEntityRealmProxyInterface) obj).realmSet$usertype(null);
                } else {
                    ((FActiveEntityRealmProxyInterface) obj).realmSet$usertype((String) reader.nextString());
                }
            } else if (name.equals("ltype")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FActiveEntityRealmProxyInterface) obj).realmSet$ltype(null);
                } else {
                    ((FActiveEntityRealmProxyInterface) obj).realmSet$ltype((String) reader.nextString());
                }
            } else if (name.equals("t")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FActiveEntityRealmProxyInterface) obj).realmSet$t(null);
                } else {
                    ((FActiveEntityRealmProxyInterface) obj).realmSet$t((String) reader.nextString());
                }
            } else if (name.equals("itime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FActiveEntityRealmProxyInterface) obj).realmSet$itime(null);
                } else {
                    ((FActiveEntityRealmProxyInterface) obj).realmSet$itime((String) reader.nextString());
                }
            } else if (name.equals("patch_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FActiveEntityRealmProxyInterface) obj).realmSet$patch_id(null);
                } else {
                    ((FActiveEntityRealmProxyInterface) obj).realmSet$patch_id((String) reader.nextString());
                }
            } else if (name.equals("ip")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FActiveEntityRealmProxyInterface) obj).realmSet$ip(null);
                } else {
                    ((FActiveEntityRealmProxyInterface) obj).realmSet$ip((String) reader.nextString());
                }
            } else if (name.equals("llal")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FActiveEntityRealmProxyInterface) obj).realmSet$llal(null);
                } else {
                    ((FActiveEntityRealmProxyInterface) obj).realmSet$llal((String) reader.nextString());
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects and
                // arrays included, so extra JSON properties are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Only an absent 'r' fails, and only after the object has been fully consumed from the
        // reader.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'r'.");
        }
        // The returned object is the managed copy produced by copyToRealm, not obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Copies an FActiveEntity into realm or, with update true, merges it into the row that already
     * has the same 'r'. Managed objects of this realm come back unchanged, and objects from a
     * realm on another thread are rejected. The cache maps each source object to its managed
     * result, so repeated references within one operation resolve to the same row.
     */
    public static com.mineza.fui.analytics.utils.test.FActiveEntity copyOrUpdate(Realm realm, com.mineza.fui.analytics.utils.test.FActiveEntity object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                // Thread ids must match. An object from a realm opened on another thread throws
                // IllegalArgumentException before anything else is checked.
                if (cachedRealmObject.realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
            }
        }
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                // An object already managed by a realm with the same path is returned as it is,
                // with no copy and no cache entry.
                if (cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // The object context is fetched here so the update branch can bind a proxy to an existing
        // row.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A cache hit means this source was already copied earlier in the same operation, so its
        // managed counterpart is reused.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.mineza.fui.analytics.utils.test.FActiveEntity) cachedRealmObject;
        } else {
            com.mineza.fui.analytics.utils.test.FActiveEntity realmObject = null;
            // canUpdate starts as update and drops to false when no row has the source's key,
            // which sends the object down the plain copy path.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(com.mineza.fui.analytics.utils.test.FActiveEntity.class);
                long pkColumnIndex = table.getPrimaryKey();
                String value = ((FActiveEntityRealmProxyInterface) object).realmGet$r();
                long rowIndex = Table.NO_MATCH;
                // A null 'r' is matched against the row whose key is null, if one exists.
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                if (rowIndex != Table.NO_MATCH) {
                    try {
                        // As in the JSON path, the context is set just long enough to construct a
                        // proxy bound to the found row, and it is cleared in finally.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(com.mineza.fui.analytics.utils.test.FActiveEntity.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.FActiveEntityRealmProxy();
                        // The cache entry is recorded before update copies any fields, so from
                        // here on the source maps to the existing row.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    canUpdate = false;
                }
            }
            // Example: with update true and key a already stored, the object goes to update on
            // that row. With update true and no row for a, or with update false, it goes to copy,
            // which creates a new row.
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by the source's 'r' and copies the other ten fields into it through
     * the proxy setters. The cache is checked first and filled right after creation, so the source
     * maps to its managed copy even while the fields are still being copied.
     */
    public static com.mineza.fui.analytics.utils.test.FActiveEntity copy(Realm realm, com.mineza.fui.analytics.utils.test.FActiveEntity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.mineza.fui.analytics.utils.test.FActiveEntity) cachedRealmObject;
        } else {
            // The key goes into createObjectInternal rather than a setter, because realmSet$r on a
            // finished proxy always throws.
            com.mineza.fui.analytics.utils.test.FActiveEntity realmObject = realm.createObjectInternal(com.mineza.fui.analytics.utils.test.FActiveEntity.class, ((FActiveEntityRealmProxyInterface) newObject).realmGet$r(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            FActiveEntityRealmProxyInterface realmObjectSource = (FActiveEntityRealmProxyInterface) newObject;
            FActiveEntityRealmProxyInterface realmObjectCopy = (FActiveEntityRealmProxyInterface) realmObject;

                    // Construction has finished by this point, so each setter writes straight to
                    // the new row, and null values become null cells.
                    realmObjectCopy.realmSet$sn(realmObjectSource.realmGet$sn());
                    realmObjectCopy.realmSet$userid(realmObjectSource.realmGet$userid());
                    realmObjectCopy.realmSet$app_id(realmObjectSource.realmGet$app_id());
                    realmObjectCopy.realmSet$usertype(realmObjectSource.realmGet$usertype());
                    realmObjectCopy.realmSet$ltype(realmObjectSource.realmGet$ltype());
                    realmObjectCopy.realmSet$t(realmObjectSource.realmGet$t());
                    realmObjectCopy.realmSet$itime(realmObjectSource.realmGet$itime());
                    realmObjectCopy.realmSet$patch_id(realmObjectSource.realmGet$patch_id());
                    realmObjectCopy.realmSet$ip(realmObjectSource.realmGet$ip());
                    realmObjectCopy.realmSet$llal(realmObjectSource.realmGet$llal());
                    // Returns the managed copy, not newObject.
                    return realmObject;
                }
            }

            /**
             * Writes one object straight to the table without creating a proxy and returns its row
             * index. A managed object of this realm just yields its own row index. Otherwise a new
             * row is created for its 'r', an existing row with that key is passed to
             * Table.throwDuplicatePrimaryKeyException, and only the non-null fields are written.
             */
            public static long insert(Realm realm, com.mineza.fui.analytics.utils.test.FActiveEntity object, Map<RealmModel,Long> cache) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
                }
                Table table = realm.getTable(com.mineza.fui.analytics.utils.test.FActiveEntity.class);
                // The native pointer and column info are fetched once, so each field write is a
                // direct native call.
                long tableNativePtr = table.getNativePtr();
                FActiveEntityColumnInfo columnInfo = (FActiveEntityColumnInfo) realm.schema.getColumnInfo(com.mineza.fui.analytics.utils.test.FActiveEntity.class);
                long pkColumnIndex = table.getPrimaryKey();
                String primaryKeyValue = ((FActiveEntityRealmProxyInterface) object).realmGet$r();
                long rowIndex = Table.NO_MATCH;
                // Same key lookup as the other paths: a null key finds the first row whose key
                // cell is null.
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
                } else {
                    // Example: if the table already holds key a, inserting another object with key
                    // a takes this branch instead of creating a second row.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // The cache records the source object's row index before any field is written.
                cache.put(object, rowIndex);
                String realmGet$sn = ((FActiveEntityRealmProxyInterface) object).realmGet$sn();
                // Null fields are skipped because the row was just created, which leaves those
                // cells as createRowWithPrimaryKey made them.
                if (realmGet$sn != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.snIndex, rowIndex, realmGet$sn, false);
                }
                String realmGet$userid = ((FActiveEntityRealmProxyInterface) object).realmGet$userid();
                if (realmGet$userid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.useridIndex, rowIndex, realmGet$userid, false);
                }
                String realmGet$app_id = ((FActiveEntityRealmProxyInterface) object).realmGet$app_id();
                if (realmGet$app_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.app_idIndex, rowIndex, realmGet$app_id, false);
                }
                String realmGet$usertype = ((FActiveEntityRealmProxyInterface) object).realmGet$usertype();
                if (realmGet$usertype != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.usertypeIndex, rowIndex, realmGet$usertype, false);
                }
                String realmGet$ltype = ((FActiveEntityRealmProxyInterface) object).realmGet$ltype();
                if (realmGet$ltype != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ltypeIndex, rowIndex, realmGet$ltype, false);
                }
                String realmGet$t = ((FActiveEntityRealmProxyInterface) object).realmGet$t();
                if (realmGet$t != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tIndex, rowIndex, realmGet$t, false);
                }
                String realmGet$itime = ((FActiveEntityRealmProxyInterface) object).realmGet$itime();
                if (realmGet$itime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.itimeIndex, rowIndex, realmGet$itime, false);
                }
                String realmGet$patch_id = ((FActiveEntityRealmProxyInterface) object).realmGet$patch_id();
                if (realmGet$patch_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.patch_idIndex, rowIndex, realmGet$patch_id, false);
                }
                String realmGet$ip = ((FActiveEntityRealmProxyInterface) object).realmGet$ip();
                if (realmGet$ip != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ipIndex, rowIndex, realmGet$ip, false);
                }
                String realmGet$llal = ((FActiveEntityRealmProxyInterface) object).realmGet$llal();
                if (realmGet$llal != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.llalIndex, rowIndex, realmGet$llal, false);
                }
                // The index refers to the row created above.
                return rowIndex;
            }

            /**
             * Bulk form of insert. The table, native pointer, column info and key column are
             * resolved once, and then each object from the iterator is written the same way as in
             * single-object insert.
             */
            public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
                Table table = realm.getTable(com.mineza.fui.analytics.utils.test.FActiveEntity.class);
                long tableNativePtr = table.getNativePtr();
                FActiveEntityColumnInfo columnInfo = (FActiveEntityColumnInfo) realm.schema.getColumnInfo(com.mineza.fui.analytics.utils.test.FActiveEntity.class);
                long pkColumnIndex = table.getPrimaryKey();
                com.mineza.fui.analytics.utils.test.FActiveEntity object = null;
                while (objects.hasNext()) {
                    object = (com.mineza.fui.analytics.utils.test.FActiveEntity) objects.next();
                    // An object that is already a cache key is treated as written and skipped, so
                    // the same instance appearing twice is written only once.
                    if(!cache.containsKey(object)) {
                        // A managed object of this realm only has its row index recorded and is
                        // not rewritten.
                        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                            cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                            continue;
                        }
                        String primaryKeyValue = ((FActiveEntityRealmProxyInterface) object).realmGet$r();
                        long rowIndex = Table.NO_MATCH;
                        if (primaryKeyValue == null) {
                            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                        } else {
                            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                        }
                        // Two different objects with the same key in one batch fail on the second
                        // one. The first created the row, so the second finds it and reaches the
                        // duplicate-key call.
                        if (rowIndex == Table.NO_MATCH) {
                            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
                        } else {
                            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                        }
                        // Recorded before the fields are written, as in single-object insert.
                        cache.put(object, rowIndex);
                        // Field writes match single-object insert: only non-null values are
                        // stored.
                        String realmGet$sn = ((FActiveEntityRealmProxyInterface) object).realmGet$sn();
                        if (realmGet$sn != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.snIndex, rowIndex, realmGet$sn, false);
                        }
                        String realmGet$userid = ((FActiveEntityRealmProxyInterface) object).realmGet$userid();
                        if (realmGet$userid != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.useridIndex, rowIndex, realmGet$userid, false);
                        }
                        String realmGet$app_id = ((FActiveEntityRealmProxyInterface) object).realmGet$app_id();
                        if (realmGet$app_id != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.app_idIndex, rowIndex, realmGet$app_id, false);
                        }
                        String realmGet$usertype = ((FActiveEntityRealmProxyInterface) object).realmGet$usertype();
                        if (realmGet$usertype != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.usertypeIndex, rowIndex, realmGet$usertype, false);
                        }
                        String realmGet$ltype = ((FActiveEntityRealmProxyInterface) object).realmGet$ltype();
                        if (realmGet$ltype != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.ltypeIndex, rowIndex, realmGet$ltype, false);
                        }
                        String realmGet$t = ((FActiveEntityRealmProxyInterface) object).realmGet$t();
                        if (realmGet$t != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.tIndex, rowIndex, realmGet$t, false);
                        }
                        String realmGet$itime = ((FActiveEntityRealmProxyInterface) object).realmGet$itime();
                        if (realmGet$itime != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.itimeIndex, rowIndex, realmGet$itime, false);
                        }
                        String realmGet$patch_id = ((FActiveEntityRealmProxyInterface) object).realmGet$patch_id();
                        if (realmGet$patch_id != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.patch_idIndex, rowIndex, realmGet$patch_id, false);
                        }
                        String realmGet$ip = ((FActiveEntityRealmProxyInterface) object).realmGet$ip();
                        if (realmGet$ip != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.ipIndex, rowIndex, realmGet$ip, false);
                        }
                        String realmGet$llal = ((FActiveEntityRealmProxyInterface) object).realmGet$llal();
                        if (realmGet$llal != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.llalIndex, rowIndex, realmGet$llal, false);
                        }
                    }
                }
            }

            /**
             * Upsert form of insert: finds the row with the object's 'r' or creates one, then
             * writes every non-key field. Unlike insert, an existing key is not an error, and null
             * fields are written as null cells, so the row ends up mirroring the object.
             */
            public static long insertOrUpdate(Realm realm, com.mineza.fui.analytics.utils.test.FActiveEntity object, Map<RealmModel,Long> cache) {
                // A managed object of this realm is left untouched and its own row index is
                // returned.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
                }
                Table table = realm.getTable(com.mineza.fui.analytics.utils.test.FActiveEntity.class);
                long tableNativePtr = table.getNativePtr();
                FActiveEntityColumnInfo columnInfo = (FActiveEntityColumnInfo) realm.schema.getColumnInfo(com.mineza.fui.analytics.utils.test.FActiveEntity.class);
                long pkColumnIndex = table.getPrimaryKey();
                String primaryKeyValue = ((FActiveEntityRealmProxyInterface) object).realmGet$r();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // When a row already has the key it is reused, and all ten non-key cells below are
                // overwritten.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
                }
                // The cache maps the source to the found or created row before any field is
                // written.
                cache.put(object, rowIndex);
                String realmGet$sn = ((FActiveEntityRealmProxyInterface) object).realmGet$sn();
                if (realmGet$sn != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.snIndex, rowIndex, realmGet$sn, false);
                } else {
                    // Explicit nulls are needed because a reused row may hold older values, and
                    // skipping null fields would leave them in place.
                    Table.nativeSetNull(tableNativePtr, columnInfo.snIndex, rowIndex, false);
                }
                String realmGet$userid = ((FActiveEntityRealmProxyInterface) object).realmGet$userid();
                if (realmGet$userid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.useridIndex, rowIndex, realmGet$userid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.useridIndex, rowIndex, false);
                }
                String realmGet$app_id = ((FActiveEntityRealmProxyInterface) object).realmGet$app_id();
                if (realmGet$app_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.app_idIndex, rowIndex, realmGet$app_id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.app_idIndex, rowIndex, false);
                }
                String realmGet$usertype = ((FActiveEntityRealmProxyInterface) object).realmGet$usertype();
                if (realmGet$usertype != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.usertypeIndex, rowIndex, realmGet$usertype, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.usertypeIndex, rowIndex, false);
                }
                String realmGet$ltype = ((FActiveEntityRealmProxyInterface) object).realmGet$ltype();
                if (realmGet$ltype != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ltypeIndex, rowIndex, realmGet$ltype, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ltypeIndex, rowIndex, false);
                }
                String realmGet$t = ((FActiveEntityRealmProxyInterface) object).realmGet$t();
                if (realmGet$t != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tIndex, rowIndex, realmGet$t, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tIndex, rowIndex, false);
                }
                String realmGet$itime = ((FActiveEntityRealmProxyInterface) object).realmGet$itime();
                if (realmGet$itime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.itimeIndex, rowIndex, realmGet$itime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.itimeIndex, rowIndex, false);
                }
                String realmGet$patch_id = ((FActiveEntityRealmProxyInterface) object).realmGet$patch_id();
                if (realmGet$patch_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.patch_idIndex, rowIndex, realmGet$patch_id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.patch_idIndex, rowIndex, false);
                }
                String realmGet$ip = ((FActiveEntityRealmProxyInterface) object).realmGet$ip();
                if (realmGet$ip != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ipIndex, rowIndex, realmGet$ip, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ipIndex, rowIndex, false);
                }
                String realmGet$llal = ((FActiveEntityRealmProxyInterface) object).realmGet$llal();
                if (realmGet$llal != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.llalIndex, rowIndex, realmGet$llal, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.llalIndex, rowIndex, false);
                }
                // Returns the index of the found or newly created row.
                return rowIndex;
            }

            /**
             * Bulk upsert over an iterator that shares one table lookup and one column-info fetch
             * across all objects. Example: two objects with key a in the same batch both land on
             * one row, and the second object's values, nulls included, are the ones kept.
             */
            public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
                Table table = realm.getTable(com.mineza.fui.analytics.utils.test.FActiveEntity.class);
                long tableNativePtr = table.getNativePtr();
                FActiveEntityColumnInfo columnInfo = (FActiveEntityColumnInfo) realm.schema.getColumnInfo(com.mineza.fui.analytics.utils.test.FActiveEntity.class);
                long pkColumnIndex = table.getPrimaryKey();
                com.mineza.fui.analytics.utils.test.FActiveEntity object = null;
                while (objects.hasNext()) {
                    object = (com.mineza.fui.analytics.utils.test.FActiveEntity) objects.next();
                    // An object that is already a cache key is treated as written and skipped.
                    if(!cache.containsKey(object)) {
                        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                            cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                            continue;
                        }
                        String primaryKeyValue = ((FActiveEntityRealmProxyInterface) object).realmGet$r();
                        long rowIndex = Table.NO_MATCH;
                        if (primaryKeyValue == null) {
                            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                        } else {
                            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                        }
                        // A missing key creates a row; an existing key reuses its row without
                        // error.
                        if (rowIndex == Table.NO_MATCH) {
                            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
                        }
                        cache.put(object, rowIndex);
                        String realmGet$sn = ((FActiveEntityRealmProxyInterface) object).realmGet$sn();
                        if (realmGet$sn != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.snIndex, rowIndex, realmGet$sn, false);
                        } else {
                            // Null fields are written as nulls here as well, matching
                            // single-object insertOrUpdate.
                            Table.nativeSetNull(tableNativePtr, columnInfo.snIndex, rowIndex, false);
                        }
                        String realmGet$userid = ((FActiveEntityRealmProxyInterface) object).realmGet$userid();
                        if (realmGet$userid != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.useridIndex, rowIndex, realmGet$userid, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.useridIndex, rowIndex, false);
                        }
                        String realmGet$app_id = ((FActiveEntityRealmProxyInterface) object).realmGet$app_id();
                        if (realmGet$app_id != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.app_idIndex, rowIndex, realmGet$app_id, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.app_idIndex, rowIndex, false);
                        }
                        String realmGet$usertype = ((FActiveEntityRealmProxyInterface) object).realmGet$usertype();
                        if (realmGet$usertype != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.usertypeIndex, rowIndex, realmGet$usertype, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.usertypeIndex, rowIndex, false);
                        }
                        String realmGet$ltype = ((FActiveEntityRealmProxyInterface) object).realmGet$ltype();
                        if (realmGet$ltype != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.ltypeIndex, rowIndex, realmGet$ltype, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.ltypeIndex, rowIndex, false);
                        }
                        String realmGet$t = ((FActiveEntityRealmProxyInterface) object).realmGet$t();
                        if (realmGet$t != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.tIndex, rowIndex, realmGet$t, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.tIndex, rowIndex, false);
                        }
                        String realmGet$itime = ((FActiveEntityRealmProxyInterface) object).realmGet$itime();
                        if (realmGet$itime != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.itimeIndex, rowIndex, realmGet$itime, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.itimeIndex, rowIndex, false);
                        }
                        String realmGet$patch_id = ((FActiveEntityRealmProxyInterface) object).realmGet$patch_id();
                        if (realmGet$patch_id != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.patch_idIndex, rowIndex, realmGet$patch_id, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.patch_idIndex, rowIndex, false);
                        }
                        String realmGet$ip = ((FActiveEntityRealmProxyInterface) object).realmGet$ip();
                        if (realmGet$ip != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.ipIndex, rowIndex, realmGet$ip, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.ipIndex, rowIndex, false);
                        }
                        String realmGet$llal = ((FActiveEntityRealmProxyInterface) object).realmGet$llal();
                        if (realmGet$llal != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.llalIndex, rowIndex, realmGet$llal, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.llalIndex, rowIndex, false);
                        }
                    }
                }
            }

            /**
             * Copies a managed object into a plain FActiveEntity. The cache, keyed by source
             * object, records each copy and the shallowest depth it was made at. The method
             * returns null past maxDepth or for a null source. An object reached again at the same
             * or a deeper level reuses its cached copy as it is; one reached at a shallower level
             * is refilled and its recorded depth lowered.
             */
            public static com.mineza.fui.analytics.utils.test.FActiveEntity createDetachedCopy(com.mineza.fui.analytics.utils.test.FActiveEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
                // Example: with maxDepth 2, currentDepth 3 returns null, while currentDepth 2
                // still produces a copy.
                if (currentDepth > maxDepth || realmObject == null) {
                    return null;
                }
                CacheData<RealmModel> cachedObject = cache.get(realmObject);
                com.mineza.fui.analytics.utils.test.FActiveEntity unmanagedObject;
                // The first visit creates the plain object and caches it with the current depth
                // before any field is copied.
                if (cachedObject == null) {
                    unmanagedObject = new com.mineza.fui.analytics.utils.test.FActiveEntity();
                    cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
                } else {
                    // Example: a copy first made at depth 1 is returned unchanged when reached
                    // again at depth 1 or 2. Reached at depth 0, the same instance is refilled and
                    // minDepth becomes 0.
                    if (currentDepth >= cachedObject.minDepth) {
                        return (com.mineza.fui.analytics.utils.test.FActiveEntity) cachedObject.object;
                    }
                    unmanagedObject = (com.mineza.fui.analytics.utils.test.FActiveEntity) cachedObject.object;
                    cachedObject.minDepth = currentDepth;
                }
                FActiveEntityRealmProxyInterface unmanagedCopy = (FActiveEntityRealmProxyInterface) unmanagedObject;
                FActiveEntityRealmProxyInterface realmSource = (FActiveEntityRealmProxyInterface) realmObject;
                // The key is copied too, because the target is a plain FActiveEntity and not this
                // proxy, so the proxy's primary-key guard is not involved.
                unmanagedCopy.realmSet$r(realmSource.realmGet$r());
                unmanagedCopy.realmSet$sn(realmSource.realmGet$sn());
                unmanagedCopy.realmSet$userid(realmSource.realmGet$userid());
                unmanagedCopy.realmSet$app_id(realmSource.realmGet$app_id());
                unmanagedCopy.realmSet$usertype(realmSource.realmGet$usertype());
                unmanagedCopy.realmSet$ltype(realmSource.realmGet$ltype());
                unmanagedCopy.realmSet$t(realmSource.realmGet$t());
                unmanagedCopy.realmSet$itime(realmSource.realmGet$itime());
                unmanagedCopy.realmSet$patch_id(realmSource.realmGet$patch_id());
                unmanagedCopy.realmSet$ip(realmSource.realmGet$ip());
                unmanagedCopy.realmSet$llal(realmSource.realmGet$llal());

                // Later requests for this source get this same instance back through the cache.
                return unmanagedObject;
            }

            /**
             * Overwrites every non-key field of the managed realmObject with newObject's values,
             * nulls included, and returns realmObject. 'r' is left alone because both objects
             * share the key and realmSet$r would throw.
             */
            static com.mineza.fui.analytics.utils.test.FActiveEntity update(Realm realm, com.mineza.fui.analytics.utils.test.FActiveEntity realmObject, com.mineza.fui.analytics.utils.test.FActiveEntity newObject, Map<RealmModel, RealmObjectProxy> cache) {
                FActiveEntityRealmProxyInterface realmObjectTarget = (FActiveEntityRealmProxyInterface) realmObject;
                FActiveEntityRealmProxyInterface realmObjectSource = (FActiveEntityRealmProxyInterface) newObject;
                // Each setter runs on a finished proxy, so it writes directly to the existing row.
                realmObjectTarget.realmSet$sn(realmObjectSource.realmGet$sn());
                realmObjectTarget.realmSet$userid(realmObjectSource.realmGet$userid());
                realmObjectTarget.realmSet$app_id(realmObjectSource.realmGet$app_id());
                realmObjectTarget.realmSet$usertype(realmObjectSource.realmGet$usertype());
                realmObjectTarget.realmSet$ltype(realmObjectSource.realmGet$ltype());
                realmObjectTarget.realmSet$t(realmObjectSource.realmGet$t());
                realmObjectTarget.realmSet$itime(realmObjectSource.realmGet$itime());
                realmObjectTarget.realmSet$patch_id(realmObjectSource.realmGet$patch_id());
                realmObjectTarget.realmSet$ip(realmObjectSource.realmGet$ip());
                realmObjectTarget.realmSet$llal(realmObjectSource.realmGet$llal());
                return realmObject;
            }

            /**
             * Builds a debug string such as FActiveEntity = proxy[{r:a},{sn:null},...,{llal:x}],
             * listing all eleven fields in FIELD_NAMES order. Null values print as the word null.
             */
            @Override
            @SuppressWarnings("ArrayToString")
            public String toString() {
                // An invalid object returns the fixed text instead, so calling toString after the
                // realm closes or the object is deleted does not throw.
                if (!RealmObject.isValid(this)) {
                    return "Invalid object";
                }
                StringBuilder stringBuilder = new StringBuilder("FActiveEntity = proxy[");
                stringBuilder.append("{r:");
                // Each getter is called twice per field, once for the null test and once for the
                // value, and each call reads the row.
                stringBuilder.append(realmGet$r() != null ? realmGet$r() : "null");
                stringBuilder.append("}");
                stringBuilder.append(",");
                stringBuilder.append("{sn:");
                stringBuilder.append(realmGet$sn() != null ? realmGet$sn() : "null");
                stringBuilder.append("}");
                stringBuilder.append(",");
                stringBuilder.append("{userid:");
                stringBuilder.append(realmGet$userid() != null ? realmGet$userid() : "null");
                stringBuilder.append("}");
                stringBuilder.append(",");
                stringBuilder.append("{app_id:");
                stringBuilder.append(realmGet$app_id() != null ? realmGet$app_id() : "null");
                stringBuilder.append("}");
                stringBuilder.append(",");
                stringBuilder.append("{usertype:");
                stringBuilder.append(realmGet$usertype() != null ? realmGet$usertype() : "null");
                stringBuilder.append("}");
                stringBuilder.append(",");
                stringBuilder.append("{ltype:");
                stringBuilder.append(realmGet$ltype() != null ? realmGet$ltype() : "null");
                stringBuilder.append("}");
                stringBuilder.append(",");
                stringBuilder.append("{t:");
                stringBuilder.append(realmGet$t() != null ? realmGet$t() : "null");
                stringBuilder.append("}");
                stringBuilder.append(",");
                stringBuilder.append("{itime:");
                stringBuilder.append(realmGet$itime() != null ? realmGet$itime() : "null");
                stringBuilder.append("}");
                stringBuilder.append(",");
                stringBuilder.append("{patch_id:");
                stringBuilder.append(realmGet$patch_id() != null ? realmGet$patch_id() : "null");
                stringBuilder.append("}");
                stringBuilder.append(",");
                stringBuilder.append("{ip:");
                stringBuilder.append(realmGet$ip() != null ? realmGet$ip() : "null");
                stringBuilder.append("}");
                stringBuilder.append(",");
                stringBuilder.append("{llal:");
                stringBuilder.append(realmGet$llal() != null ? realmGet$llal() : "null");
                stringBuilder.append("}");
                stringBuilder.append("]");
                return stringBuilder.toString();
            }

            /**
             * Exposes the proxy's state; the helpers above read its realm and row through this
             * method.
             */
            @Override
            public ProxyState<?> realmGet$proxyState() {
                return proxyState;
            }

            /**
             * Hashes the identity of the underlying row, not its contents: realm path, table name
             * and row index, combined with the usual 17 and 31 multipliers. Two proxies on the
             * same row hash alike even when they are different Java objects, which matches equals.
             */
            @Override
            public int hashCode() {
                String realmName = proxyState.getRealm$realm().getPath();
                String tableName = proxyState.getRow$realm().getTable().getName();
                long rowIndex = proxyState.getRow$realm().getIndex();

                int result = 17;
                result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
                result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
                // Folds the 64-bit index into 32 bits. Index 4294967301 has 1 in its upper half
                // and 5 in its lower half, so the XOR leaves 4 in the low bits and the cast yields
                // 4.
                result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
                return result;
            }

            /**
             * Two proxies are equal when both are exactly this class and point at the same realm
             * path, table name and row index; field values are never compared.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null) return false;
                // getClass is used rather than instanceof, so a plain FActiveEntity never equals a
                // proxy even when its values are identical.
                if (getClass() != o.getClass()) return false;

                FActiveEntityRealmProxy other = (FActiveEntityRealmProxy) o;

                String path = proxyState.getRealm$realm().getPath();
                String otherPath = other.proxyState.getRealm$realm().getPath();
                // Null-safe comparison: two null paths count as equal, and one null path with one
                // non-null path counts as different.
                if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

                String tableName = proxyState.getRow$realm().getTable().getName();
                String otherTableName = other.proxyState.getRow$realm().getTable().getName();
                if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

                // The row index is compared last, after the path and table name agree.
                if (proxyState.getRow$realm().getIndex() != other.proxyState.getRow$realm().getIndex()) return false;

                return true;
            }

        }
