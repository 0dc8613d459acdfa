/*
 * Help screen with a website FAQ link, a back button and a guideline entry. initView looks up the
 * two rows, and bindUI attaches one shared click listener to them and to the back button.
 * onViewCreated then hides the guideline row. The listener switches on the clicked view's ID. The
 * website row opens the FAQ in a popup web view. The guideline row asks for confirmation, sets a
 * first-run flag and returns to the main tab screen.
 */
package vn.com.cyretro.viewcontroller.more;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.customwebview.CustomPopupWebView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;

/**
 * Activity show help
 */
public class HelpActivity extends BaseActivity {

    RelativeLayout relGuildline;
    private RelativeLayout rlWebsite;

    /** Biến OnActionClick */
    private View.OnClickListener onActionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int vID = v.getId();
                switch (vID) {
                    case R.id.rlWebsite:
                        // The URL is the site address plus /faq and a lang query parameter, taken
                        // from the language enum that matches the cached chosen language code.
                        String linkAdress = GolfHCPConstant.WEBSITE_ADDRESS + "/faq?lang=" + GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(GolfHCPCache.getInstance().getPreference_ChoosenLanguage()).getStringLanguage();
                        onClickLink(linkAdress);
                        break;
                    case R.id.btnBack:
                        onBackPressed();
                        break;
                    case R.id.relGuildline:
                        new AlertDialogFragment(null, getString(R.string.review_guildline),
                                getString(R.string.ok), getString(com.lany.picker.R.string.cancel), new AlertDialogFragment.OnClickListener() {
                            @Override
                            public void onClickPostive() {
                                try {
                                    // The flag is written before leaving, so it is already stored
                                    // when exitToMainScreen runs.
                                    MISACache.getInstance().putBoolean("IsFirstRun", true);
                                    exitToMainScreen();
                                } catch (Exception e) {
                                    MISACommon.handleException(e);
                                }
                            }

                            @Override
                            public void onClickNegative() {

                            }

                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void dismiss() {

                            }

                        }).show(getSupportFragmentManager(), null);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Hides the soft keyboard first; a null or empty URL then opens nothing.
     */
    public void onClickLink(String url) {
        try {
            GolfHCPCommon.hideSoftKeyboard(this);
            if (!TextUtils.isEmpty(url)) {
                CustomPopupWebView pop = new CustomPopupWebView();
                pop.renderWebview(this, url);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void exitToMainScreen(){
        // Without a connection this screen stays open and a no-connection toast is shown instead.
        if(GolfHCPCommon.checkConnection(this)) {
            AppMainTabActivity.showTabs();
            Intent intent = new Intent(this, AppMainTabActivity.class);
            // CLEAR_TOP removes any activities above an existing AppMainTabActivity instance, and
            // finish closes this screen too.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }else {
            GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
        }
    }

    @Override
    public void bindUI() {
        try{
            // These fields are set in initView, which must run first; otherwise they are null, the
            // exception is handled and no listeners are attached.
            rlWebsite.setOnClickListener(onActionClick);
            relGuildline.setOnClickListener(onActionClick);
            findViewById(R.id.btnBack).setOnClickListener(onActionClick);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void initView() {
        try{
            relGuildline = (RelativeLayout) findViewById(R.id.relGuildline);
            rlWebsite = (RelativeLayout) findViewById(R.id.rlWebsite);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {
        try{
            // A gone view receives no clicks, so the guideline branch of onActionClick cannot be
            // triggered while the row stays hidden.
            relGuildline.setVisibility(View.GONE);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_help;
    }
}
