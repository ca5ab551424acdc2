/*
 * Gives a RecyclerView grid focus-driven scrolling: it keeps the focused child inside a visible
 * region, and it moves focus past the edge of what is laid out. When a focus search fails at an
 * edge, onFocusSearchFailed picks the adapter position next to the visible range and starts
 * MyScroller. When MyScroller reaches that view, it stops the seek, hands the view to
 * MakeVisiableScroller and gives it focus. handleRequestChildRectangleOnScreen trims
 * mVisibleRegionPadding from both ends of the scroll axis, then scrolls the RecyclerView by
 * however far the requested rect falls outside that region. The RecyclerView given to the
 * constructor is kept for item counts, scrolling and focus checks.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Recycler;
import android.support.v7.widget.RecyclerView.State;
import android.util.Log;
import android.view.View;

import com.mineza.fui.baseui.FConfig;
import com.mineza.fui.baseui.view.FViewUtil;
import com.mineza.fui.baseui.view.IFView;
import com.mineza.fui.baseui.view.IFViewGroup;
import com.mineza.fui.baseui.widget.IFLayoutManager;
import com.mineza.fui.ext.twoway.twowayview.TwoWayLayoutManager;
import com.mineza.fui.ext.twoway.twowayview.widget.SpannableGridLayoutManager;

/**
 * 支持FloatFocus机制的SpannableGridLayoutManager.
 * <pre>
 * 提供了有关
 * 滚动焦点可见区域的方法:
 * 如{@link #setVisibleRegionPadding(int)} {@link #getVisibleRegionPadding()}
 * </pre>
 * <p>
 * 焦点child滚出可见区域(刨除padding和可见区域padding)时, <br/>
 * 通过scrollBy或smoothScrollBy将不足部分移动到可见区域内
 * </p>
 */
public class FSpannableGridLayoutManager extends SpannableGridLayoutManager implements IFLayoutManager {
	static final String TAG = FSpannableGridLayoutManager.class.getSimpleName();
	private static final boolean DEBUG = FConfig.DEBUG;
	public static class FScrollManager{
	}
	FScrollManager mFScrollManager;

	/**
	 * 列表的方向
	 */
	IFView.FOrientation mOrientation = IFView.FOrientation.HORIZONTAL;

	/**
	 * Set by onInit; MyScroller's constructor reads it, so it must be assigned before
	 * smoothSelectPosition runs.
	 */
	Context context;
	/**
	 * 用于平滑选中位置的Scroller
	 */
	private MyScroller mScroller;
	private RecyclerView mRecyclerView;
	/**
	 * Pixels cut from both ends of the scroll axis only; for example, a horizontal list 1920 wide
	 * with no padding keeps focused content within 100..1820.
	 */
	int mVisibleRegionPadding = 100;




	public FSpannableGridLayoutManager(RecyclerView recyclerView, IFView.FOrientation orientation, int columnCount,
									   int rowCount) {
		// Only VERTICAL maps to the vertical parent orientation; any other value gives a
		// horizontal layout.
		super(orientation == IFView.FOrientation.VERTICAL ? TwoWayLayoutManager.Orientation.VERTICAL :
				TwoWayLayoutManager.Orientation.HORIZONTAL, columnCount, rowCount);

		// The recyclerView must be non-null, since its context is read here before it is stored.
		onInit(recyclerView.getContext());
		this.mRecyclerView = recyclerView;
		this.mOrientation = orientation;
	}




	private void onInit(Context context) {
		this.context = context;
	}

	protected void measureChild(View child, Direction direction) {
		super.measureChild(child, direction);
	}

	@Override
	protected void layoutChild(View child, Direction direction) {
		super.layoutChild(child, direction);
	}

	/**
	 * A new MyScroller is built each time, and startSmoothScroll stops any smooth scroller still
	 * running, so only the latest target is sought.
	 */
	protected void smoothSelectPosition(int position) {
		this.mScroller = new MyScroller();
		this.mScroller.setTargetPosition(position);
		this.startSmoothScroll(mScroller);
	}

	public void setScrollManager(FScrollManager scrollManager){
		mFScrollManager = scrollManager;
	}

	public int getVisibleRegionPadding() {
		return mVisibleRegionPadding;
	}

	public void setVisibleRegionPadding(int visibleRegionPadding) {
		mVisibleRegionPadding = visibleRegionPadding;
	}

	@Override
	@Nullable
	public View onFocusSearchFailed(View focused, int direction, Recycler recycler, State state) {
		if (DEBUG) {
			Log.v(TAG, "onFocusSearchFailed focused is " + focused + " state is " + state);
		}
		// Moves across the scroll axis are neither NEXT_ITEM nor PREV_ITEM, so targetPosition
		// stays -1 and the range check below returns null.
		IFView.FMovement move = FViewUtil.getMovement(direction, mOrientation);
		int targetPosition = -1;
		if (DEBUG) {
			Log.v(TAG, "onFocusedSearchFailed move is " + move );
		}

		if (move == IFView.FMovement.NEXT_ITEM) {
			final int lastPosition = getLastVisiblePosition();

			targetPosition = lastPosition;


			if (DEBUG) {
				Log.v(TAG, "onFocusedSearchFailed lastPosition is " + lastPosition);
			}
			// One past the last visible item; with 0..11 visible, the target is 12.
			targetPosition++;
		} else if (move == IFView.FMovement.PREV_ITEM) {
			final int firsPosition = getFirstVisiblePosition();

			targetPosition = firsPosition;

			// One before the first visible item; with item 0 visible, this gives -1, which is
			// rejected below.
			targetPosition--;
		}


		if(DEBUG){
			Log.d(TAG, "onFocusSearchFailed targetPosition is " + targetPosition);
		}

		// Requires an adapter; with zero items this is -1, so no target passes the check.
		int lastPosition = mRecyclerView.getAdapter().getItemCount() - 1;

		if (targetPosition <= lastPosition && targetPosition >= 0) {
			smoothSelectPosition(targetPosition);

			// Keeping the current view focused lets the scroll run; MyScroller moves focus when it
			// finds the target, while null reports that no view was found.
			return focused;
		} else {
			return null;
		}
	}


	public boolean isVertical() {
		return mOrientation == IFView.FOrientation.VERTICAL;
	}


	@Override
	public View onInterceptFocusSearch(View focused, int direction) {
		if (DEBUG) {
			Log.v(TAG, "onInterceptFocusSearch focused is " + focused + " direction is " + direction);
		}
		return super.onInterceptFocusSearch(focused, direction);
	}



	/**
	 * 调用放必须保证 item view存在, 可直接使用requestFocus
	 * @param recyclerView
	 * @param state
	 * @param position
	 */
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
									   int position) {
		// A fresh scroller per call, built with the given RecyclerView's context, so
		// LinearSmoothScroller's own visibility rules decide the final offset.
		final MakeVisiableScroller linearSmoothScroller = new
				MakeVisiableScroller(recyclerView.getContext()
		);
		linearSmoothScroller.setTargetPosition(position);
		startSmoothScroll(linearSmoothScroller);
	}

	public void scrollToPositionWithOffset(int position, int offset) {
		super.scrollToPositionWithOffset(position, offset);
	}

	public void scrollToPosition(int position) {
		super.scrollToPosition(position);
	}

	@Override
	public void requestMoveFloatFocus(IFViewGroup viewGroup, IFView child, IFView focused) {

	}

	/**
	 * Reports true only when the handler issued a scroll, that is, when its offset is not (0, 0).
	 */
	public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
												 boolean immediate) {


		android.graphics.Point ponit = handleRequestChildRectangleOnScreen(parent, child, rect, immediate);
		if(ponit.x != 0 || ponit.y != 0){
			return true;
		}

		return false;
	}

	@Override
	public android.graphics.Point handleRequestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
									 boolean immediate) {
		// Stays (0, 0) when the rect already fits, so callers can tell whether any scroll
		// happened.
		final Point handledPoint = new Point();
		int parentLeft = 0;
		int parentRight = 0;
		int parentTop = 0;
		int parentBottom = 0;

		if(DEBUG)  {
			Log.d("FloatFocus", TAG + " handleRequestChildRectangleOnScreen child  is " + child + " this is " + parent);
		}

		final boolean scrollVertical = isVertical();

		// The visible-region padding is applied only along the scroll axis: top/bottom when
		// vertical, left/right when horizontal.
		parentLeft = scrollVertical? getPaddingLeft() :  getPaddingLeft() + mVisibleRegionPadding;
		parentTop = scrollVertical? getPaddingTop() + mVisibleRegionPadding : getPaddingTop();
		parentRight = scrollVertical? getWidth() - getPaddingRight() :
				getWidth() - getPaddingRight() - mVisibleRegionPadding;
		parentBottom = scrollVertical? getHeight() - getPaddingBottom() - mVisibleRegionPadding : getHeight() -
				getPaddingBottom();

		// The rect's position in the parent: the child's own offset plus the rect, less the
		// child's internal scroll.
		final int childLeft = child.getLeft() + rect.left - child.getScrollX();
		final int childTop = child.getTop() + rect.top - child.getScrollY();
		final int childRight = childLeft + rect.width();
		final int childBottom = childTop + rect.height();


		// The left/top values are ≤ 0 when the rect starts before the region, and the right/bottom
		// values are ≥ 0 when it ends after it.
		final int offScreenLeft = Math.min(0, childLeft - parentLeft);
		final int offScreenTop = Math.min(0, childTop - parentTop);
		final int offScreenRight = Math.max(0, childRight - parentRight);
		final int offScreenBottom = Math.max(0, childBottom - parentBottom);

		final int dx;
		// In RTL the right edge has priority; when it fits, max picks the smaller leftward move,
		// so the right edge never leaves the region.
		if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
			if (offScreenRight != 0) {
				dx = offScreenRight;
			} else {
				dx = Math.max(offScreenLeft, childRight - parentRight);
			}
		} else {
			// In LTR the left edge has priority. With a region of 100..1820, a child at 50..300
			// gives dx -50, and one at 1700..2000 gives min(1600, 180) = 180. A child at
			// 150..2000, wider than the region, gives min(50, 180) = 50, which lines its left edge
			// up at 100.
			if (offScreenLeft != 0) {
				dx = offScreenLeft;
			} else {
				dx = Math.min(childLeft - parentLeft, offScreenRight);
			}
		}

		// Same rule vertically, with the top edge having priority over the bottom.
		final int dy = offScreenTop != 0 ? offScreenTop
				: Math.min(childTop - parentTop, offScreenBottom);


		if (dx != 0 || dy != 0) {
			// Immediate requests jump in one step; otherwise the scroll is animated.
			if (immediate) {
				parent.scrollBy(dx, dy);
			} else {
				parent.smoothScrollBy(dx, dy);
			}
			handledPoint.offset(dx, dy);

			if(DEBUG)  {
				Log.d("FloatFocus", TAG + " handleRequestChildRectangleOnScreen scroll parent  is " + parent + " point is " + handledPoint);
			}
		}

		return handledPoint;
	}

	@Override
	public boolean isReachListEnd(RecyclerView parent, View select, View focusSearched, int selection,
								  int focusDirection) {
		// Applies only when the search found nothing or returned the current selection, and only
		// for the forward key along the axis (down when vertical, right when horizontal).
		if(focusSearched == null || select == focusSearched){
			int itemTotalCount = getItemTotalCount();

			if(focusDirection == (getFOrientation() == IFView.FOrientation.VERTICAL? View.FOCUS_DOWN :
					View.FOCUS_RIGHT )){

				// True only for the last index: with 20 items, selection 19 is the end and 18 is
				// not.
				if(selection > itemTotalCount - 2){
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public IFView.FOrientation getFOrientation() {
		return mOrientation;
	}

	@Override
	public int getItemTotalCount() {
		return getItemCount();
	}

	/**
	 * Delegates to LinearSmoothScroller except for debug logging and the direction rule in
	 * computeScrollVectorForPosition.
	 */
	final class MakeVisiableScroller extends LinearSmoothScroller {
		public MakeVisiableScroller(Context context) {
			super(context);
		}


		@Override
		protected void onStart() {
			super.onStart();
			if (DEBUG) {
				Log.v(TAG, "MakeVisiableScroller stop isScrolling is " + isRunning());
			}
		}

		@Override
		protected void onStop() {
			super.onStop();
			if (DEBUG) {
				Log.v(TAG, "MakeVisiableScroller onStop isScrolling is " + isRunning());
			}
		}

		@Override
		public int calculateDxToMakeVisible(View view, int snapPreference) {
			return super.calculateDxToMakeVisible(view, snapPreference);
		}

		@Override
		protected void onSeekTargetStep(int dx, int dy, State state, Action action) {
			super.onSeekTargetStep(dx, dy, state, action);
		}

		@Override
		protected void updateActionForInterimTarget(Action action) {
			super.updateActionForInterimTarget(action);
		}

		@Override
		protected int calculateTimeForScrolling(int dx) {
			return super.calculateTimeForScrolling(dx);
		}

		@Override
		public PointF computeScrollVectorForPosition(int targetPosition) {
			// With no children laid out, there is no reference position to compare against.
			if (getChildCount() == 0) {
				return null;
			} else {
				// Targets before the first visible item seek backward, and all others forward, as
				// a unit vector on the scroll axis.
				int firstVisibleChildPosition = getFirstVisiblePosition();
				// 得到目标位置与参考位置的方向
				final int direction = targetPosition < firstVisibleChildPosition ? -1 : 1;

				if (getOrientation() == TwoWayLayoutManager.Orientation.VERTICAL) {
					return new PointF(0, direction);
				} else {
					return new PointF(direction, 0);
				}
			}
		}
	}

	/**
	 * 平滑选中位置的Scroller, 找到目标后让目标获得焦点
	 */
	class MyScroller extends LinearSmoothScroller {
		/**
		 * Placeholder target; smoothSelectPosition replaces it before the scroller starts.
		 */
		static final int TARGET_UNDEFINED = -2;
		private final String TAG = "FloatFocus";
		private final  boolean DEBUG = FConfig.DEBUG;

		boolean stoped = false;

		public MyScroller() {
			// Uses the outer manager's context, assigned in its constructor.
			super(context);
			setTargetPosition(TARGET_UNDEFINED);
		}


		@Override
		protected void onSeekTargetStep(int dx, int dy, State state, Action action) {
			super.onSeekTargetStep(dx, dy, state, action);
			if (DEBUG) {
				Log.v(TAG, "MyScroller onSeekTargetStep dx is " + dx + " action is " + action +
						" state is " + state + " action is " + action);
			}
		}

		@Override
		protected void onTargetFound(View targetView, State state, Action action) {
			// Halts the seeking scroll before the second scroller takes over, so the two don't
			// compete.
			mRecyclerView.stopScroll();
			if (DEBUG) {
				Log.v(TAG, "MyScroller onTargetFound dx targetView " + targetView + " action is " + action + " state is " +
						state);
			}

			if (targetView != null) {
				int targetPosition = getPosition(targetView);

				// Passes the found view to MakeVisiableScroller to settle it fully into view.
				smoothScrollToPosition(mRecyclerView, state, targetPosition);

				// Takes focus only when the list already holds it, so a list without focus doesn't
				// pull focus from elsewhere.
				if(mRecyclerView.hasFocus() && targetView.isFocusable()){
					targetView.requestFocus();
				}

			}
		}


		@Override
		protected void onStart() {
			super.onStart();
			if (DEBUG) {
				Log.v(TAG, "MyScroller onStart");
			}
		}

		@Override
		protected void updateActionForInterimTarget(Action action) {
			if (DEBUG) {
				Log.v(TAG, "MyScroller updateActionForInterimTarget action x is " +
						action.getDx() + " y is " + action.getDy());
			}
			super.updateActionForInterimTarget(action);
		}

		@Override
		public PointF computeScrollVectorForPosition(int targetPosition) {
			// Same direction rule as MakeVisiableScroller: compare with the first visible position
			// and move one unit along the axis.
			if (getChildCount() == 0) {
				return null;
			} else {
				int firstVisibleChildPosition = getFirstVisiblePosition();
				// 得到目标位置与参考位置的方向
				final int direction = targetPosition < firstVisibleChildPosition ? -1 : 1;

				if (getOrientation() == TwoWayLayoutManager.Orientation.VERTICAL) {
					return new PointF(0, direction);
				} else {
					return new PointF(direction, 0);
				}
			}
		}





		@Override
		protected void onStop() {
			super.onStop();
			if(DEBUG) {
				Log.v(TAG, "MyScroller stop isScrolling is " + isRunning());
			}
		}
	}
}
