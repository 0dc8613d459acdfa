/*
 * Shows the handicap formula page in a WebView, choosing the page by the user's selected language,
 * with a spinner dialog covering the load. fragmentGettingStarted sets the title bar, enables
 * JavaScript and installs a client whose onPageFinished closes the dialog. loadWebviewUrl then
 * shows a fresh dialog and starts the load. onDestroyView dismisses any dialog that is still
 * showing and clears the WebView cache.
 */
package vn.com.cyretro.viewcontroller.more;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Hiển thị công thức tính hcp
 */
public class FragmentFormulaHandicap extends BaseFragment {

    private WebView wvHandicapFormulas;
    private ProgressDialog pDialog;


    @Override
    public int getFragmentID() {
        return R.layout.fragment_formula_handicap_s36;
    }

    @Override
    public void fragmentGettingStarted(View view) {

        try {
            titleBar.setText(getString(R.string.misa_formula_handicap_s36));
            titleBar.showBackButton(backButtonOnClickListener);
            wvHandicapFormulas = view.findViewById(R.id.wvHandicapFormulas);
            wvHandicapFormulas.getSettings().setJavaScriptEnabled(true);
            wvHandicapFormulas.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                }
            });
            // Maps the cached language code to its enum and appends that enum's string to the base
            // path. The + "" makes the result a String, and a null string would become the text
            // null.
            String language = GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(GolfHCPCache.getInstance().getPreference_ChoosenLanguage()).getStringLanguage() + "";
            Log.i("tester","https://handicap.example/app/HCPFormulas/"+language);
            loadWebviewUrl("https://handicap.example/app/HCPFormulas/"+language);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    private void loadWebviewUrl(String url) {
        // Cancels any earlier dialog before the field is replaced, so the onPageFinished callback
        // only acts on the current dialog.
        if (pDialog != null)
            pDialog.cancel();
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.loading_data));
        // The dialog can't be dismissed by touching outside it. It closes when onPageFinished runs
        // or when the view is destroyed.
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.show();
        wvHandicapFormulas.loadUrl(url);

    }

    @Override
    public void onDestroyView() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
        // clearCache(true) also deletes the WebView's disk cache files, not only the in-memory
        // cache.
        wvHandicapFormulas.clearCache(true);
        super.onDestroyView();
    }
}
