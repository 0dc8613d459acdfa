/*
 * A LinearLayout whose only behavior is to inflate view_custom_scorecard_view into itself from
 * whichever constructor runs.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class CustomScoreCardView extends LinearLayout {

    int numberHole;

    public CustomScoreCardView(Context context) {
        super(context);
        init(context);
    }

    public CustomScoreCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomScoreCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CustomScoreCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Any inflation failure is handed to GolfHCPCommon.handleException instead of being
        // thrown, so construction still completes, with the view possibly left without children.
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing this as root attaches the inflated views directly to this layout.
            layoutInflater.inflate(R.layout.view_custom_scorecard_view, this);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
