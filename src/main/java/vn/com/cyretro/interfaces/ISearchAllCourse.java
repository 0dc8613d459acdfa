/*
 * Single no-argument back-navigation callback for the all-course search.
 */
package vn.com.cyretro.interfaces;

public interface ISearchAllCourse {
    void onBack();
}
