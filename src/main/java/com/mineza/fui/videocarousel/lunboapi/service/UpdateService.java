/*
 * Downloads an update package through the system DownloadManager and announces when it is ready. A
 * start command carrying an "update_model" parcelable enqueues a download of its URL into the
 * app's external "download" folder. It also registers a receiver for download-complete broadcasts.
 * Each such broadcast re-queries the stored task id: success saves the folder path, broadcasts
 * UPDATE_FILE_DOWNLOAD_DONE with the model and stops the service, while failure only stops it.
 * onDestroy undoes the receiver registration and the timer subscription.
 */
package com.mineza.fui.videocarousel.lunboapi.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.mineza.fui.videocarousel.lunboapi.domain.utils.Constants_Lunbo;
import com.mineza.fui.videocarousel.lunboapi.model.entity.UpdateModel;
import com.mineza.fui.videocarousel.lunboapi.model.repository.DownloadFileInfoSP;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class UpdateService extends Service {
    public static final String TAG = "UpdateService";
    /**
     * Id from the latest enqueue; status checks look only at this task, so a second start replaces
     * the one being tracked.
     */
    private long mTaskId;//当前下载信息的ID
    private Subscription timerSub;
    /**
     * Ignores the broadcast's own extras and always re-reads the status of mTaskId, so completions
     * of other downloads just trigger another query of the tracked task.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            checkDownloadStatus();
        }
    };
    /**
     * Set only inside downloadAPK, right before the receiver is registered, so a non-null value
     * also means a download was started and the receiver is registered.
     */
    private DownloadManager downloadManager;
    private String downloadPath;
    UpdateModel updateModel;

    @Override
    public void onCreate() {
        super.onCreate();
        android.util.Log.d(TAG,"UpdateService--------------onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        android.util.Log.d(TAG,"UpdateService--------------onStartCommand");
        UpdateModel model = intent == null ? null : intent.getParcelableExtra("update_model");
        // Without a model nothing is enqueued. The service stops itself only if no download was
        // ever started, so a stray start cannot end a download in progress. START_NOT_STICKY tells
        // the system not to restart the service for this command.
        if (model == null) {
            if (downloadManager == null) {
                stopSelf(startId);
            }
            return START_NOT_STICKY;
        }
        updateModel = model;

        // The version code names the file: a vcode of "12" saves to download/12.apk.
        downloadAPK(updateModel.getUrl(),updateModel.getVcode());
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        android.util.Log.d(TAG,"UpdateService--------------onBind");
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        // The receiver is registered only where downloadManager is set, so this check avoids
        // unregistering a receiver that was never registered.
        if (downloadManager != null) {
            unregisterReceiver(receiver);
        }
        if (timerSub != null) {
            timerSub.unsubscribe();
        }
        super.onDestroy();
        android.util.Log.d(TAG,"UpdateService--------------onDestroy");
    }

    private void downloadAPK(String versionUrl,String versionName) {
        //创建下载任务
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(versionUrl));
        request.setAllowedOverRoaming(false);//漫游网络是否可以下载

        //设置文件类型，可以在下载结束后自动打开该文件
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The MIME type comes from the URL's extension: a URL ending in .apk maps to
        // application/vnd.android.package-archive, while an unknown or missing extension yields
        // null.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(versionUrl));
        request.setMimeType(mimeString);

        request.setDestinationInExternalFilesDir(this,"download",versionName+".apk");//创建请求信息的时候，指定文件下载到本地的位置，并指定文件的名称
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        //加入下载队列后会给该任务返回一个long型的id，通过该id可以取消任务，重启任务等等
        mTaskId = downloadManager.enqueue(request);

        //注册广播接收者，监听下载状态
        registerReceiver(receiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));


        //启动定时查询
        timerSub = Observable.interval(1, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(mTaskId);
        Cursor c = downloadManager.query(query);
        // No row means DownloadManager has no entry for the id, and then nothing happens beyond
        // closing the cursor.
        if (c.moveToFirst()) {
            int status = c.getInt(c
                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Log.i(TAG, ">>>下载暂停");
                case DownloadManager.STATUS_PENDING:
                    Log.i(TAG, ">>>下载延迟");
                case DownloadManager.STATUS_RUNNING:
                    Log.i(TAG, ">>>正在下载");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    Log.i(TAG, ">>>下载完成");
                    DownloadFileInfoSP downloadFileInfoSP = new DownloadFileInfoSP(this);
                    File file = this.getExternalFilesDir("download");
                    // The saved value is the folder's absolute path, not the path of the .apk file
                    // inside it.
                    downloadFileInfoSP.setFilePath(file.getAbsolutePath());
                    Intent intent = new Intent();
                    intent.setAction(Constants_Lunbo.UPDATE_FILE_DOWNLOAD_DONE);
                    // Listeners get the same UpdateModel that started the download, including the
                    // vcode used to name the file.
                    intent.putExtra("update_model",updateModel);
                    sendBroadcast(intent);
                    stopSelf();
                    break;
                case DownloadManager.STATUS_FAILED:
                    Log.i(TAG, ">>>下载失败");
                    // A failed download ends the service without any broadcast.
                    stopSelf();
                    break;
            }
        }
        c.close();
    }

    private int[] getBytesAndStatus(long downloadId) {
        // The slots are bytes downloaded so far, total bytes and status. The defaults -1, -1 and 0
        // remain when the task has no row. Columns are read with getInt, so each slot holds a
        // 32-bit value.
        int[] bytesAndStatus = new int[] { -1, -1, 0 };
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }
}
