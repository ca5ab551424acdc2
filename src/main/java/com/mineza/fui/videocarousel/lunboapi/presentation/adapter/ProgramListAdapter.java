/*
 * Binds a channel's program list to RecyclerView rows for a focus-driven TV interface: each row
 * shows the program name, a formatted duration and a new-program badge, and the row at
 * isPlayingIndex also shows a playing icon. Clicks and focus changes are forwarded to listeners
 * that the host sets. A focus change also switches text colours, the playing icon's image and the
 * marquee scrolling of the name. The list passed to the constructor is held by reference, so the
 * caller and getVideoInfos share one list object.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.CustomUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.MarqueText2;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 直播节目列表的适配器
 */

public class ProgramListAdapter extends RecyclerView.Adapter<ProgramListAdapter.ProgramListHolder> {
    public static final String TAG = "ProgramListAdapter";

    private Context context;
    // 播放的节目信息集合
    private List<ChannelVideoBean> videoInfos = new ArrayList<>();
    // 普通layout服用器
    private LayoutInflater layoutInflater;
    // RecyclerView的item的onClickListener
    private OnRecyclerViewItemClickListener mRecyclerViewItemClickListener;
    // Recyclerview的item的foucsListener
    private OnRecyclerViewItemFocusListener mRecyclerViewItemFocusListener;
    // 当前正在播放节目在节目列表中的位置id
    private int isPlayingIndex;
    /**
     * Together with isPlayingIndex, this flag decides whether a click on the playing row is
     * dropped.
     */
    private boolean isLiving;

    /**
     * 构造函数
     *
     * @param context
     * @param videoInfos
     */
    public ProgramListAdapter(Context context, List<ChannelVideoBean> videoInfos, int isPlayingIndex, boolean isLiving) {
        // The caller's list is stored as is, replacing the initial empty ArrayList; it must be
        // non-null because getItemCount reads its size.
        this.context = context;
        // 生成普通的布局服用器
        this.layoutInflater = LayoutInflater.from(context);
        // 接受播放的节目信息集合
        this.videoInfos = videoInfos;
        //接收正在播放节目的Index
        this.isPlayingIndex = isPlayingIndex;
        this.isLiving = isLiving;
    }

    /**
     * Returns the same list object the adapter displays, so any change made through it needs a
     * notify call before it appears on screen.
     */
    public List<ChannelVideoBean> getVideoInfos() {
        return videoInfos;
    }

    @Override
    public ProgramListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_liveprograms, parent, false);
        return new ProgramListHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProgramListHolder holder, final int position) {
        // 设置item可获取焦点
        holder.itemView.setFocusable(true);
        videoInfos.get(position).getStarttime();
        // Duration is parsed as a whole number. If it is missing or not numeric, the parse fails,
        // time stays 0 and the time text is cleared rather than formatted. For duration "1800" the
        // value 1800 goes to CustomUtils.formatTime2Date.
        long time=0;
        try {
            time=Long.parseLong(videoInfos.get(position).duration);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (videoInfos!=null){
            if (videoInfos.get(position).showname != null) {
                // The name is trimmed before display, so surrounding spaces in the data do not
                // shift the marquee text.
                holder.ftvProgramName.setText(videoInfos.get(position).showname.trim());
            }
            if (time!=0){
                holder.ftvProgramTimeBucket.setText(CustomUtils.formatTime2Date(time));
            }else {
                holder.ftvProgramTimeBucket.setText("");
            }
            // The badge shows only when isnew is exactly "1"; INVISIBLE rather than GONE keeps the
            // row layout the same either way.
            if (videoInfos.get(position).isnew.equals("1")){
                holder.isNewImg.setVisibility(View.VISIBLE);
            }else {
                holder.isNewImg.setVisibility(View.INVISIBLE);
            }
        }
        // Both branches set visibility because holders are recycled, and the icon's visibility set
        // here is what the focus listener checks later.
        if (position==isPlayingIndex){
            holder.fivIsPlayingIcon.setVisibility(View.VISIBLE);
        }else {
            holder.fivIsPlayingIcon.setVisibility(View.INVISIBLE);
        }
        //对该holder进行点击事件监听和焦点分析，通过实现相应接口，分析成功回调接口，由外部接口处理事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time. A click on the row at
                // isPlayingIndex is dropped only while isLiving is true; in every other case,
                // including the playing row when not live, the listener gets the bound bean and
                // position.
                if (position == isPlayingIndex && isLiving) {
                    return;
                }
                if (mRecyclerViewItemClickListener != null) {
                    mRecyclerViewItemClickListener.onProgramRecyclerViewItemClick(view, videoInfos.get(position), position);
                }
            }
        });
        // 设置Item项的焦点监听
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // 焦点获得到所在holder中的文字颜色变白
                if (hasFocus) {
                    // Colours are read from resources on every focus change, so both text views
                    // always match the current focus state.
                    holder.ftvProgramName.setTextColor(context.getResources().getColor(R.color.white));
                    holder.ftvProgramTimeBucket.setTextColor(context.getResources().getColor(R.color.white));
                    // 如果正在播放的图标显示那么让文字尾部显示发生变化
                    if (holder.fivIsPlayingIcon.getVisibility() == View.VISIBLE) {
                        // Only a visible playing icon is swapped to its focused image, which
                        // limits the image change to the playing row.
                        holder.fivIsPlayingIcon.setImageResource(R.drawable.playing_icon_focus);
                    }
                    //开始播放焦点item的关键字的滚动效果
                    holder.ftvProgramName.setMarqueAble(true);
                } else {
                    // 焦点在holder中失去时文字颜色变灰
                    holder.ftvProgramName.setTextColor(context.getResources().getColor(R.color.item_text_unfocus));
                    holder.ftvProgramTimeBucket.setTextColor(context.getResources().getColor(R.color.item_text_unfocus));
                    // 如果正在播放的图标显示那么让文字尾部显示发生变化
                    if (holder.fivIsPlayingIcon.getVisibility() == View.VISIBLE) {
                        holder.fivIsPlayingIcon.setImageResource(R.drawable.playing_icon_unfocus);
                    }
                    //停掉关键字的滚动效果
                    holder.ftvProgramName.setMarqueAble(false);
                }
                //监听焦点接口处理相应事件
                if (mRecyclerViewItemFocusListener != null
                        && position >= 0 && position < videoInfos.size()) {
                    // The callback fires only when a listener is set and the captured position
                    // still lies inside the list; it then reports holder.getLayoutPosition()
                    // rather than the captured position.
                    mRecyclerViewItemFocusListener.onProgramRecyclerViewItemFocus(holder, holder.getLayoutPosition(), hasFocus);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoInfos.size();
    }

    /**
     * 增加RecyclerView的item点击回调接口监听对象
     *
     * @param recyclerViewItemClickListener
     */
    public void setRecyclerViewItemClickListener(OnRecyclerViewItemClickListener recyclerViewItemClickListener) {
        this.mRecyclerViewItemClickListener = recyclerViewItemClickListener;
    }

    /**
     * 增加RecyclerView的item焦点回调接口监听对象
     *
     * @param recyclerViewItemFocusListener
     */
    public void setmRecyclerViewItemFocusListener(OnRecyclerViewItemFocusListener recyclerViewItemFocusListener) {
        this.mRecyclerViewItemFocusListener = recyclerViewItemFocusListener;
    }

    /**
     * RecyclerView的item的ViewHolder生成策略，主要控件通过布局文件生成上，比如控件字号尺寸等
     */
    public static class ProgramListHolder extends RecyclerView.ViewHolder {
        // 节目名称文字
        public MarqueText2 ftvProgramName;
        // 节目时间
        public TextView ftvProgramTimeBucket;
        // 当前正在播放的图标
        public ImageView fivIsPlayingIcon;
        // 文字和正在播放图标的容器
        public RelativeLayout frvTimeandPlaying;
        public ImageView isNewImg;

        /**
         * 构造函数
         *
         * @param itemView
         */
        public ProgramListHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            ftvProgramName = (MarqueText2) itemView.findViewById(R.id.item_ftv_program_name);
            ftvProgramTimeBucket = (TextView) itemView.findViewById(R.id.item_ftv_time_bucket);
            fivIsPlayingIcon = (ImageView) itemView.findViewById(R.id.fiv_is_playing_icon);
            frvTimeandPlaying = (RelativeLayout) itemView.findViewById(R.id.item_frv_time_and_playing);
            isNewImg = (ImageView) itemView.findViewById(R.id.new_video_icon);
        }

        /**
         * 设置是否显示当前播放图标
         */
        public void setIsPlayingIconShow() {
            // Only makes the icon visible; isPlayingIndex is left unchanged, so the next bind of
            // this holder recomputes visibility from that index.
            fivIsPlayingIcon.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Treats timestamp as seconds since the epoch and multiplies by 1000 for Date, then formats
     * 24-hour hours and minutes in the device's default time zone; timestamp 0 in a UTC zone gives
     * "00:00". A new formatter is built on each call.
     */
    public static String formatTime(long timestamp){
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(timestamp*1000));
    }

    /**
     * 当前节目单的接口监听回调接口
     */
    public interface OnRecyclerViewItemFocusListener {
        /**
         * position is the holder's layout position at the moment focus changed.
         */
        void onProgramRecyclerViewItemFocus(ProgramListHolder holder, int position, boolean hasFocus);
    }

    /**
     * 节目单列表的点击事件接口监听接口
     */
    public interface OnRecyclerViewItemClickListener {
        /**
         * bean is the program at the position captured when the row was bound.
         */
        void onProgramRecyclerViewItemClick(View view, ChannelVideoBean bean, int position);
    }
}
