/*
 * Shows a flight entry as a name and a tee name in a tappable row, with its child views bound
 * through ButterKnife. On a tap it reports the last golfer of the list given to setData. The row's
 * background is captured at init so that setSelectView can switch between a blue selection
 * drawable and that original background.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.util.GolfHCPCommon;

public class GolferViewFlight extends LinearLayout {
    CircleImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvHDCGross)
    TextView tvHDCGross;
    @BindView(R.id.lnTeeColor)
    LinearLayout lnTeeColor;
    @BindView(R.id.lnStroke)
    LinearLayout lnStroke;
    @BindView(R.id.tvTeeName)
    TextView tvTeeName;
    @BindView(R.id.lnGolfer)
    LinearLayout lnGolfer;
    /**
     * Set by setData; its last element is both the golfer shown and the one reported on a tap.
     */
    private List<FlightGolfer> flightGolfer;
    OnSelectGolfer onSelectGolfer;
    private Context context;
    private Drawable defaultBackground;

    public GolferViewFlight(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public GolferViewFlight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GolferViewFlight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = mInflater.inflate(R.layout.view_golfer_flight, this);
            // Inflating into this view returns this view, so the bind fills this instance's
            // annotated fields. ivAvatar has no binding and stays null.
            ButterKnife.bind(v);
            // Captured right after binding so that setSelectView(false) can restore it later.
            defaultBackground = lnGolfer.getBackground();
            lnGolfer.setOnClickListener(view -> {
                try {
                    // A tap sets this background and reports the shown golfer to onSelectGolfer;
                    // setSelectView(false) restores the original background.
                    lnGolfer.setBackgroundResource(R.drawable.selection_button_blue);
                    if (onSelectGolfer != null && flightGolfer != null && !flightGolfer.isEmpty()) {
                        onSelectGolfer.onSelectGolfer(flightGolfer.get(flightGolfer.size() - 1));
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Each pass overwrites both labels, so after the loop they show the last golfer. An empty list
     * leaves the labels unchanged. A null list is stored and then fails in the loop, with the
     * exception going to handleException.
     */
    public void setData(List<FlightGolfer> golferList) {
        try {
            flightGolfer = golferList;
            for (FlightGolfer golfer : golferList
                    ) {
                tvName.setText(golfer.getGolfer().getFullName());
                tvTeeName.setText(golfer.getTee().getTeeName());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void setOnSelectGolfer(OnSelectGolfer onSelectGolfer) {
        this.onSelectGolfer = onSelectGolfer;
    }

    /**
     * Sets both the selected state and the background; the blue drawable is the same one a tap
     * applies.
     */
    public void setSelectView(boolean select) {
        lnGolfer.setSelected(select);
        if (select) {
            lnGolfer.setBackgroundResource(R.drawable.selection_button_blue);
        } else {
            lnGolfer.setBackground(defaultBackground);
        }
    }


    public interface OnSelectGolfer {
        void onSelectGolfer(FlightGolfer golfer);
    }
}
