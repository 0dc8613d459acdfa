/*
 * An ImageView that draws its drawable as a center-cropped circle in the largest square that fits
 * inside the padding, with an optional stroked border. onDraw turns the drawable into a bitmap and
 * builds a BitmapShader positioned by mShaderMatrix. It then fills a circle shrunk by the border
 * width and strokes the border on top. setBorderColor and setBorderWidth change the border paint
 * and invalidate only when the value actually changes.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView hiển thị ảnh cắt theo hình tròn (ảnh đại diện), có viền tuỳ chọn.
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mShaderMatrix = new Matrix();
    private final RectF mDrawableRect = new RectF();

    private int mBorderColor = Color.BLACK;
    private int mBorderWidth = 0;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(mBorderColor);
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == mBorderColor) {
            return;
        }
        mBorderColor = borderColor;
        mBorderPaint.setColor(borderColor);
        invalidate();
    }

    /**
     * Độ rộng viền tính theo pixel
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth == mBorderWidth) {
            return;
        }
        mBorderWidth = borderWidth;
        mBorderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmapFromDrawable(getDrawable());
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn when no bitmap can be made or the padding leaves no room.
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        // The square is centered in the content area, for example a 100x60 area gives size 60 with
        // left at paddingLeft + 20 and top at paddingTop.
        float size = Math.min(width, height);
        float left = getPaddingLeft() + (width - size) / 2f;
        float top = getPaddingTop() + (height - size) / 2f;
        mDrawableRect.set(left, top, left + size, top + size);

        // Ảnh được phóng cho phủ kín hình tròn (center crop)
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale;
        float dx = 0, dy = 0;
        // Because size is positive, this reduces to width greater than height. A wide bitmap is
        // scaled so its height fills the square, and the overflow is centered. For example, a
        // 200x100 bitmap with size 50 gives scale 0.5, a scaled width of 100 and dx = -25.
        if (bitmap.getWidth() * size > size * bitmap.getHeight()) {
            scale = size / (float) bitmap.getHeight();
            dx = (size - bitmap.getWidth() * scale) * 0.5f;
        } else {
            scale = size / (float) bitmap.getWidth();
            dy = (size - bitmap.getHeight() * scale) * 0.5f;
        }
        // The matrix field is reused on every draw, so it is reset before the new scale and
        // translation are applied.
        mShaderMatrix.set(null);
        mShaderMatrix.setScale(scale, scale);
        mShaderMatrix.postTranslate(dx + left, dy + top);
        shader.setLocalMatrix(mShaderMatrix);
        mBitmapPaint.setShader(shader);

        float radius = size / 2f;
        // The image circle is shrunk by the whole border width, while the stroke is centered half
        // a width further out, so its outer edge lands on the square. For example, size 60 with
        // border 4 fills radius 26 and strokes at 28, covering 26 to 30.
        canvas.drawCircle(mDrawableRect.centerX(), mDrawableRect.centerY(), radius - mBorderWidth, mBitmapPaint);
        if (mBorderWidth > 0) {
            canvas.drawCircle(mDrawableRect.centerX(), mDrawableRect.centerY(), radius - mBorderWidth / 2f, mBorderPaint);
        }
    }

    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            // A ColorDrawable, or a drawable without an intrinsic size, is drawn into a 2x2 bitmap
            // and stretched over it, and the shader then scales that bitmap up.
            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
