// Stand-in for YouTubePlayerActivity by TheFinestArtist (not served by any registry here): only the members this app calls.
package com.thefinestartist.ytpa;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;

import com.thefinestartist.ytpa.enums.Orientation;

/**
 * Plays the YouTube video whose id is in the "video_id" extra, in the YouTube web player, full
 * screen; the "orientation" extra AUTO lets the screen follow the device.
 */
public class YouTubePlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getSerializableExtra("orientation") == Orientation.AUTO) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        String videoId = getIntent().getStringExtra("video_id");
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        if (videoId != null) {
            webView.loadUrl("https://www.youtube.com/embed/" + videoId + "?autoplay=1");
        }
    }
}
