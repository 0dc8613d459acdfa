/*
 * A WebViewClient that reports loading progress and result URLs to a LinkCardListener. Each
 * navigation and each page start asks the listener to show a loading dialog, and each page finish
 * asks it to dismiss the dialog. When a starting page's URL contains either result marker, the URL
 * is handed to the listener. Every callback checks whether the listener is null first.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClientLinkCard extends WebViewClient {
    private LinkCardListener listener;
    /**
     * Substrings searched for anywhere in the URL, so they match in the path, query or fragment
     * alike.
     */
    public static final String CONTAIN_LINK_CARD = "Result/LinkCard";
    public static final String CONTAIN_PAYMENT = "Result/Payment";

    public MyWebViewClientLinkCard(LinkCardListener listener) {
        this.listener = listener;
    }

    public interface LinkCardListener {
        /**
         * Receives the full URL of a page whose address contains a result marker.
         */
        void redirectLinkData(String link);

        void onShowDialog();

        void onDismissDialog();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("MyLog", "Click on any interlink on webview that time you got url :-" + url);

        // Show dialog Loading when request to URL
        if (listener != null) {
            listener.onShowDialog();
        }

        // The base WebViewClient returns false, so the WebView still loads the URL itself after
        // the dialog is shown.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        Log.i("MyLog", "Your current url when webpage loading.." + url);

        if (listener != null) {
            listener.onShowDialog();
        }

        // If URL contains Result/LinkCard or Result/Payment --> Return data
        if (url.contains(CONTAIN_LINK_CARD) || url.contains(CONTAIN_PAYMENT)) {
            // Uri.parse followed by toString gives back the same URL text. The WebView keeps
            // loading that page, and onPageFinished later dismisses the dialog.
            Uri result = Uri.parse(url);
            if (listener != null) {
                listener.redirectLinkData(result.toString());
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.i("MyLog", "Your current url when webpage loading.. finish " + url);

        // Called for every finished page, including pages whose start already reported a result
        // URL.
        if (listener != null) {
            listener.onDismissDialog();
        }

        super.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }
}
