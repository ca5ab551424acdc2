package com.mineza.fui.baseui.view;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.FMoveRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Focus directions become list movements (FViewUtil) as the carousel's lists use them: the list keeps the focus at
 * its first and last item when the key moves along the list, and lets it leave across the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FViewUtilMovementTest {

    @Test
    public void listEndsHoldTheFocusOnlyForKeysAlongTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FMoveRecyclerView list = new FMoveRecyclerView(activity);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                item.setFocusable(true);
                item.setLayoutParams(new RecyclerView.LayoutParams(200, 50));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        });
        activity.setContentView(list, new FrameLayout.LayoutParams(600, 600));
        shadowOf(Looper.getMainLooper()).idle();

        FMoveRecyclerView.LunboLayoutManager manager = (FMoveRecyclerView.LunboLayoutManager) list.getLayoutManager();
        View first = manager.findViewByPosition(0);
        View middle = manager.findViewByPosition(5);
        View last = manager.findViewByPosition(9);

        // vertical list: DOWN/UP and FORWARD/BACKWARD move by item, LEFT/RIGHT by row
        assertSame(last, manager.onInterceptFocusSearch(last, View.FOCUS_DOWN));
        assertSame(last, manager.onInterceptFocusSearch(last, View.FOCUS_FORWARD));
        assertSame(first, manager.onInterceptFocusSearch(first, View.FOCUS_UP));
        assertSame(first, manager.onInterceptFocusSearch(first, View.FOCUS_BACKWARD));
        assertNull(manager.onInterceptFocusSearch(first, View.FOCUS_DOWN));
        assertNull(manager.onInterceptFocusSearch(middle, View.FOCUS_DOWN));
        assertNull(manager.onInterceptFocusSearch(last, View.FOCUS_RIGHT));
        assertNull(manager.onInterceptFocusSearch(first, View.FOCUS_LEFT));

        // horizontal list: LEFT/RIGHT move by item, UP/DOWN by row
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shadowOf(Looper.getMainLooper()).idle();
        first = manager.findViewByPosition(0);
        assertNull(manager.onInterceptFocusSearch(manager.findViewByPosition(1), View.FOCUS_RIGHT));
        assertNull(manager.onInterceptFocusSearch(first, View.FOCUS_UP));
        assertNull(manager.onInterceptFocusSearch(first, View.FOCUS_RIGHT));
        assertSame(first, manager.onInterceptFocusSearch(first, View.FOCUS_LEFT));
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        last = manager.findViewByPosition(9);
        assertSame(last, manager.onInterceptFocusSearch(last, View.FOCUS_RIGHT));
        assertNull(manager.onInterceptFocusSearch(last, View.FOCUS_DOWN));
    }
}
