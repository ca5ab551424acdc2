// Stand-in for the carousel API server the app names (the lunboapi and lib.videoplayer RestRxApi, RPC style with a
// method= parameter on any host and path): each answer is computed from the request, the data in
// stubs/server/data (channels.json, users.json) and the state the server keeps (history, subscriptions, purchases).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class CarouselApi {
    static final int TOKEN_EXPIRED = 9115;
    static final int BAD_PARAM = 1002;
    static final int UNKNOWN_METHOD = 1001;
    /** The programme list runs from an hour before the server time to six hours after it. */
    private static final long LIST_BEFORE = 3600, LIST_AFTER = 6 * 3600;
    /** A device counts as watching a channel for this long after its last click on it. */
    private static final long ONLINE_WINDOW_MS = 30 * 60 * 1000L;

    private final StandInServer s;

    CarouselApi(StandInServer s) {
        this.s = s;
    }

    StandInServer.Answer answer(StandInServer.Request r) {
        Map<String, String> q = r.query;
        String method = q.get("method");
        String token = q.getOrDefault("token", "");
        long now = s.now();
        synchronized (s) {
            String uid = uid(token);
            String viewer = uid == null ? "" : uid; // an unknown token sees what a guest sees
            String carid = q.get("carid");
            JsonObject ch = carid == null ? null : channel(carid);
            switch (method) {
                case "fm.tv.alllist":
                    return ok(page(channelBeans(null, viewer, now), q, now));
                case "fm.tv.listbycid":
                case "fm.tv.list":
                    if (!q.containsKey("cid")) {
                        return fail(BAD_PARAM, "cid missing");
                    }
                    return ok(page(channelBeans(q.get("cid"), viewer, now), q, now));
                case "fm.tv.airecommend":
                    return ok(page(aiList(now), q, now));
                case "fm.tv.myhistory":
                case "fm.package.buylist": {
                    if (uid == null) {
                        return fail(TOKEN_EXPIRED, "token expired");
                    }
                    List<String> ids = uid.isEmpty() ? new ArrayList<>()
                            : new ArrayList<>(method.equals("fm.tv.myhistory") ? s.history.get(uid) : s.purchases.get(uid));
                    JsonArray list = new JsonArray();
                    for (String id : ids) {
                        list.add(channelBean(channel(id), uid, now));
                    }
                    return ok(page(list, q, now));
                }
                case "fm.carousel.videolist":
                    return ch == null ? fail(BAD_PARAM, "no channel " + carid) : ok(programmes(ch, viewer, now));
                case "fm.carousel.click":
                    if (ch == null) {
                        return fail(BAD_PARAM, "no channel " + carid);
                    }
                    if (uid != null && !uid.isEmpty()) {
                        s.history.get(uid).remove(carid);
                        s.history.get(uid).addFirst(carid);
                    }
                    return ok(str("ok"));
                case "fm.carousel.videopush":
                    return q.containsKey("videoid") ? ok(str("ok")) : fail(BAD_PARAM, "videoid missing");
                case "bftv.user.info":
                    return uid == null || uid.isEmpty() ? fail(TOKEN_EXPIRED, "token expired") : ok(userInfo(uid, token));
                case "bftv.user.logout":
                    if (uid == null || uid.isEmpty()) {
                        return fail(TOKEN_EXPIRED, "token expired");
                    }
                    s.expiredTokens.add(token);
                    return ok(str("ok"));
                case "bftv.user.checktoken":
                    return uid == null || uid.isEmpty() ? fail(TOKEN_EXPIRED, "token expired") : ok(str(token));
                case "fm.tv.subscribe":
                case "fm.carousel.subscribe": {
                    if (uid == null || uid.isEmpty()) {
                        return fail(TOKEN_EXPIRED, "please log in");
                    }
                    String action = q.getOrDefault("action", "");
                    if (ch == null || !(action.equals("add") || action.equals("cancel"))) {
                        return fail(BAD_PARAM, "carid or action wrong");
                    }
                    boolean changed = action.equals("add") ? s.subscriptions.get(uid).add(carid) : s.subscriptions.get(uid).remove(carid);
                    String msg = action.equals("add") ? (changed ? "subscribed" : "already subscribed")
                            : (changed ? "unsubscribed" : "not subscribed");
                    if (method.equals("fm.carousel.subscribe")) {
                        return ok(str(msg));
                    }
                    return ok(put(new JsonObject(), "msg", msg, "hottype", "0"));
                }
                case "fm.tv.mysub":
                case "fm.carousel.mysub": {
                    if (uid == null) {
                        return fail(TOKEN_EXPIRED, "token expired");
                    }
                    JsonArray list = new JsonArray();
                    for (String id : uid.isEmpty() ? new HashSet<String>() : s.subscriptions.get(uid)) {
                        list.add(subItem(channel(id), uid, now));
                    }
                    return method.equals("fm.carousel.mysub") ? ok(list) : ok(page(list, q, now));
                }
                case "fm.tv.searchrec":
                case "fm.carousel.searchrec": {
                    JsonArray list = new JsonArray();
                    for (JsonObject c : all()) {
                        if (viewer.isEmpty() || !s.subscriptions.get(viewer).contains(id(c))) {
                            list.add(subItem(c, viewer, now));
                        }
                    }
                    return ok(page(list, q, now));
                }
                case "fm.tv.search": {
                    String key = q.getOrDefault("key", "").trim().toLowerCase(Locale.ROOT);
                    JsonArray list = new JsonArray();
                    for (JsonObject c : key.isEmpty() ? new ArrayList<JsonObject>() : all()) {
                        if (matches(c, key)) {
                            list.add(subItem(c, viewer, now));
                        }
                    }
                    return ok(page(list, q, now));
                }
                case "fm.tv.detail":
                case "fm.carousel.detail":
                    return ch == null ? fail(BAD_PARAM, "no channel " + carid) : ok(detail(ch, viewer, now));
                case "fm.carousel.servertime":
                    return ok(str(String.valueOf(now)));
                case "fm.carousel.onlinelist": {
                    if (ch == null) {
                        return fail(BAD_PARAM, "no channel " + carid);
                    }
                    return ok(put(new JsonObject(), "onlinenum", String.valueOf(online(carid))));
                }
                case "fm.tv.recommend": {
                    JsonArray list = new JsonArray();
                    for (JsonObject c : all()) {
                        if (c.get("isFree").getAsString().equals("1")) {
                            list.add(recommend(c, now));
                        }
                    }
                    return ok(page(list, q, now));
                }
                case "fm.tv.clist": {
                    JsonArray list = new JsonArray();
                    for (JsonElement e : s.channels.getAsJsonArray("classifies")) {
                        JsonObject c = e.getAsJsonObject().deepCopy();
                        c.addProperty("id", c.get("cid").getAsString());
                        list.add(c);
                    }
                    return ok(page(list, q, now));
                }
                default:
                    return fail(UNKNOWN_METHOD, "unknown method " + method);
            }
        }
    }

    // ---- users ----

    /** The uid of the token's user: "" when no token is sent, null when it is unknown or expired. */
    private String uid(String token) {
        if (token.isEmpty()) {
            return "";
        }
        return s.expiredTokens.contains(token) ? null : s.tokenToUid.get(token);
    }

    private JsonObject user(String uid) {
        for (JsonElement e : s.users.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject userInfo(String uid, String token) {
        JsonObject u = user(uid);
        String nick = u.get("nick_name").getAsString();
        return put(new JsonObject(), "uid", uid, "nick_name", nick, "nickname", nick, "user_name", u.get("user_name").getAsString(),
                "avatar", base() + "/avatar/" + uid + ".png", "is_vip", u.get("is_vip").getAsString(), "token", token);
    }

    // ---- channels ----

    List<JsonObject> all() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : s.channels.getAsJsonArray("channels")) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    JsonObject channel(String id) {
        for (JsonObject c : all()) {
            if (id(c).equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static String id(JsonObject o) {
        return o.get("id").getAsString();
    }

    private String base() {
        return s.channels.get("mediaBase").getAsString();
    }

    private JsonArray channelBeans(String cid, String viewer, long now) {
        JsonArray a = new JsonArray();
        for (JsonObject c : all()) {
            if (cid == null || "0".equals(cid) || c.get("cid").getAsString().equals(cid)) {
                a.add(channelBean(c, viewer, now));
            }
        }
        return a;
    }

    /** A ChannelBean: paid channels show only to users who bought them. */
    private JsonObject channelBean(JsonObject c, String viewer, long now) {
        boolean free = c.get("isFree").getAsString().equals("1");
        boolean bought = !viewer.isEmpty() && s.purchases.get(viewer).contains(id(c));
        JsonObject current = c.has("live") ? null : schedule(c, now, now + 1, 1).get(0);
        String name = c.get("name").getAsString();
        JsonObject o = put(new JsonObject(), "id", id(c), "uid", c.getAsJsonObject("user").get("uid").getAsString(), "name", name,
                "cid", c.get("cid").getAsString(), "index", String.valueOf(all().indexOf(c) + 1),
                "ename", name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", ""),
                "size", String.valueOf(c.has("live") ? 1 : c.getAsJsonArray("programmes").size()),
                "playing", String.valueOf(c.get("plays").getAsInt() + pushes(c)), "time", c.get("time").getAsString(), "outTime", "0",
                "showname", c.has("live") ? c.getAsJsonObject("live").get("showname").getAsString() : current.get("showname").getAsString(),
                "cover", c.has("live") ? base() + "/cover/" + c.getAsJsonObject("live").get("media").getAsString() + ".png"
                        : current.get("cover").getAsString(),
                "livestatus", c.has("live") ? "1" : "0", "isFree", free ? "1" : "0", "canShow", free || bought ? "1" : "0");
        o.add("user", owner(c));
        return o;
    }

    /** A ChannelBean with the fields of the subscription items (SubscribeItemModel, UserSubscribeChannelModel). */
    private JsonObject subItem(JsonObject c, String viewer, long now) {
        JsonObject o = channelBean(c, viewer, now);
        JsonObject owner = owner(c);
        return put(o, "nickname", owner.get("nickname").getAsString(), "pic", owner.get("avatar").getAsString(), "isplay", "1",
                "issub", subscribed(viewer, c), "subnum", String.valueOf(subscribers(id(c))),
                "people", String.valueOf(online(id(c))), "ctime", c.get("time").getAsString());
    }

    private JsonObject owner(JsonObject c) {
        JsonObject u = c.getAsJsonObject("user").deepCopy();
        return put(u, "avatar", base() + "/avatar/" + u.get("uid").getAsString() + ".png");
    }

    private String subscribed(String viewer, JsonObject c) {
        return !viewer.isEmpty() && s.subscriptions.get(viewer).contains(id(c)) ? "1" : "0";
    }

    /** Sets string properties given as name, value, name, value... */
    static JsonObject put(JsonObject o, String... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    private JsonObject detail(JsonObject c, String viewer, long now) {
        JsonObject b = channelBean(c, viewer, now);
        JsonObject o = put(new JsonObject(), "id", id(c), "carname", c.get("name").getAsString(), "uid", b.get("uid").getAsString(),
                "cid", c.get("cid").getAsString(), "subnum", String.valueOf(subscribers(id(c))), "livename", b.get("showname").getAsString(),
                "status", "1", "streamkey", c.has("live") ? c.getAsJsonObject("live").get("streamkey").getAsString() : "",
                "chatid", "chat-" + id(c), "livestatus", b.get("livestatus").getAsString(), "issub", subscribed(viewer, c),
                "coin", "0", "hottype", "0", "onlinenum", String.valueOf(online(id(c))));
        o.add("user", owner(c));
        return o;
    }

    private JsonObject recommend(JsonObject c, long now) {
        JsonObject o = put(new JsonObject(), "id", "r" + id(c), "lid", id(c), "cid", c.get("cid").getAsString(),
                "name", c.get("name").getAsString(), "tid", "1");
        o.add("user", owner(c));
        if (c.has("live")) {
            JsonObject live = c.getAsJsonObject("live");
            put(o, "descword", "Live now", "vid", "-100", "vname", live.get("showname").getAsString(), "playtime", String.valueOf(now),
                    "cover", base() + "/cover/" + live.get("media").getAsString() + ".png");
        } else {
            JsonObject v = schedule(c, now, now + 1, 1).get(0);
            put(o, "descword", "Now: " + v.get("showname").getAsString(), "vid", id(v), "vname", v.get("showname").getAsString(),
                    "playtime", v.get("starttime").getAsString(), "cover", v.get("cover").getAsString());
        }
        return put(o, "vaguecover", o.get("cover").getAsString());
    }

    private boolean matches(JsonObject c, String key) {
        if (c.get("name").getAsString().toLowerCase(Locale.ROOT).contains(key)) {
            return true;
        }
        JsonArray ps = c.has("live") ? new JsonArray() : c.getAsJsonArray("programmes");
        for (JsonElement p : ps) {
            if (p.getAsJsonObject().get("showname").getAsString().toLowerCase(Locale.ROOT).contains(key)) {
                return true;
            }
        }
        return false;
    }

    private int subscribers(String carid) {
        int n = 0;
        for (Set<String> subs : s.subscriptions.values()) {
            n += subs.contains(carid) ? 1 : 0;
        }
        return n;
    }

    /** Devices (uuid) that clicked the channel within the online window. */
    private int online(String carid) {
        Set<String> devices = new HashSet<>();
        long since = System.currentTimeMillis() - ONLINE_WINDOW_MS;
        for (StandInServer.Request r : s.requests()) {
            if (r.time >= since && "fm.carousel.click".equals(r.param("method")) && carid.equals(r.param("carid"))) {
                devices.add(String.valueOf(r.param("uuid")));
            }
        }
        return devices.size();
    }

    /** Play reports (fm.carousel.videopush) for the channel's programmes. */
    private int pushes(JsonObject c) {
        Set<String> ids = new HashSet<>();
        for (JsonElement p : c.has("live") ? new JsonArray() : c.getAsJsonArray("programmes")) {
            ids.add(id(p.getAsJsonObject()));
        }
        int n = 0;
        for (StandInServer.Request r : s.requests()) {
            n += "fm.carousel.videopush".equals(r.param("method")) && ids.contains(r.param("videoid")) ? 1 : 0;
        }
        return n;
    }

    // ---- programmes ----

    /** ChannelProgramBean: the programmes around the server time, which one plays now, and the channel. */
    private JsonObject programmes(JsonObject c, String viewer, long now) {
        List<JsonObject> list;
        if (c.has("live")) {
            JsonObject live = c.getAsJsonObject("live");
            long day = now - Math.floorMod(now + 8 * 3600, 86400); // the day starts at midnight UTC+8
            JsonObject v = video(c, "-100", live.get("showname").getAsString(), 86400, live.get("media").getAsString(),
                    "0", day);
            JsonObject url = v.getAsJsonObject("url");
            url.addProperty("source", "100");
            url.remove("bfcloud");
            url.remove("directLinkUrl");
            url.remove("smCid");
            url.remove("smSize");
            url.add("liveUrl", put(new JsonObject(), "RTMP", live.get("rtmp").getAsString(), "HLS", "", "HDL", "",
                    "SnapShot", v.get("cover").getAsString()));
            list = new ArrayList<>();
            list.add(v);
        } else {
            list = schedule(c, now - LIST_BEFORE, now + LIST_AFTER, 200);
        }
        JsonObject playing = null;
        for (int i = 0; i < list.size(); i++) {
            JsonObject v = list.get(i);
            boolean isNow = Long.parseLong(v.get("starttime").getAsString()) <= now && now < Long.parseLong(v.get("endtime").getAsString());
            v.addProperty("isplay", isNow ? "1" : "0");
            v.addProperty("isnew", i == list.size() - 1 ? "1" : "0");
            if (isNow) {
                playing = v.deepCopy();
                playing.remove("progress");
                playing.remove("beLongChannelId");
            }
        }
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        JsonObject o = new JsonObject();
        o.add("list", a);
        o.addProperty("now", String.valueOf(now));
        o.addProperty("livestatus", c.has("live") ? "1" : "0");
        if (playing != null) {
            o.add("playing", playing);
        }
        o.add("beLongChannelBean", channelBean(c, viewer, now));
        return o;
    }

    /** The channel's programmes laid end to end in a loop from the data's epoch: those playing in [from, until). */
    private List<JsonObject> schedule(JsonObject c, long from, long until, int max) {
        JsonArray ps = c.getAsJsonArray("programmes");
        long cycle = 0;
        for (JsonElement p : ps) {
            cycle += p.getAsJsonObject().get("duration").getAsLong();
        }
        long offset = Math.floorMod(from - s.channels.get("epoch").getAsLong(), cycle);
        long start = from - offset;
        int i = 0;
        while (start + ps.get(i).getAsJsonObject().get("duration").getAsLong() <= from) {
            start += ps.get(i).getAsJsonObject().get("duration").getAsLong();
            i++;
        }
        List<JsonObject> l = new ArrayList<>();
        while (start < until && l.size() < max) {
            JsonObject p = ps.get(i).getAsJsonObject();
            long d = p.get("duration").getAsLong();
            JsonObject v = video(c, id(p), p.get("showname").getAsString(), d, p.get("media").getAsString(),
                    p.has("isvr") ? p.get("isvr").getAsString() : "0", start);
            if (p.has("storm")) {
                // the storm (p2p) source: the player hands storm://<id> to the p2p engine
                JsonObject url = v.getAsJsonObject("url");
                url.addProperty("source", "3");
                url.addProperty("smStorm", "storm://" + p.get("storm").getAsString());
                url.remove("bfcloud");
            }
            l.add(v);
            start += d;
            i = (i + 1) % ps.size();
        }
        return l;
    }

    /** A ChannelVideoBean; its media plays from the cloud source, resolved by the cloud URL resolver to the media file (see schedule for the storm source). */
    private JsonObject video(JsonObject c, String id, String name, long duration, String media, String vr, long start) {
        JsonObject v = put(new JsonObject(), "id", id, "showname", name, "duration", String.valueOf(duration),
                "cover", base() + "/cover/" + media + ".png", "starttime", String.valueOf(start), "endtime", String.valueOf(start + duration),
                "vtype", "1", "isvr", vr, "beLongChannelId", id(c));
        v.addProperty("progress", 0);
        v.add("url", put(new JsonObject(), "source", "1", "bfcloud", "servicetype=1&uid=standin&fid=" + media,
                "directLinkUrl", OtherHosts.mediaUrl(base(), media), "smCid", OtherHosts.gcid(media),
                "smSize", String.valueOf(OtherHosts.mediaBytes(media, duration).length), "isvr", vr));
        return v;
    }

    /** The AI list: the data's picks, laid end to end in a loop from the epoch like a channel, starting with the one playing now. */
    private JsonArray aiList(long now) {
        JsonArray picks = new JsonArray();
        List<JsonObject> owners = new ArrayList<>();
        for (String pid : StandInServer.strings(s.channels.getAsJsonArray("ai"))) {
            for (JsonObject c : all()) {
                for (JsonElement p : c.has("live") ? new JsonArray() : c.getAsJsonArray("programmes")) {
                    if (id(p.getAsJsonObject()).equals(pid)) {
                        picks.add(p);
                        owners.add(c);
                    }
                }
            }
        }
        JsonArray a = new JsonArray();
        if (picks.size() == 0) {
            return a;
        }
        JsonObject virtual = new JsonObject();
        virtual.addProperty("id", "-1");
        virtual.add("programmes", picks);
        for (JsonObject v : schedule(virtual, now, Long.MAX_VALUE, picks.size())) {
            for (int i = 0; i < picks.size(); i++) {
                if (id(picks.get(i).getAsJsonObject()).equals(id(v))) {
                    v.addProperty("beLongChannelId", id(owners.get(i)));
                }
            }
            a.add(v);
        }
        return a;
    }

    // ---- envelopes ----

    /** PageModel / PageBean: the page asked for by page and pageSize (all when absent), and the server time. */
    private static JsonObject page(JsonArray all, Map<String, String> q, long now) {
        int size = parse(q.get("pageSize"), Integer.MAX_VALUE);
        long first = (long) (parse(q.get("page"), 1) - 1) * size;
        JsonArray list = new JsonArray();
        for (long i = first; i < all.size() && i - first < size; i++) {
            list.add(all.get((int) i));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("time", now);
        return o;
    }

    private static int parse(String v, int dflt) {
        try {
            return v == null ? dflt : Math.max(Integer.parseInt(v.trim()), 1);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static JsonElement str(String v) {
        return new com.google.gson.JsonPrimitive(v);
    }

    /** StatusModel / StatusBean with status 200. */
    private static StandInServer.Answer ok(JsonElement data) {
        JsonObject o = put(new JsonObject(), "err", "ok", "error_msg", "");
        o.addProperty("status", 200);
        o.add("data", data);
        o.addProperty("error_no", 0);
        return StandInServer.Answer.json(200, o);
    }

    /** An error envelope, sent with HTTP 400 (the app's interceptor reads a 400 body as a normal answer). */
    private static StandInServer.Answer fail(int errorNo, String msg) {
        JsonObject o = put(new JsonObject(), "err", msg, "error_msg", msg);
        o.addProperty("status", 400);
        o.addProperty("error_no", errorNo);
        return StandInServer.Answer.json(400, o);
    }
}
