/*
 * Base group row holder that finds an optional arrow indicator and an optional collapse/expand
 * view by ids the subclass supplies. When the library calls expand or collapse, it swaps the arrow
 * icon and may rotate it. The collapse/expand view gets this holder as its click listener, so
 * tapping it toggles the group through GroupViewHolder. Meanwhile, the adapter may give the whole
 * row to the group listener.
 */
package vn.com.cyretro.base.expandable;

import android.content.Context;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public abstract class BaseExpandableRecyclerViewGroupViewHolder<E> extends GroupViewHolder {

    private ImageView ivRightIndicator;
    protected View mViewCollapseExpand;
    protected Context mContext;

    public BaseExpandableRecyclerViewGroupViewHolder(Context context, View itemView) {
        super(itemView);
        try {
            mContext = context;
            // initView runs before the id lookups and before the subclass's field initializers.
            initView(itemView);
            // An id of 0 or less means no indicator, and expand and collapse then do nothing.
            if (getImageViewRightIndicatorId() > 0) {
                this.ivRightIndicator = (ImageView) itemView.findViewById(getImageViewRightIndicatorId());
            }
            // The default of 0 leaves mViewCollapseExpand null, and the adapter then attaches no
            // group click listener.
            if (getIdViewCollapseExpand() > 0) {
                mViewCollapseExpand = itemView.findViewById(getIdViewCollapseExpand());
                // Registering the holder itself sends these taps to the library's group toggle.
                mViewCollapseExpand.setOnClickListener(BaseExpandableRecyclerViewGroupViewHolder.this);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    public abstract void initView(View view);

    public abstract void binData(E entity, int position);


    // Get id imageview Right indicator excute animation
    public abstract int getImageViewRightIndicatorId();

    // Get id view Collapse Expand
    public int getIdViewCollapseExpand() {
        return 0;
    }

    @Override
    public void expand(boolean animate) {
        try {
            if (ivRightIndicator != null) {
                // Expanded groups show the down arrow; collapse sets the right arrow.
                ivRightIndicator.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_arrow_down2));
                executeAnimationRotate(animate);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    @Override
    public void collapse(boolean animate) {
        try {
            if (ivRightIndicator != null) {
                ivRightIndicator.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_arrow_right));
                executeAnimationRotate(animate);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    private void executeAnimationRotate(boolean animate) {
        // Rotates only when the indicator is visible and the library asked for animation;
        // otherwise the icon swap alone shows the state. It turns from 180 to 360 degrees around
        // its centre over 500 ms and holds the end pose.
        if (ivRightIndicator.getVisibility() == View.VISIBLE && animate) {
            RotateAnimation rotate = new RotateAnimation(180, 360,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(500);
            rotate.setFillAfter(true);
            ivRightIndicator.setAnimation(rotate);
        }
    }
}
