/*
 * Lets a golfer file a report against a scorecard, either as wrong (ReasonType.WRONG) or as not
 * entered (ReasonType.NONE_TYPE), with a typed reason, one of three penalty levels and optional
 * photos. Intent extras read in getIntentData choose the reason type, the target IDs and the
 * journal or pending scorecard the report belongs to. The send controls stay disabled until
 * validate finds a non-blank reason. After the confirm dialog, a worker thread decodes and uploads
 * the attached photos, builds a ReportScoreCardRequest, serializes it with Gson and Base64-encodes
 * it, then hands it to RejectVerifyScorecardThread. That thread posts the report and handles the
 * result on the UI thread; on success it posts an EventNotifyConfirmScorecard on the EventBus and
 * closes the screen.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.adapter.AttachImageAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.enums.PenaltyTypeRequest;
import vn.com.cyretro.enums.ReasonType;
import vn.com.cyretro.event.EventNotifyConfirmScorecard;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.ReportScoreCard;
import vn.com.cyretro.model.ReportScoreCardPhoto;
import vn.com.cyretro.model.ReportScoreCardRequest;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.service.HDCDataService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.MyTextWatcher;
import vn.com.cyretro.viewcontroller.golf.ScorecardDetailLandscapeActivity;

/**
 * Implements AttachImageAdapter.OnDeleteListener so the adapter can call onDelete when a thumbnail
 * is removed; the adapter and this class share the same data list.
 */
public class ReportActivity extends BaseActivity implements AttachImageAdapter.OnDeleteListener {
    /**
     * Public key for a boolean extra; when it is true, going back reopens
     * ScorecardDetailLandscapeActivity instead of only finishing.
     */
    public static final String KEY_LANDSCAPE = "KEY_LANDSCAPE";
    /**
     * Bound passed to GolfHCPCommon.decodeImageWithMaxSize for every attached photo before upload.
     */
    private static final int IMAGE_MAX_SIZE = 2048;
    /**
     * Request code for CameraRollActivity; onActivityResult only handles results that carry this
     * code.
     */
    private static final int REQUEST_PHOTO = 200;
    /**
     * Static, so all instances share it: each getIntentData overwrites it with the latest extra,
     * and onBack forwards whatever it holds to the landscape detail screen.
     */
    private static PendingScoreCard mPendingScoreCard;
    /**
     * Journal passed in by the caller; null sends the report on the pending path with pendingID
     * and journal ID 0.
     */
    private Journal journal;
    private AppCompatRadioButton radioButtonSevereTreat;
    private AppCompatRadioButton radioButtonMidleTreat;
    private AppCompatRadioButton radioButtonWarning;
    private boolean islandscape;
    private AttachImageAdapter adapter;
    private AppCompatButton btnSend;
    private LinearLayout lnAttachImage;
    private EditText edReasonDetail;
    /**
     * Target scorecard; -1 means none, in which case a WRONG report is not started and the request
     * would carry 0.
     */
    private int scoreCardID;
    TextView tvDescription;
    /**
     * Golfer being reported; a NONE_TYPE report is only started when this is non-empty.
     */
    private String golferID = "";
    TitleButton titleSend;
    private RecyclerView rvImage;
    /**
     * Photos currently attached, shared with the adapter, so each change is followed by
     * notifyDataSetChanged; its indexes also line up with the path array built in getImageBitmap.
     */
    private List<CustomGallery> data;
    private List<ScoreCardDetail> mScoreDetails;
    /**
     * Pending scorecard ID from the intent, used only when no journal was passed.
     */
    private int pendingID;
    /**
     * Requester read from the cache in bindUI; its ID is sent as GolferIDRequest.
     */
    private Golfer currentGolfer;
    /**
     * Set to true once photos have uploaded or when none are attached; the failed-upload path
     * returns before it is read.
     */
    private boolean allowPost;
    /**
     * Photo entries for the request, rebuilt from the upload result on each send.
     */
    private List<ReportScoreCardPhoto> listReportScoreCard;
    GolfHCPTitleBar titleBar;
    private TextView tvTitleReason;
    private TextView tvLevelReport;
    private Intent intent;
    private TextView tvAttachPhoto;
    private ScoreCard scoreCard;
    private boolean isPushedFromPendingFragment;
    private GolfHCPCache mCache; // Manager cache to storage user logged in.
    private Golfer mCachedGolfer; // user logged in
    /**
     * Language code from the cached golfer; stays 0 when no golfer is cached.
     */
    private int mChosenLanguage;
    /**
     * Re-evaluates the send controls after each edit so their state follows validate().
     */
    private TextWatcher onTextChange = new MyTextWatcher(edReasonDetail) {

        @Override
        public void afterTextChanged(View editable) {
            try {
                setSendStatus();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    // click event for sending the report
    private View.OnClickListener onSendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Confirmation comes first; only the positive button leads to a send, and the
                // other callbacks do nothing.
                AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null, getString(R.string.title_alert_confirm_send_request)
                        , getString(R.string.ok), getString(com.lany.picker.R.string.cancel), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        try {
                            CustomProgressDialog customProgressDialog = new CustomProgressDialog(ReportActivity.this);
                            customProgressDialog.show();
                            // Starts a send only when the reason type has its target: WRONG needs
                            // scoreCardID other than -1, NONE_TYPE needs a non-empty golferID. Any
                            // other combination starts no thread.
                            if ((reasonType == ReasonType.WRONG && scoreCardID != -1)
                                    || (reasonType == ReasonType.NONE_TYPE && !MISACommon.isNullOrEmpty(golferID))) {
                                // Photo decoding and both network calls run on this new thread,
                                // off the UI thread.
                                new Thread(() -> uploadImageAndPostReport(customProgressDialog, reasonType)).start();
                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }

                    @Override
                    public void onClickNegative() {

                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
                alertDialogFragment.show(getSupportFragmentManager(), null);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Current reason type; bindUI sets WRONG first, and getIntentData replaces it with the
     * REASON_TYPE extra.
     */
    ReasonType reasonType;
    /**
     * Penalty level sent with the report; starts at MIDLE_TREAT and changes when a radio button is
     * tapped.
     */
    PenaltyTypeRequest penaltyTypeRequest;

    private View.OnClickListener onBackPressListener = view -> {
        onBack();
    };

    /**
     * Handles the attach-photo row and the three penalty buttons. Each button click sets all three
     * checked states itself, so only the tapped one stays checked, and stores the matching
     * PenaltyTypeRequest.
     */
    private View.OnClickListener onActionClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.lnAttachImage:
                    try {
                        chosePhotoFromCamera();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    break;
                case R.id.radioButtonSevereTreat:
                    radioButtonSevereTreat.setChecked(true);
                    radioButtonMidleTreat.setChecked(false);
                    radioButtonWarning.setChecked(false);
                    penaltyTypeRequest = PenaltyTypeRequest.SERVER_TREAT;
                    break;
                case R.id.radioButtonMidleTreat:
                    radioButtonSevereTreat.setChecked(false);
                    radioButtonMidleTreat.setChecked(true);
                    radioButtonWarning.setChecked(false);
                    penaltyTypeRequest = PenaltyTypeRequest.MIDLE_TREAT;
                    break;
                // For example, tapping radioButtonWarning unchecks the other two and sets
                // penaltyTypeRequest to WARNING.
                case R.id.radioButtonWarning:
                    radioButtonSevereTreat.setChecked(false);
                    radioButtonMidleTreat.setChecked(false);
                    radioButtonWarning.setChecked(true);
                    penaltyTypeRequest = PenaltyTypeRequest.WARNING;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_report;
    }

    @Override
    public void bindUI() {
        // Uses views found in initView. Defaults are set before getIntentData, which replaces them
        // only when an intent is present.
        try {
            btnSend.setTextColor(getResources().getColor(R.color.title_disable));
            reasonType = ReasonType.WRONG;
            listReportScoreCard = new ArrayList<>();
            scoreCardID = 0;
            penaltyTypeRequest = PenaltyTypeRequest.MIDLE_TREAT;
            getIntentData();
            currentGolfer = GolfHCPCommon.getCachedGolfer();
            allowPost = false;
            data = new ArrayList<>();
            adapter = new AttachImageAdapter(data, this, this);
            // Thumbnails of the attached photos scroll horizontally.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            rvImage.setLayoutManager(linearLayoutManager);
            rvImage.setAdapter(adapter);
            // choose  default level penalty

            radioButtonSevereTreat.setChecked(false);
            // MIDLE_TREAT is checked by default, matching the penaltyTypeRequest set above.
            radioButtonMidleTreat.setChecked(true);
            radioButtonWarning.setChecked(false);

            // set color chose level penalty for radiobutton
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_checked}, // unchecked
                            new int[]{android.R.attr.state_checked}  // checked
                    },
                    new int[]{
                            getResources().getColor(R.color.black_40),
                            getResources().getColor(R.color.green)
                    }
            );
            // The first matching state wins: an unchecked button is tinted black_40 and a checked
            // one green.
            radioButtonSevereTreat.setSupportButtonTintList(colorStateList);
            radioButtonMidleTreat.setSupportButtonTintList(colorStateList);
            radioButtonWarning.setSupportButtonTintList(colorStateList);
            // set title
            titleBar.setText(getString(R.string.report_scorecard_title));

            // set event for back button
            TitleButton buttonLeft = new TitleButton(this, GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            buttonLeft.ivImage.setImageResource(R.drawable.ic_close_white);
            buttonLeft.setOnClickListener(onBackPressListener);
            titleBar.addButtonToLeft(buttonLeft);


            // set event, icon, name for send tittle bar
            titleSend = new TitleButton(this, GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
            // Text button on the title bar that mirrors btnSend; both use onSendListener.
            titleSend.tvButtonName.setText(R.string.report_course_send_title);
            titleSend.setOnClickListener(onSendListener);
            titleBar.addButtonToRight(titleSend);
            titleSend.setOnClickListener(onSendListener);

            // Both send controls start disabled with the disabled colour until setSendStatus sees
            // a reason.
            titleSend.tvButtonName.setTextColor(getResources().getColor(R.color.title_disable));
            btnSend.setEnabled(false);
            titleSend.setEnabled(false);
        } catch (Exception exception) {
            MISACommon.handleException(exception);
        }
    }

    private void getIntentData() {
        // Missing int extras give 0 and missing booleans give false. WRONG gets the
        // wrong-scorecard hint and title; any other reason type gets the not-entered texts.
        try {
            intent = getIntent();
            if (intent != null) {
                reasonType = (ReasonType) intent.getSerializableExtra("REASON_TYPE");
                scoreCardID = intent.getIntExtra("SCORECARD_ID", 0);
                pendingID = intent.getIntExtra("PENDING_ID", 0);
                // Whether this journal is null, and whether it holds a pending scorecard, decides
                // the posting path in uploadImageAndPostReport.
                journal = (Journal) intent.getSerializableExtra("Misa.JournalIntent");
                if (reasonType == ReasonType.WRONG) {
                    edReasonDetail.setHint(R.string.text_hint_report);
                    tvTitleReason.setText(R.string.title_report_wrong);
                } else {
                    edReasonDetail.setHint(R.string.text_hint_not_input_reason);
                    tvTitleReason.setText(R.string.title_not_input_scorecard);
                }
                golferID = intent.getStringExtra("GOLFER_ID");
                islandscape = intent.getBooleanExtra(KEY_LANDSCAPE, false);
                // These scorecard extras are only kept so onBack can pass them to the landscape
                // screen.
                scoreCard = (ScoreCard) intent.getSerializableExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard");
                mScoreDetails = (List<ScoreCardDetail>) intent.getSerializableExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardV2");
                isPushedFromPendingFragment = intent.getBooleanExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.PendingScorecard", false);
                mPendingScoreCard = (PendingScoreCard) intent.getSerializableExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardDetail");
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Keeps btnSend and titleSend in step: both are enabled with white text when validate passes,
     * and both are disabled in title_disable otherwise.
     */
    private void setSendStatus() {
        // check display button send
        if (validate()) {
            titleSend.tvButtonName.setTextColor(getResources().getColor(R.color.white));
            btnSend.setTextColor(getResources().getColor(R.color.white));
            btnSend.setEnabled(true);
            titleSend.setEnabled(true);
        } else {
            btnSend.setEnabled(false);
            titleSend.setEnabled(false);
            titleSend.tvButtonName.setTextColor(getResources().getColor(R.color.title_disable));
            btnSend.setTextColor(getResources().getColor(R.color.title_disable));
        }
    }

    /**
     * Checks that a reason detail has been entered
     *
     * @return true if the reason detail is not blank
     */
    private boolean validate() {
        // For example, "   " trims to empty and gives false, while "late score" gives true.
        return !(edReasonDetail.getText() == null || (edReasonDetail.getText() != null && edReasonDetail.getText().toString().trim().isEmpty()));
    }

    /**
     * Runs on a worker thread started from the confirm dialog. Photos are uploaded first and the
     * report is posted only after that. If photos were attached but the upload returns no photo,
     * no report is sent and the user is told it failed.
     */
    private void uploadImageAndPostReport(CustomProgressDialog customProgressDialog, ReasonType reasonType) {
        try {
            GolfHCPEnum.PhotoPathEnum photoPathEnum;
            // NONE_TYPE photos are stored under ReportNoEnterScoreCard; every other type goes
            // under ReportScoreCard.
            if (reasonType != ReasonType.NONE_TYPE) {
                photoPathEnum = GolfHCPEnum.PhotoPathEnum.ReportScoreCard;
            } else {
                photoPathEnum = GolfHCPEnum.PhotoPathEnum.ReportNoEnterScoreCard;
            }
            // Gives an empty list, not null, when nothing is attached.
            List<Bitmap> listBitmap = getImageBitmap();
            if (listBitmap != null && !listBitmap.isEmpty()) {
                HDCDataService hdcDataService = new HDCDataService();
                List<PhotoContent> list = hdcDataService.uploadImageFile(listBitmap, -1, -1, -1, photoPathEnum, GolfHCPEnum.PrivacyEnum.Privacy_Public, scoreCardID, false);
                if (list != null && list.size() > 0) {
                    int size = list.size();
                    // Turns the uploaded photo IDs into request entries.
                    initListReportScoreCardPhoto(list);
                    allowPost = true;
                } else {
                    // Photos were attached but none came back, so no report is posted and the user
                    // sees an error.
                    onSendFailed(customProgressDialog);
                    return;
                }
            } else {
                allowPost = true;
            }

            if (allowPost) {
                ReportScoreCardRequest reportScoreCardRequest = new ReportScoreCardRequest();
                reportScoreCardRequest.setListReportScoreCardPhoto(listReportScoreCard);
                ReportScoreCard reportScoreCard = new ReportScoreCard();
                // New report record, so its ID is 0; the requester is the golfer read from the
                // cache in bindUI.
                reportScoreCard.setReportScoreCardID(0);
                reportScoreCard.setGolferIDRequest(currentGolfer.getGolferID());
                reportScoreCard.setPenaltyTypeRequest(penaltyTypeRequest.getValue());
                reportScoreCard.setReasonDetail(edReasonDetail.getText().toString());
                // Reads the field, which holds the same value as the parameter because
                // onSendListener passes the field.
                reportScoreCard.setReasonType(this.reasonType.getValue());
                // -1 stands for no scorecard and is sent as 0.
                reportScoreCard.setScoreCardID(scoreCardID != -1 ? scoreCardID : 0);
                reportScoreCard.setGolferID(golferID);
                reportScoreCardRequest.setReportScoreCard(reportScoreCard);
                Gson gson = new Gson();
                // Three posting paths: a journal whose scorecard has a pendingID above 0, any
                // other journal, or no journal at all.
                if (journal != null) {
                    // neu push tu cau mo ta cua GHIP thi cung` gui chung api post bao cao
                    if (journal.getJournalContentObject() != null
                            && journal.getJournalContentObject().getJournalScoreCard() != null && journal.getJournalContentObject().getJournalScoreCard().getPendingID() > 0) {
                        // Pending journal path: the journal scorecard's pendingID is passed both
                        // as the ID and as the journal ID, with isPending true.
                        RejectVerifyScorecardThread rejectVerifyScorecardThread = new RejectVerifyScorecardThread(true, journal.getJournalContentObject().getJournalScoreCard().getPendingID()
                                , GolfHCPCommon.EncodeBase64(gson.toJson(reportScoreCardRequest)), journal.getJournalContentObject().getJournalScoreCard().getPendingID(), customProgressDialog);
                        rejectVerifyScorecardThread.start();
                    } else
                        // neu push tu cau mo ta binh thuong thi se goi api post bao cao binh thuong
                        new RejectVerifyScorecardThread(false, scoreCardID, GolfHCPCommon.EncodeBase64(gson.toJson(reportScoreCardRequest)), journal.getJournalID(), customProgressDialog).start();
                } else {
                    //neu push tu man hinh pending
                    RejectVerifyScorecardThread rejectVerifyScorecardThread = new RejectVerifyScorecardThread(true, pendingID
                            , GolfHCPCommon.EncodeBase64(gson.toJson(reportScoreCardRequest)), 0, customProgressDialog);
                    rejectVerifyScorecardThread.start();
                }
            }
        } catch (Exception e) {
            // Any failure while decoding, uploading or building the request also closes the dialog
            // and shows an error toast.
            GolfHCPCommon.handleException(e);
            onSendFailed(customProgressDialog);
        }
    }

    // Dismiss the progress dialog and tell the user the report was not sent
    private void onSendFailed(CustomProgressDialog customProgressDialog) {
        // Called from worker threads, so the dialog and toast are handled on the UI thread;
        // dismiss is skipped when the dialog is no longer showing.
        runOnUiThread(() -> {
            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            GolfHCPCommon.showCustomToast(ReportActivity.this, getString(R.string.something_went_wrong), true);
        });
    }

    // Build the report photo list from the uploaded photos
    private void initListReportScoreCardPhoto(List<PhotoContent> list) {
        try {
            // Cleared first so a repeated send does not keep entries from an earlier upload.
            listReportScoreCard.clear();
            for (int i = 0; i < list.size(); i++) {
                ReportScoreCardPhoto reportScoreCardPhoto = new ReportScoreCardPhoto();
                reportScoreCardPhoto.setPhotoID(list.get(i).getPhotoID());
                // Both record IDs are 0 for a new report; only the photo ID comes from the upload.
                reportScoreCardPhoto.setReportScoreCardID(0);
                reportScoreCardPhoto.setReportScoreCardPhotoID(0);
                listReportScoreCard.add(reportScoreCardPhoto);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * get image bitmap from gallery
     *
     * @return List<Bitmap>
     */
    private List<Bitmap> getImageBitmap() {
        // An empty list is passed as null, so getArrayFromList returns null and the loop is
        // skipped.
        String[] arrPathImage = getArrayFromList(data != null && data.size() > 0 ? data : null);
        List<Bitmap> listBitmap = new ArrayList<>();
        if (arrPathImage != null && arrPathImage.length > 0) {
            for (int i = 0; i < arrPathImage.length; i++) {
                // Null or empty paths are skipped, so listBitmap can hold fewer items than data.
                if (!GolfHCPCommon.isNullOrEmpty(arrPathImage[i])) {
                    int orientation = 0;
                    // data and arrPathImage share indexes, because getArrayFromList keeps each
                    // position and leaves null where a gallery item is null. Only 0, 90, 180 and
                    // 270 are mapped. Any other angle keeps orientation at 0, which is
                    // ExifInterface.ORIENTATION_UNDEFINED.
                    if (data.get(i).getOrientation() == 0) {
                        orientation = ExifInterface.ORIENTATION_NORMAL;
                    } else if (data.get(i).getOrientation() == 180)
                        orientation = ExifInterface.ORIENTATION_ROTATE_180;
                    else if (data.get(i).getOrientation() == 90)
                        orientation = ExifInterface.ORIENTATION_ROTATE_90;
                    else if (data.get(i).getOrientation() == 270)
                        orientation = ExifInterface.ORIENTATION_ROTATE_270;
                    // Each photo is decoded within IMAGE_MAX_SIZE, then rotated by the orientation
                    // chosen above; for example, an item with orientation 90 is rotated with
                    // ORIENTATION_ROTATE_90.
                    Bitmap photo = GolfHCPCommon.decodeImageWithMaxSize(new File(arrPathImage[i]), IMAGE_MAX_SIZE);
                    photo = GolfHCPCommon.rotateBitmap(photo, orientation);
                    listBitmap.add(photo);
                }
            }
        }
        return listBitmap;
    }

    private void onBack() {
        try {
            // In landscape, reopens ScorecardDetailLandscapeActivity with the journal, scorecard,
            // score details, pending flag and pending scorecard this screen received, then
            // finishes.
            if (islandscape) {
                Intent intent = new Intent(getApplicationContext(), ScorecardDetailLandscapeActivity.class);
                // The journal goes back under the detail screen's key, not under the
                // "Misa.JournalIntent" key it arrived with.
                intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity", journal);
                intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scoreCard);
                intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardV2", (Serializable) mScoreDetails);
                intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.PendingScorecard", isPushedFromPendingFragment);
                intent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardDetail", mPendingScoreCard);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * initView()
     * set language
     */
    @Override
    public void initView() {
        // Language
        mCache = GolfHCPCache.getInstance();
        mCachedGolfer = mCache.getPreferences_Golfer();
        // With no cached golfer, mChosenLanguage keeps its default of 0.
        if (mCachedGolfer != null) {
            mChosenLanguage = mCachedGolfer.getAppLanguage();
        }
        // Called before any label is set; every label below is set with getString after this call.
        GolfHCPCommon.changeLanguage(this, mChosenLanguage);
        edReasonDetail = findViewById(R.id.edReasonDetail);
        lnAttachImage = findViewById(R.id.lnAttachImage);
        radioButtonSevereTreat = findViewById(R.id.radioButtonSevereTreat);
        radioButtonMidleTreat = findViewById(R.id.radioButtonMidleTreat);
        radioButtonWarning = findViewById(R.id.radioButtonWarning);
        btnSend = findViewById(R.id.btnSend);
        rvImage = findViewById(R.id.rvImage);
        tvDescription = findViewById(R.id.tvDescription);
        titleBar = findViewById(R.id.titleBar);
        tvTitleReason = findViewById(R.id.tvTitleReason);
        tvAttachPhoto = findViewById(R.id.tvAttachPhoto);
        tvLevelReport = findViewById(R.id.tvLevelReport);
        //Set Text value by langauge
        tvAttachPhoto.setText(getString(R.string.attach_image));
        tvLevelReport.setText(getString(R.string.notice_process));
        tvDescription.setText(getString(R.string.hint_text_attach_image));
        btnSend.setText(getString(R.string.report_course_send_title));
        radioButtonSevereTreat.setText(getString(R.string.severe_treatment));
        radioButtonMidleTreat.setText(getString(R.string.midle_treat));
        radioButtonWarning.setText(getString(R.string.warning));
    }

    @Override
    public void onViewCreated() {
        // Wires listeners onto views found in initView, so it relies on those fields being set.
        radioButtonMidleTreat.setOnClickListener(onActionClick);
        radioButtonWarning.setOnClickListener(onActionClick);
        radioButtonSevereTreat.setOnClickListener(onActionClick);
        lnAttachImage.setOnClickListener(onActionClick);
        btnSend.setOnClickListener(onSendListener);
        edReasonDetail.addTextChangedListener(onTextChange);
    }

    private void chosePhotoFromCamera() {
        // The current paths go out as SELECTED_PHOTOS so the picker gets the existing selection;
        // the new selection comes back in onActivityResult under REQUEST_PHOTO.
        Intent intent = new Intent(ReportActivity.this, CameraRollActivity.class);
        if (data != null && data.size() > 0) {
            intent.putExtra("SELECTED_PHOTOS", (getArrayFromList(data)));
        }
        startActivityForResult(intent, REQUEST_PHOTO);
    }

    private String[] getArrayFromList(List<CustomGallery> data) {
        // Keeps positions: arrPath[i] is the path of data.get(i), or null when that item is null.
        // For example, three items with the second one null give {p0, null, p2}. Returns null for
        // a null or empty list.
        String[] arrPath = null;
        if (data != null && data.size() > 0) {
            arrPath = new String[data.size()];
            CustomGallery customGallery = null;
            for (int i = 0; i < data.size(); i++) {
                customGallery = data.get(i);
                if (customGallery != null) {
                    arrPath[i] = customGallery.getSdcardPath();
                }
            }
        }
        return arrPath;
    }

    /**
     * Set all data selected image
     */
    public void setData(ArrayList<CustomGallery> resultList) {
        // Replaces the contents rather than appending, because the picker returns the whole
        // selection, and keeps the same list object that the adapter holds.
        try {
            // if data list is hava value, remove it
            if (data != null) data.clear();
            data.addAll(resultList);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * get data from the photo picker activity
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result from the photo picker is handled; a cancelled picker leaves the
        // attached photos as they were.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            ArrayList<CustomGallery> dataT = new ArrayList<CustomGallery>();
            dataT = (ArrayList<CustomGallery>) data.getSerializableExtra("SELECTED_PHOTOS");
            if (dataT.size() > 0) setData(dataT);
            else this.data.clear();
            adapter.notifyDataSetChanged();
            // The hint is hidden after any successful picker result, even an empty one.
            tvDescription.setVisibility(View.GONE);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Remove the deleted image from the list
     */
    @Override
    public void onDelete(CustomGallery cusGallery) {
        try {
            // Removed by equals on CustomGallery; the adapter is refreshed because it shares this
            // list.
            data.remove(cusGallery);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // onBack finishes, or reopens the landscape screen, before the default back handling runs.
        onBack();
        super.onBackPressed();
    }

    /**
     * Posts the encoded report through HDCMobileService.rejectScorecardV2 off the UI thread, then
     * handles the result on it.
     */
    public class RejectVerifyScorecardThread extends Thread {
        int scoreCardID;
        private String reportScoreCardRequest;
        long journalID;
        private CustomProgressDialog customProgressDialog;
        private boolean isPending;

        /**
         * This constructor leaves isPending false.
         */
        public RejectVerifyScorecardThread(int scoreCardID, String reportScoreCardRequest, long journalID, CustomProgressDialog customProgressDialog) {
            this.scoreCardID = scoreCardID;
            this.reportScoreCardRequest = reportScoreCardRequest;
            this.customProgressDialog = customProgressDialog;
            this.journalID = journalID;
        }

        /**
         * isPending is passed to rejectScorecardV2 as given; callers set it true when the ID they
         * pass is a pendingID.
         */
        public RejectVerifyScorecardThread(boolean isPending, int scoreCardID, String reportScoreCardRequest, long journalID, CustomProgressDialog customProgressDialog) {
            this.scoreCardID = scoreCardID;
            this.reportScoreCardRequest = reportScoreCardRequest;
            this.customProgressDialog = customProgressDialog;
            this.journalID = journalID;
            this.isPending = isPending;
        }

        @Override
        public void run() {
            super.run();

            try {
                HDCMobileService hdcMobileService = new HDCMobileService();
                ObjectResult objectResult = hdcMobileService.rejectScorecardV2(scoreCardID, reportScoreCardRequest, journalID, isPending);

                // The result is handled on the UI thread because that code dismisses the dialog,
                // shows toasts and finishes the activity.
                ReportActivity.this.runOnUiThread(() -> {
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // STATUS_OK shows a success toast, notifies EventBus subscribers and closes
                    // the screen. Any other status keeps the screen and its input, so the user can
                    // send again.
                    if (objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                        GolfHCPCommon.showCustomToast(ReportActivity.this, getString(R.string.report_success), false);
                        EventBus.getDefault().post(new EventNotifyConfirmScorecard());
                        ReportActivity.this.finish();
                    } else {
                        GolfHCPCommon.showCustomToast(ReportActivity.this, getString(R.string.something_went_wrong), true);
                    }
                });
            } catch (Exception e) {
                // On a service or network failure, onSendFailed closes the dialog and shows an
                // error toast.
                GolfHCPCommon.handleException(e);
                onSendFailed(customProgressDialog);
            }
        }
    }

}
