// Stand-in for the other servers the app names: the ad server web.adsdk.example (config, consult, preload, pv and
// click tracking), its material host material.adsdk.example, the ad pages on www.carousel.example, the media host
// media.carousel.example, the count and statistics hosts count.example, stats.example, nclog.pad.example and
// logger.adsdk.example, the update server upgrade.update-host.example, the URL parser servers rd.p2p.video.example
// and storm.example, and the cloud URL resolver (any host and path with a Base64 parameter holding a "servicetype" URL).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class OtherHosts {
    private static final Pattern UPDATE = Pattern.compile("/apituzi/index/p/([^/]+)/v/(\\d+)");
    private static final Pattern APK = Pattern.compile("/apk/(.+)-(\\d+)\\.apk");
    private static final Pattern STORM = Pattern.compile("storm://(\\d+)");
    private static final int[] PALETTE = {0x1e88e5, 0x43a047, 0xfb8c00, 0x8e24aa, 0xe53935, 0x00897b, 0x3949ab, 0x6d4c41};

    private final StandInServer s;
    /** media name -> duration in seconds, for every media file the channels name. */
    private final Map<String, Long> media = new HashMap<>();
    /** media name -> {width, height} where the data gives them. */
    private final Map<String, int[]> sizes = new HashMap<>();

    OtherHosts(StandInServer s) {
        this.s = s;
        for (JsonElement e : s.channels.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("live")) {
                media.put(c.getAsJsonObject("live").get("media").getAsString(), 86400L);
                continue;
            }
            for (JsonElement p : c.getAsJsonArray("programmes")) {
                JsonObject o = p.getAsJsonObject();
                media.put(o.get("media").getAsString(), o.get("duration").getAsLong());
                if (o.has("width")) {
                    sizes.put(o.get("media").getAsString(), new int[]{o.get("width").getAsInt(), o.get("height").getAsInt()});
                }
            }
        }
    }

    StandInServer.Answer answer(StandInServer.Request r) {
        String p = r.path;
        switch (r.host) {
            case "web.adsdk.example":
                if (p.equals("/config/AndroidSDKConfig.php")) {
                    return config();
                } else if (p.equals("/Consultation/web.php")) {
                    return consult(r);
                } else if (p.equals("/Predownload/preload.php")) {
                    return preload(r.param("id"));
                } else if (p.equals("/track/pv") || p.equals("/track/click")) {
                    return StandInServer.Answer.text(200, "ok");
                }
                break;
            case "material.adsdk.example":
                if (p.startsWith("/m/") && material(p.substring(3)) != null) {
                    return new StandInServer.Answer(200, p.endsWith(".png") ? "image/png" : "video/mp4", material(p.substring(3)));
                }
                break;
            case "www.carousel.example":
                JsonObject ad = p.startsWith("/ad/") ? ad(p.substring(4).replace(".html", "")) : null;
                if (ad != null) {
                    String html = "<html><body><h1>" + StandInServer.xmlEscape(ad.get("title").getAsString()) + "</h1><p>"
                            + StandInServer.xmlEscape(ad.get("desc").getAsString()) + "</p></body></html>";
                    return new StandInServer.Answer(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
                break;
            case "media.carousel.example":
                return mediaFile(p);
            case "count.example":
            case "stats.example":
            case "logger.adsdk.example":
                if (p.equals("/logger.php")) {
                    return StandInServer.Answer.text(200, "ok");
                }
                break;
            case "nclog.pad.example":
                if (p.equals("/tvplayfeel.php") || p.equals("/tvplayproc.php")) {
                    return StandInServer.Answer.text(200, "ok");
                }
                break;
            case "upgrade.update-host.example":
                return upgrade(p);
            case "rd.p2p.video.example":
                if (p.equals("/queryvp.php")) {
                    return queryvp(r.query.getOrDefault("gcid", ""), r.query.getOrDefault("callback", "json"));
                }
                break;
            case "storm.example":
                return storm(r.target);
            default:
                break;
        }
        StandInServer.Answer cloud = cloud(r);
        return cloud != null ? cloud : StandInServer.Answer.text(404, "stand-in: nothing at http://" + r.host + p);
    }

    // ---- media ----

    static String mediaUrl(String base, String name) {
        return base + "/media/" + name + ".mp4";
    }

    /** The served "media file": a few placeholder bytes (it is never decoded). */
    static byte[] mediaBytes(String name, long seconds) {
        return ("stand-in media file " + name + ", " + seconds + " s; placeholder bytes, not a video\n").getBytes(StandardCharsets.UTF_8);
    }

    /** The file id the Yingyin parsers send as gcid. */
    static String gcid(String name) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(("standin:" + name).getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Length in ms of the media file a URL names (…/media/<name>.mp4), or -1 for any other URL. */
    long mediaMillis(String url) {
        int at = url.indexOf("/media/");
        int end = url.indexOf(".mp4", at);
        if (at < 0 || end < 0) {
            return -1;
        }
        Long seconds = media.get(url.substring(at + "/media/".length(), end));
        return seconds == null ? -1 : seconds * 1000;
    }

    private StandInServer.Answer mediaFile(String p) {
        if (p.startsWith("/media/") && p.endsWith(".mp4") && media.containsKey(name(p))) {
            return new StandInServer.Answer(200, "video/mp4", mediaBytes(name(p), media.get(name(p))));
        }
        if (p.startsWith("/cover/") && p.endsWith(".png") && media.containsKey(name(p))) {
            return new StandInServer.Answer(200, "image/png", StandInServer.png(160, 90, colour(name(p))));
        }
        if (p.startsWith("/avatar/") && p.endsWith(".png") && knownUid(name(p))) {
            return new StandInServer.Answer(200, "image/png", StandInServer.png(64, 64, colour("u" + name(p))));
        }
        return StandInServer.Answer.text(404, "stand-in: no media at " + p);
    }

    private static String name(String p) {
        return p.substring(p.indexOf('/', 1) + 1, p.lastIndexOf('.'));
    }

    private static int colour(String key) {
        return PALETTE[Math.floorMod(key.hashCode(), PALETTE.length)];
    }

    private boolean knownUid(String uid) {
        for (JsonElement e : s.users.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return true;
            }
        }
        for (JsonElement e : s.channels.getAsJsonArray("channels")) {
            if (e.getAsJsonObject().getAsJsonObject("user").get("uid").getAsString().equals(uid)) {
                return true;
            }
        }
        return false;
    }

    private String mediaFor(String gcid) {
        for (String name : media.keySet()) {
            if (gcid(name).equalsIgnoreCase(gcid)) {
                return name;
            }
        }
        return null;
    }

    // ---- URL parsers ----

    /** Yingyin query: the host and path of the media file with this gcid, and a key computed from both. */
    private StandInServer.Answer queryvp(String gcid, String callback) {
        String name = mediaFor(gcid);
        if (name == null) {
            return new StandInServer.Answer(404, "application/javascript", (callback + "({})").getBytes(StandardCharsets.UTF_8));
        }
        String base = s.channels.get("mediaBase").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("ip", base.replaceFirst("^https?://", ""));
        o.addProperty("path", "media/" + name + ".mp4");
        o.addProperty("key", StandInServer.md5((gcid + "/media/" + name + ".mp4").getBytes(StandardCharsets.UTF_8)).substring(0, 16));
        return new StandInServer.Answer(200, "application/javascript",
                (callback + "(" + StandInServer.GSON.toJson(o) + ")").getBytes(StandardCharsets.UTF_8));
    }

    /** Storm link: swf=<json>|duration=<s>|cid=<gcid>|size=<bytes> of the media file the storm id stands for. */
    private StandInServer.Answer storm(String target) {
        Matcher m = STORM.matcher(StandInServer.decode(target));
        if (m.find()) {
            for (JsonElement e : s.channels.getAsJsonArray("storm")) {
                JsonObject o = e.getAsJsonObject();
                String name = o.get("media").getAsString();
                if (o.get("id").getAsString().equals(m.group(1)) && media.containsKey(name)) {
                    JsonObject swf = new JsonObject();
                    swf.addProperty("id", m.group(1));
                    swf.addProperty("name", name);
                    long d = media.get(name);
                    return StandInServer.Answer.text(200, "swf=" + StandInServer.GSON.toJson(swf) + "|duration=" + d
                            + "|cid=" + gcid(name) + "|size=" + mediaBytes(name, d).length);
                }
            }
        }
        return StandInServer.Answer.text(404, "stand-in: no storm link in " + target);
    }

    /** Cloud resolver: a parameter (or path segment) in Base64 holding servicetype=..&fid=<media> gives the media file's URL. */
    private StandInServer.Answer cloud(StandInServer.Request r) {
        java.util.List<String> candidates = new java.util.ArrayList<>(r.query.values());
        candidates.addAll(java.util.Arrays.asList(r.path.split("/")));
        candidates.add(r.body);
        for (String c : candidates) {
            String url = base64(c.trim().replace(' ', '+'));
            if (url == null || !url.startsWith("servicetype")) {
                continue;
            }
            Map<String, String> q = StandInServer.parseQuery(url);
            String name = q.getOrDefault("fid", "");
            JsonObject o = new JsonObject();
            JsonArray gcids = new JsonArray();
            o.add("gcids", gcids);
            if (!media.containsKey(name)) {
                return StandInServer.Answer.json(404, o);
            }
            int[] size = sizes.getOrDefault(name, new int[]{1280, 720});
            JsonObject cid = new JsonObject();
            JsonArray urls = new JsonArray();
            urls.add(mediaUrl(s.channels.get("mediaBase").getAsString(), name));
            cid.add("urllist", urls);
            cid.addProperty("width", size[0]);
            cid.addProperty("height", size[1]);
            gcids.add(cid);
            return StandInServer.Answer.json(200, o);
        }
        return null;
    }

    private static String base64(String v) {
        if (v.length() < 8) {
            return null;
        }
        for (Base64.Decoder d : new Base64.Decoder[]{Base64.getDecoder(), Base64.getUrlDecoder()}) {
            try {
                return new String(d.decode(v), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return null;
    }

    // ---- update ----

    private StandInServer.Answer upgrade(String p) {
        JsonObject latest = s.update.getAsJsonObject("latest");
        String prefix = s.update.get("appPrefix").getAsString();
        int vcode = latest.get("vcode").getAsInt();
        Matcher m = UPDATE.matcher(p);
        if (m.matches()) {
            String app = m.group(1);
            boolean newer = app.startsWith(prefix) && Long.parseLong(m.group(2)) < vcode;
            String url = "http://upgrade.update-host.example/apk/" + app + "-" + vcode + ".apk";
            JsonObject o = new JsonObject();
            o.addProperty("f", newer ? "1" : "0");
            o.addProperty("vname", newer ? latest.get("vname").getAsString() : "");
            o.addProperty("desc", newer ? latest.get("desc").getAsString() : "");
            o.addProperty("url", newer ? url : "");
            o.addProperty("vcode", newer ? String.valueOf(vcode) : "");
            o.addProperty("md5", newer ? StandInServer.md5(apk(app, vcode)) : "");
            o.addProperty("e_update", newer ? latest.get("e_update").getAsString() : "0");
            return StandInServer.Answer.json(200, o);
        }
        m = APK.matcher(p);
        if (m.matches() && m.group(1).startsWith(prefix) && Integer.parseInt(m.group(2)) == vcode) {
            return new StandInServer.Answer(200, "application/vnd.android.package-archive", apk(m.group(1), vcode));
        }
        return StandInServer.Answer.text(404, "stand-in: no update at " + p);
    }

    /** The served APK: placeholder bytes (never installed). */
    private static byte[] apk(String app, int vcode) {
        return ("stand-in package " + app + " version " + vcode + "; placeholder bytes, not an APK\n").getBytes(StandardCharsets.UTF_8);
    }

    // ---- ads ----

    private StandInServer.Answer config() {
        JsonObject c = s.ads.getAsJsonObject("config");
        return StandInServer.Answer.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<config><xs>"
                + StandInServer.xmlEscape(c.get("xs").getAsString()) + "</xs><download>"
                + StandInServer.xmlEscape(c.get("download").getAsString()) + "</download><switch>"
                + c.get("switch").getAsInt() + "</switch></config>\n");
    }

    /** The ads of the position whose id a parameter carries; a position without ads (or no id) gets an empty list. */
    private StandInServer.Answer consult(StandInServer.Request r) {
        JsonObject positions = s.ads.getAsJsonObject("positions");
        String pos = null;
        for (String v : r.query.values()) {
            pos = positions.has(v) ? v : pos;
        }
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ads>\n");
        for (JsonElement e : pos == null ? new JsonArray() : positions.getAsJsonArray(pos)) {
            JsonObject a = e.getAsJsonObject();
            String id = a.get("adid").getAsString();
            String track = s.ads.get("trackBase").getAsString();
            String m = a.get("material").getAsString();
            x.append("<ad><adid>").append(id).append("</adid>")
                    .append(tag("title", a)).append(tag("desc", a)).append(tag("sid", a)).append(tag("stime", a))
                    .append(tag("mid", a)).append(tag("mattype", a)).append(tag("type", a))
                    .append("<img md5=\"").append(StandInServer.md5(material(m))).append("\">")
                    .append(StandInServer.xmlEscape(s.ads.get("materialBase").getAsString() + m)).append("</img>")
                    .append("<url>").append(StandInServer.xmlEscape(a.get("target").getAsString())).append("</url>")
                    .append(tag("name", a)).append(tag("package", a))
                    .append("<pv t=\"0\">").append(StandInServer.xmlEscape(track + "pv?adid=" + id + "&pos=" + pos)).append("</pv>")
                    .append("<click>").append(StandInServer.xmlEscape(track + "click?adid=" + id + "&pos=" + pos)).append("</click>");
            if (a.has("other")) {
                x.append("<other");
                for (Map.Entry<String, JsonElement> o : a.getAsJsonObject("other").entrySet()) {
                    x.append(' ').append(o.getKey()).append("=\"").append(StandInServer.xmlEscape(o.getValue().getAsString())).append('"');
                }
                x.append("/>");
            }
            x.append("</ad>\n");
        }
        return StandInServer.Answer.xml(x.append("</ads>\n").toString());
    }

    private static String tag(String name, JsonObject a) {
        return a.has(name) ? "<" + name + ">" + StandInServer.xmlEscape(a.get(name).getAsString()) + "</" + name + ">" : "";
    }

    /** The materials of the position's ads, each with the MD5 of its bytes. */
    private StandInServer.Answer preload(String pos) {
        JsonObject positions = s.ads.getAsJsonObject("positions");
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<urls>\n");
        for (JsonElement e : pos != null && positions.has(pos) ? positions.getAsJsonArray(pos) : new JsonArray()) {
            String m = e.getAsJsonObject().get("material").getAsString();
            x.append("<url md5=\"").append(StandInServer.md5(material(m))).append("\">")
                    .append(StandInServer.xmlEscape(s.ads.get("materialBase").getAsString() + m)).append("</url>\n");
        }
        return StandInServer.Answer.xml(x.append("</urls>\n").toString());
    }

    /** A material's bytes: a solid-colour PNG, or placeholder bytes for a video; null when the data has no such material. */
    private byte[] material(String name) {
        JsonObject all = s.ads.getAsJsonObject("materials");
        if (!all.has(name)) {
            return null;
        }
        JsonObject m = all.getAsJsonObject(name);
        if (m.has("seconds")) {
            return ("stand-in ad video " + name + ", " + m.get("seconds").getAsInt() + " s; placeholder bytes\n").getBytes(StandardCharsets.UTF_8);
        }
        return StandInServer.png(m.get("width").getAsInt(), m.get("height").getAsInt(),
                Integer.parseInt(m.get("color").getAsString().substring(1), 16));
    }

    private JsonObject ad(String adid) {
        for (Map.Entry<String, JsonElement> p : s.ads.getAsJsonObject("positions").entrySet()) {
            for (JsonElement e : p.getValue().getAsJsonArray()) {
                if (e.getAsJsonObject().get("adid").getAsString().equals(adid)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
