/*
 * Signs in through the OAuth service by posting a JSON body with the provider token, and offers a
 * generic JSON POST helper. Both reuse the instance's cookie store when one is set. After sign-in
 * the client's cookies are copied back into the field and saved to shared preferences, where
 * HDCDataService loads them for uploads. A successful sign-in also fetches a booking-platform
 * token through HDCMobileService and caches it under "cacheToken".
 */
package vn.com.cyretro.service;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;

public class HDCOAuthService{
	private static final String ServiceBaseUri =  GolfHCPConstant.SERVICE_ADDRESS + "/Services/HDCOAuthService.svc/";
	private static final String ACTION_LoginOAuth = "SignInOAuth";
	private static final String ACTION_LoginOAuthV2 = "SignInOAuthV2";
	public static final String	ACTION_BookingPlatformGenerateToken	= "BookingPlatformGenerateToken";
	private CookieStore cookieStore;
	private Gson gson = new Gson();

	/**
	 * Posts to the V2 sign-in action; isCaddie is added only when non-null, so null omits the key.
	 * Errors from execute propagate to the caller after shutdown, while errors reading the reply
	 * are printed and the parsed result, or null, is returned.
	 */
	public ObjectResult signInOAuth(String token, int provider, Boolean isForCaddie) throws ClientProtocolException, IOException {
		String completeURL = ServiceBaseUri + ACTION_LoginOAuthV2;
		JSONObject accessObject = new JSONObject();
		try {
			accessObject.put("access_token", token);
			accessObject.put("provider", provider);
			if(isForCaddie != null) {
				accessObject.put("isCaddie", isForCaddie);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		
		HttpParams httpParams = new BasicHttpParams();
		// 90000 ms, that is 90 seconds, each for connecting and for waiting on socket reads.
		int timeoutConnection = 90000;
		HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
		int timeoutSocket = 90000;
		HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
		
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

		ObjectResult objResult = null;
		HttpPost request = new HttpPost(completeURL);
		request.addHeader("X-MISA-ClientVersion", "66.3");

		if (cookieStore != null) {
			httpClient.setCookieStore(cookieStore);
		}
		StringEntity params = new StringEntity(accessObject.toString(), "UTF-8");
		 params.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
		 request.setEntity(params);
		try {
		HttpResponse response = httpClient.execute(request);
		// The client's cookie store is read after execute so cookies set by the sign-in reply are
		// kept on this instance and persisted for later requests.
		CookieStore cookieStore = httpClient.getCookieStore();
		if (cookieStore != null) {
			setCookieStore(cookieStore);
		}
		try {
			if(response.getEntity() != null) {
				objResult = gson.fromJson(EntityUtils.toString(response.getEntity()), ObjectResult.class);
				// The token fetch runs only when the result value equals SUCCESS, and the token is
				// cached only when that call returns data.
				if(objResult != null && objResult.getValue() == GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue()) {
					HDCMobileService hdc = new HDCMobileService();
					ObjectResult  object= hdc.getBookingPlatformGenerateToken();
					if(object != null && object.getData() != null ) {
						MISACache.getInstance().putString("cacheToken", object.getData());
					}
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return objResult;
	}
	
	/**
	 * Posts jsonData as UTF-8 with a JSON content type and the client-version header, returning
	 * the raw response body; exceptions propagate after the client is shut down.
	 */
	public String postToServer(String completeURL, String contentType, String jsonData) throws ClientProtocolException, IOException {
		HttpParams httpParams = new BasicHttpParams();
		int timeoutConnection = 90000;
		HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
		int timeoutSocket = 90000;
		HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
		
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
		HttpPost request = new HttpPost(completeURL);
		request.addHeader("X-MISA-ClientVersion", "66.3");

		if (cookieStore != null) {
			httpClient.setCookieStore(cookieStore);
		}
		StringEntity params = new StringEntity(jsonData, "UTF-8");
		 params.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
		 request.setEntity(params);
		try {
		HttpResponse response = httpClient.execute(request);
		HttpEntity entity = response.getEntity();
		// The body is read in full before finally shuts the connection manager down, since the
		// stream cannot be read after shutdown.
		String result = EntityUtils.toString(entity);		
		return result;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	public String postJsonToServer(String completeURL, String jsonData) throws ClientProtocolException, IOException {
		return postToServer(completeURL, "application/json", jsonData);
	}
	/**
	 * Get cookie store
	 */
	public CookieStore getCookieStore() {
		return cookieStore;
	}
	/**
	 * Set cookie store and save its cookies to preferences
	 */
	public void setCookieStore(CookieStore cookieStore) {
		// A null argument would throw at getCookies; signInOAuth passes only a non-null store.
		this.cookieStore = cookieStore;
		GolfHCPCache.getInstance().saveSharedPreferencesCookies(cookieStore.getCookies());
	}
}
