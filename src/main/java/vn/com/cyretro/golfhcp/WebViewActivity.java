/*
 * Shows a web page whose address arrives in the starting intent under KEY_URL, together with a
 * back icon and a loading spinner. initView binds the views through ButterKnife, bindUI normalizes
 * the address and loads it, and the page-finished callback hides the spinner.
 */
package vn.com.cyretro.golfhcp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.util.GolfHCPCommon;

public class WebViewActivity extends BaseActivity {

    /**
     * Extra key that callers use to pass the address. A missing extras bundle or an empty value
     * leaves the web view unloaded.
     */
    public static String KEY_URL = "KEY_URL";
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    CustomTextView tvTitle;
    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.spin_kit)
    SpinKitView spin_kit;

    private String url;

    @Override
    public int getLayout() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        try {
            // Fills the @BindView fields and hooks onViewClicked. bindUI uses webView and
            // spin_kit, so binding must already have happened.
            ButterKnife.bind(this);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void bindUI() {
        try {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                url = b.getString(KEY_URL);
                if (TextUtils.isEmpty(url))
                    return;
                String urlLoad = url;
                boolean http = urlLoad.startsWith("http://");
                boolean https = urlLoad.startsWith("https://");
                if (urlLoad.startsWith("www.")) {
                    urlLoad = "http://" + urlLoad;
                } else if (!http && !https) {
                    urlLoad = "http://" + urlLoad;
                }
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                webView.loadUrl(urlLoad);
                webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        spin_kit.setVisibility(View.GONE);
                        super.onPageFinished(view, url);
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {

    }

    @OnClick({R.id.ivBack})
    public void onViewClicked() {
        try {
            onBackPressed();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
