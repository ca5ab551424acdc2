/*
 * Binds a list of ChannelVideoBean videos to RecyclerView rows, each showing a cover image, a
 * name, a time or duration label, a now-playing marker and a new-video badge. The row at
 * indexofPlaying is drawn as playing, and it requests focus once, on its first attach, guarded by
 * the firstIn flag. Clicking a row launches LunboPlayerActivity with that video and the whole
 * list, then notifies the optional click listener. Focus changes start or stop the bottom name's
 * marquee and are passed to the optional focus listener. Which time text a row shows depends on
 * DeviceUtil's isBFTV check.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mineza.fui.baseui.widget.MarqueText2;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.CustomUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.DeviceUtil;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.activities.LunboPlayerActivity;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.SubTtitleView;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.bumptech.glide.Glide;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserLunboAdapter extends RecyclerView.Adapter<UserLunboAdapter.UserLunboVideoHolder> {
    public static final String TAG = "UserLunboAdapter";
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<ChannelVideoBean> channelVideoBeen;
    private OnRecyclerViewItemClickListener mRecyclerViewItemClickListener;
    private OnRecyclerViewItemFocusListener mRecyclerViewItemFocusListener;
    /**
     * Only the constructor sets this, so the playing row stays the same for the adapter's
     * lifetime.
     */
    private int indexofPlaying = -1;
    /**
     * Converts the 200 x 109 cover size into pixels; at density 2.0 the image is requested at 400
     * x 218.
     */
    private float density;
    /**
     * Cleared after the playing row first requests focus, so later attaches of that row do not
     * take focus again.
     */
    private boolean firstIn=true;

    public UserLunboAdapter(Context context, List<ChannelVideoBean> channelVideoBeen, int indexofPlaying) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        // The caller's list must be an ArrayList, or the cast throws ClassCastException; the
        // adapter keeps the reference rather than a copy.
        this.channelVideoBeen = (ArrayList<ChannelVideoBean>) channelVideoBeen;
        this.indexofPlaying = indexofPlaying;
        density = context.getResources().getDisplayMetrics().density;
    }


    @Override
    public UserLunboVideoHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        View view = layoutInflater.inflate(R.layout.item_user_lunbo, viewGroup, false);
        return new UserLunboVideoHolder(view);
    }


    @Override
    public void onBindViewHolder(final UserLunboVideoHolder holder, final int position) {
        holder.itemView.setFocusable(true);
        final ChannelVideoBean curVideo = channelVideoBeen.get(position);
        long startTime = curVideo.getStarttime();
        // duration arrives as a string. A value that does not parse is logged and left at 0, which
        // later selects the empty label.
        long duration = 0;
        try {
            duration = Long.parseLong(curVideo.duration) ;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        holder.videoName.setText(curVideo.showname);

        //图片加载
        if (curVideo.cover.contains("media-cdn.example"))
        {
                        // Covers whose URL contains this host marker get a suffix appended before
                        // loading; both branches request the same pixel size.
                        Glide.with(context).load(curVideo.cover+"!width.300").override((int)(200*density),(int)(109*density)).into(holder.videoPic);


        } else {
            Glide.with(context).load(curVideo.cover).override((int)(200*density),(int)(109*density)).into(holder.videoPic);
        }
        holder.bottomVideoName.setText(curVideo.showname);
        // Where isBFTV is true, the label is the start time as HH:mm, or empty when starttime is
        // 0. Elsewhere it is the duration formatted by CustomUtils, or empty when duration is 0.
        if (DeviceUtil.getInstance().isBFTV()) {
            if (startTime == 0) {
                holder.bottomVideoStartTime.setText("");
            } else {
                holder.bottomVideoStartTime.setText(formatTime(startTime));
            }

        } else {
            if (duration!=0) {
                holder.bottomVideoStartTime.setText(CustomUtils.formatTime2Date(duration));

            } else {
                holder.bottomVideoStartTime.setText("");
            }
        }

        // The top label follows the same time rule as the bottom one, except on the playing row,
        // which shows the playing icon and a fixed playing text in the playing colour instead.
        if (position == indexofPlaying) {
            holder.playingIcon.setVisibility(View.VISIBLE);
            holder.videoStartTime.setTextColor(context.getResources().getColor(R.color.status_playing_text));
            holder.videoStartTime.setText("正在播放");
        } else {
            holder.playingIcon.setVisibility(View.INVISIBLE);
            holder.videoStartTime.setTextColor(context.getResources().getColor(R.color.subscribe_item_name_normal));
            if (DeviceUtil.getInstance().isBFTV()) {
                if (startTime == 0) {
                    holder.videoStartTime.setText("");
                } else {
                    holder.videoStartTime.setText(formatTime(startTime));
                }

            } else {
                if (duration!=0) {
                    holder.videoStartTime.setText(CustomUtils.formatTime2Date(duration));

                } else {
                    holder.videoStartTime.setText("");
                }
            }

        }

        // isnew equal to "1" shows the badge and any other value hides it; both branches are
        // needed because holders are reused for other positions.
        if (channelVideoBeen.get(position).isnew.equals("1")) {
            holder.isNewImg.setVisibility(View.VISIBLE);
        }else{
            holder.isNewImg.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(v -> {
            // A click on the playing row does nothing when its vtype is "2". Every other click
            // launches the player, then reports the holder's current layout position.
            if (position != indexofPlaying || (!curVideo.vtype.equals("2"))) {
                LunboPlayerActivity.launch(context, channelVideoBeen.get(position), channelVideoBeen);
                if (mRecyclerViewItemClickListener != null) {
                    mRecyclerViewItemClickListener.onRecyclerViewItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
        // Holders are recycled, so the listener added by the previous bind is removed first;
        // otherwise one view would collect one listener per bind.
        if (holder.attachListener != null) {
            holder.itemView.removeOnAttachStateChangeListener(holder.attachListener);
        }
        holder.attachListener = new View.OnAttachStateChangeListener()
        {
            @Override
            public void onViewAttachedToWindow(View v)
            {
                // Only the first attach of the playing row after the adapter is created requests
                // focus. For example, with indexofPlaying 3, row 3 takes focus when it first
                // appears, but not when it is scrolled back into view.
                if (firstIn && position == indexofPlaying) {
                    v.requestFocus();
                    firstIn=false;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v)
            {

            }
        };
        holder.itemView.addOnAttachStateChangeListener(holder.attachListener);
        // count is the list size at bind time; the focus listener calls through only when the
        // bound position lies within 0 to count - 1.
        final int count=channelVideoBeen.size();
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasfocus) {

                // The bottom name scrolls only while the row has focus.
                holder.bottomVideoName.setMarqueAble(hasfocus);
                if (mRecyclerViewItemFocusListener != null&&position>=0 &&position<count) {
                    mRecyclerViewItemFocusListener.onCateRecyclerViewItemFocus(holder, holder.getLayoutPosition(), hasfocus);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (channelVideoBeen != null) {
            return channelVideoBeen.size();
        }
        return 0;
    }


    public void setRecyclerViewItemClickListener(OnRecyclerViewItemClickListener mRecyclerViewItemClickListener) {
        this.mRecyclerViewItemClickListener = mRecyclerViewItemClickListener;
    }

    public void setmRecyclerViewItemFocusListener(OnRecyclerViewItemFocusListener mRecyclerViewItemFocusListener) {
        this.mRecyclerViewItemFocusListener = mRecyclerViewItemFocusListener;
    }

    /**
     * time is in seconds and is multiplied by 1000 to get milliseconds. Formatting uses the
     * default time zone, so 3600 gives 01:00 only when that zone is UTC.
     */
    public static String formatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(time * 1000));
    }


    public static class UserLunboVideoHolder extends RecyclerView.ViewHolder {
        public final ImageView videoPic;
        public final TextView videoName;
        public final TextView videoStartTime;
        public final MarqueText2 bottomVideoName;
        public final SubTtitleView bottomVideoStartTime;
        public final ImageView playingIcon;
        public ImageView isNewImg;
        /**
         * Kept so that the next bind can remove the listener it added.
         */
        private View.OnAttachStateChangeListener attachListener;


        public UserLunboVideoHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            videoPic = (ImageView) view.findViewById(R.id.video_pic);
            videoName = (TextView) view.findViewById(R.id.video_name);
            videoStartTime = (TextView) view.findViewById(R.id.video_start_time_tv);
            bottomVideoName = (MarqueText2) view.findViewById(R.id.bottom_video_name);
            bottomVideoStartTime = (SubTtitleView) view.findViewById(R.id.bottom_video_start_time);
            playingIcon = (ImageView) view.findViewById(R.id.playing_icon_iv);
            isNewImg= (ImageView) view.findViewById(R.id.new_video_icon);
        }

    }

    /**
     * Called with the clicked row's view and layout position after the player has been launched.
     */
    public interface OnRecyclerViewItemClickListener {
        void onRecyclerViewItemClick(View view, int position);
    }

    /**
     * Called with the holder, its layout position, and whether it gained or lost focus.
     */
    public interface OnRecyclerViewItemFocusListener {
        void onCateRecyclerViewItemFocus(UserLunboVideoHolder holder, int position, boolean hasfocus);
    }
}
