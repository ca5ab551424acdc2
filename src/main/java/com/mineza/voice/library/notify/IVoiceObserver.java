package com.mineza.voice.library.notify;

import com.mineza.video.datalibrary.FeedbackType;
import com.mineza.video.datalibrary.VoiceData;

/**
 * A screen that handles voice commands; registered with DataChange.
 */
public interface IVoiceObserver {

    /**
     * Returns the feedback for the command; isHasResult tells whether it was handled.
     */
    FeedbackType update(VoiceData voiceData);
}
