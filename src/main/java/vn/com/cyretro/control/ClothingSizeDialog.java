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

import vn.com.cyretro.adapter.ClothingSizeAdapter;
import vn.com.cyretro.base.BaseDialogFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Fashion;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Dialog hiển thị danh sách size áo/quần
 */
public class ClothingSizeDialog extends BaseDialogFragment {

    private static final String EXTRA_FASHION_TYPE = "EXTRA_FASHION_TYPE";
    private static final String EXTRA_FASHION_LIST = "EXTRA_FASHION_LIST";

    //context cha của dialog
    private Context mContext;

    //Enum kiểu fashion
    private GolfHCPEnum.FashionTypeEnum mFashionTypeEnum;

    //Danh sách fashion
    private List<Fashion> mFashionList;

    //Adapter size áo quần
    private ClothingSizeAdapter mClothingSizeAdapter;

    //Textview dialog title
    private TextView tvDialogTitle;

    //Recyclerview hiển thị danh sách size áo/quần
    private RecyclerView rvClothingSize;

    /**
     * Hàm khởi tạo
     */
    public static ClothingSizeDialog newInstance(Context mContext, GolfHCPEnum.FashionTypeEnum mFashionTypeEnum, List<Fashion> mFashionList) {
        // The type and list go in the arguments Bundle, which the system keeps, so a dialog it
        // recreates after rotation or process restore reads them again in onCreate.
        ClothingSizeDialog fragment = new ClothingSizeDialog();
        fragment.mContext = mContext;
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_FASHION_TYPE, mFashionTypeEnum);
        args.putSerializable(EXTRA_FASHION_LIST, (Serializable) mFashionList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            mFashionTypeEnum = (GolfHCPEnum.FashionTypeEnum) getArguments().getSerializable(EXTRA_FASHION_TYPE);
            mFashionList = (List<Fashion>) getArguments().getSerializable(EXTRA_FASHION_LIST);
            // The adapter is built here, before the view callbacks attach it.
            mClothingSizeAdapter = new ClothingSizeAdapter(getContext(), mFashionList);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Set width dialog
     */
    @Override
    public void onStart(){
        super.onStart();
        try {
            // Width is 90% of screen width, truncated by the cast (1080 px gives 972 px); height
            // wraps the list. If getDialog() is null, the exception is caught and the window keeps
            // its default size.
            getDialog().getWindow().setLayout(((int) (GolfHCPCommon.getScreenWidth(getActivity()) * 0.9)), ViewGroup.LayoutParams.WRAP_CONTENT);
            setCancelable(true);
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Ánh xạ view
     */
    @Override
    protected void initView(View v) {
        try {
            tvDialogTitle = (TextView) v.findViewById(R.id.tvDialogTitle);
            rvClothingSize = v.findViewById(R.id.rvClothingSize);
            // With a null type the title keeps whatever text the layout gives it.
            if (mFashionTypeEnum != null){
                tvDialogTitle.setText(getString(mFashionTypeEnum.getStringResourceID()));
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * onViewCreated
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // rvClothingSize must already be found by initView; if it is null, the exception is
            // caught and no list is shown.
            rvClothingSize.setLayoutManager(new LinearLayoutManager(getContext()));
            rvClothingSize.setAdapter(mClothingSizeAdapter);

        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Hàm click ra ngoài có close dialog hay không
     */
    @Override
    protected boolean cancelOnTouchOutSide() {
        // Tapping outside the dialog closes it.
        return true;
    }

    /**
     * Get layout
     */
    @Override
    protected int getLayout() {
        return R.layout.dialog_clothing_size;
    }

    /**
     * Get TAG dialog
     */
    @Override
    public String getTAG() {
        return "ClothingSizeDialog";
    }
}
