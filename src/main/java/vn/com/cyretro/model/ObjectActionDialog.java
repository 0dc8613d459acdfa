package vn.com.cyretro.model;

/**
 * Một lựa chọn trong dialog hành động: tiêu đề, icon (0 = không có) và trạng thái chọn.
 */
public class ObjectActionDialog {

    private String title;
    private int resIcon;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
