/*
 * Shows one complaint loaded by id from HDCMobileService and lets the caddie act on it.
 * GetComplainDetail fetches the complaint and hands it to bindData, which fills the views, sets
 * isDeleteType from the status and attaches the click listeners once. The single action button
 * either deletes the complaint after a confirmation (statuses 1 and 3) or opens a bottom sheet
 * that sends a reject reason (status 2); both actions end by reloading or leaving the screen.
 * Editing the scorecard runs two tasks in order: GetScoreDetailByComplainIDAsync stores the score
 * detail in fragment fields, then GetPlayGolfData stores the course data, and only then does
 * startPlaying open the editor with everything packed as extras.
 */
package vn.com.cyretro.golfhcp.caddie.complain;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import vn.com.cyretro.base.BaseCaddieFragment;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ComplainEntity;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ParList;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.PlayGolfData;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardData;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreCardDetailCaddie;
import vn.com.cyretro.model.ScoreCardDetailResponse;
import vn.com.cyretro.service.HDCCaddieMobileService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.GsonHelper;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.caddyworkhistory.ComplainMessageAdapter;
import vn.com.cyretro.viewcontroller.golf.EnterScorecardAndSkillActivity;
import vn.com.cyretro.viewcontroller.golf.ScorecardDetailPotraitActivity;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedAttachmentItem;

/**
 *  Mô tả: Giao diện chi tiết complain
 */
public class DetailComplainFragment extends BaseCaddieFragment {
    //region Khai báo biến
    private TextView tvGolferName, tvTime, tvComment, tv_score_shot_at, tvPlayDate, tv_score_over, tvSCCourseNameEN, tvStatus, tvDenied, tvParList, tvEditScorecard;
    private AppCompatImageView ivStatus;
    private BottomSheetDialog bottomSheetDialog = null;
    /**
     * Parse pattern for the posted date: a literal T between date and time and a two-letter
     * fraction field. A string that does not parse throws, and the time label is then left
     * unchanged.
     */
    private static final String SDF = "yyyy-MM-dd'T'HH:mm:ss.SS";
    private static final String ARG_COMPLAIN_ID = "ARG_COMPLAIN_ID";
    private static final String ARG_FROM_NOTIFICATION_GOLFER = "ARG_FROM_NOTIFICATION_GOLFER";
    private LinearLayout lnBottom;
    private CircleImageView ivAvatar;
    private ProgressDialog pDialog;
    /**
     * Set by both factories and read back from the arguments in onCreateView. The load, reject and
     * delete requests all send this id.
     */
    private int complainID;
    /**
     * isDeleteType is set by each bindData from the status and read when the action button is
     * clicked. isInitListener is reset for every new view so listeners are attached only on the
     * first bind, even though every refresh binds again.
     */
    private boolean isDeleteType, isInitListener;
    /**
     * Not stored in the arguments bundle, so an instance built without a factory holds null here;
     * DeleteComplain checks for null before calling it.
     */
    private IDeleteComplainSuccess iDeleteComplainSuccess;
    private GolfHCPTitleBar tittleBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout RnClickScorecard;
    private ItemFrameImageComplain itemFrameImageComplain;
    /**
     * Written on the worker thread of GetScoreDetailByComplainIDAsync and read later by
     * startPlaying on the main thread.
     */
    private ScoreCardDetailResponse scoreCardDetailResponse;
    /**
     * Filled by GetPlayGolfData and sent to the editor as the playGolfData extra.
     */
    private PlayGolfData mPlayGolfData;
    private ScoreCardDetailCaddie scoreCardDetailCaddie;
    /**
     * Set to the moment the fragment object is built and never changed here; it is sent to the
     * editor as the play date.
     */
    private Date mPlayDate = new Date();
    private ComplainMessageAdapter adapterCmt;
    private RecyclerView rcvCmt;
    private LinearLayout lnStatus;
    private ImageView ivStatusFlight;
    /**
     * When true, the bottom action row is hidden whatever the complaint status.
     */
    private boolean isFromNotificationGolfer;
    //end
    public static DetailComplainFragment newInstance(int complainID, IDeleteComplainSuccess iDeleteComplainSuccess) {
        // The id is kept in the arguments bundle. The callback lives only in a field of this
        // instance.
        DetailComplainFragment fragment = new DetailComplainFragment();
        Bundle arg = new Bundle();
        fragment.complainID = complainID;
        fragment.iDeleteComplainSuccess = iDeleteComplainSuccess;
        arg.putInt(ARG_COMPLAIN_ID, complainID);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * cờ isFromNotificationGolfer: mở từ thông báo golfer gửi lên thì ẩn phần thao tác phía dưới
     */
    public static DetailComplainFragment newInstance(int complainID, boolean isFromNotificationGolfer, IDeleteComplainSuccess iDeleteComplainSuccess) {
        DetailComplainFragment fragment = new DetailComplainFragment();
        Bundle arg = new Bundle();
        fragment.complainID = complainID;
        fragment.iDeleteComplainSuccess = iDeleteComplainSuccess;
        fragment.isFromNotificationGolfer = isFromNotificationGolfer;
        arg.putInt(ARG_COMPLAIN_ID, complainID);
        // Only this factory writes the flag into the bundle. For the other factory the read in
        // onCreateView falls back to the field, which is false.
        arg.putBoolean(ARG_FROM_NOTIFICATION_GOLFER, isFromNotificationGolfer);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_detail_complain_caddy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentID(), container, false);
        // A freshly inflated view has no listeners yet, so the first bindData on it must attach
        // them again.
        isInitListener = false;
        if (getArguments() != null) {
            // The current field value is the default, so a bundle without the key keeps what the
            // factory set.
            complainID = getArguments().getInt(ARG_COMPLAIN_ID, complainID);
            isFromNotificationGolfer = getArguments().getBoolean(ARG_FROM_NOTIFICATION_GOLFER, isFromNotificationGolfer);
        }
        fragmentGettingStarted(view);
        return view;
    }

    @Override
    public void fragmentGettingStarted(View layout) {
        try {
            findView(layout);

            if (getContext() != null) {
                tittleBar.tvTitleName.setText(getString(R.string.complain_detail));
                TitleButton btnBack = new TitleButton(getContext(), GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
                btnBack.ivImage.setImageResource(R.drawable.ic_back);
                // The back icon is sized to 25dp in both directions, converted to pixels for this
                // screen.
                btnBack.ivImage.getLayoutParams().width = (int) (GolfHCPCommon.convertDpToPixel(getContext(), 25));
                btnBack.ivImage.getLayoutParams().height = (int) (GolfHCPCommon.convertDpToPixel(getContext(), 25));
                if (getActivity() != null)
                    btnBack.setOnClickListener(v -> getActivity().onBackPressed());
                tittleBar.addButtonToLeft(btnBack);

                // The loading dialog is built and shown only while pDialog is still null, which is
                // on the first view of this instance. On later views the existing dialog is
                // cancelled instead, and GetComplainDetail cancels it when its load finishes.
                if (pDialog == null && getContext() != null) {
                    pDialog = new ProgressDialog(getContext());
                    pDialog.setMessage(getString(R.string.loading_data));
                    pDialog.setCancelable(false);
                    pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    pDialog.show();
                } else {
                    pDialog.cancel();
                }
            }

            // Pull-to-refresh runs the same load again, and each completed load rebinds the whole
            // screen.
            swipeRefreshLayout.setOnRefreshListener(() -> new GetComplainDetail().execute());
            new GetComplainDetail().execute();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void findView(View layout) {
        try {
            ivAvatar = layout.findViewById(R.id.ivAvatar);
            tvGolferName = layout.findViewById(R.id.tvGolferName);
            tvTime = layout.findViewById(R.id.tvTime);
            tvComment = layout.findViewById(R.id.tvComment);
            tv_score_shot_at = layout.findViewById(R.id.tv_score_shot_at);
            tvPlayDate = layout.findViewById(R.id.tvPlayDate);
            tv_score_over = layout.findViewById(R.id.tv_score_over);
            tvSCCourseNameEN = layout.findViewById(R.id.tvSCCourseNameEN);
            ivStatus = layout.findViewById(R.id.ivStatus);
            tvStatus = layout.findViewById(R.id.tvStatus);
            lnBottom = layout.findViewById(R.id.lnBottom);
            tvDenied = layout.findViewById(R.id.tvDenied);
            tvEditScorecard = layout.findViewById(R.id.tvEditScorecard);
            tvParList = layout.findViewById(R.id.tvParList);
            tittleBar = layout.findViewById(R.id.tittleBar);
            swipeRefreshLayout = layout.findViewById(R.id.swipeRefreshLayout);
            RnClickScorecard = layout.findViewById(R.id.RnClickScorecard);
            itemFrameImageComplain = layout.findViewById(R.id.itemFrameImageComplain);
            // The comment list view uses the layout id rvCmt.
            rcvCmt = layout.findViewById(R.id.rvCmt);
            lnStatus = layout.findViewById(R.id.lnStatus);
            ivStatusFlight = layout.findViewById(R.id.ivStatusFlight);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    private void bindData(ComplainEntity complainEntity) {
        try {
            // The avatar is requested from the network only when the complaint has a non-empty URL
            // and an activity is attached; every other case shows the default avatar.
            if (complainEntity.getAvatarURL() != null && !complainEntity.getAvatarURL().isEmpty()) {
                if (getActivity() != null) {
                    // bindData is called from onPostExecute, which is already on the main thread,
                    // so runOnUiThread runs this block at once.
                    getActivity().runOnUiThread(() -> {
                        try {
                            String customURL = GolfHCPCommon.getAvatarURL(complainEntity.getAvatarURL(), complainEntity.getGolferID());
                            if (!GolfHCPCommon.isNullOrEmpty(customURL)) {
                                int currentImageSize = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 60);
                                // Adds the wanted pixel size as query parameters. If 60dp converts
                                // to 120 pixels, the suffix is &width=120&height=120.
                                customURL = customURL + String.format("&width=%d&height=%d", currentImageSize, currentImageSize);
                                Glide.with(getActivity()).load(customURL).asBitmap().placeholder(R.drawable.default_avatar).into(ivAvatar);
                            } else
                                ivAvatar.setImageResource(R.drawable.default_avatar);
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    });
                } else
                    ivAvatar.setImageResource(R.drawable.default_avatar);
            } else
                ivAvatar.setImageResource(R.drawable.default_avatar);


            tvGolferName.setText(MISACommon.getStringValue(complainEntity.getFullName()));
            tvComment.setText(MISACommon.getStringValue(complainEntity.getMessage()));
            // Both scores are ints turned into text, so a zero shows as 0 rather than an empty
            // field.
            tv_score_shot_at.setText(String.valueOf(complainEntity.getTotalGrossScore()));
            tv_score_over.setText(String.valueOf(complainEntity.getOverGrossScore()));

            // The English course name is preferred; the Vietnamese name is used when the English
            // one is null or empty.
            if (complainEntity.getCourseNameEN() != null && !complainEntity.getCourseNameEN().isEmpty())
                tvSCCourseNameEN.setText(complainEntity.getCourseNameEN());
            else
                tvSCCourseNameEN.setText(MISACommon.getStringValue(complainEntity.getCourseNameVI()));

            tvPlayDate.setText(GolfHCPCommon.convertDateZToStringV2(MISACommon.getStringValue(complainEntity.getPlayedDate()), "dd/MM/yyyy"));
            // The status row is made visible before the switch, and only the default branch hides
            // it again.
            lnStatus.setVisibility(View.VISIBLE);
            // Statuses 1 and 3 make the action button delete the complaint and hide scorecard
            // editing. Status 2 makes it open the reject sheet and shows editing. Any other value
            // hides both the action row and the status row and keeps the previous isDeleteType.
            switch (complainEntity.getStatus()) {
                case 1: //Đã xử lý
                    tvStatus.setText(getString(R.string.comlpain_handled));
                    if (getContext() != null && getContext().getResources() != null) {
                        ivStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_check_2));
                        ivStatusFlight.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_verified_v2));
                    }
                    tvEditScorecard.setVisibility(View.GONE);
                    tvDenied.setText(getString(R.string.delete_complain));
                    isDeleteType = true;
                    break;
                case 2: //Chưa xử lý
                    tvStatus.setText(getString(R.string.not_handled_complain));
                    if (getContext() != null && getContext().getResources() != null)
                        ivStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_clock));
                    // A pending complaint shows no flight badge, so any badge from an earlier bind
                    // is cleared.
                    ivStatusFlight.setImageDrawable(null);
                    tvEditScorecard.setVisibility(View.VISIBLE);
                    tvDenied.setText(getContext().getString(R.string.denied_complain));
                    isDeleteType = false;
                    break;
                case 3: //Bị từ chối
                    tvStatus.setText(getString(R.string.complain_denied));
                    if (getContext() != null && getContext().getResources() != null) {
                        ivStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_alert_triangle));
                        ivStatusFlight.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_denied_v2));
                    }
                    isDeleteType = true;
                    tvEditScorecard.setVisibility(View.GONE);
                    tvDenied.setText(getString(R.string.delete_complain));
                    break;
                default:
                    lnBottom.setVisibility(View.GONE);
                    lnStatus.setVisibility(View.GONE);
                    break;
            }

            // Checked after the switch so the notification flag wins over the status-based
            // visibility.
            if (isFromNotificationGolfer) {
                lnBottom.setVisibility(View.GONE);
            }

            try {
                // Each optional part below is in its own try block, so a bad par list, date, photo
                // list or comment list is logged without stopping the rest of the binding.
                ParList parList = MISACommon.convertJsonToObject(MISACommon.getStringValue(complainEntity.getParList()), ParList.class);
                tvParList.setText(parList.toString());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

            try {
                SimpleDateFormat sdf = new SimpleDateFormat(SDF);
                Date postedDate = sdf.parse(complainEntity.getPostedDate());
                if (postedDate != null)
                    tvTime.setText(GolfHCPDateHelper.getRelativeTime(postedDate, GolfHCPApplication.getContext()));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

            try {
                if (complainEntity.getImageUrls() != null && !complainEntity.getImageUrls().isEmpty()) {
                    // The photo frame gets a top margin of margin_normal only when there are
                    // photos to show.
                    int marginToppx = getContext().getResources().getDimensionPixelSize(R.dimen.margin_normal);
                    LinearLayout.LayoutParams lyPost = (LinearLayout.LayoutParams) itemFrameImageComplain.getLayoutParams();
                    lyPost.setMargins(0, marginToppx, 0, 0);
                    itemFrameImageComplain.setLayoutParams(lyPost);
                    // The image field holds a JSON array that is read as a list of PhotoContent
                    // and wrapped in a FeedAttachmentItem for the frame.
                    Type listAlbumPhoto = new TypeToken<ArrayList<PhotoContent>>() {
                    }.getType();
                    ArrayList<PhotoContent> listAlbumPhotoPost = MISACommon.convertJsonToList(complainEntity.getImageUrls(), listAlbumPhoto);
                    FeedAttachmentItem data = new FeedAttachmentItem();
                    data.listPhoto = listAlbumPhotoPost;
                    itemFrameImageComplain.setImageForFrame(data);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

            try {
                // The comment list is bound only when reject comments exist. Otherwise the adapter
                // from an earlier bind, if any, stays in place.
                if (complainEntity.getCaddieRejectComplain() != null && !complainEntity.getCaddieRejectComplain().isEmpty()) {
                    adapterCmt = new ComplainMessageAdapter();
                    adapterCmt.setContext(getContext());
                    adapterCmt.setData(complainEntity.getCaddieRejectComplain());
                    rcvCmt.setLayoutManager(new LinearLayoutManager(getContext()));
                    rcvCmt.setAdapter(adapterCmt);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            // The listeners capture this first complainEntity. Later refreshes do not replace
            // them, so the ids they send come from the first bind.
            initListener(complainEntity);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener(ComplainEntity complainEntity) {
        try {
            if (!isInitListener) {
                // isDeleteType is read at click time, so the button follows the latest bound
                // status even though the listener is attached only once.
                tvDenied.setOnClickListener(view1 -> {
                    if (isDeleteType) {
                        try {
                            // The delete request runs only after the user confirms in the dialog.
                            ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance(() -> new DeleteComplain().execute());
                            confirmDialogFragment.show(getActivity().getSupportFragmentManager(), "");

                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    } else
                        showBottomSheetDialog();
                });

                tvEditScorecard.setOnClickListener(view -> {
                    // Starts the edit chain: the score detail load, then the course data load,
                    // then the editor.
                    new GetScoreDetailByComplainIDAsync(complainEntity.getComplainID(), complainEntity.getScorecardCaddieID()).execute();
                });

                RnClickScorecard.setOnClickListener(v -> {
                    // Opens the read-only scorecard detail for this complaint's caddie scorecard.
                    Intent intent = new Intent(getActivity(), ScorecardDetailPotraitActivity.class);
                    intent.putExtra("EXTRA_SCORECARD_CADDIE_ID", complainEntity.getScorecardCaddieID());
                    intent.putExtra("EXTRA_COMPLAIN_ID", complainEntity.getComplainID());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                });
                isInitListener = true;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Needs scoreCardDetailResponse and mPlayGolfData to have been filled by the two tasks. The
     * golfer, score total and over-par come from the caddie detail, while the tee, hole count and
     * course come from the response's scorecard, and everything is sent as extras to the given
     * activity class.
     */
    private void startPlaying(ScoreCardDetailCaddie scoreCardDetailCaddie, Class editScorecard) {
        ScoreCard scoreCard = this.scoreCardDetailResponse.getScoreCard();
        List<ScoreCardDetail> scoreCardDetails = scoreCardDetailCaddie.getScoreCardDetails();
        // The tee sent to the editor is built from the scorecard itself, and the same tee object
        // is set on both the golfer and the flight entry.
        CourseTee tee = new CourseTee(scoreCard); //lấy tee từ scorecard

        FlightGolfer flightGolfer = new FlightGolfer();
        Golfer golfer = new Golfer();

        golfer.setGolferID(scoreCardDetailCaddie.getGolferID());
        golfer.setFullName(scoreCardDetailCaddie.getGolferName());
        golfer.setCourseTee(tee);
        golfer.setHandicapIndexV2(scoreCardDetailCaddie.getHandicapIndex());
        golfer.setAvatarURL(scoreCardDetailCaddie.getAvatarURL());

        flightGolfer.setGolfer(golfer);
        flightGolfer.setTotalOver(scoreCardDetailCaddie.getOverGrossScore());
        flightGolfer.setTotalScore(scoreCardDetailCaddie.getTotalGrossScore());
        flightGolfer.setTee(tee);
        Intent intent = new Intent(getActivity(), editScorecard);
        intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", scoreCard.getHoleNumber());
        // Editing always starts at hole 1, and holeCount is taken from the scorecard.
        intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.startingHole", 1);
        intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playGolfData", mPlayGolfData);
        intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.tee", tee);
        intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseID", scoreCard.getCourseID());
        intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseName", scoreCard.getCourseNameEN());
        intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playDate", mPlayDate);
        // The golfer, hole scores and caddie detail are sent as JSON strings made with the shared
        // Gson instance.
        intent.putExtra("EXTRA_ONE_GOLFER", GsonHelper.getInstance().toJson(flightGolfer));
        intent.putExtra("EXTRA_SCORE_DATA", GsonHelper.getInstance().toJson(scoreCardDetails));
        intent.putExtra("EXTRA_SCORECARD_DETAIL_CADDIE", GsonHelper.getInstance().toJson(scoreCardDetailCaddie));
        intent.putExtra("EXTRA_MODE_POST_SCORECARD", GolfHCPEnum.ModeCaddiePostScorecard.PostScorecardAndSkill.getValue());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_from_right, android.R.anim.fade_out);
    }

    private void showBottomSheetDialog() {
        try {
            if (getContext() != null) {
                // A new dialog is built on every open and replaces the field. RejectComplain and
                // DeleteComplain close whichever dialog the field holds at that time.
                this.bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.BottomSheetDialogThemeV2);
                final View view = this.getLayoutInflater().inflate(R.layout.bottom_sheet_reject_complain, null);
                RelativeLayout rlBottomSheetTop = view.findViewById(R.id.rlTop);
                AppCompatImageView ivClose = rlBottomSheetTop.findViewById(R.id.ivCloseBs);
                LinearLayout btnFinish = view.findViewById(R.id.btnFinish);
                // Finish starts dimmed and disabled and is only enabled while the reason field
                // holds some text.
                btnFinish.setAlpha(0.4f);
                btnFinish.setEnabled(false);
                EditText etReason = view.findViewById(R.id.etReason);
                etReason.requestFocus();

                // The keyboard is hidden before dismissing, while the dialog still has a focused
                // view to take a window token from.
                ivClose.setOnClickListener(view1 -> {
                    this.hideKeyBoardBottomSheet();
                    bottomSheetDialog.dismiss();
                    bottomSheetDialog.cancel();
                });

                etReason.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Only a completely empty field disables Finish, so a reason made only of
                        // spaces still enables it.
                        if (editable.toString().isEmpty()) {
                            btnFinish.setAlpha(0.4f);
                            btnFinish.setEnabled(false);
                        } else {
                            btnFinish.setAlpha(1f);
                            btnFinish.setEnabled(true);
                        }
                    }
                });

                btnFinish.setOnClickListener(view1 -> {
                    // Without a connection the click does nothing and the sheet stays open. With
                    // one, the sheet is closed later by RejectComplain when the request returns.
                    if (GolfHCPCommon.checkConnection(getContext())) {
                        new RejectComplain().execute(etReason.getText().toString());
                        this.hideKeyBoardBottomSheet();
                    }
                });

                // The sheet is expanded from a posted runnable, which runs after the show has been
                // handled. design_bottom_sheet is the Material container that BottomSheetBehavior
                // controls.
                this.bottomSheetDialog.setOnShowListener(dialog -> new Handler().postDelayed(() -> {
                    FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                    if (bottomSheet != null) {
                        BottomSheetBehavior.from(bottomSheet).setState(
                                BottomSheetBehavior.STATE_EXPANDED);
                    }
                }, 0));

                // Dismiss and cancel both hide the keyboard, so closing the sheet in any way
                // clears it.
                this.bottomSheetDialog.setOnDismissListener(dialog -> {
                    this.hideKeyBoardBottomSheet();
                });
                this.bottomSheetDialog.setOnCancelListener(dialog -> this.hideKeyBoardBottomSheet());
                this.bottomSheetDialog.setContentView(view);
                this.bottomSheetDialog.show();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Uses the window token of the view focused in the current bottom sheet, so it needs that
     * dialog to exist and hold focus; any exception is passed to the shared handler.
     */
    public void hideKeyBoardBottomSheet() {
        try {
            if (getContext() != null) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.bottomSheetDialog.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    //region Async task

    /**
     * get complain detail
     */
    private class GetComplainDetail extends AsyncTask<Void, Void, ObjectResult> {

        @Override
        protected ObjectResult doInBackground(Void... voids) {
            // Runs off the main thread with the fragment's complainID, which is also used on
            // refresh.
            return new HDCMobileService().getComplainDetail(complainID);
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            // Both the first-load dialog and the pull-to-refresh spinner are stopped before the
            // result is checked, so neither stays visible on failure.
            try {
                if (pDialog != null)
                    pDialog.cancel();
                if (swipeRefreshLayout != null)
                    if (swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);

                // A complaint is bound only when the result has data, status OK, value true, and
                // data that is not the literal text null.
                if (objectResult != null && objectResult.getData() != null && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
                        && objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue() && !Objects.equals(objectResult.getData(), "null")) {
                    ComplainEntity complainEntity = MISACommon.convertJsonToObject(objectResult.getData(), ComplainEntity.class);
                    bindData(complainEntity);
                } else {
                    // Any other result shows an invalid-complaint toast and leaves the screen.
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.invalid_complain), true);
                    if (getActivity() != null)
                        getActivity().onBackPressed();
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            super.onPostExecute(objectResult);
        }
    }

    /**
     * reject complain
     */
    private class RejectComplain extends AsyncTask<Object, Void, ObjectResult> {

        @Override
        protected ObjectResult doInBackground(Object... objects) {
            // The reject reason is the first execute argument, passed as a String from the sheet's
            // text field.
            return new HDCMobileService().rejectComplain(complainID, (String) objects[0]);
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            try {
                if (pDialog != null)
                    pDialog.cancel();
                // The sheet is closed and the detail reloaded whatever the result, so the shown
                // status is what the server returns next.
                bottomSheetDialog.dismiss();
                bottomSheetDialog.cancel();
                new GetComplainDetail().execute();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            super.onPostExecute(objectResult);
        }
    }

    /**
     * Its own pDialog and complainID fields hide the fragment's fields of the same names inside
     * this class. The response it gets is stored in the fragment field for startPlaying.
     */
    class GetScoreDetailByComplainIDAsync extends AsyncTask<Void, Void, Boolean> {
        private ProgressDialog pDialog;
        int complainID, scorecardCaddieID;
        private ScoreCardData scoreCardData;
        private List<ScoreCardDetail> listScoreDetails;

        public GetScoreDetailByComplainIDAsync(int complainID, int scorecardCaddieID) {
            super();
            this.complainID = complainID;
            this.scorecardCaddieID = scorecardCaddieID;
        }

        @Override
        protected void onPreExecute() {
            // Each click makes a new task, so the dialog is null here and is shown for every run.
            if (pDialog == null)
                pDialog = GolfHCPCommon.showProgressDialog(getContext(), getString(R.string.getting_data));
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCCaddieMobileService hdcCaddieMobileService = new HDCCaddieMobileService();
            try {
                // Waits one second on the worker thread before the request; exceptions from the
                // wait or the call are logged, not thrown.
                Thread.sleep(1000);
                scoreCardDetailResponse = hdcCaddieMobileService.getScorecardDetailByComplainID(complainID, scorecardCaddieID);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // The result is true whenever the shared response field is non-null after the call.
            return scoreCardDetailResponse != null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();
            // The next step starts only on success and when the task was not cancelled.
            if (aBoolean && !isCancelled()) {
                scoreCardDetailCaddie = scoreCardDetailResponse.getScoreCaddieDetail();
                // The course id comes from the caddie detail's scorecard and is used to fetch the
                // course data for the editor.
                new GetPlayGolfData(getContext(), scoreCardDetailCaddie.getScoreCard().getCourseID()).execute();
            }
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Lấy tổng số hole và par
     */
    private class GetPlayGolfData extends AsyncTask<Void, Void, Boolean> {
        /**
         * The context is taken when the task is built and used for the progress dialog.
         */
        private Context context;
        private ProgressDialog progressDialog;
        private int courseID;

        public GetPlayGolfData(Context context, int courseID) {
            super();
            this.context = context;
            this.courseID = courseID;
        }

        @Override
        protected void onPreExecute() {
            // A new task has no dialog yet, so this always builds and shows one.
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialog(context);
                this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                this.progressDialog.setCanceledOnTouchOutside(false);
                this.progressDialog.setMessage(this.context.getString(R.string.loading_data));
                this.progressDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCMobileService hdcMobileService = new HDCMobileService();
            // Cleared first so a failed request returns false instead of reusing data from an
            // earlier run.
            mPlayGolfData = null;
            try {
                mPlayGolfData = hdcMobileService.getPlayGolfDataByCourseID(courseID);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return mPlayGolfData != null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                if (this.progressDialog != null)
                    this.progressDialog.cancel();
                // Opens the scorecard editor once the course data request has returned data.
                if (aBoolean)
                    startPlaying(scoreCardDetailCaddie, EnterScorecardAndSkillActivity.class);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPostExecute(aBoolean);
        }
    }


    /**
     * delete complain
     */
    private class DeleteComplain extends AsyncTask<Void, Void, ObjectResult> {

        /**
         * A dialog owned by this task alone, separate from the fragment's loading dialog.
         */
        private ProgressDialog pDialogDelete;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // With a context, the updating dialog is shown before the request.
                if (pDialogDelete == null && getContext() != null) {
                    pDialogDelete = new ProgressDialog(getContext());
                    pDialogDelete.setMessage(getString(R.string.update_updating));
                    pDialogDelete.setCancelable(false);
                    pDialogDelete.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    pDialogDelete.show();
                } else {
                    pDialogDelete.cancel();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        protected ObjectResult doInBackground(Void... voids) {
            return new HDCMobileService().deleteComplain(complainID);
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            try {
                if (pDialogDelete != null)
                    pDialogDelete.cancel();

                // Closes a reject sheet that is still open, because the complaint it belongs to is
                // being deleted.
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                    bottomSheetDialog.cancel();
                }

                // Only a result with data, status OK, value true and an attached activity counts
                // as success; on any other result nothing follows the dialog cleanup.
                if (objectResult != null && objectResult.getData() != null && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
                        && objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue() && getActivity() != null) {
                    // The toast uses the application context because the fragment leaves the
                    // screen right after.
                    GolfHCPCommon.showCustomToast(getActivity().getApplicationContext(), getString(R.string.delete_complain_success), false);
                    // The callback runs before the fragment leaves the screen, and only when a
                    // factory supplied one.
                    if (iDeleteComplainSuccess != null)
                        iDeleteComplainSuccess.deleteSuccess();
                    getActivity().onBackPressed();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            super.onPostExecute(objectResult);
        }
    }
    //endregion

    //region My Interface
    public interface IDeleteComplainSuccess {
        /**
         * Called once after the server confirms the deletion.
         */
        void deleteSuccess();
    }
    //end
}
