/*
 * Sends registration and account requests to a remote service. Each public method builds a JSON
 * body from its arguments and posts it to the service base address with an action name appended.
 * It then parses the text reply with Gson into an ObjectResult, a list or a paging object. Every
 * request goes through postJsonToServer and postToServer, which build a new HTTP client for each
 * call, so no connection state is kept between calls. The only shared mutable state is the
 * additionHeaders map, whose entries are copied onto every later request. Many payloads
 * Base64-encode string fields, either one at a time or as a whole Gson-serialized wrapper object
 * under a single key.
 */
package vn.com.cyretro.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CoursePaging;
import vn.com.cyretro.model.CreateStatus;
import vn.com.cyretro.model.GetLocationParam;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.Location;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.UserInfo;
import vn.com.cyretro.model.caddie.entity.CaddieInfo;
import vn.com.cyretro.model.objData;
import vn.com.cyretro.model.objReset;
import vn.com.cyretro.model.objSetPass;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;

public class HDCRegister {
    /**
     * Set once in the static block at the end of the class. It ends in a slash, so each action
     * name is appended directly: the base plus "CheckOtp" gives
     * ".../services/HDCRegister.svc/CheckOtp".
     */
    private static final String ServiceBaseUri;
    private static final String ACTION_Register = "Register";
    private static final String ACTION_RegisterCaddie = "RegisterCaddie";
    private static final String ACTION_GetCreateStatus = "GetCreateStatus";
    private static final String ACTION_GetAllCountry = "GetAllCountry";
    private static final String ACTION_CheckPhoneNumber = "CheckPhoneNumber";
    private static final String ACTION_CreateUser = "CreateUser";
    private static final String ACTION_GetChildLocationByType = "GetChildLocationByType";
    private static final String ACTION_CheckBlock = "CheckBlock";
    private static final String ACTION_GetCoursePaging = "GetCoursePaging";
    private static final String ACTION_GetNearestCourse = "GetNearestCourse";
    private static final String ACTION_SendOTP = "SendOTP";
    private static final String ACTION_CheckOtp = "CheckOtp";
    /**
     * Unlike the ACTION_ constants, these three action names are instance fields set in the
     * constructor; SetGolfHCPAccount holds "SetGolferAccount", which is the path that is actually
     * posted to.
     */
    private String GetListGolferByMobileOrEmail;
    private String ResetPassword;
    private String SetGolfHCPAccount;
    /**
     * Extra request headers that postToServer applies to every request from this instance; the
     * reference is final but the map itself can be changed.
     */
    private final Map<String, String> additionHeaders;
    private Gson gson;
    
    public HDCRegister() {
        this.GetListGolferByMobileOrEmail = "GetListGolferByMobileOrEmail";
        this.ResetPassword = "ResetPassword";
        this.SetGolfHCPAccount = "SetGolferAccount";
        this.additionHeaders = new HashMap<String, String>();
        this.gson = new Gson();
    }
    
    /**
     * Returns the live map, not a copy, so headers a caller adds or removes here affect every
     * later request made through this instance.
     */
    public Map<String, String> getAdditionHeaders() {
        return this.additionHeaders;
    }
    
    /**
     * Text fields are Base64-encoded one at a time, while gender and handicap go as plain JSON
     * values.
     */
    public ObjectResult createUser(final UserInfo user) throws ClientProtocolException, IOException {
        String str = "";
        final String uri = HDCRegister.ServiceBaseUri + ACTION_CreateUser;
        final JSONObject obj = new JSONObject();
        try {
            obj.put("email", GolfHCPCommon.EncodeBase64(user.getEmail()));
            obj.put("mobile", GolfHCPCommon.EncodeBase64(user.getMobile()));
            obj.put("password", GolfHCPCommon.EncodeBase64(user.getPassword()));
            obj.put("firstName", GolfHCPCommon.EncodeBase64(user.getFirstName()));
            obj.put("lastName", GolfHCPCommon.EncodeBase64(user.getLastName()));
            obj.put("gender", user.getGender());
            obj.put("currentHandicap", user.getCurrentHandicap());
        }
        catch (JSONException ex) {
            GolfHCPCommon.handleException(ex);
        }
        str = obj.toString();
        // No HTTP status check is made, so whatever body the server returns is handed straight to
        // Gson.
        str = this.postJsonToServer(uri, str);
        return this.gson.fromJson(str, ObjectResult.class);
    }
    
    /**
     * Sends the phone number as given, without encoding, under "phoneNumber".
     */
    public ObjectResult checkPhoneNumber(final String phoneNumber) throws ClientProtocolException, IOException {
        String str = "";
        final String uri = HDCRegister.ServiceBaseUri + ACTION_CheckPhoneNumber;
        final JSONObject obj = new JSONObject();
        try {
            obj.put("phoneNumber", phoneNumber);
        }
        catch (JSONException ex) {
            GolfHCPCommon.handleException(ex);
        }
        str = obj.toString();
        str = this.postJsonToServer(uri, str);
        return this.gson.fromJson(str, ObjectResult.class);
    }
    
    /**
     * Sends one username, without encoding, to the CheckBlock action.
     */
    public ObjectResult checkBlockGolfer(final String username) throws ClientProtocolException, IOException {
        String str = "";
        final String uri = HDCRegister.ServiceBaseUri + ACTION_CheckBlock;
        final JSONObject obj = new JSONObject();
        try {
            obj.put("username", username);
        }
        catch (JSONException ex) {
            GolfHCPCommon.handleException(ex);
        }
        str = obj.toString();
        str = this.postJsonToServer(uri, str);
        return this.gson.fromJson(str, ObjectResult.class);
    }
    
    /**
     * Sends the same account fields as createUser plus address, company and profile fields, all
     * Base64-encoded; appLanguage and countryID go unencoded. The catch takes any Exception, not
     * only JSONException, so a failure in a getter or the encoder also leads to posting a partial
     * body.
     */
    public ObjectResult register(final UserInfo user, final int appLanguage, final String countryID, final String provinceOrCity, final String district, final String wardOrCommune, final String address, final String company, final String title, final String businessSegment, final String website) throws ClientProtocolException, IOException {
        String str = "";
        final String uri = HDCRegister.ServiceBaseUri + ACTION_Register;
        final JSONObject obj = new JSONObject();
        try {
            obj.put("email", GolfHCPCommon.EncodeBase64(user.getEmail()));
            obj.put("mobile", GolfHCPCommon.EncodeBase64(user.getMobile()));
            obj.put("password", GolfHCPCommon.EncodeBase64(user.getPassword()));
            obj.put("firstName", GolfHCPCommon.EncodeBase64(user.getFirstName()));
            obj.put("lastName", GolfHCPCommon.EncodeBase64(user.getLastName()));
            obj.put("gender", user.getGender());
            obj.put("currentHandicap", user.getCurrentHandicap());
            obj.put("ProvinceOrCity", GolfHCPCommon.EncodeBase64(provinceOrCity));
            obj.put("District", GolfHCPCommon.EncodeBase64(district));
            obj.put("WardOrCommune", GolfHCPCommon.EncodeBase64(wardOrCommune));
            obj.put("Address", GolfHCPCommon.EncodeBase64(address));
            obj.put("Company", GolfHCPCommon.EncodeBase64(company));
            obj.put("BusinessSegment", GolfHCPCommon.EncodeBase64(businessSegment));
            obj.put("Website", GolfHCPCommon.EncodeBase64(website));
            obj.put("Title", GolfHCPCommon.EncodeBase64(title));
            obj.put("BusinessSegment", GolfHCPCommon.EncodeBase64(businessSegment));
            obj.put("appLanguage", appLanguage);
            obj.put("countryID", countryID);
        }
        catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        str = obj.toString();
        str = this.postJsonToServer(uri, str);
        return this.gson.fromJson(str, ObjectResult.class);
    }
    
    /**
     * Picks the RegisterCaddie action when caddieInfo is present and the plain Register action
     * otherwise. The body holds mobile and password as given, without Base64, plus the five caddie
     * fields when caddieInfo is not null; with a null caddieInfo it holds only mobile and
     * password.
     */
    public ObjectResult registerCaddie(final UserInfo user, final int appLanguage, final String countryID, final String provinceOrCity, final String district, final String wardOrCommune, final String address, final String company, final String title, final String businessSegment, final String website, final CaddieInfo caddieInfo) throws ClientProtocolException, IOException {
        String str = "";
        String uri = (caddieInfo != null) ? (HDCRegister.ServiceBaseUri + ACTION_RegisterCaddie) : (HDCRegister.ServiceBaseUri + ACTION_Register);
        final JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", user.getMobile());
            obj.put("password", user.getPassword());
            if (caddieInfo != null) {
                obj.put("isCaddie", caddieInfo.isCaddie());
                obj.put("caddieName", caddieInfo.getCaddieName());
                obj.put("caddieCode", caddieInfo.getCaddieCode());
                obj.put("courseCaddieID", caddieInfo.getCourseCaddieID());
                obj.put("courseCaddieName", caddieInfo.getCourseCaddieName());
            }
        }
        catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        str = obj.toString();
        str = this.postJsonToServer(uri, str);
        return this.gson.fromJson(str, ObjectResult.class);
    }
    
    /**
     * Posts an empty body. The TypeToken keeps the generic element type that erasure would
     * otherwise lose, so Gson builds CreateStatus objects rather than generic maps.
     */
    public List<CreateStatus> getCreateStatus() throws ClientProtocolException, IOException {
        final List<CreateStatus> lstCourse = new ArrayList<CreateStatus>();
        String str = "";
        final String uri = HDCRegister.ServiceBaseUri + ACTION_GetCreateStatus;
        str = "";
        str = this.postJsonToServer(uri, str);
        final Type listType = new TypeToken<ArrayList<CreateStatus>>() {}.getType();
        return this.gson.fromJson(str, listType);
    }
    
    /**
     * Uses the same empty-body, TypeToken pattern as getCreateStatus.
     */
    public List<Country> getAllCountry() throws ClientProtocolException, IOException {
        final String uri = HDCRegister.ServiceBaseUri + ACTION_GetAllCountry;
        final Type listType = new TypeToken<List<Country>>() {}.getType();
        final String str = this.postJsonToServer(uri, "");
        return this.gson.fromJson(str, listType);
    }
    
    /**
     * Passes the four location filter values from param through as given, under capitalized keys.
     */
    public List<Location> GetChildLocationByType(final GetLocationParam param) throws ClientProtocolException, IOException {
        String str = "";
        final String uri = HDCRegister.ServiceBaseUri + ACTION_GetChildLocationByType;
        final JSONObject obj = new JSONObject();
        try {
            obj.put("Country", param.getCountry());
            obj.put("ProvinceOrCity", param.getProvinceOrCity());
            obj.put("District", param.getDistrict());
            obj.put("Kind", param.getKind());
        }
        catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        str = obj.toString();
        str = this.postJsonToServer(uri, str);
        final Type listType = new TypeToken<List<Location>>() {}.getType();
        return this.gson.fromJson(str, listType);
    }
    
    public String postToServer(final String uri, final String contentType, final String data) throws ClientProtocolException, IOException {
        String res = "";
        final HttpParams httpParameters = new BasicHttpParams();
        // Both the connect timeout and the socket read timeout are 90000 ms, so a stalled server
        // can block the caller for up to 90 seconds in each phase.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 90000);
        HttpConnectionParams.setSoTimeout(httpParameters, 90000);
        // Each call builds a new client, so connections are not reused between requests; the
        // finally block below shuts its connection manager down so that each call releases its
        // connections even when execute throws.
        final HttpClient httpClient = new DefaultHttpClient(httpParameters);
        final HttpPost httpPost = new HttpPost(uri);
        // The fixed client-version header is added first. The extra headers are then applied with
        // setHeader, which overwrites an existing header of the same name, so an entry in
        // additionHeaders can replace this value.
        httpPost.addHeader("X-MISA-ClientVersion", "66.3");
        for (final Map.Entry<String, String> headerItem : this.additionHeaders.entrySet()) {
            httpPost.setHeader(headerItem.getKey(), headerItem.getValue());
        }
        // The body is encoded as UTF-8 and labelled application/json, including the empty string
        // sent by getCreateStatus and getAllCountry.
        final StringEntity requestEntity = new StringEntity(data, "UTF-8");
        requestEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
        httpPost.setEntity(requestEntity);
        try {
            final HttpResponse response = httpClient.execute(httpPost);
            final HttpEntity responseEntity = response.getEntity();
            // Reads the whole response entity into a string, whatever the HTTP status.
            res = EntityUtils.toString(responseEntity);
        }
        finally {
            httpClient.getConnectionManager().shutdown();
        }
        return res;
    }
    
    /**
     * Single path that every request method in this class uses to reach the server.
     */
    public String postJsonToServer(final String uri, final String data) throws ClientProtocolException, IOException {
        return this.postToServer(uri, "application/json", data);
    }
    
    /**
     * The type code is turned into its decimal text (1 becomes "1") and paired with input in an
     * objData. Gson serializes that object, and the whole JSON string is Base64-encoded and sent
     * as the single field "objData".
     */
    public List<GolferMini> GetListGolferByMobileOrEmail(final int type, final String input) throws IOException {
        final String uri = HDCRegister.ServiceBaseUri + this.GetListGolferByMobileOrEmail;
        final JSONObject jsonObject = new JSONObject();
        final objData data = new objData(String.valueOf(type), input);
        try {
            jsonObject.put("objData", GolfHCPCommon.EncodeBase64(this.gson.toJson(data)));
        }
        catch (JSONException ex) {
            GolfHCPCommon.handleException(ex);
        }
        String json = jsonObject.toString();
        json = this.postJsonToServer(uri, json);
        final Type type2 = new TypeToken<List<GolferMini>>() {}.getType();
        return this.gson.fromJson(json, type2);
    }
    
    /**
     * Uses the same wrapping as GetListGolferByMobileOrEmail: mobile and password go into an
     * objReset, whose Gson JSON is Base64-encoded under "objReset".
     */
    public ObjectResult ResetPassword(final String mobile, final String password) throws IOException {
        final String uri = HDCRegister.ServiceBaseUri + this.ResetPassword;
        final JSONObject jsonObject = new JSONObject();
        final objReset objReset = new objReset(mobile, password);
        try {
            jsonObject.put("objReset", GolfHCPCommon.EncodeBase64(this.gson.toJson(objReset)));
        }
        catch (JSONException ex) {
            GolfHCPCommon.handleException(ex);
        }
        String json = jsonObject.toString();
        json = this.postJsonToServer(uri, json);
        return this.gson.fromJson(json, ObjectResult.class);
    }
    
    /**
     * Wraps userName, oldPassword and newPassword in an objSetPass, serializes it, Base64-encodes
     * it under "objSetPass" and posts it to the SetGolferAccount action.
     */
    public ObjectResult SetGolfHCPAccount(final String userName, final String oldPassword, final String newPassword) throws IOException {
        final String uri = HDCRegister.ServiceBaseUri + this.SetGolfHCPAccount;
        final objSetPass objSetPass = new objSetPass(userName, oldPassword, newPassword);
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("objSetPass", GolfHCPCommon.EncodeBase64(this.gson.toJson(objSetPass)));
        }
        catch (JSONException ex) {
            GolfHCPCommon.handleException(ex);
        }
        String json = jsonObject.toString();
        json = this.postJsonToServer(uri, json);
        return this.gson.fromJson(json, ObjectResult.class);
    }
    
    /**
     * pageSize and pageIndex are passed through unchanged, so the paging base is whatever the
     * server uses; the search text goes under the lower-case key "keyword".
     */
    public CoursePaging getCoursePaging(final boolean isParent, final int pageSize, final int pageIndex, final String keyWord) throws IOException {
        String str = "";
        final String uri = HDCRegister.ServiceBaseUri + ACTION_GetCoursePaging;
        final JSONObject obj = new JSONObject();
        try {
            obj.put("isParent", isParent);
            obj.put("pageSize", pageSize);
            obj.put("pageIndex", pageIndex);
            obj.put("keyword", keyWord);
        }
        catch (JSONException ex) {
            GolfHCPCommon.handleException(ex);
        }
        str = obj.toString();
        str = this.postJsonToServer(uri, str);
        return this.gson.fromJson(str, CoursePaging.class);
    }
    
    /**
     * Coordinates are sent as JSON numbers, and the longitude goes under the key "longtitude".
     */
    public List<Course> getNearestCourse(final double latitude, final double longitude) throws IOException {
        String str = "";
        final String uri = HDCRegister.ServiceBaseUri + ACTION_GetNearestCourse;
        final JSONObject obj = new JSONObject();
        try {
            obj.put("latitude", latitude);
            obj.put("longtitude", longitude);
        }
        catch (JSONException ex) {
            GolfHCPCommon.handleException(ex);
        }
        str = obj.toString();
        str = this.postJsonToServer(uri, str);
        final Type listType = new TypeToken<List<Course>>() {}.getType();
        return this.gson.fromJson(str, listType);
    }
    
    /**
     * Only the MOBILE reset type sends input under "mobile"; every other reset type, and a null
     * one, sends it under "email".
     */
    public ObjectResult sendOTP(final String input, final GolfHCPEnum.ResetTypeEnum resetType) throws IOException {
        String str = "";
        final String uri = HDCRegister.ServiceBaseUri + ACTION_SendOTP;
        final JSONObject obj = new JSONObject();
        try {
            if (resetType == GolfHCPEnum.ResetTypeEnum.MOBILE) {
                obj.put("mobile", input);
            }
            else {
                obj.put("email", input);
            }
        }
        catch (JSONException ex) {
            GolfHCPCommon.handleException(ex);
        }
        str = obj.toString();
        str = this.postJsonToServer(uri, str);
        return this.gson.fromJson(str, ObjectResult.class);
    }
    
    /**
     * Sends the otp and requestID strings as given, without encoding.
     */
    public ObjectResult checkOTP(final String otp, final String requestID) throws IOException {
        String str = "";
        final String uri = HDCRegister.ServiceBaseUri + ACTION_CheckOtp;
        final JSONObject obj = new JSONObject();
        try {
            obj.put("otp", otp);
            obj.put("requestID", requestID);
        }
        catch (JSONException ex) {
            GolfHCPCommon.handleException(ex);
        }
        str = obj.toString();
        str = this.postJsonToServer(uri, str);
        return this.gson.fromJson(str, ObjectResult.class);
    }
    
    static {
        // Runs once when the class loads, before any method can build a URI, so every action name
        // is appended to a base that is already set.
        ServiceBaseUri = GolfHCPConstant.SERVICE_ADDRESS + "/services/HDCRegister.svc/";
    }
}
