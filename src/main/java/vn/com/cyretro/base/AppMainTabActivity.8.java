package vn.com.cyretro.base;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.gson.Gson;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.MilatroObject;
import com.milatro.messaging.listeners.ChangeEventListener;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.enums.ImageType;
import vn.com.cyretro.asynctask.RetrieveTokenTask;
import vn.com.cyretro.control.CustomMaterialShowcaseSequence;
import vn.com.cyretro.control.DialogPrivacyPolicy;
import vn.com.cyretro.control.ItemTabbar;
import vn.com.cyretro.event.EventDeleteScore;
import vn.com.cyretro.event.EventUpdateScorecardPending;
import vn.com.cyretro.event.OnEventShowCaseView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.DeviceEntity;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ImageUploadResult;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ObjectUnSeenNotification;
import vn.com.cyretro.model.PrivacyPolicyResponse;
import vn.com.cyretro.model.SyncVhandicap;
import vn.com.cyretro.model.milatro.EventConversationPush;
import vn.com.cyretro.service.HDCDataService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.PermissionUtils;
import vn.com.cyretro.viewcontroller.milatro.utils.Notify;

public class AppMainTabActivity extends AppCompatActivity implements ChangeEventListener {

    // Flag to check is showcaseView
    private boolean isChat;

    /**
     * This is static, so the value is shared by every instance and outlives the activity.
     */
    public static boolean isHasFavouriteCourse;

    /**
     * This is static, so all instances share the last assigned tab host.
     */
    private static TabHost mTabHost;
    private GolfHCPCache mCache;
    private ICustomRequestPemission requestPemissionCallback;
    private boolean isHideNumberUnRead;
    private Golfer mCachedGolfer;
    private RelativeLayout rlGrayBackGround;
    private RelativeLayout relGuidle;

    /**
     * Shows the guide for the chat, notification and more tabs
     */
    public void showCaseViewChat() {
        try {
            // The chat guide flag is stored as false before the sequence is built, so it is
            // already recorded if anything below throws.
            isChat = false;
            MISACache.getInstance().putBoolean("IS_CASEVIEW_CHAT", isChat);
            relGuidle.setVisibility(View.GONE);
            CustomMaterialShowcaseSequence sequence = new CustomMaterialShowcaseSequence(this);

            // Tab indexes 2, 3 and 4 are the chat, notification and more tabs, shown as guide
            // steps 19 to 21 of 22.
            sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                    .setTarget(getmTabHost().getTabWidget().getChildTabViewAt(2))
                    .setContentAlign(17)
                    .setImagePosition(ImageType.BOTTOM_CENTER)
                    .setContentText(getString(R.string.caseview_chat)).setDismissOnTouch(true).setDismissText(R.string.skip)
                    .withRectangleShape(false) // false: circle - true: square
                    .setShapePaddingOut(4) // outer padding
                    .setNoPageText("19/22")
                    .setPaddingImage(0, 0, 0, 0)
                    .setPaddingContent(20, 0, 20, 0).build()); // left top right bottom

            sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                    .setTarget(getmTabHost().getTabWidget().getChildTabViewAt(3))
                    .setContentAlign(21)
                    .setImagePosition(ImageType.BOTTOM_RIGHT)
                    .setContentText(getString(R.string.caseview_notice)).setDismissOnTouch(true).setDismissText(R.string.skip)
                    .withRectangleShape(false) // false: circle - true: square
                    .setShapePaddingOut(4) // outer padding
                    .setNoPageText("20/22")
                    .setPaddingImage(0, 0, 0, 0)
                    .setImageRotation(-30.0F).setPaddingContent(20, 0, 20, 0).build()); // left top right bottom

            sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                    .setTarget(getmTabHost().getTabWidget().getChildTabViewAt(4))
                    .setContentAlign(5)
                    .setImagePosition(ImageType.BOTTOM_RIGHT)
                    .setContentText(getString(R.string.caseview_more)).setDismissOnTouch(true).setDismissText(R.string.skip)
                    .withRectangleShape(false) // false: circle - true: square
                    .setShapePaddingOut(4) // outer padding
                    .setNoPageText("21/22")
                    .setPaddingImage(0, 0, 0, 0)
                    .setPaddingContent(20, 0, 20, 0).setImageRotation(-30.0F).build()); // left top right bottom

            sequence.start();

            sequence.setOnItemDismissedListener(new MaterialShowcaseSequence.OnSequenceItemDismissedListener() {
                @Override
                public void onDismiss(MaterialShowcaseView itemView, int position) {
                    try {
                        // Items are told apart by their content text, not by position. Dismissing
                        // the notification step switches to tab 4 so the next step's target is in
                        // view.
                        if (itemView.getContentText().equalsIgnoreCase(getString(R.string.caseview_notice))) {
                            mTabHost.setCurrentTab(4);
                        } else if (itemView.getContentText().equalsIgnoreCase(getString(R.string.caseview_more))) {
                            // Dismissing the last item here posts step 22, so the guide continues
                            // past this activity's three steps.
                            EventBus.getDefault().post(new OnEventShowCaseView(null, 22));
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onFinish(MaterialShowcaseView itemView) {
                }

                @Override
                public void onIgnore(MaterialShowcaseView itemView) {
                }
            });

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Shows or hides the gray background
     ****/
    public void showGrayBackGround(boolean showGrayBackGround) {
        rlGrayBackGround.setVisibility(showGrayBackGround ? View.VISIBLE : View.GONE);
    }

    /**
     * Whether the gray background is shown
     ****/
    public boolean isShowDarkGrayBackGround() {
        // This is true only for VISIBLE. Both GONE and INVISIBLE count as hidden.
        return rlGrayBackGround.getVisibility() == View.VISIBLE ? true : false;
    }

    @Override
    public void onChangeEvent(final MilatroChange change) {
        try {
            MilatroObject.Type objectType = change.getObjectType();
            MilatroChange.Type changeType = change.getChangeType();

            // Every conversation change, including types other than insert and update, triggers an
            // unread recount and an EventBus post after any broadcast.
            if (objectType == MilatroObject.Type.CONVERSATION) {
                final Conversation conversation = (Conversation) change.getObject();
                switch (changeType) {
                    case INSERT: {
                        Intent intent = new Intent(Notify.CONVERSATION_ADDED.getValue());
                        Bundle bundle = new Bundle();
                        // Receivers must read the extra under the same "conversation" key.
                        bundle.putSerializable("conversation", conversation);
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        break;
                    }

                    case UPDATE: {
                        Intent broadcastIntent = new Intent(Notify.CONVERSATION_UPDATED.getValue());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("conversation", conversation);
                        broadcastIntent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
                        break;
                    }
                    default:
                        break;
                }

                // The unread recount runs only for conversation changes, never for message
                // changes.
                this.checkUnreadMessage();
                EventBus.getDefault().post(new EventConversationPush(conversation));
            } else if (objectType == MilatroObject.Type.MESSAGE) {
                Message message = (Message) change.getObject();
                switch (changeType) {
                    case INSERT: {
                        Intent intent = new Intent(Notify.MESSAGE_ADDED.getValue());
                        Bundle bundle = new Bundle();
                        // Receivers must read the extra under the same "message" key.
                        bundle.putSerializable("message", message);
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        break;
                    }

                    case UPDATE: {
                        Intent broadcastIntent = new Intent(Notify.MESSAGE_UPDATED.getValue());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("message", message);
                        broadcastIntent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
                        break;
                    }
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    @Subscribe
    public void onEventDelete(EventDeleteScore event) {
        if (event != null) {
            try {
                checkHasFavouriteCourses();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Show dialog request permission.
     */
    public void requestPermissions(ICustomRequestPemission requestPemission) {
        try {
            // Only one callback is kept. A later request replaces the previous caller's callback.
            requestPemissionCallback = requestPemission;
            // When no permission is needed, the callback runs at once and no system dialog is
            // shown.
            if (!PermissionUtils.isNeedRequestPermission(this, requestPemission.getPermisstion())) {
                requestPemissionCallback.onContinuteAfterRequest();
            } else {
                PermissionUtils.requestPermissions(this, requestPemission.getPermisstion(), requestPemission.getRequestCode());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateScorecardPending(EventUpdateScorecardPending event) {
        if (event != null) {
            try {
                // A new task is created for each event because an AsyncTask instance can run only
                // once. The MAIN thread mode makes sure it starts from the UI thread.
                new CountAndGetSinglePendingScorecard().execute();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * This fetches the pending scorecard count and shows it as the badge on tab 1.
     */
    private class CountAndGetSinglePendingScorecard extends AsyncTask<String, Void, ObjectResult> {
        @Override
        protected ObjectResult doInBackground(String... arg0) {
            HDCMobileService service = new HDCMobileService();
            ObjectResult result = service.getCountAndGetSinglePendingScorecard();
            return result;
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            super.onPostExecute(result);
            ItemTabbar vTab = (ItemTabbar) mTabHost.getTabWidget().getChildTabViewAt(1);
            try {
                // A null result or a value other than VALUE_TRUE hides the pending-score badge on
                // tab 1.
                if (result != null && result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                    Gson gson = GolfHCPCommon.createGsonISO8601();
                    SyncVhandicap vHandiCap = gson.fromJson(result.getData(),
                            SyncVhandicap.class);
                    int count = vHandiCap.getCount();
                    // A count of 0 or less hides the badge, so no "0" is ever shown.
                    if (count > 0) {
                        vTab.tvNotification.setVisibility(View.VISIBLE);
                        vTab.tvNotification.setText(String.valueOf(count));
                    } else {
                        vTab.tvNotification.setVisibility(View.GONE);
                    }
                } else {
                    vTab.tvNotification.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Checks whether the golfer has a favourite course.
     */
    private class HasFavouriteCourse extends AsyncTask<String, Void, ObjectResult> {

        @Override
        protected ObjectResult doInBackground(String... params) {
            ObjectResult result = null;
            try {
                HDCMobileService service = new HDCMobileService();
                result = service.hasFavouriteCourse();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    // The static flag changes only when a result arrives. On a failed call it
                    // keeps its previous value.
                    isHasFavouriteCourse = result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue() ? true : false;
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        }
    }

    /**
     * REGET Task
     */
    private class ReGetGoogleAccessTokenTask extends RetrieveTokenTask {
        public ReGetGoogleAccessTokenTask(Context context) {
            super(context);
        }

        @Override
        protected void onPostExecute(String accessToken) {
            super.onPostExecute(accessToken);
            try {
                if (!GolfHCPCommon.isNullOrEmpty(accessToken)) {

                    mCache.setPref_AccessToken(accessToken);
                    Calendar calendar = Calendar.getInstance();
                    // The stored expiry is one hour from now. A token fetched at 10:15 is marked
                    // as expiring at 11:15.
                    calendar.add(Calendar.HOUR_OF_DAY, 1);
                    mCache.setPref_TokenExpireDate(calendar.getTime());
                    // Relogin starts only after the new token and its expiry are stored, and only
                    // when a non-empty token came back.
                    new ReloginTask().execute();

                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * This uploads the bitmap. On success it saves the returned photo name into the cached golfer
     * and shows the new avatar.
     */
    private class UpdateAvatarTask extends AsyncTask<Void, ImageUploadResult, ImageUploadResult> {
        private ProgressDialog progressDialog;
        private final Bitmap thePic;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Touching outside the dialog does not close it while the upload runs.
            progressDialog = GolfHCPCommon.showProgressDialog(AppMainTabActivity.this, getString(R.string.uploading_avatar));
            progressDialog.setCanceledOnTouchOutside(false);
        }

        public UpdateAvatarTask(Bitmap bitmap) {
            this.thePic = bitmap;
        }

        /**
         * Thực hiện upload avatar của golfer lên server
         */
        @Override
        protected ImageUploadResult doInBackground(Void... arg0) {
            HDCDataService service = new HDCDataService();
            ImageUploadResult result = service.changeAvatar(thePic);
            return result;
        }

        @Override
        protected void onPostExecute(ImageUploadResult result) {
            super.onPostExecute(result);
            // The progress dialog is closed before the result is handled, whether the upload
            // worked or not.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                try {
                    String imageUrl = result.getImageURL();
                    // The start skips the 10 characters of "PhotoName=" and the end keeps the
                    // three letters of "jpg". For a URL ending in "?PhotoName=ab12.jpg&w=100" this
                    // yields "ab12.jpg". Any exception here is caught below, so the cached golfer
                    // and the shown avatar stay unchanged.
                    String photoName = imageUrl.substring(imageUrl.indexOf("PhotoName=") + 10,
                            imageUrl.lastIndexOf("jpg") + 3);
                    mCachedGolfer.setAvatarURL(photoName);
                    mCache.setPreferences_Golfer(mCachedGolfer);
                    updateAvatar(thePic);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            } else {
                Toast.makeText(AppMainTabActivity.this, getString(R.string.error_uploading_avatar),
                        Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Đăng nhập lại
     */
    private class ReloginTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            return reLogin();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // True reloads the current golfer. False sends the user back to login. A null
                // result fails on unboxing and is caught.
                if (result) {
                    new GetCurrentGolferTask().execute();
                } else {
                    gotoLogin();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * This loads the privacy policy and terms of service. It shows the consent dialog only if at
     * least one of them is present.
     */
    private class GetPrivacyAgreement extends AsyncTask<Void, Void, ObjectResult> {

        @Override
        protected ObjectResult doInBackground(Void... params) {// get privacy policy, privacy, terms of use
            ObjectResult objectResult = null;
            try {
                HDCMobileService mHDCMobileService = new HDCMobileService();
                objectResult = mHDCMobileService.getPrivacyAgreement();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return objectResult;
        }

        @Override
        protected void onPostExecute(final ObjectResult objectResult) {
            super.onPostExecute(objectResult);
            try {
                // If the background call failed, objectResult is null. The exception is caught
                // below and no dialog is shown.
                final PrivacyPolicyResponse response = MISACommon.convertJsonToObject(objectResult.getData(), PrivacyPolicyResponse.class);
                if (response.getPrivacy() != null || response.getTermsOfService() != null) {
                    // The two flags tell the dialog which part is absent: true means there is no
                    // privacy policy, or no terms of service.
                    DialogPrivacyPolicy.newInstance(response.getPrivacy() == null, response.getTermsOfService() == null,
                            new DialogPrivacyPolicy.OnClickListener() {
                                @Override
                                public void onClickAccept() {
                                    try {
                                        // The acceptance date is stored before the accept request
                                        // is sent and whether or not it succeeds.
                                        MISACache.getInstance().putString("DATE_SHOW_PRIVACY", GolfHCPCommon.convertDateToString(new Date()));
                                        DeviceEntity deviceEntity = new DeviceEntity(MISACommon.getLocalIpAddress(), MISACommon.getDeviceId(AppMainTabActivity.this), "smastphone");
                                        String privacyId = null;
                                        try {
                                            // Either policy part may be null, since the dialog
                                            // opens when only one of them exists. The resulting
                                            // exception is caught here so a missing part leaves
                                            // its id null and the other id is still sent.
                                            privacyId = response.getPrivacy().getId() != null ? response.getPrivacy().getId() : null;
                                        } catch (Exception e) {
                                            MISACommon.handleException(e);
                                        }
                                        String termPolicyId = null;
                                        try {
                                            termPolicyId = response.getTermsOfService().getId() != null ? response.getTermsOfService().getId() : null;
                                        } catch (Exception e) {
                                            MISACommon.handleException(e);
                                        }
                                        // The argument order must match the positional casts in
                                        // AcceptPrivaciAgreement: privacy id, terms id, then the
                                        // device entity.
                                        new AcceptPrivaciAgreement().execute(privacyId, termPolicyId, deviceEntity);
                                    } catch (Exception e) {
                                        MISACommon.handleException(e);
                                    }
                                }

                                @Override
                                public void onClickPrivacy() {
                                    try {
                                        String url = response.getPrivacy().getUri();
                                        if (!url.startsWith("http://") && !url.startsWith("https://"))
                                            url = "https://" + url;
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(browserIntent);
                                    } catch (Exception e) {
                                        MISACommon.handleException(e);
                                    }
                                }

                                @Override
                                public void onClickUseAgreement() {
                                    try {
                                        String url = response.getTermsOfService().getUri();
                                        if (!url.startsWith("http://") && !url.startsWith("https://"))
                                            url = "https://" + url;
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(browserIntent);

                                    } catch (Exception e) {
                                        MISACommon.handleException(e);
                                    }
                                }
                            }).show(getSupportFragmentManager(), "");
                }
            } catch (Exception e) {
                try {
                    MISACommon.handleException(e);
                } catch (Exception e1) {
                    MISACommon.handleException(e1);
                }
            }
        }
    }

    /**
     * The server result is not used after the call.
     */
    private class AcceptPrivaciAgreement extends AsyncTask<Object, Void, ObjectResult> {

        @Override
        protected ObjectResult doInBackground(Object... params) {
            ObjectResult objectResult = null;
            try {
                HDCMobileService mHDCMobileService = new HDCMobileService();
                // The parameters are cast by position. A wrong type or order throws, the exception
                // is caught, and null is returned.
                objectResult = mHDCMobileService.acceptPrivaciAgreement((String) params[0], (String) params[1], (DeviceEntity) params[2]);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return objectResult;
        }
    }

    /**
     * Updates the golfer's info on the server and reloads the current golfer
     */
    private class UpdateNumberInfoGolferTask extends AsyncTask<Golfer, Void, Golfer> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            // A fresh task has no dialog yet, so the dialog is created and shown here. It cannot
            // be cancelled by the user.
            if (pDialog == null) {
                pDialog = new ProgressDialog(AppMainTabActivity.this);
                pDialog.setMessage(getString(R.string.update_updating));
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(R.style.CustomProgressBar);
                pDialog.show();
            } else {
                pDialog.cancel();
            }
            super.onPreExecute();
        }

        @Override
        protected Golfer doInBackground(Golfer... params) {
            Golfer golferInfo = null;
            HDCMobileService service = new HDCMobileService();
            Golfer golfer = params[0];
            ObjectResult updateGolferInfo = null;
            try {
                // With no golfer, no update is sent and null is returned, which shows the failure
                // toast.
                if (golfer != null)
                    updateGolferInfo = service.updateGolferInfo(golfer);
                if (updateGolferInfo != null) {
                    // Only STATUS_OK with VALUE_TRUE reloads the golfer. Every other outcome
                    // returns null.
                    if (updateGolferInfo.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {// update successfull
                        if (updateGolferInfo.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {// lấy lại dữ liệu golfer
                            List<Golfer> listGolfer = service.getCurrentGolfer();
                            if (listGolfer != null && listGolfer.size() > 0) {
                                golferInfo = listGolfer.get(0);
                            }
                            if (golferInfo != null) {
                                GolfHCPCache.getInstance().setPreferences_Golfer(golfer);
                            }
                        } else {
                            golferInfo = null;
                        }
                    } else {
                        golferInfo = null;
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return golferInfo;
        }

        @Override
        protected void onPostExecute(Golfer result) {
            // The dialog is closed before either toast, on success and on failure.
            pDialog.cancel();
            if (result != null) {// update successfull
                GolfHCPCommon.showCustomToast(AppMainTabActivity.this, getString(R.string.update_update_successfull_message), false);
            } else {
                GolfHCPCommon.showCustomToast(AppMainTabActivity.this, getString(R.string.update_update_fail_message), true);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * This fetches unseen counts and puts them on the pending-score, chat and notification badges.
     */
    private class GetUnSeenNotificationTask extends AsyncTask<Void, Void, ObjectUnSeenNotification> {
        private String golferID;

        @Override
        protected void onPreExecute() {
            try {
                // The golfer id is read on the UI thread before the background call. Without a
                // cached golfer the exception is caught and a null id is sent.
                golferID = mCache.getPreferences_Golfer().getGolferID();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected ObjectUnSeenNotification doInBackground(Void... params) {
            ObjectUnSeenNotification unSeenNotification = null;
            try {
                HDCMobileService service = new HDCMobileService();
                unSeenNotification = service.getUnSeenNotification(golferID);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            return unSeenNotification;
        }

        @Override
        protected void onPostExecute(ObjectUnSeenNotification result) {
            if (result != null) {
                try {
                    // This is a one-shot switch. When it is set, this round only hides the
                    // notification badge on tab 3, skips all counts, and clears the switch.
                    if (isHideNumberUnRead) {
                        ((ItemTabbar) mTabHost.getTabWidget().getChildTabViewAt(3)).tvNotification.setVisibility(View.GONE);
                        isHideNumberUnRead = false;
                    } else {
                        // Badges are only set when a count is positive. A zero count does not hide
                        // a badge shown earlier.
                        if (result.getCountNotification() > 0) {
                            showTabNotificationBadges(3, result.getCountNotification());
                        }
                        if (result.getCountPendingScore() > 0) {
                            showTabNotificationBadges(1, result.getCountPendingScore());
                        }
                        if (result.getCountRequest() > 0) {
                            // Tab indexes follow the tab order: 1 pending scores, 2 chat, 3
                            // notifications.
                            showTabNotificationBadges(2, result.getCountRequest());
                        }
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

            super.onPostExecute(result);
        }
    }
}
