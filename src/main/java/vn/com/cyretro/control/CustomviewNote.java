/*
 * A compound view that inflates the note item layout into itself and sets its single title's text
 * and text colour from the CustomViewTitleNote styleable attributes.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class CustomviewNote extends LinearLayout {

    private TextView tvTitle;

    public CustomviewNote(Context context) {
        super(context);
        init(null);
    }

    public CustomviewNote(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomviewNote(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public CustomviewNote(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Attributes are read by position in the styleable array (index 1 as text, index 0 as a colour
     * resource id), so the indices must follow the declare-styleable order. A missing text or a -1
     * id keeps the layout's own value. Any failure, including inflation, goes to handleException
     * and can leave tvTitle null.
     */
    private void init(AttributeSet attrs){
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutInflater.inflate(R.layout.item_note, this, true);
            tvTitle = findViewById(R.id.tvTitle);
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomViewTitleNote,0,0);
            String titleText = typedArray.getString(1);
            int colorTextNote = typedArray.getResourceId(0,-1);

            if(titleText != null){
                tvTitle.setText(titleText);
            }

            if(colorTextNote != -1){
                tvTitle.setTextColor(ActivityCompat.getColor(getContext(),colorTextNote));
            }

            typedArray.recycle();
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }
    }
}
