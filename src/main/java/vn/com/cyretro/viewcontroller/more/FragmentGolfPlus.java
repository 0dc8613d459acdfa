/*
 * Shows a fixed external web page in a WebView, with a spinner dialog covering the load.
 * fragmentGettingStarted sets the title bar, enables JavaScript and installs a client that closes
 * the dialog when the page finishes. It then calls loadWebviewUrl, which replaces any previous
 * dialog, shows a new one and starts the load. onDestroyView clears the disk cache and dismisses
 * the dialog if it is still showing.
 */
package vn.com.cyretro.viewcontroller.more;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Hiển thị trang web golfplus
 */
public class FragmentGolfPlus extends BaseFragment {
    private WebView wvGolfPlus;
    private ProgressDialog pDialog;


    @Override
    public int getFragmentID() {
        return R.layout.fragment_golf_plus;
    }

    @Override
    public void fragmentGettingStarted(View view) {

        try {
            titleBar.setText(getString(R.string.menu_golf_plus));
            titleBar.showBackButton(backButtonOnClickListener);
            wvGolfPlus = view.findViewById(R.id.wvGolfPlus);
            wvGolfPlus.getSettings().setJavaScriptEnabled(true);
            wvGolfPlus.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                }
            });
            Log.i("golfPus","http://golfplus.vn");
            loadWebviewUrl("http://golfplus.vn");
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    private void loadWebviewUrl(String url) {
        // Any previous dialog is cancelled before the field is reassigned, so onPageFinished
        // always refers to the dialog for the current load.
        if (pDialog != null)
            pDialog.cancel();
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.loading_data));
        // The dialog can't be dismissed by touching outside it. Only onPageFinished or
        // onDestroyView closes it.
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.show();
        wvGolfPlus.loadUrl(url);

    }

    @Override
    public void onDestroyView() {
        // Passing true also removes the WebView's disk cache files.
        wvGolfPlus.clearCache(true);
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
        super.onDestroyView();
    }
}
