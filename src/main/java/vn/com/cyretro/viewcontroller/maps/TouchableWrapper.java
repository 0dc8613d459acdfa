/*
 * A FrameLayout that lets one registered listener see down, move and up touches before its
 * children do. dispatchTouchEvent hands each of these actions to the matching listener method. A
 * true return consumes the event, so the children never get it. A false return, any other action,
 * no listener or a thrown exception all fall through to normal FrameLayout dispatch.
 */
package vn.com.cyretro.viewcontroller.maps;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchableWrapper extends FrameLayout {

    public TouchableWrapper(Context context) {
        super(context);
    }

    private OnMapTouchListener mOnMapTouchListener;

    public void setOnMapTouchListener(OnMapTouchListener onMapTouchListener) {
        mOnMapTouchListener = onMapTouchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if(mOnMapTouchListener != null) {
                // getAction keeps the pointer index bits, so only plain single-pointer codes match
                // these cases. Pointer-down, pointer-up and cancel events go straight to super.
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mOnMapTouchListener.onActionDown(ev))
                            return true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.i("TouchableWrapper", "onMove");
                        if (mOnMapTouchListener.onActionMove(ev))
                            return true;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mOnMapTouchListener.onActionUp(ev))
                            return true;
                        break;
                }
            }
        } catch (Exception e) {
            // A listener that throws does not consume the event; dispatch continues below as if it
            // had returned false.
            e.printStackTrace();
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnMapTouchListener
    {
        boolean onActionDown(MotionEvent ev);
        boolean onActionMove(MotionEvent ev);
        boolean onActionUp(MotionEvent ev);
    }
}
