/*
 * Declares no fields, so an instance signals only through its type.
 */
package vn.com.cyretro.event;

public class OnUpdateAllEmotionTab {
    public OnUpdateAllEmotionTab() {
    }
}
