/*
 * Binds a list of ClassifyEntity categories into RecyclerView rows behind a fixed first row. The
 * item count is the list size plus one, position 0 is the header type, and every later position
 * maps to list index position - 1. Each bound row scales up on focus and reports focus, key and
 * click events to an OnClassifyItemListener. Rows currently attached to the window are tracked
 * through the attach and detach callbacks, and the shading helpers and findViewByName walk only
 * that set. When the row registered through notifyWeakFocus loses focus, every other attached
 * row's shade is shown, and any row gaining focus hides all shades again.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.model.entity.ClassifyEntity;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.FocusAnimatorUtils;
import com.mineza.fui.videocarousel.lunboapi.widget.LauncherColorBorderFrame;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class SmallScreenClassifyAdapter extends RecyclerView.Adapter<SmallScreenClassifyAdapter.ViewHolder> {
    private static final String TAG = "ClassifyAdapter";
    /**
     * Owned list: the constructor and setList copy the caller's elements in, so later edits to the
     * caller's list reach the adapter only through replaceData.
     */
    private List<ClassifyEntity> mClassifyList = new ArrayList<>();
    private OnClassifyItemListener mOnClassifyItemListener;
    private Context mContext;

    private View mHeaderView;
    /**
     * Row view registered by notifyWeakFocus; the focus-loss handler compares it by identity.
     */
    private View mWeakItemView;
    /**
     * Holders whose views are attached right now, kept by onViewAttachedToWindow and
     * onViewDetachedFromWindow, so off-screen rows are never shaded or found.
     */
    private List<ViewHolder> mViewHolder = new ArrayList<>();
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;

    /**
     * classifyList must not be null, because ArrayList.addAll throws on a null collection.
     */
    public SmallScreenClassifyAdapter(Context context, List<ClassifyEntity> classifyList
            , OnClassifyItemListener pOnClassifyItemListener) {
        this.mContext = context;
        this.mOnClassifyItemListener = pOnClassifyItemListener;
        mClassifyList.addAll(classifyList);
    }

    /**
     * Replaces the contents and requests a full rebind of every row, header included.
     */
    public void replaceData(List<ClassifyEntity> classifyList) {
        setList(classifyList);
        notifyDataSetChanged();
    }

    private void setList(List<ClassifyEntity> classifyList) {
        mClassifyList.clear();
        mClassifyList.addAll(classifyList);
    }

    @Override
    public SmallScreenClassifyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The external header view is used only once setHeaderView has supplied it; otherwise
        // position 0 gets an inflated item layout that onBindViewHolder leaves unbound.
        if(mHeaderView != null && viewType == TYPE_HEADER) return new ViewHolder(mHeaderView);
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_small_screen_classes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        L.d(TAG, "------dispatchFocus----onBindViewHolder------position = " + position);
        // The header row receives no data and no listeners.
        if (getItemViewType(position) == TYPE_HEADER) return;

        // Removes the header offset, for example layout position 3 becomes list index 2.
        final int pos = getRealPosition(holder);
        final ClassifyEntity classifyEntity = mClassifyList.get(pos);
        final boolean isNormal = getItemViewType(position) != TYPE_HEADER;
        // Pressing right from any category row moves focus to the small_channel_list view.
        initFocusDirection(holder.itemView);

        holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            holder.mFocusFrame.focusState(hasFocus);
            if (hasFocus) {
                FocusAnimatorUtils.gainFocus(view, 1.05f);
                // Clears the dimming left by an earlier weak-focus exit as soon as any row takes
                // focus.
                cancelzheheiAllItem();
            } else {
                // Only the row marked through notifyWeakFocus dims the others when it loses focus;
                // any other row just shrinks back.
                if(mWeakItemView == holder.itemView){
                    zheheiAllView(mWeakItemView);
                    FocusAnimatorUtils.lossFocus(view);
                }else{
                    FocusAnimatorUtils.lossFocus(view);
                }
            }
            if (mOnClassifyItemListener != null) {
                // Passes the adapter position, which includes the header, while the click callback
                // passes the list index; for the first category, focus reports 1 and click reports
                // 0.
                mOnClassifyItemListener.onClassifyFocusChange(hasFocus, position, classifyEntity);
            }
        });

        // The key listener is attached only if a listener existed at bind time.
        if (mOnClassifyItemListener != null) {
            holder.itemView.setOnKeyListener((View view, int keyCode, KeyEvent keyEvent) -> {
                return mOnClassifyItemListener.onClassifyKeyEvent(view, keyCode, keyEvent);
            });
        }

        if (isNormal) {
            holder.itemView.setOnClickListener(view -> {
                if (mOnClassifyItemListener != null) {
                    mOnClassifyItemListener.onClassifyClick(pos);
                }
            });

            holder.mTextView.setText(classifyEntity.name);
            // The drawable is looked up by its resource name in the app package; getIdentifier
            // returns 0 when no such drawable exists, and setBackgroundResource(0) then clears the
            // background.
            holder.mTextView.setBackgroundResource(mContext.getResources().getIdentifier(classifyEntity.resourceName, "drawable", mContext.getPackageName()));
        }
    }

    /**
     * Shows the shade on every attached row except the given one, whose shade is hidden, so the
     * marked row stands out.
     */
    private void zheheiAllView(View mWeakItemView) {
        for(ViewHolder viewHolder : mViewHolder){
            if(mWeakItemView == viewHolder.itemView) {
                viewHolder.mShadeView.setVisibility(View.GONE);
            }else{
                if(viewHolder.mShadeView != null){
                    viewHolder.mShadeView.setVisibility(View.VISIBLE);
                }else{
                    // Holders whose view has no shade view, because findViewById returned null,
                    // are logged instead of changed.
                    L.d("tafdfd","---viewHolder-- "+viewHolder);
                }
            }
        }
    }

    private void cancelzheheiAllItem() {
        for(ViewHolder viewHolder : mViewHolder){
            if(viewHolder.mShadeView != null) {
                viewHolder.mShadeView.setVisibility(View.GONE);
            }
        }
    }

    private void initFocusDirection(View itemView) {
        itemView.setNextFocusRightId(R.id.small_channel_list);
    }

    @Override
    public int getItemCount() {
        // The extra row is the header at position 0.
        return mClassifyList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_NORMAL;
    }

    public void setHeaderView(View loginHeader) {
        this.mHeaderView = loginHeader;
    }

    public View getLoginHeaderView() {
        return mHeaderView;
    }

    /**
     * Only records the view and changes nothing on screen; it takes effect the next time that row
     * loses focus.
     */
    public void notifyWeakFocus(View itemView){
        mWeakItemView = itemView;
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        mViewHolder.add(holder);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        mViewHolder.remove(holder);
    }

    /**
     * Matches the argument against cid, not name. A match at list index 2 becomes adapter position
     * 3. The method returns null when nothing matches or when the matching row is not attached.
     */
    public View findViewByName(String playeringClassifyName) {
        int tempIndex = -1;
        for (int i = 0; i < mClassifyList.size(); i++) {
            if (mClassifyList.get(i).cid.equals(playeringClassifyName)) {
                tempIndex = i;
                tempIndex = tempIndex + 1;
                break;
            }
        }

        if (tempIndex != -1) {
            for (ViewHolder viewHolder : mViewHolder) {
                if (viewHolder.getAdapterPosition() == tempIndex) {
                    return viewHolder.itemView;
                }
            }
        }
        return null;
    }

    /**
     * For the header view, these fields are null if it lacks the ids, and the shading helpers
     * check mShadeView for that case.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        LauncherColorBorderFrame mFocusFrame;
        View mShadeView;
        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.memu_classes_name);
            mFocusFrame = (LauncherColorBorderFrame) itemView.findViewById(R.id.small_classify_focus_frame);
            mShadeView = itemView.findViewById(R.id.small_classify_shade);
        }
    }

    public interface OnClassifyItemListener {
        void onClassifyFocusChange(boolean hasFocus, int position, ClassifyEntity mClassifyList);

        boolean onClassifyKeyEvent(View view, int keyCode, KeyEvent keyEvent);

        void onClassifyClick(int position);
    }

    /**
     * Uses the layout position, so during a pending layout change the result can differ from the
     * adapter position.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return position - 1;
    }
}
