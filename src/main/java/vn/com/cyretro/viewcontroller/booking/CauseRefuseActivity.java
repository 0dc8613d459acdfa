/*
 * Shows why a booking was refused, using the BookingHistoryDetail passed as "BookingCause", with a
 * title chosen by booking status, and offers a button that opens the course booking screen for the
 * same course. bindUI uses btnBook and tvTitleName, so it relies on initView having found them
 * first.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.enums.ManageYardEnum;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.BookingHistoryDetail;
import vn.com.cyretro.util.GolfHCPCommon;

public class CauseRefuseActivity extends BaseActivity {
    private TextView tvDescription;
    private BookingHistoryDetail courseItem;
    private Button btnBook;
    private TextView tvTitleName;

    @Override
    public void bindUI() {
        // The extra may be absent, in which case only the button label is set and the title and
        // reason keep their layout defaults.
        this.courseItem = getIntent().getParcelableExtra("BookingCause");
        btnBook.setText(getResources().getString(R.string.booking));

        if (courseItem != null) {
            // Only the cancelled-by-course status gets the "reason for reject" title; every other
            // status, including other cancellations, gets "reason for declining".
            if (courseItem.getBookingStatus() == ManageYardEnum.BookingCourseStateCancelByCourse.getValue()) {
                tvTitleName.setText(getResources().getString(R.string.reason_for_reject));
            } else {
                tvTitleName.setText(getResources().getString(R.string.reason_for_declining));
            }
            tvDescription.setText(courseItem.getCancelReason());
        }
    }

    private void getCauseRefuse(int idRes) {
        try {
            tvDescription.setText(getResources().getString(idRes));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        try {
            tvDescription = findViewById(R.id.tvDescription);
            btnBook = findViewById(R.id.btnBook);
            tvTitleName = findViewById(R.id.tvTitleName);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(new Intent(getApplicationContext(), DetailCourseBookingActivity.class));
                // Without a booking item the detail screen still opens, just with no
                // "course_infor" course ID.
                if (courseItem != null) {
                    intent.putExtra("course_infor", courseItem.getCourseID());
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_cause_refuse;
    }
}
