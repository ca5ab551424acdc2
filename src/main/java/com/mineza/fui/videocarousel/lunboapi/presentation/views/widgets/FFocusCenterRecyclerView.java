/*
 * A RecyclerView for D-pad lists that remembers the adapter position of the selected item, gives
 * focus back to it, and can scroll it to the vertical middle. requestChildFocus keeps mSelectIndex
 * current as focus moves. When the list itself gains focus, dispatchFocus focuses the holder at
 * that position 30 ms later on the main thread. moveToPositionAbnormal sets mMove, so the scroll
 * listener centers the selected row once. The nested layout manager keeps focus at the first and
 * last items on up and down, and centers a focused child's rectangle instead of just bringing it
 * into view.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.DeviceUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

public class FFocusCenterRecyclerView extends RecyclerView {
    public static final String CHANNEL_TYPE = "mChannelRecyclerView";
    public static final String CLASSIFY_TYPE = "mClassifyRecyclerView";
    public static final String PROGRAM_TYPE = "mProgramRecyclerView";
    private static final String TAG="FFocusCenterRecycler";
    /**
     * Set only by moveToPositionAbnormal and cleared by the next onScrolled call; only while it is
     * true does the listener center the selection.
     */
    private boolean mMove = false;

    /**
     * Starts as an empty subscription, so the first unsubscribe call in dispatchFocus or
     * onDetachedFromWindow has something to act on.
     */
    private Subscription mSubscribe = Subscriptions.empty();

    /**
     * Read once when the class loads; when true, every rectangle request on this view scrolls
     * immediately rather than smoothly.
     */
    private static final boolean is338 = DeviceUtil.getInstance().is338();

    /**
     * Adapter position of the selected item; -1 after clearSelect, and NO_POSITION if
     * requestChildFocus sees a child with no adapter position.
     */
    private int mSelectIndex;
    private MyScrollListener myScrollListener;

    public FFocusCenterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListener();
        addOnScrollListener();
    }

    private String tag;

    public void setTAG(String tag){
        this.tag = tag;

        if (CLASSIFY_TYPE.equals(tag)){
            addOnChildAttachStateChangeListener(onChildAttachStateChangeListener);
        }
    }

    public FFocusCenterRecyclerView(Context context) {
        this(context, null);
    }

    public FFocusCenterRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initListener(){
        // Only gaining focus is handled; losing it leaves mSelectIndex as it was, so a later focus
        // gain can return to the same item.
        setOnFocusChangeListener((v,hasFocus) ->{
            if (hasFocus){
                L.d(TAG, "---------setOnFocusChangeListener   hasFocus    " + tag +"   position = "+mSelectIndex);
                dispatchFocus();
            }
        });
    }

    private void dispatchFocus(){
        // Cancelling the pending timer first means quick repeated focus gains end in a single
        // restore.
        mSubscribe.unsubscribe();
        mSubscribe = Observable.timer(30, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    try {
                        L.d(TAG, "--------dispatchFocus-----TAG -" + tag + "   " + mSelectIndex);

                        int itemCount = getAdapter().getItemCount();
                        int childCount = getChildCount();
                        L.d(TAG, "--------dispatchFocus-----TAG -" + tag + "   itemCount = "+itemCount+ "  childCount = "+childCount);

                        // With no adapter, or no holder bound at mSelectIndex (off screen, or -1),
                        // a NullPointerException is thrown and caught below, and focus stays on
                        // the list itself.
                        findViewHolderForAdapterPosition(mSelectIndex).itemView.requestFocus();

                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }

                });
    }



    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        L.d(TAG, "--TAG = "+tag+" ----------------requestChildFocus------child = "+child+"   focused = "+focused);
        // Each focus move into a child updates mSelectIndex, so the index follows D-pad navigation
        // and dispatchFocus restores the last focused item.
        mSelectIndex = getChildAdapterPosition(child);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        L.d(TAG, "----TAG = "+tag+"----------------requestFocus------previouslyFocusedRect = "+previouslyFocusedRect);
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * Splits long messages into LENGTH-character chunks; for example, 9000 characters log as
     * 0–4000, 4000–8000 and 8000–9000. A null msg throws.
     */
    public static void i(String TAG,String msg){
        if(msg.length()>LENGTH){
            for(int i = 0;i<msg.length();i+=LENGTH){
                if(i+LENGTH < msg.length())
                    Log.i(TAG,msg.substring(i,i+LENGTH));
                else
                    Log.i(TAG,msg.substring(i,msg.length()));  //最后的部分
            }
        }else {
            Log.i(TAG,msg);
        }
    }

    private static final int LENGTH = 4000;
    @Override
    public View focusSearch(int direction) {
        L.d(TAG, "----TAG = "+tag+"----------------focusSearch------super.focusSearch(direction) = "+super.focusSearch(direction));
        return super.focusSearch(direction);
    }

    /**
     * Once cleared after the first automatic focus, the attach listener does nothing more for this
     * view.
     */
    public boolean firstEnter = true;

    RecyclerView.OnChildAttachStateChangeListener onChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {

        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires when the child bound to mSelectIndex attaches; it takes focus once, and the
            // listener then removes itself.
            if (null!=findViewHolderForAdapterPosition(mSelectIndex) &&view == findViewHolderForAdapterPosition(mSelectIndex).itemView && firstEnter) {
                if (CLASSIFY_TYPE.equals(tag)){
                    boolean result = view.requestFocus();
                    firstEnter = false;
                    L.d(TAG, "--------------------界面已经显示-----------------"+result);
                    //将该接口移除
                    removeOnChildAttachStateChangeListener(onChildAttachStateChangeListener);
                }
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancels a pending focus restore so it cannot run after the view leaves the window.
        mSubscribe.unsubscribe();
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        // Forces an immediate scroll when is338 is set; otherwise the caller's choice is kept.
        return super.requestChildRectangleOnScreen(child, rect, is338 || immediate);
    }


    /**
     * 添加一个滚动监听，移动后将选中项滚动到居中位置
     */
    public void addOnScrollListener() {
        // Kept in a field so that moveToPositionAbnormal can call onScrolled on it directly.
        myScrollListener = new MyScrollListener();
        addOnScrollListener(myScrollListener);
    }

    /**
     * Selects the position and scrolls just enough to show it (no centering).
     */
    public void moveToPositionNormal(int position) {
        // mMove is left false, so the listener ignores the scroll this causes and the item is not
        // centered.
        mSelectIndex = position;
        scrollToPosition(position);
    }

    private ImageView mItemBg;

    /**
     * The focus background the owner moves under the selected item; it is hidden with the list.
     */
    public void setItemBg(ImageView itemBg) {
        mItemBg = itemBg;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only hiding is passed on to the background; showing the list again leaves the background
        // hidden.
        if (mItemBg != null && visibility != VISIBLE) {
            mItemBg.setVisibility(INVISIBLE);
        }
    }

    public void moveToPositionAbnormal(int position) {
        mMove = true;
        mSelectIndex = position;
        // A visible target causes no scroll and therefore no onScrolled call, so the listener is
        // invoked by hand to center it now; otherwise scrollToPosition leads to an onScrolled call
        // after layout.
        if (isAttachedItem(position)) {
            myScrollListener.onScrolled(this, 0, 0);
        } else {
            scrollToPosition(position);
        }

        L.d(TAG, "-------moveToPositionAbnormal--- tag = "+tag +"  mMove = "+mMove+"  index = " + position + "  childCount = " + getChildCount());
    }

    /**
     * 判断给定的index是否在当前可见的child范围内
     */
    private boolean isAttachedItem(int index) {
        // Assumes a LinearLayoutManager; any other layout manager throws ClassCastException here.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        // The range is inclusive; with no visible items both ends are NO_POSITION (-1), so only
        // index -1 matches.
        return index <= lastItem && index >= firstItem;
    }

    private class MyScrollListener extends OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            L.d(TAG, "---------MyScrollListener-------onScrolled----触发    tag = " + tag + " mMove = " + mMove);
            if (mMove) {
                // Cleared before scrollBy below, since that scroll reports onScrolled again and
                // would otherwise recenter in a loop.
                mMove = false;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
                int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                try {
                    L.d(TAG, "-----MyScrollListener------onScrolled  ---TAG = "+tag+"--- mSelectIndex =  " + mSelectIndex+"  firstItem =  "+firstItem + "  lastItem = "+lastItem);

                    // Child index is adapter position minus firstItem. For first 10, last 16 and
                    // selection 14, the middle is 13 (child 3) and the selection is child 4, so
                    // the list scrolls by the difference of their tops. An index outside the
                    // children gives null, and the NullPointerException is caught.
                    int selectIndexTop = getChildAt(mSelectIndex - firstItem).getTop();
                    int centerIndexTop = getChildAt((firstItem + lastItem) / 2 - firstItem).getTop();
                    scrollBy(0, selectIndexTop - centerIndexTop);

                    L.d(TAG, "-----MyScrollListener------onScrolled  ------TAG = "+tag+"--- selectTop =  " + selectIndexTop + "  centerTop =  " + centerIndexTop+ "  selectTop - centerTop  = " + (selectIndexTop - centerIndexTop));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void clearSelect() {
        // -1 matches no holder, so a later dispatchFocus finds nothing to focus.
        mSelectIndex = -1;
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void setSelectIndex(int position) {
        mSelectIndex = position;
        L.d(TAG, "-------setSelectIndex--- "+tag+"  mSelectIndex = " + mSelectIndex);

    }


    public static final class FChannelCategoryLayoutManager extends LinearLayoutManager {

        public FChannelCategoryLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public boolean isVertical() {
            return (getOrientation() == VERTICAL);
        }

        @Override
        public View onFocusSearchFailed(View focused, int focusDirection, Recycler recycler, State state) {
            L.d(TAG, "-----------onFocusSearchFailed--------focused = " + focused + "  focusDirection = " + focusDirection);

            // A failed up or down search returns the focused view, so focus stays in the list;
            // other directions use the default handling.
            return  FOCUS_DOWN == focusDirection || FOCUS_UP == focusDirection ? focused :
                    super.onFocusSearchFailed(focused, focusDirection, recycler, state);
        }

        @Override
        public View onInterceptFocusSearch(View focused, int direction) {
            int lastIndex = getItemCount();
            int curIndex = 0;
            try {
                // If getPosition throws, curIndex stays 0, so an up press is intercepted as if the
                // view were first.
                curIndex = getPosition(focused);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }


            //检测到垂直方向的首尾位置点 拦截焦点查找
            return   ((FOCUS_DOWN == direction && curIndex == lastIndex - 1) || (FOCUS_UP == direction && curIndex == 0)) ?
                    focused : null;
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
            final int parentTop = parent.getPaddingTop();
            // Top of the requested rectangle in the parent's coordinates, adjusted for the child's
            // own scroll.
            final int childTop = child.getTop() + rect.top - child.getScrollY();

            final int parentH = parent.getHeight();
            final float focusedPos = 0.5f; //0.5 为重点 屏幕中间
            final float focusH = 0.5f; //item高度系数

            // For example, padding 20 and height 1000 give a target of 520; a child at top 700
            // with height 100 has its middle at 750, so dy is 230 and the child's middle moves up
            // to 520.
            int targetTop = (int) (parentTop + parentH * focusedPos);
            int childFocusH = (int) (childTop + child.getHeight() * focusH);

            final int deltaT = childFocusH - targetTop;
            final int dx = 0;
            final int dy = deltaT;
            boolean result = false;
            // When there is no offset, nothing scrolls and false is returned.
            if (dx != 0 || dy != 0) {
                if (immediate) {
                    parent.scrollBy(dx, dy);
                } else {
                    parent.smoothScrollBy(dx, dy);
                }
                result = true;
            }
            return result;
        }
    }





}
