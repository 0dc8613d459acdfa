/*
 * Backend stand-in for the app's services.
 * Account operations: Authentication.svc/json (Login, Logout with a session cookie), HDCOAuthService.svc,
 * HDCRegister.svc (register, OTP printed to stdout, password reset), the profile/device/settings part of
 * HDCMobileService.svc, HDCGolfPrivaciAgreement.svc and MISAMigratingService.svc.
 */
package golfserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

import static golfserver.Ctx.data;
import static golfserver.Ctx.fail;
import static golfserver.Ctx.ok;
import static golfserver.Ctx.or;
import static golfserver.Ctx.resp;
import static golfserver.Ctx.respBool;
import static golfserver.Ctx.respOk;
import static golfserver.Store.arr;
import static golfserver.Store.num;
import static golfserver.Store.obj;
import static golfserver.Store.str;

/**
 * Registers the account handlers of the backend on a BackendStandIn: sign-in and sign-out, social
 * sign-in and linking, sign-up, one-time codes and password reset, profile and contact changes,
 * device and setting records, document acceptance and import of legacy scorecards. Golfers are
 * JSON rows in the "golfers" table, and passwords live apart in "credentials" under the same
 * GolferID. A login name finds a golfer by e-mail (ignoring case) or by mobile through samePhone,
 * so national and international forms of a number match. Password reset takes a fixed order:
 * SendOTP stores a code, CheckOtp gives a session for it, and that session comes back in the
 * x-session header, where resetTarget and owns check it before ResetPassword or SetGolferAccount
 * change anything.
 */
final class Account {

    /**
     * Used only to draw the six-digit one-time codes in SendOTP.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Service names passed to s.svc for the mobile-service and register endpoints.
     */
    private static final String M = "HDCMobileService", R = "HDCRegister";
    /** Domain of the address an account made without an e-mail gets (IsRandomEmail; UpdateGolferInfoFragment checks it). */
    static final String RANDOM_EMAIL = "@random.misagolfhcp.com";

    static boolean isEmail(String s) {
        return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /**
     * Spaces, dots and hyphens are dropped before the check, so "091 200.0001" becomes
     * "0912000001" (10 digits) and passes; an optional leading + and then 8 to 15 digits are
     * allowed.
     */
    static boolean isPhone(String s) {
        return s != null && s.replaceAll("[\\s.-]", "").matches("\\+?\\d{8,15}");
    }

    /**
     * Normalises the same way as isPhone but does not validate; null stays null. Mobiles are
     * stored in this form.
     */
    static String phone(String s) {
        return s == null ? null : s.replaceAll("[\\s.-]", "");
    }

    /**
     * The same mobile number, written alike or once nationally and once internationally: "0912000001"
     * is "+84912000001" (the national number without its leading 0 after a country code of 1-3 digits).
     */
    static boolean samePhone(String a, String b) {
        // Trace: "0912000001" against "+84912000001" swaps so x is the + form, national becomes
        // "912000001", international "84912000001", cc = 11 - 9 = 2, and the suffix matches, so
        // true.
        String x = phone(a), y = phone(b);
        // An empty or missing number never matches, even another empty one.
        if (x == null || y == null || x.isEmpty() || y.isEmpty()) return false;
        if (x.equals(y)) return true;
        // The swap makes the result the same whichever argument holds the international form.
        if (x.startsWith("0") && y.startsWith("+")) { String t = x; x = y; y = t; }
        // Two different numbers both written nationally, or both internationally, never match past
        // this point.
        if (!x.startsWith("+") || !y.startsWith("0")) return false;
        // All leading zeros are stripped, not just one: "00912" gives "912".
        String national = y.replaceFirst("^0+", ""), international = x.substring(1);
        // cc is the length of the country code left in front of the national digits, allowed only
        // from 1 to 3.
        int cc = international.length() - national.length();
        return cc >= 1 && cc <= 3 && international.endsWith(national);
    }

    /** Golfer whose email or mobile is the login name. */
    static JsonObject byLogin(Store db, String name) {
        // An empty login name matches no golfer, even one with an empty e-mail.
        if (name == null || name.isEmpty()) return null;
        String p = phone(name);
        // Returns the first golfer that matches either way; create and the contact updates refuse
        // duplicates so a second match is not expected.
        return db.first("golfers", g -> name.equalsIgnoreCase(str(g, "Email")) || (p != null && samePhone(p, str(g, "Mobile"))));
    }

    /**
     * Looks up the credentials row by golfer ID; setPassword writes rows with the same key field.
     */
    static String password(Store db, String golferId) {
        return str(db.get("credentials", golferId), "Password");
    }

    static void setPassword(Store db, String golferId, String pw) {
        // Called both when an account is created and whenever its password changes.
        db.insert("credentials", obj("GolferID", golferId, "Password", pw));
    }

    /** Creates a golfer row; returns the MembershipCreateStatus code (0 = created). */
    static int create(Ctx c, String email, String mobile, String pw, JsonObject fields) {
        // Status codes follow the order listed by GetCreateStatus: 1 no e-mail and no mobile, 5 a
        // malformed e-mail or mobile, 2 a password under 6 characters, 7 a login already taken.
        Store db = c.db;
        if ((email == null || email.isEmpty()) && (mobile == null || mobile.isEmpty())) return 1;
        if (email != null && !email.isEmpty() && !isEmail(email)) return 5;
        if (mobile != null && !mobile.isEmpty() && !isPhone(mobile)) return 5;
        if (pw == null || pw.length() < 6) return 2;
        // Both the e-mail and the mobile are checked against every golfer's login, so a mobile
        // equal to another account's number in either written form gives 7.
        if ((email != null && !email.isEmpty() && byLogin(db, email) != null) || (mobile != null && !mobile.isEmpty() && byLogin(db, mobile) != null)) return 7;
        JsonObject g = new JsonObject();
        String id = Store.guid();
        g.addProperty("GolferID", id);
        // Numbered from the table size: with 4 golfers the new one gets 100005.
        // UpdateNumberOfActiveCode uses this number as the referral code.
        g.addProperty("MisaGolferID", 100000 + db.table("golfers").size() + 1);
        // Without an e-mail the account still gets a unique address built from its ID, flagged by
        // IsRandomEmail.
        g.addProperty("Email", email == null || email.isEmpty() ? id + RANDOM_EMAIL : email);
        g.addProperty("IsRandomEmail", email == null || email.isEmpty());
        g.addProperty("Mobile", mobile == null || mobile.isEmpty() ? null : phone(mobile));
        g.addProperty("HasSetEmailAndPassword", true);
        g.addProperty("CreatedDate", Store.now());
        g.addProperty("ModifiedDate", Store.now());
        g.addProperty("HandicapIndex", 0.0);
        g.addProperty("StepCompleted", 0);
        // Caller fields are merged after the defaults are set, so values such as HandicapIndex
        // from the register handler come on top of them.
        Store.merge(g, fields);
        // Builds FullName from the merged names before the row is stored.
        fullName(g);
        db.insert("golfers", g);
        setPassword(db, id, pw);
        return 0;
    }

    /**
     * Only fills FullName when it is missing; last name comes first: LastName "Nguyen" and
     * FirstName "An" give "Nguyen An", FirstName alone gives "An" after trimming.
     */
    static void fullName(JsonObject g) {
        String f = str(g, "FirstName"), l = str(g, "LastName");
        if ((f != null || l != null) && str(g, "FullName") == null) g.addProperty("FullName", ((l == null ? "" : l) + " " + (f == null ? "" : f)).trim());
    }

    /**
     * OTP rows are keyed by the requestID that SendOTP returns.
     */
    static JsonObject otpByRequest(Store db, String requestId) {
        return db.get("otps", requestId);
    }

    /** The target (mobile/email) of a verified OTP whose reset session is the x-session header. */
    static String resetTarget(Ctx c) {
        String session = c.header("x-session");
        if (session == null) return null;
        // Quotes are stripped so a session sent as a JSON string ("\"abc\"") still matches abc.
        String s = session.replace("\"", "");
        // Only a row that passed CheckOtp counts; the target is the mobile (normalised) or e-mail
        // given to SendOTP.
        JsonObject o = c.db.first("otps", x -> s.equals(str(x, "session")) && Store.bool(x, "verified"));
        return o == null ? null : str(o, "target");
    }

    static boolean owns(JsonObject g, String target) {
        // A null target owns nothing; otherwise the golfer's e-mail (ignoring case) or mobile (in
        // either written form) must equal it.
        return target != null && (target.equalsIgnoreCase(str(g, "Email")) || samePhone(target, str(g, "Mobile")));
    }

    /**
     * Must run once at start-up; each lambda gets a Ctx holding the request, the store and the
     * caller's session.
     */
    static void register(BackendStandIn s) {
        // ------------------------------------------------ Authentication.svc/json
        s.svc("Authentication", "json/Login", c -> {
            JsonObject g = byLogin(c.db, c.s("username"));
            // A blocked account, an unknown name or a wrong password all give false, and the
            // password must match exactly, case included.
            boolean okLogin = g != null && !Store.bool(g, "IsBlocked") && c.s("password") != null && c.s("password").equals(password(c.db, str(g, "GolferID")));
            // A session is started only on success.
            if (okLogin) c.startSession(str(g, "GolferID"));
            return obj("LoginResult", okLogin);
        });
        s.svc("Authentication", "json/Logout", c -> {
            String cookie = c.cookie(Ctx.COOKIE);
            // The session entry is dropped server-side, and the Set-Cookie with Max-Age=0 clears
            // the client's copy; the answer is true even with no cookie.
            if (cookie != null) c.db.sessions.remove(cookie);
            c.outHeaders.put("Set-Cookie", Ctx.COOKIE + "=; Path=/; Max-Age=0");
            return obj("LogoutResult", true);
        });

        // ------------------------------------------------ HDCOAuthService.svc
        s.svc("HDCOAuthService", "SignInOAuthV2", c -> {
            String token = c.s("access_token");
            // A token is linked to "golferID|provider", so the same token under another provider
            // counts as unlinked here.
            JsonObject g = oauthGolfer(c, token, c.i("provider"));
            if (g == null) {
                // token mạng xã hội chưa gắn tài khoản nào: tạo tài khoản mới gắn token đó (REGISTER_SUCCESS = 5)
                if (token == null || token.isEmpty()) return or(0, 4, null, "Invalid token");
                // The new account has no credentials row and HasSetEmailAndPassword false;
                // SetGolfHCPAccount is where it gets an e-mail and password.
                String id = Store.guid();
                c.db.insert("golfers", obj("GolferID", id, "MisaGolferID", 100000 + c.db.table("golfers").size() + 1, "HasSetEmailAndPassword", false, "Email", id + RANDOM_EMAIL, "IsRandomEmail", true,
                        "IsCaddie", c.b("isCaddie"), "HandicapIndex", 0.0, "StepCompleted", 0, "CreatedDate", Store.now(), "ModifiedDate", Store.now()));
                c.db.addLink("oauth", token, id + "|" + c.i("provider"));
                c.startSession(id);
                return or(1, 5, null, null);
            }
            // Results: 1 signed in, 4 missing token, 5 new account, 6 blocked.
            if (Store.bool(g, "IsBlocked")) return or(0, 6, null, "Account is blocked");
            c.startSession(str(g, "GolferID"));
            return or(1, 1, null, null);
        });
        s.svc("HDCOAuthService", "BookingPlatformGenerateToken", c -> {
            if (c.me() == null) return fail("Not signed in");
            // Token is a GUID without hyphens, mapped in db.tokens to the signed-in golfer.
            String token = Store.guid().replace("-", "");
            c.db.tokens.put(token, c.myId());
            return data(token);
        });
        s.svc(M, "LinkOAuth", c -> {
            String token = c.s("access_token");
            int provider = c.i("provider");
            if (token == null || token.isEmpty()) return linkResult(c, 4);
            // A token already linked to any other golfer gives 2; the caller's own links pass, so
            // one token may be linked under several providers of the same golfer.
            for (String owner : c.db.linksFrom("oauth", token)) if (!owner.startsWith(c.myId() + "|")) return linkResult(c, 2);
            c.db.addLink("oauth", token, c.myId() + "|" + provider);
            // Results: 1 linked, 2 owned by another golfer, 4 missing token; each carries the
            // caller's profile in Data.
            return linkResult(c, 1);
        });
        s.svc(M, "UnlinkOAuth", c -> {
            String suffix = c.myId() + "|" + c.i("provider");
            // Removes every link whose value is this golfer and provider, whatever the token.
            c.db.link("oauth").values().removeIf(l -> l.get("b").getAsString().equals(suffix));
            return linkResult(c, 1);
        });

        // ------------------------------------------------ HDCRegister.svc
        // số dùng được để tạo tài khoản: đúng dạng và chưa thuộc tài khoản nào (kể cả viết kiểu quốc tế/trong nước)
        s.svc(R, "CheckPhoneNumber", c -> or(1, isPhone(c.s("phoneNumber")) && byLogin(c.db, c.s("phoneNumber")) == null ? 1 : 0, null, null));
        s.svc(R, "SendOTP", c -> {
            // A mobile parameter wins over an e-mail one; the mobile is normalised so the stored
            // target matches later comparisons.
            String target = c.has("mobile") ? phone(c.s("mobile")) : c.s("email");
            if (target == null || target.isEmpty() || !(isPhone(target) || isEmail(target))) return fail("Invalid mobile or email");
            // Zero-padded to six digits: 4821 becomes "004821".
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            String requestId = Store.guid();
            c.db.insert("otps", obj("requestID", requestId, "target", target, "code", code, "verified", false, "created", System.currentTimeMillis()));
            // The code is printed to standard output rather than sent to the target.
            System.out.println("[backend stand-in] OTP for " + target + ": " + code);
            return data(requestId);
        });
        s.svc(R, "CheckOtp", c -> {
            JsonObject o = otpByRequest(c.db, c.s("requestID"));
            // A code is good only if it matches and was made less than 10 minutes (600000 ms) ago;
            // an unknown requestID is simply false.
            boolean good = o != null && str(o, "code").equals(c.s("otp")) && System.currentTimeMillis() - num(o, "created") < 10 * 60_000L;
            JsonObject r = data(good ? "true" : "false");
            if (good) {
                // Each successful check gives a new session, stored on the row and returned in
                // CustomData for the client's x-session header.
                String session = Store.guid();
                o.addProperty("verified", true);
                o.addProperty("session", session);
                r.addProperty("CustomData", session);
            }
            return r;
        });
        s.svc(R, "GetListGolferByMobileOrEmail", c -> {
            JsonObject q = c.objectOf("objData", true);
            String key = str(q, "StringFillter");
            // ResetType "0" means the key is a mobile; anything else is treated as an e-mail.
            boolean mobile = "0".equals(str(q, "ResetType"));
            String session = resetTarget(c);
            // When an x-session header is sent, the key must equal the verified target exactly
            // (mobiles normalised first), otherwise the list is empty; the written form must
            // match, unlike samePhone below.
            if (c.header("x-session") != null && (session == null || !session.equalsIgnoreCase(mobile ? phone(key) : key))) return new JsonArray();
            JsonArray a = new JsonArray();
            if (key == null) return a;
            for (JsonObject g : c.db.all("golfers")) {
                if (mobile ? samePhone(key, str(g, "Mobile")) : key.equalsIgnoreCase(str(g, "Email"))) {
                    // the account's login name and how it signs in (RegisterEnum: EMAIL 2, PHONE 3), for the reset's auto sign-in
                    JsonObject m = c.mini(g);
                    // A generated address counts as no e-mail, so such accounts are listed with
                    // their mobile as the login name.
                    boolean byEmail = str(g, "Email") != null && !str(g, "Email").isEmpty() && !Store.bool(g, "IsRandomEmail");
                    m.addProperty("RegisterType", byEmail ? 2 : 3);
                    m.addProperty("UserName", byEmail ? str(g, "Email") : str(g, "Mobile"));
                    a.add(m);
                }
            }
            return a;
        });
        s.svc(R, "ResetPassword", c -> {
            JsonObject q = c.objectOf("objReset", true);
            JsonObject g = c.golfer(str(q, "GolferID"));
            if (g == null) return or(1, 0, null, "Golfer not found");
            // The golfer's e-mail or mobile must be the target of a verified code sent in
            // x-session; all errors return Value 0.
            if (!owns(g, resetTarget(c))) return or(1, 0, null, "The verification session is not valid");
            if (str(q, "NewPass") == null || str(q, "NewPass").length() < 6) return or(1, 0, null, "Password too short");
            setPassword(c.db, str(g, "GolferID"), str(q, "NewPass"));
            return ok();
        });
        s.svc(R, "SetGolferAccount", c -> {
            JsonObject q = c.objectOf("objSetPass", true);
            JsonObject g = c.golfer(str(q, "GolferID"));
            if (g == null) return fail("Golfer not found");
            // Allowed either through a verified reset session or when the caller is signed in as
            // that golfer.
            if (!owns(g, resetTarget(c)) && !str(g, "GolferID").equals(c.myId())) return or(1, 0, null, "The verification session is not valid");
            return setAccount(c, g, str(q, "Email"), str(q, "Password"));
        });
        Op register = c -> {
            // register() always sends gender with Base64 text fields; registerCaddie() sends plain mobile/password only
            boolean plain = !c.has("gender");
            String email = plain ? null : c.b64("email"), mobile = plain ? c.s("mobile") : c.b64("mobile"), pw = plain ? c.s("password") : c.b64("password");
            JsonObject f = new JsonObject();
            if (!plain) {
                f.addProperty("FirstName", c.b64("firstName"));
                f.addProperty("LastName", c.b64("lastName"));
                f.addProperty("Gender", c.i("gender"));
                f.addProperty("HandicapIndex", c.d("currentHandicap"));
                f.addProperty("BeginningHandicapIndex", c.d("currentHandicap"));
                // Optional address and company fields are copied only when sent, each decoded as
                // Base64.
                for (String k : new String[]{"ProvinceOrCity", "District", "WardOrCommune", "Address", "Company", "BusinessSegment", "Website", "Title"}) if (c.has(k)) f.addProperty(k, c.b64(k));
                f.addProperty("AppLanguage", c.i("appLanguage"));
                if (c.has("countryID")) f.addProperty("CountryID", c.s("countryID"));
            }
            if (c.b("isCaddie")) {
                f.addProperty("IsCaddie", true);
                f.addProperty("caddieName", c.s("caddieName"));
                // FullName is set here, so fullName() in create keeps the caddie name instead of
                // building one.
                f.addProperty("FullName", c.s("caddieName"));
                f.addProperty("CaddieCode", c.s("caddieCode"));
                f.addProperty("CourseCaddieID", c.s("courseCaddieID"));
                f.addProperty("CourseCaddieName", c.s("courseCaddieName"));
            }
            // Value carries create()'s status code, 0 on success.
            return or(1, create(c, email, mobile, pw, f), null, null);
        };
        // Register, RegisterCaddie and CreateUser share one handler; the gender check tells their
        // requests apart.
        s.svc(R, "Register", register);
        s.svc(R, "RegisterCaddie", register);
        s.svc(R, "CreateUser", register);
        s.svc(R, "CheckBlock", c -> {
            JsonObject g = byLogin(c.db, c.s("username"));
            // Value is 1 only for an existing, blocked account; an unknown name gives 0.
            return or(1, g != null && Store.bool(g, "IsBlocked") ? 1 : 0, null, null);
        });
        s.svc(R, "GetAllCountry", c -> arr(c.db.all("countries")));
        s.svc(R, "GetChildLocationByType", c -> {
            // The most specific parent wins: with District and ProvinceOrCity both sent, children
            // of the District are listed; with none, parent is null and every location of the Kind
            // is returned.
            String parent = c.has("District") ? c.s("District") : c.has("ProvinceOrCity") ? c.s("ProvinceOrCity") : c.s("Country");
            String kind = c.s("Kind");
            return arr(c.db.where("locations", l -> Store.eq(l, "Kind", kind) && (parent == null || Store.eq(l, "ParentCode", parent))));
        });
        s.svc(R, "GetCreateStatus", c -> {
            // Array index equals the code create() returns, for example 7 is DuplicateEmail.
            String[] names = {"Success", "InvalidUserName", "InvalidPassword", "InvalidQuestion", "InvalidAnswer", "InvalidEmail", "DuplicateUserName", "DuplicateEmail", "UserRejected", "InvalidProviderUserKey", "DuplicateProviderUserKey", "ProviderError"};
            JsonArray a = new JsonArray();
            for (int i = 0; i < names.length; i++) a.add(obj("Name", names[i], "Value", i));
            return a;
        });

        // ------------------------------------------------ profile
        s.svc(M, "GetCurrentGolfer", c -> {
            JsonArray a = new JsonArray();
            // Not signed in gives an empty array rather than an error.
            if (c.me() != null) a.add(c.golferView(c.me()));
            return a;
        });
        s.svc(M, "GetGolferByGolferID", c -> c.golferView(c.golfer(c.s("golferID"))));
        // The whole request body is treated as the profile fields.
        s.svc(M, "UpdateGolferInfo", c -> updateProfile(c, c.body) ? ok() : fail("Not signed in"));
        s.svc("HDCCaddieService", "UpdateCaddie", c -> {
            JsonObject p = c.objectOf("caddie", false);
            if (!updateProfile(c, p)) return fail("Not signed in");
            // Answers with the profile after the update.
            return data(c.golferView(c.me()));
        });
        s.svc(M, "UpdateContactGolfer", c -> {
            JsonObject me = c.me();
            if (me == null) return fail("Not signed in");
            String key = c.s("keyUpdate");
            // updateType 2 means e-mail; any other value means mobile.
            boolean mail = c.i("updateType") == 2;
            if (mail ? !isEmail(key) : !isPhone(key)) return or(1, 0, null, "Invalid");
            JsonObject other = byLogin(c.db, key);
            // A number or address already used by another golfer is refused, in either written
            // form for numbers.
            if (other != null && other != me) return or(1, 0, null, "Already used");
            me.addProperty(mail ? "Email" : "Mobile", mail ? key : phone(key));
            // A real address now replaces the generated one, so the flag is cleared.
            if (mail) me.addProperty("IsRandomEmail", false);
            return ok();
        });
        s.svc(M, "UpdatePhoneNumber", c -> {
            JsonObject g = c.golfer(c.golferOr("golferID"));
            if (g == null || !isPhone(c.s("phoneNumber"))) return fail("Invalid");
            g.addProperty("Mobile", phone(c.s("phoneNumber")));
            // Stores the normalised number, clears IsUpdatePhoneNumber and returns the stored
            // form.
            g.addProperty("IsUpdatePhoneNumber", false);
            return data(str(g, "Mobile"));
        });
        s.svc("HDCCaddieService", "UpdateCaddieMobile", c -> {
            JsonObject me = c.me();
            String m = c.s("mobile");
            if (me == null || !isPhone(m)) return fail("Invalid");
            JsonObject other = byLogin(c.db, m);
            // Same ownership check as UpdateContactGolfer, so two caddies cannot share a mobile.
            if (other != null && other != me) return or(1, 0, null, "Already used");
            me.addProperty("Mobile", phone(m));
            return ok();
        });
        s.svc(M, "ChangePassword", c -> {
            if (c.me() == null) return fail("Not signed in");
            // Both passwords arrive Base64-encoded; Value 0 means the current one is wrong, 2 (as
            // in create) means the new one is too short.
            if (!c.b64("oldPassword").equals(password(c.db, c.myId()))) return or(1, 0, null, "Current password is incorrect");
            if (c.b64("newPassword").length() < 6) return or(1, 2, null, "Password too short");
            setPassword(c.db, c.myId(), c.b64("newPassword"));
            return ok();
        });
        s.svc(M, "SetGolfHCPAccount", c -> {
            if (c.me() == null) return fail("Not signed in");
            JsonObject r = setAccount(c, c.me(), c.b64("email"), c.b64("password"));
            // Session is started again once the account gets its e-mail and password.
            if (num(r, "Value") == 1) c.startSession(c.myId());
            return r;
        });
        s.svc(M, "ChangeLanguage", c -> {
            // ChangeLanguageFragment takes the change as saved only with the message "200 OK"
            JsonObject r = set(c, "AppLanguage", c.i("language"));
            if (num(r, "Status") == 1) r.addProperty("Message", "200 OK");
            return r;
        });
        s.svc(M, "UpdateCountry", c -> {
            // The country must exist; its name is copied onto the profile before set() stores the
            // ID.
            JsonObject country = c.db.get("countries", c.s("countryID"));
            if (country == null) return fail("Unknown country");
            if (c.me() != null) c.me().addProperty("CountryName", str(country, "CountryName"));
            return set(c, "CountryID", c.s("countryID"));
        });
        s.svc(M, "UpdateBeginningGolferHCP", c -> {
            JsonObject me = c.me();
            if (me == null) return fail("Not signed in");
            // newHCP là giá trị bản đầu đang có, newHCPV2 là chỉ số ban đầu mới (MyHandicapFragment, NewGolferAboutFragment)
            me.addProperty("BeginningHandicapIndex", c.d("newHCP"));
            me.addProperty("BeginningHandicapIndexV2", c.d("newHCPV2"));
            // Runs after both values are stored so the recomputation uses the new beginning index.
            Scores.recompute(c, c.myId());
            return ok();
        });
        // The beginning handicap may be edited (Value 1) only while the caller has no scorecards.
        s.svc(M, "GetPermissionEditBeginningHandicap", c -> or(1, Scores.myScorecards(c, c.myId()).isEmpty() ? 1 : 0, null, null));
        s.svc(M, "UpdateCurrentHandicap", c -> {
            JsonObject g = c.golfer(c.golferOr("golferID"));
            if (g == null) return fail("Golfer not found");
            g.addProperty("HandicapIndex", c.d("currentHDC"));
            return ok();
        });
        s.svc(M, "RegisterDevice", c -> {
            // Removing the old token first keeps a refreshed token from leaving its previous row
            // behind.
            if (c.has("oldDeviceToken")) c.db.remove("devices", c.s("oldDeviceToken"));
            c.db.insert("devices", obj("deviceToken", c.s("deviceToken"), "deviceType", c.i("deviceType"), "mobileID", c.s("mobileID"), "GolferID", c.myId()));
            return ok();
        });
        // ok(0) when no device row had that token.
        s.svc(M, "UnRegisterDevice", c -> c.db.remove("devices", c.s("deviceToken")) != null ? ok() : ok(0));
        s.svc(M, "GetGolferSetting", c -> {
            String g = c.golferOr("golferID");
            JsonArray a = new JsonArray();
            // Settings are links from golfer ID (a) to setting key (b), with the boolean kept
            // under "value" on the link.
            for (JsonObject v : c.db.link("settings").values()) if (v.get("a").getAsString().equals(g)) a.add(obj("KeySetting", v.get("b").getAsString(), "GolferID", g, "ValueSetting", v.get("value").getAsBoolean()));
            return a;
        });
        s.svc(M, "UpdateGolferSetting", c -> {
            String g = c.golferOr("golferID");
            // addLink must come first so the "golfer|key" entry exists for the value write on the
            // next line.
            c.db.addLink("settings", g, c.s("keySetting"));
            c.db.link("settings").get(g + "|" + c.s("keySetting")).addProperty("value", c.b("value"));
            return respBool(true);
        });
        s.svc(M, "TurnOnAutoMakingFriend", c -> flag(c, "IsAutoMakingFriend", true));
        s.svc(M, "TurnOffAutoMakingFriend", c -> flag(c, "IsAutoMakingFriend", false));
        s.svc(M, "SetUpApproveScore", c -> flag(c, "AutoApproveScore", c.b("value")));
        s.svc(M, "GetAllFashion", c -> respOk(arr(c.db.all("fashions"))));
        s.svc(M, "UpdateNumberOfActiveCode", c -> {
            JsonObject me = c.me();
            long code = c.l("misaGolferID");
            // The referral code is the inviter's MisaGolferID.
            JsonObject inviter = c.db.first("golfers", g -> num(g, "MisaGolferID") == code);
            // Unknown codes and self-referral give Value 0; a golfer whose referral is already
            // recorded gets 2, so each golfer can raise one inviter's count once.
            if (me == null || inviter == null || inviter == me) return or(1, 0, null, "Invalid referral code");
            if (num(me, "InviteMisaGolferID") > 0) return or(1, 2, null, "Referral already recorded");
            me.addProperty("InviteMisaGolferID", code);
            // A count of 3 becomes 4; a missing count starts from 0 through num.
            inviter.addProperty("NumberOfActiveCode", num(inviter, "NumberOfActiveCode") + 1);
            return ok();
        });
        s.svc(M, "GetLatestAppVersion", c -> {
            JsonObject best = null;
            // Keeps the highest VersionCode for the device type; with no rows the answer is null.
            for (JsonObject v : c.db.where("app_versions", "DeviceType", c.i("deviceType"))) if (best == null || num(v, "VersionCode") > num(best, "VersionCode")) best = v;
            return best;
        });
        s.svc(M, "GetPhotoPathEnum", c -> obj("EnumName", "PhotoPathEnum", "EnumValue", 0, "EnumDescription", "GolferAvatar"));
        s.svc(M, "InsertExportGolfer", c -> {
            String g = c.s("CurrentGolferID") != null ? c.s("CurrentGolferID") : c.myId();
            // One export record per golfer, replaced on each call, holding listGolferID as sent.
            c.db.link("exports").put(g, obj("a", g, "b", "", "ids", c.get("listGolferID")));
            return ok();
        });

        // ------------------------------------------------ privacy agreements
        String P = "HDCGolfPrivaciAgreement";
        s.svc(P, "GetPrivaciAgreement", c -> {
            // Privacy is type 1 and TermsOfService type 2; each is null when none exists or the
            // caller has accepted the newest.
            JsonObject r = obj("AgreementsUri", "https://legal.example/agreements", "AcceptUri", c.base() + "/services/HDCGolfPrivaciAgreement.svc/AcceptPrivaciAgreement",
                    "ForceAccept", 0, "ForceAcceptType", 0, "Type", 0, "Privacy", latestAgreement(c, 1), "TermsOfService", latestAgreement(c, 2));
            return data(r);
        });
        s.svc(P, "AcceptPrivaciAgreement", c -> {
            if (c.me() == null) return fail("Not signed in");
            for (String k : new String[]{"privacyId", "termsOfServiceId"}) {
                if (c.has(k)) {
                    // IDs are checked one at a time, so a valid privacyId is recorded before an
                    // unknown termsOfServiceId makes the call fail.
                    if (c.db.get("agreements", c.s(k)) == null) return fail("Unknown document");
                    c.db.addLink("agreement_accept", c.myId(), c.s(k));
                }
            }
            return ok();
        });

        // ------------------------------------------------ MISAMigratingService.svc
        s.svc("MISAMigratingService", "CheckAccount", c -> or(1, legacy(c) != null ? 1 : 0, null, null));
        s.svc("MISAMigratingService", "SynchronizeData", c -> {
            JsonObject acc = legacy(c);
            JsonObject me = c.me();
            if (acc == null || me == null) return or(1, 0, null, "Account not found");
            // A legacy account is imported once; later calls give -1.
            if (Store.bool(acc, "Migrated")) return or(1, -1, null, "Already synchronised");
            int n = 0;
            if (acc.has("ScoreCards")) for (JsonElement e : acc.getAsJsonArray("ScoreCards")) {
                // Copied so the legacy row keeps its scorecards unchanged, and each copy is marked
                // IsMigrated.
                JsonObject sc = e.getAsJsonObject().deepCopy();
                sc.addProperty("IsMigrated", true);
                Scores.saveScorecard(c, sc, new JsonArray(), null, 1);
                n++;
            }
            acc.addProperty("Migrated", true);
            me.addProperty("IsMigrated", true);
            me.addProperty("MigrateStatus", 1);
            // The number of imported scorecards is returned as text.
            return or(1, 1, String.valueOf(n), null);
        });
    }

    static JsonObject legacy(Ctx c) {
        // Legacy rows are keyed by username; the password must also match.
        JsonObject a = c.db.get("legacy_accounts", c.s("username"));
        return a != null && Store.eq(a, "password", c.s("password")) ? a : null;
    }

    static JsonObject latestAgreement(Ctx c, int type) {
        JsonObject best = newestAgreement(c, type);
        // Null both when no document of the type exists and when the caller has already accepted
        // the newest one.
        if (best == null || c.db.linked("agreement_accept", c.myId(), str(best, "Id"))) return null;
        return best;
    }

    static JsonObject newestAgreement(Ctx c, int type) {
        JsonObject best = null;
        // With >=, a later row with the same PublishDate replaces the earlier one.
        for (JsonObject a : c.db.where("agreements", "Agreetype", type)) if (best == null || Store.ms(str(a, "PublishDate")) >= Store.ms(str(best, "PublishDate"))) best = a;
        return best;
    }

    static JsonObject oauthGolfer(Ctx c, String token, int provider) {
        if (token == null) return null;
        for (String owner : c.db.linksFrom("oauth", token)) {
            // Link values have the form "golferID|provider"; the first whose provider matches
            // decides.
            String[] gp = owner.split("\\|");
            if (gp.length == 2 && gp[1].equals(String.valueOf(provider))) return c.golfer(gp[0]);
        }
        return null;
    }

    static JsonObject linkResult(Ctx c, int value) {
        JsonObject r = or(1, value, null, null);
        // Data is the caller's profile after the change.
        r.add("Data", c.golferView(c.me()));
        return r;
    }

    static JsonObject setAccount(Ctx c, JsonObject g, String email, String pw) {
        // Codes: 3 invalid e-mail, 2 e-mail owned by another golfer, 0 short password; every check
        // runs before anything is written.
        if (!isEmail(email)) return or(1, 3, null, "Invalid email");
        JsonObject other = byLogin(c.db, email);
        if (other != null && other != g) return or(1, 2, null, "Duplicate email");
        if (pw == null || pw.length() < 6) return or(1, 0, null, "Password too short");
        g.addProperty("Email", email);
        g.addProperty("HasSetEmailAndPassword", true);
        g.addProperty("IsRandomEmail", false);
        setPassword(c.db, str(g, "GolferID"), pw);
        return ok();
    }

    static JsonObject set(Ctx c, String key, Object value) {
        if (c.me() == null) return fail("Not signed in");
        // Store.json turns the value into a JSON element, so numbers and strings keep their type.
        c.me().add(key, Store.json(value));
        c.me().addProperty("ModifiedDate", Store.now());
        return ok();
    }

    static JsonObject flag(Ctx c, String key, boolean value) {
        // Not signed in gives Status 0 with "false", matching the shape of respBool.
        if (c.me() == null) return resp(0, "false", null);
        c.me().addProperty(key, value);
        return respBool(true);
    }

    /** Partial profile update from UpdateGolferInfo / UpdateCaddie keys (absent key = keep). */
    static boolean updateProfile(Ctx c, JsonObject p) {
        JsonObject me = c.me();
        if (me == null) return false;
        // Client keys renamed to profile fields; CaddieID maps to null and is dropped.
        String[][] rename = {{"caddieCode", "CaddieCode"}, {"courseCaddieID", "CourseCaddieID"}, {"courseCaddieName", "CourseCaddieName"}, {"isCaddie", "IsCaddie"}, {"CaddieID", null}};
        // an empty e-mail (the form hides a generated one) keeps the address; IsRandomEmail goes with every request
        // and counts only beside the e-mail it speaks of
        boolean email = str(p, "Email") != null && !str(p, "Email").isEmpty();
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            String k = e.getKey();
            for (String[] r : rename) if (r[0].equals(k)) k = r[1];
            // GolferID and Password are never copied from the request; e.g.
            // {"caddieCode":"C1","Email":""} stores CaddieCode "C1" and leaves the e-mail as it
            // was.
            if (k == null || k.equals("GolferID") || k.equals("Password") || (!email && (k.equals("Email") || k.equals("IsRandomEmail")))) continue;
            me.add(k, e.getValue());
        }
        if (p.has("FirstName") || p.has("LastName")) {
            // Without a FullName in the request, the old one is removed so fullName() rebuilds it
            // from the new names.
            if (!p.has("FullName")) me.remove("FullName");
            fullName(me);
        }
        if (p.has("CountryID")) {
            JsonObject country = c.db.get("countries", str(p, "CountryID"));
            if (country != null) me.addProperty("CountryName", str(country, "CountryName"));
        }
        me.addProperty("ModifiedDate", Store.now());
        // Completing a name moves a new golfer past step 0.
        if (num(me, "StepCompleted") < 1 && str(me, "FullName") != null) me.addProperty("StepCompleted", 1);
        return true;
    }

    static List<JsonObject> golfersBy(Ctx c, String keyword) {
        // A golfer matches when the keyword fits the full name, e-mail or mobile, as Store.matches
        // decides.
        return c.db.where("golfers", g -> Store.matches(keyword, str(g, "FullName"), str(g, "Email"), str(g, "Mobile")));
    }

    /**
     * Local name for the handler type so lambdas like register above can be declared here.
     */
    interface Op extends BackendStandIn.Op { }
}
