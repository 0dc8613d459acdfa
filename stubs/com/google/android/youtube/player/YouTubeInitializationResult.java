// Stand-in for the YouTube Android Player API (not served by any registry here): only the members this app calls.
package com.google.android.youtube.player;

/** Why a player could not be initialized (the web player stand-in always initializes). */
public enum YouTubeInitializationResult {
}
