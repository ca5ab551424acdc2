/*
 * Collects the player's default settings and the enums used to pass modes and states as plain
 * integers. Every enum stores an int code per constant, and all but PlayUrlType expose it through
 * value(). DecodeMode, PlayTaskType and PlayerState also offer a static valueOf(int) that maps a
 * code back to its constant and returns null when no constant has that code; these overloads sit
 * beside the enum's built-in valueOf(String), so the argument type decides which one runs. The
 * DEFAULT_ constants pick starting values from these enums and from VrDefines.
 */
package com.cyveto.player.base;

import android.os.Environment;

import java.io.File;

public class GlobalDefs {
    public static final String SDK_VERSION = "1.7.35";

    /**
     * The default equals ASPECT_RATIO_ORIGINAL_VALUE, both -1.0, while the full-screen value is
     * -2.0; being negative, none of them can be confused with a real width-to-height ratio.
     */
    public static final float DEFAULT_VIDEO_VIEW_ASPECT_RATIO = -1.0f;
    public static final float ASPECT_RATIO_FULL_VALUE = -2.0f;
    public static final float ASPECT_RATIO_ORIGINAL_VALUE = -1.0f;

    /**
     * Only the array references are final: the three-element rotation and the sixteen-element data
     * array can still have their elements written, and every user of GlobalDefs shares the same
     * two arrays.
     */
    public static final float[] DEFAULT_VR_ROTATION = new float[]{-90.0f, 0.0f, 0.0f};
    public static final float[] DEFAULT_VR_DATA_ARRAY = new float[]{-4.371139E-8F, 0.0F, 1.0F, 0.0F, 0.0F,
            1.0F, 0.0F, 0.0F, -1.0F, -0.0F, -4.371139E-8F, -0.0F, 0.0F, 0.0F, 0.0F, 1.0F};

    public static final DeviceType DEFAULT_DEVICE_TYPE = DeviceType.TV;
    public static final DecodeMode DEFAULT_DECODE_MODE = DecodeMode.HARD;
    public static final VrDefines.RenderMode DEFAULT_VIDEO_RENDER_MODE = VrDefines.RenderMode.NORMAL;
    public static final VrDefines.ControlMode DEFAULT_VIDEO_CONTROL_MODE = VrDefines.ControlMode.TOUCH;
    public static final PlayUrlType DEFAULT_PLAY_URL_TYPE = PlayUrlType.STORM;
    public static final VideoViewType DEFAULT_VIDEO_VIEW_TYPE = VideoViewType.GLSURFACE_VIEW;
    /**
     * Evaluated once, when GlobalDefs is first loaded; it is the absolute external storage path
     * followed by a separator, so a file name can be appended directly.
     */
    public static final String DEFAULT_DATA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    /**
     * Brightness bounds span 25 to 255, keeping the lower limit above zero.
     */
    public static final float MIN_BRIGHTNESS = 25.0F;
    public static final float MAX_BRIGHTNESS = 255.0F;
    public static final int DEFAULT_P2P_STREAM_PORT = 8080;
    public static final int DEFAULT_PLAY_MODE = 2;
    public static final int DEFAULT_CACHE_TYPE = 2;


    public enum DeviceType {
        UNKNOWN(0),
        MOBILE(1),
        TV(2);

        private int value = 0;

        private DeviceType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum DecodeMode {
        HARD(0),
        SOFT(1),
        MEDIAPLYAER(2);
        private int value = 0;

        private DecodeMode(int value) {
            this.value = value;
        }

        /**
         * Maps an int code back to its constant; any code other than 0, 1 or 2 yields null, for
         * example valueOf(3) returns null.
         */
        public static DecodeMode valueOf(int mode) {
            DecodeMode ret = null;

            switch (mode) {
                case 0:
                    ret = HARD;
                    break;
                case 1:
                    ret = SOFT;
                    break;
                case 2:
                    ret = MEDIAPLYAER;
                    break;
                default:
                    break;
            }

            return ret;
        }

        public int value() {
            return value;
        }

        /**
         * Looks up the constant for this constant's own code, which always succeeds, then names
         * it; the MEDIAPLYAER case runs on into default, which only breaks, so the name is kept
         * and "unknown" is never returned for a declared constant.
         */
        @Override
        public String toString() {
            String ret = "unknown";
            switch (valueOf(value)) {
                case HARD:
                    ret = "HARD";
                    break;
                case SOFT:
                    ret = "SOFT";
                    break;
                case MEDIAPLYAER:
                    ret = "MEDIAPLYAER";
                default:
                    break;
            }
            return ret;
        }
    }

    public enum PlayUrlType {
        STORM(1),
        SIMPLE(2);

        private int value = 1;

        private PlayUrlType(int value) {
            this.value = value;
        }
    }

    public enum PlayTaskType {
        VOD(1),
        LIVE(2);

        private int value;

        private PlayTaskType(int value) {
            this.value = value;
        }

        /**
         * Only 1 (VOD) and 2 (LIVE) map to constants; every other code, including 0, returns null.
         */
        public static PlayTaskType valueOf(int type) {
            PlayTaskType ret = null;

            switch (type) {
                case 1:
                    ret = VOD;
                    break;
                case 2:
                    ret = LIVE;
            }

            return ret;
        }

        public int value() {
            return value;
        }

        /**
         * Switches on the constant itself rather than its code; as in DecodeMode, the last case
         * runs on into a default that only breaks, so each constant still gets its own name.
         */
        @Override
        public String toString() {
            String ret = "unknown";
            switch (this) {
                case VOD:
                    ret = "VOD";
                    break;
                case LIVE:
                    ret = "LIVE";
                default:
                    break;
            }
            return ret;
        }
    }

    /**
     * ERROR has code -1; the other states run in declaration order from IDLE at 0 to COMPLETED at
     * 5.
     */
    public enum PlayerState {
        ERROR(-1),
        IDLE(0),
        PREPARING(1),
        PREPARED(2),
        PLAYING(3),
        PAUSED(4),
        COMPLETED(5);
        private int value = 0;

        private PlayerState(int value) {
            this.value = value;
        }

        /**
         * Reverse lookup over -1 to 5; for example valueOf(3) gives PLAYING and valueOf(6) gives
         * null.
         */
        public static PlayerState valueOf(int state) {
            PlayerState ret = null;

            switch (state) {
                case -1:
                    ret = ERROR;
                    break;
                case 0:
                    ret = IDLE;
                    break;
                case 1:
                    ret = PREPARING;
                    break;
                case 2:
                    ret = PREPARED;
                    break;
                case 3:
                    ret = PLAYING;
                    break;
                case 4:
                    ret = PAUSED;
                    break;
                case 5:
                    ret = COMPLETED;
            }

            return ret;
        }

        public int value() {
            return value;
        }

        /**
         * Goes through valueOf(value), which always finds this constant, so each state prints its
         * own name.
         */
        @Override
        public String toString() {
            String ret = "unknown";
            switch (valueOf(value)) {
                case ERROR:
                    ret = "ERROR";
                    break;
                case IDLE:
                    ret = "IDLE";
                    break;
                case PREPARING:
                    ret = "PREPARING";
                    break;
                case PREPARED:
                    ret = "PREPARED";
                    break;
                case PLAYING:
                    ret = "PLAYING";
                    break;
                case PAUSED:
                    ret = "PAUSED";
                    break;
                case COMPLETED:
                    ret = "COMPLETED";
                default:
                    break;
            }

            return ret;
        }
    }

    public enum VideoViewType {
        GLSURFACE_VIEW(0),
        TEXTURE_VIEW(1),
        SURFACE_VIEW(2);

        private int value = 0;

        private VideoViewType(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * Codes follow declaration order, 0 to 3, and this enum has no valueOf(int) of its own.
     */
    public enum AspectRatioType {
        TYPE_16_9(0),
        TYPE_4_3(1),
        TYPE_ORIGINAL(2),
        TYPE_FULL(3);

        private int value = 0;

        private AspectRatioType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

}
