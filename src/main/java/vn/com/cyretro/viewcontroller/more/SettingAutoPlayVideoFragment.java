/*
 * Lets the user pick one of three video auto-play modes: never, only on Wi-Fi, or always. On start
 * the fragment finds its views, attaches one shared click listener to all three rows and shows a
 * check mark beside the mode stored in the GolfHCPCache singleton. A tap on a row saves that mode
 * to the same cache, moves the check mark and leaves the screen. The saved value is what the next
 * opening of this screen reads back.
 */
package vn.com.cyretro.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPEnum;

public class SettingAutoPlayVideoFragment extends BaseFragment {

    /**
     * Each view field is assigned in fragmentGettingStarted. The listeners are attached only after
     * that, so setInvisibleAllCheckIcon always finds the views set.
     */
    GolfHCPTitleBar titleBar;
    LinearLayout lnNeverAutoPlay;
    LinearLayout lnWifiAutoPlay;
    LinearLayout lnAutoPlay;
    ImageView ivCheckNeverAutoPlay;
    ImageView ivCheckAutoPlayWifi;
    ImageView ivCheckAutoPlay;
    /**
     * Bắt sự kiện back
     */
    private View.OnClickListener onBackPress = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Leaving goes through the host activity's own back handling, the same path as the
            // hardware back key.
            mActivity.onBackPressed();
        }
    };

    /**
     * Bắt sự kiện khi click vào viewgroup
     */
    private View.OnClickListener onActionClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // All three marks are cleared first so that exactly one is visible after the switch. A
            // view id outside the three cases leaves no mark shown and saves nothing.
            setInvisibleAllCheckIcon();
            switch (v.getId()) {
                case R.id.lnNeverAutoPlay:
                    GolfHCPCache.getInstance().saveAutoPlayStatusCache(GolfHCPEnum.AutoPlayStatusEnum.NEVER_AUTO_PLAY);
                    ivCheckNeverAutoPlay.setVisibility(View.VISIBLE);
                    break;
                case R.id.lnWifiAutoPlay:
                    GolfHCPCache.getInstance().saveAutoPlayStatusCache(GolfHCPEnum.AutoPlayStatusEnum.AUTO_PLAY_WIFI);
                    ivCheckAutoPlayWifi.setVisibility(View.VISIBLE);
                    break;
                case R.id.lnAutoPlay:
                    GolfHCPCache.getInstance().saveAutoPlayStatusCache(GolfHCPEnum.AutoPlayStatusEnum.AUTO_PLAY);
                    ivCheckAutoPlay.setVisibility(View.VISIBLE);
                    break;
            }
            // The screen closes after every tap, including one whose id matched no case. The new
            // mark therefore shows only briefly, and the cached value decides what is checked next
            // time.
            mActivity.onBackPressed();
        }
    };

    @Override
    public int getFragmentID() {
        return R.layout.fragment_setting_auto_play_video;
    }

    @Override
    public void fragmentGettingStarted(View view) {
        // ánh xạ view
        lnNeverAutoPlay = (LinearLayout) view.findViewById(R.id.lnNeverAutoPlay);
        lnWifiAutoPlay = (LinearLayout) view.findViewById(R.id.lnWifiAutoPlay);
        lnAutoPlay = (LinearLayout) view.findViewById(R.id.lnAutoPlay);
        titleBar = (GolfHCPTitleBar) view.findViewById(R.id.titleBar);
        ivCheckAutoPlay = (ImageView) view.findViewById(R.id.ivCheckAutoPlay);
        ivCheckAutoPlayWifi = (ImageView) view.findViewById(R.id.ivCheckAutoPlayWifi);
        ivCheckNeverAutoPlay = (ImageView) view.findViewById(R.id.ivCheckNeverAutoPlay);

        // gán sự kiện click
        lnNeverAutoPlay.setOnClickListener(onActionClick);
        lnWifiAutoPlay.setOnClickListener(onActionClick);
        lnAutoPlay.setOnClickListener(onActionClick);

        // Every mark is hidden before the stored one is shown, so the result does not depend on
        // the visibility set in the layout.
        setInvisibleAllCheckIcon();
        // setImage check
        if (GolfHCPCache.getInstance().getCacheAutoPlayStatus() == GolfHCPEnum.AutoPlayStatusEnum.AUTO_PLAY) {
            ivCheckAutoPlay.setVisibility(View.VISIBLE);
        } else if (GolfHCPCache.getInstance().getCacheAutoPlayStatus() == GolfHCPEnum.AutoPlayStatusEnum.AUTO_PLAY_WIFI) {
            ivCheckAutoPlayWifi.setVisibility(View.VISIBLE);
        } else {
            ivCheckNeverAutoPlay.setVisibility(View.VISIBLE);
        }
        titleBar.setText(getString(R.string.auto_play));
        titleBar.showBackButton(onBackPress);
    }

    /**
     * Ẩn icon đã check trước đó
     */
    private void setInvisibleAllCheckIcon() {
        // INVISIBLE, unlike GONE, keeps each icon's space in the layout, so the rows do not shift
        // when the mark moves.
        ivCheckAutoPlay.setVisibility(View.INVISIBLE);
        ivCheckAutoPlayWifi.setVisibility(View.INVISIBLE);
        ivCheckNeverAutoPlay.setVisibility(View.INVISIBLE);
    }

    /**
     * No arguments are passed, because all state comes from the cache.
     */
    public static Fragment newInstance() {
        return new SettingAutoPlayVideoFragment();
    }
}
