// Stand-in for the native p2p engine (libbfp2p / libmediacenter) behind MediaCenter (vendor, not served by any registry): a Robolectric shadow whose streams serve the source URL from the local stream port by HTTP redirect.
package com.cyveto.player.p2p;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Use with {@code @Config(shadows = ShadowMediaCenter.class, instrumentedPackages = "com.cyveto.player.p2p")}
 * (a shadow of a non-framework class needs its package instrumented; Robolectric then also turns
 * MediaCenter's System.loadLibrary calls into no-ops).
 *
 * <p>Each queried URL becomes one video with one stream per definition the engine knows. A stream downloads nothing: once it is
 * started on a port, every request to http://127.0.0.1:port/... is answered with a redirect to the
 * source URL, so the URL Stream.getStreamUrl builds opens the source. Callbacks are made on the
 * calling thread, with the state first and the error code second, as Video and Stream read them.
 */
@Implements(MediaCenter.class)
public class ShadowMediaCenter {

    /** Definitions the engine knows, one stream of each video apiece; the middle one is the default stream. */
    private static final String[] DEFINITIONS = {"480P", "720P", "1080P"};
    private static final String STREAM_DEFINITION = "720P";

    private static final class StreamRec {
        final String url;
        final int playMode;
        final MediaCenter.StreamStateCallback callback;
        ServerSocket server;
        int playTimeMs;

        StreamRec(String url, int playMode, MediaCenter.StreamStateCallback callback) {
            this.url = url;
            this.playMode = playMode;
            this.callback = callback;
        }
    }

    private static final Object lock = new Object();
    private static int nextHandle = 1;
    private static boolean inited;
    private static String dataPath;
    private static int netState;
    private static boolean uploadEnabled;
    private static String[] appInfo;
    private static final Map<Integer, String> mediaUrls = new HashMap<>();
    private static final Map<Integer, int[]> mediaStreamInfos = new HashMap<>();
    private static final Map<Integer, String> streamInfoUrls = new HashMap<>();
    private static final Map<Integer, String> streamInfoDefinitions = new HashMap<>();
    private static final Map<Integer, StreamRec> streams = new HashMap<>();

    @Resetter
    public static void reset() {
        synchronized (lock) {
            for (StreamRec rec : streams.values()) {
                closeServer(rec);
            }
            streams.clear();
            mediaUrls.clear();
            mediaStreamInfos.clear();
            streamInfoUrls.clear();
            streamInfoDefinitions.clear();
            nextHandle = 1;
            inited = false;
            dataPath = null;
            netState = 0;
            uploadEnabled = false;
            appInfo = null;
        }
    }

    @Implementation
    protected static int initMediaCenter(String path, int netstat, boolean isLogged) {
        if (path == null || path.length() == 0) {
            return MediaCenter.NativeReturnType.INVALID_DATA_PATH;
        }
        synchronized (lock) {
            dataPath = path;
            netState = netstat;
            inited = true;
        }
        return MediaCenter.NativeReturnType.NO_ERROR;
    }

    @Implementation
    protected static int cleanupMediaCenter() {
        synchronized (lock) {
            for (StreamRec rec : streams.values()) {
                closeServer(rec);
            }
            streams.clear();
            inited = false;
        }
        return MediaCenter.NativeReturnType.NO_ERROR;
    }

    @Implementation
    protected static int setAppInfo(String appName, String appVersion, String platform, String machineId) {
        synchronized (lock) {
            appInfo = new String[]{appName, appVersion, platform, machineId};
        }
        return MediaCenter.NativeReturnType.NO_ERROR;
    }

    @Implementation
    protected static int setNetState(int state) {
        synchronized (lock) {
            netState = state;
        }
        return MediaCenter.NativeReturnType.NO_ERROR;
    }

    @Implementation
    protected static int setEnableUpload(boolean enable) {
        synchronized (lock) {
            uploadEnabled = enable;
        }
        return MediaCenter.NativeReturnType.NO_ERROR;
    }

    @Implementation
    protected static String[] getDefinitionEnum() {
        return DEFINITIONS.clone();
    }

    /** Reports querying, then complete (4) for a URL or failed (3, INVALID_URL) for an empty one. */
    @Implementation
    protected static void prepareStream(String referUrl, MediaCenter.QueryStateCallback callback) {
        if (callback == null) {
            return;
        }
        if (referUrl == null || referUrl.length() == 0) {
            callback.onQueryStateChanged(MediaCenter.MediaQueryState.MEDIA_QUERY_FAILED,
                    MediaCenter.NativeReturnType.INVALID_URL);
            return;
        }
        callback.onQueryStateChanged(MediaCenter.MediaQueryState.MEDIA_QUERY_QUERYING, 0);
        callback.onQueryStateChanged(MediaCenter.MediaQueryState.MEDIA_QUERY_COMPLETE, 0);
    }

    /** 0 for an empty URL. */
    @Implementation
    protected static int createMediaInfoHandle(String url) {
        if (url == null || url.length() == 0) {
            return 0;
        }
        synchronized (lock) {
            int handle = nextHandle++;
            mediaUrls.put(handle, url);
            return handle;
        }
    }

    @Implementation
    protected static MediaCenter.VideoInfo getMediaInfo(int mediaInfoHandle) {
        synchronized (lock) {
            String url = mediaUrls.get(mediaInfoHandle);
            if (url == null) {
                return null;
            }
            int[] infos = mediaStreamInfos.get(mediaInfoHandle);
            if (infos == null) {
                infos = new int[DEFINITIONS.length];
                for (int i = 0; i < infos.length; i++) {
                    infos[i] = nextHandle++;
                    streamInfoUrls.put(infos[i], url);
                    streamInfoDefinitions.put(infos[i], DEFINITIONS[i]);
                }
                mediaStreamInfos.put(mediaInfoHandle, infos);
            }
            MediaCenter.VideoInfo info = new MediaCenter.VideoInfo();
            info.mediaInfoHandle = mediaInfoHandle;
            info.url = url;
            info.videoName = videoName(url);
            info.streamCount = infos.length;
            info.serviceType = 0;
            info.streamInfoHandles = infos.clone();
            return info;
        }
    }

    @Implementation
    protected static void releaseMediaInfoHandle(int mediaInfoHandle) {
        synchronized (lock) {
            mediaUrls.remove(mediaInfoHandle);
            mediaStreamInfos.remove(mediaInfoHandle);
        }
    }

    /** Sizes and duration are unknown (0): the engine never downloads the source itself. */
    @Implementation
    protected static MediaCenter.StreamInfo getStreamInfo(int streamInfoHandle) {
        synchronized (lock) {
            String url = streamInfoUrls.get(streamInfoHandle);
            if (url == null) {
                return null;
            }
            MediaCenter.StreamInfo info = new MediaCenter.StreamInfo();
            info.streamInfoHandle = streamInfoHandle;
            info.definition = streamInfoDefinitions.get(streamInfoHandle);
            info.isDefault = STREAM_DEFINITION.equals(info.definition);
            String id = info.isDefault ? url : url + "#" + info.definition;
            info.gcid = UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8)).toString()
                    .replace("-", "").toUpperCase();
            return info;
        }
    }

    @Implementation
    protected static void releaseStreamInfoHandle(int streamInfoHandle) {
        synchronized (lock) {
            streamInfoUrls.remove(streamInfoHandle);
            streamInfoDefinitions.remove(streamInfoHandle);
        }
    }

    /**
     * Stream passes its stream-info handle first; the result is the new stream id, or 0 when the
     * engine is not initialised or the handle is unknown.
     */
    @Implementation
    protected static int createStream(int streamInfoHandle, int cacheType, int cacheSize, int playMode,
                                      boolean skipMp4Header, MediaCenter.StreamStateCallback callback) {
        synchronized (lock) {
            String url = streamInfoUrls.get(streamInfoHandle);
            if (!inited || url == null) {
                return 0;
            }
            int id = nextHandle++;
            streams.put(id, new StreamRec(url, modeFor(url), callback));
            return id;
        }
    }

    /** HLS for an .m3u8 source, MP4 (whole file) otherwise: the source is served as it is. */
    @Implementation
    protected static int getStreamPlayMode(int streamId) {
        StreamRec rec = stream(streamId);
        return rec == null ? MediaCenter.NativeReturnType.INVALID_STREAM_ID : rec.playMode;
    }

    @Implementation
    protected static int destroyStream(int streamId) {
        StreamRec rec;
        synchronized (lock) {
            rec = streams.remove(streamId);
        }
        if (rec == null) {
            return MediaCenter.NativeReturnType.INVALID_STREAM_ID;
        }
        closeServer(rec);
        return MediaCenter.NativeReturnType.NO_ERROR;
    }

    /** Reports the stream as downloading (state 1); nothing is fetched. */
    @Implementation
    protected static int startDownload(int streamId) {
        StreamRec rec = stream(streamId);
        if (rec == null) {
            return MediaCenter.NativeReturnType.INVALID_STREAM_ID;
        }
        if (rec.callback != null) {
            rec.callback.onStreamStateChanged(MediaCenter.MediaStreamState.MEDIA_STREAM_DOWNLOADING, 0);
        }
        return MediaCenter.NativeReturnType.NO_ERROR;
    }

    @Implementation
    protected static int stopDownload(int streamId) {
        return stream(streamId) == null ? MediaCenter.NativeReturnType.INVALID_STREAM_ID
                : MediaCenter.NativeReturnType.NO_ERROR;
    }

    @Implementation
    protected static long getDownloadedSize(int streamId) {
        return 0;
    }

    @Implementation
    protected static int getDownloadSpeed(int streamId) {
        return 0;
    }

    /** Binds 127.0.0.1:port (PORT_BIND_FAILED when taken) and redirects every request to the source. */
    @Implementation
    protected static int startStream(int streamId, int port) {
        final StreamRec rec = stream(streamId);
        if (rec == null) {
            return MediaCenter.NativeReturnType.INVALID_STREAM_ID;
        }
        final ServerSocket server;
        try {
            server = new ServerSocket(port, 16, InetAddress.getByName("127.0.0.1"));
        } catch (BindException e) {
            return MediaCenter.NativeReturnType.PORT_BIND_FAILED;
        } catch (IOException e) {
            return MediaCenter.NativeReturnType.UNKNOWN_ERROR;
        }
        closeServer(rec);
        rec.server = server;
        Thread t = new Thread("ShadowMediaCenter-" + port) {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try (Socket socket = server.accept()) {
                        redirect(socket, rec.url);
                    } catch (IOException e) {
                        // closed by stopStream, or the client went away
                    }
                }
            }
        };
        t.setDaemon(true);
        t.start();
        return MediaCenter.NativeReturnType.NO_ERROR;
    }

    @Implementation
    protected static int stopStream(int streamId) {
        StreamRec rec = stream(streamId);
        if (rec == null) {
            return MediaCenter.NativeReturnType.INVALID_STREAM_ID;
        }
        closeServer(rec);
        return MediaCenter.NativeReturnType.NO_ERROR;
    }

    @Implementation
    protected static int setStreamCurPlayTime(int streamId, int playTime) {
        StreamRec rec = stream(streamId);
        if (rec == null) {
            return MediaCenter.NativeReturnType.INVALID_STREAM_ID;
        }
        rec.playTimeMs = playTime;
        return MediaCenter.NativeReturnType.NO_ERROR;
    }

    /** Nothing is cached ahead, so what can play from timeMs is what the source gives: timeMs itself. */
    @Implementation
    protected static int streamCalcCanPlayTime(int streamId, int timeMs) {
        return stream(streamId) == null ? MediaCenter.NativeReturnType.INVALID_STREAM_ID : timeMs;
    }

    @Implementation
    protected static int setFirstBufferComplete(int streamId, boolean isTrue, boolean isSuccess) {
        return stream(streamId) == null ? MediaCenter.NativeReturnType.INVALID_STREAM_ID
                : MediaCenter.NativeReturnType.NO_ERROR;
    }

    private static StreamRec stream(int streamId) {
        synchronized (lock) {
            return streams.get(streamId);
        }
    }

    private static int modeFor(String url) {
        String path = url;
        try {
            String p = URI.create(url).getPath();
            if (p != null) {
                path = p;
            }
        } catch (IllegalArgumentException ignored) {
            // not a URI: look at the string itself
        }
        return path.toLowerCase().endsWith(".m3u8") ? MediaCenter.StreamPlayMode.STREAM_HLS_MODE
                : MediaCenter.StreamPlayMode.STREAM_MP4_MODE;
    }

    private static String videoName(String url) {
        String s = url;
        int q = s.indexOf('?');
        if (q >= 0) {
            s = s.substring(0, q);
        }
        int slash = s.lastIndexOf('/');
        return slash >= 0 && slash < s.length() - 1 ? s.substring(slash + 1) : s;
    }

    private static void closeServer(StreamRec rec) {
        ServerSocket server = rec.server;
        rec.server = null;
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static void redirect(Socket socket, String target) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
        String line;
        while ((line = in.readLine()) != null && line.length() > 0) {
            // skip the request line and headers
        }
        String response = "HTTP/1.1 302 Found\r\nLocation: " + target
                + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n";
        OutputStream out = socket.getOutputStream();
        out.write(response.getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }
}
