/*
 * A single-axis RecyclerView gallery in which every item is created at the normal span, and the
 * focused item is scaled up along that axis to the selected span while each item after it is
 * shifted forward by the difference so that nothing overlaps. requestChildFocus drives the effect
 * by choosing either the first-gain path or the move path. mFocused and mSelectedPosition must
 * stay in step with it, because layout, focus clamping and the lose-focus reset all read them.
 * InnerLayoutManager routes layout and focus-search hooks back into the view, and
 * OrientationCompat maps each translation, pivot and scale onto X or Y. Data arrives either
 * through setAdapter, wrapped in BridgeAdapter, or through setObjectAdatper, wrapped in a leanback
 * ItemBridgeAdapter. Orientation must be set before onInit runs, since both the helper and the
 * layout manager capture it there.
 */
package com.mineza.fui.baseui.widget.ext;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ItemBridgeAdapter;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import com.mineza.fui.baseui.R;
import com.mineza.fui.baseui.autolayout.utils.ConvertUtil;
import com.mineza.fui.baseui.view.FViewUtil;
import com.mineza.fui.baseui.view.IFView;
import com.mineza.fui.baseui.widget.FRecycleView;

public class FGallery extends FRecycleView {


    static final String TAG = "FGallery";

    //LayoutManager
    protected InnerLayoutManager mLayoutManager;

    //适配器三件套
    private RecyclerView.Adapter mUserAdapter; //用户传入的 Adapter
    protected ArrayObjectAdapter mObjectAdapter; // 结构化数据容器
    protected ItemBridgeAdapter mBridgeAdapter; //数据容器和 bind

    //当前焦点项
    protected View mFocused; // current focused

    /**
     * Layout position of the child last passed to requestChildFocus, reset to NO_POSITION (-1) by
     * setAdapter. Focus clamping and layout-time translation compare other positions against it.
     */
    protected int mSelectedPosition = RecyclerView.NO_POSITION;

    //焦点切换时的收缩/伸展动画, 切换前需要结束上一次的动画.
    protected Animator mSqueezeAnimator;
    /**
     * Both animators are ended before a new focus move starts, so a fast key repeat snaps the
     * previous pair to their final scales before the next animation begins from those values.
     */
    protected Animator mStretchAnimator;
    /**
     * Read each time an animator is built, so a new duration affects only animations created
     * afterwards.
     */
    int mDuration = 200;//动画默认200时间的

    // 未选中的长度
    protected int mItemNormalSpan;
    //选中的长度
    protected int mItemSelectedSpan;

    private float mFold = 1.0f; //系数缩放系数

    /**
     * Created once in onInit from the orientation at that moment; it does not follow later changes
     * to mOrientation.
     */
    protected OrientationCompat mOrientationCompat;
    /**
     * Null until the four-argument constructor or setOrientation assigns it; isVertical treats
     * null as horizontal.
     */
    protected IFView.FOrientation mOrientation;

    //滚动类型
    ScrollType mScrollType = ScrollType.NORMAL;
    ViewTreeObserver.OnGlobalFocusChangeListener mOnGlobalFocusChangeListener;
    //view滚动可视底部
    int mVisiablePaddingCustom = 0;
    /**
     * Kept so removeLastItemSpaceDecoration can detach the exact instance that was added.
     */
    protected RecyclerView.ItemDecoration mLastItemDecoration;
    /**
     * When true, a focus search that would move before the first item or past the last one is
     * answered with the current view, keeping focus inside the gallery.
     */
    private boolean mClampStartAndEndEvent = true;

    @Override
    protected boolean getDefaultShakeEndEnable() {
        return true;
    }

    public FGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInit();
    }

    public FGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onInit();
    }

    public FGallery(Context context, IFView.FOrientation orientation, int itemNormalSpan, int itemFocusedSpan) {
        super(context);
        mItemNormalSpan = itemNormalSpan;
        mItemSelectedSpan = itemFocusedSpan;
        // Spans are in pixels and are assigned before onInit, so the helper and the layout manager
        // see the given orientation; for example, 200 and 300 give a fold of 1.5.
        mFold = (float) mItemSelectedSpan / (float) mItemNormalSpan;
        mOrientation = orientation;
        onInit();
    }

    //change target position to first child
    public void scrollToPositionWithOffset(int posiotion, int offset) {
        getInnerLayoutManager().scrollToPositionWithOffset(posiotion, offset);
    }

    public void setScrollType(ScrollType type) {
        this.mScrollType = type;
    }

    public int getItemSelectedSpan() {
        return mItemSelectedSpan;
    }

    public int getItemNormalSpan() {
        return mItemNormalSpan;
    }

    /**
     * 焦点切换动画的时长
     *
     * @param duration 毫秒
     */
    public void setFocusChangeDuration(int duration) {
        this.mDuration = duration;
    }

    @Override
    protected void onInitializeFromAttributes(AttributeSet attrs) {
        super.onInitializeFromAttributes(attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FGallery);
        // An orientation of 0 maps to horizontal and any other value maps to vertical. Both spans
        // are read with a default argument of 100 passed to ConvertUtil, and a normal span of 0
        // makes the float ratio infinite or NaN rather than throwing.
        int orientation = typedArray.getInt(R.styleable.FGallery_orientation, 0);
        mItemNormalSpan = ConvertUtil.convertPixel(typedArray, R.styleable.FGallery_item_span_normal, 100);
        mItemSelectedSpan = ConvertUtil.convertPixel(typedArray, R.styleable.FGallery_item_span_selected, 100);
        mFold = (float) mItemSelectedSpan / (float) mItemNormalSpan;
        if (orientation == 0) {
            setOrientation(IFView.FOrientation.HORIZONTAL);
        } else {
            setOrientation(IFView.FOrientation.VERTICAL);
        }
        if (DEBUG) {
            Log.d(TAG, "onInitializeFromAttributes mItemNormalSpan is " + mItemNormalSpan + " mItemSelectedSpan is "
                    + mItemSelectedSpan + " mFold is " + mFold + " mOrientation is " + mOrientation);
        }
        typedArray.recycle();
    }

    /**
     * 开始和结束焦点需要截取阻止,如果不截取则交给默认的焦点查找
     * default is true
     */
    public void setClampStartAndEndEvent(boolean clampStartAndEndEvent) {
        mClampStartAndEndEvent = clampStartAndEndEvent;
    }

    /**
     * Order matters: the helper and the layout manager read mOrientation here, the layout manager
     * is installed through super.setLayoutManager, and the end-space decoration is added last.
     */
    protected void onInit() {
        mOrientationCompat = new OrientationCompat(isVertical());
        mLayoutManager = new InnerLayoutManager();
        super.setLayoutManager(mLayoutManager);
        setHasFixedSize(true);
        addLastItemSpaceDecoration();
    }

    /**
     * Detaches the decoration but keeps the field; a later addLastItemSpaceDecoration call
     * installs a fresh instance.
     */
    protected void removeLastItemSpaceDecoration() {
        if (mLastItemDecoration != null)
            removeItemDecoration(mLastItemDecoration);
    }

    protected InnerLayoutManager getInnerLayoutManager() {
        return mLayoutManager;
    }

    protected void addLastItemSpaceDecoration() {
        mLastItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Any child at or past the last position gets extra space equal to the span delta
                // on its end side, so the final item still fits once it is scaled up; with spans
                // 100 and 150, the last item gets 50 extra pixels.
                int last = getLastItemPositionForDecoration();
                int position = parent.getChildLayoutPosition(view);
                if (position >= last)
                    mOrientationCompat.getLastItemOffsets(outRect);
            }
        };
        addItemDecoration(mLastItemDecoration);
    }

    protected int getLastItemPositionForDecoration() {
        // Subclasses can override this to move the threshold; with an empty adapter it returns -1.
        return getAdapter().getItemCount() - 1;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // The move path still needs the old mFocused as the item to squeeze, so mFocused is
        // replaced only after the animation dispatch. For example, moving from position 3 to 4
        // calls handleFocusChildChanged with the child at 4 and the child at 3. The first focus
        // after setAdapter or notifyLoseFocus takes handleGainFocusInternal instead.
        int position = getChildLayoutPosition(child);
        mSelectedPosition = position;
        if (DEBUG) {
            Log.v(TAG, "FGallery requestChildFocus mSelectedPosition is " + mSelectedPosition);
        }
        if (mFocused == null) { // 之前没有焦点项
            handleGainFocusInternal(child);
        } else {
            handleFocusChildChanged(child, mFocused);
        }
        mFocused = child;
        super.requestChildFocus(child, focused);
    }

    public IFView.FOrientation getOrientation() {
        return mOrientation;
    }

    void setOrientation(IFView.FOrientation orientation) {
        mOrientation = orientation;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        /**
         * 清楚旧的数据和选中
         */
        mFocused = null;
        // Clearing mFocused sends the next requestChildFocus down the first-gain path. A non-null
        // adapter is stored in mUserAdapter and wrapped in a new BridgeAdapter, which captures it
        // when constructed. A null adapter detaches the view's adapter but leaves mUserAdapter as
        // it was.
        mSelectedPosition = RecyclerView.NO_POSITION;
        if (adapter == null) {
            super.setAdapter(null);
        } else {
            mUserAdapter = adapter;
            super.setAdapter(new BridgeAdapter());
        }
    }

    /**
     * Returning the focused view pins focus on it, while null hands the search back to the normal
     * lookup. FViewUtil maps the key direction onto the gallery's axis. With mSelectedPosition at
     * -1, a PREV move is always pinned; with 10 items, a NEXT move from position 9 is pinned and
     * one from 8 is not.
     */
    protected View onInterceptFocusSearch(View focused, int direction) {
        if (mClampStartAndEndEvent) {
            IFView.FMovement move = FViewUtil.getMovement(direction, mOrientation);
            if (DEBUG) {
                Log.v(TAG, "FGallery onInterceptFocusSearch  mOrientation is " + mOrientation + " move is " + move);
            }
            int position = mSelectedPosition;
            if (move == IFView.FMovement.PREV_ITEM) {
                if (DEBUG) {
                    Log.v(TAG, "FGallery onInterceptFocusSearch mClampStartAndEndEvent position is " + position);
                }
                //拦截第一个
                return position <= 0 ? focused : null;
            } else if (move == IFView.FMovement.NEXT_ITEM) {
                //拦截最后一个
                int itemCount = getAdapter().getItemCount();
                if (position >= itemCount - 1) {
                    if (DEBUG) {
                        Log.v(TAG, "FGallery onInterceptFocusSearch mClampStartAndEndEvent position is " + position);
                    }
                    return focused;
                }
            }
        }
        return null;
    }

    /**
     * 每次{@link #updateAdapter()}创建新的 bridge 后回调, 子类可以对 bridge 进行监听或干预.
     */
    protected void onSetBridgeAdapter(ItemBridgeAdapter bridgeAdapter) {

    }

    /**
     * 绑定前
     */
    protected void onItemBind(ViewHolder vh) {

    }

    /**
     * 创建时
     */
    protected void onItemCreate(ViewHolder vh) {
    }

    /**
     * Discards any previous bridge and builds a new one over mObjectAdapter, preferring the
     * inherited mPresenterSelector when set over the object adapter's own selector. Each created
     * holder gets the normal span along the scroll axis and fills the parent across it; this is
     * applied after onItemCreate and the leanback create step, so it replaces params set there.
     * When mObjectAdapter is null, the view is left with no adapter.
     */
    void updateAdapter() {
        if (mBridgeAdapter != null) {
            mBridgeAdapter.clear();
            mBridgeAdapter = null;
        }
        if (mObjectAdapter != null) {
            mBridgeAdapter = new ItemBridgeAdapter(mObjectAdapter,
                    mPresenterSelector == null ? mObjectAdapter.getPresenterSelector() : mPresenterSelector) {
                @Override
                protected void onBind(ViewHolder vh) {
                    onItemBind(vh);
                    super.onBind(vh);
                }

                @Override
                protected void onCreate(ViewHolder vh) {
                    onItemCreate(vh);
                    super.onCreate(vh);
                    if (FGallery.this.isVertical()) {
                        vh.itemView.setLayoutParams(
                                new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.FILL_PARENT,
                                        FGallery.this.mItemNormalSpan));
                    } else {
                        vh.itemView.setLayoutParams(
                                new ViewGroup.LayoutParams(
                                        FGallery.this.mItemNormalSpan,
                                        ViewGroup.LayoutParams.FILL_PARENT));
                    }

                }
            };
            // Subclasses see each new bridge before it is installed on the view.
            onSetBridgeAdapter(mBridgeAdapter);
        }
        //直接调用父类, 不经过 BridgeAdapter 包装
        super.setAdapter(mBridgeAdapter);
    }

    /**
     * The extra length gained by the focused item: for spans 100 and 150 it is 50, and it is
     * negative if the selected span is the smaller one.
     */
    public int getDeltaSpanLength() {
        return mItemSelectedSpan - mItemNormalSpan;
    }

    @Override
    public void setObjectAdatper(ObjectAdapter adatper) {
        // Only an ArrayObjectAdapter is accepted, since any other ObjectAdapter type fails the
        // cast with ClassCastException. Null is allowed and clears the view's adapter through
        // updateAdapter.
        this.mObjectAdapter = (ArrayObjectAdapter) adatper;
        updateAdapter();
    }

    /**
     * Runs for each child the layout manager places while the gallery has focus, so recycled or
     * newly placed views match the current state. Items after the selection sit shifted by the
     * delta to leave room for the enlarged item, while the selection and the items before it sit
     * at zero.
     */
    void setTransltationForNewCHild(View child, int selectedPosition, int position) {
        Log.v(TAG, "FGallery setTransltationForNewCHild  selectedPosition is " + selectedPosition + " position is " + position);
        if (position > selectedPosition) { // 在后面,保持展开的偏移
            mOrientationCompat.setTranslation(child, getDeltaSpanLength());
        } else {
            mOrientationCompat.setTranslation(child, 0);
        }
    }

    /**
     * A null focused view counts as position 0. Each branch gives the growing item a translation
     * and a pivot on the side where the shrinking item lies, so the pair keeps filling the same
     * length. Example, horizontal, spans 100 and 150, moving right from an item laid out at 0..100
     * to one at 100..200: next is shifted by 50 and scaled about its right edge at 250, covering
     * 100..250, while focused drops its shift and shrinks about its left edge back to 0..100.
     */
    public void handleFocusChildChanged(View next, View focused) {
        int selection = focused == null ? 0 : getChildLayoutPosition(focused);
        int nextPosition = getChildLayoutPosition(next);
        if (selection > nextPosition) {
            mOrientationCompat.setTranslation(next, 0);
            mOrientationCompat.setTranslation(focused, getDeltaSpanLength());
            //状态焦点变化
            mOrientationCompat.setPivotRate(next, 0f);
            mOrientationCompat.setPivotRate(focused, 1f);

        } else {//下一个在focus 后面
            mOrientationCompat.setTranslation(next, getDeltaSpanLength());
            mOrientationCompat.setTranslation(focused, 0);
            //状态焦点变化
            mOrientationCompat.setPivotRate(next, 1f);
            mOrientationCompat.setPivotRate(focused, 0f);
        }
        // Ending rather than cancelling jumps a running animation to its end value, so the new
        // squeeze and stretch read settled scales as their start values.
        if (mSqueezeAnimator != null)
            mSqueezeAnimator.end();
        if (mStretchAnimator != null)
            mStretchAnimator.end();
        animSqueezeFocusd(focused);
        animStretchChild(next);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (DEBUG) {
            Log.d(TAG, "onFocusChanged gainFocus is " + gainFocus);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (DEBUG) {
            Log.d(TAG, "onWindowFocusChanged hasWindowFocus is " + hasWindowFocus);
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View v = super.focusSearch(focused, direction);
        if (DEBUG) {
            if (mFocused != null) {
                Log.v(TAG, "FGallery focusSearch mFocused is " +
                        "Focused is " + mFocused.isFocused() + " v is " + v);
            } else {
                Log.v(TAG, "FGallery focusSearch mFocused is " +
                        "Focused is " + null + " v is " + v);
            }
        }
        return v;
    }

    /**
     * 通知失去焦点
     */
    public void notifyLoseFocus() {
        if (DEBUG) {
            Log.v(TAG, "FGallery notifyLoseFocus called");
        }
        // Within this class nothing calls this when focus leaves, since onFocusChanged only logs;
        // callers must invoke it to collapse the focused item and pull the following items back.
        handleLoseFocusInternal();
    }

    /**
     * Reverses the focused state and does nothing if no item is tracked. The focused item loses
     * its shift and pivot and shrinks back to scale 1, and every laid-out child with a greater
     * position animates its translation to zero. Clearing mFocused makes hasFocus report false and
     * sends the next requestChildFocus down the first-gain path.
     */
    protected void handleLoseFocusInternal() {
        if (DEBUG) {
            Log.d(TAG, "FGallery handleLoseFocusInternal mFocused is " + mFocused);
        }
        if (mFocused != null) {
            int selection = getChildAdapterPosition(mFocused);
            // 重置
            mOrientationCompat.resetPivotAndTranslation(mFocused);
            animSqueezeFocusd(mFocused);
            if (DEBUG) {
                Log.d(TAG, "FGallery handleLoseFocusInternal selection is " + selection);
            }
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                int position = getChildLayoutPosition(v);
                if (position > selection) {
                    Animator animator = mOrientationCompat.generateLoseFocusItemAnimator(v);
                    animator.start();
                }
            }
            mFocused = null;
        }
    }

    /**
     * 获得赢得焦点
     */
    protected void handleGainFocusInternal(View slected) {
        if (DEBUG) {
            Log.d(TAG, "FGallery handleGainFocusInternal ");
        }
        // With its pivot reset to the start edge, the item grows toward the end. Each later child
        // animates from its current shift up to the delta, so for spans 100 and 150 the next item
        // slides 50 pixels to clear the enlarged one.
        if (slected != null) {
            int selection = getChildAdapterPosition(slected);
            // 重置
            mOrientationCompat.resetPivotAndTranslation(slected);
            animStretchChild(slected);
            if (DEBUG) {
                Log.d(TAG, "FGallery handleGainFocusInternal selection is " + selection);
            }
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                int position = getChildLayoutPosition(v);
                if (position > selection) {
                    Animator animator = mOrientationCompat.generateGainFocusItemAnimator(v);
                    animator.start();
                }
            }
        }

    }

    /**
     * Starts from the item's current scale, not from the selected ratio, so an item interrupted
     * mid-stretch shrinks smoothly from wherever it is back to 1.
     */
    protected void animSqueezeFocusd(View focused) {
        if (focused != null) {
            if (DEBUG) {
                Log.v(TAG, "FGallery animSqueezeFocusd focused is " + focused + " getScaleValue is ");
            }
            mSqueezeAnimator = ObjectAnimator.ofFloat(focused,
                    mOrientationCompat.getScaleName(),
                    mOrientationCompat.getScaleValue(focused), 1);
            mSqueezeAnimator.setInterpolator(new DecelerateInterpolator(1.0f));
            mSqueezeAnimator.setDuration(mDuration);
            mSqueezeAnimator.start();
        }
    }

    /**
     * Target scale for the focused item: 150 over 100 gives 1.5. A zero normal span yields an
     * infinite or NaN float instead of an exception.
     */
    float getStretchValue() {
        return ((float) mItemSelectedSpan / (float) mItemNormalSpan);
    }

    /**
     * 生长动画
     */
    protected void animStretchChild(View child) {
        if (child != null) {
            if (DEBUG) {
                Log.v(TAG, "FGallery animStretchChild mFold is " + getStretchValue());
            }
            mStretchAnimator = generateStretchChildAnimator(child);
            mStretchAnimator.start();
        }
    }

    /**
     * Builds the animator without starting it, running from the current scale to the span ratio.
     * It returns null for a null child, which animStretchChild guards against before calling
     * start.
     */
    protected Animator generateStretchChildAnimator(View child) {
        ObjectAnimator animator = null;
        if (child != null) {
            float value = getStretchValue();
            animator = ObjectAnimator.ofFloat(child,
                    mOrientationCompat.getScaleName(),
                    mOrientationCompat.getScaleValue(child), value);
            animator.setInterpolator(new DecelerateInterpolator(1.0f));
            animator.setDuration(mDuration);
        }
        return animator;
    }

    /**
     * Requires a tracked focused item as well as real focus, so after notifyLoseFocus this reports
     * false even while a child still holds focus. layoutDecorated relies on this to stop
     * reapplying shifts.
     */
    @Override
    public boolean hasFocus() {
        return mFocused != null && super.hasFocus();
    }

    protected int getVisiablePadding(View focused) {
        return mVisiablePaddingCustom;
    }

    /**
     * NORMAL pulls the visible end edge in by the span delta plus getVisiablePadding, so an item
     * is scrolled far enough that its enlarged form also fits. Example, horizontal, width 1000, no
     * padding, delta 50: the usable right edge is 950, and a child spanning 880..980 is 30 past
     * it, so dx is 30. In left-to-right layout, a start overflow wins over an end overflow.
     */
    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        if (mScrollType == ScrollType.NORMAL) {
            final int visiblePaddingX = isVertical() ? 0 : getDeltaSpanLength() + getVisiablePadding(child);
            final int visiblePaddingY = isVertical() ? getDeltaSpanLength() + getVisiablePadding(child) : 0;
            final int parentLeft = getPaddingLeft();
            final int parentTop = getPaddingTop();
            final int parentRight = getWidth() - getPaddingRight() - visiblePaddingX;
            final int parentBottom = getHeight() - getPaddingBottom() - visiblePaddingY;

            final int childLeft = child.getLeft() + rect.left - child.getScrollX();
            final int childTop = child.getTop() + rect.top - child.getScrollY();
            final int childRight = childLeft + rect.width();
            final int childBottom = childTop + rect.height();

            final int offScreenLeft = Math.min(0, childLeft - parentLeft);
            final int offScreenTop = Math.min(0, childTop - parentTop);
            final int offScreenRight = Math.max(0, childRight - parentRight);
            final int offScreenBottom = Math.max(0, childBottom - parentBottom);

            // Favor the "start" layout direction over the end when bringing one edge or the
            // other (or neither) into view. We still scroll at least as much as we can given
            // the other constraint.
            final boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            final int dx;
            if (isRtl) {
                dx = offScreenRight != 0 ? offScreenRight
                        : Math.max(offScreenLeft, childRight - parentRight);
            } else {
                dx = offScreenLeft != 0 ? offScreenLeft
                        : Math.min(childLeft - parentLeft, offScreenRight);
            }
            // Vertical uses the same start-first rule. The cross-axis value is passed to scrollBy
            // as well, and RecyclerView ignores any axis its layout manager cannot scroll.
            final int dy = offScreenTop != 0 ? offScreenTop
                    : Math.min(childTop - parentTop, offScreenBottom);

            if (dx != 0 || dy != 0) {
                if (immediate) {
                    scrollBy(dx, dy);
                } else {
                    smoothScrollBy(dx, dy);
                }
                return true;
            }
            return false;
        } else {
            // CENTER moves the item's centre to the parent's centre along the scroll axis, where
            // the parent's centre is taken as the start padding plus half the full size. Half the
            // span delta is added because the enlarged item's centre sits that much further toward
            // the end. Example, horizontal, width 1000, no padding, a child at 700 with width 100,
            // delta 50: 750 minus 500 plus 25 gives a dx of 275.
            final int parentLeft = getPaddingLeft();
            final int parentTop = getPaddingTop();
            final int childLeft = child.getLeft() + rect.left - child.getScrollX();
            final int childTop = child.getTop() + rect.top - child.getScrollY();

            final int rlY;
            final int rcY;
            if (isVertical()) {
                rlY = (int) (parentTop + getHeight() * 0.5f);
            } else {
                rlY = (int) (parentLeft + getWidth() * 0.5f);
            }

            if (isVertical()) {
                rcY = (int) (childTop + child.getHeight() * 0.5f);
            } else {
                rcY = (int) (childLeft + child.getWidth() * 0.5f);
            }
            final int absDeltaPadding_x = isVertical() ? 0 : (int) (getDeltaSpanLength() * 0.5f);
            final int absDeltaPadding_y = isVertical() ? (int) (getDeltaSpanLength() * 0.5f) : 0;
            final int dx = rcY - rlY + absDeltaPadding_x;
            final int dy = rcY - rlY + absDeltaPadding_y;
            if (DEBUG) {
                Log.v(TAG, "FGallery requestChildRectangleOnScreen parentCenter is " + rlY + " childCenter is " + rcY + " getDeltaSpanLength is " + getDeltaSpanLength());
            }
            if (dx != 0 || dy != 0) {
                if (immediate) {
                    scrollBy(dx, dy);
                } else {
                    smoothScrollBy(dx, dy);
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Counts items through the layout manager, which reports the attached adapter's count, or zero
     * without an adapter.
     */
    public int getTotalItemCount() {
        return getLayoutManager().getItemCount();
    }

    protected boolean isVertical() {
        return mOrientation == IFView.FOrientation.VERTICAL;
    }

    /**
     * LayoutManager that forwards layout and focus hooks to FGallery.
     */
    public class InnerLayoutManager extends FLInearLayoutManager {
        public InnerLayoutManager() {
            super(FGallery.this.getContext(), FGallery.this.mOrientation, false);
        }

        @Override
        public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
            return super.onRequestChildFocus(parent, state, child, focused);


        }

        @Override
        public View onFocusSearchFailed(View focused, int focusDirection, Recycler recycler, State state) {
            View v = super.onFocusSearchFailed(focused, focusDirection, recycler, state);
            if (DEBUG) {
                Log.v("FLInearLayoutManager", "FGallery onFocusSearchFailed mFocused is " +
                        "Focused is " + mFocused.isFocused());
            }
            return v;
        }

        /**
         * Reports the end only when the search found nothing new and the key points forward along
         * the axis (down for vertical, right otherwise) from the last item or beyond. With 10
         * items, a selection of 9 returns true and a selection of 8 returns false.
         */
        @Override
        public boolean isReachListEnd(RecyclerView parent, View select, View focusSearched, int selection, int direction) {
            if (DEBUG) {
                Log.w("FHugeDataListViewLog", "isReachListEnd " +
                        "focusSearched is  " + focusSearched + " select == focusSearched is " + (select == focusSearched));
            }
            if (focusSearched == null || select == focusSearched) {
                int itemCount = getTotalItemCount();
                int directionTargetId;
                if (getFOrientation() == IFView.FOrientation.VERTICAL) {
                    directionTargetId = View.FOCUS_DOWN;
                } else {
                    directionTargetId = View.FOCUS_RIGHT;
                }
                if (DEBUG) {
                    Log.w("FHugeDataListViewLog", "isReachListEnd " +
                            "selection is  " + selection + " itemCount is " + itemCount);
                }
                if (direction == directionTargetId && selection > (itemCount - 2)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * The subclass hook runs before the inherited layout, so it can adjust state that this
         * layout pass will use.
         */
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            if (DEBUG) {
                Log.v("FLInearLayoutManager", "FGallery onLayoutChildren state is " + state);
            }
            onLayoutManagerLayoutChildren(recycler, state);
            super.onLayoutChildren(recycler, state);
        }

        /**
         * Delegates to the gallery so that its first-and-last clamp applies to the focus searches
         * RecyclerView routes through the layout manager.
         */
        @Override
        public View onInterceptFocusSearch(View focused, int direction) {
            return FGallery.this.onInterceptFocusSearch(focused, direction);
        }

        /**
         * Runs after the inherited positioning of every child. While the gallery has focus, it
         * reapplies that child's shift, so items scrolled into view after the selection arrive
         * already moved by the delta.
         */
        @Override
        public void layoutDecorated(View child, int left, int top, int right, int bottom) {
            super.layoutDecorated(child, left, top, right, bottom);
            int position = FGallery.this.getChildLayoutPosition(child);

            FGallery.this.onLayoutDecorated(child, position, left, top, right, bottom);

            if (DEBUG) {
                Log.v("FLInearLayoutManager", "FGallery layoutDecorated child is " + child + " position is  " + position + " hasFocus is " + hasFocus());
            }
            if (hasFocus()) {
                setTransltationForNewCHild(child, mSelectedPosition, position);
            }
        }

        @Override
        public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
            super.onItemsAdded(recyclerView, positionStart, itemCount);
            if (DEBUG) {
                Log.v("FLInearLayoutManager", "FGallery onItemsAdded positionStart is " + positionStart + " itemCount " + itemCount);
            }
        }
    }

    /**
     * Maps each one-axis operation onto X or Y using the orientation captured at construction.
     */
    public final class OrientationCompat {

        final boolean isVertcial;

        public OrientationCompat(boolean isVertcial) {
            this.isVertcial = isVertcial;
        }

        public void setTranslation(View target, int translation) {
            if (target != null) {
                if (isVertcial) {
                    target.setTranslationY(translation);
                } else {
                    target.setTranslationX(translation);
                }
            }
        }

        /**
         * A rate of 0 pins the start edge and a rate of 1 pins the end edge. It uses the current
         * laid-out size, so before layout both rates give a pivot of 0.
         */
        public void setPivotRate(View target, float rate) {
            if (target != null) {
                if (isVertcial) {
                    target.setPivotY(target.getHeight() * rate);
                } else {
                    target.setPivotX(target.getWidth() * rate);
                }

            }
        }

        /**
         * Property names for ObjectAnimator, which drives them through the matching View setters.
         */
        public String getScaleName() {
            return isVertcial ? "scaleY" : "scaleX";
        }

        public String getTranslationName() {
            return isVertcial ? "translationY" : "translationX";
        }

        public float getScaleValue(View target) {
            if (target == null) {
                return 1.0f;
            } else {
                return isVertcial ? target.getScaleY() : target.getScaleX();
            }
        }

        public float getTranslation(View target) {
            if (target == null) {
                return 0f;
            } else {
                return isVertcial ? target.getTranslationY() : target.getTranslationX();
            }
        }

        /**
         * 最后一项追加展开差值的偏移, 以便放大后仍可完整显示
         */
        public void getLastItemOffsets(Rect outRect) {
            // Only the end side is set; the other sides keep whatever the inherited getItemOffsets
            // wrote.
            if (isVertcial) {
                outRect.bottom = getDeltaSpanLength();
            } else {
                outRect.right = getDeltaSpanLength();
            }
        }

        /**
         * 当focus 离开是， 生成 focus 后面各项的复位动画
         */
        public Animator generateLoseFocusItemAnimator(View child) {
            // Returned unstarted for the caller to start. It animates from the current shift, so
            // an item that is mid-slide reverses smoothly toward zero.
            ObjectAnimator translate = ObjectAnimator.ofFloat(child, getTranslationName(),
                    getTranslation(child), 0);
            translate.setDuration(mDuration);
            return translate;
        }

        /**
         * 获得 focus 回来， 生成 focus 后面各项的移动动画
         */
        public Animator generateGainFocusItemAnimator(View child) {
            // Same as the lose-focus animator, but it targets the span delta instead of zero.
            ObjectAnimator translate = ObjectAnimator.ofFloat(child, getTranslationName(),
                    getTranslation(child), getDeltaSpanLength());
            translate.setDuration(mDuration);
            return translate;
        }

        /**
         * Needs a non-null view, which both callers check before calling. A pivot of 0 makes the
         * following stretch grow toward the end.
         */
        public void resetPivotAndTranslation(View focused) {
            if (isVertcial) {
                focused.setTranslationY(0);
                focused.setPivotY(0);
            } else {
                focused.setTranslationX(0);
                focused.setPivotX(0);
            }
        }
    }

    /**
     * hook for subclasses, called before the layoutManager lays out its children.
     */
    protected void onLayoutManagerLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

    }

    /**
     * hook for subclasses, called after the layoutManager lays out a child.
     */
    protected void onLayoutDecorated(View child, int position, int left, int top, int right, int bottom) {

    }

    /**
     * The new span takes effect at once for animations and scroll maths, but items already created
     * keep the layout params set at their creation.
     */
    public void setItemSelectedSpan(int itemSelectedSpan) {
        this.mItemSelectedSpan = itemSelectedSpan;
        mFold = (float) itemSelectedSpan / mItemNormalSpan;
    }

    /**
     * Only holders created after this call get the new span along the axis; existing ones keep
     * their current params.
     */
    public void setItemNormalSpan(int itemNormalSpan) {
        this.mItemNormalSpan = itemNormalSpan;
        mFold = (float) this.mItemSelectedSpan / itemNormalSpan;
    }

    // wraps the user adapter and gives every item match_parent layout params.
    public final class BridgeAdapter extends RecyclerView.Adapter {
        /**
         * Captures the user adapter current at construction, so observer registration stays tied
         * to that adapter.
         */
        private final RecyclerView.Adapter mWrapped = mUserAdapter;
        /**
         * Relays each change made on the user adapter as the matching notification on the bridge,
         * so RecyclerView sees updates made directly on the user adapter.
         */
        private final RecyclerView.AdapterDataObserver mForwarder = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                BridgeAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                BridgeAdapter.this.notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                BridgeAdapter.this.notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                BridgeAdapter.this.notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                BridgeAdapter.this.notifyItemMoved(fromPosition, toPosition);
            }
        };

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Registered only while attached and removed on detach, so the user adapter stops
            // notifying a bridge that has been taken off the view.
            mWrapped.registerAdapterDataObserver(mForwarder);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            mWrapped.unregisterAdapterDataObserver(mForwarder);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder userVh = mUserAdapter.onCreateViewHolder(parent, viewType);
            // Every user item gets the normal span along the scroll axis and fills the parent
            // across it, replacing whatever params the user adapter set.
            userVh.itemView.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            FGallery.this.isVertical() ? ViewGroup.LayoutParams.FILL_PARENT : FGallery.this.mItemNormalSpan,
                            FGallery.this.isVertical() ? FGallery.this.mItemNormalSpan : ViewGroup.LayoutParams.FILL_PARENT));
            return userVh;
        }

        @Override
        public void onBindViewHolder(ViewHolder vh, int position) {
            vh.itemView.getLayoutParams();
            mUserAdapter.onBindViewHolder(vh,position);
        }

        @Override
        public int getItemCount() {
            return mUserAdapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mUserAdapter.getItemViewType(position);
        }
    }


    /**
     * NORMAL: 只保证焦点项完整可见; CENTER: 将焦点项滚动到中间.
     */
    public enum ScrollType {
        CENTER, NORMAL
    }
}
