/*
 * Sets up an about screen in which each link row opens a fixed web address and the back image
 * calls the activity's back handling. fragmentGettingStarted binds all views and click lambdas in
 * one try block. A missing view therefore stops the rest of the setup, and the exception goes to
 * GolfHCPCommon.handleException. onClickLink hides the keyboard and hands any non-empty address to
 * GolfHCPCommon.startWebsite rather than an in-app popup.
 */
package vn.com.cyretro.viewcontroller.more;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class AboutFragmentV2 extends BaseFragment {

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            TextView tvMisa = (TextView) view.findViewById(R.id.tvMISA_JSC);
            TextView tvCopyright = (TextView) view.findViewById(R.id.tvCopyRight);
            RelativeLayout rlWebsite = (RelativeLayout) view.findViewById(R.id.rlWebsite);
            RelativeLayout rlFacebook = (RelativeLayout) view.findViewById(R.id.rlFacebookFan);
            ImageView btnBack = (ImageView) view.findViewById(R.id.btnBack);
            // These two lookups use the generic findViewById, so no cast is written.
            RelativeLayout rlPolicy = view.findViewById(R.id.rlPolicy);
            RelativeLayout rlCondition = view.findViewById(R.id.rlCondition);

            //go to company website
            tvMisa.setOnClickListener(v ->onClickLink("https://www.company.example/"));
            btnBack.setOnClickListener(v -> getActivity().onBackPressed());
            rlWebsite.setOnClickListener(v -> onClickLink("https://golf.company.example/"));
            rlFacebook.setOnClickListener(v-> onClickLink("https://www.facebook.com/examplegolfpage/"));

            TextView tvAppVersion = (TextView) view.findViewById(R.id.app_version);
            tvAppVersion.setText(getString(R.string.app_version_label) + " " + GolfHCPCommon.getVersion(getActivity()));
            tvCopyright.setText(getString(R.string.copyright_misa, Integer.toString(Calendar.getInstance(Locale.getDefault()).get(Calendar.YEAR))));
            // The policy and terms rows are bound after the text is set. If one of these rows is
            // missing, only these two listeners are lost.
            rlPolicy.setOnClickListener(v ->onClickLink("https://api.company.example/PrivacyPolicy.html"));
            rlCondition.setOnClickListener(v ->onClickLink("https://api.company.example/TermsOfService.html"));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    public void onClickLink(String url) {
        try {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            // Null and empty addresses are both skipped, so nothing is opened for them.
            if (!TextUtils.isEmpty(url)) {
                GolfHCPCommon.startWebsite(getActivity(), url);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    public int getFragmentID() {
        return R.layout.fragment_about_v3;
    }
}
