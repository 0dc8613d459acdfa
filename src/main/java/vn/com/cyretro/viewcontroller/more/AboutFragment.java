package vn.com.cyretro.viewcontroller.more;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.customwebview.CustomPopupWebView;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;

public class AboutFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Taken from the application at construction, so it is available before the fragment is
     * attached. It is read only for getPackageManager.
     */
    private Context context = GolfHCPApplication.getContext();
    private TextView tvMisa, tvAppVersion, tvCopyright;
    private ImageView btnBack;
    private RelativeLayout rlWebsite;
    private RelativeLayout rlFacebookFan;

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            tvMisa = (TextView) view.findViewById(R.id.tvMISA_JSC);
            tvCopyright = (TextView) view.findViewById(R.id.tvCopyRight);
            rlWebsite = (RelativeLayout) view.findViewById(R.id.rlWebsite);
            rlFacebookFan = (RelativeLayout) view.findViewById(R.id.rlFacebookFan);
            btnBack = (ImageView) view.findViewById(R.id.btnBack);

            tvMisa.setOnClickListener(this);
            btnBack.setOnClickListener(this);
            rlWebsite.setOnClickListener(this);
            rlFacebookFan.setOnClickListener(this);

            tvAppVersion = (TextView) view.findViewById(R.id.app_version);
            // The label text, one space, then whatever GolfHCPCommon.getVersion returns for the
            // host activity.
            tvAppVersion.setText(getString(R.string.app_version_label) + " " + GolfHCPCommon.getVersion(getActivity()));
            tvCopyright.setText(getString(R.string.copyright_misa, Integer.toString(Calendar.getInstance(Locale.getDefault()).get(Calendar.YEAR))));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onClick(final View v) {
        try {
            // Only the four ids below do anything; a click from any other view falls through
            // unhandled.
            switch (v.getId()) {
                case R.id.tvMISA_JSC:
                    //go to company website
                    onClickLink("https://www.company.example/");
                    break;

                case R.id.rlFacebookFan:
                    getFacebookPageURL(context);
                    onClickLink("https://www.facebook.com/examplegolfpage/");
                    break;

                case R.id.rlWebsite:
                    // The cached language code is mapped to its SelectedLanguageEnum value, and
                    // that value's string is appended as the lang query parameter.
                    String urlWebsite = GolfHCPConstant.WEBSITE_ADDRESS + "?lang=" +
                            GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(GolfHCPCache.getInstance().getPreference_ChoosenLanguage()).getStringLanguage();
                    onClickLink(urlWebsite);
                    break;

                case R.id.btnBack:
                    getActivity().onBackPressed();
                    break;
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    public void onClickLink(String url) {
        try {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            // TextUtils.isEmpty is true for both null and "", so either one is skipped without
            // opening anything.
            if (!TextUtils.isEmpty(url)) {
                // A new popup is created on every click, and renderWebview is given the host
                // activity to show it in.
                CustomPopupWebView customPopupWebView = new CustomPopupWebView();
                customPopupWebView.renderWebview(getActivity(), url);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * To get facebook page url for application
     */
    private String getFacebookPageURL(Context context) {
        final String FACEBOOK_URL = "https://www.facebook.com/examplegolfpage/";
        final String FACEBOOK_PAGE_ID = "000000000000000";
        PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when no package with this name is
            // installed, and that case returns the plain web address.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            // Installed versions at or above this code get the facewebmodal link that wraps the
            // web address. Lower versions get the page link built from the page id.
            if (versionCode >= 3002850) {
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else {
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return FACEBOOK_URL;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return FACEBOOK_URL;
    }

    public int getFragmentID() {
        return R.layout.fragment_about_v2;
    }
}
