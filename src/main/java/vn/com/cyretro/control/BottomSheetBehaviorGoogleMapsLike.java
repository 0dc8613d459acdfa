package vn.com.cyretro.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet kiểu Google Maps: ngoài thu gọn / mở rộng còn dừng ở điểm neo (STATE_ANCHOR_POINT).
 * Dựa trên BottomSheetBehavior của Material: điểm neo là trạng thái half-expanded, cao bằng anchorPoint pixel.
 * Khai báo trong layout: app:layout_behavior="vn.com.cyretro.control.BottomSheetBehaviorGoogleMapsLike".
 */
public class BottomSheetBehaviorGoogleMapsLike<V extends View> extends BottomSheetBehavior<V> {

    public static final int STATE_ANCHOR_POINT = STATE_HALF_EXPANDED;

    /**
     * Chiều cao phần sheet hiển thị khi ở điểm neo (pixel); <= 0: dùng tỉ lệ mặc định
     */
    private int anchorPoint = 0;

    public BottomSheetBehaviorGoogleMapsLike() {
        super();
        setFitToContents(false);
    }

    public BottomSheetBehaviorGoogleMapsLike(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFitToContents(false);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehaviorGoogleMapsLike<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehaviorGoogleMapsLike)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehaviorGoogleMapsLike");
        }
        return (BottomSheetBehaviorGoogleMapsLike<V>) behavior;
    }

    /**
     * @param anchorPoint chiều cao (pixel) của sheet khi dừng ở điểm neo
     */
    public void setAnchorPoint(int anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    public int getAnchorPoint() {
        return anchorPoint;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        int parentHeight = parent.getHeight();
        if (anchorPoint > 0 && parentHeight > 0) {
            float ratio = (float) anchorPoint / parentHeight;
            setHalfExpandedRatio(Math.max(0.01f, Math.min(0.99f, ratio)));
        }
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    /**
     * Callback trạng thái / vị trí kéo của sheet
     */
    public abstract static class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    }
}
