package vn.com.cyretro.golfhcp;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Shadow rỗng cho TabHost và TabHost.TabSpec: thay ShadowTabHost/ShadowTabSpec mặc định của Robolectric
 * (chúng giữ các tab trong một danh sách riêng và đặt nút tab thẳng vào TabHost, nên
 * getTabWidget().getChildTabViewAt(i) mà AppMainTabActivity dùng trả về null).
 * Không có @Implementation nào: mọi lời gọi chạy mã thật của TabHost, như trên máy thật (lớp cha là
 * shadow của ViewGroup, như ShadowTabHost).
 * Dùng qua @Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class}).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
