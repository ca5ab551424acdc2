// Stand-in for the servers the app names (the carousel API, web.adsdk.example and its material host, count.example,
// stats.example, nclog.pad.example, logger.adsdk.example, upgrade.update-host.example, rd.p2p.video.example,
// storm.example, the cloud URL resolver and the media host media.carousel.example): one small HTTP server on
// 127.0.0.1, used as the app's HTTP proxy, that answers by host and path from the data in stubs/server/data.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The server stand-in. Requests arrive in proxy form (absolute URI) or plain form (Host header); the answer is chosen
 * by host and path, and any request whose parameters carry {@code method=} is answered by the carousel API. It never
 * opens a connection of its own. The HTTP layer is written on a plain socket because the JDK's HttpServer rejects
 * request targets holding characters such as '|' that the app's clients send unencoded (the storm links).
 */
public final class StandInServer {

    /** One request as it arrived. {@code query} holds the query parameters plus the fields of a form-encoded body. */
    public static final class Request {
        public final long time = System.currentTimeMillis();
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final String body;
        final String target;
        volatile int status;

        Request(String method, String host, String path, String target, Map<String, String> query, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.target = target;
            this.query = Collections.unmodifiableMap(query);
            this.body = body;
        }

        public String param(String name) {
            return query.get(name);
        }

        /** The HTTP status it was answered with (0 while it is being answered). */
        public int status() {
            return status;
        }

        @Override
        public String toString() {
            String line = method + " http://" + host + target + (body.isEmpty() ? "" : " body=" + body);
            return line.length() > 400 ? line.substring(0, 400) + "..." : line;
        }
    }

    /** An answer: status, content type and bytes. */
    static final class Answer {
        final int status;
        final String type;
        final byte[] bytes;

        Answer(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Answer text(int status, String text) {
            return new Answer(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Answer json(int status, JsonElement json) {
            return new Answer(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        static Answer xml(String xml) {
            return new Answer(200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final JsonObject channels = load("channels.json");
    final JsonObject users = load("users.json");
    final JsonObject ads = load("ads.json");
    final JsonObject update = load("update.json");

    // server-side state, guarded by this
    final Map<String, String> tokenToUid = new HashMap<>();
    final Set<String> expiredTokens = new HashSet<>();
    final Map<String, Set<String>> purchases = new HashMap<>();
    final Map<String, LinkedList<String>> history = new HashMap<>();
    final Map<String, Set<String>> subscriptions = new HashMap<>();

    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final Set<String> failingHosts = ConcurrentHashMap.newKeySet();
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin-server");
        t.setDaemon(true);
        return t;
    });
    private final ServerSocket socket;
    private final CarouselApi api = new CarouselApi(this);
    private final OtherHosts hosts = new OtherHosts(this);

    private StandInServer(int port) throws IOException {
        for (JsonElement e : users.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            String uid = u.get("uid").getAsString();
            tokenToUid.put(u.get("token").getAsString(), uid);
            history.put(uid, new LinkedList<>(strings(u.getAsJsonArray("history"))));
            subscriptions.put(uid, new LinkedHashSet<>(strings(u.getAsJsonArray("subs"))));
            purchases.put(uid, new LinkedHashSet<>());
        }
        socket = new ServerSocket();
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        pool.execute(this::acceptLoop);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in server cannot bind 127.0.0.1:" + port, e);
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        for (Socket s : open) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        pool.shutdownNow();
    }

    /** A copy of the requests received so far, oldest first. */
    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    public void clearRequests() {
        requests.clear();
    }

    /** The programme media and ad videos served: URL -> length in ms (players here do not decode them). */
    public Map<String, Integer> mediaLengths() {
        Map<String, Integer> lengths = new LinkedHashMap<>();
        forEachProgramme((url, o) -> lengths.put(url, o.get("duration").getAsInt() * 1000));
        for (Map.Entry<String, JsonElement> m : ads.getAsJsonObject("materials").entrySet()) {
            if (m.getValue().getAsJsonObject().has("seconds")) {
                lengths.put(ads.get("materialBase").getAsString() + m.getKey(),
                        m.getValue().getAsJsonObject().get("seconds").getAsInt() * 1000);
            }
        }
        return lengths;
    }

    /** The programme media whose picture size the data gives: URL -> {width, height}. */
    public Map<String, int[]> mediaSizes() {
        Map<String, int[]> sizes = new LinkedHashMap<>();
        forEachProgramme((url, o) -> {
            if (o.has("width")) {
                sizes.put(url, new int[]{o.get("width").getAsInt(), o.get("height").getAsInt()});
            }
        });
        return sizes;
    }

    /** Each programme of the data, with the URL its media file is served at. */
    private void forEachProgramme(java.util.function.BiConsumer<String, JsonObject> action) {
        String base = channels.get("mediaBase").getAsString();
        for (JsonElement e : channels.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            for (JsonElement p : c.has("programmes") ? c.getAsJsonArray("programmes") : new JsonArray()) {
                JsonObject o = p.getAsJsonObject();
                action.accept(OtherHosts.mediaUrl(base, o.get("media").getAsString()), o);
            }
        }
    }

    /** Records that the user holding this token bought channel carid. */
    public synchronized void addPurchase(String token, String carid) {
        String uid = tokenToUid.get(token);
        if (uid == null) {
            throw new IllegalArgumentException("no user with token " + token);
        }
        if (api.channel(carid) == null) {
            throw new IllegalArgumentException("no channel " + carid);
        }
        purchases.get(uid).add(carid);
    }

    /** While set, every request to this host is answered 500 (for retry tests). */
    public void setFailing(String host, boolean failing) {
        if (failing) {
            failingHosts.add(host.toLowerCase(Locale.ROOT));
        } else {
            failingHosts.remove(host.toLowerCase(Locale.ROOT));
        }
    }

    /** Marks a token expired (answers carry error_no 9115) or valid again; a logout also expires it. */
    public synchronized void setTokenExpired(String token, boolean expired) {
        if (expired) {
            expiredTokens.add(token);
        } else {
            expiredTokens.remove(token);
        }
    }

    /** The server time in seconds. */
    long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- HTTP ----

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                open.add(s);
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket so = s) {
            InputStream in = new BufferedInputStream(so.getInputStream());
            OutputStream out = new BufferedOutputStream(so.getOutputStream());
            while (true) {
                String line = readLine(in);
                if (line == null) {
                    return;
                }
                if (line.isEmpty()) {
                    continue;
                }
                String[] rl = line.split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int c = h.indexOf(':');
                    if (c > 0) {
                        headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
                    }
                }
                if (rl.length < 2) {
                    return;
                }
                byte[] body = readBody(in, headers);
                Answer a = "CONNECT".equals(rl[0]) ? Answer.text(405, "stand-in: no tunnels") : handle(rl[0], rl[1], headers, body);
                boolean close = "close".equalsIgnoreCase(headers.get("connection")) || "CONNECT".equals(rl[0])
                        || (rl.length > 2 && "HTTP/1.0".equals(rl[2]) && !"keep-alive".equalsIgnoreCase(headers.get("connection")));
                String head = "HTTP/1.1 " + a.status + " " + reason(a.status) + "\r\nContent-Type: " + a.type
                        + "\r\nContent-Length: " + a.bytes.length + "\r\nConnection: " + (close ? "close" : "keep-alive") + "\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                if (!"HEAD".equals(rl[0])) {
                    out.write(a.bytes);
                }
                out.flush();
                if (close) {
                    return;
                }
            }
        } catch (IOException ignored) {
        } finally {
            open.remove(s);
        }
    }

    private Answer handle(String method, String target, Map<String, String> headers, byte[] rawBody) {
        String host = null;
        if (target.regionMatches(true, 0, "http://", 0, 7)) {
            int slash = target.indexOf('/', 7);
            host = slash < 0 ? target.substring(7) : target.substring(7, slash);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        if (host == null) {
            host = headers.getOrDefault("host", "");
        }
        host = host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        int qm = target.indexOf('?');
        String path = decode((qm < 0 ? target : target.substring(0, qm)).replace("+", "%2B"));
        Map<String, String> query = parseQuery(qm < 0 ? "" : target.substring(qm + 1));
        String body = new String(rawBody, StandardCharsets.UTF_8);
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            query.putAll(parseQuery(body));
        }
        Request r = new Request(method, host, path, target, query, body);
        requests.add(r);
        Answer a;
        try {
            if (failingHosts.contains(host)) {
                a = Answer.text(500, "stand-in: " + host + " is set failing");
            } else if (query.containsKey("method")) {
                a = api.answer(r);
            } else {
                a = hosts.answer(r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            a = Answer.text(500, "stand-in error: " + e);
        }
        r.status = a.status;
        System.out.println("standin: " + r + " -> " + a.status + " (" + a.bytes.length + " B)");
        return a;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                b.write(c);
            }
        }
        return c == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1.name());
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                b.write(readN(in, n));
            }
            for (String t = readLine(in); t != null && !t.isEmpty(); t = readLine(in)) {
                // trailers are dropped
            }
        } else if (headers.containsKey("content-length")) {
            b.write(readN(in, Integer.parseInt(headers.get("content-length"))));
        }
        return b.toByteArray();
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] buf = new byte[n];
        for (int off = 0, k; off < n; off += k) {
            if ((k = in.read(buf, off, n - off)) < 0) {
                throw new IOException("body cut short");
            }
        }
        return buf;
    }

    private static String reason(int status) {
        return status == 200 ? "OK" : status == 400 ? "Bad Request" : status == 404 ? "Not Found"
                : status == 405 ? "Method Not Allowed" : "Internal Server Error";
    }

    // ---- helpers shared by the answer classes ----

    static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            m.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return m;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    static JsonObject load(String name) {
        InputStream in = StandInServer.class.getResourceAsStream("/" + name);
        if (in == null) {
            throw new IllegalStateException("data file /" + name + " is not on the class path (stubs/server/data)");
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(r, JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static List<String> strings(JsonArray a) {
        List<String> l = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                l.add(e.getAsString());
            }
        }
        return l;
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String xmlEscape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A plain PNG of one solid colour. */
    static byte[] png(int w, int h, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 255);
                raw.write(rgb >> 8 & 255);
                raw.write(rgb & 255);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            raw.writeTo(d);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    /** Runs the server alone: {@code java -cp <classes>:<gson>:stubs/server/data standin.StandInServer 8099}. */
    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("standin: serving on 127.0.0.1:" + server.port() + " (use it as the HTTP proxy)");
        Thread.currentThread().join();
    }
}
