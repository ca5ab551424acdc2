/*
 * Plain holder for a setting row's title, subtitle and integer type, all public; toString prints
 * the three fields.
 */
package com.mineza.fui.videocarousel.lunboapi.model.entity;

public class SettingEntity {
    public String mTitle;
    public String mSubTitle;
    public int mType;

    @Override
    public String toString() {
        return "SettingEntity{" +
                "mTitle='" + mTitle + '\'' +
                ", mSubTitle='" + mSubTitle + '\'' +
                ", mType='" + mType + '\'' +
                '}';
    }
}
