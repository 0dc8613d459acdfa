/*
 * A fragment whose ID hook returns 0 and whose setup hook does nothing with the root view.
 */
package vn.com.cyretro.viewcontroller.caddyworkhistory;

import android.view.View;

import vn.com.cyretro.base.BaseFragment;

public class DetailGolfGameFragment extends BaseFragment {


    @Override
    public int getFragmentID() {
        return 0;
    }

    @Override
    public void fragmentGettingStarted(View rootView) {

    }
}
