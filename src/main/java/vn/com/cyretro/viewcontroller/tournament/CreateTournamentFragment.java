/*
 * Collects a request to create a tournament in a form and hands it to an email app. The Done title
 * button and the send button both run sendRequest, which checks the required fields in a fixed
 * order and, once all pass, logs an analytics event and opens a mail chooser whose subject and
 * HTML body are built from the form. The date field is filled only through CalendarDialogFragment,
 * which calls back into onSelectDateListener. After the mail flow starts, isShowEmail makes the
 * next onResume leave this screen.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.content.Intent;
import android.os.Handler;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Date;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.CustomInputText;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.booking.CalendarDialogFragment;

public class CreateTournamentFragment extends BaseFragment implements CalendarDialogFragment.OnDateSelectListener{

    /**
     * Listener for the Done button added to the title bar in initToolbar; it does the same work as
     * the send button.
     */
    private View.OnClickListener onDoneClick = view -> {
        try {
            GolfHCPCommon.enableView(view);
            sendRequest();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    };

    @BindView(R.id.titleBar)
    GolfHCPTitleBar titleBar;
    @BindView(R.id.btnSendRequest)
    Button btnSendRequest;
    @BindView(R.id.tvConatactName)
    CustomInputText tvConatactName;
    @BindView(R.id.tvPhoneNumber)
    CustomInputText tvPhoneNumber;
    @BindView(R.id.tvOrganizational)
    CustomInputText tvOrganizational;
    @BindView(R.id.tvNameTournament)
    CustomInputText tvNameTournament;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDesc)
    CustomInputText tvDesc;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.lnFrame)
    LinearLayout lnFrame;
    @BindView(R.id.lnDate)
    LinearLayout lnDate;
    @BindView(R.id.tvTitle1)
    TextView tvTitle1;
    @BindView(R.id.tvTitle2)
    TextView tvTitle2;
    @BindView(R.id.tvTitle3)
    TextView tvTitle3;
    @BindView(R.id.tvTitle4)
    TextView tvTitle4;
    @BindView(R.id.tvTitle5)
    TextView tvTitle5;

    private CalendarDialogFragment calendarDialogFragment;
    /**
     * Set to true only once validation passes and the mail chooser is about to open; onResume
     * reads it to close the form when the user comes back.
     */
    private boolean isShowEmail;
    /**
     * Day last picked in the calendar; null until the user picks one, in which case showCalendar
     * falls back to date.
     */
    private CalendarDay calendarSelect;
    /**
     * Starts as the current time in initDateTime and only seeds the calendar; the form text comes
     * from calendarSelect through fillDataToForm.
     */
    private Date date;
    private Unbinder unbinder;

    public static CreateTournamentFragment newInstance(){
        return new CreateTournamentFragment();
    }

    @Override
    public void fragmentGettingStarted(View v) {
        try {
            // Binding must run first, because initToolbar and every later step use the bound
            // views; the returned Unbinder is released in onDestroyView.
            unbinder = ButterKnife.bind(this, v);
            initToolbar();
            initDateTime();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void initDateTime() {
        try {
            if (date == null)
                date = new Date();
            // Creates a dialog up front so showCalendar can call isAdded on it without a null
            // check; showCalendar replaces it with a new instance each time it opens.
            calendarDialogFragment = CalendarDialogFragment.newInstance(this, CalendarDay.from(date));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void initToolbar() {
        try {
            titleBar.setText(getString(R.string.requested_create_tournament));
            titleBar.showBackButton(view -> {
                try {
                    mActivity.onBackPressed();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            // Text-style button placed on the right of the title bar, wired to onDoneClick.
            TitleButton btnDone = new TitleButton(getContext(), GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
            btnDone.tvButtonName.setText(getString(R.string.done));
            btnDone.setOnClickListener(onDoneClick);
            titleBar.addButtonToRight(btnDone);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void fillDataToForm(Date date){
        try {
            if (date != null) {
                // Only a non-null date is written, so the field stays empty, and date validation
                // fails, until the user picks a day.
                tvDate.setText(GolfHCPDateHelper.convertDateBookingToString2(date, getString(R.string.date_format)));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void sendRequest() {
        try {
            validateInput();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Fields are checked from top to bottom and the first empty one stops the check, so only that
     * field is marked and focused; the description is optional and never checked.
     */
    private void validateInput() {
        try {
            if (checkValidate(tvConatactName, tvConatactName, getString(R.string.person_contact))) return;

            if (checkValidate(tvPhoneNumber, tvPhoneNumber, getString(R.string.group_member_info_enum_phone))) return;

            if (checkValidate(tvOrganizational, tvOrganizational, getString(R.string.organization))) return;

            if (checkValidate(tvNameTournament, tvNameTournament, getString(R.string.tournament_name))) return;

            // The date is checked by its displayed text, so a chosen day counts only after
            // fillDataToForm has written it.
            if (checkValidateDate(tvDate, tvDate, getString(R.string.when_tournament_occur))) return;

            // Set before the mail intent starts so that returning from the email app or chooser
            // closes this form in onResume.
            isShowEmail = true;
            GolfHCPCommon.analysticFunction(FireBaseConstant.kSendRequestCreateTournament);
            startMailIntent();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Leaves the form after the mail flow; before any successful send the flag is false and
        // the form stays.
        if (isShowEmail)
            mActivity.onBackPressed();
    }

    /**
     * Marks the input as invalid and focuses it when it is empty.
     * @return true if the input is empty
     */
    private boolean checkValidate(CustomInputText customInputText, View view, String strError) {
        if (GolfHCPCommon.isNullOrEmpty(customInputText.getText())) {
            GolfHCPCommon.showCustomToast(getContext(), String.format(getString(R.string.toast_error_create_tournament), strError), true);
            // Scrolls the form so the empty field is visible before it is marked and focused.
            scrollview.requestChildFocus(lnFrame, view);
            customInputText.validateErrorInput();
            customInputText.requestFocusView();

            // Posted with a 200 ms delay, so the keyboard is asked for after the focus request
            // above has run rather than in the same pass.
            new Handler().postDelayed(() -> {
                try {
                    GolfHCPCommon.showSoftKeyboard(getActivity(), customInputText.getEtKeyword());
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }, 200L);
            return true;
        }
        // Clears any error look left from an earlier failed check once the field has text.
        customInputText.validateSuccessInput();
        return false;
    }

    /**
     * Marks the date field as invalid when no date has been chosen.
     * @return true if no date is set
     */
    private boolean checkValidateDate(TextView textView, View view, String strError) {
        if (GolfHCPCommon.isNullOrEmpty(textView.getText().toString())) {
            GolfHCPCommon.showCustomToast(getContext(), String.format(getString(R.string.toast_error_create_tournament), strError), true);
            scrollview.requestChildFocus(lnFrame, view);
            // The date is a plain TextView with no error state of its own, so its surrounding
            // frame turns red instead, and back to gray when filled.
            lnDate.setBackgroundResource(R.drawable.shape_radius_red);
            return true;
        }
        lnDate.setBackgroundResource(R.drawable.shape_radius_gray);
        return false;
    }

    private void startMailIntent() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The subject is a localized template with the organization name filled in.
            intent.putExtra(Intent.EXTRA_SUBJECT, String.format(getString(R.string.request_create_tournament_by), tvOrganizational.getText()));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@tournament-desk.example"});
            intent.putExtra(Intent.EXTRA_TEXT, genContentMail());
            // This MIME type limits the chooser to apps that handle email messages.
            intent.setType("message/rfc822");
            startActivity(Intent.createChooser(intent, getString(R.string.choose_email_client)));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private Spanned genContentMail() {
        // The description line is added only when text is present; otherwise an empty string is
        // passed so the body has no description line.
        String desc = !GolfHCPCommon.isNullOrEmpty(tvDesc.getText()) ? String.format(getString(R.string.mail_desc), tvDesc.getText()): "";
       // Six values fill the mail template in this order: organization, tournament name, date
       // text, description line, contact name, phone; the HTML result is turned into styled text
       // for the mail body.
       return GolfHCPCommon.fromHtml(String.format(getString(R.string.form_mail_create_tournament), tvOrganizational.getText(), tvNameTournament.getText(), tvDate.getText().toString(), desc, tvConatactName.getText(), tvPhoneNumber.getText()));
    }

    /**
     * generate tin nhan
     * @return noi dung tin nhan
     */
    private String genContentMailV2(){
        String desc = !GolfHCPCommon.isNullOrEmpty(tvDesc.getText()) ? "<br> Mô tả: " + tvDesc.getText(): "";
        return "Gửi Acme Sports, " +
                "<br> Chúng tôi có nhu cầu tạo giải đấu qua Acme Sports với nội dung như sau: " +
                "<br> <b> Thông tin giải đấu </b>" +
                "<br> Đơn vị tổ chức: " + tvOrganizational.getText() +
                "<br> Tên giải đấu: " + tvNameTournament.getText() +
                "<br> Thời gian: " + tvDate.getText().toString() +
                desc +
                "<br> <b> Thông tin liên hệ </b>" +
                "<br> Người liên hệ: " + tvConatactName.getText() +
                "<br> Số điện thoại: " + tvPhoneNumber.getText() +
                "<br> Vui lòng hỗ trợ chúng tôi theo số điện thoại trên." +
                "<br> Trân trọng! ";
    }

    /**
     * hien thi dialog chon date
     */
    private void showCalendar() {
        try {
            CalendarDay today = CalendarDay.today();
            // Skips opening when the dialog is already shown, so repeated taps do not stack
            // dialogs.
            if (!calendarDialogFragment.isAdded()) {
                if (calendarSelect == null)
                    calendarSelect = CalendarDay.from(date);
                // A new dialog is built each time, with today's date and the current selection;
                // for example, if nothing was picked yet, calendarSelect becomes the day stored in
                // date, which is the day the form was opened.
                calendarDialogFragment = CalendarDialogFragment.newInstance(CreateTournamentFragment.this, today, calendarSelect);
                calendarDialogFragment.onSelectedDate(calendarSelect);
                calendarDialogFragment.show(getChildFragmentManager(), calendarDialogFragment.getTAG());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in fragmentGettingStarted; the binding throws if unbind
        // runs a second time.
        unbinder.unbind();
    }

    @OnClick({R.id.btnSendRequest, R.id.tvDate})
    public void onViewClicked(View view) {
        GolfHCPCommon.enableView(view);
        // Both ids are bound to this method in the view binding; any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.btnSendRequest:
                sendRequest();
                break;
            case R.id.tvDate:
                showCalendar();
                break;
        }
    }

    @Override
    public void onSelectDateListener(CalendarDay day) {
        try {
            // Keeps the picked day so that reopening the calendar starts on it, then shows it in
            // the date field.
            calendarSelect = day;
            Date date = day.getDate();
            fillDataToForm(date);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_create_tournament;
    }
}
