/*
 * Shows an upgrade prompt built from a Bugly UpgradeInfo, which setUpgradeInfo must supply before
 * show; without it show only logs and returns. show rebuilds the views through initViews, which
 * fills in the new-feature text and picks one of two panels by upgradeType: fore for type 2,
 * voluntary otherwise. The fore panel registers a Beta download listener that drives a progress
 * bar and starts the download on click. The voluntary panel either starts a download and closes,
 * or just closes. For type 2, dismiss also unregisters the listener and finishes the hosting
 * Activity.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

public class UpGradeDialog extends BaseDialog {
    private static final String TAG = "UpGradeDialog";

    public UpGradeDialog(@NonNull Context context) {
        super(context);
    }

    public UpGradeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UpGradeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Read by initViews and dismiss without a null check, so it must be set before the dialog is
     * shown or dismissed.
     */
    private UpgradeInfo mUpgradeInfo;
    /**
     * Holds the task from the latest Beta.startDownload in the fore panel, so later clicks can
     * check its status first.
     */
    private DownloadTask mDownloadTask;

    public void setUpgradeInfo(UpgradeInfo upgradeInfo) {
        this.mUpgradeInfo = upgradeInfo;
    }

    public void show() {
        if (mUpgradeInfo == null) {
            L.d(TAG, "-----升级信息字段为null return");
        } else {
            // Called on every show, so each appearance builds fresh views and listeners.
            initViews();
            Window window = getWindow();
            // A fully transparent color replaces the window's default background, so only the
            // inflated layout draws.
            window.setBackgroundDrawable(new ColorDrawable(0x0));
            super.show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Only type 2 went through fore and registered a listener, so only it unregisters. The
        // Activity cast requires mContext to be an Activity, or it throws ClassCastException.
        if (mUpgradeInfo.upgradeType == 2) {
            Beta.unregisterDownloadListener();
            ((Activity) mContext).finish();
        }
    }


    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.upgrade, null);
        View voluntaryView = rootView.findViewById(R.id.normal_update_show);
        View foreView = rootView.findViewById(R.id.force_update_show);
        TextView upgradeExplain = (TextView) rootView.findViewById(R.id.dialog_update_tips);
        upgradeExplain.setText("新版本特性：\n" + mUpgradeInfo.newFeature);
        if (mUpgradeInfo.upgradeType == 2) {
            fore(voluntaryView, foreView);
        } else {
            voluntary(voluntaryView, foreView);
        }
        setContentView(rootView);
    }

    private void fore(View voluntaryView, View foreView) {//强制更新显示
        foreView.setVisibility(View.VISIBLE);
        // Only one panel is visible, so only the fore button can take focus and clicks.
        voluntaryView.setVisibility(View.GONE);
        final TextView confirmButton = (TextView) foreView.findViewById(R.id.fore_confirm);
        final ImageView imageViewBg = (ImageView) foreView.findViewById(R.id.fore_confirm_bg);
        final ProgressBar progressBar = (ProgressBar) foreView.findViewById(R.id.progress_bar);
        // Swapping the background image and text color is the only visual sign of which button has
        // focus.
        confirmButton.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                imageViewBg.setImageResource(R.drawable.update_btn_focus);
                confirmButton.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                imageViewBg.setImageResource(R.drawable.update_btn_unfocus);
                confirmButton.setTextColor(getContext().getResources().getColor(R.color.dialog_unfocus_tip_color));
            }
        });
        // Posting the request defers it until the view is attached and laid out, so the button
        // gets focus once the dialog is up.
        confirmButton.post(() -> confirmButton.requestFocus());

        // Only onReceive acts; completion and failure leave the dialog open and unchanged.
        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask task) {
                // Max and progress are reset on each callback from the task's lengths. For
                // example, a total of 1000 and saved 250 fills a quarter of the bar.
                progressBar.setMax((int) task.getTotalLength());
                progressBar.setProgress((int) task.getSavedLength());
                L.d(TAG, " ---upgrade - 强制更新进度 --- " + task.getSavedLength() + " ：" + task.getTotalLength());
            }

            @Override
            public void onCompleted(DownloadTask task) {
            }

            @Override
            public void onFailed(DownloadTask task, int code, String extMsg) {
            }
        });
        confirmButton.setOnClickListener(v -> {
            // A new download starts when none is stored or the stored task's status differs from
            // 2; otherwise the click does nothing.
            if (mDownloadTask == null || mDownloadTask.getStatus() != 2)
                mDownloadTask = Beta.startDownload();
        });
    }

    private void voluntary(View voluntaryView, View foreView) {//普通更新显示
        // Only the fore panel is hidden here; the voluntary panel keeps the visibility given in
        // the layout.
        foreView.setVisibility(View.GONE);
        TextView confirm_button = (TextView) voluntaryView.findViewById(R.id.upgrade_confirm);
        final ImageView confirmBg = (ImageView) voluntaryView.findViewById(R.id.upgrade_confirm_bg);
        // The download starts and the dialog closes at once; because upgradeType is not 2, dismiss
        // neither unregisters anything nor finishes the Activity.
        confirm_button.setOnClickListener(v -> {
            Beta.startDownload();
            UpGradeDialog.this.dismiss();
        });
        confirm_button.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                confirmBg.setImageResource(R.drawable.update_btn_focus);
                confirm_button.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                confirmBg.setImageResource(R.drawable.update_btn_unfocus);
                confirm_button.setTextColor(getContext().getResources().getColor(R.color.dialog_unfocus_tip_color));
            }
        });
        // Initial focus goes to confirm rather than cancel.
        confirm_button.post(() -> confirm_button.requestFocus());
        TextView cancel_button = (TextView) voluntaryView.findViewById(R.id.upgrade_cancel);
        final ImageView cancel_button_bg = (ImageView) voluntaryView.findViewById(R.id.upgrade_cancel_bg);
        // Cancel only closes the dialog; no download is started.
        cancel_button.setOnClickListener(v -> UpGradeDialog.this.dismiss());
        cancel_button.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                cancel_button_bg.setImageResource(R.drawable.update_btn_focus);
                cancel_button.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                cancel_button_bg.setImageResource(R.drawable.update_btn_unfocus);
                cancel_button.setTextColor(getContext().getResources().getColor(R.color.dialog_unfocus_tip_color));
            }
        });
    }

}
