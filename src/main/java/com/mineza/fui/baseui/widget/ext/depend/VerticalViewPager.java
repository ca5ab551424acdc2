package com.mineza.fui.baseui.widget.ext.depend;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A pager that stacks full-size pages vertically. The up and down keys move focus inside the
 * current page and turn to the page above or below when the page has no further focus in that
 * direction. Pages come from a PagerAdapter; the current page and one on each side are kept.
 */
public class VerticalViewPager extends ViewGroup {

    static final int OFFSCREEN_PAGE_LIMIT = 1;
    static final int SCROLL_DURATION = 300;

    static final class ItemInfo {
        Object object;
        int position;
    }

    private PagerAdapter mAdapter;
    private final ArrayList<ItemInfo> mItems = new ArrayList<>();
    private int mCurItem;
    private final Scroller mScroller;
    private boolean mFirstLayout = true;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataSetChanged();
        }
    };

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) {
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
            removeAllViews();
        }
        mAdapter = adapter;
        mCurItem = 0;
        mScroller.abortAnimation();
        scrollTo(0, 0);
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, !mFirstLayout);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        mCurItem = item;
        populate();
        scrollToItem(item, smoothScroll);
    }

    int getPageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    void scrollToItem(int item, boolean smooth) {
        int destY = item * getPageHeight();
        if (smooth && getHeight() > 0) {
            mScroller.abortAnimation();
            mScroller.startScroll(0, getScrollY(), 0, destY - getScrollY(), SCROLL_DURATION);
            postInvalidateOnAnimation();
        } else {
            mScroller.abortAnimation();
            scrollTo(0, destY);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int pageHeight = getPageHeight();
        if (pageHeight <= 0) {
            return;
        }
        int position = t / pageHeight;
        int offsetPixels = t - position * pageHeight;
        onPageScrolled(position, (float) offsetPixels / pageHeight, offsetPixels);
    }

    /**
     * Called while the pages move: position is the page at the top edge, offset the fraction of
     * it scrolled out, offsetPixels the same in pixels.
     */
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    void dataSetChanged() {
        int count = mAdapter.getCount();
        mAdapter.startUpdate(this);
        for (int i = mItems.size() - 1; i >= 0; i--) {
            ItemInfo ii = mItems.get(i);
            int newPos = mAdapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            mItems.remove(i);
            mAdapter.destroyItem(this, ii.position, ii.object);
            if (newPos != PagerAdapter.POSITION_NONE) {
                ii.position = newPos;
            }
        }
        mAdapter.finishUpdate(this);
        mCurItem = Math.max(0, Math.min(mCurItem, count - 1));
        populate();
        requestLayout();
    }

    /**
     * Keeps the pages within OFFSCREEN_PAGE_LIMIT of the current one and drops the rest.
     */
    void populate() {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        int start = Math.max(0, mCurItem - OFFSCREEN_PAGE_LIMIT);
        int end = Math.min(count - 1, mCurItem + OFFSCREEN_PAGE_LIMIT);
        mAdapter.startUpdate(this);
        for (int i = mItems.size() - 1; i >= 0; i--) {
            ItemInfo ii = mItems.get(i);
            if (ii.position < start || ii.position > end) {
                mItems.remove(i);
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int pos = start; pos <= end; pos++) {
            if (infoForPosition(pos) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = pos;
                ii.object = mAdapter.instantiateItem(this, pos);
                mItems.add(ii);
            }
        }
        ItemInfo current = infoForPosition(mCurItem);
        if (current != null) {
            mAdapter.setPrimaryItem(this, mCurItem, current.object);
        }
        mAdapter.finishUpdate(this);
    }

    ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    ItemInfo infoForChild(View child) {
        for (ItemInfo ii : mItems) {
            if (mAdapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    /**
     * The page a descendant sits on, or null when it is not on one.
     */
    ItemInfo infoForAnyChild(View view) {
        View child = view;
        while (child != null && child.getParent() != this) {
            if (!(child.getParent() instanceof View)) {
                return null;
            }
            child = (View) child.getParent();
        }
        return child == null ? null : infoForChild(child);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int wSpec = MeasureSpec.makeMeasureSpec(Math.max(0, childWidth), MeasureSpec.EXACTLY);
        int hSpec = MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(wSpec, hSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pageHeight = b - t - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = infoForChild(child);
            if (ii == null || child.getVisibility() == GONE) {
                continue;
            }
            int top = getPaddingTop() + ii.position * pageHeight;
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (mFirstLayout || changed) {
            scrollToItem(mCurItem, false);
        }
        mFirstLayout = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mFirstLayout = true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event) || executeKeyEvent(event);
    }

    boolean executeKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return arrowScroll(FOCUS_UP);
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return arrowScroll(FOCUS_DOWN);
            default:
                return false;
        }
    }

    /**
     * Moves focus to the next view in the direction on the current page, or turns the page when
     * there is none. True when focus or the page moved.
     */
    public boolean arrowScroll(int direction) {
        View currentFocused = findFocus();
        if (currentFocused == this) {
            currentFocused = null;
        }
        View next = FocusFinder.getInstance().findNextFocus(this, currentFocused, direction);
        if (next != null && next != currentFocused) {
            ItemInfo page = infoForAnyChild(next);
            if (page != null && page.position == mCurItem) {
                return next.requestFocus(direction);
            }
        }
        if (mAdapter == null) {
            return false;
        }
        int target = direction == FOCUS_UP ? mCurItem - 1 : direction == FOCUS_DOWN ? mCurItem + 1 : mCurItem;
        if (target == mCurItem || target < 0 || target >= mAdapter.getCount()) {
            return false;
        }
        setCurrentItem(target, true);
        ItemInfo page = infoForPosition(target);
        if (page != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (mAdapter.isViewFromObject(child, page.object)) {
                    child.requestFocus(direction);
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Only the current page offers focusable views.
     */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        int before = views.size();
        if (getDescendantFocusability() != FOCUS_BLOCK_DESCENDANTS) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                ItemInfo ii = infoForChild(child);
                if (ii != null && ii.position == mCurItem && child.getVisibility() == VISIBLE) {
                    child.addFocusables(views, direction, focusableMode);
                }
            }
        }
        if (views.size() == before && isFocusable()) {
            views.add(this);
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = infoForChild(child);
            if (ii != null && ii.position == mCurItem && child.requestFocus(direction, previouslyFocusedRect)) {
                return true;
            }
        }
        return false;
    }
}
