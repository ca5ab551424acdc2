package com.mineza.fui.videocarousel.jobs;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mineza.fui.videocarousel.activity.LunboActivity;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.domain.account.AccountManager;
import com.mineza.fui.videocarousel.lunboapi.model.utils.help.DataHelper;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.GeTuiUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog.ChannelBuyDialogFragment;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog.OutDialogFragment;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog.QRLoginFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import standin.AppHost;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The account and purchase jobs (log in, log out, trial and buy, my purchases and history, refresh on resume). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class AccountJobsTest {
    private static final String LIN = "standin-token-1001";
    private static final String MEI = "standin-token-1002";

    private AppHost host;
    private LunboActivity activity;

    @Before
    public void startApp() {
        host = new AppHost();
        activity = host.start(LunboActivity.class, null);
        host.waitFor(3000);
    }

    @After
    public void closeApp() {
        host.close();
    }

    @Test
    public void loginQrAndLoginPushLogTheUserIn() throws Exception {
        userHeader().performClick();
        host.waitFor(1000);
        QRLoginFragment qr = shown(QRLoginFragment.class);
        assertTrue(qr.isLoginType());
        String getuiId = GeTuiUtils.getGeTuiID(activity);
        assertFalse(getuiId.isEmpty());
        String url = decodeQr(qr, R.id.login_qr_code_iv);
        assertTrue(url, url.matches(Pattern.quote("http://pay.vendor.example/tv/tvlogin?getuiid=" + getuiId
                + "&version=2.0&source=bftvm_android&ts=") + "\\d+&entry=carouse"));

        host.server.clearRequests();
        login(LIN);

        assertTrue(ShadowToast.showedToast("登录成功"));
        assertTrue(AccountManager.getInstance().isLogin());
        assertEquals("1001", AccountManager.getInstance().getUserInfo().uid);
        assertEquals("Lin", userName());
        assertNull(shown(QRLoginFragment.class));
        assertTrue(requested("bftv.user.info", LIN));
        assertTrue(requested("fm.carousel.videolist", LIN));
    }

    @Test
    public void theLoginQrComesBackWhenItsActivityIsRecreated() throws Exception {
        userHeader().performClick();
        host.waitFor(1000);
        host.recreate();
        activity = (LunboActivity) host.foreground();
        host.waitFor(1000);
        QRLoginFragment qr = shown(QRLoginFragment.class);
        assertTrue(qr.isLoginType());
        assertTrue(decodeQr(qr, R.id.login_qr_code_iv).startsWith("http://pay.vendor.example/tv/tvlogin?getuiid="));
    }

    @Test
    public void loginPushWithAnUnknownTokenFails() {
        login("standin-token-unknown");

        assertTrue(ShadowToast.showedToast("登录失败"));
        assertFalse(AccountManager.getInstance().isLogin());
        assertEquals("登录", userName());
    }

    @Test
    public void logoutFromTheUserHeaderAndByPush() {
        login(LIN);
        userHeader().performClick();
        host.waitFor(1000);
        OutDialogFragment out = shown(OutDialogFragment.class);
        assertNotNull(host.dialogs().toString(), out);
        host.server.clearRequests();
        out.getView().findViewById(R.id.ok_btn).performClick();
        host.waitFor(2000);

        assertTrue(ShadowToast.showedToast("退出成功"));
        assertTrue(requested("bftv.user.logout", LIN));
        assertFalse(AccountManager.getInstance().isLogin());
        assertEquals("登录", userName());
        assertTrue(requested("fm.carousel.videolist", null));

        login(MEI);
        assertEquals("Mei", userName());
        host.server.clearRequests();
        host.push("{\"command\":\"logout\",\"token\":\"" + MEI + "\"}");
        host.waitFor(2000);

        assertTrue(ShadowToast.showedToast("您的账号已经在另一台设备上登录!"));
        assertFalse(AccountManager.getInstance().isLogin());
        assertEquals("登录", userName());
        assertTrue(requested("fm.carousel.videolist", null));
    }

    @Test
    public void paidChannelPlaysAsTrialUntilItsPurchasePushArrives() throws Exception {
        login(LIN);
        host.waitFor(10000);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("102", DataHelper.getInstance().getCurrentChannel().id);
        assertFalse(DataHelper.getInstance().getCurrentChannel().isCanShow());
        host.waitFor(8000);

        ChannelBuyDialogFragment trial = shown(ChannelBuyDialogFragment.class);
        assertNotNull(host.dialogs().toString(), trial);
        TextView countdown = (TextView) trial.getView().findViewById(R.id.buy_qr_code_time);
        String before = countdown.getText().toString();
        host.waitFor(2000);
        assertTrue(before, before.matches("你还可以试看 0[56]:\\d\\d"));
        assertTrue(countdown.getText() + " after " + before, countdown.getText().toString().compareTo(before) < 0);

        host.waitFor(360 * 1000);
        assertNull(shown(ChannelBuyDialogFragment.class));
        QRLoginFragment buy = shown(QRLoginFragment.class);
        assertNotNull(host.dialogs().toString(), buy);
        String url = decodeQr(buy, R.id.login_qr_code_iv);
        assertTrue(url, url.startsWith("http://pay.vendor.example/tv/tc?getuiid=" + GeTuiUtils.getGeTuiID(activity) + "&u=" + LIN + "&"));
        assertTrue(url, url.contains("&a=shop/carousel&") && url.endsWith("&carid=102&entry=carouse"));
        host.key(KeyEvent.KEYCODE_BACK);
        assertNotNull("the buy QR cannot be closed once the trial is over", shown(QRLoginFragment.class));
        assertFalse(DataHelper.getInstance().getCurrentChannel().isCanShow());

        host.server.addPurchase(LIN, "102");
        host.push("{\"command\":\"message\",\"orderInfo\":{\"carids\":[\"102\"]}}");
        host.waitFor(1000);

        assertTrue(ShadowToast.showedToast("购买频道成功"));
        assertNull(shown(QRLoginFragment.class));
        assertNull(shown(ChannelBuyDialogFragment.class));
        assertEquals("102", DataHelper.getInstance().getCurrentChannel().id);
        assertTrue(DataHelper.getInstance().getCurrentChannel().isCanShow());
    }

    @Test
    public void myPurchasesAndHistoryListTheUsersChannels() throws Exception {
        login(MEI);
        focusClassify("已购频道");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.channel_item_error_bg).getVisibility());
        assertEquals("暂无购买记录", ((TextView) activity.findViewById(R.id.channel_item_error_bg_hint)).getText().toString());

        host.server.addPurchase(MEI, "302");
        focusClassify("观看历史");
        List<String> history = channelNames();
        assertTrue(history.toString(), history.contains("VR Explorer") && history.contains("Music Mix"));
        assertFalse(history.toString(), history.contains("Premium Nature"));

        focusClassify("已购频道");
        assertEquals(View.GONE, activity.findViewById(R.id.channel_item_error_bg).getVisibility());
        assertEquals("[Premium Nature]", channelNames().toString());
        rowWithText((RecyclerView) activity.findViewById(R.id.small_channel_list), "更多付费频道").performClick();
        host.waitFor(1000);
        QRLoginFragment more = shown(QRLoginFragment.class);
        assertNotNull(host.dialogs().toString(), more);
        String url = decodeQr(more, R.id.login_qr_code_iv);
        assertTrue(url, url.startsWith("http://pay.vendor.example/tv/tc?getuiid=" + GeTuiUtils.getGeTuiID(activity) + "&u=" + MEI + "&"));
        assertTrue(url, url.contains("&a=shop/history&") && !url.contains("carid"));
    }

    @Test
    public void resumeRefreshesTheUserAndReloadsListsAfterAChange() {
        login(LIN);
        host.leaveApp();
        host.server.clearRequests();
        host.returnToApp();
        host.waitFor(1000);
        assertFalse("no change: playback resumes without reloading", requested("fm.carousel.videolist", null));

        host.leaveApp();
        login(MEI);
        assertTrue(AccountManager.getInstance().isUserChange());
        host.server.clearRequests();
        host.returnToApp();
        host.waitFor(2000);

        assertFalse(AccountManager.getInstance().isUserChange());
        assertEquals("1002", AccountManager.getInstance().getUserInfo().uid);
        assertEquals("Mei", userName());
        assertTrue(requested("fm.carousel.videolist", MEI));
    }

    // ---- helpers ----

    private void login(String token) {
        host.push("{\"command\":\"login\",\"token\":\"" + token + "\",\"st\":\"\",\"st_expire\":\"\"}");
        host.waitFor(2000);
    }

    private View userHeader() {
        return activity.findViewById(R.id.user);
    }

    private String userName() {
        return ((TextView) activity.findViewById(R.id.user_name)).getText().toString();
    }

    /** Whether the server answered a request of this method, sent with this token (null: with none). */
    private boolean requested(String method, String token) {
        for (StandInServer.Request r : host.server.requests()) {
            if (method.equals(r.param("method")) && (token == null ? r.param("token") == null || r.param("token").isEmpty()
                    : token.equals(r.param("token")))) {
                return true;
            }
        }
        return false;
    }

    /** The dialog fragment of this type that is on screen now, or null. */
    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && ((android.support.v4.app.DialogFragment) f).getDialog() != null
                    && ((android.support.v4.app.DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Moves the left list's focus onto the classify row with this name, as the remote does, and lets it load. */
    private void focusClassify(String name) {
        RecyclerView classifies = (RecyclerView) activity.findViewById(R.id.small_classes_list);
        View row = null;
        for (int i = 0; i < classifies.getAdapter().getItemCount() && row == null; i++) {
            classifies.scrollToPosition(i);
            host.settle(0);
            row = rowWithText(classifies, name);
        }
        assertNotNull(name, row);
        row.requestFocus();
        host.waitFor(1500);
    }

    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (texts(child).contains(text)) {
                return child;
            }
        }
        return null;
    }

    private List<String> channelNames() {
        RecyclerView channels = (RecyclerView) activity.findViewById(R.id.small_channel_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < channels.getChildCount(); i++) {
            TextView name = (TextView) channels.getChildAt(i).findViewById(R.id.menu_channel_name_tv);
            if (name != null && channels.getChildAt(i).findViewById(R.id.menu_channel_num) != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static String decodeQr(Fragment dialog, int imageId) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) dialog.getView().findViewById(imageId)).getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // the code is drawn without a quiet zone, as a pure image: read it as one
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
