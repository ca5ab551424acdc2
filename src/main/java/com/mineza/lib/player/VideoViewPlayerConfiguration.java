/*
 * Holds a Context and an AspectRatio as final public fields, built only through the nested
 * Builder; createDefault is a builder given just the context.
 */
package com.mineza.lib.player;

import android.content.Context;

import com.mineza.lib.common.AspectRatio;

public class VideoViewPlayerConfiguration {
    public final AspectRatio aspectRatio;

    public final Context context;


    private VideoViewPlayerConfiguration(Builder builder) {
        context = builder.context;
        aspectRatio = builder.aspectRatio;
    }

    /**
     * 创建默认的Configuration<br/>
     * 如果想自定义Configuration,请查看{@link Builder}
     */
    public static VideoViewPlayerConfiguration createDefault(Context context) {
        return new Builder(context).build();
    }

    public static class Builder {
        private Context context;

        private AspectRatio aspectRatio;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder aspectRatio(AspectRatio aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public VideoViewPlayerConfiguration build() {
            initEmptyFieldsWithDefaultValues();
            return new VideoViewPlayerConfiguration(this);
        }

        /**
         * build() runs this first, so an unset or null aspect ratio becomes
         * ASPECT_RATIO_FIT_PARENT and the built object never holds null there.
         */
        private void initEmptyFieldsWithDefaultValues() {
            if (aspectRatio == null) {
                aspectRatio = AspectRatio.ASPECT_RATIO_FIT_PARENT;
            }
        }
    }
}
