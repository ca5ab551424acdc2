/*
 * Shows the same countdown ad overlay as a DialogFragment whose lifecycle is forwarded to an
 * AdDialogPresenter. The presenter is built in onCreate with the player presenter and any ad list
 * buffered by setAdEntityList, and is started again in onViewCreated once the views are found.
 * After the first add, show() and dismiss() keep the fragment attached and only show or hide its
 * Dialog. mShowing records the wanted state so onStart can hide the dialog again. Ending an ad
 * hides the dialog, clears the ad data, turns the player presenter's ad flag off and posts an
 * AdEvent on the default EventBus.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveto.houyi.ad.entity.AdEntity;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.model.entity.event.AdEvent;
import com.mineza.fui.videocarousel.lunboapi.presentation.contrack.AdContract;
import com.mineza.fui.videocarousel.lunboapi.presentation.presenter.AdDialogPresenter;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.fragment.PlayerFragment;
import com.mineza.lib.videoplayer.VideoPlayerPresenter;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdDialogFragment extends BaseDialogFragment implements AdContract.View {

    private static final String TAG = "AdDialogFragment";

    TextView mHasTargetTextView;
    TextView mNoTargetTextView;
    TextView mSmallTextView;
    private ImageView mImageView;
    private AdContract.Presenter mPresenter;

    private VideoPlayerPresenter mPlayerPresenter;

    private AdEntity mCurrentAdEntity;

    /**
     * Holds ads given before the presenter exists; initPresenter hands this list over in onCreate.
     */
    private List<AdEntity> mAdEntityList = new LinkedList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to come before the dialog is created, which happens after onCreate.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Because the presenter is built here, setPlayerPresenter must be called before the
        // fragment is added, and setAdEntityList too if its list should be used at creation.
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new AdDialogPresenter(this, mPlayerPresenter);
        mPresenter.setAdEntityList(mAdEntityList);
        mPresenter.onCreate();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the view itself.
        return inflater.inflate(R.layout.dialog_ad_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        L.d(TAG, "--------adDialog -----onViewCreated --- ");
        mHasTargetTextView = (TextView) view.findViewById(R.id.ad_dilaog_time);
        mNoTargetTextView = (TextView) view.findViewById(R.id.ad_dilaog_not_taget__time);
        mSmallTextView = (TextView) view.findViewById(R.id.ad_dilaog_small_time);
        mImageView = (ImageView) view.findViewById(R.id.ad_dialog_image);
        // Runs after the view lookups, so presenter callbacks find the text and image views set.
        mPresenter.onViewCreated();
    }

    @Override
    public void onStart() {
        super.onStart();
        // DialogFragment.onStart shows its dialog. If dismiss() hid it earlier, this hides it
        // again, for example when the host restarts while no ad is due.
        if (!mShowing) {
            dismiss();
        }
        mPresenter.onStart();
        L.d(TAG, "--------adDialog -----onStart --- " +mCurrentAdEntity);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
        // The same page name goes to onPageStart and onPageEnd so the analytics page visits pair
        // up.
        MobclickAgent.onPageStart("前贴Dialog");
        L.d(TAG, "--------adDialog -----onResume --- ");
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
        MobclickAgent.onPageEnd("前贴Dialog");
        L.d(TAG, "--------adDialog -----onPause --- ");
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
        L.d(TAG, "--------adDialog -----onStop --- ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mPresenter.onDestroy();
        L.d(TAG, "--------adDialog -----onDetach --- ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
        L.d(TAG, "--------adDialog -----onDestroy --- ");
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        L.d(TAG, "--------adDialog -----setupDialog --- ");
        // DialogFragment calls setupDialog before setting the content view, so
        // requestWindowFeature in initWindow is still allowed here.
        super.setupDialog(dialog, style);
        initWindow();
        getDialog().setCancelable(false);
        getDialog().isThroughKey = true;
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Only key-down is inspected; key-up and other actions fall through to return true
                // and are consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    L.d(TAG, "-------------AdDialogFragment--------setOnKeyListener----ACTION_DOWN  " + keyCode + "    isFull = " + isFull);
                    // Right opens the detail fragment only when the ad has a target URL, and is
                    // consumed either way.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (!TextUtils.isEmpty(mCurrentAdEntity.getTargetUrl())) {
                            L.d(TAG, "--------setOnKeyListener------查看详情 uri = " + mCurrentAdEntity.getTargetUrl());
                            AdDialogTargetFragment adDialogTargetFragment = (AdDialogTargetFragment) new AdDialogTargetFragment().setShowParam(mFragmentManager, "ad_target");
                            adDialogTargetFragment.setAdEntity(mCurrentAdEntity);
                            adDialogTargetFragment.show();
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                            || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU
                            || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        // Returning false lets these keys go on to the default handling.
                        return false;
                    }
                }
                // Every other key, including the centre D-pad key, is consumed.
                return true;
            }
        });
    }


    private boolean mShowing;

    @Override
    public void show(FragmentManager manager, String tag) {
        // Set first, so onStart, which can run during the add below, sees the wanted state.
        mShowing = true;
        if (getDialog() != null) {

            // Assigning flags replaces all window flags. In full screen only FLAG_DIM_BEHIND is
            // kept, so the dialog takes keys. In the small mode only FLAG_NOT_FOCUSABLE is kept,
            // so keys go to the player behind.
            WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
            if (isFull) {
                attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            } else {
                attributes.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            }
            getDialog().getWindow().setAttributes(attributes);
        }
        // An existing dialog is re-shown. Otherwise the fragment is added once under tag ad. If it
        // is already added but has no dialog, nothing happens.
        if (getDialog() != null) {
            getDialog().show();
            L.d(TAG, "------------adDialog----111---show");
        } else if (!isAdded()) {
            L.d(TAG, "------------adDialog----222---show");
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.add(AdDialogFragment.this, "ad");
            fragmentTransaction.commitAllowingStateLoss();
            // commitAllowingStateLoss allows the add even after the host saved its state, and
            // executePendingTransactions runs it now, so the fragment is attached when show()
            // returns.
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public void dismiss() {
        // Data is cleared and the player's ad flag turned off before hiding, so mPlayerPresenter
        // must already be set.
        mShowing = false;
        clearData();
        mPlayerPresenter.setPlayerAD(false);
        if (getDialog() != null) {
            L.d(TAG, "------------adDialog----hide");
            // Hides instead of dismissing, keeping the fragment and its dialog for the next
            // show(); the fragment is removed only when no dialog exists.
            getDialog().hide();
        } else {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(AdDialogFragment.this);
            fragmentTransaction.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
            L.d(TAG, "------------adDialog----dismiss");
        }
    }

    private void initWindow() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Fully transparent background, so only the ad layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        window.addFlags(2);

        window.setDimAmount(0f);//禁止虚化
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window fills the screen and sits at the top; the content's layout params then decide
        // the visible size.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;

        window.setAttributes(lp);
    }

    public void setAdEntityList(List<AdEntity> mAdEntityList) {
        // Current ad data is dropped first. With a presenter, the list goes straight to it and
        // onViewCreated restarts it. Without one, the list is buffered for initPresenter.
        clearData();
        if (mPresenter != null) {
            mPresenter.setAdEntityList(mAdEntityList);
            mPresenter.onViewCreated();
        } else {
            this.mAdEntityList.clear();
            this.mAdEntityList.addAll(mAdEntityList);
        }
        L.d(TAG, "-----view---adDialog -----setAdEntityList --- ");

    }

    public void setPlayerPresenter(VideoPlayerPresenter playerPresenter) {
        this.mPlayerPresenter = playerPresenter;
    }

    @Override
    public void onAdEnd() {
        // Hides first and then posts AdEvent; the counter texts are blanked only if the views were
        // created.
        dismiss();
        EventBus.getDefault().post(new AdEvent());
        if (mNoTargetTextView != null) {
            mNoTargetTextView.setText("");
        }
        if (mSmallTextView != null) {
            mSmallTextView.setText("");
        }
    }

    @Override
    public void onTimerTick(int remain) {
        // All three counters get the value, so whichever container controlUI left visible is
        // current.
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
        L.d(TAG, "--------adDialog -----setCurrentAdEntity --- "+mCurrentAdEntity);
    }

    private void controlUI(AdEntity mCurrentAdEntity) {
        // Full screen shows one large counter, chosen by whether getTargetUrl() is empty, and
        // hides the small one; otherwise only the small counter shows. Visibility is set on each
        // counter's parent container.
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
            ((ViewGroup) mSmallTextView.getParent()).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAdImg(String targetUrl) {
        mImageView.setVisibility(View.VISIBLE);
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).load(targetUrl).centerCrop().into(mImageView);
    }

    @Override
    public void hideAdImg() {
        mImageView.setVisibility(View.GONE);
    }

    @Override
    public void onScreenChange(boolean isFull, ViewGroup.MarginLayoutParams playerLayoutParams) {
        super.onScreenChange(isFull, playerLayoutParams);
        // Without a view or a current ad there is nothing to lay out; window flags and counter
        // visibility are then left to show() and setCurrentAdEntity.
        if (getView() == null || mCurrentAdEntity == null) {
            L.d(TAG, "------adDialog---   return " + mShowing);
            return;
        }

        // The root view takes the player's params in both modes.
        getView().setLayoutParams(playerLayoutParams);

        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        L.d(TAG, "------adDialog---isFull = " + isFull);
        // flags is assigned, not OR-ed. Full screen makes the window focusable so it receives
        // keys; the small mode makes it non-focusable so keys pass to the player.
        if (isFull) {
            attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            controlUI(mCurrentAdEntity);
            ((ViewGroup) mSmallTextView.getParent()).setVisibility(View.GONE);
        } else {
            attributes.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            ((ViewGroup) mHasTargetTextView.getParent()).setVisibility(View.GONE);
            ((ViewGroup) mNoTargetTextView.getParent()).setVisibility(View.GONE);
            ((ViewGroup) mSmallTextView.getParent()).setVisibility(View.VISIBLE);
        }
        getDialog().getWindow().setAttributes(attributes);

    }

    /**
     * Drops the buffered list, the presenter's state and the current ad; mCurrentAdEntity stays
     * null until the next setCurrentAdEntity.
     */
    public void clearData() {

        if (mAdEntityList != null) {
            mAdEntityList.clear();
        }

        if (mPresenter != null) {
            mPresenter.clear();
        }
        mCurrentAdEntity = null;
    }
}
