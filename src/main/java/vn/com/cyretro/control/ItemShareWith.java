/*
 * Compound row holding a check box, an icon, a title and a description, inflated from
 * item_share_with and configured from XML attributes in its constructor. Getters expose the inner
 * views so callers can read the checked state or change the content after inflation.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class ItemShareWith extends LinearLayout {
    private CheckBox checkBox;
    private ImageView icon;
    private TextView title;
    private TextView description;

    public ItemShareWith(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.item_share_with, this, true);
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        icon = (ImageView) findViewById(R.id.icon_share_with);
        title = (TextView) findViewById(R.id.title_share_with);
        description = (TextView) findViewById(R.id.description_share_with);

        // indices into the ItemShareWith styleable
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemShareWith, 0, 0);
        // Attributes are read by raw position: 2 is the checked state, 1 the icon, 3 the title and
        // 0 the description; if the styleable's attribute list changes, these positions must
        // change with it.
        try {
            boolean isChecked = a.getBoolean(2, false);
            checkBox.setChecked(isChecked);
            // -1 marks an attribute that was not given, in which case the image or text from the
            // layout stays as it is.
            int resourceIdIcon = a.getResourceId(1, -1);
            if (resourceIdIcon != -1) {
                icon.setImageResource(resourceIdIcon);
            }
            int resourceIdTitle = a.getResourceId(3, -1);
            if (resourceIdTitle != -1) {
                title.setText(resourceIdTitle);
            }
            int resourceIdDescription = a.getResourceId(0, -1);
            if (resourceIdDescription != -1) {
                description.setText(resourceIdDescription);
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        } finally {
            // Recycling in finally returns the TypedArray even when applying one of the values
            // throws.
            a.recycle();
        }
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    /**
     * Setters only replace the stored reference; the view already inside the inflated layout is
     * neither removed nor replaced.
     */
    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public ImageView getIcon() {
        return icon;
    }

    public void setIcon(ImageView icon) {
        this.icon = icon;
    }

    public TextView getTitle() {
        return title;
    }

    public void setTitle(TextView title) {
        this.title = title;
    }

    public TextView getDescription() {
        return description;
    }

    public void setDescription(TextView description) {
        this.description = description;
    }

}
