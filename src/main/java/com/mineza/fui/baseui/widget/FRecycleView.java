package com.mineza.fui.baseui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v17.leanback.widget.ItemBridgeAdapter;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.PresenterSelector;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.mineza.fui.base.misc.FSoundEffect;
import com.mineza.fui.baseui.R;
import com.mineza.fui.baseui.animation.AnimationStore;
import com.mineza.fui.baseui.view.FFocusScaleExcuter;
import com.mineza.fui.baseui.view.FRootView;
import com.mineza.fui.baseui.view.IFView;
import com.mineza.fui.baseui.view.IFViewGroup;
import com.mineza.fui.baseui.view.IFloatFocusManager;
import com.mineza.fui.baseui.view.InnerViewGroupCode;

/**
 * RecyclerView base of the F* lists. It binds a leanback ObjectAdapter through an
 * ItemBridgeAdapter, remembers the adapter position of the focused child, lets an IFLayoutManager
 * scroll focused children into view, moves the float focus with the focus and shakes when a key
 * pushes past the end of the list.
 */
public class FRecycleView extends RecyclerView implements IFViewGroup {

    static final String TAG = "FRecycleView";

    /**
     * Adapter position of the child holding focus, kept after focus leaves the list.
     */
    protected int mFocusChildPosition = 0;

    /**
     * Set by subclasses when the items overflow the visible area.
     */
    protected boolean isFullScreen = false;

    protected boolean mShakeEndEnable;

    /**
     * Presenters for the bridge adapter; null uses the ObjectAdapter's own selector.
     */
    protected PresenterSelector mPresenterSelector;

    private ObjectAdapter mObjectAdapter;
    private ItemBridgeAdapter mBridgeAdapter;

    private Animator mShakeAnimator;

    private FRootView mFRootView;
    private com.mineza.fui.baseui.view.AttachInfo mAttachInfo = new com.mineza.fui.baseui.view.AttachInfo();

    /**
     * A list does not scale on focus unless asked to.
     */
    private int mDuration = FFocusScaleExcuter.DEFAULT_DURATION;
    private float mFocusScaleX = 1.0f;
    private float mFocusScaleY = 1.0f;

    public FRecycleView(Context context) {
        super(context);
        mShakeEndEnable = getDefaultShakeEndEnable();
    }

    public FRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShakeEndEnable = getDefaultShakeEndEnable();
        onInitializeFromAttributes(attrs);
    }

    public FRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mShakeEndEnable = getDefaultShakeEndEnable();
        onInitializeFromAttributes(attrs);
    }

    protected void onInitializeFromAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FRecycleView);
        setShakeEndEnable(a.getBoolean(R.styleable.FRecycleView_enable_shake_list_end, getDefaultShakeEndEnable()));
        a.recycle();
    }

    /**
     * Whether the list shakes at its end when the layout does not say otherwise.
     */
    protected boolean getDefaultShakeEndEnable() {
        return false;
    }

    public void setShakeEndEnable(boolean enable) {
        mShakeEndEnable = enable;
    }

    public void setObjectAdatper(ObjectAdapter adatper) {
        mObjectAdapter = adatper;
        // The old bridge stops observing its ObjectAdapter before it is dropped.
        if (mBridgeAdapter != null) {
            mBridgeAdapter.clear();
            mBridgeAdapter = null;
        }
        if (mObjectAdapter != null) {
            mBridgeAdapter = new ItemBridgeAdapter(mObjectAdapter,
                    mPresenterSelector == null ? mObjectAdapter.getPresenterSelector() : mPresenterSelector);
        }
        setAdapter(mBridgeAdapter);
    }

    public ObjectAdapter getObjectAdapter() {
        return mObjectAdapter;
    }

    public int getFocusChildPosition() {
        return mFocusChildPosition;
    }

    /**
     * The layout manager when it takes part in float focus, else null.
     */
    public IFLayoutManager findIFLayoutManager() {
        LayoutManager lm = getLayoutManager();
        return lm instanceof IFLayoutManager ? (IFLayoutManager) lm : null;
    }

    IFView.FOrientation getListOrientation() {
        IFLayoutManager ifLayoutManager = findIFLayoutManager();
        if (ifLayoutManager != null) {
            return ifLayoutManager.getFOrientation();
        }
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            return IFView.FOrientation.HORIZONTAL;
        }
        return IFView.FOrientation.VERTICAL;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View result = super.focusSearch(focused, direction);
        IFLayoutManager lm = findIFLayoutManager();
        if (mShakeEndEnable && lm != null) {
            View select = focused == null ? null : findContainingItemView(focused);
            View next = result == null ? null : findContainingItemView(result);
            // A target outside the list is passed as it is, so leaving the list is not an end.
            if (next == null) {
                next = result;
            }
            if (lm.isReachListEnd(this, select, next, mFocusChildPosition, direction)) {
                if (DEBUG) {
                    Log.v(TAG, "focusSearch reach list end selection is " + mFocusChildPosition + " direction is " + direction);
                }
                shakeRecycleView();
            }
        }
        return result;
    }

    /**
     * Nudges the list along its axis and plays the can't-move sound; a shake still running
     * blocks a new one.
     */
    public void shakeRecycleView() {
        if (mShakeAnimator != null) {
            return;
        }
        Animator shake = AnimationStore.defaultShakeEndAnimator(this, getListOrientation());
        shake.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mShakeAnimator = null;
            }
        });
        mShakeAnimator = shake;
        shake.start();
        FSoundEffect.playCantMove();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION) {
            mFocusChildPosition = position;
        }
        if (child instanceof IFView && focused instanceof IFView) {
            requestChildMoveFloatFocus((IFView) child, (IFView) focused);
        }
        super.requestChildFocus(child, focused);
    }

    /**
     * An IFLayoutManager scrolls the child into view itself; the offset it scrolled by is then
     * passed to onCaculateFloatFocusMoveLocationOffsetWhenRequestChildFocus.
     */
    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        IFLayoutManager lm = findIFLayoutManager();
        if (lm == null) {
            return super.requestChildRectangleOnScreen(child, rect, immediate);
        }
        Point offset = lm.handleRequestChildRectangleOnScreen(this, child, rect, immediate);
        onCaculateFloatFocusMoveLocationOffsetWhenRequestChildFocus(child, rect, immediate, offset, getFocusedChild());
        return offset.x != 0 || offset.y != 0;
    }

    /**
     * point is the scroll the list made to show child; the float focus is redrawn so it follows
     * the scrolled child.
     */
    public void onCaculateFloatFocusMoveLocationOffsetWhenRequestChildFocus(View child, Rect rect, boolean immediate,
                                                                           Point point, View focusView) {
        if (DEBUG) {
            Log.v("FloatFocus", TAG + " offset is " + point + " child is " + child + " focusView is " + focusView);
        }
        FRootView root = getFRootView();
        if (root != null && point != null && (point.x != 0 || point.y != 0)) {
            root.invalidate();
        }
    }

    @Override
    public void requestChildMoveFloatFocus(IFView child, IFView focused) {
        IFLayoutManager lm = findIFLayoutManager();
        if (lm != null) {
            lm.requestMoveFloatFocus(this, child, focused);
        }
        InnerViewGroupCode.handleChildMoveFloatFocusForLayout(this, child, focused);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mFRootView = FRootView.findRootView(this);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        onHandleFocusScale(gainFocus, direction, previouslyFocusedRect);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public void onHandleFocusScale(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (mFocusScaleX != 1.0f || mFocusScaleY != 1.0f) {
            FFocusScaleExcuter.handleOnFocusChange(this, gainFocus, mFocusScaleX, mFocusScaleY, mDuration);
        }
    }

    @Override
    public void setFocusScale(float scale) {
        mFocusScaleX = scale;
        mFocusScaleY = scale;
    }

    @Override
    public void setFocusScaleX(float scale) {
        mFocusScaleX = scale;
    }

    @Override
    public void setFocusScaleY(float scale) {
        mFocusScaleY = scale;
    }

    @Override
    public float getFocusScaleX() {
        return mFocusScaleX;
    }

    @Override
    public float getFocusScaleY() {
        return mFocusScaleY;
    }

    @Override
    public void setFocusScaleDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public Rect getFloatFocusMarginRect() {
        return mAttachInfo.mFloatFocusMarginRect;
    }

    /**
     * The float focus goes to the focused item, never to the list itself.
     */
    @Override
    public IFView getFloatFocusFocusableView() {
        return null;
    }

    @Override
    public FRootView getFRootView() {
        return mFRootView;
    }

    @Override
    public com.mineza.fui.baseui.view.AttachInfo getAttachInfo() {
        return mAttachInfo;
    }

    @Override
    public IFloatFocusManager getFloatFocusManager() {
        return getFRootView().getFloatFocusManager();
    }

    @Override
    public void setFloatFocusFocusedAlpha(float alpha) {
        mAttachInfo.setFloatFocusFocusedAlpha(alpha);
    }

    @Override
    public View getView() {
        return this;
    }
}
