/*
 * Lists a course's tees and returns the one the user taps to the activity that started this one.
 * bindUI decodes the JSON list in the LIST_COURSE_TEE extra with Gson and clears every selected
 * flag. It then flags the tee whose id matches the CourseTee passed as TEE_SELECTED and hands the
 * list to TypeTypeAdapter. The adapter calls onClick with a position, which relies on listTee,
 * adapter and intent having been set by bindUI.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.TypeTypeAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.util.MISACommon;

public class SignalTeeActivity extends BaseActivity implements TypeTypeAdapter.OnTeeClickListener {
    RecyclerView rvTee;
    private List<CourseTee> listTee;
    private TypeTypeAdapter adapter;
    private GolfHCPTitleBar titleBar;
    /**
     * Backing out this way sets no result, so the caller receives Android's default canceled
     * result.
     */
    private View.OnClickListener onBackPress = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };
    private CourseTee currentCourseTee;
    private Intent intent;

    @Override
    public int getLayout() {
        return R.layout.activity_add_new_tee;
    }


    @Override
    public void initView() {
        rvTee = findViewById(R.id.rvTee);
        this.titleBar = findViewById(R.id.titleBar);
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void bindUI() {
        try {
            this.titleBar.setText(getString(R.string.tee));
            this.titleBar.showBackButton(onBackPress);
            String data = this.getIntent().getStringExtra("LIST_COURSE_TEE");
            // Starts empty, so without the list extra the loop below does nothing and the adapter
            // shows no rows.
            listTee = new ArrayList<>();
            intent = this.getIntent();
            if (intent != null) {
                if (data != null) {
                    Type type = new TypeToken<List<CourseTee>>() {
                    }.getType();
                    listTee = new Gson().fromJson(data, type);
                    unSelectedAll();
                }
                // Mark the tee that was passed in as already selected
                currentCourseTee = (CourseTee) intent.getSerializableExtra("TEE_SELECTED");
                // Matching is by tee id because the Gson-built list and the TEE_SELECTED extra are
                // separate objects. For example, with ids 1, 2 and 3 and a passed tee of id 2,
                // only the second entry ends up selected.
                for (CourseTee tee : listTee) {
                    if (currentCourseTee.getTeeID() == tee.getTeeID()) {
                        tee.setSelected(true);
                    }
                }
            }

            rvTee.setLayoutManager(new LinearLayoutManager(this));
            adapter = new TypeTypeAdapter(this, listTee, this);
            rvTee.setAdapter(adapter);

        } catch (Exception e) {
            // Any failure while decoding or binding goes to MISACommon.handleException, and the
            // screen keeps whatever state it reached.
            MISACommon.handleException(e);
        }
    }

    private void unSelectedAll() {
        for (CourseTee tee : listTee) {
            tee.setSelected(false);
        }
    }

    @Override
    public void onClick(int position) {
        try {
            unSelectedAll();
            // unSelectedAll has just cleared this flag, so the toggle always turns the tapped tee
            // on.
            listTee.get(position).setSelected(!listTee.get(position).isSelected());
            currentCourseTee = listTee.get(position);
            adapter.notifyDataSetChanged();
            // The launching intent is reused, so the result still carries LIST_COURSE_TEE
            // alongside the new TEE_SELECTED.
            intent.putExtra("TEE_SELECTED",currentCourseTee);
            setResult(Activity.RESULT_OK,intent);
            finish();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
