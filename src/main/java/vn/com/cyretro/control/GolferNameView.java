/*
 * Shows one golfer of a flight as an avatar, a short name and a tee colour dot in a cell a quarter
 * of the usable screen width wide, and reports taps to a listener. Each constructor stores the
 * context and calls init, which inflates the layout, finds the child views and wires the click
 * handler. The FlightGolfer stored by setGolferInfor is the one passed to the listener on a tap
 * and returned by getFlightGolfer. The context must be an Activity, because init and
 * setGolferInfor cast it to one.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.util.GolfHCPCommon;

public class GolferNameView extends LinearLayout {
    CircleImageView ivTeeColor;
    ImageView ivAvatar;
    private TextView tvName;
    private LinearLayout lnGolfer;
    private FlightGolfer flightGolfer;
    OnSelectGolfer onSelectGolfer;
    private Context context;

    public GolferNameView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public GolferNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public GolferNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public GolferNameView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_golfer_name, this);
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        lnGolfer = (LinearLayout) findViewById(R.id.lnGolfer);
        // Width is (screen width − 2 × margin_normal) / 4 with integer division, so four cells fit
        // between the two margins. For example, a 1080 px screen with a 16 px margin gives (1080 −
        // 32) / 4 = 262 px.
        lnGolfer.getLayoutParams().width = (GolfHCPCommon.getScreenWidth((Activity) context) - context.getResources().getDimensionPixelOffset(R.dimen.margin_normal) * 2) / 4;
        ivTeeColor = (CircleImageView) findViewById(R.id.ivTeeColor);
        tvName = (TextView) findViewById(R.id.tvName);

        lnGolfer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectGolfer != null) {
                    // Passes the golfer last stored by setGolferInfor, or null if that was never
                    // called; with no listener set, a tap does nothing.
                    onSelectGolfer.onSelectGolfer(flightGolfer);
                }
            }
        });
    }

    public void setOnSelectGolfer(OnSelectGolfer onSelectGolfer) {
        this.onSelectGolfer = onSelectGolfer;
    }

    public void setSelectView(boolean select) {
        lnGolfer.setSelected(select);
    }

    /**
     * Tee IDs 1 to 5 map to the black, blue, white, red and gold colour resources. Any other ID
     * leaves the dot's previous image in place.
     */
    public void setTeeColor(CourseTee courseTee) {
        switch (courseTee.getTeeID()) {
            case 1:
                ivTeeColor.setImageResource(R.color.black);
                break;
            case 2:
                ivTeeColor.setImageResource(R.color.blue);
                break;
            case 3:
                ivTeeColor.setImageResource(R.color.white);
                break;
            case 4:
                ivTeeColor.setImageResource(R.color.red);
                break;
            case 5:
                ivTeeColor.setImageResource(R.color.gold);
                break;
        }
    }

    public void setGolferInfor(FlightGolfer golfer) {
        try {
            flightGolfer = golfer;
            // Any exception here, such as from a null golfer or golfer record, is printed and
            // swallowed. The view can then be left half updated, with flightGolfer already stored
            // but the old name still shown.
            GolfHCPCommon.loadAvatar((Activity) context, ivAvatar, golfer.getGolfer().getAvatarURL(), golfer.getGolfer().getGolferID(), 90);
            if (golfer.getGolfer().getFirstName() != null && !golfer.getGolfer().getFirstName().isEmpty()) {
                tvName.setText(golfer.getGolfer().getFirstName());
            } else {
                tvName.setText(getFirstName(golfer.getGolfer().getFullName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the last space-separated word, so "A B C" gives "C". Trailing empty pieces are
     * dropped, so "A B " gives "B". A string of only spaces splits to nothing and is returned
     * unchanged, and a null input is caught and returned as null.
     */
    private String getFirstName(String fullName) {
        try {
            String[] firstName = fullName.split(" ");
            if (firstName != null && firstName.length > 0) {
                return firstName[firstName.length - 1];
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return fullName;
    }

    /**
     * Styles only the name label. The selected state uses the drawable background with white text;
     * the unselected state uses the separator colour with black text.
     */
    public void setBackgroundSelected(boolean hasSelected) {
        if (hasSelected) {
            this.tvName.setBackgroundResource(R.drawable.background_name_golfer_left);
            tvName.setTextColor(ActivityCompat.getColor(context, R.color.white));
        } else {
            this.tvName.setBackgroundResource(R.color.color_separator);
            tvName.setTextColor(ActivityCompat.getColor(context, R.color.black));
        }
    }

    public FlightGolfer getFlightGolfer() {
        return flightGolfer;
    }

    public interface OnSelectGolfer {
        void onSelectGolfer(FlightGolfer golfer);
    }
}
