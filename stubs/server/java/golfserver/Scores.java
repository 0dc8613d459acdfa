/*
 * Backend stand-in for the app's services.
 * Score operations of HDCMobileService.svc: posting scorecards (with handicap recomputation and the
 * scorecard journal), pending scorecards, markers/reviews/reports, statistics, rankings, achievements,
 * handicap detail, flights and the VHandicap import.
 */
package golfserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static golfserver.Ctx.data;
import static golfserver.Ctx.entity;
import static golfserver.Ctx.fail;
import static golfserver.Ctx.ok;
import static golfserver.Ctx.or;
import static golfserver.Ctx.resp;
import static golfserver.Ctx.respOk;
import static golfserver.Store.arr;
import static golfserver.Store.dbl;
import static golfserver.Store.num;
import static golfserver.Store.obj;
import static golfserver.Store.str;

final class Scores {

    private static final String M = "HDCMobileService";
    private static final SecureRandom RANDOM = new SecureRandom();

    static List<JsonObject> myScorecards(Ctx c, String golferId) {
        return c.db.where("scorecards", s -> golferId != null && golferId.equals(str(s, "GolferID")) && !s.has("DeletedDate"));
    }

    static List<JsonObject> details(Ctx c, long scoreCardId) {
        List<JsonObject> l = c.db.where("scorecard_details", "ScoreCardID", scoreCardId);
        l.sort(Comparator.comparingLong(d -> num(d, "HoleIndex")));
        return l;
    }

    /** Counts of results against par: HIO, Albatross, Eagle, Birdie, Par, Bogey, DoubleBogey, ... */
    static JsonObject parList(List<JsonObject> details) {
        String[] keys = {"HIO", "Condor", "Albatross", "Eagle", "Birdie", "Par", "Bogey", "DoubleBogey", "TripleBogey", "QuadrupleBogey", "Other"};
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, 0);
        for (JsonObject d : details) {
            long score = num(d, "Score"), par = num(d, "Par");
            if (score <= 0 || par <= 0) continue;
            long diff = score - par;
            String k = score == 1 ? "HIO" : diff <= -4 ? "Condor" : diff == -3 ? "Albatross" : diff == -2 ? "Eagle" : diff == -1 ? "Birdie" : diff == 0 ? "Par"
                    : diff == 1 ? "Bogey" : diff == 2 ? "DoubleBogey" : diff == 3 ? "TripleBogey" : diff == 4 ? "QuadrupleBogey" : "Other";
            o.addProperty(k, num(o, k) + 1);
        }
        return o;
    }

    /** WHS: average of the lowest differentials among the last 20 (count by table), 0.96 not applied. */
    static Double index(List<Double> diffs) {
        int n = Math.min(diffs.size(), 20);
        if (n < 3) return null;
        // The counts of lowest differentials used per number of scores match the WHS table. Unlike
        // WHS, this stub adds no adjustment: WHS subtracts 2.0 with 3 scores and 1.0 with 4 or 6
        // scores. Here, 3 scores give the single lowest differential unchanged.
        int[] use = {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 6, 6, 7, 8};
        List<Double> last = new ArrayList<>(diffs.subList(diffs.size() - n, diffs.size()));
        last.sort(Double::compare);
        double sum = 0;
        for (int i = 0; i < use[n]; i++) sum += last.get(i);
        // Unlike WHS, the index is not limited to 54.0, and no soft or hard cap against the
        // golfer's low index is applied. The rounded average is returned as is.
        return Math.round(sum / use[n] * 10) / 10.0;
    }

    /** Recomputes HandicapIndex of a golfer from the differentials of the scorecards in play order. */
    static double recompute(Ctx c, String golferId) {
        JsonObject g = c.golfer(golferId);
        List<JsonObject> cards = myScorecards(c, golferId);
        cards.sort(Comparator.comparingLong((JsonObject s) -> Store.ms(str(s, "PlayedDate"))).thenComparingLong(s -> num(s, "ScoreCardID")));
        List<Double> diffs = new ArrayList<>();
        double current = g == null ? 0 : dbl(g, g.has("BeginningHandicapIndexV2") ? "BeginningHandicapIndexV2" : "BeginningHandicapIndex");
        for (JsonObject s : cards) {
            s.addProperty("HandicapIndexBefore", current);
            if (num(s, "PostStatus") != 0) diffs.add(dbl(s, "HandicapDifferential"));
            Double idx = index(diffs);
            if (idx != null) current = idx;
            s.addProperty("HandicapIndexAfter", current);
            s.addProperty("HandicapIndexBeforeV2", dbl(s, "HandicapIndexBefore"));
            s.addProperty("HandicapIndexAfterV2", current);
            s.addProperty("IsCaculated", true);
        }
        if (g != null) {
            g.addProperty("HandicapIndex", current);
            g.addProperty("HandicapIndexV2", current);
        }
        return current;
    }

    /** Stores a scorecard posted by the client (its own keys kept), its details and optionally its journal. */
    static JsonObject saveScorecard(Ctx c, JsonObject sc, JsonArray detailArr, String journalContent, int verifyStatus) {
        JsonObject row = sc.deepCopy();
        row.remove("ScoreCardID");
        if (str(row, "GolferID") == null || str(row, "GolferID").isEmpty()) row.addProperty("GolferID", c.myId());
        JsonObject golfer = c.golfer(str(row, "GolferID"));
        long courseId = num(row, "CourseID");
        JsonObject course = c.db.get("courses", courseId);
        if (course != null) {
            row.addProperty("CourseNameVI", str(course, "CourseNameVI"));
            row.addProperty("CourseNameEN", str(course, "CourseNameEN"));
            row.addProperty("CountryID", str(course, "CountryID"));
            row.addProperty("CountryName", str(course, "CountryName"));
        }
        JsonObject tee = c.db.first("course_tees", t -> num(t, "CourseID") == courseId && num(t, "TeeID") == num(row, "TeeID"));
        if (tee != null) {
            row.addProperty("TeeName", str(tee, "TeeName"));
            row.addProperty("TeeColor", str(tee, "TeeColor"));
            if (dbl(row, "CourseRating") <= 0) row.addProperty("CourseRating", dbl(tee, "CourseRating"));
            if (dbl(row, "SlopeRating") <= 0) row.addProperty("SlopeRating", dbl(tee, "SlopeRating"));
        }
        row.addProperty("FullName", str(golfer, "FullName"));
        row.addProperty("VerifyStatus", verifyStatus);
        if (str(row, "PlayedDate") == null) row.addProperty("PlayedDate", Store.now());
        row.addProperty("CreatedDate", Store.now());
        row.addProperty("ModifiedDate", Store.now());
        c.db.insert("scorecards", row);
        long id = num(row, "ScoreCardID");
        List<JsonObject> ds = new ArrayList<>();
        for (JsonElement e : detailArr) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.remove("ScoreCardDetailID");
            d.addProperty("ScoreCardID", id);
            JsonObject hole = c.db.first("holes", h -> num(h, "CourseID") == courseId && num(h, "HoleIndex") == num(d, "HoleIndex"));
            if (hole != null && num(d, "Par") <= 0) d.addProperty("Par", num(hole, "Par"));
            if (hole != null && num(d, "HDCP") <= 0) d.addProperty("HDCP", num(hole, "HDCP"));
            ds.add(c.db.insert("scorecard_details", d));
        }
        int gross = 0, par = 0, putt = 0;
        for (JsonObject d : ds) { gross += num(d, "Score"); par += num(d, "Par"); putt += num(d, "Putt"); }
        if (ds.isEmpty()) { gross = (int) num(row, "TotalGrossScore"); par = Courses.par(c, courseId); }
        else {
            row.addProperty("TotalGrossScore", gross);
            row.addProperty("Putt", putt);
            row.addProperty("HoleNumber", ds.size());
            row.addProperty("ParList", parList(ds).toString());
        }
        row.addProperty("OverScore", gross - par);
        double cr = dbl(row, "CourseRating"), slope = dbl(row, "SlopeRating") > 0 ? dbl(row, "SlopeRating") : 113;
        int holes = (int) (num(row, "HoleNumber") > 0 ? num(row, "HoleNumber") : 18);
        // Unlike WHS, the differential uses the gross score as entered. WHS caps each hole at net
        // double bogey before summing and subtracts a playing conditions calculation; this stub
        // does neither.
        double diff = cr > 0 ? ((holes <= 9 ? gross * 2 : gross) - cr) * 113.0 / slope : gross - par;
        row.addProperty("HandicapDifferential", Math.round(diff * 10) / 10.0);
        row.addProperty("HandicapDifferentialV2", Math.round(diff * 10) / 10.0);
        recompute(c, str(row, "GolferID"));
        double hi = dbl(row, "HandicapIndexAfter");
        // The course handicap here is the index times slope over 113 only. WHS also adds course
        // rating minus par, which this stub leaves out.
        row.addProperty("CourseHCPAfter", Math.round(hi * slope / 113.0));
        row.addProperty("CourseHCPBefore", Math.round(dbl(row, "HandicapIndexBefore") * slope / 113.0));
        row.addProperty("CourseHCPAfterV2", num(row, "CourseHCPAfter"));
        row.addProperty("CourseHCPBeforeV2", num(row, "CourseHCPBefore"));
        if (journalContent != null) {
            JsonObject j = c.db.insert("journals", obj("GolferID", str(row, "GolferID"), "JournalType", 0, "JournalContent", journalText(c, row, journalContent, verifyStatus),
                    "PrivacyLevel", num(row, "PrivacyLevel"), "GroupID", 0, "CourseID", courseId, "ScoreCardID", id, "CreatedDate", Store.now(), "ModifiedDate", Store.now()));
            row.addProperty("JournalID", num(j, "JournalID"));
        }
        return row;
    }

    /** The client's JournalContent text with JournalScoreCard filled from the stored scorecard. */
    static String journalText(Ctx c, JsonObject sc, String clientText, int verifyStatus) {
        JsonElement parsed = Store.parse(clientText);
        JsonObject content = parsed.isJsonObject() ? parsed.getAsJsonObject() : obj("Content", clientText);
        JsonObject js = content.has("JournalScoreCard") && content.get("JournalScoreCard").isJsonObject() ? content.getAsJsonObject("JournalScoreCard") : new JsonObject();
        JsonObject pl = Store.parse(str(sc, "ParList")).isJsonObject() ? Store.parse(str(sc, "ParList")).getAsJsonObject() : new JsonObject();
        Store.merge(js, pl);
        js.addProperty("ScoreCardID", num(sc, "ScoreCardID"));
        js.addProperty("TotalGrossScore", num(sc, "TotalGrossScore"));
        js.addProperty("HoleNumber", num(sc, "HoleNumber"));
        js.addProperty("Over", num(sc, "OverScore"));
        js.addProperty("CourseName", str(sc, "CourseNameEN"));
        js.addProperty("TeeName", str(sc, "TeeName"));
        js.addProperty("TeeColor", str(sc, "TeeColor"));
        js.add("PlayDate", sc.get("PlayedDate"));
        js.addProperty("HCPBefore", dbl(sc, "HandicapIndexBefore"));
        js.addProperty("HCPAfter", dbl(sc, "HandicapIndexAfter"));
        js.addProperty("HCPBeforeV2", dbl(sc, "HandicapIndexBefore"));
        js.addProperty("HCPAfterV2", dbl(sc, "HandicapIndexAfter"));
        js.addProperty("CourseHCPBefore", dbl(sc, "CourseHCPBefore"));
        js.addProperty("CourseHCPAfter", dbl(sc, "CourseHCPAfter"));
        js.addProperty("VerifyStatus", verifyStatus);
        js.addProperty("PostStatus", num(sc, "PostStatus"));
        content.add("JournalScoreCard", js);
        content.addProperty("VerifyStatus", verifyStatus);
        return content.toString();
    }

    static JsonObject result(JsonObject sc) {
        return obj("ScoreCardID", num(sc, "ScoreCardID"), "ErrorCode", 200, "ErrorMessage", null,
                "HandicapDifferential", dbl(sc, "HandicapDifferential"), "HandicapIndexAfter", dbl(sc, "HandicapIndexAfter"));
    }

    static JsonObject failResult(String message) {
        return obj("ScoreCardID", 0, "ErrorCode", 500, "ErrorMessage", message, "HandicapDifferential", 0, "HandicapIndexAfter", 0);
    }

    /** Marker (verifier) requests for the listed golfers on a scorecard journal. */
    static void addMarkers(Ctx c, JsonObject sc, List<String> golfers) {
        for (String g : golfers) {
            if (g == null || g.isEmpty() || c.golfer(g) == null) continue;
            c.db.insert("markers", obj("MarkerScoreCardID", Store.guid(), "ScoreCardID", num(sc, "ScoreCardID"), "JournalID", num(sc, "JournalID"),
                    "GolferID", g, "GolferWaitingID", str(sc, "GolferID"), "GolferWaitingName", str(sc, "FullName"), "Status", 0, "CreatedDate", Store.now(), "ModifiedDate", Store.now()));
            c.notify(g, 15, "JournalID", num(sc, "JournalID"), "Body", obj("CourseNameEN", str(sc, "CourseNameEN"), "CourseNameVI", str(sc, "CourseNameVI"), "journalID", num(sc, "JournalID")).toString());
        }
    }

    static List<String> ids(JsonArray a) {
        List<String> r = new ArrayList<>();
        for (JsonElement e : a) r.add(e.isJsonObject() ? str(e.getAsJsonObject(), "GolferID") : e.getAsString());
        return r;
    }

    /** Upserts pending scorecards (keyed by PendingClientID and the golfer each is for), tracked by the session golfer. */
    static List<JsonObject> savePending(Ctx c, JsonArray items, JsonArray markers, long match, long flight) {
        List<JsonObject> saved = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject p = e.getAsJsonObject();
            String clientId = str(p, "PendingClientID");
            // the golfer the pending scorecard is for (a flight partner); the poster's own when not named
            String pendingGolfer = str(p, "PendingGolferID") != null ? str(p, "PendingGolferID") : c.myId();
            JsonObject row = clientId == null ? null : c.db.first("pending_scorecards", x -> clientId.equals(str(x, "PendingClientID")) && pendingGolfer.equals(str(x, "PendingGolferID")));
            if (row == null) {
                row = p.deepCopy();
                row.remove("PendingID");
                row.addProperty("CreatedDate", Store.now());
                c.db.insert("pending_scorecards", row);
            } else Store.merge(row, p, "PendingID");
            row.addProperty("PendingGolferID", pendingGolfer);
            row.addProperty("GolferTrackingScoreID", c.myId());
            row.addProperty("GolferTrackingScoreName", str(c.me(), "FullName"));
            if (markers != null && markers.size() > 0) {
                row.addProperty("Markers", markers.toString());
                row.addProperty("ReviewGolferID", ids(markers).get(0));
                row.addProperty("VerifyStatus", 5);
                // the reviewer's card reads the scorecard's JournalID (a pending scorecard has none yet: its PendingJournalID)
                JsonElement card = Store.parse(str(row, "ScoreCard"));
                if (card.isJsonObject() && num(card.getAsJsonObject(), "JournalID") == 0) { card.getAsJsonObject().addProperty("JournalID", num(row, "PendingJournalID")); row.addProperty("ScoreCard", card.toString()); }
                for (String m : ids(markers)) c.notify(m, 56, "Body", obj("PendingID", num(row, "PendingID")).toString(), "JournalID", 0);
            }
            if (match > 0) { row.addProperty("MatchID", match); row.addProperty("FlightID", flight); }
            saved.add(row);
        }
        return saved;
    }

    static boolean isReviewer(JsonObject pending, String golfer) {
        return ids(Store.parse(str(pending, "Markers")).isJsonArray() ? Store.parse(str(pending, "Markers")).getAsJsonArray() : new JsonArray()).contains(golfer)
                || golfer.equals(str(pending, "ReviewGolferID"));
    }

    /** Posts a pending scorecard as a real scorecard of its owner. */
    static JsonObject postPending(Ctx c, JsonObject p, int verifyStatus) {
        JsonObject sc = Store.parse(str(p, "ScoreCard")).isJsonObject() ? Store.parse(str(p, "ScoreCard")).getAsJsonObject() : new JsonObject();
        sc.addProperty("GolferID", str(p, "PendingGolferID"));
        JsonElement ds = Store.parse(str(p, "ScoreCardDetails"));
        JsonObject row = saveScorecard(c, sc, ds.isJsonArray() ? ds.getAsJsonArray() : new JsonArray(), str(p, "JournalContent") == null ? "{}" : str(p, "JournalContent"), verifyStatus);
        c.db.remove("pending_scorecards", num(p, "PendingID"));
        return row;
    }

    static JsonObject markerView(Ctx c, JsonObject m) {
        JsonObject o = c.mini(str(m, "GolferID"));
        if (o == null) return null;
        Store.merge(o, Store.pick(m, "MarkerScoreCardID", "ScoreCardID", "Status", "CreatedDate", "ModifiedDate", "GolferWaitingID", "GolferWaitingName"));
        JsonObject j = c.db.get("journals", num(m, "JournalID"));
        if (j != null) o.addProperty("JournalContent", str(j, "JournalContent"));
        return o;
    }

    static JsonObject markerPaging(Ctx c, List<JsonObject> marks) {
        JsonArray a = new JsonArray();
        for (JsonObject m : Store.page(marks, c.i("pageIndex"), c.i("pageSize"))) { JsonObject v = markerView(c, m); if (v != null) a.add(v); }
        return obj("ListMarkerScoreCard", a, "PageCount", Store.pageCount(marks.size(), c.i("pageSize")));
    }

    static JsonObject tagJournal(Ctx c, String golfer, long journal, String date) {
        JsonObject o = c.mini(golfer);
        if (o == null) return null;
        o.addProperty("JournalID", journal);
        o.addProperty("CreatedDate", date);
        o.addProperty("TagJournalID", Math.abs((golfer + journal).hashCode()));
        return o;
    }

    static JsonObject scoreCardData(Ctx c, JsonObject sc) {
        if (sc == null) return null;
        JsonObject caddie = null;
        if (num(sc, "ScoreCardCaddieID") > 0) {
            JsonObject cs = c.db.get("caddie_scorecards", num(sc, "ScoreCardCaddieID"));
            JsonObject cg = cs == null ? null : c.golfer(str(cs, "GolferID"));
            if (cg != null) caddie = obj("CaddieID", str(cg, "GolferID"), "FullName", str(cg, "FullName"), "CaddieCode", str(cg, "CaddieCode"), "PlayedDate", str(cs, "PlayedDate"));
        }
        return obj("ScoreCard", sc, "CaddieInfo", caddie, "ListScoreCardDetail", arr(details(c, num(sc, "ScoreCardID"))));
    }

    // ------------------------------------------------ statistics

    static List<JsonObject> inPeriod(Ctx c, String golfer, String from, String to) {
        long f = Store.ms(from), t = Store.ms(to);
        return c.db.where("scorecards", s -> golfer.equals(str(s, "GolferID")) && !s.has("DeletedDate")
                && (f == 0 || Store.ms(str(s, "PlayedDate")) >= f) && (t == 0 || Store.ms(str(s, "PlayedDate")) <= t));
    }

    static JsonObject statistics(Ctx c, List<JsonObject> cards) {
        JsonObject st = obj("TotalRound", cards.size());
        String[] totals = {"Albatross", "Birdie", "Bogey", "Condor", "DoubleBogey", "Eagle", "Par", "Others", "HoleInOne"};
        long[] sums = new long[totals.length];
        // averages over the holes with a value (-1: nothing entered); fairway: percent of holes hit (FairwayEnum.HIT = 0)
        String[] skills = {"Fairway", "Putt", "SandShot", "PenaltyStroke"};
        double[] sum = new double[skills.length];
        int[] holes = new int[skills.length];
        JsonObject best = null;
        JsonArray hio = new JsonArray();
        for (JsonObject s : cards) {
            List<JsonObject> ds = details(c, num(s, "ScoreCardID"));
            JsonObject pl = parList(ds);
            sums[0] += num(pl, "Albatross"); sums[1] += num(pl, "Birdie"); sums[2] += num(pl, "Bogey"); sums[3] += num(pl, "Condor");
            sums[4] += num(pl, "DoubleBogey"); sums[5] += num(pl, "Eagle"); sums[6] += num(pl, "Par");
            sums[7] += num(pl, "TripleBogey") + num(pl, "QuadrupleBogey") + num(pl, "Other"); sums[8] += num(pl, "HIO");
            if (num(pl, "HIO") > 0) hio.add(Store.pick(s, "CourseNameEN", "CourseNameVI", "PlayedDate"));
            for (JsonObject d : ds) for (int i = 0; i < skills.length; i++) if (num(d, skills[i]) != -1) { sum[i] += i == 0 ? (num(d, "Fairway") == 0 ? 100 : 0) : num(d, skills[i]); holes[i]++; }
            if (num(s, "HoleNumber") >= 18 && (best == null || num(s, "TotalGrossScore") < num(best, "TotalGrossScore"))) best = s;
        }
        for (int i = 0; i < totals.length; i++) st.addProperty("Total" + totals[i], sums[i]);
        if (best != null) {
            JsonObject b = Store.pick(best, "CourseNameEN", "CourseNameVI", "OverScore", "PlayedDate", "TotalGrossScore", "ScoreCardID");
            Store.merge(b, parList(details(c, num(best, "ScoreCardID"))));
            st.add("BestRound", b);
        }
        st.add("HoleInOne", hio);
        // no hole with a value: no key (StatisticsFragment shows "--")
        for (int i = 0; i < skills.length; i++) if (holes[i] > 0) st.addProperty("Avg" + skills[i], sum[i] / holes[i]);
        return st;
    }

    static JsonObject statictisScoreCard(Ctx c, JsonObject s) {
        JsonObject o = Store.pick(s, "CourseNameEN", "CourseNameVI", "PlayedDate", "IsTypeScoreCardDetail", "PostStatus", "ScoreCardID", "TotalGrossScore", "HoleNumber", "FirstRoundOver", "SecondRoundOver", "CourseHCPBefore", "CourseHCPAfter");
        JsonObject pl = parList(details(c, num(s, "ScoreCardID")));
        for (String k : new String[]{"Par", "Albatross", "HIO", "Eagle", "Condor", "Birdie", "DoubleBogey", "QuadrupleBogey"}) o.addProperty(k, num(pl, k));
        o.addProperty("TrippleBogey", num(pl, "TripleBogey"));
        o.addProperty("Over", num(s, "OverScore"));
        o.addProperty("HCPBefore", dbl(s, "HandicapIndexBefore"));
        o.addProperty("HCPAfter", dbl(s, "HandicapIndexAfter"));
        o.addProperty("CourseName", str(s, "CourseNameEN"));
        return o;
    }

    /** Ranking of golfers (low first), rankType as the app's RankingEnum: 1 best gross, 2 best net (gross - handicap index), 3 handicap index. */
    static List<JsonObject> ranking(Ctx c, int rankType) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject g : c.db.all("golfers")) {
            List<JsonObject> cards = myScorecards(c, str(g, "GolferID"));
            if (cards.isEmpty()) continue;
            JsonObject best = cards.stream().min(Comparator.comparingLong(s -> num(s, "TotalGrossScore"))).get();
            double score = rankType == 3 ? dbl(g, "HandicapIndex") : rankType == 2 ? num(best, "TotalGrossScore") - dbl(g, "HandicapIndex") : num(best, "TotalGrossScore");
            r.add(obj("GolferID", str(g, "GolferID"), "MisaGolferID", num(g, "MisaGolferID"), "FullName", str(g, "FullName"), "AvatarUrl", str(g, "AvatarURL"),
                    "CourseNameEN", str(best, "CourseNameEN"), "HandicapIndex", dbl(g, "HandicapIndex"), "HandicapIndexV2", dbl(g, "HandicapIndexV2"), "RankType", rankType,
                    "Score", score, "ScoreCardID", num(best, "ScoreCardID"), "JournalID", num(best, "JournalID"), "TotalScoreCard", cards.size(), "UpdatedDate", best.get("PlayedDate")));
        }
        r.sort(Comparator.comparingDouble(o -> dbl(o, "Score")));
        for (int i = 0; i < r.size(); i++) r.get(i).addProperty("Ranking", i + 1);
        return r;
    }

    static JsonObject rankResult(Ctx c, List<JsonObject> all, List<JsonObject> shown) {
        JsonObject mine = null;
        for (JsonObject o : all) if (c.myId().equals(str(o, "GolferID"))) mine = o;
        return obj("PageCount", Store.pageCount(shown.size(), c.i("pageSize")), "ListGolferRanking", arr(Store.page(shown, c.i("pageIndex"), c.i("pageSize"))), "CurrentGolfer", mine);
    }

    static JsonObject leaderboardRow(Ctx c, JsonObject s, int index) {
        JsonObject g = c.golfer(str(s, "GolferID"));
        return obj("Index", index, "GolferID", str(s, "GolferID"), "FullName", str(g, "FullName"), "AvatarURL", str(g, "AvatarURL"), "Gender", num(g, "Gender"),
                "CountryID", str(g, "CountryID"), "CountryName", str(g, "CountryName"), "HandicapIndex", dbl(g, "HandicapIndex"), "CourseNameEN", str(s, "CourseNameEN"),
                "TotalGrossScore", num(s, "TotalGrossScore"), "OverScore", num(s, "OverScore"), "OverVsHCP", num(s, "OverScore") - dbl(g, "HandicapIndex"),
                "JournalID", num(s, "JournalID"), "ScoreCardID", num(s, "ScoreCardID"), "PlayedDate", s.get("PlayedDate"));
    }

    static JsonObject flightRow(Ctx c, JsonObject s) {
        return flightRow(c, str(s, "GolferID"), s, arr(details(c, num(s, "ScoreCardID"))), dbl(s, "HandicapIndexAfter"), dbl(s, "HandicapIndexAfterV2"));
    }

    /** One golfer's row of a flight: card s (posted or pending) with its hole details and handicap indexes. */
    static JsonObject flightRow(Ctx c, String golferID, JsonObject s, JsonElement details, double hcp, double hcpV2) {
        JsonObject g = c.golfer(golferID);
        return obj("GolferID", golferID, "AvatarURL", str(g, "AvatarURL"), "Fullname", str(g, "FullName"), "HandicapIndex", hcp,
                "HandicapIndexV2", hcpV2, "ScorecardDetail", details, "TotalGrossScore", num(s, "TotalGrossScore"),
                "TeeName", str(s, "TeeName"), "TeeColor", str(s, "TeeColor"));
    }

    static JsonObject hcpDetail(Ctx c, JsonObject g, JsonObject upTo) {
        List<JsonObject> cards = myScorecards(c, str(g, "GolferID"));
        cards.sort(Comparator.comparingLong((JsonObject s) -> Store.ms(str(s, "PlayedDate"))).thenComparingLong(s -> num(s, "ScoreCardID")));
        if (upTo != null) {
            int i = cards.indexOf(upTo);
            if (i >= 0) cards = cards.subList(0, i + 1);
        }
        List<JsonObject> last = new ArrayList<>(cards.subList(Math.max(0, cards.size() - 20), cards.size()));
        List<JsonObject> sorted = new ArrayList<>(last);
        sorted.sort(Comparator.comparingDouble(s -> dbl(s, "HandicapDifferential")));
        int[] use = {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 6, 6, 7, 8};
        List<JsonObject> used = sorted.subList(0, use[last.size()]);
        JsonArray a = new JsonArray();
        for (int i = last.size() - 1; i >= 0; i--) {
            JsonObject o = last.get(i).deepCopy();
            o.addProperty("IsUsedToCaculateHCP", used.contains(last.get(i)));
            o.addProperty("IsUsedToCaculateHCPV2", used.contains(last.get(i)));
            o.addProperty("IsCourseCalculated", true);
            // The adjusted gross shown is the raw gross total. WHS would cap each hole at net
            // double bogey before summing.
            o.addProperty("TotalAdjustedGrossScore", num(o, "TotalGrossScore"));
            o.addProperty("TotalAdjustedGrossScoreV2", num(o, "TotalGrossScore"));
            a.add(o);
        }
        return obj("GolferID", str(g, "GolferID"), "FullName", str(g, "FullName"), "AvatarURL", str(g, "AvatarURL"), "TypeOfHandicap", num(g, "TypeOfHandicap"),
                "HandicapIndex", upTo != null ? dbl(upTo, "HandicapIndexAfter") : dbl(g, "HandicapIndex"), "HandicapIndexV2", upTo != null ? dbl(upTo, "HandicapIndexAfterV2") : dbl(g, "HandicapIndexV2"),
                "PlayedDate", upTo != null ? upTo.get("PlayedDate") : null, "Scorecards", a);
    }

    static JsonObject infor(JsonObject s, float score) {
        return obj("PlayDate", s.get("PlayedDate"), "Score", score, "Is9Hole", num(s, "HoleNumber") <= 9);
    }

    /** DataArchievement over scorecards: fairway/GIR hit rates, par averages, putts, score distribution. */
    static JsonObject archievement(Ctx c, List<JsonObject> cards) {
        int fw = 0, fwHoles = 0, fwCards = 0, gir = 0, girHoles = 0, girCards = 0, holes = 0, putts = 0, puttHoles = 0, n3 = 0, n4 = 0, n5 = 0;
        float s3 = 0, s4 = 0, s5 = 0;
        int birdieOrBetter = 0, par = 0, bogey = 0, worse = 0, birdie = 0;
        JsonArray puttInfo = new JsonArray(), scoreInfo = new JsonArray();
        float gross = 0;
        for (JsonObject s : cards) {
            int cardPutts = 0, puttHolesBefore = puttHoles, fwHolesBefore = fwHoles, girHolesBefore = girHoles;
            for (JsonObject d : details(c, num(s, "ScoreCardID"))) {
                long p = num(d, "Par"), sc = num(d, "Score");
                if (sc <= 0) continue;
                holes++;
                // fairway, green and putts: holes where they were entered (-1: nothing); FairwayEnum.HIT = 0
                if (p > 3 && num(d, "Fairway") != -1) { fwHoles++; if (num(d, "Fairway") == 0) fw++; }
                if (dbl(d, "GIR") != -1) { girHoles++; if (dbl(d, "GIR") > 0) gir++; }
                if (num(d, "Putt") != -1) { putts += num(d, "Putt"); cardPutts += num(d, "Putt"); puttHoles++; }
                if (p == 3) { n3++; s3 += sc; } else if (p == 4) { n4++; s4 += sc; } else if (p == 5) { n5++; s5 += sc; }
                long diff = sc - p;
                if (diff < -1) birdieOrBetter++; else if (diff == -1) birdie++; else if (diff == 0) par++; else if (diff == 1) bogey++; else worse++;
            }
            if (puttHoles > puttHolesBefore) puttInfo.add(infor(s, cardPutts));
            if (fwHoles > fwHolesBefore) fwCards++;
            if (girHoles > girHolesBefore) girCards++;
            scoreInfo.add(infor(s, num(s, "TotalGrossScore")));
            gross += num(s, "TotalGrossScore");
        }
        int n = cards.size();
        float h = Math.max(holes, 1);
        return obj("FairwayHit", obj("Hits", fwHoles == 0 ? 0 : 100f * fw / fwHoles, "Miss", fwHoles == 0 ? 0 : 100f * (fwHoles - fw) / fwHoles, "CountScore", fwCards),
                "GreenInRegulation", obj("Hits", girHoles == 0 ? 0 : 100f * gir / girHoles, "Miss", girHoles == 0 ? 0 : 100f * (girHoles - gir) / girHoles, "CountScore", girCards),
                "ParAverages", obj("CountScore", n, "Par3", n3 == 0 ? 0 : s3 / n3, "Par4", n4 == 0 ? 0 : s4 / n4, "Par5", n5 == 0 ? 0 : s5 / n5),
                "PuttsPerHole", obj("CountScore", puttInfo.size(), "ScoreAvg", puttHoles == 0 ? 0 : (float) putts / puttHoles, "ScoreInfor", puttInfo),
                "ScoreDistribution", obj("CountScore", n, "BiggerBirdie", 100f * birdieOrBetter / h, "Birdie", 100f * birdie / h, "Par", 100f * par / h, "Bogey", 100f * bogey / h, "LessBogey", 100f * worse / h),
                "Scores", obj("CountScore", n, "ScoreAvg", n == 0 ? 0 : gross / n, "ScoreInfor", scoreInfo));
    }

    static void register(BackendStandIn s) {
        s.svc(M, "PostScoreCard", c -> {
            if (c.me() == null) return failResult("Not signed in");
            return result(saveScorecard(c, c.objectOf("jsonScoreCard", true), c.arrayOf("jsonScoreCardDetail", true), c.b64("journalContent"), 1));
        });
        s.svc(M, "PlayGolf", c -> {
            if (c.me() == null) return failResult("Not signed in");
            JsonObject sc = c.objectOf("jsonScoreCard", true);
            return result(saveScorecard(c, sc, c.arrayOf("jsonScoreCardDetail", true), c.b("isShare") ? "{}" : null, (int) num(sc, "VerifyStatus")));
        });
        s.svc(M, "PostScoreCardWithMarkerV2", c -> {
            if (c.me() == null) return failResult("Not signed in");
            JsonObject row = saveScorecard(c, c.objectOf("jsonScoreCard", true), c.arrayOf("jsonScoreCardDetail", true), c.b64("journalContent"), 1);
            if (c.has("descriptionLink")) c.db.get("journals", num(row, "JournalID")).addProperty("DescriptionLink", c.s("descriptionLink"));
            addMarkers(c, row, ids(c.arrayOf("jsonListMarkerScoreCardID", true)));
            return result(row);
        });
        s.svc(M, "PostScoreCardForMatch", c -> {
            if (c.me() == null) return failResult("Not signed in");
            JsonObject match = c.db.get("matches", c.l("MatchID"));
            if (match == null) return failResult("Match not found");
            JsonObject row = saveScorecard(c, c.objectOf("jsonScoreCard", true), c.arrayOf("jsonScoreCardDetail", true), c.b64("journalContent"), c.i("verifyStatus"));
            c.db.insert("match_scores", obj("MatchID", c.l("MatchID"), "FlightID", c.l("FlightID"), "GolferID", c.myId(), "ScoreCardID", num(row, "ScoreCardID")));
            return result(row);
        });
        Op acceptPending = c -> {
            if (c.me() == null) return failResult("Not signed in");
            String clientId = c.s("pendingClientID");
            long pid = c.l("pendingID");
            JsonObject row = saveScorecard(c, c.objectOf("jsonScoreCard", true), c.arrayOf("jsonScoreCardDetail", true), c.b64("journalContent"), 1);
            c.db.removeWhere("pending_scorecards", p -> c.myId().equals(str(p, "PendingGolferID")) && ((pid > 0 && num(p, "PendingID") == pid) || (clientId != null && clientId.equals(str(p, "PendingClientID")))));
            addMarkers(c, row, ids(c.arrayOf("jsonListMarkerScoreCardID", true)));
            return result(row);
        };
        s.svc(M, "AcceptPendingScoreWithMarker", acceptPending);
        s.svc(M, "EditedPendingScoreWithMarker", acceptPending);
        s.svc(M, "SafeDeleteScorecard", c -> {
            JsonObject sc = c.db.get("scorecards", c.l("scorecardID"));
            if (sc == null || sc.has("DeletedDate") || !c.myId().equals(str(sc, "GolferID"))) return resp(1, "0", null);
            sc.addProperty("DeletedDate", Store.now());
            JsonObject j = c.db.get("journals", num(sc, "JournalID"));
            if (j != null) j.addProperty("DeletedDate", Store.now());
            recompute(c, c.myId());
            return resp(1, "1", null);
        });
        s.svc(M, "GetScoreCardByGolferIDV2", c -> {
            int post = c.has("postStatus") ? c.i("postStatus") : -1;
            List<JsonObject> l = Store.cursor(c.db.where("scorecards", x -> Store.eq(x, "GolferID", c.golferOr("golferID")) && !x.has("DeletedDate") && (post < 0 || num(x, "PostStatus") == post)), "ScoreCardID", 0, 0);
            return arr(Store.page(l, c.i("pageIndex"), c.i("pageSize")));
        });
        s.svc(M, "GetScoreCardByGolferID", c -> {
            int post = c.has("postStatus") ? c.i("postStatus") : -1;
            boolean deleted = c.b("isGetScoreCardDeleted");
            return arr(Store.cursor(c.db.where("scorecards", x -> Store.eq(x, "GolferID", c.golferOr("golferID")) && (deleted || !x.has("DeletedDate")) && (post < 0 || num(x, "PostStatus") == post)), "ScoreCardID", c.l("scoreCardID"), c.l("top")));
        });
        s.svc(M, "GetScoreCardByScoreCardID", c -> scoreCardData(c, c.db.get("scorecards", c.l("scoreCardID"))));
        s.svc(M, "GetScoreCardDetailByScoreCardID", c -> c.db.get("scorecards", c.l("scoreCardID")) == null ? null : arr(details(c, c.l("scoreCardID"))));
        s.svc(M, "GetScoreByCourseAndGolferID", c -> {
            int post = c.has("postStatus") ? c.i("postStatus") : -1;
            return arr(Store.cursor(c.db.where("scorecards", x -> Store.eq(x, "GolferID", c.golferOr("golferID")) && num(x, "CourseID") == c.l("courseID") && !x.has("DeletedDate")
                    && (post < 0 || num(x, "PostStatus") == post)), "ScoreCardID", c.l("scoreCardID"), c.l("top")));
        });
        s.svc(M, "PostToCloud", c -> {
            JsonObject sc = c.db.get("scorecards", c.l("scorecardID"));
            if (sc == null || !c.myId().equals(str(sc, "GolferID"))) return fail("Scorecard not found");
            sc.addProperty("PostStatus", 2);
            recompute(c, c.myId());
            return ok();
        });
        s.svc(M, "GetFrameScore", c -> entity(1, 1, arr(c.db.all("frame_images"))));
        s.svc(M, "PostPendingScoreCards", c -> c.me() == null ? fail("Not signed in") : or(1, savePending(c, c.arrayOf("jsonPendingScoreCards", true), null, 0, 0).size(), null, null));
        s.svc(M, "PostPendingScoreCardsWithMarker", c -> {
            if (c.me() == null) return fail("Not signed in");
            JsonArray markers = c.arrayOf("jsonListMarkerGolferMini", true);
            savePending(c, c.arrayOf("jsonPendingScoreCards", true), markers, 0, 0);
            return or(1, markers.size(), null, null);
        });
        s.svc(M, "PostPendingScoreForMatch", c -> {
            if (c.me() == null) return fail("Not signed in");
            if (c.db.get("matches", c.l("matchID")) == null) return fail("Match not found");
            return or(1, savePending(c, c.arrayOf("jsonPendingScoreCards", true), null, c.l("matchID"), c.l("flightID")).size(), null, null);
        });
        s.svc(M, "DeletePendingScoreByGolferID", c -> {
            String g = c.golferOr("golferID"), clientId = c.s("pendingClientID");
            long pid = c.l("pendingID");
            int n = c.db.removeWhere("pending_scorecards", p -> g.equals(str(p, "PendingGolferID")) && ((pid > 0 && num(p, "PendingID") == pid) || (clientId != null && !clientId.isEmpty() && clientId.equals(str(p, "PendingClientID")))));
            return n > 0 ? ok() : or(1, 0, null, "Pending scorecard not found");
        });
        s.svc(M, "GetPendingScoreCardWithMarkerPaging", c -> {
            List<JsonObject> l = Store.cursor(c.db.where("pending_scorecards", "PendingGolferID", c.golferOr("golferID")), "PendingID", 0, 0);
            return obj("ListPendingScore", arr(Store.page(l, c.i("pageIndex"), c.i("pageSize"))), "PageCount", Store.pageCount(l.size(), c.i("pageSize")));
        });
        s.svc(M, "GetListMarkerPending", c -> markerPaging(c, c.db.where("markers", m -> Store.eq(m, "GolferWaitingID", c.golferOr("golferID")) && num(m, "Status") == 0)));
        s.svc(M, "CountAndGetSinglePendingScorecard", c -> {
            List<JsonObject> l = Store.cursor(c.db.where("pending_scorecards", "PendingGolferID", c.myId()), "PendingID", 0, 0);
            JsonObject sync = obj("Count", l.size(), "PendingScorecard", Store.isoDates(arr(Store.page(l, 1, 1))));
            return or(1, l.isEmpty() ? 0 : 1, sync, null);
        });
        s.svc(M, "GetPendingScorecardByID", c -> c.db.get("pending_scorecards", c.l("pendingID")));
        s.svc(M, "GetScorecardReview", c -> entity(1, 1, arr(c.db.where("pending_scorecards", p -> isReviewer(p, c.myId()) && num(p, "VerifyStatus") == 5))));
        s.svc(M, "AcceptScorecard", c -> {
            if (c.l("pendingID") > 0) {
                JsonObject p = c.db.get("pending_scorecards", c.l("pendingID"));
                if (p == null || !isReviewer(p, c.myId())) return fail("Pending scorecard not found");
                JsonObject row = postPending(c, p, 1);
                c.notify(str(row, "GolferID"), 49, "JournalID", num(row, "JournalID"), "Body", obj("ScorecardID", num(row, "ScoreCardID")).toString());
                return data(String.valueOf(num(row, "ScoreCardID")));
            }
            JsonObject j = c.db.get("journals", c.l("journalID"));
            if (j == null) return fail("Journal not found");
            mark(c, j, 1);
            c.notify(str(j, "GolferID"), 49, "JournalID", num(j, "JournalID"), "Body", obj("ScorecardID", num(j, "ScoreCardID")).toString());
            return ok();
        });
        s.svc(M, "RejectScorecard", c -> reject(c, c.db.get("pending_scorecards", c.l("pendingID")),
                c.has("reportScoreCardRequest") && !c.s("reportScoreCardRequest").isEmpty() ? c.objectOf("reportScoreCardRequest", true) : new JsonObject()));
        s.svc(M, "ReportScoreCardV2", c -> {
            JsonObject j = c.db.get("journals", c.l("journalID"));
            // Without a journal (a pending card's detail screen) the request's ScoreCardID is the pending card's ID.
            if (j == null) {
                JsonObject req = c.objectOf("reportScoreCardRequest", true);
                return reject(c, c.db.get("pending_scorecards", num(req.getAsJsonObject("ReportScoreCard"), "ScoreCardID")), req);
            }
            JsonObject report = saveReport(c, c.objectOf("reportScoreCardRequest", true), str(j, "GolferID"));
            report.addProperty("JournalID", num(j, "JournalID"));
            report.addProperty("ScoreCardID", num(j, "ScoreCardID"));
            mark(c, j, 2);
            c.notify(str(j, "GolferID"), 17, "JournalID", num(j, "JournalID"), "reportScoreCardID", num(report, "ReportScoreCardID"));
            return ok();
        });
        s.svc(M, "ReportScoreCard", c -> {
            JsonObject req = c.objectOf("reportScoreCardRequest", true);
            JsonObject rs = req.has("ReportScoreCard") && req.get("ReportScoreCard").isJsonObject() ? req.getAsJsonObject("ReportScoreCard") : new JsonObject();
            JsonObject report = saveReport(c, req, str(rs, "GolferID"));
            c.notify(str(rs, "GolferID"), 23, "reportScoreCardID", num(report, "ReportScoreCardID"));
            return or(1, (int) num(report, "ReportScoreCardID"), null, null);
        });
        s.svc(M, "GetReportScoreCardByID", c -> {
            JsonObject r = c.db.get("reports", c.l("reportScoreCardID"));
            if (r == null) return obj("Status", 0, "Data", null);
            JsonObject rs = Store.pick(r, "ReportScoreCardID", "GolferID", "GolferIDRequest", "ReasonType", "ReasonDetail", "PenaltyTypeRequest", "ScoreCardID");
            JsonArray photos = new JsonArray();
            for (JsonElement e : r.has("Photos") ? r.getAsJsonArray("Photos") : new JsonArray()) {
                JsonObject p = c.db.get("photos", num(e.getAsJsonObject(), "PhotoID"));
                if (p != null) photos.add(p);
            }
            return obj("Status", 1, "Data", obj("ReportScoreCard", rs, "PhotoContent", photos.toString()).toString());
        });
        s.svc(M, "UpdateGoflerReviewScorecard", c -> {
            JsonObject j = c.db.get("journals", c.l("journalID"));
            if (j == null || !c.myId().equals(str(j, "GolferID"))) return fail("Journal not found");
            JsonArray reviewers = c.arrayOf("golferReviews", true);
            JsonElement content = Store.parse(str(j, "JournalContent"));
            JsonObject co = content.isJsonObject() ? content.getAsJsonObject() : new JsonObject();
            co.addProperty("ReviewGolferInfo", reviewers.toString());
            j.addProperty("JournalContent", co.toString());
            JsonObject sc = c.db.get("scorecards", num(j, "ScoreCardID"));
            if (sc != null) {
                List<String> fresh = new ArrayList<>();
                for (String g : ids(reviewers)) if (c.db.first("markers", m -> num(m, "JournalID") == num(j, "JournalID") && g.equals(str(m, "GolferID"))) == null) fresh.add(g);
                addMarkers(c, sc, fresh);
            }
            return ok();
        });
        Op rejecters = c -> {
            JsonArray a = new JsonArray();
            long journal = c.l("journalID"), card = c.l("scorecardID");
            for (JsonObject m : c.db.where("markers", m -> num(m, "Status") == 2 && ((journal > 0 && num(m, "JournalID") == journal) || (card > 0 && num(m, "ScoreCardID") == card)))) {
                JsonObject t = tagJournal(c, str(m, "GolferID"), num(m, "JournalID"), str(m, "ModifiedDate"));
                if (t != null) a.add(t);
            }
            long pending = c.l("pendingID");
            for (JsonObject r : c.db.where("reports", r -> pending > 0 && num(r, "PendingID") == pending)) {
                JsonObject t = tagJournal(c, str(r, "GolferIDRequest"), 0, str(r, "CreatedDate"));
                if (t != null) a.add(t);
            }
            return entity(1, 1, a);
        };
        s.svc(M, "GetGolferRejectScorecard", rejecters);
        s.svc(M, "GetGolferReportScorecardV2", rejecters);
        s.svc(M, "MarkJournal", c -> markOp(c, 1));
        s.svc(M, "MarkJournalV2", c -> markOp(c, 1));
        s.svc(M, "UnMarkJournal", c -> markOp(c, 0));
        s.svc(M, "GetAllMarkerScoreCardPaging", c -> markerPaging(c, c.db.where("markers", "ScoreCardID", c.l("ScoreCardID"))));
        s.svc(M, "GetMarkMarkerScoreCardPaging", c -> markerPaging(c, c.db.where("markers", m -> num(m, "ScoreCardID") == c.l("ScoreCardID") && num(m, "Status") == 1)));
        s.svc(M, "GetReportMarkerScoreCardPaging", c -> markerPaging(c, c.db.where("markers", m -> num(m, "ScoreCardID") == c.l("ScoreCardID") && num(m, "Status") == 2)));
        s.svc(M, "GetAllMarkerScoreCardCaddiePaging", c -> {
            if (c.db.get("caddie_scorecards", c.l("ScoreCardCaddieID")) == null) return fail("Caddie scorecard not found");
            JsonArray a = new JsonArray();
            for (JsonObject d : c.db.where("caddie_details", "ScoreCardCaddieID", c.l("ScoreCardCaddieID"))) { JsonObject g = c.golferView(c.golfer(str(d, "GolferID"))); if (g != null) a.add(g); }
            return data(a);
        });
        for (String[] op : new String[][]{{"DoMarkerByMarkerID", "1"}, {"ReportByMarkerID", "2"}, {"SkipByMarkerID", "3"}}) {
            s.svc(M, op[0], c -> {
                JsonObject m = c.db.get("markers", c.s("MarkerScoreCardID"));
                if (m == null || !c.myId().equals(str(m, "GolferID"))) return resp(0, "false", null);
                m.addProperty("Status", Integer.parseInt(op[1]));
                m.addProperty("ModifiedDate", Store.now());
                return Ctx.respBool(true);
            });
        }
        s.svc(M, "GetTagJournalPaging", c -> {
            long journal = c.l("journalID");
            List<JsonObject> tags = new ArrayList<>();
            if (c.i("tagType") == 2) {
                for (JsonObject m : c.db.where("markers", m -> num(m, "JournalID") == journal && num(m, "Status") == 1)) tags.add(tagJournal(c, str(m, "GolferID"), journal, str(m, "ModifiedDate")));
            } else {
                for (JsonObject l : c.db.link("journal_tags").values()) if (l.get("a").getAsString().equals(String.valueOf(journal))) tags.add(tagJournal(c, l.get("b").getAsString(), journal, l.get("date").getAsString()));
            }
            tags.removeIf(t -> t == null);
            return obj("ListTagJournal", arr(Store.page(tags, c.i("pageIndex"), c.i("pageSize"))), "PageCount", Store.pageCount(tags.size(), c.i("pageSize")));
        });
        s.svc(M, "GetHCPDetail", c -> {
            JsonObject j = c.db.get("journals", c.l("JournalID"));
            JsonObject sc = j == null ? null : c.db.get("scorecards", num(j, "ScoreCardID"));
            JsonObject g = c.golfer(sc != null ? str(sc, "GolferID") : c.golferOr("golferID"));
            if (g == null || (j == null && c.l("JournalID") > 0)) return resp(0, null, null);
            return respOk(hcpDetail(c, g, sc));
        });
        s.svc(M, "GetHCPDetailCaddieScorecard", c -> {
            JsonObject g = c.golfer(c.golferOr("GolferID"));
            if (g == null) return resp(0, null, null);
            JsonObject sc = c.db.first("scorecards", x -> num(x, "ScoreCardCaddieID") == c.l("ScorecardID") && Store.eq(x, "GolferID", str(g, "GolferID")));
            return respOk(hcpDetail(c, g, sc));
        });
        s.svc(M, "GetFlightScoreCardByScoreCardID", c -> {
            JsonObject sc = c.db.get("scorecards", c.l("scoreCardID"));
            if (sc == null) return new JsonArray();
            String dayKey = Store.day(Store.ms(str(sc, "PlayedDate")));
            List<String> flight = new ArrayList<>();
            flight.add(str(sc, "GolferID"));
            for (JsonObject m : c.db.where("markers", "ScoreCardID", num(sc, "ScoreCardID"))) flight.add(str(m, "GolferID"));
            JsonArray a = new JsonArray();
            for (JsonObject x : c.db.where("scorecards", x -> num(x, "CourseID") == num(sc, "CourseID") && !x.has("DeletedDate") && flight.contains(str(x, "GolferID"))
                    && Store.eq(x, "GroupID", str(sc, "GroupID")) && Store.day(Store.ms(str(x, "PlayedDate"))).equals(dayKey))) a.add(flightRow(c, x));
            // flight partners whose card of this round (posted with the same GroupID) still waits in their pending list
            if (str(sc, "GroupID") != null) for (JsonObject p : c.db.where("pending_scorecards", "GroupID", str(sc, "GroupID"))) {
                JsonObject g = c.golfer(str(p, "PendingGolferID"));
                JsonElement ds = Store.parse(str(p, "ScoreCardDetails"));
                JsonElement ps = Store.parse(str(p, "ScoreCard"));
                a.add(flightRow(c, str(p, "PendingGolferID"), ps.isJsonObject() ? ps.getAsJsonObject() : new JsonObject(), ds.isJsonArray() ? ds : new JsonArray(),
                        dbl(g, "HandicapIndex"), dbl(g, "HandicapIndexV2")));
            }
            return a;
        });
        s.svc(M, "GetFlightScoreCardCaddie", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject d : c.db.where("caddie_details", "ScoreCardCaddieID", c.l("scoreCardCaddieID"))) {
                JsonObject g = c.golfer(str(d, "GolferID"));
                JsonElement ds = Store.parse(str(d, "ScoreCardDetails"));
                JsonObject sc = Store.parse(str(d, "ScoreCard")).isJsonObject() ? Store.parse(str(d, "ScoreCard")).getAsJsonObject() : new JsonObject();
                a.add(obj("GolferID", str(d, "GolferID"), "AvatarURL", str(g, "AvatarURL"), "Fullname", str(d, "GolferName"), "HandicapIndex", dbl(g, "HandicapIndex"),
                        "HandicapIndexV2", dbl(g, "HandicapIndexV2"), "ScorecardDetail", ds.isJsonArray() ? ds : new JsonArray(), "TotalGrossScore", num(d, "TotalGrossScore"),
                        "TeeName", str(sc, "TeeName"), "TeeColor", str(sc, "TeeColor")));
            }
            return a;
        });
        s.svc(M, "UpdateHCPForJournalBySCCreateDate", c -> {
            JsonObject sc = c.db.get("scorecards", c.l("scoreCardID"));
            if (sc == null) return fail("Scorecard not found");
            recompute(c, str(sc, "GolferID"));
            return ok();
        });

        // statistics
        s.svc(M, "GetStatisticDataByPeriod", c -> statistics(c, inPeriod(c, c.golferOr("golferID"), c.s("beginPeriod"), c.s("endPeriod"))));
        s.svc(M, "GetStatisticData", c -> statistics(c, myScorecards(c, c.myId())));
        s.svc(M, "GetStatisticDataByGolferID", c -> c.golfer(c.s("golferID")) == null ? null : statistics(c, myScorecards(c, c.s("golferID"))));
        s.svc(M, "GetListScorecardByAchievements", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject sc : Store.cursor(inPeriod(c, c.golferOr("golferID"), c.s("fromDate"), c.s("toDate")), "ScoreCardID", 0, 0)) a.add(statictisScoreCard(c, sc));
            return obj("Data", a, "Status", 1, "Value", 1);
        });
        s.svc(M, "AchievementsGolfer", c -> {
            List<JsonObject> cards = inPeriod(c, c.golferOr("golferID"), c.s("fromDate"), c.s("toDate"));
            int holeType = c.i("holeType");
            if (holeType == 9 || holeType == 18) cards.removeIf(x -> num(x, "HoleNumber") != holeType);
            cards.sort(Comparator.comparingLong(x -> Store.ms(str(x, "PlayedDate"))));
            return entity(1, 1, archievement(c, cards));
        });
        s.svc(M, "GetDailyRankingData", c -> {
            List<JsonObject> all = ranking(c, c.i("rankType"));
            return rankResult(c, all, all);
        });
        s.svc(M, "SearchRankingGolfer", c -> {
            List<JsonObject> all = ranking(c, c.i("rankType"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : all) if (Store.matches(c.s("keyWord"), str(o, "FullName"), String.valueOf(num(o, "MisaGolferID")))) found.add(o);
            return rankResult(c, all, found);
        });
        s.svc(M, "GetAchievementsGolfer", c -> {
            long group = c.l("groupID");
            int type = c.i("achievementsType");
            if (c.db.get("groups", group) == null) return obj("PageCount", 0, "ListData", new JsonArray());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : c.db.where("group_members", m -> num(m, "GroupID") == group && num(m, "MemberStatus") == 1)) {
                JsonObject g = c.golfer(str(m, "GolferID"));
                List<JsonObject> cards = myScorecards(c, str(m, "GolferID"));
                if (g == null || (type != 1 && cards.isEmpty())) continue;
                JsonObject best = cards.stream().min(Comparator.comparingLong(x -> num(x, "TotalGrossScore"))).orElse(null);
                double score = type == 1 ? dbl(g, "HandicapIndex") : type == 2 ? cards.size() : num(best, "TotalGrossScore");
                rows.add(obj("GolferID", str(g, "GolferID"), "FullName", str(g, "FullName"), "AvatarURL", str(g, "AvatarURL"), "Score", score,
                        "CourseName", str(best, "CourseNameEN"), "ScorecardID", num(best, "ScoreCardID"), "JournalID", num(best, "JournalID")));
            }
            rows.sort(Comparator.comparingDouble(o -> type == 2 ? -dbl(o, "Score") : dbl(o, "Score")));
            for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("Ranking", i + 1);
            return obj("PageCount", Store.pageCount(rows.size(), c.i("pageSize")), "ListData", arr(Store.page(rows, c.i("pageIndex"), c.i("pageSize"))));
        });
        s.svc(M, "GetNewsfeedLeaderboard", c -> {
            Calendar cal = Calendar.getInstance();
            int month = cal.get(Calendar.MONTH) + 1, year = cal.get(Calendar.YEAR), week = cal.get(Calendar.WEEK_OF_MONTH);
            boolean all = c.b("ignoreDate");
            List<JsonObject> cards = c.db.where("scorecards", x -> !x.has("DeletedDate") && num(x, "HoleNumber") >= 18 && (all || sameMonth(Store.ms(str(x, "PlayedDate")))));
            cards.sort(Comparator.comparingLong(x -> num(x, "TotalGrossScore")));
            JsonArray best = new JsonArray(), tableA = new JsonArray(), tableB = new JsonArray(), tableC = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject x : cards) {
                if (seen.contains(str(x, "GolferID"))) continue;
                seen.add(str(x, "GolferID"));
                JsonObject row = leaderboardRow(c, x, seen.size());
                if (best.size() < 10) best.add(row);
                double hi = dbl(c.golfer(str(x, "GolferID")), "HandicapIndex");
                (hi < 10 ? tableA : hi < 20 ? tableB : tableC).add(row.deepCopy());
            }
            // no 18-hole card in the period: no leaderboard (the feed then offers the share box or the phone card)
            if (seen.isEmpty()) return respOk(null);
            return respOk(obj("MonthBestGross", obj("Month", month, "Year", year, "ListBestGross", best),
                    "WeekLeaderboard", obj("CountryID", str(c.me(), "CountryID"), "Month", month, "Year", year, "WeekIndex", week, "TableA", tableA, "TableB", tableB, "TableC", tableC)));
        });

        // VHandicap import (remote scorecards are the seeded vhandicap_scorecards of the linked phone)
        s.svc(M, "CheckLoginVHadicap", c -> {
            JsonObject link = c.db.link("vhandicap").get(c.myId() + "|");
            return or(1, link == null ? 0 : (int) num(link, "state"), null, null);
        });
        s.svc(M, "GetVHandicapOTP", c -> {
            String phone = Account.phone(c.s("phone"));
            if (!Account.isPhone(phone) || c.me() == null) return or(1, 0, null, "Invalid phone number");
            // tài khoản vHandicap dùng số này (bảng vhandicap_accounts của kho)
            JsonObject account = c.db.first("vhandicap_accounts", a -> Account.samePhone(phone, str(a, "Phone")));
            if (account == null) return or(1, 0, null, "No vHandicap account uses this number");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            c.db.addLink("vhandicap", c.myId(), "");
            JsonObject link = c.db.link("vhandicap").get(c.myId() + "|");
            link.addProperty("phone", phone);
            link.addProperty("code", code);
            link.addProperty("state", 0);
            // mã gửi tới số điện thoại như tin SMS (AppRunner.backend().lastOtp(số))
            c.db.insert("otps", obj("requestID", Store.guid(), "target", phone, "code", code, "verified", false, "created", System.currentTimeMillis()));
            System.out.println("[backend stand-in] VHandicap OTP for " + phone + ": " + code);
            return or(1, 1, Store.pick(account, "FullName", "AvatarURL", "Uid", "Handicap"), null);
        });
        s.svc(M, "LoginWithOTP", c -> {
            JsonObject link = c.db.link("vhandicap").get(c.myId() + "|");
            if (link == null || !Store.eq(link, "code", c.s("code")) || !Store.eq(link, "phone", Account.phone(c.s("phone")))) return or(1, 0, null, "Wrong OTP");
            link.addProperty("state", 3);
            // ConfirmVHandicapActivity shows the vHandicap account of that number (ConfirmVHandicap) for the user to confirm
            JsonObject account = c.db.first("vhandicap_accounts", a -> Account.samePhone(str(link, "phone"), str(a, "Phone")));
            return or(1, 1, Store.pick(account, "FullName", "AvatarURL", "Uid", "Handicap"), null);
        });
        s.svc(M, "ConfirmVHandicapUser", c -> {
            JsonObject link = c.db.link("vhandicap").get(c.myId() + "|");
            // liên kết chỉ sau khi mã đã gửi được nhập đúng (LoginWithOTP)
            if (link == null || num(link, "state") != 3 && num(link, "state") != 1) return or(1, 0, null, "Enter the code sent to your phone first");
            link.addProperty("state", 1);
            return ok();
        });
        s.svc(M, "FetchScorecardFromVHandicap", c -> {
            List<JsonObject> remote = remote(c);
            if (remote == null) return or(1, 0, null, "VHandicap account not linked");
            JsonArray fresh = new JsonArray(), dup = new JsonArray();
            for (JsonObject r : remote) {
                boolean d = imported(c, r);
                JsonObject o = Store.pick(r, "VScorecardID", "CourseName", "TotalGross", "TotalOver", "TeeColor", "TeeName", "DatePlayed");
                o.addProperty("IsDuplicated", d);
                (d ? dup : fresh).add(o);
            }
            return data(obj("ListNoDuplicated", fresh, "ListDuplicated", dup));
        });
        s.svc(M, "SyncScorecardFromVHandicap", c -> {
            List<JsonObject> remote = remote(c);
            if (remote == null) return or(1, 0, null, "VHandicap account not linked");
            JsonArray wanted = c.get("vScorecardIDs") != null && c.get("vScorecardIDs").isJsonArray() ? c.get("vScorecardIDs").getAsJsonArray() : new JsonArray();
            int n = 0;
            for (JsonObject r : remote) for (JsonElement w : wanted) if (w.getAsLong() == num(r, "VScorecardID") && !imported(c, r)) { importRemote(c, r); n++; }
            return or(1, 1, String.valueOf(n), null);
        });
        s.svc(M, "FetchNewVHandicapScorecard", c -> {
            List<JsonObject> remote = remote(c);
            if (remote == null) return or(1, 0, "0", "VHandicap account not linked");
            int n = 0;
            for (JsonObject r : remote) if (!imported(c, r)) { importRemote(c, r); n++; }
            return or(1, 1, String.valueOf(n), null);
        });
        s.svc(M, "RequestSyncVhandicap", c -> {
            if (c.me() == null || c.s("vgaID") == null || c.s("vgaID").trim().isEmpty()) return fail("Invalid VGA id");
            c.me().addProperty("VGAID", c.s("vgaID").trim());
            return ok();
        });
    }

    static boolean sameMonth(long ms) {
        Calendar a = Calendar.getInstance(), b = Calendar.getInstance();
        b.setTimeInMillis(ms);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    static List<JsonObject> remote(Ctx c) {
        JsonObject link = c.db.link("vhandicap").get(c.myId() + "|");
        if (link == null || num(link, "state") != 1) return null;
        return c.db.where("vhandicap_scorecards", x -> Account.samePhone(str(x, "Phone"), str(link, "phone")));
    }

    static boolean imported(Ctx c, JsonObject r) {
        String v = str(r, "VScorecardID");
        return c.db.first("pending_scorecards", p -> v.equals(str(p, "VScorecardID")) && c.myId().equals(str(p, "PendingGolferID"))) != null
                || c.db.first("scorecards", s -> v.equals(str(s, "VScorecardID")) && c.myId().equals(str(s, "GolferID"))) != null;
    }

    static void importRemote(Ctx c, JsonObject r) {
        JsonObject sc = r.has("ScoreCard") ? r.getAsJsonObject("ScoreCard").deepCopy() : new JsonObject();
        sc.addProperty("IsFromVHandicap", true);
        JsonObject p = obj("PendingClientID", Store.guid(), "ScoreCard", sc.toString(), "ScoreCardDetails", (r.has("ScoreCardDetails") ? r.get("ScoreCardDetails") : new JsonArray()).toString(),
                "JournalContent", "{}", "Markers", "[]", "IsFromVHandicap", true, "VScorecardID", str(r, "VScorecardID"), "VerifyStatus", 0);
        JsonArray one = new JsonArray();
        one.add(p);
        savePending(c, one, null, 0, 0);
    }

    static JsonObject saveReport(Ctx c, JsonObject req, String reportedGolfer) {
        JsonObject rs = req.has("ReportScoreCard") && req.get("ReportScoreCard").isJsonObject() ? req.getAsJsonObject("ReportScoreCard").deepCopy() : new JsonObject();
        rs.remove("ReportScoreCardID");
        rs.addProperty("GolferIDRequest", c.myId());
        if (str(rs, "GolferID") == null) rs.addProperty("GolferID", reportedGolfer);
        rs.addProperty("CreatedDate", Store.now());
        rs.add("Photos", req.has("ListReportScoreCardPhoto") ? req.get("ListReportScoreCardPhoto") : new JsonArray());
        return c.db.insert("reports", rs);
    }

    /** The reviewer rejects pending card p: VerifyStatus 6, the report stored with its PendingID, type 50 to its golfer. */
    static JsonObject reject(Ctx c, JsonObject p, JsonObject req) {
        if (p == null || !isReviewer(p, c.myId())) return fail("Pending scorecard not found");
        p.addProperty("VerifyStatus", 6);
        JsonObject report = saveReport(c, req, str(p, "PendingGolferID"));
        report.addProperty("PendingID", num(p, "PendingID"));
        c.notify(str(p, "PendingGolferID"), 50, "reportScoreCardID", num(report, "ReportScoreCardID"), "Body", obj("PendingID", num(p, "PendingID")).toString());
        return ok();
    }

    /** Sets the session golfer's marker row on a journal to status (1 marked, 2 reported, 0 unmarked). */
    static void mark(Ctx c, JsonObject j, int status) {
        long jid = num(j, "JournalID");
        JsonObject m = c.db.first("markers", x -> num(x, "JournalID") == jid && c.myId().equals(str(x, "GolferID")));
        if (m == null) m = c.db.insert("markers", obj("MarkerScoreCardID", Store.guid(), "ScoreCardID", num(j, "ScoreCardID"), "JournalID", jid, "GolferID", c.myId(),
                "GolferWaitingID", str(j, "GolferID"), "GolferWaitingName", str(c.golfer(str(j, "GolferID")), "FullName"), "CreatedDate", Store.now()));
        m.addProperty("Status", status);
        m.addProperty("ModifiedDate", Store.now());
        JsonObject sc = c.db.get("scorecards", num(j, "ScoreCardID"));
        if (sc != null && status == 1) sc.addProperty("Marked", true);
    }

    static JsonObject markOp(Ctx c, int status) {
        JsonObject j = c.db.get("journals", c.l("journalID"));
        if (j == null || c.me() == null) return fail("Journal not found");
        if (myIdIsOwner(c, j)) return or(1, 0, null, "Cannot mark your own scorecard");
        mark(c, j, status);
        if (status == 1) c.notify(str(j, "GolferID"), 16, "JournalID", num(j, "JournalID"));
        return ok();
    }

    static boolean myIdIsOwner(Ctx c, JsonObject j) {
        return c.myId().equals(str(j, "GolferID"));
    }

    interface Op extends BackendStandIn.Op { }
}
