/*
 * Extends leanback's VerticalGridView to take part in float focus. When a child gains focus, it
 * passes the child and focused view to InnerViewGroupCode before normal focus handling. It finds
 * its FRootView on attach, so getFloatFocusManager can reach the shared manager. Items come from
 * an ObjectAdapter wrapped in an ItemBridgeAdapter, which is rebuilt on each setObjectAdatper
 * call. The focus-scale members do nothing or return 0, and float-focus data lives in this grid's
 * own AttachInfo.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.graphics.Rect;
import android.support.v17.leanback.widget.ItemBridgeAdapter;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.PresenterSelector;
import android.support.v17.leanback.widget.VerticalGridView;
import android.util.AttributeSet;
import android.view.View;

import com.mineza.fui.baseui.view.FRootView;
import com.mineza.fui.baseui.view.IFView;
import com.mineza.fui.baseui.view.IFViewGroup;
import com.mineza.fui.baseui.view.IFloatFocusManager;
import com.mineza.fui.baseui.view.InnerViewGroupCode;

public class FVerticalGridView extends VerticalGridView implements IFViewGroup {
    /**
     * When null, the ObjectAdapter's own presenter selector is used.
     */
    private PresenterSelector mPresenterSelector;
    private ObjectAdapter mObjectAdapter;
    private ItemBridgeAdapter mBridgeAdapter;
    /**
     * Holds this grid's float-focus margin rect and focused alpha.
     */
    private com.mineza.fui.baseui.view.AttachInfo mAttachInfo = new com.mineza.fui.baseui.view.AttachInfo();
    private FRootView mFRootView;

    public FVerticalGridView(Context context) {
        super(context);
    }

    public FVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setObjectAdatper(ObjectAdapter adatper) {
        mObjectAdapter = adatper;
        updateAdapter();
    }

    void updateAdapter(){
        if(mBridgeAdapter != null){
            // The previous bridge is cleared before it is dropped.
            mBridgeAdapter.clear();
            mBridgeAdapter = null;
        }
        if(mObjectAdapter != null){
            mBridgeAdapter = new ItemBridgeAdapter(mObjectAdapter, mPresenterSelector == null ? mObjectAdapter.getPresenterSelector() : mPresenterSelector);
        }
        // Passes null when no ObjectAdapter is set, which removes the grid's adapter.
        setAdapter(mBridgeAdapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Found only on attach; before that, getFRootView returns null, so getFloatFocusManager
        // must be called while attached.
        mFRootView = FRootView.findRootView(this);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // The float focus moves only when both views are IFView, and it moves before the
        // framework's own focus handling.
        if(child instanceof IFView && focused instanceof IFView) {
            requestChildMoveFloatFocus((IFView) child, (IFView) focused);
        }
        super.requestChildFocus(child, focused);
    }


    @Override
    public float getFocusScaleX() {
        return 0;
    }

    @Override
    public float getFocusScaleY() {
        return 0;
    }

    @Override
    public void setFocusScale(float size) {

    }

    @Override
    public void setFocusScaleX(float size) {

    }

    @Override
    public void setFocusScaleY(float size) {

    }

    @Override
    public void setFocusScaleDuration(int duration) {

    }

    @Override
    public void onHandleFocusScale(boolean gainFocus, int direction, Rect previouslyFocusedRect) {

    }

    @Override
    public Rect getFloatFocusMarginRect() {
        return mAttachInfo.mFloatFocusMarginRect;
    }

    @Override
    public FRootView getFRootView() {
        return mFRootView;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public com.mineza.fui.baseui.view.AttachInfo getAttachInfo() {
        return mAttachInfo;
    }

    @Override
    public void requestChildMoveFloatFocus(IFView child, IFView focused) {
        InnerViewGroupCode.handleChildMoveFloatFocusForLayout(this, child, focused);
    }

    @Override
    public IFView getFloatFocusFocusableView() {
        return null;
    }

    @Override
    public IFloatFocusManager getFloatFocusManager() {
        return getFRootView().getFloatFocusManager();
    }

    @Override
    public void setFloatFocusFocusedAlpha(float alpha) {
        mAttachInfo.setFloatFocusFocusedAlpha(alpha);
    }
}
