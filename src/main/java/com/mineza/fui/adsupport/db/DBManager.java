/*
 * Keeps one writable database in a process-wide singleton and maps ad items and pre-download
 * entries to and from the loadAd and preload tables. Before inserting, the save methods look for
 * an existing row with the same urlMd5 and ad position, and the list saves run inside one
 * transaction. Reads rebuild entities from the text columns and turn pv, click and customMap back
 * from JSON with Gson. The database methods are synchronized on the instance and return early when
 * the database failed to open or after release. release also clears the singleton, so the next
 * getInstance opens a fresh instance.
 */
package com.mineza.fui.adsupport.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cyveto.houyi.ad.entity.AdEntity;
import com.cyveto.houyi.ad.entity.PreLoadEntity;
import com.cyveto.houyi.ad.entity.PvEntity;
import com.mineza.fui.adsupport.download.PreDownloadVo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DBManager {

    private DBHelper helper;
    /**
     * Null when opening failed in the constructor or after release; every database method checks
     * it first.
     */
    private SQLiteDatabase db;
    private Gson mGson;
    private DBManager(){}


    /**
     * Failures are only printed, which leaves db null so the instance acts as an empty store
     * instead of throwing.
     */
    private DBManager(Context context){
        try {
            helper = new DBHelper(context);
            db = helper.getWritableDatabase();
            mGson = new Gson();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private static volatile DBManager mInstance;

    /**
     * Double-checked locking on the volatile field; only the context from the first call reaches
     * the helper, and the context passed on later calls is ignored.
     */
    public static DBManager getInstance(Context context){
        if(mInstance==null){
            synchronized (DBManager.class){
                if(mInstance==null){
                    mInstance=new DBManager(context);
                }
            }

        }
        return mInstance;
    }

    /**
     * 保存预下载列表
     * @param adId
     * @param pdvList
     */
    public synchronized void savePreDownload(String adId,List<PreDownloadVo> pdvList){
        if(db==null){
            return;
        }
        if(pdvList==null||pdvList.isEmpty()){
            return;
        }
        try {
            // All inserts commit together. An exception skips setTransactionSuccessful, so
            // endTransaction rolls back every row of this call and the exception reaches the
            // caller.
            db.beginTransaction();
            for (PreDownloadVo pdv : pdvList) {

                // The check runs on the same connection inside the transaction, so it also sees
                // rows inserted earlier in this loop. The check uses the adId argument, while the
                // row stores pdv.getAdId(), so repeats within the list are skipped only when the
                // two values agree.
                if (queryIsExistPreDownload(adId,pdv.getUrlMd5())) {
                    continue;
                }
                ContentValues cv = new ContentValues(4);
                cv.put(DBHelper.PreDownload.ADID, pdv.getAdId());
                cv.put(DBHelper.PreDownload.URL, pdv.getDownloadUrl());
                cv.put(DBHelper.PreDownload.URLMD5, pdv.getUrlMd5());
                cv.put(DBHelper.PreDownload.DOWNLOADPATH, pdv.getDownloadPath());
                db.insert(DBHelper.SQLState.TABLE_PRELOAD, null, cv);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 保存单个预下载项
     * @param adId
     * @param pdv
     */
    public synchronized void saveSinglePreDownload(String adId,PreDownloadVo pdv){
        if(db==null){
            return;
        }
        if(pdv==null){
            return;
        }
        try {
                // No transaction is used here, and any exception is caught and printed rather than
                // thrown.
                if (queryIsExistPreDownload(adId,pdv.getUrlMd5())) {
                    return;
                }
                ContentValues cv = new ContentValues(4);
                cv.put(DBHelper.PreDownload.ADID, pdv.getAdId());
                cv.put(DBHelper.PreDownload.URL, pdv.getDownloadUrl());
                cv.put(DBHelper.PreDownload.URLMD5, pdv.getUrlMd5());
                cv.put(DBHelper.PreDownload.DOWNLOADPATH, pdv.getDownloadPath());
                db.insert(DBHelper.SQLState.TABLE_PRELOAD, null, cv);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 根据urlMd5 删除预下载列表 及其文件
     * @param adId
     * @param urlMd5
     */
    public synchronized  void deletePreDownloadByUrlMd5(String adId,String urlMd5){
        if(db==null){
            return;
        }
        try {
            // The row is read first to find the file path. The row is then deleted even when the
            // path was empty or no file existed.
            PreDownloadVo pdv=queryPreDownloadByUrlMd5(adId,urlMd5);
            if(pdv!=null&&(!TextUtils.isEmpty(pdv.getDownloadPath()))){
                File f=new File(pdv.getDownloadPath());
                if(f.exists()){
                    f.delete();
                }
            }
            db.delete(DBHelper.SQLState.TABLE_PRELOAD,DBHelper.LoadAd.URLMD5 + " = ? and " + DBHelper.PreDownload.ADID + " = ?",
                    new String[]{urlMd5,adId});

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 根据广告位id 查询预缓存列表
     * @param adId
     * @return
     */
    public synchronized List<PreLoadEntity> queryPreDownload(String adId){
        // Only url and urlMd5 are copied into each entity; an empty list is returned when db is
        // null or the query fails.
        List<PreLoadEntity> list = new ArrayList<PreLoadEntity>();
        if(db==null){
            return list;
        }
        try {
            Cursor cursor = db.rawQuery(DBHelper.SQLState.QUERY_PRELOAD, new String[]{adId});
            PreLoadEntity entity;
            while (cursor.moveToNext()) {
                entity = new PreLoadEntity();
                entity.setUrl(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.PreDownload.URL)));
                entity.setUrlMd5(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.PreDownload.URLMD5)));
                list.add(entity);
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        return list;
    }


    /**
     * 判断预下载的队列中是否存在该预下载项
     * @param adId
     * @param urlMd5
     * @return
     */
    public synchronized  boolean queryIsExistPreDownload(String adId,String urlMd5){
        boolean result=false;
        if(db==null){
            return result;
        }
        Cursor cursor=null;
        try {
             cursor = db.rawQuery(DBHelper.SQLState.QUERY_PRELOAD_BY_URLMD5,
                    new String[]{urlMd5,adId});
            // True when at least one row matches; the row's contents are never read.
            result= cursor.moveToNext();
            cursor.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                // Closing a cursor that was already closed in the try has no further effect, so
                // closing it twice is harmless.
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 查询预载项 通过urlmd5
     * @param adId
     * @param urlMd5
     * @return
     */
    public synchronized PreDownloadVo queryPreDownloadByUrlMd5(String adId,String urlMd5){
        if(db==null){
            return null;
        }
        Cursor cursor=null;
        try {
            cursor = db.rawQuery(DBHelper.SQLState.QUERY_PRELOAD_BY_URLMD5,
                    new String[]{urlMd5,adId});
            // Only the first matching row is used, and urlMd5 comes from the argument rather than
            // from the cursor.
            if(cursor.moveToNext()){
                PreDownloadVo pdv=new PreDownloadVo();
                PreLoadEntity le=new PreLoadEntity();
                le.setUrl(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.PreDownload.URL)));
                le.setUrlMd5(urlMd5);
                pdv.setDownloadPath(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.PreDownload.DOWNLOADPATH)));
                pdv.setAdId(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.PreDownload.ADID)));
                pdv.setLoadEntity(le);
                cursor.close();
                return pdv;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return null;
    }



    /**
     * 保存list 队列的下载界面的数据
     * @param adId 广告位id
     * @param adEntityList 数据列表
     */
    public synchronized void saveLoadAd(String adId,List<AdEntity> adEntityList) {

        if(adEntityList==null){
            return;
        }
        if(adEntityList.isEmpty()){
            return;
        }
        if(db==null){
            return;
        }
        try {
            db.beginTransaction();
            for (AdEntity adEntity : adEntityList) {

                if(queryIsExistAdLoad(adId,adEntity.getUrlMd5())){
                    continue;
                }
                // pv, click and customMap are stored as JSON text. A null list or map becomes the
                // text null, which Gson reads back as null.
                ContentValues cv = new ContentValues(17);
                // The ad position comes from the argument, the same value that the duplicate check
                // and queryLoadAd match on.
                cv.put(DBHelper.LoadAd.ADPOSITIONID, adId);
                cv.put(DBHelper.LoadAd.ADID, adEntity.getAdId());
                cv.put(DBHelper.LoadAd.TITLE, adEntity.getTitle());
                cv.put(DBHelper.LoadAd.DESC, adEntity.getDesc());
                cv.put(DBHelper.LoadAd.SID, adEntity.getSid());
                cv.put(DBHelper.LoadAd.STIME, adEntity.getStime());
                cv.put(DBHelper.LoadAd.MID, adEntity.getMid());
                cv.put(DBHelper.LoadAd.MATTYPE, adEntity.getMattype());
                cv.put(DBHelper.LoadAd.TYPE, adEntity.getType());
                cv.put(DBHelper.LoadAd.CONTENTORURL, adEntity.getContentOrUrl());
                cv.put(DBHelper.LoadAd.URLMD5, adEntity.getUrlMd5());
                cv.put(DBHelper.LoadAd.TARGETURL, adEntity.getTargetUrl());
                cv.put(DBHelper.LoadAd.PACKAGENAME, adEntity.getPackageName());
                cv.put(DBHelper.LoadAd.APPNAME, adEntity.getAppName());
                cv.put(DBHelper.LoadAd.PVENTITY, mGson.toJson(adEntity.getPv()));
                cv.put(DBHelper.LoadAd.CLICK, mGson.toJson(adEntity.getClick()));
                cv.put(DBHelper.LoadAd.CUSTOMAP, mGson.toJson(adEntity.getCustomMap()));
                db.insert(DBHelper.SQLState.TABLE_LOADAD, null, cv);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 保存单个广告项 去重
     * @param adId 广告位id
     * @param adEntity 单个广告项
     */
    public synchronized void saveSingleLoadAd(String  adId,AdEntity adEntity){

        if(adEntity==null){
            return;
        }
        if(db==null){
            return;
        }
        try {
            // This is the same check as in the list save: an empty urlMd5 counts as absent, so
            // such an item is inserted on every call.
            if(queryIsExistAdLoad(adId,adEntity.getUrlMd5())){
                return ;
            }
            ContentValues cv = new ContentValues(17);
            cv.put(DBHelper.LoadAd.ADPOSITIONID, adId);
            cv.put(DBHelper.LoadAd.ADID, adEntity.getAdId());
            cv.put(DBHelper.LoadAd.TITLE, adEntity.getTitle());
            cv.put(DBHelper.LoadAd.DESC, adEntity.getDesc());
            cv.put(DBHelper.LoadAd.SID, adEntity.getSid());
            cv.put(DBHelper.LoadAd.STIME, adEntity.getStime());
            cv.put(DBHelper.LoadAd.MID, adEntity.getMid());
            cv.put(DBHelper.LoadAd.MATTYPE, adEntity.getMattype());
            cv.put(DBHelper.LoadAd.TYPE, adEntity.getType());
            cv.put(DBHelper.LoadAd.CONTENTORURL, adEntity.getContentOrUrl());
            cv.put(DBHelper.LoadAd.URLMD5, adEntity.getUrlMd5());
            cv.put(DBHelper.LoadAd.TARGETURL, adEntity.getTargetUrl());
            cv.put(DBHelper.LoadAd.PACKAGENAME, adEntity.getPackageName());
            cv.put(DBHelper.LoadAd.APPNAME, adEntity.getAppName());
            cv.put(DBHelper.LoadAd.PVENTITY, mGson.toJson(adEntity.getPv()));
            cv.put(DBHelper.LoadAd.CLICK, mGson.toJson(adEntity.getClick()));
            cv.put(DBHelper.LoadAd.CUSTOMAP, mGson.toJson(adEntity.getCustomMap()));
            db.insert(DBHelper.SQLState.TABLE_LOADAD, null, cv);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 删除load 队列下 urlMd5 与 adId 对应的数据
     * @param adId 广告id
     * @param urlMd5 md5值
     */
    public synchronized void deleteLoadAdByUrlMd5(String adId,String urlMd5){
        if(db==null){
            return;
        }
        try {
            // Matches the adId column rather than adPositionId, so the argument here is compared
            // with the ad's own id, unlike in deleteAll.
            db.delete(DBHelper.SQLState.TABLE_LOADAD,DBHelper.LoadAd.URLMD5 + " = ? and adId = ?",
                    new String[]{urlMd5,adId});

        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * 删除 广告位id下的所有数据
     * @param adId 广告位id
     */
    public synchronized void deleteAll(String adId) {
        if(db==null){
            return;
        }
        try {
            // The two deletes are not wrapped in a transaction; if the second one throws, the
            // loadAd rows are already gone.
            db.delete(DBHelper.SQLState.TABLE_LOADAD,DBHelper.LoadAd.ADPOSITIONID + " = ?", new String[]{adId});
            db.delete(DBHelper.SQLState.TABLE_PRELOAD,DBHelper.PreDownload.ADID + " = ?",new String[]{adId});
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * 查询数据库中所有队列 最终实际执行下载的数据
     * @param adId 存放广告项的广告位
     * @return 数据列表
     */
    public synchronized List<AdEntity> queryLoadAd(String adId) {
        List<AdEntity> adEntities = new ArrayList<AdEntity>();
        if(db==null){
            return adEntities;
        }
        Cursor cursor=null;
        try {
            cursor = db.rawQuery(DBHelper.SQLState.QUERY_ADLOAD, new String[]{adId});
            AdEntity adEntity;
            Gson mGson = new Gson();
            while (cursor.moveToNext()) {
                adEntity = new AdEntity();
                adEntity.setAdId(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.ADID)));
                adEntity.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.TITLE)));
                adEntity.setDesc(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.DESC)));
                // Integer.valueOf throws NumberFormatException when the stored text is null or not
                // numeric, e.g. a sid saved as null. The catch then ends the loop, and only the
                // rows read before it are returned.
                adEntity.setSid(Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.SID))));
                adEntity.setStime(Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.STIME))));
                adEntity.setMid(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.MID)));
                adEntity.setMattype(Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.MATTYPE))));
                adEntity.setType(Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.TYPE))));
                adEntity.setContentOrUrl(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.CONTENTORURL)));
                adEntity.setUrlMd5(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.URLMD5)));
                adEntity.setTargetUrl(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.TARGETURL)));
                adEntity.setPackageName(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.PACKAGENAME)));
                adEntity.setAppName(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.APPNAME)));

                // TypeToken keeps the generic element type, so Gson builds a List of PvEntity
                // instead of a list of raw maps.
                Type typePv=new TypeToken<List<PvEntity>>(){}.getType();
                List<PvEntity> pvEntities=mGson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.PVENTITY)),typePv);
                adEntity.setPv(pvEntities);
                Type typeClick=new TypeToken<List<String>>(){}.getType();
                List<String> clickEntities=mGson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.CLICK)),typeClick);
                adEntity.setClick(clickEntities);
                Type typeCustom=new TypeToken<HashMap<String,String>>(){}.getType();
                HashMap<String,String > customEntities=mGson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.CUSTOMAP)),typeCustom);
                adEntity.setCustomMap(customEntities);
                adEntities.add(adEntity);
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }

        return adEntities;

    }

    /**
     * 根据urlMd5 查询出来 本地下载好的效果文件数据
     * @param urlMd5
     * @return
     */
    public synchronized AdEntity queryLoadAdByUrlMd5(String urlMd5) {
        if(db==null){
            return null;
        }
        Cursor cursor=null;
        AdEntity adEntity=null;
        try {
            // Not limited to one ad position: the first row with this urlMd5 under any position is
            // used, or null is returned when none matches.
            cursor = db.rawQuery("select * from " + DBHelper.SQLState.TABLE_LOADAD + " where "
                    + DBHelper.LoadAd.URLMD5 + " = ?", new String[]{urlMd5});
            if (cursor.moveToNext()) {
                // The entity is created before its fields are parsed, so a parse failure further
                // down leaves a partly filled object behind.
                adEntity = new AdEntity();
                Gson mGson = new Gson();
                adEntity.setAdId(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.ADID)));
                adEntity.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.TITLE)));
                adEntity.setDesc(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.DESC)));
                adEntity.setSid(Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.SID))));
                adEntity.setStime(Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.STIME))));
                adEntity.setMid(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.MID)));
                adEntity.setMattype(Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.MATTYPE))));
                adEntity.setType(Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.TYPE))));
                adEntity.setContentOrUrl(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.CONTENTORURL)));
                adEntity.setUrlMd5(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.URLMD5)));
                adEntity.setTargetUrl(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.TARGETURL)));
                adEntity.setPackageName(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.PACKAGENAME)));
                adEntity.setAppName(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.APPNAME)));

                Type typePv=new TypeToken<List<PvEntity>>(){}.getType();
                List<PvEntity> pvEntities=mGson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.PVENTITY)),typePv);
                adEntity.setPv(pvEntities);
                Type typeClick=new TypeToken<List<String>>(){}.getType();
                List<String> clickEntities=mGson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.CLICK)),typeClick);
                adEntity.setClick(clickEntities);
                Type typeCustom=new TypeToken<HashMap<String,String>>(){}.getType();
                HashMap<String,String > customEntities=mGson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LoadAd.CUSTOMAP)),typeCustom);
                adEntity.setCustomMap(customEntities);

            }
          return adEntity;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }

        }
        // Reached only after an exception. It returns null, or the partly filled entity when the
        // failure came after the row was found, e.g. on a non-numeric mattype.
        return adEntity;
    }

    /**
     * 在加载广告项目中 根据urlmd5查看是否已经加载了 值
     * @param adId 广告加载位置
     * @param urlMd5 md5值
     * @return  是否存在的 bool值
     */
    public synchronized  boolean queryIsExistAdLoad(String adId,String urlMd5){
        boolean isExist=false;
        if(db==null){
            return isExist;
        }
        Cursor cursor=null;
        // A null or empty urlMd5 counts as not present, so such items are always inserted and
        // never deduplicated.
        if(TextUtils.isEmpty(urlMd5)){
            return false;
        }
        try {
            // The binding order follows the query text: urlMd5 first, then the ad position id.
            cursor = db.rawQuery(DBHelper.SQLState.QUERY_ADLOAD_BY_URLMD5, new String[]{urlMd5,adId});
            isExist= cursor.moveToNext();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return isExist;

    }


    /**
     * Uses standard Java serialization. Returns null for null input, or when writeObject fails,
     * e.g. on an object that is not Serializable. It neither touches db nor holds the instance
     * lock.
     */
    public byte[] convertObjectToByteArray(Object o) {
        if (o == null){
            return null;
        }
        byte[] bs = null;
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream;
        try {
            objectOutputStream = new ObjectOutputStream(arrayOutputStream);
            objectOutputStream.writeObject(o);
            objectOutputStream.flush();

            bs = arrayOutputStream.toByteArray();
            objectOutputStream.close();
            arrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bs;
    }


    /**
     * Reverses convertObjectToByteArray and returns null on any read failure. blob must be
     * non-null, because the input stream is built before the try.
     */
    public Object convertBlobToObject(byte[] blob) {
        Object o = null;
        ByteArrayInputStream arrayInputStream;
        ObjectInputStream objectInputStream;


        arrayInputStream = new ByteArrayInputStream(blob);
        try {
            objectInputStream = new ObjectInputStream(arrayInputStream);
            o = objectInputStream.readObject();
            objectInputStream.close();
            arrayInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Closes the database and helper and clears the singleton. Code still holding this instance
     * then sees db as null and gets early returns, while getInstance builds a new instance.
     */
    public synchronized void release() {
        if (db != null) {
            db.close();
            db = null;
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }
        mGson=null;
        mInstance=null;
    }
}
