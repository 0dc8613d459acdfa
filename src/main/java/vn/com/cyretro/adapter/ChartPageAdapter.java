/*
 * Supplies chart fragments to a ViewPager. The page count comes from numberTab, not from the
 * fragment list. setListScoreCardDetails swaps in four new chart fragments built from the
 * score-card details, passes numberTab to IChartListener and refreshes the pager.
 * setListScoreCardDetailsV2 appends three statistic chart fragments instead. Because
 * getItemPosition answers POSITION_NONE, every refresh makes the pager drop and rebuild its pages.
 * registeredFragments tracks the pages the pager currently holds, by position: instantiateItem
 * fills it and destroyItem clears it.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.golf.BarChartFragment;
import vn.com.cyretro.viewcontroller.golf.HalfPieChartFragment;
import vn.com.cyretro.viewcontroller.golf.PieChartFragment;
import vn.com.cyretro.viewcontroller.golf.PieChartGIRFragment;
import vn.com.cyretro.viewcontroller.more.chart.fragment.ChartParAverageFragment;
import vn.com.cyretro.viewcontroller.more.chart.fragment.ChartScoreDistributeFragment;
import vn.com.cyretro.viewcontroller.more.chart.fragment.ChartScoreFragment;

public class ChartPageAdapter extends FragmentStatePagerAdapter {
    private Context context;

    /**
     * Holds only the pages that are live in the pager. A position whose page has been destroyed
     * returns null from getRegisteredFragment.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();
    /**
     * The constructor always replaces this default with its own argument.
     */
    private int numberTab = 4;
    /**
     * Order in this list is page order, and getItem reads it by position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<ScoreCardDetail> listScoreCardDetails;
    private IChartListener iChartListener;

    public ChartPageAdapter(FragmentManager fm, Context context, int numberTab) {
        super(fm);
        this.context = context;
        this.numberTab = numberTab;
    }

    public SparseArray<Fragment> getRegisteredFragments() {
        return registeredFragments;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // Positions past the end of the list fall back to the first fragment. For example,
            // with numberTab 5 and four fragments, position 4 shows fragment 0. An empty list
            // makes get(0) throw; the exception is caught and the method yields null.
            return position < fragments.size() ? fragments.get(position) : fragments.get(0);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            return null;
        }
    }

    public int getRealCount() {
        return numberTab;
    }

    /**
     * Maps a pager that has one extra page at each end onto model positions. With 4 tabs, position
     * 0 gives 3, position 5 gives 0, and position 2 gives 1.
     */
    private int mapPagerPositionToModePosition(int position) {
        if (position == 0) {
            return getRealCount() - 1;
        } else if (position == getRealCount() + 1) {
            return 0;
        }
        return position - 1;
    }


    public List<ScoreCardDetail> getListScoreCardDetails() {
        return listScoreCardDetails;
    }

    /**
     * A null or empty list is stored but adds no pages. Each non-empty call replaces the
     * fragments with four new ones, so calling twice still leaves four in the list.
     */
    public void setListScoreCardDetails(List<ScoreCardDetail> listScoreCardDetails) {
        this.listScoreCardDetails = listScoreCardDetails;
        if (listScoreCardDetails != null && listScoreCardDetails.size() > 0) {
            calculateNubmerChart();

        }
    }

    public void setListScoreCardDetailsV2(List<ScoreCardDetail> listScoreCardDetails) {
        this.listScoreCardDetails = listScoreCardDetails;
        // Unlike setListScoreCardDetails, this runs whatever the list is, including null or empty.
        drawStatisticChart();
    }

    @Override
    public int getCount() {
        return numberTab;
    }

    private void drawStatisticChart() {
        try {
            // The three fragments are added after whatever the list already holds; nothing is
            // cleared first.
            fragments.add(ChartScoreFragment.newInstance(listScoreCardDetails));

            fragments.add(ChartScoreDistributeFragment.newInstance(listScoreCardDetails));

            fragments.add(ChartParAverageFragment.newInstance(listScoreCardDetails));

            notifyDataSetChanged();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void calculateNubmerChart() {
        fragments.clear();
        fragments.add(PieChartFragment.newInstance(listScoreCardDetails));
        fragments.add(BarChartFragment.newInstance(listScoreCardDetails));

        fragments.add(PieChartGIRFragment.newInstance(listScoreCardDetails));
        fragments.add(HalfPieChartFragment.newInstance(listScoreCardDetails));

        if (iChartListener != null) {
            // The listener receives numberTab, not the number of fragments just built, so the two
            // values can differ.
            iChartListener.showRadioButton(numberTab);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true as soon as any non-null hole has a fairway value other than -1. A null list
     * throws, the exception is caught, and the method gives false.
     */
    private boolean hasFairwayHit() {
        try {
            for (ScoreCardDetail scoreCardDetail : listScoreCardDetails) {
                if (scoreCardDetail != null && scoreCardDetail.getFairway() != -1)
                    return true;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return false;
    }

    private boolean hasGirChart() {
        try {
            for (ScoreCardDetail scoreCardDetail : listScoreCardDetails) {
                // Same scan as hasFairwayHit, but it tests the putt value against -1.
                if (scoreCardDetail != null && scoreCardDetail.getPutt() != -1) {
                    return true;
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return false;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // save the appropriate reference depending on position
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        // FragmentStatePagerAdapter returns the fragment it already holds for this position, so
        // the second super call below yields the same fragment that is stored here.
        registeredFragments.put(position, createdFragment);
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the library destroys the page, so getRegisteredFragment
        // never returns a fragment whose page the pager has dropped.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }


    public int getNumberTab() {
        return numberTab;
    }

    public void setNumberTab(int numberTab) {
        this.numberTab = numberTab;
    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    public void setiChartListener(IChartListener iChartListener) {
        this.iChartListener = iChartListener;
    }

    public interface IChartListener {
        void showRadioButton(int count);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE for every page makes notifyDataSetChanged recreate all pages instead of
        // keeping the old fragments.
        return POSITION_NONE;
    }


}
