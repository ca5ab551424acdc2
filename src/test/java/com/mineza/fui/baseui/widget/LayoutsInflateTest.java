package com.mineza.fui.baseui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.AppHost;

/**
 * Every layout of src/main/res/layout inflates in a screen of the app, and each view class a layout names (the
 * baseui and player widgets among them) is in the inflated tree.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class LayoutsInflateTest {

    private static final Pattern VIEW_TAG = Pattern.compile("<([a-z][\\w]*(?:\\.[\\w]+)+)[\\s/>]");

    @Test
    public void everyLayoutInflatesWithTheViewsItNames() throws Exception {
        AppHost host = new AppHost();
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            LayoutInflater inflater = LayoutInflater.from(activity);
            File[] files = new File("src/main/res/layout").listFiles();
            assertNotNull(files);
            List<String> failures = new ArrayList<>();
            int inflated = 0;
            for (File file : files) {
                String name = file.getName().replace(".xml", "");
                String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
                assertTrue("no R.layout." + name, id != 0);
                try {
                    View root;
                    if (xml.contains("<merge")) {
                        FrameLayout parent = new FrameLayout(activity);
                        inflater.inflate(id, parent, true);
                        root = parent;
                    } else {
                        root = inflater.inflate(id, new FrameLayout(activity), false);
                    }
                    Set<String> missing = new LinkedHashSet<>();
                    Matcher m = VIEW_TAG.matcher(xml);
                    while (m.find()) {
                        if (!contains(root, Class.forName(m.group(1)))) {
                            missing.add(m.group(1));
                        }
                    }
                    if (!missing.isEmpty()) {
                        failures.add(name + ": no " + missing);
                    }
                    inflated++;
                } catch (Exception | Error e) {
                    failures.add(name + ": " + e);
                }
            }
            assertEquals(failures.toString(), 0, failures.size());
            assertEquals(files.length, inflated);
        } finally {
            host.close();
        }
    }

    private static boolean contains(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
