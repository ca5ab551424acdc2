/*
 * A RecyclerView whose selected position can drive other lists' positions, and the reverse. Each
 * view owns an FPositionLinker observable; link registers each of the two views on the other's
 * linker. Updates arrive through update, which passes them to FPositionLinker.handleUpdate, and
 * onOtherPpdateSelectPosition answers by smooth-scrolling to that position.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.util.AttributeSet;

import com.mineza.fui.baseui.widget.FRecycleView;

import java.util.Observable;

/**
 *
 *  * 让多个列表的选中位置联动滚动 ,
 *
 *
 */
public class FLinkPositionRecycleView extends FRecycleView implements FPositionLinker.IFSelectPositionObserver {

    /**
     * Observers here are the views notified when this view's position changes.
     */
    FPositionLinker mPositionLinker = new FPositionLinker();

    public FLinkPositionRecycleView(Context context) {
        super(context);
        init();
    }

    public FLinkPositionRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FLinkPositionRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    void init() {

    }


    @Override
    public void onOtherPpdateSelectPosition(int position) {
          smoothScrollToPosition(position);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
    }

    public void addPositionObserver(FPositionLinker.IFSelectPositionObserver observer) {
        mPositionLinker.addObserver(observer);
    }

    public void deletePositionObserver(FPositionLinker.IFSelectPositionObserver obser) {
        mPositionLinker.deleteObserver(obser);
    }

    /**
     * Two-way link; it returns this so calls can be chained.
     */
    public FLinkPositionRecycleView link(FLinkPositionRecycleView oth) {
        mPositionLinker.addObserver(oth);
        oth.mPositionLinker.addObserver(this);
        return this;
    }

    public void unLink(FLinkPositionRecycleView oth) {
        mPositionLinker.deleteObserver(oth);
        oth.mPositionLinker.deleteObserver(this);
    }

    /**
     * Clears only this view's linker; other views that registered this one on their linkers keep
     * it.
     */
    public void unLinkAll() {
        mPositionLinker.deleteObservers();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops this view from notifying others, but does not remove it from their
        // linkers.
        mPositionLinker.deleteObservers();
    }

    @Override
    public void update(Observable observable, Object o) {
        FPositionLinker.handleUpdate(observable, this, o);
    }
}
