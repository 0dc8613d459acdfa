/*
 * Shows the size list for one fashion type in a dialog at 90% of the screen width. The constructor
 * stores the type and list and builds the adapter at once, initView looks up the views and sets
 * the title, and onViewCreated then attaches the adapter to the list.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.adapter.ClothingSizeAdapter;
import vn.com.cyretro.base.BaseDialogV2;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Fashion;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class ClothingSizeDialogV2 extends BaseDialogV2 {

    //Enum kiểu fashion
    private GolfHCPEnum.FashionTypeEnum mFashionTypeEnum;

    //Danh sách fashion
    private List<Fashion> mFashionList;

    //Adapter size áo quần
    private ClothingSizeAdapter mClothingSizeAdapter;

    //activity cha
    private Activity activity;

    //context cha
    private Context mContext;

    //Textview dialog title
    private TextView tvDialogTitle;

    //Recyclerview hiển thị danh sách size áo/quần
    private RecyclerView rvClothingSize;

    public ClothingSizeDialogV2(Context context,Activity activity,GolfHCPEnum.FashionTypeEnum mFashionTypeEnum, List<Fashion> mFashionList){
        super(context);
        this.activity = activity;
        this.mFashionTypeEnum = mFashionTypeEnum;
        this.mFashionList = mFashionList;
        // The adapter is built here, so it already exists when onViewCreated attaches it.
        this.mClothingSizeAdapter = new ClothingSizeAdapter(context, mFashionList);
    }

    @Override
    protected void initView() {
        try {
            setCanceledOnTouchOutside(true);
            setCancelable(true);
            tvDialogTitle = findViewById(R.id.tvDialogTitle);
            rvClothingSize = findViewById(R.id.rvClothingSize);
            // With no type given, the title keeps whatever text the layout sets.
            if (mFashionTypeEnum != null){
                tvDialogTitle.setText(getString(mFashionTypeEnum.getStringResourceID()));
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void onViewCreated() {
        try {
            // This uses the RecyclerView looked up in initView, so it needs initView to have run
            // first; otherwise the null field throws and handleException takes it.
            rvClothingSize.setLayoutManager(new LinearLayoutManager(getContext()));
            rvClothingSize.setAdapter(mClothingSizeAdapter);

        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected int getDialogWidth() {
        // Width comes from the activity passed to the constructor, cut to an int, e.g. a 1080 px
        // screen gives 972.
        return (int) (GolfHCPCommon.getScreenWidth(activity)  * 0.9);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_clothing_size;
    }
}
