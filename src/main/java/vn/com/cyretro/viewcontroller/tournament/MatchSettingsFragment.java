/*
 * Shows a match's settings (course, tee time, flight count, privacy, passcode and host), loaded by
 * GetMatchDetailByIDTask from the match ID given in the arguments. onCreate reads the arguments
 * and registers this instance as the static listener of ChangePassCodeFragment and
 * MatchFlightManagementFragment, whose callbacks then update the passcode or the Play golf button.
 * fragmentGettingStarted binds the views and starts the load. The loaded Match replaces mMatch,
 * which the click listeners read when pushing the passcode, flight-management or play screens. The
 * pushedFrom value chosen at construction decides the title, the back button, Play golf visibility
 * and whether the passcode row can be tapped.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import vn.com.cyretro.asynctask.GetCourseByIDTask;
import vn.com.cyretro.asynctask.GetFlightByMatchIDTask;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.Match;
import vn.com.cyretro.model.MatchFlight;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum.MatchFlightPushedEnum;
import vn.com.cyretro.util.GolfHCPEnum.MatchPrivacyEnum;
import vn.com.cyretro.util.GolfHCPEnum.MatchSettingsPushedEnum;
import vn.com.cyretro.viewcontroller.golf.PlayGolfFragment;
import vn.com.cyretro.viewcontroller.tournament.ChangePassCodeFragment.ChangePassCodeEnum;

public class MatchSettingsFragment extends BaseFragment implements ChangePassCodeFragment.IChangePassListener, MatchFlightManagementFragment.IMatchFlightManageFragment {

	/**
	 * Holds either a whole Match or a boxed long match ID, depending on which factory built the
	 * fragment; onCreate tells the two apart with instanceof.
	 */
	private static final String KEY_MATCH = "MatchSettingsFragment.Match";

	private static final String KEY_PUSHED_FROM = "MatchSettingFragment.PushedFrom";

	private static final String KEY_COURSE_ID = "MatchSettingFragment.CourseID";

	/**
	 * Null until the detail load succeeds, unless the Match factory was used; each successful load
	 * replaces it.
	 */
	private Match mMatch;

	private LinearLayout lnGotoChangePassCode, lnGotoFlightManagement;

	private int pushedFrom;

	private TextView tvCourseName, tvTeeTime, tvNumberOfFlight, tvPasscode, tvPrivacy, tvHostedName;

	private Button btnPlayGolf;

	private long mMatchID;

	/**
	 * -1 marks "no course"; Play golf does nothing while it stays -1.
	 */
	private int mCourseID = -1;

	/**
	 * Get instance
	 * 
	 * @param match
	 * @param pushedFrom
	 */
	public static MatchSettingsFragment newInstance(Match match, int pushedFrom) {
		// Only this factory passes a Match, so mMatch is set before any network load and mCourseID
		// stays -1.
		MatchSettingsFragment frg = new MatchSettingsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(KEY_MATCH, match);
		bundle.putInt(KEY_PUSHED_FROM, pushedFrom);
		frg.setArguments(bundle);
		return frg;
	}

	/**
	 * Get instance
	 * 
	 * @param matchID
	 * @param pushedFrom
	 */
	public static MatchSettingsFragment newInstance(long matchID, int pushedFrom) {
		MatchSettingsFragment frg = new MatchSettingsFragment();
		Bundle bundle = new Bundle();
		// The ID is boxed to Long and stored under the same key a Match would use, so onCreate's
		// else branch unboxes it back to a long.
		bundle.putSerializable(KEY_MATCH, matchID);
		bundle.putInt(KEY_PUSHED_FROM, pushedFrom);
		frg.setArguments(bundle);
		return frg;
	}

	/**
	 * Get Instance
	 * 
	 * @param matchID
	 * @param pushedFrom
	 * @param courseID
	 */
	public static MatchSettingsFragment newInstance(long matchID, int pushedFrom, int courseID) {
		MatchSettingsFragment frg = new MatchSettingsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(KEY_MATCH, matchID);
		bundle.putInt(KEY_PUSHED_FROM, pushedFrom);
		// Only this factory stores a course ID, which is the one Play golf and flight management
		// attach to the match.
		bundle.putInt(KEY_COURSE_ID, courseID);
		frg.setArguments(bundle);
		return frg;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			pushedFrom = getArguments().getInt(KEY_PUSHED_FROM);
			// A missing or null value falls to the else branch, where unboxing a null Long throws
			// and handleException swallows it, leaving mMatchID at 0.
			Object object = getArguments().getSerializable(KEY_MATCH);
			if (object instanceof Match) {
				mMatch = (Match) object;
				mMatchID = mMatch.getMatchID();
			} else {
				mMatchID = (Long) object;
				// For the two-argument long factory the key is absent, so Bundle.getInt returns 0
				// and mCourseID becomes 0 rather than -1.
				mCourseID = getArguments().getInt(KEY_COURSE_ID);
			}

			// These are static fields, so the most recently created MatchSettingsFragment receives
			// every passcode and flight callback.
			ChangePassCodeFragment.listener = this;
			MatchFlightManagementFragment.listener = this;
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
		// Runs after argument parsing, even when parsing threw.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void fragmentGettingStarted(View rootView) {
		try {
			titleBar.tvTitleName.setText(getString(MatchSettingsPushedEnum.getPushedFrom(pushedFrom).getFragmentName()));
			// In the create-match flow no back button is shown.
			if (pushedFrom != MatchSettingsPushedEnum.FROM_CREATE_MATCH.getValue()) {
				titleBar.showBackButton(backButtonOnClickListener);
			}

			lnGotoChangePassCode = (LinearLayout) rootView.findViewById(R.id.lnGoToChangePasscode);
			lnGotoFlightManagement = (LinearLayout) rootView.findViewById(R.id.lnGotoFlightManagement);
			tvCourseName = (TextView) rootView.findViewById(R.id.tvCourseName);
			tvTeeTime = (TextView) rootView.findViewById(R.id.tvTeeTime);
			tvNumberOfFlight = (TextView) rootView.findViewById(R.id.tvNumOfFlight);
			tvPasscode = (TextView) rootView.findViewById(R.id.tvPasscode);
			tvPrivacy = (TextView) rootView.findViewById(R.id.tvPrivacy);
			tvHostedName = (TextView) rootView.findViewById(R.id.tvHostedName);

			btnPlayGolf = (Button) rootView.findViewById(R.id.btnPlayGolf);
			btnPlayGolf.setOnClickListener(playGolfClickListener);

			lnGotoFlightManagement.setOnClickListener(gotoFlightManagement);
			lnGotoChangePassCode.setOnClickListener(gotoChangePassCodeListener);

			// Play golf is only offered right after creating the match
			btnPlayGolf.setVisibility(pushedFrom == MatchSettingsPushedEnum.FROM_CREATE_MATCH.getValue() ? View.VISIBLE : View.GONE);

			// Offline, only a toast appears; the views keep their layout defaults and mMatch keeps
			// whatever onCreate set.
			if (GolfHCPCommon.checkConnection(getActivity())) {
				new GetMatchDetailByIDTask().execute(mMatchID);
			} else {
				GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
			}
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}

	private OnClickListener gotoChangePassCodeListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// Before the match has loaded, or when it has no passcode, an empty string is
				// passed as the current passcode.
				pushFragment(ChangePassCodeFragment.newInstance(mMatchID, mMatch == null || mMatch.getPassCode() == null ? "" : mMatch.getPassCode()));
			} catch (Exception ex) {
				GolfHCPCommon.handleException(ex);
			}
		}
	};

	private OnClickListener gotoFlightManagement = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// If mMatch is still null this throws, handleException catches it, and the tap has
				// no effect.
				mMatch.setCourseID(mCourseID);
				// Create-match maps to FROM_LIST_MATCH and match-scores maps to
				// FROM_MATCH_SETTINGS; any other origin pushes nothing.
				if (pushedFrom == MatchSettingsPushedEnum.FROM_CREATE_MATCH.getValue()) {
					pushFragment(MatchFlightManagementFragment.newInstance(mMatch, MatchFlightPushedEnum.FROM_LIST_MATCH.getValue()));
				} else if (pushedFrom == MatchSettingsPushedEnum.FROM_MATCH_SCORES.getValue()) {
					pushFragment(MatchFlightManagementFragment.newInstance(mMatch, MatchFlightPushedEnum.FROM_MATCH_SETTINGS.getValue()));
				}
			} catch (Exception ex) {
				GolfHCPCommon.handleException(ex);
			}
		}
	};

	private OnClickListener playGolfClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				if (pushedFrom == MatchSettingsPushedEnum.FROM_CREATE_MATCH.getValue()) { // create match -> click play golf
					// Needs both a loaded match and a course ID; otherwise the tap is ignored
					// without feedback.
					if (mMatch != null && mCourseID != -1) {
						// Chains two requests: fetch the course, then the match's flights, and
						// only then open PlayGolfFragment with both.
						GetCourseByIDTask courseTask = new GetCourseByIDTask(getActivity()) {
							@Override
							protected void onPostExecute(final Course course) {
								getProgressDialog().cancel();
								if (!isCancelled()) {
									if (course != null) {
										GetFlightByMatchIDTask task = new GetFlightByMatchIDTask(getActivity()) {
											@Override
											protected void onPostExecute(List<MatchFlight> result) {
												try {
													// Starts play on the first flight returned; an empty
													// list throws here, is handled, and no screen is
													// pushed.
													pushFragment(PlayGolfFragment.newInstance(mMatch, course, true, result.get(0).getMatchFlightID(), result.get(0).getMatchFlightName()));
												} catch (Exception ex) {
													GolfHCPCommon.handleException(ex);
												}
												super.onPostExecute(result);
											}
										};
										// Offline at this second step, nothing happens and no
										// toast is shown.
										if (GolfHCPCommon.checkConnection(getActivity())) {
											task.execute(MatchSettingsFragment.this.mMatchID);
										}
									}
								}
								super.onPostExecute(course);
							}
						};
						if (GolfHCPCommon.checkConnection(getActivity())) {
							courseTask.execute(mCourseID);
						} else {
							GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
						}
					}
				}

			} catch (Exception ex) {
				GolfHCPCommon.handleException(ex);
			}
		}
	};

	@Override
	public int getFragmentID() {
		return R.layout.fragment_match_settings;
	}

	/**
	 * Fetches full match details in the background and, on the UI thread, fills the views and sets
	 * the passcode row's visibility and clickability.
	 */
	private class GetMatchDetailByIDTask extends AsyncTask<Long, Void, Match> {

		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			if (pDialog != null)
				pDialog.cancel();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage(getString(R.string.loading_data));
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();

			super.onPreExecute();
		}

		@Override
		protected Match doInBackground(Long... params) {
			HDCMobileService service = new HDCMobileService();
			Match match = null;
			try {
				match = service.getMatchDetailByID(params[0]);
			} catch (Exception ex) {
				GolfHCPCommon.handleException(ex);
			}
			return match;
		}

		@Override
		protected void onPostExecute(Match result) {
			if (!isCancelled()) {
				if (result != null) {
					// The fresh result replaces the cached match, so later clicks and callbacks
					// use server data; the passcode row is shown only for PASSCODE privacy.
					mMatch = result;
					// Show or hide changePassCode button
					lnGotoChangePassCode.setVisibility(mMatch.getPrivacy() == MatchPrivacyEnum.PASSCODE.getValue() ? View.VISIBLE : View.GONE);

					// Set match information
					tvPrivacy.setText(MatchPrivacyEnum.getPrivacyEnum(mMatch.getPrivacy()).getPrivacyName());
					tvCourseName.setText(mMatch.getCourseName());
					// Appends a 12-hour time with AM/PM to the localized date pattern, e.g. the
					// date followed by "07:30 PM".
					tvTeeTime.setText(GolfHCPDateHelper.getFormattedDate(mMatch.getTeeTime(), getString(R.string.date_format) + " hh:mm a"));
					tvNumberOfFlight.setText(mMatch.getNumberOfFlight() + "");
					tvHostedName.setText(mMatch.getHostGolfer().getFullName());

					// Reads the visibility set just above, so the passcode is filled in only for
					// passcode-protected matches.
					if (lnGotoChangePassCode.getVisibility() == View.VISIBLE) {
						tvPasscode.setText(mMatch.getPassCode());
						// Golfer IDs are compared case-insensitively against the cached signed-in
						// golfer; non-hosts get the row's icon cleared and taps disabled.
						if (pushedFrom == MatchSettingsPushedEnum.FROM_MATCH_SCORES.getValue()) {
							// view game match -> only the host may change the passcode
							if (result.getHostGolfer().getGolferID().equalsIgnoreCase(GolfHCPCache.getInstance().getPreferences_Golfer().getGolferID())) {
								lnGotoChangePassCode.setEnabled(true);
								lnGotoChangePassCode.setClickable(true);
							} else {
								tvPasscode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
								lnGotoChangePassCode.setClickable(false);
								lnGotoChangePassCode.setEnabled(false);
							}
						} else if (pushedFrom == MatchSettingsPushedEnum.FROM_CREATE_MATCH.getValue()) {
							// creating match -> disabled
							tvPasscode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
							lnGotoChangePassCode.setClickable(false);
							lnGotoChangePassCode.setEnabled(false);
						}
					}

				}
			}
			// The dialog is closed on every path, including a cancelled task or a null result.
			if (pDialog != null) {
				pDialog.cancel();
			}
			super.onPostExecute(result);
		}

	}

	@Override
	public boolean onBackPressed() {

		// Returns true only for the create-match origin and false for every other origin.
		return pushedFrom == MatchSettingsPushedEnum.FROM_CREATE_MATCH.getValue();
	}

	@Override
	public void onResume() {
		Log.i("devtag", "onResume");
		super.onResume();
	}

	@Override
	public void onChangeSuccess(int resultCode, String passCode) {
		// Updates the label and the cached match at once, then reloads from the server when
		// connected so the other fields match the new state.
		if (resultCode == ChangePassCodeEnum.SUCCESS.getValue()) {
			tvPasscode.setText(passCode);
			mMatch.setPassCode(passCode);
			if (GolfHCPCommon.checkConnection(getActivity())) {
				new GetMatchDetailByIDTask().execute(mMatchID);
			}
		}
	}

	@Override
	public void onLeaveMatchSuccess(int resultCode) {
		try {
			// Only LEAVE_SUCCESS_CODE, and only in the create-match flow, greys out Play golf.
			// onJoinMatchSuccess reverses it under the same condition.
			if (pushedFrom == MatchSettingsPushedEnum.FROM_CREATE_MATCH.getValue() && resultCode == MatchFlightManagementFragment.LEAVE_SUCCESS_CODE) {
				// Disabling alone keeps the background, so the gray background is set explicitly
				// to show the inactive state.
				btnPlayGolf.setEnabled(false);
				btnPlayGolf.setClickable(false);
				btnPlayGolf.setBackgroundResource(R.color.gray);
			}
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}

	@Override
	public void onJoinMatchSuccess(int resultCode) {
		try {
			if (pushedFrom == MatchSettingsPushedEnum.FROM_CREATE_MATCH.getValue() && resultCode == MatchFlightManagementFragment.LEAVE_SUCCESS_CODE) {
				btnPlayGolf.setEnabled(true);
				btnPlayGolf.setClickable(true);
				// Restores the green drawable, replacing the gray color set in
				// onLeaveMatchSuccess.
				btnPlayGolf.setBackgroundResource(R.drawable.shape_green_button);
			}
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}
}
