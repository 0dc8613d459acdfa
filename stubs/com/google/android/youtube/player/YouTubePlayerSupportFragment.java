// Stand-in for the YouTube Android Player API (not served by any registry here): only the members this app calls.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * A fragment that plays YouTube videos in the YouTube web player (a WebView). The player is given
 * to the listener passed to initialize once the fragment's view exists.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private WebView webView;
    private WebPlayer player;
    private YouTubePlayer.OnInitializedListener pendingListener;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    /** The developer key is not needed by the web player. */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (player != null) {
            listener.onInitializationSuccess(this, player, false);
        } else {
            pendingListener = listener;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        player = new WebPlayer();
        if (pendingListener != null) {
            YouTubePlayer.OnInitializedListener listener = pendingListener;
            pendingListener = null;
            listener.onInitializationSuccess(this, player, savedInstanceState != null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onDestroyView() {
        if (player != null) {
            player.release();
        }
        super.onDestroyView();
    }

    private final class WebPlayer implements YouTubePlayer {
        private boolean playing;
        private boolean released;
        private boolean fullscreen;
        private OnFullscreenListener fullscreenListener;

        private void checkNotReleased() {
            if (released) {
                throw new IllegalStateException("This YouTubePlayer has been released");
            }
        }

        @Override
        public void loadVideo(String videoId) {
            checkNotReleased();
            webView.loadUrl("https://www.youtube.com/embed/" + videoId + "?autoplay=1");
            webView.onResume();
            playing = true;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            checkNotReleased();
            // The real player switches its view to fill the screen; here only the flag changes and
            // the listener is told, while the WebView keeps its size.
            if (this.fullscreen != fullscreen) {
                this.fullscreen = fullscreen;
                if (fullscreenListener != null) {
                    fullscreenListener.onFullscreen(fullscreen);
                }
            }
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void pause() {
            if (!released) {
                webView.onPause();
            }
            playing = false;
        }

        @Override
        public void release() {
            if (!released) {
                released = true;
                playing = false;
                webView.loadUrl("about:blank");
            }
        }

        @Override
        public boolean isPlaying() {
            // Unlike the real player, this does not follow the web page: loadVideo sets it and
            // pause or release clear it, so a video paused or ended in the page still reads as
            // playing.
            return playing;
        }
    }
}
