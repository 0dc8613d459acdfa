/*
 * Shows a static placeholder screen: the fragment_milatro_empty layout under the base toolbar,
 * which is retitled with the messenger menu string; no views are bound and no listeners are set
 * when the fragment starts.
 */
package vn.com.cyretro.viewcontroller.milatro;

import android.view.View;

import vn.com.cyretro.base.BaseNormalFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class MilatroEmptyFragment extends BaseNormalFragment {
    /**
     * khoi-tao-custom-toolbar
     */
    @Override
    public void initialCustomToolbar(GolfHCPTitleBar ctbToolbar) {
        super.initialCustomToolbar(ctbToolbar);
        ctbToolbar.setText(getString(R.string.more_menu_messenger));
    }

    @Override
    public void fragmentGettingStarted(View fragmentView) {

    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_milatro_empty;
    }
}
