// Stand-in for the YouTube Android Player API (not served by any registry here): only the members this app calls.
package com.google.android.youtube.player;

/** A YouTube player, as the app drives it. */
public interface YouTubePlayer {
    enum PlayerStyle {
        DEFAULT
    }

    void setFullscreen(boolean fullscreen);

    void pause();

    void release();

    boolean isPlaying();
}
