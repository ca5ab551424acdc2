package com.mineza.fui.videocarousel.lunboapi.presentation.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Clock time "HH:mm" of a start time given in epoch seconds.
     */
    public static String formatTime(long timeSeconds) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(timeSeconds * 1000));
    }

    /**
     * A countdown of seconds as "mm:ss".
     */
    public static String formatTime(Integer seconds) {
        int s = seconds == null ? 0 : Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
