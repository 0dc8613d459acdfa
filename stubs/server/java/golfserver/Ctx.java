/*
 * Backend stand-in for the app's services.
 * Ctx: one request (body, query, cookies, session golfer), the response wrappers the client parses
 * (ObjectResult, ObjectResponse, the Retrofit BaseResult/BaseResultEntity/BaseResponse) and the
 * viewer-relative views of stored rows (Golfer, GolferMini, Journal, JournalComment, Group).
 */
package golfserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each request gets one Ctx, whose constructor reads everything up front: the method, a path that
 * gains the lowercased Host as its first segment when the host is one of the server's outside
 * sites, the query with lowercased keys, and the whole body, which is split into multipart parts
 * or parsed as JSON (a top-level array is kept under "__array"). The typed getters all go through
 * get, so a missing or unparsable value comes back as null, 0 or false rather than throwing. The
 * signed-in golfer comes from the session cookie first, then the bearer token, and each view
 * method deep-copies a stored row before adding viewer-relative flags and counts. Handlers set
 * status, contentType and outHeaders before calling send, which writes a byte array as it is, a
 * String as plain text and anything else as JSON.
 */
final class Ctx {

    static final String COOKIE = ".ASPXAUTH";

    final BackendStandIn srv;
    final Store db;
    final HttpExchange ex;
    final String method, path;
    /** A request to an outside site (OutsideSites). */
    final boolean site;
    final String[] rawSegments;
    final Map<String, String> query = new HashMap<>();
    final byte[] raw;
    JsonObject body = new JsonObject();
    /** Multipart parts: name -> list of {filename, bytes}. */
    final Map<String, List<Object[]>> parts = new LinkedHashMap<>();
    List<String> params = new ArrayList<>();

    int status = 200;
    String contentType = "application/json; charset=utf-8";
    final Map<String, String> outHeaders = new LinkedHashMap<>();

    Ctx(BackendStandIn srv, HttpExchange ex) throws IOException {
        this.srv = srv;
        this.db = srv.db;
        this.ex = ex;
        this.method = ex.getRequestMethod();
        // trang ngoài (qua OutsideProxy, Host là tên của trang): đường dẫn bắt đầu bằng tên máy, như route của site()
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase();
        this.site = srv.sites.contains(host);
        this.path = (site ? "/" + host : "") + ex.getRequestURI().getPath();
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        rawSegments = p.split("/");
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i < 0) query.put(kv.toLowerCase(), "");
                else query.put(BackendStandIn.urlDecode(kv.substring(0, i)).toLowerCase(), BackendStandIn.urlDecode(kv.substring(i + 1)));
            }
        }
        raw = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
            parseMultipart(ct);
        } else if (raw.length > 0) {
            try {
                JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) body = e.getAsJsonObject();
                else if (e.isJsonArray()) body.add("__array", e);
            } catch (Exception ignored) {
                // "" or plain text: no keys
            }
        }
    }

    // ---------------------------------------------------------------- request values

    /** A request value by key, case-insensitive: JSON body, then multipart text part, then query. */
    JsonElement get(String key) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) if (e.getKey().equalsIgnoreCase(key)) return e.getValue();
        List<Object[]> part = parts.get(key.toLowerCase());
        if (part != null && part.get(0)[0] == null) return Store.json(new String((byte[]) part.get(0)[1], StandardCharsets.UTF_8));
        String v = query.get(key.toLowerCase());
        return v == null ? null : Store.json(v);
    }

    boolean has(String key) {
        JsonElement e = get(key);
        return e != null && !e.isJsonNull();
    }

    String s(String key) {
        JsonElement e = get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    long l(String key) {
        String v = s(key);
        if (v == null || v.isEmpty()) return 0;
        try { return Long.parseLong(v.trim()); } catch (Exception e) {
            try { return (long) Double.parseDouble(v.trim()); } catch (Exception x) { return 0; }
        }
    }

    int i(String key) {
        return (int) l(key);
    }

    double d(String key) {
        String v = s(key);
        try { return v == null ? 0 : Double.parseDouble(v.trim()); } catch (Exception e) { return 0; }
    }

    boolean b(String key) {
        String v = s(key);
        return v != null && (v.equalsIgnoreCase("true") || v.equals("1"));
    }

    /** A Base64 text value, decoded. */
    String b64(String key) {
        return Store.unb64(s(key));
    }

    /** A value that holds JSON text (possibly Base64 of it), parsed. */
    JsonElement jsonOf(String key, boolean base64) {
        String v = base64 ? b64(key) : s(key);
        JsonElement e = get(key);
        if (!base64 && e != null && (e.isJsonObject() || e.isJsonArray())) return e;
        return Store.parse(v);
    }

    JsonArray arrayOf(String key, boolean base64) {
        JsonElement e = jsonOf(key, base64);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    JsonObject objectOf(String key, boolean base64) {
        JsonElement e = jsonOf(key, base64);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    String param(int i) {
        return i < params.size() ? params.get(i) : null;
    }

    int paramInt(int i) {
        try { return Integer.parseInt(param(i)); } catch (Exception e) { return 0; }
    }

    /** "http://host:port" as the client addressed this server. */
    String base() {
        String h = header("Host");
        return "http://" + (h != null ? h : "127.0.0.1:" + srv.port());
    }

    // ---------------------------------------------------------------- session

    String cookie(String name) {
        List<String> all = ex.getRequestHeaders().get("Cookie");
        if (all == null) return null;
        for (String line : all) {
            for (String c : line.split(";")) {
                int i = c.indexOf('=');
                if (i > 0 && c.substring(0, i).trim().equals(name)) return c.substring(i + 1).trim();
            }
        }
        return null;
    }

    /** The signed-in golfer: session cookie for .svc and handlers, bearer token for the REST API. */
    JsonObject me() {
        String id = null;
        String c = cookie(COOKIE);
        if (c != null) id = db.sessions.get(c);
        if (id == null) {
            String a = header("Authorization");
            if (a != null && a.toLowerCase().startsWith("bearer ")) id = db.tokens.get(a.substring(7).trim());
        }
        return id == null ? null : db.get("golfers", id);
    }

    String myId() {
        JsonObject m = me();
        return m == null ? "" : Store.str(m, "GolferID");
    }

    /** The golfer named by key if given, else the session golfer. */
    String golferOr(String key) {
        String g = s(key);
        return g == null || g.isEmpty() ? myId() : g;
    }

    void startSession(String golferId) {
        String token = Store.guid().replace("-", "");
        db.sessions.put(token, golferId);
        outHeaders.put("Set-Cookie", COOKIE + "=" + token + "; Path=/; HttpOnly");
    }

    // ---------------------------------------------------------------- responses

    static JsonObject or(int status, int value, Object data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Value", value);
        o.add("Data", data == null ? JsonNull.INSTANCE : Store.json(data instanceof JsonElement && !((JsonElement) data).isJsonPrimitive() ? data.toString() : data instanceof JsonElement ? ((JsonElement) data).getAsString() : String.valueOf(data)));
        o.add("Message", message == null ? JsonNull.INSTANCE : Store.json(message));
        return o;
    }

    static JsonObject ok() { return or(1, 1, null, null); }

    static JsonObject ok(int value) { return or(1, value, null, null); }

    /** Status 1, Value 1, Data = JSON text of data (or the string itself). */
    static JsonObject data(Object data) { return or(1, 1, data, null); }

    static JsonObject fail(String message) { return or(0, 0, null, message); }

    /** ObjectResponse; value is sent as text ("true", an integer, or JSON text). */
    static JsonObject resp(int code, Object value, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("ResponseCode", code);
        o.add("ResponseValue", value == null ? JsonNull.INSTANCE : Store.json(value instanceof JsonElement ? value.toString() : String.valueOf(value)));
        o.add("ResponseData", data == null ? JsonNull.INSTANCE : Store.json(data instanceof JsonElement ? data.toString() : String.valueOf(data)));
        o.add("ResponseDescription", JsonNull.INSTANCE);
        return o;
    }

    static JsonObject respOk(Object value) { return resp(1, value, null); }

    static JsonObject respBool(boolean ok) { return resp(ok ? 1 : 0, ok ? "true" : "false", null); }

    /** Object with the wrapper keys ObjectListResult / ObjectResultEntity / CoursePagingV2 use. */
    static JsonObject entity(int status, int value, JsonElement data) {
        return Store.obj("Status", status, "Value", value, "Message", null, "Data", data);
    }

    /** Retrofit wrappers (BaseResult, BaseResultEntity, BaseResponse): both key spellings. */
    static JsonObject rest(int code, boolean success, Object data) {
        JsonElement d = Store.json(data);
        return Store.obj("Code", code, "code", code, "Success", success, "success", success, "Data", d, "data", d);
    }

    static JsonObject restOk(Object data) { return rest(200, true, data); }

    Object notFound() {
        status = 404;
        return fail("Unknown operation " + method + " " + path);
    }

    void send(Object result) throws IOException {
        byte[] out;
        if (result instanceof byte[]) out = (byte[]) result;
        else if (result instanceof String) {
            out = ((String) result).getBytes(StandardCharsets.UTF_8);
            if (contentType.startsWith("application/json")) contentType = "text/plain; charset=utf-8";
        } else out = BackendStandIn.GSON.toJson(result == null ? JsonNull.INSTANCE : (JsonElement) result).getBytes(StandardCharsets.UTF_8);
        BackendStandIn.write(ex, status, contentType, out, outHeaders);
    }

    // ---------------------------------------------------------------- views relative to the viewer

    /** FriendStatus of other as seen by viewer (1 friend, 2 requesting, 4 waiting, 5/6 blocks, 3 none). */
    int friendStatus(String viewer, String other) {
        if (viewer == null || other == null) return 3;
        if (db.linked("blocks", viewer, other)) return 5;
        if (db.linked("blocks", other, viewer)) return 6;
        JsonObject r = relation(viewer, other);
        if (r == null) return 3;
        if (Store.num(r, "FriendStatus") == 1) return 1;
        return viewer.equals(Store.str(r, "GolferID")) ? 2 : 4;
    }

    JsonObject relation(String a, String b) {
        return db.first("friend_relations", r -> (a.equals(Store.str(r, "GolferID")) && b.equals(Store.str(r, "FriendID")))
                || (b.equals(Store.str(r, "GolferID")) && a.equals(Store.str(r, "FriendID"))));
    }

    List<String> friendsOf(String g) {
        List<String> r = new ArrayList<>();
        for (JsonObject f : db.where("friend_relations", "FriendStatus", 1)) {
            if (g.equals(Store.str(f, "GolferID"))) r.add(Store.str(f, "FriendID"));
            else if (g.equals(Store.str(f, "FriendID"))) r.add(Store.str(f, "GolferID"));
        }
        return r;
    }

    JsonObject golfer(String id) {
        return db.get("golfers", id);
    }

    /** Golfer as the client reads it (no password), with FriendStatus, CountFriend and LinkedProvier. */
    JsonObject golferView(JsonObject g) {
        if (g == null) return null;
        JsonObject o = g.deepCopy();
        String id = Store.str(g, "GolferID");
        o.addProperty("FriendStatus", friendStatus(myId(), id));
        // IsBlocked: người xem đã chặn golfer này (như IsBlock của GolferMini), không phải cờ khoá tài khoản
        o.addProperty("IsBlocked", db.linked("blocks", myId(), id));
        o.addProperty("CountFriend", friendsOf(id).size());
        o.addProperty("CountScorecard", db.where("scorecards", s -> id.equals(Store.str(s, "GolferID")) && !s.has("DeletedDate")).size());
        JsonArray providers = new JsonArray();
        for (JsonObject l : db.link("oauth").values()) {
            String[] gp = l.get("b").getAsString().split("\\|");
            if (gp[0].equals(id)) providers.add(Store.obj("ProviderId", Integer.parseInt(gp[1]), "ProviderUserId", l.get("a").getAsString(), "FullName", Store.str(g, "FullName")));
        }
        o.add("LinkedProvier", providers);
        o.addProperty("TimeServer", Store.now());
        return o;
    }

    JsonObject mini(String id) {
        return mini(golfer(id));
    }

    /** GolferMini of a golfer row. */
    JsonObject mini(JsonObject g) {
        if (g == null) return null;
        JsonObject o = Store.pick(g, "GolferID", "FullName", "AvatarURL", "HandicapIndex", "Email", "Mobile", "Gender", "HasSetEmailAndPassword");
        String id = Store.str(g, "GolferID");
        o.addProperty("FriendStatus", friendStatus(myId(), id));
        o.addProperty("IsBlock", db.linked("blocks", myId(), id));
        o.addProperty("IsBlockMe", db.linked("blocks", id, myId()));
        return o;
    }

    JsonArray minis(List<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) { JsonObject m = mini(id); if (m != null) a.add(m); }
        return a;
    }

    /** Adds FullName and AvatarURL of the row's golfer key to the row copy. */
    JsonObject withAuthor(JsonObject row, String key) {
        JsonObject o = row.deepCopy();
        JsonObject g = golfer(Store.str(row, key));
        if (g != null) {
            o.addProperty("FullName", Store.str(g, "FullName"));
            o.addProperty("AvatarURL", Store.str(g, "AvatarURL"));
            o.addProperty("CountryID", Store.str(g, "CountryID"));
        }
        return o;
    }

    /** Journal with author, like/comment counts, viewer flags and the newest comments. */
    JsonObject journalView(JsonObject j) {
        if (j == null) return null;
        JsonObject o = withAuthor(j, "GolferID");
        long id = Store.num(j, "JournalID");
        String me = myId();
        o.addProperty("LikeCount", db.linksTo("journal_likes", id).size());
        o.addProperty("Liked", db.linked("journal_likes", me, id));
        List<JsonObject> comments = db.where("comments", "JournalID", id);
        o.addProperty("CommentCount", comments.size());
        List<JsonObject> top = Store.cursor(db.where("comments", c -> Store.num(c, "JournalID") == id && Store.num(c, "ParentJournalCommentID") <= 0), "JournalCommentID", 0, 2);
        JsonArray ca = new JsonArray();
        for (JsonObject c : top) ca.add(commentView(c, 0));
        o.add("Comments", ca);
        boolean mine = me.equals(Store.str(j, "GolferID"));
        o.addProperty("IsAllowDelete", mine);
        o.addProperty("IsAllowUpdate", mine);
        List<JsonObject> marks = db.where("markers", m -> Store.num(m, "JournalID") == id && id > 0);
        int marked = 0, reported = 0;
        for (JsonObject m : marks) {
            if (Store.num(m, "Status") == 1) {
                marked++;
                if (!o.has("FirstMarkerID")) {
                    o.addProperty("FirstMarkerID", Store.str(m, "GolferID"));
                    o.addProperty("FirstMarkerFullName", Store.str(golfer(Store.str(m, "GolferID")), "FullName"));
                }
            }
            if (Store.num(m, "Status") == 2) reported++;
        }
        o.addProperty("MarkCount", marked);
        o.addProperty("ReportCount", reported);
        o.addProperty("TotalMarker", marks.size());
        o.addProperty("Marked", db.first("markers", m -> Store.num(m, "JournalID") == id && me.equals(Store.str(m, "GolferID")) && Store.num(m, "Status") == 1) != null);
        o.addProperty("Confirmed", marked > 0);
        JsonObject ad = db.first("ads", a -> Store.num(a, "JournalID") == id);
        if (ad != null) {
            o.addProperty("AdvertisementID", Store.str(ad, "AdvertisementID"));
            o.addProperty("AdvertisementStatus", Store.num(ad, "AdsStatus"));
            // bài có quảng cáo ở mọi trạng thái (chờ, tạm dừng...): FeedAdsListFragment lấy trạng thái của quảng cáo
            o.addProperty("IsJournalAds", true);
        }
        // bài của trang (GolfEdit, loại 5) kèm PageInfo: đầu bài mở trang đó
        JsonObject page = Store.num(j, "PageId") > 0 ? db.get("pages", Store.num(j, "PageId")) : null;
        if (page != null) o.add("PageInfo", Store.obj("PageId", Store.num(page, "Id"), "Name", Store.str(page, "Title"), "Avatar", Store.str(page, "Avatar"),
                "Covers", page.has("Cover") ? Store.json(List.of(Store.str(page, "Cover"))) : null));
        // bài chia sẻ: nội dung mang JournalShareID, khi đọc kèm bài gốc (ContentShare) nếu người xem thấy được
        JsonElement content = Store.parse(Store.str(j, "JournalContent"));
        if (content != null && content.isJsonObject() && Store.num(content.getAsJsonObject(), "JournalShareID") > 0) {
            JsonObject shared = db.get("journals", Store.num(content.getAsJsonObject(), "JournalShareID"));
            if (shared != null && shared != j && visible(shared)) {
                content.getAsJsonObject().add("ContentShare", journalView(shared));
                o.addProperty("JournalContent", content.toString());
            }
        }
        return o;
    }

    /** Can the viewer see this journal (privacy, hidden posts, blocks, group membership)? */
    boolean visible(JsonObject j) {
        String me = myId(), owner = Store.str(j, "GolferID");
        if (j.has("DeletedDate")) return false;
        if (db.linked("hidden_journals", me, Store.num(j, "JournalID"))) return false;
        if (db.linked("blocks", me, owner) || db.linked("blocks", owner, me)) return false;
        if (me.equals(owner)) return true;
        long group = Store.num(j, "GroupID");
        if (group > 0) return memberStatus(group, me) == 1;
        long privacy = Store.num(j, "PrivacyLevel");
        return privacy == 0 || (privacy == 1 && friendStatus(me, owner) == 1);
    }

    JsonObject commentView(JsonObject c, int children) {
        JsonObject o = withAuthor(c, "GolferID");
        long id = Store.num(c, "JournalCommentID");
        o.addProperty("LikeCount", db.linksTo("comment_likes", id).size());
        o.addProperty("Liked", db.linked("comment_likes", myId(), id));
        boolean mine = myId().equals(Store.str(c, "GolferID"));
        o.addProperty("IsAllowDelete", mine);
        o.addProperty("IsAllowUpdate", mine);
        List<JsonObject> kids = db.where("comments", "ParentJournalCommentID", id);
        o.addProperty("ChildCommentCount", kids.size());
        o.addProperty("IsJournalCommentChild", Store.num(c, "ParentJournalCommentID") > 0);
        JsonArray a = new JsonArray();
        List<JsonObject> shown = kids.size() > children ? kids.subList(kids.size() - children, kids.size()) : kids;
        for (JsonObject k : shown) if (children > 0) a.add(commentView(k, 0));
        o.add("ListChildComments", a);
        return o;
    }

    JsonObject member(long groupId, String golferId) {
        return db.first("group_members", m -> Store.num(m, "GroupID") == groupId && golferId.equals(Store.str(m, "GolferID")));
    }

    int memberStatus(long groupId, String golferId) {
        JsonObject m = member(groupId, golferId);
        return m == null ? -1 : (int) Store.num(m, "MemberStatus");
    }

    JsonObject groupView(JsonObject g) {
        if (g == null) return null;
        JsonObject o = g.deepCopy();
        long id = Store.num(g, "GroupID");
        JsonObject m = member(id, myId());
        o.addProperty("MemberStatus", m == null ? -1 : Store.num(m, "MemberStatus"));
        o.addProperty("IsAdmin", m != null && Store.bool(m, "IsAdmin"));
        o.addProperty("IsOwner", m != null && Store.bool(m, "IsOwner"));
        o.addProperty("NotifyStatus", m == null ? 0 : Store.num(m, "NotifyStatus"));
        o.addProperty("MemberCount", db.where("group_members", x -> Store.num(x, "GroupID") == id && Store.num(x, "MemberStatus") == 1).size());
        o.addProperty("MemberRequest", db.where("group_members", x -> Store.num(x, "GroupID") == id && Store.num(x, "MemberStatus") == 0).size());
        return o;
    }

    /** GolferMini of a group member with the membership flags. */
    JsonObject memberView(JsonObject m) {
        JsonObject o = mini(Store.str(m, "GolferID"));
        if (o == null) return null;
        o.addProperty("GroupID", Store.num(m, "GroupID"));
        o.add("JoinedDate", m.get("JoinedDate"));
        o.addProperty("IsAdmin", Store.bool(m, "IsAdmin"));
        o.addProperty("IsOwner", Store.bool(m, "IsOwner"));
        return o;
    }

    /** Stores a notification for recipient (not for one's own actions); Body is always JSON (the list parses it). */
    void notify(String recipient, int actionType, Object... extra) {
        String me = myId();
        if (recipient == null || recipient.equals(me)) return;
        JsonObject n = Store.obj("GolferID", recipient, "ActionType", actionType, "TriggerGolferID", me,
                "TriggerGolferName", Store.str(me(), "FullName"), "ImageURL", relative(Store.str(me(), "AvatarURL")),
                "HadRead", false, "CreatedDate", Store.now(), "ModifiedDate", Store.now(), "Body", "{}");
        for (int i = 0; i + 1 < extra.length; i += 2) n.add((String) extra[i], Store.json(extra[i + 1]));
        db.insert("notifications", n);
    }

    /** The client appends notification image paths to SERVICE_ADDRESS: keep only the handler path. */
    static String relative(String url) {
        int i = url == null ? -1 : url.indexOf("/Handler/");
        return i < 0 ? null : url.substring(i);
    }

    // ---------------------------------------------------------------- multipart

    private void parseMultipart(String ct) {
        int bi = ct.toLowerCase().indexOf("boundary=");
        if (bi < 0) return;
        String boundary = ct.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(raw, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4, contentEnd = next - 2;
            byte[] content = java.util.Arrays.copyOfRange(raw, contentStart, Math.max(contentStart, contentEnd));
            String name = attr(headers, "name"), filename = attr(headers, "filename");
            if (name != null) parts.computeIfAbsent(name.toLowerCase(), k -> new ArrayList<>()).add(new Object[]{filename, content});
            pos = next;
        }
    }

    private static String attr(String headers, String a) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + a + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] h, byte[] n, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= h.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The uploaded files of the multipart request (parts with a filename). */
    List<byte[]> files() {
        List<byte[]> r = new ArrayList<>();
        for (List<Object[]> l : parts.values()) for (Object[] p : l) if (p[0] != null) r.add((byte[]) p[1]);
        return r;
    }
}
