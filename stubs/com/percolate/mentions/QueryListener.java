// Stand-in for Mentions by Percolate (not served by any registry here): only the members this app calls.
package com.percolate.mentions;

/** Told the text typed after an '@' while the user types a mention. */
public interface QueryListener {
    void onQueryReceived(String query);
}
