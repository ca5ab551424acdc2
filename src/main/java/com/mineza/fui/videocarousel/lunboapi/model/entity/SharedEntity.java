/*
 * Holds three public integer indexes, for classify, channel and program, each zero until set.
 */
package com.mineza.fui.videocarousel.lunboapi.model.entity;

public class SharedEntity {
    public int mClassifyIndex;
    public int mChannelIndex;
    public int mProgramIndex;


    @Override
    public String toString() {
        return "SharedEntity{" +
                "mClassifyIndex=" + mClassifyIndex +
                ", mSpaceTextView=" + mChannelIndex +
                ", mProgramIndex=" + mProgramIndex +
                '}';
    }
}
