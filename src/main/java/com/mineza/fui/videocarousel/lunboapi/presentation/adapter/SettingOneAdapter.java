/*
 * Lists setting entries with a title, subtitle and arrow marker, and restyles each row as it gains
 * or loses focus. Focus changes and key presses are passed to an OnSettingOneItemListener.
 * replaceData swaps in the caller's list and rebinds all rows. A row stored through
 * notifyWeakFocus keeps its arrow and a weak-focus background after losing focus.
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

import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SettingEntity;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SettingOneAdapter extends RecyclerView.Adapter<SettingOneAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Holds the caller's list itself rather than a copy, so edits made to it later show up on the
     * next redraw; null until replaceData, and counted as empty until then.
     */
    private List<SettingEntity> mList;
    private OnSettingOneItemListener mOnSettingOneItemListener;
    private View mWeakItemView;

    public SettingOneAdapter(Context context, OnSettingOneItemListener onSettingOneItemListener){
        mContext = context;
        mOnSettingOneItemListener = onSettingOneItemListener;
    }

    public void replaceData(List<SettingEntity> mList){
        setList(mList);
        notifyDataSetChanged();
    }

    private void setList(List<SettingEntity> mList){
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_one_setting,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes mList directly; the entity and position are captured for the focus
        // callback.
        final SettingEntity entity = mList.get(position);
        holder.mTitle.setText(entity.mTitle);
        holder.mSubTitle.setText(entity.mSubTitle);
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus){
                holder.mArrows.setVisibility(View.VISIBLE);
                v.setBackgroundResource(R.color.menu_item_focus_bg);
            } else {
                // On blur the stored weak-focus row keeps its arrow with the weak background; any
                // other row hides the arrow with GONE and clears its background.
                if (mWeakItemView == holder.itemView){
                    v.setBackgroundResource(R.drawable.item_bg_classify_weak_focus);
                } else {
                    holder.mArrows.setVisibility(View.GONE);
                    v.setBackgroundColor(Color.TRANSPARENT);
                }
            }
            if (mOnSettingOneItemListener!=null){
                mOnSettingOneItemListener.onSettingOneFocusChange(hasFocus,entity,position);
            }
        });
        // With no listener the lambda returns false, so the key falls through to default handling.
        holder.itemView.setOnKeyListener((v, keyCode, event) ->
                mOnSettingOneItemListener!=null && mOnSettingOneItemListener.onOneKey(v,keyCode,event));
    }

    @Override
    public int getItemCount() {
        return mList!=null?mList.size():0;
    }

    /**
     * Only stores the row; its style changes the next time it loses focus.
     */
    public void notifyWeakFocus(View itemView){
        mWeakItemView = itemView;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mArrows;
        public final TextView mTitle;
        public final TextView mSubTitle;

        public ViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            mArrows = view.findViewById(R.id.setting_arrows);
            mTitle = (TextView) view.findViewById(R.id.setting_title);
            mSubTitle = (TextView) view.findViewById(R.id.setting_subtitle);
        }
    }

    public interface OnSettingOneItemListener{
        void onSettingOneFocusChange(boolean hasFocus,SettingEntity settingEntity,int currentPosition);
        void onOneClick();
        boolean onOneKey(View v, int keyCode, KeyEvent event);
    }
}
