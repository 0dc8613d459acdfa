package vn.com.cyretro.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import vn.com.cyretro.golfhcp.R;

/**
 * Activity cơ sở. onCreate gán layout getLayout(), rồi lần lượt gọi initView (ánh xạ view),
 * bindUI (đổ dữ liệu) và onViewCreated (gắn sự kiện).
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected LayoutInflater mInflater;

    /**
     * Toolbar của layout (id toolbar), làm action bar của màn hình; null nếu layout không có
     */
    public Toolbar toolbar;

    /**
     * Thanh tiêu đề, do lớp con ánh xạ (ButterKnife)
     */
    public LinearLayout lnToolbar;

    public abstract int getLayout();

    public abstract void initView();

    /**
     * Đổ dữ liệu lên view; màn hình có dữ liệu ghi đè
     */
    public void bindUI() {
    }

    /**
     * Gắn sự kiện sau khi view sẵn sàng; màn hình có sự kiện ghi đè
     */
    public void onViewCreated() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        mInflater = getLayoutInflater();
        View toolbarView = findViewById(R.id.toolbar);
        if (toolbarView instanceof Toolbar) {
            toolbar = (Toolbar) toolbarView;
            setSupportActionBar(toolbar);
        }
        initView();
        bindUI();
        onViewCreated();
    }

    /**
     * Lưu dữ liệu của màn hình; màn hình có chức năng lưu (nháp) ghi đè
     */
    protected void onSave() {
    }

    /**
     * Mở activity theo lớp
     */
    protected void startActivity(Class intentClass) {
        startActivity(new Intent(this, intentClass));
    }
}
