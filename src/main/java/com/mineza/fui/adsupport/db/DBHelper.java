/*
 * Opens and versions the local SQLite database, which holds two tables. loadAd keeps one row per
 * ad item saved under an ad position, and preload keeps one row per pre-download file with its
 * local path. The nested interfaces supply the column keys and the SQL text that the manager class
 * uses, and SQLiteOpenHelper's callbacks create or rebuild the tables. Before the first database
 * is handed out, the overridden getters point SQLite's temporary storage at a folder under the
 * app's databases directory, with a shared flag so this succeeds once per helper.
 */
package com.mineza.fui.adsupport.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * 数据库帮助类
 */
public class DBHelper extends SQLiteOpenHelper {

    public final static String DB_NAME = "bftvads.db";
    /**
     * Any change to this number makes onUpgrade drop both tables, so all stored rows are lost on
     * upgrade.
     */
    public final static int DB_VERSION = 2;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // Kept only to read the package name when the getters build the temp directory path.
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQLState.CREATE_ADLOAD);
        db.execSQL(SQLState.CREATE_PRELOAD);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 删除数据表
        db.execSQL(SQLState.DELETE_ADLOAD);
        db.execSQL(SQLState.DELETE_PRELOAD);
        // Drops and then recreates through onCreate, so no migration code is needed, but every
        // version step, e.g. 1 to 2, empties both tables.
        onCreate(db);
    }

    boolean mainTmpDirSet = false;
    private Context mContext = null;

    @Override
    public SQLiteDatabase getReadableDatabase() {
        try {
            if (!mainTmpDirSet) {
                String pkgname = mContext.getPackageName();
                // The mkdir result is ignored; it is false when the folder already exists, which
                // is the usual case after the first run.
                new File("/data/data/" + pkgname + "/databases/main").mkdir();
                super.getReadableDatabase().execSQL(
                        "PRAGMA temp_store_directory = '/data/data/" + pkgname
                                + "/databases/main'");
                mainTmpDirSet = true;
                return super.getReadableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on later calls and after a failure, so a database is still returned even when
        // the temp directory could not be set.
        return super.getReadableDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        try {
            if (!mainTmpDirSet) {
                String pkgname = mContext.getPackageName();
                new File("/data/data/" + pkgname + "/databases/main").mkdir();
                super.getWritableDatabase().execSQL(
                        "PRAGMA temp_store_directory = '/data/data/" + pkgname
                                + "/databases/main'");
                mainTmpDirSet = true;
                return super.getWritableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getWritableDatabase();
    }


    /**
     * Column keys for loadAd; pv, click and customMap hold JSON text written with Gson.
     */
    public interface LoadAd {
        String ADPOSITIONID = "adPositionId";
        String ADID = "adId";
        String TITLE = "title";
        String DESC = "desc";
        String SID = "sid";
        String STIME = "stime";
        String MID = "mid";
        String MATTYPE = "mattype";
        String TYPE = "type";
        String CONTENTORURL = "contentorUrl";
        String URLMD5 = "urlMd5";
        String TARGETURL = "targetUrl";
        String PACKAGENAME = "packageName";
        String PVENTITY = "pv";
        String CLICK = "click";
        String APPNAME = "appName";
        String CUSTOMAP = "customMap";
    }

    public interface PreDownload {
        /**
         * The key ADID names the adPositionId column, so preload rows are keyed by ad position.
         */
        String ADID = "adPositionId";
        String URL = "url";
        String URLMD5 = "urlMd5";
        String DOWNLOADPATH = "downloadPath";
    }

    public interface SQLState {
        String TABLE_LOADAD = "loadAd";
        String TABLE_PRELOAD = "preload";


        /**
         * Every column is text; sid, stime, mattype and type are parsed back with Integer.valueOf
         * on read.
         */
        String CREATE_ADLOAD = "create table loadAd" + "(" + "_id" + " integer primary key autoincrement,"
                + "adPositionId text ,"
                + "adId text,"
                + "title text,"
                + "desc text,"
                + "sid text,"
                + "stime text,"
                + "mid text,"
                + "mattype text,"
                + "type text,"
                + "contentorUrl text,"
                + "urlMd5 text,"
                + "targetUrl text,"
                + "packageName text,"
                + "appName text,"
                + "pv text , "
                + "click text,"
                + "customMap text" + ")";
        String CREATE_PRELOAD = "create table preload"
                + "(" + "_id"
                + " integer primary key autoincrement,"
                + "adPositionId text,"
                + "url text,"
                + "urlMd5 text,"
                + "downloadPath text" + ")";


        String DELETE_ADLOAD = "drop table if exists " + TABLE_LOADAD;
        String DELETE_PRELOAD = "drop table if exists " + TABLE_PRELOAD;
        // 常用查询
        String QUERY_ADLOAD_BY_URLMD5 = "select * from " + TABLE_LOADAD + " where "
                + LoadAd.URLMD5 + " = ? and adPositionId = ? ";

        String QUERY_ADLOAD = "select * from " + TABLE_LOADAD + " where " + LoadAd.ADPOSITIONID
                + " = ?";
        String QUERY_PRELOAD = "select * from " + TABLE_PRELOAD + " where " + PreDownload.ADID
                + " = ?";
        /**
         * Bind urlMd5 first and then the ad position id; the key comes from LoadAd but matches the
         * preload column of the same name.
         */
        String QUERY_PRELOAD_BY_URLMD5 = "select * from " + TABLE_PRELOAD + " where "
                + LoadAd.URLMD5 + " = ? and adPositionId = ? ";
    }


}
