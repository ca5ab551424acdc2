/*
 * Item decorations that add spacing to RecyclerView children. FHeadTailAddtionSpaceItemDecoration
 * adds extra space before the first item and after the last item along the orientation, and asks
 * each subclass for the length. FWheelViewSpaceItemDecoration sets that length to half the spare
 * space, so the end items can sit centered. FGridSpaceItemDecoration gives every item a fixed top
 * and right gap.
 */
package com.mineza.fui.baseui.widget.ext;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mineza.fui.baseui.view.IFView;

public class FItemDecoration {
    public static class FWheelViewSpaceItemDecoration extends FHeadTailAddtionSpaceItemDecoration {
        /**
         * Cached length; 0 means not yet measured, so it is computed again on each call while
         * sizes are still 0.
         */
        int mAddtion = 0;
        public FWheelViewSpaceItemDecoration(IFView.FOrientation orientation){
            super(orientation);
        }

        @Override
        int getAddtionLength(View child, RecyclerView parent) {
            // Computes only once parent and child are laid out. Example: a vertical parent 600
            // high and a child 100 high give (600 - 100) * 0.5 = 250.
            if (mAddtion==0&&parent.getWidth() > 0 && parent.getHeight() > 0 && child.getWidth() > 0) {
                float addtion = 0;
                if (mFOrientation == IFView.FOrientation.VERTICAL) {//vertical
                    addtion = (parent.getHeight() - child.getHeight()) * 0.5f;
                } else {
                    addtion = (parent.getWidth() - child.getWidth()) * 0.5f;
                }
                mAddtion = (int)addtion;
            }
            return mAddtion;
        }
    }

    public static class FGridSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space = 0;
        public FGridSpaceItemDecoration(int space){
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the top and right are set, so each gap sits above and to the right of its item.
            outRect.top = space;
            outRect.right = space;
        }
    }

    public static abstract class FHeadTailAddtionSpaceItemDecoration extends RecyclerView.ItemDecoration {
        IFView.FOrientation mFOrientation;
        public FHeadTailAddtionSpaceItemDecoration(IFView.FOrientation orientation){
            this.mFOrientation = orientation;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Position 0 gets the head space and the last position gets the tail; in a one-item
            // list only the head is added, because of the else.
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                appendHead(outRect, getAddtionLength(view,parent));
            } else if (position == parent.getAdapter().getItemCount() - 1) {
                appendTail(outRect, getAddtionLength(view,parent));
            }
        }

        void appendHead(Rect outRect, int space) {
            if (mFOrientation == IFView.FOrientation.VERTICAL) {//vertical
                outRect.top = space;
            } else {
                outRect.left = space;
            }
        }

        void appendTail(Rect outRect, int space) {
            if (mFOrientation == IFView.FOrientation.VERTICAL) {//vertical
                outRect.bottom = space;
            } else {
                outRect.right = space;
            }
        }

        /**
         * 累计offsets 补充
         * @param view
         * @param parent
         * @return
         */
        abstract int getAddtionLength(View view,RecyclerView parent);
    }
}
