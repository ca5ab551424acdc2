package com.mineza.fui.baseui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mineza.fui.baseui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The F* layouts grow when they take the focus and shrink back when they lose it (FFocusScaleExcuter). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FocusScaleTest {

    private static void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void focusedLayoutsScaleByTheirAttributesAndReturnToOneWhenTheFocusLeaves() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);

        FRelativeLayout byDefault = new FRelativeLayout(activity);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.value_focus_scale, "1.2")
                .addAttribute(R.attr.value_focus_scaleY, "1.3")
                .build();
        FRelativeLayout byAttributes = new FRelativeLayout(activity, attrs);
        FFrameLayout frame = new FFrameLayout(activity);
        FRelativeLayout unscaled = new FRelativeLayout(activity);
        unscaled.setFocusScale(1.0f);
        for (View v : new View[]{byDefault, byAttributes, frame, unscaled}) {
            v.setFocusable(true);
            root.addView(v, new LinearLayout.LayoutParams(100, 100));
        }
        activity.setContentView(root);
        animate();

        byDefault.requestFocus();
        animate();
        assertEquals(1.1f, byDefault.getScaleX(), 0.001f);
        assertEquals(1.1f, byDefault.getScaleY(), 0.001f);

        byAttributes.requestFocus();
        animate();
        assertEquals(1.0f, byDefault.getScaleX(), 0.001f);
        assertEquals(1.0f, byDefault.getScaleY(), 0.001f);
        // the uniform scale, overridden on Y by its own attribute
        assertEquals(1.2f, byAttributes.getScaleX(), 0.001f);
        assertEquals(1.3f, byAttributes.getScaleY(), 0.001f);

        frame.requestFocus();
        animate();
        assertEquals(1.0f, byAttributes.getScaleX(), 0.001f);
        assertEquals(1.1f, frame.getScaleX(), 0.001f);

        unscaled.requestFocus();
        animate();
        assertEquals(1.0f, frame.getScaleY(), 0.001f);
        assertEquals(1.0f, unscaled.getScaleX(), 0.001f);
        assertEquals(1.0f, unscaled.getScaleY(), 0.001f);
    }
}
