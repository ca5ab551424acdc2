package com.mineza.voice.library.notify;

import com.mineza.video.datalibrary.FeedbackType;
import com.mineza.video.datalibrary.VoiceData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each voice command to the registered observers. The most recently added observer (the
 * screen in front) is asked first, and dispatch stops at the first one that handles the command
 * (isHasResult). If none does, the last non-null feedback is returned, or null without any.
 */
public class DataChange {

    private static final DataChange INSTANCE = new DataChange();

    private final List<IVoiceObserver> mObservers = new CopyOnWriteArrayList<IVoiceObserver>();

    private DataChange() {
    }

    public static DataChange getInstance() {
        return INSTANCE;
    }

    /**
     * Adding an observer again moves it to the front.
     */
    public void addObserver(IVoiceObserver observer) {
        if (observer != null) {
            mObservers.remove(observer);
            mObservers.add(observer);
        }
    }

    public void deleteObserver(IVoiceObserver observer) {
        mObservers.remove(observer);
    }

    public FeedbackType notifyDataChange(VoiceData voiceData) {
        FeedbackType result = null;
        IVoiceObserver[] observers = mObservers.toArray(new IVoiceObserver[0]);
        for (int i = observers.length - 1; i >= 0; i--) {
            FeedbackType feedback = observers[i].update(voiceData);
            if (feedback != null) {
                result = feedback;
                if (feedback.isHasResult) {
                    break;
                }
            }
        }
        return result;
    }
}
