/*
 * Fetches one scorecard report detail from the service on a background thread, using the ID given
 * to the constructor. It keeps that detail for the caller and reports whether a detail came back.
 */
package vn.com.cyretro.asynctask;

import android.os.AsyncTask;

import vn.com.cyretro.model.ReportScoreCardDetail;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

public class GetReportNotEnterScoreCardByIDAsync extends AsyncTask<Void, Void, Boolean> {

	// Khai bao cac bien du lieu
	private int mReportNotEnterScoreCardID;
	/**
	 * Stays null until doInBackground gets a detail; read it through getReportScoreCardDetail once
	 * the task has finished.
	 */
	private ReportScoreCardDetail reportScoreCardDetail;
	
	
	public ReportScoreCardDetail getReportScoreCardDetail() {
		return reportScoreCardDetail;
	}

	/**
	 * Khoi tao GetReportNotEnterScoreCardByIDAsync
	 * @param mReportNotEnterScoreCardID
	 */
	public GetReportNotEnterScoreCardByIDAsync(int mReportNotEnterScoreCardID) {
		this.mReportNotEnterScoreCardID = mReportNotEnterScoreCardID;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		HDCMobileService svc = new HDCMobileService();
		try {
			reportScoreCardDetail = svc.GetReportScoreCardByID(mReportNotEnterScoreCardID);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		// False both when the call threw and when the service returned null, so callers see a
		// single failure case.
		return (reportScoreCardDetail != null);
	}	
	
	
	
}
