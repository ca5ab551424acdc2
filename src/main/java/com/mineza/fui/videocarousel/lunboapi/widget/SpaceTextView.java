package com.mineza.fui.videocarousel.lunboapi.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for channel numbers that puts a narrow gap between the characters (works below API
 * 21, where TextView has no letter spacing).
 */
public class SpaceTextView extends TextView {

    /** Width of the gap, as a fraction of a normal space. */
    private static final float SPACING = 0.5f;
    private static final char GAP = '\u00A0';

    public SpaceTextView(Context context) {
        super(context);
    }

    public SpaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(addSpacing(text == null ? "" : text), BufferType.SPANNABLE);
    }

    private static CharSequence addSpacing(CharSequence text) {
        if (text.length() < 2) {
            return text;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append(text.charAt(i));
            if (i + 1 < text.length()) {
                builder.append(GAP);
            }
        }
        SpannableString spaced = new SpannableString(builder);
        for (int i = 1; i < builder.length(); i += 2) {
            spaced.setSpan(new ScaleXSpan(SPACING), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spaced;
    }
}
