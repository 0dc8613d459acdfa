/*
 * Supplies one TagFragment page per string in the content array for a ViewPager, and uses the same
 * string as that page's tab title. Because getItemPosition always reports POSITION_NONE, each
 * notifyDataSetChanged call drops and recreates every page, so changes to the array show up. A
 * null array yields zero pages.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

class TagFragmentAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private String [] content;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        return obj;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page object belongs to a view only when it is a fragment whose root view is that exact
        // view instance.
        return object != null && ((Fragment) object).getView() == view;
    }

    public TagFragmentAdapter(FragmentManager fm, Context context, String [] mContent) {
        super(fm);
        this.context = context;
        this.content = mContent;
    }


    @Override
    public Fragment getItem(int position) {
        return TagFragment.newInstance(content[position], context);
    }

    @Override
    public int getCount() {
        return content == null ? 0 : content.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return content[position];
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
