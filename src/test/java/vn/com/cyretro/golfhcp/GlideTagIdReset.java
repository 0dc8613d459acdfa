package vn.com.cyretro.golfhcp;

import com.bumptech.glide.request.target.ViewTarget;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Trên máy, GolfHCPApplication.onCreate chạy một lần mỗi tiến trình và gọi ViewTarget.setTagId một lần. Robolectric
 * tạo Application mới cho mỗi test trong cùng lớp ViewTarget (biến tĩnh còn giữ id của lần trước, setTagId ném lỗi):
 * trước khi tạo Application, đưa ViewTarget về trạng thái của một tiến trình mới.
 */
public class GlideTagIdReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
                Field f = ViewTarget.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(null, f.getType() == boolean.class ? (Object) false : null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
