/*
 * Moves web video into full screen. When the page asks to show a custom view, that view is added
 * to the video container so it fills it, and the normal content is hidden. The view and its
 * callback are kept so that hiding can reverse each step. A flag allows only one custom view at a
 * time, and either container may be null, in which case its step is skipped.
 */
package vn.com.cyretro.control;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * WebChromeClient hiển thị video toàn màn hình: khi trang yêu cầu, view video được đặt vào activityVideoView
 * và phần nội dung thường (activityNonVideoView) bị ẩn; thoát toàn màn hình thì khôi phục.
 */
public abstract class VideoEnabledWebChromeClient extends WebChromeClient {

    private final View activityNonVideoView;
    private final ViewGroup activityVideoView;
    private final VideoEnabledWebView webView;

    private boolean isVideoFullscreen = false;
    private View videoViewContainer;
    private CustomViewCallback videoViewCallback;

    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, VideoEnabledWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.webView = webView;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (isVideoFullscreen) {
            // A second request while one is already showing is refused at once by reporting the
            // new view as hidden.
            callback.onCustomViewHidden();
            return;
        }
        isVideoFullscreen = true;
        videoViewContainer = view;
        videoViewCallback = callback;
        if (activityNonVideoView != null) {
            activityNonVideoView.setVisibility(View.INVISIBLE);
        }
        if (activityVideoView != null) {
            activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            activityVideoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHideCustomView() {
        if (!isVideoFullscreen) {
            return;
        }
        if (activityVideoView != null) {
            activityVideoView.setVisibility(View.INVISIBLE);
            activityVideoView.removeView(videoViewContainer);
        }
        if (activityNonVideoView != null) {
            activityNonVideoView.setVisibility(View.VISIBLE);
        }
        if (videoViewCallback != null) {
            // Notifies the WebView that full screen has ended; the fields are then cleared so the
            // next request is accepted.
            videoViewCallback.onCustomViewHidden();
        }
        isVideoFullscreen = false;
        videoViewContainer = null;
        videoViewCallback = null;
    }
}
