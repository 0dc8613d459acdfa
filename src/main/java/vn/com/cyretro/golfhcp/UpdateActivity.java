/*
 * Update prompt that shows a change log passed by the caller and offers to open the app's store
 * page. initView binds the annotated views and click handlers through ButterKnife, bindUI fills in
 * the change log, and onDestroy releases the bindings. The close and update buttons both finish
 * the activity.
 */
package vn.com.cyretro.golfhcp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class UpdateActivity extends BaseActivity {
    /**
     * Intent extra key under which callers pass the change log as HTML text.
     */
    public static String KEY_CHANGLOG = "KEY_CHANGLOG";
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.tvChangLog)
    TextView tvChangLog;
    @BindView(R.id.btnUpdate)
    LinearLayout btnUpdate;
    private Unbinder unbinder;

    @Override
    public int getLayout() {
        return R.layout.dialog_update_app;
    }

    @Override
    public void initView() {
        try {
            unbinder = ButterKnife.bind(this);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onViewCreated() {
    }

    @Override
    public void bindUI() {
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Each <br> is doubled to leave a blank line between entries, so "a<br>b" becomes
                // "a<br><br>b" before HTML rendering. A missing or empty log leaves the layout's
                // text unchanged.
                String changLog = extras.getString(KEY_CHANGLOG);
                if (!TextUtils.isEmpty(changLog)) {
                    tvChangLog.setText(GolfHCPCommon.fromHtml(changLog.replaceAll("<br>", "<br><br>")));
                }
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unbinder.unbind();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @OnClick({R.id.ivClose})
    public void onIvCloseClicked() {
        try {
            finish();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @OnClick({R.id.btnUpdate})
    public void onBtnUpdateClicked() {
        try {
            // Opens the store details page for this package through an ACTION_VIEW market URI,
            // then closes the prompt.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=vn.com.cyretro.golfhcp"));
            startActivity(intent);
            finish();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

}
