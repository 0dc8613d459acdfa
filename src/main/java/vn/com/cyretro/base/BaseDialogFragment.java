package vn.com.cyretro.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Dialog cơ sở: lớp con cho layout (getLayout), ánh xạ view trong initView và tag hiển thị
 * (getTAG). Dialog không có tiêu đề; chạm ra ngoài chỉ đóng khi cancelOnTouchOutSide trả về true.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract int getLayout();

    public abstract String getTAG();

    protected abstract void initView(View view);

    /**
     * Mặc định chạm ra ngoài không đóng dialog
     */
    protected boolean cancelOnTouchOutSide() {
        return false;
    }

    /**
     * Chiều rộng dialog, mặc định bằng chiều rộng màn hình
     */
    protected int getDialogWidth() {
        return GolfHCPCommon.getScreenWidth(getActivity());
    }

    /**
     * Hiện dialog với tag getTAG()
     */
    public void show(FragmentManager manager) {
        show(manager, getTAG());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutSide());
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        try {
            initView(view);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return view;
    }
}
