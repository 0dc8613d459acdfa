/*
 * Shows a page's description, phone, email and website from a PageInfoJournal passed in the
 * arguments Bundle, and turns the three contact rows into actions. newIntance stores the journal
 * under KEY_EXTRA_PAGEID. fragmentGettingStarted binds the views and then calls onViewCreated,
 * which fills the text and attaches one shared click listener. Tapping phone opens the dialer,
 * email opens a mail chooser, and website opens a full-height bottom sheet with a WebView and a
 * popup menu for refresh, share, forward, copy and opening in a browser. The webView and subLink
 * fields are shared between openLink and the listeners it creates, and most steps pass exceptions
 * to GolfHCPCommon.handleException.
 */
package vn.com.cyretro.viewcontroller.newsfeed.golfedit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.PageInfoJournal;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;

public class InfomationGolfEditFragment extends BaseFragment {
    private GolfHCPTitleBar titleBar;
    private TextView tvWebsite, tvEmail, tvPhoneNumber, tvInfomation;
    private LinearLayout lnWebsite, lnEmail, lnPhone;
    /**
     * Read from the arguments in fragmentGettingStarted. If the key is absent it stays null:
     * onViewCreated then leaves the text as inflated, and the contact handlers throw inside their
     * own try blocks.
     */
    private PageInfoJournal pageInfoJournal;
    private Golfer mGolfer;
    /**
     * Reassigned to the latest sheet's WebView each time openLink runs. The forward, refresh, back
     * and page-finished code read this field rather than a local copy, so they act on the most
     * recently opened sheet.
     */
    private WebView webView;
    /**
     * Set to the normalised link when openLink starts and overwritten on each finished page load;
     * the Copy action reads it.
     */
    private String subLink;
    /**
     * Title-bar back pops this fragment through mActivity.
     */
    private View.OnClickListener onBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                mActivity.popFragments();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    private Integer pageId;

    /**
     * Bundle key under which newIntance stores the whole PageInfoJournal and
     * fragmentGettingStarted reads it back.
     */
    public final static String KEY_EXTRA_PAGEID = "KEY_EXTRA_PAGEID";

    /**
     * The journal must be Serializable because it goes through putSerializable. Passing null maps
     * the key to null, so the screen shows no page text.
     */
    public static Fragment newIntance(PageInfoJournal pageInfoJournal) {
        InfomationGolfEditFragment infomationGolfEditFragment = new InfomationGolfEditFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_EXTRA_PAGEID, pageInfoJournal);
        infomationGolfEditFragment.setArguments(bundle);
        return infomationGolfEditFragment;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_infomation_golf_edit;
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            mGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            // If there is no arguments Bundle, this line throws, which skips all view binding and
            // onViewCreated; handleException receives the exception.
            pageInfoJournal = (PageInfoJournal) getArguments().getSerializable(KEY_EXTRA_PAGEID);
            titleBar = (GolfHCPTitleBar) view.findViewById(R.id.titleBar);
            titleBar.showBackButton(onBackListener);
            tvInfomation = (TextView) view.findViewById(R.id.tvInfomation);
            tvPhoneNumber = (TextView) view.findViewById(R.id.tvPhoneNumber);
            tvEmail = (TextView) view.findViewById(R.id.tvEmail);
            tvWebsite = (TextView) view.findViewById(R.id.tvWebsite);
            lnPhone = (LinearLayout) view.findViewById(R.id.lnPhone);
            lnEmail = (LinearLayout) view.findViewById(R.id.lnEmail);
            lnWebsite = (LinearLayout) view.findViewById(R.id.lnWebsite);
            // All three contact values are coloured as links because each row starts an action
            // when tapped.
            tvWebsite.setTextColor(getResources().getColor(R.color.text_link));
            tvEmail.setTextColor(getResources().getColor(R.color.text_link));
            tvPhoneNumber.setTextColor(getResources().getColor(R.color.text_link));
            // Must come after the findViewById calls, because onViewCreated writes to these views
            // and attaches their listeners.
            onViewCreated();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    /**
     * This no-argument method is a separate overload, not the framework's onViewCreated(View,
     * Bundle), so it runs only when fragmentGettingStarted calls it.
     */
    protected void onViewCreated() {
        try {
            if (pageInfoJournal != null) {
                // Only the description is parsed as HTML into styled text; phone, email and
                // website are shown as plain strings.
                Spanned spannedText = GolfHCPCommon.fromHtml(pageInfoJournal.getDescription());
                tvInfomation.setText(spannedText);
                titleBar.setText(pageInfoJournal.getTitle());
                tvPhoneNumber.setText(pageInfoJournal.getPhone());
                tvEmail.setText(pageInfoJournal.getEmail());
                tvWebsite.setText(pageInfoJournal.getWebsite());
            }

            // The listeners are attached whether or not a journal was supplied.
            lnPhone.setOnClickListener(onClickItemListener);
            lnWebsite.setOnClickListener(onClickItemListener);
            lnEmail.setOnClickListener(onClickItemListener);

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    /**
     * One listener serves all three rows and dispatches on the clicked view's id. Any other id
     * matches no case and does nothing.
     */
    private View.OnClickListener onClickItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                GolfHCPCommon.enableView(view);
                switch (view.getId()) {
                    case R.id.lnPhone:
                        onCall();
                        break;
                    case R.id.lnEmail:
                        sendEmail();
                        break;
                    case R.id.lnWebsite:
                        // Passes the raw website string; openLink adds a scheme when needed and
                        // ignores null or empty values.
                        openLink(pageInfoJournal.getWebsite());
                        break;
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * Uses ACTION_DIAL, which opens the dialer with the number filled in instead of placing the
     * call.
     */
    private void onCall() {
        try {
            if (pageInfoJournal.getPhone() != null) {
                // Spaces are stripped first, e.g. "090 123 4567" becomes tel:0901234567. A null
                // phone, or one made only of spaces, leaves the length check false, so nothing
                // opens.
                String phone = pageInfoJournal.getPhone().replaceAll(" ", "");
                if (phone.length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    mActivity.startActivity(intent);
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Logs an analytics event, then builds a send intent addressed to the journal's email with an
     * empty body and lets the user pick an app through a chooser.
     */
    private void sendEmail() {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_Feedback);
            String brand = Build.BRAND;
            String device = Build.DEVICE;
            String version = Build.VERSION.RELEASE;
            Display display = ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            String screenWidth = Integer.toString(display.getWidth());
            String screenHeight = Integer.toString(display.getHeight());
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_from_misa_golf));
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{pageInfoJournal.getEmail()});
            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
            // The message/rfc822 MIME type narrows the chooser to apps that handle email messages.
            sendIntent.setType("message/rfc822");
            startActivity(Intent.createChooser(sendIntent, getString(R.string.choose_email_client)));
        } catch (Exception ex) {
            try {
                GolfHCPCommon.handleException(ex);
            } catch (Exception ex1) {
                GolfHCPCommon.handleException(ex1);
            }
        }
    }

    /**
     * Opens the link inside a bottom-sheet dialog sized to the screen height, with a back button,
     * a domain title and a "more" popup menu. A null or empty link opens nothing.
     */
    private void openLink(String link) {
        try {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            if (!TextUtils.isEmpty(link)) {
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mActivity);
                View sheetView = View.inflate(mActivity, R.layout.activity_webview, null);
                bottomSheetDialog.setContentView(sheetView);

                // The behavior is taken from the sheet view's parent, the container the dialog
                // creates in setContentView, so this call must come after setContentView.
                final BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
                // The callback dismisses the dialog once the sheet is swiped fully hidden.
                mBehavior.setBottomSheetCallback(bottomSheetCallback(bottomSheetDialog));

                // Setting the peek height to the full screen height makes the sheet open at full
                // height rather than part-collapsed.
                mBehavior.setPeekHeight(GolfHCPCommon.getScreenHeight(mActivity));

                ViewGroup.LayoutParams params = sheetView.getLayoutParams();
                params.height = GolfHCPCommon.getScreenHeight(mActivity);
                bottomSheetDialog.show();

                ImageView ivBack = (ImageView) sheetView.findViewById(R.id.ivBack);
                CustomTextView tvTitle = (CustomTextView) sheetView.findViewById(R.id.tvTitle);
                webView = (WebView) sheetView.findViewById(R.id.webView);
                final ProgressBar processBar = (ProgressBar) sheetView.findViewById(R.id.processBar);
                ImageView ivMore = (ImageView) sheetView.findViewById(R.id.ivMore);
                LayoutInflater layoutInflater
                        = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.menu_web_view, null);
                // The popup is half the screen wide, wraps its content height, and is focusable
                // because of the last argument.
                final PopupWindow popupWindow = new PopupWindow(
                        popupView,
                        GolfHCPCommon.getScreenWidth(getActivity()) / 2, LinearLayout.LayoutParams.WRAP_CONTENT,
                        true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final ImageView ivRefresh = (ImageView) popupView.findViewById(R.id.ivRefesh);
                final ImageView ivShare = (ImageView) popupView.findViewById(R.id.ivShare);
                final ImageView ivForward = (ImageView) popupView.findViewById(R.id.ivForward);
                final TextView tvCopy = (TextView) popupView.findViewById(R.id.tvCopy);
                final TextView tvOpenLink = (TextView) popupView.findViewById(R.id.tvOpenLink);
                // Does nothing when the page history has no forward entry.
                ivForward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (webView.canGoForward()) {
                                webView.goForward();
                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
                if (!link.startsWith("http://") && !link.startsWith("https://"))
                    link = "http://" + link;
                // A final copy is needed because the anonymous listeners below capture it, and
                // link itself is reassigned above, so it cannot be captured.
                final String webpage = link;
                subLink = webpage;
                // Opens the originally requested link in an external app, not the page the user
                // has since navigated to.
                tvOpenLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webpage));
                            startActivity(intent);
                            popupWindow.dismiss();
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
                // Shares the originally requested link as plain text, regardless of later
                // navigation in the WebView.
                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, webpage);
                            startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));
                            popupWindow.dismiss();

                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
                ivRefresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Reloads through JavaScript in the page, so it depends on JavaScript
                            // being enabled on the settings further down.
                            webView.loadUrl("javascript:window.location.reload(true)");
                            popupWindow.dismiss();
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
                ivMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The showAsDropDown overload that takes a gravity argument exists
                            // only from KITKAT onward, so older versions use the three-argument
                            // form. Both shift the menu up and left by the same small margin.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                popupWindow.showAsDropDown(v, -mActivity.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_small), -mActivity.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_small), 0);
                            } else {
                                popupWindow.showAsDropDown(v, -mActivity.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_small), -mActivity.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_small));
                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
                // Steps back through the page history first, and closes the sheet only when no
                // earlier page remains.
                ivBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (webView.canGoBack())
                                webView.goBack();

                            else
                                bottomSheetDialog.dismiss();
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }

                });
                tvCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            popupWindow.dismiss();
                            // subLink is the last finished URL, or the opened link if no page has
                            // finished loading yet.
                            GolfHCPCommon.copyTextToClipBoard(getContext(), "Copy Link", subLink);
                            Toast.makeText(getContext(), R.string.copy_link_succges, Toast.LENGTH_SHORT).show();
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });

                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                // Loads the normalised link, not the raw argument.
                webView.loadUrl(link);
                webView.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int progress) {
                        super.onProgressChanged(view, progress);
                        try {
                            // The bar reappears whenever a load reports under 100 and hides at
                            // 100. For example, 30 shows it at 30%, and a later 100 hides it.
                            if (progress < 100 && processBar.getVisibility() == ProgressBar.GONE) {
                                processBar.setVisibility(ProgressBar.VISIBLE);
                            }
                            processBar.setProgress(progress);
                            if (progress == 100) {
                                processBar.setVisibility(ProgressBar.GONE);
                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });

                // The title shows only the domain, taken from the normalised link.
                tvTitle.setText(GolfHCPCommon.getDomain(link));
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Each finished page replaces subLink, so Copy copies the page last
                        // loaded.
                        subLink = url;
                        // The forward arrow is dimmed to 0.4 and disabled when there is no forward
                        // history, and set to 0.8 and enabled otherwise.
                        if (webView.canGoForward()) {
                            ivForward.setAlpha(0.8f);
                        } else
                            ivForward.setAlpha(0.4f);

                        ivForward.setEnabled(view.canGoForward());

                    }
                });
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDisplayZoomControls(false);
                webView.getSettings().setSupportZoom(false);
                // Hardware back while the WebView has focus moves back in page history and
                // consumes the key. Otherwise it returns false, so the key passes on to the
                // dialog.
                webView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int i, KeyEvent keyEvent) {
                        // Only ACTION_DOWN is handled, so one press gives one step back rather
                        // than one for the down event and one for the up event.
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
                    }
                });
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * Builds a callback bound to the given dialog. STATE_HIDDEN dismisses the dialog, and every
     * other state is only logged.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback(final BottomSheetDialog bottomSheetDialog) {

        return new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                try {
                    switch (newState) {
                        case BottomSheetBehavior.STATE_HIDDEN:
                            Log.d("bottomsheet-", "STATE_HIDDEN");
                            bottomSheetDialog.dismiss();
                            break;

                        case BottomSheetBehavior.STATE_EXPANDED:
                            Log.d("bottomsh eet-", "STATE_EXPANDED");
                            break;

                        case BottomSheetBehavior.STATE_COLLAPSED:
                            Log.d("bottomsheet-", "STATE_COLLAPSED");
                            break;

                        case BottomSheetBehavior.STATE_DRAGGING:
                            Log.d("bottomsheet-", "STATE_DRAGGING");
                            break;

                        case BottomSheetBehavior.STATE_SETTLING:
                        // Settling and any state not listed above share this logging branch.
                        default:
                            Log.d("bottomsheet-", "STATE_SETTLING");
                            break;
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }

            // Required by the abstract callback; slide offsets are not used.
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        };
    }

    /**
     * Keeps the base class's back handling unchanged.
     */
    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }
}
