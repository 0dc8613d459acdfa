/*
 * Collects one hole's score entry (strokes, putts, sand shots, penalty strokes, fairway result and
 * tee club) for either a single golfer or each golfer of a flight of two or more. A newInstance
 * factory packs hole, tee, clubs, flight golfers, per-golfer tees and the golfer's experience note
 * into the arguments bundle, and onCreate reads them back. onCreateView inflates once, and
 * fragmentGettingStarted binds the views and listeners, shows the note and restores any cached
 * score. In flight mode each input change is stored in a per-golfer HoleDataFlightGolfer record,
 * held either by the EditPendingHoleInputFragment given to the factory or by the host activity
 * cast to TotalScoreChangable. Code that sets inputs itself must raise isResetValue first, so the
 * listeners do not store those values back as edits.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.enums.ImageType;

import vn.com.cyretro.control.ClubOffTeeDialog;
import vn.com.cyretro.control.CustomMaterialShowcaseSequence;
import vn.com.cyretro.control.InputGolferExperienceDialog;
import vn.com.cyretro.control.ItemInputScore;
import vn.com.cyretro.enums.ConfirmType;
import vn.com.cyretro.event.OnDisableImageScoreCard;
import vn.com.cyretro.event.OnEventShowCaseView;
import vn.com.cyretro.event.OnImageScoreCardGolferId;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ClubOffTee;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferExperience;
import vn.com.cyretro.model.Hole;
import vn.com.cyretro.model.HoleDataFlightGolfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreCardDetailDB;
import vn.com.cyretro.model.TeeHole;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;

/**
 * Create instances through a newInstance factory. onCreate expects an arguments bundle holding the
 * EXTRA_ keys below, and fragmentGettingStarted dereferences mHole and mTeeHole without null
 * checks.
 */
public class InputScoreFragmentV2 extends Fragment {

    //region DataMember
    public static final String EXTRA_HOLE = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.hole";
    /**
     * Bundle keys the factories and onCreate share. EXTRA_CACHED_SCORE is read only while the
     * views are bound, and loadCachedScore returns at once when it is absent from the arguments.
     */
    public static final String EXTRA_TEE_HOLE = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.teeHole";
    public static final String EXTRA_CLUB_LIST = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.clubList";
    public static final String EXTRA_FLIGHT_GOLFERS = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.flightGolfers";
    public static final String EXTRA_FLIGHT_TEE_HOLES = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.flightTeeHoles";
    public static final String EXTRA_CACHED_SCORE = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.cachedScore";
    public static final String EXTRA_GOLFER_EXPERIENCE = "vn.com.cyretro.viewcontroller.golf.InputScoreFragment.mGolferExperience";
    /**
     * Fragment-manager tag under which the club picker dialog is shown from the club row.
     */
    public static final String DIALOG_CLUB_TAG = "CluboffTeeDialog";

    /**
     * Request code given to ClubOffTeeDialog through setTargetFragment. onActivityResult reads the
     * chosen club only for this code and only when the result is RESULT_OK.
     */
    public static final int REQUEST_CLUB = 1;

    /**
     * Root view kept between onCreateView calls. Together with setRetainInstance(true), this makes
     * the fragment reuse its inflated views, listeners and entered values instead of inflating and
     * binding again.
     */
    protected View mRootview;
    /**
     * Dữ liệu hiện tại
     */
    private Hole mHole;
    /**
     * Tee tương ứng với group vào điểm. Dựa vào tee để lấy distance
     */
    private TeeHole mTeeHole;

    /**
     * Clubs offered by the picker. In flight mode the club click handler may remove the leading
     * entry with id -1 from this list before the dialog opens, so later picks see a shorter list.
     */
    private List<ClubOffTee> mClubList;
    /**
     * Layout dùng để mở rộng thông tin click
     */
    private ScrollView mScrollWrapper;
    /**
     * Danh sách người chơi trong flight
     */
    private List<FlightGolfer> flightGolfers;
    /**
     * Golfer đang được tạo điểm hiện tại
     */
    private FlightGolfer activeFlightGolfer;
    /**
     * Danh sách Tee tương ứng với người chơi. Lấy Distance giữ nguyên như khi ở tee của người chơi
     * hiện tại
     */
    private List<TeeHole> lstTeeHole;
    /**
     * Gậy lựa chọn hiện tại
     */
    private ClubOffTee mClubOffTee;
    /**
     * Hiển thị tên gậy đã chọn
     */
    private TextView mClubValue;
    /**
     * Tổng số gậy đánh tới hiện tại
     */
    private TextView mTotalScore;
    /**
     * Số gậy vượt qua par
     */
    private TextView mTotalOver;
    /**
     * Input số gậy hố hiện tại
     */
    private ItemInputScore mScoreInput;
    /**
     * Input số lần putt hố hiện tại
     */
    private ItemInputScore mPuttInput;
    /**
     * Input số lần đánh cát hố hiện tại
     */
    private ItemInputScore mSandShotInput;
    /**
     * Input số lần đánh phạt hoành hố hiện tại
     */
    private ItemInputScore mPenaltyStrokeInput;
    /**
     * Chiến thuật đánh bóng trên fairway hố hiện tại
     */
    private RadioGroup mFairwayInput;
    /**
     * Last fairway choice mapped from the radio group. It is null until a matching radio is
     * checked, and makeScoreCardDetail then sends -1 instead of a value.
     */
    private GolfHCPEnum.FairwayEnum mFairway;
    /**
     * Boolean xác định user đã nhấn qua hố hiện tại hay chưa
     */
    private boolean mFinished;
    /**
     * Số gậy vượt par của hố hiện tại
     */
    private TextView mHoleOver;
    /**
     * Điểm Input cũ được Input để cộng vào tổng sau khi Input thay đổi.
     */
    private int mOldScore;
    /**
     * Over cũ được Input để cộng vào tổng sau khi Input thay đổi.
     */
    private int mOldOver;
    /**
     * Detail previously saved for this hole. When it is present, loadCachedScore pre-fills every
     * input from it and marks the hole as finished.
     */
    private ScoreCardDetailDB mCachedScore;
    private ScoreCard mScoreCard;
    /**
     * test đã set value hay chưa
     */
    private boolean isResetValue;

    /**
     * Hole summary strip showing par, distance and HDCP. In flight mode it receives the vertical
     * swipe listener, and it is also the first target of the first-run showcase.
     */
    private LinearLayout lnHoleInformations;
    /**
     * tvFlightGolfer and tvFlightGolfer2 are animated against each other when the golfer changes.
     * The second label gets the new name and Golfer tag at once, while the first gets them only
     * when its out-animation ends. Code reading the current golfer picks whichever label is
     * visible.
     */
    private TextView tvParValue, tvDistanceValue, tvHDCPValue, tvFlightGolfer,tvFlightGolfer2;
    private LinearLayout lnChangeFlightGolfer, lnPreviousGolfer, lnNextGolfer;
    private ImageView imgTeeFlightGolfer;
    private LinearLayout lnExperienceInside, lnAddEditInside, lnAddEditOutside;
    private EditText edtExperienceInside, edtExperienceOutside;
    private ImageView ivAddEditInside, ivAddEditOutside;
    private TextView tvAddEditInside, tvAddEditOutside;
    /**
     * Optional owner of flight records and totals, set only by the first factory. It is held in a
     * plain field rather than in the bundle. When it is null, every handler casts the host
     * activity to TotalScoreChangable instead.
     */
    private EditPendingHoleInputFragment editPendingHoleInputFragment;
    /**
     * Per-hole note of the golfer. initNewGolferExperience creates an empty one when no argument
     * was passed, so the dialog and the insert task have an object to read course and hole from.
     */
    private GolferExperience mGolferExperience;

    /**
     * Extra-detail panel toggled by the expand button. The experience row appears inside the panel
     * when expanded and in the outside container when collapsed.
     */
    private LinearLayout viewMoreInfo;
    private TextView imageExpandButton;
    private LinearLayout btnExpand;

    // truong session move up and down
    private float y1,y2;
    //endregion

    /**
     * Lớp dùng để xử lý cho phép Scroller view xuống khi show more info lên.
     */
    private View.OnClickListener onExpandButtonClickListener = new View.OnClickListener() {
        // Toggles the detail panel. Collapsing scrolls the wrapper back to the top and plays the
        // hide animation on both the panel and the button. The panel is set GONE only in
        // onAnimationEnd, so it stays drawn while it slides out. Expanding posts
        // OnDisableImageScoreCard and shows the panel at once with the show animation.
        @Override
        public void onClick(View v) {
            try {
                // code expand
                if (viewMoreInfo.getVisibility() == View.VISIBLE) {
                    Animation animHide = AnimationUtils.loadAnimation(getActivity(), R.anim.view_hide_to_top);
                    mScrollWrapper.scrollTo(0, 0);
                    animHide.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // v is the expand button. Clearing its finished hide animation lets it
                            // be drawn normally again before the panel disappears.
                            v.clearAnimation();
                            viewMoreInfo.setVisibility(View.GONE);
                        }
                    });
                    viewMoreInfo.startAnimation(animHide);
                    v.startAnimation(animHide);

                    // The icon and label switch to the expand state, and the experience row moves
                    // from inside the panel to the outside container. The else branch below does
                    // the reverse.
                    imageExpandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);
                    imageExpandButton.setText(R.string.expanse);
                    mRootview.findViewById(R.id.lnPlayExperienceInside).setVisibility(View.GONE);
                    mRootview.findViewById(R.id.lnPlayExperienceOutside).setVisibility(View.VISIBLE);
                } else {
                    // Posted on the EventBus only when expanding. Subscribers are outside this
                    // class.
                    EventBus.getDefault().post(new OnDisableImageScoreCard());
                    v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.view_show_from_top));
                    viewMoreInfo.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.view_show_from_top));
                    viewMoreInfo.setVisibility(View.VISIBLE);

                    imageExpandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_colap, 0);
                    imageExpandButton.setText(R.string.collapse);
                    mRootview.findViewById(R.id.lnPlayExperienceInside).setVisibility(View.VISIBLE);
                    mRootview.findViewById(R.id.lnPlayExperienceOutside).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
    /**
     * Lớp xử lý khi user thay đổi option trong fairway
     */
    private RadioGroup.OnCheckedChangeListener onFairwayCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        // Maps the checked radio id to mFairway. An id that matches none of the four cases, such
        // as the 0 that fillHoleDataFlightGolfer passes to check(), leaves mFairway at its
        // previous value.
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            try {
                switch (checkedId) {
                    case R.id.radio_item_miss:
                        mFairway = GolfHCPEnum.FairwayEnum.MISS;
                        break;
                    case R.id.radio_item_left:
                        mFairway = GolfHCPEnum.FairwayEnum.LEFT;
                        break;
                    case R.id.radio_item_right:
                        mFairway = GolfHCPEnum.FairwayEnum.RIGHT;
                        break;
                    case R.id.radio_item_hit:
                        mFairway = GolfHCPEnum.FairwayEnum.HIT;
                        break;
                }
                // Skipped while isResetValue is raised, so fairway values restored during a golfer
                // switch are not stored again. In flight mode the choice goes into the active
                // golfer's record for this hole, and a record is created when none exists. In
                // single-golfer mode the choice lives only in mFairway.
                if(!isResetValue){
                    if (flightGolfers != null && flightGolfers.size() > 1) {
                        // The record comes from editPendingHoleInputFragment when one was
                        // supplied, and otherwise from the host activity. The same pick is
                        // repeated in each input handler below and in onActivityResult.
                        HoleDataFlightGolfer data = editPendingHoleInputFragment != null
                                ? editPendingHoleInputFragment.getHoleDataFlightGolfer(mHole.getHoleIndex(), activeFlightGolfer.getGolfer().getGolferID())
                                : ((TotalScoreChangable) getActivity()).getHoleDataFlightGolfer(mHole.getHoleIndex(),
                                activeFlightGolfer.getGolfer().getGolferID());
                        if (data != null) {
                            data.setFairwayInput(mFairway.getValue());
                        } else {
                            // A new record carries only the hole index and this one field. The
                            // setHoleDataFlight call below hands it to the owner, which keys it by
                            // golfer id and hole index.
                            data = new HoleDataFlightGolfer();
                            data.setHoleIndex(mHole.getHoleIndex());
                            data.setFairwayInput(mFairway.getValue());
                        }
                        if (editPendingHoleInputFragment != null) {
                            editPendingHoleInputFragment.setHoleDataFlight(activeFlightGolfer.getGolfer()
                                    .getGolferID(), mHole.getHoleIndex(), data);
                        } else {
                            ((TotalScoreChangable) getActivity()).setHoleDataFlight(activeFlightGolfer.getGolfer()
                                    .getGolferID(), mHole.getHoleIndex(), data);
                        }
                    }
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    /**
     * Tạo ra một instance mới.
     */
    public static InputScoreFragmentV2 newInstance(EditPendingHoleInputFragment editPendingHoleInputFragment, Hole hole, TeeHole teeHole, List<ClubOffTee> clubOffTees, List<FlightGolfer> flightGolfers, GolferExperience golferExperience) {
        // Sets hole and tee directly as well as putting them in the bundle, so getHole and
        // getTeeHole work before onCreate runs. The EditPendingHoleInputFragment is kept only in
        // its field.
        InputScoreFragmentV2 instance = new InputScoreFragmentV2();
        instance.setTeeHole(teeHole);
        instance.setHole(hole);
        instance.editPendingHoleInputFragment = editPendingHoleInputFragment;
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_HOLE, hole);
        args.putSerializable(EXTRA_TEE_HOLE, teeHole);
        // The lists are cast to ArrayList so they can be stored with putSerializable. A List of
        // another implementation would throw ClassCastException here.
        args.putSerializable(EXTRA_CLUB_LIST, (ArrayList) clubOffTees);
        args.putSerializable(EXTRA_FLIGHT_GOLFERS, (ArrayList) flightGolfers);
        args.putSerializable(EXTRA_GOLFER_EXPERIENCE, golferExperience);

        instance.setArguments(args);
        return instance;
    }

    /**
     * Same as the first factory but without an EditPendingHoleInputFragment. Flight records,
     * totals and the active id then all go through the activity as TotalScoreChangable.
     */
    public static InputScoreFragmentV2 newInstance(Hole hole, TeeHole teeHole, List<ClubOffTee> clubOffTees, List<FlightGolfer> flightGolfers, GolferExperience golferExperience) {
        InputScoreFragmentV2 instance = new InputScoreFragmentV2();
        instance.setTeeHole(teeHole);
        instance.setHole(hole);
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_HOLE, hole);
        args.putSerializable(EXTRA_TEE_HOLE, teeHole);
        args.putSerializable(EXTRA_CLUB_LIST, (ArrayList) clubOffTees);
        args.putSerializable(EXTRA_FLIGHT_GOLFERS, (ArrayList) flightGolfers);
        args.putSerializable(EXTRA_GOLFER_EXPERIENCE, golferExperience);

        instance.setArguments(args);
        return instance;
    }

    /**
     * Flight variant. listTeeHole holds one tee per flight golfer in the same order as
     * flightGolfers, and its first entry becomes the shown tee. An empty list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    public static InputScoreFragmentV2 newInstance(Hole hole, List<ClubOffTee> clubOffTees,
                                                   List<FlightGolfer> flightGolfers,
                                                   List<TeeHole> listTeeHole, GolferExperience golferExperience) {
        InputScoreFragmentV2 instance = new InputScoreFragmentV2();
        instance.setTeeHole(listTeeHole.get(0));
        instance.setHole(hole);
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_HOLE, hole);
        args.putSerializable(EXTRA_TEE_HOLE, listTeeHole.get(0));
        args.putSerializable(EXTRA_CLUB_LIST, (ArrayList) clubOffTees);
        args.putSerializable(EXTRA_FLIGHT_GOLFERS, (ArrayList) flightGolfers);
        // EXTRA_FLIGHT_TEE_HOLES is written only by this factory. With the other two, lstTeeHole
        // stays null, so golfer switches keep showing mTeeHole's distance and
        // makeFlightGolferScoreCardDetail cannot look up a tee.
        args.putSerializable(EXTRA_FLIGHT_TEE_HOLES, (ArrayList) listTeeHole);
        args.putSerializable(EXTRA_GOLFER_EXPERIENCE, golferExperience);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Reads every argument back from the bundle. setRetainInstance(true) keeps these fields and
     * mRootview alive across configuration changes. An exception here skips the remaining reads
     * and is passed to GolfHCPCommon.handleException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            setRetainInstance(true);
            mHole = (Hole) getArguments().get(EXTRA_HOLE);
            mTeeHole = (TeeHole) getArguments().get(EXTRA_TEE_HOLE);
            mClubList = (List<ClubOffTee>) getArguments().get(EXTRA_CLUB_LIST);
            flightGolfers = (List<FlightGolfer>) getArguments().get(EXTRA_FLIGHT_GOLFERS);
            lstTeeHole = (List<TeeHole>) getArguments().get(EXTRA_FLIGHT_TEE_HOLES);
            mGolferExperience = (GolferExperience) getArguments().get(EXTRA_GOLFER_EXPERIENCE);

            // Must follow the read of mHole, because a newly created experience copies its course
            // id and hole index from it.
            initNewGolferExperience();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Khởi tạo inputGolferExperience mới khi chưa có GolferExperience
     */
    private void initNewGolferExperience() {
        try {
            // Only fills in a missing experience, for the cached golfer on this hole with an empty
            // note. An experience passed in through the arguments is used unchanged.
            if (mGolferExperience == null) {
                mGolferExperience = new GolferExperience();
                mGolferExperience.setGolferID(GolfHCPCommon.getCachedGolfer().getGolferID());
                mGolferExperience.setCourseID(mHole.getCourseID());
                mGolferExperience.setHoleIndex(mHole.getHoleIndex());
                mGolferExperience.setNote("");
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds only on the first call. Later calls detach the retained root from its
        // old parent before returning it, because a View can have only one parent and the new
        // container would otherwise reject it.
        if (mRootview == null) {
            mRootview = inflater.inflate(R.layout.fragment_input_scorev2, container, false);
            fragmentGettingStarted(mRootview);
        } else {
            ViewGroup parent = (ViewGroup) mRootview.getParent();
            if (parent != null) {
                parent.removeView(mRootview);
            }
        }
        return mRootview;
    }

    /**
     * Binds views and listeners, then shows the experience note, restores any cached score and may
     * start the first-run showcase, in that order. An exception stops binding at the point where
     * it occurs and is passed to handleException.
     */
    void fragmentGettingStarted(final View view) {
        try {
            /*hide show more view*/
            btnExpand = view.findViewById(R.id.button_expand);
            btnExpand.setOnClickListener(onExpandButtonClickListener);
            viewMoreInfo = view.findViewById(R.id.view_more_infor);

            imageExpandButton = view.findViewById(R.id.expand_image);
            /*end afhide show more view*/
            lnHoleInformations = view.findViewById(R.id.lnHoleInformations);
            lnChangeFlightGolfer = view.findViewById(R.id.lnChangeFlightGolfer);
            lnPreviousGolfer = view.findViewById(R.id.lnPreviousFlightGolfer);
            lnPreviousGolfer.setOnClickListener(onPreviousGolferClickListener);
            lnNextGolfer = view.findViewById(R.id.lnNextFlightGolfer);
            lnNextGolfer.setOnClickListener(onNextGolferClickListener);
            tvFlightGolfer = (TextView) view.findViewById(R.id.tvFlightGolfer);
            tvFlightGolfer2 = (TextView) view.findViewById(R.id.tvFlightGolfer2);
            imgTeeFlightGolfer = view.findViewById(R.id.imgTeeFlightGolfer);
            // Flight mode needs at least two golfers. The first golfer becomes active, its name
            // and Golfer tag go on the labels, its tee colour fills the marker, and its id is
            // reported to the activity. With zero or one golfer the switcher is hidden and all
            // handlers stay in single-golfer mode.
            if (flightGolfers != null && flightGolfers.size() > 1) {
                activeFlightGolfer = flightGolfers.get(0);
                lnChangeFlightGolfer.setVisibility(View.VISIBLE);
                tvFlightGolfer.setText(activeFlightGolfer.getGolfer().getFullName());
                tvFlightGolfer.setTag(activeFlightGolfer.getGolfer());
                tvFlightGolfer2.setTag(activeFlightGolfer.getGolfer());
                // getTeeColor must be a string that Color.parseColor accepts. Otherwise
                // IllegalArgumentException aborts the rest of the binding through the outer catch.
                imgTeeFlightGolfer.setImageDrawable(new ColorDrawable(Color.parseColor(activeFlightGolfer.getTee().getTeeColor())));
                ((TotalScoreChangable) getActivity()).getActiveGolferID(getActiveFlightGolferID());
                // The swipe listener is attached only in flight mode, so a vertical swipe on the
                // hole strip switches golfer only when there is more than one golfer.
                lnHoleInformations.setOnTouchListener(onSwipeChangeFlightGolfer);
            } else {
                lnChangeFlightGolfer.setVisibility(View.GONE);
            }

            mCachedScore = (ScoreCardDetailDB) getArguments()
                    .get(EXTRA_CACHED_SCORE);

            tvParValue = (TextView) view.findViewById(R.id.par_value);
            tvParValue.setText(String.valueOf(mHole.getPar()));
            tvDistanceValue = (TextView) view.findViewById(R.id.distance_value);
            // Distance of the tee passed to the factory. In flight mode it is replaced on each
            // golfer switch when lstTeeHole is set.
            tvDistanceValue.setText(GolfHCPCommon.getDisplayDoubleNumber(mTeeHole.getDistance()));
            tvHDCPValue = (TextView) view.findViewById(R.id.hdcp_value);
            tvHDCPValue.setText(String.valueOf(mHole.getHDCP()));

            // Init for expand
            mScrollWrapper = (ScrollView) view.findViewById(R.id.scroll_wrapper);

            mTotalScore = (TextView) view.findViewById(R.id.total_score);
            mTotalOver = (TextView) view.findViewById(R.id.total_over);
            mHoleOver = (TextView) view.findViewById(R.id.over_value);

            mScoreInput = (ItemInputScore) view.findViewById(R.id.input_score);
            mPuttInput = (ItemInputScore) view.findViewById(R.id.input_putt);
            mSandShotInput = (ItemInputScore) view.findViewById(R.id.input_sand_shot);
            mPenaltyStrokeInput = (ItemInputScore) view.findViewById(R.id.input_penalty_stroke);
            mFairwayInput = (RadioGroup) view.findViewById(R.id.radio_fairway);
            mFairwayInput.setOnCheckedChangeListener(onFairwayCheckedChangeListener);


            // The score starts at par and may not drop to zero, putts default to 2, and sand shots
            // and penalties default to 1. fillHoleDataFlightGolfer reapplies these defaults when
            // it resets edited inputs for a golfer with no record.
            mScoreInput.setDefaultValue(mHole.getPar());
            mScoreInput.setAboveZero(true);

            mPuttInput.setDefaultValue(2);
            mSandShotInput.setDefaultValue(1);
            mPenaltyStrokeInput.setDefaultValue(1);

            mClubValue = (TextView) view.findViewById(R.id.value_club);

            lnExperienceInside = (LinearLayout) view.findViewById(R.id.lnExperienceInside);
            edtExperienceInside = (EditText) view.findViewById(R.id.edtExperienceInside);
            edtExperienceOutside = (EditText) view.findViewById(R.id.edtExperienceOutside);
            lnAddEditInside = (LinearLayout) view.findViewById(R.id.lnAddEditInside);
            lnAddEditOutside = (LinearLayout) view.findViewById(R.id.lnAddEditOutside);
            ivAddEditInside = (ImageView) view.findViewById(R.id.ivAddEditInside);
            ivAddEditOutside = (ImageView) view.findViewById(R.id.ivAddEditOutside);
            tvAddEditInside = (TextView) view.findViewById(R.id.tvAddEditInside);
            tvAddEditOutside = (TextView) view.findViewById(R.id.tvAddEditOutside);
            // The inside and outside note fields and both add/edit buttons all open the same
            // experience dialog.
            lnExperienceInside.setOnClickListener(onShowExpDialogListener);
            edtExperienceInside.setOnClickListener(onShowExpDialogListener);
            edtExperienceOutside.setOnClickListener(onShowExpDialogListener);
            lnAddEditInside.setOnClickListener(onShowExpDialogListener);
            lnAddEditOutside.setOnClickListener(onShowExpDialogListener);

            // While a finger is on the inside note field, the parent is asked not to intercept
            // touches so the field gets them inside the scroll view. On ACTION_UP interception is
            // allowed again and the event is consumed. Other actions return false.
            edtExperienceInside.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction() & MotionEvent.ACTION_MASK){
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                return true;
                        }
                    }catch (Exception e){
                        GolfHCPCommon.handleException(e);
                    }
                    return false;
                }
            });

            final View clubOffTee = view.findViewById(R.id.input_club_off_tee);
            clubOffTee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flightGolfers != null && flightGolfers.size() > 1) {
                        // In flight mode, the leading -1 entry is removed when no club is chosen.
                        // Because this changes mClubList itself, the check removes it only once
                        // unless another -1 entry then leads the list.
                        if (mClubList != null && mClubList.get(0).getClubOffTeeID() == -1) {
                            if (mClubOffTee == null) { // khong tracking gay thi bo trong
                                mClubList.remove(0);
                            }
                        }
                    }
                    // The dialog sends its choice back to onActivityResult through the target
                    // fragment and REQUEST_CLUB.
                    ClubOffTeeDialog dialog = ClubOffTeeDialog.newInstance(mClubList, mClubOffTee);
                    dialog.setTargetFragment(InputScoreFragmentV2.this, REQUEST_CLUB);
                    dialog.show(getActivity().getSupportFragmentManager(), DIALOG_CLUB_TAG);
                }
            });

            ((TextView) mScoreInput.findViewById(R.id.input_value))
                    .addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s,
                                                  int start, int before, int count) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s,
                                                      int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            try {
                                // Keeps running totals in step with the stroke count. If the hole
                                // was already counted (mFinished, or a flight record marked
                                // complete), the previous contribution mOldScore and mOldOver is
                                // subtracted before the new one is added. Otherwise the value is
                                // simply added. Example: par 4, old score 5, totals 40 and 4.
                                // Typing 6 gives 40-5+6=41 strokes and 4-1+2=5 over.
                                if (!isResetValue) {
                                    // In flight mode the totals are keyed by golfer id and are
                                    // read and written through the activity in both cases. Score
                                    // and over are then saved in the golfer's hole record.
                                    if (flightGolfers != null && flightGolfers.size() > 1) {
                                        int oldTotalScore = 0;
                                        int oldTotalOver = 0;
                                        String id = activeFlightGolfer.getGolfer().getGolferID();
                                        HoleDataFlightGolfer data = editPendingHoleInputFragment != null
                                                ? editPendingHoleInputFragment.getHoleDataFlightGolfer(mHole.getHoleIndex(), id)
                                                : ((TotalScoreChangable) getActivity()).getHoleDataFlightGolfer(mHole.getHoleIndex(), id);
                                        boolean isScoreComplete = false;
                                        if (data != null) {
                                            isScoreComplete = data.isScoreComplete();
                                        }

                                        if (mFinished || isScoreComplete) {
                                            oldTotalScore = ((TotalScoreChangable) getActivity()).getTotalScore(id) - mOldScore;
                                            oldTotalOver = ((TotalScoreChangable) getActivity()).getTotalOver(id) - mOldOver;
                                        } else {
                                            oldTotalScore = ((TotalScoreChangable) getActivity()).getTotalScore(id);
                                            oldTotalOver = ((TotalScoreChangable) getActivity()).getTotalOver(id);
                                        }
                                        ((TotalScoreChangable) getActivity())
                                                .setFlightTotalValues(id, oldTotalScore + mScoreInput.getValue(),
                                                        oldTotalOver + mScoreInput.getValue() - mHole.getPar());
                                        if (data != null) {
                                            data.setHoleOver(mScoreInput.getValue() - mHole.getPar());
                                            data.setScoreInput(mScoreInput.getValue());
                                        } else {
                                            data = new HoleDataFlightGolfer();
                                            data.setHoleIndex(mHole.getHoleIndex());
                                            data.setHoleOver(mScoreInput.getValue() - mHole.getPar());
                                            data.setScoreInput(mScoreInput.getValue());
                                        }
                                        // Marking the record complete is what isFlightFinished,
                                        // getGolferUnfinishedHoleName and
                                        // makeFlightGolferScoreCardDetail test. It also makes the
                                        // next edit of this golfer's score subtract its old
                                        // contribution.
                                        data.setIsScoreComplete(true);
                                        if(editPendingHoleInputFragment != null) {
                                            editPendingHoleInputFragment.setHoleDataFlight(id, mHole.getHoleIndex(), data);
                                        }else{
                                            ((TotalScoreChangable) getActivity()).setHoleDataFlight(id, mHole.getHoleIndex(), data);
                                        }

                                    } else {
                                        // In single-golfer mode the totals come from
                                        // editPendingHoleInputFragment when present, and otherwise
                                        // from the activity. The same subtract-then-add rule
                                        // applies, driven only by mFinished.
                                        int oldTotalScore, oldTotalOver;
                                        if (mFinished) {
                                            if(editPendingHoleInputFragment!= null){
                                                oldTotalScore = editPendingHoleInputFragment.getTotalScore()- mOldScore;
                                                oldTotalOver = editPendingHoleInputFragment.getTotalOver() - mOldOver;
                                            }else {
                                                oldTotalScore = ((TotalScoreChangable) getActivity()).getTotalScore() - mOldScore;
                                                oldTotalOver = ((TotalScoreChangable) getActivity()).getTotalOver() - mOldOver;
                                            }
                                        } else {
                                            if(editPendingHoleInputFragment!= null){
                                                oldTotalScore = editPendingHoleInputFragment.getTotalScore();
                                                oldTotalOver = editPendingHoleInputFragment.getTotalOver();
                                            }else {
                                                oldTotalScore = ((TotalScoreChangable) getActivity()).getTotalScore();
                                                oldTotalOver = ((TotalScoreChangable) getActivity()).getTotalOver();
                                            }
                                        }
                                        if(editPendingHoleInputFragment != null) {
                                            editPendingHoleInputFragment.setTotalValues(oldTotalScore + mScoreInput.getValue(), oldTotalOver + mScoreInput.getValue() - mHole.getPar());
                                        } else {
                                            ((TotalScoreChangable) getActivity()).setTotalValues(oldTotalScore + mScoreInput.getValue(), oldTotalOver + mScoreInput.getValue() - mHole.getPar());
                                        }
                                    }
                                    // Common tail of both branches. It shows score minus par
                                    // through getSignedNumber (6 on par 4 gives 2) and remembers
                                    // both numbers as the contribution to remove next time. In
                                    // flight mode these fields follow the shown golfer:
                                    // fillHoleDataFlightGolfer loads them from a saved score or
                                    // clears them when it resets an edited input.
                                    mHoleOver.setText(GolfHCPCommon.getSignedNumber(mScoreInput.getValue() - mHole.getPar()));
                                    mFinished = true;
                                    mOldScore = mScoreInput.getValue();
                                    mOldOver = mScoreInput.getValue() - mHole.getPar();
                                }
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                        }
                    });

            ((TextView) mPuttInput.findViewById(R.id.input_value)).addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Putts matter only in flight mode here, where they go into the active
                        // golfer's record. Unlike the score watcher, this handler does not mark
                        // the record complete, so a record holding only putts still counts as
                        // unfinished. In single-golfer mode makeScoreCardDetail reads the input
                        // directly.
                        if (!isResetValue) {
                            if (flightGolfers != null && flightGolfers.size() > 1) {
                                String id = activeFlightGolfer.getGolfer().getGolferID();
                                HoleDataFlightGolfer data = null;
                                if(editPendingHoleInputFragment != null){
                                    data = editPendingHoleInputFragment.getHoleDataFlightGolfer(mHole.getHoleIndex(), id);
                                } else {
                                    data = ((TotalScoreChangable) getActivity()).getHoleDataFlightGolfer(mHole.getHoleIndex(), id);
                                }

                                if (data != null) {
                                    data.setPuttsInput(mPuttInput.getValue());
                                } else {
                                    data = new HoleDataFlightGolfer();
                                    data.setHoleIndex(mHole.getHoleIndex());
                                    data.setPuttsInput(mPuttInput.getValue());
                                }
                                if(editPendingHoleInputFragment != null){
                                    editPendingHoleInputFragment.setHoleDataFlight(id, mHole.getHoleIndex(), data);
                                } else {
                                    ((TotalScoreChangable) getActivity()).setHoleDataFlight(id, mHole.getHoleIndex(), data);
                                }
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            ((TextView) mSandShotInput.findViewById(R.id.input_value)).addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Same pattern as the putt watcher, storing sand shots in the active
                        // golfer's record without marking it complete.
                        if (!isResetValue) {
                            if (flightGolfers != null && flightGolfers.size() > 1) {
                                String id = activeFlightGolfer.getGolfer().getGolferID();
                                HoleDataFlightGolfer data = null;
                                if(editPendingHoleInputFragment != null){
                                    data = editPendingHoleInputFragment.getHoleDataFlightGolfer(mHole.getHoleIndex(), id);

                                } else {
                                    data = ((TotalScoreChangable) getActivity()).getHoleDataFlightGolfer(mHole.getHoleIndex(), id);
                                }
                                if (data != null) {
                                    data.setSandShotsInput(mSandShotInput.getValue());
                                } else {
                                    data = new HoleDataFlightGolfer();
                                    data.setHoleIndex(mHole.getHoleIndex());
                                    data.setSandShotsInput(mSandShotInput.getValue());
                                }
                                if (editPendingHoleInputFragment != null) {
                                    editPendingHoleInputFragment.setHoleDataFlight(id, mHole.getHoleIndex(), data);
                                } else {
                                    ((TotalScoreChangable) getActivity()).setHoleDataFlight(id, mHole.getHoleIndex(), data);
                                }
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            ((TextView) mPenaltyStrokeInput.findViewById(R.id.input_value)).addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Same pattern as the putt watcher, storing penalty strokes in the active
                        // golfer's record without marking it complete.
                        if (!isResetValue) {
                            if (flightGolfers != null && flightGolfers.size() > 1) {
                                String id = activeFlightGolfer.getGolfer().getGolferID();
                                HoleDataFlightGolfer data = null;
                                if (editPendingHoleInputFragment != null) {
                                    data = editPendingHoleInputFragment.getHoleDataFlightGolfer(mHole.getHoleIndex(), id);
                                } else {
                                    data = ((TotalScoreChangable) getActivity()).getHoleDataFlightGolfer(mHole.getHoleIndex(), id);
                                }
                                if (data != null) {
                                    data.setPenaltyStrokesInput(mPenaltyStrokeInput.getValue());
                                } else {
                                    data = new HoleDataFlightGolfer();
                                    data.setHoleIndex(mHole.getHoleIndex());
                                    data.setPenaltyStrokesInput(mPenaltyStrokeInput.getValue());
                                }
                                if (editPendingHoleInputFragment != null) {
                                    editPendingHoleInputFragment.setHoleDataFlight(id, mHole.getHoleIndex(), data);
                                } else {
                                    ((TotalScoreChangable) getActivity()).setHoleDataFlight(id, mHole.getHoleIndex(), data);
                                }
                            }
                        }
                    }
                    catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            // Runs after every listener is attached, so any text change made by loadCachedScore
            // goes through the watchers above.
            viewGolferExperience();
            loadCachedScore();
            showCaseView();
        }
        catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Xử lý phần nhập kinh nghiệm chơi
     */
    private void handleShowExpDialog() {
        // The title carries the hole number. An existing non-empty note pre-fills the dialog and
        // switches it to update/cancel buttons; otherwise it opens empty with save/cancel. Accept
        // sends the dialog's content to insertGolferExperience, and cancel does nothing.
        try {
            String title = String.format(getString(R.string.dialog_exp_title), String.valueOf(mHole.getHoleIndex()));
            ConfirmType type = ConfirmType.SAVE_CANCEL;
            String experience = "";
            if (mGolferExperience != null && !GolfHCPCommon.isNullOrEmpty(mGolferExperience.getNote())) {
                experience =  mGolferExperience.getNote();
                type = ConfirmType.UPDATE_CANCEL;
            }

            InputGolferExperienceDialog.newInstance(getContext(), title, experience, type, new InputGolferExperienceDialog.IConfirmDialog() {
                @Override
                public void onClickAccept(InputGolferExperienceDialog dialog) {
                    if (dialog != null) {
                        try {
                            insertGolferExperience(dialog.getContent());
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                }

                @Override
                public void onClickCancel(InputGolferExperienceDialog dialog) {

                }
            }).show(getFragmentManager());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Xử lý hiển thị kinh nghiệm khi vào sân InputScoreFragment
     */
    private void viewGolferExperience() {
        try {
            // Shows the stored note with edit icons and labels in both the inside and outside
            // rows. An empty note shows hints with add icons and labels instead. When
            // mGolferExperience is null, nothing changes.
            if (mGolferExperience != null) {
                if (!GolfHCPCommon.isNullOrEmpty(mGolferExperience.getNote())) {
                    edtExperienceInside.setText(mGolferExperience.getNote());
                    edtExperienceOutside.setText(mGolferExperience.getNote());
                    ivAddEditInside.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_edit_blue));
                    ivAddEditOutside.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_edit_blue));
                    tvAddEditInside.setText(getString(R.string.play_golf_edit_exp_label));
                    tvAddEditOutside.setText(getString(R.string.play_golf_edit_exp_label));
                } else {
                    edtExperienceInside.setHint(getString(R.string.play_golf_exp_label));
                    edtExperienceOutside.setHint(getString(R.string.play_golf_exp_label));
                    ivAddEditInside.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_add_exp_blue));
                    ivAddEditOutside.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_add_exp_blue));
                    tvAddEditInside.setText(getString(R.string.play_golf_new_exp_label));
                    tvAddEditOutside.setText(getString(R.string.play_golf_new_exp_label));
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Same display as viewGolferExperience, but driven by the note just saved. It also clears both
     * fields when that note is empty, so an earlier note does not stay on screen.
     */
    private void updateGolferExperience(String note) {
        try {
            if (!GolfHCPCommon.isNullOrEmpty(note)) {
                edtExperienceInside.setText(note);
                edtExperienceOutside.setText(note);
                ivAddEditInside.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_edit_blue));
                ivAddEditOutside.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_edit_blue));
                tvAddEditInside.setText(getString(R.string.play_golf_edit_exp_label));
                tvAddEditOutside.setText(getString(R.string.play_golf_edit_exp_label));
            } else {
                edtExperienceInside.setHint(getString(R.string.play_golf_exp_label));
                edtExperienceOutside.setHint(getString(R.string.play_golf_exp_label));
                edtExperienceInside.setText("");
                edtExperienceOutside.setText("");
                ivAddEditInside.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_add_exp_blue));
                ivAddEditOutside.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_add_exp_blue));
                tvAddEditInside.setText(getString(R.string.play_golf_new_exp_label));
                tvAddEditOutside.setText(getString(R.string.play_golf_new_exp_label));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Insert service, add modify golfer experience
     * @param note
     */
    private void insertGolferExperience(String note) {
        try {
            // Needs a network connection; offline it only shows a toast. Online it starts
            // InsertGolferExperienceTask. mGolferExperience gets the new note only after the
            // server reports success.
            if (GolfHCPCommon.checkConnection(getContext())) {
                if (mGolferExperience != null) {
                    InsertGolferExperienceTask insertGolferExperience = new InsertGolferExperienceTask(mGolferExperience, note);
                    insertGolferExperience.execute();
                }
            } else {
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * @class : InsertGolferExperienceTask
     * insert experience play golf of golfer. if not exits experience then add new. if exits then update
     * status == 1 success, else fail
     */
    private class InsertGolferExperienceTask extends AsyncTask<Void, Void, ObjectResult> {
        /**
         * Task that sends the note through HDCMobileService on a background thread. Its result is
         * applied in onPostExecute on the UI thread. The experience object supplies golfer, course
         * and hole, and the new note travels separately.
         */
        private GolferExperience golferExperience;
        private String note;

        private InsertGolferExperienceTask(GolferExperience golferExperience, String note) {
            this.golferExperience = golferExperience;
            this.note = note;
        }

        @Override
        protected ObjectResult doInBackground(Void... params) {
            try {
                // Only IOException is caught here. It yields null, which onPostExecute treats as a
                // failure.
                HDCMobileService service = new HDCMobileService();
                return service.insertGolferExperience(golferExperience.getGolferID(), golferExperience.getCourseID(),
                        golferExperience.getHoleIndex(), note);
            } catch (IOException e) {
                GolfHCPCommon.handleException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            super.onPostExecute(objectResult);
            try {
                // Status 1 is success. Both rows then show the note and mGolferExperience keeps
                // it, so the next dialog opens in update mode. A null result or any other status
                // shows the failure toast and leaves the old note.
                if (objectResult != null && objectResult.getStatus() == 1) {
                    updateGolferExperience(note);
                    mGolferExperience.setNote(note);
                } else {
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.insert_exp_failed), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    }

    /**
     * Runs a two-step guided tour only on hole index 1 while the IsFirstRun flag in MISACache is
     * true, which is also the default when the flag is missing. Step one highlights the hole
     * strip. Dismissing it builds and starts a second sequence on the score input, and dismissing
     * that posts OnEventShowCaseView on the EventBus.
     */
    private void showCaseView() {
        /*show casueview*/
        if (getHole().getHoleIndex() == 1 && MISACache.getInstance().getBoolean("IsFirstRun", true)) {
            FragmentActivity activity = getActivity();
            CustomMaterialShowcaseSequence sequence = new CustomMaterialShowcaseSequence(activity);

            MaterialShowcaseView sequenceItem
                    = new MaterialShowcaseView.Builder(activity)
                    .setTarget(lnHoleInformations)
                    .setContentAlign(Gravity.CENTER_HORIZONTAL | Gravity.TOP)
                    .setImagePosition(ImageType.TOP_CENTER)
                    .setContentText(getString(R.string.caseview_input_score_card))
                    .setDismissOnTouch(true)
                    .setDismissText(getString(R.string.skip))
                    .withRectangleShape(false)
                    .setShapePaddingOut(4)
                    .setNoPageText("15/22")
                    .setPaddingImage(0, 0, 0, 0)
                    .setPaddingContent(20, 0, 20, 0)
                    .build();


            sequence.addSequenceItem(sequenceItem);
            sequence.setOnItemDismissedListener(new MaterialShowcaseSequence.OnSequenceItemDismissedListener() {

                @Override
                public void onDismiss(MaterialShowcaseView itemView, int position) {
                    // The second sequence is created inside the dismissal callback, so it starts
                    // only after the first step is gone.
                    CustomMaterialShowcaseSequence sequence1 = new CustomMaterialShowcaseSequence(getActivity());
                    MaterialShowcaseView sequenceItem1 = new MaterialShowcaseView.Builder(getActivity())
                            .setTarget(mScoreInput)
                            .setContentAlign(Gravity.CENTER)
                            .setContentText(getString(R.string.caseview_desc_asc_view))
                            .setDismissOnTouch(true)
                            .setDismissText(getString(R.string.skip))
                            .withRectangleShape(false)
                            .setShapePaddingOut(4)
                            .setNoPageText("16/22")
                            .setPaddingImage(0, 0, 0, 0)
                            .setPaddingContent(20, 0, 20, 0)
                            .build();
                    sequence1.addSequenceItem(sequenceItem1);
                    sequence1.setOnItemDismissedListener(new MaterialShowcaseSequence.OnSequenceItemDismissedListener() {
                        @Override
                        public void onDismiss(MaterialShowcaseView itemView, int position) {
                            try {
                                EventBus.getDefault().post(new OnEventShowCaseView(null, 17));
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }

                        @Override
                        public void onFinish(MaterialShowcaseView itemView) {

                        }

                        @Override
                        public void onIgnore(MaterialShowcaseView itemView) {
                        }
                    });
                    sequence1.start();
                }

                @Override
                public void onFinish(MaterialShowcaseView itemView) {

                }

                @Override
                public void onIgnore(MaterialShowcaseView itemView) {
                }
            });
            sequence.start();

        }
        /*end show caseview*/
    }

    /**
     * Lớp xử lý khi bấm qua phải golfer
     */
    private View.OnClickListener onNextGolferClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onNextFlightGolfer();
        }
    };

    /**
     * Lớp xử lý khi bấm qua trái golfer
     */
    private View.OnClickListener onPreviousGolferClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onPreviousFlightGolfer();
        }
    };

    /**
     * Xử lý khi chuyển người chơi sang golfer kế tiếp trong flight
     */
    private void onNextFlightGolfer() {
        // Reads the shown golfer from whichever label is visible, finds its index in flightGolfers
        // by id, and moves to the next golfer, wrapping from last to first. It then updates tee
        // colour and distance, posts OnImageScoreCardGolferId, reports the active id, shows that
        // golfer's totals and loads its hole record.
        try {
            String golferName = "";
            Golfer golferIDCurrent = null;
            if (tvFlightGolfer2.getVisibility() == View.VISIBLE) {
                golferIDCurrent = (Golfer) tvFlightGolfer2.getTag();
                golferName = tvFlightGolfer2.getText().toString();
            } else {
                golferIDCurrent = (Golfer) tvFlightGolfer.getTag();
                golferName = tvFlightGolfer.getText().toString();
            }
            // An empty label name means no golfer is shown, and then the switch does nothing.
            if (!GolfHCPCommon.isNullOrEmpty(golferName)) {
                int position = 0;
                for (int i = 0; i < flightGolfers.size(); i++) {
                    if (golferIDCurrent != null && golferIDCurrent.getGolferID().equals(flightGolfers.get(i).getGolfer().getGolferID())) {
                        position = i;
                        break;
                    }
                }
                // Position stays 0 when no id matches, so the switch goes to index 1. With three
                // golfers and position 2, the next golfer is index 0, and lstTeeHole.get(0)
                // supplies the distance.
                if (position == flightGolfers.size() - 1) {
                    activeFlightGolfer = flightGolfers.get(0);
                    animateFlightGolfer(R.anim.slide_in_from_top_anim, R.anim.slide_out_from_top_anim);
                    imgTeeFlightGolfer.setImageDrawable(new ColorDrawable(Color.parseColor(activeFlightGolfer.getTee().getTeeColor())));
                    // hien thi distance theo tee tuong ung
                    if (lstTeeHole != null && lstTeeHole.size() > 0) {
                        // lstTeeHole is indexed like flightGolfers. It is null unless the
                        // list-of-tees factory was used, and then the distance label keeps its
                        // value.
                        TeeHole teeHole = lstTeeHole.get(0);
                        tvDistanceValue.setText("" + GolfHCPCommon.getDisplayDoubleNumber(teeHole.getDistance()));
                    }
                } else {
                    activeFlightGolfer = flightGolfers.get(position + 1
                    );
                    animateFlightGolfer(R.anim.slide_in_from_top_anim, R.anim.slide_out_from_top_anim);
                    imgTeeFlightGolfer.setImageDrawable(new ColorDrawable(Color.parseColor(activeFlightGolfer.getTee().getTeeColor())));
                    // hien thi distance theo tee tuong ung
                    if (lstTeeHole != null && lstTeeHole.size() > 0) {
                        TeeHole teeHole = lstTeeHole.get(position + 1);
                        tvDistanceValue.setText("" + GolfHCPCommon.getDisplayDoubleNumber(teeHole.getDistance()));
                    }
                }
                // The new id is reported to the same owner that holds the records, whether that is
                // editPendingHoleInputFragment or the activity. Totals and the hole record are
                // read from that owner as well.
                String activeGolferID = activeFlightGolfer.getGolfer().getGolferID();
                EventBus.getDefault().post(new OnImageScoreCardGolferId(activeFlightGolfer.getGolfer()));
                // set golferId dang chon
                if (editPendingHoleInputFragment != null) {
                    editPendingHoleInputFragment.getActiveGolferID(activeGolferID);
                } else {
                    ((TotalScoreChangable) getActivity()).getActiveGolferID(activeGolferID);
                }
                int oldTotalScore = 0;
                int oldTotalOver = 0;
                if (editPendingHoleInputFragment != null) {
                    oldTotalScore = editPendingHoleInputFragment.getTotalScore(activeGolferID);
                    oldTotalOver = editPendingHoleInputFragment.getTotalOver(activeGolferID);
                } else {
                    oldTotalScore = ((TotalScoreChangable) getActivity()).getTotalScore(activeGolferID);
                    oldTotalOver = ((TotalScoreChangable) getActivity()).getTotalOver(activeGolferID);
                }
                mTotalScore.setText("" + oldTotalScore);
                mTotalOver.setText("" + GolfHCPCommon.getSignedNumber(oldTotalOver));
                HoleDataFlightGolfer holeDataFlightGolfer = editPendingHoleInputFragment != null ? editPendingHoleInputFragment.getHoleDataFlightGolfer(mHole.getHoleIndex(), activeGolferID) : ((TotalScoreChangable) getActivity()).getHoleDataFlightGolfer(mHole.getHoleIndex(), activeGolferID);
                // Loads the new golfer's saved entries, or the defaults, into the inputs.
                // isResetValue is raised around each change, so they are not stored back as edits.
                fillHoleDataFlightGolfer(holeDataFlightGolfer);

            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Xử lý khi chuyển người chơi sang golfer phía trước trong flight
     */
    private void onPreviousFlightGolfer() {
        // Mirror of onNextFlightGolfer moving backwards. Position 0 wraps to the last golfer and
        // the last tee, and the slide animations come from the bottom. An unmatched id also counts
        // as position 0, so the switch then jumps to the last golfer.
        try {
            String golferName = "";
            Golfer golferIDCurrent = null;
            if (tvFlightGolfer2.getVisibility() == View.VISIBLE) {
                golferIDCurrent = (Golfer) tvFlightGolfer2.getTag();
                golferName = tvFlightGolfer2.getText().toString();
            } else {
                golferIDCurrent = (Golfer) tvFlightGolfer.getTag();
                golferName = tvFlightGolfer.getText().toString();
            }
            if (!GolfHCPCommon.isNullOrEmpty(golferName)) {
                int position = 0;
                for (int i = 0; i < flightGolfers.size(); i++) {
                    if (golferIDCurrent != null && golferIDCurrent.getGolferID().equals(flightGolfers.get(i).getGolfer().getGolferID())) {
                        position = i;
                        break;
                    }
                }
                // Example: with three golfers and position 0, the new golfer and the tee are both
                // taken from index 2.
                if (position == 0) {
                    activeFlightGolfer = flightGolfers.get(flightGolfers.size() - 1);
                    animateFlightGolfer(R.anim.slide_in_from_bottom_anim, R.anim.slide_out_from_bottom_anim);
                    imgTeeFlightGolfer.setImageDrawable(new ColorDrawable(Color.parseColor(activeFlightGolfer.getTee().getTeeColor())));
                    // hien thi distance theo tee tuong ung
                    if (lstTeeHole != null && lstTeeHole.size() > 0) {
                        TeeHole teeHole = lstTeeHole.get(lstTeeHole.size() - 1);
                        tvDistanceValue.setText("" + GolfHCPCommon.getDisplayDoubleNumber(teeHole.getDistance()));
                    }
                } else {
                    activeFlightGolfer = flightGolfers.get(position - 1);
                    animateFlightGolfer(R.anim.slide_in_from_bottom_anim, R.anim.slide_out_from_bottom_anim);
                    imgTeeFlightGolfer.setImageDrawable(new ColorDrawable(Color.parseColor(activeFlightGolfer.getTee().getTeeColor())));
                    // hien thi distance theo tee tuong ung
                    if (lstTeeHole != null && lstTeeHole.size() > 0) {
                        TeeHole teeHole = lstTeeHole.get(position - 1);
                        tvDistanceValue.setText("" + GolfHCPCommon.getDisplayDoubleNumber(teeHole.getDistance()));
                    }
                }
                String activeGolferID = activeFlightGolfer.getGolfer().getGolferID();
                EventBus.getDefault().post(new OnImageScoreCardGolferId(activeFlightGolfer.getGolfer()));
                if (editPendingHoleInputFragment != null) {
                    editPendingHoleInputFragment.getActiveGolferID(activeGolferID);
                    int oldTotalScore = editPendingHoleInputFragment.getTotalScore(activeGolferID);
                    int oldTotalOver = editPendingHoleInputFragment.getTotalOver(activeGolferID);
                    mTotalScore.setText("" + oldTotalScore);
                    mTotalOver.setText("" + GolfHCPCommon.getSignedNumber(oldTotalOver));
                    HoleDataFlightGolfer holeDataFlightGolfer = editPendingHoleInputFragment.getHoleDataFlightGolfer(mHole.getHoleIndex(), activeGolferID);
                    fillHoleDataFlightGolfer(holeDataFlightGolfer);
                } else {
                    ((TotalScoreChangable) getActivity()).getActiveGolferID(activeGolferID);
                    int oldTotalScore = ((TotalScoreChangable) getActivity()).getTotalScore(activeGolferID);
                    int oldTotalOver = ((TotalScoreChangable) getActivity()).getTotalOver(activeGolferID);
                    mTotalScore.setText("" + oldTotalScore);
                    mTotalOver.setText("" + GolfHCPCommon.getSignedNumber(oldTotalOver));
                    HoleDataFlightGolfer holeDataFlightGolfer = ((TotalScoreChangable) getActivity()).getHoleDataFlightGolfer(mHole.getHoleIndex(), activeGolferID);
                    fillHoleDataFlightGolfer(holeDataFlightGolfer);
                }

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Xử lý hiệu ứng cho tên người
     * @param anim_res_golfer_in
     * @param anim_res_golfer_out
     */
    private void animateFlightGolfer(int anim_res_golfer_in, int anim_res_golfer_out) {
        // Returns early while tvFlightGolfer is still animating, leaving both labels as they are.
        // Otherwise tvFlightGolfer slides out and takes the new name and tag in onAnimationEnd,
        // while tvFlightGolfer2 slides in and takes them at once.
        try {
            boolean hasEnded = true;
            if (tvFlightGolfer.getAnimation() != null) {
                hasEnded = tvFlightGolfer.getAnimation().hasEnded();
            }
            if (!hasEnded) {
                return;
            }
            Animation animOutForGolfer1 = AnimationUtils.loadAnimation(getActivity(), anim_res_golfer_out);
            animOutForGolfer1.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    tvFlightGolfer.setText(activeFlightGolfer.getGolfer().getFullName());
                    tvFlightGolfer.setTag(activeFlightGolfer.getGolfer());
                }
            });
            tvFlightGolfer.startAnimation(animOutForGolfer1);

            Animation animInForGolfer2 = AnimationUtils.loadAnimation(getActivity(), anim_res_golfer_in);

            tvFlightGolfer2.startAnimation(animInForGolfer2);
            tvFlightGolfer2.setText(activeFlightGolfer.getGolfer().getFullName());
            tvFlightGolfer2.setTag(activeFlightGolfer.getGolfer());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Xử lý lấy dữ liệu đánh giá hiện tại cho golfer hiện tại. Nếu không có thì đặt lại ban đầu
     * @param holeDataFlightGolfer
     */
    private void fillHoleDataFlightGolfer(HoleDataFlightGolfer holeDataFlightGolfer) {
        // A saved score of 0 and any other field at -1 mean "not entered". Each programmatic
        // change is wrapped in isResetValue true/false, so the watchers, radio listener and club
        // handler skip their write-back. A null record resets everything in the else branch.
        if (holeDataFlightGolfer != null) {
            if (holeDataFlightGolfer.getHoleOver() != 0) {
                mHoleOver.setText(""+GolfHCPCommon.getSignedNumber(holeDataFlightGolfer.getHoleOver()));
            } else {
                mHoleOver.setText(""+GolfHCPCommon.getSignedNumber(0));
            }
            // A saved score restores mOldScore and mOldOver, so the next edit subtracts this
            // golfer's previous contribution. For example, 5 on par 4 gives 5 and 1.
            if (holeDataFlightGolfer.getScoreInput() != 0) {
                isResetValue = true;
                mScoreInput.setValue(holeDataFlightGolfer.getScoreInput());
                mOldScore = holeDataFlightGolfer.getScoreInput();
                mOldOver = mOldScore - mHole.getPar();
                isResetValue = false;
            } else {
                // With no saved score, the input is reset only if it was edited. mFinished and the
                // old contribution are cleared so the next entry is added to the total rather than
                // swapped in. The input is then looked up again and given par and the above-zero
                // rule.
                if (mScoreInput.getHadModified()) {
                    // Ngatn radio trigger
                    isResetValue = true;
                    mFinished = false;
                    mOldScore = 0;
                    mOldOver = 0;
                    mScoreInput.resetValue();
                    mScoreInput = (ItemInputScore) mRootview.findViewById(R.id.input_score);
                    mScoreInput.setDefaultValue(mHole.getPar());
                    mScoreInput.setAboveZero(true);
                    isResetValue = false;
                }
            }
            // A fairway of -1 means none. Otherwise the enum's radio id is checked when it is
            // non-zero. check(0) for none matches no case in the fairway listener, so mFairway
            // keeps its previous value.
            if (holeDataFlightGolfer.getFairwayInput() != -1) {
                GolfHCPEnum.FairwayEnum fairwayEnum = GolfHCPEnum.FairwayEnum.getEnumByValue(holeDataFlightGolfer.getFairwayInput());
                int radioID = 0;
                if (fairwayEnum != null) {
                    radioID = fairwayEnum.getCheckedID();
                }
                if (radioID != 0) {
                    // Ngatn radio trigger
                    isResetValue = true;
                    mFairwayInput.check(radioID);
                    isResetValue = false;
                }
            } else {
                // Ngatn radio trigger
                isResetValue = true;
                mFairwayInput.check(0);
                isResetValue = false;
            }

            // neu club da chon, hien thi club
            if (holeDataFlightGolfer.getClubOffTeeInput() != null) {
                // A saved club is shown and becomes mClubOffTee. Otherwise the label shows the
                // not-tracked text and mClubOffTee is cleared, which lets the club click handler
                // drop the leading -1 entry.
                mClubOffTee = holeDataFlightGolfer.getClubOffTeeInput();
                mClubValue.setText(mClubOffTee.getClubOffTeeName());
            } else {
                // Ngatn club trigger
                isResetValue = true;
                mClubValue.setText(getString(R.string.not_tracked_club));
                mClubOffTee = null;
                isResetValue = false;
            }

            // Putts, sand shots and penalties follow one rule: a saved value other than -1 is set,
            // and otherwise an input the user edited is reset.
            if (holeDataFlightGolfer.getPuttsInput() != -1) {
                isResetValue = true;
                mPuttInput.setValue(holeDataFlightGolfer.getPuttsInput());
                isResetValue = false;
            } else {
                if (mPuttInput.getHadModified()) {
                    isResetValue = true;
                    mPuttInput.resetValue();
                    mPuttInput = (ItemInputScore) mRootview.findViewById(R.id.input_putt);
                    mPuttInput.setDefaultValue(2);
                    isResetValue = false;
                }
            }

            if (holeDataFlightGolfer.getSandShotsInput() != -1) {
                isResetValue = true;
                mSandShotInput.setValue(holeDataFlightGolfer.getSandShotsInput());
                isResetValue = false;
            } else {
                if (mSandShotInput.getHadModified()) {
                    isResetValue = true;
                    mSandShotInput.resetValue();
                    mSandShotInput = (ItemInputScore) mRootview.findViewById(R.id.input_sand_shot);
                    mSandShotInput.setDefaultValue(1);
                    isResetValue = false;
                }
            }

            if (holeDataFlightGolfer.getPenaltyStrokesInput() != -1) {
                isResetValue = true;
                mPenaltyStrokeInput.setValue(holeDataFlightGolfer.getPenaltyStrokesInput());
                isResetValue = false;
            } else {
                if (mPenaltyStrokeInput.getHadModified()) {
                    isResetValue = true;
                    mPenaltyStrokeInput.resetValue();
                    mPenaltyStrokeInput = (ItemInputScore) mRootview.findViewById(R.id.input_penalty_stroke);
                    isResetValue = false;
                }
            }
        } else {
            // A null record shows -- as over. Score, putts, sand shots and penalties are reset
            // only if they were edited, while fairway and club are cleared in every case.
            mHoleOver.setText("--");
            if (mScoreInput.getHadModified()) {
                // Ngatn radio trigger
                isResetValue = true;
                mFinished = false;
                mOldScore = 0;
                mOldOver = 0;
                mScoreInput.resetValue();
                mScoreInput = (ItemInputScore) mRootview.findViewById(R.id.input_score);
                mScoreInput.setDefaultValue(mHole.getPar());
                mScoreInput.setAboveZero(true);
                isResetValue = false;
            }
            isResetValue = true;
            mFairwayInput.check(0);
            isResetValue = true;
            mClubValue.setText(getString(R.string.not_tracked_club));
            mClubOffTee = null;
            isResetValue = false;
            if (mPuttInput.getHadModified()) {
                isResetValue = true;
                mPuttInput.resetValue();
                mPuttInput = (ItemInputScore) mRootview.findViewById(R.id.input_putt);
                mPuttInput.setDefaultValue(2);
                isResetValue = false;
            }
            if (mSandShotInput.getHadModified()) {
                isResetValue = true;
                mSandShotInput.resetValue();
                mSandShotInput = (ItemInputScore) mRootview.findViewById(R.id.input_sand_shot);
                mSandShotInput.setDefaultValue(1);
                isResetValue = false;
            }
            if (mPenaltyStrokeInput.getHadModified()) {
                isResetValue = true;
                mPenaltyStrokeInput.resetValue();
                mPenaltyStrokeInput = (ItemInputScore) mRootview.findViewById(R.id.input_penalty_stroke);
                mPenaltyStrokeInput.setDefaultValue(1);
                isResetValue = false;
            }
        }
    }

    /**
     * Tạo ra ScoreCardDetail để lưu cho golfer thường
     */
    public ScoreCardDetail makeScoreCardDetail() {
        // Built from the current inputs once a score has been entered or loaded (mFinished).
        // Before that it is a placeholder that keeps only distance, HDCP, hole index and par, with
        // -1 for club, fairway and counters, score 0, and no name or date. A missing club becomes
        // id -1 with a null name, and an unset fairway becomes -1.
        ScoreCardDetail scoreCardDetail;
        if (mFinished) {
            scoreCardDetail = new ScoreCardDetail(mClubOffTee != null ? mClubOffTee.getClubOffTeeID() : -1,
                    mClubOffTee != null ? mClubOffTee.getClubOffTeeName() : null, mTeeHole.getDistance(),
                    mFairway == null ? -1 : mFairway.getValue(), -1, mHole.getHDCP(), mHole.getHoleIndex(),
                    GolfHCPCache.getInstance().getPreferences_Golfer().getFullName(), new Date(), mHole.getPar(),
                    mPenaltyStrokeInput.getValue(), mPuttInput.getValue(), mSandShotInput.getValue(), mScoreInput.getValue());
        } else {
            scoreCardDetail = new ScoreCardDetail(-1, "", mTeeHole.getDistance(), -1, -1, mHole.getHDCP(), mHole.getHoleIndex(), null, null, mHole.getPar(), -1, -1, -1, 0);
        }
        return scoreCardDetail;
    }

    /**
     * Trả về một ScoreCardDetail tương ứng với fGolfer chơi ở hole holeIndex. Thêm Hdcp, holeIndex,..
     *
     * @param holeIndex
     * @param fGolfer
     *
     * @return
     */
    public ScoreCardDetail makeFlightGolferScoreCardDetail(int holeIndex, FlightGolfer fGolfer) {
        // Builds the same detail for one flight golfer from its record, keyed by the hole index as
        // a string (hole 7 uses key "7"). Distance and name come from the slot whose id matches
        // fGolfer, or slot 0 when none matches. lstTeeHole must be set and ordered like
        // flightGolfers. Only a complete record gives real values; otherwise the placeholder is
        // returned.
        ScoreCardDetail scoreCardDetail;
        HoleDataFlightGolfer data = new HoleDataFlightGolfer();
        boolean isScoreComplete = false;
        if (fGolfer != null && fGolfer.getListHoleData() != null) {
            data = fGolfer.getListHoleData().get(holeIndex + "");
            if (data != null) {
                isScoreComplete = data.isScoreComplete();
            }
        }
        int distanceIndex = 0;
        for (int i = 0; i < flightGolfers.size(); i++) {
            if (fGolfer.getGolfer().getGolferID().equals(flightGolfers.get(i).getGolfer().getGolferID())) {
                distanceIndex = i;
                break;
            }
        }
        if (isScoreComplete) {
            scoreCardDetail = new ScoreCardDetail(data.getClubOffTeeInput() != null ? data.getClubOffTeeInput().getClubOffTeeID() : -1,
                    data.getClubOffTeeInput() != null ? data.getClubOffTeeInput().getClubOffTeeName() : null,
                    lstTeeHole.get(distanceIndex).getDistance(),
                    data.getFairwayInput(), -1, mHole.getHDCP(), mHole.getHoleIndex(),
                    flightGolfers.get(distanceIndex).getGolfer().getFullName(), new Date(), mHole.getPar(),
                    data.getPenaltyStrokesInput(), data.getPuttsInput(), data.getSandShotsInput(), data.getScoreInput());
        } else {
            scoreCardDetail = new ScoreCardDetail(-1, "", lstTeeHole.get(distanceIndex).getDistance(), -1, -1, mHole.getHDCP(), mHole.getHoleIndex(), null, null, mHole.getPar(), -1, -1, -1, 0);
        }

        return scoreCardDetail;
    }

    /**
     * Handles only RESULT_OK for REQUEST_CLUB. The chosen club's name is always shown, but an
     * entry with id -1 is then stored as null, so mClubOffTee means "no club". In flight mode that
     * value, possibly null, is saved in the active golfer's hole record.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CLUB:
                try {
                    mClubOffTee = (ClubOffTee) data.getSerializableExtra("vn.com.cyretro.control.DialogFragment.ChosenClub");
                    if (mClubOffTee != null) {
                        mClubValue.setText(mClubOffTee.getClubOffTeeName());
                        if (mClubOffTee.getClubOffTeeID() == -1) {
                            mClubOffTee = null;
                        }

                        if (!isResetValue) {
                            // As in the other handlers, the record comes from and returns to
                            // editPendingHoleInputFragment when present, and the activity
                            // otherwise. A missing record is created with only the hole index and
                            // the club.
                            if (flightGolfers != null && flightGolfers.size() > 1) {
                                HoleDataFlightGolfer data1 = null;
                                if (editPendingHoleInputFragment != null) {
                                    data1 = editPendingHoleInputFragment.getHoleDataFlightGolfer(mHole.getHoleIndex(),
                                            activeFlightGolfer.getGolfer().getGolferID());
                                } else {
                                    data1 = ((TotalScoreChangable) getActivity()).getHoleDataFlightGolfer(mHole.getHoleIndex(),
                                            activeFlightGolfer.getGolfer().getGolferID());
                                }

                                if (data1 != null) {
                                    data1.setClubOffTeeInput(mClubOffTee);
                                } else {
                                    data1 = new HoleDataFlightGolfer();
                                    data1.setHoleIndex(mHole.getHoleIndex());
                                    data1.setClubOffTeeInput(mClubOffTee);
                                }
                                if (editPendingHoleInputFragment != null) {
                                    editPendingHoleInputFragment.setHoleDataFlight(activeFlightGolfer.getGolfer()
                                            .getGolferID(), mHole.getHoleIndex(), data1);
                                } else {
                                    ((TotalScoreChangable) getActivity()).setHoleDataFlight(activeFlightGolfer.getGolfer()
                                            .getGolferID(), mHole.getHoleIndex(), data1);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Thiết lập điểm cho Input điểm
     * @param hole Hole đang xét
     * @param score nếu isAbsoluteOver bằng false thì score là số gậy, nếu bằng true thì score là số gậy so với par
     * @param isAbsoluteOver true nếu score là số gậy so với par
     */
    public void updateScoreCardInput(int hole, int score, boolean isAbsoluteOver) {
        // Sets the score from outside, either as strokes or relative to par. Example: par 4, score
        // -1 and isAbsoluteOver true give 3. Setting the text field directly runs the score
        // watcher, which updates totals unless isResetValue is raised.
        if (isAbsoluteOver) {
            mScoreInput.setValue(mHole.getPar()+ score);
            ((TextView) mScoreInput.findViewById(R.id.input_value)).setText(String.valueOf(mHole.getPar()+score));
        } else {
            mScoreInput.setValue(score);
            ((TextView) mScoreInput.findViewById(R.id.input_value)).setText(String.valueOf(score));
        }
    }

    /**
     * Restores a saved detail: it marks the hole finished, then sets score, fairway, club and
     * counters, where -1 keeps the default. The fairway value maps to a radio id through the enum,
     * or 0 when unknown. The club is matched by id in mClubList, and no match leaves mClubOffTee
     * and its label unchanged.
     */
    private void loadCachedScore() {
        ScoreCardDetailDB scoreCardDetailDB = mCachedScore;
        if (scoreCardDetailDB == null) {
            return;
        }
        mFinished = true;
        if (mCachedScore.getScore() != -1) {
            mScoreInput.setValue(mCachedScore.getScore());
        }
        int checkedID = 0;
        GolfHCPEnum.FairwayEnum fairwayEnum = GolfHCPEnum.FairwayEnum.getEnumByValue(mCachedScore.getFairway());
        if (fairwayEnum != null) {
            checkedID = fairwayEnum.getCheckedID();
        }
        /* Tìm club */
        for (ClubOffTee club : mClubList) {
            if (club.getClubOffTeeID() == mCachedScore.getClubOffTee()) {
                mClubOffTee = club;
                mClubValue.setText(club.getClubOffTeeName());
                break;
            }
        }
        mFairwayInput.check(checkedID);

        if (mCachedScore.getPutts() != -1) {
            mPuttInput.setValue(mCachedScore.getPutts());
        }

        if (mCachedScore.getSandshots() != -1) {
            mSandShotInput.setValue(mCachedScore.getSandshots());
        }

        if (mCachedScore.getPenaltyStrokes() != -1) {
            mPenaltyStrokeInput.setValue(mCachedScore.getPenaltyStrokes());
        }
    }

    /**
     * Trả về ID golfer hiện tại trên view trong flight nếu có. Nếu không thì trả về empty.
     */
    private String getActiveFlightGolferID() {
        // Reads the Golfer tag from tvFlightGolfer when it is visible, and otherwise from
        // tvFlightGolfer2. It returns the empty string when neither label is visible, no tag is
        // set, or the lookup throws.
        Golfer golfer = null;
        String golferID = "";
        try {
            if (tvFlightGolfer.getVisibility() == View.VISIBLE) {
                golfer = (Golfer) tvFlightGolfer.getTag();
            } else if(tvFlightGolfer2.getVisibility() == View.VISIBLE){
                golfer = (Golfer) tvFlightGolfer2.getTag();
            }
            if(golfer != null){
                golferID = golfer.getGolferID();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return golferID;
    }

    /**
     * Called by the host to show totals. The two views are looked up through getView() only when
     * both are still null, so this must run after onCreateView has produced a view.
     */
    public void setTotalValues(int totalScore, int totalOver) {
        /* Vì set lại view khi đang thay đổi nên lazy binding luôn */
        if (mTotalScore == null && mTotalOver == null) {
            mTotalScore = (TextView) getView().findViewById(R.id.total_score);
            mTotalOver = (TextView) getView().findViewById(R.id.total_over);
        }
        mTotalScore.setText("" + totalScore);
        mTotalOver.setText(GolfHCPCommon.getSignedNumber(totalOver));
    }

    public Hole getHole() {
        return mHole;
    }

    public void setHole(Hole hole) {
        this.mHole = hole;
    }

    public TeeHole getTeeHole() {
        return mTeeHole;
    }

    public void setTeeHole(TeeHole teeHole) {
        this.mTeeHole = teeHole;
    }

    /**
     * Contract the host activity must implement. Fragment code casts getActivity() to it, so a
     * host without it throws ClassCastException. The totals without an argument serve
     * single-golfer mode, and the ones keyed by id serve flight mode. getActiveGolferID is called
     * with each newly active golfer's id.
     */
    public interface TotalScoreChangable {
        void setTotalValues (int totalScore, int totalOver);
        void setFlightTotalValues (String golferID, int totalScore, int totalOver);
        int getTotalScore (String golferID);
        int getTotalOver (String golferID);
        int getTotalScore();
        int getTotalOver();
        void getActiveGolferID(String golferID);
        /**
         * Records stored here are what getHoleDataFlightGolfer returns on a later switch, keyed by
         * golfer id and hole index.
         */
        void setHoleDataFlight(String golferID, int holeIndex, HoleDataFlightGolfer holeDataFlightGolfer);
        HoleDataFlightGolfer getHoleDataFlightGolfer(int holeIndex, String golferID);
    }

    public ScoreCard getScoreCard() {
        return mScoreCard;
    }

    /**
     * True only when every flight golfer has a record for holeNumber, looked up by its string
     * form, that is marked complete. A golfer with no hole data or no such record makes it false.
     * A null or empty flight list also returns false.
     */
    public boolean isFlightFinished(int holeNumber) {
        boolean isFinished = false;
        if (flightGolfers != null && flightGolfers.size() > 0) {
            for (int i = 0; i < flightGolfers.size(); i++) {
                if (flightGolfers.get(i).getListHoleData() != null && flightGolfers.get(i).getListHoleData().size() > 0) {
                    HoleDataFlightGolfer data = flightGolfers.get(i).getListHoleData().get(holeNumber + "");
                    if (data != null) {
                        isFinished = data.isScoreComplete();
                        if (!isFinished) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        return isFinished;
    }

    /**
     * Lay ra ten golfer unfinish hole
     * @param holeNumber
     * @return
     */
    public String getGolferUnfinishedHoleName(int holeNumber) {
        // Returns the full name of the first golfer, in flight order, whose record for holeNumber
        // is missing or incomplete. A golfer with no hole data counts as unfinished. It returns
        // null when every record is complete or there are no flight golfers.
        String golferName = null;
        if (flightGolfers != null && flightGolfers.size() > 0) {
            for (int i = 0; i < flightGolfers.size(); i++) {
                if (flightGolfers.get(i).getListHoleData() != null && flightGolfers.get(i).getListHoleData().size() > 0) {
                    HoleDataFlightGolfer data = flightGolfers.get(i).getListHoleData().get(holeNumber + "");
                    if (data != null) {
                        if (!data.isScoreComplete()) {
                            return flightGolfers.get(i).getGolfer().getFullName();
                        }
                    } else {
                        return flightGolfers.get(i).getGolfer().getFullName();
                    }
                } else {
                    return flightGolfers.get(i).getGolfer().getFullName();
                }
            }
        }
        return golferName;
    }

    /**
     * True once a score has been typed or a cached score loaded. fillHoleDataFlightGolfer clears
     * it when it resets an edited score for a golfer without one.
     */
    public boolean IsFinished() {
        return mFinished;
    }


    /**
     * Lớp xử lý khi user thực hiện thao tác scroll up and down để qua người chơi khác
     */
    private View.OnTouchListener onSwipeChangeFlightGolfer = new View.OnTouchListener() {
        // Consumes ACTION_DOWN and ACTION_MOVE so that ACTION_UP still reaches it, then compares
        // the vertical positions. Any action other than those three returns false.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The 40dp threshold is converted to pixels on every event, so the required swipe
            // length scales with screen density. At density 2 it is 80 pixels.
            float value = GolfHCPCommon.convertDpToPixel(getActivity(), 40f);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    y1 = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    y2 = event.getY();

                    // Example: down at y=100 and up at y=300 give dy=-200, a downward swipe past
                    // the threshold, so onNextFlightGolfer runs. An upward swipe runs
                    // onPreviousFlightGolfer. Shorter moves return false and switch nothing.
                    float dy = y1 - y2;
                    // Xuong
                    if (Math.abs(dy) > value) {
                        if (dy < 0) {
                            onNextFlightGolfer();
                        } else if (dy > 0) {
                            onPreviousFlightGolfer();
                        }
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    return true;
                default:
                    return false;
            }
        }
    };

    /**
     * Lớp xử lý khi user nhấp vào nút kinh nghiệm chơi
     */
    private View.OnClickListener onShowExpDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tapped view is passed to MISACommon.enableView before the experience dialog
            // opens.
            MISACommon.enableView(view);
            handleShowExpDialog();
        }
    };

}
