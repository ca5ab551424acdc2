package com.mineza.fui.adsupport.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where ad materials are stored: bftvads/download on external storage, or in the app's files
 * directory when external storage is not mounted at initDirectory time.
 */
public class FileUtil {

    private static final String DOWNLOAD_DIR = "bftvads" + File.separator + "download";

    private static String sDownloadPath;

    /**
     * Chooses and creates the download directory; called once from HouyiSdkManager.initHouyiSDK.
     */
    public static void initDirectory(Context context) {
        File base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory()
                : context.getFilesDir();
        File dir = new File(base, DOWNLOAD_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            dir = new File(context.getFilesDir(), DOWNLOAD_DIR);
            dir.mkdirs();
        }
        sDownloadPath = dir.getAbsolutePath();
    }

    /**
     * The directory chosen by initDirectory; before it ran, the external-storage one.
     */
    public static String getAppDownloadPath() {
        if (sDownloadPath != null) {
            return sDownloadPath;
        }
        return new File(Environment.getExternalStorageDirectory(), DOWNLOAD_DIR).getAbsolutePath();
    }
}
