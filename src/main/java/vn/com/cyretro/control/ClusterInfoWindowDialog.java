package vn.com.cyretro.control;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.adapter.RecycleViewClusterMarkerInfoAdapter;
import vn.com.cyretro.base.BaseDialogFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

/**
 * Dialog common để show list thông tin signed Cluster marker của map
 */
public class ClusterInfoWindowDialog extends BaseDialogFragment {

    //Adapter hiển thị
    private RecycleViewClusterMarkerInfoAdapter mAdapter;

    //List data hiển thị
    private List<Course> mData;

    //Recycler view hiển thị
    private RecyclerView rcvCluster;

    /**
     * The data is held only in a field, not in the arguments Bundle.
     */
    public static ClusterInfoWindowDialog newInstance(List<Course> mData) {
        ClusterInfoWindowDialog fragment = new ClusterInfoWindowDialog();
        fragment.mData = mData;
        return fragment;
    }

    /**
     * ánh xạ view
     */
    @Override
    protected void initView(View v) {
        try {
            rcvCluster = (RecyclerView) v.findViewById(R.id.rcvCluster);
            initRecyclerView();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khởi tạo recyclerview cluster infowindow
     */
    private void initRecyclerView() {
        try {
            mAdapter = new RecycleViewClusterMarkerInfoAdapter(getContext());
            // A null or empty list is not passed to the adapter, which keeps its own initial data.
            if (mData != null && mData.size() > 0) {
                mAdapter.setData(mData);
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            rcvCluster.setLayoutManager(linearLayoutManager);
            rcvCluster.setAdapter(mAdapter);
            // No item animator, so data changes show without animation.
            rcvCluster.setItemAnimator(null);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Ghi đè hàm onstart, giới hạn chiều cao dialog khi có nhiều hơn 6 item
     */
    @Override
    public void onStart() {
        try {
            super.onStart();
            setCancelable(true);
            // More than 6 items fixes the height to the height_dialog_cluster dimension so the
            // list scrolls; with 6 or fewer the window size is left as it is.
            if (mData != null && mData.size() > 6){
                getDialog().getWindow().setLayout(getDialogWidth(), getResources().getDimensionPixelSize(R.dimen.height_dialog_cluster));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Chiều rộng dialog
     */
    @Override
    protected int getDialogWidth() {
        // 80% of screen width, truncated (1080 px gives 864 px).
        return (int) (GolfHCPCommon.getScreenWidth(getActivity()) * 0.8);
    }

    /**
     * Hàm touch ngoài màn hình dialog có đóng dialog hay không
     */
    @Override
    protected boolean cancelOnTouchOutSide() {
        // Tapping outside the dialog closes it.
        return true;
    }

    /**
     * set layout của dialog
     */
    @Override
    protected int getLayout() {
        return R.layout.dialog_cluster_marker_custom;
    }

    /**
     * get TAG của dialog cluster
     */
    @Override
    public String getTAG() {
        return "ClusterInfoWindowDialog";
    }

}
