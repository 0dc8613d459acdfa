/*
 * Shows a confirmation screen whose OK button returns to AppMainTabActivity. bindUI keeps the
 * Course passed under the extra key "course infor", and the button's listener forwards that same
 * object under the same key.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.util.MISACommon;

public class ThanksActivity extends BaseActivity {

    Button btnOK;
    private Course course;


    @Override
    public int getLayout() {
        return R.layout.activity_thanks;
    }

    @Override
    public void bindUI() {
        try {
            this.course = (Course) getIntent().getSerializableExtra("course infor");
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void initView() {
        btnOK = findViewById(R.id.btnOK);
    }

    @Override
    public void onViewCreated() {
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent updateCourseActivity = new Intent(ThanksActivity.this, AppMainTabActivity.class);
                    updateCourseActivity.putExtra("course infor", course);
                    // CLEAR_TOP removes any activities stacked above an already running
                    // AppMainTabActivity, and finish then closes this screen as well.
                    updateCourseActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(updateCourseActivity);
                    finish();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }

            }
        });
    }
}
