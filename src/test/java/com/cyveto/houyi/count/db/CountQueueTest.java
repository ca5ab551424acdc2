package com.cyveto.houyi.count.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyveto.houyi.count.entity.CountMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.AppHost;
import standin.StandInServer;

/**
 * Count messages wait in SQLite until the upload thread sends them: a message older than 48 hours is dropped unsent,
 * a message of 4000 characters or more is never queued, and one the server refuses is tried five times in all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountQueueTest {

    private static final String LOGGER = "http://count.example/logger.php?n=";

    private static List<String> sent(StandInServer server) {
        List<String> names = new ArrayList<>();
        for (StandInServer.Request r : server.requests()) {
            if ("count.example".equals(r.host)) {
                names.add(r.param("n"));
            }
        }
        return names;
    }

    private static void waitUntil(String what, java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600 && !done.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(what, done.call());
    }

    @Test
    public void queuedCountsAreSentOnceExceptStaleOrOverlongOnesAndRefusedOnesGetFiveTries() throws Exception {
        // The queue and its upload thread are per process; in this JVM they may belong to an earlier test's
        // application (its database, its context), so this test starts them as a new process would.
        for (Field field : new Field[]{HouyiCountDao.class.getDeclaredField("instance"),
                MyCountImpl.class.getDeclaredField("uploadThread")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        final Application app = RuntimeEnvironment.getApplication();
        final AppHost host = new AppHost();
        try {
            HouyiCount count = new HouyiCount(app);
            final HouyiCountDao dao = HouyiCountDao.getInstance(app);
            // queued 49 hours ago
            count.addMessage(new CountMessage(0, LOGGER + "stale", 0, System.currentTimeMillis() - 49L * 3600 * 1000));
            count.addCount(LOGGER + "fresh");
            StringBuilder overlong = new StringBuilder(LOGGER);
            while (overlong.length() < 4000) {
                overlong.append('x');
            }
            count.addCount(overlong.toString());
            assertEquals(2, dao.getTotalCount());

            count.uploadCounts(app);
            waitUntil("fresh sent", () -> sent(host.server).contains("fresh") && dao.getTotalCount() == 0);
            assertEquals("[fresh]", sent(host.server).toString());

            host.server.clearRequests();
            host.server.setFailing("count.example", true);
            count.addCount(LOGGER + "refused");
            count.uploadCounts(app);
            waitUntil("refused dropped", () -> dao.getTotalCount() == 0);
            Thread.sleep(300);
            assertEquals("[refused, refused, refused, refused, refused]", sent(host.server).toString());
        } finally {
            host.close();
        }
    }
}
