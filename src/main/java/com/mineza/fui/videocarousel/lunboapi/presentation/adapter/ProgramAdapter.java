/*
 * Shows the programs of one channel as rows with a name, a time label and new and playing markers,
 * and reports clicks and focus changes to an OnProgramItemListener. replaceData goes through
 * setList, which compares the incoming list with the current one and skips the redraw when it
 * finds them equal. Each bind sets a focus listener that restyles the row's text colors, marquee,
 * playing icon and background. The channel sent with each click comes from setbelongChannelBean,
 * and setTime picks between start time and duration for the time label based on a device check.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.CustomUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.DateUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.DeviceUtil;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.MarqueText2;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ProgramViewHolder> {

    public static final String TAG = "ProgramAdapter";
    private List<ChannelVideoBean> mProgramList = new ArrayList<>();
    private OnProgramItemListener mOnProgramItemListener;
    /**
     * Null until setbelongChannelBean is called; handed unchanged to every click callback.
     */
    private ChannelBean mBelongChannelBean;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * When true, marquee scrolling of the program name stays off even on focus.
     */
    private boolean is338 = false;
    /**
     * Starts at 0; binding does not read it, it is only set and returned for callers.
     */
    private int mCurrentVideoIndex = 0;

    public ProgramAdapter(Context context, boolean is338, OnProgramItemListener onProgramItemListener) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.is338 = is338;

        this.mOnProgramItemListener = onProgramItemListener;
    }

    /**
     * Returns whether the contents changed, which decides whether replaceData redraws; a null list
     * clears the rows and counts as a change, and a different size replaces the contents.
     */
    private boolean setList(List<ChannelVideoBean> programList){
        boolean changed = true;
        if (programList != null) {
            if (mProgramList.size() != programList.size()) {
                mProgramList.clear();
                mProgramList.addAll(programList);
                L.d(TAG, "-------setList---mProgramList 有数据 --- " +" addAll " +" return "  );
            } else if (mProgramList.containsAll(programList)) {
                changed = false;
                L.d(TAG, "-------setList---mProgramList 数据相同 " +"  return  "  );
            } else {
                mProgramList.clear();
                mProgramList.addAll(programList);
                L.d(TAG, "-------setList---mProgramList 有数据 数据不同 " +"   return  "  );
            }
        }else {
            mProgramList.clear();
            L.d(TAG, "-------setList---mProgramList 无数据 清空 " +"    return  "  );
        }
        return changed;
    }

    /**
     * When setList reports no change, existing rows are not rebound.
     */
    public void replaceData(List<ChannelVideoBean> programList) {
        boolean changed = setList(programList);
        if (changed)
            notifyDataSetChanged();
    }


    @Override
    public ProgramAdapter.ProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProgramViewHolder(layoutInflater.inflate(R.layout.item_program, parent, false));
    }

    @Override
    public void onBindViewHolder(final ProgramViewHolder programViewHolder, final int position) {
        // position indexes mProgramList directly; this adapter has no header slot.
        final ChannelVideoBean channelVideoBean = mProgramList.get(position);
        initFocusDirection(programViewHolder.itemView);
        setProgramName(programViewHolder, channelVideoBean);
        setTime(programViewHolder, channelVideoBean.getStarttime(),getDuration(channelVideoBean));
        setNewFlag(programViewHolder, channelVideoBean);
        setPlayingFlag(programViewHolder, channelVideoBean, position);
        // 条目点击
        programViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnProgramItemListener != null){
                    // position is the one captured at this bind, and the adapter's own list
                    // instance is passed, so the receiver sees the contents that later replaceData
                    // calls put in it.
                    mOnProgramItemListener.onProgramClick(mBelongChannelBean, v, mProgramList, channelVideoBean, position);
                }
            }
        });
        // 文本焦点变化
        programViewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setProgramColor(programViewHolder,hasFocus);
                // The icon image is swapped only while the row is marked playing; a hidden icon
                // keeps its image.
                final boolean isPlayingShowing = programViewHolder.isPlayingIcon.getVisibility()==View.VISIBLE;
                if (isPlayingShowing) {
                    programViewHolder.isPlayingIcon.setImageResource(hasFocus ? R.drawable.playing_icon_focus : R.drawable.playing_icon_unfocus);
                }
                int focusBgColor = programViewHolder.itemView.getContext().getResources().getColor(R.color.menu_item_focus_bg);
                int transparentBgColor = programViewHolder.itemView.getContext().getResources().getColor(R.color.transparent);
                programViewHolder.itemView.setBackgroundColor(hasFocus?focusBgColor:transparentBgColor);
                if (mOnProgramItemListener != null){
                    // Unlike the click, this reads the holder's layout position when focus changes
                    // rather than the position captured at bind.
                    mOnProgramItemListener.onProgramFocus(channelVideoBean,programViewHolder, programViewHolder.getLayoutPosition(), hasFocus);
                }
            }
        });
    }

    private void initFocusDirection(View itemView){
        itemView.setNextFocusLeftId(R.id.menu_channel_list);
    }

    /**
     * Duration arrives as a string; a null or non-numeric value makes parseLong throw
     * NumberFormatException, which is caught here, so the result is 0 and setTime shows an empty
     * label.
     */
    private long getDuration(ChannelVideoBean channelVideoBean){
        long duration = 0;
        try {
            duration = Long.parseLong(channelVideoBean.duration);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return duration;
    }

    private void setProgramColor(ProgramViewHolder programViewHolder, boolean hasFocus){
        // Marquee runs only on the focused row, and never when is338 is true.
        programViewHolder.mProgramName.setMarqueAble(is338 ? false : hasFocus);
        if (hasFocus) {
            programViewHolder.mProgramName.setTextColor(context.getResources().getColor(R.color.item_text_focus));
            programViewHolder.mProgramTimeBucket.setTextColor(context.getResources().getColor(R.color.item_text_focus));
        } else {
            programViewHolder.mProgramName.setTextColor(context.getResources().getColor(R.color.item_text_unfocus));
            programViewHolder.mProgramTimeBucket.setTextColor(context.getResources().getColor(R.color.item_text_unfocus));
        }
    }

    private void setPlayingFlag(ProgramViewHolder programViewHolder, ChannelVideoBean channelVideoBean, int position){
        // Only the exact string "1" counts as playing; null or any other value hides the icon, and
        // INVISIBLE keeps its space so the row layout does not shift.
        boolean isPlaying = "1".equals(channelVideoBean.isplay);
        programViewHolder.isPlayingIcon.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
    }

    private void setNewFlag(ProgramViewHolder programViewHolder, ChannelVideoBean channelVideoBean) {
        boolean isNew = "1".equals(channelVideoBean.isnew);
        programViewHolder.isNewImg.setVisibility(isNew ? View.VISIBLE : View.INVISIBLE);
    }

    private void setTime(ProgramViewHolder programViewHolder, long starttime, long duration) {
        // Where isBFTV is true the label shows the start time, elsewhere the duration; a 0 in the
        // chosen value gives an empty label, e.g. a duration that failed to parse.
        if (DeviceUtil.getInstance().isBFTV()) {
            programViewHolder.mProgramTimeBucket.setText(starttime == 0 ? "" : DateUtils.formatTime(starttime));
        } else {
            programViewHolder.mProgramTimeBucket.setText(duration==0 ? "" : CustomUtils.formatTime2Date(duration));
        }
    }

    private void setProgramName(ProgramAdapter.ProgramViewHolder programViewHolder, ChannelVideoBean channelVideoBean) {
        // A null name leaves the text view as it was; otherwise the trimmed name is rendered as
        // HTML, with marquee off until the row gains focus.
        if (null != channelVideoBean.showname) {
            programViewHolder.mProgramName.setMarqueAble(false);
            programViewHolder.mProgramName.setText(Html.fromHtml(channelVideoBean.showname.trim()));
        }
    }

    @Override
    public int getItemCount() {
        return null != mProgramList ? mProgramList.size() : 0;
    }

    public int getCurrentVideoIndex() {
        return mCurrentVideoIndex;
    }

    public void setCurrentIndex(int mCurrentIndex) {
        this.mCurrentVideoIndex = mCurrentIndex;
    }

    /**
     * Static, so holders keep no reference to the adapter; fields are public because the holder is
     * handed to onProgramFocus.
     */
    public static class ProgramViewHolder extends RecyclerView.ViewHolder {
        public MarqueText2 mProgramName;
        public TextView mProgramTimeBucket;
        public ImageView isPlayingIcon;
        public ImageView isNewImg;

        public ProgramViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            mProgramName = (MarqueText2) itemView.findViewById(R.id.item_ftv_program_name);
            mProgramTimeBucket = (TextView) itemView.findViewById(R.id.item_ftv_time_bucket);
            isPlayingIcon = (ImageView) itemView.findViewById(R.id.fiv_is_playing_icon);
            isNewImg = (ImageView) itemView.findViewById(R.id.new_video_icon);
        }
    }

    public void setbelongChannelBean(ChannelBean channelBean){
        this.mBelongChannelBean = channelBean;
    }

    public interface OnProgramItemListener{
        void onProgramClick(ChannelBean belongChannelBean, View view, List<ChannelVideoBean> programList, ChannelVideoBean channelVideoBean, int position);
        void onProgramFocus(ChannelVideoBean channelVideoBean,ProgramViewHolder programViewHolder, int position, boolean hasFocus);
    }
}
