/*
 * A wheel-style list: after each measure it sets its top padding to half of (view height minus
 * item height), so the item placed at the padded edge sits in the middle of the view. It also adds
 * up every vertical scroll step in mOffsetY. The inner layout manager scrolls a child that asks to
 * be shown so that it lines up with that padded edge. It also moves D-pad focus one attached item
 * at a time, keeps focus at either end, and can rebuild the scroll distance from item heights. The
 * item decoration adds a matching gap after the last item so it can reach the middle too.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.mineza.fui.baseui.FConfig;
import com.mineza.fui.baseui.R;
import com.mineza.fui.baseui.autolayout.utils.ConvertUtil;
import com.mineza.fui.baseui.view.FViewUtil;
import com.mineza.fui.baseui.view.IFView;
import com.mineza.fui.baseui.widget.FRecycleView;

/**
 * 车轮滚动view
 * 通过顶部padding使选中项居中显示
 */
public class FWheelRecyclerView extends FRecycleView {
    private static final String TAG = "FWheelRecyclerView";
    public static final boolean DEBUG = FConfig.DEBUG;
    /**
     * Running total of the dy values passed to onScrolled; it starts at 0 and nothing shown resets
     * it.
     */
    int mOffsetY = 0;
    /**
     * Stays -1 until the first onMeasure, then holds the size from the height spec.
     */
    int height = -1;
    /**
     * Item height in pixels used for the centering padding; it stays 20 when the view is built in
     * code, and the XML constructors read item_height with 100 as the default.
     */
    int childHeight = 20;

    public FWheelRecyclerView(Context context) {
        super(context);
        if (DEBUG) {
            Log.d(TAG, "come on here");
        }
    }

    public FWheelRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // TypedArray objects are pooled, so the array is recycled as soon as the one value is
        // read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FWheelRecyclerView);
        childHeight = ConvertUtil.convertPixel(typedArray, R.styleable.FWheelRecyclerView_item_height, 100);
        typedArray.recycle();
    }

    public FWheelRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FWheelRecyclerView);
        childHeight = ConvertUtil.convertPixel(typedArray, R.styleable.FWheelRecyclerView_item_height, 100);
        typedArray.recycle();
    }

    @Override
    protected void onInitializeFromAttributes(AttributeSet attrs) {
        super.onInitializeFromAttributes(attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int modeHeight = MeasureSpec.getMode(heightSpec);
        // Takes the spec size whatever its mode, so the padding follows the space offered by the
        // parent, not the measured height.
        height = MeasureSpec.getSize(heightSpec);
        // Runs on every measure pass, so the padding follows size changes.
        setHeadPadding();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);

    }

    public void setHeadPadding() {
        // For example, height 600 and childHeight 100 give a top padding of 250, so an item 100
        // tall laid at the padded top spans 250 to 350, centered; left, right and bottom padding
        // are set to 0.
        setPadding(0, (int)((height - childHeight) * 0.5f), 0, 0);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        if (DEBUG) {
            int position = getChildAdapterPosition(child);
            Log.v(TAG, "requestChildFocus position is " + position);
        }
        super.requestChildFocus(child, focused);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (DEBUG) {
            Log.v(TAG, "recyclerview--focusSearch");
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Positive dy adds, negative dy subtracts, so the total is the net vertical travel.
        mOffsetY += dy;
    }

    /**
     * Not static, so it has to be created from a wheel instance (wheel.new
     * FWheelLayoutManager(ctx)); it uses the outer TAG and DEBUG.
     */
    public final class FWheelLayoutManager extends LinearLayoutManager {
        /**
         * Null until onMeasure has run once; getScrollY reads it, so it must not be called before
         * the first measure.
         */
        private Recycler mRecycler;


        public FWheelLayoutManager(Context context) {
            super(context);
        }

        public FWheelLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public FWheelLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onMeasure(Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            mRecycler = recycler;
        }

        public boolean isVertical() {
            return getOrientation() == RecyclerView.VERTICAL;
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
            if (DEBUG) {
                Log.d(TAG, "layoutManager--requestChildRectangleOnScreen");
            }

            // Both offsets come from the distance between the child's leading edge and the
            // parent's leading padding. With top padding 250 and a child top of 450, the scroll is
            // 200, which brings the child to the centered slot.
            int childLeft = child.getLeft() + rect.left - child.getScrollX();
            int parentLeft = isVertical() ? parent.getPaddingTop() : getPaddingLeft();
            int childTop = isVertical() ? child.getTop() : childLeft;
            final int dx = childTop - parentLeft;

            final int dy = childTop - parentLeft;
            // Returns true only when a scroll was started; false means the child already sat at
            // the padded edge.
            boolean requestChanged = dy != 0 || dx != 0;
            if (requestChanged) {
                if (immediate) {
                    parent.scrollBy(dx, dy);
                } else {
                    parent.smoothScrollBy(dx, dy);
                }
            }
            return requestChanged;
        }

        public int getScrollY() {
            // Starts from the top padding, then adds the full heights above the first visible item
            // and the part of that item that is scrolled off. With padding 250, two items of 100
            // above it and no margins, and a first visible top of -30, the result is 250 + 200 +
            // 30 = 480.
            int scrollY = getPaddingTop();
            int firstVisibleItemPosition = findFirstVisibleItemPosition();

            // findFirstVisibleItemPosition gives -1 when nothing is attached; then only the
            // padding is returned.
            if (firstVisibleItemPosition < 0 || firstVisibleItemPosition >= getItemCount()) {
                return scrollY;
            }

            //计算firstVisibleItemPosition上方所有项的高度和
            for (int i = 0; i < firstVisibleItemPosition; i++) {
                // getViewForPosition may bind an adapter view that is off screen. Each such view
                // is measured if needed and handed back to the recycler afterwards.
                View view = mRecycler.getViewForPosition(i);
                if (view != null) {
                    if (view.getMeasuredHeight() <= 0) {
                        measureChildWithMargins(view, 0, 0);
                    }
                    LayoutParams lp = (LayoutParams) view.getLayoutParams();
                    scrollY += lp.topMargin;
                    // The decorated height includes the item decoration insets, such as the tail
                    // gap.
                    scrollY += getDecoratedMeasuredHeight(view);
                    scrollY += lp.bottomMargin;

                    //将临时获得的view交还给recycler缓存
                    mRecycler.recycleView(view);
                }
            }

            //计算可见项首个item的偏移
            View firstVisibleItem = findViewByPosition(firstVisibleItemPosition);

            LayoutParams firstVisibleItemLayoutParams = (LayoutParams) firstVisibleItem.getLayoutParams();
            scrollY += firstVisibleItemLayoutParams.topMargin;
            // A first item scrolled partly off has a negative decorated top, so subtracting it
            // adds the hidden part.
            scrollY -= getDecoratedTop(firstVisibleItem);

            return scrollY;
        }

        @Override
        public View onInterceptFocusSearch(View focused, int direction) {
            if (DEBUG) {
                Log.d(TAG, "layoutManager--onInterceptFocusSearch");
            }

            int itemCount = getItemCount();
            // Turns the key direction into a previous or next item move for the current
            // orientation.
            IFView.FMovement movement = FViewUtil.getMovement(direction, isVertical() ? IFView.FOrientation.VERTICAL : IFView.FOrientation.HORIZONTAL);

            // Only direct children carrying RecyclerView layout params are handled; any other view
            // is returned unchanged.
            if (focused.getLayoutParams() instanceof LayoutParams) {
                int selection = getChildLayoutPosition(focused);
                // Clamped to the item range: selection 0 moving back stays 0, and the last of 10
                // items moving forward stays 9.
                int nextSelection = 0;
                if (movement == IFView.FMovement.PREV_ITEM) {
                    nextSelection = Math.max(0, selection - 1);
                } else if (movement == IFView.FMovement.NEXT_ITEM) {
                    nextSelection = Math.min(itemCount - 1, selection + 1);
                }

                View nextFocusInThisFrame = null;
                // If the neighbour is attached, it gets focus directly, and the returned view ends
                // the search. If it is not attached, the code falls through to the checks below.
                if (selection + 1 < itemCount && movement == IFView.FMovement.NEXT_ITEM) {
                    nextFocusInThisFrame = getChildWIthAdapterPosition(nextSelection);
                    if (nextFocusInThisFrame != null) {
                        nextFocusInThisFrame.requestFocus();
                        if (DEBUG) {
                            Log.w(TAG, "layoutManager--onInterceptFocusSearch 向下直接给予焦点" + nextFocusInThisFrame.getId());
                        }
                        return focused;
                    }
                } else if (selection > 0 && movement == IFView.FMovement.PREV_ITEM) {
                    nextFocusInThisFrame = getChildWIthAdapterPosition(nextSelection);
                    if (nextFocusInThisFrame != null) {
                        nextFocusInThisFrame.requestFocus();
                        if (DEBUG) {
                            Log.w(TAG, "layoutManager--onInterceptFocusSearch 向上直接给予焦点" + nextFocusInThisFrame.getId());
                        }
                        return focused;
                    }
                }

                // At the first or last item, the code falls to returning focused, so focus stays
                // on the wheel instead of leaving it.
                if (selection + 1 >= itemCount && movement == IFView.FMovement.NEXT_ITEM) {
                    if (DEBUG) {
                        Log.d(TAG, "layoutManager--onInterceptFocusSearch向下拦截焦点");
                    }
                } else if (selection == 0 && movement == IFView.FMovement.PREV_ITEM) {
                    if (DEBUG) {
                        Log.d(TAG, "layoutManager--onInterceptFocusSearch向上拦截焦点");
                    }
                } else if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
                    if (DEBUG) {
                        Log.d(TAG, "layoutManager--onInterceptFocusSearch 点击了左右-->>返回 null");
                    }

                    // Returning null lets the normal focus search run, so sideways keys can move
                    // focus out of the wheel.
                    return null;
                } else {
                    if (DEBUG) {
                        Log.d(TAG, "layoutManager--onInterceptFocusSearchcome here and return null");
                    }
                }
            }

            // Every case that does not return null ends here, including a neighbour that is not
            // attached, so focus stays put.
            return focused;
        }

        /**
         * Assumes attached children are in adapter order. If the first child is at position 5 and
         * the target is 7, the index is 2. The caller treats a null result as not attached.
         */
        View getChildWIthAdapterPosition(int position) {
            View firstCihld = getChildAt(0);
            int firstPosition = getChildAdapterPosition(firstCihld);
            int index = position - firstPosition;
            if (DEBUG) {
                Log.d(TAG, "layoutManager--onInterceptFocusSearch" + "firstPosition" + firstPosition + "position " + position);
            }

            return getChildAt(index);
        }
    }

    /**
     * Gives only the last item a trailing gap of half of (parent size minus item size), so the
     * last item can scroll into the middle, mirroring the top padding.
     */
    public static class FWheelViewSpaceItemDecoration extends RecyclerView.ItemDecoration {

        IFView.FOrientation mFOrientation;
        /**
         * Cached gap; 0 means it is not computed yet, so it is worked out once and then kept even
         * if the sizes change.
         */
        int mAddtion = 0;

        public FWheelViewSpaceItemDecoration(IFView.FOrientation orientation) {
            mFOrientation = orientation;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);

            // Other items leave outRect as passed in.
            if (position == parent.getAdapter().getItemCount() - 1) {
                appendTail(outRect, getAddtionLength(view, parent));
            }
        }

        int getAddtionLength(View child, RecyclerView parent) {
            if (mAddtion == 0) {
                float addtion;
                if (mFOrientation == IFView.FOrientation.VERTICAL) {
                    // For a parent 600 tall and a child 100 tall, the gap is 250.
                    addtion = (parent.getHeight() - child.getHeight()) * 0.5f;
                } else {
                    addtion = (parent.getWidth() - child.getWidth()) * 0.5f;
                }

                mAddtion = (int) addtion;
            }
            return mAddtion;
        }

        void appendTail(Rect outRect, int space) {
            if (mFOrientation == IFView.FOrientation.VERTICAL) {
                outRect.bottom = space;
            } else {
                outRect.right = space;
            }
        }
    }
}
