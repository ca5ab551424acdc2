/*
 * Default seek-bar callback handling that keeps the progress overlay and the pause flag in
 * PlayerProgressPresenter in step. A click toggles between the paused layout, with its
 * auto-dismiss timer cancelled so the bar stays up, and resuming, with the bar dismissed. Seeks
 * and key presses restart the auto-dismiss timer, and Back hides the bar. pause is empty and
 * resume only clears the presenter's pause flag, so subclasses override them to act on the player.
 * Most methods dereference the presenter directly, so the constructor must receive a non-null one.
 */
package com.mineza.fui.video.player;

import android.view.KeyEvent;

import com.mineza.fui.utils.logging.L;
import com.mineza.fui.video.player.presenter.PlayerProgressPresenter;
import com.mineza.fui.video.player.ui.PlayerSeekBarViewGroup;

/**
 * 基类实现
 */
public class BaseOnPlayerSeekBarListener
        implements PlayerSeekBarViewGroup.OnPlayerSeekBarListener {

    public static final String LOG_TAG = "video_player";

    private PlayerProgressPresenter mPlayerProgressPresenter;

    public BaseOnPlayerSeekBarListener(PlayerProgressPresenter presenter) {
        this.mPlayerProgressPresenter = presenter;
    }

    @Override
    public void seekTo(long position) {
        L.d(LOG_TAG, "seekTo " + position);
        // Seeking while paused resumes playback; either way the overlay's auto-dismiss countdown
        // starts over from the seek.
        if(mPlayerProgressPresenter.isPauseIconShow()){

            resume();
        }

        mPlayerProgressPresenter.resetAutoDismiss();
    }

    @Override
    public void onSeekBarClick() {
        L.d(LOG_TAG, "-------onSeekBarClick------");

        // The pause icon being visible is what marks the paused state, so a click resumes when it
        // shows and pauses otherwise.
        boolean pauseIconShow = mPlayerProgressPresenter.isPauseIconShow();
        if(pauseIconShow){

            L.fd(LOG_TAG, "-------onSeekBarClick resume------");
            mPlayerProgressPresenter.setClickState(true);
            mPlayerProgressPresenter.dismissProgressBar(false);
            resume();
        } else {

            L.fd(LOG_TAG, "-------onSeekBarClick pause------" +
                    "isDismissing :" + mPlayerProgressPresenter.isDismissing());
            if(mPlayerProgressPresenter == null){
                return;
            }

            // A pause click is ignored while the bar is dismissing or the bit stream is changing,
            // so in those states the click has no effect.
            if(!mPlayerProgressPresenter.isDismissing() && !mPlayerProgressPresenter.isChangingBitStream()){
                mPlayerProgressPresenter.setClickState(false);

                // The pause layout is shown and the countdown cancelled so the bar stays visible
                // for as long as playback is paused.
                mPlayerProgressPresenter.exePauseLayout();
                mPlayerProgressPresenter.cancelAutoDismiss();

                pause();
            }
        }
    }

    @Override
    public boolean isHandleKeyDown() {
        // The key is consumed only while the overlay is showing; when hidden it falls through to
        // other handlers.
        if(mPlayerProgressPresenter.isShown()){
            if(!mPlayerProgressPresenter.isPauseProtectState()){ //保护状态下用户影响不刷新UI倒计时状态
                mPlayerProgressPresenter.resetAutoDismiss();
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean onSeekBarKeyDown(int keyCode) {

        // Back is always consumed, even with the bar hidden; when shown, the bar is dismissed and
        // a paused player is resumed.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                if(mPlayerProgressPresenter.isShown()) {
                    L.d(LOG_TAG, "KEYCODE_BACK resume play");
                    mPlayerProgressPresenter.setClickState(false);
                    mPlayerProgressPresenter.dismissProgressBar(false);

                    boolean pauseIconShow = mPlayerProgressPresenter.isPauseIconShow();

                    if(pauseIconShow){
                        resume();
                    }
                }
                return true;
        }

        return false;
    }

    @Override
    public boolean onSeekBarKeyUp(int keyCode) {
        // Left and right key-ups are consumed whether or not the bar is shown, and they clear the
        // play icon only when it is.
        switch (keyCode){
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if(mPlayerProgressPresenter.isShown()) {
                    L.d(LOG_TAG, "onSeekBarKeyUp hidePlayerIcon");
                    mPlayerProgressPresenter.hidePlayerIcon();
                }
                return true;
        }
        return false;
    }

    @Override
    public void reloadProgress() {
        // Clears the pause flag and restarts the countdown, leaving the overlay in its playing
        // state.
        mPlayerProgressPresenter.setPauseState(false);
        mPlayerProgressPresenter.resetAutoDismiss();
    }

    //Default implement
    @Override
    public void pause() {

    }

    /**
     * The default only clears the presenter's pause flag and issues no player call.
     */
    @Override
    public void resume() {
        mPlayerProgressPresenter.setPauseState(false);
    }
}
