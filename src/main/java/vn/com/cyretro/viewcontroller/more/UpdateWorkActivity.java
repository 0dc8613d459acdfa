/*
 * Lets the user edit the work part of a golfer profile (job title, company and business segment)
 * and shows how complete the whole profile is. bindUI reads the golfer and an optional avatar
 * bitmap from the launching intent, then calls bindStepInfo. bindStepInfo asks getStepUpdateInfo
 * to count eight filled profile sections and turns that count into a percentage and a hint. Editor
 * actions and the segment picker dialog write into the shared mGolfer and then redraw the
 * progress. The save button copies the three fields into mGolfer and returns it to the caller as a
 * result extra.
 */
package vn.com.cyretro.viewcontroller.more;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.ActionBaseDialog;
import vn.com.cyretro.control.CircularProgressBar;
import vn.com.cyretro.control.CustomEditTextV2;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ISelectedActionOnDialog;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectActionDialog;
import vn.com.cyretro.model.ObjectBussinessSergment;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.GolfHCPEnum.GroupBussinessSegmentEnum;

public class UpdateWorkActivity extends BaseActivity {
    private RelativeLayout rlStepProgress;
    private CircularProgressBar stepProgressbar;
    private TextView tvStep;
    private EditText tvPosition;
    private EditText tvCompany;
    private TextView tvBussinessSegment;
    /**
     * Golfer being edited, shared by every listener; each handler dereferences it, so bindUI must
     * have set it before any of them fires.
     */
    private Golfer mGolfer;
    private LinearLayout btnFinish;
    private TextView toastStep;
    private ImageView ivBack;
    /**
     * Passed to setResult as the result code instead of a standard result code, so the caller has
     * to compare against this value.
     */
    public static final int UPDATE_WORK = 1005;
    /**
     * Enum value of the chosen business segment, or -1 while none is known; it decides which
     * dialog entry is pre-checked.
     */
    private int actionSelected = -1;
    /**
     * Counts toward the avatar step even when the golfer has no avatar URL.
     */
    private Bitmap bitmap;
    private CustomEditTextV2 tvCustomPositon;
    private CustomEditTextV2 tvCustomCompany;


    @Override
    public int getLayout() {
        return R.layout.activity_update_work;
    }

    @Override
    public void initView() {
        try {
            rlStepProgress = (RelativeLayout) findViewById(R.id.rlStepProgress);
            stepProgressbar = (CircularProgressBar) findViewById(R.id.stepProgressbar);
            tvStep = (TextView) findViewById(R.id.tvStep);
            // The layout ids tvPosition and tvCompany point at CustomEditTextV2 wrappers; the real
            // input is the inner child with id custom_edit_text, which is what the listeners read.
            tvPosition = (EditText) findViewById(R.id.tvPosition).findViewById(R.id.custom_edit_text);
            tvCompany = (EditText) findViewById(R.id.tvCompany).findViewById(R.id.custom_edit_text);
            tvPosition.setHint(R.string.choose_position);
            tvCompany.setHint(R.string.choose_about_company);
            tvPosition.setTextSize(getResources().getDimension(R.dimen.diment_update_profile));
            tvCompany.setTextSize(getResources().getDimension(R.dimen.diment_update_profile));
            tvBussinessSegment = (TextView) findViewById(R.id.tvBussinessSegment);
            stepProgressbar.setProgressMax(100);
            btnFinish = (LinearLayout) findViewById(R.id.btnFinish);
            toastStep = (TextView) findViewById(R.id.toastStep);
            ivBack = (ImageView) findViewById(R.id.ivBack);
            // The same wrapper views, held separately so their own text size can be set.
            tvCustomPositon = (CustomEditTextV2) findViewById(R.id.tvPosition);
            tvCustomCompany = (CustomEditTextV2) findViewById(R.id.tvCompany);
            tvCustomPositon.setTextSize(16);
            tvCustomCompany.setTextSize(16);

            // Gives the keyboard a Next key, whose action id is the only one the position editor
            // listener reacts to.
            tvPosition.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            // Uses an explicit pixel unit so the dimension resource is applied as the raw pixel
            // size it returns.
            tvBussinessSegment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.diment_update_profile));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void bindUI() {
        try {
            // The golfer arrives serialized under the extra key UPDATE_WORK.
            mGolfer = (Golfer) getIntent().getSerializableExtra("UPDATE_WORK");
            String b = getIntent().getStringExtra("BITMAP");
            // The avatar comes as a JSON string and is rebuilt with Gson; without the extra,
            // getStringExtra gives null and Gson turns a null string into a null bitmap.
            bitmap = GolfHCPCommon.createGson().fromJson(b, Bitmap.class);
            bindStepInfo();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {
        try {

            // Tapping the segment field opens the picker dialog instead of typing.
            tvBussinessSegment.setOnClickListener(chormeBussiness);
            tvBussinessSegment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Empty text is not copied, so an existing segment on the golfer is kept.
                    if (!tvBussinessSegment.getText().toString().isEmpty())
                        mGolfer.setBusinessSegment(tvBussinessSegment.getText().toString());
                    bindStepInfo();
                    // Returning false leaves the action unconsumed, so the default keyboard
                    // behaviour still runs.
                    return false;
                }
            });
            tvCompany.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (!tvCompany.getText().toString().isEmpty())
                        mGolfer.setCompany(tvCompany.getText().toString());
                    // Unlike the company, the segment text is copied even when empty, which can
                    // clear it on the golfer.
                    mGolfer.setBusinessSegment(tvBussinessSegment.getText().toString());
                    bindStepInfo();
                    return false;
                }
            });
            tvPosition.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the Next action set in initView updates the title; any other editor
                    // action is ignored.
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        try {
                            if (!tvPosition.getText().toString().isEmpty()) {
                                mGolfer.setTitle(tvPosition.getText().toString());
                            }
                            mGolfer.setBusinessSegment(tvBussinessSegment.getText().toString());
                            bindStepInfo();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                    return false;
                }
            });
            ivBack.setOnClickListener(onBackButton);
            btnFinish.setOnClickListener(onSaveClick);

        } catch (Resources.NotFoundException e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Recounts completion and redraws the ring, percent label and hint; every edit path calls it
     * after changing mGolfer.
     */
    private void bindStepInfo() {
        try {
            int stepInfo = getStepUpdateInfo(mGolfer);
            // Eight is the number of sections counted, so this branch is the fully complete
            // profile and shows the finish message.
            if (stepInfo == 8) {
                rlStepProgress.setVisibility(View.VISIBLE);
                float percent = ((float) stepInfo) / 8 * 100;
                stepProgressbar.setProgress(Math.round(percent));
                tvStep.setText(String.valueOf(Math.round(percent) + "%"));
                tvStep.setText(String.valueOf(Math.round(percent) + "%"));
                toastStep.setText(getResources().getString(R.string.finish_timeline));
            } else {
                rlStepProgress.setVisibility(View.VISIBLE);
                float percent = (float) stepInfo / 8 * 100;
                stepProgressbar.setProgress(Math.round(percent));
                tvStep.setText(String.valueOf(Math.round(percent) + "%"));
                tvStep.setText(String.valueOf(Math.round(percent) + "%"));
                // The hint shows what is left: with 5 of 8 steps, 5 / 8 * 100 = 62.5 rounds to 63,
                // so the label reads 63% and the hint gets 37%.
                String str = String.format(getResources().getString(R.string.toast_step_info), (100 - Math.round(percent)) + "%");
                toastStep.setText(str);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Returns 0 to 8, one point per section; a failure is logged and counts as 0, so the ring then
     * shows 0%.
     */
    private int getStepUpdateInfo(Golfer mGolfer) {
        try {
            int step = 0;
            // Either a stored avatar URL or the bitmap passed in the intent counts.
            if (mGolfer.getAvatarURL() != null || bitmap != null) {
                step++;
            }
            if (mGolfer.getFirstName() != null || mGolfer.getLastName() != null) {
                step++;
            }
            // A mobile number needs more than 8 characters to count; exactly 8 does not.
            if (mGolfer.getMobile() != null && mGolfer.getMobile().length() > 8) {
                step++;
            }
            if (mGolfer.getEmail() != null && !mGolfer.getEmail().isEmpty()) {
                step++;
            }
            if (mGolfer.getBirthDate() != null) {
                step++;
            }
            if (mGolfer.getGender() != GolfHCPEnum.GenderEnum.UNKNOWN.getValue()) {
                step++;
            }
            String add = mGolfer.getAddress();
            // The address step counts with a non-empty country id or a non-empty address.
            if ((mGolfer.getCountryID() != null && !mGolfer.getCountryID().isEmpty()) || (add != null && !add.isEmpty())) {
                step++;
            }
            // Any one of company, title or segment being non-empty earns the work step.
            if ((mGolfer.getCompany() != null && !mGolfer.getCompany().isEmpty())
                    || (mGolfer.getTitle() != null && !mGolfer.getTitle().isEmpty()) || (mGolfer.getBusinessSegment() != null
                    && !mGolfer.getBusinessSegment().isEmpty())) {
                step++;
                // Besides counting, this branch refills the three inputs from mGolfer, so each
                // recount rewrites the fields with the stored values.
                if (mGolfer.getCompany() != null)
                    tvCompany.setText(mGolfer.getCompany());
                if (mGolfer.getTitle() != null)
                    tvPosition.setText(mGolfer.getTitle());
                if (mGolfer.getBusinessSegment() != null) {
                    tvBussinessSegment.setText(mGolfer.getBusinessSegment());
                    // Maps the stored segment text back to its enum value by trying indexes 0 to 8
                    // against each localized title; with no match actionSelected keeps its
                    // previous value.
                    for (int i = 0; i < 9; i++) {
                        // the lookup sets resTitle for segment i
                        GolfHCPEnum.GroupBussinessSegmentEnum.getGroupBussinessSegmentEnum(i);
                        // The title is read right after the lookup for index i because resTitle is
                        // a single static field that the next lookup overwrites; the comparison
                        // ignores case.
                        if (mGolfer.getBusinessSegment().equalsIgnoreCase(getResources().getString(GolfHCPEnum.GroupBussinessSegmentEnum.resTitle))) {
                            actionSelected = GolfHCPEnum.GroupBussinessSegmentEnum.getGroupBussinessSegmentEnum(i).getValue();
                        }
                    }
                }

            }
            // Example: a golfer with name, email, birth date and known gender only, and no avatar,
            // returns 4, which bindStepInfo shows as 50%.
            return step;
        } catch (Exception e) {
            // Returning 0 keeps bindStepInfo working, so it shows 0% rather than failing.
            GolfHCPCommon.handleException(e);
            return 0;
        }
    }

    /**
     * Builds the eight-entry segment list in a fixed order, checks the current choice and opens
     * the picker dialog.
     */
    private View.OnClickListener chormeBussiness = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                List<ObjectActionDialog> listObjectAction = new ArrayList<>();

                // Each entry's title is read immediately after its own lookup, since resTitle
                // holds only the segment looked up last.
                GroupBussinessSegmentEnum typeEnumFinancial = GroupBussinessSegmentEnum.getGroupBussinessSegmentEnum(GroupBussinessSegmentEnum.FINANCIAL_BUSSINESS.getValue());
                ObjectBussinessSergment newObjectFinancial = new ObjectBussinessSergment(typeEnumFinancial, getString(GroupBussinessSegmentEnum.resTitle), -1);
                listObjectAction.add(newObjectFinancial);

                GroupBussinessSegmentEnum typeEnumInfo = GroupBussinessSegmentEnum.getGroupBussinessSegmentEnum(GroupBussinessSegmentEnum.INFO.getValue());
                ObjectBussinessSergment newObjectInfo = new ObjectBussinessSergment(typeEnumInfo, getString(GroupBussinessSegmentEnum.resTitle), -1);
                listObjectAction.add(newObjectInfo);

                GroupBussinessSegmentEnum typeEnumRealty = GroupBussinessSegmentEnum.getGroupBussinessSegmentEnum(GroupBussinessSegmentEnum.REALTY.getValue());
                ObjectBussinessSergment newObjectRealty = new ObjectBussinessSergment(typeEnumRealty, getString(GroupBussinessSegmentEnum.resTitle), -1);
                listObjectAction.add(newObjectRealty);

                GroupBussinessSegmentEnum typeEnumIndustrial = GroupBussinessSegmentEnum.getGroupBussinessSegmentEnum(GroupBussinessSegmentEnum.INDDUSTRIAL_PRODUCTION.getValue());
                ObjectBussinessSergment newObjectIndustrial = new ObjectBussinessSergment(typeEnumIndustrial, getString(GroupBussinessSegmentEnum.resTitle), -1);
                listObjectAction.add(newObjectIndustrial);

                GroupBussinessSegmentEnum typeEnumFishery = GroupBussinessSegmentEnum.getGroupBussinessSegmentEnum(GroupBussinessSegmentEnum.FISHERY.getValue());
                ObjectBussinessSergment newObjectFishery = new ObjectBussinessSergment(typeEnumFishery, getString(GroupBussinessSegmentEnum.resTitle), -1);
                listObjectAction.add(newObjectFishery);

                GroupBussinessSegmentEnum typeEnumCarriage = GroupBussinessSegmentEnum.getGroupBussinessSegmentEnum(GroupBussinessSegmentEnum.CARRIAGE.getValue());
                ObjectBussinessSergment newObjectCarriage = new ObjectBussinessSergment(typeEnumCarriage, getString(GroupBussinessSegmentEnum.resTitle), -1);
                listObjectAction.add(newObjectCarriage);

                GroupBussinessSegmentEnum typeEnumRetail = GroupBussinessSegmentEnum.getGroupBussinessSegmentEnum(GroupBussinessSegmentEnum.RETAUL.getValue());
                ObjectBussinessSergment newObjectRetail = new ObjectBussinessSergment(typeEnumRetail, getString(GroupBussinessSegmentEnum.resTitle), -1);
                listObjectAction.add(newObjectRetail);

                GroupBussinessSegmentEnum typeEnumOther = GroupBussinessSegmentEnum.getGroupBussinessSegmentEnum(GroupBussinessSegmentEnum.OTHER.getValue());
                ObjectBussinessSergment newObjectOther = new ObjectBussinessSergment(typeEnumOther, getString(GroupBussinessSegmentEnum.resTitle), -1);
                listObjectAction.add(newObjectOther);

                // Every entry's selected flag is set explicitly; only the one whose enum value
                // equals actionSelected is checked, and with -1 none is checked unless an enum has
                // that value.
                for (ObjectActionDialog itemModel : listObjectAction) {
                    ObjectBussinessSergment obToBind = (ObjectBussinessSergment) itemModel;
                    if (obToBind.getSortEnum().getValue() == actionSelected) {
                        obToBind.setSelected(true);
                    } else {
                        obToBind.setSelected(false);
                    }
                }

                ActionBaseDialog actionBaseDialog = new ActionBaseDialog();
                actionBaseDialog.setListDataAction(listObjectAction);
                actionBaseDialog.setShowViewCheck(true);
                actionBaseDialog.setActionListener(new ISelectedActionOnDialog() {
                    @Override
                    public void onSelectedAction(ObjectActionDialog obj) {
                        try {
                            ObjectBussinessSergment typeModel = (ObjectBussinessSergment) obj;
                            // The chosen value is kept in memory for the next time the dialog
                            // opens and also stored in the shared cache preference.
                            actionSelected = typeModel.getSortEnum().getValue();
                            GolfHCPCache.getInstance().setPref_Bussiness_Sergement(typeModel.getSortEnum().getValue());
                            setValueSelected();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });

                // Shown with an empty fragment tag.
                actionBaseDialog.show(getSupportFragmentManager(), "");
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Shows the chosen segment and stores its localized title on mGolfer; the progress ring is
     * redrawn by the next bindStepInfo call, not here.
     */
    private void setValueSelected() {
        try {
            // the lookup sets resTitle for the selected segment
            GolfHCPEnum.GroupBussinessSegmentEnum.getGroupBussinessSegmentEnum(actionSelected);
            // Passing the resource id lets TextView resolve the string itself.
            tvBussinessSegment.setText(GolfHCPEnum.GroupBussinessSegmentEnum.resTitle);
            // The golfer stores the localized title text rather than the enum value, and
            // getStepUpdateInfo later matches this text back to the value.
            mGolfer.setBusinessSegment(getResources().getString(GolfHCPEnum.GroupBussinessSegmentEnum.resTitle));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private View.OnClickListener onBackButton = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                onBackPressed();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    private TextWatcher textPositionChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Copies a non-empty title into mGolfer and redraws progress; empty text leaves the stored
        // title as it was.
        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (!tvPosition.getText().toString().isEmpty()) {
                    mGolfer.setTitle(tvPosition.getText().toString());
                }
                bindStepInfo();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
    /**
     * Same pattern for the company: only non-empty text is copied, then progress is recounted.
     */
    private TextWatcher textCompanyChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (!tvCompany.getText().toString().isEmpty()) {
                    mGolfer.setCompany(tvCompany.getText().toString());
                }
                bindStepInfo();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };
    /**
     * Same pattern for the segment field's text.
     */
    private TextWatcher textBussinessListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (!tvBussinessSegment.getText().toString().isEmpty()) {
                    mGolfer.setBusinessSegment(tvBussinessSegment.getText().toString());
                }
                bindStepInfo();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Commits the screen to mGolfer and returns it under the extra key UPDATE_GOLFER, then closes.
     */
    private View.OnClickListener onSaveClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Unlike the listeners, empty fields are written too, so clearing an input clears
                // that value on the returned golfer.
                mGolfer.setTitle(tvPosition.getText().toString());
                mGolfer.setCompany(tvCompany.getText().toString());
                mGolfer.setBusinessSegment(tvBussinessSegment.getText().toString());
                Intent intent = new Intent();
                intent.putExtra("UPDATE_GOLFER", mGolfer);
                // The result must be set before finish so the caller receives the updated golfer.
                setResult(UPDATE_WORK, intent);
                finish();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
}
