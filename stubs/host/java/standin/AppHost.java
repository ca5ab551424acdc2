// Stand-in for the Android system around the app (launcher, activity manager, remote control, push and voice
// services): it runs the app under Robolectric as a TV would, with the server stand-in as the HTTP proxy.
package standin;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.xiri.scene.Scene;
import com.igexin.sdk.PushManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {
    /** Media files of the server stand-in are never decoded here: they play for the length the server gives, others this long. */
    public static final int MEDIA_DURATION_MS = 30 * 60 * 1000;

    public final StandInServer server;
    /** RxJava's timers (the computation scheduler) run on the looper's clock: see waitFor. */
    private final LooperClockScheduler rxClock = new LooperClockScheduler();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The app's services the host runs (started or bound), by class. */
    private final Map<Class<? extends Service>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /** The start id each started service was last handed. */
    private final Map<Class<? extends Service>, Integer> lastStartIds = new HashMap<>();
    private int serviceStarts;
    /** Service starts the app asked of other apps, oldest first. */
    private final List<Intent> foreignServices = new ArrayList<>();
    private String lastToast;
    private int shot;
    /** Surface views whose surface the window system has created. */
    private final Map<SurfaceView, Boolean> surfaces = new WeakHashMap<>();
    /** Media players made by the app, and whether each has drawn its first frame since it was prepared. */
    private final Map<MediaPlayer, Boolean> players = new WeakHashMap<>();

    public AppHost() {
        server = StandInServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("http.nonProxyHosts", "localhost|127.*");
        rx.plugins.RxJavaHooks.setOnComputationScheduler(scheduler -> rxClock);
        // a TV is driven by its remote, never by touch: its windows are not in touch mode, so views take focus
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(MEDIA_DURATION_MS, 50);
            }
        });
        // the TV's storage: mounted, 8 GB, 4 GB of it free
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 2097152, 1048576, 1048576);
        // the TV's network: Wi-Fi (the p2p player does not start on mobile data)
        shadowOf((android.net.ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                android.net.ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                        android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                        android.net.NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.put(player, Boolean.FALSE));
        Map<String, int[]> sizes = server.mediaSizes(); // the picture size the decoder finds in a media file
        for (Map.Entry<String, Integer> media : server.mediaLengths().entrySet()) {
            int[] size = sizes.get(media.getKey());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media.getKey()), size == null ? new ShadowMediaPlayer.MediaInfo(media.getValue(), 50)
                    : new ShadowVideoMediaPlayer.VideoInfo(media.getValue(), 50, size[0], size[1]));
        }
        // the service the app's own code binds (the p2p player's VideoService) answers its binds
        serveBindings(com.cyveto.player.main.VideoService.class);
    }

    public Application app() {
        return (Application) org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** Starts an activity as the launcher or another app would, and makes it the foreground one. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Class<T> type, Intent intent) {
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN);
        }
        intent.setComponent(new ComponentName(app(), type));
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        if (!stack.isEmpty()) {
            top().pause().stop();
        }
        stack.add(controller);
        controller.setup();
        settle(300);
        return controller.get();
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    public Activity foreground() {
        return stack.isEmpty() ? null : top().get();
    }

    /** Hands a new intent to the running LunboActivity-like top activity (singleTask). */
    public void newIntent(Intent intent) {
        top().newIntent(intent);
        settle(300);
    }

    /** The user leaves the app for another one (HOME): the foreground activity is paused and stopped. */
    public void leaveApp() {
        top().pause().stop();
        settle(300);
    }

    /** The system recreates the foreground activity from its saved state (a configuration change). */
    public void recreate() {
        top().recreate();
        settle(300);
    }

    /** The user comes back to the app left with leaveApp: the activity is restarted and resumed. */
    public void returnToApp() {
        top().restart().resume();
        settle(300);
    }

    public void key(int keyCode) {
        Activity activity = foreground();
        if (activity == null) {
            return;
        }
        Dialog dialog = focusedDialog();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
        boolean handled;
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        if (root.findFocus() == null) {
            root.restoreDefaultFocus(); // a window that gains key focus gives it to its first focusable view
        }
        if (dialog != null) {
            handled = dialog.dispatchKeyEvent(down);
            dialog.dispatchKeyEvent(up);
        } else {
            handled = activity.dispatchKeyEvent(down);
            activity.dispatchKeyEvent(up);
        }
        if (!handled) {
            moveFocus(root, keyCode);
        }
        settle(100);
    }

    /** What the window does with an arrow key nobody handled: focus moves to the next view that way. */
    private static void moveFocus(View root, int keyCode) {
        int direction;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = View.FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = View.FOCUS_DOWN;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = View.FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = View.FOCUS_RIGHT;
                break;
            default:
                return;
        }
        View focused = root.findFocus();
        if (focused == null) {
            root.restoreDefaultFocus();
            return;
        }
        View next = focused.focusSearch(direction);
        if (next != null && next != focused) {
            next.requestFocus(direction);
        }
    }

    /** Whether a media player is playing now. */
    public boolean mediaPlaying() {
        for (MediaPlayer player : new ArrayList<>(players.keySet())) {
            try {
                if (player.isPlaying()) {
                    return true;
                }
            } catch (IllegalStateException e) {
                players.remove(player);
            }
        }
        return false;
    }

    /** The media now playing reaches its end: each playing player skips to 100 ms before it and plays out. */
    public void endMedia() {
        for (MediaPlayer player : new ArrayList<>(players.keySet())) {
            try {
                if (player.isPlaying()) {
                    player.seekTo(Math.max(0, player.getDuration() - 100));
                }
            } catch (IllegalStateException e) {
                players.remove(player);
            }
        }
        settle(300);
    }

    /** The window that takes keys, as the window manager picks it: the last shown dialog that is focusable, if any. */
    private Dialog focusedDialog() {
        List<Dialog> shown = foregroundDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && dialog.getWindow() != null
                    && (dialog.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                return dialog;
            }
        }
        return null;
    }

    /** The dialogs shown (oldest first) but those of activities behind the foreground one, which covers them. */
    private List<Dialog> foregroundDialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        Activity activity = foreground();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
            if (!(context instanceof Activity) || context == activity) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }
    /** Hands a transmit message to the push stand-in, as the push service delivers it. */
    public void push(String json) {
        PushManager.getInstance().sendTransmitMessage(app(), json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        settle(300);
    }

    /** Hands a voice command to the voice stand-in, as the voice assistant delivers it. */
    public void voice(String command, String text) {
        Intent intent = new Intent();
        intent.putExtra("_command", command);
        if (text != null) {
            intent.putExtra("_text", text);
        }
        Scene.execute(intent);
        settle(300);
    }

    /** A broadcast from another app: its extras cross the process boundary in a Parcel, as the system carries them. */
    public void broadcast(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            intent = Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
        app().sendBroadcast(intent);
        settle(300);
    }

    /** Runs the main looper and its clock for ms, letting background threads (network) answer meanwhile. */
    public void waitFor(long ms) {
        long step = 50;
        for (long done = 0; done < ms; done += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(step, ms - done)));
            rxClock.advance(Math.min(step, ms - done));
            sleepQuietly(2);
            followActivities();
        }
        settle(0);
    }

    /** Lets pending work finish without moving the clock much: network answers and posted tasks. */
    public void settle(long extraMs) {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            rxClock.advance(0);
            sleepQuietly(10);
            followActivities();
        }
        if (extraMs > 0) {
            waitFor(extraMs);
        }
    }

    /** What the activity manager does: start activities and services the app asked for, drop finished activities. */
    private void followActivities() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        while (next != null) {
            ComponentName component = next.getComponent();
            if (component != null) {
                try {
                    Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
                    ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next);
                    if (!stack.isEmpty()) {
                        top().pause();
                    }
                    stack.add(controller);
                    controller.setup();
                } catch (ClassNotFoundException e) {
                    System.out.println("[host] no activity " + component.getClassName());
                }
            } else {
                System.out.println("[host] implicit intent not handled here: " + next);
            }
            next = shadowOf(app()).getNextStartedActivity();
        }
        followServices();
        followSurfaces();
        followPlayers();
        while (!stack.isEmpty() && top().get().isFinishing()) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            done.pause().stop().destroy();
            if (!stack.isEmpty()) {
                top().restart().resume();
            }
        }
    }

    /** What the window system does: a shown SurfaceView gets its surface (created, then sized); a removed one loses it. */
    private void followSurfaces() {
        List<SurfaceView> shown = new ArrayList<>();
        for (View root : roots()) {
            collectSurfaces(root, shown);
        }
        for (SurfaceView view : new ArrayList<>(surfaces.keySet())) {
            if (!shown.contains(view)) {
                surfaces.remove(view);
                SurfaceHolder holder = view.getHolder();
                for (SurfaceHolder.Callback callback : new ArrayList<>(fakeHolder(view).getCallbacks())) {
                    callback.surfaceDestroyed(holder);
                }
            }
        }
        for (SurfaceView view : shown) {
            if (!surfaces.containsKey(view)) {
                surfaces.put(view, Boolean.TRUE);
                SurfaceHolder holder = view.getHolder();
                for (SurfaceHolder.Callback callback : new ArrayList<>(fakeHolder(view).getCallbacks())) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, PixelFormat.RGBA_8888, Math.max(1, view.getWidth()), Math.max(1, view.getHeight()));
                }
            }
        }
    }

    /** What the media engine does: a started player draws its first frame and says so, once per preparation. */
    private void followPlayers() {
        for (MediaPlayer player : new ArrayList<>(players.keySet())) {
            ShadowMediaPlayer.State state = shadowOf(player).getState();
            if (state == ShadowMediaPlayer.State.STARTED && !players.get(player)) {
                players.put(player, Boolean.TRUE);
                shadowOf(player).invokeInfoListener(android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            } else if (state != ShadowMediaPlayer.State.STARTED && state != ShadowMediaPlayer.State.PAUSED
                    && state != ShadowMediaPlayer.State.PLAYBACK_COMPLETED) {
                players.put(player, Boolean.FALSE);
            }
        }
    }

    private static ShadowSurfaceView.FakeSurfaceHolder fakeHolder(SurfaceView view) {
        return ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
    }

    private static void collectSurfaces(View view, List<SurfaceView> out) {
        if (view.getVisibility() != View.VISIBLE || !view.isAttachedToWindow()) {
            return;
        }
        if (view instanceof SurfaceView) {
            out.add((SurfaceView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectSurfaces(group.getChildAt(i), out);
            }
        }
    }

    /**
     * What the activity manager does with the app's services: destroys a started service that stopped itself (by
     * stopSelf(), or stopSelf(id) with the id of its latest start), then creates each service the app started unless
     * it runs already and hands it the start intent.
     */
    private void followServices() {
        for (Map.Entry<Class<? extends Service>, ServiceController<? extends Service>> entry : new ArrayList<>(services.entrySet())) {
            Integer lastStart = lastStartIds.get(entry.getKey());
            org.robolectric.shadows.ShadowService service = shadowOf(entry.getValue().get());
            if (lastStart != null && service.isStoppedBySelf() && (service.getStopSelfId() == 0 || service.getStopSelfId() == lastStart)) {
                services.remove(entry.getKey());
                lastStartIds.remove(entry.getKey());
                entry.getValue().destroy();
            }
        }
        Intent next = shadowOf(app()).getNextStartedService();
        while (next != null) {
            ComponentName component = next.getComponent();
            if (component == null || !component.getPackageName().equals(app().getPackageName())) {
                foreignServices.add(next); // another app's service (the voice assistant's speech): recorded, not run here
            } else {
                try {
                    Class<? extends Service> type = Class.forName(component.getClassName()).asSubclass(Service.class);
                    ServiceController<? extends Service> controller = services.get(type);
                    if (controller == null) {
                        controller = Robolectric.buildService(type, next).create();
                        services.put(type, controller);
                    }
                    lastStartIds.put(type, ++serviceStarts);
                    controller.withIntent(next).startCommand(0, serviceStarts);
                } catch (ClassNotFoundException e) {
                    System.out.println("[host] no service " + component.getClassName());
                }
            }
            next = shadowOf(app()).getNextStartedService();
        }
    }

    /** The next service start the app asked of another app (for example the voice assistant's speech), or null. */
    public Intent nextForeignService() {
        return foreignServices.isEmpty() ? null : foreignServices.remove(0);
    }

    /** The running instance of one of the app's services, or null. */
    public <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> controller = services.get(type);
        return controller == null ? null : type.cast(controller.get());
    }
    private static void sleepQuietly(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * What the activity manager does when the app binds to one of its own services: creates the service once and
     * hands its binder to every connection that binds it.
     */
    public <T extends Service> T serveBindings(Class<T> type) {
        ServiceController<? extends Service> running = services.get(type);
        if (running == null) {
            Intent intent = new Intent(app(), type);
            running = Robolectric.buildService(type, intent).create();
            services.put(type, running);
            shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app(), type),
                    running.get().onBind(intent));
        }
        return type.cast(running.get());
    }

    /**
     * What the system's download manager does with the downloads queued so far: fetches each (through the server
     * stand-in), writes it to the destination the request names and announces the completion by broadcast.
     * Returns how many it completed.
     */
    public int completeDownloads() {
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        List<Long> ids = new ArrayList<>();
        try (android.database.Cursor queued = downloads.query(new DownloadManager.Query())) {
            while (queued.moveToNext()) {
                ids.add(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID)));
            }
        }
        int done = 0;
        for (long id : ids) {
            DownloadManager.Request request = shadowOf(downloads).getRequest(id);
            ShadowDownloadManager.ShadowRequest shadow = Shadow.extract(request);
            if (shadow.getStatus() == DownloadManager.STATUS_SUCCESSFUL || shadow.getStatus() == DownloadManager.STATUS_FAILED) {
                continue;
            }
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(shadow.getUri().toString()).openConnection();
                File destination = new File(shadow.getDestination().getPath());
                destination.getParentFile().mkdirs();
                long size = 0;
                try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(destination)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; size += n) {
                        out.write(buffer, 0, n);
                    }
                }
                shadow.setTotalSize(size);
                shadow.setBytesSoFar(size);
                shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (IOException e) {
                shadow.setStatus(DownloadManager.STATUS_FAILED);
            }
            app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            done++;
        }
        settle(0);
        return done;
    }

    /** Visible texts of the foreground activity and its dialogs. */
    public List<String> visibleTexts() {
        Set<String> texts = new LinkedHashSet<>();
        for (View root : roots()) {
            collectTexts(root, texts);
        }
        return new ArrayList<>(texts);
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Activity activity = foreground();
        if (activity != null) {
            roots.add(activity.getWindow().getDecorView());
        }
        for (Dialog dialog : foregroundDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    private static void collectTexts(View view, Set<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    public List<String> dialogs() {
        List<String> names = new ArrayList<>();
        Activity activity = foreground();
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && fragment.isAdded() && ((DialogFragment) fragment).getDialog() != null
                        && ((DialogFragment) fragment).getDialog().isShowing()) {
                    names.add(fragment.getClass().getSimpleName());
                }
            }
        }
        for (Dialog dialog : foregroundDialogs()) {
            if (dialog.isShowing() && !dialog.getClass().getName().startsWith("android.")) {
                names.add(dialog.getClass().getSimpleName());
            }
        }
        return names;
    }

    public String newToast() {
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            lastToast = toast;
            return toast;
        }
        return null;
    }

    /** Prints what a person would see now and writes a screenshot under target/screens. */
    public void report(String step) {
        Activity activity = foreground();
        View focus = activity == null ? null : activity.getWindow().getDecorView().findFocus();
        System.out.println("== " + step);
        System.out.println("   activity: " + (activity == null ? "-" : activity.getClass().getSimpleName()));
        System.out.println("   dialogs:  " + dialogs());
        System.out.println("   focus:    " + describe(focus));
        String toast = newToast();
        if (toast != null) {
            System.out.println("   toast:    " + toast);
        }
        System.out.println("   texts:    " + visibleTexts());
        System.out.println("   shot:     " + screenshot(++shot));
    }

    private String describe(View view) {
        if (view == null) {
            return "-";
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = String.valueOf(view.getId());
            }
        }
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id);
    }

    public String screenshot(int n) {
        Activity activity = foreground();
        if (activity == null) {
            return "-";
        }
        View decor = activity.getWindow().getDecorView();
        int w = Math.max(1, decor.getWidth());
        int h = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : foregroundDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().draw(canvas);
            }
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("step-%02d.png", n));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return "failed: " + e;
        }
        return file.getPath();
    }

    public void close() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        for (ServiceController<? extends Service> c : services.values()) {
            try {
                c.destroy();
            } catch (RuntimeException e) {
                // already stopped
            }
        }
        services.clear();
        server.stop();
        rx.plugins.RxJavaHooks.setOnComputationScheduler(null);
        endProcess();
    }

    /**
     * What the end of the app's process does (LunboActivity.onDestroy kills it): the singletons the app builds once per
     * process (repositories, the ad SDK's) and the event bus go, its count threads end and the screen mode is back to
     * its start value, so the next start in this JVM begins as a new process would.
     */
    private static void endProcess() {
        // its network goes too, so its count uploader leaves its loop: left running, it would send the old process's
        // counts to the next test's server and hold the uploader slot that the next process's counts wait for
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{android.net.ConnectivityManager.TYPE_MOBILE, android.net.ConnectivityManager.TYPE_WIFI,
                android.net.ConnectivityManager.TYPE_ETHERNET}) {
            shadowOf(network).setNetworkInfo(type, null);
        }
        Object[][] initial = {
                {"com.mineza.fui.videocarousel.lunboapi.domain.account.AccountManager", "INSTANCE", null},
                {"com.mineza.fui.videocarousel.lunboapi.model.utils.help.DataHelper", "INSTANCE", null},
                {"com.mineza.fui.videocarousel.lunboapi.presentation.views.fragment.PlayerFragment", "isFullScreen", true},
                {"org.greenrobot.eventbus.EventBus", "defaultInstance", null},
                {"com.mineza.fui.videocarousel.lunboapi.model.repository.DataRepository", "LUNBO_REPOSITORY", null},
                {"com.mineza.lib.videoplayer.model.BaseRest", "retrofit", null},
                {"com.mineza.fui.adsupport.download.HouyiSdkManager", "mInstance", null},
                {"com.mineza.fui.adsupport.db.DBManager", "mInstance", null},
                // the count threads first: the queue thread can start an uploader, and both use the database singleton
                {"com.cyveto.houyi.count.HouyiCountEngine", "add2DbThread", null},
                {"com.cyveto.houyi.count.db.MyCountImpl", "uploadThread", null},
                {"com.cyveto.houyi.count.HouyiCountEngine", "bfCount", null},
                {"com.cyveto.houyi.count.db.HouyiCountDao", "instance", null},
        };
        for (Object[] value : initial) {
            try {
                java.lang.reflect.Field field = Class.forName((String) value[0]).getDeclaredField((String) value[1]);
                field.setAccessible(true);
                Object old = field.get(null);
                if (old instanceof Thread) { // woken, it ends: the queue thread's wait, the uploader's loop
                    ((Thread) old).interrupt();
                    ((Thread) old).join(10000);
                }
                field.set(null, value[2]);
            } catch (ReflectiveOperationException | InterruptedException e) {
                throw new IllegalStateException("cannot end " + value[0], e);
            }
        }
    }

    static Context context() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
