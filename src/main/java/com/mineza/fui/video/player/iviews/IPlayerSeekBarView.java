/*
 * Read and update access to a seek bar's playback, buffer, duration and cursor positions, plus its
 * long-press state.
 */
package com.mineza.fui.video.player.iviews;

public interface IPlayerSeekBarView {

    void updateCurrentPosition(long duration, long currentPosition, long bufferPosition);

    void updateDurationPosition(long durationPostion);

    void updateCursorTimeAndPosition(long cursorPosition);

    int getCurrentProgress();

    int getMaxProgress();

    int getBufferProgress();

    boolean isLongPressState();
}
