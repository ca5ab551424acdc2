package com.mineza.lib.player.setting;

import android.content.Context;

/**
 * Settings of PlayerSettingManager; immutable once built, fields are read directly.
 */
public class PlayerSettingConfiguration {

    public final Context context;

    private PlayerSettingConfiguration(Builder builder) {
        context = builder.context;
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public PlayerSettingConfiguration build() {
            return new PlayerSettingConfiguration(this);
        }
    }
}
