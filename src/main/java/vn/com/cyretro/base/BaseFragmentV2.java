/*
 * Abstract fragment base that inflates a fresh root on every onCreateView and blocks touches from
 * passing through it. It then calls initView and bindUI in that order, and any failure is handled
 * so a view is still returned. Activity results are passed on to live child fragments.
 * removeAllFragments clears every child except the first in list order, and scanBarcode starts a
 * scan intent whose result goes to the parent fragment.
 */
package vn.com.cyretro.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import vn.com.cyretro.util.MISACommon;

/**
 * Đối tượng cha cho các fragment
 *
 */
public abstract class BaseFragmentV2 extends Fragment
{
    /**
     * Fragment hiện tại
     */
    protected Fragment currentFragment;

    /**
     * RootView của fragment
     */
    protected View mRootview;
    /**
     * Hiển thị titlebar
     */
    protected Toolbar toolbar;
    /**
     * Runs after initView on each view creation, so it can use views located there.
     */
    protected abstract void bindUI();

    protected abstract void initView(View rootView);

    /**
     * Layout resource that is inflated anew each time the view is created.
     */
    protected abstract int getLayout();

    /**
     * Xử lý sự kiện back của thiết bị
     */
    public void onBackPressed() {

    }
    private View.OnClickListener onActionClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };


    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kiểm tra rootview và detach root view khỏi view cha nếu chưa
        if (mRootview != null && container != null)
            container.removeView(mRootview);
        try {
            // Because the view is inflated on every call, state held in views does not survive a
            // view rebuild. If inflation throws, the previous mRootview, or null, is returned.
            mRootview = inflater.inflate(getLayout(), container, false);
            currentFragment = this;
            try {
                // Consuming every touch stops it from reaching views behind this root in the same
                // container.
                mRootview.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Ignore all touch events
                        return true;
                    }
                });
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            // initView must come before bindUI; an exception in either skips the rest but still
            // returns the root.
            initView(mRootview);

            bindUI();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return mRootview;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This fragment handles the result first, then each child that is neither detached nor
        // being removed; children built on this class pass it further down the nesting.
        FragmentManager fm = getChildFragmentManager();
        // Chuyển kết quả cho các fragment con
        if (fm != null) {
            List<Fragment> fragmentList = fm.getFragments();
            // No children means nothing more to deliver.
            if (fragmentList == null || fragmentList.size() == 0) {
                return;
            }
            for (Fragment fragment : fragmentList) {
                if (fragment != null && !fragment.isDetached() && !fragment.isRemoving()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
    /**
     * Cau lệnh gọi quét mã vạch
     *
     * @param requestCode
     */
    protected void scanBarcode(final int requestCode) {
        try {
            Intent intent = new Intent("barcode.misa.com.qlch.SCAN");
            intent.putExtra("SCAN_MODE", "SCAN_MODE,QR_CODE_MODE,PRODUCT_MODE,ONE_D_MODE");
            // A top-level fragment has no parent, so this throws NullPointerException,
            // handleException receives it and no scan starts.
            Fragment f = getParentFragment();
            // trả dữ liệu về fragment cha
            f.startActivityForResult(intent, requestCode);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * The loop starts at index 1, so the first child in getFragments order is kept. Each other
     * child is removed in its own transaction, a null slot commits an empty one, and a failure is
     * printed while the loop continues.
     */
    public void removeAllFragments() {


        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null)
            for (int i = 1; i < fragmentList.size(); i++) {
                try {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    if (fragmentList.get(i) != null){
                        transaction.remove(fragmentList.get(i)); // xóa lần lượt các fragment con
                        transaction.commit();
                    }
                    else {
                        transaction.commit();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

    }

    /**
     * Does not call super, so this default ignores permission results unless a subclass overrides
     * it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
