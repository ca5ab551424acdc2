/*
 * Lists classification entries in a RecyclerView, with adapter position 0 reserved for an optional
 * header view and entry i shown at position i+1. Each bind attaches focus, key and click handlers
 * that restyle the row and pass events to an OnClassifyItemListener. A row stored through
 * notifyWeakFocus keeps its focus text color and a weak-focus background after it loses focus.
 * Pressing left from any entry row moves focus to the view with id menu_channel_list.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.model.entity.ClassifyEntity;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassifyAdapter extends RecyclerView.Adapter<ClassifyAdapter.ViewHolder> {
    private static final String TAG = "ClassifyAdapter";
    /**
     * The adapter's own list; entries are copied in rather than the caller's list being kept, so
     * later changes to that list reach the rows only through replaceData.
     */
    private List<ClassifyEntity> mClassifyList = new ArrayList<>();
    private OnClassifyItemListener mOnClassifyItemListener;
    private Context mContext;
    /**
     * Used for position 0 only if set before the holder for that position is created; when null,
     * position 0 is inflated from item_classes but never bound.
     */
    private View mHeaderView;
    /**
     * Compared by identity in the focus listener to choose the weak-focus style on blur.
     */
    private View mWeakItemView;
    public static final int TYPE_HEADER = 0;    //说明是带有Header的
    public static final int TYPE_NORMAL = 1;

    /**
     * The list must be non-null, since ArrayList.addAll throws on null.
     */
    public ClassifyAdapter(Context context,List<ClassifyEntity> list,OnClassifyItemListener onClassifyItemListener){
        mContext=context;
        mOnClassifyItemListener=onClassifyItemListener;
        mClassifyList.addAll(list);
    }

    /**
     * Clears and refills the owned list, then rebinds every row; the header slot stays at position
     * 0.
     */
    public void replaceData(List<ClassifyEntity> classifyList){
        setList(classifyList);
        notifyDataSetChanged();
    }

    private void setList(List<ClassifyEntity> classifyList){
        mClassifyList.clear();
        mClassifyList.addAll(classifyList);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both checks are needed: position 0 always reports TYPE_HEADER, but without a header view
        // that row falls back to the normal layout.
        if (mHeaderView!=null&&viewType == TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_classes, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        L.d(TAG,"------dispatchFocus----onBindViewHolder------position = "+position);
        // Position 0 is skipped, so the header's content and listeners stay as the caller set
        // them.
        if(getItemViewType(position) != TYPE_HEADER){
            // The list index is the layout position minus the header slot, e.g. adapter position 3
            // reads mClassifyList.get(2).
            final int mPos = getRealPosition(holder);
            final ClassifyEntity classifyEntity = mClassifyList.get(mPos);
            final boolean showFocus = getItemViewType(position) != TYPE_HEADER ;
            initFocusDirection(holder.itemView);
            holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (showFocus){
                    if (hasFocus) {
                        holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.item_text_focus));
                        v.setBackgroundResource(R.color.menu_item_focus_bg);
                    } else {
                        // On blur, the stored weak-focus row keeps the focus text color with the
                        // weak background; any other row returns to the unfocused color and a
                        // transparent background.
                        if (mWeakItemView == holder.itemView){
                            v.setBackgroundResource(R.drawable.item_bg_classify_weak_focus);
                            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.item_text_focus));
                        } else {
                            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.item_text_unfocus));
                            v.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                }else {
                    if (hasFocus) {
                        v.setBackgroundResource(R.color.menu_item_focus_bg);
                    } else {
                        v.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
                // The focus callback gets the adapter position, header included, while the click
                // callback gets the list index mPos; for the third entry these are 3 and 2.
                if (mOnClassifyItemListener != null) {
                    mOnClassifyItemListener.onClassifyFocusChange(hasFocus,position,classifyEntity);
                }
            });
            // Installed only if a listener exists at bind time; the listener's return value
            // decides whether the key is consumed.
            if (mOnClassifyItemListener!=null)
                holder.itemView.setOnKeyListener((v,keyCode,event)
                        -> mOnClassifyItemListener.onClassifyKeyEvent(v,keyCode,event));

            if (showFocus){
                holder.itemView.setOnClickListener(v -> {
                    if (mOnClassifyItemListener!=null){
                        mOnClassifyItemListener.onClassifyClick(mPos);
                    }
                });
            }
            if (showFocus){
                holder.mTextView.setText(classifyEntity.name);
            }
        }
    }

    private void initFocusDirection(View itemView){
        itemView.setNextFocusLeftId(R.id.menu_channel_list);
    }

    @Override
    public int getItemCount() {
        // One extra slot for position 0, counted even with no header view set, so an empty list
        // still gives 1.
        return mClassifyList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_NORMAL;
    }

    public void setHeaderView(View loginHeader){
        mHeaderView = loginHeader;
    }

    public View getLoginHeaderView(){ return mHeaderView; }

    /**
     * Only stores the view, with no rebind; the weak style is applied the next time that view
     * loses focus.
     */
    public void notifyWeakFocus(View itemView){
        mWeakItemView = itemView;
    }

    public int getRealPosition(RecyclerView.ViewHolder holder){
        return holder.getLayoutPosition()-1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public ViewHolder(View view) {
            super(view);
            // The header view is not passed to AutoUtils.autoSize; only rows inflated here are
            // scaled.
            if (view != mHeaderView)
                AutoUtils.autoSize(view);
            mTextView = (TextView) view.findViewById(R.id.memu_classes_name);
        }
    }

    public interface OnClassifyItemListener{
        void onClassifyClick(int currentPosition);
        void onClassifyFocusChange(boolean hasFocus, int currentPosition, ClassifyEntity classifyEntity);
        boolean onClassifyKeyEvent(View v, int keyCode, KeyEvent event);
    }
}
