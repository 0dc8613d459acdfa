/*
 * Passes WebView load progress to an ICustomWebPageView callback, while page titles are received
 * but not forwarded.
 */
package vn.com.cyretro.control.customwebview;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class CustomWebChromeClient extends WebChromeClient {
    ICustomWebPageView webviewcallback;
    private final Activity mActivity;

    public CustomWebChromeClient(Activity activity, ICustomWebPageView webviewcallback) {
        super();
        this.webviewcallback = webviewcallback;
        this.mActivity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        // Progress runs from 0 to 100, and the callback shows the bar and hides it once the value
        // reaches 100.
        this.webviewcallback.startProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
