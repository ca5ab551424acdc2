/*
 * Opens the count SQLite database and creates its single table of pending report messages. The
 * schema is at version 1, upgrades do nothing, and a downgrade drops and recreates the table,
 * which discards every queued message. HyCountDBConst holds the database, table and column names
 * that the DAO subclass also uses to build its queries.
 */
package com.cyveto.houyi.count.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 提供创建数据库表的Helper
 */
public class HouyiCountDBHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which is empty, so any schema change
     * needs code there.
     */
    private static final int DB_VERSION = 1;

    /**
     * Protected, so the DAO subclass is the one that opens the database through it.
     */
    protected HouyiCountDBHelper(Context context) {
        super(context, HyCountDBConst.DB_NAME, null, DB_VERSION);
    }

    /**
     * 创建数据库
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createAllTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 更新数据库（回退时删除表）
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop must run before create, because CREATE TABLE here has no IF NOT EXISTS and would
        // fail on an existing table.
        dropAllTables(db);
        createAllTables(db);
    }

    /**
     * 创建表级别
     * @param db SQLiteDatabase
     */
    private void createAllTables(SQLiteDatabase db) {
        createCountTable(db);
    }

    /**
     * 删除所有table
     * @param db SQLiteDatabase
     */
    private void dropAllTables(SQLiteDatabase db) {
        final String TABLE_NAME = HyCountDBConst.TABLE;
        final String DROP_TABLE = "DROP TABLE ";
        db.execSQL(DROP_TABLE+TABLE_NAME);
    }

    private void createCountTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append(HyCountDBConst.TABLE).append("(");
        // AUTOINCREMENT keeps ids rising and never reused, so ordering by id follows insertion
        // order.
        sql.append(HyCountDBConst.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sql.append(HyCountDBConst.MSG).append(" VARCHAR, ");
        // No default is given, so rows inserted without this column hold NULL, which SQLite sorts
        // before any number in ascending order.
        sql.append(HyCountDBConst.EXCEPTION).append(" long, ");
        sql.append(HyCountDBConst.DATE).append(" long").append(")");
        db.execSQL(sql.toString());
    }

    /**
     * 统计表结构
     */
    public interface HyCountDBConst {
        String DB_NAME = "houyi_count.db";

        String TABLE = "count";
        String ID = "id";
        String MSG = "msg";
        String EXCEPTION = "exception";
        String DATE = "log_date";
    }
}
