/*
 * Backs the FClickEntity model with a Realm table row. Every field read and write goes through a
 * ProxyState that holds the owning Realm and the row, and column positions come from the nested
 * column-info class. Static helpers describe the expected schema, check an existing table against
 * it, fill the table from JSON or from unmanaged objects (copy, update, insert, insertOrUpdate),
 * and read rows back out as detached copies. A managed proxy is only constructed after
 * BaseRealm.objectContext has been set for the current thread, and that context is cleared in a
 * finally block right after. Field r is the primary key: it is fixed when the row is created and
 * rejected by its setter afterwards.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.mineza.fui.analytics.utils.test.FClickEntity;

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
 * Extends the model class so a managed object can be handed out wherever an FClickEntity is
 * expected, while its accessors read and write the table row instead of Java fields. Instances are
 * made only inside this class, each time right after BaseRealm.objectContext has been filled for
 * the current thread. equals and hashCode compare row identity, and toString prints the row's
 * current values.
 */
public class FClickEntityRealmProxy extends com.mineza.fui.analytics.utils.test.FClickEntity
    implements RealmObjectProxy, FClickEntityRealmProxyInterface {

    /**
     * Maps each of the sixteen string columns to its position in the table. The positions are
     * looked up by name when the info is built, so they follow the layout of the actual file
     * rather than the order of declarations here. Accessors then pass the stored long directly on
     * every read and write. Adding a column means adding a field here, a lookup in the first
     * constructor and a line in copy.
     */
    static final class FClickEntityColumnInfo extends ColumnInfo {
        long rIndex;
        long snIndex;
        long useridIndex;
        long app_idIndex;
        long usertypeIndex;
        long ltypeIndex;
        long buttonIndex;
        long btn_nameIndex;
        long bfromIndex;
        long aidIndex;
        long vidIndex;
        long ctypeIndex;
        long areacodeIndex;
        long pidIndex;
        long click_typeIndex;
        long atypeIndex;

        /**
         * super(16) sizes the base for exactly the sixteen columns registered below, and each
         * assignment stores the index that addColumnDetails reports for that name. validateTable
         * builds this only after it has confirmed the table exists and has at least sixteen
         * columns.
         */
        FClickEntityColumnInfo(SharedRealm realm, Table table) {
            super(16);
            this.rIndex = addColumnDetails(table, "r", RealmFieldType.STRING);
            this.snIndex = addColumnDetails(table, "sn", RealmFieldType.STRING);
            this.useridIndex = addColumnDetails(table, "userid", RealmFieldType.STRING);
            this.app_idIndex = addColumnDetails(table, "app_id", RealmFieldType.STRING);
            this.usertypeIndex = addColumnDetails(table, "usertype", RealmFieldType.STRING);
            this.ltypeIndex = addColumnDetails(table, "ltype", RealmFieldType.STRING);
            this.buttonIndex = addColumnDetails(table, "button", RealmFieldType.STRING);
            this.btn_nameIndex = addColumnDetails(table, "btn_name", RealmFieldType.STRING);
            this.bfromIndex = addColumnDetails(table, "bfrom", RealmFieldType.STRING);
            this.aidIndex = addColumnDetails(table, "aid", RealmFieldType.STRING);
            this.vidIndex = addColumnDetails(table, "vid", RealmFieldType.STRING);
            this.ctypeIndex = addColumnDetails(table, "ctype", RealmFieldType.STRING);
            this.areacodeIndex = addColumnDetails(table, "areacode", RealmFieldType.STRING);
            this.pidIndex = addColumnDetails(table, "pid", RealmFieldType.STRING);
            this.click_typeIndex = addColumnDetails(table, "click_type", RealmFieldType.STRING);
            this.atypeIndex = addColumnDetails(table, "atype", RealmFieldType.STRING);
        }

        /**
         * Used by copy(boolean): the base records the mutable flag, then copy(src, this) pulls
         * every index across, so the new info starts as an exact snapshot of src.
         */
        FClickEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a fresh snapshot of these indices with the requested mutability; since the
         * fields are plain longs, later changes to either instance do not reach the other.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new FClickEntityColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to this type, so passing any other ColumnInfo subclass throws
         * ClassCastException. Every index field must be listed here; a field left out keeps its
         * default of 0 in the destination and would point accessors at whatever column sits at
         * position 0.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final FClickEntityColumnInfo src = (FClickEntityColumnInfo) rawSrc;
            final FClickEntityColumnInfo dst = (FClickEntityColumnInfo) rawDst;
            dst.rIndex = src.rIndex;
            dst.snIndex = src.snIndex;
            dst.useridIndex = src.useridIndex;
            dst.app_idIndex = src.app_idIndex;
            dst.usertypeIndex = src.usertypeIndex;
            dst.ltypeIndex = src.ltypeIndex;
            dst.buttonIndex = src.buttonIndex;
            dst.btn_nameIndex = src.btn_nameIndex;
            dst.bfromIndex = src.bfromIndex;
            dst.aidIndex = src.aidIndex;
            dst.vidIndex = src.vidIndex;
            dst.ctypeIndex = src.ctypeIndex;
            dst.areacodeIndex = src.areacodeIndex;
            dst.pidIndex = src.pidIndex;
            dst.click_typeIndex = src.click_typeIndex;
            dst.atypeIndex = src.atypeIndex;
        }
    }

    /**
     * Column positions for this proxy, taken from the thread's object context in
     * realm$injectObjectContext; null until then.
     */
    private FClickEntityColumnInfo columnInfo;
    /**
     * Holds the owning Realm, the backing row and the construction flags. It stays null until
     * realm$injectObjectContext runs, and that null is what the injection method checks so it acts
     * only once.
     */
    private ProxyState<com.mineza.fui.analytics.utils.test.FClickEntity> proxyState;
    /**
     * Field names in schema order, wrapped unmodifiable so callers of getFieldNames cannot alter
     * the shared list; the order matches createExpectedObjectSchemaInfo and
     * FClickEntityColumnInfo.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> FIELD_NAMES_INTERNAL = new ArrayList<String>();
        FIELD_NAMES_INTERNAL.add("r");
        FIELD_NAMES_INTERNAL.add("sn");
        FIELD_NAMES_INTERNAL.add("userid");
        FIELD_NAMES_INTERNAL.add("app_id");
        FIELD_NAMES_INTERNAL.add("usertype");
        FIELD_NAMES_INTERNAL.add("ltype");
        FIELD_NAMES_INTERNAL.add("button");
        FIELD_NAMES_INTERNAL.add("btn_name");
        FIELD_NAMES_INTERNAL.add("bfrom");
        FIELD_NAMES_INTERNAL.add("aid");
        FIELD_NAMES_INTERNAL.add("vid");
        FIELD_NAMES_INTERNAL.add("ctype");
        FIELD_NAMES_INTERNAL.add("areacode");
        FIELD_NAMES_INTERNAL.add("pid");
        FIELD_NAMES_INTERNAL.add("click_type");
        FIELD_NAMES_INTERNAL.add("atype");
        FIELD_NAMES = Collections.unmodifiableList(FIELD_NAMES_INTERNAL);
    }

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have run for
     * this instance when the body starts, or this throws NullPointerException. Marking
     * construction finished switches every realmSet$ method from the default-value path to the
     * normal write path, so setter calls made before this point are treated as defaults.
     */
    FClickEntityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread-local object context into this proxy: column info, Realm, row, whether
     * defaults may be written, and excluded fields. The early return makes repeat calls harmless.
     * Every proxy construction in this class is wrapped as set context, new, clear in finally,
     * which is the order this method depends on to find the right row.
     */
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (FClickEntityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.mineza.fui.analytics.utils.test.FClickEntity>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads r straight from the row at the cached column index; a null cell comes back as null.
     * checkIfValid runs first, so an unusable Realm, for example one already closed, is reported
     * before the row is read.
     */
    @SuppressWarnings("cast")
    public String realmGet$r() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rIndex);
    }

    /**
     * Every update path in this class finds rows by r, so after construction any call throws
     * RealmException, even one passing the current value. The key is only ever written at row
     * creation, through createObjectInternal or createRowWithPrimaryKey. checkIfValid runs before
     * the throw, so on an unusable Realm its error surfaces instead.
     */
    public void realmSet$r(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'r' cannot be changed after object was created.");
    }

    /**
     * Same read pattern as realmGet$r; all sixteen getters differ only in the column index they
     * pass.
     */
    @SuppressWarnings("cast")
    public String realmGet$sn() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.snIndex);
    }

    /**
     * Two paths. Before the constructor finishes, a value is written only when the context allowed
     * defaults, and it goes through the table with the trailing true marking it as a default;
     * otherwise it is dropped. After construction the value goes straight to the row, with null
     * stored as a null cell because the column is nullable. Example: copy builds its proxy with
     * defaults refused, so a default sn set in the model constructor never reaches the new row,
     * while the value copied in afterwards does.
     */
    public void realmSet$sn(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row comes from the proxy state filled during injection; during construction it
            // is addressed through its table by row index.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.snIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.snIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Writes after construction need a usable Realm; checkIfValid stops the write before the
        // row is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.snIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.snIndex, value);
        }
    }

    /**
     * Reads the userid column at useridIndex with the same validity check as the other getters.
     */
    @SuppressWarnings("cast")
    public String realmGet$userid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.useridIndex);
    }

    /**
     * Same two-phase write as realmSet$sn, aimed at useridIndex. Every realmSet$ method for a
     * non-key column has this shape, so a change to one path has to be repeated in all fifteen.
     */
    public void realmSet$userid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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
     * Reads app_id; null in the cell is returned as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$app_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.app_idIndex);
    }

    /**
     * Writes app_id; passing null clears the cell rather than skipping the write, on both paths.
     */
    public void realmSet$app_id(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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
     * Reads usertype at usertypeIndex after the validity check.
     */
    @SuppressWarnings("cast")
    public String realmGet$usertype() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.usertypeIndex);
    }

    /**
     * Writes usertype with the same default-value gate as the other non-key setters.
     */
    public void realmSet$usertype(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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

    @SuppressWarnings("cast")
    public String realmGet$ltype() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ltypeIndex);
    }

    /**
     * Writes ltype; during construction with defaults refused the value is silently dropped.
     */
    public void realmSet$ltype(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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

    @SuppressWarnings("cast")
    public String realmGet$button() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.buttonIndex);
    }

    /**
     * Writes button; after construction a null value becomes a null cell, not an empty string.
     */
    public void realmSet$button(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.buttonIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.buttonIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.buttonIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.buttonIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$btn_name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.btn_nameIndex);
    }

    /**
     * Writes btn_name through the same two paths as realmSet$sn.
     */
    public void realmSet$btn_name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.btn_nameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.btn_nameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.btn_nameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.btn_nameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$bfrom() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bfromIndex);
    }

    /**
     * Writes bfrom; the default path addresses the cell by table and row index, the normal path
     * through the row.
     */
    public void realmSet$bfrom(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bfromIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.bfromIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bfromIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bfromIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$aid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.aidIndex);
    }

    /**
     * Writes aid, gated the same way as the other non-key columns.
     */
    public void realmSet$aid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.aidIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.aidIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.aidIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.aidIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$vid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.vidIndex);
    }

    /**
     * Writes vid; null is accepted because the column is nullable in the expected schema.
     */
    public void realmSet$vid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.vidIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.vidIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.vidIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.vidIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$ctype() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ctypeIndex);
    }

    /**
     * Writes ctype through the two-phase pattern.
     */
    public void realmSet$ctype(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ctypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ctypeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ctypeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ctypeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$areacode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.areacodeIndex);
    }

    /**
     * Writes areacode; values passed before construction ends count as defaults.
     */
    public void realmSet$areacode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.areacodeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.areacodeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.areacodeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.areacodeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$pid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pidIndex);
    }

    /**
     * Writes pid through the two-phase pattern.
     */
    public void realmSet$pid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pidIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.pidIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pidIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.pidIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$click_type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.click_typeIndex);
    }

    /**
     * Writes click_type through the two-phase pattern.
     */
    public void realmSet$click_type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.click_typeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.click_typeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.click_typeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.click_typeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$atype() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.atypeIndex);
    }

    /**
     * Writes atype, the last of the fifteen non-key columns, through the same two paths.
     */
    public void realmSet$atype(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.atypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.atypeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.atypeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.atypeIndex, value);
        }
    }

    /**
     * Built once when the class loads, so getExpectedObjectSchemaInfo always hands back the same
     * instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Describes the class as it should look: one STRING entry per field. Only r is primary key and
     * indexed, and no property is marked required, so every column accepts null, the same rule
     * validateTable enforces on existing files. The class name given here must stay in line with
     * the "class_FClickEntity" table name used by validateTable and getTableName.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("FClickEntity");
        // arguments after the type: primary key, indexed, required
        builder.addProperty("r", RealmFieldType.STRING, true, true, false);
        builder.addProperty("sn", RealmFieldType.STRING, false, false, false);
        builder.addProperty("userid", RealmFieldType.STRING, false, false, false);
        builder.addProperty("app_id", RealmFieldType.STRING, false, false, false);
        builder.addProperty("usertype", RealmFieldType.STRING, false, false, false);
        builder.addProperty("ltype", RealmFieldType.STRING, false, false, false);
        builder.addProperty("button", RealmFieldType.STRING, false, false, false);
        builder.addProperty("btn_name", RealmFieldType.STRING, false, false, false);
        builder.addProperty("bfrom", RealmFieldType.STRING, false, false, false);
        builder.addProperty("aid", RealmFieldType.STRING, false, false, false);
        builder.addProperty("vid", RealmFieldType.STRING, false, false, false);
        builder.addProperty("ctype", RealmFieldType.STRING, false, false, false);
        builder.addProperty("areacode", RealmFieldType.STRING, false, false, false);
        builder.addProperty("pid", RealmFieldType.STRING, false, false, false);
        builder.addProperty("click_type", RealmFieldType.STRING, false, false, false);
        builder.addProperty("atype", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Checks an existing file's table against the sixteen expected columns and returns their
     * positions, throwing RealmMigrationNeededException on the first mismatch. Order of checks:
     * table present, column count, primary key on r, then for each field presence, STRING type and
     * nullability, with a search index also required on r. Positions come from name lookups, so a
     * file whose columns sit in a different order still passes.
     */
    public static FClickEntityColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_FClickEntity")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'FClickEntity' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_FClickEntity");
        final long columnCount = table.getColumnCount();
        // Example: 15 columns always throws; 17 columns throws unless allowExtraColumns is set, in
        // which case only a debug line reporting 17 is logged and checking continues with the
        // extra column ignored.
        if (columnCount != 16) {
            if (columnCount < 16) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 16 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 16 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 16 but was " + columnCount);
            }
        }
        // Collects name to type for every column, extras included, so the per-field checks below
        // find fields by name and are not thrown off by position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the key checks because they compare the table's key column with rIndex.
        final FClickEntityColumnInfo columnInfo = new FClickEntityColumnInfo(sharedRealm, table);

        if (!table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'r' in existing Realm file. @PrimaryKey was added.");
        } else {
            // Example: if the file's key is on the column at position 3 while r is elsewhere, the
            // message names the column at position 3 as the old key field.
            if (table.getPrimaryKey() != columnInfo.rIndex) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field r");
            }
        }

        if (!columnTypes.containsKey("r")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'r' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("r") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'r' in existing Realm file.");
        }
        // The key column must accept null, in line with the false required flag given for r in the
        // expected schema.
        if (!table.isColumnNullable(columnInfo.rIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "@PrimaryKey field 'r' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // Looks r up by name again rather than through columnInfo; both give the position of r in
        // this table.
        if (!table.hasSearchIndex(table.getColumnIndex("r"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'r' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Each remaining field gets the same checks as r apart from the index check: present,
        // STRING, nullable. Fields are checked in declaration order, so the error reported is for
        // the first failing field in that order.
        if (!columnTypes.containsKey("sn")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'sn' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sn") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'sn' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.snIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Field 'sn' is required. Either set @Required to field 'sn' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("userid")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'userid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'userid' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.useridIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Field 'userid' is required. Either set @Required to field 'userid' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("app_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'app_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("app_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'app_id' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.app_idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Field 'app_id' is required. Either set @Required to field 'app_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("usertype")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'usertype' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("usertype") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'usertype' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.usertypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Field 'usertype' is required. Either set @Required to field 'usertype' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("ltype")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ltype' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ltype") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'ltype' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ltypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Field 'ltype' is required. Either set @Required to field 'ltype' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("button")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'button' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("button") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'button' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.buttonIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Field 'button' is required. Either set @Required to field 'button' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("btn_name")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'btn_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("btn_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'btn_name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.btn_nameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Field 'btn_name' is required. Either set @Required to field 'btn_name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("bfrom")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'bfrom' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bfrom") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'bfrom' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.bfromIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Field 'bfrom' is required. Either set @Required to field 'bfrom' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("aid")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'aid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("aid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'aid' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.aidIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Field 'aid' is required. Either set @Required to field 'aid' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("vid")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'vid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'vid' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vidIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Field 'vid' is required. Either set @Required to field 'vid' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("ctype")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ctype' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ctype") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'ctype' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ctypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Field 'ctype' is required. Either set @Required to field 'ctype' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("areacode")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'areacode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("areacode") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'areacode' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.areacodeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Field 'areacode' is required. Either set @Required to field 'areacode' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("pid")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'pid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'pid' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.pidIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Field 'pid' is required. Either set @Required to field 'pid' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("click_type")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'click_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("click_type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'click_type' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.click_typeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Field 'click_type' is required. Either set @Required to field 'click_type' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("atype")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'atype' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("atype") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'atype' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.atypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Field 'atype' is required. Either set @Required to field 'atype' or migrate using RealmObjectSchema.setNullable().");
        }
        // Only reached when every check passed; the returned info holds the file's actual column
        // positions.
        return columnInfo;
    }

    /**
     * The table name is the model name with a "class_" prefix; validateTable hardcodes the same
     * string, so both must change together.
     */
    public static String getTableName() {
        return "class_FClickEntity";
    }

    /**
     * Returns the shared unmodifiable list built in the static block; every caller gets the same
     * instance.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Applies a JSONObject to the table. With update true the row whose r matches is reused;
     * otherwise, or when no row matches, a new row is created and r must be present in the JSON.
     * Remaining fields are set only for keys present in the JSON: a missing key leaves the column
     * as it was, an explicit JSON null stores null. The returned object is always a managed proxy.
     */
    @SuppressWarnings("cast")
    public static com.mineza.fui.analytics.utils.test.FClickEntity createOrUpdateUsingJsonObject(Realm realm,
                                                                                               JSONObject json, boolean update) throws JSONException {
        // Passed to createObjectInternal so no field is skipped when a new object is set up.
        final List<String> excludeFields = Collections.emptyList();
        com.mineza.fui.analytics.utils.test.FClickEntity obj = null;
        if (update) {
            Table table = realm.getTable(com.mineza.fui.analytics.utils.test.FClickEntity.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for an explicit null and for an absent key, so with
            // update true and no "r" in the JSON the lookup searches for a row whose key is null.
            // Example: {"sn":"x"} with update true updates the null-key row if one exists, and
            // throws below only when none does.
            if (json.isNull("r")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("r"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Defaults are refused here so values assigned while the proxy is constructed
                    // do not overwrite the existing row's data.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(com.mineza.fui.analytics.utils.test.FClickEntity.class), false, Collections.<String>emptyList());
                    obj = new io.realm.FClickEntityRealmProxy();
                } finally {
                    // Cleared in finally so a constructor failure does not leave this row in the
                    // thread's context for the next proxy built on this thread.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row carries the key.
        if (obj == null) {
            if (json.has("r")) {
                if (json.isNull("r")) {
                    // A JSON null key creates a row whose key is null. Defaults are accepted on
                    // this path, so values set while the model is constructed are written as
                    // defaults before the JSON fields below overwrite them.
                    obj = (io.realm.FClickEntityRealmProxy) realm.createObjectInternal(com.mineza.fui.analytics.utils.test.FClickEntity.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.FClickEntityRealmProxy) realm.createObjectInternal(com.mineza.fui.analytics.utils.test.FClickEntity.class, json.getString("r"), true, excludeFields);
                }
            } else {
                // The key is only required for creation; an update that found its row never
                // reaches this check.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'r'.");
            }
        }
        // obj is managed by now, so these setters take the post-construction path and write
        // straight to the row. getString turns non-string JSON values into text, so {"sn":12}
        // stores "12".
        if (json.has("sn")) {
            if (json.isNull("sn")) {
                ((FClickEntityRealmProxyInterface) obj).realmSet$sn(null);
            } else {
                ((FClickEntityRealmProxyInterface) obj).realmSet$sn((String) json.getString("sn"));
            }
        }
        if (json.has("userid")) {
            if (json.isNull("userid")) {
                ((FClickEntityRealmProxyInterface) obj).realmSet$userid(null);
            } else {
                ((FClickEntityRealmProxyInterface) obj).realmSet$userid((String) json.getString("userid"));
            }
        }
        if (json.has("app_id")) {
            if (json.isNull("app_id")) {
                ((FClickEntityRealmProxyInterface) obj).realmSet$app_id(null);
            } else {
                ((FClickEntityRealmProxyInterface) obj).realmSet$app_id((String) json.getString("app_id"));
            }
        }
        if (json.has("usertype")) {
            if (json.isNull("usertype")) {
                ((FClickEntityRealmProxyInterface) obj).realmSet$usertype(null);
            } else {
                ((FClickEntityRealmProxyInterface) obj).realmSet$usertype((String) json.getString("usertype"));
            }
        }
        if (json.has("ltype")) {
            if (json.isNull("ltype")) {
                ((FClickEntityRealmProxyInterface) obj).realmSet$ltype(null);
            } else {
                ((FClickEntityRealmProxyInterface) obj).realmSet$ltype((String) json.getString("ltype"));
            }
        }
        if (json.has("button")) {
            if (json.isNull("button")) {
                ((FClickEntityRealmProxyInterface) obj).realmSet$button(null);
            } else {
                ((FClickEntityRealmProxyInterface) obj).realmSet$button((String) json.getString("button"));
            }
        }
        if (json.has("btn_name")) {
            if (json.isNull("btn_name")) {
                ((FClickEntityRealmProxyInterface) obj).realmSet$btn_name(null);
            } else {
                ((FClickEntityRealmProxyInterface) obj).realmSet$btn_name((String) json.getString("btn_name"));
            }
        }
        if (json.has("bfrom")) {
            if (json.isNull("bfrom")) {
                ((FClickEntityRealmProxyInterface) obj).realmSet$bfrom(null);
            } else {
                ((FClickEntityRealmProxyInterface) obj).realmSet$bfrom((String) json.getString("bfrom"));
            }
        }
        if (json.has("aid")) {
            if (json.isNull("aid")) {
                ((FClickEntityRealmProxyInterface) obj).realmSet$aid(null);
            } else {
                ((FClickEntityRealmProxyInterface) obj).realmSet$aid((String) json.getString("aid"));
            }
        }
        if (json.has("vid")) {
            if (json.isNull("vid")) {
                ((FClickEntityRealmProxyInterface) obj).realmSet$vid(null);
            } else {
                ((FClickEntityRealmProxyInterface) obj).realmSet$vid((String) json.getString("vid"));
            }
        }
        if (json.has("ctype")) {
            if (json.isNull("ctype")) {
                ((FClickEntityRealmProxyInterface) obj).realmSet$ctype(null);
            } else {
                ((FClickEntityRealmProxyInterface) obj).realmSet$ctype((String) json.getString("ctype"));
            }
        }
        if (json.has("areacode")) {
            if (json.isNull("areacode")) {
                ((FClickEntityRealmProxyInterface) obj).realmSet$areacode(null);
            } else {
                ((FClickEntityRealmProxyInterface) obj).realmSet$areacode((String) json.getString("areacode"));
            }
        }
        if (json.has("pid")) {
            if (json.isNull("pid")) {
                ((FClickEntityRealmProxyInterface) obj).realmSet$pid(null);
            } else {
                ((FClickEntityRealmProxyInterface) obj).realmSet$pid((String) json.getString("pid"));
            }
        }
        if (json.has("click_type")) {
            if (json.isNull("click_type")) {
                ((FClickEntityRealmProxyInterface) obj).realmSet$click_type(null);
            } else {
                ((FClickEntityRealmProxyInterface) obj).realmSet$click_type((String) json.getString("click_type"));
            }
        }
        if (json.has("atype")) {
            if (json.isNull("atype")) {
                ((FClickEntityRealmProxyInterface) obj).realmSet$atype(null);
            } else {
                ((FClickEntityRealmProxyInterface) obj).realmSet$atype((String) json.getString("atype"));
            }
        }
        // Returns the managed proxy, whether it wraps an existing row or a new one.
        return obj;
    }

    /**
     * Streams one JSON object into a plain FClickEntity, not a proxy, so no row is touched while
     * reading; once the whole object is read, copyToRealm stores it. Keys that are not fields are
     * skipped together with their values, nested ones included. JSON nulls are consumed with
     * skipValue before null is assigned, because the reader must advance past every value.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static com.mineza.fui.analytics.utils.test.FClickEntity createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        boolean jsonHasPrimaryKey = false;
        final com.mineza.fui.analytics.utils.test.FClickEntity obj = new com.mineza.fui.analytics.utils.test.FClickEntity();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // For each known key, nextString also accepts numbers and returns their text, so "sn":
            // 12 becomes "12"; an object or array value makes it throw.
            if (name.equals("r")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FClickEntityRealmProxyInterface) obj).realmSet$r(null);
                } else {
                    ((FClickEntityRealmProxyInterface) obj).realmSet$r((String) reader.nextString());
                }
                // Set even for an explicit null key, so {"r":null} passes the check below and
                // leads to a null-key row.
                jsonHasPrimaryKey = true;
            } else if (name.equals("sn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FClickEntityRealmProxyInterface) obj).realmSet$sn(null);
                } else {
                    ((FClickEntityRealmProxyInterface) obj).realmSet$sn((String) reader.nextString());
                }
            } else if (name.equals("userid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FClickEntityRealmProxyInterface) obj).realmSet$userid(null);
                } else {
                    ((FClickEntityRealmProxyInterface) obj).realmSet$userid((String) reader.nextString());
                }
            } else if (name.equals("app_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FClickEntityRealmProxyInterface) obj).realmSet$app_id(null);
                } else {
                    ((FClickEntityRealmProxyInterface) obj).realmSet$app_id((String) reader.nextString());
                }
            } else if (name.equals("usertype")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FClickEntityRealmProxyInterface) obj).realmSet$usertype(null);
                } else {
                    ((FClickEntityRealmProxyInterface) obj).realmSet$usertype((String) reader.nextString());
                }
            } else if (name.equals("ltype")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FClickEntityRealmProxyInterface) obj).realmSet$ltype(null);
                } else {
                    ((FClickEntityRealmProxyInterface) obj).realmSet$ltype((String) reader.nextString());
                }
            } else if (name.equals("button")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FClickEntityRealmProxyInterface) obj).realmSet$button(null);
                } else {
                    ((FClickEntityRealmProxyInterface) obj).realmSet$button((String) reader.nextString());
                }
            } else if (name.equals("btn_name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FClickEntityRealmProxyInterface) obj).realmSet$btn_name(null);
                } else {
                    ((FClickEntityRealmProxyInterface) obj).realmSet$btn_name((String) reader.nextString());
                }
            } else if (name.equals("bfrom")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FClickEntityRealmProxyInterface) obj).realmSet$bfrom(null);
                } else {
                    ((FClickEntityRealmProxyInterface) obj).realmSet$bfrom((String) reader.nextString());
                }
            } else if (name.equals("aid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FClickEntityRealmProxyInterface) obj).realmSet$aid(null);
                } else {
                    ((FClickEntityRealmProxyInterface) obj).realmSet$aid((String) reader.nextString());
                }
            } else if (name.equals("vid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FClickEntityRealmProxyInterface) obj).realmSet$vid(null);
                } else {
                    ((FClickEntityRealmProxyInterface) obj).realmSet$vid((String) reader.nextString());
                }
            } else if (name.equals("ctype")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FClickEntityRealmProxyInterface) obj).realmSet$ctype(null);
                } else {
                    ((FClickEntityRealmProxyInterface) obj).realmSet$ctype((String) reader.nextString());
                }
            } else if (name.equals("areacode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FClickEntityRealmProxyInterface) obj).realmSet$areacode(null);
                } else {
                    ((FClickEntityRealmProxyInterface) obj).realmSet$areacode((String) reader.nextString());
                }
            } else if (name.equals("pid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FClickEntityRealmProxyInterface) obj).realmSet$pid(null);
                } else {
                    ((FClickEntityRealmProxyInterface) obj).realmSet$pid((String) reader.nextString());
                }
            } else if (name.equals("click_type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FClickEntityRealmProxyInterface) obj).realmSet$click_type(null);
                } else {
                    ((FClickEntityRealmProxyInterface) obj).realmSet$click_type((String) reader.nextString());
                }
            } else if (name.equals("atype")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FClickEntityRealmProxyInterface) obj).realmSet$atype(null);
                } else {
                    ((FClickEntityRealmProxyInterface) obj).realmSet$atype((String) reader.nextString());
                }
            } else {
                // Unknown names are skipped along with their whole value so the loop stays aligned
                // on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so a missing key is reported after the entire object has
        // been consumed from the reader.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'r'.");
        }
        // Hands the filled unmanaged object to copyToRealm and returns the managed counterpart it
        // gives back.
        return realm.copyToRealm(obj);
    }

    /**
     * Brings an object into this Realm and returns the managed version. A proxy still attached to
     * a Realm of another thread is refused; one already in this Realm file is returned unchanged.
     * Otherwise the cache is consulted so a source seen earlier in the same operation maps to the
     * same managed object. With update true and a row carrying the same r, that row receives the
     * source's values; in every other case copy creates a new row.
     */
    public static com.mineza.fui.analytics.utils.test.FClickEntity copyOrUpdate(Realm realm, com.mineza.fui.analytics.utils.test.FClickEntity object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Compares the owning Realm's thread with this Realm's; an unmanaged object has no Realm
        // and skips both checks.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Matching paths mean the object already lives in this file, so it is returned with no
        // write and no cache entry.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // Fetched up front for the update path, where it is set and cleared around the proxy
        // construction.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.mineza.fui.analytics.utils.test.FClickEntity) cachedRealmObject;
        } else {
            com.mineza.fui.analytics.utils.test.FClickEntity realmObject = null;
            // Starts equal to update but drops to false when no row has the key, so a missing row
            // is created through copy instead.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(com.mineza.fui.analytics.utils.test.FClickEntity.class);
                long pkColumnIndex = table.getPrimaryKey();
                String value = ((FClickEntityRealmProxyInterface) object).realmGet$r();
                long rowIndex = Table.NO_MATCH;
                // A null key is matched with findFirstNull, since a string search cannot look for
                // null.
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                if (rowIndex != Table.NO_MATCH) {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(com.mineza.fui.analytics.utils.test.FClickEntity.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.FClickEntityRealmProxy();
                        // Recorded before update runs, so the source is tied to this managed row
                        // from here on.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    // No row with this key: fall through to copy, which creates one.
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                // update copies every field except r onto the row that was found.
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates the row with the source's r as key, refusing defaults, then copies the other fifteen
     * fields through the setters, which now write straight to the row. The cache entry is added
     * before the field copies. A source already in the cache returns its earlier copy without
     * writing anything.
     */
    public static com.mineza.fui.analytics.utils.test.FClickEntity copy(Realm realm, com.mineza.fui.analytics.utils.test.FClickEntity newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.mineza.fui.analytics.utils.test.FClickEntity) cachedRealmObject;
        } else {
            // The false argument refuses defaults, so nothing assigned during proxy construction
            // reaches the row; only the source values copied below do.
            com.mineza.fui.analytics.utils.test.FClickEntity realmObject = realm.createObjectInternal(com.mineza.fui.analytics.utils.test.FClickEntity.class, ((FClickEntityRealmProxyInterface) newObject).realmGet$r(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            com.mineza.fui.analytics.utils.test.FClickEntity realmObjectSource = newObject;
            com.mineza.fui.analytics.utils.test.FClickEntity realmObjectCopy = realmObject;
            ((FClickEntityRealmProxyInterface) realmObjectCopy).realmSet$sn(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$sn());
            ((FClickEntityRealmProxyInterface) realmObjectCopy).realmSet$userid(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$userid());
            ((FClickEntityRealmProxyInterface) realmObjectCopy).realmSet$app_id(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$app_id());
            ((FClickEntityRealmProxyInterface) realmObjectCopy).realmSet$usertype(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$usertype());
            ((FClickEntityRealmProxyInterface) realmObjectCopy).realmSet$ltype(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$ltype());
            ((FClickEntityRealmProxyInterface) realmObjectCopy).realmSet$button(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$button());
            ((FClickEntityRealmProxyInterface) realmObjectCopy).realmSet$btn_name(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$btn_name());
            ((FClickEntityRealmProxyInterface) realmObjectCopy).realmSet$bfrom(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$bfrom());
            ((FClickEntityRealmProxyInterface) realmObjectCopy).realmSet$aid(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$aid());
            ((FClickEntityRealmProxyInterface) realmObjectCopy).realmSet$vid(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$vid());
            ((FClickEntityRealmProxyInterface) realmObjectCopy).realmSet$ctype(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$ctype());
            ((FClickEntityRealmProxyInterface) realmObjectCopy).realmSet$areacode(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$areacode());
            ((FClickEntityRealmProxyInterface) realmObjectCopy).realmSet$pid(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$pid());
            ((FClickEntityRealmProxyInterface) realmObjectCopy).realmSet$click_type(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$click_type());
            ((FClickEntityRealmProxyInterface) realmObjectCopy).realmSet$atype(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$atype());
            // Returns the managed proxy that now holds the source's values.
            return realmObject;
        }
    }

    /**
     * Writes one object through native table calls without creating a proxy and returns its row
     * index. An object already in this file is not written; its current row index is returned.
     * Otherwise a row with the object's r is created, and if one already exists
     * throwDuplicatePrimaryKeyException throws. Example: inserting r="a" twice throws on the
     * second call, even with different field values.
     */
    public static long insert(Realm realm, com.mineza.fui.analytics.utils.test.FClickEntity object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.mineza.fui.analytics.utils.test.FClickEntity.class);
        long tableNativePtr = table.getNativePtr();
        FClickEntityColumnInfo columnInfo = (FClickEntityColumnInfo) realm.schema.getColumnInfo(com.mineza.fui.analytics.utils.test.FClickEntity.class);
        // The key column comes from the table; after validation it is the column that rIndex also
        // points to.
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((FClickEntityRealmProxyInterface) object).realmGet$r();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
        } else {
            // An existing row with this key is an error here; insertOrUpdate is the variant that
            // reuses it.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the field writes, mapping the object to the row it now owns.
        cache.put(object, rowIndex);
        // Null values are skipped, so the new row's cell keeps the value it was created with; the
        // trailing false marks each write as a regular value, not a default.
        String realmGet$sn = ((FClickEntityRealmProxyInterface)object).realmGet$sn();
        if (realmGet$sn != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.snIndex, rowIndex, realmGet$sn, false);
        }
        String realmGet$userid = ((FClickEntityRealmProxyInterface)object).realmGet$userid();
        if (realmGet$userid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.useridIndex, rowIndex, realmGet$userid, false);
        }
        String realmGet$app_id = ((FClickEntityRealmProxyInterface)object).realmGet$app_id();
        if (realmGet$app_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.app_idIndex, rowIndex, realmGet$app_id, false);
        }
        String realmGet$usertype = ((FClickEntityRealmProxyInterface)object).realmGet$usertype();
        if (realmGet$usertype != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.usertypeIndex, rowIndex, realmGet$usertype, false);
        }
        String realmGet$ltype = ((FClickEntityRealmProxyInterface)object).realmGet$ltype();
        if (realmGet$ltype != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ltypeIndex, rowIndex, realmGet$ltype, false);
        }
        String realmGet$button = ((FClickEntityRealmProxyInterface)object).realmGet$button();
        if (realmGet$button != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.buttonIndex, rowIndex, realmGet$button, false);
        }
        String realmGet$btn_name = ((FClickEntityRealmProxyInterface)object).realmGet$btn_name();
        if (realmGet$btn_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.btn_nameIndex, rowIndex, realmGet$btn_name, false);
        }
        String realmGet$bfrom = ((FClickEntityRealmProxyInterface)object).realmGet$bfrom();
        if (realmGet$bfrom != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bfromIndex, rowIndex, realmGet$bfrom, false);
        }
        String realmGet$aid = ((FClickEntityRealmProxyInterface)object).realmGet$aid();
        if (realmGet$aid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.aidIndex, rowIndex, realmGet$aid, false);
        }
        String realmGet$vid = ((FClickEntityRealmProxyInterface)object).realmGet$vid();
        if (realmGet$vid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vidIndex, rowIndex, realmGet$vid, false);
        }
        String realmGet$ctype = ((FClickEntityRealmProxyInterface)object).realmGet$ctype();
        if (realmGet$ctype != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ctypeIndex, rowIndex, realmGet$ctype, false);
        }
        String realmGet$areacode = ((FClickEntityRealmProxyInterface)object).realmGet$areacode();
        if (realmGet$areacode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.areacodeIndex, rowIndex, realmGet$areacode, false);
        }
        String realmGet$pid = ((FClickEntityRealmProxyInterface)object).realmGet$pid();
        if (realmGet$pid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pidIndex, rowIndex, realmGet$pid, false);
        }
        String realmGet$click_type = ((FClickEntityRealmProxyInterface)object).realmGet$click_type();
        if (realmGet$click_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.click_typeIndex, rowIndex, realmGet$click_type, false);
        }
        String realmGet$atype = ((FClickEntityRealmProxyInterface)object).realmGet$atype();
        if (realmGet$atype != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.atypeIndex, rowIndex, realmGet$atype, false);
        }
        // The returned index is the row just created, or the existing one for an object already in
        // this file.
        return rowIndex;
    }

    /**
     * Bulk form of insert: table, native pointer, column info and key column are looked up once
     * for all objects. Instances already in the cache are skipped, so the same instance listed
     * twice is written once; two distinct instances with the same r still hit the duplicate-key
     * exception, after earlier objects from the iterator have already been written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.mineza.fui.analytics.utils.test.FClickEntity.class);
        long tableNativePtr = table.getNativePtr();
        FClickEntityColumnInfo columnInfo = (FClickEntityColumnInfo) realm.schema.getColumnInfo(com.mineza.fui.analytics.utils.test.FClickEntity.class);
        long pkColumnIndex = table.getPrimaryKey();
        com.mineza.fui.analytics.utils.test.FClickEntity object = null;
        while (objects.hasNext()) {
            object = (com.mineza.fui.analytics.utils.test.FClickEntity) objects.next();
            if(!cache.containsKey(object)) {
                // Objects already managed by this file are not rewritten; only their row index is
                // recorded in the cache.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((FClickEntityRealmProxyInterface) object).realmGet$r();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$sn = ((FClickEntityRealmProxyInterface)object).realmGet$sn();
                if (realmGet$sn != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.snIndex, rowIndex, realmGet$sn, false);
                }
                String realmGet$userid = ((FClickEntityRealmProxyInterface)object).realmGet$userid();
                if (realmGet$userid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.useridIndex, rowIndex, realmGet$userid, false);
                }
                String realmGet$app_id = ((FClickEntityRealmProxyInterface)object).realmGet$app_id();
                if (realmGet$app_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.app_idIndex, rowIndex, realmGet$app_id, false);
                }
                String realmGet$usertype = ((FClickEntityRealmProxyInterface)object).realmGet$usertype();
                if (realmGet$usertype != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.usertypeIndex, rowIndex, realmGet$usertype, false);
                }
                String realmGet$ltype = ((FClickEntityRealmProxyInterface)object).realmGet$ltype();
                if (realmGet$ltype != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ltypeIndex, rowIndex, realmGet$ltype, false);
                }
                String realmGet$button = ((FClickEntityRealmProxyInterface)object).realmGet$button();
                if (realmGet$button != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.buttonIndex, rowIndex, realmGet$button, false);
                }
                String realmGet$btn_name = ((FClickEntityRealmProxyInterface)object).realmGet$btn_name();
                if (realmGet$btn_name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.btn_nameIndex, rowIndex, realmGet$btn_name, false);
                }
                String realmGet$bfrom = ((FClickEntityRealmProxyInterface)object).realmGet$bfrom();
                if (realmGet$bfrom != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bfromIndex, rowIndex, realmGet$bfrom, false);
                }
                String realmGet$aid = ((FClickEntityRealmProxyInterface)object).realmGet$aid();
                if (realmGet$aid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.aidIndex, rowIndex, realmGet$aid, false);
                }
                String realmGet$vid = ((FClickEntityRealmProxyInterface)object).realmGet$vid();
                if (realmGet$vid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vidIndex, rowIndex, realmGet$vid, false);
                }
                String realmGet$ctype = ((FClickEntityRealmProxyInterface)object).realmGet$ctype();
                if (realmGet$ctype != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ctypeIndex, rowIndex, realmGet$ctype, false);
                }
                String realmGet$areacode = ((FClickEntityRealmProxyInterface)object).realmGet$areacode();
                if (realmGet$areacode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.areacodeIndex, rowIndex, realmGet$areacode, false);
                }
                String realmGet$pid = ((FClickEntityRealmProxyInterface)object).realmGet$pid();
                if (realmGet$pid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pidIndex, rowIndex, realmGet$pid, false);
                }
                String realmGet$click_type = ((FClickEntityRealmProxyInterface)object).realmGet$click_type();
                if (realmGet$click_type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.click_typeIndex, rowIndex, realmGet$click_type, false);
                }
                String realmGet$atype = ((FClickEntityRealmProxyInterface)object).realmGet$atype();
                if (realmGet$atype != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.atypeIndex, rowIndex, realmGet$atype, false);
                }
            }
        }
    }

    /**
     * Like insert, except an existing row with the same r is reused instead of rejected, and every
     * field is written, with null values stored as null. Example: a row r="a", sn="x" and an
     * object r="a", sn=null leave sn null in the row, so the row ends up matching the object field
     * by field.
     */
    public static long insertOrUpdate(Realm realm, com.mineza.fui.analytics.utils.test.FClickEntity object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.mineza.fui.analytics.utils.test.FClickEntity.class);
        long tableNativePtr = table.getNativePtr();
        FClickEntityColumnInfo columnInfo = (FClickEntityColumnInfo) realm.schema.getColumnInfo(com.mineza.fui.analytics.utils.test.FClickEntity.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((FClickEntityRealmProxyInterface) object).realmGet$r();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // With no match a new row is created; with a match the found row is simply reused, with no
        // duplicate error.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$sn = ((FClickEntityRealmProxyInterface)object).realmGet$sn();
        if (realmGet$sn != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.snIndex, rowIndex, realmGet$sn, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.snIndex, rowIndex, false);
        }
        String realmGet$userid = ((FClickEntityRealmProxyInterface)object).realmGet$userid();
        if (realmGet$userid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.useridIndex, rowIndex, realmGet$userid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.useridIndex, rowIndex, false);
        }
        String realmGet$app_id = ((FClickEntityRealmProxyInterface)object).realmGet$app_id();
        if (realmGet$app_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.app_idIndex, rowIndex, realmGet$app_id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.app_idIndex, rowIndex, false);
        }
        String realmGet$usertype = ((FClickEntityRealmProxyInterface)object).realmGet$usertype();
        if (realmGet$usertype != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.usertypeIndex, rowIndex, realmGet$usertype, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.usertypeIndex, rowIndex, false);
        }
        String realmGet$ltype = ((FClickEntityRealmProxyInterface)object).realmGet$ltype();
        if (realmGet$ltype != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ltypeIndex, rowIndex, realmGet$ltype, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ltypeIndex, rowIndex, false);
        }
        String realmGet$button = ((FClickEntityRealmProxyInterface)object).realmGet$button();
        if (realmGet$button != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.buttonIndex, rowIndex, realmGet$button, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.buttonIndex, rowIndex, false);
        }
        String realmGet$btn_name = ((FClickEntityRealmProxyInterface)object).realmGet$btn_name();
        if (realmGet$btn_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.btn_nameIndex, rowIndex, realmGet$btn_name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.btn_nameIndex, rowIndex, false);
        }
        String realmGet$bfrom = ((FClickEntityRealmProxyInterface)object).realmGet$bfrom();
        if (realmGet$bfrom != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bfromIndex, rowIndex, realmGet$bfrom, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bfromIndex, rowIndex, false);
        }
        String realmGet$aid = ((FClickEntityRealmProxyInterface)object).realmGet$aid();
        if (realmGet$aid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.aidIndex, rowIndex, realmGet$aid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.aidIndex, rowIndex, false);
        }
        String realmGet$vid = ((FClickEntityRealmProxyInterface)object).realmGet$vid();
        if (realmGet$vid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vidIndex, rowIndex, realmGet$vid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.vidIndex, rowIndex, false);
        }
        String realmGet$ctype = ((FClickEntityRealmProxyInterface)object).realmGet$ctype();
        if (realmGet$ctype != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ctypeIndex, rowIndex, realmGet$ctype, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ctypeIndex, rowIndex, false);
        }
        String realmGet$areacode = ((FClickEntityRealmProxyInterface)object).realmGet$areacode();
        if (realmGet$areacode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.areacodeIndex, rowIndex, realmGet$areacode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.areacodeIndex, rowIndex, false);
        }
        String realmGet$pid = ((FClickEntityRealmProxyInterface)object).realmGet$pid();
        if (realmGet$pid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pidIndex, rowIndex, realmGet$pid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pidIndex, rowIndex, false);
        }
        String realmGet$click_type = ((FClickEntityRealmProxyInterface)object).realmGet$click_type();
        if (realmGet$click_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.click_typeIndex, rowIndex, realmGet$click_type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.click_typeIndex, rowIndex, false);
        }
        String realmGet$atype = ((FClickEntityRealmProxyInterface)object).realmGet$atype();
        if (realmGet$atype != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.atypeIndex, rowIndex, realmGet$atype, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.atypeIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: the same reuse-or-create and overwrite rules apply per object,
     * with table lookups done once before the loop.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.mineza.fui.analytics.utils.test.FClickEntity.class);
        long tableNativePtr = table.getNativePtr();
        FClickEntityColumnInfo columnInfo = (FClickEntityColumnInfo) realm.schema.getColumnInfo(com.mineza.fui.analytics.utils.test.FClickEntity.class);
        long pkColumnIndex = table.getPrimaryKey();
        com.mineza.fui.analytics.utils.test.FClickEntity object = null;
        while (objects.hasNext()) {
            object = (com.mineza.fui.analytics.utils.test.FClickEntity) objects.next();
            // The cache check skips instances already handled earlier in this run or placed in the
            // map by the caller.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((FClickEntityRealmProxyInterface) object).realmGet$r();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$sn = ((FClickEntityRealmProxyInterface)object).realmGet$sn();
                if (realmGet$sn != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.snIndex, rowIndex, realmGet$sn, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.snIndex, rowIndex, false);
                }
                String realmGet$userid = ((FClickEntityRealmProxyInterface)object).realmGet$userid();
                if (realmGet$userid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.useridIndex, rowIndex, realmGet$userid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.useridIndex, rowIndex, false);
                }
                String realmGet$app_id = ((FClickEntityRealmProxyInterface)object).realmGet$app_id();
                if (realmGet$app_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.app_idIndex, rowIndex, realmGet$app_id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.app_idIndex, rowIndex, false);
                }
                String realmGet$usertype = ((FClickEntityRealmProxyInterface)object).realmGet$usertype();
                if (realmGet$usertype != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.usertypeIndex, rowIndex, realmGet$usertype, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.usertypeIndex, rowIndex, false);
                }
                String realmGet$ltype = ((FClickEntityRealmProxyInterface)object).realmGet$ltype();
                if (realmGet$ltype != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ltypeIndex, rowIndex, realmGet$ltype, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ltypeIndex, rowIndex, false);
                }
                String realmGet$button = ((FClickEntityRealmProxyInterface)object).realmGet$button();
                if (realmGet$button != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.buttonIndex, rowIndex, realmGet$button, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.buttonIndex, rowIndex, false);
                }
                String realmGet$btn_name = ((FClickEntityRealmProxyInterface)object).realmGet$btn_name();
                if (realmGet$btn_name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.btn_nameIndex, rowIndex, realmGet$btn_name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.btn_nameIndex, rowIndex, false);
                }
                String realmGet$bfrom = ((FClickEntityRealmProxyInterface)object).realmGet$bfrom();
                if (realmGet$bfrom != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bfromIndex, rowIndex, realmGet$bfrom, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bfromIndex, rowIndex, false);
                }
                String realmGet$aid = ((FClickEntityRealmProxyInterface)object).realmGet$aid();
                if (realmGet$aid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.aidIndex, rowIndex, realmGet$aid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.aidIndex, rowIndex, false);
                }
                String realmGet$vid = ((FClickEntityRealmProxyInterface)object).realmGet$vid();
                if (realmGet$vid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vidIndex, rowIndex, realmGet$vid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.vidIndex, rowIndex, false);
                }
                String realmGet$ctype = ((FClickEntityRealmProxyInterface)object).realmGet$ctype();
                if (realmGet$ctype != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ctypeIndex, rowIndex, realmGet$ctype, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ctypeIndex, rowIndex, false);
                }
                String realmGet$areacode = ((FClickEntityRealmProxyInterface)object).realmGet$areacode();
                if (realmGet$areacode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.areacodeIndex, rowIndex, realmGet$areacode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.areacodeIndex, rowIndex, false);
                }
                String realmGet$pid = ((FClickEntityRealmProxyInterface)object).realmGet$pid();
                if (realmGet$pid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pidIndex, rowIndex, realmGet$pid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pidIndex, rowIndex, false);
                }
                String realmGet$click_type = ((FClickEntityRealmProxyInterface)object).realmGet$click_type();
                if (realmGet$click_type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.click_typeIndex, rowIndex, realmGet$click_type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.click_typeIndex, rowIndex, false);
                }
                String realmGet$atype = ((FClickEntityRealmProxyInterface)object).realmGet$atype();
                if (realmGet$atype != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.atypeIndex, rowIndex, realmGet$atype, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.atypeIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged FClickEntity holding the row's current values. Returns null for a null
     * input or when currentDepth exceeds maxDepth. The cache, keyed by managed object, remembers
     * each copy with the smallest depth it was made at: a hit at the same or greater depth is
     * returned as is, while a hit at a shallower depth reuses the copy, lowers its recorded depth
     * and fills it again. Example: a copy made at depth 3 and reached again at depth 1 is refilled
     * and recorded at 1.
     */
    public static com.mineza.fui.analytics.utils.test.FClickEntity createDetachedCopy(com.mineza.fui.analytics.utils.test.FClickEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Raw cast because cache values are typed as CacheData of RealmModel.
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        com.mineza.fui.analytics.utils.test.FClickEntity unmanagedObject = null;
        if (cachedObject == null) {
            unmanagedObject = new com.mineza.fui.analytics.utils.test.FClickEntity();
            // Registered before the fields are filled, with the current depth as its minimum.
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (com.mineza.fui.analytics.utils.test.FClickEntity)cachedObject.object;
            }
            unmanagedObject = (com.mineza.fui.analytics.utils.test.FClickEntity)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com.mineza.fui.analytics.utils.test.FClickEntity unmanagedCopy = (com.mineza.fui.analytics.utils.test.FClickEntity) unmanagedObject;
        // All sixteen fields are copied, r included, because the target is a plain object with no
        // row behind it.
        com.mineza.fui.analytics.utils.test.FClickEntity realmSource = (com.mineza.fui.analytics.utils.test.FClickEntity) realmObject;
        ((FClickEntityRealmProxyInterface) unmanagedCopy).realmSet$r(((FClickEntityRealmProxyInterface) realmSource).realmGet$r());
        ((FClickEntityRealmProxyInterface) unmanagedCopy).realmSet$sn(((FClickEntityRealmProxyInterface) realmSource).realmGet$sn());
        ((FClickEntityRealmProxyInterface) unmanagedCopy).realmSet$userid(((FClickEntityRealmProxyInterface) realmSource).realmGet$userid());
        ((FClickEntityRealmProxyInterface) unmanagedCopy).realmSet$app_id(((FClickEntityRealmProxyInterface) realmSource).realmGet$app_id());
        ((FClickEntityRealmProxyInterface) unmanagedCopy).realmSet$usertype(((FClickEntityRealmProxyInterface) realmSource).realmGet$usertype());
        ((FClickEntityRealmProxyInterface) unmanagedCopy).realmSet$ltype(((FClickEntityRealmProxyInterface) realmSource).realmGet$ltype());
        ((FClickEntityRealmProxyInterface) unmanagedCopy).realmSet$button(((FClickEntityRealmProxyInterface) realmSource).realmGet$button());
        ((FClickEntityRealmProxyInterface) unmanagedCopy).realmSet$btn_name(((FClickEntityRealmProxyInterface) realmSource).realmGet$btn_name());
        ((FClickEntityRealmProxyInterface) unmanagedCopy).realmSet$bfrom(((FClickEntityRealmProxyInterface) realmSource).realmGet$bfrom());
        ((FClickEntityRealmProxyInterface) unmanagedCopy).realmSet$aid(((FClickEntityRealmProxyInterface) realmSource).realmGet$aid());
        ((FClickEntityRealmProxyInterface) unmanagedCopy).realmSet$vid(((FClickEntityRealmProxyInterface) realmSource).realmGet$vid());
        ((FClickEntityRealmProxyInterface) unmanagedCopy).realmSet$ctype(((FClickEntityRealmProxyInterface) realmSource).realmGet$ctype());
        ((FClickEntityRealmProxyInterface) unmanagedCopy).realmSet$areacode(((FClickEntityRealmProxyInterface) realmSource).realmGet$areacode());
        ((FClickEntityRealmProxyInterface) unmanagedCopy).realmSet$pid(((FClickEntityRealmProxyInterface) realmSource).realmGet$pid());
        ((FClickEntityRealmProxyInterface) unmanagedCopy).realmSet$click_type(((FClickEntityRealmProxyInterface) realmSource).realmGet$click_type());
        ((FClickEntityRealmProxyInterface) unmanagedCopy).realmSet$atype(((FClickEntityRealmProxyInterface) realmSource).realmGet$atype());
        // The copy shares no state with the row; later row changes do not reach it.
        return unmanagedObject;
    }

    /**
     * Copies the source's fifteen non-key fields onto the managed target, null values included,
     * and returns the target. r is left out: the target was found by that value, and its setter
     * would throw after construction.
     */
    static com.mineza.fui.analytics.utils.test.FClickEntity update(Realm realm, com.mineza.fui.analytics.utils.test.FClickEntity realmObject, com.mineza.fui.analytics.utils.test.FClickEntity newObject, Map<RealmModel, RealmObjectProxy> cache) {
        com.mineza.fui.analytics.utils.test.FClickEntity realmObjectTarget = realmObject;
        com.mineza.fui.analytics.utils.test.FClickEntity realmObjectSource = newObject;
        ((FClickEntityRealmProxyInterface) realmObjectTarget).realmSet$sn(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$sn());
        ((FClickEntityRealmProxyInterface) realmObjectTarget).realmSet$userid(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$userid());
        ((FClickEntityRealmProxyInterface) realmObjectTarget).realmSet$app_id(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$app_id());
        ((FClickEntityRealmProxyInterface) realmObjectTarget).realmSet$usertype(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$usertype());
        ((FClickEntityRealmProxyInterface) realmObjectTarget).realmSet$ltype(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$ltype());
        ((FClickEntityRealmProxyInterface) realmObjectTarget).realmSet$button(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$button());
        ((FClickEntityRealmProxyInterface) realmObjectTarget).realmSet$btn_name(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$btn_name());
        ((FClickEntityRealmProxyInterface) realmObjectTarget).realmSet$bfrom(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$bfrom());
        ((FClickEntityRealmProxyInterface) realmObjectTarget).realmSet$aid(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$aid());
        ((FClickEntityRealmProxyInterface) realmObjectTarget).realmSet$vid(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$vid());
        ((FClickEntityRealmProxyInterface) realmObjectTarget).realmSet$ctype(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$ctype());
        ((FClickEntityRealmProxyInterface) realmObjectTarget).realmSet$areacode(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$areacode());
        ((FClickEntityRealmProxyInterface) realmObjectTarget).realmSet$pid(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$pid());
        ((FClickEntityRealmProxyInterface) realmObjectTarget).realmSet$click_type(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$click_type());
        ((FClickEntityRealmProxyInterface) realmObjectTarget).realmSet$atype(((FClickEntityRealmProxyInterface) realmObjectSource).realmGet$atype());
        return realmObject;
    }

    /**
     * Returns "Invalid object" once the object is no longer valid instead of reading the row.
     * Otherwise the output looks like FClickEntity = proxy[{r:a},{sn:null},...,{atype:null}], with
     * null cells written as null. Each non-null field is read twice from the row.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("FClickEntity = proxy[");
        stringBuilder.append("{r:");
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
        stringBuilder.append("{button:");
        stringBuilder.append(realmGet$button() != null ? realmGet$button() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{btn_name:");
        stringBuilder.append(realmGet$btn_name() != null ? realmGet$btn_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bfrom:");
        stringBuilder.append(realmGet$bfrom() != null ? realmGet$bfrom() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{aid:");
        stringBuilder.append(realmGet$aid() != null ? realmGet$aid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vid:");
        stringBuilder.append(realmGet$vid() != null ? realmGet$vid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ctype:");
        stringBuilder.append(realmGet$ctype() != null ? realmGet$ctype() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{areacode:");
        stringBuilder.append(realmGet$areacode() != null ? realmGet$areacode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pid:");
        stringBuilder.append(realmGet$pid() != null ? realmGet$pid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{click_type:");
        stringBuilder.append(realmGet$click_type() != null ? realmGet$click_type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{atype:");
        stringBuilder.append(realmGet$atype() != null ? realmGet$atype() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy state to Realm internals and to the same-file checks in this class; null
     * before injection.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Derived from Realm file path, table name and row index, never from field values, so it stays
     * the same while fields change and agrees with equals, which compares the same three values.
     * Requires a non-null proxyState.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        // A null path or name contributes 0.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long row index into an int by xoring its high 32 bits into the low ones; for
        // row index 5 the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equality means the same row: same Realm path, same table name, same row index. The getClass
     * comparison means an unmanaged FClickEntity never equals a proxy, even with identical values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FClickEntityRealmProxy aFClickEntity = (FClickEntityRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aFClickEntity.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths count as equal, one null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aFClickEntity.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file and table but a different row index means a different object.
        if (proxyState.getRow$realm().getIndex() != aFClickEntity.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
