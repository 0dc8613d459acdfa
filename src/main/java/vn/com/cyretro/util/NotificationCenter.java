/*
 * Keeps a process-wide registry of observers grouped by integer notification id, with the single
 * instance created lazily on the first getInstance call.
 */
package vn.com.cyretro.util;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Nơi đăng ký nhận thông báo nội bộ theo mã thông báo (ví dụ 999: danh sách emoji thay đổi).
 */
public class NotificationCenter {

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NotificationCenter Instance = null;

    private final SparseArray<List<Object>> observers = new SparseArray<>();

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, Object... args);
    }

    public static NotificationCenter getInstance() {
        NotificationCenter localInstance = Instance;
        if (localInstance == null) {
            synchronized (NotificationCenter.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new NotificationCenter();
                }
            }
        }
        return localInstance;
    }

    public void addObserver(Object observer, int id) {
        // The list for an id is created on its first registration; contains uses equals, so the
        // same observer registered twice for one id is stored once.
        List<Object> objects = observers.get(id);
        if (objects == null) {
            objects = new ArrayList<>();
            observers.put(id, objects);
        }
        if (!objects.contains(observer)) {
            objects.add(observer);
        }
    }

    public void removeObserver(Object observer, int id) {
        List<Object> objects = observers.get(id);
        if (objects != null) {
            // An emptied list stays in the map; removing an unregistered observer or an unknown id
            // changes nothing.
            objects.remove(observer);
        }
    }
}
