/*
 * Plain holder for a title and an integer type, both public; toString prints both.
 */
package com.mineza.fui.videocarousel.lunboapi.model.entity;

public class SettingTwoEntity {
    public String mTitle;
    public int mType;

    @Override
    public String toString() {
        return "SettingTwoEntity{" +
                "mTitle='" + mTitle+ '\'' +
                ", mType=" + mType +
                '}';
    }
}
