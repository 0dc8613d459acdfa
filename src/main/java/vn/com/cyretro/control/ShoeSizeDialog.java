/*
 * Shows a dialog that lists the Fashion items of one FashionTypeEnum through ShoeSizeAdapter in a
 * vertical RecyclerView. newInstance packs the type and list into the arguments, and onCreate
 * reads them back and builds the adapter. initView finds the views and sets the title from the
 * type's string resource, and onViewCreated attaches the adapter. onStart sizes the window to 90%
 * of the screen width.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.List;

import vn.com.cyretro.adapter.ShoeSizeAdapter;
import vn.com.cyretro.base.BaseDialogFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Fashion;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class ShoeSizeDialog extends BaseDialogFragment {
    private static final String EXTRA_FASHION_TYPE = "EXTRA_FASHION_TYPE";
    private static final String EXTRA_FASHION_LIST = "EXTRA_FASHION_LIST";
    private Context mContext;
    private GolfHCPEnum.FashionTypeEnum mFashionTypeEnum;
    private List<Fashion> mFashionList;
    private TextView tvDialogTitle;
    private RecyclerView rvClothingSize;
    private ShoeSizeAdapter mClothingSizeAdapter;

    /**
     * The type and list go in the arguments bundle, which the system keeps, so a dialog it
     * recreates after rotation or process restore reads them again in onCreate.
     */
    public static ShoeSizeDialog newInstance(Context context, GolfHCPEnum.FashionTypeEnum mFashionTypeEnum, List<Fashion> mFashionList) {
        ShoeSizeDialog mShoeSizeDialog = new ShoeSizeDialog();
        mShoeSizeDialog.mContext = context;
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_FASHION_TYPE, mFashionTypeEnum);
        // The list is cast to Serializable, so a list type that does not implement it fails here
        // with ClassCastException; ArrayList passes.
        args.putSerializable(EXTRA_FASHION_LIST, (Serializable) mFashionList);
        mShoeSizeDialog.setArguments(args);
        return mShoeSizeDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing argument yields null from the cast, and a null list is passed to the
            // adapter as it is.
            mFashionTypeEnum = (GolfHCPEnum.FashionTypeEnum) getArguments().getSerializable(EXTRA_FASHION_TYPE);
            mFashionList = (List<Fashion>) getArguments().getSerializable(EXTRA_FASHION_LIST);
            mClothingSizeAdapter = new ShoeSizeAdapter(getContext(), mFashionList);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // For a 1080-pixel-wide screen this gives (int) 972.0 = 972 pixels, while the height
            // wraps the content.
            int screenWidth = (int) (GolfHCPCommon.getScreenWidth(getActivity()) * 0.9);
            getDialog().getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            setCancelable(true);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    protected void initView(View mView) {
        try {
            tvDialogTitle = (TextView) mView.findViewById(R.id.tvDialogTitle);
            rvClothingSize = (RecyclerView) mView.findViewById(R.id.rvClothingSize);
            // Without a type the title keeps the text from the layout.
            if (mFashionTypeEnum != null)
                tvDialogTitle.setText(getString(mFashionTypeEnum.getStringResourceID()));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Relies on rvClothingSize having been found by initView and on the adapter built in
            // onCreate; any failure is caught and passed to handleException.
            rvClothingSize.setLayoutManager(new LinearLayoutManager(getContext()));
            rvClothingSize.setAdapter(mClothingSizeAdapter);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    protected boolean cancelOnTouchOutSide() {

        // Touching outside closes the dialog, which matches setCancelable(true) in onStart.
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_shoe_size;
    }

    @Override
    public String getTAG() {
        return "ShoeSizeDialog";
    }
}
