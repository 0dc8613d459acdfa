/*
 * Lets the user pick special requests for a golf course booking and returns the choices to the
 * calling screen. bindUI reads the earlier selection, a merge-flight flag and an optional booking
 * detail from the intent, and keeps the checked items in a map keyed by name. It then adds a "not
 * merge flight" row if merging is not allowed, and asynchronously fetches the course's services,
 * adding one row per service. Each row is a ChooseHolder kept in listholder, and tapping a row
 * flips its checkbox and re-evaluates the Save button. Save walks listholder in order to build the
 * result list and merge flag, then finishes with RESULT_OK.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseResult;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.BookingHistoryDetail;
import vn.com.cyretro.model.booking.SpecialRequiredBooking;
import vn.com.cyretro.model.booking.SpecialRequiredV2;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

/**
 * Màn hình chọn dịch vụ
 */
public class InputSpecialRequiredActivity extends BaseActivity {

    /**
     * View references and toggle state for one row. isShow mirrors the checkbox. editText,
     * lnExpand and divider are only set for service rows built in addHeader, so they stay null on
     * the merge-flight row built in addView. HintText is carried into the result on save.
     */
    public class ChooseHolder {
        private TextView        tvSpecial;
        private EditText        editText;
        private LinearLayout    lnFrame;
        private CheckBox        cbRequired;
        private LinearLayout    lnExpand;
        private boolean         isShow;
        private String          HintText;
        private View            divider;

    }

    private ScrollView                  myscrollview;
    private TextView                    tvInfo;
    private LinearLayout                ln11;
    private GolfHCPTitleBar             titleBar;
    private TitleButton                 titleButtonClose;
    private Button                      btnSaveInfo;
    private List<SpecialRequiredV2>     listSpecialRequired;
    /**
     * Maps an item name to the item the caller passed in as checked; rows look up their label here
     * to restore their checked state and description. If two checked items share a name, the later
     * one overwrites the earlier.
     */
    private HashMap<String, SpecialRequiredV2>      hm                          = new HashMap<>();
    private int                         courseID;
    private  APIService                 apiService;
    private SpinKitView                 spin_kit;
    private List<ChooseHolder>          listholder;
    /**
     * When true, the "not merge flight" row is never added.
     */
    private boolean                     AllowMergeFlight;
    /**
     * Set on save from the merge row's checkbox and returned to the caller with the result.
     */
    private boolean                     isRequiredMergeFlight;
    /**
     * When present, it decides the merge row's checked state, overriding what hm restored.
     */
    private BookingHistoryDetail        bkDetail;

    @Override
    public int getLayout() {
        return R.layout.activity_special_required;
    }

    @Override
    public void initView() {
        // A failure here is only printed, so later code can meet null view fields.
        try {
            myscrollview = (ScrollView) findViewById(R.id.scrollview);
            ln11 = (LinearLayout) findViewById(R.id.ln11);
            btnSaveInfo = (Button) findViewById(R.id.btnSaveInfo);
            // lấy tiêu đề Activity
            titleBar = findViewById(R.id.titleBar);
            tvInfo =  findViewById(R.id.tvInfo);
            // lấy spin_kit
            spin_kit = (SpinKitView) findViewById(R.id.spin_kit);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void bindUI() {
        try {
            Intent nextIntent = getIntent();
            // Unchecked cast of the serialized extra; it is null when the extra is absent, which
            // the size check below guards against.
            listSpecialRequired = (List<SpecialRequiredV2>) nextIntent.getSerializableExtra("list_special");
            AllowMergeFlight = getIntent().getBooleanExtra("EXTRA_ALLOW_MERGE_FLIGHT" , false );
            // lấy chi tiết booking
            String strBookingCourseDetail = getIntent().getStringExtra("BOOKINGID_COURSE_DETAIL");
            // Gson parses the booking detail only for a non-empty string, otherwise bkDetail stays
            // null.
            if (!GolfHCPCommon.isNullOrEmpty(strBookingCourseDetail)) {
                bkDetail = new Gson().fromJson(
                        strBookingCourseDetail, BookingHistoryDetail.class);
            }
            apiService = ServiceRetrofit.newIntance();
            listholder = new ArrayList<>();
            // -1 is the default when no course is given, and it skips the network fetch below.
            courseID =  getIntent().getIntExtra("course_id",-1);
            // Creates titleButtonClose, which onViewCreated later uses to attach the close
            // listener.
            initData();
            if (listSpecialRequired != null && listSpecialRequired.size() > 0) {
                for (SpecialRequiredV2 item : listSpecialRequired) {
                    if (item.isCheck()) {
                        // hm must be filled before addView and addHeader run, because both look up
                        // their label in it.
                        hm.put(item.getName(), item);
                    }

                }
                // Save is enabled whenever the caller passed a non-empty list, even if none of its
                // items is checked.
                disableButtonSave(true);
            }
            // Chỉ hiện khung không gộp flight khi không có AllowMergeFlight
            if ( !AllowMergeFlight){
                // Added synchronously, so the merge row always sits above the service rows that
                // arrive later from the network.
                addView();
            }
            if (courseID != -1){
                // Service rows appear only after the response arrives.
                getSpecialService();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Khởi tạo tiêu đề và nút đóng
     */
    private void initData() {
        try {
            titleBar.setText(getString(R.string.require_sperator));
            tvInfo.setText(getString(R.string.text_special_required));
            //Khởi tạo icon close
            titleButtonClose = new TitleButton(this, GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            Drawable buttonDrawable = getResources().getDrawable(R.drawable.ic_close_white);
            titleButtonClose.ivImage.setImageDrawable(buttonDrawable);

            titleBar.addButtonToLeft(titleButtonClose);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * lấy danh sách dịch vụ đặc biệt của sân
     *
     * */
    private void getSpecialService(){
        // Without a connection, the spinner is hidden, a toast is shown and no service rows are
        // built.
        if (!MISACommon.checkConnection(InputSpecialRequiredActivity.this)){
            spin_kit.setVisibility(View.GONE);
            GolfHCPCommon.showCustomToast(InputSpecialRequiredActivity.this,getString(R.string.no_connection),true);
            return;
        }
        apiService.getNewSpecialRequired(courseID).enqueue(new BaseService(this,new BaseService.ICallBackService() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    spin_kit.setVisibility(View.GONE);
                    BaseResult baseResult = (BaseResult) response.body();
                    if (baseResult!= null) {
                        // Unchecked cast of the response data. A null body or null list leaves the
                        // screen without service rows.
                        List<SpecialRequiredBooking> pr = (List<SpecialRequiredBooking>) baseResult.getData();

                        if (pr != null) {
                            for (SpecialRequiredBooking item : pr) {
                                // Only the name and hint are copied from the server item; the
                                // checked state and description are restored from hm inside
                                // addHeader.
                                SpecialRequiredV2 sr = new SpecialRequiredV2(item.getName(),item.getHintText());
                                addHeader(sr);
                            }
                        }
                    }
                }catch (Exception e){
                    spin_kit.setVisibility(View.GONE);
                    GolfHCPCommon.handleException(e);
                }

            }
            @Override
            public void onFailure(Call call, Throwable t) {
                try {
                    GolfHCPCommon.showCustomToast(InputSpecialRequiredActivity.this, getResources().getString(R.string.something_went_wrong), true);
                    spin_kit.setVisibility(View.GONE);
                }catch (Exception e){
                    GolfHCPCommon.handleException(e);
                }
            }
        }));
    }

    /**
     * chức năng disable btn lưu
     */
    private void disableButtonSave(boolean enable) {
        try {
            // true enables Save with the green style and white text; false disables it with the
            // disabled style.
            if (enable) {
                btnSaveInfo.setEnabled(true);
                btnSaveInfo.setBackgroundResource(R.drawable.custom_button_green);
                btnSaveInfo.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            } else {
                btnSaveInfo.setEnabled(false);
                btnSaveInfo.setBackgroundResource(R.drawable.custom_button_booking_disable);
                btnSaveInfo.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_disable_button));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * hàm Check button Save Flight
     *
     */
    private boolean isDisableButtonSave(){
        try {
            // Returns true as soon as any row is ticked, which makes Save enabled; with no rows or
            // none ticked it returns false, which disables Save.
            for (ChooseHolder item : listholder){
                if ( item.cbRequired.isChecked()){
                    return true;
                }
            }
        }catch (Exception e ){
            GolfHCPCommon.handleException(e);
        }
        return false;
    }

    /**
     *Add view Merge Flight
     */
    private void addView(){
        try {
            LayoutInflater inflater = LayoutInflater.from(InputSpecialRequiredActivity.this);
            View root = inflater.inflate(R.layout.item_merge_flight, null);
            final ChooseHolder c = new ChooseHolder();
            c.tvSpecial = (TextView) root.findViewById(R.id.tvSpecial);
            c.lnFrame = (LinearLayout) root.findViewById(R.id.lnFrame);
            c.cbRequired = (CheckBox) root.findViewById(R.id.cbRequired);
            c.tvSpecial.setText(getString(R.string.not_merge_flight));
            // The lookup uses the localized label text, so a prior selection is restored only if
            // its name equals that string exactly.
            if (hm.size() >0 && hm.get(c.tvSpecial.getText().toString()) != null){
                c.cbRequired.setChecked(hm.get(c.tvSpecial.getText().toString()).isCheck());
                c.isShow = c.cbRequired.isChecked();
            }

            // Both branches enable Save, whatever the booking's flag is.
            if (bkDetail!= null){
                if (!bkDetail.isRequestNotMergeFlight()){
                    c.isShow = false;
                    c.cbRequired.setChecked(false);
                    disableButtonSave(true);
                }else{
                    c.isShow = true;
                    c.cbRequired.setChecked(true);
                    disableButtonSave(true);
                }
            }
            // Keeps isShow and the checkbox in step; this row has no expandable area to show or
            // hide.
            c.lnFrame.setOnClickListener(view -> {
                c.isShow = !c.isShow;
                c.cbRequired.setChecked(c.isShow);
                disableButtonSave(isDisableButtonSave());

            });
            listholder.add(c);
            ln11.addView(root);
        }catch (Exception e ){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * hàm Add Header
     */
    private void addHeader(SpecialRequiredV2 item) {
        try {
            LayoutInflater inflater = LayoutInflater.from(InputSpecialRequiredActivity.this);
            View root = inflater.inflate(R.layout.item_special_service, null);
            final ChooseHolder c = new ChooseHolder();
            c.editText = (EditText) root.findViewById(R.id.editText);
            c.lnFrame = (LinearLayout) root.findViewById(R.id.lnFrame);
            c.lnExpand = (LinearLayout) root.findViewById(R.id.lnExpand);
            c.cbRequired = (CheckBox) root.findViewById(R.id.cbRequired);
            c.tvSpecial = (TextView) root.findViewById(R.id.tvSpecial);
            c.divider = root.findViewById(R.id.divider);


            // Add value
            if ( item!=null){
                // A previously checked item of the same name is marked checked, and its
                // description is copied into item so the text field below is pre-filled with it.
                if (hm.get(item.getName())!=null && hm.get(item.getName()).getName().equalsIgnoreCase(item.getName())){
                    hm.get(item.getName()).setCheck(true);
                    // Because setCheck(true) just ran, these lines always show the expand area and
                    // divider and tick the box.
                    c.lnExpand.setVisibility(hm.get(item.getName()).isCheck() ? View.VISIBLE : View.GONE);
                    c.divider.setVisibility(hm.get(item.getName()).isCheck() ? View.VISIBLE : View.GONE);
                    c.cbRequired.setChecked(hm.get(item.getName()).isCheck());
                    c.tvSpecial.setText(hm.get(item.getName()).getName());
                    item.setDescription(hm.get(item.getName()).getDescription());
                }else{
                    // A service with no earlier selection takes its state from the new item
                    // itself.
                    c.lnExpand.setVisibility(item.isCheck() ? View.VISIBLE : View.GONE);
                    c.divider.setVisibility(item.isCheck() ? View.VISIBLE : View.GONE);
                    c.cbRequired.setChecked(item.isCheck());
                    c.tvSpecial.setText(item.getName());
                }
                // đồng bộ trạng thái mở rộng với checkbox
                c.isShow = c.cbRequired.isChecked();
                c.HintText = item.getHintText();

                if (item.getDescription() != null ){
                    c.editText.setText(item.getDescription());
                    // Moves the cursor to the end of the restored text.
                    c.editText.setSelection(c.editText.getText().length());
                }

                if (item.getHintText()!=null ){
                    c.editText.setHint(item.getHintText());
                }
            }


            // Focus and the soft keyboard are requested on every tap, including taps that collapse
            // the row.
            c.lnFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        c.isShow = !c.isShow;
                        c.lnExpand.setVisibility(c.isShow ? View.VISIBLE : View.GONE);
                        c.divider.setVisibility(c.isShow ? View.VISIBLE : View.GONE);
                        c.cbRequired.setChecked(c.isShow);
                        disableButtonSave(isDisableButtonSave());
                        c.editText.requestFocus();
                        GolfHCPCommon.showSoftKeyboard(InputSpecialRequiredActivity.this, c.editText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Rows are appended in creation order, and save reports them in that same order.
            listholder.add(c);
            ln11.addView(root);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onViewCreated() {
        // sự kiện click vào button lưu
        findViewById(R.id.btnSaveInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Builds one entry per row, ticked or not, so the caller gets the full list
                    // with check flags.
                    List<SpecialRequiredV2> request = new ArrayList<>();
                    for (ChooseHolder item : listholder) {
                        // Recomputed on each pass with the same result; if listholder is empty the
                        // field keeps its earlier value.
                        isRequiredMergeFlight = checkMergeFlight(listholder);
                        // The entry's name is the row label, so the merge row is returned under
                        // the localized "not merge flight" text.
                        SpecialRequiredV2 svd = new SpecialRequiredV2(item.tvSpecial.getText().toString(),item.HintText);
                        if (item.cbRequired.isChecked()) {
                            svd.setCheck(true);
                            // Only service rows have an editText, so the merge row never carries a
                            // description.
                            if (item.editText != null) {
                                svd.setDescription(item.editText.getText().toString().trim());
                            }
                        }else{
                            svd.setCheck(false);
                        }
                        request.add(svd);
                    }
                    // The launching intent is reused as the result, so its original extras go back
                    // to the caller as well.
                    Intent returnIntent = getIntent();
                    returnIntent.putExtra("special_required", (Serializable) request);
                    // The key string is used exactly as written here, including its trailing
                    // spaces.
                    returnIntent.putExtra("EXTRA_PASS_MERGE_FLIGHT   ", isRequiredMergeFlight);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // sự kiện click vào button close
        titleButtonClose.setOnClickListener(backButtonOnClickListener);

    }

    /**
     * sự kiện click vào back
     */
    public View.OnClickListener backButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                onBackPressed();
            } catch (Exception e) {
                GolfHCPCommon.handleException( e );
            }

        }
    };

    /**
     * hàm kiểm tra xem check điều kiện gộp
     */
    private boolean checkMergeFlight( List<ChooseHolder> listholder ){
        try {
            for (ChooseHolder item : listholder ){
                // The merge row is found by comparing its label with the not_merge_flight string
                // via compareString, so a service row with that same name would also match if
                // ticked.
                if (GolfHCPCommon.compareString(item.tvSpecial.getText().toString(),getString(R.string.not_merge_flight))
                        && item.cbRequired.isChecked() ){
                    return true;
                }
            }
        }catch (Exception e ){
            GolfHCPCommon.handleException(e);
        }
        return false;
    }
}
