/*
 * Single no-argument callback that starts a course search.
 */
package vn.com.cyretro.interfaces;

public interface ISearchCourse {
    void onSearchCourse();
}
