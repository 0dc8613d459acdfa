/*
 * Sends a friend request to the golfer whose ID was given to the constructor and keeps the
 * returned relation. getFriendRelation exposes that relation after the task ends.
 */
package vn.com.cyretro.asynctask;

import android.os.AsyncTask;

import vn.com.cyretro.model.FriendRelation;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

public class MakeFriendRequestAsyncTask extends AsyncTask<Void, Void, Boolean> {

	/** Khai báo biến instance data **/
	private String mFriendID;
	/**
	 * Null until a request succeeds; stays null when the call throws or returns nothing.
	 */
	private FriendRelation mFriendRelation;
	
	
	/**
	 * Construct MakeFriendRequestAsyncTask
	 * @param mFriendID
	 */
	public MakeFriendRequestAsyncTask(String mFriendID) {		
		this.mFriendID = mFriendID;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		HDCMobileService svc = new HDCMobileService();
		try {
			mFriendRelation = svc.makeFriendRequestToGolfer(mFriendID);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		// True exactly when the service returned a relation object.
		return (mFriendRelation != null);
	}
	
	/**
	 * Get Friend relation
	 * @return FriendRelation object
	 */
	public FriendRelation getFriendRelation() {
		return mFriendRelation;
	}


	
}
