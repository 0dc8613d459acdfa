package vn.com.cyretro.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * custom ImageView chiều rộng đc tính toán dựa trên tỉ lệ
 */

public class AspectRatioImageView extends AppCompatImageView {

    public static final float DEFAULT_RATIO = 1;
    /**
     * tỉ lệ chiều rộng và chiều cao. Dựa trên chiều rộng để tính ra chiều cao
     * hoặc dựa trên chiều cao để tính chiều rộng, tùy theo tình huống sử dụng
     */
    Float ratio = DEFAULT_RATIO;

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * khởi tạo các đối tượng theo attribute
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        try {
            if (attrs != null) {
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
                try {
                    // Index 0 is the first attribute of the styleable. A missing value keeps 1,
                    // i.e. a square.
                    ratio = a.getFloat(0, DEFAULT_RATIO);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                } finally {
                    // Recycled in finally so the TypedArray is released even when reading fails.
                    a.recycle();
                }
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Hàm thực hiện tính toán lại chiều rộng và chiều cao của view theo tỉ lệ
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // Both sides zero means nothing to scale from, so super's measurement stands.
            if (width == 0 && height == 0) {
                return;
            }
            // The ratio is height over width. Width 300 with ratio 0.5 gives height 150. With
            // width 0, height 150 gives width 300. The result is not clamped to the MeasureSpec.
            if (width > 0) {
                height = (int) (width * ratio);
            } else {
                width = (int) (height / ratio);
            }
            setMeasuredDimension(width, height);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);

        }
    }
}
