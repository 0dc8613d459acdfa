/*
 * Shows a caddie profile: either the signed-in user's own, read from the cached Golfer, or another
 * caddie's, fetched by ID on a background thread. onCreate reads the cache and registers with
 * EventBus. fragmentGettingStarted finds the views and then either starts the fetch or calls
 * setupView directly. setupView binds the Golfer into the views and builds the title bar. A null
 * or empty caddieID selects own-profile mode, and only that mode gets the Edit button and the
 * completion-progress block. An UpdateProfile event rebinds from the cache and sets isUpdate,
 * which onBackPressed turns into a callback to the host.
 */
package vn.com.cyretro.viewcontroller.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.base.BaseCaddieFragment;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CircularProgressBar;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.event.UpdateProfile;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class ViewProfileCaddyFragment extends BaseCaddieFragment {
    private TextView tvDateOfBirth, tvGender, tvAddress, tvEmail, tvPhoneNumber, tvCaddieCode, tvCaddieWorkPlace, tvCaddieName, tvStep, tvCodeNum, tvGolfCourse, toastStep;
    private CircleImageView ivAvatar;
    private CircularProgressBar stepProgressbar;
    private GolfHCPTitleBar titleBar;
    private RelativeLayout rlStepProgress;
    /**
     * The golfer being displayed. onCreate sets it to the cached user, and in ID mode the fetched
     * record replaces it before setupView runs.
     */
    private Golfer mGolfer;
    /**
     * A null or empty value means own profile, and any other value is the ID to fetch. It is set
     * by setCaddieID and is not part of the arguments bundle.
     */
    private String caddieID;
    /**
     * Becomes true once an UpdateProfile event arrives, and stays true for the life of this
     * instance.
     */
    private Boolean isUpdate = false;
    private ICallBackUpdate callBackUpdate = null;

    /**
     * The ID goes straight onto the field, so the arguments bundle stays empty.
     */
    public static ViewProfileCaddyFragment newInstance(String caddieID) {
        Bundle args = new Bundle();
        ViewProfileCaddyFragment fragment = new ViewProfileCaddyFragment();
        fragment.setCaddieID(caddieID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_view_profile_caddie;
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            findView(view);
            // The mode check decides whether the data must be fetched before any binding happens.
            if (caddieID != null && !caddieID.isEmpty()) {
                // Here setupView runs only after a successful fetch. With no connection or a null
                // result, the views and title bar keep their layout defaults.
                loadGolferInfor();
            } else {
                setupView();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void findView(View view) {
        try {
            titleBar = view.findViewById(R.id.titleBar);
            rlStepProgress = view.findViewById(R.id.rlStepProgress);
            stepProgressbar = view.findViewById(R.id.stepProgressbar);
            tvStep = view.findViewById(R.id.tvStep);
            toastStep = view.findViewById(R.id.toastStep);
            ivAvatar = view.findViewById(R.id.ivAvatar);
            tvCaddieName = view.findViewById(R.id.tvCaddieName);
            tvCaddieWorkPlace = view.findViewById(R.id.tvCaddieWorkPlace);
            tvCaddieCode = view.findViewById(R.id.tvCaddieCode);
            tvPhoneNumber = view.findViewById(R.id.tvPhoneNumber);
            tvEmail = view.findViewById(R.id.tvEmail);
            tvDateOfBirth = view.findViewById(R.id.tvDateOfBirth);
            tvGender = view.findViewById(R.id.tvGender);
            tvGolfCourse = view.findViewById(R.id.tvWorkPlace);
            tvCodeNum = view.findViewById(R.id.tvCaddyCode);
            tvAddress = view.findViewById(R.id.tvAddress);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The cached golfer is loaded before the views exist, and own-profile mode binds
            // exactly this object.
            mGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            // The isRegistered guard avoids registering twice, which EventBus rejects with an
            // exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        super.onCreate(savedInstanceState);
    }

    private void loadGolferInfor() {
        if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
            // The service call runs off the main thread. Its result reaches the views through
            // runOnUiThread, and only while the fragment still has an activity.
            new Thread(() -> {
                try {
                    HDCMobileService service = new HDCMobileService();
                    Golfer golfer = service.getGolferByID(caddieID);
                    if (golfer != null) {
                        mGolfer = golfer;
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> setupView());
                        }
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }).start();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // This mirrors the registration in onCreate, so events stop arriving once the fragment
            // is destroyed.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

        super.onDestroy();
    }

    private void setupView() {
        try {
            // Data is bound before the title bar is built, so a failure in the title-bar code does
            // not leave the fields empty.
            bindData();
            titleBar.tvTitleName.setText(getString(R.string.about_basic_information));
            if (getActivity() != null) {
                TitleButton ibBack = new TitleButton(getActivity(), GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
                TitleButton btnEdit = new TitleButton(getActivity(), GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
                ibBack.ivImage.setImageResource(R.drawable.ic_back);
                // The back icon is sized to 25 dp, converted to pixels for the current screen.
                ibBack.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(getActivity(), 25);
                ibBack.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(getActivity(), 25);
                ibBack.setOnClickListener(v -> getActivity().onBackPressed());

                btnEdit.tvButtonName.setText(getString(R.string.edit));
                btnEdit.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(getActivity(), 25);
                btnEdit.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(getActivity(), 25);
                btnEdit.setOnClickListener(v -> {
                    try {
                        GolfHCPCommon.enableView(v);
                        Intent intent = new Intent(getActivity(), UpdateProfileCaddyActivity.class);
                        // The Edit button always sends the cached golfer, which is the own
                        // profile. Request code 10 is started on the activity, so the result goes
                        // to the activity rather than this fragment.
                        intent.putExtra("UPDATE_GOLFER",GolfHCPCache.getInstance().getPreferences_Golfer());
                        getActivity().startActivityForResult(intent, 10);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                });
                titleBar.addButtonToLeft(ibBack);
                // The Edit button is offered only when viewing one's own profile.
                if (caddieID == null || caddieID.isEmpty()) {
                    titleBar.addButtonToRight(btnEdit);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The host is told about a change only if an UpdateProfile event arrived during this
        // visit.
        if (callBackUpdate != null && isUpdate) {
            callBackUpdate.onCallBackUpdate();
        }
        return super.onBackPressed();
    }

    /**
     * bind information to controllers
     */
    private void bindData() {
        //show avatar-------------------------------------
        try {
            // When the avatar URL is null, the image view is left as the layout defines it.
            if (mGolfer.getAvatarURL() != null) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        try {
                            String avartarImageURL = GolfHCPCommon.getAvatarURL(mGolfer.getAvatarURL(), mGolfer.getGolferID());
                            if (!GolfHCPCommon.isNullOrEmpty(avartarImageURL)) {
                                // 60 dp is converted to pixels and sent as both width and height.
                                // For example, a conversion result of 120 appends
                                // "&width=120&height=120" to the URL.
                                int mRadius = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 60);
                                String strQuery = avartarImageURL + String.format("&width=%d&height=%d", mRadius, mRadius);
                                Glide.with(getActivity()).load(strQuery).asBitmap().placeholder(R.drawable.default_avatar).into(ivAvatar);
                            } else {
                                ivAvatar.setImageResource(R.drawable.default_avatar);
                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    });
                } else {
                    // Without an activity there is nothing to post to or load with Glide, so the
                    // default avatar is shown directly.
                    ivAvatar.setImageResource(R.drawable.default_avatar);
                }
            }
            tvCaddieName.setText(MISACommon.getStringValue(mGolfer.getFullName()));
            tvCaddieWorkPlace.setText(MISACommon.getStringValue(mGolfer.getCourseCaddieName()));
            tvCaddieCode.setText(MISACommon.getStringValue(mGolfer.getCaddieCode()));
            tvPhoneNumber.setText(MISACommon.getStringValue(mGolfer.getMobile()));
            // Accounts flagged with a random email show "--" instead of that address.
            if (!mGolfer.isIsRandomEmail()) {
                tvEmail.setText(MISACommon.getStringValue(mGolfer.getEmail()));
            } else {
                tvEmail.setText("--");
            }
            try {
                // The date is formatted in its own try block, so a bad birth date does not stop
                // the fields after it from being set.
                tvDateOfBirth.setText(GolfHCPDateHelper.getFormattedDate(mGolfer.getBirthDate(), getString(R.string.date_format)));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            // A gender value of 1 shows "Nam", and every other value shows "Nữ".
            tvGender.setText(mGolfer.getGender() == 1 ? "Nam" : "Nữ");
            tvGolfCourse.setText(MISACommon.getStringValue(mGolfer.getCourseCaddieName()));
            // When the address is null or empty, the country name is shown in its place.
            if (mGolfer.getAddress() != null && !mGolfer.getAddress().isEmpty()) {
                tvAddress.setText(MISACommon.getStringValue(mGolfer.getAddress()));
            } else {
                tvAddress.setText(MISACommon.getStringValue(mGolfer.getCountryName()));
            }
            //Caddy code
            tvCodeNum.setText(MISACommon.getStringValue(mGolfer.getCaddieCode()));
            //setProgress bar
            int currentStep = GolfHCPCommon.getStepUpdateInfoV2(mGolfer);
            stepProgressbar.setProgressMax(100);
            // The block appears only in own-profile mode and below 100. For example, a step of 70
            // shows "70%", sets the progress to 70 of 100, and fills the hint with "30%".
            if (currentStep != 100 && (caddieID == null || caddieID.isEmpty())) {
                rlStepProgress.setVisibility(View.VISIBLE);
                tvStep.setText(String.valueOf(currentStep + "%"));
                stepProgressbar.setProgress(currentStep);
                toastStep.setText(String.format(getString(R.string.remain_complete_profile_caddy), Math.round(100 - currentStep) + "%"));
            } else {
                rlStepProgress.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * In own-profile mode it re-reads the cache instead of using the event's content. It sets
     * isUpdate so the next back press notifies callBackUpdate. bindData catches its own errors, so
     * the flag is set even if binding fails.
     */
    @Subscribe
    public void onEvent(UpdateProfile ce) {
        if (ce != null) {
            try {
                if (caddieID == null || caddieID.isEmpty()) {
                    mGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
                    this.bindData();
                }
                isUpdate = true;
            } catch (Exception ex) {
                try {
                    GolfHCPCommon.handleException(ex);
                }catch (Exception e){
                    GolfHCPCommon.handleException(e);
                }

            }
        }
    }

    /**
     * The callback is run by onBackPressed, and only after an update event has been received.
     */
    public void setCallBackUpdate(ICallBackUpdate callBackUpdate) {
        try {
            this.callBackUpdate = callBackUpdate;
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    public void setCaddieID(String caddieID) {
        this.caddieID = caddieID;
    }

    /**
     * The host implements this to learn, on back press, that the profile changed while the screen
     * was open.
     */
    public interface ICallBackUpdate {
        void onCallBackUpdate();
    }
}
