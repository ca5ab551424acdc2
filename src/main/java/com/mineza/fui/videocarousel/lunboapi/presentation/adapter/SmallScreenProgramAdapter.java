/*
 * Binds a channel's programme list into RecyclerView rows and colours each name by state: black
 * while focused, a playing colour for the programme that DataHelper reports as current on the
 * current channel, and the unfocused colour otherwise. replaceData requests a full rebind only
 * when setList reports a change; for an equal list it just repaints the playing colour of attached
 * rows. Holders attached to the window are kept in viewHolders through the attach and detach
 * callbacks, and resetAllTextColor and notifyPlayerChange repaint only those. The playing colour
 * is applied only after setbelongChannelBean has stored the owning channel, and click callbacks
 * pass that same channel. Programmes flagged as new get a padded name and an icon that is
 * positioned after layout.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.model.utils.help.DataHelper;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class SmallScreenProgramAdapter extends RecyclerView.Adapter<SmallScreenProgramAdapter.ProgramViewHolder> {

    public static final String TAG = "SmallScreenProgramAdapter";
    /** Leaves room for the new-programme icon drawn over the start of the name. */
    private static final String NEW_ICON_PADDING = "       ";
    private Context context;
    /**
     * Owned list that setList fills in place; getProgramList and click callbacks hand out this
     * same instance.
     */
    private List<ChannelVideoBean> mProgramList = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private boolean is338 = false;
    private OnProgramItemListener mOnProgramItemListener;
    /**
     * Holders whose rows are attached right now, so colour resets never touch recycled off-screen
     * rows.
     */
    private List<ProgramViewHolder> viewHolders = new ArrayList<>();
    /**
     * Owning channel, compared with DataHelper's current channel before any row is painted as
     * playing.
     */
    private ChannelBean mBelongChannelBean;

    public SmallScreenProgramAdapter(Context context, boolean isRadio, OnProgramItemListener onProgramItemListener) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        is338 = isRadio;
        mOnProgramItemListener = onProgramItemListener;
    }

    /**
     * Returns whether a full rebind is needed. Null clears the list and returns true, and a size
     * change replaces the list. With the same size and the same elements in the same order, the old
     * list is kept and only the playing colour of attached holders is refreshed, using the new
     * list's entries at their positions.
     */
    private boolean setList(List<ChannelVideoBean> programList) {
        boolean change = true;
        if (programList != null) {
            if (mProgramList.size() != programList.size()) {
                mProgramList.clear();
                mProgramList.addAll(programList);
                L.d(TAG, "-------setList---mProgramList 有数据 ---  addAll  return ");
            } else {
                // List.equals compares element by element with ChannelVideoBean.equals, so a
                // same-size list with equal elements skips the rebind.
                if (mProgramList.equals(programList)) {
                    for (ProgramViewHolder programViewHolder : viewHolders) {
                        // Takes the new list's entry at the holder's position, so the fresh bean
                        // is the one checked against the playing programme.
                        ChannelVideoBean channelVideoBean = programList.get(programViewHolder.getPosition());
                        setPlayingFlag(programViewHolder, channelVideoBean);
                    }

                    change = false;
                    L.d(TAG, "-------setList---mProgramList 数据相同   return  ");
                } else {
                    mProgramList.clear();
                    mProgramList.addAll(programList);
                    L.d(TAG, "-------setList---mProgramList 有数据 数据不同    return  ");
                }
            }
        } else {
            mProgramList.clear();
            L.d(TAG, "-------setList---mProgramList 无数据 清空     return  ");
        }
        return change;
    }

    /**
     * Returns true exactly when a rebind was requested.
     */
    public boolean replaceData(List<ChannelVideoBean> programList) {
        boolean change = setList(programList);
        if (change) {
            notifyDataSetChanged();
        }
        return change;
    }

    @Override
    public ProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProgramViewHolder mProgramViewHolder = new ProgramViewHolder(layoutInflater.inflate(R.layout.item_small_screen_program, parent, false));
        return mProgramViewHolder;
    }

    @Override
    public void onBindViewHolder(final ProgramViewHolder holder, final int position) {
        // The bean and the bind-time position are captured by the click and focus listeners below.
        final ChannelVideoBean channelVideoBean = mProgramList.get(position);
        initFocusDirection(holder.itemView);

        setProgramName(holder, channelVideoBean);

        // Must run after setProgramName: for new programmes it overwrites the HTML-parsed name
        // with the padded raw name, and getDisplayedName relies on the same rule.
        setNewFlag(holder, channelVideoBean);

        setPlayingFlag(holder, channelVideoBean);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paints every attached row in the unfocused colour and then this row black, so
                // the playing colour on other rows is lost until a focus change,
                // notifyPlayerChange or a rebind repaints them.
                resetAllTextColor();
                setFocusTextColor(holder);
                if (mOnProgramItemListener != null) {
                    // Passes the bind-time position and the adapter's own list.
                    mOnProgramItemListener.onProgramClick(mBelongChannelBean, v, mProgramList, channelVideoBean, position);
                }
            }
        });

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setProgramColor(channelVideoBean, holder, hasFocus);
                setItemViewBackGround(v, hasFocus);
                if (mOnProgramItemListener != null) {
                    // Passes the current layout position, unlike the click callback, which passes
                    // the position captured at bind time.
                    mOnProgramItemListener.onProgramFocus(channelVideoBean, holder, holder.getLayoutPosition(), hasFocus);
                }
            }
        });
    }

    private void setItemViewBackGround(View v, boolean hasFocus) {
        if (hasFocus) {
            v.setBackgroundResource(R.drawable.small_screnn_focus);
        } else {
            v.setBackgroundResource(0);
        }
    }

    private void initFocusDirection(View itemView) {
        // Pressing left from any programme row moves focus to the small_channel_list view.
        itemView.setNextFocusLeftId(R.id.small_channel_list);
    }

    /**
     * On focus loss, a row whose id matches the current programme is handed to setPlayingFlag,
     * which also checks the channel; all other rows get the unfocused colour.
     */
    private void setProgramColor(ChannelVideoBean channelVideoBean, ProgramViewHolder holder, boolean hasFocus) {
        ChannelVideoBean currentChannelVideoBean = DataHelper.getInstance().getCurrentChannelVideoBean(); //当前正在播放的节目
        String tempId = currentChannelVideoBean != null ? currentChannelVideoBean.id : "";
        if (hasFocus) {
            setFocusTextColor(holder);
        } else {
            if (channelVideoBean.id.equals(tempId)) {
                setPlayingFlag(holder, channelVideoBean);
            } else {
                setNormalTextColor(holder);
            }
        }
    }

    private void setPlayingFlag(ProgramViewHolder holder, ChannelVideoBean channelVideoBean) {
        ChannelVideoBean currentChannelVideoBean = DataHelper.getInstance().getCurrentChannelVideoBean(); //当前正在播放的节目
        L.d(TAG, "-------setPlayingFlag--------channelVideoBean = " + channelVideoBean);
        // The playing colour needs all of these: the owning channel is DataHelper's current
        // channel, both beans exist, the row's bean has a beLongChannelId, and the row's bean
        // equals the current one.
        if (mBelongChannelBean != null && mBelongChannelBean.equals(DataHelper.getInstance().getCurrentChannel())
                && currentChannelVideoBean != null && channelVideoBean != null && channelVideoBean.beLongChannelId != null
                && currentChannelVideoBean.equals(channelVideoBean)) {
            L.d(TAG, "setPlayingFlag ----    匹配成功 currentChannelVideoBean = " + currentChannelVideoBean);
            setPlayingTextColor(holder);
        } else {
            setNormalTextColor(holder);
        }
    }

    private void setNewFlag(ProgramViewHolder holder, ChannelVideoBean channelVideoBean) {
        // Only the string "1" marks a programme as new; the padding leaves room for the icon drawn
        // over the start of the name.
        if ("1".equals(channelVideoBean.isnew)) {
            holder.mProgramName.setText(NEW_ICON_PADDING + channelVideoBean.showname);
            // The tag records which bean the posted runnable belongs to.
            holder.isNewImg.setTag(channelVideoBean);
            // Posting waits until the text has been laid out, so getLineCount reflects the wrapped
            // name.
            holder.mProgramName.post(() -> {
                // If the holder was rebound to another bean, or to a programme that isn't new (tag
                // null), before this runs, the runnable leaves the icon alone; the comparison is
                // by identity.
                if (holder.isNewImg.getTag() != channelVideoBean) {
                    return;
                }
                // On wrapped names, the icon is pinned 24 from the top with no gravity; on a
                // single line, it is centred vertically with no margin.
                if (holder.mProgramName.getLineCount() > 1) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.isNewImg.getLayoutParams();
                    layoutParams.topMargin = 24;
                    layoutParams.gravity = Gravity.NO_GRAVITY;
                    holder.isNewImg.setLayoutParams(layoutParams);
                } else {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.isNewImg.getLayoutParams();
                    layoutParams.topMargin = 0;
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    holder.isNewImg.setLayoutParams(layoutParams);
                }
                // The icon becomes visible only after its layout params are set.
                holder.isNewImg.setVisibility(View.VISIBLE);
            });
        } else {
            // Clearing the tag also makes any runnable still pending from an earlier bind of this
            // holder exit.
            holder.isNewImg.setVisibility(View.GONE);
            holder.isNewImg.setTag(null);
        }
    }

    /**
     * A null showname leaves whatever text the recycled holder already showed.
     */
    public void setProgramName(ProgramViewHolder holder, ChannelVideoBean channelVideoBean) {
        if (channelVideoBean.showname != null)
            holder.mProgramName.setText(Html.fromHtml(channelVideoBean.showname.trim()));
    }

    private void setNormalTextColor(ProgramViewHolder holder) {
        holder.mProgramName.setTextColor(context.getResources().getColor(R.color.item_text_unfocus));
    }

    public void setPlayingTextColor(ProgramViewHolder holder) {
        holder.mProgramName.setTextColor(context.getResources().getColor(R.color.small_adapter_playing_focus));
    }

    public void setFocusTextColor(ProgramViewHolder holder) {
        holder.mProgramName.setTextColor(context.getResources().getColor(android.R.color.black));
    }

    /**
     * Only attached rows change; off-screen rows get their colour when they are next bound.
     */
    public void resetAllTextColor() {
        int count = viewHolders.size();
        for (int i = 0; i < count; i++) {
            ProgramViewHolder channelViewHolder = viewHolders.get(i);
            setNormalTextColor(channelViewHolder);
        }
    }

    /**
     * Finds the playing row by comparing displayed text rather than ids, and stops at the first
     * attached match, so of two rows with the same name only the earlier attached one turns
     * yellow. The focused row is then painted black again so that focus wins. channelVideoBean
     * must not be null.
     */
    public void notifyPlayerChange(ChannelVideoBean channelVideoBean) {
        resetAllTextColor();
        for (int i = 0; i < viewHolders.size(); i++) {
            String text = viewHolders.get(i).mProgramName.getText().toString();
            if (text.equals(getDisplayedName(channelVideoBean))) {
                setPlayingTextColor(viewHolders.get(i));
                L.d(TAG, "-------onPlayerChange 找到黄字 " + text);
                break;
            }
        }

        for (int i = 0; i < viewHolders.size(); i++) {
            if (viewHolders.get(i).itemView.hasFocus()) {
                setFocusTextColor(viewHolders.get(i));
                break;
            }
        }
    }

    /**
     * Rebuilds exactly the text that setProgramName and setNewFlag put on screen: raw, untrimmed
     * showname behind the padding for new programmes, and trimmed, HTML-parsed text otherwise. A
     * null result never equals a row's text.
     */
    private String getDisplayedName(ChannelVideoBean channelVideoBean) {
        if ("1".equals(channelVideoBean.isnew)) {
            return NEW_ICON_PADDING + channelVideoBean.showname;
        }
        return channelVideoBean.showname != null ? Html.fromHtml(channelVideoBean.showname.trim()).toString() : null;
    }

    @Override
    public void onViewAttachedToWindow(ProgramViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        viewHolders.add(holder);
    }

    @Override
    public void onViewDetachedFromWindow(ProgramViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        viewHolders.remove(holder);
    }

    /**
     * Returns the live tracking list itself, not a copy.
     */
    public List<ProgramViewHolder> getViewHolders() {
        return viewHolders;
    }

    @Override
    public int getItemCount() {
        return mProgramList != null ? mProgramList.size() : 0;
    }

    /**
     * Repaints nothing itself; only later setPlayingFlag calls see the new channel.
     */
    public void setbelongChannelBean(ChannelBean belongChannelBean) {
        this.mBelongChannelBean = belongChannelBean;
    }

    public static class ProgramViewHolder extends RecyclerView.ViewHolder {
        public ImageView isNewImg;
        public TextView mProgramName;

        public ProgramViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);

            mProgramName = (TextView) view.findViewById(R.id.item_ftv_program_name);
            isNewImg = (ImageView) view.findViewById(R.id.new_video_icon);
        }
    }

    public interface OnProgramItemListener {
        void onProgramFocus(ChannelVideoBean pChannelVideoBean, ProgramViewHolder holder, int pos, boolean hasFace);

        void onProgramClick(ChannelBean belongChannelBean, View view, List<ChannelVideoBean> programList, ChannelVideoBean channelVideoBean, int pos);
    }

    /**
     * Returns the backing list itself, so changes made by a caller show up in the adapter without
     * any notify call.
     */
    public List<ChannelVideoBean> getProgramList() {
        return mProgramList;
    }
}
