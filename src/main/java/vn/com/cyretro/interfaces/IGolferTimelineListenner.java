/*
 * Golfer timeline actions. Only onCreateMisaID returns a value, a String.
 */
package vn.com.cyretro.interfaces;

public interface IGolferTimelineListenner {
    void onReportGolfer();

    void onBlockGolfer();

    void onCopyMisaID();

    String onCreateMisaID();
}
