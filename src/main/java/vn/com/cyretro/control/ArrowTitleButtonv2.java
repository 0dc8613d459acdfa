/*
 * Arrow-and-label compound button built from the v2 input layout: the constructor inflates that
 * layout into this LinearLayout, keeps the two arrow images and the label, and shows either the
 * next or the previous arrow according to the enum. Callers set the label text through the public
 * tvText field.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPEnum;

public class ArrowTitleButtonv2 extends LinearLayout {
    private ImageView ivPreviousImage;
    private ImageView ivNextImage;
    public TextView tvText;

    /**
     * Kept private so every instance is created with a direction.
     */
    private ArrowTitleButtonv2(Context context) {
        super(context);
    }

    public ArrowTitleButtonv2(Context context, GolfHCPEnum.ArrowTextButtonEnum arrowTextButtonEnum)
    {
        super(context);

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the inflated views become children of this view, which lets the
        // lookups below find them.
        li.inflate(R.layout.arrow_input_button_v2, this, true);
        ivNextImage = (ImageView)findViewById(R.id.next_image);
        ivPreviousImage = (ImageView)findViewById(R.id.previous_image);

        tvText = (TextView)findViewById(R.id.button_name);

        // Enum values other than these two leave both arrows as the layout declares them.
        switch (arrowTextButtonEnum)
        {
            case NEXT_BUTTON:
                ivNextImage.setVisibility(View.VISIBLE);
                ivPreviousImage.setVisibility(View.GONE);
                break;
            case PREVIOUS_BUTTON:
                ivNextImage.setVisibility(View.GONE);
                ivPreviousImage.setVisibility(View.VISIBLE);
                break;
        }



    }

    public ImageView getIvPreviousImage() {
        return ivPreviousImage;
    }

    /**
     * Reassigns the field only; the image already inflated into the layout is neither removed nor
     * replaced.
     */
    public void setIvPreviousImage(ImageView ivPreviousImage) {
        this.ivPreviousImage = ivPreviousImage;
    }

    public ImageView getIvNextImage() {
        return ivNextImage;
    }

    public void setIvNextImage(ImageView ivNextImage) {
        this.ivNextImage = ivNextImage;
    }
}
