/*
 * Pager adapter backed by two parallel lists filled through addFragment, where index i holds both
 * a page fragment and its tab title. Returning POSITION_NONE from getItemPosition makes each
 * notifyDataSetChanged drop and rebuild every page, so list changes appear.
 */
package vn.com.cyretro.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter giúp xử lý các tabLayout cho những trang có nhiều tabs.
 *
 */
public class BaseTabLayoutPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Both lists are public and must stay the same length; adding to only one makes getPageTitle
     * throw IndexOutOfBoundsException for the extra positions.
     */
    public List<Fragment> listFragment = new ArrayList<>();
    public List<String> listTabTitle = new ArrayList<>();
    public BaseTabLayoutPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    // Thêm vào tab
    public void addFragment(Fragment fragment,String title){
        listFragment.add(fragment);
        listTabTitle.add(title);
    }
    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment.size();

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return listTabTitle.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
