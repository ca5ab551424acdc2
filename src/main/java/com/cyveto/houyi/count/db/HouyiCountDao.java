/*
 * Single data-access object for the count table, combining direct SQL writes with a small
 * in-memory read cache. getMessage pops messages from a list of at most 10 rows, fetched in order
 * of retry count and then id, and queries the table again only after the list is emptied. Inserts,
 * deletes and retry-count updates go straight to the table and do not touch the cache. The four
 * public entry points lock on the singleton, each statement opens and closes its own database
 * handle, and totalCount is adjusted in memory to avoid counting rows on every call.
 */
package com.cyveto.houyi.count.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.cyveto.houyi.count.entity.CountMessage;
import com.cyveto.houyi.utils.L;

import java.util.ArrayList;

/**
 * 统计数据库实现类
 */
public class HouyiCountDao extends HouyiCountDBHelper {
    /**
     * Rows fetched by the last refill; index 0 is the next message to hand out.
     */
    private ArrayList<CountMessage> list = null;
    /**
     * Messages with fewer failed attempts come first, and NULL counts on fresh rows sort ahead of
     * all numbers; ties fall back to insertion order by id.
     */
    private String order = " ORDER BY " + HyCountDBConst.EXCEPTION +"," +  HyCountDBConst.ID;
    /**
     * Upper bound on rows loaded per refill.
     */
    private static final int CACHE_SIZE = 10;
    private static HouyiCountDao instance = null;
    private long totalCount;
    /**
     * totalCount and curMaxID are read from the table once in getInstance; totalCount is then
     * adjusted in memory on each insert and delete, and curMaxID is read back after each insert.
     */
    private long curMaxID;

    private HouyiCountDao(Context context) {
        super(context);
        list = new ArrayList<CountMessage>();
    }

    /**
     * Class-level locking makes sure one instance is built; only that first call counts the rows
     * already in the table.
     */
    protected static synchronized HouyiCountDao getInstance(Context context) {
        if (instance == null) {
            instance = new HouyiCountDao(context);
            instance._getTotalCount();
        }
        return instance;
    }

    protected long getTotalCount() {
        // Clamped at 0 because deletes decrement the counter whether or not a row was actually
        // removed.
        return totalCount >= 0 ? totalCount : 0;
    }

    protected CountMessage getMessage() {
        // Locks on the singleton so the upload thread and callers adding messages never change the
        // cache or counter at the same time.
        synchronized (instance) {
            return _getMessage();
        }
    }

    protected void deleteMessage(CountMessage message) {
        synchronized (instance) {
            _deleteMessage(message);
        }
    }

    protected void addMessage(CountMessage message) {
        synchronized (instance) {
            _addMessage(message);
        }
    }

    protected void setException(CountMessage message) {
        synchronized (instance) {
            _setException(message);
        }
    }

    /**
     * Appends up to CACHE_SIZE rows to the cache; a query that throws is printed and swallowed,
     * and success is judged only by whether the list ends up non-empty.
     */
    private boolean refillMessageCache() {
        boolean result = false;
        Cursor cursor = null;
        SQLiteDatabase db = null ;
        StringBuilder sql = new StringBuilder();
        try {
            db = getReadableDatabase();
            if (db != null) {
                sql.append("SELECT ").append(HyCountDBConst.ID).append(",");
                sql.append(HyCountDBConst.MSG).append(",");
                sql.append(HyCountDBConst.EXCEPTION).append(",");
                sql.append(HyCountDBConst.DATE).append(" FROM ");
                sql.append(HyCountDBConst.TABLE).append(order).append(" LIMIT ");
                sql.append(CACHE_SIZE);
                cursor = db.rawQuery(sql.toString(), null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        long id = cursor.getLong(cursor.getColumnIndex(HyCountDBConst.ID));
                        String msg = cursor.getString(cursor.getColumnIndex(HyCountDBConst.MSG));
                        long exception = cursor.getLong(cursor.getColumnIndex(HyCountDBConst.EXCEPTION));
                        long date = cursor.getLong(cursor.getColumnIndex(HyCountDBConst.DATE));

                        list.add(new CountMessage(id, msg, exception, date));
                    } while (cursor.moveToNext());
                } else {
                    result = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDB(cursor, db);
        }
        // Example: with an empty table and no exception the list stays empty, so this returns
        // false and _getMessage yields null.
        result = list.size() > 0;
        return result;
    }

    /**
     * One query returns both the row count and the highest id; the method's return value is unused
     * by getInstance, which relies on the fields it sets.
     */
    private long _getTotalCount() {
        Cursor cursor = null;
        SQLiteDatabase db = null ;
        StringBuilder sql = new StringBuilder();
        try {
            db = getReadableDatabase();
            if (db != null) {
                sql.append("SELECT count(").append(HyCountDBConst.ID);
                sql.append("),max(").append(HyCountDBConst.ID).append(")");
                sql.append(" FROM ").append(HyCountDBConst.TABLE);
                cursor = db.rawQuery(sql.toString(), null);
                if (cursor != null && cursor.moveToFirst()) {
                    totalCount = cursor.getLong(0);
                    curMaxID = cursor.getLong(1);
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDB(cursor, db);
        }
        return totalCount;
    }

    private CountMessage _getMessage() {
        CountMessage message;
        // The table is queried only when the cache is empty; with 25 rows stored, the first call
        // loads 10, the next nine pop from memory, and the eleventh reloads.
        if (list.isEmpty() && !refillMessageCache()) {
            message = null;
        } else {
            message = list.get(0);
            list.remove(0);
        }
        return message;
    }

    private void _deleteMessage(CountMessage message) {
        SQLiteDatabase db = null;
        StringBuilder sql = new StringBuilder();
        try {
            db = getWritableDatabase();
            if (db != null) {
                sql.append("DELETE FROM ").append(HyCountDBConst.TABLE);
                sql.append(" WHERE ").append(HyCountDBConst.ID).append(" = ?");
                // The counter drops only if execSQL did not throw; a missing id still lowers it,
                // which getTotalCount clamps at zero.
                db.execSQL(sql.toString(),new Object[]{""+message.getId()});
                totalCount -= 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB(db);
        }
    }

    private void _addMessage(CountMessage message) {
        SQLiteDatabase db = null;
        StringBuilder sql = new StringBuilder();
        try {
            db = getWritableDatabase();
            if (db != null) {
                sql.append("INSERT INTO ").append(HyCountDBConst.TABLE);
                sql.append("(").append(HyCountDBConst.MSG);
                sql.append(",").append(HyCountDBConst.DATE).append(")");
                // Id and exception are left out, so SQLite assigns the next id and the retry count
                // starts as NULL.
                sql.append(" VALUES(?,?)");
                L.d_Count("入库时间：" + message.getDate());
                db.execSQL(sql.toString(),new Object[]{message.getMsg(),message.getDate()});
                totalCount += 1;
                // The new row's id is read back from the connection that did the insert.
                curMaxID = DatabaseUtils.longForQuery(db, "SELECT last_insert_rowid()", null);
                message.setId(curMaxID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB(db);
        }

    }

    private void _setException(CountMessage message) {
        SQLiteDatabase db = null;
        StringBuilder sql = new StringBuilder();
        try {
            db = getWritableDatabase();
            if (db != null) {
                sql.append("UPDATE ").append(HyCountDBConst.TABLE);
                sql.append(" SET ").append(HyCountDBConst.EXCEPTION).append(" = ?");
                sql.append(" WHERE ").append(HyCountDBConst.ID).append(" = ?");
                // Writes the count held by the message object, so the caller must bump it in
                // memory first, as the upload loop does with addException.
                db.execSQL(sql.toString(),new Object[]{message.getException(),message.getId()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB(db);
        }
    }

    /**
     * Every operation closes the database after its statement, so the next call reopens it through
     * the helper.
     */
    protected void closeDB(SQLiteDatabase db) {
        if (db != null) {
            db.close();
        }
    }

    public void closeCursor(Cursor cursor) {
        if ((cursor != null) && (!cursor.isClosed())) {
            cursor.close();
        }
    }

    private void closeCursorAndDB(Cursor cursor, SQLiteDatabase db) {
        closeCursor(cursor);
        closeDB(db);
    }
}
