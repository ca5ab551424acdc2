/*
 * Covers the player area with an error message. Each show method sets an icon and a message for
 * one kind of failure, then calls show, which makes the layout visible and gives the inner
 * container the poster background. dismiss hides the layout and clears that background. For the
 * video-query timeout and the player-core error, the message depends on PlayerFragment.isFull(): a
 * string resource in full mode, otherwise a fixed Chinese prompt asking the user to press OK.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.mineza.fui.baseui.widget.FFrameLayout;
import com.mineza.fui.baseui.widget.FImageView;
import com.mineza.fui.baseui.widget.FLinearLayout;
import com.mineza.fui.baseui.widget.FTextView;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.fragment.PlayerFragment;

public class FErrorTipsLayout extends FFrameLayout {

    /** 网络异常, 错误码0 */
    public static final int TYPE_NET_ERROR = 0;
    /** 加载超时, 错误码1 */
    public static final int TYPE_NET_OUT = 1;
    /** 播放异常, 错误码2 */
    public static final int TYPE_PLAYER_ERROR = 2;
    /** 生成正式地址失败, 错误码3 */
    public static final int TYPE_PARSER_ERROR = 3;
    /** 无当前播放节目, 错误码4 */
    public static final int TYPE_NO_PAOGRAM_ERROR = 4;
    //服务器节目单中找不到当前时间
    public static final int TYPE_NOT_FIND_TIME_IN_SERVICE_PROGRAM = 5;
    //影片查询超时
    public static final int TYPE_QUERY_VIDEO_OUT_TIME = 6;

    /** 媒体播放器错误 */
    public static final int TYPE_ERROR_MEDIA_PLAYER_ERROR = 7;
    /** 影片信息解析失败 */
    public static final int TYPE_ERROR_MOVIE_INFO_PARSE_FAILED = 8;

    private FImageView errorImg;
    private FTextView errorText;
    private FLinearLayout custom_loading_error_fl;

    public FErrorTipsLayout(Context context) {
        this(context, null);
    }

    public FErrorTipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_lunbo_error_tip, this, true);
        errorImg = (FImageView) view.findViewById(R.id.custom_loading_error_img);
        errorText = (FTextView) view.findViewById(R.id.custom_loading_error_info);
        custom_loading_error_fl = (FLinearLayout)view.findViewById(R.id.custom_loading_error_fl);
        // Calling dismiss here keeps a freshly inflated overlay hidden, with no background, until
        // a show method runs.
        dismiss();
    }

    public FErrorTipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showNetError(){
        // Only the network error uses the net-error icon. Every other show method uses the generic
        // loading-error icon.
        errorImg.setImageResource(R.drawable.ic_icon_live_loading_net_error);
        errorText.setText(R.string.error_net);
        show();
    }

    public void showTimeOutError(){
        errorImg.setImageResource(R.drawable.ic_icon_live_loading_error);
        errorText.setText(R.string.time_out_tip);
        show();
    }

    public void showPlayerError(){
        errorImg.setImageResource(R.drawable.ic_icon_live_loading_error);
        errorText.setText(R.string.player_error);
        show();
    }

    public void showGenerateUrlFailed(){
        errorImg.setImageResource(R.drawable.ic_icon_live_loading_error);
        errorText.setText(R.string.generate_url_failed);
        show();
    }


    public void showNoProgramError(){
        errorImg.setImageResource(R.drawable.ic_icon_live_loading_error);
        errorText.setText(R.string.no_current_playing_program);
        show();
    }

    public void showVideoTimeOut() {
        errorImg.setImageResource(R.drawable.ic_icon_live_loading_error);
        // Outside full mode a fixed prompt replaces the resource text, so that wording cannot be
        // localised through resources.
        if (PlayerFragment.isFull()) {
            errorText.setText(R.string.video_time_out);
        } else {
            errorText.setText("查询影片超时，请按OK键重试");
        }
        show();
    }

    /**
     * Setting background resource 0 removes the poster drawable while the overlay is hidden. show
     * puts it back.
     */
    public void dismiss(){
        setVisibility(View.GONE);
        custom_loading_error_fl.setBackgroundResource(0);

    }

    public void show(){
        setVisibility(View.VISIBLE);
        // Every show method ends here, so the poster background is present whenever an error is
        // visible.
        custom_loading_error_fl.setBackgroundResource(R.drawable.ic_bg_live_loading_poster);
    }

    /**
     * Checks only this view's own visibility flag. It returns true even when an ancestor is hidden
     * or the view is not attached, unlike View.isShown.
     */
    @Override
    public boolean isShown() {
        return getVisibility() == View.VISIBLE;
    }

    public void showServiceTimeNotFind() {
        errorImg.setImageResource(R.drawable.ic_icon_live_loading_error);
        errorText.setText(R.string.serivce_time_errpr);
        show();
    }

    /**
     * Branches on full mode like showVideoTimeOut, but with the player-core message and its fixed
     * fallback prompt.
     */
    public void showPlayerError4004() {
        errorImg.setImageResource(R.drawable.ic_icon_live_loading_error);
        if (PlayerFragment.isFull()) {
            errorText.setText(R.string.player_core_error);
        } else {
            errorText.setText("播放器错误，请按OK键尝试");
        }
        show();
    }
}
