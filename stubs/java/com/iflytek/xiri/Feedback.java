// Stand-in for the iFlytek Xiri voice SDK's Feedback (vendor jar, not served by any registry): keeps the command being answered and the feedback text and mode it is given.
package com.iflytek.xiri;

import android.content.Context;
import android.content.Intent;

public class Feedback {

    private final Context context;
    private Intent intent;
    private String text;
    private int mode = -1;

    public Feedback(Context context) {
        this.context = context;
    }

    public void begin(Intent intent) {
        this.intent = intent;
        this.text = null;
        this.mode = -1;
    }

    public void feedback(String text, int mode) {
        this.text = text;
        this.mode = mode;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getText() {
        return text;
    }

    public int getMode() {
        return mode;
    }
}
