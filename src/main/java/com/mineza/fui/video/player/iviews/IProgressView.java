/*
 * Operations a player progress overlay exposes: showing and dismissing it, refreshing its time,
 * progress and cursor displays, icons and animations, and managing the auto-dismiss countdown and
 * pause-protect state. Callers such as BaseOnPlayerSeekBarListener rely on isShown, isDismissing
 * and isPauseProtectState to decide whether key events are consumed and whether the countdown
 * restarts.
 */
package com.mineza.fui.video.player.iviews;

import com.mineza.fui.video.player.ui.PlayerSeekBarViewGroup;

public interface IProgressView {

    void show(boolean isResume);

    void updateSystemTime(long sysTime);

    void updateProgressTime(long currentPosition, long duration, long bufSize);

    void updateCursorLayout(long cursorPosition);

    void setVideoName(boolean isDlna, String name);

    void showSeekIconWithAnimation(boolean isSeekForward);

    void showPlayIcon(int playerStatus);

    void showPlayIconWithAnimator(int playerStatus);

    void resetSeekBar();

    void hidePlayIcon();

    void forceDismiss();

    /**
     * Registers the object that receives the seek bar's callbacks; BaseOnPlayerSeekBarListener is
     * one such implementation.
     */
    void setProgressKeyDownListener(PlayerSeekBarViewGroup.OnPlayerSeekBarListener bfSeekBarKeyDownListener);

    boolean isPauseProtectState();

    void cancelAutoDismiss();

    void resetAutoDismiss();

    void resume4Listener();

    void pause4Listener();

    void showProtectStateImmediately();

    void setVRLongPressStage(boolean vrLongpress);

    void cancelPauseAnimation();

    void resetPauseAnimation();

    boolean isShown();

    void setClickState(boolean clickState);

    boolean isDismissing();

    void executeSaveScreenAnimator();
}
