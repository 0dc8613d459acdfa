/*
 * Passes the clicked text view together with the string that was clicked in it.
 */
package vn.com.cyretro.interfaces;

import android.view.View;

public interface TextLinkClickListener {

    void onTextLinkClick(View textView, String clickedString);
}
