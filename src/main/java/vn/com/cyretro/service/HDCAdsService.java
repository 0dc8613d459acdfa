/*
 * Calls the ads actions of a JSON web service: each method builds a small JSONObject body, posts
 * it with postJsonToServer from ServiceBase to ServiceBaseUri plus an action name, and parses the
 * reply into an ObjectResponse. Every method but createAds parses with the gson field inherited
 * from ServiceBase; createAds builds a local Gson that reads dates as Unix timestamps and writes
 * them with getJsonDate. journalGson, which reads dates through getDateForAds, is only handed out
 * by getGson. Errors from postJsonToServer propagate through each method's throws clause.
 */
package vn.com.cyretro.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONObject;

import vn.com.cyretro.model.AdsParam;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPDateHelper;

public class HDCAdsService extends ServiceBase {

	/**
	 * Built once at class load; each method appends an action name, so the pause call posts to
	 * SERVICE_ADDRESS + "/services/HDCAdsService.svc/PauseAds".
	 */
	private static final String ServiceBaseUri =  GolfHCPConstant.SERVICE_ADDRESS + "/services/HDCAdsService.svc/";
	private static final String ACTION_GetJournalAds = "GetJournalAds";
	private static final String ACTION_GetRunningJournalAds = "GetRunningJournalAds";
	private static final String ACTION_CreateAds = "CreateAds";
	private static final String ACTION_UpdateAds = "UpdateAds";
	private static final String ACTION_DeleteAds = "DeleteAds";
	private static final String ACTION_GetAdsByJournalID = "GetAdsByJournalID";
	private static final String ACTION_PauseAds = "PauseAds";
	private static final String ACTION_ResumeAds = "ResumeAds";
	private static final String ACTION_UpdateAdsStatistic = "UpdateAdsStatistic";
	private static final String ACTION_GetAdvertiserStatus = "GetAdvertiserStatus";
	
	/**
	 * Registered as a hierarchy adapter, so it also applies to Date subclasses; a date sent as a
	 * JSON object or array makes getAsJsonPrimitive throw.
	 */
	public Gson journalGson = new GsonBuilder()
	.registerTypeHierarchyAdapter(Date.class, new JsonDeserializer<Date>() {
		@Override
		public Date deserialize(JsonElement json, Type typeOfT,
								JsonDeserializationContext context) throws JsonParseException {
			String dateJson = json.getAsJsonPrimitive().getAsString();
			return GolfHCPDateHelper.getDateForAds(dateJson);
		}
	})
	.create();
	
	/**
	 * GetJournalAds
	 * @param journalID
	 * @param top
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public ObjectResponse getJournalWithAdsStatus(long journalID, int top) throws ClientProtocolException, IOException {
		// The body is {"journalID": journalID, "top": top}; a failed put is only handled, and the
		// request is sent anyway.
		String httpUrl = ServiceBaseUri + ACTION_GetJournalAds;
		
		JSONObject jo = new JSONObject(); 
		
		try {
			jo.put("journalID", journalID);
			jo.put("top", top);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		} 
		
		String jsonData = postJsonToServer(httpUrl, jo.toString());
		// convert data to object
		ObjectResponse JSONOjbect = gson.fromJson(jsonData, ObjectResponse.class);
		// Gson returns null for a null or empty reply, so callers can receive null here.
		return JSONOjbect;
	}
	
	/**
	 * Get RunningJournal
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public ObjectResponse getRunningJournalAds() throws ClientProtocolException, IOException {
		String httpUrl = ServiceBaseUri + ACTION_GetRunningJournalAds;

		// Posts an empty string as the body rather than an empty JSON object.
		String jsonData = postJsonToServer(httpUrl, "");
		ObjectResponse JSONOjbect = gson.fromJson(jsonData, ObjectResponse.class);
		return JSONOjbect;
	}
	

	/**
	 * Create Ad
	 * @param param
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public ObjectResponse createAds(AdsParam param) throws ClientProtocolException, IOException {
		String httpUrl = ServiceBaseUri + ACTION_CreateAds;
		
		JSONObject jo = new JSONObject();
		// This local gson shadows the inherited field for the rest of the method, so both the
		// request and the reply below use these date rules.
		Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                String dateJson = json.getAsJsonPrimitive().getAsString();
                // Reply dates are read as Unix timestamps here, unlike getDateForAds in
                // journalGson.
                return GolfHCPDateHelper.getDateFromUnixTimestamp(dateJson);
            }
        }).registerTypeHierarchyAdapter(Date.class, new JsonSerializer<Date>() {
            @Override
            public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
                return src == null ? null : new JsonPrimitive(GolfHCPDateHelper.getJsonDate(src));
            }
        }).create();

		try {
			// The serialized param is put as a string, so the body carries it as one escaped JSON
			// string value, not as a nested object.
			jo.put("adsParam", gson.toJson(param));
			
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		} 
		
		String jsonData = postJsonToServer(httpUrl, jo.toString());
		// convert data to object
		ObjectResponse JSONOjbect = gson.fromJson(jsonData, ObjectResponse.class);
		return JSONOjbect;
	}
	
	/**
	 * updateAds
	 * @param adsParam
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public ObjectResponse updateAds(AdsParam adsParam) throws ClientProtocolException, IOException {
		String httpUrl = ServiceBaseUri + ACTION_UpdateAds;
		
		JSONObject jo = new JSONObject(); 

		try {
			// Unlike createAds, this uses the inherited gson, so Date fields are written in that
			// instance's format rather than by getJsonDate.
			jo.put("adsParam", gson.toJson(adsParam));
			
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		} 
		
		String jsonData = postJsonToServer(httpUrl, jo.toString());
		// convert data to object
		ObjectResponse JSONOjbect = gson.fromJson(jsonData, ObjectResponse.class);
		return JSONOjbect;
	}
	
	/**
	 * deleteAds, pauseAds and resumeAds send the same body, {"advertisementID": id}, and differ
	 * only in the action name.
	 */
	public ObjectResponse deleteAds(String advertisementID) throws ClientProtocolException, IOException {
		String httpUrl = ServiceBaseUri + ACTION_DeleteAds;
		
		JSONObject jo = new JSONObject(); 
		
		try {
			jo.put("advertisementID", advertisementID);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		} 
		
		String jsonData = postJsonToServer(httpUrl, jo.toString());
		// convert data to object
		ObjectResponse JSONOjbect = gson.fromJson(jsonData, ObjectResponse.class);
		return JSONOjbect;
	}
	
	public ObjectResponse pauseAds(String advertisementID) throws ClientProtocolException, IOException {
		String httpUrl = ServiceBaseUri + ACTION_PauseAds;
		
		JSONObject jo = new JSONObject(); 

		try {
			jo.put("advertisementID", advertisementID);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		} 
		
		String jsonData = postJsonToServer(httpUrl, jo.toString());
		// convert data to object
		ObjectResponse JSONOjbect = gson.fromJson(jsonData, ObjectResponse.class);
		return JSONOjbect;
	}
	
	public ObjectResponse resumeAds(String advertisementID) throws ClientProtocolException, IOException {
		String httpUrl = ServiceBaseUri + ACTION_ResumeAds;
		
		JSONObject jo = new JSONObject(); 

		try {
			jo.put("advertisementID", advertisementID);
			
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		} 
		
		String jsonData = postJsonToServer(httpUrl, jo.toString());
		// convert data to object
		ObjectResponse JSONOjbect = gson.fromJson(jsonData, ObjectResponse.class);
		return JSONOjbect;
	}
	
	
	public ObjectResponse getAdsDetails(long journalID) throws ClientProtocolException, IOException {
		// Posts to the GetAdsByJournalID action with {"journalID": journalID}.
		String httpUrl = ServiceBaseUri + ACTION_GetAdsByJournalID;
		
		JSONObject jo = new JSONObject(); 
		
		try {
			jo.put("journalID", journalID);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		} 
		
		String jsonData = postJsonToServer(httpUrl, jo.toString());
		ObjectResponse JSONOjbect = gson.fromJson(jsonData, ObjectResponse.class);
		return JSONOjbect;
	}
	
	/**
	 * statisticType and value are sent as given, with no range check.
	 */
	public ObjectResponse updateAdsStatistic(String advertisementID, int statisticType, int value) throws ClientProtocolException, IOException {
		String httpUrl = ServiceBaseUri + ACTION_UpdateAdsStatistic;
		
		JSONObject jo = new JSONObject(); 
		
		try {
			jo.put("advertisementID", advertisementID);
			jo.put("statisticType", statisticType);
			jo.put("value", value);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		} 
		
		String jsonData = postJsonToServer(httpUrl, jo.toString());
		// convert data to object
		ObjectResponse JSONOjbect = gson.fromJson(jsonData, ObjectResponse.class);
		return JSONOjbect;
	}
	
	public ObjectResponse getAdvertiserStatus() throws ClientProtocolException, IOException {
		String httpUrl = ServiceBaseUri + ACTION_GetAdvertiserStatus;
		
		// Like getRunningJournalAds, sends an empty string as the body.
		String jsonData = postJsonToServer(httpUrl, "");
		ObjectResponse JSONOjbect = gson.fromJson(jsonData, ObjectResponse.class);
		return JSONOjbect;
	}
	
	/**
	 * Returns journalGson, not the inherited gson that the methods in this class parse with.
	 */
	public Gson getGson() {
		return journalGson;
	}
}
