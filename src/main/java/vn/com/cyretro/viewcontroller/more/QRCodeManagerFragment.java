/*
 * Hosts a two-page tab pager for QR codes: position 0 is the scanner page and position 1 shows the
 * user's own code. initView looks up the tabs, attaches a QRCodePagerAdapter, titles the two tabs
 * and jumps to tabIndexDefault, so setTabIndexDefault has to be called before onCreateView runs.
 * The adapter builds pages on demand and keeps a map from position to live page. The page-change
 * listener uses that map to find the scanner page, tell it which tab is now selected and call its
 * onResume when the scanner tab comes into view.
 */
package vn.com.cyretro.viewcontroller.more;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import vn.com.cyretro.base.MISAViewPager;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class QRCodeManagerFragment extends Fragment {

    /**
     * Page count for getCount, also passed as the offscreen limit, so with two pages neither one
     * is torn down while the other is shown.
     */
    private static final int NUMBER_OF_TAB = 2;
    private boolean mIsBack;
    /**
     * Starting tab, 1 (my code) unless changed. It is read in initView and each time getItem
     * builds a scanner page, so a later change only reaches pages created after it.
     */
    private int tabIndexDefault = 1;
    private QRCodeMyCodeFragment mQrCodeMyCodeFragment;
    private QRCodeScannerFragment mQrCodeScannerFragment;


    private TabLayout tabLayout;
    private MISAViewPager pagerFriend;
    private QRCodePagerAdapter pagerAdapter;
    public QRCodePagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }
    public void setTabIndexDefault(int tabIndexDefault) {
        this.tabIndexDefault = tabIndexDefault;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_qrcode_manager, container, false);
        try {
            initView(rootView);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {
        try {
            //region declaration view

            this.tabLayout = (TabLayout) view.findViewById(R.id.tabs);
            this.pagerFriend = (MISAViewPager) view.findViewById(R.id.pagerFriend);

            // getChildFragmentManager ties the page fragments to this fragment rather than to the
            // activity.
            this.pagerAdapter = new QRCodePagerAdapter(getChildFragmentManager(), getActivity());
            this.pagerFriend.setAdapter(pagerAdapter);
            this.pagerFriend.setOffscreenPageLimit(NUMBER_OF_TAB);
            this.tabLayout.setupWithViewPager(this.pagerFriend);
            // The adapter defines no page titles, so the texts are set here, after
            // setupWithViewPager has built the two tabs; before that call getTabAt would return
            // null.
            tabLayout.getTabAt(0).setText(R.string.frag_qr_code_scanner);
            tabLayout.getTabAt(1).setText(R.string.frag_qr_code_my_code);
            // The listener is added after the initial jump, so selecting the default tab here does
            // not fire onPageSelected.
            pagerFriend.setCurrentItem(tabIndexDefault);
            pagerFriend.addOnPageChangeListener(onPageChangeListener);

            //endregion

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    //region Adapter
    public class QRCodePagerAdapter extends FragmentStatePagerAdapter {
        private Context context;
        /**
         * Live pages keyed by position, filled in instantiateItem and cleared in destroyItem; the
         * page listener reads it to reach the current scanner instance.
         */
        private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

        public QRCodePagerAdapter(FragmentManager fragmentManager, Context c) {
            super(fragmentManager);
            this.context = c;
        }

        public SparseArray<Fragment> getRegisteredFragments() {
            return registeredFragments;
        }

        @Override
        public Fragment getItem(int position) {

            // Each call builds a new fragment and also stores it in the matching outer field,
            // which onPageSelected falls back on when no scanner page is registered.
            switch (position) {

                case 0: // scanner
                {
                    mQrCodeScannerFragment = new QRCodeScannerFragment();
                    mQrCodeScannerFragment.setTabIndexDefault(tabIndexDefault);
                    return mQrCodeScannerFragment;
                }

                case 1: // my code
                {
                    mQrCodeMyCodeFragment = new QRCodeMyCodeFragment();
                    return mQrCodeMyCodeFragment;
                }
                default:
                    mQrCodeScannerFragment = new QRCodeScannerFragment();
                    mQrCodeScannerFragment.setTabIndexDefault(0);
                    return mQrCodeScannerFragment;

            }


        }

        @Override
        public int getCount() {
            return NUMBER_OF_TAB;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged destroy all pages and
            // rebuild them through getItem instead of reusing them.
            return POSITION_NONE;
        }

        //region FragmentPagerAdapter override methods
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // The position is recorded before returning, so getRegisteredFragment(0) finds the
            // scanner page as soon as the pager has created it.
            registeredFragments.put(position, fragment);
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }
        //endregion
    }
    //endregion

    //region selectPageChange
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }
        @Override
        public void onPageSelected(int position) {
            try {

                // Prefers the live page at position 0; if none is registered or it is not a
                // scanner, the field keeps the instance getItem created last.
                Fragment scannerPage = pagerAdapter.getRegisteredFragment(0);
                if (scannerPage instanceof QRCodeScannerFragment)
                    mQrCodeScannerFragment = (QRCodeScannerFragment) scannerPage;
                // Every selection passes the new tab index to the scanner, and onResume is called
                // by hand only when the scanner tab itself is selected, because moving between
                // already-created pages does not run their lifecycle again.
                mQrCodeScannerFragment.setTabIndexDefault(position);
                if(position == 0)
                    mQrCodeScannerFragment.onResume();


            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };
    //endregion

}
