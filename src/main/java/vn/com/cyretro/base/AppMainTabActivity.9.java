package vn.com.cyretro.base;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.milatro.messaging.listeners.ChangeEventListener;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import vn.com.cyretro.asynctask.GetAllFriendTask;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.DeviceEntity;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardData;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.ScorecardDetailPotraitActivity;
import vn.com.cyretro.viewcontroller.group.DetailGroupFragment;
import vn.com.cyretro.viewcontroller.group.GroupTimelineFragment;

public class AppMainTabActivity extends AppCompatActivity implements ChangeEventListener {

	public interface IGetAllFriendComplete {
        void onComplete();
    }

    /**
     * Loads all friends of the current golfer. On completion it stores them in the cache and then
     * calls the optional listener.
     */
    public class GetAllFriendOfCurrentGolferTask extends GetAllFriendTask {

        private IGetAllFriendComplete getAllFriendComplete;

        public void setGetAllFriendComplete(IGetAllFriendComplete listener) {
            getAllFriendComplete = listener;
        }

        @Override
        protected void onPostExecute(List<GolferMini> listResult) {
            try {
                super.onPostExecute(listResult);
                // Caches the list before notifying, so the listener reads the new friend list from
                // the cache.
                GolfHCPCache.getInstance().setPreferences_AllFriend(listResult);
                // The listener is optional. Without one the result is only cached.
                if (getAllFriendComplete != null) {
                    getAllFriendComplete.onComplete();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Task chấp nhận điều khoản riêng tư
     */
    private class AcceptPrivaciAgreement extends AsyncTask<Object, Void, ObjectResult> {

        @Override
        protected ObjectResult doInBackground(Object... params) {
            try {
                HDCMobileService service = new HDCMobileService();
                // Expects two Strings followed by a DeviceEntity. Other types throw
                // ClassCastException, which is handled like any failure.
                return service.acceptPrivaciAgreement((String) params[0], (String) params[1], (DeviceEntity) params[2]);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            // Null means the request failed or threw.
            return null;
        }
    }

    private GolfHCPCache mCache;

    private Golfer mCachedGolfer;

    public class GetScoreAsync extends AsyncTask<Void, Void, ScoreCardData> {

        int scorecardID;
        GetScoreAsync(int id){
            this.scorecardID = id;
        }

        @Override
        protected ScoreCardData doInBackground(Void[] params) {
            try {
                HDCMobileService service = new HDCMobileService();
                // Returns null on IOException. onPostExecute then opens nothing.
                ScoreCardData objectResult = service.getScoreCardByScoreCardID(this.scorecardID);
                return objectResult;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ScoreCardData result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    ScoreCard scoreCard =  result.getScoreCard();

                    if(scoreCard != null) {
                        Intent i = new Intent(AppMainTabActivity.this, ScorecardDetailPotraitActivity.class);
                        // False marks a regular scorecard. The pending-scorecard task sends true
                        // with the same key.
                        i.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", false);
                        i.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scorecardID);
                        i.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scoreCard);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class GetPendingScoreAsync extends AsyncTask<Void, Void, PendingScoreCard> {

        int pendingscorecardID;
        private ProgressDialog pDialog;
        GetPendingScoreAsync(int id){
            this.pendingscorecardID = id;
        }

        @Override
        protected void onPreExecute() {
            // Creates the dialog once per task instance. It is dismissed in onPostExecute.
            if(pDialog == null) {
                pDialog =  GolfHCPCommon.showProgressDialog(AppMainTabActivity.this,getString(R.string.getting_data));
            }
            super.onPreExecute();
        }

        @Override
        protected PendingScoreCard doInBackground(Void[] params) {
            try {
                HDCMobileService service = new HDCMobileService();
                PendingScoreCard objectResult = service.getGetPendingScorecardByID(this.pendingscorecardID);

                return objectResult;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(PendingScoreCard result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    String strResult = result.getScoreCard();
                    Gson gson = GolfHCPCommon.createGsonISO8601();
                    // The pending scorecard is carried as a JSON string and parsed with ISO 8601
                    // dates. A null string yields null, so no screen is opened.
                    ScoreCard scoreCard =  gson.fromJson(strResult,ScoreCard.class);

                    if(scoreCard != null) {
                        Intent i = new Intent(AppMainTabActivity.this, ScorecardDetailPotraitActivity.class);
                        i.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", true);
                        i.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scoreCard);
                        i.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardDetail", result);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Dismissed whether or not a scorecard was loaded, including when the request returned
            // null.
            if(pDialog != null && pDialog.isShowing()){
                pDialog.dismiss();
            }
        }
    }

    /**
     * AsyncTask getCurrentGolfer
     */
    private class GetCurrentGolferTask extends AsyncTask<Void, Void, ObjectResult> {

        @Override
        protected ObjectResult doInBackground(Void[] params) {
            HDCMobileService service = new HDCMobileService();
            ObjectResult objectResult = null;
            try {
                //1. Lấy golfer từ server
                List<Golfer> lstGolfers = service.getCurrentGolfer();
                if (lstGolfers != null && lstGolfers.size() > 0) {

                    // Only the first golfer returned is used. It is set on the background thread
                    // and read later in onPostExecute.
                    mCachedGolfer = lstGolfers.get(0);

                    //2. cập nhật countryID lên server
                    objectResult = service.updateCountry(mCachedGolfer.getCountryID());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stays null when the list is empty or a call throws. onPostExecute then skips the
            // cache update and all follow-up tasks.
            return objectResult;
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            super.onPostExecute(objectResult);
            if (objectResult != null) {
                try {
                    //nếu cập nhật thành công
                    if (GolfHCPCommon.isNullOrEmpty(mCachedGolfer.getCountryID()) && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() && objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                        //cập nhật lại countryID vào golfer
                        Country country = new Country();
                        // The country is only filled in when the golfer had no countryID and the
                        // server answered OK with a true value. It is derived from the chosen
                        // language string split on "-". For example, "xx-YY" gives Locale("xx",
                        // "YY"), with country ID "YY" and its display name.
                        int codeLang = mCache.getPreference_ChoosenLanguage();
                        GolfHCPCommon.changeLanguage(AppMainTabActivity.this, codeLang);
                        GolfHCPEnum.SelectedLanguageEnum languageEnum = GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(codeLang);
                        String strLang = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
                        String[] arrLang = languageEnum.getStringLanguage().split("-");
                        if (GolfHCPCommon.isSubsetOf(Collections.singletonList(strLang), GolfHCPConstant.SUPPORTED_LANGUAGE)) {
                            // With fewer than two parts the Country keeps null fields. Those nulls
                            // are then copied into the golfer below.
                            if(arrLang.length >= 2)
                            {
                                Locale loc = new Locale(arrLang[0], arrLang[1]);
                                country.setCountryName(loc.getDisplayCountry());
                                country.setCountryID(loc.getCountry());
                            }
                        } else {
                            if(arrLang.length >= 2)
                            {
                                Locale loc = new Locale(arrLang[0], arrLang[1]);
                                country.setCountryName(loc.getDisplayCountry());
                                country.setCountryID(loc.getCountry());
                            }
                        }
                        mCachedGolfer.setCountryID(country.getCountryID());
                        mCachedGolfer.setCountryName(country.getCountryName());
                    }
                    //check is booking and show dialog
                    Golfer curentObjectsInCache = GolfHCPCache.getInstance().getPreferences_Golfer();

                    mCache.setPreferences_Golfer(mCachedGolfer);
                    // The dialog shows only when a golfer was already cached and the booking flag
                    // has just turned from false to true. It never shows on the first cache.
                    if(curentObjectsInCache != null && !curentObjectsInCache.isGolfBooking() && mCachedGolfer.isGolfBooking()) {
                        showDialogIsBooking();
                    }
                    //Kiểm tra check UnSeenNotification
                    new GetUnSeenNotificationTask().execute();
                    //cache emotionCategories vào preference
                    getAndCacheEmotionCategory();
                    // Passes no listener, so nothing is notified when the friend list arrives.
                    getAllFriend(null);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        }
    }

    /*
     * Load group info and open the matching group screen
     */
    private class LoadGroupInfoAsynTask extends AsyncTask<Void, Void, Boolean> {
        long groupID;
        private LoadGroupInfoAsynTask(long groupID) {
            this.groupID = groupID;
        }
        @Override
        protected Boolean doInBackground(Void[] params) {
            // Becomes false only when no group was loaded.
            boolean result = true;
            Group group = null;
            try {
                HDCMobileService service = new HDCMobileService();
                group = service.getGroupInfo(groupID);
                // Members open the group detail screen. Any other status opens the group timeline.
                if(GolfHCPEnum.GroupMemberStatusEnum.getGroupMemberStatusEnum(group.getMemberStatus()) == GolfHCPEnum.GroupMemberStatusEnum.MEMBER){
                    DetailGroupFragment fragment = DetailGroupFragment.newInstance(group, 1, -1L);
                    pushFragment(fragment);
                }else {
                    GroupTimelineFragment fragment = GroupTimelineFragment.newInstance(group);
                    pushFragment(fragment);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return group == null ? false : result;
        }
    }
}
