/*
 * Lets the user create a new play schedule or edit an existing one; a scheduleID above zero
 * selects edit mode. fragmentGettingStarted binds the views, registers with EventBus and installs
 * the keyboard listener, then bindUI either fills create-mode defaults or loads the schedule with
 * GetScheduleInfoAsync. The course arrives as an EventChooseCourse from the pushed course list,
 * and the date and time come from SwitchDateTimeDialogFragment. The fields date, course, numbHole,
 * numbPlayer and the switches are read together only at submit time, when initObjectSchedule
 * builds the PlaySchedule that CreateScheduleAsync or UpdateScheduleAsync sends. A newly created
 * schedule that has no conversation ID gets a chat conversation from createConversationForSchedule
 * on a background thread.
 */
package vn.com.cyretro.viewcontroller.findplayer;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.adapter.PopupWindowItemOneAdapter;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.SwitchDateTimeDialogFragment;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.event.EventChooseCourse;
import vn.com.cyretro.event.EventCreateSchedule;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ObjectResultEntity;
import vn.com.cyretro.model.OptionPopupWindow;
import vn.com.cyretro.model.PlaySchedule;
import vn.com.cyretro.model.ScheduleInfo;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.booking.CalendarDialogFragment;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroChatManagement;

/**
 * Also receives calendar picks through onSelectDateListener, which replaces only the date and its
 * label.
 */
public class CreateScheduleFragment extends BaseFragment implements CalendarDialogFragment.OnDateSelectListener {
    /**
     * ButterKnife.bind in initView fills every bound view, so these fields stay null until
     * fragmentGettingStarted has run initView.
     */
    @BindView(R.id.lnSwitchBook)
    LinearLayout lnSwitchBook;
    @BindView(R.id.lnSwitchSendInvitation)
    LinearLayout lnSwitchSendInvitation;
    @BindView(R.id.lnSwitchShare)
    LinearLayout lnSwitchShare;
    @BindView(R.id.titlebar)
    GolfHCPTitleBar titlebar;
    /**
     * These three buttons sit in rgNumberHole, and its change listener turns the selection into
     * numbPlayer.
     */
    @BindView(R.id.oneGolfer)
    RadioButton oneGolfer;
    @BindView(R.id.twoGolfer)
    RadioButton twoGolfer;
    @BindView(R.id.threeGolfer)
    RadioButton threeGolfer;
    @BindView(R.id.rgNumberHole)
    RadioGroup rgNumberHole;
    @BindView(R.id.tvNumberHole)
    TextView tvNumberHole;
    @BindView(R.id.tvNameCourse)
    TextView tvNameCourse;
    @BindView(R.id.btnCreateSchedule)
    LinearLayout btnCreateSchedule;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.ivIconAdd)
    ImageView ivIconAdd;
    @BindView(R.id.tvButton)
    CustomTextView tvButton;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.mFrame)
    LinearLayout mFrame;
    /**
     * Read-only copy of the player choice. bindViewEditSchedule shows it in place of rgNumberHole
     * once the loaded schedule already lists more than one golfer, and keeps its checked button in
     * step with the editable group.
     */
    @BindView(R.id.rgNumberHoleDisable)
    RadioGroup rgNumberHoleDisable;
    @BindView(R.id.swIsBooked)
    SwitchCompat swIsBooked;
    @BindView(R.id.swAllowSendInvite)
    SwitchCompat swAllowSendInvite;
    @BindView(R.id.swAllowShare)
    SwitchCompat swAllowShare;
    @BindView(R.id.edtDesc)
    EditText edtDesc;
    @BindView(R.id.lnHour)
    LinearLayout lnHour;
    @BindView(R.id.lnChooseCourse)
    LinearLayout lnChooseCourse;
    /**
     * Defaults to 18. Only the hole popup and a loaded schedule change it, and it is sent as the
     * hole amount in PlaySchedule.
     */
    private int numbHole = 18;
    /**
     * The default of 3 matches threeGolfer, which create mode preselects. The rgNumberHole
     * listener overwrites it.
     */
    private int numbPlayer = 3;
    /**
     * initObjectSchedule rebuilds this just before each request. The async tasks read it, and
     * CreateScheduleAsync passes it to createConversationForSchedule after setting the new ID on
     * it.
     */
    private PlaySchedule playSchedule;
    /**
     * Set from EventChooseCourse. In edit mode, if no course was picked first, it is a Course that
     * carries only the loaded course ID, which is all initObjectSchedule reads from it.
     */
    private Course course;
    /**
     * The chosen play date and time. It is null until initDateTime sets the current time or
     * GetScheduleInfoAsync sets the loaded play date.
     */
    private Date date;
    /**
     * Built in bindViewCreateSchedule, or in bindViewEditSchedule once the schedule has loaded,
     * and rebuilt after every pick. Until then it is null, and showCalendar and onClickHour fall
     * into their catch blocks.
     */
    private SwitchDateTimeDialogFragment dateTimeFragment;
    /**
     * Zero by default, which means create mode. setScheduleID must set it before the view is
     * bound, because bindUI and clickDone branch on it.
     */
    private int scheduleID;
    /**
     * Optional. Only UpdateScheduleAsync calls it, after a successful update.
     */
    private IReloadData iReloadData;
    /**
     * Kept so onDestroy can detach it once the fragment has left its tab stack.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    /**
     * Wired to the left Cancel button. It leaves the screen through onBackPressed and saves
     * nothing.
     */
    private View.OnClickListener onSaveClick = v -> {
        try {
            if (mActivity != null)
                mActivity.onBackPressed();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    };
    /**
     * Wired to the right Done button. It takes the same clickDone path as the bottom create
     * button.
     */
    private View.OnClickListener onDoneClick = v -> {
        try {
            GolfHCPCommon.enableView(v);
            clickDone();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    };

    /**
     * Installs the radio listener before the create-mode defaults run, so their preselection can
     * update numbPlayer through it.
     */
    public void bindUI() {
        initToolbar();
        checkEditOrCreateSchedule();
        eventListener();
        // In edit mode the date, dialog and form fields are filled only when the server response
        // arrives.
        if (scheduleID > 0) {
            new GetScheduleInfoAsync(scheduleID).execute();
        } else
            bindViewCreateSchedule();

    }

    /**
     * Fills the form for a new schedule. Checking threeGolfer fires the rgNumberHole listener if
     * that changes the selection, and createDateTimeDialog must come after initDateTime so it
     * opens at the date that method set.
     */
    private void bindViewCreateSchedule() {
        try {
            rgNumberHole.check(R.id.threeGolfer);
            initDateTime();
            createDateTimeDialog(date);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    // Hides the bottom create button while the soft keyboard takes up screen space.
    private void configKeyBoard() {
        // The listener fires on every layout pass of the frame, so the button follows the keyboard
        // as it opens and closes.
        final ViewTreeObserver observer = mFrame.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    if (mActivity == null)
                        return;
                    Resources resources = mActivity.getResources();
                    // A lookup result of 0 means the system has no such dimension, so the height
                    // stays 0.
                    int resourceId = resources.getIdentifier("navigation_bar_height",
                            "dimen", "android");
                    int navigationBarHeight = 0;
                    if (resourceId > 0) {
                        navigationBarHeight = resources.getDimensionPixelSize(resourceId);
                    }
                    int statusBarHeight = 0;
                    resourceId = resources.getIdentifier("status_bar_height",
                            "dimen", "android");
                    if (resourceId > 0) {
                        statusBarHeight = resources.getDimensionPixelSize(resourceId);
                    }
                    Rect r = new Rect();
                    mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                    // Example: root height 2000, status bar 60 and navigation bar 120 give 1820. A
                    // visible frame of 1820 gives a difference of 0 and the button is shown. With
                    // an 800 px keyboard the frame is 1020, the difference is 800 and the button
                    // is hidden.
                    int screenHeight = mFrame.getRootView().getHeight() - (statusBarHeight + navigationBarHeight);
                    int heightDifference = screenHeight - (r.height());
                    if (heightDifference <= 0) {
                        btnCreateSchedule.setVisibility(View.VISIBLE);

                    } else {
                        btnCreateSchedule.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });

    }

    /**
     * Keeps a date that is already set, so a loaded schedule's play date is shown rather than now.
     * It also writes the hole label from numbHole.
     */
    private void initDateTime() {
        try {
            if (date == null)
                date = new Date();
            tvNumberHole.setText(String.format(getString(R.string.hold),String.valueOf(numbHole)));
            tvDate.setText(GolfHCPDateHelper.getFormattedDate(date, getString(R.string.date_format)));
            tvTime.setText(GolfHCPDateHelper.getFormattedDate(date, "HH:mm"));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Builds a fresh dialog that starts at the given date, or at the current time when it is null.
     * Its selection callback stores the pick and calls fillDataToForm, which rebuilds the dialog
     * again, so reopening starts from the latest choice.
     */
    private SwitchDateTimeDialogFragment createDateTimeDialog(Date date) {
        Date defaultDate = date == null ? Calendar.getInstance().getTime() : date;
        dateTimeFragment = SwitchDateTimeDialogFragment.createDateTimeDialog(getActivity(),
                getString(R.string.save), getString(R.string.close), getString(R.string.today), defaultDate, (selectedDate, locale) -> {
                    this.date = selectedDate;
                    fillDataToForm(selectedDate);
                });
        return dateTimeFragment;
    }

    /**
     * Refreshes the date and time labels after a dialog pick and replaces dateTimeFragment with
     * one that starts at this date.
     */
    private void fillDataToForm(Date date) {
        try {
            tvDate.setText(GolfHCPDateHelper.convertDateBookingToString2(date, getString(R.string.date_format)));
            tvTime.setText(GolfHCPDateHelper.getFormattedDay(date, "HH:mm"));
            createDateTimeDialog(date);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * FLAG_NOT_TOUCHABLE blocks touches on the whole window while a request runs. Every path that
     * calls this needs a matching hideProgress, or the screen stays untouchable.
     */
    private void showProgress() {
        try {
            rlProgress.setVisibility(View.VISIBLE);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the overlay and clears the same window flag that showProgress set.
     */
    private void hideProgress() {
        try {
            rlProgress.setVisibility(View.GONE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the checked button's child position to a player count: position 0 gives 1, 2 gives 2
     * and 4 gives 3. Any other position leaves numbPlayer unchanged.
     */
    private void eventListener() {
        try {
            rgNumberHole.setOnCheckedChangeListener((group, checkedId) -> {
                RadioButton checkedRadioButton = (RadioButton) rgNumberHole.findViewById(checkedId);
                int index = rgNumberHole.indexOfChild(checkedRadioButton);
                switch (index) {
                    case 0:
                        numbPlayer = 1;
                        break;
                    case 2:
                        numbPlayer = 2;
                        break;
                    case 4:
                        numbPlayer = 3;
                        break;
                    default:
                        break;
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    public CreateScheduleFragment() {

    }

    /**
     * Logs the create-schedule analytics event and stores the ID before the fragment starts, so an
     * ID above zero opens in edit mode.
     */
    public static CreateScheduleFragment newInstance(int scheduleId) {
        GolfHCPCommon.analysticFunction(FireBaseConstant.kCreatePlaySchedule);
        CreateScheduleFragment createScheduleFragment = new CreateScheduleFragment();
        createScheduleFragment.setScheduleID(scheduleId);
        return createScheduleFragment;
    }

    /**
     * Leaves scheduleID at 0, so the fragment opens in create mode.
     */
    public static CreateScheduleFragment newInstance() {
        GolfHCPCommon.analysticFunction(FireBaseConstant.kCreatePlaySchedule);
        return new CreateScheduleFragment();
    }

    /**
     * Sets only the title, icon and button text. The form data is filled later in bindUI.
     */
    private void checkEditOrCreateSchedule() {
        try {
            if (scheduleID > 0)
                bindEditView();
            else
                bindCreateScheduleView();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void bindCreateScheduleView() {
        try {
            titlebar.setText(getString(R.string.create_schedule));
            ivIconAdd.setVisibility(View.VISIBLE);
            tvButton.setText(getString(R.string.create_schedule));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void bindEditView() {
        try {
            titlebar.setText(getString(R.string.edit_schedule));
            ivIconAdd.setVisibility(View.GONE);
            tvButton.setText(getString(R.string.save));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Both buttons are text-only TitleButtons: Cancel on the left leaves the screen, and Done on
     * the right submits.
     */
    private void initToolbar() {
        try {
            TitleButton leftTitleButton = new TitleButton(getContext(), GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
            leftTitleButton.tvButtonName.setText(getString(R.string.cancle));
            leftTitleButton.setOnClickListener(onSaveClick);
            TitleButton rightTitleButton = new TitleButton(getContext(), GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
            rightTitleButton.tvButtonName.setText(getString(R.string.done));
            rightTitleButton.setOnClickListener(onDoneClick);
            titlebar.addButtonToLeft(leftTitleButton);
            titlebar.addButtonToRight(rightTitleButton);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * The views must be bound first, because configKeyBoard reads mFrame. The EventBus
     * registration is what lets onEventClickCourse receive the course chosen on the pushed screen,
     * and onDestroy undoes it.
     */
    public void initView(View view) {
        try {
            ButterKnife.bind(this, view);
            EventBus.getDefault().register(this);
            configKeyBoard();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * initView runs before bindUI because bindUI uses the bound views.
     */
    @Override
    public void fragmentGettingStarted(View view) {
        initView(view);
        bindUI();

    }

    @Override
    public int getFragmentID() {
        return R.layout.activity_create_schedule;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pushing the course list replaces this screen and destroys it too, while it waits for
        // EventChooseCourse and keeps its view; both are let go once it has left the tab's stack.
        if (mActivity == null || !mActivity.getmStacks().get(mActivity.getCurrentTab()).contains(this)) {
            if (keyboardLayoutListener != null && getActivity() != null)
                getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    /**
     * The tab bar stays hidden while this form is open.
     */
    @Override
    public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar() {
        return GolfHCPEnum.ConfigShowTabBarEnum.HIDE;
    }

    /**
     * A tap on a switch row flips that row's switch, so the whole row is clickable. The course row
     * pushes the course list, and its choice comes back through onEventClickCourse.
     */
    @OnClick({R.id.btnCreateSchedule, R.id.tvNumberHole, R.id.lnDate, R.id.lnSwitchBook, R.id.lnSwitchSendInvitation, R.id.lnSwitchShare, R.id.lnChooseCourse})
    public void onViewClicked(View view) {
        GolfHCPCommon.enableView(view);
        switch (view.getId()) {
            case R.id.btnCreateSchedule:
                clickDone();
                break;
            case R.id.tvNumberHole:
                showPopupNumberHole();
                break;
            case R.id.lnDate:
                showCalendar();
                break;
            case R.id.lnSwitchBook:
                GolfHCPCommon.analysticFunction(FireBaseConstant.kBookCoursePlaySchedule);
                swIsBooked.setChecked(!swIsBooked.isChecked());
                break;
            case R.id.lnSwitchSendInvitation:
                swAllowSendInvite.setChecked(!swAllowSendInvite.isChecked());
                break;
            case R.id.lnSwitchShare:
                swAllowShare.setChecked(!swAllowShare.isChecked());
                break;
            case R.id.lnChooseCourse:
                try {
                    pushFragment(ChooseCourseFragment.newInstance());
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The isAdded check stops a second tap from showing the dialog twice.
     * executePendingTransactions attaches it at once, so setNeutralButton runs on a shown dialog.
     */
    @OnClick(R.id.lnHour)
    public void onClickHour() {
        try {
            if (!dateTimeFragment.isAdded()) {
                dateTimeFragment.startAtTimeView();
                dateTimeFragment.show(getChildFragmentManager(), "onClickHour");
                getChildFragmentManager().executePendingTransactions();
                dateTimeFragment.setNeutralButton();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Returns false whatever scheduleID holds. Edit mode is decided elsewhere by scheduleID > 0.
     */
    private boolean isEditSchedule() {
        return false;
    }

    /**
     * A negative result from compareDateV2 is treated as the chosen time being earlier than now,
     * which blocks the submit with a toast. Otherwise scheduleID picks create or update.
     */
    private void clickDone() {
        try {
            int compare = GolfHCPCommon.compareDateV2(date, new Date());
            if (compare < 0) {
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.time_error), true);
            } else {
                if (scheduleID > 0) {
                    createSchedule(false);
                } else {
                    createSchedule(true);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Offers 9 or 18 holes. Item position 0 sets 9 and position 1 sets 18, and each also updates
     * the label and closes the popup.
     */
    private void showPopupNumberHole() {
        try {
            final ListPopupWindow listPopupWindow = new ListPopupWindow(getContext());
            final List<OptionPopupWindow> items = new ArrayList<>();
            items.add(new OptionPopupWindow(String.format(getString(R.string.hold),String.valueOf(9))));
            items.add(new OptionPopupWindow(String.format(getString(R.string.hold),String.valueOf(18))));
            final PopupWindowItemOneAdapter adapter = new PopupWindowItemOneAdapter(getContext(),
                    R.layout.item_popup_item_one, items);
            listPopupWindow.setAdapter(adapter);
            listPopupWindow.setAnchorView(tvNumberHole);
            // Example: a content width of 200 gives a popupWidth of 300. With a 120 px label the
            // offset is -180, so the popup's right edge lines up with the label's right edge.
            int popupWidth = (int) (GolfHCPCommon.measureContentWidth(adapter, getContext()) * 1.5);
            listPopupWindow.setHorizontalOffset(-popupWidth + tvNumberHole.getWidth());
            listPopupWindow.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            listPopupWindow.setWidth(popupWidth);
            listPopupWindow.setDropDownGravity(Gravity.BOTTOM);
            listPopupWindow.setOnItemClickListener((parent, itemView, position, id) -> {
                switch (position) {
                    case 0:
                        tvNumberHole.setText(String.format(getString(R.string.hold),String.valueOf(9)));
                        numbHole = 9;
                        listPopupWindow.dismiss();
                        break;
                    case 1:
                        tvNumberHole.setText(String.format(getString(R.string.hold),String.valueOf(18)));
                        numbHole = 18;
                        listPopupWindow.dismiss();
                        break;
                    default:
                        break;
                }
            });
            listPopupWindow.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the connection first, then that the course label is not empty; either failure shows a
     * toast and sends nothing. In edit mode the ID is set afterwards because initObjectSchedule
     * creates the object without one.
     */
    private void createSchedule(boolean isNew) {
        try {
            if (!GolfHCPCommon.checkConnection(mActivity)) {
                GolfHCPCommon.showCustomToast(mActivity, getString(R.string.no_connection), true);
                return;
            }
            if (GolfHCPCommon.isNullOrEmpty(tvNameCourse.getText().toString())) {
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.warning_name_course_empty), true);
                return;
            }
            initObjectSchedule();
            if (isNew) {
                new CreateScheduleAsync().execute();
            } else {
                playSchedule.setPlayScheduleID(scheduleID);
                new UpdateScheduleAsync().execute();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Takes the course ID from course, the date through getJsonDate, the hole and player counts,
     * the three switch states and the description text.
     */
    private void initObjectSchedule() {
        try {
            playSchedule = new PlaySchedule(GolfHCPDateHelper.getJsonDate(date),
                    course.getCourseID(),
                    numbHole,
                    numbPlayer,
                    swIsBooked.isChecked(),
                    swAllowSendInvite.isChecked(),
                    swAllowShare.isChecked(),
                    edtDesc.getText().toString());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Opens the same dialog as onClickHour, but on its calendar page, and only if it is not
     * already shown.
     */
    private void showCalendar() {
        try {
            if (!dateTimeFragment.isAdded()) {
                dateTimeFragment.startAtCalendarView();
                dateTimeFragment.show(getChildFragmentManager(), "calendar");
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Runs on the main thread, so it can write to the label directly. The name follows the chosen
     * language and falls back to the other language's name when that one is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClickCourse(EventChooseCourse event) {
        try {
            if (event != null) {
                course = event.getCourse();
                if (course != null) {
                    if (GolfHCPCache.getInstance().getPreference_ChoosenLanguage() == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue()) {
                        if (!GolfHCPCommon.isNullOrEmpty(course.getCourseNameVI()))
                            tvNameCourse.setText(course.getCourseNameVI());
                        else
                            tvNameCourse.setText(course.getCourseNameEN());
                    } else {
                        if (!GolfHCPCommon.isNullOrEmpty(course.getCourseNameEN()))
                            tvNameCourse.setText(course.getCourseNameEN());
                        else
                            tvNameCourse.setText(course.getCourseNameVI());
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Stores the picked day and updates the date label. The time label and dateTimeFragment are
     * left as they were.
     */
    @Override
    public void onSelectDateListener(CalendarDay day) {
        try {
            date = day.getDate();
            tvDate.setText(GolfHCPDateHelper.getFormattedDate(day.getDate(), getString(R.string.date_format)));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Creates the schedule on the server. Exceptions in doInBackground leave result null, and
     * isSuccess then decides the outcome.
     */
    public class CreateScheduleAsync extends AsyncTask<Void, Void, Boolean> {
        ObjectResultEntity<ScheduleInfo> result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCMobileService hdcMobileService = new HDCMobileService();
            try {
                result = hdcMobileService.createPlaySchedule(playSchedule);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return ObjectResultEntity.isSuccess(result);
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            try {
                // Only the s == false branch shows an error toast. A success with a value other
                // than 1, or with no data, just hides the progress silently.
                if (s) {
                    if (result.getValue() == 1) {
                        if (result.getData() != null) {
                            // The new ID is set before createConversationForSchedule, because that
                            // method sends this same object back to the server with the
                            // conversation ID.
                            playSchedule.setPlayScheduleID(result.getData().getPlayScheduleID());
                            if (GolfHCPCommon.isNullOrEmpty(result.getData().getConversationID())) {
                                // Both callbacks lead to postSuccess, so a failed chat setup still
                                // counts as a created schedule.
                                createConversationForSchedule(playSchedule, result.getData(), new ICreateConversationForScheduleCallback() {
                                    @Override
                                    public void onCreateConversation(Conversation conversation) {
                                        try {
                                            postSuccess();
                                        } catch (Exception e) {
                                            GolfHCPCommon.handleException(e);
                                        }
                                    }

                                    @Override
                                    public void onError() {
                                        try {
                                            postSuccess();
                                        } catch (Exception e) {
                                            GolfHCPCommon.handleException(e);
                                        }
                                    }
                                });
                            } else {
                                postSuccess();
                            }
                        } else {
                            hideProgress();
                        }
                    } else {
                        hideProgress();
                    }
                } else {
                    hideProgress();
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.error), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        /**
         * Posts to the main looper because createConversationForSchedule may call back from its
         * worker thread. The order is: toast, EventCreateSchedule for listeners, restore touch,
         * then leave the screen.
         */
        private void postSuccess() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        GolfHCPCommon.showCustomToast(getContext(), getString(R.string.create_find_play), false);
                        EventBus.getDefault().post(new EventCreateSchedule());
                        hideProgress();
                        mActivity.onBackPressed();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        }
    }

    /**
     * GetScheduleInfoAsync sets date before calling this, so initDateTime shows the loaded time
     * and the dialog starts there. Checking a button in rgNumberHole also runs its listener, which
     * keeps numbPlayer in step with the loaded count.
     */
    private void bindViewEditSchedule(ScheduleInfo scheduleInfo) {
        if (scheduleInfo != null) {
            try {
                initDateTime();
                createDateTimeDialog(date);
                if (scheduleInfo.getCourseNameVI() != null &&
                        scheduleInfo.getCourseNameVI().length() > 0 &&
                    GolfHCPCache.getInstance().getPreference_ChoosenLanguage() == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue()) {
                    tvNameCourse.setText(scheduleInfo.getCourseNameVI());
                } else {
                    tvNameCourse.setText(scheduleInfo.getCourseNameEN());
                }
                int length = 0;
                if (scheduleInfo.getListGolfer() != null) {
                    length = scheduleInfo.getListGolfer().size();
                }
                // Example: a schedule that lists 2 golfers shows the disabled group, while 0 or 1
                // golfers, or a null list, keeps the editable group.
                if (length > 1) {
                    rgNumberHoleDisable.setVisibility(View.VISIBLE);
                    rgNumberHole.setVisibility(View.GONE);
                } else {
                    rgNumberHoleDisable.setVisibility(View.GONE);
                    rgNumberHole.setVisibility(View.VISIBLE);
                }
                switch (scheduleInfo.getNumberPlayer()) {
                    case 1:
                        rgNumberHole.check(R.id.oneGolfer);
                        rgNumberHoleDisable.check(R.id.oneGolferDisable);
                        break;
                    case 2:
                        rgNumberHole.check(R.id.twoGolfer);
                        rgNumberHoleDisable.check(R.id.twoGolferDisable);
                        break;
                    case 3:
                        rgNumberHole.check(R.id.threeGolfer);
                        rgNumberHoleDisable.check(R.id.threeGolferDisable);
                        break;
                    // A player count outside 1 to 3 falls back to three players.
                    default:
                        rgNumberHole.check(R.id.threeGolfer);
                        rgNumberHoleDisable.check(R.id.threeGolferDisable);
                        break;
                }
                numbHole = scheduleInfo.getHoleAmount();
                tvNumberHole.setText(String.format(getString(R.string.hold),String.valueOf(scheduleInfo.getHoleAmount())));
                swAllowSendInvite.setChecked(scheduleInfo.isPushNotification());
                swAllowShare.setChecked(scheduleInfo.isPostToNewfeed());
                swIsBooked.setChecked(scheduleInfo.isBooking());
                if (!GolfHCPCommon.isNullOrEmpty(scheduleInfo.getDecription()))
                    edtDesc.setText(scheduleInfo.getDecription());
                checkStatusSwitch(scheduleInfo);

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Once invitations have been sent or the schedule has been posted to the feed, that switch and
     * its row are disabled so the option cannot be turned back off. Otherwise both stay enabled.
     */
    private void checkStatusSwitch(ScheduleInfo scheduleInfo) {
        try {
            if (scheduleInfo.isPushNotification()) {
                swAllowSendInvite.setEnabled(false);
                lnSwitchSendInvitation.setEnabled(false);
            } else {
                swAllowSendInvite.setEnabled(true);
                lnSwitchSendInvitation.setEnabled(true);
            }
            if (scheduleInfo.isPostToNewfeed()) {
                swAllowShare.setEnabled(false);
                lnSwitchShare.setEnabled(false);
            } else {
                swAllowShare.setEnabled(true);
                lnSwitchShare.setEnabled(true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Loads an existing schedule for editing without showing the progress overlay. Any non-null
     * response counts as success, but onPostExecute also requires data before it binds.
     */
    public class GetScheduleInfoAsync extends AsyncTask<Void, Void, Boolean> {
        int playScheduleID;
        ObjectResultEntity<ScheduleInfo> result;

        public GetScheduleInfoAsync(int id) {
            this.playScheduleID = id;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCMobileService hdcMobileService = new HDCMobileService();
            try {
                result = hdcMobileService.getPlayScheduleInfo(playScheduleID);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result != null;
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            try {
                if (s && result.getData() != null) {
                    // A course picked from the list before the response arrives is kept. Otherwise
                    // a Course holding only the loaded ID is enough for initObjectSchedule.
                    if (course == null) {
                        course = new Course();
                        course.setCourseID(result.getData().getCourseID());
                    }
                    // Must be set before bindViewEditSchedule, which reads date through
                    // initDateTime and createDateTimeDialog.
                    date = result.getData().getPlayDate();
                    bindViewEditSchedule(result.getData());
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

    }

    /**
     * Sends the edited schedule. Success requires a non-null result whose status is OK and whose
     * value is true.
     */
    public class UpdateScheduleAsync extends AsyncTask<Void, Void, Boolean> {
        ObjectResult result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCMobileService hdcMobileService = new HDCMobileService();
            try {
                result = hdcMobileService.updatePlaySchedule(playSchedule);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result != null &&
                    result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() &&
                    result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue();
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            try {
                if (s) {
                    // The reload callback runs before leaving the screen, so the previous screen
                    // can refresh. hideProgress runs after either toast.
                    if (iReloadData != null)
                        iReloadData.reload();
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.schedule_edit_success), false);
                    mActivity.onBackPressed();
                } else {
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                }
                hideProgress();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Static, and runs on its own thread. If no golfer is cached it does nothing, and neither
     * callback is invoked.
     */
    public static void createConversationForSchedule(PlaySchedule schedule, ScheduleInfo info,
                                                     ICreateConversationForScheduleCallback callback) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Golfer currentGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
                        if (currentGolfer != null) {
                            List<User> listUser = new ArrayList<>();
                            // The conversation starts with the current golfer as its only member.
                            listUser.add(MilatroChatManagement.getInstance().getUserChatFromGolfer(currentGolfer));
                            String datePlay = GolfHCPCommon.getDateBySimpleFormat(info.getPlayDate(), GolfHCPApplication.getContext().getString(R.string.format_date));
                            String hourPlay = GolfHCPCommon.getDateBySimpleFormat(info.getPlayDate(), "HH:mm");
                            // The name is built from the event_on string with the play hour first,
                            // then the play date.
                            String conversationName = String.format(GolfHCPApplication.getContext().getString(R.string.event_on), hourPlay, datePlay);
                            MilatroChatManagement.getInstance().createConversation(conversationName, listUser, true, new CallbackListener<Conversation>() {
                                @Override
                                public void onSuccess(Conversation conv) {
                                    try {
                                        // Sends the schedule again with the conversation ID. The
                                        // update runs on whatever thread the chat library uses for
                                        // this callback.
                                        schedule.setConversationID(conv.getId());
                                        ObjectResult objectResult = new HDCMobileService().updatePlaySchedule(schedule);
                                        if (ObjectResult.isSuccess(objectResult)) {
                                            // The invite message is posted to the main thread. The
                                            // callback runs straight away, without waiting for the
                                            // message to be sent.
                                            Handler mainHandler = new Handler(Looper.getMainLooper());
                                            Runnable myRunnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        String msg = GolfHCPApplication.getContext().getString(R.string.invite_conversation);
                                                        MilatroChatManagement.getInstance().sendTextMessage(conv, msg, new StatusListener() {
                                                            @Override
                                                            public void onSuccess() {

                                                            }
                                                        });
                                                    } catch (Exception e) {
                                                        GolfHCPCommon.handleException(e);
                                                    }
                                                }
                                            };
                                            mainHandler.post(myRunnable);

                                            if (callback != null)
                                                callback.onCreateConversation(conv);
                                        } else {
                                            // When the schedule could not be updated, the new
                                            // conversation is deleted so no chat is left without
                                            // its schedule, and the caller is told of the error.
                                            MilatroChatManagement.getInstance().deleteConversation(conv, new StatusListener() {
                                                @Override
                                                public void onSuccess() {
                                                }
                                            });
                                            if (callback != null)
                                                callback.onError();
                                        }
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                }

                                @Override
                                public void onError(MilatroError error) {
                                    try {
                                        if (callback != null)
                                            callback.onError();
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            }).start();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Must be called before the fragment's view is started, because bindUI reads the ID.
     */
    public void setScheduleID(int scheduleID) {
        this.scheduleID = scheduleID;
    }

    /**
     * Implemented by whoever opens the edit screen. reload runs only after a successful update.
     */
    public interface IReloadData {
        void reload();
    }

    public void setiReloadData(IReloadData iReloadData) {
        this.iReloadData = iReloadData;
    }
}
