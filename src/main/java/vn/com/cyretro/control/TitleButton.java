/*
 * Title-bar button that inflates one layout and shows either its image or its text, chosen once by
 * the TitleButtonEnum passed to the constructor. Height always comes from the title_bar_height
 * dimension. Width is 50dp for image buttons and for the default case, and wrap_content for text
 * buttons. It can be reset later through setWithForButton.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class TitleButton extends LinearLayout{
    private Context mContext;

    public ImageView ivImage;
    public TextView tvButtonName;

    private TitleButton(Context context) {
        super(context);
        this.mContext = context;
    }

    public TitleButton(Context context, GolfHCPEnum.TitleButtonEnum titlebutton){
        this(context);
            // inflate view
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with attachToRoot true, so the layout's views become children of this
            // LinearLayout and the findViewById calls below can reach them.
            inflater.inflate(R.layout.title_bar_button_normal, this, true);

            // set click effect for button
            this.setBackgroundResource(R.drawable.selector_titlebar_button_bgr);

            // get view component
            this.ivImage = (ImageView) findViewById(R.id.ivImage);
            this.tvButtonName = (TextView) findViewById(R.id.tvButtonName);

            LayoutParams param = new LayoutParams((int)GolfHCPCommon.convertDpToPixel(context, 50), mContext.getResources().getDimensionPixelSize(R.dimen.title_bar_height));

            switch (titlebutton) {
                case IMAGE_BUTTON:
                    tvButtonName.setVisibility(View.GONE);
                    tvButtonName.setPadding(0, 0, 0, 0);
                    ivImage.setVisibility(View.VISIBLE);
                    break;

                case TEXT_BUTTON:
                    tvButtonName.setVisibility(View.VISIBLE);
                    // These padding values are raw pixels, not dp.
                    tvButtonName.setPadding(16, 0, 16, 0);
                    ivImage.setVisibility(View.GONE);
                    param = new LayoutParams(LayoutParams.WRAP_CONTENT, mContext.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
                    break;

                // Any other enum value keeps both views as the layout defines them, along with the
                // 50dp width.
                default:
                    break;
            }

            setLayoutParams(param);
	}

    /**
     * dùng khi cần set lại giá trị with của da2o
     */
    public void setWithForButton(int width){
        // The width argument goes through convertDpToPixel like the constructor's 50, while the
        // height stays at title_bar_height.
        setLayoutParams(new LayoutParams((int) GolfHCPCommon.convertDpToPixel(mContext, width), mContext.getResources().getDimensionPixelSize(R.dimen.title_bar_height)));
    }

    @Override
    public void setEnabled(boolean b) {
        // The text view is enabled or disabled along with the button; any exception, such as one
        // raised while tvButtonName is still null, goes to handleException instead of propagating.
        try {
            super.setEnabled(b);
            tvButtonName.setEnabled(b);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
