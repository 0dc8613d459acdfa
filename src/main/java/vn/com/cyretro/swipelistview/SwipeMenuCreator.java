package vn.com.cyretro.swipelistview;

/**
 * Tạo các nút của menu vuốt cho từng dòng
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
