package vn.com.cyretro.viewcontroller.findplayer;

public class ScheduleItemType {
    public static final int TYPE_HISTORY = 0;

    public static final int TYPE_UPCOMING = 1;
    public static final int TYPE_SEPARATOR = 2;
    public static final int TYPE_NODATA = 3;
    public static final int TYPE_TITLE = 4;
    public static final int TYPE_VIEW_MORE = 5;
    public static final int TYPE_LOAD_MORE = 6;
    public static final int TYPE_TITLE_HISTORY = 7;
}
