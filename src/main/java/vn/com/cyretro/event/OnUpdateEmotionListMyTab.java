/*
 * Carries no data; any information lies in its type alone.
 */
package vn.com.cyretro.event;

public class OnUpdateEmotionListMyTab {
    public OnUpdateEmotionListMyTab() {
    }
}
