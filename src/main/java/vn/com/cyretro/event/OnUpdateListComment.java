package vn.com.cyretro.event;

/**
 * Mô tả: event update list comment when have user comment
 **/

public class OnUpdateListComment {
    /**
     * No fields; posting an instance is the whole signal.
     */
    public OnUpdateListComment() {
    }
}
