/*
 * Has no fields; creating and passing an instance is its whole content.
 */
package vn.com.cyretro.event;

public class OnShowTabSearch {
    public OnShowTabSearch() {
    }
}
