package com.mineza.fui.analytics.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mineza.fui.analytics.FAConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * Analytics events carry their kind's fields under their kind's type; a display event is sent only when the item
 * was shown more than 200 ms, with that time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FActionBuildingTest {

    @Test
    public void eventsCarryTheirFieldsAndShortDisplaysAreNotSent() throws Exception {
        FClickAction function = FClickAction.createFunctionClick("settings", "LunboActivity", FAConstant.ClickMode.OPEN, "menu", "p1");
        Map<String, String> f = function.getAllEvents();
        assertEquals("click", function.getActionType());
        assertEquals("settings", f.get("button"));
        assertEquals("LunboActivity", f.get("bfrom"));
        assertEquals("OPEN", f.get("ctype"));
        assertEquals("FUNCTION", f.get("click_type"));
        assertEquals("menu", f.get("areacode"));
        assertEquals("p1", f.get("pid"));
        assertFalse(f.containsKey("aid") || f.containsKey("vid"));
        assertTrue(f.containsKey("app_id") && f.containsKey("userid") && f.containsKey("sn"));

        Map<String, String> c = FClickAction.createContentClick("play", "PlayerFragment", FAConstant.ClickMode.EDIT, "101", "10102", "player", "p2").getAllEvents();
        assertEquals("CONTENT", c.get("click_type"));
        assertEquals("101", c.get("aid"));
        assertEquals("10102", c.get("vid"));

        FPageAction page = FPageAction.createWithID("LunboActivity", "menu", "101", "10102", "d");
        assertEquals("pv", page.getActionType());
        assertEquals("LunboActivity", page.getAllEvents().get("pfrom"));
        assertEquals("menu", page.getAllEvents().get("page"));
        assertEquals("10102", page.getAllEvents().get("vid"));
        assertEquals("d", page.getAllEvents().get("pid"));
        assertFalse(FPageAction.createNormal("a", "b", "c").getAllEvents().containsKey("aid"));

        FDisplayAction glance = FDisplayAction.startDisplay("menu", "1,2,3", "list", 4, "channel");
        FDisplayAction look = FDisplayAction.startDisplay("menu", "4,5", "list", 7, "channel");
        assertEquals("display", look.getActionType());
        assertEquals("7", look.getAllEvents().get("order_id"));
        glance.stopDisplayAndUpload();
        Thread.sleep(300);
        look.stopDisplayAndUpload();
        long shown = Long.parseLong(look.getAllEvents().get("showtime"));
        assertTrue(String.valueOf(shown), shown >= 300 && shown < 5000);
        // upload() stamps the event with "r" and the user type on the analytics thread before handing it on
        for (int i = 0; i < 100 && !look.getAllEvents().containsKey("r"); i++) {
            Thread.sleep(20);
        }
        assertTrue(look.getAllEvents().containsKey("r"));
        assertTrue(look.getAllEvents().containsKey("usertype"));
        Thread.sleep(100);
        assertFalse(glance.getAllEvents().containsKey("showtime"));
        assertFalse(glance.getAllEvents().containsKey("r"));
    }
}
