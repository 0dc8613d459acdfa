/*
 * Shows a scorecard photo with the round's golfers, sends the photo to a scanning service, and
 * opens the quick score entry screen with the result. bindUI reads the round data and the selected
 * photo from the launching intent, either as a file path or as a byte array, and builds a numbered
 * golfer list. The change-image button can replace the photo through the camera roll screen.
 * Pressing scan records each golfer's position, uploads scorecardScan on a background task, then
 * passes the round data, the scan result, the order and the score mode to the next screen.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vn.com.cyretro.adapter.ScanGolferAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.model.DataScanScorecard;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferItem;
import vn.com.cyretro.service.HDCDataService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.entity.DataPlayGolf;
import vn.com.cyretro.viewcontroller.newsfeed.CameraRollV2Activity;

public class ScanImageActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_scan_image;
    }

    /**
     * Static, so it outlives this activity instance; onActivityResult falls back to it when the
     * camera roll returns no photo list.
     */
    public static byte[] byteSelectedBitmap;

    ImageView ivScanImage;
    TextView btnScan;
    TextView btnChangeImage;
    RadioButton rbGross;
    RadioButton rbOver;
    LinearLayout lnOrderGolfer;
    TextView tvOrderGolfer;
    private DataPlayGolf dataPlayGolf;

    RecyclerView rvGolfer;
    ScanGolferAdapter adapter;
    GolfHCPTitleBar titleBar;
    public static final String EXTRA_SCAN_SCORECARD = "EXTRA_SCAN_SCORECARD";

    public static final String EXTRA_ORDER_GOLFER = "EXTRA_ORDER_GOLFER";
    public static final String EXTRA_SCORE_MODE = "EXTRA_SCORE_MODE";
    /**
     * Starts as gross, but startPlaying resets it from the radio buttons just before forwarding
     * it.
     */
    private int scoreMode = GolfHCPEnum.ScorecardStatusEnum.GROSS.getStatus();
    /**
     * The photo-list JSON received at launch, forwarded unchanged as SELECTED_PHOTOS; picking a
     * new photo does not update it.
     */
    private String strSelected;
    /**
     * Written by the background task and read by startPlaying after onPostExecute; it stays null
     * when the scan fails.
     */
    private DataScanScorecard scanResult;
    /**
     * The bitmap that is uploaded; it stays null when no source could be decoded.
     */
    Bitmap scorecardScan;

    /**
     * Maps golfer ID to list position and is rebuilt on every scan press; a repeated ID keeps the
     * last position seen.
     */
    HashMap<String, Integer> hmOrderGolfer = new HashMap<>();

    @Override
    public void initView() {
        try {
            btnChangeImage = findViewById(R.id.btnChangeImage);
            ivScanImage = findViewById(R.id.ivScanImage);
            titleBar = findViewById(R.id.titleBar);
            rvGolfer = findViewById(R.id.rvGolfer);
            btnScan = findViewById(R.id.btnScan);
            rbGross = findViewById(R.id.rbGross);
            rbOver = findViewById(R.id.rbOver);
            lnOrderGolfer = findViewById(R.id.lnOrderGolfer);
            tvOrderGolfer = findViewById(R.id.tvOrderGolfer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindUI() {
        try {
            titleBar.setText(getString(R.string.title_auto_scan_scorecard));

            rbGross.setChecked(true);
            String dataPlay = getIntent().getStringExtra("EXTRA_DATA_PLAY_GOLF");
            Gson gson = new Gson();
            // A missing extra gives null here, and the golfer list below then falls back to the
            // cached golfer.
            dataPlayGolf = gson.fromJson(dataPlay, DataPlayGolf.class);
            strSelected = getIntent().getStringExtra("SELECTED_PHOTOS");
            byteSelectedBitmap = getIntent().getExtras().getByteArray("KEY_SELECTED_PHOTOS_BITMAP");

            gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<CustomGallery> type, which
            // erasure would drop, so Gson builds CustomGallery elements.
            Type dataPlayGolfType = new TypeToken<List<CustomGallery>>() {
            }.getType();
            List<CustomGallery> lstImage = gson.fromJson(strSelected, dataPlayGolfType);

            // Only the first selected photo is used; any others are ignored.
            if (lstImage != null && lstImage.size() >= 1) {
                CustomGallery ig = lstImage.get(0);
                if (ig.getSdcardPath() != null && !ig.getSdcardPath().isEmpty()) {
                    // The path becomes a file URI so that both Glide and the content resolver can
                    // open the same file.
                    Uri targetUri = Uri.parse("file://" + ig.getSdcardPath());
                    Glide.with(ScanImageActivity.this)
                            .load(targetUri)
                            .into(ivScanImage);
                    // Glide only displays the image; this full decode is the bitmap that is
                    // uploaded for scanning. A file that cannot be read leaves it null, and the
                    // golfer list below is still set up.
                    try {
                        scorecardScan = MediaStore.Images.Media.getBitmap(getContentResolver(), targetUri);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                } else {
                    // A photo without a path is only displayed from its in-memory bitmap; this
                    // branch does not set scorecardScan.
                    if (ig.getBitmap() != null) {
                        ivScanImage.setImageBitmap(ig.getBitmap());
                    }
                }
            } else {
                    // Used when no photo list came in; decodeByteArray returns null for bytes it
                    // cannot decode, which leaves the image view unchanged.
                    if (byteSelectedBitmap != null && byteSelectedBitmap.length > 0) {
                        scorecardScan = BitmapFactory.decodeByteArray(byteSelectedBitmap, 0, byteSelectedBitmap.length);
                        ivScanImage.setImageBitmap(scorecardScan);
                    }

            }

            // The click callback is empty, so tapping a golfer row does nothing here.
            adapter = new ScanGolferAdapter(ScanImageActivity.this, item -> {
            });
            rvGolfer.setLayoutManager(new LinearLayoutManager(ScanImageActivity.this));
            List<GolferItem> lstGolferItem = new ArrayList<>();
            // Positions are 1-based in flight order, so a flight of three golfers gives positions
            // 1, 2 and 3.
            if (dataPlayGolf != null && dataPlayGolf.flight != null && dataPlayGolf.flight.size() > 0) {
                for (int i = 0; i < dataPlayGolf.flight.size(); i++) {
                    FlightGolfer fg = dataPlayGolf.flight.get(i);
                    GolferItem item = new GolferItem(i + 1, fg.getGolfer());
                    lstGolferItem.add(item);
                }
            } else {
                // With no flight data, the list holds just the cached golfer, at position 1.
                Golfer golfer = GolfHCPCommon.getCachedGolfer();
                GolferItem item = new GolferItem(1, golfer);
                lstGolferItem.add(item);
            }
            adapter.setData(lstGolferItem);
            rvGolfer.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated() {
        btnChangeImage.setOnClickListener(view -> {
            chosePhotoFromCamera();
        });
        titleBar.showBackButton(view -> {
            try {
                finish();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        });

        // The order map is read from the adapter's items at press time; for example, golfer ID A
        // at position 2 gives {A: 2}.
        btnScan.setOnClickListener(view -> {
            hmOrderGolfer.clear();
            List<GolferItem> lstItem = adapter.getData();
            for (int i = 0; i < lstItem.size(); i++) {
                GolferItem item = lstItem.get(i);
                hmOrderGolfer.put(item.getGolfer().getGolferID(), item.getPosition());
            }
            // A new task object is needed on each press, because an AsyncTask instance can be
            // executed only once.
            new ScanScorecardAsync().execute();

        });
    }

    /**
     * Request code matched in onActivityResult to recognise the camera roll's reply.
     */
    public static final int REQUEST_PHOTO = 1200;
    public static final String MODE_EDIT_CAMERA = "MODE_EDIT_CAMERA";

    private void chosePhotoFromCamera() {
        try {
            Intent intent = new Intent(this, CameraRollV2Activity.class);
            intent.putExtra(MODE_EDIT_CAMERA, true);
            startActivityForResult(intent, REQUEST_PHOTO);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            try {
                List<CustomGallery> lstImage = new ArrayList<>();
                lstImage = (ArrayList<CustomGallery>) data.getSerializableExtra("SELECTED_PHOTOS");
                if (lstImage != null && lstImage.size() >= 1) {
                    CustomGallery ig = lstImage.get(0);
                    if (ig.getSdcardPath() != null && !ig.getSdcardPath().isEmpty()) {
                        Uri targetUri = Uri.parse("file://" + ig.getSdcardPath());
                        Glide.with(ScanImageActivity.this)
                                .load(targetUri)
                                .into(ivScanImage);
                        scorecardScan = MediaStore.Images.Media.getBitmap(getContentResolver(), targetUri);
                    }
                } else {
                    if (byteSelectedBitmap != null && byteSelectedBitmap.length > 0) {
                        scorecardScan = BitmapFactory.decodeByteArray(byteSelectedBitmap, 0, byteSelectedBitmap.length);
                        ivScanImage.setImageBitmap(scorecardScan);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called for every request code, so results meant for other handlers still reach the base
        // class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads the photo off the UI thread and shows a modal spinner until the scan returns.
     */
    private class ScanScorecardAsync extends AsyncTask<Void, Void, Boolean> {
        private ProgressDialog mDialog;

        @Override
        protected void onPreExecute() {
            try {
                // The dialog is built only once per task instance; since each press creates a new
                // task, it is built for every scan.
                if (mDialog == null) {
                    mDialog = new ProgressDialog(ScanImageActivity.this);
                    // Both cancel paths are disabled, so the user cannot dismiss the spinner while
                    // the upload runs.
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setMessage(getString(R.string.posting_score_card));
                    mDialog.setCancelable(false);
                    mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Cleared first so that a result from an earlier press is not forwarded if this
            // attempt fails.
            scanResult = null;
            try {
                List<Bitmap> lstBitmap = new ArrayList<>();
                // The list always holds one element, even when scorecardScan is null, so the
                // emptiness check in scanScorecard passes.
                lstBitmap.add(scorecardScan);
                scanResult = scanScorecard(lstBitmap);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // True only for a non-null result whose status is 1; status 0 or a null result gives
            // false.
            return !(scanResult == null || scanResult.getStatus() != 1);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (mDialog != null) {
                    mDialog.cancel();
                }
                if (!isCancelled()) {
                    // The Boolean result is not checked here. The next screen opens whenever the
                    // task was not cancelled, and a null scanResult just means no scan extra is
                    // added.
                    startPlaying(QuickInputScoreActivity.class);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Copies the round fields under PlayGolfActivity key names. Without round data, the target
     * starts with no extras and default flags.
     */
    private void startPlaying(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        if (dataPlayGolf != null) {
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", dataPlayGolf.mChosenHoleCount);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.startingHole", dataPlayGolf.mChosenStartingHole);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playGolfData", dataPlayGolf.mPlayGolfData);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.tee", dataPlayGolf.mChosenTee);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseID", dataPlayGolf.mCourseId);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseName", dataPlayGolf.mCourseNameEN);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playDate", dataPlayGolf.mPlayDate);
            // Flight golfers are passed only when there are at least two; a single-golfer round
            // omits the extra.
            if (dataPlayGolf.flight != null && dataPlayGolf.flight.size() > 1) {
                intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.flightGolfers", dataPlayGolf.flight);
            }
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.infohole", dataPlayGolf.infoHole);
            if (scanResult != null) {
                Gson gson = new Gson();
                // Sent as JSON so the receiver can rebuild the DataScanScorecard with Gson.
                intent.putExtra(EXTRA_SCAN_SCORECARD, gson.toJson(scanResult));
            }
            intent.putExtra(EXTRA_ORDER_GOLFER, hmOrderGolfer);
            // Read at launch time, so the radio choice at the moment the scan finishes decides the
            // mode.
            if (rbGross.isChecked()) {
                scoreMode = GolfHCPEnum.ScorecardStatusEnum.GROSS.getStatus();
            } else if (rbOver.isChecked()) {
                scoreMode = GolfHCPEnum.ScorecardStatusEnum.OVER.getStatus();
            }
            intent.putExtra(EXTRA_SCORE_MODE, scoreMode);
            intent.putExtra("SELECTED_PHOTOS", strSelected);
            // CLEAR_TASK with NEW_TASK removes this activity and the rest of its task, so Back
            // from the score screen does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, android.R.anim.fade_out);
    }

    /**
     * Returns null for a null or empty list or when the service throws; otherwise it returns
     * whatever HDCDataService.scanScorecard produces. It is called from doInBackground, off the UI
     * thread.
     */
    public DataScanScorecard scanScorecard(List<Bitmap> lstImage) {
        DataScanScorecard result = null;
        try {
            if (lstImage != null && !lstImage.isEmpty()) {
                HDCDataService service = new HDCDataService();
                result = service.scanScorecard(lstImage);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return result;
    }

}
