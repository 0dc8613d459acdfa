/*
 * Lets the golfer switch two account settings, both stored on the cached Golfer: automatic friend
 * making from contacts and automatic approval of pending scores. fragmentGettingStarted binds the
 * views, then onExcute loads the cached golfer and sets both switches from it. The click listeners
 * are attached only after that, so the toggles read a loaded golfer. A tap on a switch or its row
 * checks the connection and shows a touch-blocking overlay. It then calls HDCMobileService on a
 * background thread. Back on the UI thread it hides the overlay, saves the new value to the cache
 * only on success, and sets the switch to the resulting value.
 */
package vn.com.cyretro.viewcontroller.more;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class AccountSettingFragment extends BaseFragment implements View.OnClickListener{
    Switch swSyncContact;
    Switch swAutoAcceptPending;
    LinearLayout lnSyncContact;
    LinearLayout lnAutoAcceptPending;
    RelativeLayout rlProgress;

    GolfHCPTitleBar titleBar;
    private GolfHCPCache mCache ;
    /**
     * Working copy of the contact setting. syncContact flips it on the worker thread, and the UI
     * runnable reads it to set the switch. The score setting, by contrast, is read straight from
     * golfer.
     */
    private boolean isAutoMakingFriend;
    /**
     * Loaded in onExcute. Only successful service calls change it, and every change is written
     * back with setPreferences_Golfer.
     */
    private Golfer golfer;

    public static AccountSettingFragment newInstance(){
        return new AccountSettingFragment();
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try{
            titleBar = (GolfHCPTitleBar) view.findViewById(R.id.titleBar);
            swSyncContact = (Switch) view.findViewById(R.id.swSyncContact);
            lnSyncContact = (LinearLayout) view.findViewById(R.id.lnSyncContact);
            swAutoAcceptPending = (Switch) view.findViewById(R.id.swAutoAcceptPending);
            lnAutoAcceptPending = (LinearLayout) view.findViewById(R.id.lnAutoAcceptPending);
            rlProgress = (RelativeLayout) view.findViewById(R.id.rlProgress);

            mCache = GolfHCPCache.getInstance();

            onExcute();
            swSyncContact.setOnClickListener(this);
            lnSyncContact.setOnClickListener(this);

            swAutoAcceptPending.setOnClickListener(this);
            lnAutoAcceptPending.setOnClickListener(this);
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }
    }

    private void onExcute(){
        try{
            golfer = mCache.getPreferences_Golfer();
            titleBar.setText(getString(R.string.setting_account_title));
            titleBar.showBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        getActivity().onBackPressed();
                    }catch (Exception ex){
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });

            // If golfer is null here, the exception is handled and both switches keep their layout
            // default.
            isAutoMakingFriend = golfer.isAutoMakingFriend();
            swSyncContact.setChecked(isAutoMakingFriend);
            swAutoAcceptPending.setChecked(golfer.isAutoApproveScore());

        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }
    }

    public int getFragmentID() {
        return R.layout.fragment_account_setting;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void onAutoAcceptPendingScoreChange(){
        try{
            // When offline, no request is sent and no progress is shown. A tapped switch is set
            // back to the cached value.
            if(!MISACommon.checkConnection(getContext())){
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
                // A tapped Switch has already toggled itself before onClick runs, which is why it
                // must be put back.
                swAutoAcceptPending.setChecked(golfer.isAutoApproveScore());
                return;
            }
            // FLAG_NOT_TOUCHABLE keeps the window from receiving taps until hideProgress clears
            // it, so no second toggle starts while a request is in flight.
            showProgress();
            // Worked case: cached true gives target false. Success stores false; failure leaves
            // true, and the switch is reset to true.
            final boolean target = !golfer.isAutoApproveScore();

            // The network call runs off the main thread. target is final, so the lambda can
            // capture it.
            new Thread(()->{
                boolean rs;
                try{
                    HDCMobileService service = new HDCMobileService();
                    // Sends the opposite of the cached value, so tapping the switch or its row
                    // both toggle it.
                    rs = service.setUpApproveScore(target);
                    // The result is applied on the UI thread because it touches views.
                    // getActivity() is null if the fragment has been detached by then, and the
                    // catch below handles that.
                    getActivity().runOnUiThread(()->{
                        try{
                            hideProgress();
                            if(rs){
                                golfer.setAutoApproveScore(target);
                                mCache.setPreferences_Golfer(golfer);
                            }
                            // The switch shows the value the server kept, so on failure it is
                            // set back.
                            swAutoAcceptPending.setChecked(golfer.isAutoApproveScore());
                        }catch (Exception ex){
                            GolfHCPCommon.handleException(ex);
                        }

                    });
                }catch (Exception ex){
                    // Catches failures from the service call or from reaching the activity. The
                    // overlay is hidden through a main-looper Handler because this code is still
                    // on the worker thread, and hideProgress must run or the window stays
                    // untouchable.
                    GolfHCPCommon.handleException(ex);
                    new Handler(Looper.getMainLooper()).post(() -> hideProgress());
                }
            }).start();
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }
    }

    private void syncContact(){
        try{
            if(!MISACommon.checkConnection(getContext())){
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
                // The tapped switch has already flipped itself, so it is set back to the field
                // value, which still holds the stored setting.
                swSyncContact.setChecked(isAutoMakingFriend);
                return;
            }
            showProgress();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean rs;
                    try{
                        // This uses the same flow as onAutoAcceptPendingScoreChange, except that
                        // the state lives in isAutoMakingFriend and the service has separate on
                        // and off calls.
                        HDCMobileService service = new HDCMobileService();

                        // Requests the opposite of the current field value. The field is flipped
                        // right after the call returns and flipped back if the call failed.
                        if(!isAutoMakingFriend){
                            rs = service.onAutoMakingFriend();
                            isAutoMakingFriend = true;
                        }else{
                            rs = service.offAutoMakingFriend();
                            isAutoMakingFriend = false;
                        }
                        // Worked case: field false, onAutoMakingFriend returns true, the field
                        // becomes true and the switch and cache both show true. If it returns
                        // false, the field goes back to false and the cache is untouched.
                        if(!rs){
                            isAutoMakingFriend = !isAutoMakingFriend;
                        }

                        final boolean finalRs = rs;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    hideProgress();
                                    // On failure the switch is set back to the value the server
                                    // kept. Only a successful call updates the cached golfer.
                                    swSyncContact.setChecked(isAutoMakingFriend);
                                    if(finalRs){
                                        golfer.setAutoMakingFriend(isAutoMakingFriend);
                                        mCache.setPreferences_Golfer(golfer);
                                    }
                                }catch (Exception ex){
                                    GolfHCPCommon.handleException(ex);
                                }

                            }
                        });
                    }catch (Exception ex){
                        GolfHCPCommon.handleException(ex);
                        // As with the score toggle, the overlay is hidden on the main looper so
                        // the window becomes touchable again after a failure.
                        new Handler(Looper.getMainLooper()).post(() -> hideProgress());
                    }
                }
            }).start();
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Shows the overlay and makes the whole window ignore touches. Every toggle path that reaches
     * this later calls hideProgress from the UI result or from the worker's catch.
     */
    private void showProgress(){
        try{
            rlProgress.setVisibility(View.VISIBLE);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }

    }

    private void hideProgress(){
        try{
            rlProgress.setVisibility(View.GONE);
            // Clears only the flag that showProgress set and leaves other window flags as they
            // were.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onClick(View view) {
        try{
            // The switch and its row share one branch each. The toggles read the stored value
            // rather than the switch state, so either tap flips the setting once.
            switch (view.getId()){
                case R.id.swSyncContact:
                case R.id.lnSyncContact:
                    syncContact();
                    break;
                case R.id.swAutoAcceptPending:
                case R.id.lnAutoAcceptPending:
                    onAutoAcceptPendingScoreChange();
                    break;

            }
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }
    }
}
