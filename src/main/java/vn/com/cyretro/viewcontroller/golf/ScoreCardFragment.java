/*
 * Android fragment that edits one hole of a golf course scorecard: its par (three toggles for 3, 4
 * and 5), a handicap stroke value that can be stepped or typed between 1 and MAXHDCP, and the
 * distance for the selected tee. newInstance fills the fields before any view exists, and
 * onViewCreated then pushes them into the views and wires the listeners. The tee-picker result and
 * UpdateTeeHoleInfo events change the current tee and reload the distance from the shared teeHoles
 * list. Callers read the edits back through getHoleData, getTeeHoleData or getTeeHoleDataWhenNext;
 * only the last one validates the distance first.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.base.BaseFragmentV2;
import vn.com.cyretro.event.UpdateScoreCard;
import vn.com.cyretro.event.UpdateTeeHoleInfo;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.Hole;
import vn.com.cyretro.model.MISAEntityState;
import vn.com.cyretro.model.TeeHole;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.MyTextWatcher;

public class ScoreCardFragment extends BaseFragmentV2 {

    ImageView ivDecrease, ivIncrease;
    TextView tvTee, tv3Par, tv4Par, tv5Par;
    EditText edDistance;
    EditText tvHDCP;

    /**
     * Upper bound for the handicap value, enforced by both the increase button and the text
     * watcher.
     */
    private int MAXHDCP;
    private List<CourseTee> courseTeeList;
    private Hole hole;
    private int holeIndex;
    private LinearLayout lnTee;
    /**
     * Current handicap value and the source for the handicap text. It starts as the hole's HDCP,
     * or as holeIndex when there is no hole, so hole 7 of a new card starts at 7.
     */
    int hdcp;
    private int par;
    private CourseTee currentCourseTee;
    private static final int REQUEST_CODE = 111;
    public static final String TEE_SELECTED = "TEE_SELECTED";
    /**
     * Tee-hole record whose distance is shown. It is replaced whenever a different tee is picked.
     */
    TeeHole teeHole;
    /**
     * List handed in by the creator and searched on every tee change; it is never modified here.
     */
    private List<TeeHole> teeHoles;
    private BaseActivity activity;
    private MISAEntityState misaEntityState;

    /**
     * Fields are assigned directly, so they are lost if the system recreates the fragment. Outside
     * ADD, this needs a non-null hole and a non-empty course_tees, and it picks the record
     * matching the hole ID and the first tee; with no match, teeHole stays null. In ADD, holeIndex
     * is 1-based, so holeIndex 1 takes element 0.
     */
    public static ScoreCardFragment newInstance(MISAEntityState misaEntityState, int MAXHDCP, List<CourseTee> course_tees
            , Hole hole, List<TeeHole> teeHole, int holeIndex) {
        ScoreCardFragment fragment = new ScoreCardFragment();
        fragment.MAXHDCP = MAXHDCP;
        fragment.misaEntityState = misaEntityState;
        fragment.hdcp = hole != null ? hole.getHDCP() : holeIndex;
        fragment.courseTeeList = course_tees;
        fragment.holeIndex = holeIndex;
        fragment.hole = hole;
        if (misaEntityState != MISAEntityState.ADD) {
            for (TeeHole teeHole1 : teeHole) {
                if (teeHole1.getHoleID() == hole.getHoleID() && teeHole1.getTeeID() == course_tees.get(0).getTeeID()) {
                    fragment.teeHole = teeHole1;
                    break;
                }
            }
        } else {
            fragment.teeHole = teeHole.get(holeIndex - 1);
        }
        fragment.teeHoles = teeHole;
        return fragment;
    }

    public void setCurrentCourseTee(CourseTee currentCourseTee) {
        this.currentCourseTee = currentCourseTee;
    }

    /**
     * Throws if no tee has been set yet, for example when the course tee list was empty.
     */
    public void setTee() {
        tvTee.setText(currentCourseTee.getTeeName());
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_score_card;
    }

    @Override
    protected void initView(View view) {
        tv3Par = (TextView) view.findViewById(R.id.tv3Par);
        tv4Par = (TextView) view.findViewById(R.id.tv4Par);
        tv5Par = (TextView) view.findViewById(R.id.tv5par);
        lnTee = (LinearLayout) view.findViewById(R.id.lnTee);
        tvTee = (TextView) view.findViewById(R.id.tvTee);
        ivDecrease = (ImageView) view.findViewById(R.id.btn_decrease);
        ivIncrease = (ImageView) view.findViewById(R.id.btn_increase);
        tvHDCP = (EditText) view.findViewById(R.id.tvHDCP);
        edDistance = (EditText) view.findViewById(R.id.edDistance);
        // The guard stops a second registration of the same subscriber, which EventBus rejects
        // with an exception, if the view is built again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void bindUI() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            activity = (BaseActivity) getActivity();
            // A missing hole or a par of 0 falls back to 4. A par outside 3 to 5 leaves all three
            // toggles unselected.
            par = hole != null && hole.getPar() != 0 ? hole.getPar() : 4;
            switch (par) {
                case 3:
                    tv3Par.setSelected(true);
                    tv4Par.setSelected(false);
                    tv5Par.setSelected(false);
                    break;
                case 4:
                    tv3Par.setSelected(false);
                    tv4Par.setSelected(true);
                    tv5Par.setSelected(false);
                    break;
                case 5:
                    tv3Par.setSelected(false);
                    tv4Par.setSelected(false);
                    tv5Par.setSelected(true);
                    break;
            }
            // Runs before the text watcher is attached, so this first fill does not trigger
            // clamping.
            setHDCPScore();
            if (courseTeeList != null && !courseTeeList.isEmpty()) {
                // Always starts on the first tee, overriding any value given earlier through
                // setCurrentCourseTee.
                currentCourseTee = courseTeeList.get(0);
                currentCourseTee.setSelected(true);
            }
            setTee();
            if (teeHole.getDistance() != 0) {
                // The distance is truncated for display, so 345.7 shows as 345.
                edDistance.setText(String.valueOf((int) teeHole.getDistance()));
                edDistance.setSelection(edDistance.getText().length());
            } else {
                edDistance.setText("");
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        // The listeners are attached outside the try block, so the controls still respond even if
        // the setup above threw, for example on a null teeHole.
        tv3Par.setOnClickListener(onActionClick);
        tv4Par.setOnClickListener(onActionClick);
        tv5Par.setOnClickListener(onActionClick);
        lnTee.setOnClickListener(onActionClick);
        ivDecrease.setOnClickListener(onActionClick);
        ivIncrease.setOnClickListener(onActionClick);
        edDistance.addTextChangedListener(onTextChange(edDistance));
        tvHDCP.selectAll();
        tvHDCP.addTextChangedListener(onTextChange(tvHDCP));
        // Returning false lets the normal touch handling, such as cursor placement and focus,
        // continue after focusability is restored.
        tvHDCP.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tvHDCP.setFocusable(true);
                tvHDCP.setFocusableInTouchMode(true);
                return false;
            }
        });
        GolfHCPCommon.requestFocus(activity, edDistance);
    }

    /**
     * Builds one watcher per field; it dispatches on the view ID, so both fields share the same
     * clamping logic.
     */
    private MyTextWatcher onTextChange(EditText view) {
        return new MyTextWatcher(view) {
            @Override
            public void afterTextChanged(View view) {
                try {
                    switch (view.getId()) {
                        case R.id.edDistance:
                            // Typing 1250 replaces the text with 999. That change fires the
                            // watcher again, but 999 passes the check, so it stops. An empty field
                            // makes Integer.valueOf throw, and the exception goes to the common
                            // handler.
                            if (Integer.valueOf(edDistance.getText().toString().trim()) >= 1000) {
                                edDistance.setText("999");
                                GolfHCPCommon.requestFocus(activity, edDistance);
                                edDistance.setSelection(edDistance.getText().length());
                            }
                            break;
                        case R.id.tvHDCP:
                            if (!tvHDCP.getText().toString().trim().isEmpty()) {
                                // With MAXHDCP 18, typing 25 becomes 18 and hdcp ends as 18. The
                                // setText call re-enters this watcher with a value that already
                                // passes.
                                if (Integer.valueOf(tvHDCP.getText().toString().trim()) > MAXHDCP) {
                                    tvHDCP.setText(MAXHDCP + "");
                                    GolfHCPCommon.requestFocus(activity, tvHDCP);
                                    tvHDCP.setSelection(tvHDCP.getText().length());
                                }
                                hdcp = Integer.valueOf(tvHDCP.getText().toString());
                            } else {
                                // Clearing the field puts back 1. This re-enters the watcher,
                                // which then sets hdcp to 1.
                                tvHDCP.setText("1");
                                tvHDCP.selectAll();
                            }
                            break;
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }

    private View.OnClickListener onActionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.lnTee:
                        // Posts UpdateScoreCard, then opens the tee picker with the tee list as
                        // JSON and the current tee as a serializable extra. The choice returns
                        // through onActivityResult under REQUEST_CODE.
                        EventBus.getDefault().post(new UpdateScoreCard());
                        Intent intent = new Intent(activity, SignalTeeActivity.class);
                        Gson gson = new Gson();
                        intent.putExtra("LIST_COURSE_TEE", gson.toJson(courseTeeList));
                        intent.putExtra(TEE_SELECTED, currentCourseTee);
                        startActivityForResult(intent, REQUEST_CODE);
                        break;

                    case R.id.tv3Par:
                        tv3Par.setSelected(true);
                        tv4Par.setSelected(false);
                        tv5Par.setSelected(false);
                        par = 3;
                        break;
                    case R.id.tv4Par:
                        tv3Par.setSelected(false);
                        tv4Par.setSelected(true);
                        tv5Par.setSelected(false);
                        par = 4;
                        break;
                    case R.id.tv5par:
                        tv3Par.setSelected(false);
                        tv4Par.setSelected(false);
                        tv5Par.setSelected(true);
                        par = 5;
                        break;
                    case R.id.btn_decrease:
                        // The buttons keep hdcp within 1 to MAXHDCP. setHDCPScore changes the
                        // text, which runs the watcher and parses the same value back into hdcp.
                        if (hdcp > 1) {
                            hdcp--;
                            setHDCPScore();
                            tvHDCP.setSelection(tvHDCP.getText().length());
                        }
                        break;
                    case R.id.btn_increase:
                        if (hdcp < MAXHDCP) {
                            hdcp++;
                            setHDCPScore();
                            tvHDCP.setSelection(tvHDCP.getText().length());
                        }
                        break;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a fresh record from the current views without validating them. A blank distance
     * leaves the distance unset, and a value that does not parse throws to the caller. Needs hole
     * and currentCourseTee to be non-null.
     */
    public TeeHole getTeeHoleData() {
        TeeHole teeHole = new TeeHole();
        if (edDistance.getText() != null && !edDistance.getText().toString().trim().isEmpty()) {
            teeHole.setDistance(Double.valueOf(edDistance.getText().toString().trim()));
        }
        teeHole.setHoleIndex(holeIndex);
        teeHole.setHoleID(hole.getHoleID());
        teeHole.setTeeName(currentCourseTee.getTeeName());
        teeHole.setTeeID(currentCourseTee.getTeeID());
        teeHole.setModifiedDate(Calendar.getInstance().getTime());
        return teeHole;
    }

    public CourseTee getCurrentCourseTee() {
        return currentCourseTee;
    }

    /**
     * Returns null after showing the error toast when the distance is invalid; otherwise it builds
     * the same record as getTeeHoleData, with the distance always set.
     */
    public TeeHole getTeeHoleDataWhenNext() {
        if (!validateFiled()) return null;
        TeeHole teeHole = new TeeHole();
        teeHole.setDistance(Double.valueOf(edDistance.getText().toString().trim()));
        teeHole.setHoleIndex(holeIndex);
        teeHole.setHoleID(hole.getHoleID());
        teeHole.setTeeName(currentCourseTee.getTeeName());
        teeHole.setTeeID(currentCourseTee.getTeeID());
        teeHole.setModifiedDate(Calendar.getInstance().getTime());
        return teeHole;
    }

    /**
     * Builds a new Hole from the edited par and handicap. The hole ID is not copied, so callers
     * match it by holeIndex.
     */
    public Hole getHoleData() {
        Hole hole = new Hole();
        hole.setHoleIndex(holeIndex);
        hole.setHDCP(hdcp);
        hole.setPar(par);
        hole.setModifiedDate(Calendar.getInstance().getTime());
        return hole;
    }

    /**
     * The distance is invalid when blank, not a number, or at most zero, so "0" and "-5" both
     * fail. A null text skips both checks and counts as valid. On failure, this shows the toast
     * and moves focus to the field.
     */
    public boolean validateFiled() {
        boolean valid = true;
        if (edDistance.getText() != null && edDistance.getText().toString().trim().isEmpty()) {
            valid = false;
        } else if (edDistance.getText() != null && !edDistance.getText().toString().trim().isEmpty()) {
            try {
                if (Double.valueOf(edDistance.getText().toString().trim()) <= 0) valid = false;
            } catch (Exception e) {
                valid = false;
                MISACommon.handleException(e);
            }
        }
        if (!valid) {
            GolfHCPCommon.showCustomToast(activity, getString(R.string.error_distance), true);
            GolfHCPCommon.requestFocus(activity, edDistance);
            return false;
        }
        return true;
    }

    private void setHDCPScore() {
        tvHDCP.setText(String.valueOf(hdcp));
    }

    @Subscribe
    public void onEvent(UpdateTeeHoleInfo event) {
        if (event != null) {
            for (CourseTee courseTee : courseTeeList) {
                if (courseTee.getTeeID() == event.getTeeHole().getTeeID()) {
                    currentCourseTee = courseTee;
                    currentCourseTee.setSelected(true);
                    setTee();
                    if (event.getTeeHole().getHoleIndex() == holeIndex) {
                        if (event.getTeeHole().getDistance() != 0) {
                            edDistance.setText(String.valueOf((int) event.getTeeHole().getDistance()));
                        } else {
                            edDistance.setText("");
                        }
                        edDistance.selectAll();
                    } else {
                        for (TeeHole teeHole : teeHoles) {
                            if (teeHole.getTeeID() == event.getTeeHole().getTeeID() && teeHole.getHoleIndex() == holeIndex) {
                                if (teeHole.getDistance() != 0) {
                                    edDistance.setText(String.valueOf((int) teeHole.getDistance()));
                                    edDistance.setSelection(edDistance.getText().toString().trim().length());
                                } else {
                                    edDistance.setText("");
                                }
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Handles only an OK result from the picker carrying data. In ADD state, or when the activity
     * reports changes, it matches records by hole index and tells ScoreCardActivity about the new
     * tee. Otherwise it matches by hole ID without notifying. With no match, the tee label changes
     * but the distance text stays as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            try {
                CourseTee courseTee = (CourseTee) data.getSerializableExtra(TEE_SELECTED);
                currentCourseTee = courseTee;
                setTee();
                for (TeeHole teeHole1 : teeHoles) {
                    // Because of short-circuit evaluation, the activity is cast and asked isChange
                    // only outside ADD state.
                    if (misaEntityState == MISAEntityState.ADD || ((ScoreCardActivity) activity).isChange()) {
                        if (teeHole1.getHoleIndex() == hole.getHoleIndex() && teeHole1.getTeeID() == courseTee.getTeeID()) {
                            teeHole = teeHole1;
                            edDistance.setText(teeHole1.getDistance() != 0 ? String.valueOf((int) teeHole.getDistance()) : "");
                            edDistance.setSelection(edDistance.getText().length());
                            if (activity instanceof ScoreCardActivity) {
                                ((ScoreCardActivity) activity).updateCurrentTeeHole(currentCourseTee);
                            }
                            break;
                        }
                    } else if (teeHole1.getHoleID() == hole.getHoleID() && teeHole1.getTeeID() == courseTee.getTeeID()) {
                        teeHole = teeHole1;
                        edDistance.setText(teeHole1.getDistance() != 0 ? String.valueOf((int) teeHole.getDistance()) : "");
                        edDistance.setSelection(edDistance.getText().length());
                        break;
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * Reloads the distance for the current tee from teeHoles. ADD matches by hole index and EDIT
     * matches by hole ID; any other state matches nothing and leaves the views unchanged.
     */
    public void updateCouseTeeHole() {
        for (TeeHole teeHole1 : teeHoles) {
            if (((misaEntityState == MISAEntityState.ADD && teeHole1.getHoleIndex() == hole.getHoleIndex())
                    || (misaEntityState == MISAEntityState.EDIT && teeHole1.getHoleID() == hole.getHoleID()))
                    && teeHole1.getTeeID() == currentCourseTee.getTeeID()) {
                this.teeHole = teeHole1;
                edDistance.setText(teeHole1.getDistance() != 0 ? String.valueOf((int) teeHole.getDistance()) : "");
                edDistance.setSelection(edDistance.getText().length());
                break;
            }
        }
    }
}
