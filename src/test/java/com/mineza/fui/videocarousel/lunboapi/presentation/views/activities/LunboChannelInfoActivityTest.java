package com.mineza.fui.videocarousel.lunboapi.presentation.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.domain.account.AccountManager;
import com.mineza.fui.videocarousel.lunboapi.domain.interactor.TVChannelDetailUseCase;
import com.mineza.fui.videocarousel.lunboapi.model.entity.TVRecommendChannel;
import com.mineza.fui.videocarousel.lunboapi.model.executor.JobExecutor;
import com.mineza.fui.videocarousel.lunboapi.model.executor.UIThread;
import com.mineza.fui.videocarousel.lunboapi.model.repository.LunboDataRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class LunboChannelInfoActivityTest {
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** The channel extra as its caller makes it: the channel's detail from the server (fm.tv.detail). */
    private Intent channelIntent(String carid) {
        Context context = host.app();
        TVRecommendChannel channel = new TVChannelDetailUseCase(LunboDataRepository.getInstance(context),
                JobExecutor.getInstance(), UIThread.getInstance(), context).getTVChannelDetail(carid).toBlocking().first();
        return new Intent().putExtra("curChannelInfo", channel);
    }

    private int subIcon(LunboChannelInfoActivity activity) {
        ImageView sub = (ImageView) activity.findViewById(R.id.dialog_channel_owner_sub_im);
        return shadowOf(sub.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsProgrammesSubscribesUnsubscribesAndPlays() {
        AccountManager.getInstance().loginExternal("standin-token-1001");
        host.settle(300);
        LunboChannelInfoActivity activity = host.start(LunboChannelInfoActivity.class, channelIntent("101"));
        host.waitFor(1000);
        List<String> texts = host.visibleTexts();
        assertTrue(texts.toString(), texts.contains("Classic Cinema"));
        RecyclerView programmes = (RecyclerView) activity.findViewById(R.id.channel_info_pros_list);
        assertTrue(texts.toString(), texts.contains("Trailer Reel") || texts.contains("Night Train") || texts.contains("Silent Harbour"));
        assertTrue(programmes.getAdapter().getItemCount() > 0);

        activity.findViewById(R.id.dialog_channel_owner_sub_im).performClick();
        host.settle(500);
        assertEquals(activity.getString(R.string.sub_success), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.dialog_channgl_info_sub_success_focus_icon, subIcon(activity));
        assertTrue(new TVChannelDetailUseCase(LunboDataRepository.getInstance(activity), JobExecutor.getInstance(),
                UIThread.getInstance(), activity).getTVChannelDetail("101").toBlocking().first().issub.equals("1"));

        activity.findViewById(R.id.dialog_channel_owner_sub_im).performClick();
        host.settle(500);
        assertEquals(activity.getString(R.string.cancle_sub_success), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.dialog_channgl_info_sub_focus_icon, subIcon(activity));

        programmes.getChildAt(0).performClick();
        host.settle(300);
        assertTrue(host.foreground() instanceof LunboPlayerActivity);
    }

    @Test
    public void notLoggedInAsksForLoginByQr() {
        LunboChannelInfoActivity activity = host.start(LunboChannelInfoActivity.class, channelIntent("201"));
        host.waitFor(500);
        activity.findViewById(R.id.dialog_channel_owner_sub_im).performClick();
        host.settle(300);
        assertTrue(host.dialogs().toString(), host.dialogs().contains("LunboQRLoginFragment"));
    }
}
