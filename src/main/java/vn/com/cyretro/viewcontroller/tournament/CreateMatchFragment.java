/*
 * Builds a new match for one course and sends it to the service. onCreate starts a Match from the
 * course arguments. fragmentGettingStarted shows defaults of the current time, one flight and
 * public privacy, and writes the same values into mMatch. The privacy, flight and tee-time dialogs
 * each update both their label and mMatch, so the form and the model move together. The create
 * button checks the three labels, names the match, fills any model gaps from the labels and starts
 * CreateMatchTask. That task posts the match off the main thread and, on STATUS_OK, pushes
 * MatchSettingsFragment.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.InputNumberOfFlightDialog;
import vn.com.cyretro.control.MatchPrivacyDialog;
import vn.com.cyretro.control.TimePickerDialogFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Match;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class CreateMatchFragment extends BaseFragment  {

    // KEY
    private static final String KEY_COURSEID = "CreateMatchFragment.courseID";
    private static final String KEY_COURSENAME = "CreateMatchFragment.courseName";

    // Variable
    private TextView tvCourseName;
    private TextView tvTeeTime;
    private TextView tvNumOfFlight;
    private TextView tvMatchPrivacy;

    private TextView tvPasscode;
    private LinearLayout lnPasscode;
    /**
     * Holds the latest generated passcode. It is replaced only when Passcode is chosen again, so
     * switching to another privacy leaves the old value here while mMatch gets null.
     */
    private String passCode;

    private LinearLayout lnShowTeeTimeDialog;
    private LinearLayout lnShowPrivacyDialog;
    private LinearLayout lnShowNumOfFlightDialog;
    private Button btnCreateMatch;
    /**
     * Starts at PUBLIC, so showPasscode hides the passcode row on first display.
     */
    private int privacyChoosen = GolfHCPEnum.MatchPrivacyEnum.PUBLIC.getValue();
    private int mCourseID;
    private String mCourseName;

    // Variable
    private Match mMatch;

    /**
     * Creates the fragment for the given course.
     */
    public static CreateMatchFragment newInstance(int courseID, String courseName) {
        CreateMatchFragment fragment = new CreateMatchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_COURSEID, courseID);
        bundle.putString(KEY_COURSENAME, courseName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_create_match;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
             // The Match is created before the arguments are read so the course fields can be set
             // on it; if getArguments() is null, the exception is handled and mMatch has no course
             // set.
             mMatch = new Match();

             // Get arguments
            mCourseID = getArguments().getInt(KEY_COURSEID);
            mCourseName = getArguments().getString(KEY_COURSENAME);

            // Update Match information
            mMatch.setCourseID(mCourseID);
            mMatch.setCourseName(mCourseName);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void fragmentGettingStarted(View rootView) {
        try {
            titleBar.tvTitleName.setText(getString(R.string.create_match_fragment_name));
            titleBar.showBackButton(backButtonOnClickListener);

            tvCourseName = rootView.findViewById(R.id.tvCourseName);
            tvTeeTime = rootView.findViewById(R.id.tvTeeTime);
            tvNumOfFlight = rootView.findViewById(R.id.tvNumOfFlight);
            tvMatchPrivacy = rootView.findViewById(R.id.tvPrivacy);
            lnShowPrivacyDialog = rootView.findViewById(R.id.lnShowDialogPrivacy);
            lnShowNumOfFlightDialog = rootView.findViewById(R.id.lnShowDialogNumOfFlight);
            lnPasscode = rootView.findViewById(R.id.lnPasscode);
            tvPasscode = rootView.findViewById(R.id.tvPasscode);
            lnShowTeeTimeDialog = rootView.findViewById(R.id.lnShowTeeTimeDialog);
            btnCreateMatch = rootView.findViewById(R.id.btnCreateMatch);

            // On Handle
            btnCreateMatch.setOnClickListener(btnCreateClickListener);
            lnShowPrivacyDialog.setOnClickListener(showDialogPrivacyListener);
            lnShowNumOfFlightDialog.setOnClickListener(showDialogNumOfFlight);
            lnShowTeeTimeDialog.setOnClickListener(showDialogTeeTime);

            // Show
            showPasscode(privacyChoosen, "");
            tvCourseName.setText(mCourseName);

            // The tee-time label shows the current time, formatted as the date_format resource
            // followed by 12-hour time with an AM/PM marker.
            tvTeeTime.setText(new SimpleDateFormat(getString(R.string.date_format) + " hh:mm a", Locale.getDefault()).format(Calendar.getInstance(Locale.getDefault()).getTime()));
            tvNumOfFlight.setText("1");
            // 0 is the same privacy value the create handler assigns for a Public label.
            mMatch.setPrivacy(0);
            // The tee time is read back from the label with the pattern that formatted it, rather
            // than reusing the Calendar value.
            Date teeTime = GolfHCPCommon.convertStringToDate(getString(R.string.date_format) + " hh:mm a", tvTeeTime.getText().toString(), Locale.getDefault());
            mMatch.setTeeTime(teeTime);
            mMatch.setNumberOfFlight(1);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void showPasscode(int privacy, String passcode) {
        try {
            // The row is visible only for PASSCODE; the text is set either way, even while the row
            // is hidden.
            lnPasscode.setVisibility(privacy == GolfHCPEnum.MatchPrivacyEnum.PASSCODE.getValue() ? View.VISIBLE : View.GONE);
            tvPasscode.setText(passcode);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Create match name
     * Update match information
     */
    private void createMatchName() {
        // Uses the first letters of the first two space-separated words in the course name.
        // With one word, the prefix is that word's first letter only.
        try {
            // "Long Bien Golf" gives the prefix "LB" and "Sky" gives "S". An empty name splits
            // into one empty string, so charAt(0) throws, the exception is handled and no name is
            // set; a leading space does the same because the first token is empty.
            String[] courseName = mCourseName.split(" ");
            String matchPrefix = "";
            matchPrefix += courseName[0].charAt(0);
            if (courseName.length > 1) {
                matchPrefix += courseName[1].charAt(0);
            }
            matchPrefix = matchPrefix.toUpperCase();
            // The full name is the prefix, a dash, then day, month and year, a dash and 24-hour
            // time, taken at the moment of the click.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy-HH:mm", Locale.getDefault());
            String date = simpleDateFormat.format(new Date());
            mMatch.setMatchName(matchPrefix + "-" + date);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    //*************************** EVENT LISTENERS ***************************//
    private View.OnClickListener showDialogPrivacyListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            try {
                // Maps the current label to the dialog's starting option: 0 for an empty, Public
                // or unmatched label, 1 for Friend, 2 for Passcode.
                int option = 0;
                if (!GolfHCPCommon.isNullOrEmpty(tvMatchPrivacy.getText().toString())
                        && !tvMatchPrivacy.getText().toString().equalsIgnoreCase(getString(R.string.match_privacy_public))) {
                    if (tvMatchPrivacy.getText().toString().equalsIgnoreCase(getString(R.string.match_privacy_friend))) {
                        option = 1;
                    } else if (tvMatchPrivacy.getText().toString().equalsIgnoreCase(getString(R.string.match_privacy_passcode))) {
                        option = 2;
                    }
                }

                new MatchPrivacyDialog(option) {
                    @Override
                    protected void onResult(int resultCode) {
                        if (resultCode == Activity.RESULT_OK) {
                            GolfHCPEnum.MatchPrivacyEnum result = getChosenOption();
                            // A new code is drawn each time Passcode is confirmed, even if one
                            // already exists.
                            if (result == GolfHCPEnum.MatchPrivacyEnum.PASSCODE) {
                                // Passcode: random number from 1 to 999, zero-padded to three digits
                                Random rd = new SecureRandom();
                                // nextInt(999) gives 0 to 998, so adding 1 yields 1 to 999.
                                // Zero-padding then makes every code three digits: 7 becomes
                                // "007", 42 becomes "042", and 512 stays "512".
                                int rand_int1 = rd.nextInt(999) + 1;
                                if (rand_int1 < 100 && rand_int1 > 9) {
                                    passCode = "0" + rand_int1;
                                } else if (rand_int1 > 0 && rand_int1 < 10) {
                                    passCode = "00" + rand_int1;
                                } else {
                                    passCode = rand_int1 + "";
                                }
                                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.show_passcode, passCode + ""),false);
                            }
                            // These steps run for every confirmed option, so the label, row
                            // visibility and mMatch privacy follow the last choice.
                            privacyChoosen = result.getValue();
                            showPasscode(privacyChoosen, passCode);
                            tvMatchPrivacy.setText(result.getPrivacyName());
                            mMatch.setPrivacy(privacyChoosen);
                            // Non-passcode choices clear the model's passcode, even though
                            // passCode itself keeps its previous value.
                            mMatch.setPassCode(result == GolfHCPEnum.MatchPrivacyEnum.PASSCODE ? passCode : null);
                        }
                    }
                }.show(getFragmentManager(), "CreateMatchFragment.MatchPrivacyDialog");
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };


    private View.OnClickListener btnCreateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Three label checks follow; each failure sets an error and overwrites focusView, so
            // with all three empty, focus lands on the flight count, the last check.
            View focusView = null;
            boolean cancel = false;
            // Check Match Privacy
            if (TextUtils.isEmpty(tvMatchPrivacy.getText().toString())) {
                tvMatchPrivacy.setError("Match privacy required!");
                focusView = tvMatchPrivacy;
                cancel = true;
            }

            // Check Tee Time
            if (TextUtils.isEmpty(tvTeeTime.getText().toString())) {
                tvTeeTime.setError("Tee time required!");
                focusView = tvTeeTime;
                cancel = true;
            }

            // Check Number of Flight
            if (TextUtils.isEmpty(tvNumOfFlight.getText().toString())) {
                tvNumOfFlight.setError("Number of flight required!");
                focusView = tvNumOfFlight;
                cancel = true;
            }

            if (!cancel) {

                if (GolfHCPCommon.checkConnection(getActivity())) {
                    // The name is built at click time, so each attempt gets a fresh timestamp.
                    createMatchName();
                    // Fill in missing match information
                    if (mMatch.getTeeTime() == null || mMatch.getNumberOfFlight() == 0) {

                        // Check Tee Time
                        if (mMatch.getTeeTime() == null) {
                            // These fallbacks run only when mMatch lacks a tee time or has a
                            // flight count of 0; the tee time then falls back to the moment of the
                            // click.
                            mMatch.setTeeTime(Calendar.getInstance(Locale.getDefault()).getTime());
                        }

                        // Check Number Of Flight
                        if (mMatch.getNumberOfFlight() == 0) {
                            // Takes the count from the label, which setup and the flight dialog
                            // fill only with "1" or Integer.toString of a number.
                            mMatch.setNumberOfFlight(Integer.parseInt(tvNumOfFlight.getText().toString()));
                        }

                        // Check Passcode
                        int intPrivacy = 0;
                        String passcode = null;

                        // Inside this fallback block, privacy is derived again by comparing the
                        // label with fixed English words, ignoring case. Public or empty gives 0,
                        // Friend gives 1, and Passcode gives 2 with the code read from tvPasscode;
                        // a label matching none keeps 0 and null. When the block is skipped, the
                        // values stored by the privacy dialog stay.
                        if (GolfHCPCommon.isNullOrEmpty(tvMatchPrivacy.getText().toString()) || tvMatchPrivacy.getText().toString().equalsIgnoreCase("Public")) {
                            intPrivacy = 0;
                            passcode = null;
                        } else if (tvMatchPrivacy.getText().toString().equalsIgnoreCase("Friend")) {
                            intPrivacy = 1;
                            passcode = null;
                        } else if (tvMatchPrivacy.getText().toString().equalsIgnoreCase("Passcode")) {
                            intPrivacy = 2;
                            passcode = tvPasscode.getText().toString();
                        }
                        mMatch.setPrivacy(intPrivacy);
                        mMatch.setPassCode(passcode);
                    }
                    // The course ID and name are set again right before sending, so the request
                    // carries the fragment's course.
                    mMatch.setCourseID(mCourseID);
                    mMatch.setCourseName(mCourseName);

                    new CreateMatchTask().execute(mMatch);
                } else {
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection),true);
                }
            } else {
                // focusView is non-null here, because cancel only becomes true alongside an
                // assignment to it.
                focusView.requestFocus();
            }
        }
    };


    private View.OnClickListener showDialogNumOfFlight = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                new InputNumberOfFlightDialog() {
                    @Override
                    protected void setResult(int resultCode) {
                        if (resultCode == Activity.RESULT_OK) {
                            // The label and the model take the same dialog value, and any
                            // required-field error left by the create button is cleared.
                            tvNumOfFlight.setText(Integer.toString(getNumberOfFlight()));
                            mMatch.setNumberOfFlight(getNumberOfFlight());
                            if (tvNumOfFlight.getError() != null) {
                                tvNumOfFlight.setError(null);
                            }
                        }
                    }
                }.show(getFragmentManager(), "CreateMatchFragment.showDialogNumOfFlight");
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };


    private View.OnClickListener showDialogTeeTime = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new TimePickerDialogFragment() {
                @Override
                protected void setResult(int resultCode) {
                    if (resultCode == Activity.RESULT_OK) {
                        // Starts from now, so the date is today and only hour and minute change;
                        // seconds and milliseconds keep their current values. Example: choosing 7
                        // and 5 gives today at 07:05, shown in 12-hour form with the AM/PM marker.
                        Calendar tempTime = Calendar.getInstance(Locale.getDefault());
                        tempTime.set(Calendar.HOUR_OF_DAY, getHourOfDay());
                        tempTime.set(Calendar.MINUTE, getMinute());
                        tvTeeTime.setText(new SimpleDateFormat(getString(R.string.date_format) + " hh:mm a", Locale.getDefault()).format(tempTime.getTime()));
                        mMatch.setTeeTime(tempTime.getTime());
                        if (tvTeeTime.getError() != null) {
                            tvTeeTime.setError(null);
                        }
                    }
                }
            }.show(getFragmentManager(), "CreateMatchFragment.DialogTimePicker");
        }
    };

    //*************************** END EVENT LISTENERS ***************************//


    /**
     * ASYNCTASK
     * CREATE MATCH
     */
    private class CreateMatchTask extends AsyncTask<Match, Void, ObjectResult> {

        /**
         * Each execute uses a new task instance, so this field starts null in onPreExecute.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            try {
                if (pDialog != null) {
                    pDialog.cancel();
                }
                pDialog = new ProgressDialog(getActivity());
                pDialog.setMessage(getString(R.string.creating_match));
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.show();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected ObjectResult doInBackground(Match... matches) {
            HDCMobileService service = new HDCMobileService();
            ObjectResult objectResult = null;
            try {
                // Exceptions from the call are handled here and become a null result, which
                // onPostExecute reports as a failure.
                objectResult = service.createMatch(matches[0]);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return objectResult;
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            try {
                // A cancelled task skips both toasts and the navigation, but the dialog below is
                // still closed.
                if (!isCancelled()) {
                    if (objectResult != null && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.create_match_successfully),false);
                        // Passes the value the service returned, the FROM_CREATE_MATCH origin and
                        // the course ID to the settings screen.
                        pushFragment(MatchSettingsFragment.newInstance(objectResult.getValue(), GolfHCPEnum.MatchSettingsPushedEnum.FROM_CREATE_MATCH.getValue(),mCourseID));
                    } else {
                        // A failed call or a refused match keeps the form open and says so.
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.something_went_wrong), true);
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // This sits outside the try, so the dialog is closed even if showing the result threw.
            if (pDialog != null) {
                pDialog.cancel();
            }
            super.onPostExecute(objectResult);

        }
    }
}
