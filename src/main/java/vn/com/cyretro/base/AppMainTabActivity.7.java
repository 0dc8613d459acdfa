package vn.com.cyretro.base;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.gson.reflect.TypeToken;
import com.milatro.messaging.listeners.ChangeEventListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.asynctask.GetAllFriendTask;
import vn.com.cyretro.asynctask.GetJournalByIDAsync;
import vn.com.cyretro.asynctask.GetJournalFocusCommentByIDAsyncTask;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.customwebview.CustomPopupWebView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.NotificationPromotion;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.booking.ActivityObject;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.booking.BookingActivity;
import vn.com.cyretro.viewcontroller.booking.BookingEnum;
import vn.com.cyretro.viewcontroller.booking.DetailCourseBookingActivity;
import vn.com.cyretro.viewcontroller.booking.SearchCourseActivity;
import vn.com.cyretro.viewcontroller.golf.CourseContainerFragment;
import vn.com.cyretro.viewcontroller.golf.ScoreContainerFragment;
import vn.com.cyretro.viewcontroller.more.MoreFragmentCaddie;
import vn.com.cyretro.viewcontroller.more.ranking.RanKingContainerFragment;
import vn.com.cyretro.viewcontroller.newsfeed.JournalDetailFragmentv2;
import vn.com.cyretro.viewcontroller.newsfeed.NewsFeedWithNewsFragment;
import vn.com.cyretro.viewcontroller.milatro.utils.INotifyConversationUnread;
import vn.com.cyretro.viewcontroller.milatro.utils.Notify;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroChatManagement;

public class AppMainTabActivity extends AppCompatActivity implements ChangeEventListener {
    public static String KEY_DEEPLINK = "KEY_DEEPLINK";
    public static String EXTRA_PASS_COURSE_DATE = "DateDetailCourse";
    public static String EXTRA_PASS_COURSE_INFOR = "course_infor";
    public static String EXTRA_PASS_TEETIME_INDEX = "EXTRA_PASS_TEETIME_INDEX";
    public static String TYPE_BOOKING = "TYPE_BOOKING";
    public static boolean isShowShare;
    private GolfHCPCache mCache;


    /**
     * phương thức hiển thị bảng tin, cuộn xuống phần bình luận
     *
     * @param journalID
     * @param groupID
     * @throws JSONException
     */

    private void viewNotifyJournalFocusComment(long journalID, long groupID) throws JSONException {
        try {
            GetJournalFocusCommentByIDAsyncTask getJournalFocusCommentByIDAsyncTask = new GetJournalFocusCommentByIDAsyncTask(journalID,
                    groupID, 1) {
                private CustomProgressDialog pDialog;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        if (pDialog != null) {
                            pDialog.cancel();
                        }
                        pDialog = new CustomProgressDialog(AppMainTabActivity.this);
                        pDialog.show();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (pDialog != null) {
                        pDialog.cancel();
                    }
                    if (result) {
                        try {
                            Journal journal = getJournal();
                            getPhotoContent(journal);
                            Fragment fragment = JournalDetailFragmentv2.newInstance(journal, false, -1);
                            ((JournalDetailFragmentv2) fragment).setAutoScrollToBottom(true);
                            pushFragment(fragment);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }


                    }
                    super.onPostExecute(result);

                }
            };
            if (GolfHCPCommon.checkConnection(AppMainTabActivity.this)) {
                getJournalFocusCommentByIDAsyncTask.execute();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * phương thức chuyển đến bảng tin khi click vào notification từ bảng tin
     *
     * @param journalID
     * @throws JSONException
     */
    private void viewNotifyJournal(String journalID) throws JSONException {
        try {
            GetJournalByIDAsync getJournalByIDAsync = new GetJournalByIDAsync(Long.valueOf(journalID)) {
                private CustomProgressDialog pDialog;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        if (pDialog != null) {
                            pDialog.cancel();
                        }
                        pDialog = new CustomProgressDialog(AppMainTabActivity.this);
                        pDialog.show();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (pDialog != null) {
                        pDialog.cancel();
                    }
                    if (result) {
                        try {
                            Journal journal = getJournal();
                            getPhotoContent(journal);
                            Fragment fragment = JournalDetailFragmentv2.newInstance(journal, false, -1);
                            pushFragment(fragment);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    }
                    super.onPostExecute(result);
                }
            };
            if (GolfHCPCommon.checkConnection(AppMainTabActivity.this)) {
                getJournalByIDAsync.execute();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    private void getPhotoContent(Journal journal) {
        if (journal != null && !GolfHCPCommon.isNullOrEmpty(journal.getJournalContent())) {
            try {
                JournalContent morejournalContent = GolfHCPCommon.createGson().fromJson(journal.getJournalContent(),
                        JournalContent.class);
                if (morejournalContent != null) {
                    if (!GolfHCPCommon.isNullOrEmpty(morejournalContent.getContent())) {
                        morejournalContent.setContent(morejournalContent.getContent());
                    }

                    if (!TextUtils.isEmpty(morejournalContent.getPhotoContent())) {
                        morejournalContent.listPhoto = GolfHCPCommon.createGson().fromJson(morejournalContent.getPhotoContent(),
                                new TypeToken<ArrayList<PhotoContent>>() {
                                }.getType());
                        if (morejournalContent.listPhoto != null && morejournalContent.listPhoto.size() > 0) {
                            String[] arrPhotoName = new String[morejournalContent.listPhoto.size()];
                            for (int i = 0; i < morejournalContent.listPhoto.size(); i++) {
                                PhotoContent photoContent = morejournalContent.listPhoto.get(i);
                                if (photoContent != null) {
                                    arrPhotoName[i] = GolfHCPCommon.getGolfImageURL(photoContent.getPhotoName(), photoContent.getGolferID(), photoContent.getAlbumID(), photoContent.getGroupID(), photoContent.getCourseID(), photoContent.getPhotoType());
                                }
                            }
                            morejournalContent.setPhotoURLList(arrPhotoName);
                        }
                    }
                    journal.setJournalContentObject(morejournalContent);

                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    private void registerBroadCast() {
        LocalBroadcastManager.getInstance(this).registerReceiver(LocalBroadcast_ReceiveNotification,
                new IntentFilter("LocalBroadcast_ReceiveNotification"));
        LocalBroadcastManager.getInstance(this).registerReceiver(connectMilatroReceiver,
                new IntentFilter(Notify.CONNECTION_CONNECTED.getValue()));
    }


    // kiểm tra nếu có tin nhắn chưa đọc thì notify icon chat trong bảng tin
    private void checkUnreadMessage() {
        MilatroChatManagement.getInstance().checkConversationUnread(new INotifyConversationUnread() {
            @Override
            public void onNotify(final int totalUnread) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                MilatroChatManagement.getInstance().setChangeListener(AppMainTabActivity.this);
                                Fragment fragment = mStacks.get("TAB_NewsFeed").lastElement();
                                if (fragment != null && fragment instanceof NewsFeedWithNewsFragment) {
                                    ((NewsFeedWithNewsFragment) fragment).notifyChat(totalUnread);
                                }
                            } catch (Exception e1) {
                                GolfHCPCommon.handleException(e1);
                            }
                        }
                    });
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
    }


    public class GetAllFriendOfCurrentGolferTask extends GetAllFriendTask {
        private IGetAllFriendComplete getAllFriendComplete;

        public void setGetAllFriendComplete(IGetAllFriendComplete getAllFriendComplete) {
            this.getAllFriendComplete = getAllFriendComplete;
        }

        @Override
        protected void onPostExecute(List<GolferMini> golferLists) {
            try {
                super.onPostExecute(golferLists);
                GolfHCPCache.getInstance().setPreferences_AllFriend(golferLists);
                if (getAllFriendComplete != null) {
                    getAllFriendComplete.onComplete();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    }

    public void getAllFriend(IGetAllFriendComplete callBack) {
        try {
            GetAllFriendOfCurrentGolferTask getAllFriendOfCurrentGolferTask = new GetAllFriendOfCurrentGolferTask();
            if (callBack != null) {
                getAllFriendOfCurrentGolferTask.setGetAllFriendComplete(callBack);
            }
            getAllFriendOfCurrentGolferTask.execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public interface IGetAllFriendComplete {
        void onComplete();
    }

    /**
     * Method open link notifi (deeplink)
     *
     * @param notificationPromotion
     */
    public void openLinkNotifi(NotificationPromotion notificationPromotion) {
        try {
// chuyển về dạng url mở
            Uri uri = Uri.parse(notificationPromotion.getDeeplinkAndroid());
            String courseId = uri.getQueryParameter("courseID");
            String screen = uri.getQueryParameter("screen");
            String sDatePlay = uri.getQueryParameter("date");
            String teeTimeIndex = uri.getQueryParameter("teeTimeIndex");
            uri.getQueryParameter("holeCount");
            uri.getQueryParameter("timePlay");
            Intent intent = null;
            String strDate = GolfHCPCommon.convertDateToString(GolfHCPDateHelper.stringToDate(sDatePlay, "yyyy-MM-dd"));
            if (Integer.parseInt(screen) == 0) {
                popToTopFragment();
                setCurrentTabByTag("TAB_NewsFeed");
                setCurrentTab(0);
            } else if (Integer.parseInt(screen) == 1) {
                if (isGolfBooking()) {
                    popToTopFragment();
                    setCurrentTabByTag("TAB_Booking");
                    setCurrentTab(1);
                } else {
                    openWebview(notificationPromotion);
                }

            } else if (Integer.parseInt(screen) == 2) {
                popToTopFragment();
                setCurrentTabByTag("TAB_Booking");
                intent = new Intent(AppMainTabActivity.this, SearchCourseActivity.class);
                intent.putExtra("KEY_DATE", strDate);
            } else if (Integer.parseInt(screen) == 3) {
                popToTopFragment();
                setCurrentTabByTag("TAB_More");
                int type = 3;

                if (isGolfBooking()) {
                    type = 4;
                }
                setCurrentTab(type);
            } else if (Integer.parseInt(screen) == 4) {
                Fragment fragment = RanKingContainerFragment.getInstance(GolfHCPEnum.TypeRankEnum.BEST_NET.getValue());
                pushFragment(fragment);
            } else if (Integer.parseInt(screen) == 5) {
                popToTopFragment();
                setCurrentTabByTag("TAB_Booking");
                intent = new Intent(AppMainTabActivity.this, DetailCourseBookingActivity.class);
                intent.putExtra(KEY_DEEPLINK, true);
                intent.putExtra(EXTRA_PASS_COURSE_DATE, sDatePlay);
                intent.putExtra(EXTRA_PASS_COURSE_INFOR, Integer.valueOf(courseId)); // courseID
                intent.putExtra(EXTRA_PASS_TEETIME_INDEX, Integer.valueOf(teeTimeIndex));


            } else if (Integer.parseInt(screen) == 6) {
                popToTopFragment();
                setCurrentTabByTag("TAB_Booking");
                intent = new Intent(AppMainTabActivity.this, DetailCourseBookingActivity.class);
                intent.putExtra(KEY_DEEPLINK, true);
                intent.putExtra(EXTRA_PASS_COURSE_DATE, sDatePlay);
                intent.putExtra(EXTRA_PASS_COURSE_INFOR, Integer.valueOf(courseId));
                intent.putExtra(EXTRA_PASS_TEETIME_INDEX, Integer.valueOf(teeTimeIndex));
            } else if (Integer.parseInt(screen) == 7) {
                popToTopFragment();
                setCurrentTabByTag("TAB_Booking");
                intent = new Intent(AppMainTabActivity.this, BookingActivity.class);
                intent.putExtra("DateBooking", strDate);
                intent.putExtra(TYPE_BOOKING, GolfHCPEnum.TypeBooking.PromotionCourse.getValue());
            }

            // chỉ mở màn hình mới khi deeplink yêu cầu
            if (intent != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private Runnable runnable;

    public void viewLink(final NotificationPromotion notificationPromotion) {
        try {
            runnable = new Runnable() {
                public void run() {
                    try {
                        if (!TextUtils.isEmpty(notificationPromotion.getDeeplinkAndroid())) {
                            openLinkNotifi(notificationPromotion);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            };
            handler = new Handler();
            handler.postDelayed(runnable, 500L);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void openWebview(NotificationPromotion notificationPromotion) {
        try {
            if (URLUtil.isHttpsUrl(notificationPromotion.getUrlWebsite()) || URLUtil.isHttpUrl(notificationPromotion.getUrlWebsite())) {
                onClickLink(notificationPromotion.getUrlWebsite());
            } else {
                onClickLink("http://" + notificationPromotion.getUrlWebsite());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * show webview
     *
     * @param path
     */
    public void onClickLink(String path) {
        try {
            // ẩn bàn phím
            GolfHCPCommon.hideSoftKeyboard(this);
            if (!TextUtils.isEmpty(path)) {
                CustomPopupWebView customPopupWebView = new CustomPopupWebView();
                customPopupWebView.renderWebview(this, path);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Đi tới more
     */
    public void viewMore() {
        try {
            popToTopFragment();
            setCurrentTabByTag("TAB_More");
            pushFragment(new MoreFragmentCaddie());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }

    /**
     * phương thức chuyển đến giao diện tìm kiếm sân golf
     */
    public void viewSearch() {
        try {
            setCurrentTabByTag("TAB_Golf");
            pushFragment(CourseContainerFragment.newInstance(CourseContainerFragment.CourseDefaultTabEnum.SEARCH_TAB.getValue()));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    // chuyển đến chức năng nhập điểm
    public void gotoScoreFragment() {
        try {
            setCurrentTabByTag("TAB_NewsFeed");
            pushFragment(ScoreContainerFragment.newInstance(ScoreContainerFragment.ScoreContainerPushedEnum.FROM_GOLF_MENU, 0));


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void viewBooking() {
        try {
            if (isGolfBooking()) {
// chuyển đến chức năng đặt sân
                setCurrentTabByTag("TAB_Booking");
            } else {
                //chuyển vể bảng tin
                setCurrentTabByTag("TAB_NewsFeed");
                pushFragment(NewsFeedWithNewsFragment.newInstance());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    /**
     * Tải thông tin nhóm
     *
     * @param groupID
     */
    private void loadGroupInfor(final long groupID) {
        LoadGroupInfoAsynTask loadGroupInfoAsynTask = new LoadGroupInfoAsynTask(groupID);
        loadGroupInfoAsynTask.execute();

    }

    private void trackingLog() {
        try {
            Log.d("TrackLog", "init: ");
            GolfHCPCache mCache = GolfHCPCache.getInstance();
            List<ActivityObject> mActivities = mCache.getListTrackLogPayment();
            if (mActivities != null && mActivities.size() > 0) {
                Log.d("TrackLog", "objeect ");
                ServiceRetrofit.newIntance().postActivityTracking(mActivities).enqueue(new BaseService<>(AppMainTabActivity.this, new BaseService.ICallBackService<BaseResultEntity<ActivityObject>>() {
                    @Override
                    public void onResponse(Call<BaseResultEntity<ActivityObject>> call, Response<BaseResultEntity<ActivityObject>> response) {
                        try {
                            if (response != null && response.body() != null) {
                                if (response.body().getCode() == BookingEnum.ResponseCode.SUCCESS.getCode()) {
                                    Log.d("TrackLog", "trackingLog22222: " + response.code());
                                    mCache.clearTrackLog();
                                }

                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultEntity<ActivityObject>> call, Throwable t) {

                    }
                }));

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private HashMap<String, Stack<Fragment>> mStacks;

    private FrameLayout mFrame;

    public void dimScreen() {
        mFrame.getForeground().setAlpha(120);
    }

    public void brightScreen() {
        mFrame.getForeground().setAlpha(0);
    }

    private final BroadcastReceiver connectMilatroReceiver;
    private Handler handler;

    private final BroadcastReceiver LocalBroadcast_ReceiveNotification;

    private View vSkip;
    private TextView tvSkip;
    private TextView tvWait;
    private ImageView ivAvatar;
    private Dialog dialog;
    private Journal journal;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("VIDEO","onDestroy");
        try {
            mCache.setLastDate(Calendar.getInstance().getTimeInMillis());
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("VIDEO","onPause");
        mCache.setLastDate(Calendar.getInstance().getTimeInMillis());
        if (isShowShare) {
            isShowShare = false;
        }
    }


    public void updateAvatar(Bitmap bitmap) {
        try {
            vSkip.setVisibility(View.GONE);
            tvSkip.setVisibility(View.GONE);
            tvSkip.setText(R.string.close_popup);
            tvSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tvWait.setText(getString(R.string.update_avatar_success));
            ivAvatar.setImageBitmap(bitmap);
            dialog.dismiss();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
