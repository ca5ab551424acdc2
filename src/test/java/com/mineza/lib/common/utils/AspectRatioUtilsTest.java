package com.mineza.lib.common.utils;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;
import android.content.Context;

import com.mineza.lib.common.AspectRatio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w1280dp-h720dp-land-mdpi")
public class AspectRatioUtilsTest {

    @Test
    public void videoIsSizedInsideItsParentForEachRatio() {
        Context c = RuntimeEnvironment.getApplication();
        // 4:3 and 16:9 keep the side that limits them
        assertArrayEquals(new int[]{1440, 1080}, AspectRatioUtils.getScaleSize(c, AspectRatio.ASPECT_RATIO_4_3, 1920, 1080, 640, 480));
        assertArrayEquals(new int[]{1440, 1080}, AspectRatioUtils.getScaleSize(c, AspectRatio.ASPECT_RATIO_4_3, 1440, 1200, 640, 480));
        assertArrayEquals(new int[]{1920, 1080}, AspectRatioUtils.getScaleSize(c, AspectRatio.ASPECT_RATIO_16_9, 1920, 1200, 640, 480));
        assertArrayEquals(new int[]{1440, 810}, AspectRatioUtils.getScaleSize(c, AspectRatio.ASPECT_RATIO_16_9, 1440, 1080, 640, 480));
        // fit: the video's own proportions, limited by height for a narrow video, by width for a wide one
        assertArrayEquals(new int[]{1440, 1080}, AspectRatioUtils.getScaleSize(c, AspectRatio.ASPECT_RATIO_FIT_PARENT, 1920, 1080, 640, 480));
        assertArrayEquals(new int[]{1920, 800}, AspectRatioUtils.getScaleSize(c, AspectRatio.ASPECT_RATIO_FIT_PARENT, 1920, 1080, 2400, 1000));
        // an unknown video size leaves the parent's
        assertArrayEquals(new int[]{1920, 1080}, AspectRatioUtils.getScaleSize(c, AspectRatio.ASPECT_RATIO_FIT_PARENT, 1920, 1080, 0, 0));
        // paved: the whole parent
        assertArrayEquals(new int[]{1920, 1080}, AspectRatioUtils.getScaleSize(c, AspectRatio.ASPECT_RATIO_PAVED_PARENT, 1920, 1080, 640, 480));
        // origin: the video's size, never more than the parent
        assertArrayEquals(new int[]{640, 480}, AspectRatioUtils.getScaleSize(c, AspectRatio.ASPECT_RATIO_ORIGIN, 1920, 1080, 640, 480));
        assertArrayEquals(new int[]{1920, 1080}, AspectRatioUtils.getScaleSize(c, AspectRatio.ASPECT_RATIO_ORIGIN, 1920, 1080, 3840, 2160));

        // against the screen (1280x720 here)
        assertArrayEquals(new int[]{960, 720}, AspectRatioUtils.computeFitSize(c, AspectRatio.ASPECT_RATIO_4_3, 640, 480));
        assertArrayEquals(new int[]{1280, 720}, AspectRatioUtils.computeFitSize(c, AspectRatio.ASPECT_RATIO_FIT_PARENT, 0, 0));
        assertArrayEquals(new int[]{960, 720}, AspectRatioUtils.computeFitSize(c, AspectRatio.ASPECT_RATIO_FIT_PARENT, 640, 480));
    }
}
