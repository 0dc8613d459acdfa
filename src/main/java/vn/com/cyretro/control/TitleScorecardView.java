/*
 * Compound header row for a scorecard that inflates view_title_scorecard into itself and exposes
 * setters for its hold index, par, gross and over texts. Every constructor runs init, so the child
 * views are found before any setter can be used.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.com.cyretro.golfhcp.R;

public class TitleScorecardView extends LinearLayout {

    private TextView tvHold;
    private TextView tvPar;
    private TextView tvGross;
    private TextView tvOver;
    private RelativeLayout relHandicap;

	public TitleScorecardView(Context context) {
		super(context);
		init();
	}

	public TitleScorecardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();	}
	
	public TitleScorecardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public TitleScorecardView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	/**
	 * khởi tạo view
	 */
	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_title_scorecard, this);
		tvHold=(TextView)findViewById(R.id.tvHold);
		tvPar=(TextView)findViewById(R.id.tvPar);
		tvGross=(TextView)findViewById(R.id.tvGross);
		tvOver=(TextView)findViewById(R.id.tvOver);
		relHandicap=(RelativeLayout)findViewById(R.id.relHandicap);
	}

    /**
     * Set width here =0 --> no show
     */
    public void setWidth(int width){
        // The existing params object is changed in place rather than reassigned, so the new width
        // only takes effect when the view is next laid out.
        ViewGroup.LayoutParams params= relHandicap.getLayoutParams();
        params.width=width;
    }

	public void setHoldIndex(String holdIndex){
			// Concatenating with an empty string turns a null argument into the text "null",
			// unlike setGross and setOver, which pass it straight to setText.
			tvHold.setText(""+holdIndex);
	}
	public void setPar(String par){
		tvPar.setText(""+par);
	}
	public void setGross(String gross){
		tvGross.setText(gross);
	}
	public void setOver(String over){
		
		tvOver.setText(over);
	}
}
