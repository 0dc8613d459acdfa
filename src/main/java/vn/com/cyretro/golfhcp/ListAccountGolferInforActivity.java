/*
 * Shows a list of golfer accounts passed in as JSON and, when the user picks one, opens
 * ResetPasswordActivity for it. initView reads the OTP session id and password flow from the
 * launching intent and finds the views. bindUI then parses the "LIST_GOLFER_MINI" extra into
 * GolferMini objects and hands them to AccountInfoAdapter, with this activity registered as its
 * reset-password listener. bindUI uses titleBar and rvAccountList from initView, so initView must
 * run first. Exceptions in each step go to GolfHCPCommon.handleException instead of propagating.
 */
package vn.com.cyretro.golfhcp;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.AccountInfoAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.ArrowTitleButton;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class ListAccountGolferInforActivity extends BaseActivity implements AccountInfoAdapter.IResetPasswordListener {

    GolfHCPTitleBar titleBar;
    RecyclerView rvAccountList;

    AccountInfoAdapter adapter;
    List<GolferMini> golferList;
    private ArrowTitleButton mBtnPrevious;
    /**
     * Forwarded to the reset screen only in the forgot-password flow.
     */
    private String checkOtpSessionId;
    private GolfHCPEnum.PasswordFlow passwordFlow;

    @Override
    public void bindUI() {
        try {
            titleBar.setText(getString(R.string.select_account));
            // A missing or empty extra leaves golferList null, so no adapter is attached and the
            // list stays blank.
            String minutes = getIntent().getStringExtra("LIST_GOLFER_MINI");
            if (!GolfHCPCommon.isNullOrEmpty(minutes)) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // GolferMini objects instead of untyped maps.
                Type listType = new TypeToken<ArrayList<GolferMini>>() {
                }.getType();
                golferList = GolfHCPCommon.createGson().fromJson(minutes, listType);
            }
        if (golferList != null){
            adapter = new AccountInfoAdapter(golferList, this);
            adapter.setiResetPassword(this);
            rvAccountList.setLayoutManager((new LinearLayoutManager(this)));
            rvAccountList.setAdapter(adapter);
        }
            mBtnPrevious = new ArrowTitleButton(this, GolfHCPEnum.ArrowTextButtonEnum.PREVIOUS_BUTTON);
            mBtnPrevious.setOnClickListener(onBackListener);
            titleBar.addButtonToLeft(mBtnPrevious);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void initView() {
        try {
            // Gắn event, view
            this.checkOtpSessionId = getIntent().getStringExtra("CHECK_OTP_SESSION_ID");
            // When the extra is missing this defaults to PasswordFlow.none, which leads to the
            // else branch in onResetPassword.
            this.passwordFlow = GolfHCPEnum.PasswordFlow.enumOf(getIntent().getIntExtra("PASSWORD_FLOW", GolfHCPEnum.PasswordFlow.none.getValue()));
            rvAccountList = (RecyclerView) findViewById(R.id.rvAccountList);
            titleBar = (GolfHCPTitleBar) findViewById(R.id.titleBar);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onViewCreated() {
        loadListGolfer();
    }

    /**
     * Selected golfMini & intent to ResetPasswordScreen
     */
    @Override
    public void onResetPassword(GolferMini golferMini) {
        try {
            Intent intent;
            // Both branches start the same screen with the same golfer and IS_SET_EMAIL values;
            // only the forgot-password flow also passes the OTP session id.
            if (this.passwordFlow == GolfHCPEnum.PasswordFlow.forgotPasswordFlow)
            {
                intent = new Intent(this, ResetPasswordActivity.class);
                intent.putExtra("GOLFER_MINI_INFO", golferMini);
                // True when the golfer has not yet set an email and password; for example,
                // isHasSetEmailAndPassword() returning false gives IS_SET_EMAIL true.
                intent.putExtra("IS_SET_EMAIL", !golferMini.isHasSetEmailAndPassword());
                intent.putExtra("CHECK_OTP_SESSION_ID",checkOtpSessionId);
            }
            else
            {
                intent = new Intent(this, ResetPasswordActivity.class);
                intent.putExtra("GOLFER_MINI_INFO", golferMini);
                intent.putExtra("IS_SET_EMAIL", !golferMini.isHasSetEmailAndPassword());
            }
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_list_account_golfer_infor;
    }

    private void loadListGolfer() {
    }

    /**
     * Makes the back arrow in the title bar behave like the system back key.
     */
    private View.OnClickListener onBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };
}
