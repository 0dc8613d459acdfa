/*
 * Posts a scorecard, its detail list and journal content to the server in one call, showing a
 * spinner that touches outside cannot dismiss. The dialog is built in the constructor, so the
 * context passed there must be able to host a dialog. The server's reply is stored for
 * getScoreCardResult. The boolean passed to onPostExecute only says whether that reply is
 * non-null.
 */
package vn.com.cyretro.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreCardResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * AsyncTask posting scorecard to server
 */
public class PostScoreCardAsync extends AsyncTask<Void, Void, Boolean> {

	// Khai bao cac bien du lieu
	private ProgressDialog mProgressDialog;
	private ScoreCard mScoreCard;
	private List<ScoreCardDetail> mScoreCardDetail;

	private JournalContent mJournalContent;
	/**
	 * Null until postScoreCard returns a value; a thrown call leaves it null.
	 */
	private ScoreCardResult mScoreCardResult;

	public ScoreCardResult getScoreCardResult() {
		return mScoreCardResult;
	}

	/**
	 * Khoi tao PostScoreCardAsync
	 * @param context
	 * @param mScoreCard
	 * @param mScoreCardDetail
	 * @param mJournalContent
	 */
	public PostScoreCardAsync(Context context, ScoreCard mScoreCard,
							  List<ScoreCardDetail> mScoreCardDetail, JournalContent mJournalContent) {
		this.mScoreCard = mScoreCard;
		this.mScoreCardDetail = mScoreCardDetail;
		this.mJournalContent = mJournalContent;
		// Created once here instead of in onPreExecute, so onPreExecute only has to show the
		// dialog and onPostExecute only has to cancel it.
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setCanceledOnTouchOutside(false);
		// The message text comes from the application context, not from the context passed in.
		mProgressDialog.setMessage(GolfHCPApplication.getContext().getString(R.string.posting_score_card));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog.show();
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		HDCMobileService svc = new HDCMobileService();
		try {
			mScoreCardResult = svc.postScoreCard(mScoreCard, mScoreCardDetail,
					mJournalContent);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		return (mScoreCardResult != null);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// No null check is needed because the constructor always creates the dialog.
		mProgressDialog.cancel();
		super.onPostExecute(result);
	}



}
