/*
 * Adapter for the right-hand programme list, which displays a caller-supplied list of programme
 * entries. Each bound row shows the show name, a formatted duration, a playing label and a GIF
 * marker when the entry is flagged as playing, and a badge when it is flagged as new. Focus
 * changes restyle the row and pass the row's model to a callback, so setOnFocusChangeCallBack must
 * be called before any row can take focus, since the handler calls the callback without a null
 * check.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mineza.fui.baseui.widget.FGifAnimUtilView;
import com.mineza.fui.baseui.widget.FGifController;
import com.mineza.fui.baseui.widget.MarqueView;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeChannelModel;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.CustomUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 *    desc   : 节目列表 右侧数据显示 适配器
 */
public class SubscribeProgramsAdapter extends RecyclerView.Adapter<SubscribeProgramsAdapter.SubscribeChannelHolder> {
    /**
     * The caller's list, kept by reference; the caller must notify the adapter after changing it.
     */
    private List<SubscribeChannelModel.ListBean> programs;
    private Context context;
    /**
     * Used only to size the GIF marker relative to the screen width.
     */
    DisplayMetrics mMetrics;
    private LayoutInflater layoutInflater;
    private ResultItemFocusChangeCallback changeCallback;
    /**
     * 节目状态，正在播放的是1，直播中的是2
     */
    public static final String IS_PLAYING="1";
    public static final String IS_LIVING="2";

  String gifUrl= "res:///" + R.drawable.playing_gif_unfocus;


    /**
     * The list is stored as passed, not copied.
     */
    public SubscribeProgramsAdapter(Context context, List<SubscribeChannelModel.ListBean> list,DisplayMetrics metrics) {
        this.context = context;
        this.programs= list;
        this.layoutInflater = LayoutInflater.from(context);
        this.mMetrics=metrics;
    }

    @Override
    public SubscribeChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.item_subscribe_right, parent, false);
        return new SubscribeChannelHolder(v);
    }

    @Override
    public void onBindViewHolder(SubscribeChannelHolder holder, final int position) {
        holder.itemView.setFocusable(true);
        SubscribeChannelModel.ListBean model = programs.get(position);
        holder.channelTitle.setMarqueText(model.getShowname());
        // -1 means the value is absent; a non-numeric string makes Long.parseLong throw
        // NumberFormatException during binding.
        long time = -1, durTime = -1;
        if (!TextUtils.isEmpty(model.getStarttime())) time = Long.parseLong(model.getStarttime());
        if (!TextUtils.isEmpty(model.getDuration())) durTime = Long.parseLong(model.getDuration());
        // The duration goes through CustomUtils.formatTime2Date; when it is absent the text is
        // cleared so a recycled row shows nothing.
        if(durTime!=-1) holder.timeTv.setText(CustomUtils.formatTime2Date(durTime));
        else holder.timeTv.setText("");

        // Only entries flagged IS_PLAYING show the label and GIF and hide the duration; INVISIBLE
        // rather than GONE keeps each row's layout space.
        if(model.getIsplay().equals(IS_PLAYING)){
            holder.playingTv.setVisibility(View.VISIBLE);
            holder.fGifAnimUtilView.setVisibility(View.VISIBLE);
            holder.timeTv.setVisibility(View.INVISIBLE);
            holder.fGifAnimUtilView
                    .setController(new FGifController.Builder(context)
                            .setGifUrl(gifUrl)
                            .setFocusBg(R.drawable.gif_focus_bg)
                            .setNormalBg(R.drawable.gif_normal_bg)
                            .setGifSize((int)(mMetrics.widthPixels*0.015),(int)(mMetrics.widthPixels*0.015))
                            .setAlpha(1f)
                            .builder());
        }else{
            holder.playingTv.setVisibility(View.INVISIBLE);
            holder.fGifAnimUtilView.setVisibility(View.INVISIBLE);
            holder.timeTv.setVisibility(View.VISIBLE);
        }

        // The flag "1" shows the new-video badge; any other value hides it, which resets recycled
        // rows.
        if(programs.get(position).getIsnew().equals("1")){holder.isNewImg.setVisibility(View.VISIBLE);}
        else {holder.isNewImg.setVisibility(View.INVISIBLE);}

        // The lambda captures this row's model, so the callback gets the entry bound at the time
        // the listener was set.
        holder.itemView.setOnFocusChangeListener((v,hasfocus)->{
                if (hasfocus){
                    holder.channelTitle.setMarqueAble(true);
                    holder.channelTitle.setPaintColor(context.getResources().getColor(R.color.white));
                    holder.timeTv.setTextColor(context.getResources().getColor(R.color.white));
                    holder.playingTv.setTextColor(context.getResources().getColor(R.color.white));
                }else {
                    holder.channelTitle.setMarqueAble(false);
                    holder.channelTitle.setPaintColor(context.getResources().getColor(R.color.channel_color));
                    holder.timeTv.setTextColor(context.getResources().getColor(R.color.channel_color));
                    holder.playingTv.setTextColor(context.getResources().getColor(R.color.channel_color));
                }

            // Fires on both gain and loss of focus, after the row colours have been switched.
            changeCallback.onRightItemFocusChangeCallback(v,hasfocus,model);

        });



    }

    @Override
    public int getItemCount() {
        return programs.size();
    }


    public void setOnFocusChangeCallBack(ResultItemFocusChangeCallback callBack) {
        this.changeCallback = callBack;
    }

    public static class SubscribeChannelHolder extends RecyclerView.ViewHolder {
        MarqueView channelTitle;
        TextView timeTv;
        TextView playingTv;
        LinearLayout channelInfoLayout;
        FGifAnimUtilView fGifAnimUtilView;
        ImageView isNewImg;

        public SubscribeChannelHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            channelTitle = (MarqueView) itemView.findViewById(R.id.channel_title);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
            playingTv=(TextView)itemView.findViewById(R.id.palying_tv);
            channelInfoLayout = (LinearLayout) itemView.findViewById(R.id.current_state);
            fGifAnimUtilView=(FGifAnimUtilView)itemView.findViewById(R.id.list_item_pic);
            isNewImg =(ImageView) itemView.findViewById(R.id.new_video_icon);
        }
    }

    public interface ResultItemFocusChangeCallback {
        void onRightItemFocusChangeCallback(View view, boolean hasFocus, SubscribeChannelModel.ListBean model);
    }


    /**
     * Treats time as seconds since the epoch, multiplies by 1000 for milliseconds and formats
     * hours and minutes in the device's default time zone, e.g. 3600 gives 01:00 when that zone is
     * UTC.
     */
    public static String formatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = new Date(time * 1000);
        return sdf.format(date);
    }

}
