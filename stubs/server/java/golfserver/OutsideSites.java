/*
 * Stand-in for the outside sites the app reads at fixed addresses (no network here but loopback):
 *  - GolfEdit news: golfedit.com/api/GetCategoryNew.php, GetDetailNews.php?newsID= (also on news.example),
 *    news-api.example/api/GetCategory.php?newsType=&PageIndex=&PageSize= and the images the news name;
 *  - the handicap formula page handicap.example/app/HCPFormulas/<language> (English where a language the app
 *    offers has no page);
 *  - the privacy policy and terms of use legal.example/agreements/<file> (table agreements, whose Uri the
 *    GetPrivaciAgreement answer carries), and the newest of each at api.service.example/PrivacyPolicy.html and
 *    TermsOfService.html (the sign-in screen's links);
 *  - the Google Play details page play.google.com/store/apps/details?id=&hl=, read with Jsoup;
 *  - the Google contacts feed www.google.com/m8/feeds/contacts/default/thin of the account whose OAuth token the
 *    request carries (table google_accounts: Token, Email, Contacts [{Name, Email}]).
 * Answered by the backend stand-in's server from its store (tables news_categories, news, hcp_formulas,
 * store_apps and the files), reached through OutsideProxy, which hands each request on with its host.
 * One more outside address: one s.site(host, method, path, op) line in register (the proxy then
 * tunnels to that host and its certificate names it).
 */
package golfserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static golfserver.Store.obj;
import static golfserver.Store.str;

final class OutsideSites {

    static final String GOLFEDIT = "https://golfedit.com";
    /** Các ngôn ngữ ứng dụng có (GolfHCPEnum.SelectedLanguageEnum). */
    static final List<String> APP_LANGUAGES = List.of("en-US", "vi-VN", "de-DE", "ja-JP", "ko-KR");

    static void register(BackendStandIn s) {
        // tin mới nhất: mỗi mục vừa là tin mới nhất của một chuyên mục vừa là chuyên mục đó với ListOfNews
        // (NewsFragment đọc cùng câu trả lời theo cả hai cách)
        s.site("golfedit.com", "GET", "/api/GetCategoryNew.php", c -> {
            JsonArray result = new JsonArray();
            for (JsonObject cat : c.db.all("news_categories")) {
                List<JsonObject> list = newsOf(c, str(cat, "NewsType"), null);
                if (list.isEmpty()) continue;
                JsonObject o = news(list.get(0), false);
                o.add("Category", Store.pick(cat, "NewsName", "NewsType"));
                o.add("ListOfNews", views(list.subList(0, Math.min(5, list.size()))));
                result.add(o);
            }
            return obj("Result", result);
        });
        // một chuyên mục theo trang (NewsCategoryFragment)
        s.site("news-api.example", "GET", "/api/GetCategory.php", c -> {
            List<JsonObject> list = newsOf(c, c.s("newsType"), null);
            int size = Math.max(1, c.i("PageSize")), page = Math.max(1, c.i("PageIndex"));
            int from = Math.min(list.size(), (page - 1) * size);
            return obj("Result", obj("TotalPage", (list.size() + size - 1) / size, "PageCount", String.valueOf(page),
                    "ListOfNews", views(list.subList(from, Math.min(list.size(), from + size)))));
        });
        // chi tiết một tin và các tin khác cùng chuyên mục
        for (String host : new String[]{"golfedit.com", "news.example"}) {
            s.site(host, "GET", "/api/GetDetailNews.php", c -> {
                JsonObject n = c.db.get("news", c.s("newsID"));
                if (n == null) {
                    c.status = 404;
                    return obj("Result", null);
                }
                List<JsonObject> others = newsOf(c, str(n, "NewsType"), str(n, "NewsID"));
                return obj("Result", obj("NewsDetail", obj("News", news(n, true), "ListOfNews", views(others.subList(0, Math.min(5, others.size()))))));
            });
        }
        s.site("golfedit.com", "GET", "/wp-content/uploads/{}", c -> {
            byte[] b = c.db.files.get(c.params.get(0));
            if (b == null) {
                c.status = 404;
                return new byte[0];
            }
            c.contentType = "image/png";
            return b;
        });

        // trang công thức handicap theo mã ngôn ngữ (FragmentFormulaHandicap)
        s.site("handicap.example", "GET", "/app/HCPFormulas/{}", c -> {
            JsonObject page = c.db.get("hcp_formulas", c.params.get(0));
            // ngôn ngữ ứng dụng có mà trang chưa có bản dịch: bản tiếng Anh
            if (page == null && APP_LANGUAGES.contains(c.params.get(0))) page = c.db.get("hcp_formulas", "en-US");
            c.contentType = "text/html; charset=utf-8";
            if (page == null) {
                c.status = 404;
                return "<html><body><p>Not found</p></body></html>";
            }
            StringBuilder html = new StringBuilder("<html><head><title>").append(esc(str(page, "Title"))).append("</title></head><body><h1>")
                    .append(esc(str(page, "Title"))).append("</h1>");
            for (JsonElement p : page.getAsJsonArray("Paragraphs")) html.append("<p>").append(esc(p.getAsString())).append("</p>");
            return html.append("</body></html>").toString();
        });

        // chính sách riêng tư và điều khoản sử dụng (Uri của bảng agreements, hộp thoại DialogPrivacyPolicy mở)
        s.site("legal.example", "GET", "/agreements/{}", c -> agreement(c, c.db.first("agreements", a -> ("https://legal.example/agreements/" + c.params.get(0)).equals(str(a, "Uri")))));
        // địa chỉ cố định của màn hình đăng nhập (MainLoginActivity): bản mới nhất của mỗi loại
        s.site("api.service.example", "GET", "/PrivacyPolicy.html", c -> agreement(c, Account.newestAgreement(c, 1)));
        s.site("api.service.example", "GET", "/TermsOfService.html", c -> agreement(c, Account.newestAgreement(c, 2)));

        // trang ứng dụng trên cửa hàng: NewsFeedFragmentv3 đọc phiên bản ở mục "hAyfc" thứ tư
        // (con 1 > con 0 > con 0) và nhật ký thay đổi ở mục "DWPxHb" thứ hai (con 0)
        s.site("play.google.com", "GET", "/store/apps/details", c -> {
            JsonObject app = c.db.get("store_apps", c.s("id"));
            c.contentType = "text/html; charset=utf-8";
            if (app == null) {
                c.status = 404;
                return "<html><body><p>We're sorry, the requested URL was not found on this server.</p></body></html>";
            }
            SimpleDateFormat day = new SimpleDateFormat("MMMM d, yyyy", Locale.US);
            day.setTimeZone(TimeZone.getTimeZone("GMT+7"));
            String[][] info = {{"Updated", day.format(new java.util.Date(Store.ms(str(app, "Updated"))))}, {"Size", str(app, "Size")},
                    {"Installs", str(app, "Installs")}, {"Current Version", str(app, "VersionName")}};
            StringBuilder html = new StringBuilder("<html><head><title>").append(esc(str(app, "Title"))).append(" - Apps on Google Play</title></head><body>")
                    .append("<h1>").append(esc(str(app, "Title"))).append("</h1>")
                    .append("<div class=\"DWPxHb\"><span>").append(esc(str(app, "Description"))).append("</span></div>")
                    .append("<h2>What's new</h2><div class=\"DWPxHb\"><span>").append(esc(str(app, "WhatsNew")).replace("\n", "<br>")).append("</span></div>")
                    .append("<h2>Additional information</h2>");
            for (String[] kv : info) {
                html.append("<div class=\"hAyfc\"><div class=\"BgcNfc\">").append(kv[0]).append("</div><span class=\"htlgb\"><div class=\"IQ1z0d\"><span class=\"htlgb\">")
                        .append(esc(kv[1])).append("</span></div></span></div>");
            }
            return html.append("</body></html>").toString();
        });

        // danh bạ Google của tài khoản có token (Authorization: Bearer): feed Atom, mỗi liên hệ một gd:email
        // (FindFriendByGmailFragment); token không có trong kho: 401
        s.site("www.google.com", "GET", "/m8/feeds/contacts/default/thin", c -> {
            String auth = c.header("Authorization");
            JsonObject account = auth == null ? null : c.db.get("google_accounts", auth.replaceFirst("^Bearer ", ""));
            c.contentType = "application/atom+xml; charset=utf-8";
            if (account == null) {
                c.status = 401;
                return "<HTML><BODY>Token invalid</BODY></HTML>";
            }
            StringBuilder feed = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?><feed xmlns='http://www.w3.org/2005/Atom'"
                    + " xmlns:gd='http://schemas.google.com/g/2005'><id>").append(esc(str(account, "Email"))).append("</id><title>")
                    .append(esc(str(account, "Email"))).append("'s Contacts</title>");
            for (JsonElement e : account.getAsJsonArray("Contacts")) {
                JsonObject p = e.getAsJsonObject();
                feed.append("<entry><title>").append(esc(str(p, "Name"))).append("</title><gd:email rel='http://schemas.google.com/g/2005#other' address='")
                        .append(esc(str(p, "Email"))).append("' primary='true'/></entry>");
            }
            return feed.append("</feed>").toString();
        });
    }

    /** Tin của một chuyên mục (trừ tin except), mới nhất trước. */
    private static List<JsonObject> newsOf(Ctx c, String newsType, String except) {
        List<JsonObject> list = new ArrayList<>(c.db.where("news", n -> String.valueOf(newsType).equals(str(n, "NewsType")) && !str(n, "NewsID").equals(except)));
        list.sort(Comparator.comparingLong((JsonObject n) -> Store.ms(str(n, "CreateDate"))).reversed());
        return list;
    }

    private static JsonArray views(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject n : rows) a.add(news(n, false));
        return a;
    }

    /** Một tin theo khóa của model News; ảnh và liên kết là địa chỉ trên golfedit.com, ngày "yyyy-MM-dd HH:mm:ss". */
    private static JsonObject news(JsonObject n, boolean withBody) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT+7"));
        JsonObject o = Store.pick(n, "NewsID", "Title", "Summary", "Author", "PostName", "NewsType");
        if (withBody) o.addProperty("Body", str(n, "Body"));
        o.addProperty("Image", GOLFEDIT + "/wp-content/uploads/" + str(n, "Image"));
        o.addProperty("Link", GOLFEDIT + "/" + str(n, "PostName"));
        o.addProperty("CreateDate", f.format(new java.util.Date(Store.ms(str(n, "CreateDate")))));
        o.addProperty("ModifiedDate", f.format(new java.util.Date(Store.ms(str(n, n.has("ModifiedDate") ? "ModifiedDate" : "CreateDate")))));
        return o;
    }

    /** Trang của một tài liệu của bảng agreements (không có: 404). */
    private static String agreement(Ctx c, JsonObject doc) {
        c.contentType = "text/html; charset=utf-8";
        if (doc == null) {
            c.status = 404;
            return "<html><body><p>Not found</p></body></html>";
        }
        StringBuilder html = new StringBuilder("<html><head><title>").append(esc(str(doc, "Title"))).append("</title></head><body><h1>")
                .append(esc(str(doc, "Title"))).append("</h1><p>Version ").append(esc(str(doc, "Version"))).append("</p>");
        for (JsonElement p : doc.getAsJsonArray("Paragraphs")) html.append("<p>").append(esc(p.getAsString())).append("</p>");
        return html.append("</body></html>").toString();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
