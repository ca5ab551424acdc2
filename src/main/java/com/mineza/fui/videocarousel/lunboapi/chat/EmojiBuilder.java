package com.mineza.fui.videocarousel.lunboapi.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import java.util.Map;

/**
 * Turns a chat line into styled text: the leading user name is coloured (the channel owner in
 * another colour) and every emoji code found in the cache becomes its image.
 */
public class EmojiBuilder {

    private static final int AUTHOR_COLOR = Color.parseColor("#FFC000");
    private static final int USER_COLOR = Color.parseColor("#8FC3FF");
    /** Emoji images are drawn this much larger than the text size. */
    private static final float EMOJI_SCALE = 1.3f;
    private static final float DEFAULT_TEXT_SIZE_SP = 20f;

    public static CharSequence toEmojiCharSequence(Context context, String content, String user,
                                                   Map<String, Integer> cache, boolean isAuthor) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        if (user != null && builder.toString().startsWith(user)) {
            builder.setSpan(new ForegroundColorSpan(isAuthor ? AUTHOR_COLOR : USER_COLOR),
                    0, user.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (cache == null || cache.isEmpty()) {
            return builder;
        }
        int size = (int) (DEFAULT_TEXT_SIZE_SP * EMOJI_SCALE
                * context.getResources().getDisplayMetrics().scaledDensity);
        String text = builder.toString();
        int start = user != null && text.startsWith(user) ? user.length() : 0;
        while ((start = text.indexOf('[', start)) >= 0) {
            int end = text.indexOf(']', start);
            if (end < 0) {
                break;
            }
            Integer resId = cache.get(text.substring(start, end + 1));
            if (resId != null) {
                Drawable drawable = context.getResources().getDrawable(resId);
                drawable.setBounds(0, 0, size, size);
                builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                        start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end + 1;
            } else {
                start++;
            }
        }
        return builder;
    }
}
