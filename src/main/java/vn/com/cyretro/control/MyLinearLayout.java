/*
 * Measures like a plain LinearLayout, but on every measure pass it compares the space left beside
 * its proposed height with 180 dp. It then hides or shows the main tab widget and the golf tab
 * through AppMainTabActivity's static accessors. The hosting context must be an Activity, because
 * the cast on it sits outside the try block.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.util.GolfHCPCommon;

public class MyLinearLayout extends LinearLayout {
    private int largestHeight;

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
        Activity act = (Activity) getContext();
        Rect rect = new Rect();
        act.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the visible display frame is taken as the status-bar height.
        int statusBarHeight = rect.top;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        // Example: a 1920 px screen, a 60 px status bar and a proposed height of 1000 px leave 860
        // px. If 180 dp converts to 540 px, 860 exceeds it and the tabs are hidden.
        int availableHeight = screenHeight - statusBarHeight - proposedheight;
        try {
            // Hide the tabs while the keyboard takes up the screen
            if (availableHeight > GolfHCPCommon.convertDpToPixel(getContext(), 180.0F)) {
                AppMainTabActivity.getTabHost().getTabWidget().setVisibility(View.GONE);
                // The golf tab's visibility change is posted, so it runs after this measure pass
                // instead of inside it.
                AppMainTabActivity.getTabGolf().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AppMainTabActivity.getTabGolf().setVisibility(GONE);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    }
                });
            } else {
                AppMainTabActivity.getTabHost().getTabWidget().setVisibility(View.VISIBLE);
                AppMainTabActivity.getTabGolf().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AppMainTabActivity.getTabGolf().setVisibility(VISIBLE);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    }
                });


            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

        // The superclass measure always runs, after the tab toggling and whether or not that
        // threw.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
