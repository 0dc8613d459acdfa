/*
 * Extends a showcase sequence so that dismissing a showcase through its IGNORE button moves the
 * user elsewhere in the app. If the host activity is an AppMainTabActivity, it switches the shared
 * tab host to tab 4 and, after a short delay, posts an OnEventShowCaseView event and sets the
 * cached IS_END_GUILD flag to false. From any other activity it sets the flag to true and returns
 * to the main tab screen.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import org.greenrobot.eventbus.EventBus;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.enums.ButtonType;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.event.OnEventShowCaseView;
import vn.com.cyretro.util.MISACache;

public class CustomMaterialShowcaseSequence extends MaterialShowcaseSequence {
    Activity activity;

    public CustomMaterialShowcaseSequence(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public CustomMaterialShowcaseSequence(Activity activity, String usageId) {
        super(activity, usageId);
        this.activity = activity;
    }

    @Override
    public void onShowcaseDetached(MaterialShowcaseView showcaseView, boolean wasDismissed, ButtonType buttonType) {
        super.onShowcaseDetached(showcaseView, wasDismissed, buttonType);
        // Other buttons, or a detach without dismissal, get only the base class behavior.
        if (buttonType == ButtonType.IGNORE && wasDismissed) {
            if (activity instanceof AppMainTabActivity) {
                AppMainTabActivity activityMain = (AppMainTabActivity) this.activity;
                AppMainTabActivity.getTabHost().setCurrentTab(4);
                // The event post and the flag write run 350 ms later on the thread that created
                // this Handler, after the tab switch has been requested.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new OnEventShowCaseView(null, 22));
                        MISACache.getInstance().putBoolean("IS_END_GUILD", false);

                    }
                }, 350);
            } else {
                MISACache.getInstance().putBoolean("IS_END_GUILD", true);
                exitToMainScreen();
            }
        }
    }

    /**
     * Shows the tabs, brings AppMainTabActivity forward with FLAG_ACTIVITY_CLEAR_TOP so activities
     * above an existing instance are closed, then finishes the current activity.
     */
    private void exitToMainScreen() {
        AppMainTabActivity.showTabs();
        Intent intent = new Intent(activity.getBaseContext(), AppMainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
