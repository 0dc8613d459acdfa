// Stand-in for Android-PullToRefresh by chrisbanes (served only as a 2012 apklib): only the members this app calls.
package com.handmark.pulltorefresh.library;

/** The header shown above the list while it is pulled. */
public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}
