package vn.com.cyretro.viewcontroller.maps;

/**
 * Một ô chọn hố trên bản đồ sân: chỉ số hố (bắt đầu từ 0) và trạng thái đang chọn.
 */
public class ItemHole {
    private int hole;
    private boolean select;

    public ItemHole(int hole) {
        this.hole = hole;
    }

    public int getHole() {
        return hole;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
