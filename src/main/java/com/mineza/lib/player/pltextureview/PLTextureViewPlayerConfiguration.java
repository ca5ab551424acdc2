package com.mineza.lib.player.pltextureview;

import android.content.Context;

/**
 * Settings of PLTextureViewPlayerManager; immutable once built, fields are read directly.
 */
public class PLTextureViewPlayerConfiguration {

    public final Context context;

    private PLTextureViewPlayerConfiguration(Builder builder) {
        context = builder.context;
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public PLTextureViewPlayerConfiguration build() {
            return new PLTextureViewPlayerConfiguration(this);
        }
    }
}
