/*
 * Logs a user in and out against a JSON authentication endpoint and carries session cookies
 * between calls. getShared must run first: it creates the one shared instance and rewrites the
 * static addresses on every call, so the last base address given applies to all holders. loginJson
 * posts the credentials, keeps the client's cookies and maps the outcome to a LoginConstant value;
 * logoutJson sends those cookies back.
 */
package vn.com.cyretro.service;

import android.util.Log;

import java.io.IOException;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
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
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;

public class AuthSvcClient {
	/**
	 * Address to services system
	 */
	private static String svcAddress = null;
	/**
	 * JSON form of the address, used by both loginJson and logoutJson; svcAddress is read only
	 * when loginJson classifies an exception.
	 */
	private static String svcJSONAddress = null;

	private final int TIMEOUT_MILISEC = 30000; // 30s
	private final String APPLICATION_JSON = "application/json";

	/**
	 * For maintaining login and logout session
	 */
	private CookieStore cookieStore;
	private static final String WSDL_TARGET_NAMESPACE = "http://asp.net/ApplicationServices/v200";
	private static final String LOGIN_SOAP_ACTION = "http://asp.net/ApplicationServices/v200/AuthenticationService/Login";
	private static final String LOGIN_OPERATION_NAME = "Login";
	private static final String LOGOUT_SOAP_ACTION = "http://asp.net/ApplicationServices/v200/AuthenticationService/Logout";
	private static final String LOGOUT_OPERATION_NAME = "Logout";
	public static final int VALUE_GOLFER_BLOCKED = 1;

	private static AuthSvcClient shared = null;

	private AuthSvcClient() {
		
	}

	/**
	 * Returns the single instance and, on each call, appends the service path to svcAdd; for
	 * svcAdd "X" the JSON address becomes "X/Services/Authentication.svc/json".
	 */
	public static AuthSvcClient getShared(String svcAdd) {
		if (shared == null) shared = new AuthSvcClient();
		svcAddress = svcAdd + "/Services/Authentication.svc";
		svcJSONAddress = svcAdd+ "/Services/Authentication.svc/json";
		return shared;
	}

	/**
	 * Login JSON
	 * @param account
	 * @param password
	 * @param customCredential
	 * @param isPersistent
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException 
	 */
	@SuppressWarnings("resource")
	public Integer loginJson(String account, String password, String customCredential, boolean isPersistent) throws ClientProtocolException, IOException  {
		String serviceUri = svcJSONAddress+"/Login";
		String jsonData = null;
		
		// If a put fails, the error is handled and the request is still sent with whatever keys
		// were added before it.
		JSONObject jo = new JSONObject();
		try {
			jo.put("username", account);
			jo.put("password", password);
			jo.put("customCredential", customCredential);
			jo.put("isPersistent", isPersistent);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		
		// call to sever
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_MILISEC);
		HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_MILISEC);

		// A new client is built for each call, so the session survives between calls only through
		// the cookieStore copied in below and read back out after execute.
		HttpClient binding = new DefaultHttpClient(httpParameters);
		HttpPost httppost = new HttpPost(serviceUri);
		
		// add Header
		httppost.addHeader("X-MISA-ClientVersion", "66.3");
		
		// add cookie
		if (getCookieStore() != null) {
			((DefaultHttpClient) binding).setCookieStore(getCookieStore());
		}
				
		// The body is the JSON text encoded as UTF-8 and labelled application/json.
		StringEntity params = new StringEntity(jo.toString(), HTTP.UTF_8);
		params.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, APPLICATION_JSON));
		httppost.setEntity(params);

		// call to server
		HttpResponse response = binding.execute(httppost);
		// save cookie
		CookieStore cookieStore = ((DefaultHttpClient) binding).getCookieStore();
		// load into session
		if (cookieStore != null) {
			// Besides keeping the store for the next call, this writes its cookies to shared
			// preferences through GolfHCPCache.
			setCookieStore(cookieStore);
		}
		
		// get results returned from server
		try {
			// Only parsing sits in this try; an exception from execute above is not caught here
			// and propagates to the caller through the declared throws.
			if (response.getEntity() != null) {
				HttpEntity entity = response.getEntity();
				jsonData = EntityUtils.toString(entity);
				
				JSONObject json = new JSONObject(jsonData);
				// A missing LoginResult key makes getString throw, so the catch below chooses the
				// return value.
				String tempLoginResult = json.getString("LoginResult");
				// parseBoolean gives true only for "true" in any letter case; any other text,
				// including a number, takes the failed-login branch.
				boolean loginResult = Boolean.parseBoolean(tempLoginResult);
				
				if (loginResult){	
				    //Cache token with use thread
					new Thread(new Runnable() {
		
						@Override
						public void run() {
							// Runs on a separate thread, so loginJson returns AT_SUCCESS without
							// waiting and the cached token may not exist yet when the caller
							// continues.
							String cacheToken = null;
							
							try {
								HDCMobileService service = new HDCMobileService();
		
								ObjectResult result = service.getBookingPlatformGenerateToken();
		
								if (result != null && result.getData() != null) {
									cacheToken = result.getData();
									
									// Stored under the "cacheToken" key; nothing is written when
									// the result or its data is null.
									MISACache.getInstance().putString("cacheToken",cacheToken);
									
									Log.e("qa test tokent: ", "token cached");
								}
							} catch (Exception e) {
								GolfHCPCommon.handleException(e);
							}
						}
					}).start();
					
					// neu login thanh cong
					return GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue();
				}
				else {
					// neu login that bai
					ObjectResult objectResult =  new HDCRegister().checkBlockGolfer(account);
					// A null result or any value other than VALUE_GOLFER_BLOCKED falls through to
					// AT_USERPASS_INCORRECT.
					if(objectResult != null){
						int valueResult = objectResult.getValue();
						if (valueResult == VALUE_GOLFER_BLOCKED) {
							return GolfHCPEnum.LoginConstant.GOLFER_IS_BLOCKED.getValue();
						}
					}
					return GolfHCPEnum.LoginConstant.AT_USERPASS_INCORRECT.getValue();
				}			
			}
		} catch (Exception e) {
			// Checks run in order: a message with the HTTP 500 text gives NO_CONNECTION, a host
			// lookup failure gives AT_URL_INCORRECT, then an address outside ".golfhcp.vn" gives
			// AT_URL_INCORRECT; a null message or anything else gives AT_ERROR.
			if(e.getMessage() != null) {
				if(e.getMessage().contains("HTTP request failed, HTTP status: 500")) {
					return GolfHCPEnum.LoginConstant.NO_CONNECTION.getValue();
				}
				if(e.getMessage().contains("No address associated with hostname")) {
					return GolfHCPEnum.LoginConstant.AT_URL_INCORRECT.getValue();
				}
				// Check if go to GolfHCP
				if(!svcAddress.toLowerCase(Locale.getDefault()).contains(".golfhcp.vn")){
					return GolfHCPEnum.LoginConstant.AT_URL_INCORRECT.getValue();
				}	
			}
			return GolfHCPEnum.LoginConstant.AT_ERROR.getValue();
		} finally {
			// Runs on every exit from the try, including the early returns above, so each login
			// call releases its client's connections.
			binding.getConnectionManager().shutdown();
		}
		// Reached only when the response carries no entity.
		return GolfHCPEnum.LoginConstant.LOST_CONNECTION.getValue();
	}

	/**
	 * Logout JSON
	 * @return
	 */
	@SuppressWarnings("resource")
	public String logoutJson() {
		String serviceUri = svcJSONAddress+"/Logout";
		String jsonData = null;
		
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_MILISEC);
			HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_MILISEC);

			// call to sever
			HttpClient binding = new DefaultHttpClient(httpParameters);
			HttpPost httppost = new HttpPost(serviceUri);
			
			// add Header
			httppost.addHeader("X-MISA-ClientVersion", "66.3");
			
			// add cookie
			if (getCookieStore() != null) {
				((DefaultHttpClient) binding).setCookieStore(getCookieStore());
			}
			// Only the content type is set; the logout POST carries no body.
			httppost.setHeader(new BasicHeader(HTTP.CONTENT_TYPE, APPLICATION_JSON));

			HttpResponse response = binding.execute(httppost);
			HttpEntity entity = response.getEntity();
			jsonData = EntityUtils.toString(entity);
			binding.getConnectionManager().shutdown();
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		// The raw response body, or null when any step fails, since the failure is only passed to
		// handleException.
		return jsonData;
	}
	
	public CookieStore getCookieStore() {
		return cookieStore;
	}

	public void setCookieStore(CookieStore cookieStore) {
		// Persists before assigning and dereferences the argument, so passing null throws.
		GolfHCPCache.getInstance().saveSharedPreferencesCookies(cookieStore.getCookies());
		this.cookieStore = cookieStore;
	}
}
