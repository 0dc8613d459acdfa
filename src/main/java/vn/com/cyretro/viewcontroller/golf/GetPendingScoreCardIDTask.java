/*
 * Fetches one pending scorecard from the service off the main thread while a progress dialog
 * shows, then turns it into a feedback email. onPostExecute parses the scorecard and its per-hole
 * details from JSON strings with Gson and joins the hole scores into one comma-separated string.
 * It passes both, with the signed-in golfer, to GolfHCPCommon.sendEmailFeedback, and a failed
 * fetch shows a toast instead. The dialog is dismissed in every case.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * 	Task get dữ liệu scorecard từ pendingsocrecardID
 */
public class GetPendingScoreCardIDTask extends AsyncTask<Void, Void, Boolean>{
	
	private PendingScoreCard scoreCardData;
	private int pendingscoreCardID;
	private AppMainTabActivity mActivity;
	private ProgressDialog pDialog;
	private Golfer mCurrentGolfer;

	public GetPendingScoreCardIDTask(int scorecardID, AppMainTabActivity activity) {
		pendingscoreCardID = scorecardID;
		mActivity = activity;
		// The signed-in golfer is read once, at construction, and later included in the email.
		mCurrentGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
	}
	
	@Override
	protected void onPreExecute() {
		if (pDialog == null) {
			pDialog = GolfHCPCommon.showProgressDialog(mActivity, mActivity.getString(R.string.getting_data));		
		}
		super.onPreExecute();
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		HDCMobileService mService = new HDCMobileService();
		try {
			// Waits one second before the request; an interruption or service error is handled and
			// leaves scoreCardData null, so the task returns false.
			Thread.sleep(1000);
			scoreCardData = mService.getGetPendingScorecardByID(pendingscoreCardID);
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
		return scoreCardData != null;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		try {
			
			// A cancelled task also takes the else branch and shows the failure toast.
			if(result && !isCancelled()){
				
				String jsonScoreCardDetails = scoreCardData.getScoreCardDetails();		
				Type listTypeScoreCardDetail = new TypeToken<ArrayList<ScoreCardDetail>>() {}.getType();
				// The TypeToken keeps the generic element type, so Gson builds ScoreCardDetail
				// objects.
				List<ScoreCardDetail> listScoreCardDetails = GolfHCPCommon.createGsonISO8601().fromJson(jsonScoreCardDetails, listTypeScoreCardDetail);
				
				String jsonScoreCard = scoreCardData.getScoreCard();
				final ScoreCard scoreCardDetailItem = GolfHCPCommon.createGsonISO8601().fromJson(jsonScoreCard, ScoreCard.class);

				if (listScoreCardDetails != null && listScoreCardDetails.size() >0) {

					StringBuilder strScoreDetail = new StringBuilder();
					// Null details are skipped, and each score is followed by ", ".
					for (ScoreCardDetail scoreCardDetail : listScoreCardDetails) {
						if (scoreCardDetail != null) {
							strScoreDetail.append(scoreCardDetail.getScore());
							strScoreDetail.append(", ");
						}

					}
					// Drops the trailing separator; for example, scores 4, 5 and 3 give "4, 5, 3,
					// " and then "4, 5, 3".
					strScoreDetail = new StringBuilder(strScoreDetail.substring(0, strScoreDetail.length() - 2));

					/*
						scoreDetails: danh sách các số gậy mỗi hố phân tách bằng dấu “,”
					 */
					GolfHCPCommon.sendEmailFeedback(mActivity, strScoreDetail.toString(), mCurrentGolfer, scoreCardDetailItem);
				}

			} else {
				GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
						mActivity.getString(R.string.load_data_failed), true);
			}
			
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		} finally {
			// The finally block closes the dialog after success or failure, including when parsing
			// throws.
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
		}
	}
}
