/*
 * Fills a label/value row from XML attributes: the constructor inflates the row layout into this
 * view, finds the two text views, and sets each one from a string resource id given in the layout
 * attributes.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class ItemGolferInfo extends LinearLayout {
	private TextView tvItemName, tvItemValue;
	public ItemGolferInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_golfer_info, this,true);
		
		tvItemName = (TextView) findViewById(R.id.itemName);
		tvItemValue = (TextView) findViewById(R.id.itemValue);
		
		TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.GolferInfoItem, 0, 0);
		try{
			// Indices 0 and 1 follow the attribute order in the GolferInfoItem styleable; -1 means
			// the attribute is absent, so that text view keeps its layout default.
			int itemNameResourceId = arr.getResourceId(0, -1);
			if(itemNameResourceId != -1) tvItemName.setText(itemNameResourceId);
			int itemValueResourceId =  arr.getResourceId(1, -1);
			if(itemValueResourceId != -1) tvItemValue.setText(itemValueResourceId);			
		}
		catch (Exception e) {
			GolfHCPCommon.handleException(e);	
		}finally{
			// Recycling in finally returns the TypedArray even when setText throws.
			arr.recycle();
		}

	}

}
