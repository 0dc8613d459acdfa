/*
 * A compound row for one golfer's score on one hole, held as a signed value and shown with a "+"
 * prefix when positive. As in the single-value input, the first button press sets a starting value
 * from the default and sets mModified; later presses step the value. Decrease stops at 1 minus the
 * par of the Hole given through setHole, so setHole must come before a second decrease press.
 * setFlightGolfer fills the golfer's name and avatar, and setTotalOver writes a separate total
 * into tvGross.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;

import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.Hole;
import vn.com.cyretro.util.GolfHCPCommon;

public class ItemInputScoreV2 extends LinearLayout {

    private TextView mValueText;
    private int mValue = -1;
    private int mDefaultValue;
    private boolean mAboveZero;
    private boolean mModified;
    private TextView tvGolferName, tvGross;
    private CardView cardViewTypeScore;
    private int maxValue = 19;
    private boolean isPutsInput;
    private boolean isScoreInput;
    private Context context;
    private Hole hole;
    FlightGolfer flightGolfer;
    ImageView ivAvatar;

    public void setPutsInput(boolean putsInput) {
        isPutsInput = putsInput;
    }

    public void setScoreInput(boolean scoreInput) {
        isScoreInput = scoreInput;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public ItemInputScoreV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater) context.getSystemService(infService);
        li.inflate(R.layout.item_input_score_v2, this, true);
        // get attributes specified in XML
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ItemInputScore, 0, 0);
        try {
            mValueText = (TextView) findViewById(R.id.input_value);
            tvGross = (TextView) findViewById(R.id.tvGross);
            ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
            tvGolferName = (TextView) findViewById(R.id.tvGolferName);
            a.getResourceId(0, -1);

            findViewById(R.id.btn_decrease).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!mModified) {
                                if (isPutsInput) {
                                    mValue = 1;
                                } else {
                                    mValue = mDefaultValue;
                                }
                            } else {
                                // The floor depends on par: with par 4 the lowest value a press
                                // can reach is -3.
                                if (mValue > (1 - hole.getPar())) {
                                    mValue--;
                                }
                            }
                            // Example: 2 shows "+2", 0 shows "0", -1 shows "-1"; unlike the other
                            // input, -1 is not shown as "--" here.
                            if (mValue > 0) {
                                mValueText.setText("+" + mValue + "");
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
                            if (!mModified) {
                                if (isScoreInput) {
                                    mValue = mDefaultValue + 1;
                                } else {
                                    mValue = mDefaultValue;
                                }
                            } else {
                                // Increase has no upper limit here.
                                mValue++;
                            }
                            if (mValue > 0) {
                                mValueText.setText("+" + mValue + "");
                            } else {
                                mValueText.setText(mValue + "");
                            }
                            mModified = true;
                        }
                    });

            mValueText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only before any change, setting the default and showing it without a
                    // "+" prefix.
                    if (!mModified) {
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
            a.recycle();
        }
    }

    /**
     * Lấy ra điểm trong 1 lỗ
     *
     * @return
     */
    public int getValue() {
        return mValue;
    }

    /**
     * Always writes the plain number, so a positive value set here has no "+" and -1 shows "-1".
     */
    public void setValue(int mValue) {
        this.mValue = mValue;
        this.mModified = true;
        mValueText.setText(this.mValue + "");
    }

    /**
     * Writes the given number as text into the gross field; any exception is printed and ignored.
     */
    public void setTotalOver(int mValue) {
        try {
            tvGross.setText(mValue + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDefaultValue(int value) {
        this.mDefaultValue = value;
    }

    public void setAboveZero(boolean aboveZero) {
        this.mAboveZero = aboveZero;
    }

    /**
     * Shows "--" and restores the unentered state, so the next press sets a starting value again.
     */
    public void resetValue() {
        this.mValue = -1;
        mValueText.setText("--");
        this.mModified = false;
    }

    public boolean getHadModified() {
        return mModified;
    }

    public void setHole(Hole hole) {
        this.hole = hole;
    }

    /**
     * A null golfer is stored but leaves the views unchanged. The name uses the first name when it
     * is non-empty, otherwise a token taken from the full name. Avatar errors are handled on their
     * own, so the name is still set when loading fails.
     */
    public void setFlightGolfer(FlightGolfer flightGolfer) {
        try {
            this.flightGolfer = flightGolfer;
            if (flightGolfer != null) {
                if (flightGolfer.getGolfer().getFirstName() != null && !flightGolfer.getGolfer().getFirstName().isEmpty()) {
                    tvGolferName.setText(flightGolfer.getGolfer().getFirstName());
                } else {
                    tvGolferName.setText(getFirstName(flightGolfer.getGolfer().getFullName()));
                }
                try {
                    String avatarUrls = GolfHCPCommon.getAvatarURL(flightGolfer.getGolfer().getAvatarURL(), flightGolfer.getGolfer().getGolferID());
                    if (!GolfHCPCommon.isNullOrEmpty(avatarUrls)) {
                        int sizePx = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 60.0F);
                        // Adds width and height query parameters, both 60dp converted to pixels,
                        // after the URL returned by getAvatarURL.
                        String url = avatarUrls + String.format("&width=%d&height=%d", sizePx, sizePx);
                        Glide.with(context).load(url).asBitmap().placeholder(R.drawable.default_avatar).into(ivAvatar);
                    } else {
                        ivAvatar.setImageResource(R.drawable.default_avatar);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hàm lấy ra tên của user từ fullname
     *
     * @param fullName
     * @return String
     */
    private String getFirstName(String fullName) {
        // Returns the last space-separated token, so "A B C" gives "C". A null name throws inside
        // the try and is returned unchanged as null.
        try {
            String[] nameList = fullName.split(" ");
            if (nameList != null && nameList.length > 0) {
                return nameList[nameList.length - 1];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return fullName;
    }
}
