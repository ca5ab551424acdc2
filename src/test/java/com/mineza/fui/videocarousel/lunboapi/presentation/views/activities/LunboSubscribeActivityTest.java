package com.mineza.fui.videocarousel.lunboapi.presentation.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.domain.account.AccountManager;
import com.mineza.fui.videocarousel.lunboapi.model.repository.LunboDataRepository;
import com.mineza.fui.videocarousel.lunboapi.presentation.receiver.UserInfoChangeReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class LunboSubscribeActivityTest {
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void mySubscriptionsRecommendationsSearchAndSubscribe() {
        AccountManager.getInstance().loginExternal("standin-token-1001");
        host.settle(300);
        LunboSubscribeActivity activity = host.start(LunboSubscribeActivity.class, null);
        host.waitFor(1000);
        RecyclerView mine = (RecyclerView) activity.findViewById(R.id.self_subscribe_list);
        RecyclerView middle = (RecyclerView) activity.findViewById(R.id.search_and_rec_list);
        // user 1001 subscribes to 201; the other seven channels are recommended
        assertEquals(1, mine.getAdapter().getItemCount());
        assertEquals(7, middle.getAdapter().getItemCount());
        assertTrue(host.visibleTexts().contains("Classic Cinema"));

        ((EditText) activity.findViewById(R.id.search_channel)).setText("cartoon");
        host.waitFor(1000);
        assertEquals(1, middle.getAdapter().getItemCount());
        assertTrue(host.visibleTexts().contains("Cartoon Corner"));
        middle.getChildAt(0).performClick();
        host.waitFor(1000);
        assertEquals(2, mine.getAdapter().getItemCount());
        assertEquals(0, middle.getAdapter().getItemCount());
        assertEquals(2, LunboDataRepository.getInstance(activity).getSubscribeChannelList(activity, 1, 200).toBlocking().first().size());
    }

    @Test
    public void anotherUsersLoginRefreshesRecommendationsToALongerList() {
        AccountManager.getInstance().loginExternal("standin-token-1002");
        host.settle(300);
        LunboSubscribeActivity activity = host.start(LunboSubscribeActivity.class, null);
        host.waitFor(1000);
        RecyclerView middle = (RecyclerView) activity.findViewById(R.id.search_and_rec_list);
        // user 1002 subscribes to 101 and 303; six channels are recommended
        assertEquals(6, middle.getAdapter().getItemCount());

        // user 1001 logs in on this TV and the login is announced; 1001 has seven channels to be recommended
        AccountManager.getInstance().loginExternal("standin-token-1001");
        host.settle(300);
        host.broadcast(new Intent(UserInfoChangeReceiver.ACTION_LOGIN));
        host.waitFor(1000);
        assertEquals(7, middle.getAdapter().getItemCount());
    }

    @Test
    public void aScreenClosedBeforeItsListsArriveTakesNoneOfThem() {
        AccountManager.getInstance().loginExternal("standin-token-1001");
        host.settle(300);
        ActivityController<LunboSubscribeActivity> controller = Robolectric.buildActivity(LunboSubscribeActivity.class).create();
        controller.destroy();
        host.waitFor(1000);
        RecyclerView mine = (RecyclerView) controller.get().findViewById(R.id.self_subscribe_list);
        assertEquals(0, mine.getAdapter().getItemCount());
    }
}
