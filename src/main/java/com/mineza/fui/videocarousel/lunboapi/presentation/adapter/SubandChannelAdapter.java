/*
 * Adapter for a RecyclerView that lists TV channels, optionally preceded by a login header row and
 * a plain header row. getItemViewType, getItemCount and getRealPosition all work out from which
 * header views are non-null how many rows come before the channels, and onBindViewHolder uses that
 * offset to map a row to an index in liveChannels. A row whose index equals indexofPlayingChannel
 * shows a GIF marker. A click on another channel hides the marker on every attached channel holder
 * (tracked through the attach and detach callbacks), moves indexofPlayingChannel and then notifies
 * the click listener. Listeners must be set before rows are bound, because binding attaches them
 * only if they are non-null at that time.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mineza.fui.baseui.widget.FGifAnimUtilView;
import com.mineza.fui.baseui.widget.FGifController;
import com.mineza.fui.baseui.widget.MarqueView;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.model.entity.TVRecommendChannel;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : RecyclerView的适配器，显示TV频道列表，可带头部和登录头部
 */
public class SubandChannelAdapter extends RecyclerView.Adapter<SubandChannelAdapter.MySubChannelVideoHolder> {
    public static final String TAG="MySubAdapter";

    private Context context;
    /**
     * Channel data indexed by real position, so header rows are not counted; addDatas replaces its
     * whole contents.
     */
    private List<TVRecommendChannel> liveChannels=new ArrayList<>();
    /**
     * Channel-row holders currently attached to the window; the click handler goes through them to
     * hide the previous playing marker, whichever visible row holds it.
     */
    private List<MySubChannelVideoHolder> viewHolders=new ArrayList<>();

    /**
     * Compared against real positions, not layout positions, both when binding and when clicking;
     * a click changes it.
     */
    private int indexofPlayingChannel;//当前播放的是第几个电视

    private OnSubRecyclerViewItemFocusListener mRecyclerViewItemFocusListener ;
    private OnSubRecyclerViewItemClickListener mRecyclerViewItemClickListener;


    /**
     * Row view types; when both headers are present the login header is row 0 and the plain header
     * is row 1.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_LOGIN_HEADER = 2;

    private View mHeaderView;
    private View mLoginHeaderView;

    private Typeface mFontFace ;

    /**
     * URI built from the drawable's resource id and handed to every GIF controller this adapter
     * builds.
     */
    String gifUrl="res:///" + R.drawable.playing_gif_unfocus;

    public SubandChannelAdapter(Context context,int indexofPlayingChannel) {
        this.context = context;
        this.indexofPlayingChannel =indexofPlayingChannel;
        mFontFace = Typeface.createFromAsset(context.getAssets(), "fonts/BebasNeue.otf");
    }

    @Override
    public MySubChannelVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows reuse the single stored header view instead of inflating one; if that view
        // is null, the request falls through and a channel row is inflated.
        if (mHeaderView != null && viewType == TYPE_HEADER) return new MySubChannelVideoHolder(mHeaderView);
        if(mLoginHeaderView !=null && viewType == TYPE_LOGIN_HEADER) return new MySubChannelVideoHolder(mLoginHeaderView);

        return new MySubChannelVideoHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_livechannel_unbftv, parent, false));
    }

    @Override
    public void onBindViewHolder(final MySubChannelVideoHolder holder, int position) {
        View itemView = holder.itemView;
        itemView.setFocusable(true);

        // Header rows get only a focus listener, which reports position -1 for the plain header
        // and -2 for the login header, so listeners can tell them apart from channel indexes.
        if (getItemViewType(position) == TYPE_HEADER) {
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasfocus) {
                    if (mRecyclerViewItemFocusListener != null) {
                        mRecyclerViewItemFocusListener.onSubChannelRecyclerViewItemFocus(holder,-1,hasfocus);
                    }
                }
            });
        }
        else if (getItemViewType(position) == TYPE_LOGIN_HEADER) {
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasfocus) {
                    if (mRecyclerViewItemFocusListener != null) {
                        mRecyclerViewItemFocusListener.onSubChannelRecyclerViewItemFocus(holder,-2,hasfocus);
                    }
                }
            });
            return;
        }else {
             // Layout position minus the number of headers, e.g. with both headers set, layout
             // position 3 maps to channel index 1.
             position = getRealPosition(holder);
             final int pos=position;
              Log.d(TAG,"真实位置为------"+pos);

             //分别显示TV名称和节目名称
            holder.channelNameTv.setText(liveChannels.get(position).name);
            // An empty or null show name falls back to the placeholder text, so a recycled row
            // never keeps the previous channel's programme.
            if(liveChannels.get(position)!=null && liveChannels.get(position).showname!=null && !liveChannels.get(position).showname.equals("")){
                holder.channelPlayingNameTv.setMarqueText(liveChannels.get(position).showname);
             }else {
                 holder.channelPlayingNameTv.setMarqueText("暂无节目");
            }

             //设置当前正在播放的电视频道为GIF播放的样式
            if(pos==indexofPlayingChannel){
                holder.fGifAnimUtilView.setVisibility(View.VISIBLE);
                holder.fGifAnimUtilView
                        .setController(new FGifController.Builder(context)
                                .setGifUrl(gifUrl)
                                .setFocusBg(R.drawable.gif_focus_bg)
                                .setNormalBg(R.drawable.gif_normal_bg)
                                .setGifSize(30,30)
                                .setAlpha(1f)
                                .builder());
            }else {holder.fGifAnimUtilView.setVisibility(View.GONE);}


            //开启bindViewHold的监听
            if (holder instanceof MySubChannelVideoHolder) {
                // Without a click listener, binding ends here, so the focus listener below is not
                // attached to channel rows either.
                if (mRecyclerViewItemClickListener == null)  return;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the channel that is already playing neither changes the marker
                        // nor notifies the listener.
                        if(pos==indexofPlayingChannel){return;}
                        //删除之前播放的
                        for (int j = 0; j < viewHolders.size(); j++) {
                            MySubChannelVideoHolder viewHolder = viewHolders.get(j);
                            if (viewHolder.fGifAnimUtilView.getVisibility() == View.VISIBLE) {
                                viewHolder.fGifAnimUtilView.setVisibility(View.GONE);
                            }
                        }
                        // Updated before the new marker is shown, so rows bound later agree with
                        // the row clicked now.
                        indexofPlayingChannel =pos;
                        //增加现在的
                        holder.fGifAnimUtilView.setVisibility(View.VISIBLE);
                        // The clicked row's GIF uses alpha 0.5, while a row bound as playing uses
                        // alpha 1.
                        holder.fGifAnimUtilView
                                .setController(new FGifController.Builder(context)
                                        .setGifUrl(gifUrl)
                                        .setFocusBg(R.drawable.gif_focus_bg)
                                        .setNormalBg(R.drawable.gif_normal_bg)
                                        .setGifSize(30,30)
                                        .setAlpha(0.5f)
                                        .builder());

                        // The listener receives the channel object and its real index, not the
                        // layout position.
                        mRecyclerViewItemClickListener.onSubChannelRecyclerViewItemClick(liveChannels.get(pos),pos);
                    }
                });
            }

            if (holder instanceof MySubChannelVideoHolder) {
                // With no focus listener, binding stops and the row keeps whatever focus listener
                // it had before.
                if (mRecyclerViewItemFocusListener == null)
                    return;
                holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            //获得焦点时节目名称滚动并高亮
                            holder.channelPlayingNameTv.setMarqueAble(true);
                            holder.channelNameTv.setTextColor(context.getResources().getColor(R.color.white));
                            holder.channelPlayingNameTv.setPaintColor(context.getResources().getColor(R.color.white));
                        } else {
                            //移开的时候不滚动
                            holder.channelPlayingNameTv.setMarqueAble(false);
                            holder.channelNameTv.setTextColor(context.getResources().getColor(R.color.item_text_unfocus));
                            holder.channelPlayingNameTv.setPaintColor(context.getResources().getColor(R.color.item_text_unfocus));
                        }
                        if (mRecyclerViewItemFocusListener != null) {
                            // Called on both gain and loss of focus, after the row has been
                            // restyled.
                            mRecyclerViewItemFocusListener.onSubChannelRecyclerViewItemFocus(holder,pos,hasFocus);
                        }
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // Channel count plus one row per non-null header, e.g. 10 channels with both headers gives
        // 12 rows.
        if(mHeaderView == null && mLoginHeaderView == null ) {
            return liveChannels.size();
       }else if(mHeaderView != null && mLoginHeaderView == null ){
           return liveChannels.size()+1;
       }else if(mHeaderView == null && mLoginHeaderView != null){
           return liveChannels.size()+1;
       }else if(mHeaderView != null && mLoginHeaderView != null){
           return liveChannels.size()+2;
       }else{
           return liveChannels.size();
       }

    }
    @Override
    public void onViewAttachedToWindow(MySubChannelVideoHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Header holders are left out, so the GIF sweep in the click handler only visits channel
        // rows.
        if(holder.itemView != getHeaderView() && holder.itemView!=getLoginHeaderView()){
            viewHolders.add(holder);
        }

    }
    @Override
    public void onViewDetachedFromWindow(MySubChannelVideoHolder holder) {
        super.onViewDetachedFromWindow(holder);
        viewHolders.remove(holder);
    }

    public static class MySubChannelVideoHolder extends RecyclerView.ViewHolder {
        public TextView channelNameTv,channelNumTv;
        public MarqueView channelPlayingNameTv;
        public FGifAnimUtilView fGifAnimUtilView;
        //增加了一个可用于滚动的TextView来显示节目名称
        public MySubChannelVideoHolder(View itemView) {
            super(itemView);
            // The row's sizes are scaled through the autolayout helper before its child views are
            // looked up.
            AutoUtils.autoSize(itemView);
            channelNameTv  = (TextView) itemView.findViewById(R.id.menu_channel_name_tv);
            channelPlayingNameTv =(MarqueView) itemView.findViewById(R.id.menu_channel_playing_tv);
            fGifAnimUtilView =(FGifAnimUtilView) itemView.findViewById(R.id.menu_channel_playing_gif);
        }
    }

    /**
     * Position is the channel index for channel rows, -1 for the plain header and -2 for the login
     * header.
     */
    public interface OnSubRecyclerViewItemFocusListener {
        void onSubChannelRecyclerViewItemFocus(final MySubChannelVideoHolder holder, int position, boolean hasFocus);
    }

    /**
     * The field is read when a click happens, but the click listener is attached only to rows
     * bound while this is non-null.
     */
    public void setmRecyclerViewItemClickListener(OnSubRecyclerViewItemClickListener mRecyclerViewItemClickListener) {
        this.mRecyclerViewItemClickListener = mRecyclerViewItemClickListener;
    }
    public void setmRecyclerViewItemFocusListener(OnSubRecyclerViewItemFocusListener mRecyclerViewItemFocusListener) {
        this.mRecyclerViewItemFocusListener = mRecyclerViewItemFocusListener;
    }

    public interface OnSubRecyclerViewItemClickListener {
        void onSubChannelRecyclerViewItemClick(TVRecommendChannel channel, int position);
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The plain header is inserted at row 0, or at row 1 when the login header is already set.
        notifyItemInserted(mLoginHeaderView != null ? 1 : 0);
    }
    public View getHeaderView() {
        return mHeaderView;
    }

    public void setLoginHeader (View header){
        mLoginHeaderView=header;
        // The login header is always inserted at row 0, which moves an existing plain header to
        // row 1.
        notifyItemInserted(0);
    }
    public View getLoginHeaderView(){
       return mLoginHeaderView;
    }

    /**
     * The passed list is copied into the adapter's own list, and all rows are rebound.
     */
    public void addDatas(List<TVRecommendChannel> datas) {
        this.liveChannels.clear();
        this.liveChannels.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
       // Row order matches getRealPosition: login header first, then the plain header, then the
       // channels.
       if (mHeaderView == null && mLoginHeaderView==null)
           return TYPE_NORMAL;
        if (mLoginHeaderView !=null && mHeaderView != null && position == 0) return TYPE_LOGIN_HEADER;
        if (mLoginHeaderView !=null && mHeaderView != null && position == 1) return TYPE_HEADER;
        if (mLoginHeaderView ==null && mHeaderView != null && position == 0) return TYPE_HEADER;
        if (mLoginHeaderView !=null && mHeaderView == null && position == 0) return TYPE_LOGIN_HEADER;
        return TYPE_NORMAL;
    }
    //获取真实，有用的Posion
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // The layout position is used, so the index matches what is currently on screen.
        int postion = holder.getLayoutPosition();
        if (mHeaderView == null && mLoginHeaderView==null)
            return postion;
        if (mHeaderView != null && mLoginHeaderView == null)
            return postion - 1;
        if (mHeaderView == null && mLoginHeaderView != null)
            return postion - 1;
        if (mHeaderView != null && mLoginHeaderView != null)
            return postion - 2;
        return postion;
    }


}
