package com.cyveto.fengmi.statistics;

import android.content.Context;

/**
 * Settings for BFTVStatisticsManager.init; build through Builder.
 */
public class BFTVStatisticsConfiguration {

    public final Context context;

    private BFTVStatisticsConfiguration(Builder builder) {
        context = builder.context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public BFTVStatisticsConfiguration build() {
            return new BFTVStatisticsConfiguration(this);
        }
    }
}
