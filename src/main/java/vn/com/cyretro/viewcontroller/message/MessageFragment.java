/*
 * Sets up the messages screen. fragmentGettingStarted titles the bar and adds a create button on
 * the right. It adds a back button only when AppMainTabCaddieActivity.isGolfBooking() is true, and
 * it shows a fixed text in tvNoMessages in place of any messages. It also keeps the third tab's
 * ItemTabbar, which onResume uses to hide that tab's notification badge before cancelling every
 * notification the app has posted. onResume reads tabbar, so it depends on fragmentGettingStarted
 * having set it; if not, the exception is handled and the cancel is skipped.
 */
package vn.com.cyretro.viewcontroller.message;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.AppMainTabCaddieActivity;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.ItemTabbar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Class use to show the messages screen.
 */
public class MessageFragment extends BaseFragment {

    private TitleButton btnCreate;
    private TextView tvNoMessages;
    private ItemTabbar tabbar;
    private Context context;

    private View.OnClickListener onCreateMessage = new View.OnClickListener() {
        @Override public void onClick(View view) {
        }
    };


    @Override
    public void fragmentGettingStarted(View view) {
        try {
            titleBar.setText(getString(R.string.more_menu_messenger));
            // Index 2 is the third child of the main tab widget, and the cast assumes that child
            // is an ItemTabbar.
            tabbar = (ItemTabbar) AppMainTabActivity.getTabHost().getTabWidget().getChildTabViewAt(2);

            tvNoMessages = (TextView) view.findViewById(R.id.tvNoMessages);
            btnCreate = new TitleButton(getActivity(), GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            btnCreate.ivImage.setImageResource(R.drawable.new_post);
            // Only the height of the image's existing layout params is overwritten, in pixels,
            // from the dimension resource; the width stays as it was.
            btnCreate.ivImage.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.title_bar_newsfeed_height);
            titleBar.addButtonToRight(btnCreate);

            btnCreate.setOnClickListener(onCreateMessage);

            if (AppMainTabCaddieActivity.isGolfBooking()) {
                // The back button calls the activity's own back handling, wrapped so that a
                // failure is only reported.
                titleBar.showBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            mActivity.onBackPressed();
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
            }

            loadMessage();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Taken before super.onCreate. The fragment is already attached at this point, so
            // getActivity() returns the host.
            context = getActivity();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        super.onCreate(savedInstanceState);
    }

    public int getFragmentID() {
        return R.layout.fragment_message;
    }

    @Override
    public void onResume() {
        try {
            // hide notification badge
            if (tabbar.tvNotification.getVisibility() == View.VISIBLE) {
                tabbar.tvNotification.setVisibility(View.GONE);
            }
            // cancelAll removes every notification this app has shown, not only message ones, each
            // time the screen resumes.
            NotificationManager mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancelAll();

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        // super.onResume sits outside the try, so a failure above still completes the lifecycle
        // call that Android requires.
        super.onResume();
    }

    private void loadMessage() {
        // The text is a fixed literal rather than a string resource, so it is not translated.
        tvNoMessages.setVisibility(View.VISIBLE);
        tvNoMessages.setText("This function is under construction");
    }

}
