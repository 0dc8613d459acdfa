/*
 * A Dialog base whose onCreate removes the title, sets the subclass layout, makes the window
 * background transparent and sizes the window to getDialogWidth wide by wrap-content high. It then
 * calls initView before onViewCreated, so data and listeners are set on views that were already
 * found. Any exception in these steps goes to GolfHCPCommon.handleException and is not thrown on.
 */
package vn.com.cyretro.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Dialog cơ sở: lớp con cung cấp layout (getLayout), độ rộng (getDialogWidth),
 * tìm view (initView) rồi gán dữ liệu / sự kiện (onViewCreated).
 */
public abstract class BaseDialogV2 extends Dialog {

    public BaseDialogV2(@NonNull Context context) {
        super(context);
    }

    protected abstract int getLayout();

    /**
     * Độ rộng dialog (pixel)
     */
    protected abstract int getDialogWidth();

    protected abstract void initView();

    protected abstract void onViewCreated();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The no-title feature has to be requested before setContentView, because Android
            // rejects a window feature once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(getLayout());
            if (getWindow() != null) {
                // With a transparent window only the layout's own background is drawn.
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                getWindow().setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            initView();
            onViewCreated();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Resolves the string through the dialog's context.
     */
    public String getString(int resId) {
        return getContext().getString(resId);
    }
}
