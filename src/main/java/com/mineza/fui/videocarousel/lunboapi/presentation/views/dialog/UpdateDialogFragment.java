/*
 * Shows an update prompt built from an UpdateModel, using a forced layout when e_update is "1" and
 * an optional layout with confirm and cancel buttons otherwise. The caller sets the model with
 * setUpdateModel, then calls setShowParam and show, and initView reads the model when the view is
 * built. The forced button downloads the APK through the system DownloadManager into the app's
 * external "download" folder as <vcode>.apk, polls progress once a second into the progress bar,
 * and checks the result when a completion broadcast arrives. A finished file is installed only if
 * its MD5 equals the model's md5, and the same MD5 check decides at start whether the button
 * offers install or download. The task id, the timer subscription and the receiver-registered flag
 * are shared between the download, the status check and onDestroyView.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mineza.fui.analytics.FAConstant;
import com.mineza.fui.analytics.actions.FClickAction;
import com.mineza.fui.analytics.actions.FPageAction;
import com.mineza.fui.baseui.util.FViewHelper;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.model.entity.UpdateModel;
import com.mineza.fui.videocarousel.lunboapi.model.repository.DownloadFileInfoSP;
import com.mineza.fui.videocarousel.lunboapi.presentation.adapter.UpdateDescAdapter;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.CheckNetworkUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.MD5Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Description: 升级对话框
 */
public class UpdateDialogFragment extends BaseDialogFragment {
    /**
     * 下载对象
     */
    private DownloadManager downloadManager;
    /**
     * 遍历更新信息的ui负责对象
     */
    private UpdateDescAdapter updateDescAdapter;
    /**
     * 标示
     */
    public static final String TAG = "UpdateDialogFragment";
    /**
     * 更新对话框片段管理器
     */
    private FragmentManager mFragmentManager;
    /**
     * 显示的标签
     */
    private String mTag;
    /**
     * 更新数据模型
     */
    private UpdateModel updateModel;
    /**
     * ok短更新按钮
     */
    private TextView okBtn;
    /**
     * 更新进度条
     */
    private ProgressBar progressBar;
    /**
     * 软件下载保存对象
     */
    private File downloadFile;
    /**
     * 后台定时操作对象
     */
    private Subscription timerSub;
    /**
     * 下载任务id
     */
    private long mTaskId;
    /**
     * ok按钮的背景
     */
    private ImageView okBtnImg;
    /**
     * 非强制更新的说明列表操作对象
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * 是否去注册广播变量
     */
    private boolean isRegisterBro = false;
    /**
     * Views of the optional-update layout: the confirm and cancel backgrounds and labels, styled
     * by the focus listeners in initView.
     */
    private ImageView okBtnNormalBg;
    private ImageView cancleBtnNormalBg;
    private TextView okBtnNormalUpdate;
    private TextView cancleBtnNormalUpdate;
    /**
     * apk信息versionname
     */
    private String versionName;

    /**
     * Reads the dialog window's current layout attributes, changes only the gravity to center, and
     * writes them back so the other attributes are kept.
     */
    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(lp);
    }

    /**
     * Inflates the layout and lets initView wire it up before the key listener below is installed.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.update_dialog_fragment, container, false);
        initView(view);
        // Set after initView returns, so this listener replaces the one initView installs on the
        // same dialog and is the one that handles keys while the dialog is shown.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the key; the cases below decide for each key whether the
                // dialog keeps it or passes it on.
                boolean isForceFinish = true;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP://上
                        Log.d(TAG, "" + linearLayoutManager.canScrollVertically());
                        if (linearLayoutManager != null) {
                            // When the whole list fits on screen there is nothing to scroll, so Up
                            // is consumed; for example, with 3 items the first fully visible
                            // position is 0 and the last is 2 = 3 - 1. Otherwise false lets the
                            // list take the key and scroll.
                            if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && linearLayoutManager.findLastCompletelyVisibleItemPosition() == updateDescAdapter.getItemCount() - 1) {
                                isForceFinish = true;
                            } else {
                                //往上滚动
                                isForceFinish = false;
                            }
                        }
                        break;
                    case KeyEvent.KEYCODE_BACK://返回
                        // A forced update closes the whole host activity on Back, so the app
                        // cannot be used without updating; an optional one returns false and
                        // leaves Back to the dialog's default handling.
                        if (updateModel.getE_update().equals("1")) {
                            getActivity().finish();
                        } else {
                            return false;
                        }
                        break;
                    // Any other key is passed on unhandled, so D-pad focus moves between the
                    // buttons as normal.
                    default:
                        return false;
                }
                return isForceFinish;
            }
        });
        return view;
    }

    /**
     * 初始化ui显示
     */
    public void initView(View view) {
        // updateModel must be set before this runs, since most steps below read it; the method
        // builds the list, picks the layout, chooses the button label from the cached file and
        // wires all listeners.
        okBtnNormalBg = (ImageView) view.findViewById(R.id.ok_btn_update_normal_bg);
        cancleBtnNormalBg = (ImageView) view.findViewById(R.id.cancle_btn_update_normal_bg);
        FrameLayout forceUpdateLayout = (FrameLayout) view.findViewById(R.id.force_update_show);
        LinearLayout normalUpdateLayout = (LinearLayout) view.findViewById(R.id.normal_update_show);
        okBtnNormalUpdate = (TextView) view.findViewById(R.id.ok_btn_update_normal);
        cancleBtnNormalUpdate = (TextView) view.findViewById(R.id.cancle_btn_update_normal);
        // Only the value "1" selects the forced layout; INVISIBLE rather than GONE keeps the
        // hidden layout's space in the parent.
        if (updateModel != null && updateModel.getE_update().equals("1")) {
            forceUpdateLayout.setVisibility(View.VISIBLE);
            normalUpdateLayout.setVisibility(View.INVISIBLE);
        } else {
            forceUpdateLayout.setVisibility(View.INVISIBLE);
            normalUpdateLayout.setVisibility(View.VISIBLE);
        }
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        RecyclerView mUpdateDescList = (RecyclerView) view.findViewById(R.id.dialog_update_desc_list);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mUpdateDescList.setLayoutManager(linearLayoutManager);
        updateDescAdapter = new UpdateDescAdapter(getActivity(), updateModel);
        mUpdateDescList.setAdapter(updateDescAdapter);
        // Adds 30 pixels below every description item to space the lines apart.
        mUpdateDescList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 30;
            }
        });
        okBtn = (TextView) view.findViewById(R.id.ok_btn);
        okBtnImg = (ImageView) view.findViewById(R.id.ok_btn_bg);
        String path = null;
        // This is the same path that downloadAPK writes to; for example, vcode 120 gives
        // .../download/120.apk. If building it throws, path stays null, downloadFile stays unset
        // and the button offers download.
        try {
            path = getActivity().getExternalFilesDir("download").getAbsolutePath() + File.separator + updateModel.getVcode() + ".apk";
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(path)) {
            downloadFile = new File(path);
        }

        if (downloadFile != null && downloadFile.exists()) {
            // The button text doubles as state: "安装" means a complete, verified file is cached and
            // "下载" means it must be fetched; the click handler below branches on this text.
            if (MD5Utils.getFileMD5String(downloadFile).equals(updateModel.getMd5())) {//缓存存在已下载的完整包,且md5值匹配  覆写变为安装
                Log.d(TAG, "已经存在完整的apk包");
                Log.d(TAG, "已存在文件的MD5值-----" + MD5Utils.getFileMD5String(downloadFile));
                okBtn.setText("安装");
            } else {
                Log.d(TAG, "不存在完整的apk包");
                okBtn.setText("下载");
            }
        } else {
            Log.d(TAG, "不存在完整的apk包");
            okBtn.setText("下载");
        }
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加点击事件

                FClickAction.createFunctionClick("点击的安装应用", "", FAConstant.ClickMode.INST, "", "").upload();

                // The click is reported to analytics first, and then a connection is required for
                // both branches, so even installing a cached file is refused offline with a toast.
                if (CheckNetworkUtils.isNetworkConnected(getContext())) {
                    // Install rechecks existence and MD5 at click time; if the file has changed
                    // since the label was set, the click does nothing.
                    if (okBtn.getText().toString().equals("安装")) {
                        if (downloadFile != null && downloadFile.exists()) {
                            if (MD5Utils.getFileMD5String(downloadFile).equals(updateModel.getMd5())) {
                                Log.d(TAG, "已经存在完整的apk包--------直接安装----");
                                installAPK(downloadFile);
                                return;
                            }
                        }
                    } else {
                        // Any label other than install starts a download; the button stays
                        // unclickable and unfocusable until checkDownloadStatus re-enables it on
                        // success or failure.
                        okBtn.setText("下载中...");
                        okBtn.setFocusable(false);
                        okBtn.setClickable(false);
                        downloadAPK(updateModel.getUrl(), updateModel.getVcode());
                    }
                } else {
                    FViewHelper.showToastShort(getContext(), getActivity().getResources().getString(R.string.error_net));
                }

            }
        });
        // Once the visible layout's confirm button is attached to the window it requests focus, so
        // a remote's D-pad starts on it.
        if (updateModel.getE_update().equals("1")) {
            okBtn.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    okBtn.requestFocus();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        } else {
            okBtnNormalUpdate.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    okBtnNormalUpdate.requestFocus();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        // The three focus listeners swap each button's background image and text color between the
        // focused and unfocused styles.
        okBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    okBtnImg.setImageResource(R.drawable.update_btn_force_focus);
                    okBtn.setTextColor(getActivity().getResources().getColor(R.color.white));
                } else {
                    okBtnImg.setImageResource(R.drawable.update_btn_force_unfocus);
                    okBtn.setTextColor(getActivity().getResources().getColor(R.color.dialog_unfocus_tip_color));
                }
            }
        });
        /*非强制更新*/
        /*确定按钮聚焦状态*/
        okBtnNormalUpdate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    okBtnNormalBg.setImageResource(R.drawable.update_btn_focus);
                    okBtnNormalUpdate.setTextColor(getActivity().getResources().getColor(R.color.white));
                } else {
                    okBtnNormalBg.setImageResource(R.drawable.update_btn_unfocus);
                    okBtnNormalUpdate.setTextColor(getActivity().getResources().getColor(R.color.dialog_unfocus_tip_color));
                }
            }
        });
        /*取消按钮聚焦状态*/
        cancleBtnNormalUpdate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cancleBtnNormalBg.setImageResource(R.drawable.update_btn_focus);
                    cancleBtnNormalUpdate.setTextColor(getActivity().getResources().getColor(R.color.white));
                } else {
                    cancleBtnNormalBg.setImageResource(R.drawable.update_btn_unfocus);
                    cancleBtnNormalUpdate.setTextColor(getActivity().getResources().getColor(R.color.dialog_unfocus_tip_color));
                }
            }
        });
		/*确定按钮点击事件*/
        okBtnNormalUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The optional confirm only installs a cached file whose MD5 matches; in every
                // case it then dismisses, and it never starts a download itself.
                String tmpPath = null;
                try {
                    tmpPath = getActivity().getExternalFilesDir("download").getAbsolutePath() + File.separator + updateModel.getVcode() + ".apk";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(tmpPath)) {
                    downloadFile = new File(tmpPath);
                }
                if (downloadFile != null && downloadFile.exists()) {
                    if (MD5Utils.getFileMD5String(downloadFile).equals(updateModel.getMd5())) {//缓存存在已下载的完整包
                        installAPK(downloadFile);
                    }
                }
                dismiss();
            }
        });
		/*取消按钮点击事件*/
        cancleBtnNormalUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Back finishes the activity for a forced update or dismisses the dialog otherwise,
        // returning true, while other keys return false; onCreateView replaces this listener right
        // after initView returns.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean isForceFinish = true;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK://返回
                        if (updateModel.getE_update().equals("1")) {
                            getActivity().finish();
                        } else {
                            dismiss();
                        }
                        break;
                    default:
                        isForceFinish = false;
                        break;
                }
                return isForceFinish;
            }
        });
    }

    /**
     * The window is styled once the view exists, after onCreateView has run.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWindow();
    }

    /**
     * Stretches the dialog window to the full display size on every resume and starts the
     * analytics page timing that onPause ends.
     */
    @Override
    public void onResume() {
        super.onResume();
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        getDialog().getWindow().setLayout(width, height);
        MobclickAgent.onPageStart("在线升级Dialog");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("在线升级Dialog");
    }

    /**
     * Stops polling and unregisters the completion receiver. The flag guards the unregister
     * because unregistering a receiver that is not registered throws IllegalArgumentException, for
     * example after a failed download has already unregistered it.
     */
    @Override
    public void onDestroyView() {
        if (timerSub != null) {
            timerSub.unsubscribe();
        }
        if (receiver != null && isRegisterBro) {
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroyView();
    }

    /**
     * Stores the manager and tag that show uses; this must be called before show, which reads
     * mFragmentManager without a null check.
     */
    @Override
    public UpdateDialogFragment setShowParam(FragmentManager manager, String tag) {
        super.setShowParam(manager, tag);
        mFragmentManager = manager;
        mTag = tag;
        return this;
    }

    /**
     * Adds the fragment only if it is not already added, so repeated calls do not stack copies.
     * commitAllowingStateLoss lets the commit run even after the activity has saved its state. The
     * page view is reported on every call.
     */
    @Override
    public void show() {
        if (!isAdded()) {
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.add(this, mTag);
            mFragmentTransaction.commitAllowingStateLoss();
        }
        FPageAction.createNormal("", "在线升级Dialog", "").upload();
    }

    /**
     * 初始化窗口的ui设置
     */
    private void initWindow() {
        // 去掉Dialog的标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A background color replaces the default frame, and dimming is flagged on but set to 0,
        // so the content behind the dialog is not darkened.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(
                R.color.transparent_4)));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.0f);
    }

    /**
     * 设置升级信息
     */
    public void setUpdateModel(UpdateModel updateModel) {
        // Must be called before the view is created, since initView and the key listeners read
        // this model directly.
        this.updateModel = updateModel;
    }

    /**
     * 下载apk文件
     */
    private void downloadAPK(String url, String versionCode) {
        // Roaming downloads are disallowed; the MIME type is taken from the URL's extension, and
        // with no known extension the lookup gives null.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(false);//漫游网络是否可以下载
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(mimeString);
        // Saves to the app's external "download" folder under the same <version>.apk name that
        // initView checks, so a finished download is found the next time the dialog opens.
        request.setDestinationInExternalFilesDir(getActivity(), "download", versionCode + ".apk");
        // The version code is kept here so that checkDownloadStatus can rebuild the saved file's
        // path.
        versionName = versionCode;
        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the id that both the completion check and the progress polling filter
        // on.
        mTaskId = downloadManager.enqueue(request);
        //注册广播接收者，监听下载状态
        isRegisterBro = true;
        // The completion broadcast is sent for any finished download, so checkDownloadStatus
        // ignores the intent's contents and looks up mTaskId instead.
        getActivity().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        //定时任务去获得下载状态
        timerSub = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            progressBar.setMax(getBytesAndStatus(mTaskId)[1]);//总文件大小
            progressBar.setProgress(getBytesAndStatus(mTaskId)[0]);//当前文件下载大小
            // Example of the logged ratio: 512000 of 1024000 bytes gives 0.5.
            Log.d(TAG, "文件下载进度------- " + (float) getBytesAndStatus(mTaskId)[0] / (float) getBytesAndStatus(mTaskId)[1]);
            //每秒获取下载进度
        }, throwable -> {
            //查询出错
            throwable.printStackTrace();
        });
    }


    /**
     * 下载完成广播接收者
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A receiver registered this way runs onReceive on the main thread, so the status
            // check can update views directly.
            checkDownloadStatus();//检查下载状态
        }
    };

    //检查下载状态
    private void checkDownloadStatus() {
        //检查下载状态
        DownloadManager.Query query = new DownloadManager.Query();
        // If the task no longer exists, moveToFirst is false and nothing happens except closing
        // the cursor.
        query.setFilterById(mTaskId);//筛选下载任务，传入任务ID，可变参数
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                // Paused and pending fall through to the running case, so they only log, one line
                // per case passed, and leave the UI unchanged.
                case DownloadManager.STATUS_PAUSED:
                    Log.i(TAG, ">>>下载暂停");
                case DownloadManager.STATUS_PENDING:
                    Log.i(TAG, ">>>下载延迟");
                case DownloadManager.STATUS_RUNNING:
                    Log.i(TAG, ">>>正在下载");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //完成
                    Log.i(TAG, ">>>下载完成");
                    // The button is restored as install and refocused, so the user can still
                    // install from it if the automatic install below is skipped or left.
                    okBtn.setText("安装");
                    okBtn.setClickable(true);
                    okBtn.setFocusable(true);
                    okBtn.requestFocus();
                    progressBar.setVisibility(View.INVISIBLE);
                    String path = getActivity().getExternalFilesDir("download").getAbsolutePath() + File.separator + versionName + ".apk";
                    Log.d(TAG, path);
                    File file = new File(path);
                    // The install runs only if the saved file exists and its MD5 equals the
                    // model's; on a mismatch the code just logs.
                    if (file.exists() && MD5Utils.getFileMD5String(file).equals(updateModel.getMd5())) {
                        installAPK(file);
                    } else {
                        Log.d(TAG, "下载文件的MD5值不匹配");
                    }

                    // Records the download folder, not the file itself, in the shared-preferences
                    // wrapper.
                    DownloadFileInfoSP downloadFileInfoSP = new DownloadFileInfoSP(getContext());
                    downloadFileInfoSP.setFilePath(getContext().getExternalFilesDir("download").getAbsolutePath());
                    // Polling stops once the task is done, but the receiver stays registered until
                    // onDestroyView.
                    if (timerSub != null) {
                        timerSub.unsubscribe();
                    }

                    break;
                case DownloadManager.STATUS_FAILED:
                    Log.i(TAG, ">>>下载失败");
                    // The button goes back to download, so the next click starts a fresh task
                    // through downloadAPK.
                    okBtn.setText("下载");
                    okBtn.setClickable(true);
                    okBtn.setFocusable(true);
                    okBtn.requestFocus();
                    if (timerSub != null) {
                        timerSub.unsubscribe();
                    }
                    // A retry registers the receiver again in downloadAPK.
                    getActivity().unregisterReceiver(receiver);
                    // Reset so that onDestroyView does not unregister the receiver a second time.
                    isRegisterBro = false;
                    break;
            }
        }
        c.close();
    }

    /**
     * 安装apk
     */
    protected void installAPK(File file) {
        // Opens the system package installer through ACTION_VIEW with the APK MIME type, and
        // NEW_TASK lets it start in its own task; a missing file is ignored.
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data = Uri.fromFile(file);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    //定时任务 获得下载所需要的字节和下载状态

    /**
     * 通过query查询下载状态，包括已下载数据大小，总大小，下载状态
     */
    private int[] getBytesAndStatus(long downloadId) {
        // Returns {bytes so far, total bytes, status}; with no matching row the defaults -1, -1
        // and 0 come back, and the cursor is closed in every case.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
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
