/*
 * Callback that hands the implementer a YouTubePlayer instance for full-screen handling.
 */
package vn.com.cyretro.interfaces;

import com.google.android.youtube.player.YouTubePlayer;

public interface IFullScreenListener {
    void onFullScreenListener(YouTubePlayer player);
}
