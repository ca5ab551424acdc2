/*
 * An IntentService that handles one download request per intent. It checks the network and reads a
 * PreDownloadVo extra, and clears the ad download directory when storage is tight. It then fetches
 * the vo's URL into a file named by the expected MD5, unless a file there already has that MD5.
 * The file on disk is then hashed: on a match its path is stored on the vo, saved through
 * DBManager and a success count is sent; on a mismatch the file is removed. The vo, with its
 * success flag set, goes back through the ResultReceiver passed under "receiver".
 */
package com.mineza.fui.adsupport.download;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.cyveto.houyi.count.HouyiCountEngine;
import com.cyveto.houyi.utils.L;
import com.cyveto.houyi.utils.NetworkUtil;
import com.mineza.fui.adsupport.db.DBManager;
import com.mineza.fui.adsupport.utils.FileUtil;
import com.mineza.fui.adsupport.utils.MD5Utils;
import com.mineza.fui.adsupport.utils.MemoryUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// 配合服务器使用MD5 判断完整与否

/**
 * 说明:下载服务
 */
public class DownloadService extends IntentService {

    public static final String TAG = DownloadService.class.getSimpleName();

    /**
     * 携带广告参数bundle对象数据
     */
    public final static String DOWNLOAD_VO_KEY = "download_vo";

    /**
     * 处理结果返回码
     */
    public final static int DOWNLOAD_RESULT_CODE = 1000;

    public DownloadService() {
        super("Download");
    }

    public DownloadService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // With no network the service stops without sending anything to the receiver, so the
        // caller gets no result callback.
        if (!NetworkUtil.isConnectInternet(this)) {
            L.d(TAG + "网络暂不可用，请检查网络配置!");
            stopSelf();
            return;
        }

        // 拿到需要下载的内容对象
        PreDownloadVo pdv = intent.getParcelableExtra(DOWNLOAD_VO_KEY);
        // Both the URL and the MD5 are required, because the MD5 names the target file and is also
        // what the result is checked against.
        if (pdv == null || TextUtils.isEmpty(pdv.getDownloadUrl()) || TextUtils.isEmpty(pdv.getUrlMd5())){
            L.d(TAG + "下载参数错误");
            stopSelf();
            return;
        }

        // 容量check和清理文件
        long sysAvailableSpace = MemoryUtils.getAvailableExternalMemorySize();
        File dir = new File(FileUtil.getAppDownloadPath());
        // Cleanup runs in two cases: free external space is at most 100 MiB (104857600 bytes), or
        // the ad directory holds 150 MiB or more. In either case every top-level file is deleted
        // and DB records are cleared through deleteAll with this vo's ad id.
        if (sysAvailableSpace <= SYS_AVAILABLE_THRESHOLD) { //系统剩余容量小于100M
            L.d(TAG + " system file space not enough, delete all ad file");
            deleteAllAdFile(dir);
            DBManager dbManager = DBManager.getInstance(this);
            dbManager.deleteAll(pdv.getAdId());
        } else {
            // The directory size is only computed when free space is above the first threshold.
            long adFilesOccupySizes = MemoryUtils.dirSize(dir);
            L.d(TAG + " calculate adFilesOccupySizes:" + adFilesOccupySizes);
            if (adFilesOccupySizes >= AD_OCCUPY_THRESHOLD) { //广告占用容量大于150M
                L.d(TAG + " ad files occupy too much space, delete all ad file");
                deleteAllAdFile(dir);
                DBManager dbManager = DBManager.getInstance(this);
                dbManager.deleteAll(pdv.getAdId());
            }
        }

        // 生成文件下载路径
        String suffix = convertFileSuffix(pdv.getDownloadUrl());
        // Example: a URL ending in ".MP4" with MD5 "abc123" gives the app download path, a
        // separator, then "abc123.mp4".
        String filePath = FileUtil.getAppDownloadPath()
                .concat(File.separator).concat(pdv.getUrlMd5())
                .concat(".").concat(suffix);

        // 创建文件保存对象.
        File downloadFile = new File(filePath);

        // 下载结果回调
        ResultReceiver receiver = intent.getParcelableExtra("receiver");

        // 如果之前已经下载过且md5正确，就不重新下载
        boolean hasFileExist = false;
        // An existing file is reused only if its hash equals the expected MD5; otherwise the
        // FileOutputStream below overwrites it.
        if (downloadFile.exists()) {
            String localFileMd5 = MD5Utils.getFileMD5(downloadFile);
            if (!TextUtils.isEmpty(localFileMd5) && TextUtils.equals(localFileMd5, pdv.getUrlMd5())) {
                L.d(TAG + " local has already downloaded this file path:" + filePath);
                hasFileExist = true;
            }
        }

        if (!hasFileExist) {
            L.d(TAG + " preparing to download filePa    th = " + filePath);
            OutputStream output = null;
            InputStream input = null;
            try {
                // Opening the output truncates any existing file first. If the download then
                // fails, the file is left empty or partial, and the MD5 check below rejects it.
                output = new FileOutputStream(downloadFile);
                // Copies in 1024-byte chunks and writes only the count actually read by each call.
                byte[] data = new byte[1024];
                // getInputStream returns null when any step fails. In that case nothing is
                // written, and the empty file fails verification.
                input = Downloader.getInputStream(pdv.getDownloadUrl());
                if (input != null) {
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                    output.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Output and input are closed in separate try blocks, so a failure closing one
                // does not skip closing the other.
                try {
                    if (output != null) output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (input != null) input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }



        // 根据md5判断文件是否完整
        Bundle bundle = new Bundle();

        // Verification runs for fresh downloads and reused files alike, so the result always
        // reflects the bytes now on disk.
        boolean isSuccess = verifyDownloadFileCorrect(pdv.getUrlMd5(), downloadFile);

        pdv.setDownloadSuccess(isSuccess);
        if (isSuccess) {
            /**
             * 下载完成的时候统计下载成功
             * 存入DB 更新path
             */
            pdv.setDownloadPath(downloadFile.getAbsolutePath());
            DBManager dbManager = DBManager.getInstance(getApplicationContext());
            dbManager.saveSinglePreDownload(pdv.getAdId(), pdv);
            // The success count is sent only when an ad id is present. A failure while counting is
            // logged and does not change the download result.
            if (!TextUtils.isEmpty(pdv.getAdId())){
                try {
                    HouyiCountEngine.countAppPreLoadSuccess(pdv.getAdId());
                } catch (Exception e) {
                    e.printStackTrace();
                    L.d(TAG + "download success but statistic exception!!");
                }
            }
            L.d(TAG + "download success and file is complete");
        } else {
            // A file whose hash does not match is removed rather than left in the download
            // directory.
            deleteFile(downloadFile);
            L.d(TAG + "download success and file is incomplete!!!");
        }

        // 返回下载结果
        bundle.putParcelable(DOWNLOAD_VO_KEY, pdv);
        // The receiver gets DOWNLOAD_RESULT_CODE and a bundle holding the updated vo under
        // DOWNLOAD_VO_KEY.
        receiver.send(DOWNLOAD_RESULT_CODE, bundle);
    }

    /**
     * Renames the file to its path plus the current millisecond timestamp, then deletes it under
     * that new name. The results of renameTo and delete are not checked.
     */
    private void deleteFile(File file) {
        if (file == null || !file.exists()) return;

        File to = new File(file.getAbsolutePath() + System.currentTimeMillis());
        file.renameTo(to);
        to.delete();
    }

    /**
     * 删除所有的广告文件
     */
    private void deleteAllAdFile(File dir) {
        L.d(TAG + " 内存不足或占用空间过大 清除缓存文件");
        File[] files;
        if (dir != null && dir.exists()) {
            if (dir.isDirectory()) {
                // Only plain files directly inside the directory are deleted; subdirectories and
                // their contents stay.
                files = dir.listFiles();
                for (File file : files) {
                    if (file.isFile()) {
                        deleteFile(file);
                    }
                }
            }
        }
    }

    /**
     * Picks the suffix from how the lowercased URL ends: "X.JPG" gives "jpg", "a.webp" gives
     * "webp", "a.png" gives "txt", and an empty URL gives "jpg". The match has no dot, so a URL
     * ending in "xmp4" also gives "mp4".
     */
    private String convertFileSuffix(String downloadUrl) {
        if (!TextUtils.isEmpty(downloadUrl)) {
            if (downloadUrl.toLowerCase().endsWith("jpg")) {
                return "jpg";
            } else if (downloadUrl.toLowerCase().endsWith("mp4")) {
                return "mp4";
            } else if (downloadUrl.toLowerCase().endsWith("webp")) {
                return "webp";
            }
            return "txt";
        }
        return "jpg";
    }

    /**
     * 比较下载md5和真实下载文件的md5
     *
     * @param urlMd5
     * @param downloadFile
     * @return
     */
    private boolean verifyDownloadFileCorrect(String urlMd5, File downloadFile) {
        String downloadMd5 = MD5Utils.getFileMD5(downloadFile);
        L.d(TAG + " downloadFile:" + downloadFile);
        L.d(TAG + "校验返回的urlMd5 = ".concat(!TextUtils.isEmpty(urlMd5) ? urlMd5 : "空")
                .concat("  文件md5 =  ").concat(!TextUtils.isEmpty(downloadMd5) ? downloadMd5 : "空"));
        // The check fails if either hash is empty; otherwise the two strings must be equal.
        return !TextUtils.isEmpty(urlMd5) && !TextUtils.isEmpty(downloadMd5) && TextUtils.equals(urlMd5, downloadMd5);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs once the queued intents are handled or after stopSelf.
        L.d(TAG + " 下载任务完成,服务自动关闭...");
    }

    /**
     * 系统剩余容量阀值--小于该阀值，则立马删除广告相关文件, 100M
     */
    public final static long SYS_AVAILABLE_THRESHOLD = 100 * 1024 * 1024;

    /**
     * 广告文件占用容量阀值--当广告文件大于该阀值，则立马删除广告文件, 150M
     */
    public final static long AD_OCCUPY_THRESHOLD     = 150 * 1024 * 1024;
}
