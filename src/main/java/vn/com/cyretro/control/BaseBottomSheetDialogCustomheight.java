/*
 * Abstract bottom sheet whose height comes from the subclass: onCreate inflates getLayout, makes
 * the window fill the screen, then uses getHeight both as the sheet's peek height and as the
 * content view's own layout height, and finally calls initView, bindUI and onListener in that
 * order.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public abstract class BaseBottomSheetDialogCustomheight extends BottomSheetDialog {
    protected Context activity;

    public BaseBottomSheetDialogCustomheight(@NonNull Context context) {
        super(context);
        this.activity = context;
    }

    public BaseBottomSheetDialogCustomheight(@NonNull Context context, int theme) {
        super(context, theme);
        this.activity = context;
    }

    public abstract int getLayout();

    protected abstract void initView();
    protected abstract void bindUI();
    protected abstract void onListener();
    /**
     * Called twice in onCreate, so it should return the same pixel value both times; for example,
     * 600 makes the sheet open 600 px tall with 600 px high content.
     */
    protected abstract int getHeight();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(activity, getLayout(), null);
        setContentView(contentView);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        BottomSheetBehavior.from((View) contentView.getParent()).setPeekHeight(getHeight());
        // Layout params exist only after setContentView has added the view, which is why this line
        // comes after it.
        contentView.getLayoutParams().height = getHeight();
        initView();
        bindUI();
        onListener();

    }
}
