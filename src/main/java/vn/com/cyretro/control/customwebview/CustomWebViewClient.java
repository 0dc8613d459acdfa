package vn.com.cyretro.control.customwebview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import vn.com.cyretro.util.GolfHCPCommon;

public class CustomWebViewClient extends WebViewClient {
    public static final String HTTP_SCHEME = "http://";
    public static final String HTTPS_SCHEME = "https://";
    public static final String SCHEME_SMS = "sms:";
    public static final String INTENT_SCHEME = "intent://";
    public static final String EXTENTION_APK = ".apk";
    private Activity mActivity;
    private ICustomWebPageView webviewcallback;

    public CustomWebViewClient(Activity activity, ICustomWebPageView webviewcallback) {
        mActivity = activity;
        this.webviewcallback = webviewcallback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean isReturn = true;
        try {
            // Returning false for a null or empty url lets the WebView deal with it itself.
            if (TextUtils.isEmpty(url)) return false;
            // This is checked before the scheme tests, so an https link containing .apk anywhere,
            // even in its query, goes to an external app instead of loading here.
            if(url.contains(EXTENTION_APK)) {
                startBrowser(url);
                return true;
            }
            if (url.startsWith(HTTP_SCHEME) || url.startsWith(HTTPS_SCHEME)) {
                // False lets the WebView load the page itself.
                isReturn = false;
            } else {
                if (url.startsWith("tel:")
                        || url.startsWith(SCHEME_SMS)
                        || url.startsWith("mailto:")
                        || url.startsWith("geo:0,0?q=")) {
                    isReturn = true;
                    startBrowser(url);
                } else if (url.startsWith(INTENT_SCHEME)) {
                    startBrowserWithIntentSchema(url);
                    isReturn = true;
                } else {
                    // Any other scheme is swallowed: true stops the WebView from loading it, and
                    // nothing else opens it.
                    isReturn = true;
                }

            }

        } catch (Exception ex) {
            // A failure counts as handled, so the WebView does not try to load the url.
            isReturn = true;
            GolfHCPCommon.handleException(ex);
        }
        return isReturn;
    }

    private void startBrowser(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            mActivity.startActivity(intent);
            // This runs only after startActivity returns, so if no app accepts the intent the
            // exception skips closing.
            webviewcallback.closeWebview();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * Open Browser khi url có format: intent://
     *
     * @param url String
     */
    private void startBrowserWithIntentSchema(String url) {
        try {
            final PackageManager pm = mActivity.getPackageManager();
            final Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // Adding BROWSABLE and clearing the component and selector limits the parsed intent to
            // activities that accept browsable links, not one named inside the url.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            final ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // When nothing resolves, nothing is launched and the web view stays open.
            if (info != null) {
                mActivity.startActivity(intent);
                webviewcallback.closeWebview();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            super.onPageStarted(view, url, favicon);
            if (!GolfHCPCommon.isNullOrEmpty(url)) {

                // The header shows only the domain of the loading url, not the full address.
                String domain = GolfHCPCommon.getDomain(url);

                //Thay đổi title header.
                webviewcallback.changeTitle(domain);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            // The host is notified before the base class handling runs.
            webviewcallback.pageLoadFinish();
            super.onPageFinished(view, url);
        }catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }
}
