/*
 * Holds the settings a player needs: context, player factory, player type factory, platform type
 * and aspect ratio. Values are set through the Builder, and build fills any factory, platform or
 * ratio left null with a default before copying all of them into the instance.
 */
package com.mineza.lib.player.manager;

import android.content.Context;

import com.mineza.lib.common.AspectRatio;
import com.mineza.lib.common.PlatformType;

/**
 * 播放器配置
 */
public class PlayerConfiguration {

    /**
     * Only context is final; the other fields are public and can be reassigned after build.
     */
    public final Context context;
    public PlayerFactory playerFactory;
    public PlayerTypeFactory playerTypeFactory;
    public PlatformType platformType;
    public AspectRatio aspectRatio;

    /**
     * Copies the builder values after build has filled in defaults, so the four optional fields
     * start out non-null; context is copied as given and may be null.
     */
    private PlayerConfiguration(PlayerConfiguration.Builder builder) {
        this.context = builder.context;
        this.playerFactory = builder.playerFactory;
        this.playerTypeFactory = builder.playerTypeFactory;
        this.platformType = builder.platformType;
        this.aspectRatio = builder.aspectRatio;
    }

    /**
     * Equivalent to a builder given only a context: both default factories, MOBILE_ANDROID and
     * ASPECT_RATIO_FIT_PARENT.
     */
    public static PlayerConfiguration createDefault(Context context) {
        return new Builder(context).build();
    }

    public static class Builder {
        private Context context;
        private PlayerFactory playerFactory;
        private PlayerTypeFactory playerTypeFactory;
        /**
         * Unlike the two factory fields, these are public on the builder, so they can also be set
         * directly as well as through platform and aspectRatio.
         */
        public PlatformType platformType;
        public AspectRatio aspectRatio;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder platform(PlatformType platformType) {
            this.platformType = platformType;
            return this;
        }

        public Builder playerFactory(PlayerFactory factory) {
            this.playerFactory = factory;
            return this;
        }

        public Builder playerTypeFactory(PlayerTypeFactory playerTypeFactory) {
            this.playerTypeFactory = playerTypeFactory;
            return this;
        }
        public Builder aspectRatio(AspectRatio aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public PlayerConfiguration build() {
            // The defaults are written into the builder itself, so a builder reused for a second
            // build keeps them.
            initEmptyFieldsWithDefaultValues();
            return new PlayerConfiguration(this);
        }

        /**
         * Only fields that are still null are replaced, so any value a caller set is kept.
         */
        private void initEmptyFieldsWithDefaultValues(){
            if(playerFactory==null){
                playerFactory = new DefaultPlayerFactory();
            }
            if(playerTypeFactory==null){
                playerTypeFactory = new DefaultPlayerTypeFactory();
            }
            if(platformType==null){
                platformType = PlatformType.MOBILE_ANDROID;
            }
            if(aspectRatio==null){
                aspectRatio = AspectRatio.ASPECT_RATIO_FIT_PARENT;
            }
        }
    }

}
