package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import vn.com.cyretro.golfhcp.R;

/**
 * View vẽ một tam giác đánh dấu ở góc trên bên phải ô điểm, cạnh góc vuông bằng nửa cạnh ngắn của view,
 * nên chữ số giữa ô nằm ngoài tam giác.
 * Màu lấy theo màu nền khai báo trong layout (nếu có).
 */
public class TriangleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public TriangleView(Context context) {
        super(context);
        init();
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.FILL);
        if (getBackground() instanceof ColorDrawable) {
            paint.setColor(((ColorDrawable) getBackground()).getColor());
            setBackground(null);
        } else {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.red));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        float side = Math.min(w, getHeight()) / 2f;
        path.reset();
        path.moveTo(w - side, 0);
        path.lineTo(w, 0);
        path.lineTo(w, side);
        path.close();
        canvas.drawPath(path, paint);
    }
}
