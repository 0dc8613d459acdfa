/*
 * A compound view for stepping an integer score down or up with two buttons, with the number shown
 * in a text field. The value -1 means nothing is entered and is shown as "--". After construction
 * or resetValue, the first button press sets a starting value instead of stepping: 1 for putts on
 * decrease, the default plus one for score input on increase, otherwise the default. That press
 * also sets mModified, so later presses step between a floor of 0 or 1 and maxValue. Callers set
 * the options before use, read the result with getValue and getHadModified, and call setTypeScore
 * with the hole's par to label and colour the result.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class ItemInputScore extends LinearLayout {

    private TextView mTitle;
    private TextView mValueText;
    /**
     * -1 marks an unentered value; the button and reset paths show "--" for it instead of the
     * number.
     */
    private int mValue = -1;
    private int mDefaultValue;
    private boolean mAboveZero;
    /**
     * While false, a button press sets a starting value instead of stepping; it becomes true after
     * a button press, a tap on a "--" text, or setValue, and resetValue clears it.
     */
    private boolean mModified;
    private TextView tvTypeScore;
    private CardView cardViewTypeScore;
    /**
     * Upper bound for increase steps after the first press only; setValue and the starting value
     * are not limited by it.
     */
    private int maxValue = 19;
    /**
     * Affects only the first decrease press, which then starts at 1 instead of the default.
     */
    private boolean isPutsInput;
    /**
     * Affects only the first increase press, which then starts one above the default.
     */
    private boolean isScoreInput;
    private Context context;

    public void setPutsInput(boolean putsInput) {
        isPutsInput = putsInput;
    }

    public void setScoreInput(boolean scoreInput) {
        isScoreInput = scoreInput;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public ItemInputScore(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater) context.getSystemService(infService);
        // Attaching to this view puts the inflated children under it, so the findViewById calls
        // below can find them.
        li.inflate(R.layout.item_input_score, this, true);
        // get attributes specified in XML
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ItemInputScore, 0, 0);
        try {
            mTitle = (TextView) findViewById(R.id.input_title);
            mValueText = (TextView) findViewById(R.id.input_value);
            tvTypeScore = (TextView) findViewById(R.id.tvTypeScore);
            // The score label stays hidden until setTypeScore sees an entered value.
            tvTypeScore.setVisibility(View.INVISIBLE);
            // Reads index 0 of the ItemInputScore styleable; without the attribute the result is
            // -1 and the layout's own title is kept.
            int titleId = a.getResourceId(0, -1);
            if (titleId != -1) {
                mTitle.setText(titleId);
            }

            findViewById(R.id.btn_decrease).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Example with default 4: the first decrease shows 4 (or 1 for putts),
                            // a second shows 3, and so on down to the floor.
                            if (!mModified) {
                                if (isPutsInput) {
                                    mValue = 1;
                                } else {
                                    mValue = mDefaultValue;
                                }
                            } else {
                                // The floor is 1 when mAboveZero is set, else 0; a value of -1 is
                                // below both, so it stays -1 and "--" is shown again.
                                if (mValue > (mAboveZero ? 1 : 0)) {
                                    mValue--;
                                }
                            }
                            if (mValue == -1) {
                                mValueText.setText("--");
                            } else {
                                mValueText.setText(mValue + "");
                            }
                            mModified = true;
                        }
                    });

            findViewById(R.id.btn_increase).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Example with default 4 and score input: the first increase shows 5,
                            // then 6, and so on up to maxValue; a -1 value steps to 0.
                            if (!mModified) {
                                if (isScoreInput) {
                                    mValue = mDefaultValue + 1;
                                } else {
                                    mValue = mDefaultValue;
                                }
                            } else {
                                if (mValue < maxValue) {
                                    mValue++;
                                }
                            }
                            if (mValue == -1) {
                                mValueText.setText("--");
                            } else {
                                mValueText.setText(mValue + "");
                            }
                            mModified = true;
                        }
                    });

            // Acts only while the value is -1, filling in the default; the call to setValue writes
            // the same text and flag again.
            mValueText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mValue == -1) {
                        mValue = mDefaultValue;
                        mValueText.setText(mValue + "");
                        setValue(mValue);
                        mModified = true;
                    }
                }
            });

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        } finally {
            // The TypedArray is recycled in every case, including when a lookup above throws and
            // the exception goes to the common handler.
            a.recycle();
        }
    }

    /**
     * Not called by the buttons, so callers must call it again after the value changes to keep the
     * label current.
     */
    public void setTypeScore(int par) {
        if (mValueText.getText().toString().equalsIgnoreCase("--") || GolfHCPCommon.isNullOrEmpty(mValueText.getText().toString())) {
            tvTypeScore.setVisibility(View.INVISIBLE);
        } else {
            tvTypeScore.setVisibility(View.VISIBLE);
            int colorRes = R.drawable.background_other;
            // Checks run in order: a value of 1 wins first, then exactly twice par. For example,
            // par 4 with 8 shows the double par label, not quad bogey, and keeps the default
            // background.
            if (mValue == 1) {
                tvTypeScore.setText(context.getString(R.string.statistics_hole_in_one));
                colorRes = R.drawable.background_hio;
            } else if (mValue == 2 * par) {
                tvTypeScore.setText(R.string.double_par);
            } else {
                // Score minus par; for example, par 5 with 3 gives -2 and the eagle label.
                int gap = mValue - par;
                if (gap == -4) {
                    tvTypeScore.setText(context.getString(R.string.condor));
                } else if (gap == -3) {
                    tvTypeScore.setText(context.getString(R.string.albatross));
                } else if (gap == -2) {
                    tvTypeScore.setText(context.getString(R.string.eagle));
                } else if (gap == -1) {
                    tvTypeScore.setText(context.getString(R.string.birdie));
                } else if (gap == 0) {
                    tvTypeScore.setText(context.getString(R.string.par));
                } else if (gap == 1) {
                    tvTypeScore.setText(context.getString(R.string.bogey));
                } else if (gap == 2) {
                    tvTypeScore.setText(context.getString(R.string.double_bogey));
                } else if (gap == 3) {
                    tvTypeScore.setText(context.getString(R.string.triple_bogey));
                } else if (gap == 4) {
                    tvTypeScore.setText(context.getString(R.string.quad_bogey));
                } else {
                    // Any other gap, including below -4, shows the number followed by the bogey
                    // text; for example, par 3 with 10 shows "7 " plus that text.
                    tvTypeScore.setText(gap + " " + context.getString(R.string.bogey));
                }

                // The colour changes only when the gap lies between the CONDOR and QUADRUPLE_BOGEY
                // enum values inclusive: albatross needs par above 3, condor needs par 5 or more,
                // and gaps above albatross use the enum's drawable.
                if (gap <= GolfHCPEnum.ScoreStatusEnum.QUADRUPLE_BOGEY.getValue() && gap >= GolfHCPEnum.ScoreStatusEnum.CONDOR.getValue()) {
                    if (gap == GolfHCPEnum.ScoreStatusEnum.ALBATROSS.getValue() && par > 3) {
                        colorRes = R.color.albatross;
                    } else if (gap == GolfHCPEnum.ScoreStatusEnum.CONDOR.getValue()) {
                        if (par >= 5) {
                            colorRes = R.drawable.background_codor;
                        }
                    } else if (gap > GolfHCPEnum.ScoreStatusEnum.ALBATROSS.getValue() && gap <= GolfHCPEnum.ScoreStatusEnum.QUADRUPLE_BOGEY.getValue()) {
                        colorRes = GolfHCPEnum.ScoreStatusEnum.getScoreStatus(gap).getDrawable(GolfHCPEnum.ScoreStatusEnum.getScoreStatus(gap));
                    }
                }
            }
            // colorRes may be a colour or a drawable resource; setBackgroundResource takes either.
            tvTypeScore.setBackgroundResource(colorRes);
        }
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Marks the value modified even for -1, and for -1 leaves the previous text on screen.
     */
    public void setValue(int mValue) {
        this.mValue = mValue;
        this.mModified = true;
        if (mValue != -1) {
            mValueText.setText(this.mValue + "");
        }
    }

    public void setDefaultValue(int value) {
        this.mDefaultValue = value;
    }

    public void setAboveZero(boolean aboveZero) {
        this.mAboveZero = aboveZero;
    }

    /**
     * Returns to the unentered state, so the next button press sets a starting value again.
     */
    public void resetValue() {
        this.mValue = -1;
        mValueText.setText("--");
        this.mModified = false;
    }

    public boolean getHadModified() {
        return mModified;
    }
}
