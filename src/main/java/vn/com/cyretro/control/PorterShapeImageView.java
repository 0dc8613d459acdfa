/*
 * Draws the image clipped to a rectangle with rounded corners. onSizeChanged keeps an offscreen
 * layer bitmap the size of the view. Each onDraw renders the normal ImageView drawing into a
 * temporary bitmap and paints a rounded black mask into the layer. It then composites the image
 * over the mask with SRC_IN, so only pixels under the mask remain, and copies the layer to the
 * screen.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView vẽ ảnh qua mặt nạ hình chữ nhật bo góc bằng PorterDuff (ảnh bìa, ảnh sân).
 */
public class PorterShapeImageView extends AppCompatImageView {

    private static final float DEFAULT_RADIUS_DP = 8f;
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mImagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF mRect = new RectF();
    private float mCornerRadius;
    private Bitmap mLayer;
    private Canvas mLayerCanvas;

    public PorterShapeImageView(Context context) {
        super(context);
        init();
    }

    public PorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PorterShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Example: 8 dp at density 3 gives a 24 px corner radius.
        mCornerRadius = DEFAULT_RADIUS_DP * getResources().getDisplayMetrics().density;
        mMaskPaint.setColor(Color.BLACK);
        // SRC_IN keeps image pixels only where the mask is already opaque, and takes their alpha
        // from the mask.
        mImagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            mLayer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mLayerCanvas = new Canvas(mLayer);
        } else {
            // A zero-sized view has no layer, so onDraw falls back to plain ImageView drawing.
            mLayer = null;
            mLayerCanvas = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLayer == null || getDrawable() == null) {
            super.onDraw(canvas);
            return;
        }
        // Clearing the layer removes the previous frame's mask and image before the new composite.
        mLayer.eraseColor(Color.TRANSPARENT);
        // Vẽ ảnh vào lớp tạm rồi giữ lại phần nằm trong mặt nạ
        Bitmap imageLayer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas imageCanvas = new Canvas(imageLayer);
        super.onDraw(imageCanvas);
        mRect.set(0, 0, getWidth(), getHeight());
        mLayerCanvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mMaskPaint);
        mLayerCanvas.drawBitmap(imageLayer, 0, 0, mImagePaint);
        // The temporary bitmap is freed as soon as it has been composited into the layer.
        imageLayer.recycle();
        canvas.drawBitmap(mLayer, 0, 0, null);
    }
}
