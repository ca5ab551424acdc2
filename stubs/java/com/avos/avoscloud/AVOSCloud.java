// Stand-in for the LeanCloud Android SDK's AVOSCloud (not served by any registry): keeps the app id, client key and context for the in-process IM service.
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {

    static Context applicationContext;
    static String applicationId;
    static String clientKey;

    public static void initialize(Context context, String applicationId, String clientKey) {
        AVOSCloud.applicationContext = context == null ? null : context.getApplicationContext();
        AVOSCloud.applicationId = applicationId;
        AVOSCloud.clientKey = clientKey;
    }
}
