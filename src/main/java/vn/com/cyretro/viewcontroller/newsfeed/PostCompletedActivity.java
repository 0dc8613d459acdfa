/*
 * Confirms that a scorecard post was sent to friends for verification. ButterKnife binds the two
 * text views in initView, and bindUI picks the headline from the intent extra. The home button
 * only closes the screen, and onDestroy releases the binding.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Màn hình báo đã gửi scorecard cho bạn bè xác nhận (sau khi đăng / sửa bài scorecard).
 * Extra "post_scorecard": 0 - bài mới, 1 - sửa bài.
 */
public class PostCompletedActivity extends BaseActivity {

    @BindView(R.id.tvContentNoti)
    TextView tvContentNoti;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    private Unbinder unbinder;

    @Override
    public int getLayout() {
        return R.layout.activity_post_completed;
    }

    @Override
    public void initView() {
        try {
            unbinder = ButterKnife.bind(this);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void bindUI() {
        try {
            // With the extra absent, the default is NEW_POST, so a plain launch shows the new-post
            // message.
            int typePost = getIntent().getIntExtra("post_scorecard", SearchFriendVerifyActivity.NEW_POST);
            // Any value other than NEW_POST shows update_success, not just 1.
            tvContentNoti.setText(getString(typePost == SearchFriendVerifyActivity.NEW_POST
                    ? R.string.post_scorecard_success : R.string.update_success));
            tvDesc.setText(getString(R.string.wait_for_friend_verify));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onViewCreated() {
        try {
            findViewById(R.id.btnGoHome).setOnClickListener(view -> finish());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The unbinder stays null if binding threw in initView, so unbind is skipped then.
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
}
