package com.mineza.fui.videocarousel.lunboapi.presentation.views.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.mineza.fui.videocarousel.activity.LunboActivity;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.model.entity.TVRecommendChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.AppHost;

/** Each screen of the app starts with the extras its code reads and shows its layout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ScreensStartTest {

    private static void assertShows(Activity activity, int... ids) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(activity.getClass().getSimpleName() + " shows nothing", content.getChildCount() > 0);
        for (int id : ids) {
            View v = activity.findViewById(id);
            assertNotNull(activity.getClass().getSimpleName() + " lacks " + activity.getResources().getResourceEntryName(id), v);
            assertTrue(activity.getClass().getSimpleName() + " hides " + activity.getResources().getResourceEntryName(id), v.isShown());
        }
    }

    @Test
    public void everyScreenStartsAndShowsItsLayout() {
        AppHost host = new AppHost();
        try {
            Activity main = host.start(LunboActivity.class, null);
            host.waitFor(2000);
            assertShows(main, R.id.menu_player_fragment, R.id.menu_list_fragment);

            Intent player = new Intent();
            player.putExtra("from", LunboPlayerActivity.LAUNCHER_FROM);
            player.putExtra("vid", "10101");
            player.putExtra("name", "Silent Harbour");
            player.putExtra("duration", "5400");
            player.putExtra("vtype", "3");
            player.putExtra("source", "1");
            player.putExtra("uri_bfclound", "servicetype=1&uid=standin&fid=silent_harbour");
            assertShows(host.start(LunboPlayerActivity.class, player), R.id.lunbo_player_view);

            TVRecommendChannel channel = new TVRecommendChannel();
            channel.id = "101";
            channel.name = "Classic Cinema";
            channel.cid = "1";
            channel.issub = "0";
            Intent info = new Intent();
            info.putExtra("curChannelInfo", channel);
            Activity infoScreen = host.start(LunboChannelInfoActivity.class, info);
            host.waitFor(1000);
            assertShows(infoScreen, R.id.dialog_channel_owner_name, R.id.channel_info_pros_list);
            assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("Classic Cinema"));

            assertShows(host.start(LunboSubscribeActivity.class, null), R.id.self_subscribe_list, R.id.search_and_rec_list);

            Intent ad = new Intent();
            ad.putExtra("url", "http://material.adsdk.example/m/preroll_detail.png");
            ad.putExtra("type", AdTargetActivity.TYPE_LAUNCH_IMAGE);
            assertShows(host.start(AdTargetActivity.class, ad), R.id.adactivity_detail_image);
        } finally {
            host.close();
        }
    }
}
