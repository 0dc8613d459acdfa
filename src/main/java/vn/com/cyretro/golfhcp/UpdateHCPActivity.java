/*
 * Lets the golfer enter a starting handicap index, checks it, and sends it to the server before
 * moving to the next screen. bindUI loads the cached golfer, picks the old index from the golfer's
 * gender, and wires the next button and the text-size watcher. nextHandicap validates the input,
 * starts ChangeBeginningHCPAsync, and leaves through gotoFindFriendsActivity without waiting for
 * the server's reply. The task reads tempGolfer, mCache and oldHDCIndex, which bindUI sets, and it
 * writes the new value into the cached golfer only on success.
 */
package vn.com.cyretro.golfhcp;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;

public class UpdateHCPActivity extends BaseActivity{

 private Golfer tempGolfer;
    /**
     * Handicap index parsed from the input. It starts at 54 in bindUI, which is also the largest
     * value nextHandicap accepts.
     */
    private double mHDCPIndex;
    /**
     * Sent to the server as the previous index: 36.4 when the cached golfer's gender equals MALE,
     * and 40.4 for any other value.
     */
    private double oldHDCIndex;
    private GolfHCPCache mCache;
    LinearLayout btnNext;
    EditText edHandicap;
    private TextView tvError;

    @Override
    public int getLayout() {
        return R.layout.activity_update_hcp;
    }

    @Override
    public void initView() {
        edHandicap = (EditText) findViewById(R.id.edHandicap);
        btnNext = (LinearLayout) findViewById(R.id.btnNext);
        tvError = (TextView) findViewById(R.id.tvError);
    }

    @Override
    public void bindUI() {
        try {
            mHDCPIndex = 54;
            mCache = GolfHCPCache.getInstance();
            tempGolfer = mCache.getPreferences_Golfer();
            if (tempGolfer.getGender() == GolfHCPEnum.GenderEnum.MALE.getValue()) {
                oldHDCIndex = 36.4;
            } else {
                oldHDCIndex = 40.4;
            }
            btnNext.setOnClickListener(view -> nextHandicap(view));
            // Selecting the existing text lets the first keystroke replace it.
            edHandicap.selectAll();
            // user input handicap-> zoom text
            edHandicap.addTextChangedListener(new TextWatcher() {
                // This callback and afterTextChanged apply the same rule: size 16 while the field
                // is empty, and 64 once it holds any character. The result is the same whichever
                // of them runs last.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        if (TextUtils.isEmpty(s)) {
                            edHandicap.setTextSize(16);
                        } else {
                            edHandicap.setTextSize(64);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s)) {
                        edHandicap.setTextSize(16);
                    } else {
                        edHandicap.setTextSize(64);
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Example: an input of 54 passes and is sent, while 54.1 shows the error and clears the field.
     * An empty field stops at the empty check, so the value parsed just before it is not used.
     */
    private void nextHandicap(View view) {
        try {
            GolfHCPCommon.enableView(view);
            mHDCPIndex = GolfHCPCommon.convertStringToDouble(edHandicap.getText().toString());
            if (GolfHCPCommon.isNullOrEmpty(edHandicap.getText().toString())) {
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(R.string.alert_handicap_empty);
                edHandicap.requestFocus();
                return;
            }
            // The bound is inclusive: 54 is accepted and anything greater is rejected. The same 54
            // is passed into the error text.
            if (mHDCPIndex > 54) {
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(getString(R.string.error_invalid_handicap, 54));
                // Clearing the field fires the watcher, which shrinks the text back to size 16.
                edHandicap.setText(null);
                edHandicap.requestFocus();
            } else {
                tvError.setVisibility(View.GONE);
                new ChangeBeginningHCPAsync().execute(mHDCPIndex);
                gotoFindFriendsActivity();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The body is empty and does not call super, so the system back action does nothing on this
     * screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * description: change beginning handicapIndex for golfer
     */
    private class ChangeBeginningHCPAsync extends AsyncTask<Double, Void, ObjectResult> {
        /**
         * Keeps the value that was sent, so onPostExecute stores the same number the server
         * accepted.
         */
        private double mNewHCP;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ObjectResult doInBackground(Double... params) {
            ObjectResult result = null;
            HDCMobileService hdcMobileService = new HDCMobileService();
            try {
                mNewHCP = params[0];
                result = hdcMobileService.changeBeginningHCP(oldHDCIndex, mNewHCP);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
                result = null;
            }
            return result;
        }


        @Override
        protected void onPostExecute(ObjectResult result) {
            try {
                // Only a non-null result with STATUS_OK updates the cached golfer. Otherwise the
                // golfer keeps its old beginning index and a toast reports the failure.
                if (result != null && result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                    // save new beginning handicap to cached golfer
                    tempGolfer.setBeginningHandicapIndex(mNewHCP);
                    mCache.setPreferences_Golfer(tempGolfer);
                } else {
                    GolfHCPCommon.showCustomToast(UpdateHCPActivity.this, getString(R.string.error_change_hcp), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPostExecute(result);
        }
    }


    /**go to the next screen*/
    private void gotoFindFriendsActivity() {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.AddFriendAll);
            // Clear name network
            MISACache.getInstance().clear("NAME_GOOGLE");
            MISACache.getInstance().clear("NAME_FACEBOOK");
            Intent intent = new Intent(UpdateHCPActivity.this, HandlerActivity.class);
            intent.putExtra("vn.com.cyretro.base.AppMainTabActivity.startFromLogin", false);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {

    }
}
