package vn.com.cyretro.viewcontroller.booking;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.base.BaseFragmentV2;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Fragment for the golfer-info dialog layout. View lookup errors go to handleException instead of
 * propagating, so these fields may stay null.
 */
public class InfoGolferDialogFragment extends BaseFragmentV2 {


    private RelativeLayout rlPlayGolf;
    //Khai báo recyclerview chứa thông tin của người golf
    private RecyclerView rcvListPlayGolf;

    /**
     * khai báo biến
     */
    @Override
    protected void initView(View view) {
        try {
            rlPlayGolf = view.findViewById(R.id.rlPlayGolf);
            rcvListPlayGolf = view.findViewById(R.id.rcvListPlayGolf);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * bindUI
     */
    @Override
    protected void bindUI() {

    }

    /**
     * get layout của dialog lấy thông tin người golf
     */
    @Override
    protected int getLayout() {
        return R.layout.fragment_info_golfer_dialog;
    }

}
