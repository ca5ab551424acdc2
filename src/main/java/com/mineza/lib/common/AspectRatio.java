package com.mineza.lib.common;

/**
 * Display aspect ratio of the video inside the player view. AspectRatioUtils turns each value into
 * a size, and each player manager maps it onto its own view.
 */
public enum AspectRatio {
    /** The video's own size, clamped to the parent. */
    ASPECT_RATIO_ORIGIN,
    /** Scaled to fit the parent, keeping the video's proportions. */
    ASPECT_RATIO_FIT_PARENT,
    /** Stretched over the whole parent. */
    ASPECT_RATIO_PAVED_PARENT,
    ASPECT_RATIO_16_9,
    ASPECT_RATIO_4_3
}
