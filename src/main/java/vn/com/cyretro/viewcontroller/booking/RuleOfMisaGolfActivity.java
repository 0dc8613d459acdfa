/*
 * Shows a course's booking and cancellation rules as two title-and-description items in a vertical
 * list. bindUI reads a BookingCourseDetail from the "course infor" extra and sets up the adapter.
 * getData turns the course fields into the localized rule texts, and only runs when that extra is
 * present. getPolicy turns the cancel-fee code into the refund text used in the cancellation item.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.WidgetAndServiceAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.WidgetAndService;
import vn.com.cyretro.model.booking.BookingCourseDetail;
import vn.com.cyretro.util.GolfHCPCommon;

public class RuleOfMisaGolfActivity extends BaseActivity{
    private GolfHCPTitleBar titleBar;
    private WidgetAndServiceAdapter adapter;
    private List<WidgetAndService> rules;
    private RecyclerView rvRuleOfMisaGolf;
    private BookingCourseDetail courseDetail;

    @Override
    public int getLayout() {
        return R.layout.activity_rule_of_misa_golf;
    }

    @Override
    public void initView() {
        titleBar = (GolfHCPTitleBar) findViewById(R.id.titleBar);
        rvRuleOfMisaGolf = (RecyclerView) findViewById(R.id.rvRuleOfMisaGolf);
    }

    @Override
    public void onViewCreated() {
        titleBar.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void bindUI() {
        titleBar.setText(getString(R.string.rule_booking));
        // Without this extra the list stays empty, because getData is skipped.
        courseDetail = (BookingCourseDetail) getIntent().getSerializableExtra("course infor");
        adapter = new WidgetAndServiceAdapter();
        rvRuleOfMisaGolf.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvRuleOfMisaGolf.setAdapter(adapter);
        if(courseDetail != null){
            getData();
        }
    }

    // get data
    private void getData(){
        try {
            String requireFillAccompanyPerson = "";
            // The flag is a string compared with "true" ignoring case; when it matches, the
            // accompanying-person line is added with its own line break.
            if(courseDetail.getRequireFillAccompanyPerson().equalsIgnoreCase(Boolean.TRUE.toString())){
                requireFillAccompanyPerson = getString(R.string.desc_require_fill_accompanyperson)+ " \n";
            }
            rules = new ArrayList<>();
            String payloadBuggy  = "";
            // The buggy line appears only for a positive limit: 4 adds a new line filled from
            // rule_buggy with "4", while null or 0 leaves it out.
            if(courseDetail.getMaxPersonPerBuggy() != null && courseDetail.getMaxPersonPerBuggy() > 0){
                payloadBuggy = "\n"+ String.format(getString(R.string.rule_buggy),String.valueOf(courseDetail.getMaxPersonPerBuggy()));
            }
            rules.add(new WidgetAndService(getString(R.string.rule_book_tee_time),  String.format(getString(R.string.desc_rule_book_tee_time_before),courseDetail.getAllowBookingBeforeInDay()) + "\n" + requireFillAccompanyPerson +
                    String.format(getString(R.string.desc_require_checkin_before),courseDetail.getRequireCheckinAtTeeBeforePlay()) + payloadBuggy));
            // The fee code must parse as an int; if it doesn't, the exception is caught and
            // printed before addList runs, so neither item is shown.
            String cancelFee = getPolicy(Integer.parseInt(courseDetail.getPolicyCancelFee()));
            String fee = "";
            // A code outside 0 to 2 gives null from getPolicy, so the fee line is left out; "1"
            // adds the line with "50%".
            if(!GolfHCPCommon.isNullOrEmpty(cancelFee)){
                fee = "\n" +String.format(getString(R.string.rule_cancel_tee_time_fee),cancelFee);
            }
            rules.add(new WidgetAndService(getString(R.string.rule_cancel_tee_time),  String.format(getString(R.string.rule_cancel_tee_time_time),courseDetail.getPolicyTimeForFreeCancel())+fee ));
            adapter.addList(rules);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    // value refund when cancel tee time
    public String getPolicy(int  policy){
        // 0: 100% refund, 1: 50% refund, 2: 100% green fee refund
        String policy_order = null;
        // Any other code leaves the result null, which callers test with isNullOrEmpty.
        switch (policy) {
            case 0:
                policy_order = "100%";
                break;
            case 1:
                policy_order = "50%";
                break;
            case 2:
                policy_order = "100% green fee";
                break;
        }
        return policy_order;
    }

    private View.OnClickListener onBackButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                onBackPressed();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
}
