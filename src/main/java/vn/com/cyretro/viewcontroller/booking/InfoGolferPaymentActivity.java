/*
 * Shows a screen with a search field, a vertical list backed by InfoGolferPaymentAdapter, a save
 * control and a back arrow. initView binds the annotated fields through ButterKnife. onViewCreated
 * then wires the clicks, the search callbacks and the list, and because it dereferences those
 * fields, binding must come first. The back arrow returns through onBackPressed.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.adapter.InfoGolferPaymentAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CustomEdittextV3;
import vn.com.cyretro.control.CustomSearchControl;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.RecyclerLinearLayoutManager;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class InfoGolferPaymentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind from these ids; the fields are package-visible so the binding
     * class in this package can assign them.
     */
    @BindView(R.id.edSearch)
    CustomSearchControl edSearch;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    @BindView(R.id.btnSave)
    CustomTextView btnSave;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    private InfoGolferPaymentAdapter mAdapter;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        // ButterKnife.bind on an activity searches its window's decor view, so the layout from
        // getLayout must already be set.
        ButterKnife.bind(this);
    }

    @Override
    public void onViewCreated() {
        try {
            ivBack.setOnClickListener(this);
            btnSave.setOnClickListener(this);
            // Search events from the control go to iSearchClient.
            edSearch.setiSearchClient(iSearchClient);
            RecyclerLinearLayoutManager recyclerLinearLayoutManager =
                    new RecyclerLinearLayoutManager(this, RecyclerView.VERTICAL, false);
            rcvData.setLayoutManager(recyclerLinearLayoutManager);
            rcvData.setHasFixedSize(true);
            mAdapter = new InfoGolferPaymentAdapter(this);
            rcvData.setAdapter(mAdapter);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void bindUI() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_info_golfer_payment;
    }


    /**
     * Hàm tìm kiếm
     */
    private CustomSearchControl.ISearchClient iSearchClient = new CustomSearchControl.ISearchClient() {
        @Override
        public void beforeSearchClient() {
            InfoGolferPaymentActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onSearchClient(String textSearch) {
        }

        @Override
        public void onCancelSearch(CustomEdittextV3 currentEdit) {
            try {
                InfoGolferPaymentActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    @Override
    public void onClick(View v) {
        try {
            // Only ivBack has a case; clicks on btnSave, which are also routed here, reach default
            // and do nothing.
            switch (v.getId()) {
                case R.id.ivBack:
                    onBackPressed();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
