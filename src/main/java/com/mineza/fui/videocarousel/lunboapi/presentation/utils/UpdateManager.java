/*
 * Checks a server for a newer version of the app, then either clears cached downloads, shows an
 * update dialog, or starts UpdateService to fetch the package. The constructor reads the CHANNEL
 * meta-data and builds one dialog bound to the activity's fragment manager; updateSoftware later
 * uses both. The query sends the current version code and a "lunboTV_" plus channel key on the io
 * scheduler, and the result is handled on the main thread. For a non-forced update the result is
 * checked against a cached package named after the server's version code, which is verified by MD5
 * before it is reused.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.mineza.fui.videocarousel.lunboapi.domain.interactor.GetUpdateInfoUseCase;
import com.mineza.fui.videocarousel.lunboapi.model.entity.UpdateModel;
import com.mineza.fui.videocarousel.lunboapi.model.repository.DataRepository;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog.UpdateDialogFragment;
import com.mineza.fui.videocarousel.lunboapi.service.UpdateService;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 软件更新管理器，该类主要完成应用自检更新
 */
public class UpdateManager {

    public static final String TAG = "UpdateManager";
    public static final String UPDATE_SERVICE_ACTION = "com.mineza.fui.update";
    /**
     * Set again from the server reply on each check where F is "1"; nothing in this class reads it
     * outside that handler.
     */
    private boolean isForceUpdate = false;
    String channel;
    private Context context;
    ApplicationInfo appInfo = null;

    private UpdateDialogFragment updateDialogFragment;


    /**
     * 控制软件升级的方法
     *
     * @param context
     */
    public UpdateManager(Context context) {

        this.context = context;
        // The context is cast to FragmentActivity, so the manager must be built with one; the
        // single dialog instance is reused for every later show.
        updateDialogFragment = new UpdateDialogFragment().setShowParam(((FragmentActivity) context).getSupportFragmentManager(), "menu");
        try {
            // GET_META_DATA is needed so that appInfo.metaData is filled in for the CHANNEL lookup
            // below.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The channel becomes the suffix of the query key: a CHANNEL value of "abc" makes the key
        // "lunboTV_abc".
        channel = appInfo.metaData.getString("CHANNEL");
        Log.d(TAG, "渠道号为-----" + channel);
    }

    /**
     * 更新软件
     *
     * @param context
     */
    public void updateSoftware(final Context context) {


        // When isBFTV is true, no check is made at all.
        if (!DeviceUtil.getInstance().isBFTV()) {

            int versionCode = CustomUtils.getVersionCode(context);
            GetUpdateInfoUseCase getUpdateInfoUseCase = new GetUpdateInfoUseCase(DataRepository.getInstance(context));
            // Work runs on the io scheduler and the result is observed on the main thread, because
            // the handler shows a dialog fragment and starts a service.
            getUpdateInfoUseCase
                    .getUpdateInfo(versionCode, "lunboTV" + "_" + channel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(updateModel -> {
                                /**
                                 *  查询结果返回如果不合法，则进行无更新操作，如果返回合法，则判定网络是否强制更新
                                 *  否 则：判定网络是否有apk，如果有，则判定md5是否有效，若无效，则删除该文件，然后更新
                                 */
                                /**
                                 *  并且删除该SD卡内apk文件下的所有apk文件
                                 *  删除方法：找到download文件夹，deleteFile方法
                                 */
                                if (updateModel.getF().equals("0")){
                                    // When F is "0", every file under the app's external
                                    // "download" folder is removed through the recursive
                                    // deleteFile below.
                                    String downloadPath = context.getExternalFilesDir("download").getAbsolutePath();
                                    if (!TextUtils.isEmpty(downloadPath)){
                                        File downloadFile = new File(downloadPath);
                                        deleteFile(downloadFile);
                                    }
                                } else if (updateModel.getF().equals("1")) {
                                    /**
                                     * 判定网络中接收到的是否是强制更新
                                     * 如果是，直接启动网络下载并更新
                                     * 如果不是，检测APK相关
                                     */
                                    isForceUpdate = updateModel.getE_update().equals("1");
                                    // A forced update shows the dialog at once, without looking
                                    // for or checking a cached package.
                                    if (isForceUpdate) {
                                        updateDialogFragment.setUpdateModel(updateModel);
                                        updateDialogFragment.show();
                                    } else {
                                        // The cached package is expected at download/<vcode>.apk;
                                        // for example, a vcode of 25 gives ".../download/25.apk".
                                        String downloadPath = context.getExternalFilesDir("download").getAbsolutePath() + File.separator + updateModel.getVcode() + ".apk";
                                        Log.d(TAG, "" + downloadPath);
                                        File downloadFile = new File(downloadPath);
                                        if (downloadFile != null) {
                                            if (downloadFile.exists()) {
                                                // If the cached file's MD5 equals the server's md5,
                                                // the existing download is reused and the dialog is
                                                // shown; otherwise the file is deleted and
                                                // UpdateService is started with the model to
                                                // download it again.
                                                if (MD5Utils.getFileMD5String(downloadFile).equals(updateModel.getMd5())) {
                                                    updateDialogFragment.setUpdateModel(updateModel);
                                                    updateDialogFragment.show();
                                                } else {
                                                    downloadFile.delete();
                                                    Intent intent = new Intent(context, UpdateService.class);
                                                    intent.putExtra("update_model", updateModel);
                                                    context.startService(intent);
                                                }
                                            } else {
                                                // If no cached file exists, UpdateService is given
                                                // the model under "update_model" to start the
                                                // download.
                                                Intent intent = new Intent(context, UpdateService.class);
                                                intent.putExtra("update_model", updateModel);
                                                context.startService(intent);
                                            }
                                        }
                                    }
                                }
                            }, // onNext
                            throwable -> {
                                // Failures are only printed, so no dialog is shown and the check
                                // is not retried.
                                throwable.printStackTrace();
                            } // onError
                    );

        }


    }

    /**
     * 安装APK文件
     *
     * @param saveFile
     */
    protected void installAPK(File saveFile) {
        // Opens the system package installer on a file Uri; FLAG_ACTIVITY_NEW_TASK lets the start
        // work from a non-activity context.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(saveFile);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * 删除该文件夹中的文件
     * @param file
     */
    private void deleteFile(File file){
        // Plain files are deleted, and directories are walked recursively, but directories
        // themselves are kept, so the folder tree stays and only its files go.
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()){
            File[] files = file.listFiles();
            if (files == null || files.length == 0)
                return;
            for (File branchFile : files){
                deleteFile(branchFile);
            }
        }
    }


    /**
     * Renames the file to a sibling named after the current millisecond count, then deletes that
     * name. If the rename fails, the temporary path does not exist, delete returns false, and the
     * original file stays.
     */
    public static boolean deleteFileSafely(File file) {
        if (file != null) {
            String tmpPath = file.getParent() + File.separator + System.currentTimeMillis();
            File tmp = new File(tmpPath);
            file.renameTo(tmp);
            return tmp.delete();
        }
        return false;
    }


}
