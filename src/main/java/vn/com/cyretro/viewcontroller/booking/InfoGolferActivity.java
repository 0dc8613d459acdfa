/*
 * Lets the user enter the names of the golfers in a booking and returns them to the calling screen
 * as one semicolon-joined string. bindUI loads the stored golfer from the cache, builds an
 * InfoGolferAdapter with the golfer count from the intent, prefills names from the incoming
 * infor_golfer extra when their count matches, and adds a close button to the title bar. Saving
 * starts either from the save button or from the adapter's onFinish callback. It asks the adapter
 * to validate, joins the entered texts and finishes with RESULT_OK, and the adapter toggles the
 * save button through onDisableButtonSave.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.adapter.InfoGolferAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * FileName: InfoGolferActivity
 * Description: màn hình thông tin golfer
 */
public class InfoGolferActivity extends BaseActivity implements InfoGolferAdapter.IFinish {
    public static final int MAX_FLIGHT = 5;
    private GolfHCPTitleBar titleBar;//title bar
    private TitleButton titleButtonClose;//nút close
    private RecyclerView rvGolferName;//recyclerView hiển thị thông tin golfer
    private Button btnSaveInfo;//nút lưu
    private Golfer mCurrentGolfer;
    private InfoGolferAdapter adapter;
    private GolfHCPCache mCache;
    /**
     * Starts at 2, but initRecyclerview overwrites it from the numbergolfer extra (default 1)
     * before bindUI compares the prefill count against it.
     */
    int numbergolfer = 2;
    private String golferInfor;
    /**
     * Refilled from the adapter on each save; saveInfo reads the text of every EditText in this
     * list's order.
     */
    private List<EditText> golfers;

    /**
     * khai báo biến
     */
    @Override
    public void initView() {
        try {
            titleBar = findViewById(R.id.titleBar);
            rvGolferName = findViewById(R.id.rvInfoGolfer);
            btnSaveInfo = findViewById(R.id.btnSaveInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * khởi tạo sự kiện
     */
    @Override
    public void onViewCreated() {
        try {
            btnSaveInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveInfo();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * bindUI dữ liệu
     */
    @Override
    public void bindUI() {
        try {
            // Must be set before initRecyclerview runs, because that method reads the stored
            // golfer from this cache.
            mCache = GolfHCPCache.getInstance();
            initRecyclerview();
            titleBar.setText(getResources().getString(R.string.infomation_golfer));
            golferInfor = getIntent().getStringExtra("infor_golfer");
            if ((golferInfor != null)) {
                // String.split drops trailing empty entries, so "An;;" with three golfers gives a
                // length-1 array and no prefill, while "An;Binh;Cuong" gives three names.
                String[] listgolfername = golferInfor.split(";");
                // Names are applied only when the count matches exactly; otherwise the adapter
                // keeps the rows it was built with.
                if (listgolfername.length == numbergolfer) {
                    adapter.setListGofler(listgolfername);
                }
            }
            // Button close
            titleButtonClose = new TitleButton(this,
                    GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            Drawable drawableBack = getResources()
                    .getDrawable(R.drawable.ic_close_white);
            titleButtonClose.ivImage.setImageDrawable(drawableBack);
            titleButtonClose
                    .setOnClickListener(backButtonOnClickListener);
            // The close button sits on the left of the title bar and runs
            // backButtonOnClickListener, which leaves through onBackPressed without setting a
            // result, so the caller gets no names back.
            titleBar.addButtonToLeft(titleButtonClose);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * khi nhấn nút back
     */
    public View.OnClickListener backButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                onBackPressed();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * init Recyclerview
     */
    private void initRecyclerview() {
        try {
            mCurrentGolfer = mCache.getPreferences_Golfer();
            rvGolferName.setHasFixedSize(true);
            rvGolferName.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            // Read here so the adapter is built with the requested row count; the default of 1
            // applies when the extra is absent.
            numbergolfer = getIntent().getIntExtra("numbergolfer", 1);
            String fullname = mCurrentGolfer.getFullName();
            adapter = new InfoGolferAdapter(numbergolfer, fullname, this);
            // Registers this activity for the adapter's IFinish callbacks, onFinish and
            // onDisableButtonSave.
            adapter.setListener(this);
            rvGolferName.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Lưu thông tin golfer
     */
    private void saveInfo() {
        try {
            // The adapter returns -1 when the entries pass; any other value shows the toast asking
            // for golfer information and keeps the screen open.
            if (adapter.checkValidate() == -1) {
                StringBuilder builder = new StringBuilder();
                golfers = adapter.getGolferName();
                // Puts ';' between texts but not after the last, so ["An", "Binh"] becomes
                // "An;Binh" and a single golfer yields just the name.
                for (int i = 0; i < golfers.size(); i++) {
                    if (i == golfers.size() - 1) {
                        builder.append(golfers.get(i).getText().toString());
                    } else {
                        builder.append(golfers.get(i).getText().toString());
                        builder.append(";");
                    }
                }
                // Reuses the launching intent as the result, so its incoming extras travel back
                // together with information_golfer.
                Intent intent = getIntent();
                intent.putExtra("information_golfer", builder.toString());
                setResult(RESULT_OK, intent);
                finish();
                // finish only schedules the close, so the activity is still valid here for hiding
                // the soft keyboard.
                GolfHCPCommon.hideSoftKeyboard(this);
            } else {
                GolfHCPCommon.showCustomToast(this, getResources().getString(R.string.toast_input_info_golfer), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * nhấn enter nhập thông tin golfer thì tự đóng hàn phím, lưu dữ liệu
     */
    @Override
    public void onFinish() {
        // Runs the same path as the save button: validation first, then the result and finish.
        saveInfo();
    }

    /**
     * vô hiệu hóa button save
     */
    @Override
    public void onDisableButtonSave(boolean isDisable) {
        try {
            // Enabled state, background and text color change together, so the button's look
            // always matches whether it can be clicked.
            if (!isDisable) {
                btnSaveInfo.setEnabled(true);
                btnSaveInfo.setBackgroundResource(R.drawable.custom_button_green);
                btnSaveInfo.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.white));
            } else {
                btnSaveInfo.setEnabled(false);
                btnSaveInfo.setBackgroundResource(R.drawable.custom_button_booking_disable);
                btnSaveInfo.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.color_disable_button));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_info_golfer;
    }


}
