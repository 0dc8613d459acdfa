package vn.com.cyretro.control;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * Marker hiển thị trên biểu đồ cột điểm trung bình theo par (layout custom_marker_view).
 */
public class MarkerGroupChart extends MarkerView {

    public MarkerGroupChart(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
