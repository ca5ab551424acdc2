/*
 * Tags an Intent with its sender under the extra key m_from, using an Activity's simple class name
 * when one is given.
 */
package com.mineza.fui.analytics.utils;

import android.app.Activity;
import android.content.Intent;

/**
 *
 * 参数匹配类
 */
public class FMatchUtils {

    public static void machIntent(Activity context, Intent intent) {
        machIntent(context.getClass().getSimpleName(), intent);
    }

    public static void machIntent(String from, Intent intent) {
        intent.putExtra("m_from", from);
    }


}
