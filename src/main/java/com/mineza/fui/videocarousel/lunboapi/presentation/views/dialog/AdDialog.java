/*
 * Shows a countdown ad overlay as a plain Dialog on top of a video player. show() inflates a fresh
 * view tree, builds an AdDialogPresenter around this view and the player presenter set earlier,
 * and starts it. Only then does it attach the content and size the window. The AdContract.View
 * callbacks update the countdown texts, the ad image and which counter layout is visible.
 * onScreenChange switches between a full-screen, focusable window and a small, non-focusable one
 * sized by layoutParams.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveto.houyi.ad.entity.AdEntity;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.presentation.contrack.AdContract;
import com.mineza.fui.videocarousel.lunboapi.presentation.presenter.AdDialogPresenter;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.fragment.PlayerFragment;
import com.mineza.lib.videoplayer.VideoPlayerPresenter;
import com.bumptech.glide.Glide;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.LinkedList;
import java.util.List;

public class AdDialog extends BaseDialog implements AdContract.View, IPlayerScreenSizeChange{

    private static final String TAG = "AdDialog";

    /**
     * Large countdown shown in full screen when the current ad has a target URL; its text carries
     * the Right-key prompt.
     */
    TextView mHasTargetTextView;
    /**
     * Bare countdown number shown in full screen when the current ad has no target URL.
     */
    TextView mNoTargetTextView;
    /**
     * Countdown used by the small, non-full-screen layout.
     */
    TextView mSmallTextView;
    private ImageView mImageView;
    private AdContract.Presenter mPresenter;

    private VideoPlayerPresenter mPlayerPresenter;

    /**
     * Set through setCurrentAdEntity; onTimerTick, controlUI and the Right-key handler all read
     * its target URL, so they expect it to be set first.
     */
    private AdEntity mCurrentAdEntity;

    private View mRootView;

    private LinkedList<AdEntity> mAdEntityList = new LinkedList<>();

    public AdDialog(@NonNull Context context) {
        super(context);
        initLayoutParams();
    }

    public AdDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initLayoutParams();
    }

    /**
     * Only this constructor runs initDialog. With the other two, the window flags and key listener
     * are never set.
     */
    protected AdDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog();
        initLayoutParams();
    }

    /**
     * Fixed size that onScreenChange puts back on the root view when leaving full screen.
     */
    private ViewGroup.MarginLayoutParams layoutParams;


    private void initLayoutParams() {
        // Both sides are design values scaled by AutoUtils against the screen width, so 996 by 568
        // keeps the same proportion on any screen.
        layoutParams = new ViewGroup.MarginLayoutParams(AutoUtils.getPercentWidthSize(996), AutoUtils.getPercentWidthSize(568));
    }

    @Override
    public void show() {
        // Each call inflates a new view tree and builds a new presenter, so views and presenter
        // from an earlier show() are replaced, not reused.
        initViews();
        initPresenter();
        // The views are already looked up by initViews, so callbacks made during this start can
        // set texts even though the content view is not attached yet.
        mPresenter.onViewCreated();
        setContentView(mRootView);
        // Window size matches layoutParams; x and y then shift the window from its gravity
        // position, in pixels.
        getWindow().setLayout(AutoUtils.getPercentWidthSize(996), AutoUtils.getPercentWidthSize(568));
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.x = 55;
        attributes.y = 412;
        getWindow().setAttributes(attributes);
        super.show();
    }

    private void initViews() {
        mRootView = getLayoutInflater().inflate(R.layout.dialog_ad_fragment, null);
        // Posted so the log runs after layout; read directly here, width and height would still be
        // 0.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                L.d(TAG, "mRootView width = " + mRootView.getWidth());
                L.d(TAG, "mRootView height = " + mRootView.getHeight());
            }
        });
        mHasTargetTextView = (TextView) mRootView.findViewById(R.id.ad_dilaog_time);
        mNoTargetTextView = (TextView) mRootView.findViewById(R.id.ad_dilaog_not_taget__time);
        mSmallTextView = (TextView) mRootView.findViewById(R.id.ad_dilaog_small_time);
        mImageView = (ImageView) mRootView.findViewById(R.id.ad_dialog_image);
    }

    /**
     * Must be called before show(), because initPresenter hands whatever value is here to the new
     * AdDialogPresenter.
     */
    public void setPlayerPresenter(VideoPlayerPresenter playerPresenter) {
        this.mPlayerPresenter = playerPresenter;
    }

    @Override
    public void onAdEnd() {
        dismiss();
    }


    @Override
    public void onTimerTick(int remain) {
        // All three counters get the new value, so whichever container controlUI left visible is
        // current; the prompt tells the user to press Right for ad details.
        if (TextUtils.isEmpty(mCurrentAdEntity.getTargetUrl())) {
            mNoTargetTextView.setText("" + remain);
            mHasTargetTextView.setText("按“右键”查看广告详情  " + remain);
        } else {
            mNoTargetTextView.setText("" + remain);
            mHasTargetTextView.setText("按“右键”查看广告详情  " + remain);
        }
        mSmallTextView.setText("" + remain);
    }

    @Override
    public void setCurrentAdEntity(AdEntity mCurrentAdEntity) {
        this.mCurrentAdEntity = mCurrentAdEntity;
        controlUI(mCurrentAdEntity);
    }

    /**
     * Visibility is set on each counter's parent container, so whatever sits with the counter
     * hides and shows with it. In full screen exactly one large counter shows: the no-target one
     * when getTargetUrl() is empty, the has-target one otherwise. Outside full screen both large
     * counters are hidden and the small counter keeps its current visibility.
     */
    private void controlUI(AdEntity mCurrentAdEntity) {
        if (PlayerFragment.isFull()) {
            ((ViewGroup) mSmallTextView.getParent()).setVisibility(View.GONE);
            if (TextUtils.isEmpty(mCurrentAdEntity.getTargetUrl())) {
                ((ViewGroup) mNoTargetTextView.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup) mHasTargetTextView.getParent()).setVisibility(View.GONE);
            } else {
                ((ViewGroup) mHasTargetTextView.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup) mNoTargetTextView.getParent()).setVisibility(View.GONE);
            }
        } else {
            ((ViewGroup) mHasTargetTextView.getParent()).setVisibility(View.GONE);
            ((ViewGroup) mNoTargetTextView.getParent()).setVisibility(View.GONE);
        }
    }

    @Override
    public void showAdImg(String targetUrl) {
        mImageView.setVisibility(View.VISIBLE);
        // centerCrop fills the image view and trims the overflow; the load is bound to the
        // dialog's Context.
        Glide.with(getContext()).load(targetUrl).centerCrop().into(mImageView);
    }

    @Override
    public void hideAdImg() {
        mImageView.setVisibility(View.GONE);
    }

    @Override
    public void onScreenChange(boolean isFull, ViewGroup.MarginLayoutParams playerLayoutParams) {
        super.onScreenChange(isFull, playerLayoutParams);

        // Before the first show() there is no root view to resize.
        if (mRootView != null) {
            mRootView.setLayoutParams(playerLayoutParams);

            L.d("11111111111","onScreenChange is full " + isFull + "  playerLayoutParams =  " + playerLayoutParams );

            ViewGroup.MarginLayoutParams result = null;
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Assigning flags replaces every existing flag. In full screen the window loses
            // FLAG_NOT_FOCUSABLE and so takes key events. The small mode sets FLAG_NOT_FOCUSABLE
            // back, so keys reach the window below.
            if (isFull) {
                result = playerLayoutParams;
                attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                controlUI(mCurrentAdEntity);
                ((ViewGroup) mSmallTextView.getParent()).setVisibility(View.GONE);
            } else {
                // Back to the fixed 996 by 568 size from initLayoutParams.
                result = layoutParams;
                attributes.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                ((ViewGroup) mHasTargetTextView.getParent()).setVisibility(View.GONE);
                ((ViewGroup) mNoTargetTextView.getParent()).setVisibility(View.GONE);
                ((ViewGroup) mSmallTextView.getParent()).setVisibility(View.VISIBLE);
            }
            getWindow().setAttributes(attributes);

            // This is the params the root view keeps for either mode.
            mRootView.setLayoutParams(result);
        }
    }


    /**
     * Appends to the existing list instead of replacing it, so two calls keep both batches,
     * duplicates included.
     */
    public void setAdEntityList(List<AdEntity> mAdEntityList) {
        this.mAdEntityList.addAll(mAdEntityList);
    }

    private void initDialog() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);//禁止dialog边黑框和虚化
        window.setDimAmount(0f);//禁止虚化

        WindowManager.LayoutParams lp = window.getAttributes();
        // Starts non-focusable, so keys go to the window behind until onScreenChange switches to
        // full screen.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.gravity = Gravity.NO_GRAVITY;
        window.setAttributes(lp);

        // 去掉Dialog的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This runs in the constructor, before show() calls setContentView, as
        // requestWindowFeature requires. Not cancelable, so Back does not close the ad.
        setCancelable(false);
        isThroughKey = true;
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Only key-down is inspected; key-up and every other action fall through to return
                // true and are consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        L.d(TAG, "-------------AdDialogFragment--------setOnKeyListener----ACTION_DOWN  " + keyCode + "    isFull = " + isFull);

                        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            if (!TextUtils.isEmpty(mCurrentAdEntity.getTargetUrl())) {
                                L.d(TAG, "--------setOnKeyListener------查看详情 uri = " + mCurrentAdEntity.getTargetUrl());
                                // Needs an owner activity that is a FragmentActivity, since the
                                // detail fragment is shown through its support FragmentManager
                                // under tag ad_target.
                                AdDialogTargetFragment adDialogTargetFragment = (AdDialogTargetFragment) new AdDialogTargetFragment().setShowParam(((FragmentActivity) getOwnerActivity()).getSupportFragmentManager(), "ad_target");
                                adDialogTargetFragment.setAdEntity(mCurrentAdEntity);
                                adDialogTargetFragment.show();
                            }
                            // Right is consumed even without a target URL, so it never reaches the
                            // player.
                            return true;
                        }

                        // 方向上下、返回、菜单和音量键交给下层处理
                        return !(keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                                || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU
                                || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN);
                    }
                return true;
            }
        });
    }

    /**
     * show() runs this, then calls onViewCreated on the new presenter right after its onCreate.
     */
    private void initPresenter() {
        mPresenter = new AdDialogPresenter(this, mPlayerPresenter);
        mPresenter.onCreate();
    }
}
