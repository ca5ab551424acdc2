/*
 * A RecyclerView gallery that shows a large list loaded page by page through an FDataPager, while
 * the adapter holds only the pages loaded so far. Each item view is put inside a wrapper frame
 * that has a loading overlay. getItemState decides, from the loaded count, the total count and
 * getPendingCount, whether the content, the overlay or neither is shown. The next page is
 * requested in two ways: when the item at mPositionPullData is bound, or when focus moves forward
 * into the trailing pending items. The caller must then report the result through
 * notifyLoadDataResult, which refreshes the trailing placeholders and recomputes the pull
 * position.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.support.v17.leanback.widget.ItemBridgeAdapter;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.Presenter;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mineza.fui.baseui.R;
import com.mineza.fui.baseui.view.FViewUtil;
import com.mineza.fui.baseui.view.IFView;

public class FHugeDataGallery extends FGallery {
    
    static final String TAG = "FHugeDataGallery";

    /**
     * Null when paging is off; every paging branch checks this before use.
     */
    private FDataPager mFDataPager;
    
    private ItemWrapperView mPendingView;
    
    /**
     * When true, dispatchKeyEvent consumes every key event. It is set through interuptKeyEvent.
     */
    boolean mInteruptKey = false;
    
    /**
     * Adapter position whose binding requests the next page. -1 means no pending trigger.
     */
    protected int mPositionPullData = -1;

    public FHugeDataGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FHugeDataGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FHugeDataGallery(Context context, IFView.FOrientation mOrientation,
            int itemNormalSpan, int itemSelectSpan) {
        super(context, mOrientation, itemNormalSpan, itemSelectSpan);
    }

    /**
     * A null callback clears the pager, so getTotalCount falls back to the adapter count and no
     * more pages are requested.
     */
    public void setAddtionDataInfo(int startPage,int itemCount ,int pageSize,FDataPager.IPageDataCallback dataCallback){
        if (DEBUG) {
            Log.v(TAG, "setAddtionDataInfo startPage is " + startPage + "  itemCount is " + itemCount + " pageSize is " + pageSize);
        }
        if (dataCallback != null) {
            mFDataPager = new FDataPager(startPage, itemCount, pageSize, dataCallback);
        }else {
            mFDataPager = null;
        }
        
    }
    
    /**
     * Uses page 1 as the starting page.
     */
    public void setAddtionDataInfo(int itemCount ,int pageSize,FDataPager.IPageDataCallback dataCallback){
        int startPage = 1;
        setAddtionDataInfo(startPage, itemCount, pageSize, dataCallback);
    }
    
    void interuptKeyEvent(boolean interupt){
        mInteruptKey = interupt;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
    }
    
    @Override
    protected void addLastItemSpaceDecoration() {
        super.addLastItemSpaceDecoration();
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mInteruptKey) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
    
    @Override
    protected int getVisiablePadding(View view) {
        // Uses the item's decorated extent along the scroll axis: height when vertical, width when
        // horizontal.
        return isVertical() ? getLayoutManager().getDecoratedMeasuredHeight(view)
                : getLayoutManager().getDecoratedMeasuredWidth(view);
    }
    
    public void notifyLoadDataResult(int page,boolean succeed){
        if (DEBUG) {
            Log.d(TAG, "notifyLoadDataResult page is " + page + " b is " + succeed + " itemCount is " + getAdapter().getItemCount());
        }
        if (mFDataPager != null) {
            mFDataPager.notifyLoadDataResult(page, succeed);
        }
        // Only the trailing children can be placeholders. For example, with 8 children and 2
        // pending, the children at indices 6 and 7 are refreshed.
        int indexStart = Math.max(0, getChildCount() - getPendingCount());
        if (DEBUG) {
            Log.d(TAG, "notifyLoadDataResult itemDecoration is " + mLastItemDecoration  + " pendingPosition is " + indexStart);
        }
        // On failure the placeholders stay as they are and the pull position is left unchanged.
        if (succeed) {
            setAllPendingState(false, indexStart);
            updatePullPosition();
        }
    }
    
    /**
     * Recomputes the state of each child from indexStart to the last child, using its adapter
     * position. The blocking argument is not read.
     */
    protected void setAllPendingState(boolean blocking,int indexStart){
        for (int index = indexStart;index < getChildCount();index ++) {
            View item = getChildAt(index);
            int adapterPosition = getChildAdapterPosition(item);
            ItemState state = getItemState(adapterPosition);
            ItemWrapperView wrapperView = findWrapperView(item);
            setPendingState(wrapperView, state, adapterPosition);
        }
    }
    
    @Override
    public void setObjectAdatper(ObjectAdapter adatper) {
        if (DEBUG) {
            Log.d(TAG, "setObjectAdatper  called ");
        }
        super.setObjectAdatper(adatper);
    }
    
    @Override
    public void requestLayout() {
        super.requestLayout();
        if (DEBUG) {
            Log.d(TAG, "requestLayout  called ");
        }
    }
    
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (DEBUG) {
            Log.d(TAG, "setAdapter called ");
        }
        // Items must go through setObjectAdatper so that onSetBridgeAdapter can install the
        // wrapper every other method casts to.
        throw new RuntimeException(
                "FHugeDataGallery does not support this method ,please use setObjectAdatper instead");
    }
    
    /**
     * Hook for forward focus past the last item of the whole data set. By default it returns the
     * focused view, so focus stays put.
     */
    protected View onHandleOverScroll(View Focused){
        return Focused;
    }
    
    protected boolean isNeedPullData(View focusd,int nextSelection,int itemCount){
        // For example, with 20 loaded items and 2 pending, moving to position 18 or later needs
        // more data.
        return isMoreDataActive() && nextSelection >= itemCount - getPendingCount();
    }
    
    public int getTotalCount() {
        if (mFDataPager != null) {
            return mFDataPager.getItemCount();
        }
        // Without a pager, the total is just what the adapter holds.
        return getAdapter().getItemCount();
    }
    
    int getFirstChildPosition() {
        final View firstCihld = getChildAt(0);
        int firstPosition = getChildAdapterPosition(firstCihld);
        return firstPosition;
    }
    
    /**
     * Assumes the children are laid out in contiguous adapter order starting at the first child.
     * An index outside the child range gives null from getChildAt.
     */
    View getChildWIthAdapterPosition(int adapterPosition){
        int firstPosition = getFirstChildPosition();
        int index = adapterPosition - firstPosition;
        return getChildAt(index);
    }

    @Override
    protected void onLayoutDecorated(View child, int position, int left, int top, int right,
            int bottom) {
        super.onLayoutDecorated(child, position, left, top, right, bottom);
        if (DEBUG) {
        }

    }
    
    @Override
    protected void onLayoutManagerLayoutChildren(
            android.support.v7.widget.RecyclerView.Recycler recycler,
            android.support.v7.widget.RecyclerView.State state) {
        super.onLayoutManagerLayoutChildren(recycler, state);
        // Layout may change the loaded count, so the trigger position is recomputed after every
        // layout pass.
        updatePullPosition();
        if (DEBUG) {
            Log.i(TAG, "onLayoutManagerLayoutChildren");
        }
    }
    
    boolean isMoreDataActive(){
        return mFDataPager != null;
    }

    @Override
    protected int getLastItemPositionForDecoration() {
        // The last-item decoration targets the end of the whole data set rather than the end of
        // the loaded part.
        return getTotalCount() - 1;
    }
    
    protected Presenter getPresenter(int position) {
        return mObjectAdapter.getPresenter(mObjectAdapter.get(position));
    }
    
    @Override
    protected void onItemBind(ViewHolder viewHolder) {
        super.onItemBind(viewHolder);
        if (DEBUG) {
            Log.i(TAG, "onItemBind data position is " + viewHolder.getAdapterPosition());
        }
        ItemWrapperView itemWrapperView = findWrapperView(viewHolder.itemView);
        // The state is set on each bind because recycled wrappers keep the visibility set for
        // their previous position.
        setPendingState(itemWrapperView, getItemState(viewHolder.getAdapterPosition()), viewHolder.getAdapterPosition());
        // the bound item is the pull trigger position: request the next page once
        if (isMoreDataActive() && mPositionPullData == viewHolder.getAdapterPosition()) {
            if (DEBUG) {
                Log.i(TAG, "onItemBind 发现 mPositionPullData ＝" + mPositionPullData + " 拉取数据");
            }
            mFDataPager.requestNextPageDataIfNeed();
            // Clearing the trigger keeps rebinding the same item from requesting again until
            // updatePullPosition sets a new one.
            mPositionPullData = -1;
        }
    }
    
    void updatePullPosition(){
        if (isMoreDataActive()) {
            int itemCount = getAdapter().getItemCount();
            mPositionPullData = getPositionPullData(itemCount, getPendingCount());
            if (DEBUG) {
                Log.i(TAG, "updatePullPosition mPositionPullData  is " + mPositionPullData);
            }
        }
    }
    
    /**
     * The trigger matches the LOADING position in getItemState. For example, with 20 items and 2
     * pending it is 18.
     */
    protected int getPositionPullData(int itemCount,int pendingCount){
        return itemCount - pendingCount;
    }
    
    @Override
    public int getTotalItemCount() {
        if (mFDataPager != null) {
            return mFDataPager.getItemCount();
        }
        return getAdapter() != null ? getAdapter().getItemCount() : 0;
    }
    
    /**
     * FIRM shows the content, LOADING shows only the overlay, and NONE hides both.
     */
    enum ItemState {
        FIRM,
        LOADING,
        NONE
    }

    /**
     * findContent returns the view recorded by ItemWrapper.wrap, so wrap must have run for this
     * wrapper before this is called.
     */
    protected void setPendingState(ItemWrapperView view, ItemState pending,int position) {
        if (DEBUG)
            Log.v(TAG, "setPendingState ItemWrapperView  view  is " + view + " pending is " + pending + " position is " + position);
        switch (pending) {
        case NONE:
            view.findContent().setVisibility(View.INVISIBLE);
            view.findLoading().setVisibility(View.INVISIBLE);
            break;
        case LOADING:
            view.findContent().setVisibility(View.INVISIBLE);
            view.findLoading().setVisibility(View.VISIBLE);
            break;
        case FIRM:
            view.findContent().setVisibility(View.VISIBLE);
            view.findLoading().setVisibility(View.INVISIBLE);
            break;
        default:
            break;
        }
    }
    
    protected int getPendingCount(){

        // Integer division, plus one. For example, a selected span of 300 and a normal span of 200
        // give max(1, 1) + 1 = 2. A selected span of 600 gives 3 + 1 = 4.
        int count = Math.max(1, getItemSelectedSpan() / getItemNormalSpan()) + 1;
        Log.i(TAG, "getPendingCount  is " + count);
        return count;
    }
    
    /**
     * Placeholder states apply only while more data exists than is loaded. For example, with total
     * 100, 20 loaded and 2 pending, position 18 is LOADING, 19 is NONE and 0 to 17 are FIRM. Once
     * everything is loaded, every position is FIRM.
     */
    protected ItemState getItemState(int position) {
        int itemCount = getAdapter().getItemCount();
        if (getTotalCount() > itemCount) {
            int pendingCount = getPendingCount();
            return position == itemCount - pendingCount ? ItemState.LOADING : position > itemCount
                    - pendingCount ? ItemState.NONE : ItemState.FIRM;
        }
        return ItemState.FIRM;
    }
    
    @Override
    public int getChildAdapterPosition(View child) {
        // Views placed inside a wrapper report the wrapper's adapter position, so focused content
        // views map to their item.
        return (child.getParent() instanceof ItemWrapperInner) ? super
                .getChildAdapterPosition((View) child.getParent()) : super
                .getChildAdapterPosition(child);
    }

    /**
     * Accepts either the wrapper itself or a view whose direct parent is the wrapper.
     */
    ItemWrapperView findWrapperView(View view){
        if(view instanceof ItemWrapperView){
            return (ItemWrapperView)view;
        }else{
            return (ItemWrapperView)view.getParent();
        }
    }
    
    @Override
    protected void onSetBridgeAdapter(ItemBridgeAdapter itemBridgeAdapter) {
        super.onSetBridgeAdapter(itemBridgeAdapter);
        // Every item view created by the bridge adapter is nested in a wrapper from
        // generateItemWrapper.
        itemBridgeAdapter.setWrapper(new ItemWrapper());
    }
    
    final class ItemWrapper extends ItemBridgeAdapter.Wrapper{

        @Override
        public View createWrapper(View root) {
            // The root argument is not used. Each call builds a fresh wrapper.
            return generateItemWrapper().getWrapper();
        }

        @Override
        public void wrap(View wrapper, View wrapped) {
            ItemWrapperView itemMarkGallery = (ItemWrapperView)wrapper;
            
            itemMarkGallery.getWrapper().addView(wrapped, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The item view is added after the inflated overlay, so the overlay is brought to the
            // front to draw above the content.
            itemMarkGallery.findLoading().bringToFront();
            itemMarkGallery.setContent(wrapped);
        }
        
    }
    
    protected ItemWrapperView generateItemWrapper(){
        return new ItemWrapperInner(getContext());
    }
    
    public interface ItemWrapperView {
        View findLoading();
        View findContent();
        void setContent(View view);
        ViewGroup getWrapper();
    }
    
    /**
     * Inflates the overlay layout into itself. Content stays null until wrap calls setContent.
     */
    final class ItemWrapperInner extends FrameLayout implements ItemWrapperView{
        
        View loading;
        View content;
        
        public ItemWrapperInner(Context context) {
            super(context);
            inflate(context, R.layout.item_wrapper_huge_data_gallery, this);
            loading = (View) findViewById(R.id.item_wrapper_huge_data_gallery_loading);
            
        }

        @Override
        public View findLoading() {
            return loading;
        }

        @Override
        public View findContent() {
            return content;
        }

        @Override
        public void setContent(View view) {
            content = view;
        }

        @Override
        public ViewGroup getWrapper() {
            return this;
        }
        
    }
    
    @Override
    protected View onInterceptFocusSearch(View focused, int direction) {
        
        int totalCount = getTotalCount();
        int itemCount = getAdapter().getItemCount();
        IFView.FMovement movement = FViewUtil.getMovement(direction, getOrientation());
        if (DEBUG) {
            Log.v(TAG, "onInterceptFocusSearch  totalCount is " + totalCount + " itemCount is "
                    + itemCount + " movement is " + movement + " getDeltaSpanLength is "
                    + getDeltaSpanLength() + " focused is " + focused + " parent is "
                    + focused.getParent());
        }
        // Only forward movement is intercepted. Every other direction goes to the superclass.
        if (movement == IFView.FMovement.NEXT_ITEM) {
            ItemWrapperView wrapperView = findWrapperView(focused);
            // Uses the wrapper's layout position, since focus may be on the content view inside
            // it.
            int selection = getChildLayoutPosition(wrapperView.getWrapper());
            int nextSelection = selection + 1;
            if (DEBUG) {
                Log.v(TAG, "onInterceptFocusSearch  nextSelection is " + nextSelection + " totalCount is " + totalCount);
            }
            if (nextSelection >= totalCount) {
                if (DEBUG) {
                    Log.w(TAG, "onInterceptFocusSearch nextSelection >= totalCount totalCount is " + totalCount);
                }
                return onHandleOverScroll(focused);
            }
            
            // The next page is requested, and focus moves to the next child if it is laid out.
            // Otherwise focus stays, so it cannot skip past the placeholders before the data
            // arrives.
            if (mFDataPager != null && isNeedPullData(focused, nextSelection, itemCount)) {
                mFDataPager.requestNextPageDataIfNeed();
                View nextSelectionView = getChildWIthAdapterPosition(nextSelection);
                if (DEBUG) {
                    Log.i(TAG, "FHugeDataGallery onInterceptFocusSearch  pull data page is " + mFDataPager.getPage()
                            + " nextSelectionView is " + nextSelectionView + " isBusy is "
                            + mFDataPager.isBusy());
                }
                return nextSelectionView != null ? nextSelectionView : focused;
            }
        }
        if (DEBUG) 
            Log.w(TAG, "onInterceptFocusSearch unHandle Intercept Search");
        return super.onInterceptFocusSearch(focused, direction);
    }
}
