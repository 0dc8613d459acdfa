/*
 * Backend stand-in for the app's services.
 * Course operations of HDCMobileService.svc and HDCRegister.svc: course paging and search, tees, holes,
 * clubs, play data, course handicap, favourites, hole notes, course reports and contributions,
 * countries/states, and the legacy tournament list.
 */
package golfserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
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

final class Courses {

    private static final String M = "HDCMobileService";

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return Math.round(r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 10) / 10.0;
    }

    /** Course copy with Distance from (lat, lon) when a position is given. */
    static JsonObject course(JsonObject c, Double lat, Double lon) {
        JsonObject o = c.deepCopy();
        if (lat != null && lon != null && c.has("Latitude")) o.addProperty("Distance", km(lat, lon, dbl(c, "Latitude"), dbl(c, "Longtitude")));
        return o;
    }

    static boolean keyword(JsonObject c, String k) {
        return Store.matches(k, str(c, "CourseNameVI"), str(c, "CourseNameEN"), str(c, "Address"), str(c, "ShortAddress"));
    }

    /** isParent: top-level list (no sub-courses); otherwise the playable courses (no parents). */
    static List<JsonObject> courses(Ctx c, boolean isParent, String keyword) {
        return c.db.where("courses", x -> (isParent ? num(x, "ParentID") <= 0 : !Store.bool(x, "IsParent")) && keyword(x, keyword));
    }

    static JsonObject paging(Ctx c, List<JsonObject> list, Double lat, Double lon) {
        int size = c.i("pageSize");
        JsonArray a = new JsonArray(), tees = new JsonArray();
        for (JsonObject x : Store.page(list, c.i("pageIndex"), size)) {
            a.add(course(x, lat, lon));
            for (JsonObject t : c.db.where("course_tees", "CourseID", num(x, "CourseID"))) tees.add(t);
        }
        return obj("PageCount", Store.pageCount(list.size(), size), "ListCourse", a, "ListCourseTee", tees);
    }

    static List<JsonObject> byDistance(List<JsonObject> l, double lat, double lon) {
        List<JsonObject> r = new ArrayList<>(l);
        r.sort(Comparator.comparingDouble(x -> x.has("Latitude") ? km(lat, lon, dbl(x, "Latitude"), dbl(x, "Longtitude")) : Double.MAX_VALUE));
        return r;
    }

    static List<JsonObject> tees(Ctx c, long courseId) {
        return c.db.where("course_tees", "CourseID", courseId);
    }

    static int par(Ctx c, long courseId) {
        int p = 0;
        for (JsonObject h : c.db.where("holes", "CourseID", courseId)) p += num(h, "Par");
        return p;
    }

    /** Course handicap per tee for a handicap index (slope/113, plus CR - par for the V2 method). */
    static JsonArray courseHandicaps(Ctx c, long courseId, double hi) {
        JsonArray a = new JsonArray();
        int par = par(c, courseId);
        for (JsonObject t : tees(c, courseId)) {
            double slope = dbl(t, "SlopeRating"), cr = dbl(t, "CourseRating");
            a.add(obj("TeeName", str(t, "TeeName"), "TeeColor", str(t, "TeeColor"), "CourseRating", cr, "SlopeRating", slope,
                    "CourseHandicap", Math.round(hi * slope / 113.0), "CourseHandicapV2", Math.round(hi * slope / 113.0 + (par > 0 ? cr - par : 0))));
        }
        return a;
    }

    static JsonObject favourite(Ctx c, JsonObject course, JsonObject lastCard, Double lat, Double lon) {
        JsonObject o = Store.pick(course, "CourseID", "CourseNameVI", "CourseNameEN", "ImageNames", "ShortAddress", "IsSupportGPS", "CountryID", "CountryName", "Tel", "Address", "HoleAmount");
        o.addProperty("FavouriteCourseID", num(course, "CourseID"));
        o.addProperty("Country", str(course, "CountryName"));
        o.addProperty("State", str(course, "StateName"));
        o.addProperty("City", str(course, "StateName"));
        if (lastCard != null) {
            o.add("PlayedDate", lastCard.get("PlayedDate"));
            o.addProperty("CourseHCPAfter", dbl(lastCard, "CourseHCPAfter"));
        }
        o.addProperty("CreatedDate", Store.now());
        if (lat != null && lon != null && course.has("Latitude")) o.addProperty("Distance", km(lat, lon, dbl(course, "Latitude"), dbl(course, "Longtitude")));
        return o;
    }

    /** Liked courses and courses played by golfer, most recent first. */
    static JsonArray favourites(Ctx c, String golfer, Double lat, Double lon) {
        Map<Long, JsonObject> last = new LinkedHashMap<>();
        List<JsonObject> cards = Scores.myScorecards(c, golfer);
        cards.sort(Comparator.comparingLong((JsonObject s) -> Store.ms(str(s, "PlayedDate"))).reversed());
        for (JsonObject s : cards) last.putIfAbsent(num(s, "CourseID"), s);
        for (String id : c.db.linksFrom("course_likes", golfer)) last.putIfAbsent(Long.parseLong(id), null);
        JsonArray a = new JsonArray();
        for (Map.Entry<Long, JsonObject> e : last.entrySet()) {
            JsonObject course = c.db.get("courses", e.getKey());
            if (course != null) a.add(favourite(c, course, e.getValue(), lat, lon));
        }
        return a;
    }

    static Double optD(Ctx c, String k) {
        return c.has(k) ? c.d(k) : null;
    }

    static void register(BackendStandIn s) {
        Op paging = c -> paging(c, courses(c, c.b("isParent"), c.s("keyword")), null, null);
        s.svc("HDCRegister", "GetCoursePaging", paging);
        s.svc(M, "GetNewCoursePaging", paging);
        s.svc(M, "GetCourseToPlayPaging", c -> paging(c, courses(c, false, c.s("keyword")), null, null));
        s.svc(M, "GetCourseForDetailPaging", c -> paging(c, courses(c, true, c.s("keyword")), null, null));
        s.svc("HDCRegister", "GetNearestCourse", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject x : Store.page(byDistance(courses(c, false, null), c.d("latitude"), c.d("longtitude")), 1, 10)) a.add(course(x, c.d("latitude"), c.d("longtitude")));
            return a;
        });
        s.svc(M, "SearchCourse", c -> {
            Double lat = optD(c, "latitude"), lon = optD(c, "longtitude");
            List<JsonObject> l = courses(c, false, c.s("keyword"));
            if (lat != null && lon != null) l = byDistance(l, lat, lon);
            else if (c.s("deviceCountry") != null) l.sort(Comparator.comparing(x -> !Store.eq(x, "CountryID", c.s("deviceCountry"))));
            JsonArray a = new JsonArray();
            for (JsonObject x : Store.page(l, c.i("pageIndex"), c.i("pageSize"))) a.add(course(x, lat, lon));
            return entity(1, 1, a);
        });
        s.svc(M, "GetNearbyCoursePaging", c -> {
            double lat = c.d("currentLat"), lon = c.d("currentLong"), max = c.d("maxDistance");
            List<JsonObject> l = byDistance(c.db.where("courses", x -> (c.b("isParent") ? num(x, "ParentID") <= 0 : !Store.bool(x, "IsParent")) && keyword(x, c.s("keyword"))
                    && (max <= 0 || km(lat, lon, dbl(x, "Latitude"), dbl(x, "Longtitude")) <= max)), lat, lon);
            return paging(c, l, lat, lon);
        });
        s.svc(M, "GetCourseTeeByCourseID", c -> arr(tees(c, c.l("courseID"))));
        s.svc(M, "GetCourseChildByParentID", c -> arr(c.db.where("courses", "ParentID", c.l("courseID"))));
        s.svc(M, "GetPlayGolfDataByCourseID", c -> {
            JsonObject course = c.db.get("courses", c.l("courseID"));
            if (course == null) return null;
            long id = c.l("courseID");
            JsonArray teeHoles = new JsonArray();
            for (JsonObject t : tees(c, id)) for (JsonObject th : c.db.where("tee_holes", "TeeID", num(t, "TeeID"))) {
                if (c.db.get("holes", num(th, "HoleID")) != null && num(c.db.get("holes", num(th, "HoleID")), "CourseID") == id) teeHoles.add(th);
            }
            JsonArray names = course.has("ImageNames") ? course.getAsJsonArray("ImageNames") : new JsonArray();
            return obj("ListHole", arr(c.db.where("holes", "CourseID", id)), "ListTeeHole", teeHoles, "ListCourseTee", arr(tees(c, id)),
                    "ListClubOffTee", arr(c.db.all("clubs")), "ImageNameCourse", names.size() > 0 ? names.get(0).getAsString() : null,
                    "ListGolferExperience", arr(c.db.where("experiences", e -> num(e, "CourseID") == id && c.myId().equals(str(e, "GolferID")))));
        });
        s.svc(M, "GetholegpsCourseByID", c -> {
            JsonObject course = c.db.get("courses", c.l("courseID"));
            if (course == null) return null;
            return Store.parse(str(course, "HoleGps") == null ? "[]" : str(course, "HoleGps"));
        });
        s.svc(M, "GetCourseByID", c -> c.db.get("courses", c.l("courseID")));
        s.svc(M, "GetPlayedCoursePaging", c -> {
            String g = c.golferOr("golferID");
            Map<Long, JsonObject> played = new LinkedHashMap<>();
            for (JsonObject sc : Scores.myScorecards(c, g)) {
                JsonObject course = c.db.get("courses", num(sc, "CourseID"));
                if (course == null || !keyword(course, c.s("keyword"))) continue;
                JsonObject p = played.computeIfAbsent(num(sc, "CourseID"), k -> {
                    JsonObject o = course.deepCopy();
                    o.addProperty("Country", str(course, "CountryName"));
                    o.addProperty("NumberOfScore", 0);
                    return o;
                });
                p.addProperty("NumberOfScore", num(p, "NumberOfScore") + 1);
                if (Store.ms(str(sc, "PlayedDate")) >= Store.ms(str(p, "LastPlayedDate"))) p.add("LastPlayedDate", sc.get("PlayedDate"));
            }
            List<JsonObject> l = new ArrayList<>(played.values());
            return obj("ListCourse", arr(Store.page(l, c.i("pageIndex"), c.i("pageSize"))), "PageCount", Store.pageCount(l.size(), c.i("pageSize")));
        });
        s.svc(M, "GetCoursePagingByGroupID", c -> {
            long group = c.l("groupID");
            List<Long> ids = new ArrayList<>();
            for (JsonObject m : c.db.where("group_members", m -> num(m, "GroupID") == group && num(m, "MemberStatus") == 1))
                for (JsonObject sc : Scores.myScorecards(c, str(m, "GolferID"))) if (!ids.contains(num(sc, "CourseID"))) ids.add(num(sc, "CourseID"));
            List<JsonObject> l = c.db.where("courses", x -> ids.contains(num(x, "CourseID")) && keyword(x, c.s("keyword")));
            return paging(c, l, null, null);
        });
        s.svc(M, "GetCourseHandicapByCourseIDAndHCP", c -> {
            if (c.db.get("courses", c.l("CourseID")) == null) return resp(0, null, null);
            return respOk(courseHandicaps(c, c.l("CourseID"), c.d("Handicap")));
        });
        s.svc(M, "GetCourseHandicapByCourseID", c -> {
            JsonObject g = c.golfer(c.golferOr("ViewGolferID"));
            if (g == null || c.db.get("courses", c.l("CourseID")) == null) return resp(0, null, null);
            return respOk(courseHandicaps(c, c.l("CourseID"), dbl(g, "HandicapIndex")));
        });
        s.svc(M, "GetRecentCourseHandicap", c -> {
            JsonObject g = c.golfer(c.golferOr("ViewGolferID"));
            if (g == null) return resp(0, null, null);
            JsonArray a = new JsonArray();
            List<JsonObject> cards = Scores.myScorecards(c, str(g, "GolferID"));
            cards.sort(Comparator.comparingLong((JsonObject x) -> Store.ms(str(x, "PlayedDate"))).reversed());
            List<Long> seen = new ArrayList<>();
            for (JsonObject sc : cards) {
                long cid = num(sc, "CourseID");
                JsonObject course = c.db.get("courses", cid);
                if (course == null || seen.contains(cid)) continue;
                seen.add(cid);
                JsonObject tee = c.db.first("course_tees", t -> num(t, "CourseID") == cid && num(t, "TeeID") == num(sc, "TeeID"));
                if (tee == null && !tees(c, cid).isEmpty()) tee = tees(c, cid).get(0);
                double slope = tee == null ? 113 : dbl(tee, "SlopeRating"), cr = tee == null ? 0 : dbl(tee, "CourseRating"), hi = dbl(g, "HandicapIndex");
                int par = par(c, cid);
                a.add(obj("CourseID", cid, "CourseNameEN", str(course, "CourseNameEN"), "Address", str(course, "Address"), "Tel", str(course, "Tel"), "Website", str(course, "Website"),
                        "PlayedDate", sc.get("PlayedDate"), "TeeName", str(tee, "TeeName"), "TeeColor", str(tee, "TeeColor"), "TeeCount", tees(c, cid).size(),
                        "CourseRating", cr, "SlopeRating", slope, "CourseHandicap", Math.round(hi * slope / 113), "CourseHandicapV2", Math.round(hi * slope / 113 + (par > 0 ? cr - par : 0))));
            }
            return respOk(a);
        });
        s.svc(M, "ReportCourse", c -> {
            JsonObject r = Store.pick(c.body, "courseName", "descriptionType", "description", "photoContent", "lat", "lon", "address", "agentInfo");
            r.addProperty("GolferID", c.myId());
            r.addProperty("CreatedDate", Store.now());
            if (str(r, "courseName") == null || str(r, "courseName").trim().isEmpty()) return fail("Course name required");
            c.db.insert("course_reports", r);
            return ok();
        });
        s.svc(M, "InsertChangeCourseTeeRequest", c -> {
            JsonArray list = c.arrayOf("listTeeRequest", true);
            if (list.size() == 0) return fail("Nothing to change");
            long course = num(list.get(0).getAsJsonObject(), "CourseID");
            JsonObject row = contribution(c, course, 1, "Tee rating change");
            row.add("ListCourseTee", list);
            return ok();
        });
        s.svc(M, "RequestUpdateCourse", c -> {
            JsonObject req = c.objectOf("updateCourseRequest", true);
            JsonObject course = req.has("Course") && req.get("Course").isJsonObject() ? req.getAsJsonObject("Course") : req.has("CourseUpdateRequest") && req.get("CourseUpdateRequest").isJsonObject() ? req.getAsJsonObject("CourseUpdateRequest") : new JsonObject();
            // TypeOfContribute của ứng dụng: 1 = cập nhật sân có sẵn, 2 = thêm sân (HistoryAdapter)
            int type = num(req, "TypeOfContribute") == 2 ? 2 : 1;
            if (type == 1 && c.db.get("courses", num(course, "CourseID")) == null) return obj("Data", 0, "Status", 0, "Value", 0, "Message", "Course not found");
            JsonObject row = contribution(c, num(course, "CourseID"), type, str(course, "Description"));
            row.add("Request", req);
            return obj("Data", num(row, "GolferContributionID"), "Status", 1, "Value", 1, "Message", null);
        });
        s.svc(M, "GetCoursePhoto", c -> {
            if (c.db.get("courses", c.l("CourseID")) == null) return obj("Data", null, "Status", 0, "Value", 0, "Message", "Course not found");
            JsonArray photos = arr(c.db.where("photos", p -> num(p, "CourseID") == c.l("CourseID")));
            return obj("Data", photos.toString(), "Status", 1, "Value", 1, "Message", null);
        });
        s.svc(M, "GetAllClubOffTee", c -> arr(c.db.all("clubs")));
        s.svc(M, "GetAllCourse", c -> arr(c.db.all("courses")));
        s.svc(M, "GetAllHole", c -> arr(c.db.all("holes")));
        s.svc(M, "GetAllTeeHole", c -> arr(c.db.all("tee_holes")));
        s.svc(M, "GetCoursePlayMuch", c -> {
            Map<Long, Integer> n = new LinkedHashMap<>();
            for (JsonObject sc : c.db.where("scorecards", x -> !x.has("DeletedDate"))) n.merge(num(sc, "CourseID"), 1, Integer::sum);
            List<Long> ids = new ArrayList<>(n.keySet());
            ids.sort(Comparator.comparing(n::get).reversed());
            JsonArray a = new JsonArray();
            for (Long id : ids) if (c.db.get("courses", id) != null) a.add(c.db.get("courses", id));
            return a;
        });
        s.svc(M, "GetHoleByCourseID", c -> arr(c.db.where("holes", "CourseID", c.l("courseID"))));
        s.svc(M, "GetClubOffTeeByID", c -> arr(c.db.where("clubs", "ClubOffTeeID", c.l("clubOffTeeID"))));
        s.svc(M, "GetTeeHoleByCourseID", c -> arr(teeHoles(c, c.l("courseID"))));
        s.svc(M, "GetCourseDetailByCourseID", c -> {
            if (c.db.get("courses", c.l("courseID")) == null) return null;
            return obj("ListHole", arr(c.db.where("holes", "CourseID", c.l("courseID"))), "ListTeeHole", arr(teeHoles(c, c.l("courseID"))));
        });
        s.svc(M, "GetCoursePlayedByGolfer", c -> {
            JsonArray a = new JsonArray();
            List<Long> seen = new ArrayList<>();
            for (JsonObject sc : Scores.myScorecards(c, c.golferOr("golferID"))) {
                if (seen.contains(num(sc, "CourseID")) || c.db.get("courses", num(sc, "CourseID")) == null) continue;
                seen.add(num(sc, "CourseID"));
                a.add(c.db.get("courses", num(sc, "CourseID")));
            }
            return a;
        });
        s.svc(M, "GetAllCountryExistCourse", c -> arr(c.db.where("countries", k -> !c.db.where("courses", "CountryID", str(k, "CountryID")).isEmpty())));
        s.svc(M, "GetStateByCountryID", c -> arr(c.db.where("states", "CountryID", c.s("countryID"))));
        s.svc(M, "GetCourseByCountryIDPaging", c -> paging(c, c.db.where("courses", "CountryID", c.s("countryID")), null, null));
        s.svc(M, "GetCourseByStateIDPaging", c -> paging(c, c.db.where("courses", x -> Store.eq(x, "CountryID", c.s("countryID")) && Store.eq(x, "StateID", c.s("stateID"))), null, null));

        // legacy tournaments (payload read with an ISO-8601 Gson)
        s.svc(M, "GetTournaments", c -> {
            long ignore = c.l("ignoreID");
            JsonArray a = new JsonArray();
            for (JsonObject t : c.db.all("legacy_tournaments")) if (num(t, "ID") != ignore) a.add(Store.isoDates(t));
            return resp(1, "true", a);
        });
        s.svc(M, "GetTournamentDetails", c -> {
            JsonObject t = c.db.get("legacy_tournaments", c.l("tournamentID"));
            if (t == null) return resp(0, "false", null);
            t.addProperty("TournamentViewed", num(t, "TournamentViewed") + 1);
            return resp(1, "true", Store.isoDates(t));
        });

        // favourites (liked through the booking API, or played)
        s.svc(M, "GetFavouriteCourse", c -> favourites(c, c.myId(), optD(c, "Latitude"), optD(c, "Longtitude")));
        s.svc(M, "GetFavouriteCourseByGolferID", c -> favourites(c, c.golferOr("golferID"), null, null));
        s.svc(M, "HasFavouriteCourse", c -> or(1, favourites(c, c.myId(), null, null).size() > 0 ? 1 : 0, null, null));
        s.svc(M, "HasFavouriteCourses", c -> favourites(c, c.myId(), null, null).size() > 0 ? "true" : "false");

        // hole notes
        s.svc(M, "InsertGolferExprience", c -> {
            String g = c.golferOr("golferID");
            long course = c.l("courseID");
            int hole = c.i("holeIndex");
            if (c.db.get("courses", course) == null) return fail("Course not found");
            JsonObject e = c.db.first("experiences", x -> g.equals(str(x, "GolferID")) && num(x, "CourseID") == course && num(x, "HoleIndex") == hole);
            if (e == null) e = c.db.insert("experiences", obj("GolferID", g, "CourseID", course, "HoleIndex", hole, "CreatedDate", Store.now()));
            e.addProperty("Note", c.b64("note"));
            e.addProperty("ModifiedDate", Store.now());
            return ok();
        });

        // contributions
        s.svc(M, "GetRequestUpdatePagingByGolferID", c -> {
            String g = c.golferOr("GolferID");
            List<JsonObject> l = Store.cursor(c.db.where("contributions", "GolferID", g), "GolferContributionID", 0, 0);
            JsonArray a = new JsonArray();
            for (JsonObject x : Store.page(l, c.i("PageIndex"), c.i("PageSize"))) {
                JsonObject o = Store.pick(x, "GolferContributionID", "CourseID", "GolferID", "TypeOfContribute", "State", "CreatedDate", "ModifiedDate", "Description");
                JsonObject course = c.db.get("courses", num(x, "CourseID"));
                JsonObject named = course != null ? course : x.has("Request") ? requestCourse(x.getAsJsonObject("Request")) : new JsonObject();
                o.addProperty("CourseNameVI", str(named, "CourseNameVI"));
                o.addProperty("CourseNameEN", str(named, "CourseNameEN"));
                a.add(o);
            }
            return obj("PageCount", Store.pageCount(l.size(), c.i("PageSize")), "ListGolferContribution", a);
        });
        s.svc(M, "GetDetailRequestUpdateByGolferContributionID", c -> {
            JsonObject x = c.db.get("contributions", c.l("GolferContributionID"));
            if (x == null) return null;
            JsonObject req = x.has("Request") ? x.getAsJsonObject("Request") : new JsonObject();
            JsonObject course = c.db.get("courses", num(x, "CourseID"));
            JsonObject shown = requestCourse(req).size() > 0 ? requestCourse(req) : course != null ? course : new JsonObject();
            JsonObject r = obj("GolferContribution", Store.pick(x, "GolferContributionID", "State", "Description", "TypeOfContribute", "CreatedDate"));
            JsonElement tees = req.has("ListCourseTee") ? req.get("ListCourseTee") : req.has("ListCourseUpdateRequestCourseTee") ? req.get("ListCourseUpdateRequestCourseTee") : x.has("ListCourseTee") ? x.get("ListCourseTee") : arr(tees(c, num(x, "CourseID")));
            boolean added = c.i("TypeOfContribute") == 2;
            r.add(added ? "Course" : "CourseUpdateRequest", shown);
            r.add(added ? "ListCourseTee" : "ListCourseUpdateRequestCourseTee", tees);
            return r;
        });
    }

    static JsonObject requestCourse(JsonObject req) {
        if (req.has("CourseUpdateRequest") && req.get("CourseUpdateRequest").isJsonObject()) return req.getAsJsonObject("CourseUpdateRequest");
        if (req.has("Course") && req.get("Course").isJsonObject()) return req.getAsJsonObject("Course");
        return new JsonObject();
    }

    static JsonObject contribution(Ctx c, long courseId, int type, String description) {
        return c.db.insert("contributions", obj("GolferID", c.myId(), "CourseID", courseId, "TypeOfContribute", type, "State", 0,
                "Description", description, "CreatedDate", Store.now(), "ModifiedDate", Store.iso(System.currentTimeMillis())));
    }

    static List<JsonObject> teeHoles(Ctx c, long courseId) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject th : c.db.all("tee_holes")) {
            JsonObject h = c.db.get("holes", num(th, "HoleID"));
            if (h != null && num(h, "CourseID") == courseId) r.add(th);
        }
        return r;
    }

    interface Op extends BackendStandIn.Op { }
}
