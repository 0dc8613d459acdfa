package vn.com.cyretro.golfhcp;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.AppMainTabCaddieActivity;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Màn hình trung chuyển sau đăng nhập: mở màn hình chính của caddie hoặc của golfer
 * theo golfer đang đăng nhập, chuyển tiếp nguyên các extra của intent.
 */
public class HandlerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Golfer golfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            Intent intent;
            if (golfer != null && golfer.isCaddie()) {
                intent = new Intent(this, AppMainTabCaddieActivity.class);
            } else {
                intent = new Intent(this, AppMainTabActivity.class);
            }
            if (getIntent() != null && getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        finish();
    }
}
