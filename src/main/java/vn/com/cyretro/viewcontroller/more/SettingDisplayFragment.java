/*
 * Shows, and lets the user change, which handicap systems the score display uses: all, WHS or
 * USGA. On start it reads the cached golfer and the current option from GolfHCPCommon and shows
 * that option's label. Tapping the row opens a bottom sheet, and the sheet reports the chosen
 * value back through setDataChange. setDataChange updates the label and the golfer's HDC option,
 * saves the golfer to the cache, posts OnChangeSettingDisplay on the EventBus and starts a
 * background upload of the golfer. The one currentGolfer object is shared by the UI code and that
 * background task.
 */
package vn.com.cyretro.viewcontroller.more;

import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.event.OnChangeSettingDisplay;
import vn.com.cyretro.event.OptionScoreBottomSheetDialog;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Thiết lập hiển thị bảng điểm
 */
public class SettingDisplayFragment extends BaseFragment {
    GolfHCPTitleBar titleBar;
    RelativeLayout rlDisplayHDC;
    TextView tvDisplay;

    /**
     * This golfer is loaded from the cache when the screen starts. setDataChange changes it in
     * place, and UpdateGolferInfoTask uploads this same instance, so the server gets the latest
     * option.
     */
    Golfer currentGolfer;

    /**
     * An exception here, for example from getActivity() returning null after the fragment is
     * detached, is caught and passed to handleException.
     */
    private View.OnClickListener backButtonClickListener = v -> {
        try {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            getActivity().onBackPressed();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    };

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            // Khởi tạo
            titleBar = (GolfHCPTitleBar) view.findViewById(R.id.titleBar);
            rlDisplayHDC = (RelativeLayout) view.findViewById(R.id.rlDisplayHDC);
            tvDisplay = (TextView) view.findViewById(R.id.tvDisplay);

            // Lấy thông tin Golfer
            currentGolfer = GolfHCPCommon.getCachedGolfer();

            // Hiển thị title
            titleBar.setText(getResources().getString(R.string.thiet_lap_hien_thi));
            titleBar.showBackButton(backButtonClickListener);

            // Hiển thị thông tin đã chọn
            switch (GolfHCPCommon.optionDisplayScore()) {
                case All:
                    // Only the "all" text is upper-cased, using the default locale. The WHS and
                    // USGA strings are shown unchanged.
                    tvDisplay.setText(getResources().getString(R.string.all).toUpperCase());
                    break;
                case WHS:
                    tvDisplay.setText(getResources().getString(R.string.hdc_whs));
                    break;
                case USGA:
                    tvDisplay.setText(getResources().getString(R.string.hdc_usga));
                    break;
                default:
                    break;
            }

            // Sự kiện khi click chọn hiển thị
            rlDisplayHDC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        showOptionScore();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Mở bottom sheet dialog hiển thị thông tin
     */
    private void showOptionScore() {
        try {
            // this::setDataChange is the callback through which the sheet delivers the user's
            // choice.
            new OptionScoreBottomSheetDialog(getActivity(), this::setDataChange).show();
            GolfHCPCommon.hideSoftKeyboard(getActivity());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void setDataChange(GolfHCPEnum.SelectScoreDisplay selectDisplay) {
        try {
            // Each case sets the label and the golfer's stored option together, using the enum's
            // getValue() as the stored number. In the default case nothing changes, but the golfer
            // is still cached, the event is still posted and the upload still starts.
            switch (selectDisplay) {
                case All:
                    tvDisplay.setText(getResources().getString(R.string.all).toUpperCase());
                    currentGolfer.setHDCOption(GolfHCPEnum.SelectScoreDisplay.All.getValue());
                    break;
                case WHS:
                    tvDisplay.setText(getResources().getString(R.string.hdc_whs));
                    currentGolfer.setHDCOption(GolfHCPEnum.SelectScoreDisplay.WHS.getValue());
                    break;
                case USGA:
                    tvDisplay.setText(getResources().getString(R.string.hdc_usga));
                    currentGolfer.setHDCOption(GolfHCPEnum.SelectScoreDisplay.USGA.getValue());
                    break;
                default:
                    break;
            }

            //Lưu lại dưới cache
            GolfHCPCache.getInstance().setPreferences_Golfer(currentGolfer);

            //Post sự kiện và cập nhật lại thông tin golfer
            EventBus.getDefault().post(new OnChangeSettingDisplay());

            // The upload starts only after the local state is updated, so the screen reflects the
            // change without waiting for the network.
            new UpdateGolferInfoTask().execute();

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public static SettingDisplayFragment newInstance() {
        return new SettingDisplayFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_setting_display;
    }

    /**
     * This is an inner class, not a static one, so it reads the enclosing fragment's currentGolfer
     * when it runs.
     */
    private class UpdateGolferInfoTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The task returns true whether or not updateGolferInfo throws. A failure only reaches
            // handleException, and onPostExecute does nothing with the result.
            HDCMobileService hdcMobileService = new HDCMobileService();
            try {
                hdcMobileService.updateGolferInfo(currentGolfer);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
        }
    }
}
