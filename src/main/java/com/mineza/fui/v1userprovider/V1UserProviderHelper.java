/*
 * Reads the signed-in user's profile and login token from another app's content providers, and
 * opens that app's login and user-center screens by explicit intent. Both query methods read only
 * the first cursor row, close the cursor, and return null when the provider gives no cursor or no
 * rows. Both launch methods address the same main activity and name the inner screen to open
 * through the "Activity" extra. All members are static and no mutable state is kept, so calls may
 * come in any order.
 */
package com.mineza.fui.v1userprovider;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.mineza.fui.v1userprovider.entity.ThirdUserInfo;

/**
 * **************************************************
 * 系统对内实现
 * **************************************************
 */
public class V1UserProviderHelper {

    /**
     * Target component for both launch methods; the screen actually wanted travels as a class-name
     * string under activityExtraKey.
     */
    private static final String packageName = "com.cyveto.bftv";
    private static final String mainActivityName = "com.cyveto.bftv.activity.MainActivity";
    private static final String activityExtraKey = "Activity";

    private static final String typeExtraKey = "type";
    /**
     * Sent under typeExtraKey by launchLogin only; launchUserCenter sends no type.
     */
    public static final int noType = -1;

    /**
     * 用户信息
     */
    public static ThirdUserInfo queryUserInfo(Context context) throws Exception {
        ThirdUserInfo userInfo = null;
        // Profile provider; its columns are read by name below.
        Uri userUri = Uri.parse("content://com.cyveto.bftv.provider.user/User");
        Cursor cursor = context.getContentResolver().query(userUri, null, null, null, null);
        if (cursor != null) {

            // Only the first row is used, and further rows are ignored; an empty cursor leaves
            // userInfo null.
            if (cursor.moveToFirst()) {

                // getColumnIndex returns -1 for a column the provider lacks, and getString then
                // throws, so that case leaves through the throws clause.
                userInfo = new ThirdUserInfo(
                        cursor.getString(cursor.getColumnIndex("USERNAME")),
                        cursor.getString(cursor.getColumnIndex("NICKNAME")),
                        cursor.getString(cursor.getColumnIndex("AVATAR")));

            }
            cursor.close();
        }
        return userInfo;
    }

    /**
     * 启动登录界面
     */
    public static void launchLogin(Activity activity) throws Exception {
        // Any failure to start the activity is caught and printed here, so unlike launchUserCenter
        // this method never passes an exception to its caller despite its throws clause.
        try {
            Intent intent = new Intent();
            ComponentName component = new ComponentName(packageName, mainActivityName);
            intent.setComponent(component);
            Bundle extra = new Bundle();
            extra.putInt(typeExtraKey, noType);
            // The main activity receives the login screen's class name as a string, not as a
            // component of its own.
            extra.putString(activityExtraKey, "com.cyveto.bftv.activity.launcher.LoginActivity");
            intent.putExtras(extra);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same single-row pattern as queryUserInfo: returns the TOKEN column of the first row, or null
     * when there is no cursor or no row.
     */
    public static String queryToken(Context context) throws Exception {
        String token = null;
        Uri tokenUri = Uri.parse("content://com.cyveto.bftv.provider.token/Token");
        Cursor cursor = context.getContentResolver().query(tokenUri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                token = cursor.getString(cursor.getColumnIndex("TOKEN"));
            }
            cursor.close();
        }
        return token;
    }

    /**
     * Sends only the Activity extra with no type, and has no catch, so a missing target app
     * surfaces as an exception to the caller.
     */
    public static void launchUserCenter(Activity activity) throws Exception {
        Intent intent = new Intent();
        ComponentName component = new ComponentName(packageName, mainActivityName);
        intent.setComponent(component);
        intent.putExtra(activityExtraKey, "com.cyveto.bftv.activity.UserInfoActivity");
        activity.startActivity(intent);
    }
}
