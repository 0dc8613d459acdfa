/*
 * Tab bar that, when linked to a ViewPager, removes the tabs the base class built and recreates
 * one tab per adapter page, titled by getPageTitle. It then sets the Roboto_Medium asset font on
 * each tab's label.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class CustomTabLayoutV2 extends TabLayout {
    public CustomTabLayoutV2(Context context) {
        super(context);
    }

    public CustomTabLayoutV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayoutV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        super.setupWithViewPager(viewPager);

        removeAllTabs();

        // The first child is the strip that holds the tab views; the loop needs the pager to
        // already have an adapter.
        View mTabStrip = getChildAt(0);

        if (mTabStrip instanceof ViewGroup) {
            for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                Tab tab = newTab();
                tab.setText(viewPager.getAdapter().getPageTitle(i));
                addTab(tab);

                // Tab i was just added, so child i exists; its second child is taken as the label,
                // and any other view type is left unstyled.
                ViewGroup mTabView = (ViewGroup) ((ViewGroup) mTabStrip).getChildAt(i);
                View view = mTabView.getChildAt(1);

                if (view instanceof TextView) {
                    ((TextView) view).setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Roboto_Medium.ttf"));
                }
            }
        }

    }
}
