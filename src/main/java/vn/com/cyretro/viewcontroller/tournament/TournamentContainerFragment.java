/*
 * Hosts a two-page tournament screen: a pager whose first page is a TournamentFragment and whose
 * second is a TournamentRegisteredFragment, with a custom tab header, a back button and a
 * right-hand menu that opens CreateTournamentFragment. On start it binds views, registers on the
 * default EventBus, creates both child fragments and asks the server for an unfinished
 * transaction. If one with tournament info comes back, a non-cancelable dialog lets the user
 * continue it in TournamentDetailRegisterFragment or cancel it, and a cancel refreshes the first
 * page. The pager and tabs are built only after the slide-in-right enter animation ends, so the
 * tab views and the shared Typeface stay null until then. An event from the bus records which tab
 * to show, and the next onResume applies it.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAViewPager;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.BaseCancelBookingDialog;
import vn.com.cyretro.event.EventBackToMainTournamentActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.TransactionNotSuccess;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class TournamentContainerFragment extends BaseFragment {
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

    /**
     * tvTabSearch labels tab 0 and tvTabSchedule labels tab 1; both are assigned in initTabLayout
     * and are null before it runs.
     */
    private TextView tvTabSearch;
    private TextView tvTabSchedule;
    /**
     * Both child pages are created in onProcess, and the adapter hands out these same instances
     * rather than building new ones.
     */
    private TournamentFragment tournamentFragment;
    private TournamentRegisteredFragment myTournament;
    /**
     * Unread-count badge inside tab 1's custom view, written by showNotifyChat.
     */
    private TextView tvNoteChat;
    /**
     * Medium font loaded in initTabLayout and applied to whichever tab label is selected.
     */
    private Typeface tf;
    private APIService apiService;

    public static TournamentContainerFragment newInstance() {
        TournamentContainerFragment fragment = new TournamentContainerFragment();
        return fragment;
    }

    public TournamentContainerFragment() {
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_tournament_container;
    }

    /**
     * Called after initView, so the service exists before onProcess sends the first request.
     */
    public void bindUI() {
        try {
            this.apiService = ServiceRetrofit.newIntance();
            onProcess();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int resAnimationID) {
        // With no animation resource the default is used, so the listener below is never attached
        // and the pager is not built from here.
        if (resAnimationID <= 0) {
            return super.onCreateAnimation(transit, enter, resAnimationID);
        }
        Animation anim = AnimationUtils.loadAnimation(getActivity(), resAnimationID);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    // Only the slide-in-right animation triggers pager and tab setup; any other
                    // resource just plays.
                    if (resAnimationID == R.anim.slide_in_right) {
                        Log.d("devlog", "animation finish");
                        // Build the pager only after the slide-in animation has finished
                        new Handler().postDelayed(() -> {
                            // The 5 ms post on a Handler for the current thread runs setup after
                            // this animation callback has returned; the pager must exist before
                            // initTabLayout can create tabs from it.
                            initViewPager();
                            initTabLayout();
                        }, 5);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return anim;
    }

    /**
     * Returns 0 while the pager is unbound, the same value as the first tab.
     */
    public int getCurrentTabIndex() {
        if (coursePager != null) {
            return coursePager.getCurrentItem();
        }
        return 0;
    }
    /**
     * Without a connection it shows a toast and sends nothing; on a response with non-null data it
     * shows the continue-or-cancel dialog, and a failure does nothing here.
     */
    private void getTransactionNotSuccess() {
        try {

            if (!MISACommon.checkConnection(getContext())) {
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
                return;
            }

            this.apiService.getTransactionNotSuccess().enqueue(new BaseService<>(getActivity(), new BaseService.ICallBackService<BaseResultEntity<TransactionNotSuccess>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<TransactionNotSuccess>> call, Response<BaseResultEntity<TransactionNotSuccess>> response) {
                    try {
                        if(response != null && response.body() != null && response.body().getData() != null){
                            showDialog(response.body().getData());
                        }

                    } catch (Exception e) {
                       GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {

                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * On any server response it refreshes the first page so the list reflects the cancellation;
     * without a connection only a toast is shown.
     */
    private void cancelTransaction(int transactionId) {
        try {

            if (!MISACommon.checkConnection(getContext())) {
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
                return;
            }

            this.apiService.cancelTransactionNearly(transactionId).enqueue(new BaseService<>(getActivity(), new BaseService.ICallBackService<BaseResultEntity>() {
                @Override
                public void onResponse(Call<BaseResultEntity> call, Response<BaseResultEntity> response) {
                    try {
                        tournamentFragment.onRefresh();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {

                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void showDialog(TransactionNotSuccess data) {
        try {
            // The dialog appears only when the transaction carries tournament info;
            // setCancelable(false) makes the user pick one of the two buttons.
            if(data != null && data.getTournamentInfo() != null){
                BaseCancelBookingDialog baseCancelBookingDialog = BaseCancelBookingDialog.newInstance(new BaseCancelBookingDialog.OnClickListenerDialog() {
                    @Override
                    public void onClickPostive() {
                        onContinueTransaction(data);
                    }

                    @Override
                    public void onClickNagative() {
                        // Logs the analytics event before sending the cancel request.
                        GolfHCPCommon.analysticFunction(FireBaseConstant.kCancelJoinTournament);
                        cancelTransaction(data.getTransactionId());
                    }
                });
                baseCancelBookingDialog.setTextPositive(getString(R.string.continues));
                baseCancelBookingDialog.setTextNagative(getString(R.string.group_button_cancel));
                baseCancelBookingDialog.setCancelable(false);
                // A null tournament name fills the message format with an empty string.
                baseCancelBookingDialog.setContent(String.format(getString(R.string.notification_continue_transaction),data.getTournamentInfo().getName() != null ? data.getTournamentInfo().getName(): ""));
            baseCancelBookingDialog.show(getFragmentManager(),"");
            }
        } catch (Exception e) {
           GolfHCPCommon.handleException(e);
        }
    }

    private void onContinueTransaction(TransactionNotSuccess data) {
        try {
            // Opens the registration detail screen with the pending transaction so the user can
            // finish it.
            pushFragment(TournamentDetailRegisterFragment.newInstance(data));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Creates both pages before any pager exists, since the adapter later returns these fields,
     * links the registered page's count callback to the tab badge, then checks for an unfinished
     * transaction.
     */
    private void onProcess() {
        try {
            this.tournamentFragment = TournamentFragment.newInstance();
            this.myTournament = TournamentRegisteredFragment.newInstance();
            this.myTournament.setCallBack(count -> {
                showNotifyChat(count);
            });
            getTransactionNotSuccess();
        } catch (Exception e) {

            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * A positive count is shown as text, for example 3 shows "3"; zero or below clears and hides
     * the badge as INVISIBLE, which keeps its layout space. It needs tvNoteChat, which is set in
     * initTabLayout.
     */
    public void showNotifyChat(int count) {
        try {

            if (count > 0) {
                this.tvNoteChat.setVisibility(View.VISIBLE);
                tvNoteChat.setText(String.valueOf(count));
            } else {
                this.tvNoteChat.setVisibility(View.INVISIBLE);
                tvNoteChat.setText("");
            }
        } catch (Exception e) {

            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * Adapter over the two fixed child pages that also records which fragment is currently
     * instantiated at each position.
     */
    private class PartnerViewPagerAdapter extends FragmentStatePagerAdapter {
        private SparseArray<Fragment> registeredFragments = new SparseArray<>();
        private Context context;

        private PartnerViewPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            // Two pages; any position other than 1 maps to the first page.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return tournamentFragment;
                case 1:
                    return myTournament;
                default:
                    return tournamentFragment;
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Records the fragment now at this position so getRegisteredFragment can return it
            // until destroyItem removes it.
            registeredFragments.put(position, fragment);
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged treat every page as changed and rebuild it.
            return POSITION_NONE;
        }
    }

    private void initViewPager() {
        try {
            PartnerViewPagerAdapter viewPagerAdapter = new PartnerViewPagerAdapter(getFragmentManager(), getContext());
            coursePager.setAdapter(viewPagerAdapter);
            // With only two pages, a limit of 2 keeps both created whichever page is shown.
            coursePager.setOffscreenPageLimit(2);
            coursePager.setCurrentItem(0);
            // The listener is added after setCurrentItem(0), so it does not fire for the first
            // page; it reads tvTabSearch, tvTabSchedule and tf, which initTabLayout sets right
            // after this.
            coursePager.addOnPageChangeListener(onPageChangeListener);
        } catch (Exception e) {

            GolfHCPCommon.handleException(e);
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            try {

                // Every page change hides the soft keyboard first.
                GolfHCPCommon.hideSoftKeyboard(getActivity());
                // Page 0 makes the tab 0 label black with the medium font and the tab 1 label grey
                // and normal; page 1 does the reverse.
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
                }
            } catch (Exception e) {

               GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void initTabLayout() {
        try {
            // setupWithViewPager creates one tab per adapter page, so tabs 0 and 1 exist only once
            // initViewPager has set the adapter.
            tabLayout.setupWithViewPager(coursePager);
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            TabLayout.Tab tab1 = tabLayout.getTabAt(1);
            if (tab != null) {
                // Both tabs use the same layout; tab 0's label becomes tvTabSearch, while tab 1
                // gives both tvTabSchedule and the badge.
                tab.setCustomView(R.layout.item_tab_schedule);
                if (tab.getCustomView() != null) {
                    tvTabSearch = (TextView) tab.getCustomView().findViewById(R.id.tvTabSchedule);
                }
            }

            if (tab1 != null) {
                tab1.setCustomView(R.layout.item_tab_schedule);
                if (tab1.getCustomView() != null) {
                    tvTabSchedule = (TextView) tab1.getCustomView().findViewById(R.id.tvTabSchedule);
                    tvNoteChat = (TextView) tab1.getCustomView().findViewById(R.id.tvNoteChat);
                }
            }
            // Starts with the badge hidden and tab 0 styled as selected by hand, because the page
            // listener never styled the initial page.
            showNotifyChat(0);
            tvTabSearch.setText(getString(R.string.all));
            tvTabSchedule.setText(getString(R.string.my_tournament));
            // The font is loaded from the app assets each time the tabs are built.
            this.tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto_Medium.ttf");
            tvTabSearch.setTypeface(tf);
            tvTabSearch.setTextColor(getResources().getColor(R.color.black));
        } catch (Exception e) {

            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set by the bus event and consumed once by the next onResume.
     */
    private boolean isReceiveEventBus;
    boolean isFocusTabMyTour;

    /**
     * Runs on the main thread and only records the requested tab; onResume performs the switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackToBookingMain(EventBackToMainTournamentActivity eventBackToMainBookingActivity) {
        isFocusTabMyTour = eventBackToMainBookingActivity.isFocusTabMyTour();
        isReceiveEventBus = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            // A pending event is applied once: tab 1 when it asked for my tournaments, tab 0
            // otherwise, then the flag is cleared so later resumes keep the user's own tab choice.
            if (isReceiveEventBus) {
                if (isFocusTabMyTour) {
                    coursePager.setCurrentItem(1);
                    isFocusTabMyTour = false;
                } else {
                    coursePager.setCurrentItem(0);
                }
                isReceiveEventBus = false;
            }

        } catch (Exception e) {

            GolfHCPCommon.handleException(e);
        }
    }


    public void initView(View view) {
        try {
            // The check avoids a second registration, which EventBus rejects with an exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            ButterKnife.bind(this, view);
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
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar() {
        return GolfHCPEnum.ConfigShowTabBarEnum.HIDE;
    }


    @OnClick({R.id.ivBack, R.id.menu_right_container})
    public void onViewClicked(View view) {
        // The back icon and the right menu share this handler, and the view id picks the action.
        switch (view.getId()) {
            case R.id.ivBack:
                getActivity().onBackPressed();
                break;
            case R.id.menu_right_container:
                createSchedule();
                break;
        }
    }

    private void createSchedule() {
        try {
            pushFragment(CreateTournamentFragment.newInstance());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
