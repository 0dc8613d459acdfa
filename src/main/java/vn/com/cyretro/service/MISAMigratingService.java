/*
 * Posts a username and password to one of two actions of a migration service and parses each reply
 * into an ObjectResult. It relies on the postJsonToServer method and gson instance it inherits
 * from ServiceBase.
 */
package vn.com.cyretro.service;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;

public class MISAMigratingService extends ServiceBase {
    /**
     * Set in the static block; it ends in a slash, so action names are appended directly.
     */
    private static final String ServiceBaseUri;
    private static final String ACTION_SynchronizeData = "SynchronizeData";
    private static final String ACTION_CheckAccount = "CheckAccount";
    
    /**
     * Sends the credentials without encoding. A JSONException is passed to the common handler, and
     * the possibly partial body is still posted.
     */
    public ObjectResult synchronizeData(final String user, final String pass) throws ClientProtocolException, IOException {
        final String uri = MISAMigratingService.ServiceBaseUri + ACTION_SynchronizeData;
        final JSONObject obj = new JSONObject();
        try {
            obj.put("username", user);
            obj.put("password", pass);
        }
        catch (JSONException ex) {
            GolfHCPCommon.handleException(ex);
        }
        final String str = obj.toString();
        final String strResult = this.postJsonToServer(uri, str);
        return this.gson.fromJson(strResult, ObjectResult.class);
    }
    
    /**
     * Builds the same body as synchronizeData but posts it to the CheckAccount action.
     */
    public ObjectResult checkAccount(final String user, final String pass) throws ClientProtocolException, IOException {
        final String uri = MISAMigratingService.ServiceBaseUri + ACTION_CheckAccount;
        final JSONObject obj = new JSONObject();
        try {
            obj.put("username", user);
            obj.put("password", pass);
        }
        catch (JSONException ex) {
            GolfHCPCommon.handleException(ex);
        }
        final String str = obj.toString();
        final String strResult = this.postJsonToServer(uri, str);
        return this.gson.fromJson(strResult, ObjectResult.class);
    }
    
    static {
        ServiceBaseUri = GolfHCPConstant.SERVICE_ADDRESS + "/services/MISAMigratingService.svc/";
    }
}
