package vn.com.cyretro.control;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * 1. hiển thị dạng bottom sheet
 * 2. hiển thị full màn hình
 */
public abstract class BaseBottomSheetDialog extends BottomSheetDialog {
    /**
     * The context given to the constructor. onCreate casts it to Activity, so it must be one.
     */
    protected Context activity;

    /**
     * Constructor khởi tạo view cho dialog
     *
     * @param activity
     */
    public BaseBottomSheetDialog(@NonNull Context activity) {
        super(activity, R.style.CustomBottomSheetDialogTheme);
        this.activity = activity;
    }

    /**
     * Constructor khởi tạo view cho dialog
     *
     * @param activity
     * @param style không dùng, luôn dùng CustomBottomSheetDialogTheme
     */
    public BaseBottomSheetDialog(@NonNull Context activity, int style) {
        // The style argument is ignored.
        super(activity, R.style.CustomBottomSheetDialogTheme);
        this.activity = activity;
    }

    /*
     * Các hàm lấy layout cho view
     * @return
     */
    public abstract int getLayout();

    /**
     * khởi tạo các view
     */
    protected abstract void initView();

    /**
     * Các hàm gán giá trị lên view
     */
    protected abstract void bindUI();

    /**
     * các hàm gán các sự kiện lên view
     */
    protected abstract void onListener();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; setContentView then wraps it in the sheet's container.
        View contentView = View.inflate(activity, getLayout(), null);
        setContentView(contentView);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //chiều cao tối đa khi hiển thị (full màn hình)
        BottomSheetBehavior.from((View) contentView.getParent()).setPeekHeight(GolfHCPCommon.getScreenHeight((Activity) activity));

        // initView must run first, because bindUI and onListener use the views it finds.
        initView();
        bindUI();
        onListener();
    }
}
