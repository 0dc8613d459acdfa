/*
 * Shows the four fixed tees (gold, black, white, red) as a toggle list and returns the caller's
 * tee list updated with the user's choices. bindUI decodes the incoming LIST_TEE_TYPE JSON, ticks
 * the tees whose IDs appear in it, and sets up the title bar and RecyclerView. onClick toggles one
 * row. The done button merges the ticks back into the incoming list and returns it as JSON with
 * RESULT_OK.
 */
package vn.com.cyretro.viewcontroller.golf;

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
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class AddNewTeeActivity extends BaseActivity implements TypeTypeAdapter.OnTeeClickListener {

    RecyclerView rvTee;
    private TypeTypeAdapter adapter;
    private List<CourseTee> listTee;
    private List<CourseTee> listTeeChoose;
    private Intent intent;

    GolfHCPTitleBar titleBar;
    private TitleButton titleButton;

    @Override
    public void bindUI() {
        // bindUI relies on initView having already found rvTee and titleBar.
        try {
            listTee = new ArrayList<>();
            listTee.add(CourseTee.getGold());
            listTee.add(CourseTee.getBlack());
            listTee.add(CourseTee.getWhite());
            listTee.add(CourseTee.getRed());

            intent = getIntent();
            if (intent != null) {
                String listTeeTypeString = intent.getStringExtra("LIST_TEE_TYPE");
                Type listType = new TypeToken<List<CourseTee>>() {
                }.getType();
                // A missing extra gives a null string, for which Gson returns null, so the list
                // falls back to empty below.
                listTeeChoose = new Gson().fromJson(listTeeTypeString, listType);
                if (listTeeChoose == null) {
                    listTeeChoose = new ArrayList<>();
                }
                if (listTeeChoose != null && !listTeeChoose.isEmpty()) {
                    // Tees are matched by ID; an incoming tee whose ID is not one of the four
                    // stays in listTeeChoose but ticks nothing.
                    for (CourseTee tee : listTeeChoose) {
                        for (CourseTee teeData : listTee) {
                            if (tee.getTeeID() == teeData.getTeeID()) {
                                teeData.setSelected(true);
                                break;
                            }
                        }
                    }

                }
            }
            titleBar.setText(getString(R.string.tee));
            titleButton = new TitleButton(AddNewTeeActivity.this, GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
            titleButton.tvButtonName.setText(R.string.done);
            titleButton.tvButtonName.setOnClickListener(onDoneAction);
            titleBar.addButtonToRight(titleButton);

            rvTee.setLayoutManager(new LinearLayoutManager(this));
            adapter = new TypeTypeAdapter(this, listTee, this);

            rvTee.setAdapter(adapter);
            titleBar.showBackButton(onBackPressed);

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void initView() {
        rvTee = findViewById(R.id.rvTee);
        titleBar = findViewById(R.id.titleBar);
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_add_new_tee;
    }

    /**
     * The call inside resolves to the Activity method onBackPressed, not to this field of the same
     * name.
     */
    private View.OnClickListener onBackPressed = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * True when a tee with the same ID is already in listTeeChoose.
     */
    private boolean checkExist(CourseTee courseTee) {
        for (CourseTee teeData : listTeeChoose) {
            if (courseTee.getTeeID() == teeData.getTeeID()) {
                return true;
            }
        }
        return false;
    }

    private View.OnClickListener onDoneAction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Entries to drop are collected first and removed afterwards, because removing
                // from listTeeChoose while iterating over it would throw
                // ConcurrentModificationException. Example: the incoming list is [White, X], where
                // X is not one of the four, and the user unticks White and ticks Red; White is
                // removed, X stays and Red is appended, giving [X, Red].
                List<CourseTee> listRemove = new ArrayList<>();
                for (CourseTee tee : listTeeChoose) {
                    for (CourseTee teeData : listTee) {
                        if (tee.getTeeID() == teeData.getTeeID() && !teeData.isSelected()) {
                            listRemove.add(tee);
                            break;
                        }
                    }
                }
                if (listRemove.size() > 0) {
                    listTeeChoose.removeAll(listRemove);
                }

                // New picks are appended in the fixed order gold, black, white, red.
                for (CourseTee tee : listTee) {
                    if (!checkExist(tee) && tee.isSelected())
                        listTeeChoose.add(tee);
                }

                String stringJson = new Gson().toJson(listTeeChoose);
                // The result goes into the launching intent under the same key, so that intent's
                // other extras are returned to the caller too.
                intent.putExtra("LIST_TEE_TYPE", stringJson);
                AddNewTeeActivity.this.setResult(RESULT_OK, intent);
                AddNewTeeActivity.this.finish();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    @Override
    public void onClick(int position) {
        try {
            // Flips the tapped tee's flag and redraws only that row; the flag is read when done is
            // pressed.
            listTee.get(position).setSelected(!listTee.get(position).isSelected());
            adapter.notifyItemChanged(position);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
}
