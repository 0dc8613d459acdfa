/*
 * Compound row with an icon, title, description and separator, inflated from a layout and
 * configured from XML attributes. The constructor reads resource ids for icon, title and
 * description from the ItemCourseDetail styleable and applies only those that are set.
 * setDescription later replaces the description with HTML-rendered text.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class ItemCourseDetail extends LinearLayout {
    TextView tvDescription;
    TextView tvTitle;
    ImageView ivIcon;
    View vSeperator;

    public ItemCourseDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_course_detail, this, true);
        ivIcon = (ImageView) findViewById(R.id.icon);
        tvTitle = (TextView) findViewById(R.id.title);
        tvDescription = (TextView) findViewById(R.id.description);
        vSeperator = findViewById(R.id.seperator);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemCourseDetail, 0, 0);
        try {
            // styleable index of the icon attribute
            int icon = a.getResourceId(2, -1);
            // -1 marks an absent attribute and leaves the layout's default image; the same check
            // guards title and description.
            if (icon != -1) {
                ivIcon.setImageResource(icon);
            }

            // styleable index of the title attribute
            int title = a.getResourceId(3, -1);
            if (title != -1) {
                tvTitle.setText(title);
            }

            // styleable index of the description attribute
            int description = a.getResourceId(1, -1);
            if (description != -1) {
                tvDescription.setText(description);
            }

        } catch (Exception ex) {
            // Any failure while reading attributes goes to the shared handler, and the finally
            // block recycles the TypedArray in either case.
            GolfHCPCommon.handleException(ex);
        } finally {
            a.recycle();
        }
    }

    public void setDescription(String description) {
        // A null description is passed through and clears the text. Otherwise HTML tags are
        // rendered, so "<b>Par 72</b>" shows in bold.
        tvDescription.setText(description != null ? Html.fromHtml(description) : description);
    }
}
