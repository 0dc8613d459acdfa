/*
 * Shows inflated content as an overlay inside a given ViewGroup, placed beside a target rectangle
 * given in screen coordinates, and closes when the overlay is tapped outside the content.
 * showPopoverFromRectInViewGroup converts the target into group coordinates, picks a position from
 * the arrow-direction bits, clamps it into the group and adds this full-size overlay to the group.
 * dismissPopover removes the overlay again. The delegate hears before and after each show and each
 * dismiss, and when a tap is released on the content. The isShowing flag stops a second dismiss
 * from repeating the callbacks.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

/**
 * Bong bóng gợi ý (popover) gắn vào một view: phủ lên ViewGroup cha, nội dung lấy từ layout truyền vào,
 * đặt phía trên / dưới / trái / phải của vùng đích tuỳ hướng mũi tên. Chạm ra ngoài bong bóng thì đóng.
 */
public class PopoverView extends RelativeLayout {

    /**
     * Directions are single bits, so they can be combined. When several are set, placement checks
     * Down first, then Up, then Left, and otherwise uses Right.
     */
    public static final int PopoverArrowDirectionUp = 1;
    public static final int PopoverArrowDirectionDown = 2;
    public static final int PopoverArrowDirectionLeft = 4;
    public static final int PopoverArrowDirectionRight = 8;

    private static final long FADE_DURATION = 300;

    private final View popoverContent;
    /**
     * Serves both as the content's layout size and as the width and height in the placement
     * arithmetic.
     */
    private Point contentSize = new Point(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private PopoverViewDelegate delegate;
    private boolean isShowing = false;

    public PopoverView(Context context, int layoutId) {
        super(context);
        // Passing this as the parent only supplies layout params; the content is not attached
        // until the first show.
        popoverContent = LayoutInflater.from(context).inflate(layoutId, this, false);
        popoverContent.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && delegate != null) {
                delegate.popoverViewOnTouch(PopoverView.this);
            }
            // Consuming every touch on the content keeps it from reaching this overlay's
            // onTouchEvent, so taps on the content do not dismiss.
            return true;
        });
    }

    /**
     * Vị trí và kích thước của view trên màn hình
     */
    public static Rect getFrameForView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Example: a 50x40 view at screen position (100, 300) gives Rect(100, 300, 150, 340).
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public void setContentSizeForViewInPopover(Point size) {
        this.contentSize = size;
    }

    public void setDelegate(PopoverViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * @param group          ViewGroup chứa bong bóng (bong bóng phủ kín group)
     * @param originRect     vùng đích theo toạ độ màn hình (getFrameForView)
     * @param arrowDirection hướng mũi tên: Up - bong bóng nằm dưới vùng đích, Down - nằm trên, Left - bên phải, Right - bên trái
     * @param animated       có hiệu ứng hiện dần
     */
    public void showPopoverFromRectInViewGroup(ViewGroup group, Rect originRect, int arrowDirection, boolean animated) {
        if (delegate != null) {
            delegate.popoverViewWillShow(this);
        }
        int[] groupLocation = new int[2];
        group.getLocationOnScreen(groupLocation);
        Rect rect = new Rect(originRect);
        // Shifts the target into group coordinates. With the group at screen y 80, a target top of
        // 300 becomes 220.
        rect.offset(-groupLocation[0], -groupLocation[1]);

        int width = contentSize.x;
        int height = contentSize.y;
        int groupWidth = group.getWidth();
        int groupHeight = group.getHeight();
        int left;
        int top;
        // Down example: with the target centred at x 125, its top at 220 and content 200x100, left
        // = 25 and top = 120. The content therefore sits just above the target, centred on it.
        if ((arrowDirection & PopoverArrowDirectionDown) != 0) {
            left = rect.centerX() - width / 2;
            top = rect.top - height;
        } else if ((arrowDirection & PopoverArrowDirectionUp) != 0) {
            left = rect.centerX() - width / 2;
            top = rect.bottom;
        } else if ((arrowDirection & PopoverArrowDirectionLeft) != 0) {
            left = rect.right;
            top = rect.centerY() - height / 2;
        } else {
            left = rect.left - width;
            top = rect.centerY() - height / 2;
        }
        // Clamping keeps the content inside the group. In a 360 px wide group, a left of -40
        // becomes 0, and a left of 300 with width 200 becomes 160. The clamp is skipped while the
        // group still measures 0.
        if (groupWidth > 0) {
            left = Math.max(0, Math.min(left, groupWidth - width));
        }
        if (groupHeight > 0) {
            top = Math.max(0, Math.min(top, groupHeight - height));
        }
        LayoutParams params = new LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        // The first show attaches the content; later shows only update its position and size.
        if (popoverContent.getParent() == null) {
            addView(popoverContent, params);
        } else {
            popoverContent.setLayoutParams(params);
        }
        // Filling the group means any tap outside the content lands on this overlay's
        // onTouchEvent.
        group.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        isShowing = true;
        if (animated) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(FADE_DURATION);
            startAnimation(animation);
        }
        if (delegate != null) {
            delegate.popoverViewDidShow(this);
        }
    }

    public void dismissPopover(boolean animated) {
        if (!isShowing) {
            return;
        }
        // Clearing the flag before any callback means a dismiss triggered from inside a delegate
        // returns early.
        isShowing = false;
        if (delegate != null) {
            delegate.popoverViewWillDismiss(this);
        }
        if (animated) {
            AlphaAnimation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(FADE_DURATION);
            startAnimation(animation);
        }
        // A null parent is skipped, so the overlay is only detached if it is still in a group.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (delegate != null) {
            delegate.popoverViewDidDismiss(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Chạm ngoài bong bóng
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only a release closes the popover. Returning true for every event keeps touches from
            // reaching the views under the overlay.
            dismissPopover(true);
        }
        return true;
    }

    public interface PopoverViewDelegate {
        void popoverViewWillShow(PopoverView view);

        void popoverViewDidShow(PopoverView view);

        void popoverViewWillDismiss(PopoverView view);

        void popoverViewDidDismiss(PopoverView view);

        void popoverViewOnTouch(PopoverView view);
    }
}
