/*
 * Holds the display settings of one swipe-menu button; SwipeMenuListView reads them once, when it
 * builds the button strip for a new row, so later setter calls do not change rows already built.
 */
package vn.com.cyretro.swipelistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Một nút trong menu vuốt: nền, độ rộng (pixel), chữ, cỡ chữ (sp) và màu chữ.
 */
public class SwipeMenuItem {

    private final Context mContext;
    private Drawable background;
    /**
     * Width in pixels given to the button; the menu's total width is the sum of these widths.
     */
    private int width;
    private String title;
    /**
     * Text size in sp; 0, the default, leaves the TextView's own text size.
     */
    private int titleSize;
    private int titleColor;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
