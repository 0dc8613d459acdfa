/*
 * Screen for giving a booking a star score out of five, with an optional note of up to 500
 * characters, or for showing an earlier rating read-only. onCreate reads the intent extras in
 * binData: a RateRequest under KEY_RateBooking switches to read-only display, and its absence
 * starts entry mode. The rating bar listener enables Finish once the score is above zero. Finish
 * copies the booking ID, score and note into the request and sends it through Retrofit, and on
 * success the request goes back to the caller with RESULT_OK. The text watcher, the close button
 * and the request builder all share textInput.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.BaseResponse;
import vn.com.cyretro.model.booking.RateRequest;
import vn.com.cyretro.util.CustomRatingBar;
import vn.com.cyretro.util.GolfHCPCommon;

public class RatingActivity extends BaseActivity {
    private EditText edtRequired;
    private TextView tvMaxLength, tvFinish;
    private CustomRatingBar ratingBar;
    /**
     * Intent extra keys: callers put an earlier RateRequest under KEY_RateBooking (absent for a
     * new rating) and the booking ID as an int under KEY_bookingID.
     */
    public static String KEY_RateBooking = "RateBooking";
    public static String KEY_bookingID = "bookingID";
    /**
     * Request sent to the server: created empty in entry mode, or the caller's earlier rating in
     * read-only mode.
     */
    private RateRequest rateRequestl;
    private int bookingID;
    /**
     * Last accepted note text, at most 500 characters when set by the watcher or the close button;
     * it starts empty, so an untouched note is sent as an empty string.
     */
    private String textInput ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binData dereferences the views assigned in initView, so those fields must be set before
        // this call; an exception inside it goes to handleException instead of crashing.
        binData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_rating;
    }

    @Override
    public void initView() {
        edtRequired = (EditText) findViewById(R.id.edtRequired);
        tvMaxLength = (TextView) findViewById(R.id.tvMaxLength);
        tvFinish = (TextView) findViewById(R.id.tvFinish);
        ratingBar = (CustomRatingBar) findViewById(R.id.ratingBar);
        // Five stars starting at zero, so the score counts as unset until the user taps a star
        // (see checkValidate).
        ratingBar.setNumStars(5);
        ratingBar.setRating(0f);
        edtRequired.setHint(R.string.write_rating);
        // Init the view click listener
        initEventClickView();
    }

    @Override
    public void bindUI() {
    }

    @Override
    public void onViewCreated() {
        try {
            // implement text change listener
            edtRequired.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Text longer than 500 characters is not stored, so textInput keeps the
                        // last value of 500 or fewer; typing a 501st character leaves the
                        // 500-character text in place.
                        if (s.length() > 500) {
                            return;
                        }
                        textInput = s.toString();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        int text_length = s.length();
                        // The counter always shows the real length, even above the limit; 37
                        // characters gives "37/500".
                        tvMaxLength.setText(text_length + "/500");
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    // bind ui from data
    private void binData() {
        try {
            Bundle data = getIntent().getExtras();
            // A missing RateRequest means a new rating; a present one is shown as a finished
            // rating that cannot be edited.
            rateRequestl = (RateRequest) data.getSerializable(KEY_RateBooking);
            bookingID = data.getInt(KEY_bookingID);
            if(rateRequestl == null){
                rateRequestl = new RateRequest();
                edtRequired.setEnabled(true);
                ratingBar.setEnabled(true);
                tvFinish.setVisibility(View.VISIBLE);
                // Finish starts gray until checkRating sees a score above zero, but the button is
                // still enabled here, so its click handler checks the score again.
                tvFinish.setTextColor(ContextCompat.getColor(this, R.color.color_gray));
            } else {
                textInput = rateRequestl.getDescription();
                edtRequired.setText(textInput);
                edtRequired.setTextColor(ContextCompat.getColor(this, R.color.black_85));
                ratingBar.setRating((float) rateRequestl.getScore());
                // The stored score is set before the change listener is attached, so it does not
                // trigger checkRating; indicator mode then blocks touch changes.
                ratingBar.setIsIndicator(true);
                tvMaxLength.setText(rateRequestl.getDescription().length()+"/500");
                edtRequired.setEnabled(false);
                tvFinish.setVisibility(View.GONE);
            }
            // set onClick for ratting bar
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                    try {
                        // Every score change re-runs checkRating, which updates the Finish button
                        // and the keyboard.
                        checkRating();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * check validate ratting
     */
    private void checkRating() {
        try {
            // A zero score grays out and disables Finish and closes the keyboard; any score above
            // zero enables Finish in white and opens the keyboard on the note field.
            boolean isCheckAnswer = checkValidate();
            if (!isCheckAnswer) {
                tvFinish.setTextColor(ContextCompat.getColor(this, R.color.color_gray));
                tvFinish.setEnabled(false);
                GolfHCPCommon.hideSoftKeyboard(this);
            } else {
                tvFinish.setEnabled(true);
                tvFinish.setTextColor(ContextCompat.getColor(this, R.color.white));
                GolfHCPCommon.showSoftKeyboard(this,edtRequired);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Api rating booking
     *
     */
    private void callAPIRatingBooking() {
        try {
            // Without a connection a toast is shown and nothing is sent; the screen stays open so
            // the user can try again.
            boolean isNetworkAvailable = GolfHCPCommon.checkConnection(this);
            if (!isNetworkAvailable) {
                GolfHCPCommon.showCustomToast(this,getString(R.string.no_connection),true);
                return;
            }
            ServiceRetrofit.newIntance().getCourseRate(rateRequestl).enqueue(new BaseService<BaseResponse>(this, new BaseService.ICallBackService() {
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        BaseResponse result = (BaseResponse) response.body();
                        // Only a success flag from the server closes the screen. The intent that
                        // started it goes back with the sent request under "RatingBooking", so the
                        // caller can show the new rating.
                        if (result.isSuccess()) {
                            GolfHCPCommon.showCustomToast(RatingActivity.this, getString(R.string.rating_success),false);
                            Intent i = getIntent();
                            i.putExtra("RatingBooking", rateRequestl);
                            setResult(Activity.RESULT_OK, i);
                            finish();
                        } else {
                            GolfHCPCommon.showCustomToast(RatingActivity.this, getString(R.string.error),true);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // A transport failure leaves the screen open with the request already filled,
                    // so pressing Finish again resends it.
                    GolfHCPCommon.showCustomToast(RatingActivity.this,getString(R.string.something_went_wrong),true);
                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * check that a rating was given
     */
    private boolean checkValidate() {
        // A rating counts as given only when it is strictly above zero; the note is optional.
        boolean isAnswer = false;
        float rating = ratingBar.getRating();
        if(rating > 0f){
            isAnswer = true;
        }
        return isAnswer;
    }

    /**
     * get data from ui
     */
    private boolean getDataFromUI() {
        try {
            if (GolfHCPCommon.isNullOrEmpty(rateRequestl.getCourseID() + ""))
                return false;
            // The booking ID from the intent goes into the course ID field, followed by the
            // current score and the stored note; these overwrite whatever the request held.
            rateRequestl.setCourseID(bookingID);
            rateRequestl.setScore(ratingBar.getRating());
            rateRequestl.setDescription(textInput);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void showDialogCancel() {
        try {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.notify_title));
            builder.setMessage(getResources().getString(R.string.validate_logout_rating));
            builder.setCancelable(true);
            // OK closes the screen and drops the unsent rating; the negative button only dismisses
            // the dialog.
            builder.setPositiveButton(
                    getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            finish();
                            dialog.cancel();
                        }
                    });

            builder.setNegativeButton(
                    getResources().getString(com.lany.picker.R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // init view click
    private void initEventClickView() {
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Captures the note only when it is within the limit, matching the text
                    // watcher's rule.
                    if (edtRequired.getText().length() <= 500) textInput = edtRequired.getText().toString();
                    float score = ratingBar.getRating();
                    // Leaving with a score set asks for confirmation first, so the rating is not
                    // lost by accident; with no score the screen closes at once.
                    if (score > 0f) {
                        showDialogCancel();
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
        // button finish
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps run in order: the score check, then filling the request, and only a true
                // result from getDataFromUI leads to the network call.
                boolean isValidate = checkValidate();
                if(isValidate) {
                    boolean isValid = getDataFromUI();
                    if(isValid){
                        callAPIRatingBooking();
                    }
                }
            }
        });
    }
}
