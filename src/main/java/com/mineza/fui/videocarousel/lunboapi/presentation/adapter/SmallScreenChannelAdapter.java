/*
 * Lists channels for a small-screen channel menu and picks a layout per row: channels with a null
 * index get the pay-for-more layout, and the others get the normal channel layout with name,
 * number and an expired badge. Bound rows point left and right focus at the class list and the
 * program list, and focus, click and key events go to one OnChannelItemListener. The adapter keeps
 * the holders now attached to the window in viewHolders, so colour resets and playing-channel
 * highlights reach only rows on screen. A caller can mark one row as weakly focused through
 * notifyWeakFocus; that row shows a weak-focus background after it loses focus.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.model.utils.help.DataHelper;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.MarqueText2;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class SmallScreenChannelAdapter extends RecyclerView.Adapter<SmallScreenChannelAdapter.ChannelViewHolder> {


    public static final String TAG = "SmallScreenChannelAdapter";
    private Context mContext;
    private List<ChannelBean> mChannelList = new ArrayList<>();
    private OnChannelItemListener mOnChannelItemListener;
    /**
     * Holds the holders attached to the window; they are added in onViewAttachedToWindow and
     * removed on detach. Holders that are bound but off screen are not in it.
     */
    private List<ChannelViewHolder> viewHolders = new ArrayList<>();
    private boolean is338 = false;
    /**
     * The row view set by notifyWeakFocus; it is compared by identity in the focus listener and in
     * resetWeakFocusItemToNormal.
     */
    private View mWeakItemView;
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private int TYPE_NORMAL = 0;
    private int TYPE_MORE_BUY = 1;
    /**
     * The channel and position of the row whose focus last changed, whether gained or lost, while
     * a listener was set; read by getFocusChannenBean and getCurrentFocusPosition.
     */
    private ChannelBean mCurrentBean;
    private int mCurrentPosition;

    public SmallScreenChannelAdapter(Context context, boolean is338, OnChannelItemListener onChannelItemListener) {
        this.mContext = context;
        this.is338 = is338;
        this.mOnChannelItemListener = onChannelItemListener;
    }

    public List<ChannelBean> getChannelList() {
        return mChannelList;
    }

    /**
     * Returns whether the adapter must refresh. A list of a different size replaces the contents.
     * A list of the same size whose elements are all contained in the current list leaves it
     * unchanged and returns false. Null clears the list and returns true. For example, a current
     * list [A, B] and a new list [B, A] give false, so a change of order alone is not redrawn.
     */
    private boolean setList(List<ChannelBean> channelEntityList) {
        boolean needReplace = true;
        if (channelEntityList != null) {
            if (channelEntityList.size() != mChannelList.size()) {
                mChannelList.clear();
                mChannelList.addAll(channelEntityList);
            } else {
                if (!mChannelList.containsAll(channelEntityList)) {
                    mChannelList.clear();
                    mChannelList.addAll(channelEntityList);
                } else {
                    needReplace = false;
                }
            }
        } else {
            mChannelList.clear();
        }
        return needReplace;
    }


    /**
     * Calls notifyDataSetChanged only when setList reports a change, so passing an equal list
     * skips rebinding the rows.
     */
    public void replaceData(List<ChannelBean> channelEntityList) {
        boolean needReplace = setList(channelEntityList);
        if (needReplace) {
            notifyDataSetChanged();
        }
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChannelViewHolder viewHolder;
        // Both layouts use the same holder class; findViewById leaves a field null when its view
        // is absent from the inflated layout.
        if (viewType == TYPE_MORE_BUY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.small_item_more_pay, parent, false);
            viewHolder = new ChannelViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small_screen_channel, parent, false);
            viewHolder = new ChannelViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ChannelViewHolder holder, final int position) {
        View itemView = holder.itemView;
        // Focusability and the left/right focus targets are set on every bind because holders are
        // recycled.
        itemView.setFocusable(true);
        initFocusDirection(itemView);
        int viewType = getItemViewType(position);
        if (viewType == TYPE_NORMAL) {
            bindNormal(holder, position, itemView);
        } else if (viewType == TYPE_MORE_BUY) {
            bindBuy(holder, position, itemView);
        }

    }

    /**
     * The pay-for-more row has no channel of its own: click and focus callbacks receive a new
     * empty ChannelBean, and the focus callback always passes hasFocus false whatever the real
     * focus state. Its focus listener swaps the background, text colour and two-code image between
     * the focused black set and the unfocused set.
     */
    private void bindBuy(ChannelViewHolder holder, final int position, View itemView) {
        itemView.setOnClickListener(v -> {
            if (mOnChannelItemListener != null){
                mOnChannelItemListener.onChannelClick(new ChannelBean(),position);
            }
        });
        itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                v.setBackgroundResource(R.drawable.small_screnn_focus);
                holder.mChannelName.setTextColor(mContext.getResources().getColor(android.R.color.black));
                holder.mTwoCode.setImageResource(R.drawable.item_more_pay_two_code_black);
            } else {
                v.setBackgroundResource(0);
                holder.mChannelName.setTextColor(mContext.getResources().getColor(R.color.item_text_unfocus));
                holder.mTwoCode.setImageResource(R.drawable.item_more_pay_two_code_white);
            }
            if (mOnChannelItemListener != null) {
                mOnChannelItemListener.onChannelFocusChange(new ChannelBean(), position, false);
            }
        });
        itemView.setOnKeyListener((v, keyCode, event) -> mOnChannelItemListener != null && mOnChannelItemListener.onChannelKeyEvent(v,keyCode,event));
    }

    private void bindNormal(final ChannelViewHolder holder, final int position, View itemView) {
        final ChannelBean channelBean = mChannelList.get(position);
        holder.mChannelName.setText(channelBean.name);
        // Colours start from the playing state; focus colours are applied only when focus changes.
        setPastDue(holder, position);
        setChannelIndex(holder, channelBean);
        setPlayingChannelIfNeed(holder, channelBean);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                holder.mChannelName.setMarqueAble(hasFocus);
                if (hasFocus) {
                    L.d(TAG, "-------bindNormal---获得焦点----");
                    setFocusTextColor(holder);
                    v.setBackgroundResource(R.drawable.small_screnn_focus);
                } else {
                    // On focus loss the weakly focused row gets the weak-focus background and
                    // other rows a cleared one; both then recolour the name as playing or normal.
                    if (mWeakItemView == holder.itemView) {
                        setNormalTextColor(holder);
                        v.setBackgroundResource(R.drawable.small_screen_weakfocus);
                        setPlayingChannelIfNeed(holder, channelBean);
                    } else {
                        setNormalTextColor(holder);
                        v.setBackgroundResource(0);
                        setPlayingChannelIfNeed(holder, channelBean);
                    }
                }
                // The captured position is checked against the current size because the list can
                // shrink after this row was bound.
                if (mOnChannelItemListener != null && mChannelList != null && position < mChannelList.size()) {
                    mCurrentBean = mChannelList.get(position);
                    mCurrentPosition = position;
                    mOnChannelItemListener.onChannelFocusChange(channelBean, position, hasFocus);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all attached rows first leaves the clicked row as the only one in focus
                // colours, and this includes a row that was showing the playing colour.
                resetAllTextColor();
                setFocusTextColor(holder);
                mOnChannelItemListener.onChannelClick(mChannelList.get(position),position);
            }
        });

        // Returning false without a listener lets the key go on to default handling.
        itemView.setOnKeyListener((v, keyCode, event) -> mOnChannelItemListener != null ? mOnChannelItemListener.onChannelKeyEvent(v, keyCode, event) : false);
    }

    private void resetAllTextColor() {
        int count = viewHolders.size();
        for (int i = 0; i < count; i++) {
            ChannelViewHolder channelViewHolder = viewHolders.get(i);
            setNormalTextColor(channelViewHolder);
        }
    }

    /**
     * Only the background and text colour of the weak row are reset. mWeakItemView itself is kept,
     * so that row gets the weak background again the next time it loses focus.
     */
    public void resetWeakFocusItemToNormal() {
        for (ChannelViewHolder perChannelViewHolder : viewHolders) {
            if (perChannelViewHolder.itemView == mWeakItemView) {
                setNormalTextColor(perChannelViewHolder);
                perChannelViewHolder.itemView.setBackgroundResource(0);
            }
        }
    }

    /**
     * A row counts as playing when its channel equals, by ChannelBean.equals, the current channel
     * held by DataHelper.
     */
    private void setPlayingChannelIfNeed(ChannelViewHolder holder, ChannelBean channelBean) {
        ChannelBean currentChannel = DataHelper.getInstance().getCurrentChannel();
        if (currentChannel != null && currentChannel.equals(channelBean)) {
            setPlayingTextColor(holder);
        } else {
            setNormalTextColor(holder);
        }
    }

    private void setNormalTextColor(ChannelViewHolder holder) {
        holder.mChannelName.setTextColor(mContext.getResources().getColor(R.color.item_text_unfocus));
        if (holder.mSpaceTextView != null)
            holder.mSpaceTextView.setTextColor(mContext.getResources().getColor(R.color.item_text_unfocus));
    }

    private void setPlayingTextColor(ChannelViewHolder holder) {
        holder.mChannelName.setTextColor(mContext.getResources().getColor(R.color.small_adapter_playing_focus));
        holder.mSpaceTextView.setTextColor(mContext.getResources().getColor(R.color.small_adapter_playing_focus));
    }


    private void setFocusTextColor(ChannelViewHolder holder) {
        holder.mChannelName.setTextColor(mContext.getResources().getColor(android.R.color.black));
        holder.mSpaceTextView.setTextColor(mContext.getResources().getColor(android.R.color.black));
    }

    private void setChannelIndex(ChannelViewHolder holder, ChannelBean channelBean) {
        holder.mSpaceTextView.setText(channelBean.index);
    }

    private void setPastDue(ChannelViewHolder holder, int position) {
        boolean pastDue = mChannelList.get(position).isPastDut();
        holder.mPastDue.setVisibility(pastDue ? View.VISIBLE : View.GONE);
    }

    private void initFocusDirection(View itemView) {

        itemView.setNextFocusLeftId(R.id.small_classes_list);
        itemView.setNextFocusRightId(R.id.small_program_list);
    }

    @Override
    public int getItemCount() {
        return mChannelList == null ? 0 : mChannelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null index marks the pay-for-more entry; with an empty list no element is read.
        if (mChannelList.isEmpty()) {
            return TYPE_NORMAL;
        } else {
            ChannelBean channelBean = mChannelList.get(position);
            if (channelBean.index == null) {
                return TYPE_MORE_BUY;
            } else {
                return TYPE_NORMAL;
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(ChannelViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        viewHolders.add(holder);

    }

    @Override
    public void onViewDetachedFromWindow(ChannelViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        viewHolders.remove(holder);
    }

    public static class ChannelViewHolder extends RecyclerView.ViewHolder {

        public MarqueText2 mChannelName;
        public TextView mPastDue;
        public TextView mSpaceTextView;
        public ImageView mTwoCode;

        public ChannelViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            mChannelName = (MarqueText2) view.findViewById(R.id.menu_channel_name_tv);
            mPastDue = (TextView) view.findViewById(R.id.menu_channel_name_stale);
            mSpaceTextView = (TextView) view.findViewById(R.id.menu_channel_num);
            this.mTwoCode = (ImageView) view.findViewById(R.id.two_code);
        }
    }

    public interface OnChannelItemListener {
        void onChannelFocusChange(ChannelBean channelBean, int position, boolean hasFocus);

        void onChannelClick(ChannelBean channelBean,int position);

        boolean onChannelKeyEvent(View v, int keyCode, KeyEvent event);

    }

    public void notifyWeakFocus(View focusView) {
        mWeakItemView = focusView;
    }

    public ChannelBean getFocusChannenBean() {
        return mCurrentBean;
    }

    /**
     * Returns the position as text; before any focus change it is "0".
     */
    public String getCurrentFocusPosition(){
        return mCurrentPosition +"";
    }

    /**
     * Sets every attached row to normal colours, then finds the first row whose displayed name
     * equals the given channel's name. That row gets the playing colour only if the given channel
     * is also DataHelper's current channel. Last, the attached row that holds focus gets its focus
     * colours back, so it does not keep the playing colour.
     */
    public void notifyPlayerChange(ChannelBean mBelongChannelBean) {
        resetAllTextColor();
        for (int i = 0; i < viewHolders.size(); i++) {
            String s = viewHolders.get(i).mChannelName.getText().toString();
            L.d(TAG,"------notifyPlayerChange------"+mBelongChannelBean.name+"    s = "+s);
            if (s.equals(mBelongChannelBean.name)) {
                setPlayingChannelIfNeed(viewHolders.get(i), mBelongChannelBean);
                break;
            }
        }

        //重置当前焦点text颜色。
        for (int i = 0; i < viewHolders.size(); i++) {
            if (viewHolders.get(i).itemView.hasFocus()) {
                setFocusTextColor(viewHolders.get(i));
                break;
            }
        }
    }
}
