/*
 * A horizontal ViewPager that shows each item of a leanback ObjectAdapter as one page.
 * setObjectAdatper stores the adapter, and updateObjectAdapter wraps it in an ItemBridgeAdapter.
 * setAdapterInternal then wraps that in the inner page adapter and installs it on the pager. The
 * root view is found on attach, and getFloatFocusManager reads it, so that call needs the view
 * attached. Most float-focus methods are zero, null or empty; focus moves between IFView children
 * go through requestChildMoveFloatFocus, which only logs.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v17.leanback.widget.ItemBridgeAdapter;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.mineza.fui.baseui.view.FRootView;
import com.mineza.fui.baseui.view.IFObjectAdapterView;
import com.mineza.fui.baseui.view.IFScrollView;
import com.mineza.fui.baseui.view.IFView;
import com.mineza.fui.baseui.view.IFViewGroup;
import com.mineza.fui.baseui.view.IFloatFocusManager;

import java.util.ArrayList;

public class FViewPager extends ViewPager implements IFObjectAdapterView,IFViewGroup,IFScrollView {

    private ObjectAdapter mObjectAdapter;

    private ItemBridgeAdapter mBridgeAdapter;

    /**
     * Holds the float-focus margin rect and focused alpha; getAttachInfo returns this same
     * instance and getFloatFocusMarginRect reads its rect.
     */
    private com.mineza.fui.baseui.view.AttachInfo mAttachInfo = new com.mineza.fui.baseui.view.AttachInfo();

    private FRootView mFRootView;

    /**
     * Read in this class only by the debug log in requestChildMoveFloatFocus.
     */
    int mCurrentItemIndex = 0;

    /**
     * The page adapter now on the pager; it is null when no ObjectAdapter is set.
     */
    RecycleAdapterToPageAdapter mRecycleAdapterToPageAdapter;

    public FViewPager(Context context) {
        super(context);
    }

    public FViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Looked up on attach, since the parent chain up to the root exists only then.
        mFRootView = FRootView.findRootView(this);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void setObjectAdatper(ObjectAdapter adatper) {
        mObjectAdapter = adatper;

        // Each call rebuilds the bridge and the page adapter, even for the same adapter.
        updateObjectAdapter();
    }

    public ObjectAdapter getObjectAdapter() {
        return mObjectAdapter;
    }

    /**
     * A null adapter installs a null page adapter and empties the pager. Otherwise a new wrapper
     * is built, and it creates holders for every current item right away.
     */
    void setAdapterInternal(RecyclerView.Adapter adapter) {

        mRecycleAdapterToPageAdapter = adapter == null ? null : new RecycleAdapterToPageAdapter(adapter);
        setAdapter(mRecycleAdapterToPageAdapter);
    }

    void updateObjectAdapter() {

        // The previous bridge is cleared and let go before a new one is made, so only one bridge
        // is ever held.
        if(mBridgeAdapter != null) {
            mBridgeAdapter.clear();
            mBridgeAdapter = null;
        }

        if(mObjectAdapter != null) {
            // The presenter selector comes from the ObjectAdapter and picks the presenter for each
            // item type.
            mBridgeAdapter = new ItemBridgeAdapter(mObjectAdapter,mObjectAdapter.getPresenterSelector());
        }
        setAdapterInternal(mBridgeAdapter);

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
    public void setFocusScale(float scale) {

    }

    @Override
    public void setFocusScaleX(float scale) {

    }

    @Override
    public void setFocusScaleY(float scale) {

    }

    @Override
    public void setFocusScaleDuration(int duration) {

    }

    @Override
    public View getView() {
        return this;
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
    public com.mineza.fui.baseui.view.AttachInfo getAttachInfo() {
        return mAttachInfo;
    }

    @Override
    public IFView getFloatFocusFocusableView() {
        return null;
    }

    @Override
    public void requestChildMoveFloatFocus(IFView child, IFView focused) {

        if(DEBUG) Log.v("FloatFocus","IFView requestChildMoveFloatFocus child" + child + " focused is " + focused );
        if(DEBUG)  Log.v("IFView", " requestChildMoveFloatFocus mCurrentItemIndex  is "+mCurrentItemIndex + " getCurrentItem() " +
                " is "+getCurrentItem());

    }

    @Override
    public void onFLoatFocusMoveOffsetCaculated(View next, View previouslyFocus, Point offset) {
    }

    @Override
    public void requestChildFocus(View child, View focused) {

        // The float-focus hook runs only when both views are IFView, and it runs before the
        // pager's own focus handling.
        if(child instanceof IFView && focused instanceof IFView) {
            requestChildMoveFloatFocus((IFView) child, (IFView) focused);
        }

        super.requestChildFocus(child, focused);
    }

    @Override
    public boolean arrowScroll(int direction) {
        return super.arrowScroll(direction);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        if(DEBUG)    Log.v("FloatFocus","IFView onPageScrolled position is "+position + " offset is "+offset+" offsetPixels is "+ offsetPixels);

    }

    @Override
    public IFloatFocusManager getFloatFocusManager() {
        // Needs the view attached, because mFRootView is set only in onAttachedToWindow.
        return getFRootView().getFloatFocusManager();
    }

    @Override
    public void setFloatFocusFocusedAlpha(float alphFocused) {
        mAttachInfo.setFloatFocusFocusedAlpha(alphFocused);
    }

    // Exposes a RecyclerView adapter as pages, creating one holder per item up front.
    final class RecycleAdapterToPageAdapter extends android.support.v4.view.PagerAdapter {

        RecyclerView.Adapter mAdapter;

        /**
         * One holder per position, indexed by adapter position. Positions added after
         * construction get their holder when first instantiated.
         */
        ArrayList<RecyclerView.ViewHolder> mHolders;

        public RecycleAdapterToPageAdapter(RecyclerView.Adapter adapter) {
            mAdapter = adapter;
            initPageViewsWithAdapter();
            // The pager must hear of items added to the adapter, or its count check throws.
            mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // A general change becomes a full refresh so the pager reads getCount again.
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Creates one holder per item at construction; an empty adapter leaves the list empty.
         */
        void initPageViewsWithAdapter() {
            mHolders = new ArrayList<>();
            for(int i = 0;i<getCount();i++) {
                RecyclerView.ViewHolder viewHolder = mAdapter.createViewHolder(FViewPager.this
                        , mAdapter.getItemViewType(i));
                mHolders.add(viewHolder);
            }
        }

        @Override
        public int getCount() {
            return mAdapter.getItemCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Fills any gap up to the asked position, typing each new holder by its own index. For
            // example, with 2 holders and position 4, holders for 2, 3 and 4 are created.
            for (int i = mHolders.size(); i <= position; i++) {
                mHolders.add(mAdapter.createViewHolder(FViewPager.this, mAdapter.getItemViewType(i)));
            }
            RecyclerView.ViewHolder holder = mHolders.get(position);
            // The holder's view is added before binding, and the same holder is reused whenever
            // this position comes back.
            container.addView(holder.itemView);
            mAdapter.bindViewHolder(holder,position);
            return holder.itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The holder is looked up directly, so the position must have been instantiated
            // before. onViewRecycled lets the adapter release what it bound.
            RecyclerView.ViewHolder holder = mHolders.get(position);
            container.removeView(holder.itemView);
            mAdapter.onViewRecycled(holder);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the item view itself, so identity is enough to match them.
            return view == object;
        }


    }

}
