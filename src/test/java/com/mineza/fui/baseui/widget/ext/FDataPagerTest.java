package com.mineza.fui.baseui.widget.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FDataPagerTest {

    /** What a paged list's data source sees: the pages asked for and the loading indicator. */
    static final class Source implements FUnorderedDataPager.IPageDataCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void loadDataAsyn(int page, int pageSize) {
            calls.add("load " + page + "x" + pageSize);
        }

        @Override
        public void displayLoading(boolean isDisplay) {
            calls.add(isDisplay ? "loading" : "loaded");
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesLoadInOrderOneAtATimeUntilTheLastAndAFailedPageIsAskedAgain() {
        Source source = new Source();
        FPageScrollRecycleView list = new FPageScrollRecycleView(RuntimeEnvironment.getApplication());
        // 95 items in pages of 20: five pages, the first one already shown.
        list.setAddtionalDataInfo(1, 95, 20, source);
        assertEquals(5, list.getDataTotalCountInPage());
        assertEquals(1, list.getCurrentPagedNum());

        assertTrue(list.requestAddtionDataManual());
        // a page still pending is not asked for twice
        assertFalse(list.requestAddtionDataManual());
        idle();
        assertEquals("[loading, load 2x20]", source.calls.toString());

        // a failed load leaves the page where it was and lets the same page be asked again
        list.mFDataPager.notifyLoadDataResult(2, false);
        idle();
        assertEquals(1, list.getCurrentPagedNum());
        assertTrue(list.requestAddtionDataManual());
        idle();
        assertEquals("[loading, load 2x20, loaded, loading, load 2x20]", source.calls.toString());

        list.mFDataPager.notifyLoadDataResult(2, true);
        assertEquals(2, list.getCurrentPagedNum());

        // a page asked for out of order keeps the pager busy, and loading it does not skip the page before it
        assertTrue(list.mFDataPager.requestPageDataIfNeed(4));
        assertFalse(list.requestAddtionDataManual());
        idle();
        list.mFDataPager.notifyLoadDataResult(4, true);
        assertEquals(2, list.getCurrentPagedNum());
        for (int page = 3; page <= 5; page++) {
            assertTrue(list.requestAddtionDataManual());
            idle();
            list.mFDataPager.notifyLoadDataResult(page, true);
        }
        idle();
        assertEquals(5, list.getCurrentPagedNum());
        assertTrue(source.calls.toString().endsWith("load 5x20, loaded]"));
        // every page is loaded: nothing more is asked for, and pages outside 1..5 never are
        source.calls.clear();
        assertFalse(list.requestAddtionDataManual());
        assertFalse(list.mFDataPager.requestPageDataIfNeed(6));
        assertFalse(list.mFDataPager.requestPageDataIfNeed(0));
        idle();
        assertTrue(source.calls.isEmpty());
    }
}
