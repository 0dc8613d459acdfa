/*
 * Backend stand-in for the app's services.
 * Matches, play schedules (find players), chat tokens (HDCMobileService.svc), the caddie service
 * (HDCCaddieService.svc: work history, caddie scorecards, complaints), boosted posts (HDCAdsService.svc)
 * and the iSMAC announcement centre (GET /collectData.aspx on the server's host).
 */
package golfserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static golfserver.Ctx.data;
import static golfserver.Ctx.entity;
import static golfserver.Ctx.fail;
import static golfserver.Ctx.ok;
import static golfserver.Ctx.or;
import static golfserver.Ctx.resp;
import static golfserver.Ctx.respBool;
import static golfserver.Ctx.respOk;
import static golfserver.Store.arr;
import static golfserver.Store.dbl;
import static golfserver.Store.num;
import static golfserver.Store.obj;
import static golfserver.Store.str;

final class Misc {

    private static final String M = "HDCMobileService", C = "HDCCaddieService", A = "HDCAdsService";

    // ------------------------------------------------ matches

    static List<String> flightGolfers(Ctx c, long flight) {
        return c.db.linksFrom("flight_golfers", flight);
    }

    static List<JsonObject> flights(Ctx c, long match) {
        return c.db.where("flights", "MatchID", match);
    }

    static boolean closed(JsonObject m) {
        return Store.ms(str(m, "TeeTime")) > 0 && Store.ms(str(m, "TeeTime")) < System.currentTimeMillis() - 24 * 3600_000L;
    }

    static JsonObject matchView(Ctx c, JsonObject m) {
        if (m == null) return null;
        JsonObject o = m.deepCopy();
        JsonObject course = c.db.get("courses", num(m, "CourseID"));
        o.addProperty("CourseName", str(course, "CourseNameEN"));
        int n = 0;
        for (JsonObject f : flights(c, num(m, "MatchID"))) n += flightGolfers(c, num(f, "FlightID")).size();
        o.addProperty("NumOfGolfer", n);
        o.addProperty("Status", closed(m) ? 1 : 0);
        o.add("HostGolfer", c.mini(str(m, "HostID")));
        if (!c.myId().equals(str(m, "HostID"))) o.remove("Passcode");
        o.remove("HostID");
        return o;
    }

    static void leave(Ctx c, long match, String golfer) {
        for (JsonObject f : flights(c, match)) c.db.removeLink("flight_golfers", num(f, "FlightID"), golfer);
    }

    static JsonObject scoreRanking(Ctx c, JsonObject ms) {
        JsonObject sc = c.db.get("scorecards", num(ms, "ScoreCardID"));
        if (sc == null || sc.has("DeletedDate")) return null;
        return obj("ScoreCardID", num(sc, "ScoreCardID"), "HCP", dbl(sc, "HandicapIndexBefore"), "Over", num(sc, "OverScore"),
                "Result", String.valueOf(num(sc, "TotalGrossScore")), "Golfer", c.mini(str(sc, "GolferID")), "MatchScoreID", num(ms, "MatchScoreID"));
    }

    static List<JsonObject> rankings(Ctx c, List<JsonObject> scores) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject ms : scores) { JsonObject x = scoreRanking(c, ms); if (x != null) r.add(x); }
        r.sort(Comparator.comparingLong(x -> num(x, "Over")));
        return r;
    }

    // ------------------------------------------------ play schedules

    static List<String> players(Ctx c, long schedule) {
        return c.db.linksFrom("schedule_players", schedule);
    }

    static JsonObject scheduleView(Ctx c, JsonObject s) {
        if (s == null) return null;
        JsonObject o = s.deepCopy();
        long id = num(s, "PlayScheduleID");
        JsonObject course = c.db.get("courses", num(s, "CourseID"));
        o.addProperty("CourseNameEN", str(course, "CourseNameEN"));
        o.addProperty("CourseNameVI", str(course, "CourseNameVI"));
        o.addProperty("Address", str(course, "Address"));
        o.addProperty("AdminName", str(c.golfer(str(s, "GolferAdminID")), "FullName"));
        JsonArray list = new JsonArray();
        for (String g : players(c, id)) {
            JsonObject golfer = c.golfer(g);
            if (golfer == null) continue;
            list.add(obj("GolferID", g, "FullName", str(golfer, "FullName"), "AvatarURL", str(golfer, "AvatarURL"), "HandicapIndex", dbl(golfer, "HandicapIndex"),
                    "IsAdminPlaySchedule", g.equals(str(s, "GolferAdminID")), "PlayScheduleID", id, "TimeJoinPlaySchedule", c.db.link("schedule_players").get(id + "|" + g).get("date")));
        }
        o.add("ListGolfer", list);
        // NumberPlayer: golfers sought besides the organiser (listed first, never leaves); joined partners fill them
        o.addProperty("MissingSlot", Math.max(0, num(s, "NumberPlayer") + 1 - list.size()));
        o.addProperty("IsExpire", Store.ms(str(s, "PlayDate")) < System.currentTimeMillis());
        o.addProperty("IsJoinPlaySchedule", players(c, id).contains(c.myId()));
        return o;
    }

    static JsonObject scheduleFields(Ctx c, JsonObject row) {
        if (c.has("courseID")) row.addProperty("CourseID", c.l("courseID"));
        if (c.has("decription")) row.addProperty("Decription", c.s("decription"));
        if (c.has("holeAmount")) row.addProperty("HoleAmount", c.i("holeAmount"));
        if (c.has("numberPlayer")) row.addProperty("NumberPlayer", c.i("numberPlayer"));
        if (c.has("playDate")) row.addProperty("PlayDate", Store.wcf(Store.ms(c.s("playDate"))));
        if (c.has("conversationID")) row.addProperty("ConversationID", c.s("conversationID"));
        for (String[] k : new String[][]{{"isBooking", "IsBooking"}, {"isPostToNewfeed", "IsPostToNewfeed"}, {"isPushNotification", "IsPushNotification"}}) if (c.has(k[0])) row.addProperty(k[1], c.b(k[0]));
        return row;
    }

    static JsonObject playContent(Ctx c, JsonObject s) {
        JsonObject v = scheduleView(c, s);
        return obj("PlayScheduleContent", Store.pick(v, "AdminName", "CourseNameEN", "CourseNameVI", "IsExpire", "IsJoinPlaySchedule", "ListGolfer", "MissingSlot", "NumberPlayer", "PlayDate", "PlayScheduleID"),
                "Content", str(s, "Decription"));
    }

    // ------------------------------------------------ caddie

    /** Caddie payloads carry dates as strings: Date-typed keys are left out, PlayedDate is ISO text. */
    static JsonObject caddieCard(Ctx c, JsonObject s, boolean withDetails) {
        JsonObject o = s.deepCopy();
        o.remove("CreatedDate");
        o.addProperty("PlayedDate", Store.iso(Store.ms(str(s, "PlayedDate"))));
        long id = num(s, "ScoreCardCaddieID");
        if (withDetails) {
            o.add("ScorecardCaddieDetail", arr(c.db.where("caddie_details", "ScoreCardCaddieID", id)));
            JsonArray complaints = new JsonArray();
            for (JsonObject x : c.db.where("complaints", x -> num(x, "ScorecardCaddieID") == id && num(x, "ComplainParentID") == 0)) complaints.add(complainView(c, x));
            o.add("ComplainData", complaints);
            o.addProperty("Status", complaints.size() > 0 ? 1 : 0);
        }
        return o;
    }

    /**
     * Giờ gửi khiếu nại như ComplainAdapter và DetailComplainFragment đọc ("yyyy-MM-dd'T'HH:mm:ss.SS", có phần lẻ giây).
     * Trạng thái khiếu nại: 1 đã xử lý, 2 chưa xử lý, 3 bị từ chối.
     */
    static String postedDate() {
        java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS");
        df.setTimeZone(java.util.TimeZone.getTimeZone("GMT+7"));
        return df.format(new java.util.Date());
    }

    static JsonObject complainView(Ctx c, JsonObject x) {
        JsonObject o = x.deepCopy();
        JsonObject g = c.golfer(str(x, "GolferID"));
        o.addProperty("FullName", str(g, "FullName"));
        o.addProperty("AvatarURL", str(g, "AvatarURL"));
        o.addProperty("AvatarUrl", str(g, "AvatarURL"));
        JsonObject card = c.db.get("caddie_scorecards", num(x, "ScorecardCaddieID"));
        JsonObject d = c.db.get("caddie_details", num(x, "ScorecardCaddieDetailID"));
        if (card != null) {
            o.addProperty("CourseNameEN", str(card, "CourseNameEN"));
            o.addProperty("CourseNameVI", str(card, "CourseNameVI"));
            o.addProperty("PlayedDate", Store.iso(Store.ms(str(card, "PlayedDate"))));
        }
        if (d != null) {
            o.addProperty("TotalGrossScore", num(d, "TotalGrossScore"));
            o.addProperty("OverGrossScore", num(d, "OverGrossScore"));
            o.addProperty("ParList", str(d, "ParList"));
        }
        JsonArray kids = new JsonArray();
        for (JsonObject k : c.db.where("complaints", "ComplainParentID", num(x, "ComplainID"))) kids.add(k);
        o.add("CaddieRejectComplain", kids);
        o.add("listChild", kids);
        return o;
    }

    /** ScoreCardDetailResponse of one golfer's line on a caddie scorecard. */
    static JsonObject detailResponse(Ctx c, JsonObject card, JsonObject d, long complainId) {
        JsonObject sc = Store.parse(str(d, "ScoreCard")).isJsonObject() ? Store.parse(str(d, "ScoreCard")).getAsJsonObject() : new JsonObject();
        JsonElement ds = Store.parse(str(d, "ScoreCardDetails"));
        JsonObject caddie = c.golfer(str(card, "GolferID"));
        JsonObject line = d.deepCopy();
        line.addProperty("ComplainID", complainId);
        line.addProperty("ScoreCardID", num(sc, "ScoreCardID"));
        return obj("ScoreCard", sc, "ScoreCaddieDetail", line, "ListScoreCardDetail", ds.isJsonArray() ? ds : new JsonArray(),
                "CaddieInfo", obj("CaddieID", str(caddie, "GolferID"), "FullName", str(caddie, "FullName"), "CaddieCode", str(caddie, "CaddieCode"), "PlayedDate", Store.iso(Store.ms(str(card, "PlayedDate")))));
    }

    static JsonObject adsView(Ctx c, JsonObject ad) {
        JsonObject o = obj("AdsStatus", num(ad, "AdsStatus"), "AdsParam", ad.get("AdsParam"), "Reason", str(ad, "Reason"));
        for (String k : new String[]{"TotalViewCount", "TotalViewDetailCount", "TotalClickCount", "TotalCommentCount", "TotalShareCount", "TotalLikeCount"}) o.addProperty(k, num(ad, k));
        return o;
    }

    static void register(BackendStandIn s) {
        // ------------------------------------------------ matches
        s.svc(M, "GetMatchPagingByCourseID", c -> {
            List<JsonObject> l = Store.cursor(c.db.where("matches", m -> num(m, "CourseID") == c.l("CourseID") && Store.matches(c.s("Keyword"), str(m, "MatchName"))
                    && (num(m, "Privacy") != 1 || c.myId().equals(str(m, "HostID")) || c.friendStatus(c.myId(), str(m, "HostID")) == 1)), "MatchID", 0, 0);
            JsonArray a = new JsonArray();
            for (JsonObject m : Store.page(l, c.i("PageIndex"), c.i("PageSize"))) a.add(matchView(c, m));
            return obj("PageCount", Store.pageCount(l.size(), c.i("PageSize")), "Matchs", a);
        });
        s.svc(M, "GetMatchDetailByID", c -> matchView(c, c.db.get("matches", c.l("MatchID"))));
        s.svc(M, "CreateMatch", c -> {
            if (c.me() == null) return fail("Not signed in");
            if (c.db.get("courses", c.l("CourseID")) == null) return fail("Course not found");
            if (c.i("NumOfFlight") <= 0 || c.s("MatchName") == null || c.s("MatchName").trim().isEmpty()) return fail("Invalid match");
            if (c.i("Privacy") == 2 && (c.s("Passcode") == null || c.s("Passcode").isEmpty())) return fail("Passcode required");
            JsonObject m = c.db.insert("matches", obj("MatchName", c.s("MatchName"), "CourseID", c.l("CourseID"), "NumOfFlight", c.i("NumOfFlight"), "Privacy", c.i("Privacy"),
                    "Passcode", c.s("Passcode"), "TeeTime", c.s("TeeTime") != null ? c.s("TeeTime") : Store.now(), "HostID", c.myId()));
            for (int i = 1; i <= c.i("NumOfFlight"); i++) c.db.insert("flights", obj("MatchID", num(m, "MatchID"), "FlightName", "Flight " + i));
            return or(1, (int) num(m, "MatchID"), null, null);
        });
        s.svc(M, "GetFlightByMatchID", c -> {
            if (c.db.get("matches", c.l("MatchID")) == null) return null;
            JsonArray a = new JsonArray();
            for (JsonObject f : flights(c, c.l("MatchID"))) a.add(obj("FlightID", num(f, "FlightID"), "FlightName", str(f, "FlightName"), "Golfers", c.minis(flightGolfers(c, num(f, "FlightID")))));
            return a;
        });
        s.svc(M, "JoinFlight", c -> {
            JsonObject f = c.db.get("flights", c.l("FlightID"));
            JsonObject m = f == null ? null : c.db.get("matches", num(f, "MatchID"));
            if (m == null || c.me() == null) return fail("Flight not found");
            if (closed(m)) return or(1, -1, null, "This match was closed");
            if (flightGolfers(c, num(f, "FlightID")).size() >= 4) return or(1, 0, null, "This flight is full");
            leave(c, num(m, "MatchID"), c.myId());
            c.db.addLink("flight_golfers", num(f, "FlightID"), c.myId());
            c.notify(str(m, "HostID"), 14, "GroupName", str(m, "MatchName"));
            return ok();
        });
        s.svc(M, "RemoveGolfer", c -> {
            JsonObject m = c.db.get("matches", c.l("MatchID"));
            if (m == null || !c.myId().equals(str(m, "HostID"))) return fail("Not allowed");
            leave(c, c.l("MatchID"), c.s("GolferID"));
            return ok();
        });
        s.svc(M, "LeaveMatch", c -> {
            if (c.db.get("matches", c.l("MatchID")) == null) return fail("Match not found");
            leave(c, c.l("MatchID"), c.myId());
            return ok();
        });
        s.svc(M, "ChangeMatchPasscode", c -> {
            JsonObject m = c.db.get("matches", c.l("MatchID"));
            if (m == null || !c.myId().equals(str(m, "HostID"))) return fail("Not allowed");
            m.addProperty("Passcode", c.s("Passcode"));
            return ok();
        });
        s.svc(M, "CheckPasscode", c -> {
            JsonObject m = c.db.get("matches", c.l("MatchID"));
            if (m == null) return fail("Match not found");
            return or(1, Store.eq(m, "Passcode", c.s("Passcode")) ? 1 : 0, null, null);
        });
        s.svc(M, "GetMatchScoreByGolferID", c -> {
            String g = c.golferOr("GolferID");
            List<JsonObject> matches = c.db.where("matches", m -> !c.db.where("match_scores", ms -> num(ms, "MatchID") == num(m, "MatchID") && g.equals(str(ms, "GolferID"))).isEmpty());
            JsonArray a = new JsonArray();
            for (JsonObject m : Store.cursor(matches, "MatchID", c.l("MatchID"), c.l("Top"))) {
                JsonObject mine = c.db.first("match_scores", ms -> num(ms, "MatchID") == num(m, "MatchID") && g.equals(str(ms, "GolferID")));
                a.add(obj("MatchScoreID", num(mine, "MatchScoreID"), "MatchID", num(m, "MatchID"), "CourseName", str(c.db.get("courses", num(m, "CourseID")), "CourseNameEN"),
                        "HostGolferName", str(c.golfer(str(m, "HostID")), "FullName"), "TeeTime", m.get("TeeTime"), "ScoreList", arr(rankings(c, c.db.where("match_scores", "MatchID", num(m, "MatchID"))))));
            }
            return a;
        });
        s.svc(M, "GetMatchScoreDetail", c -> {
            long match = c.l("MatchID");
            if (c.db.get("matches", match) == null) return null;
            JsonArray byFlight = new JsonArray();
            for (JsonObject f : flights(c, match)) byFlight.add(obj("FlightID", num(f, "FlightID"), "FlightName", str(f, "FlightName"),
                    "ScoreList", arr(rankings(c, c.db.where("match_scores", ms -> num(ms, "MatchID") == match && num(ms, "FlightID") == num(f, "FlightID"))))));
            return obj("OrderByFlight", byFlight, "OrderByScore", arr(rankings(c, c.db.where("match_scores", "MatchID", match))));
        });
        s.svc(M, "DeleteGolferScorecardInMatch", c -> {
            JsonObject ms = c.db.get("match_scores", c.l("MatchID"));
            JsonObject m = ms == null ? null : c.db.get("matches", num(ms, "MatchID"));
            if (ms == null || !(c.myId().equals(str(ms, "GolferID")) || (m != null && c.myId().equals(str(m, "HostID"))))) return fail("Not found");
            c.db.remove("match_scores", c.l("MatchID"));
            return ok();
        });
        s.svc(M, "GetFlightGolfersForMatch", c -> {
            JsonObject f = c.db.get("flights", c.l("flightID"));
            List<String> inMatch = new ArrayList<>();
            if (f != null) for (JsonObject x : flights(c, num(f, "MatchID"))) inMatch.addAll(flightGolfers(c, num(x, "FlightID")));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : Social.friendGolfers(c, c.golferOr("golferID"), c.s("keyword"))) if (!inMatch.contains(str(g, "GolferID"))) l.add(c.golferView(g));
            return obj("ListFriend", arr(Store.page(l, c.i("pageIndex"), c.i("top"))), "PageCount", Store.pageCount(l.size(), c.i("top")));
        });

        // ------------------------------------------------ play schedules
        s.svc(M, "CreatePlaySchedule", c -> {
            if (c.me() == null) return entity(0, 0, null);
            if (c.db.get("courses", c.l("courseID")) == null || c.i("numberPlayer") <= 0) return entity(1, 0, null);
            JsonObject row = c.db.insert("schedules", scheduleFields(c, obj("GolferAdminID", c.myId(), "ConversationID", "", "CreatedDate", Store.now())));
            c.db.addLink("schedule_players", num(row, "PlayScheduleID"), c.myId());
            if (Store.bool(row, "IsPostToNewfeed")) Social.insertJournal(c, playContent(c, row).toString(), 6, 0, 0, num(row, "CourseID"), null);
            if (Store.bool(row, "IsPushNotification")) for (String f : c.friendsOf(c.myId())) c.notify(f, 42, "Body", obj("PlayScheduleID", num(row, "PlayScheduleID"), "CourseID", num(row, "CourseID"), "FullName", str(c.me(), "FullName")).toString());
            return entity(1, 1, scheduleView(c, row));
        });
        s.svc(M, "UpdatePlaySchedule", c -> {
            JsonObject row = c.db.get("schedules", c.l("playScheduleID"));
            if (row == null || !c.myId().equals(str(row, "GolferAdminID"))) return fail("Schedule not found");
            scheduleFields(c, row);
            for (String g : players(c, num(row, "PlayScheduleID"))) c.notify(g, 47, "Body", obj("PlayScheduleID", num(row, "PlayScheduleID"), "FullName", str(c.me(), "FullName")).toString());
            return ok();
        });
        s.svc(M, "JoinPlaySchedule", c -> {
            JsonObject row = c.db.get("schedules", c.l("playScheduleID"));
            if (row == null || c.me() == null) return fail("Schedule not found");
            long id = num(row, "PlayScheduleID");
            if (c.b("isAdherencePlaySchedule")) {
                JsonObject v = scheduleView(c, row);
                if (Store.bool(v, "IsExpire") || (num(v, "MissingSlot") <= 0 && !Store.bool(v, "IsJoinPlaySchedule"))) return or(1, 0, null, "No slot left");
                c.db.addLink("schedule_players", id, c.myId());
                c.notify(str(row, "GolferAdminID"), 45, "Body", obj("PlayScheduleID", id, "FullName", str(c.me(), "FullName")).toString());
                return ok();
            }
            if (c.myId().equals(str(row, "GolferAdminID"))) return or(1, 0, null, "The organiser cannot leave");
            c.db.removeLink("schedule_players", id, c.myId());
            c.notify(str(row, "GolferAdminID"), 46, "Body", obj("PlayScheduleID", id, "FullName", str(c.me(), "FullName")).toString());
            return ok();
        });
        s.svc(M, "GetPlayScheduleInfo", c -> {
            JsonObject row = c.db.get("schedules", c.l("playScheduleID"));
            return row == null ? entity(0, 0, null) : entity(1, 1, scheduleView(c, row));
        });
        s.svc(M, "GetPlayScheduleInfoByConversationID", c -> {
            String conv = c.s("conversationID");
            JsonObject row = conv == null || conv.isEmpty() ? null : c.db.first("schedules", x -> conv.equals(str(x, "ConversationID")));
            return row == null ? entity(1, 0, null) : entity(1, 1, scheduleView(c, row));
        });
        s.svc(M, "SearchPlaySchedule", c -> {
            String day = c.has("searchDate") ? Store.day(Store.ms(c.s("searchDate"))) : null;
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject row : c.db.all("schedules")) {
                JsonObject v = scheduleView(c, row);
                if (Store.bool(v, "IsExpire") || !Store.matches(c.s("keyword"), str(v, "CourseNameEN"), str(v, "CourseNameVI"), str(v, "Decription"), str(v, "AdminName"))) continue;
                if (day != null && !day.equals(Store.day(Store.ms(str(v, "PlayDate"))))) continue;
                l.add(v);
            }
            if (c.has("latitude") && c.has("longtitude")) {
                double lat = c.d("latitude"), lon = c.d("longtitude");
                l.sort(Comparator.comparingDouble(v -> { JsonObject co = c.db.get("courses", num(v, "CourseID")); return co == null ? Double.MAX_VALUE : Courses.km(lat, lon, dbl(co, "Latitude"), dbl(co, "Longtitude")); }));
            } else l.sort(Comparator.comparingLong(v -> Store.ms(str(v, "PlayDate"))));
            return obj("ListData", arr(Store.page(l, c.i("pageIndex"), c.i("pageSize"))), "Message", null, "Status", 1, "Value", 1);
        });
        s.svc(M, "GetPlayScheduleByGofler", c -> {
            List<JsonObject> coming = new ArrayList<>(), passed = new ArrayList<>();
            for (JsonObject row : c.db.all("schedules")) {
                if (!players(c, num(row, "PlayScheduleID")).contains(c.myId())) continue;
                JsonObject v = scheduleView(c, row);
                (Store.bool(v, "IsExpire") ? passed : coming).add(v);
            }
            coming.sort(Comparator.comparingLong(v -> Store.ms(str(v, "PlayDate"))));
            passed.sort(Comparator.comparingLong((JsonObject v) -> Store.ms(str(v, "PlayDate"))).reversed());
            return entity(1, 1, obj("ListPlayScheduleComing", arr(coming), "ListPlaySchedulePased", obj("ListData", arr(Store.page(passed, c.i("pageIndex"), c.i("pageSize"))), "PageCount", Store.pageCount(passed.size(), c.i("pageSize")))));
        });

        // ------------------------------------------------ chat tokens (for the chat SDK)
        Op chat = c -> {
            String g = c.golferOr("golferID");
            if (c.golfer(g) == null) return or(0, 0, "", "Golfer not found");
            // JWT không ký: payload "userId" là mã golfer viết thường, bỏ dấu gạch (mã người dùng của chat), kèm tên và ảnh của golfer
            java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder().withoutPadding();
            String header = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            String payload = b64.encodeToString(obj("userId", str(c.golfer(g), "GolferID").toLowerCase().replace("-", ""), "displayName", str(c.golfer(g), "FullName"), "avatarUrl", str(c.golfer(g), "AvatarURL")).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return data(header + "." + payload + ".");
        };
        s.svc(M, "GetAccessTokenMilatro", chat);
        s.svc(M, "GetAccessTokenMilatroByGolferID", chat);

        // ------------------------------------------------ caddie
        s.svc(C, "UpdateCaddieWorkHistory", c -> {
            if (c.me() == null) return fail("Not signed in");
            JsonObject row = c.has("WorkHistoryID") ? c.db.get("work_history", c.s("WorkHistoryID")) : null;
            if (row == null) row = c.db.insert("work_history", obj("WorkHistoryID", Store.guid(), "CaddieID", c.myId(), "WorkDate", Store.iso(System.currentTimeMillis())));
            if (!c.myId().equals(str(row, "CaddieID"))) return fail("Not allowed");
            if (c.has("CaddieCode")) {
                row.addProperty("CaddieCode", c.s("CaddieCode"));
                c.me().addProperty("CaddieCode", c.s("CaddieCode"));
            }
            if (c.l("CourseID") > 0) {
                JsonObject course = c.db.get("courses", c.l("CourseID"));
                if (course == null) return fail("Course not found");
                row.addProperty("CourseID", c.l("CourseID"));
                row.addProperty("CourseName", str(course, "CourseNameEN"));
                c.me().addProperty("CourseCaddieID", String.valueOf(c.l("CourseID")));
                c.me().addProperty("CourseCaddieName", str(course, "CourseNameEN"));
            }
            if (c.has("CourseName")) row.addProperty("CourseName", c.s("CourseName"));
            return ok();
        });
        s.svc(C, "GetCaddieWorkHistory", c -> {
            // mới nhất trước: dòng đầu là sân đang làm (ActivityMyGolfCourse)
            List<JsonObject> l = c.db.where("work_history", "CaddieID", c.myId());
            java.util.Collections.reverse(l);
            return data(arr(Store.page(l, c.i("pageIndex"), c.i("pageSize"))));
        });
        s.svc(C, "GetCourseByCaddie", c -> {
            JsonArray a = new JsonArray();
            List<Long> seen = new ArrayList<>();
            for (JsonObject w : c.db.where("work_history", "CaddieID", c.myId())) {
                JsonObject co = c.db.get("courses", num(w, "CourseID"));
                if (co == null || seen.contains(num(w, "CourseID"))) continue;
                seen.add(num(w, "CourseID"));
                a.add(Store.pick(co, "Address", "CourseID", "CourseNameEN", "CourseNameVI", "ParentID", "IsParent", "ParentName", "HoleAmount", "ImageNames"));
            }
            return data(a);
        });
        s.svc(C, "CaddiePostScorecard", c -> {
            if (c.me() == null) return fail("Not signed in");
            String clientId = c.s("scorecardClientID");
            if (clientId != null && c.db.first("caddie_scorecards", x -> clientId.equals(str(x, "scoreCardClientID"))) != null) return ok();
            JsonArray items = c.arrayOf("scorecards", false);
            if (items.size() == 0) return fail("No scorecard");
            JsonObject first = Store.parse(str(items.get(0).getAsJsonObject(), "ScoreCard")).getAsJsonObject();
            JsonObject course = c.db.get("courses", num(first, "CourseID"));
            if (course == null) return fail("Course not found");
            JsonObject card = c.db.insert("caddie_scorecards", obj("GolferID", c.myId(), "FullName", str(c.me(), "FullName"), "CourseID", num(course, "CourseID"),
                    "CourseNameEN", str(course, "CourseNameEN"), "CourseNameVI", str(course, "CourseNameVI"), "PlayedDate", first.has("PlayedDate") ? str(first, "PlayedDate") : Store.now(),
                    "Par", Courses.par(c, num(course, "CourseID")), "scoreCardClientID", clientId, "CreatedDate", Store.now(), "TeeName", str(first, "TeeName"), "HoleNumber", num(first, "HoleNumber")));
            long id = num(card, "ScoreCardCaddieID");
            JsonArray flight = new JsonArray();
            for (JsonElement e : items) {
                JsonObject p = e.getAsJsonObject();
                JsonElement ds = Store.parse(str(p, "ScoreCardDetails"));
                List<JsonObject> dl = new ArrayList<>();
                int gross = 0, par = 0;
                if (ds.isJsonArray()) for (JsonElement d : ds.getAsJsonArray()) { dl.add(d.getAsJsonObject()); gross += num(d.getAsJsonObject(), "Score"); par += num(d.getAsJsonObject(), "Par"); }
                JsonObject g = c.golfer(str(p, "GolferID"));
                c.db.insert("caddie_details", obj("ScoreCardCaddieID", id, "GolferID", str(p, "GolferID"), "GolferName", str(p, "GolferName"), "AvatarURL", str(g, "AvatarURL"),
                        "AvatarUrl", str(g, "AvatarURL"), "HandicapIndex", dbl(g, "HandicapIndex"), "TotalGrossScore", gross, "OverGrossScore", gross - par,
                        "ParList", Scores.parList(dl).toString(), "ScoreCard", str(p, "ScoreCard"), "ScoreCardDetails", str(p, "ScoreCardDetails")));
                flight.add(obj("AvatarURL", str(g, "AvatarURL"), "Fullname", str(p, "GolferName"), "HandicapIndex", dbl(g, "HandicapIndex"), "GolferID", str(p, "GolferID"), "GrossScore", gross, "IsFlightOwner", false));
            }
            for (JsonObject d : c.db.where("caddie_details", "ScoreCardCaddieID", id)) {
                if (c.golfer(str(d, "GolferID")) == null) continue;
                JsonObject content = obj("JournalScoreCard", obj("ScoreCardCaddieID", id, "TotalGrossScore", num(d, "TotalGrossScore"), "Over", num(d, "OverGrossScore"), "CourseName", str(course, "CourseNameEN"),
                        "PlayDate", card.get("PlayedDate"), "HoleNumber", num(card, "HoleNumber")), "FlightGolfer", flight.toString(), "VerifyStatus", 0);
                JsonObject j = c.db.insert("journals", obj("GolferID", str(d, "GolferID"), "CaddieID", c.myId(), "JournalType", 9, "JournalContent", content.toString(), "PrivacyLevel", 2,
                        "GroupID", 0, "CourseID", num(course, "CourseID"), "CreatedDate", Store.now(), "ModifiedDate", Store.now()));
                c.notify(str(d, "GolferID"), 59, "ScorecardCaddieID", id, "JournalID", num(j, "JournalID"), "Body", obj("CaddieID", c.myId(), "CaddieName", str(c.me(), "FullName"),
                        "CourseNameEN", str(course, "CourseNameEN"), "CourseNameVI", str(course, "CourseNameVI"), "TotalGrossScore", num(d, "TotalGrossScore"), "OverGrossScore", num(d, "OverGrossScore"),
                        "IsComplain", 0, "CourseName", str(course, "CourseNameEN"), "PlayedDate", card.get("PlayedDate")).toString());
            }
            return or(1, 1, String.valueOf(id), null);
        });
        s.svc(C, "GetPagingScorecardCaddie", c -> {
            List<JsonObject> l = Store.cursor(c.db.where("caddie_scorecards", "GolferID", c.myId()), "ScoreCardCaddieID", 0, 0);
            JsonArray a = new JsonArray();
            for (JsonObject x : Store.page(l, c.i("pageIndex"), c.i("pageSize"))) a.add(caddieCard(c, x, true));
            return data(obj("PageCount", Store.pageCount(l.size(), c.i("pageSize")), "ScorecardCaddie", a));
        });
        s.svc(C, "GetScorecardCaddie", c -> {
            JsonObject card = c.db.get("caddie_scorecards", c.l("scorecardCaddieID"));
            if (card == null) return fail("Scorecard not found");
            JsonArray one = new JsonArray();
            one.add(caddieCard(c, card, false));
            return data(obj("ScorecardCaddie", one, "ScorecardCaddieDetail", arr(c.db.where("caddie_details", "ScoreCardCaddieID", num(card, "ScoreCardCaddieID")))));
        });
        s.svc(C, "GolferGetScorecardCaddiePost", c -> {
            JsonObject card = c.db.get("caddie_scorecards", c.l("scorecardCaddieID"));
            JsonObject d = card == null ? null : c.db.first("caddie_details", x -> num(x, "ScoreCardCaddieID") == num(card, "ScoreCardCaddieID") && c.myId().equals(str(x, "GolferID")));
            if (d == null) return or(0, 0, null, "Scorecard not found");
            JsonObject complaint = c.db.first("complaints", x -> num(x, "ScorecardCaddieDetailID") == num(d, "DetailID") && num(x, "ComplainParentID") == 0);
            return data(detailResponse(c, card, d, complaint == null ? 0 : num(complaint, "ComplainID")));
        });
        s.svc(C, "GetScorecardDetailByComplainID", c -> {
            JsonObject x = c.db.get("complaints", c.l("complainID"));
            JsonObject card = c.db.get("caddie_scorecards", x != null ? num(x, "ScorecardCaddieID") : c.l("scorecardCaddieID"));
            JsonObject d = x == null ? null : c.db.get("caddie_details", num(x, "ScorecardCaddieDetailID"));
            if (card == null || d == null) return or(0, 0, null, "Complaint not found");
            return data(detailResponse(c, card, d, num(x, "ComplainID")));
        });
        s.svc(C, "PostComplain", c -> {
            JsonObject card = c.db.get("caddie_scorecards", c.l("scorecardCaddieID"));
            JsonObject d = card == null ? null : c.db.first("caddie_details", x -> num(x, "ScoreCardCaddieID") == num(card, "ScoreCardCaddieID") && c.myId().equals(str(x, "GolferID")));
            if (d == null) return fail("Scorecard not found");
            // mỗi thẻ điểm chỉ khiếu nại một lần
            if (c.db.first("complaints", k -> num(k, "ScorecardCaddieDetailID") == num(d, "DetailID") && num(k, "ComplainParentID") == 0) != null) return or(0, 0, null, "Already complained");
            JsonObject x = c.db.insert("complaints", obj("ComplainParentID", 0, "ScorecardCaddieID", num(card, "ScoreCardCaddieID"), "ScorecardCaddieDetailID", num(d, "DetailID"),
                    "GolferID", c.myId(), "CaddieID", str(card, "GolferID"), "Message", c.s("message"), "ImageUrls", c.s("imageUrls"), "Status", 2, "ComplainType", 1, "PostedDate", postedDate()));
            c.notify(str(card, "GolferID"), 60, "ScorecardCaddieID", num(card, "ScoreCardCaddieID"), "Body", obj("CaddieID", str(card, "GolferID"), "CourseNameEN", str(card, "CourseNameEN"),
                    "CourseNameVI", str(card, "CourseNameVI"), "TotalGrossScore", num(d, "TotalGrossScore"), "OverGrossScore", num(d, "OverGrossScore"), "IsComplain", 1, "PlayedDate", card.get("PlayedDate"), "ComplainID", num(x, "ComplainID")).toString());
            // thông báo thẻ điểm của golfer (59) ghi đã khiếu nại: nút khiếu nại ẩn đi
            for (JsonObject n : c.db.where("notifications", n -> c.myId().equals(str(n, "GolferID")) && num(n, "ActionType") == 59 && num(n, "ScorecardCaddieID") == num(card, "ScoreCardCaddieID"))) {
                JsonObject body = Store.parse(str(n, "Body")).getAsJsonObject();
                body.addProperty("IsComplain", 1);
                n.addProperty("Body", body.toString());
            }
            return or(1, 1, String.valueOf(num(x, "ComplainID")), null);
        });
        s.svc(C, "GetComplainPaging", c -> {
            List<JsonObject> l = Store.cursor(c.db.where("complaints", x -> c.myId().equals(str(x, "CaddieID")) && num(x, "ComplainParentID") == 0), "ComplainID", 0, 0);
            JsonArray a = new JsonArray();
            for (JsonObject x : Store.page(l, c.i("pageIndex"), c.i("pageSize"))) a.add(complainView(c, x));
            return data(obj("PageCount", Store.pageCount(l.size(), c.i("pageSize")), "ComplainScorecardDetail", a));
        });
        s.svc(C, "GetComplainDetail", c -> {
            JsonObject x = c.db.get("complaints", c.l("complainID"));
            return x == null ? or(1, 0, "null", "Complaint not found") : data(complainView(c, x));
        });
        s.svc(C, "RejectComplain", c -> {
            JsonObject x = c.db.get("complaints", c.l("complainID"));
            if (x == null || !c.myId().equals(str(x, "CaddieID"))) return fail("Complaint not found");
            x.addProperty("Status", 3);
            c.db.insert("complaints", obj("ComplainParentID", num(x, "ComplainID"), "ScorecardCaddieID", num(x, "ScorecardCaddieID"), "ScorecardCaddieDetailID", num(x, "ScorecardCaddieDetailID"),
                    "GolferID", c.myId(), "CaddieID", c.myId(), "Message", c.s("message"), "Status", 3, "ComplainType", 2, "PostedDate", postedDate()));
            c.notify(str(x, "GolferID"), 61, "ScorecardCaddieID", num(x, "ScorecardCaddieID"), "Body", obj("CaddieID", c.myId(), "CaddieName", str(c.me(), "FullName"), "IsComplain", 1, "ComplainID", num(x, "ComplainID")).toString());
            return ok();
        });
        s.svc(C, "DeleteComplain", c -> {
            JsonObject x = c.db.get("complaints", c.l("complainID"));
            if (x == null || !(c.myId().equals(str(x, "CaddieID")) || c.myId().equals(str(x, "GolferID")))) return fail("Complaint not found");
            long id = num(x, "ComplainID");
            c.db.removeWhere("complaints", k -> num(k, "ComplainID") == id || num(k, "ComplainParentID") == id);
            return data("true");
        });
        s.svc(C, "AcceptComplain", c -> {
            JsonObject x = c.db.get("complaints", c.l("complainID"));
            JsonObject d = c.db.get("caddie_details", c.l("detailID"));
            if (x == null || d == null || !c.myId().equals(str(x, "CaddieID"))) return fail("Complaint not found");
            JsonObject upd = Store.parse(c.s("scorecardData")).isJsonObject() ? Store.parse(c.s("scorecardData")).getAsJsonObject() : new JsonObject();
            if (upd.has("ScoreCard")) d.addProperty("ScoreCard", upd.get("ScoreCard").isJsonPrimitive() ? upd.get("ScoreCard").getAsString() : upd.get("ScoreCard").toString());
            if (upd.has("ScoreCardDetails")) d.addProperty("ScoreCardDetails", upd.get("ScoreCardDetails").isJsonPrimitive() ? upd.get("ScoreCardDetails").getAsString() : upd.get("ScoreCardDetails").toString());
            x.addProperty("Status", 1);
            c.notify(str(x, "GolferID"), 62, "ScorecardCaddieID", num(x, "ScorecardCaddieID"), "Body", obj("CaddieID", c.myId(), "CaddieName", str(c.me(), "FullName"), "IsComplain", 1, "ComplainID", num(x, "ComplainID")).toString());
            return ok();
        });
        s.svc(C, "GetGolferPaging", c -> {
            List<JsonObject> l = Account.golfersBy(c, c.s("keyword"));
            JsonArray a = new JsonArray();
            for (JsonObject g : Store.page(l, c.i("pageIndex"), c.i("pageSize"))) a.add(c.golferView(g));
            return obj("ListGolfer", a, "PageCount", Store.pageCount(l.size(), c.i("pageSize")));
        });

        // ------------------------------------------------ iSMAC announcements (ISMAC.getNotificationFromiSMAC, NotificationDetail)
        s.route("GET", "/collectData.aspx", c -> {
            if (c.has("NotificationID")) {
                // xem chi tiết một thông báo: ghi nhận lượt đọc
                JsonObject n = c.db.get("ismac_notifications", c.l("NotificationID"));
                if (n == null) return null;
                n.addProperty("ReadCount", num(n, "ReadCount") + 1);
                return ismac(c, n);
            }
            JsonArray a = new JsonArray();
            for (JsonObject n : c.db.where("ismac_notifications", n -> Store.eq(n, "AppID", c.s("AppID")))) a.add(ismac(c, n));
            return a;
        });

        // ------------------------------------------------ boosted posts
        s.svc(A, "GetJournalAds", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject j : Store.cursor(c.db.where("journals", j -> c.myId().equals(str(j, "GolferID")) && !j.has("DeletedDate") && num(j, "GroupID") == 0), "JournalID", c.l("journalID"), c.l("top"))) {
                JsonObject v = c.journalView(j);
                if (!v.has("AdvertisementStatus")) v.addProperty("AdvertisementStatus", -1);
                a.add(v);
            }
            return respOk(a);
        });
        s.svc(A, "GetRunningJournalAds", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject ad : c.db.where("ads", ad -> c.myId().equals(str(ad, "UserID")) && num(ad, "AdsStatus") == 3)) {
                JsonObject j = c.db.get("journals", num(ad, "JournalID"));
                if (j != null && !j.has("DeletedDate")) a.add(c.journalView(j));
            }
            return respOk(a);
        });
        s.svc(A, "CreateAds", c -> {
            JsonObject p = c.objectOf("adsParam", false);
            JsonObject j = c.db.get("journals", num(p, "JournalID"));
            if (j == null || !c.myId().equals(str(j, "GolferID"))) return resp(0, "false", null);
            if (c.db.first("ads", ad -> num(ad, "JournalID") == num(p, "JournalID")) != null) return resp(0, "false", null);
            String id = Store.guid();
            p.addProperty("AdvertisementID", id);
            p.addProperty("UserID", c.myId());
            c.db.insert("ads", obj("AdvertisementID", id, "JournalID", num(p, "JournalID"), "UserID", c.myId(), "AdsStatus", 0, "AdsParam", p));
            return respOk(id);
        });
        s.svc(A, "UpdateAds", c -> {
            JsonObject p = c.objectOf("adsParam", false);
            JsonObject ad = c.db.get("ads", str(p, "AdvertisementID"));
            if (ad == null || !c.myId().equals(str(ad, "UserID"))) return resp(0, "false", null);
            p.addProperty("UserID", c.myId());
            ad.add("AdsParam", p);
            return respBool(true);
        });
        s.svc(A, "DeleteAds", c -> {
            JsonObject ad = c.db.get("ads", c.s("advertisementID"));
            if (ad == null || !c.myId().equals(str(ad, "UserID"))) return resp(0, "false", null);
            c.db.remove("ads", c.s("advertisementID"));
            return respBool(true);
        });
        s.svc(A, "PauseAds", c -> adsStatus(c, 3, 5));
        s.svc(A, "ResumeAds", c -> adsStatus(c, 5, 3));
        s.svc(A, "GetAdsByJournalID", c -> {
            JsonObject ad = c.db.first("ads", x -> num(x, "JournalID") == c.l("journalID"));
            return ad == null ? resp(0, null, null) : respOk(adsView(c, ad));
        });
        s.svc(A, "UpdateAdsStatistic", c -> {
            JsonObject ad = c.db.get("ads", c.s("advertisementID"));
            if (ad == null) return resp(0, "false", null);
            String[] keys = {"TotalViewCount", "TotalViewDetailCount", "TotalClickCount", "TotalCommentCount", "TotalShareCount", "TotalLikeCount"};
            int t = c.i("statisticType");
            if (t < 0 || t >= keys.length) return resp(0, "false", null);
            ad.addProperty(keys[t], num(ad, keys[t]) + Math.max(c.l("value"), 1));
            return respBool(true);
        });
        s.svc(A, "GetAdvertiserStatus", c -> c.me() == null ? resp(0, null, null)
                : respOk(obj("AdvertiserID", c.myId(), "IsBanded", Store.bool(c.me(), "IsBlocked"), "BandedReason", null,
                        "BandedCount", String.valueOf(c.db.where("ads", ad -> c.myId().equals(str(ad, "UserID")) && num(ad, "AdsStatus") == 4).size()))));
    }

    /** Thông báo iSMAC như ứng dụng đọc; DetailUri là địa chỉ chi tiết của nó trên máy chủ này. */
    static JsonObject ismac(Ctx c, JsonObject n) {
        JsonObject o = Store.pick(n, "NotificationID", "Title", "SubContent", "ContentDetail", "IsForceRead");
        o.addProperty("PushDate", Store.iso(Store.ms(str(n, "PushDate"))));
        o.addProperty("DetailUri", c.base() + "/collectData.aspx?NotificationID=" + num(n, "NotificationID"));
        return o;
    }

    static JsonObject adsStatus(Ctx c, int from, int to) {
        JsonObject ad = c.db.get("ads", c.s("advertisementID"));
        if (ad == null || !c.myId().equals(str(ad, "UserID")) || num(ad, "AdsStatus") != from) return resp(0, "false", null);
        ad.addProperty("AdsStatus", to);
        return respBool(true);
    }

    interface Op extends BackendStandIn.Op { }
}
