/*
 * Lets the user pan and pinch an image under a fixed crop frame, then cuts the framed region out
 * of the full-resolution bitmap. mMatrix maps bitmap pixels to view coordinates. resetMatrix
 * rebuilds it and the crop rectangle whenever the image, aspect ratio or size changes. The gesture
 * listeners adjust it and then call keepImageInsideCrop, and getCroppedImage inverts it. The scale
 * stays between mMinScale, which makes the image just cover the frame, and four times that.
 */
package vn.com.cyretro.viewcontroller.cropimage.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;

import vn.com.cyretro.util.GolfHCPCommon;

/**
 * ImageView cắt ảnh: khung cắt theo tỉ lệ (setAspectRatio) nằm giữa view, người dùng kéo / phóng to ảnh
 * bên dưới khung; getCroppedImage trả về phần ảnh gốc nằm trong khung.
 */
public class ImageCropView extends AppCompatImageView {

    private static final int MAX_BITMAP_SIZE = 2048;
    private static final float MAX_SCALE_FACTOR = 4f;

    /**
     * The displayed bitmap at its own pixel size; crop coordinates are computed in this space.
     */
    private Bitmap mBitmap;
    /**
     * Only uniform scales and translations are ever applied to it, which getCurrentScale relies on
     * when it reads a single scale value.
     */
    private final Matrix mMatrix = new Matrix();
    private Matrix mSavedMatrix;
    private final RectF mCropRect = new RectF();
    private int mAspectX = 1;
    private int mAspectY = 1;
    private boolean mIsChangingScale = false;
    /**
     * The smallest scale at which the image still covers the crop rectangle; resetMatrix
     * recomputes it.
     */
    private float mMinScale = 1f;

    private final Paint mOverlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mOverlayPath = new Path();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public ImageCropView(Context context) {
        super(context);
        init(context);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        mOverlayPaint.setColor(Color.argb(140, 0, 0, 0));
        mOverlayPaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                mIsChangingScale = true;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getCurrentScale();
                float factor = detector.getScaleFactor();
                // Clamps the resulting scale and converts it back to a factor. For example,
                // mMinScale 0.5, current scale 1.9 and a pinch factor of 1.1 ask for 2.09. That
                // clamps to 2.0, so the applied factor is about 1.053.
                float target = Math.max(mMinScale, Math.min(current * factor, mMinScale * MAX_SCALE_FACTOR));
                factor = target / current;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Scaling around the focus point can open a gap at an edge of the frame, so the
                // image is shifted back before it is shown.
                keepImageInsideCrop();
                setImageMatrix(mMatrix);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                mIsChangingScale = false;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is what makes GestureDetector go on to report scroll
                // events for the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the previous position minus the current one. They
                // are negated so the image moves with the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                keepImageInsideCrop();
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    /**
     * Nạp ảnh từ đường dẫn file hoặc uri (file://, content://)
     */
    public void setImageFilePath(String imageFilePath) {
        try {
            Uri uri = Uri.parse(imageFilePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only reads the size. For example, a 5000x3000 image fails the 2048
            // limit at sample sizes 1 and 2 and passes at 4, giving 1250x750.
            options.inJustDecodeBounds = true;
            decode(uri, imageFilePath, options);
            int sampleSize = 1;
            while (options.outWidth / sampleSize > MAX_BITMAP_SIZE || options.outHeight / sampleSize > MAX_BITMAP_SIZE) {
                sampleSize *= 2;
            }
            // A fresh Options object clears inJustDecodeBounds, so the second pass returns pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = decode(uri, imageFilePath, options);
            if (bitmap != null) {
                // setImageBitmap ends in setImageDrawable, which records mBitmap and resets the
                // matrix. A failed decode leaves the previous image in place.
                setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private Bitmap decode(Uri uri, String path, BitmapFactory.Options options) throws Exception {
        if ("content".equals(uri.getScheme())) {
            try (InputStream inputStream = getContext().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(inputStream, null, options);
            }
        }
        String filePath = "file".equals(uri.getScheme()) ? uri.getPath() : path;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Tỉ lệ khung cắt, ví dụ (16, 9)
     */
    public void setAspectRatio(int aspectX, int aspectY) {
        // Non-positive values are ignored and the previous ratio stays.
        if (aspectX <= 0 || aspectY <= 0) {
            return;
        }
        mAspectX = aspectX;
        mAspectY = aspectY;
        resetMatrix();
    }

    public boolean isChangingScale() {
        return mIsChangingScale;
    }

    /**
     * Ảnh gốc đang hiển thị
     */
    public Bitmap getViewBitmap() {
        return mBitmap;
    }

    /**
     * Phần ảnh gốc nằm trong khung cắt
     */
    public Bitmap getCroppedImage() {
        if (mBitmap == null || mCropRect.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        if (!mMatrix.invert(inverse)) {
            return null;
        }
        RectF src = new RectF(mCropRect);
        // Maps the frame back into bitmap pixels. For example, with scale 0.5 and translation
        // (-50, 100), a frame of (100, 200)-(600, 700) becomes (300, 200)-(1300, 1200). That is a
        // 1000x1000 crop at source resolution.
        inverse.mapRect(src);
        // Rounding and clamping to the bitmap keep createBitmap inside its bounds; a region that
        // ends up empty gives null.
        int left = Math.max(0, Math.round(src.left));
        int top = Math.max(0, Math.round(src.top));
        int right = Math.min(mBitmap.getWidth(), Math.round(src.right));
        int bottom = Math.min(mBitmap.getHeight(), Math.round(src.bottom));
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(mBitmap, left, top, right - left, bottom - top);
    }

    /**
     * Lưu vị trí / độ phóng hiện tại để khôi phục sau
     */
    public void saveState() {
        mSavedMatrix = new Matrix(mMatrix);
    }

    public void restoreState() {
        if (mSavedMatrix != null) {
            mMatrix.set(mSavedMatrix);
            // The frame may have moved since saveState, for instance after a size change, so the
            // restored matrix is clamped again.
            keepImageInsideCrop();
            setImageMatrix(mMatrix);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Gestures and cropping work in bitmap pixels, so the bitmap is taken from the drawable
        // here. A non-bitmap drawable with no intrinsic size gives null, which leaves touches to
        // the superclass and makes getCroppedImage return null.
        mBitmap = toBitmap(drawable);
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        mBitmap = toBitmap(getDrawable());
        resetMatrix();
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change recentres the image and drops any pan or zoom.
        resetMatrix();
    }

    /**
     * Tính lại khung cắt và đặt ảnh phủ kín khung, căn giữa
     */
    private void resetMatrix() {
        // Có thể được gọi từ constructor của ImageView (thuộc tính src) khi các trường chưa khởi tạo
        if (mMatrix == null || mCropRect == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float cropWidth = width;
        // The frame first takes the full width; if the height that needs does not fit, it takes
        // the full height instead. For example, a 1000x800 content area at 16:9 gives 1000x562.5.
        // At 1:1 it gives 800x800, inset 100 px from each side.
        float cropHeight = cropWidth * mAspectY / mAspectX;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = cropHeight * mAspectX / mAspectY;
        }
        float left = getPaddingLeft() + (width - cropWidth) / 2f;
        float top = getPaddingTop() + (height - cropHeight) / 2f;
        mCropRect.set(left, top, left + cropWidth, top + cropHeight);
        mMatrix.reset();
        if (mBitmap != null) {
            // Cover scale: the larger of the two ratios. For example, a 2000x1000 bitmap in an
            // 800x800 frame gives max(0.4, 0.8) = 0.8, so the image is 1600x800, centred on the
            // frame.
            mMinScale = Math.max(cropWidth / mBitmap.getWidth(), cropHeight / mBitmap.getHeight());
            mMatrix.postScale(mMinScale, mMinScale);
            mMatrix.postTranslate(mCropRect.centerX() - mBitmap.getWidth() * mMinScale / 2f,
                    mCropRect.centerY() - mBitmap.getHeight() * mMinScale / 2f);
        }
        setImageMatrix(mMatrix);
        invalidate();
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Không để khung cắt lộ ra ngoài ảnh
     */
    private void keepImageInsideCrop() {
        if (mBitmap == null) {
            return;
        }
        RectF imageRect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(imageRect);
        float dx = 0;
        float dy = 0;
        // Each axis gets at most one correction, with the left or top gap checked first. For
        // example, an image left edge at 120 and a frame left edge at 100 give dx = -20.
        if (imageRect.left > mCropRect.left) {
            dx = mCropRect.left - imageRect.left;
        } else if (imageRect.right < mCropRect.right) {
            dx = mCropRect.right - imageRect.right;
        }
        if (imageRect.top > mCropRect.top) {
            dy = mCropRect.top - imageRect.top;
        } else if (imageRect.bottom < mCropRect.bottom) {
            dy = mCropRect.bottom - imageRect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        // The pan detector is fed only when no pinch is in progress, so a two-finger gesture does
        // not also move the image.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // All touches are consumed while an image is loaded.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropRect.isEmpty()) {
            return;
        }
        mOverlayPath.reset();
        // With the even-odd rule, the area inside both rectangles (the frame) stays unfilled, so
        // only the outside is dimmed. It is drawn after super.onDraw, so the overlay sits over the
        // image.
        mOverlayPath.setFillType(Path.FillType.EVEN_ODD);
        mOverlayPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mOverlayPath.addRect(mCropRect, Path.Direction.CW);
        canvas.drawPath(mOverlayPath, mOverlayPaint);
        canvas.drawRect(mCropRect, mBorderPaint);
    }
}
