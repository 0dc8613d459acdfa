/*
 * Hosts the export screens in a single container and keeps its own stack of shown fragments, so
 * Back returns to the previous one. It starts with MoreExportFragment without animation.
 * pushFragments swaps fragments in, and onBackPressed shows the one below the top or falls back to
 * default Back when one is left.
 */
package vn.com.cyretro.viewcontroller.more.export;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Stack;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class MoreExportActivity extends BaseActivity {

    // Export Fragment
    private MoreExportFragment mMoreExportFragment;
    // Stack
    private Stack<Fragment> mStacks = new Stack<>();

    @Override
    public int getLayout() {
        return R.layout.activity_more_export;
    }

    @Override
    public void onViewCreated() {
        try {
            pushFragments(getMMoreExportFragment(), false, true);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * With shouldAdd false, the fragment is shown without being recorded, so Back skips past it.
     */
    public void pushFragments(Fragment fragment, boolean isAnimated, boolean shouldAdd) {
        if (shouldAdd) {
            mStacks.push(fragment);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (isAnimated)
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void initView() {

    }

    public MoreExportFragment getMMoreExportFragment() {
        // Created lazily once and reused on later calls.
        if (mMoreExportFragment == null) {
            mMoreExportFragment = MoreExportFragment.newInstance();
        }
        return mMoreExportFragment;
    }

    @Override
    public void onBackPressed() {

        // For example, with stack [A, B], Back shows A and leaves [A]; the next Back, with one
        // entry left, uses the default behaviour.
        if (mStacks.size() > 1) {
            Fragment iFragment = mStacks.elementAt(mStacks.size() - 2);
            mStacks.pop();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            fragmentTransaction.replace(R.id.fragment_container, iFragment);
            fragmentTransaction.commit();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void bindUI() { }
}
