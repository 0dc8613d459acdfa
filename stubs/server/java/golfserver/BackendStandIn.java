/*
 * Backend stand-in for the app's services: the .svc JSON operations under SERVICE_ADDRESS
 * (/services/*.svc/..., /Services/Authentication.svc/json/Login|Logout), the booking, payment and
 * monitoring REST paths under SERVICE_BOOKING / SERVICE_BOOKING_PAY (mobapi/, payapi/, monitorapi/)
 * and the /handler/*.ashx handlers. One com.sun.net.httpserver server on 127.0.0.1 answers them all
 * from an in-memory store seeded from stubs/server/seed.json.
 *
 *   BackendStandIn server = BackendStandIn.start(0);   // 0 = any free port
 *   String base = server.baseUrl();                   // "http://127.0.0.1:<port>"
 *   server.stop();
 */
package golfserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendStandIn {

    /** One operation: returns a JsonElement (sent as JSON), a String (sent as text), a byte[] or null ("null"). */
    interface Op {
        Object handle(Ctx c) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final Store db = new Store();
    /** .svc operations by "service.svc/operation" in lower case. */
    private final Map<String, Op> svc = new HashMap<>();
    /** REST and handler routes: method, path pattern segments ({} = any one segment). */
    private final List<Object[]> routes = new ArrayList<>();
    /** Hosts of the outside sites (OutsideSites), which OutsideProxy tunnels to this server. */
    final java.util.Set<String> sites = new java.util.TreeSet<>();
    private HttpServer http;

    // ---------------------------------------------------------------- start / stop

    /** Starts on 127.0.0.1:port (0 = a free port) with the seed found by {@link #defaultSeed()}. */
    public static BackendStandIn start(int port) throws IOException {
        return start(port, defaultSeed());
    }

    public static BackendStandIn start(int port, String seedJson) throws IOException {
        BackendStandIn s = new BackendStandIn();
        s.db.seed(JsonParser.parseString(seedJson).getAsJsonObject());
        Account.register(s);
        Courses.register(s);
        Scores.register(s);
        Social.register(s);
        Groups.register(s);
        Misc.register(s);
        Booking.register(s);
        Handlers.register(s);
        OutsideSites.register(s);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        return s;
    }

    /**
     * The seed text: system property golfserver.seed (a file path) if set, else stubs/server/seed.json
     * under the working directory, else the classpath resource /seed.json.
     */
    static String defaultSeed() throws IOException {
        String prop = System.getProperty("golfserver.seed");
        Path p = Paths.get(prop != null ? prop : "stubs/server/seed.json");
        if (Files.exists(p)) return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
        try (InputStream in = BackendStandIn.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("seed not found: " + p.toAbsolutePath());
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:port", the value for SERVICE_ADDRESS (SERVICE_BOOKING needs a trailing "/"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    // ---------------------------------------------------------------- test hooks (billing)

    /** A test's own call: marks a booking as paid (nothing else ever does). */
    public void markBookingPaid(int bookingId) {
        synchronized (db) {
            JsonObject b = db.get("bookings", bookingId);
            if (b != null) {
                b.addProperty("PaymentStatus", 1);
                b.addProperty("IsPaySuccess", true);
                // Đã thanh toán: không còn chờ thanh toán (8), chờ sân xác nhận (0) như sau /payapi/Payment.
                if (Store.num(b, "BookingStatus") == 8) b.addProperty("BookingStatus", 0);
            }
        }
    }

    /** The course operator's call: checks the golfers of a booking in at the course (playing, 1). */
    public void checkInBooking(int bookingId) {
        synchronized (db) {
            JsonObject b = db.get("bookings", bookingId);
            if (b != null && Store.num(b, "BookingStatus") == 0) b.addProperty("BookingStatus", 1);
        }
    }

    /** The course operator's call: refuses a booking (3) with the reason the golfer reads. */
    public void refuseBooking(int bookingId, String reason) {
        synchronized (db) {
            JsonObject b = db.get("bookings", bookingId);
            if (b != null && (Store.num(b, "BookingStatus") == 0 || Store.num(b, "BookingStatus") == 8)) {
                b.addProperty("BookingStatus", 3);
                b.addProperty("CancelReason", reason);
            }
        }
    }

    /** A test's own call: marks a tournament transaction as paid. */
    public void markTransactionPaid(int transactionId) {
        synchronized (db) {
            JsonObject t = db.get("transactions", transactionId);
            if (t != null) {
                t.addProperty("Paid", true);
                for (JsonObject p : db.where("tournament_players", "TransactionId", transactionId)) p.addProperty("PayStatus", 1);
            }
        }
    }

    /** A test's own call: the ad reviewer approves the ad of a post, which then runs (AdsStatus 3). */
    public void approveAds(long journalId) {
        synchronized (db) {
            JsonObject ad = db.first("ads", a -> Store.num(a, "JournalID") == journalId);
            if (ad != null) ad.addProperty("AdsStatus", 3);
        }
    }

    /** A test's own call: the app store publishes a new version of an app (its store page, OutsideSites). */
    public void publishAppVersion(String appId, String versionName, String whatsNew) {
        synchronized (db) {
            JsonObject app = db.get("store_apps", appId);
            app.addProperty("VersionName", versionName);
            app.addProperty("WhatsNew", whatsNew);
            app.addProperty("Updated", Store.now());
        }
    }

    /** The last OTP code sent to a mobile number or email (what the SMS/mail would deliver). */
    public String lastOtp(String target) {
        synchronized (db) {
            String code = null;
            for (JsonObject o : db.all("otps")) if (target.equalsIgnoreCase(Store.str(o, "target"))) code = Store.str(o, "code");
            return code;
        }
    }

    // ---------------------------------------------------------------- registration

    /** Registers a .svc operation, e.g. svc("HDCMobileService", "GetCurrentGolfer", op). */
    void svc(String service, String operation, Op op) {
        svc.put((service + ".svc/" + operation).toLowerCase(), op);
    }

    /** Registers a REST or handler route, e.g. route("GET", "/mobapi/Course/{}/Detail", op). */
    void route(String method, String pattern, Op op) {
        routes.add(new Object[]{method, split(pattern), op});
    }

    /** Registers a route of an outside site, e.g. site("golfedit.com", "GET", "/api/GetCategoryNew.php", op). */
    void site(String host, String method, String pattern, Op op) {
        sites.add(host.toLowerCase());
        route(method, "/" + host + pattern, op);
    }

    private static String[] split(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.isEmpty() ? new String[0] : p.toLowerCase().split("/");
    }

    // ---------------------------------------------------------------- dispatch

    private void serve(HttpExchange ex) throws IOException {
        Ctx c;
        try {
            c = new Ctx(this, ex);
        } catch (Exception e) {
            ex.sendResponseHeaders(400, -1);
            ex.close();
            return;
        }
        try {
            Object result;
            Op op = find(c);
            synchronized (db) {
                result = op == null ? c.notFound() : op.handle(c);
            }
            c.send(result);
            if (c.site) System.out.println("  (outside site: " + c.method + " " + c.path + (c.ex.getRequestURI().getRawQuery() == null ? "" : "?" + c.ex.getRequestURI().getRawQuery()) + " -> " + c.status + ")");
        } catch (Exception e) {
            e.printStackTrace();
            c.status = 500;
            c.send(Ctx.or(0, 0, null, String.valueOf(e)));
        }
    }

    private Op find(Ctx c) {
        String[] seg = split(c.path);
        int s = -1;
        for (int i = 0; i < seg.length; i++) if (seg[i].endsWith(".svc")) { s = i; break; }
        if (s >= 0) {
            StringBuilder key = new StringBuilder(seg[s]);
            for (int i = s + 1; i < seg.length; i++) key.append('/').append(seg[i]);
            Op op = svc.get(key.toString());
            if (op != null) return op;
        }
        for (Object[] r : routes) {
            String[] pat = (String[]) r[1];
            if (!c.method.equalsIgnoreCase((String) r[0]) || pat.length != seg.length) continue;
            List<String> params = new ArrayList<>();
            boolean ok = true;
            for (int i = 0; i < pat.length && ok; i++) {
                if (pat[i].equals("{}")) params.add(c.rawSegments[i]);
                else ok = pat[i].equals(seg[i]);
            }
            if (ok) {
                c.params = params;
                return (Op) r[2];
            }
        }
        return null;
    }

    static String urlDecode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    static void write(HttpExchange ex, int status, String type, byte[] body, Map<String, String> headers) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        for (Map.Entry<String, String> h : headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    /** Starts the stand-in on the port given as first argument (default 0) and prints it. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendStandIn s = start(port);
        System.out.println("Backend stand-in listening on " + s.baseUrl() + " (port " + s.port() + ")");
        Thread.currentThread().join();
    }

    static JsonElement toJson(Object o) {
        return GSON.toJsonTree(o);
    }
}
