package com.mineza.lib.player.plvideoview;

import android.content.Context;

/**
 * Settings of PLVideoViewPlayerManager; immutable once built, fields are read directly.
 */
public class PLVideoViewPlayerConfiguration {

    public final Context context;

    private PLVideoViewPlayerConfiguration(Builder builder) {
        context = builder.context;
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public PLVideoViewPlayerConfiguration build() {
            return new PLVideoViewPlayerConfiguration(this);
        }
    }
}
