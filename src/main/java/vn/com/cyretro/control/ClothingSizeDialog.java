package vn.com.cyretro.control;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
        // The context, type and list are kept only in fields set here, not in the arguments
        // Bundle, so this factory is the only path that fills them.
        ClothingSizeDialog fragment = new ClothingSizeDialog();
        fragment.mContext = mContext;
        fragment.mFashionTypeEnum = mFashionTypeEnum;
        fragment.mFashionList = mFashionList;
        // The adapter is built now over the same list object the caller passed, so it exists
        // before the view callbacks attach it.
        fragment.mClothingSizeAdapter = new ClothingSizeAdapter(mContext, mFashionList);
        return fragment;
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
