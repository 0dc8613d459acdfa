package vn.com.cyretro.viewcontroller.findplayer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.milatro.messaging.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAViewPager;
import vn.com.cyretro.control.ShareBottomSheetDialog;
import vn.com.cyretro.event.EventJoinSchedule;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ObjectResultEntity;
import vn.com.cyretro.model.PlayScheduleContent;
import vn.com.cyretro.model.ScheduleInfo;
import vn.com.cyretro.model.milatro.EventConversationPush;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;
import vn.com.cyretro.viewcontroller.milatro.utils.Notify;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroChatManagement;

public class ScheduleInfoFragment extends BaseFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitleName)
    TextView tvTitleName;
    @BindView(R.id.menu_right_container)
    LinearLayout menuRightContainer;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.coursePager)
    MISAViewPager coursePager;
    @BindView(R.id.ivEdit)
    ImageView ivEdit;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    private TextView tvNoteChat, tvTabSearch, tvTabSchedule;
    private IScheduleInfoListener listener;
    private int position;
    private ScheduleInfo scheduleInfo;
    private PartnerViewPagerAdapter pagerAdapter;
    private Typeface tf;
    private TabConversationFragment tabConversationFragment;
    private Conversation conversation = new Conversation();
    private DetailScheduleFragment detailScheduleFragment;
    private DetailScheduleFragment.IEventJoinSchedule iEventJoinSchedule;
    public boolean isFromChat = false;
    private int scheduleID;

    public static ScheduleInfoFragment newInstance(ScheduleInfo scheduleInfo, int position) {
        ScheduleInfoFragment scheduleInfoFragment = new ScheduleInfoFragment();
        scheduleInfoFragment.setScheduleInfo(scheduleInfo);
        scheduleInfoFragment.setPosition(position);
        return scheduleInfoFragment;
    }

    public static ScheduleInfoFragment newInstance(int scheduleID, int position) {
        Log.e("ScheduleInfoFragment", "mấy lần");
        ScheduleInfoFragment scheduleInfoFragment = new ScheduleInfoFragment();
        scheduleInfoFragment.setScheduleID(scheduleID);
        scheduleInfoFragment.setPosition(position);
        return scheduleInfoFragment;
    }

    public void setListenerEventJoinSchedule(DetailScheduleFragment.IEventJoinSchedule iEventJoinSchedule) {
        this.iEventJoinSchedule = iEventJoinSchedule;
    }

    public void bindUI() {
        try {
            if (scheduleInfo == null && scheduleID > 0) {
                new GetScheduleInfoAsync(scheduleID).execute();
            } else {
                onProcess();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Lấy tab hiện tại đang được chọn
     */
    public int getCurrentTabIndex() {
        int currentIndex = 0;
        if (coursePager != null) {
            currentIndex = coursePager.getCurrentItem();
        }
        return currentIndex;
    }


    private void onProcess() {
        try {
            detailScheduleFragment = DetailScheduleFragment.newInstance(position, null);
            detailScheduleFragment.setListenerEventJoinSchedule(iEventJoinSchedule);
            detailScheduleFragment.scheduleCallback = conversationScheduleCallback;
            tabConversationFragment = TabConversationFragment.newInstance(scheduleInfo);
            tabConversationFragment.scheduleInfoFragment = this;
            new Handler().postDelayed(() -> {
                try {
                    initViewPager();
                    initTabLayout();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }, 350);
            checkVisbleGoneView();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * bắt sự kiện có tin nhắn mới
     *
     * @param eventConversationPush
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventConversationPush(EventConversationPush eventConversationPush) {
        try {
            if (eventConversationPush != null) {
                if (eventConversationPush.conversation != null && isAdded()) {
                    if (scheduleInfo != null) {
                        if (!GolfHCPCommon.isNullOrEmpty(scheduleInfo.getConversationID()) && scheduleInfo.getConversationID().equalsIgnoreCase(eventConversationPush.conversation.getId())) {
                            if (coursePager.getCurrentItem() != 1) {
                                showNotifyChat(eventConversationPush.conversation.getTotalUnread());
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventJoinSchedule(EventJoinSchedule eventJoinSchedule) {
        try {
            if (eventJoinSchedule != null) {
                scheduleInfo = eventJoinSchedule.getScheduleInfo();
            }
            checkVisbleGoneView();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    public void showNotifyChat(int number) {
        try {
            if (number > 0) {
                tvNoteChat.setVisibility(View.VISIBLE);
                tvNoteChat.setText(String.valueOf(number));
            } else {
                tvNoteChat.setVisibility(View.INVISIBLE);
                tvNoteChat.setText("");
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public boolean onBackPressed() {
        try {
            if (tabConversationFragment != null) {
                tabConversationFragment.removeBroadcastReceive();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return super.onBackPressed();
    }

    public interface IScheduleInfoListener {
        void checkAdminPermission(boolean isAdmin);
    }

    private void checkVisbleGoneView() {
        try {
            if (scheduleInfo != null) {
                if (scheduleInfo.isAdmin()) {
                    ivEdit.setVisibility(View.VISIBLE);
                } else {
                    ivEdit.setVisibility(View.GONE);
                }
                if (!scheduleInfo.isExpire()) {
                    menuRightContainer.setVisibility(View.VISIBLE);
                } else {
                    menuRightContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void initViewPager() {
        try {
            pagerAdapter = new PartnerViewPagerAdapter(getFragmentManager(), getContext());
            coursePager.setAdapter(pagerAdapter);
            coursePager.setOffscreenPageLimit(2);
            coursePager.setCurrentItem(0);
            coursePager.addOnPageChangeListener(onPageChangeListener);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void initTabLayout() {
        try {
            tabLayout.setupWithViewPager(coursePager);
            tabLayout.getTabAt(0).setCustomView(R.layout.item_tab_schedule);
            tabLayout.getTabAt(1).setCustomView(R.layout.item_tab_schedule);
            tvTabSearch = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tvTabSchedule);
            tvTabSchedule = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tvTabSchedule);
            tvNoteChat = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tvNoteChat);
            showNotifyChat(0);
            tvTabSearch.setText(getString(R.string.detail));
            tvTabSchedule.setText(getString(R.string.chat));

            tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto_Medium.ttf");
            tvTabSearch.setTypeface(tf);

            tvTabSearch.setTextColor(getResources().getColor(R.color.black));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getFragmentID() {
        return R.layout.activity_schedule_info;
    }

    @Override
    public void onDestroy() {
        MilatroChatManagement.conversationCurrentChatID = "";
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.ivBack, R.id.menu_right_container, R.id.ivEdit, R.id.ivShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                getActivity().onBackPressed();
                break;
            case R.id.menu_right_container:
                createSchedule();
                break;
            case R.id.ivEdit:
                detailScheduleFragment.editSchedule();
                break;
            case R.id.ivShare:
                GolfHCPCommon.analysticFunction(FireBaseConstant.kPopupSharePlaySchedule);
                shareAction();
                break;
        }
    }

    /**
     * Xử lý chia sẽ
     */
    private void shareAction() {
        ShareBottomSheetDialog shareBottomSheetDialog = new ShareBottomSheetDialog(getActivity(), new ShareBottomSheetDialog.IActionShareListener() {
            @Override
            public void onAction(ShareBottomSheetDialog.ShareActionEnum type) {
                try {
                    switch (type) {
                        case NEWS_FEED:
                            shareToNewsFeed();
                            break;
                        case GROUP:
                            GolfHCPCommon.showCustomToast(getContext(), getString(R.string.feature_under_contruction), false);
                            break;
                        case FACEBOOK:
                            String shareFacebook = String.format("https://share.example/shareLink?type=3&screen=8&playScheduleID=%s", String.valueOf(scheduleInfo.getPlayScheduleID()));
                            GolfHCPCommon.shareLinkToFacebook(getActivity(), shareFacebook);
                            break;
                        case OTHER:
                            String other = String.format("https://share.example/shareLink?type=3&screen=8&playScheduleID=%s", String.valueOf(scheduleInfo.getPlayScheduleID()));
                            GolfHCPCommon.shareDataToIntent(getActivity(), "", other);
                            break;
                    }
                } catch (Exception exception) {
                    GolfHCPCommon.handleException(exception);
                }
            }
        });
        shareBottomSheetDialog.show();
    }

    public void shareToNewsFeed() {
        try {
            if (scheduleInfo != null) {
                PlayScheduleContent playScheduleContent = PlayScheduleContent.initFrom(scheduleInfo);
                Intent intent = new Intent(getActivity(), WritePostActivity.class);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "NewsFeed");
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.playscheduleContent", playScheduleContent);
                mActivity.startActivity(intent);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void createSchedule() {
        try {
            pushFragment(CreateScheduleFragment.newInstance());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void fragmentGettingStarted(View view) {
        initView(view);
        bindUI();
    }

    @Override
    public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar() {
        return GolfHCPEnum.ConfigShowTabBarEnum.HIDE;
    }

    public void initView(View view) {
        try {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);

            ButterKnife.bind(this, view);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setScheduleInfo(ScheduleInfo scheduleInfo) {
        this.scheduleInfo = scheduleInfo;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setScheduleID(int scheduleID) {
        this.scheduleID = scheduleID;
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            try {
                GolfHCPCommon.hideSoftKeyboard(getActivity());
                if (position == 0) {
                    tvTabSchedule.setTextColor(getResources().getColor(R.color.tab_unselected_color));
                    tvTabSearch.setTextColor(getResources().getColor(R.color.black));
                    tvTabSchedule.setTypeface(null, Typeface.NORMAL);
                    tvTabSearch.setTypeface(tf);
                } else {
                    tvTabSearch.setTextColor(getResources().getColor(R.color.tab_unselected_color));
                    tvTabSchedule.setTextColor(getResources().getColor(R.color.black));
                    tvTabSearch.setTypeface(null, Typeface.NORMAL);
                    tvTabSchedule.setTypeface(tf);
                    showNotifyChat(0);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private IJoinConversationScheduleCallback conversationScheduleCallback = new IJoinConversationScheduleCallback() {
        @Override
        public void onJoinComplete(ScheduleInfo scheduleInfo, Conversation conv) {
            try {
                if (tabConversationFragment != null) {
                    tabConversationFragment.conversation = conv;
                    tabConversationFragment.pushFragmentChat();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void onLeaveComplete(ScheduleInfo scheduleInfo, Conversation conv) {
            try {
                if (isFromChat) {
                    Intent intent = new Intent(Notify.CONVERSATION_DELETED.getValue());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("conversation", conv);
                    intent.putExtras(bundle);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    //pop back 2 fragments
                    ((AppMainTabActivity) getActivity()).removeLastBackStrack();
                    clickBack();

                } else {
                    if (tabConversationFragment != null) {
                        tabConversationFragment.conversation = conv;
                        tabConversationFragment.pushFragmentEmpty(2);
                    }
                    showNotifyChat(0);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void onError() {

        }
    };

    private class PartnerViewPagerAdapter extends FragmentStatePagerAdapter {
        private Context context;
        private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

        private PartnerViewPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            if (scheduleInfo != null) {
                detailScheduleFragment.setPlayScheduleID(scheduleInfo.getPlayScheduleID());
            }
            switch (position) {
                case 0:
                    return detailScheduleFragment;
                case 1:
                    return tabConversationFragment;

                default:
                    return detailScheduleFragment;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * Get the fragment at the specified position from this pager adapter.
         *
         * @param position
         * @return
         */
        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }


    public class GetScheduleInfoAsync extends AsyncTask<Void, Void, Boolean> {
        int playScheduleID;
        ObjectResultEntity<ScheduleInfo> result;

        public GetScheduleInfoAsync(int playScheduleID) {
            this.playScheduleID = playScheduleID;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCMobileService service = new HDCMobileService();
            boolean checkResult = false;
            try {
                result = service.getPlayScheduleInfo(playScheduleID);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            checkResult = result != null;
            return checkResult;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                if (result) {
                    scheduleInfo = this.result.getData();
                    onProcess();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }
}
