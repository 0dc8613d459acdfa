/*
 * Reports to a delegate, after each layout pass, how much of the usable window height lies outside
 * the visible display frame, as from a soft keyboard. Usable height is the root view height minus
 * the status bar height and the view inset; the visible frame height is subtracted from that.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import vn.com.cyretro.util.GolfHCPCommon;

public class SizeNotifierRelativeLayout extends RelativeLayout {
    private Rect rect = new Rect();
    public SizeNotifierRelativeLayoutDelegate delegate;

    public interface SizeNotifierRelativeLayoutDelegate {
        void onSizeChanged(int keyboardHeight);
    }

    public SizeNotifierRelativeLayout(Context context) {
        super(context);
    }

    public SizeNotifierRelativeLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public SizeNotifierRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onLayout(boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        if (delegate != null) {
            View rootView = getRootView();
            final int usableViewHeight = rootView.getHeight() - GolfHCPCommon.statusBarHeight - GolfHCPCommon.getViewInset(rootView);
            getWindowVisibleDisplayFrame(rect);
            // For example, a root of 2000, status bar 60, inset 0 and a visible frame from 60 to
            // 1100 give 1940 - 1040 = 900.
            delegate.onSizeChanged(usableViewHeight - (rect.bottom - rect.top));

        }
    }
}
