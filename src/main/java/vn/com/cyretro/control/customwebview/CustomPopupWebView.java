/*
 * Opens a web page inside a full-height bottom sheet with a back button, a title, a progress bar
 * and a popup menu for forward, refresh, share, copy and open-in-browser. renderWebview does all
 * of the setup on each call: it normalizes the URL, builds the sheet and popup, wires every click,
 * configures the WebView through initWebview and then loads the page. The fields it assigns are
 * shared with the anonymous page listener, which the chrome and view clients call to update the
 * title, progress bar and forward button or to close the sheet. Dismissing the sheet stops and
 * destroys the WebView of that call.
 */
package vn.com.cyretro.control.customwebview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class CustomPopupWebView {
    private Activity activity;
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetBehavior mSheetBehavior;
    private CustomTextView tvTitle;
    private WebView webView;
    private ProgressBar processBar;
    /**
     * Kept as a field so pageLoadFinish can dim or enable it after each page load.
     */
    private ImageView ivForward;

    /**
     * Errors anywhere in setup go to handleException; because the sheet is shown partway through,
     * a failure after that point can leave a partly wired sheet on screen.
     */
    public void renderWebview(Activity activity, String url) {
        try {
            this.activity = activity;
            GolfHCPCommon.hideSoftKeyboard(activity);
            // An empty or null URL returns here, after the keyboard is hidden but before any sheet
            // is created.
            if (TextUtils.isEmpty(url)) return;
            String temp = url.toLowerCase();
            if (!temp.startsWith("http://") && !temp.startsWith("https://")) {
                url = "http://" + url;
            }

            bottomSheetDialog = new BottomSheetDialog(this.activity);
            View sheetView = View.inflate(this.activity, R.layout.activity_webview, null);
            bottomSheetDialog.setContentView(sheetView);
            mSheetBehavior = BottomSheetBehavior.from(((View) sheetView.getParent()));
            mSheetBehavior.setBottomSheetCallback(bottomSheetCallback(bottomSheetDialog));
            // Peek height and view height both equal the screen height, so the sheet opens at full
            // height instead of a partial peek.
            mSheetBehavior.setPeekHeight(GolfHCPCommon.getScreenHeight(this.activity));
            sheetView.getLayoutParams().height = GolfHCPCommon.getScreenHeight(this.activity);
            bottomSheetDialog.show();

            ImageView ivBack = sheetView.findViewById(R.id.ivBack);
            tvTitle = sheetView.findViewById(R.id.tvTitle);

            webView = sheetView.findViewById(R.id.webView);
            // The dismiss listener captures this local, so it destroys this call's WebView even if
            // a later call replaces the field.
            final WebView sheetWebView = webView;
            bottomSheetDialog.setOnDismissListener(dialog -> {
                sheetWebView.stopLoading();
                sheetWebView.destroy();
            });
            processBar = sheetView.findViewById(R.id.processBar);
            ImageView ivMore = sheetView.findViewById(R.id.ivMore);
            final LayoutInflater inflater = (LayoutInflater) this.activity
                    .getSystemService(this.activity.LAYOUT_INFLATER_SERVICE);

            // Inflate a menu to be displayed in the popup
            View layout = inflater.inflate(R.layout.menu_web_view, null);
            // The menu popup is half the screen wide and focusable, and its transparent background
            // leaves only the menu layout drawn.
            final PopupWindow popup = new PopupWindow(layout,
                    GolfHCPCommon.getScreenWidth(this.activity) / 2,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);

            popup.setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            ImageView ivRefresh = layout.findViewById(R.id.ivRefesh);
            ImageView ivShare = layout.findViewById(R.id.ivShare);

            ivForward = layout.findViewById(R.id.ivForward);

            TextView tvCopy = layout.findViewById(R.id.tvCopy);
            TextView tvOpenLink = layout.findViewById(R.id.tvOpenLink);

            // When there is no forward history this does nothing and the popup stays open.
            ivForward.setOnClickListener((view) -> {
                try {
                    if (webView.canGoForward()) {
                        webView.goForward();
                        popup.dismiss();
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });

            tvOpenLink.setOnClickListener((view) -> {
                try {
                    // getOriginalUrl gives the URL that started the current page load, which can
                    // differ from the address reached after redirects; share and copy use the same
                    // value.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getOriginalUrl()));
                    this.activity.startActivity(browserIntent);
                    popup.dismiss();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });

            ivShare.setOnClickListener((view) -> {
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, webView.getOriginalUrl());
                    this.activity.startActivity(Intent.createChooser(sharingIntent, this.activity.getString(R.string.share_via)));
                    popup.dismiss();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });

            ivRefresh.setOnClickListener((view) -> {
                try {
                    webView.reload();
                    popup.dismiss();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            });

            ivMore.setOnClickListener(view -> {
                try {
                    // Negative offsets shift the dropdown up and left of the anchor by one small
                    // margin.
                    int offset = this.activity.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_small);
                    // The gravity overload of showAsDropDown exists only from API 19, so older
                    // versions use the three-argument form.
                    if (Build.VERSION.SDK_INT >= 19) {
                        popup.showAsDropDown(view, -offset, -offset, 0);
                    } else {
                        popup.showAsDropDown(view, -offset, -offset);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            });
            // This icon closes the whole sheet at once, unlike the hardware back key, which first
            // steps back through the page history.
            ivBack.setOnClickListener(view -> {
                try {

                    bottomSheetDialog.dismiss();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            });
            tvCopy.setOnClickListener(view -> {
                try {
                    // The popup is dismissed first, so it closes even if the copy throws.
                    popup.dismiss();
                    GolfHCPCommon.copyTextToClipBoard(this.activity, "Copy Link", webView.getOriginalUrl());
                    Toast.makeText(this.activity, R.string.copy_link_succges, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            // Only ACTION_DOWN of the back key is handled: with history it goes back and consumes
            // the event, and otherwise returning false lets the dialog handle back itself.
            webView.setOnKeyListener((view, i, keyEvent) -> {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) view;
                    switch (i) {
                        case KeyEvent.KEYCODE_BACK:
                            if (webView.canGoBack()) {
                                webView.goBack();
                                return true;
                            }
                            break;
                    }
                }
                return false;
            });
            // Settings and clients are applied before loadUrl, so the first load already reports
            // progress and completion to the listener.
            initWebview();
            // The title starts as the domain of the normalized URL until changeTitle replaces it.
            tvTitle.setText(GolfHCPCommon.getDomain(url ));
            webView.loadUrl(url);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * The fields this listener touches are assigned in renderWebview, and the null checks cover
     * calls that arrive before or without them.
     */
    private ICustomWebPageView customWebPageViewListener = new ICustomWebPageView() {
        @Override
        public void changeTitle(String title) {
            try {
                if (tvTitle != null)
                    tvTitle.setText(title);
            } catch (Exception e) {

                GolfHCPCommon.handleException(e);
            }

        }

        @Override
        public void hindProgressBar() {
            try {
                if (processBar != null)
                    processBar.setVisibility(View.GONE);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }

        @Override
        public void startProgress(int newProgress) {
            try {
                if (processBar != null) {
                    processBar.setVisibility(View.VISIBLE);
                    processBar.setProgress(newProgress);
                    // Values from 0 to 99 keep the bar visible at that value, while 100 or more
                    // hides it, so a finished load leaves the bar gone.
                    if (newProgress >= 100)
                        processBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }

        @Override
        public void closeWebview() {
            if (bottomSheetDialog != null)
                bottomSheetDialog.dismiss();
        }

        // The forward icon is brighter (0.8) and clickable when forward history exists, and dimmed
        // (0.4) and disabled otherwise; the catch covers webView or ivForward still being null.
        @Override
        public void pageLoadFinish() {
            try {
                if (webView.canGoForward()) {
                    ivForward.setAlpha(0.8f);
                } else {
                    ivForward.setAlpha(0.4f);
                }
                ivForward.setEnabled(webView.canGoForward());
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };

    private void initWebview() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUseWideViewPort(true);
        // Initial scale 100 and text zoom 100 show pages at their own size, with pinch zoom
        // enabled but no on-screen zoom controls.
        webView.setInitialScale(100);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Mixed content mode needs API 21; compatibility mode lets an HTTPS page load some HTTP
        // resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setTextZoom(100);
        // Both clients share customWebPageViewListener, which is how page events reach this
        // sheet's views.
        webView.setWebChromeClient(new CustomWebChromeClient(activity, customWebPageViewListener));
        webView.setWebViewClient(new CustomWebViewClient(activity, customWebPageViewListener));
    }

    /**
     * The parameter is the dialog to dismiss when the sheet is swiped away; it shadows the field
     * of the same name.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback(BottomSheetDialog bottomSheetDialog) {
        BottomSheetBehavior.BottomSheetCallback mBottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                try {
                    switch (newState) {
                        case BottomSheetBehavior.STATE_DRAGGING:
                            // Keep the sheet open while the page itself is scrolled down
                            if (webView.getScrollY() > 0) {
                                mSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            }
                            break;
                        case BottomSheetBehavior.STATE_HIDDEN:
                            // Dismissing runs the dismiss listener set in renderWebview, which
                            // stops and destroys the WebView.
                            bottomSheetDialog.dismiss();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        };
        return mBottomSheetCallback;
    }
}
