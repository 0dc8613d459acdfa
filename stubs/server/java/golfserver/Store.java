/*
 * Backend stand-in for the app's services (.svc JSON operations, booking/payment REST, .ashx handlers).
 * Store: the in-memory tables of the stand-in, seeded from stubs/server/seed.json, plus the JSON,
 * date, paging and Base64 helpers every operation shares.
 */
package golfserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.zip.GZIPInputStream;

/** Tables of JSON rows keyed by id; rows carry the JSON keys of the app's models. */
final class Store {

    /** Id key of each table (the model's own id field). */
    static final Map<String, String> ID_KEYS = new HashMap<>();
    static {
        String[][] k = {
            {"golfers", "GolferID"}, {"credentials", "GolferID"}, {"countries", "CountryID"}, {"states", "StateID"},
            {"locations", "AreaCode"}, {"courses", "CourseID"}, {"course_tees", "CourseTeeID"}, {"holes", "HoleID"},
            {"tee_holes", "TeeHoleID"}, {"clubs", "ClubOffTeeID"}, {"emotion_categories", "EmotionCategoryID"},
            {"emotions", "EmotionID"}, {"fashions", "FashionID"}, {"frame_images", "ID"}, {"pages", "Id"},
            {"legacy_tournaments", "ID"}, {"tournaments", "TournamentId"}, {"course_groups", "CourseGroupId"},
            {"promotions", "PromotionCode"}, {"special_services", "Id"}, {"banners", "SortOrder"},
            {"service_prices", "ServiceCode"}, {"agreements", "Id"}, {"app_versions", "VersionCode"},
            {"scorecards", "ScoreCardID"}, {"scorecard_details", "ScoreCardDetailID"}, {"journals", "JournalID"},
            {"comments", "JournalCommentID"}, {"notifications", "NotificationID"}, {"groups", "GroupID"},
            {"friend_relations", "FriendRelationID"}, {"pending_scorecards", "PendingID"},
            {"markers", "MarkerScoreCardID"}, {"reports", "ReportScoreCardID"}, {"photos", "PhotoID"},
            {"matches", "MatchID"}, {"flights", "FlightID"}, {"match_scores", "MatchScoreID"},
            {"schedules", "PlayScheduleID"}, {"caddie_scorecards", "ScoreCardCaddieID"},
            {"caddie_details", "DetailID"}, {"complaints", "ComplainID"}, {"work_history", "WorkHistoryID"},
            {"ads", "AdvertisementID"}, {"contributions", "GolferContributionID"}, {"bookings", "BookingID"},
            {"contacts", "Id"}, {"cards", "Id"}, {"ratings", "Id"}, {"transactions", "TransactionId"},
            {"tournament_players", "Id"}, {"experiences", "GolferExprienceID"}, {"otps", "requestID"},
            {"course_reports", "ReportID"}, {"activity_logs", "Id"}, {"devices", "deviceToken"},
            {"legacy_accounts", "username"}, {"group_members", "MemberKey"}, {"vhandicap_scorecards", "VScorecardID"},
            {"vhandicap_accounts", "Uid"}, {"ismac_notifications", "NotificationID"}
        };
        for (String[] p : k) ID_KEYS.put(p[0], p[1]);
        // trang ngoài (OutsideSites)
        ID_KEYS.put("news_categories", "NewsType");
        ID_KEYS.put("news", "NewsID");
        ID_KEYS.put("hcp_formulas", "Language");
        ID_KEYS.put("store_apps", "AppId");
        ID_KEYS.put("google_accounts", "Token");
        ID_KEYS.put("facebook_accounts", "Token");
    }

    private final Map<String, LinkedHashMap<String, JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> counters = new HashMap<>();
    /** Plain key sets for relations without payload: likes, follows, blocks, hidden posts... */
    private final Map<String, Map<String, JsonObject>> links = new HashMap<>();
    /** Uploaded files by name. */
    final Map<String, byte[]> files = new HashMap<>();
    /** Session cookie value -> GolferID (Login, SignInOAuthV2); bearer token -> GolferID (booking API). */
    final Map<String, String> sessions = new HashMap<>(), tokens = new HashMap<>();

    // ---------------------------------------------------------------- tables

    LinkedHashMap<String, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, n -> new LinkedHashMap<>());
    }

    static String idKey(String table) {
        String k = ID_KEYS.get(table);
        if (k == null) throw new IllegalArgumentException("no id key for " + table);
        return k;
    }

    List<JsonObject> all(String t) {
        return new ArrayList<>(table(t).values());
    }

    List<JsonObject> where(String t, Predicate<JsonObject> p) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : table(t).values()) if (p.test(o)) r.add(o);
        return r;
    }

    List<JsonObject> where(String t, String key, Object value) {
        return where(t, o -> eq(o, key, value));
    }

    JsonObject first(String t, Predicate<JsonObject> p) {
        for (JsonObject o : table(t).values()) if (p.test(o)) return o;
        return null;
    }

    JsonObject get(String t, Object id) {
        return id == null ? null : table(t).get(String.valueOf(id));
    }

    /** Inserts a row; a missing or zero id is replaced by the next number of the table. */
    JsonObject insert(String t, JsonObject row) {
        String k = idKey(t);
        JsonElement id = row.get(k);
        boolean numeric = id == null || id.isJsonNull() || (id.isJsonPrimitive() && id.getAsJsonPrimitive().isNumber());
        if (id == null || id.isJsonNull() || (numeric && id.getAsLong() <= 0)) {
            row.addProperty(k, nextId(t));
        } else if (numeric) {
            counters.put(t, Math.max(counters.getOrDefault(t, 0L), id.getAsLong()));
        }
        table(t).put(str(row, k), row);
        return row;
    }

    long nextId(String t) {
        long n = Math.max(counters.getOrDefault(t, 0L), table(t).size()) + 1;
        counters.put(t, n);
        return n;
    }

    JsonObject remove(String t, Object id) {
        return id == null ? null : table(t).remove(String.valueOf(id));
    }

    int removeWhere(String t, Predicate<JsonObject> p) {
        int n = 0;
        for (java.util.Iterator<JsonObject> it = table(t).values().iterator(); it.hasNext();) {
            if (p.test(it.next())) { it.remove(); n++; }
        }
        return n;
    }

    // ---------------------------------------------------------------- links (sets of pairs)

    Map<String, JsonObject> link(String name) {
        return links.computeIfAbsent(name, n -> new LinkedHashMap<>());
    }

    boolean linked(String name, Object a, Object b) {
        return link(name).containsKey(a + "|" + b);
    }

    /** Adds a pair; returns false when it was already there. */
    boolean addLink(String name, Object a, Object b) {
        String key = a + "|" + b;
        if (link(name).containsKey(key)) return false;
        JsonObject o = new JsonObject();
        o.addProperty("a", String.valueOf(a));
        o.addProperty("b", String.valueOf(b));
        o.addProperty("date", now());
        link(name).put(key, o);
        return true;
    }

    boolean removeLink(String name, Object a, Object b) {
        return link(name).remove(a + "|" + b) != null;
    }

    /** Second members of the pairs whose first member is a. */
    List<String> linksFrom(String name, Object a) {
        List<String> r = new ArrayList<>();
        for (JsonObject o : link(name).values()) if (o.get("a").getAsString().equals(String.valueOf(a))) r.add(o.get("b").getAsString());
        return r;
    }

    /** First members of the pairs whose second member is b. */
    List<String> linksTo(String name, Object b) {
        List<String> r = new ArrayList<>();
        for (JsonObject o : link(name).values()) if (o.get("b").getAsString().equals(String.valueOf(b))) r.add(o.get("a").getAsString());
        return r;
    }

    // ---------------------------------------------------------------- seed

    /**
     * Loads the seed: each key is a table, each element a row with the model's JSON keys. Courses may
     * carry "Holes" [{Par, HDCP}] and "Tees" [{TeeID, TeeName, TeeColor, CourseRating, SlopeRating,
     * Distances[]}], expanded into holes, course_tees and tee_holes. Text "@day+N" becomes the date N
     * days from today (yyyy-MM-dd), "@date+N" the same day as a WCF date.
     */
    void seed(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                JsonObject o = relativeDates(row).getAsJsonObject();
                if (e.getKey().equals("courses")) expandCourse(o);
                if (e.getKey().equals("golfers") && o.has("Password")) {
                    JsonObject cred = new JsonObject();
                    cred.addProperty("GolferID", str(o, "GolferID"));
                    cred.addProperty("Password", str(o, "Password"));
                    o.remove("Password");
                    insert("credentials", cred);
                }
                if (e.getKey().equals("files")) {
                    files.put(str(o, "PhotoName"), java.util.Base64.getDecoder().decode(str(o, "Base64")));
                    continue;
                }
                if (e.getKey().equals("oauth_links")) {
                    addLink("oauth", str(o, "Token"), str(o, "GolferID") + "|" + str(o, "Provider"));
                    continue;
                }
                insert(e.getKey(), o);
                if (e.getKey().equals("schedules")) addLink("schedule_players", num(o, "PlayScheduleID"), str(o, "GolferAdminID"));
            }
        }
    }

    private void expandCourse(JsonObject c) {
        long id = num(c, "CourseID");
        JsonArray holes = c.has("Holes") ? c.getAsJsonArray("Holes") : new JsonArray();
        for (int i = 0; i < holes.size(); i++) {
            JsonObject h = holes.get(i).getAsJsonObject();
            insert("holes", obj("HoleID", id * 100 + i + 1, "CourseID", id, "HoleIndex", i + 1, "Par", num(h, "Par"), "HDCP", num(h, "HDCP"), "ModifiedDate", now()));
        }
        JsonArray tees = c.has("Tees") ? c.getAsJsonArray("Tees") : new JsonArray();
        for (int t = 0; t < tees.size(); t++) {
            JsonObject tee = tees.get(t).getAsJsonObject();
            long courseTeeId = id * 10 + t + 1;
            insert("course_tees", obj("CourseTeeID", courseTeeId, "CourseID", id, "TeeID", num(tee, "TeeID"), "TeeName", str(tee, "TeeName"), "TeeColor", str(tee, "TeeColor"),
                    "CourseRating", dbl(tee, "CourseRating"), "SlopeRating", dbl(tee, "SlopeRating")));
            JsonArray d = tee.has("Distances") ? tee.getAsJsonArray("Distances") : new JsonArray();
            for (int i = 0; i < d.size() && i < holes.size(); i++) {
                insert("tee_holes", obj("TeeHoleID", courseTeeId * 100 + i + 1, "TeeID", num(tee, "TeeID"), "TeeName", str(tee, "TeeName"), "HoleID", id * 100 + i + 1,
                        "HoleIndex", i + 1, "Distance", d.get(i).getAsDouble(), "ModifiedDate", now()));
            }
        }
        c.remove("Holes");
        c.remove("Tees");
        if (!c.has("HoleAmount")) c.addProperty("HoleAmount", holes.size());
    }

    private static JsonElement relativeDates(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject r = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) r.add(x.getKey(), relativeDates(x.getValue()));
            return r;
        }
        if (e.isJsonArray()) {
            JsonArray r = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) r.add(relativeDates(x));
            return r;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("@(day|date)([+-]\\d+)").matcher(e.getAsString());
            if (m.matches()) {
                long ms = System.currentTimeMillis() + Long.parseLong(m.group(2).replace("+", "")) * 86_400_000L;
                return new JsonPrimitive(m.group(1).equals("day") ? day(ms) : wcf(ms));
            }
        }
        return e;
    }

    // ---------------------------------------------------------------- JSON helpers

    static boolean eq(JsonObject o, String key, Object value) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return value == null;
        if (value == null) return false;
        String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        if (value instanceof Number && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            return e.getAsDouble() == ((Number) value).doubleValue();
        }
        return s.equalsIgnoreCase(String.valueOf(value));
    }

    static String str(JsonObject o, String k) {
        if (o == null) return null;
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String k) {
        if (o == null) return 0;
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        try { return e.getAsLong(); } catch (Exception x) {
            try { return (long) Double.parseDouble(e.getAsString()); } catch (Exception y) { return 0; }
        }
    }

    static double dbl(JsonObject o, String k) {
        if (o == null) return 0;
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        try { return e.getAsDouble(); } catch (Exception x) { return 0; }
    }

    static boolean bool(JsonObject o, String k) {
        if (o == null) return false;
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && ("true".equalsIgnoreCase(e.getAsString()) || "1".equals(e.getAsString()));
    }

    /** Copy of o with only the given keys (absent ones left out). */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        if (o == null) return r;
        for (String k : keys) if (o.has(k)) r.add(k, o.get(k));
        return r;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) a.add(json(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonArray arr(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        for (JsonElement e : l) a.add(e);
        return a;
    }

    static JsonElement parse(String text) {
        if (text == null || text.trim().isEmpty()) return JsonNull.INSTANCE;
        try { return JsonParser.parseString(text); } catch (Exception e) { return new JsonPrimitive(text); }
    }

    /** Copies every key of src into dst (partial update). */
    static void merge(JsonObject dst, JsonObject src, String... skip) {
        outer:
        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            for (String s : skip) if (s.equalsIgnoreCase(e.getKey())) continue outer;
            dst.add(e.getKey(), e.getValue());
        }
    }

    // ---------------------------------------------------------------- dates

    /** WCF JSON date, the form the app's Gson instances read. */
    static String wcf(long ms) {
        return "/Date(" + ms + "+0700)/";
    }

    static String now() {
        return wcf(System.currentTimeMillis());
    }

    /** Milliseconds of a WCF, ISO or yyyy-MM-dd date text; 0 when unreadable. */
    static long ms(String s) {
        if (s == null || s.isEmpty()) return 0;
        int p = s.indexOf("/Date(");
        if (p >= 0) {
            int q = p + 6, e = q;
            if (e < s.length() && s.charAt(e) == '-') e++;
            while (e < s.length() && Character.isDigit(s.charAt(e))) e++;
            try { return Long.parseLong(s.substring(q, e)); } catch (Exception x) { return 0; }
        }
        String[] fmts = {"yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "dd/MM/yyyy"};
        for (String f : fmts) {
            try {
                SimpleDateFormat df = new SimpleDateFormat(f);
                df.setTimeZone(TimeZone.getTimeZone("GMT+7"));
                df.setLenient(false);
                return df.parse(s).getTime();
            } catch (Exception ignored) { }
        }
        try {
            return new SimpleDateFormat("MMM d, yyyy h:mm:ss a", java.util.Locale.US).parse(s).getTime();
        } catch (Exception ignored) {
            return 0;
        }
    }

    static String iso(long ms) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+7"));
        return df.format(new java.util.Date(ms));
    }

    static String day(long ms) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        df.setTimeZone(TimeZone.getTimeZone("GMT+7"));
        return df.format(new java.util.Date(ms));
    }

    /** Rewrites every WCF date string inside e as ISO-8601 (for the payloads read with an ISO Gson). */
    static JsonElement isoDates(JsonElement e) {
        if (e == null || e.isJsonNull()) return e;
        if (e.isJsonObject()) {
            JsonObject r = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) r.add(x.getKey(), isoDates(x.getValue()));
            return r;
        }
        if (e.isJsonArray()) {
            JsonArray r = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) r.add(isoDates(x));
            return r;
        }
        if (e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/Date(")) return new JsonPrimitive(iso(ms(e.getAsString())));
        return e;
    }

    // ---------------------------------------------------------------- paging

    /** pageIndex counts from 1 (0 is read as the first page). */
    static <T> List<T> page(List<T> l, long pageIndex, long pageSize) {
        if (pageSize <= 0) return l;
        int from = (int) (Math.max(pageIndex, 1) - 1) * (int) pageSize;
        if (from >= l.size()) return new ArrayList<>();
        return new ArrayList<>(l.subList(from, (int) Math.min(l.size(), from + pageSize)));
    }

    static int pageCount(int n, long pageSize) {
        return pageSize <= 0 ? 1 : (int) ((n + pageSize - 1) / pageSize);
    }

    /** Rows with id below the cursor (cursor <= 0: from the newest), newest first, at most top. */
    static List<JsonObject> cursor(List<JsonObject> l, String idKey, long cursor, long top) {
        List<JsonObject> s = new ArrayList<>(l);
        s.sort(Comparator.comparingLong((JsonObject o) -> num(o, idKey)).reversed());
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : s) {
            if (cursor > 0 && num(o, idKey) >= cursor) continue;
            if (top > 0 && r.size() >= top) break;
            r.add(o);
        }
        return r;
    }

    static boolean matches(String keyword, String... fields) {
        if (keyword == null || keyword.trim().isEmpty()) return true;
        String k = fold(keyword.trim());
        for (String f : fields) if (f != null && fold(f).contains(k)) return true;
        return false;
    }

    /** Lower case without Vietnamese accents, so "san" finds "Sân". */
    static String fold(String s) {
        String n = java.text.Normalizer.normalize(s, java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return n.replace('đ', 'd').replace('Đ', 'D').toLowerCase();
    }

    // ---------------------------------------------------------------- encodings

    /** Lenient Base64 text decoding (whitespace ignored); text that is not Base64 is returned as is. */
    static String unb64(String s) {
        if (s == null) return null;
        byte[] b = unb64Bytes(s);
        return b == null ? s : new String(b, StandardCharsets.UTF_8);
    }

    static byte[] unb64Bytes(String s) {
        String t = s.replaceAll("\\s", "");
        if (t.isEmpty()) return new byte[0];
        try { return Base64.getDecoder().decode(t); } catch (Exception e) {
            try { return Base64.getUrlDecoder().decode(t); } catch (Exception x) { return null; }
        }
    }

    /** Base64 of gzip text (the client's compressed uploads); plain text otherwise. */
    static String unzip(String s) {
        byte[] b = unb64Bytes(s == null ? "" : s);
        if (b == null || b.length < 2 || (b[0] & 0xff) != 0x1f || (b[1] & 0xff) != 0x8b) return b == null ? s : new String(b, StandardCharsets.UTF_8);
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(b))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String guid() {
        return UUID.randomUUID().toString();
    }
}
