/*
 * A ScrollView that turns its vertical scroll offset into a fade fraction between 0 and 1 and
 * passes it to an IFade callback on every scroll change. onScrollChanged calls iFade directly, so
 * the callback is set with setiFade before the view is scrolled.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class HeaderScrollView extends ScrollView {

    public HeaderScrollView(Context context) {
        super(context);
    }

    public HeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        float otpaclity=t;
        // Offsets up to 100 give 0 and offsets of 300 or more give 1; in between the fraction
        // rises linearly over 200 px, so t = 200 gives (200 - 100) / 200 = 0.5.
        if (t<=100){
            iFade.onFade(0);
        }else {
            if (t<300){
                otpaclity=(float)(t-100)/200;
                iFade.onFade(otpaclity);
                System.out.println(""+otpaclity);
            }else {
                iFade.onFade(1);
            }
        }
    }

    private IFade iFade;

    public void setiFade(IFade iFade) {
        this.iFade = iFade;
    }

    public interface IFade {
        // Fade View
        void onFade(float fade);
    }
}
