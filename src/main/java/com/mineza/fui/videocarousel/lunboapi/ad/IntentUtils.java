package com.mineza.fui.videocarousel.lunboapi.ad;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Starts the page an ad of type 3 points at. The ad server describes the intent as JSON, e.g.
 * {"action":"…","package":"…","className":"…","uri":"…","extras":{"key":"value"}}; every key is
 * optional, but the intent needs an action, a package or a uri.
 */
public class IntentUtils {

    /**
     * @throws JSONException when the text is not such a JSON object
     * @throws android.content.ActivityNotFoundException when nothing handles the intent
     */
    public static void parseAndLaunchIntent(Activity activity, String launchJson) throws JSONException {
        JSONObject json = new JSONObject(launchJson);
        Intent intent = new Intent();
        String action = json.optString("action");
        String packageName = json.optString("package");
        String className = json.optString("className");
        String uri = json.optString("uri");
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (!TextUtils.isEmpty(uri)) {
            intent.setData(Uri.parse(uri));
            if (TextUtils.isEmpty(action)) {
                intent.setAction(Intent.ACTION_VIEW);
            }
        }
        if (!TextUtils.isEmpty(packageName)) {
            if (!TextUtils.isEmpty(className)) {
                intent.setComponent(new ComponentName(packageName, className));
            } else if (TextUtils.isEmpty(action) && TextUtils.isEmpty(uri)) {
                Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launch == null) {
                    throw new android.content.ActivityNotFoundException("no launcher activity in " + packageName);
                }
                intent = launch;
            } else {
                intent.setPackage(packageName);
            }
        } else if (TextUtils.isEmpty(action) && TextUtils.isEmpty(uri)) {
            throw new JSONException("no action, package or uri in " + launchJson);
        }
        JSONObject extras = json.optJSONObject("extras");
        if (extras != null) {
            Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                intent.putExtra(key, extras.optString(key));
            }
        }
        activity.startActivity(intent);
    }
}
