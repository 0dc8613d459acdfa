/*
 * Shows one golf course's details (name, address, website, phone and a list of tee ratings and
 * slopes) and offers three actions: play golf, open the hole GPS maps, and contribute course
 * updates. newInstance stores the Course as a serialized argument, and onCreate reads it back.
 * fragmentGettingStarted wires the title bar, buttons and view references and, when online, starts
 * background loads of play data and hole GPS; onViewCreated then calls fillData to fill the text
 * views and start the tee thread. Background work fills the shared fields mPlayGolfData,
 * positionPointList, infoHole and mTeeList, which click handlers read later, and the isReload and
 * isFinish flags let the GPS button fetch whatever is still missing and then call itself again.
 * The update links check a locally stored draft so an unfinished contribution can be resumed.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.enums.ImageType;

import vn.com.cyretro.asynctask.GetPlayGolfDataTask;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.CustomMaterialShowcaseSequence;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.database.GolfHCPDatabase;
import vn.com.cyretro.enums.ScreenTypeEnum;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.DraftUpdateCourse;
import vn.com.cyretro.model.MISAEntityState;
import vn.com.cyretro.model.PlayGolfData;
import vn.com.cyretro.model.UpdateCourseRequest;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.maps.HoleActivity;
import vn.com.cyretro.viewcontroller.maps.models.PositionPoint;

/**
 * Hiển thị chi tiết sân golf
 */
public class CourseDetailFragment extends BaseFragment {


    /**
     * Container of the tee rating and slope rows. findIds makes it visible; it is hidden for
     * parent courses and when the tee fetch returns nothing. Once tees are drawn, a tap on it
     * toggles the extra rows.
     */
    private View mContainerCRSRView;
    //Key intent chọn sân golf
    public final static String EXTRA_COURSE_DETAIL = "vn.com.cyretro.viewcontroller.golf.CourseDetailFragment.course";
    /**
     * Extra key put on the HoleActivity intent with the value "CourseDetailFragment", so the map
     * screen can tell it was opened from here.
     */
    public final static String EXTRA_COURSE_DETAIL_FRAGMENT = "vn.com.cyretro.viewcontroller.golf.CourseDetailFragment.coursedetailfragment";

    /**
     * Built over mTeeList itself, so changes made to that list reach the adapter after
     * notifyDataSetChanged.
     */
    private CourseTeeAdapter mCourseTeeAdapter;
    /**
     * Nút chơi golf trên title bar
     */
    private TitleButton btnUpdate;
    /**
     * Nút chơi golf
     */
    private Button btnCDPlayGolf;
    private LinearLayout lnCaseView;
    private TextView tvUpdateGeneralCourse, tvUpdateDetailCourse;

    /**
     * IMageview gọi đến số điện thoại sân
     */
    private ImageView ivCall;

    /**
     * Hiển thị các phiên bản tee
     */
    private List<CourseTee> mTeeList;
    /**
     * Số tee ban đầu
     */
    private int mStartIndex = 1;

    /**
     * Arrow icon, swapped between ic_up and ic_down as the extra tee rows collapse and expand.
     */
    private ImageView mIvExpand;
    /**
     * Expand indicator row. It is shown only when there are more tees than mStartIndex, and it is
     * animated together with mLnScrollMore.
     */
    private LinearLayout mLnExpand;
    /**
     * Holds the tee rows from index mStartIndex onward. It starts hidden and is toggled by
     * onExpandButtonClickListener.
     */
    private LinearLayout mLnScrollMore;
    /**
     * Scroll container that is scrolled back to the top before the collapse animation starts.
     */
    private NestedScrollView mScrollWrapper;
    private TextView tvNameCourseName;
    private TextView tvAddress;
    private NestedScrollView svLayout;
    /**
     * Sân golf hiển thị thông tin chi tiết
     */
    private Course mCourse;
    /**
     * Unfinished update draft for this golfer and course, read from GolfHCPDatabase in
     * fragmentGettingStarted and read again on each detail-update tap. It is null when no draft
     * exists, and updateCourse passes it on either way.
     */
    private DraftUpdateCourse draftUpdateCourse;
    /**
     * TextView hiển thị phone tel sân
     */
    private TextView tvCoursePhone, tvWebsite;

    /*Thread lấy dữ liệu chơi golf*/
    private GetPlayGolfData2 mGetPlayGolfData;
    /**
     * Holds only the GPS task started from onViewGps, so onDestroyView can dismiss that task's
     * progress dialog.
     */
    private GetGolfGpsByIdTask mGetGolfGpsByIdTask;
    /*Dữ liệu chơi golf từ sân*/
    private PlayGolfData mPlayGolfData;
    /**
     * Hole positions parsed from infoHole by GetGolfGpsByIdTask. The list is null or empty until a
     * GPS reply arrives, and onViewGps opens the map only once it has entries.
     */
    private List<PositionPoint> positionPointList;
    private Button btnViewGPS;
    private ProgressBar pbLoadingTee;
    /**
     * Set when the user taps the GPS button before play data exists. While it is true, both tasks
     * show a progress dialog and GetPlayGolfData2 calls onViewGps again when it finishes. It is
     * reset to false only when the map opens.
     */
    public boolean isReload;
    /**
     * Raw JSON text of the hole positions as returned by the service, passed unchanged to
     * HoleActivity.
     */
    private String infoHole;
    /**
     * Set when onViewGps starts a GPS fetch for the user. GetGolfGpsByIdTask then calls onViewGps
     * again on success, and while the flag stays true onViewGps starts no further GPS fetch. It is
     * reset when the map opens.
     */
    public boolean isFinish;

    /*Event click chơi golf*/
    private View.OnClickListener onPlayGolfClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Shared by the title-bar button, the in-page play button and the last showcase
                // step. A parent course opens ChildCourseFragment so a sub-course can be picked;
                // any other course goes straight to PlayGolfFragment.
                if (mCourse.isParent()) {
                    pushFragment(ChildCourseFragment.newInstance(mCourse));
                } else
                    pushFragment(PlayGolfFragment.newInstance(mCourse));
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };
    /**
     * Event khi click nút back ở title bar
     */
    private View.OnClickListener onBackButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                mActivity.onBackPressed();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };
    /**
     * Event click nút expand hoặc collapse danh sách tee
     */
    private View.OnClickListener onExpandButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // Visible extra rows mean collapse. The wrapper is scrolled to the top, and one
                // translate_to_top animation runs on both the rows and the expand row. The rows
                // are hidden only when that animation ends, so they stay on screen while sliding
                // away.
                if (mLnScrollMore.getVisibility() == View.VISIBLE) {
                    Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_to_top);
                    mScrollWrapper.scrollTo(0, 0);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Clearing the expand row's animation here leaves that row in its
                            // normal place once the extra rows are gone.
                            mLnExpand.clearAnimation();
                            mLnScrollMore.setVisibility(View.GONE);
                        }
                    });

                    mLnScrollMore.startAnimation(anim);
                    mLnExpand.startAnimation(anim);
                    mIvExpand.setImageResource(R.drawable.ic_up);
                } else {

                    // Expand: the rows are made visible in the same step as their slide-in starts,
                    // and the icon flips to ic_down.
                    mLnExpand.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.translate_to_bottom));
                    mLnScrollMore.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.translate_to_bottom));
                    mLnScrollMore.setVisibility(View.VISIBLE);
                    mIvExpand.setImageResource(R.drawable.ic_down);

                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * Starts the course-update flow from its first screen. The intent carries the draft field
     * (possibly null), ADD as the entity state, the course, its hole count and the current tee
     * list serialized with Gson. That list stays empty until the tee fetch has filled mTeeList.
     */
    private void updateCourse() {
        if (mCourse != null) {
            Intent intent = new Intent(mActivity, UpdateCourseInforActivity.class);
            intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
            intent.putExtra("MISA_ENTITY_STATE", MISAEntityState.ADD);
            intent.putExtra("course infor", mCourse);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", mCourse.getHoleAmount());
            Gson gson = new Gson();
            intent.putExtra("LIST_COURSE_TEE", gson.toJson(mTeeList));
            startActivity(intent);
        }
    }

    /**
     * Fills the given request in place with the course, its tees and the numeric value of EDIT as
     * the contribution type.
     */
    private void updateCourseRequestValue(UpdateCourseRequest updateCourseRequest) {
        updateCourseRequest.setCourse(mCourse);
        updateCourseRequest.setListCourseTee(mTeeList);
        updateCourseRequest.setTypeOfContribute(MISAEntityState.getValue(MISAEntityState.EDIT));
    }

    /**
     * Kiểm tra sân có trong luồng dữ liệu nháp chưa hoàn thành không
     * Nếu có ở trong luồng nháp chưa hoàn thành thì hỏi người dùng tiếp tục luồng nhập dữ liệu đang dang dở ko
     *
     * @param draftUpdateCourse
     */
    private void editDraft(final DraftUpdateCourse draftUpdateCourse) {
        // The positive button resumes the saved draft at the screen where it stopped. The negative
        // button starts a new update flow through updateCourse. Cancel and dismiss do nothing.
        AlertDialogFragment dialogFragment = new AlertDialogFragment(null, getString(R.string.mess_confirm_update_course), getString(R.string.ok), getString(com.lany.picker.R.string.cancel), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickPostive() {
                try {
                    updateCourseInfor(draftUpdateCourse);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }

            @Override
            public void onClickNegative() {
                try {
                    updateCourse();
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }

            @Override
            public void cancel() {

            }

            @Override
            public void dismiss() {

            }
        });
        dialogFragment.show(mActivity.getSupportFragmentManager(), null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Uses btnViewGPS, which findIds assigns. If the button is still null, the exception
            // also skips fillData, because both calls share one try block.
            btnViewGPS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.ViewGPS);
                    onViewGps();
                }
            });
            fillData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * Click tính năng xem GPS
     */

    private void onViewGps() {
        try {
            // Steps through whatever data is missing. Example: a tap before play data has loaded
            // sets isReload and runs GetPlayGolfData2 with a dialog, which calls back here. This
            // time the else branch runs: with no positions, isFinish is set and GetGolfGpsByIdTask
            // runs, which calls back on success. With positions present, both flags are reset and
            // the map opens. If the startup loads already filled both fields, a single tap opens
            // the map directly.
            if (mPlayGolfData == null && !isReload) {
                isReload = true;
                mGetPlayGolfData = new GetPlayGolfData2(getActivity(), mCourse.getCourseID());
                mGetPlayGolfData.execute();
            } else {
                // This branch runs whether or not play data arrived, since isReload being true is
                // enough to pass the first check.
                if (positionPointList == null || positionPointList.size() == 0) {
                    // Prevents a second GPS fetch from starting while one requested from here is
                    // still pending.
                    if (!isFinish) {
                        isFinish = true;
                        mGetGolfGpsByIdTask = new GetGolfGpsByIdTask(getActivity());
                        mGetGolfGpsByIdTask.execute(mCourse.getCourseID());
                    }
                } else {
                    // Both flags are reset so the next tap starts the same sequence from a clean
                    // state.
                    isFinish = false;
                    isReload = false;
                    goToHoleMaps();
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Điều hướng sang màn hình GPS trên sân golf
     */

    private void goToHoleMaps() {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.InputWhilePlay_GPS);
            Intent intent = new Intent(getContext(), HoleActivity.class);
            intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.infohole", infoHole);
            intent.putExtra("vn.com.cyretro.viewcontroller.playhole", mPlayGolfData);
            // The hole count extra is set only when positions exist; otherwise HoleActivity
            // receives no such extra.
            if (positionPointList != null && positionPointList.size() > 0) {
                intent.putExtra("vn.com.cyretro.viewcontroller.golf.HoleActivity.holeCount", positionPointList.size());
            }
            intent.putExtra(EXTRA_COURSE_DETAIL_FRAGMENT, "CourseDetailFragment");
            intent.putExtra("LOCATION_HOLE", 0);
            startActivity(intent);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Update khi có luồng nháp
     *
     * @param draftUpdateCourse
     */
    private void updateCourseInfor(DraftUpdateCourse draftUpdateCourse) throws Exception {
        // Resumes a draft at the screen recorded in it. ADD_OR_UPDATE_SCREEN restarts through
        // updateCourse; SCORE_CARD_SCREEN opens ScoreCardActivity in EDIT state;
        // UPDATE_PHOTO_SCREEN and CONFIRM_SCREEN both open InfoCourseConfirmActivity; any other
        // type does nothing. A null screen type makes the switch throw a NullPointerException,
        // which the dialog handler catches.
        ScreenTypeEnum screenTypeEnum = ScreenTypeEnum.getScreenType(draftUpdateCourse.getScreenType());
        Intent intent = null;
        switch (screenTypeEnum) {
            case ADD_OR_UPDATE_SCREEN:
                updateCourse();
                break;
            case SCORE_CARD_SCREEN:
                intent = new Intent(mActivity, ScoreCardActivity.class);
                intent.putExtra("MISA_ENTITY_STATE", MISAEntityState.EDIT);
                intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                mActivity.startActivity(intent);
                break;
            case UPDATE_PHOTO_SCREEN:
                intent = new Intent(mActivity, InfoCourseConfirmActivity.class);
                intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                mActivity.startActivity(intent);
                break;
            case CONFIRM_SCREEN:
                intent = new Intent(mActivity, InfoCourseConfirmActivity.class);
                intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                mActivity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The course is supplied only through these arguments. onCreate reads them back, so a fragment
     * created without them fails there.
     */
    public static CourseDetailFragment newInstance(Course course) {
        CourseDetailFragment fragment = new CourseDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_COURSE_DETAIL, course);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so mCourse is already set when the later lifecycle steps use
        // it.
        mCourse = (Course) getArguments().getSerializable(EXTRA_COURSE_DETAIL);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Closes the dialog of the user-triggered GPS task if the view goes away while that dialog
        // is showing.
        if (mGetGolfGpsByIdTask != null && mGetGolfGpsByIdTask.progressDialog != null)
            mGetGolfGpsByIdTask.progressDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_course_detail;
    }

    @Override
    public void fragmentGettingStarted(View v) {
        try {
            titleBar.showBackButton(onBackButtonClickListener);
            titleBar.setText(getString(R.string.course_detail_name));

            // The title-bar button is labelled as play golf and uses the same listener as
            // btnCDPlayGolf. It is also the second showcase target.
            btnUpdate = new TitleButton(getActivity(), GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
            btnUpdate.tvButtonName.setText(R.string.play_golf_normal);
            lnCaseView = v.findViewById(R.id.lnCaseView);
            tvUpdateGeneralCourse = v.findViewById(R.id.tvUpdateGeneralCourse);
            tvUpdateDetailCourse = v.findViewById(R.id.tvUpdateDetailCourse);
            btnUpdate.setOnClickListener(onPlayGolfClickListener);
            titleBar.addButtonToRight(btnUpdate);
            svLayout = v.findViewById(R.id.svLayout);
            btnCDPlayGolf = v.findViewById(R.id.btnCDPlayGolf);
            btnCDPlayGolf.setOnClickListener(onPlayGolfClickListener);
            /**
             * Ánh xạ các propertise
             */
            findIds(v);

            /**
             * Lấy database để kiểm tra xem sân có trong luồng nháp có kết quả suggest chưa review không
             */
            final GolfHCPDatabase golfHCPDatabase = new GolfHCPDatabase(mActivity);
            // Looks up an unfinished draft for the cached golfer and this course; updateCourse
            // puts the result on its intent.
            draftUpdateCourse = golfHCPDatabase.
                    getDraftUpdateCourse(GolfHCPCommon.getCachedGolfer().getGolferID(), mCourse.getCourseID());

            // The GPS button is shown only for courses marked as supporting GPS.
            if (mCourse.isSupportGPS())
                btnViewGPS.setVisibility(View.VISIBLE);
            else
                btnViewGPS.setVisibility(View.GONE);

            /**
             * khi bấm nút Thông tin chung -> điều hướng sang màn hình UpdateCourseActivity
             */
            tvUpdateGeneralCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(mActivity, UpdateCourseActivity.class);
                        intent.putExtra("course infor", mCourse);
                        Gson gson = new Gson();
                        intent.putExtra("LIST_COURSE_TEE", gson.toJson(mTeeList));
                        mActivity.startActivity(intent);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            /**
             * Khi bấm nút chi tiết sân tại -> điều hướng sang màn hình điều kiện trước chi tiết sân
             */
            tvUpdateDetailCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        //Kiểm tra lần nữa xem sân có trong luồng nhập dữ liệu nháp ko
                        draftUpdateCourse = golfHCPDatabase.
                                getDraftUpdateCourse(GolfHCPCommon.getCachedGolfer().getGolferID(), mCourse.getCourseID());
                        // The draft was just read again, so a draft saved or finished after the
                        // screen opened is taken into account. An existing draft asks whether to
                        // resume it; otherwise a new flow starts.
                        if (draftUpdateCourse != null) {
                            editDraft(draftUpdateCourse);
                        } else updateCourse();

                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            //Kiem tra ket noi internet
            if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
                // With a connection, play data and hole GPS are fetched together. isReload is
                // false when the screen first opens, so both fetches run without a dialog and
                // GetPlayGolfData2 does not call onViewGps.
                mGetPlayGolfData = new GetPlayGolfData2(getActivity(), mCourse.getCourseID());
                mGetPlayGolfData.execute();
                GetGolfGpsByIdTask getGolfGpsByIdTask = new GetGolfGpsByIdTask(getActivity());
                getGolfGpsByIdTask.execute(mCourse.getCourseID());
            } else {
                // Offline, nothing is fetched here; the GPS button starts its own fetches when
                // tapped.
                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.offline_data), true);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Anh xa cac propertise
     *
     * @param v View hien thi man hinh
     */
    void findIds(View v) {
        tvWebsite = (TextView) v.findViewById(R.id.tvWebsite);
        tvCoursePhone = (TextView) v.findViewById(R.id.tvCoursePhone);
        ivCall = (ImageView) v.findViewById(R.id.ivCall);
        mLnScrollMore = (LinearLayout) v.findViewById(R.id.lnScrollMore);
        tvAddress = (TextView) v.findViewById(R.id.tvAddress);
        mLnExpand = (LinearLayout) v.findViewById(R.id.lnExpand);
        mIvExpand = (ImageView) v.findViewById(R.id.ivExpand);
        mScrollWrapper = (NestedScrollView) v.findViewById(R.id.svWrapperCRSR);
        tvNameCourseName = (TextView) v.findViewById(R.id.tvNameCourseName);
        btnViewGPS = (Button) v.findViewById(R.id.btnViewGPS);
        pbLoadingTee = (ProgressBar) v.findViewById(R.id.pbLoadingTee);
        mContainerCRSRView = v.findViewById(R.id.lnContainerCRSR);
        // Shown from the start; fillData or the tee fetch hides it later when the course is a
        // parent or has no tees.
        mContainerCRSRView.setVisibility(View.VISIBLE);
    }

    /**
     * Đổ dữ liệu vào các propertise
     */
    private void fillData() {
        // A fresh list on each fillData call. The tee thread fills it, and the update intents
        // serialize it.
        mTeeList = new ArrayList<>();

        // The header below uses the Vietnamese name only when one is set and the language
        // preference is Vietnamese; otherwise it uses the English name. The address joins the
        // trimmed address and country: " 1 Main St " with "Vietnam" gives "1 Main St, Vietnam".
        // With no address it shows the country alone, and with no country it shows the trimmed
        // address or an empty string.
        mCourseTeeAdapter = new CourseTeeAdapter(getActivity(), android.R.layout.simple_list_item_1, mTeeList);

        // tennameCourse
        if (mCourse.getCourseNameVI() != null && mCourse.getCourseNameVI().length() > 0
                && GolfHCPCache.getInstance().getPreference_ChoosenLanguage() == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue())
            tvNameCourseName.setText(mCourse.getCourseNameVI());
        else
            tvNameCourseName.setText(mCourse.getCourseNameEN());

        //Địa chỉ sân ở title detail course
        if (!GolfHCPCommon.isNullOrEmpty(mCourse.getCountryName()))
            if (!GolfHCPCommon.isNullOrEmpty(mCourse.getAddress()))
                tvAddress.setText(mCourse.getAddress().trim() + ", " + mCourse.getCountryName().trim());
            else
                tvAddress.setText(mCourse.getCountryName());
        else tvAddress.setText(mCourse.getAddress() == null ? "" : mCourse.getAddress().trim());
        // website
        if (!GolfHCPCommon.isNullOrEmpty(mCourse.getWebsite())) {
            // The website row appears only when the website is non-empty.
            tvWebsite.setText(mCourse.getWebsite());
            tvWebsite.setVisibility(View.VISIBLE);
        } else {
            tvWebsite.setVisibility(View.GONE);
        }
        // số điện thoại liên lạc sân
        if (!GolfHCPCommon.isNullOrEmpty(mCourse.getTel())) {
            // With a phone number, only the call icon is made visible; the number's own visibility
            // stays as the layout sets it. Both are hidden when there is no number.
            tvCoursePhone.setText(mCourse.getTel());
            ivCall.setVisibility(View.VISIBLE);
        } else {
            tvCoursePhone.setVisibility(View.GONE);
            ivCall.setVisibility(View.GONE);
        }

        // The extra tee rows start collapsed.
        mLnScrollMore.setVisibility(View.GONE);
        ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_DIAL opens the dialer with the number filled in, without placing the
                    // call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + mCourse.getTel()));
                    getActivity().startActivity(intent);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });

        // Tees are fetched only online and only for non-parent courses. A parent course hides the
        // tee area and its progress bar. An offline non-parent course keeps the container as
        // findIds left it.
        if (GolfHCPCommon.checkConnection(getActivity()) && !mCourse.isParent()) {
            Thread getCourseTeeThread = new GetCourseTeeThread(mCourse.getCourseID());
            getCourseTeeThread.start();
        } else {
            if (mCourse.isParent()) {
                mContainerCRSRView.setVisibility(View.GONE);
                pbLoadingTee.setVisibility(View.INVISIBLE);
            }
        }
        //Hiển thị dữ liệu CaseView
        showCaseViewDetailCourse();
    }

    /**
     * Hiển thị CaseView
     */
    private void showCaseViewDetailCourse() {
        //kiểm tra đã hiển thị CaseView lần ào hay chưa
        if (MISACache.getInstance().getBoolean("IsFirstRun", true)) {
            // Runs the first-run walkthrough only while the cached "IsFirstRun" flag is true,
            // which is also the value when the flag is unset. Its three steps point at the tee
            // area, the title button and the play button.
            CustomMaterialShowcaseSequence sequence = new CustomMaterialShowcaseSequence(mActivity);
            sequence.addSequenceItem(new MaterialShowcaseView.Builder(mActivity).setTarget(lnCaseView)
                    .setContentAlign(49)
                    .setImagePosition(ImageType.TOP_CENTER)
                    .setContentText(getString(R.string.caseview_detail_course))
                    .setDismissOnTouch(true)
                    .setDismissText(getString(R.string.skip))
                    .withRectangleShape(false)
                    .setShapePaddingOut(4)
                    .setNoPageText("10/22")
                    .setPaddingImage(0, 0, 0, 0)
                    .setPaddingContent(20, 0, 20, 0)
                    .build())
                    .addSequenceItem(new MaterialShowcaseView.Builder(mActivity).setTarget(btnUpdate)
                            .setContentAlign(53)
                            .setImagePosition(ImageType.TOP_RIGHT)
                            .setContentText(getString(R.string.caseview_update_course))
                            .setDismissOnTouch(true)
                            .setDismissText(getString(R.string.skip))
                            .withRectangleShape(false)
                            .setShapePaddingOut(4)
                            .setNoPageText("11/22")
                            .setPaddingImage(0, 0, 0, 0)
                            .setPaddingContent(20, 0, 20, 0)
                            .setImageRotation(30)
                            .build())

                    .addSequenceItem(new MaterialShowcaseView.Builder(mActivity).setTarget(btnCDPlayGolf)
                            .setContentAlign(81)
                            .setImagePosition(ImageType.HIDE)
                            .setContentText(getString(R.string.caseview_play_golf_button))
                            .setDismissOnTouch(true)
                            .setDismissText(getString(R.string.skip))
                            .withRectangleShape(false)
                            .setShapePaddingOut(4)
                            .setNoPageText("12/22")
                            .setPaddingImage(0, 0, 0, 0)
                            .setPaddingContent(20, 0, 20, 0)
                            .build())
                    .start();
            // This listener is registered on the sequence after start(); only its dismiss callback
            // does anything.
            sequence.setOnItemDismissedListener(new MaterialShowcaseSequence.OnSequenceItemDismissedListener() {
                @Override
                public void onDismiss(MaterialShowcaseView materialShowcaseView, int i) {
                    try {
                        // The step is matched by its content text. Dismissing the play-golf step
                        // runs the play button's action, so changing that string also changes
                        // this behaviour.
                        if (materialShowcaseView.getContentText().equalsIgnoreCase
                                (getString(R.string.caseview_play_golf_button))) {
                            onPlayGolfClickListener.onClick(btnCDPlayGolf);
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }

                @Override
                public void onFinish(MaterialShowcaseView materialShowcaseView) {

                }

                @Override
                public void onIgnore(MaterialShowcaseView materialShowcaseView) {

                }
            });
        }
    }

    /**
     * Thread get tee danh chọn lần ban đầu tiên khi mở detail
     */
    private class GetCourseTeeThread extends Thread {
        private int courseID;

        /**
         * The constructor runs on the thread that creates it, so the progress bar is shown before
         * the worker starts.
         */
        GetCourseTeeThread(int courseID) {
            this.courseID = courseID;
            if (pbLoadingTee != null)
                pbLoadingTee.setVisibility(View.VISIBLE);
        }

        @Override
        public void run() {
            super.run();
            HDCMobileService service = new HDCMobileService();
            try {
                // Network call on the worker thread. Any failure goes to the outer catch, and the
                // UI is left as it was, progress bar included.
                final List<CourseTee> courseTeeByCourseId = service.getCourseTeeByCourseId(courseID);
                // Results are posted back to the UI thread, where the views and mTeeList are
                // changed.
                getActivity().runOnUiThread(() -> {
                    try {
                        if (pbLoadingTee != null && pbLoadingTee.getVisibility() == View.VISIBLE)
                            pbLoadingTee.setVisibility(View.GONE);
                        // A null or empty result hides the tee container. Otherwise the list
                        // contents are replaced in place, so the adapter, which holds the same
                        // list, sees them.
                        if (courseTeeByCourseId != null && courseTeeByCourseId.size() > 0) {
                            mContainerCRSRView.setVisibility(View.VISIBLE);
                            mTeeList.clear();
                            mTeeList.addAll(courseTeeByCourseId);
                            GolfHCPCommon.runOnUIThread(() -> {
                                try {
                                    mCourseTeeAdapter.notifyDataSetChanged();
                                    /**
                                     * Sắp xếp Tee xếp vị trí đầu tiên
                                     */
                                    for (CourseTee courseTee : mTeeList) {
                                        // Moves the first tee whose ID is 2 or whose name is
                                        // "Blue" (in any case) to the front, then stops. Example:
                                        // [Red, White, Blue] becomes [Blue, White, Red]. A
                                        // matching tee already at index 0 is left where it is.
                                        int index = mTeeList.indexOf(courseTee);
                                        if (index != 0 && (courseTee.getTeeID() == 2 || courseTee.getTeeName().equalsIgnoreCase("Blue"))) {
                                            Collections.swap(mTeeList, index, 0);
                                            break;
                                        }
                                    }
                                    // Rows are drawn after the reorder, so the promoted tee is the
                                    // row that is always visible.
                                    showCourseTeeList(mTeeList, mContainerCRSRView);
                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                }
                            }, 200);
                        } else {
                            mContainerCRSRView.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                });
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Đổ dữ liệu tee ra view
     *
     * @param lstCourseTee
     * @param v
     */
    private void showCourseTeeList(List<CourseTee> lstCourseTee, View v) {
        try {
            // show first whole
            LinearLayout mLNScrollPart = (LinearLayout) v.findViewById(R.id.lnScrollCRSR);
            // Both row containers are emptied first, so a repeated call does not stack duplicate
            // rows.
            LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLNScrollPart.removeAllViewsInLayout();

            mLnScrollMore.removeAllViewsInLayout();
            // Tapping the container toggles the extra rows.
            mContainerCRSRView.setOnClickListener(onExpandButtonClickListener);

            boolean mShowFullWhole = true;

            // Example with mStartIndex 1: three tees put the first row in lnScrollCRSR and the
            // other two in mLnScrollMore, with the expand row shown. A single tee goes straight
            // into lnScrollCRSR, and both the expand row and the extra rows are hidden.
            if (mTeeList.size() > mStartIndex) {
                mShowFullWhole = false;
                mLnExpand.setVisibility(View.VISIBLE);
            } else {
                mLnExpand.setVisibility(View.GONE);
                mLnScrollMore.setVisibility(View.GONE);
            }

            int count = lstCourseTee.size();
            for (int i = 0; i < count; i++) {
                View vItemRatingSlope = mInflater.inflate(R.layout.item_course_rating_slope_rating, null);

                ImageView ivTeeColor = vItemRatingSlope.findViewById(R.id.ivTeeColor);
                TextView tvSlopeRating = vItemRatingSlope.findViewById(R.id.tvSlopeRating);
                TextView tvCourseRating = vItemRatingSlope.findViewById(R.id.tvCourseRating);
                CourseTee courseTee = lstCourseTee.get(i);
                if (courseTee != null) {
                    // The tee color is a string parsed by Color.parseColor. A string it rejects
                    // throws, and the catch below ends the loop, so later tees get no row.
                    if (!GolfHCPCommon.isNullOrEmpty(courseTee.getTeeColor())) {
                        ivTeeColor.setImageDrawable(new ColorDrawable(Color.parseColor(courseTee.getTeeColor())));
                    }
                    // Ratings here use plain string conversion, whereas the adapter formats them
                    // through getDisplayDoubleNumber.
                    tvCourseRating.setText("" + courseTee.getCourseRating());
                    tvSlopeRating.setText("" + courseTee.getSlopeRating());
                }

                if (mShowFullWhole) {
                    mLNScrollPart.addView(vItemRatingSlope);
                } else {
                    // Rows before mStartIndex stay visible at all times; the rest go into the
                    // collapsible area.
                    if (i < mStartIndex) {
                        mLNScrollPart.addView(vItemRatingSlope);
                    } else {
                        mLnScrollMore.addView(vItemRatingSlope);
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Adapter danh tee
     */
    private class CourseTeeAdapter extends ArrayAdapter<CourseTee> {
        public CourseTeeAdapter(Context context, int resource, List<CourseTee> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // Reuses a recycled row when one is given; otherwise it inflates simple_list_item_1.
            if (vi == null) {
                vi = getActivity().getLayoutInflater().inflate(
                        android.R.layout.simple_list_item_1, parent, false);
            }

            CourseTee item = getItem(position);
            TextView textView = (TextView) vi.findViewById(android.R.id.text1);
            // Shows "name - course rating/slope rating", parsed as HTML.
            textView.setText(Html.fromHtml(item.getTeeName() + " - " +
                    GolfHCPCommon.getDisplayDoubleNumber(item.getCourseRating()) + "/" +
                    GolfHCPCommon.getDisplayDoubleNumber(item.getSlopeRating())));
            return vi;
        }

    }

    //*********************************************************** ASYNCTASK **********************************************************
    /**
     * Task lấy dữ liệu tee
     */
    private class GetCourseTeeTask extends AsyncTask<Integer, Void, List<CourseTee>> {
        /**
         * Performs the same tee load as GetCourseTeeThread, but as an AsyncTask. The course ID is
         * passed to execute, the progress bar is turned on first, and the background call returns
         * the list or null. Afterwards it does the same list update, Blue-first reorder and row
         * build.
         */
        @Override
        protected void onPreExecute() {
            if (pbLoadingTee != null)
                pbLoadingTee.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected List<CourseTee> doInBackground(Integer... params) {
            HDCMobileService service = new HDCMobileService();
            List<CourseTee> courseTeeByCourseId = null;
            try {
                // A failure is passed to handleException, and null is returned, which
                // onPostExecute treats as no tees.
                courseTeeByCourseId = service.getCourseTeeByCourseId(params[0]);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return courseTeeByCourseId;
        }

        @Override
        protected void onPostExecute(List<CourseTee> courseTees) {
            try {

                if (pbLoadingTee != null && pbLoadingTee.getVisibility() == View.VISIBLE)
                    pbLoadingTee.setVisibility(View.GONE);
                if (courseTees != null && courseTees.size() > 0) {
                    mContainerCRSRView.setVisibility(View.VISIBLE);
                    mTeeList.clear();
                    mTeeList.addAll(courseTees);
                    GolfHCPCommon.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mCourseTeeAdapter.notifyDataSetChanged();
                                for (CourseTee courseTee : mTeeList) {
                                    int index = mTeeList.indexOf(courseTee);
                                    if (index != 0 && (courseTee.getTeeID() == 2 || courseTee.getTeeName().equalsIgnoreCase("Blue"))) {
                                        Collections.swap(mTeeList, index, 0);
                                        break;
                                    }
                                }
                                showCourseTeeList(mTeeList, mContainerCRSRView);
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                        }
                    }, 200);
                } else {
                    mContainerCRSRView.setVisibility(View.GONE);
                }
                super.onPostExecute(courseTees);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    /**
     * Task lấy dữ liệu GPS
     */
    public class GetGolfGpsByIdTask extends AsyncTask<Integer, Void, String> {

        /**
         * Created lazily, and only when isReload is set; onDestroyView and onPostExecute close it.
         */
        private ProgressDialog progressDialog;
        private Context context;

        public GetGolfGpsByIdTask(Context context) {
            this.context = context;
        }


        @Override
        protected void onPreExecute() {
            // The dialog appears only on the user-triggered path; the startup fetch runs silently.
            if (isReload) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setMessage(context.getString(R.string.loading_data));
                }
                progressDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... integers) {
            String infoHole = null;
            HDCMobileService hdcMobileService = new HDCMobileService();
            try {
                // Returns the service's raw string, or null when the call throws.
                infoHole = hdcMobileService.getHolegpsCourseByID(integers[0]);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return infoHole;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Results are dropped if the fragment is no longer attached, so a late reply
                // touches no detached views.
                if (isAdded()) {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    // A null reply keeps the earlier positions and infoHole, does not call
                    // onViewGps again, and leaves isFinish as it was.
                    if (s != null) {
                        infoHole = s;
                        Gson gson = new Gson();
                        // Parses the JSON into the hole position list, while infoHole keeps the
                        // raw text for HoleActivity.
                        positionPointList = gson.fromJson(infoHole, new TypeToken<List<PositionPoint>>() {
                        }.getType());

                        // Continues to the map only when a GPS tap is waiting for this data;
                        // otherwise the data is just kept for the next tap.
                        if (isFinish) {
                            onViewGps();
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Task lấy dữ liệu chơi golf (Hỗ trợ gps)
     */
    private class GetPlayGolfData extends GetPlayGolfDataTask {

        /**
         * Subclass of GetPlayGolfDataTask for one course ID. On a successful, uncancelled run
         * while the fragment is attached, it copies the loaded data into mPlayGolfData; on failure
         * it shows a load-failed toast.
         */
        public GetPlayGolfData(Context context, int courseID) {
            super(context, courseID);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                if (isAdded()) {
                    if (aBoolean && !isCancelled()) {
                        mPlayGolfData = getPlayGolfData();
                    } else {
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.load_data_failed), true);
                    }
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Play-data loader started by this fragment. It writes mPlayGolfData directly from the
     * background call, reports success as a non-null result, and calls onViewGps again when the
     * GPS button started it.
     */
    private class GetPlayGolfData2 extends AsyncTask<Void, Void, Boolean> {
        private Context context;
        private int courseID;
        private ProgressDialog progressDialog;

        public GetPlayGolfData2(Context context, int courseID) {
            this.context = context;
            this.courseID = courseID;
        }

        @Override
        protected void onPreExecute() {
            // Same lazy dialog as the GPS task, shown only when the user triggered the load.
            if (isReload) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setMessage(context.getString(R.string.loading_data));
                }
                progressDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean isSuccess = false;
            HDCMobileService hdcMobileService = new HDCMobileService();
            try {
                // Assigned from the background thread. isSuccess then reflects whatever
                // mPlayGolfData holds after the call, including a value kept from an earlier load.
                mPlayGolfData = hdcMobileService.getPlayGolfDataByCourseID(courseID);

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            if (mPlayGolfData != null) {
                isSuccess = true;
            }
            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                if (progressDialog != null)
                    progressDialog.cancel();

                // On the user path, onViewGps runs again whether or not data arrived; isReload is
                // still set, so it moves on to the GPS step.
                if (isReload) {
                    onViewGps();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPostExecute(aBoolean);
        }
    }
}
