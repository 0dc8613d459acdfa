/*
 * Fetches a new Google access token for the scope passed as the first argument to execute,
 * delegating to a shared helper with the stored context. The token is returned to onPostExecute.
 */
package vn.com.cyretro.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Retrieve a token for access to Google services
 *
 */
public class RetrieveTokenTask extends AsyncTask<String, Void, String> {

	public final static int REQ_SIGN_IN_REQUIRED = 55664;

	private Context context;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	public RetrieveTokenTask(Context context){
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {		
		// Only the first argument is read; calling execute with no argument throws, and there is
		// no catch here.
		String scope = params[0];
		String token = GolfHCPCommon.getNewGoogleAccessToken(context, scope);
		return token;
	}
}
