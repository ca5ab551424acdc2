package com.cyveto.houyi.interfaces;

import android.content.Context;

import com.cyveto.houyi.count.net.HouyiCountParameters;

/**
 * Count queue: the addCount forms store one report, uploadCounts sends what is stored.
 */
public interface IMyCount {

    /** Queues the SDK activation report. */
    void addCount();

    /** Queues a ready-made URL (third-party pv/click). */
    void addCount(String url);

    /** Queues an ad event report. */
    void addCount(HouyiCountParameters parameters);

    void uploadCounts(Context context);
}
