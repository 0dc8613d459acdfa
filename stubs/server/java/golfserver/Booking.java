/*
 * Backend stand-in for the app's services.
 * Booking REST API (mobapi/, base SERVICE_BOOKING), payment (payapi/, base SERVICE_BOOKING_PAY) and
 * activity tracking (monitorapi/). Answers use the Retrofit wrappers BaseResult / BaseResultEntity /
 * BaseResponse. Payment is a billing stand-in: every payment is declined and stays unpaid unless a test
 * calls BackendStandIn.markBookingPaid / markTransactionPaid.
 */
package golfserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

import static golfserver.Ctx.rest;
import static golfserver.Ctx.restOk;
import static golfserver.Store.arr;
import static golfserver.Store.dbl;
import static golfserver.Store.num;
import static golfserver.Store.obj;
import static golfserver.Store.str;

final class Booking {

    static JsonObject profile(JsonObject course) {
        return course != null && course.has("Booking") ? course.getAsJsonObject("Booking") : null;
    }

    static List<JsonObject> bookable(Ctx c) {
        return c.db.where("courses", x -> profile(x) != null);
    }

    static String today() {
        return Store.day(System.currentTimeMillis());
    }

    static String dateArg(Ctx c, String key) {
        String d = c.s(key);
        if (d == null || d.isEmpty()) return today();
        long ms = Store.ms(d);
        return ms == 0 ? today() : Store.day(ms);
    }

    static Calendar cal(String day) {
        Calendar k = Calendar.getInstance(TimeZone.getTimeZone("GMT+7"));
        k.setTimeInMillis(Store.ms(day));
        return k;
    }

    /** Promotion percent of a course on a day (weekday list of the course's booking profile). */
    static double promotion(JsonObject course, String day) {
        JsonObject p = profile(course);
        if (p == null || !p.has("PromotionWeekdays")) return 0;
        int wd = cal(day).get(Calendar.DAY_OF_WEEK);
        for (JsonElement e : p.getAsJsonArray("PromotionWeekdays")) if (e.getAsInt() == wd) return dbl(p, "PromotionPercent");
        return 0;
    }

    static int minutes(String hhmm) {
        String[] t = hhmm.split(":");
        return Integer.parseInt(t[0].trim()) * 60 + Integer.parseInt(t[1].trim());
    }

    static String hhmm(int m) {
        return String.format("%02d:%02d", m / 60, m % 60);
    }

    static int booked(Ctx c, long course, String day, long index) {
        int n = 0;
        for (JsonObject b : c.db.where("bookings", b -> num(b, "CourseID") == course && day.equals(str(b, "PlayDate")) && num(b, "TeeTimeIndex") == index
                && num(b, "BookingStatus") != 6 && num(b, "BookingStatus") != 7 && num(b, "BookingStatus") != 3)) n += num(b, "GolferAmount");
        return n;
    }

    /** Tee times of a course on a day, computed from the profile's first/last tee, interval and prices. */
    static List<JsonObject> teeTimes(Ctx c, JsonObject course, String day, int holes) {
        JsonObject p = profile(course);
        List<JsonObject> l = new ArrayList<>();
        if (p == null) return l;
        long id = num(course, "CourseID");
        boolean weekend = cal(day).get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || cal(day).get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
        double base = holes == 9 ? dbl(p, "Price9") : dbl(p, "Price18"), price = weekend ? base * (1 + dbl(p, "WeekendSurcharge") / 100.0) : base, promo = promotion(course, day);
        int limit = (int) num(p, "LimitGolfer"), interval = (int) Math.max(num(p, "IntervalMinutes"), 5);
        long now = System.currentTimeMillis();
        int index = 0;
        for (int m = minutes(str(p, "TeeStart")); m <= minutes(str(p, "TeeEnd")); m += interval, index++) {
            if (Store.ms(day) + m * 60_000L < now) continue;
            int empty = Math.max(0, limit - booked(c, id, day, index));
            l.add(obj("CourseID", id, "HoleAmount", holes == 9 ? 9 : 18, "StartTime", hhmm(m), "TeeTime", hhmm(m), "TeeTimeIndex", index, "TeeTimeId", index, "Price", price,
                    "ActualPrice", Math.round(price * (1 - promo / 100.0)), "PromotionPercent", promo, "DiscountPercent", promo, "LimitGolfer", limit, "EmptySlotCount", empty,
                    "NumberOfGolferRegistered", limit - empty, "IncludeCaddy", Store.bool(p, "IncludeCaddy"), "IncludeBuggy", Store.bool(p, "IncludeBuggy"), "PriceOfDay", price,
                    "PromotionType", promo > 0 ? 1 : 0, "TeeTimeType", 0, "HasGiftPromotion", false,
                    // giá khuyến mại áp dụng cho mọi số golfer của giờ chơi (book() tính ActualPrice cho từng người)
                    "MinPlayerForPromotion", 1, "MaxPlayerForPromotion", limit));
        }
        return l;
    }

    static double rating(Ctx c, long course) {
        List<JsonObject> r = c.db.where("ratings", "CourseId", course);
        return r.isEmpty() ? 0 : r.stream().mapToDouble(x -> dbl(x, "Score")).average().getAsDouble();
    }

    static JsonObject courseItem(Ctx c, JsonObject x, String day, Double lat, Double lon) {
        JsonObject p = profile(x);
        long id = num(x, "CourseID");
        List<JsonObject> times = teeTimes(c, x, day, 18);
        double promo = promotion(x, day);
        boolean hasChild = c.db.where("courses", y -> profile(y) != null && num(profile(y), "CourseGroupID") == num(p, "CourseGroupID")).size() > 1;
        JsonObject o = obj("CourseID", id, "CourseGroupId", num(p, "CourseGroupID"), "CourseNameVI", str(x, "CourseNameVI"), "CourseNameEN", str(x, "CourseNameEN"),
                "DisplayCourseName", str(x, "CourseNameVI"), "Covers", x.has("ImageNames") ? x.get("ImageNames") : new JsonArray(), "MinPrice", dbl(p, "Price9") > 0 ? dbl(p, "Price9") : dbl(p, "Price18"),
                "MaxPrice", dbl(p, "Price18"), "TeeTimeStart", times.isEmpty() ? null : str(times.get(0), "StartTime"), "TeeTimeEnd", times.isEmpty() ? null : str(times.get(times.size() - 1), "StartTime"),
                "HasTeeTime", !times.isEmpty(), "HasPromotion", promo > 0, "DisplayHasPromotion", promo > 0, "PromotionPercent", promo, "RatingAverageScore", rating(c, id),
                "RatingCount", c.db.where("ratings", "CourseId", id).size(), "Latitude", dbl(x, "Latitude"), "Longtitude", dbl(x, "Longtitude"), "Address", str(x, "Address"),
                "IsFavorite", c.db.linked("course_likes", c.myId(), id), "DisplayFavorite", hasChild ? c.db.linked("group_likes", c.myId(), num(p, "CourseGroupID")) : c.db.linked("course_likes", c.myId(), id), "IsPrimary", Store.bool(p, "IsPrimary"),
                "HoleAmount", num(x, "HoleAmount"), "Hotline", str(p, "Hotline"), "Phone", str(x, "Tel"), "Email", str(x, "Email"), "Description", str(x, "Description"),
                "HasChild", hasChild, "Date", day);
        if (lat != null && lon != null) o.addProperty("Distance", Courses.km(lat, lon, dbl(x, "Latitude"), dbl(x, "Longtitude")));
        return o;
    }

    static Double optD(Ctx c, String k) {
        String v = c.s(k);
        try { return v == null || v.isEmpty() ? null : Double.parseDouble(v); } catch (Exception e) { return null; }
    }

    /** The course lists: filters of the query (when needFilter), sort, paging. */
    static JsonObject courseList(Ctx c, List<JsonObject> courses, String day, boolean byDistance) {
        Double lat = optD(c, "latitude"), lon = optD(c, "longtitude");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject x : courses) items.add(courseItem(c, x, day, lat, lon));
        if (c.b("needFilter")) {
            double minP = c.d("minPrice"), maxP = c.d("maxPrice"), within = c.d("distanceWithin");
            int holes = c.i("holeAmount"), golfers = c.i("minGolferAmount");
            String start = c.s("startTime"), end = c.s("EndTime") != null ? c.s("EndTime") : c.s("endTime");
            items.removeIf(o -> (maxP > 0 && dbl(o, "MinPrice") > maxP) || (minP > 0 && dbl(o, "MaxPrice") < minP) || (holes > 0 && num(o, "HoleAmount") < holes)
                    || (within > 0 && o.has("Distance") && dbl(o, "Distance") > within) || !Store.bool(o, "HasTeeTime")
                    || (start != null && start.contains(":") && str(o, "TeeTimeEnd") != null && minutes(str(o, "TeeTimeEnd")) < minutes(BackendStandIn.urlDecode(start)))
                    || (end != null && end.contains(":") && str(o, "TeeTimeStart") != null && minutes(str(o, "TeeTimeStart")) > minutes(BackendStandIn.urlDecode(end)))
                    || (golfers > 0 && teeTimes(c, c.db.get("courses", num(o, "CourseID")), day, 18).stream().noneMatch(t -> num(t, "EmptySlotCount") >= golfers)));
        }
        int sort = c.i("sortOrderType");
        if (sort == 1) items.sort(Comparator.comparingDouble((JsonObject o) -> dbl(o, "MinPrice")).reversed());
        else if (sort == 2) items.sort(Comparator.comparingDouble(o -> dbl(o, "MinPrice")));
        else if ((byDistance || sort == 3) && lat != null) items.sort(Comparator.comparingDouble(o -> dbl(o, "Distance")));
        return restOk(arr(Store.page(items, c.i("pageIndex"), c.i("pageSize"))));
    }

    static JsonObject contactOf(Ctx c, long id) {
        JsonObject x = c.db.get("contacts", id);
        return x != null && c.myId().equals(str(x, "GolferId")) ? x : null;
    }

    static JsonObject teeBoxes(Ctx c, JsonObject course) {
        JsonArray a = new JsonArray();
        int par = Courses.par(c, num(course, "CourseID"));
        for (JsonObject t : Courses.tees(c, num(course, "CourseID"))) {
            int yards = 0;
            for (JsonObject th : c.db.where("tee_holes", "TeeID", num(t, "TeeID"))) {
                JsonObject h = c.db.get("holes", num(th, "HoleID"));
                if (h != null && num(h, "CourseID") == num(course, "CourseID")) yards += dbl(th, "Distance");
            }
            a.add(obj("TeeBoxID", num(t, "CourseTeeID"), "TeeBoxName", str(t, "TeeName"), "TeeBoxColor", str(t, "TeeColor"), "Par", par, "CourseRating", dbl(t, "CourseRating"),
                    "SlopeRating", dbl(t, "SlopeRating"), "Yard", yards, "CourseID", num(course, "CourseID"), "Status", 1));
        }
        return obj("list", a);
    }

    static JsonObject latestRating(Ctx c, long course) {
        JsonObject r = Store.cursor(c.db.where("ratings", "CourseId", course), "Id", 0, 1).stream().findFirst().orElse(null);
        if (r == null) return null;
        JsonObject g = c.golfer(str(r, "GolferID"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"BookingID", "Score", "Description", "CourseId", "CreatedDate", "Id", "GolferID"}) o.addProperty(k, str(r, k));
        o.addProperty("AvatarUrl", str(g, "AvatarURL"));
        o.addProperty("FullName", str(g, "FullName"));
        return o;
    }

    static JsonObject courseDetail(Ctx c, JsonObject x) {
        JsonObject p = profile(x);
        long id = num(x, "CourseID");
        return obj("CourseID", id, "CourseNameVI", str(x, "CourseNameVI"), "CourseNameEN", str(x, "CourseNameEN"), "Covers", x.has("ImageNames") ? x.get("ImageNames") : new JsonArray(),
                "Cover", x.has("ImageNames") && x.getAsJsonArray("ImageNames").size() > 0 ? x.getAsJsonArray("ImageNames").get(0).getAsString() : null, "CourseGroupID", num(p, "CourseGroupID"),
                "MinPrice", dbl(p, "Price9") > 0 ? dbl(p, "Price9") : dbl(p, "Price18"), "RatingAverageScore", rating(c, id), "RatingCount", c.db.where("ratings", "CourseId", id).size(),
                "MaxPersonPerBuggy", num(p, "MaxPersonPerBuggy"), "Latitude", dbl(x, "Latitude"), "Longtitude", dbl(x, "Longtitude"), "Address", str(x, "Address"),
                "IsFavorite", c.db.linked("course_likes", c.myId(), id), "HoleAmount", num(x, "HoleAmount"), "Hotline", str(p, "Hotline"), "Phone", str(x, "Tel"), "Email", str(x, "Email"),
                "Description", str(x, "Description"), "TeeBoxes", teeBoxes(c, x).get("list"), "IsActive", true, "PolicyTimeForFreeCancel", str(p, "PolicyTimeForFreeCancel"),
                "PolicyCancelFee", str(p, "PolicyCancelFee"), "CourseServices", p.has("Services") ? p.get("Services") : new JsonArray(), "AllowBookingBeforeInDay", str(p, "AllowBookingBeforeInDay"),
                "RequireFillAccompanyPerson", str(p, "RequireFillAccompanyPerson"), "RequireCheckinAtTeeBeforePlay", str(p, "RequireCheckinAtTeeBeforePlay"),
                "GiftDescription", str(p, "GiftDescription"), "IsDomestic", true, "Rating", latestRating(c, id));
    }

    static JsonObject teeTimeInfo(Ctx c, JsonObject course, String day, int holes) {
        JsonObject p = profile(course);
        long id = num(course, "CourseID");
        JsonObject block = c.db.link("booking_blocks").get(c.myId() + "|");
        boolean blocked = block != null && Store.ms(str(block, "until")) > System.currentTimeMillis();
        return obj("CourseID", id, "CourseNameVI", str(course, "CourseNameVI"), "CourseNameEN", str(course, "CourseNameEN"), "Address", str(course, "Address"),
                "Covers", course.has("ImageNames") ? course.get("ImageNames") : new JsonArray(), "HoleAmount", holes, "CurrentDate", day, "ServerTime", Store.iso(System.currentTimeMillis()),
                "AllowBookingBeforeInDay", str(p, "AllowBookingBeforeInDay"), "AllowMergeFlight", true, "IsBlockAccount", false, "IsBlockBooking", blocked,
                "TimeToUnBlockBooking", blocked ? Store.iso(Store.ms(str(block, "until"))) : null, "MinPlayer", 1, "MaxPersonPerBuggy", num(p, "MaxPersonPerBuggy"),
                "IncludeCaddy", Store.bool(p, "IncludeCaddy"), "IncludeBuggy", Store.bool(p, "IncludeBuggy"), "PaymentType", num(p, "PaymentType"),
                "PromotionValue", promotion(course, day), "PromotionType", promotion(course, day) > 0 ? 1 : 0, "ListTeeTime", arr(teeTimes(c, course, day, holes)), "ListSuggests", arr(refusedSuggests(c, id, day)),
                "IsFavoriteCourse", c.db.linked("course_likes", c.myId(), id), "AvgRating", rating(c, id), "RatingCount", c.db.where("ratings", "CourseId", id).size(), "IsFreeFor3Player", false);
    }

    static JsonObject promo(String code, Ctx c) {
        return code == null ? null : c.db.first("promotions", p -> code.equalsIgnoreCase(str(p, "PromotionCode")));
    }

    /** 0 valid, 1 outside its dates, 2 no uses left, 3 not for this course. */
    static int promoProblem(JsonObject p, long course) {
        long now = System.currentTimeMillis();
        if (!Store.bool(p, "NoExpireDate") && (Store.ms(str(p, "StartDate")) > now || Store.ms(str(p, "EndDate")) + 86_400_000L < now)) return 1;
        if (p.has("RemainingCount") && num(p, "RemainingCount") <= 0) return 2;
        if (course > 0 && p.has("CourseIds") && p.getAsJsonArray("CourseIds").size() > 0) {
            for (JsonElement e : p.getAsJsonArray("CourseIds")) if (e.getAsLong() == course) return 0;
            return 3;
        }
        return 0;
    }

    static JsonObject promoView(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.remove("CourseIds");
        o.remove("IsAuto");
        if (p.has("RemainingCount")) o.addProperty("RemainingTime", String.valueOf(num(p, "RemainingCount")));
        o.remove("RemainingCount");
        return o;
    }

    static JsonObject bookingDetail(Ctx c, JsonObject b) {
        JsonObject o = b.deepCopy();
        JsonObject course = c.db.get("courses", num(b, "CourseID"));
        JsonObject p = profile(course);
        o.addProperty("CourseNameVI", str(course, "CourseNameVI"));
        o.addProperty("CourseNameEN", str(course, "CourseNameEN"));
        o.add("Covers", course != null && course.has("ImageNames") ? course.get("ImageNames") : new JsonArray());
        o.addProperty("Address", str(course, "Address"));
        o.addProperty("Email", str(course, "Email"));
        o.addProperty("Hotline", str(p, "Hotline"));
        o.addProperty("Phone", str(course, "Tel"));
        o.addProperty("CourseLatitude", dbl(course, "Latitude"));
        o.addProperty("CourseLongtitude", dbl(course, "Longtitude"));
        o.addProperty("RatingAverageScore", rating(c, num(b, "CourseID")));
        o.addProperty("RatingCount", c.db.where("ratings", "CourseId", num(b, "CourseID")).size());
        o.addProperty("PolicyTimeForFreeCancel", num(p, "PolicyTimeForFreeCancel"));
        o.addProperty("PolicyCancelFee", num(p, "PolicyCancelFee"));
        o.addProperty("MaxPersonPerBuggy", num(p, "MaxPersonPerBuggy"));
        o.add("CourseServices", p != null && p.has("Services") ? p.get("Services") : new JsonArray());
        o.addProperty("LimitGolfer", num(p, "LimitGolfer"));
        o.addProperty("PaymentType", num(p, "PaymentType"));
        JsonObject rating = c.db.first("ratings", r -> num(r, "BookingID") == num(b, "BookingID"));
        o.add("Rating", rating == null ? null : Store.pick(rating, "CourseID", "Score", "Description"));
        o.addProperty("IsActive", true);
        // Ngày chơi như ứng dụng đọc (yyyy-MM-dd'T'HH:mm:ss); lượt bị sân từ chối kèm các giờ còn chỗ gần giờ đã đặt.
        o.addProperty("PlayDate", str(b, "PlayDate") + "T00:00:00");
        if (num(b, "BookingStatus") == 3) o.add("SuggestTeetimes", arr(suggests(c, b)));
        return o;
    }

    /** Giờ còn đủ chỗ cho số người của lượt đặt, cùng sân cùng ngày, gần giờ đã đặt nhất (tối đa 3). */
    static List<JsonObject> suggests(Ctx c, JsonObject b) {
        List<JsonObject> l = teeTimes(c, c.db.get("courses", num(b, "CourseID")), str(b, "PlayDate"), (int) num(b, "HoleAmount"));
        l.removeIf(t -> num(t, "TeeTimeIndex") == num(b, "TeeTimeIndex") || num(t, "EmptySlotCount") < num(b, "GolferAmount"));
        l.sort(Comparator.comparingLong(t -> Math.abs(num(t, "TeeTimeIndex") - num(b, "TeeTimeIndex"))));
        return l.subList(0, Math.min(3, l.size()));
    }

    /** Các giờ gợi ý cho những lượt đặt của golfer bị sân từ chối ở sân và ngày này. */
    static List<JsonObject> refusedSuggests(Ctx c, long course, String day) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject b : c.db.where("bookings", b -> c.myId().equals(str(b, "GolferID")) && num(b, "CourseID") == course && day.equals(str(b, "PlayDate")) && num(b, "BookingStatus") == 3))
            for (JsonObject t : suggests(c, b)) if (l.stream().noneMatch(x -> num(x, "TeeTimeIndex") == num(t, "TeeTimeIndex"))) l.add(t);
        return l;
    }

    /** Lượt đặt chờ chơi / đang chơi thành đã chơi khi giờ chơi đã qua (như sân cập nhật). */
    static void played(Ctx c) {
        long now = System.currentTimeMillis();
        for (JsonObject b : c.db.where("bookings", b -> (num(b, "BookingStatus") == 0 || num(b, "BookingStatus") == 1) && Store.ms(str(b, "PlayDate")) + minutes(str(b, "PlayTime")) * 60_000L < now))
            b.addProperty("BookingStatus", 4);
    }

    static JsonObject tournamentView(Ctx c, JsonObject t) {
        JsonObject o = t.deepCopy();
        long id = num(t, "TournamentId");
        List<JsonObject> players = c.db.where("tournament_players", p -> num(p, "TournamentId") == id && !Store.bool(p, "Cancelled"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject p : players) if (c.myId().equals(str(p, "HostedGolferID")) || c.myId().equals(str(p, "GolferID"))) mine.add(p);
        String day = today();
        boolean expired = str(t, "RegEndDate") != null && str(t, "RegEndDate").compareTo(day) < 0;
        boolean finished = str(t, "EndDate") != null && str(t, "EndDate").compareTo(day) < 0;
        boolean full = num(t, "MaxPlayerOfTournament") > 0 && players.size() >= num(t, "MaxPlayerOfTournament");
        o.addProperty("NumOfRegisted", players.size());
        // Mã của ứng dụng (TypeTournamentPayment, TypeHostedTournament): 2 chưa đăng ký, 0 đăng ký chưa thanh toán, 1 đã thanh toán;
        // 1 tự đăng ký, 2 được người khác đăng ký, 3 chưa đăng ký.
        o.addProperty("IsRegistered", mine.isEmpty() ? 2 : mine.stream().anyMatch(p -> num(p, "PayStatus") == 0) ? 0 : 1);
        o.addProperty("IsHostedGolfer", mine.isEmpty() ? 3 : mine.stream().anyMatch(p -> c.myId().equals(str(p, "HostedGolferID"))) ? 1 : 2);
        o.addProperty("IsExpired", expired ? 1 : 0);
        o.addProperty("TournamentExpired", expired ? 1 : 0);
        o.addProperty("IsFinished", finished ? 1 : 0);
        o.addProperty("TournamentFullSlot", full ? 1 : 0);
        o.addProperty("AllowRegister", !expired && !finished && !full);
        o.addProperty("Code", expired ? 501 : full ? 502 : 200);
        o.addProperty("PlayerQuantity", mine.size());
        o.addProperty("TotalFee", mine.size() * dbl(t, "ParticipateFee"));
        o.add("ListPlayer", arr(mine));
        o.addProperty("FullName", str(c.me(), "FullName"));
        return o;
    }

    static List<JsonObject> players(JsonElement list) {
        List<JsonObject> r = new ArrayList<>();
        JsonElement e = list != null && list.isJsonPrimitive() ? Store.parse(list.getAsString()) : list;
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) r.add(x.getAsJsonObject());
        return r;
    }

    static boolean duplicate(Ctx c, long tournament, String golfer, String code, String source, long exceptId) {
        return c.db.first("tournament_players", p -> num(p, "TournamentId") == tournament && !Store.bool(p, "Cancelled") && num(p, "Id") != exceptId
                && ((golfer != null && !golfer.isEmpty() && golfer.equals(str(p, "GolferID"))) || (code != null && !code.isEmpty() && code.equalsIgnoreCase(str(p, "HCPIdentityCode")) && String.valueOf(source).equals(str(p, "HCPSource"))))) != null;
    }

    static JsonObject unpaidTransaction(Ctx c) {
        return c.db.first("transactions", t -> c.myId().equals(str(t, "GolferID")) && !Store.bool(t, "Paid") && !Store.bool(t, "Cancelled"));
    }

    static JsonObject book(Ctx c, JsonObject req) {
        JsonObject course = c.db.get("courses", num(req, "CourseID"));
        if (c.me() == null) return rest(401, false, null);
        if (course == null || profile(course) == null) return rest(404, false, null);
        JsonObject block = c.db.link("booking_blocks").get(c.myId() + "|");
        if (block != null && Store.ms(str(block, "until")) > System.currentTimeMillis()) return rest(400, false, obj("Code", 400, "ObjectData", 0));
        String day = Store.day(Store.ms(str(req, "PlayDate")));
        int holes = (int) (num(req, "HoleAmount") > 0 ? num(req, "HoleAmount") : 18), qty = (int) Math.max(num(req, "GolferQuantity"), 1);
        long index = num(req, "TeeTimeIndex");
        JsonObject slot = teeTimes(c, course, day, holes).stream().filter(t -> num(t, "TeeTimeIndex") == index).findFirst().orElse(null);
        if (slot == null) return rest(400, false, obj("Code", 555, "ObjectData", 0));
        if (num(slot, "EmptySlotCount") < qty) return rest(400, false, obj("Code", 511, "ObjectData", num(slot, "EmptySlotCount")));
        double discount = 0;
        String code = str(req, "PromotionCode");
        if (code != null && !code.isEmpty()) {
            JsonObject p = promo(code, c);
            if (p == null || promoProblem(p, num(course, "CourseID")) != 0) return rest(400, false, obj("Code", 512, "ObjectData", 0));
            discount = num(p, "PromotionType") == 1 ? dbl(slot, "ActualPrice") * qty * dbl(p, "PromotionValue") / 100.0 : dbl(p, "PromotionValue");
            if (p.has("RemainingCount")) p.addProperty("RemainingCount", num(p, "RemainingCount") - 1);
        }
        if (num(req, "ContactID") > 0 && contactOf(c, num(req, "ContactID")) == null) return rest(400, false, obj("Code", 400, "ObjectData", 0));
        boolean online = num(req, "PaymentMethod") > 0;
        double total = Math.max(0, dbl(slot, "ActualPrice") * qty - discount);
        JsonObject b = c.db.insert("bookings", obj("GolferID", c.myId(), "CourseID", num(course, "CourseID"), "PlayDate", day, "PlayTime", str(slot, "StartTime"), "TeeTimeIndex", index,
                "HoleAmount", holes, "GolferAmount", qty, "ContactID", num(req, "ContactID"), "SpecialRequest", str(req, "SpecialRequest"), "AccompanyingPerson", str(req, "AccompanyingPerson"),
                "PromotionCode", code, "DiscountValue", discount, "UnitPrice", dbl(slot, "ActualPrice"), "TotalPrice", total, "FinalPrice", total, "PaymentMethod", num(req, "PaymentMethod"),
                "PaymentStatus", 0, "IsPaySuccess", false, "RequestNotMergeFlight", num(req, "RequestNotMergeFlight"), "BookingStatus", online ? 8 : 0,
                "BookingDate", Store.iso(System.currentTimeMillis()), "IsDomestic", Store.bool(req, "IsDomestic")));
        b.addProperty("BookingCode", "BK" + String.format("%06d", num(b, "BookingID")));
        JsonObject data = obj("BookingID", num(b, "BookingID"), "BookingCode", str(b, "BookingCode"), "PlayDate", day, "PlayTime", str(slot, "StartTime"), "GolferQuantity", qty,
                "HoleQuantity", holes, "TotalPrice", total, "CourseNameVI", str(course, "CourseNameVI"), "CourseNameEN", str(course, "CourseNameEN"), "Code", online ? 500 : 200, "ObjectData", 0, "url", null);
        // Thanh toán trực tuyến bị từ chối: lượt đặt được tạo nhưng chưa thanh toán (400, mã lồng 500).
        return online ? rest(400, false, data) : restOk(data);
    }

    static void register(BackendStandIn s) {
        // ------------------------------------------------ course lists
        s.route("GET", "/mobapi/Course/NearestCourse", c -> courseList(c, bookable(c), dateArg(c, "searchDate"), true));
        s.route("GET", "/mobapi/Course/PromotionCourse", c -> {
            String day = dateArg(c, "searchDate");
            return courseList(c, c.db.where("courses", x -> profile(x) != null && promotion(x, day) > 0), day, true);
        });
        s.route("GET", "/mobapi/Course/WeekendCourse", c -> {
            Calendar k = cal(dateArg(c, "searchDate"));
            while (k.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && k.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) k.add(Calendar.DAY_OF_MONTH, 1);
            return courseList(c, bookable(c), Store.day(k.getTimeInMillis()), false);
        });
        s.route("GET", "/mobapi/Course/FavoriteCourse", c -> courseList(c, c.db.where("courses", x -> profile(x) != null && c.db.linked("course_likes", c.myId(), num(x, "CourseID"))), dateArg(c, "searchDate"), false));
        s.route("GET", "/mobapi/Course/BookedCourse", c -> courseList(c, c.db.where("courses", x -> profile(x) != null && c.db.first("bookings", b -> c.myId().equals(str(b, "GolferID")) && num(b, "CourseID") == num(x, "CourseID")) != null), dateArg(c, "searchDate"), false));
        Op search = c -> courseList(c, c.db.where("courses", x -> profile(x) != null && (c.b("IsSearchByCourseName") ? Store.matches(c.s("keyword"), str(x, "CourseNameVI"), str(x, "CourseNameEN")) : (Courses.keyword(x, c.s("keyword")) || String.valueOf(c.s("keyword")).equals(str(x, "StateID"))))), dateArg(c, "searchDate"), false);
        s.route("GET", "/mobapi/Course/search", search);
        s.route("GET", "/mobapi/Course/SuggestedCourse", c -> {
            List<JsonObject> l = bookable(c);
            l.sort(Comparator.comparingDouble((JsonObject x) -> rating(c, num(x, "CourseID"))).reversed());
            return courseList(c, l, today(), false);
        });
        s.route("GET", "/mobapi/Course", c -> courseList(c, c.db.where("courses", x -> profile(x) != null && num(profile(x), "CourseGroupID") == c.l("courseGroupId")), dateArg(c, "searchDate"), true));
        s.route("GET", "/mobapi/Course/SuggestName", c -> {
            String k = c.s("keyword");
            int top = c.i("top") > 0 ? c.i("top") : 15;
            JsonArray cities = new JsonArray(), courses = new JsonArray(), groups = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject x : bookable(c)) {
                JsonObject p = profile(x);
                JsonObject group = c.db.get("course_groups", num(p, "CourseGroupID"));
                // AddressHolder/SearchCourseActivity: hàng sân có CourseName, hàng nhóm sân có CourseGroupId, hàng thành phố chỉ có City/CityID.
                if (Store.matches(k, str(x, "CourseNameVI"), str(x, "CourseNameEN")) && courses.size() < top)
                    courses.add(obj("CourseName", str(x, "CourseNameVI"), "City", str(x, "StateName"), "Country", str(x, "CountryName"), "CourseID", num(x, "CourseID"), "CityID", str(x, "StateID")));
                if (Store.matches(k, str(x, "StateName")) && str(x, "StateID") != null && !seen.contains(str(x, "StateID")) && cities.size() < top) {
                    seen.add(str(x, "StateID"));
                    cities.add(obj("City", str(x, "StateName"), "Country", str(x, "CountryName"), "CityID", str(x, "StateID")));
                }
                if (group != null && Store.matches(k, str(group, "CourseGroupName")) && !seen.contains("g" + num(p, "CourseGroupID")) && groups.size() < top) {
                    seen.add("g" + num(p, "CourseGroupID"));
                    groups.add(obj("City", str(x, "StateName"), "Country", str(x, "CountryName"), "CityID", str(x, "StateID"), "CourseGroupName", str(group, "CourseGroupName"), "CourseGroupId", num(p, "CourseGroupID")));
                }
            }
            return restOk(obj("ListAddress", cities, "ListCourse", courses, "ListCourseGroup", groups));
        });
        s.route("GET", "/mobapi/Course/{}/PromotionDates", c -> {
            JsonObject course = c.db.get("courses", c.paramInt(0));
            if (course == null) return rest(404, false, null);
            JsonArray a = new JsonArray();
            Calendar k = cal(dateArg(c, "FromDate"));
            long end = Store.ms(dateArg(c, "ToDate"));
            for (int i = 0; i < 366 && k.getTimeInMillis() <= end; i++, k.add(Calendar.DAY_OF_MONTH, 1)) if (promotion(course, Store.day(k.getTimeInMillis())) > 0) a.add(Store.day(k.getTimeInMillis()));
            return restOk(a);
        });
        s.route("GET", "/mobapi/Course/{}/Detail", c -> {
            JsonObject course = c.db.get("courses", c.paramInt(0));
            return course == null || profile(course) == null ? rest(404, false, null) : restOk(courseDetail(c, course));
        });
        s.route("GET", "/mobapi/Course/{}/ServicePrice", c -> {
            JsonObject p = profile(c.db.get("courses", c.paramInt(0)));
            return p == null ? rest(404, false, null) : restOk(p.has("ServicePrices") ? p.get("ServicePrices") : new JsonArray());
        });
        Op ratings = c -> {
            long course = c.has("courseID") ? c.l("courseID") : c.paramInt(0);
            JsonArray a = new JsonArray();
            for (JsonObject r : Store.cursor(c.db.where("ratings", "CourseId", course), "Id", 0, 0)) {
                JsonObject g = c.golfer(str(r, "GolferID"));
                a.add(obj("CourseId", num(r, "CourseId"), "Id", num(r, "Id"), "Score", dbl(r, "Score"), "Description", str(r, "Description"), "CreatedDate", str(r, "CreatedDate"),
                        "FullName", str(g, "FullName"), "AvatarUrl", str(g, "AvatarURL")));
            }
            return c.db.get("courses", course) == null ? rest(404, false, null) : restOk(a);
        };
        s.route("GET", "/mobapi/Course/{}/rating", ratings);
        s.route("GET", "/mobapi/Course/ListRating", ratings);
        s.route("POST", "/mobapi/Course/Rate", c -> {
            // RatingActivity sends the rated booking's id in CourseID; the course is the booking's.
            JsonObject b = c.db.get("bookings", c.l("CourseID"));
            double score = c.d("Score");
            if (c.me() == null || b == null || !c.myId().equals(str(b, "GolferID")) || score < 1 || score > 5) return rest(400, false, null);
            c.db.insert("ratings", obj("CourseId", num(b, "CourseID"), "GolferID", c.myId(), "Score", score, "Description", c.s("Description"), "BookingID", num(b, "BookingID"), "CreatedDate", Store.iso(System.currentTimeMillis())));
            return restOk(null);
        });
        s.route("POST", "/mobapi/Course/{}/Like", c -> c.db.get("courses", c.paramInt(0)) == null ? rest(404, false, null) : rest(200, c.db.addLink("course_likes", c.myId(), c.paramInt(0)) || true, null));
        s.route("DELETE", "/mobapi/Course/{}/Unlike", c -> rest(200, c.db.removeLink("course_likes", c.myId(), c.paramInt(0)), null));
        s.route("POST", "/mobapi/CourseGroup/{}/Like", c -> c.db.get("course_groups", c.paramInt(0)) == null ? rest(404, false, null) : rest(200, c.db.addLink("group_likes", c.myId(), c.paramInt(0)) || true, null));
        s.route("DELETE", "/mobapi/CourseGroup/{}/Unlike", c -> rest(200, c.db.removeLink("group_likes", c.myId(), c.paramInt(0)), null));
        Op survey = c -> {
            c.db.addLink("course_surveys", c.myId(), Store.guid());
            JsonObject course = c.get("course") != null && c.get("course").isJsonObject() ? c.get("course").getAsJsonObject() : new JsonObject();
            return restOk(arr(c.db.where("courses", "CourseID", num(course, "CourseID"))));
        };
        s.route("PUT", "/mobapi/Course/GetCourseAndTeeBox", survey);
        s.route("POST", "/mobapi/Course/InsertMoreData", survey);
        s.route("PUT", "/mobapi/Course/UpdateMoreData", survey);

        // ------------------------------------------------ tee times and bookings
        s.route("GET", "/mobapi/TeeTime/List", c -> {
            JsonObject course = c.db.get("courses", c.l("courseID"));
            if (course == null || profile(course) == null) return rest(404, false, null);
            String day = dateArg(c, "date");
            c.db.addLink("tee_time_views", c.l("courseID") + "@" + day, c.myId());
            return restOk(teeTimeInfo(c, course, day, 18));
        });
        s.route("GET", "/mobapi/TeeTime", c -> {
            JsonObject course = c.db.get("courses", c.l("CourseID"));
            if (course == null || profile(course) == null) return rest(404, false, null);
            return restOk(teeTimeInfo(c, course, dateArg(c, "PlayDate"), c.i("HoleAmount") == 9 ? 9 : 18));
        });
        s.route("GET", "/mobapi/TeeTime/Limit", c -> {
            JsonObject course = c.db.get("courses", c.l("CourseID"));
            if (course == null || profile(course) == null) return rest(404, false, null);
            JsonObject slot = teeTimes(c, course, dateArg(c, "PlayDate"), 18).stream().filter(t -> num(t, "TeeTimeIndex") == c.l("TeeTimeIndex")).findFirst().orElse(null);
            return restOk(slot == null ? 0 : num(slot, "EmptySlotCount"));
        });
        s.route("GET", "/mobapi/TeeTime/ViewCount", c -> restOk(c.db.linksFrom("tee_time_views", c.l("courseID") + "@" + dateArg(c, "date")).size()));
        s.route("GET", "/mobapi/Booking/ConfirmCount", c -> { played(c); return restOk(c.db.where("bookings", b -> c.myId().equals(str(b, "GolferID")) && num(b, "BookingStatus") == 0).size()); });
        s.route("GET", "/mobapi/Booking/match", c -> {
            played(c);
            String day = dateArg(c, "date");
            JsonObject next = c.db.where("bookings", b -> c.myId().equals(str(b, "GolferID")) && (num(b, "BookingStatus") == 0 || num(b, "BookingStatus") == 1) && str(b, "PlayDate").compareTo(day) >= 0)
                    .stream().min(Comparator.comparing((JsonObject b) -> str(b, "PlayDate") + str(b, "PlayTime"))).orElse(null);
            // MatchType (TypeCourseBooking): 0 chơi hôm nay, 1 đã chơi chưa đánh giá (mời đánh giá), 2 chờ sân xác nhận, 3 đã nhận sân.
            JsonObject unrated = next != null && day.equals(str(next, "PlayDate")) ? null : c.db.where("bookings", b -> c.myId().equals(str(b, "GolferID")) && num(b, "BookingStatus") == 4
                    && c.db.first("ratings", r -> num(r, "BookingID") == num(b, "BookingID")) == null).stream().max(Comparator.comparing((JsonObject b) -> str(b, "PlayDate") + str(b, "PlayTime"))).orElse(null);
            JsonObject m = unrated != null ? unrated : next;
            if (m == null) return restOk(null);
            JsonObject d = Store.pick(bookingDetail(c, m), "BookingID", "BookingCode", "CourseID", "Covers", "HoleAmount", "GolferAmount", "PlayDate", "PlayTime", "CourseNameVI", "CourseNameEN", "Rating",
                    "CourseLatitude", "CourseLongtitude");
            d.addProperty("MatchType", m == unrated ? 1 : day.equals(str(m, "PlayDate")) ? 0 : num(m, "BookingStatus") == 1 ? 3 : 2);
            return restOk(d);
        });
        s.route("GET", "/mobapi/booking/History/{}", c -> {
            played(c);
            boolean past = c.paramInt(0) == 1;
            List<JsonObject> l = c.db.where("bookings", b -> c.myId().equals(str(b, "GolferID")) && (past == (num(b, "BookingStatus") >= 3 && num(b, "BookingStatus") <= 7)));
            l.sort(Comparator.comparing((JsonObject b) -> str(b, "PlayDate") + str(b, "PlayTime")).reversed());
            JsonArray a = new JsonArray();
            for (JsonObject b : l) {
                JsonObject d = bookingDetail(c, b);
                d.addProperty("Status", num(b, "BookingStatus"));
                a.add(Store.pick(d, "CourseID", "CourseNameVI", "CourseNameEN", "PlayDate", "PlayTime", "GolferAmount", "HoleAmount", "Status", "BookingID", "BookingDate", "BookingStatus", "Covers"));
            }
            return restOk(a);
        });
        s.route("GET", "/mobapi/booking/{}/detail", c -> {
            played(c);
            JsonObject b = c.db.get("bookings", c.paramInt(0));
            return b == null || !c.myId().equals(str(b, "GolferID")) ? rest(404, false, null) : restOk(bookingDetail(c, b));
        });
        s.route("POST", "/mobapi/Booking/V2", c -> book(c, c.body));
        s.route("POST", "/mobapi/Booking", c -> book(c, c.body));
        s.route("PUT", "/mobapi/Booking/{}/cancel", c -> {
            JsonObject b = c.db.get("bookings", c.paramInt(0));
            if (b == null || !c.myId().equals(str(b, "GolferID"))) return rest(404, false, null);
            if (num(b, "BookingStatus") != 0 && num(b, "BookingStatus") != 8 && num(b, "BookingStatus") != 1) return rest(500, false, obj("BlockStatus", 0, "Code", 501, "ObjectData", 0));
            long play = Store.ms(str(b, "PlayDate")) + minutes(str(b, "PlayTime")) * 60_000L;
            int blockStatus = play - System.currentTimeMillis() < 24 * 3600_000L && num(b, "BookingStatus") == 1 ? 1 : 0;
            b.addProperty("BookingStatus", 6);
            b.addProperty("CancelType", c.i("CancelType"));
            b.addProperty("CancelReason", c.s("CancelReason"));
            b.addProperty("CancelFee", c.d("penaltyFee"));
            b.addProperty("CancelDate", Store.iso(System.currentTimeMillis()));
            if (blockStatus == 1) {
                c.db.addLink("booking_blocks", c.myId(), "");
                c.db.link("booking_blocks").get(c.myId() + "|").addProperty("until", Store.iso(System.currentTimeMillis() + 24 * 3600_000L));
            }
            return restOk(obj("BlockStatus", blockStatus, "Code", 200, "ObjectData", c.d("penaltyFee")));
        });
        s.route("GET", "/mobapi/Golfer/checkblock", c -> {
            JsonObject block = c.db.link("booking_blocks").get(c.myId() + "|");
            boolean blocked = block != null && Store.ms(str(block, "until")) > System.currentTimeMillis();
            return restOk(obj("GolferID", c.myId(), "IsBlockBooking", blocked, "IsBlockAccount", Store.bool(c.me(), "IsBlocked"), "BlockStatus", blocked ? 1 : 0,
                    "TimeToUnBlockBooking", blocked ? Store.iso(Store.ms(str(block, "until"))) : null));
        });
        s.route("GET", "/mobapi/Golfer/infogolfer", c -> {
            String k = c.s("keyword");
            JsonObject g = k == null ? null : c.db.first("golfers", x -> k.equals(String.valueOf(num(x, "MisaGolferID"))) || k.equalsIgnoreCase(str(x, "VGAID")) || k.equalsIgnoreCase(str(x, "Email")) || Account.phone(k).equals(Account.phone(str(x, "Mobile"))));
            if (g == null) return rest(404, false, null);
            return restOk(obj("GolferID", str(g, "GolferID"), "MisaGolferID", num(g, "MisaGolferID"), "Fullname", str(g, "FullName"), "FirstName", str(g, "FirstName"), "LastName", str(g, "LastName"),
                    "AvatarURL", str(g, "AvatarURL"), "BirthDate", Store.ms(str(g, "BirthDate")) == 0 ? null : Store.day(Store.ms(str(g, "BirthDate"))), "CountryID", str(g, "CountryID"),
                    "Email", str(g, "Email"), "Mobile", str(g, "Mobile"), "Gender", num(g, "Gender"), "HandicapIndex", String.valueOf(dbl(g, "HandicapIndex")), "IsBlock", Store.bool(g, "IsBlocked"),
                    "VhandicapID", str(g, "VGAID"), "Address", str(g, "Address")));
        });
        s.route("GET", "/mobapi/ContactInfo/List", c -> restOk(arr(c.db.where("contacts", "GolferId", c.myId()))));
        s.route("POST", "/mobapi/ContactInfo", c -> {
            if (c.me() == null || c.s("Mobile") == null || !Account.isPhone(c.s("Mobile"))) return rest(400, false, null);
            JsonObject x = Store.pick(c.body, "FirstName", "LastName", "IsDefault", "Mobile", "Email");
            x.addProperty("IsDefault", Store.bool(x, "IsDefault"));
            x.addProperty("GolferId", c.myId());
            if (Store.bool(x, "IsDefault")) for (JsonObject o : c.db.where("contacts", "GolferId", c.myId())) o.addProperty("IsDefault", false);
            return restOk(num(c.db.insert("contacts", x), "Id"));
        });
        s.route("PUT", "/mobapi/ContactInfo", c -> {
            JsonObject x = contactOf(c, c.l("Id"));
            if (x == null) return rest(404, false, null);
            if (c.b("IsDefault")) for (JsonObject o : c.db.where("contacts", "GolferId", c.myId())) o.addProperty("IsDefault", false);
            Store.merge(x, Store.pick(c.body, "FirstName", "LastName", "IsDefault", "Mobile", "Email"));
            return restOk(num(x, "Id"));
        });
        s.route("GET", "/mobapi/Service/List", c -> restOk(arr(c.db.where("special_services", x -> num(x, "CourseID") == 0 || num(x, "CourseID") == c.l("courseID")))));
        s.route("GET", "/mobapi/SpecialService/List", c -> restOk(arr(c.db.all("special_services"))));

        // ------------------------------------------------ promotions and banners
        s.route("GET", "/mobapi/Promotion/Upcoming", c -> {
            JsonObject course = c.db.get("courses", c.l("CourseId"));
            if (course == null) return rest(404, false, null);
            Calendar k = cal(today());
            for (int i = 0; i < 30; i++, k.add(Calendar.DAY_OF_MONTH, 1)) {
                double p = promotion(course, Store.day(k.getTimeInMillis()));
                if (p > 0) return restOk(obj("Date", Store.day(k.getTimeInMillis()), "PromotionPercent", p));
            }
            return restOk(null);
        });
        s.route("GET", "/mobapi/MISAPromotion", c -> {
            if (c.has("code")) {
                JsonObject p = promo(c.s("code"), c);
                return p == null ? rest(404, false, null) : restOk(promoView(p));
            }
            long course = c.l("courseId");
            String filter = c.has("filter") ? c.s("filter") : c.s("keyword");
            JsonArray a = new JsonArray();
            for (JsonObject p : c.db.all("promotions")) if (promoProblem(p, course) == 0 && Store.matches(filter, str(p, "Name"), str(p, "PromotionCode"), str(p, "Summary"))) a.add(promoView(p));
            return restOk(a);
        });
        s.route("GET", "/mobapi/MISAPromotion/AutoCode", c -> {
            JsonObject best = null;
            for (JsonObject p : c.db.all("promotions")) if (Store.bool(p, "IsAuto") && promoProblem(p, c.l("courseId")) == 0 && (best == null || dbl(p, "PromotionValue") > dbl(best, "PromotionValue"))) best = p;
            return restOk(best == null ? null : promoView(best));
        });
        s.route("GET", "/mobapi/MISAPromotion/Suggest", c -> {
            for (JsonObject p : c.db.all("promotions")) if (promoProblem(p, 0) == 0) return restOk(promoView(p));
            return restOk(null);
        });
        s.route("GET", "/mobapi/MISAPromotion/validate", c -> {
            JsonObject p = promo(c.s("code"), c);
            if (p == null) return rest(404, false, obj("Code", 1));
            int problem = promoProblem(p, 0);
            return problem == 0 ? restOk(obj("Code", 0)) : rest(400, false, obj("Code", problem));
        });
        s.route("GET", "/mobapi/Advertistment", c -> restOk(arr(c.db.all("banners"))));
        s.route("GET", "/mobapi/File", c -> c.s("name") == null ? rest(404, false, null) : restOk(c.base() + "/Handler/ImageHandler.ashx?PhotoName=" + c.s("name") + "&PhotoType=" + c.i("type")));

        // ------------------------------------------------ payment (billing stand-in: declined, unpaid)
        Op cards = c -> restOk(arr(c.db.where("cards", "GolferID", c.myId())));
        s.route("GET", "/mobapi/Payment/ListAccount", cards);
        s.route("POST", "/payapi/Card", cards);
        s.route("DELETE", "/payapi/Card/{}", c -> {
            JsonObject card = c.db.get("cards", c.paramInt(0));
            if (card == null || !c.myId().equals(str(card, "GolferID"))) return rest(404, false, null);
            c.db.remove("cards", c.paramInt(0));
            return restOk(null);
        });
        Op declined = c -> rest(500, false, null);
        s.route("POST", "/payapi/Card/Link", declined);
        s.route("GET", "/payapi/Card/Link", declined);
        s.route("POST", "/payapi/Payment/PayWithLinkCard", c -> {
            JsonObject r = c.body.deepCopy();
            r.addProperty("PaymentMethod", Math.max(num(r, "PaymentMethod"), 1));
            JsonObject answer = book(c, r);
            boolean booked = num(answer, "Code") == 200 || (answer.get("Data").isJsonObject() && num(answer.getAsJsonObject("Data"), "Code") == 500);
            return booked ? rest(500, false, null) : answer;
        });
        s.route("POST", "/payapi/Payment", c -> {
            JsonObject b = c.db.get("bookings", c.l("BookingId"));
            if (b == null || !c.myId().equals(str(b, "GolferID"))) return rest(404, false, null);
            if (num(b, "PaymentStatus") != 1) return rest(500, false, null);
            if (num(b, "BookingStatus") == 8) b.addProperty("BookingStatus", 0);
            return restOk(str(b, "BookingCode"));
        });

        // ------------------------------------------------ tournaments
        s.route("GET", "/mobapi/Tournament", c -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : c.db.all("tournaments")) { JsonObject v = tournamentView(c, t); if (num(v, "IsFinished") == 0) l.add(v); }
            l.sort(Comparator.comparing(v -> String.valueOf(str(v, "StartDate"))));
            return restOk(obj("ListTournament", arr(Store.page(l, c.i("pageIndex"), c.i("pageSize"))), "TopTournament", l.isEmpty() ? null : l.get(0)));
        });
        s.route("GET", "/mobapi/Tournament/Registered", c -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : c.db.all("tournaments")) { JsonObject v = tournamentView(c, t); if (num(v, "IsRegistered") != 2 && num(v, "IsFinished") == 0) l.add(v); }
            return restOk(arr(Store.page(l, c.i("pageIndex"), c.i("pageSize"))));
        });
        s.route("GET", "/mobapi/Tournament/Finished", c -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : c.db.all("tournaments")) { JsonObject v = tournamentView(c, t); if (num(v, "IsFinished") == 1) l.add(v); }
            return restOk(arr(Store.page(l, c.i("pageIndex"), c.i("pageSize"))));
        });
        s.route("GET", "/mobapi/Tournament/CountRegisted", c -> {
            int n = 0;
            for (JsonObject t : c.db.all("tournaments")) { JsonObject v = tournamentView(c, t); if (num(v, "IsRegistered") != 2 && num(v, "IsFinished") == 0) n++; }
            return restOk(n);
        });
        s.route("GET", "/mobapi/Tournament/SuggestPay", c -> {
            JsonObject t = unpaidTransaction(c);
            if (t == null) return restOk(null);
            JsonObject tour = c.db.get("tournaments", num(t, "TournamentId"));
            return restOk(obj("TransactionId", num(t, "TransactionId"), "TournamentInfo", tour == null ? null : tournamentView(c, tour),
                    "ListPlayer", arr(c.db.where("tournament_players", p -> num(p, "TransactionId") == num(t, "TransactionId")))));
        });
        s.route("GET", "/mobapi/Tournament/GetListTournamentGolfer/{}", c -> {
            long id = c.has("tournamentId") ? c.l("tournamentId") : c.paramInt(0);
            if (c.db.get("tournaments", id) == null) return rest(404, false, null);
            JsonArray a = new JsonArray();
            for (JsonObject p : c.db.where("tournament_players", p -> num(p, "TournamentId") == id && !Store.bool(p, "Cancelled"))) {
                JsonObject o = p.deepCopy();
                o.addProperty("HostedId", num(p, "HostedMisaID"));
                a.add(o);
            }
            return restOk(a);
        });
        s.route("GET", "/mobapi/Tournament/Checkduplicate/{}/{}/{}/{}", c -> {
            if (c.db.get("tournaments", c.l("tournamentId")) == null) return rest(404, false, null);
            // The app sends its own source as 1 (TypeIdentityCode.MISA_ID); rows store it as its text, app_name.
            String source = "1".equals(c.s("hcpsource")) ? "Golf HCP" : c.s("hcpsource");
            return duplicate(c, c.l("tournamentId"), c.s("golferId"), c.s("hcpcode"), source, -1) ? rest(600, false, null) : restOk(null);
        });
        s.route("GET", "/mobapi/Tournament/{}/{}", c -> {
            JsonObject t = c.db.get("tournaments", c.paramInt(0));
            return t == null ? rest(404, false, null) : restOk(tournamentView(c, t));
        });
        s.route("PUT", "/mobapi/Tournament/UpdatePlayer", c -> {
            JsonObject p = c.db.get("tournament_players", c.l("Id"));
            if (p == null || !c.myId().equals(str(p, "HostedGolferID"))) return rest(404, false, null);
            if (duplicate(c, num(p, "TournamentId"), c.s("GolferID"), c.s("HCPIdentityCode"), c.s("HCPSource"), num(p, "Id"))) return rest(600, false, null);
            Store.merge(p, Store.pick(c.body, "Note", "GolferID", "AvatarURL", "FullName", "Gender", "Email", "Phone", "Handicap", "HCPSource", "HCPIdentityCode"));
            return restOk(null);
        });
        s.route("POST", "/mobapi/Tournament", c -> {
            JsonObject t = c.db.get("tournaments", c.l("TournamentId"));
            if (t == null || c.me() == null) return rest(404, false, null);
            JsonObject view = tournamentView(c, t);
            if (c.b("IsPayAgain") && c.l("TransactionId") > 0) {
                JsonObject tr = c.db.get("transactions", c.l("TransactionId"));
                if (tr == null || !c.myId().equals(str(tr, "GolferID"))) return rest(404, false, null);
                return Store.bool(tr, "Paid") ? restOk(obj("TransactionId", num(tr, "TransactionId"), "Code", 200, "NumOfSlot", 0)) : rest(500, false, obj("TransactionId", num(tr, "TransactionId"), "Code", 0));
            }
            if (num(view, "IsExpired") == 1 || num(view, "IsFinished") == 1) return rest(500, false, obj("Code", 501));
            List<JsonObject> list = players(c.get("ListPlayer"));
            if (list.isEmpty()) return rest(400, false, null);
            long max = num(t, "MaxPlayerOfTournament");
            if (max > 0 && num(view, "NumOfRegisted") + list.size() > max) return rest(500, false, obj("Code", 502, "NumOfSlot", max - num(view, "NumOfRegisted")));
            for (JsonObject p : list) if (duplicate(c, num(t, "TournamentId"), str(p, "GolferID"), str(p, "HCPIdentityCode"), str(p, "HCPSource"), -1)) return rest(600, false, null);
            boolean pay = Store.bool(t, "PayWhenRegister") && dbl(t, "ParticipateFee") > 0;
            JsonObject tr = c.db.insert("transactions", obj("GolferID", c.myId(), "TournamentId", num(t, "TournamentId"), "Amount", dbl(t, "ParticipateFee") * list.size(), "Paid", !pay, "CreatedDate", Store.iso(System.currentTimeMillis())));
            for (JsonObject p : list) {
                JsonObject row = Store.pick(p, "Note", "GolferID", "AvatarURL", "FullName", "Gender", "Email", "Phone", "Handicap", "HCPSource", "HCPIdentityCode");
                row.addProperty("TournamentId", num(t, "TournamentId"));
                row.addProperty("HostedGolferID", c.myId());
                row.addProperty("HostedMisaID", num(c.me(), "MisaGolferID"));
                row.addProperty("TransactionId", num(tr, "TransactionId"));
                row.addProperty("PayStatus", pay ? 0 : 1);
                row.addProperty("RegistedDate", Store.iso(System.currentTimeMillis()));
                c.db.insert("tournament_players", row);
            }
            JsonObject data = obj("TransactionId", num(tr, "TransactionId"), "LinkPay", null, "Code", pay ? 0 : 200, "NumOfSlot", max > 0 ? max - num(view, "NumOfRegisted") - list.size() : 0);
            return pay ? rest(500, false, data) : restOk(data);
        });
        s.route("PUT", "/mobapi/Tournament/{}/cancel", c -> {
            JsonObject tr = c.db.get("transactions", c.paramInt(0));
            if (tr == null || !c.myId().equals(str(tr, "GolferID"))) return rest(404, false, null);
            if (Store.bool(tr, "Paid")) return rest(500, false, null);
            tr.addProperty("Cancelled", true);
            for (JsonObject p : c.db.where("tournament_players", "TransactionId", num(tr, "TransactionId"))) p.addProperty("Cancelled", true);
            return restOk(null);
        });

        // ------------------------------------------------ activity tracking
        s.route("POST", "/monitorapi/ActivityTracking", c -> {
            JsonElement a = c.body.get("__array");
            if (a == null || !a.isJsonArray()) return rest(400, false, null);
            JsonObject last = null;
            for (JsonElement e : a.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("Id", Store.guid());
                last = c.db.insert("activity_logs", o);
            }
            return restOk(last);
        });
    }

    interface Op extends BackendStandIn.Op { }
}
