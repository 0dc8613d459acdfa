// Stand-in for Android Link Preview by leocardz (not served by any registry here): only the members this app calls.
package com.leocardz.link.preview.library;

/** Told when a preview starts (onPre) and when it is ready (onPos; isNull when the page could not be read). */
public interface LinkPreviewCallback {
    void onPre();

    void onPos(SourceContent sourceContent, boolean isNull);
}
