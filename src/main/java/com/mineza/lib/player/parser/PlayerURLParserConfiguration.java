package com.mineza.lib.player.parser;

import android.content.Context;

import com.mineza.lib.common.PlatformType;

/**
 * Settings of PlayerURLParserManager. The platform decides which cloud parser is used: the mobile
 * one picks a stream within 720p, the TV one the first after sorting. Immutable once built.
 */
public class PlayerURLParserConfiguration {

    public final Context context;
    public final PlatformType platformType;

    private PlayerURLParserConfiguration(Builder builder) {
        this.context = builder.context;
        this.platformType = builder.platformType;
    }

    public static class Builder {
        private Context context;
        private PlatformType platformType;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder platform(PlatformType platformType) {
            this.platformType = platformType;
            return this;
        }

        public PlayerURLParserConfiguration build() {
            initEmptyFieldsWithDefaultValues();
            return new PlayerURLParserConfiguration(this);
        }

        /**
         * An unset platform falls back to MOBILE_ANDROID, the same default as PlayerConfiguration.
         */
        private void initEmptyFieldsWithDefaultValues() {
            if (platformType == null) {
                platformType = PlatformType.MOBILE_ANDROID;
            }
        }
    }
}
