package com.mineza.voice.library.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;

import com.mineza.video.datalibrary.FeedbackType;
import com.mineza.video.datalibrary.VoiceData;
import com.mineza.voice.library.moudle.PersonMoudle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A voice command goes to the screen in front first and stops at the first screen that handles it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataChangeTest {

    /** A screen that handles the command or not, and notes what it was asked. */
    static final class Screen implements IVoiceObserver {
        final String name;
        final List<String> asked;
        boolean handles;
        String reply;

        Screen(String name, List<String> asked) {
            this.name = name;
            this.asked = asked;
        }

        @Override
        public FeedbackType update(VoiceData voiceData) {
            asked.add(name + ":" + voiceData.type + ":" + voiceData.text);
            FeedbackType f = new FeedbackType();
            f.isHasResult = handles;
            f.feedbackMsg = reply;
            return f;
        }
    }

    private static FeedbackType say(String text) {
        Intent intent = new Intent();
        intent.putExtra("_text", text);
        return new PersonMoudle().onExecute(intent);
    }

    @Test
    public void theFrontScreenIsAskedFirstAndDispatchStopsAtTheOneThatHandlesIt() {
        List<String> asked = new ArrayList<>();
        Screen back = new Screen("back", asked);
        Screen front = new Screen("front", asked);
        back.handles = true;
        back.reply = "back did it";
        front.handles = true;
        front.reply = "";
        DataChange.getInstance().addObserver(back);
        DataChange.getInstance().addObserver(front);
        try {
            // the front screen handles it: the one behind is not asked, and an empty reply becomes the default one
            FeedbackType f = say("next");
            assertEquals("[front:2:next]", asked.toString());
            assertEquals(true, f.isHasResult);
            assertEquals("好的", f.feedbackMsg);

            // the front screen declines: the next one is asked and its answer is the result
            asked.clear();
            front.handles = false;
            front.reply = "not here";
            f = say("pause");
            assertEquals("[front:2:pause, back:2:pause]", asked.toString());
            assertEquals("back did it", f.feedbackMsg);

            // adding a screen again brings it to the front; a removed screen is not asked
            asked.clear();
            DataChange.getInstance().addObserver(back);
            say("play");
            assertEquals("[back:2:play]", asked.toString());
            asked.clear();
            DataChange.getInstance().deleteObserver(back);
            front.handles = true;
            say("stop");
            assertEquals("[front:2:stop]", asked.toString());
        } finally {
            DataChange.getInstance().deleteObserver(back);
            DataChange.getInstance().deleteObserver(front);
        }
    }
}
