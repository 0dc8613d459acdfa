// Stand-in for Mentions by Percolate (not served by any registry here): only the members this app calls.
package com.percolate.mentions;

/** Told when the list of people to mention should be shown or hidden. */
public interface SuggestionsListener {
    void displaySuggestions(boolean display);
}
