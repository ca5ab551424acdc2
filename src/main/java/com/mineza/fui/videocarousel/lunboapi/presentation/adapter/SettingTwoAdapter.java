/*
 * Shows a list of SettingTwoEntity titles in a RecyclerView, one row per entity, and forwards each
 * row's focus, click and key events to the single OnSettingTwoItemListener given at construction.
 * Data arrives through replaceData, which copies the given list into the adapter's own list and
 * rebinds every row. Each bound row also swaps its background between the focus colour and
 * transparent as focus moves.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SettingTwoEntity;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingTwoAdapter extends RecyclerView.Adapter<SettingTwoAdapter.ViewHolder> {
    private List<SettingTwoEntity> mList;
    private Context mContext;
    private OnSettingTwoItemListener mOnSettingTwoItemListener;

    public SettingTwoAdapter(Context context, OnSettingTwoItemListener onSettingTwoItemListener) {
        this.mContext = context;
        this.mOnSettingTwoItemListener = onSettingTwoItemListener;
        this.mList = new ArrayList<>();
    }

    /**
     * The adapter copies the caller's elements rather than keeping the caller's list, so later
     * changes to that list are not seen until the next call; a null list empties the adapter.
     */
    public void replaceData(List<SettingTwoEntity> settingEntityList) {
        setList(settingEntityList);
        notifyDataSetChanged();
    }

    private void setList(List<SettingTwoEntity> settingEntityList) {
        if (settingEntityList != null) {
            mList.clear();
            mList.addAll(settingEntityList);
        } else {
            mList.clear();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_two_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mTitle.setText(mList.get(position).mTitle);
        // The listener is told of the focus change before the background is swapped;
        // setBackgroundColor(0) makes the row transparent.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (mOnSettingTwoItemListener != null) {
                mOnSettingTwoItemListener.onSettingTwoFocusChange(hasFocus);
            }
            if (hasFocus) {
                v.setBackgroundResource(R.color.menu_item_focus_bg);
            } else {
                v.setBackgroundColor(0);
            }
        });

        holder.itemView.setOnClickListener(v -> {
            if (mOnSettingTwoItemListener != null) {
                mOnSettingTwoItemListener.onTwoClick(mList.get(position));
            }
        });

        // With no listener the key handler returns false, so the key goes on to the view's default
        // handling.
        holder.itemView.setOnKeyListener((v, keyCode, event) -> mOnSettingTwoItemListener != null && mOnSettingTwoItemListener.onTwoKeyDown(v, keyCode, event));
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each new row goes through AutoUtils.autoSize once, when its holder is created, not
            // on every bind.
            AutoUtils.autoSize(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.setting_title);
        }
    }

    public interface OnSettingTwoItemListener {
        void onSettingTwoFocusChange(boolean hasFocus);

        void onTwoClick(SettingTwoEntity settingTwoEntity);

        boolean onTwoKeyDown(View v, int keyCode, KeyEvent event);
    }
}
