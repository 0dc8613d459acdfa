/*
 * Lets the user edit a golfer's first and last name, gender, birth date and marital status. bindUI
 * reads the golfer from GolfHCPCache into cachedGolfer, points tmpGolfer at that same object,
 * seeds tmpBirthDate and fills the views. The gender and marital-status bottom dialogs report back
 * through clickGender and clickMaritalStatus, which write into tmpGolfer. The date picker writes
 * only tmpBirthDate. Pressing btnBack runs onSaveInfo, which validates and copies the edits into
 * tmpGolfer and compares them with the cache. If something changed and a connection exists, it
 * starts UpdateGolferInfoTask, which sends the golfer, refreshes the cache, posts an update event
 * and closes the screen.
 */
package vn.com.cyretro.viewcontroller.more;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.ChooseGenderBottomDialog;
import vn.com.cyretro.control.CustomEditTextV2;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.MaritalStatusBottomDialog;
import vn.com.cyretro.event.EventNotifyUpdateInfoGolfer;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

/**
 * màn hình chỉnh sửa thông tin cơ bản
 */
public class EditBasicInformationActivity extends BaseActivity implements ChooseGenderBottomDialog.IGenderListener, MaritalStatusBottomDialog.IMarriedListener {
    /**
     * bindToolBar sets this bar's title and wires its back arrow straight to onBackPressed, so
     * leaving that way skips onSaveInfo and sends nothing to the server.
     */
    @BindView(R.id.titleBar)
    GolfHCPTitleBar titleBar;
    /**
     * Unlike the title bar arrow, this button goes through onViewClicked to onSaveInfo, so it is
     * the only exit that saves.
     */
    @BindView(R.id.btnBack)
    LinearLayout btnBack;
    @BindView(R.id.lnGender)
    LinearLayout lnGender;
    @BindView(R.id.tvGender)
    TextView tvGender;
    @BindView(R.id.lnBirthDate)
    LinearLayout lnBirthDate;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.lnMaritalStatus)
    LinearLayout lnMaritalStatus;

    /**
     * Root container; tapping it while the soft keyboard is open hides the keyboard and drops
     * focus from the name fields.
     */
    @BindView(R.id.lnContainer)
    LinearLayout lnContainer;
    /**
     * Wrapper views; the text itself lives in the inner EditText with id custom_edit_text, which
     * initView looks up into editFirstName and editLastName.
     */
    @BindView(R.id.etFirstName)
    CustomEditTextV2 etFirstName;
    @BindView(R.id.etLastName)
    CustomEditTextV2 etLastName;
    /**
     * Both stay null until initView runs, so every method that reads or writes the names depends
     * on initView having finished first.
     */
    EditText editFirstName;
    EditText editLastName;

    // đối tượng Unbinder
    private Unbinder unbinder;
    // Ngày sinh tạm thời
    private Date tmpBirthDate;
    // đối tượng Golfer tạm thời
    private Golfer tmpGolfer = new Golfer();
    // đối tượng Golfer
    private Golfer cachedGolfer;

    @Override
    public void initView() {
        try {
            // Binding must come first, because etFirstName and etLastName are null until
            // ButterKnife fills them and the findViewById calls below would fail.
            unbinder = ButterKnife.bind(this);
            editFirstName = (EditText) etFirstName.findViewById(R.id.custom_edit_text);
            editLastName = (EditText) etLastName.findViewById(R.id.custom_edit_text);
            etFirstName.setTextSize(14);
            etLastName.setTextSize(14);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * bind dữ liệu cho layout
     */
    private void onBindPersionInfo(Golfer golfer) {
        // The saved names go into the same fields in both languages, and a null or empty name
        // leaves the field's current text untouched; only the hints differ between the two
        // branches.
        try {
            if (!GolfHCPCommon.iSChoosenLanguageIsVietnamese()) {
                if (golfer.getFirstName() != null && !golfer.getFirstName().isEmpty()) {
                    editFirstName.setText(golfer.getFirstName());
                }
                if (golfer.getLastName() != null && !golfer.getLastName().isEmpty()) {
                    editLastName.setText(golfer.getLastName());
                }
                editFirstName.setHint(getResources().getString(R.string.first_name_));
                editLastName.setHint(getResources().getString(R.string.last_name_));
            } else {
                if (golfer.getFirstName() != null && !golfer.getFirstName().isEmpty()) {
                    editFirstName.setText(golfer.getFirstName());
                }
                if (golfer.getLastName() != null && !golfer.getLastName().isEmpty()) {
                    editLastName.setText(golfer.getLastName());
                }
                // In Vietnamese the hints are swapped, so the first field is labelled with
                // last_name_ and the second with first_name_.
                editFirstName.setHint(getResources().getString(R.string.last_name_));
                editLastName.setHint(getResources().getString(R.string.first_name_));
            }
            // Without a saved birth date, the label keeps whatever text the layout gives it.
            if (golfer.getBirthDate() != null)
                tvBirthday.setText(GolfHCPDateHelper.getFormattedDate(golfer.getBirthDate(), getString(R.string.date_format)));
            // A gender of 1 shows male and any other value shows female, matching clickGender,
            // which stores 1 or 0. A marital status outside the three enum values leaves tvStatus
            // unchanged.
            tvGender.setText(golfer.getGender() == 1 ? getString(R.string.male) : getString(R.string.female));
            // gán lại text cho trạng thái hôn nhân
            if (golfer.getMaritalStatus() == GolfHCPEnum.MaritalStatusEnum.UNKNOWN.getValue()) {
                tvStatus.setText(getString(R.string.gender_unknown));
            } else if (golfer.getMaritalStatus() == GolfHCPEnum.MaritalStatusEnum.SINGLE.getValue()) {
                tvStatus.setText(getString(R.string.single));
            } else if (golfer.getMaritalStatus() == GolfHCPEnum.MaritalStatusEnum.MARRIED.getValue()) {
                tvStatus.setText(getString(R.string.married));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    // hiển thị dialog date
    private void onShowDialogDateBirth() {
        // Hiding the keyboard first keeps it from staying open over the date picker.
        try {
            GolfHCPCommon.hideSoftKeyboard(this);

            // khởi tạo Calendar
            final Calendar calendar = Calendar.getInstance(Locale.getDefault());
            //nếu đã có ngày sinh tạm thời, thì gán ngày sinh đó cho calendar
            if (tmpBirthDate != null)
                calendar.setTime(tmpBirthDate);
                //nếu chưa có ngày sinh, thì lấy mặc định là ngày 01/01/1960
            else {
                // With no date picked yet, the picker opens on 1 January 1960; only the day, month
                // and year fields are set.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                // tháng bắt đầu từ 0
                calendar.set(Calendar.MONTH, 0);
                calendar.set(Calendar.YEAR, 1960);
            }

            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    this, android.R.style.Theme_Holo_Light_Dialog,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            try {
                                // This calendar shadows the outer one. set(year, month, day) keeps
                                // the current time of day, and any chosen moment later than
                                // dateNow is replaced by now. For example, picking tomorrow stores
                                // the present instant, and picking today stores either now or a
                                // moment later, which is still today.
                                Calendar dateNow = Calendar.getInstance(Locale.getDefault());
                                final Calendar calendar = Calendar.getInstance(Locale.getDefault());
                                calendar.set(year, month, day);
                                // nếu ngày chọn lớn hơn ngày hiện tại
                                if (calendar.getTimeInMillis() > dateNow.getTimeInMillis()) {
                                    // gán lại ngày chọn bằng ngày hiện tại
                                    tmpBirthDate = dateNow.getTime();
                                } else
                                    tmpBirthDate = calendar.getTime();
                                // gán dữ liệu vào tvBirthDate
                                tvBirthday.setText(GolfHCPDateHelper.getFormattedDate(tmpBirthDate, getString(R.string.date_format)));
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    }, calendar.get(Calendar.YEAR), calendar
                    .get(Calendar.MONTH), calendar
                    .get(Calendar.DAY_OF_MONTH));

            // Clears the dialog window's background so that only the Holo light dialog theme's own
            // frame is drawn.
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            datePickerDialog.show();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Cài đặt tiêu đề cho toolbar
     */
    private void bindToolBar() {
        try {
            // The arrow's handler calls onBackPressed without onSaveInfo, so edits are not sent.
            titleBar.setText(getString(R.string.about_basic_information));
            titleBar.showBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        onBackPressed();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding after super.onDestroy. If ButterKnife.bind threw in initView, unbinder is
        // still null and the resulting exception is passed to MISACommon.handleException.
        super.onDestroy();
        try {
            unbinder.unbind();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void bindUI() {
        try {
            // cachedGolfer always comes from the cache at this point; later it is replaced only
            // after a successful server update.
            cachedGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            // set ngày đã chọn nếu chưa chọn ngày
            if (tmpBirthDate == null)
                tmpBirthDate = cachedGolfer.getBirthDate();
            // gán golfer tạm thời bằng golfer đã lưu trong cache
            tmpGolfer = cachedGolfer;
            // tmpBirthDate is taken from the cache only when it is still null, so a date already
            // picked survives a repeat call. tmpGolfer is now the same object as cachedGolfer, so
            // setters on tmpGolfer also change cachedGolfer. isChangeInfo compares against a fresh
            // read from the cache, not against this field.
            onBindPersionInfo(cachedGolfer);
            bindToolBar();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {
        try {
            // Focus is cleared so neither name field starts focused. Then both the inner editors
            // and their wrappers are made focusable again, so a tap can still focus them.
            editFirstName.clearFocus();
            editLastName.clearFocus();
            editFirstName.setFocusableInTouchMode(true);
            editLastName.setFocusableInTouchMode(true);
            editFirstName.setFocusable(true);
            editLastName.setFocusable(true);
            etLastName.setFocusable(true);
            etLastName.setFocusableInTouchMode(true);
            etFirstName.setFocusable(true);
            etFirstName.setFocusableInTouchMode(true);
            // xử lý sự kiện click vào container
            lnContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Only acts when the keyboard is showing. It repeats the same
                        // clear-then-refocusable sequence used in onViewCreated and onViewClicked.
                        if (GolfHCPCommon.isShowKeyboard(EditBasicInformationActivity.this)) {
                            // hide soft keyboard
                            GolfHCPCommon.hideSoftKeyboard(EditBasicInformationActivity.this);
                            editFirstName.clearFocus();
                            editLastName.clearFocus();
                            etLastName.clearFocus();
                            etFirstName.clearFocus();
                            editFirstName.setFocusableInTouchMode(true);
                            editLastName.setFocusableInTouchMode(true);
                            editFirstName.setFocusable(true);
                            editLastName.setFocusable(true);
                            etLastName.setFocusable(true);
                            etLastName.setFocusableInTouchMode(true);
                            etFirstName.setFocusable(true);
                            etFirstName.setFocusableInTouchMode(true);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @OnClick({R.id.btnBack, R.id.lnGender, R.id.lnBirthDate, R.id.lnMaritalStatus})
    public void onViewClicked(View view) {
        // Every handled tap first takes focus off the name fields, in the same order used
        // elsewhere, so a pending edit does not keep the keyboard up behind a dialog.
        editFirstName.clearFocus();
        editLastName.clearFocus();
        etLastName.clearFocus();
        etFirstName.clearFocus();
        editFirstName.setFocusableInTouchMode(true);
        editLastName.setFocusableInTouchMode(true);
        editFirstName.setFocusable(true);
        editLastName.setFocusable(true);
        etLastName.setFocusable(true);
        etLastName.setFocusableInTouchMode(true);
        etFirstName.setFocusable(true);
        etFirstName.setFocusableInTouchMode(true);
        switch (view.getId()) {
            case R.id.btnBack:
                // Each case calls MISACommon.enableView on the tapped view before running its
                // action.
                MISACommon.enableView(view);
                onSaveInfo();
                break;
            case R.id.lnGender:
                MISACommon.enableView(view);
                onChooseGender();
                break;
            case R.id.lnBirthDate:
                MISACommon.enableView(view);
                onShowDialogDateBirth();
                break;
            case R.id.lnMaritalStatus:
                MISACommon.enableView(view);
                onChooseMaritalStatus();
                break;
        }
    }

    private void onSaveInfo() {
        // The picked birth date is copied into tmpGolfer only when the cached golfer has none, or
        // when it differs from the cached value.
        try {
            if (tmpBirthDate != null) {
                if (cachedGolfer.getBirthDate() != null) {
                    if (!tmpBirthDate.equals(cachedGolfer.getBirthDate()))
                        tmpGolfer.setBirthDate(tmpBirthDate);
                } else
                    tmpGolfer.setBirthDate(tmpBirthDate);
            }

            // kiểm tra tên có bị bỏ trống không ?
            if (editLastName.getText().toString().isEmpty()
                    || editFirstName.getText().toString().isEmpty()) {
                // show thông báo
                GolfHCPCommon.showCustomToast(EditBasicInformationActivity.this, getString(R.string.confirm_empty_name), true);
                // Both names are required. When either is empty, a toast is shown and the first
                // field is focused if it is empty; otherwise the second field gets focus and the
                // keyboard.
                if(editFirstName.getText().toString().isEmpty()) {
                    editFirstName.requestFocus();
                    GolfHCPCommon.showSoftKeyboard(this, editFirstName);
                } else {
                    editLastName.requestFocus();
                    GolfHCPCommon.showSoftKeyboard(this, editLastName);
                }

            } else {
                // Both branches copy the same two fields the same way. The hint calls after the
                // branch run in either language, so the hints end as first_name_ on the first
                // field and last_name_ on the second.
                if (!GolfHCPCommon.iSChoosenLanguageIsVietnamese()) {
                    tmpGolfer.setLastName(editLastName.getText().toString());
                    tmpGolfer.setFirstName(editFirstName.getText().toString());
                    editFirstName.setHint(getResources().getString(R.string.last_name_));
                    editLastName.setHint(getResources().getString(R.string.first_name_));
                } else {
                    tmpGolfer.setLastName(editLastName.getText().toString());
                    tmpGolfer.setFirstName(editFirstName.getText().toString());
                }
                editFirstName.setHint(getResources().getString(R.string.first_name_));
                editLastName.setHint(getResources().getString(R.string.last_name_));
                // gán quốc tịch cũ
                tmpGolfer.setCountryID(cachedGolfer.getCountryID());
                // gán ngôn ngữ đã chọn
                tmpGolfer.setAppLanguage(GolfHCPCache.getInstance().getPreference_ChoosenLanguage());

                // When nothing differs from the cached golfer, the screen closes without a server
                // call.
                if (!isChangeInfo()) {
                    onBackPressed();
                    return;
                }

                // A fresh task is created on each save; with no connection, only a toast is shown
                // and the screen stays open.
                if (GolfHCPCommon.checkConnection(EditBasicInformationActivity.this)) {
                    new UpdateGolferInfoTask().execute();
                } else
                    GolfHCPCommon.showCustomToast(EditBasicInformationActivity.this, getString(R.string.no_connection), true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * phương thức kiểm tra xem người dùng có cập nhật lại thông tin hay không ?
     *
     * @return true: nếu có cập nhật lại thông tin, false : ngược lại
     */
    private boolean isChangeInfo() {
        // Checks run in a fixed order: marital status, gender, names, then birth date, and the
        // first difference returns true. An exception returns whatever isChange holds at that
        // point, which is false unless the birth-date check already set it.
        boolean isChange = false;
        try {
            // This local variable shadows the field, so the comparison uses the value stored in
            // the cache now, not the object tmpGolfer points to.
            Golfer cachedGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            // kiểm tra xem tình trạng hôn nhân có giống nhau hay không ?
            if (tmpGolfer.getMaritalStatus() != cachedGolfer.getMaritalStatus())
                return true;
            // kiểm tra xem giới tính có giống cũ không
            if (tmpGolfer.getGender() != cachedGolfer.getGender())
                return true;
            // kiểm tra xem tên có giống cũ hay không
            if (tmpGolfer.getLastName() != null && tmpGolfer.getFirstName() != null) {
                // Names are compared ignoring case, so changing "an" to "An" does not count as a
                // change. A null cached name makes equalsIgnoreCase return false, which counts as
                // a change.
                if (!tmpGolfer.getLastName().equalsIgnoreCase(cachedGolfer.getLastName()) || !tmpGolfer.getFirstName().equalsIgnoreCase(cachedGolfer.getFirstName()))
                    return true;
            }
            //  kiểm tra xem ngày sinh có giống cũ hay không
            if (tmpGolfer.getBirthDate() != null) {
                // The birth date is checked only when tmpGolfer has one; any non-zero result from
                // compareDate marks a change.
                if (GolfHCPCommon.compareDate(tmpGolfer.getBirthDate(), cachedGolfer.getBirthDate()) != 0)
                    isChange = true;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return isChange;
    }

    // hiển thị tình trạng hôn nhân
    private void onChooseMaritalStatus() {
        try {
            // khởi tạo dialog hiển thị tình trạng hôn nhân
            MaritalStatusBottomDialog maritalStatusBottomDialog = new MaritalStatusBottomDialog(this, R.style.BottomSheetDialogTheme, tmpGolfer);
            maritalStatusBottomDialog.setListener(this);
            maritalStatusBottomDialog.show();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    // hiển thị giới tính
    private void onChooseGender() {
        try {
            // khởi tạo dialog gender
            ChooseGenderBottomDialog chooseGenderBottomDialog = new ChooseGenderBottomDialog(this, R.style.BottomSheetDialogTheme, tmpGolfer);
            chooseGenderBottomDialog.setListener(this);
            chooseGenderBottomDialog.show();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void clickGender(boolean isMale) {
        try {
            // nếu là nam
            if (isMale) {
                tvGender.setText(getString(R.string.male));
                tmpGolfer.setGender(1);
            }
            // nếu là nữ
            else {
                tvGender.setText(getString(R.string.female));
                tmpGolfer.setGender(0);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void clickMaritalStatus(int status) {
        try {
            // nếu là độc thân
            if (status == GolfHCPEnum.MaritalStatusEnum.SINGLE.getValue()) {
                tvStatus.setText(getString(R.string.single));
                tmpGolfer.setMaritalStatus(GolfHCPEnum.MaritalStatusEnum.SINGLE.getValue());
            }
            // nếu là đã lập gia đình
            else if (status == GolfHCPEnum.MaritalStatusEnum.MARRIED.getValue()) {
                tvStatus.setText(getString(R.string.married));
                tmpGolfer.setMaritalStatus(GolfHCPEnum.MaritalStatusEnum.MARRIED.getValue());
            } else {
                tvStatus.setText(getString(R.string.gender_unknown));
                tmpGolfer.setMaritalStatus(GolfHCPEnum.MaritalStatusEnum.UNKNOWN.getValue());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_edit_basic_information;
    }

    /**
     * task cập nhật thông tin cơ bản của golfer
     */
    private class UpdateGolferInfoTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Created in onPreExecute and cancelled in onPostExecute. Each save uses a new task, so
         * the field starts null and the spinner is always shown.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            if (pDialog == null) {
                pDialog = new ProgressDialog(EditBasicInformationActivity.this);
                pDialog.setMessage(getString(R.string.update_updating));
                // Not cancelable, so the user cannot dismiss the spinner while the request is
                // running.
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.show();
            } else
                pDialog.cancel();

            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // khởi tạo đối tượng service
            HDCMobileService service = new HDCMobileService();
            ObjectResult objectResult = null;
            try {
                // The full name order follows the app language stored in tmpGolfer. With first
                // name "Nam" and last name "Nguyen", it becomes "Nguyen Nam" in Vietnamese and
                // "Nam Nguyen" otherwise.
                if (tmpGolfer != null) {
                    // nếu ngôn ngữ là tiếng việt
                    if (tmpGolfer.getAppLanguage() == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue()) {
                        tmpGolfer.setFullName(tmpGolfer.getLastName() + " " + tmpGolfer.getFirstName());
                    } else {
                        tmpGolfer.setFullName(tmpGolfer.getFirstName() + " " + tmpGolfer.getLastName());
                    }
                    // thực hiện gọi service cập nhật thông tin golfer
                    objectResult = service.updateGolferInfo(tmpGolfer);
                }
                // nếu cập nhật thành công
                if (objectResult != null
                        && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
                        && objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                    // thực hiện lấy lại thông tin golfer
                    List<Golfer> golfers = service.getCurrentGolfer();
                    // After a successful update, the server copy of the golfer is fetched again,
                    // and the first list entry replaces both the cache and cachedGolfer. An empty
                    // or null list leaves both unchanged.
                    Golfer golfer = null;
                    if (golfers != null && golfers.size() > 0) {
                        golfer = golfers.get(0);
                    }
                    if (golfer != null) {
                        // nếu lưu thành công, thì thực hiện ghi đè lên file cache golfer từ sever
                        GolfHCPCache.getInstance().setPreferences_Golfer(golfer);
                        cachedGolfer = golfer;
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // The result depends only on the update response. If the later getCurrentGolfer call
            // throws, the exception is handled and the method still returns true.
            return (objectResult != null
                    && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
                    && objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue());
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // On success, the success toast is shown, an EventNotifyUpdateInfoGolfer of type
                // BASIC_INFOR is posted through EventBus, and the screen closes. On failure, a
                // failure toast is shown and the user stays on the screen with the edits in place.
                pDialog.cancel();
                if (result) {
                    // show thông báo cập nhật thành công
                    GolfHCPCommon.showCustomToast(EditBasicInformationActivity.this, getString(R.string.update_update_successfull_message), false);
                    //thực hiện notify cập nhật thông tin thành công
                    EventBus.getDefault().post(new EventNotifyUpdateInfoGolfer(GolfHCPEnum.TypeUpdateInfoEnum.BASIC_INFOR.getValue()));
                    onBackPressed();
                } else if (tmpGolfer != null)
                    // show thông báo vì lỗi server
                    GolfHCPCommon.showCustomToast(EditBasicInformationActivity.this, getString(R.string.update_update_fail_message), true);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPostExecute(result);
        }
    }
}
