/*
 * Builds a menu row by inflating item_more_menu into itself and styling its icon, background,
 * arrow and label from the MoreMenuItem attributes. Tapping the row's container first notifies the
 * listener set through setOnClickItemListener. Then, when a child layout was attached with
 * setLnContain, the tap opens or shuts that layout with GolfHCPCommon.expand or collapse, rotates
 * the arrow and swaps the container background. Without a listener a tap does nothing, not even
 * the toggle.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class MoreMenuItem extends LinearLayout {

    public ImageView ivIconMenu, ivMenuArrow;
    public TextView tvNameMenu;
    /**
     * True while the attached child layout is expanded, and it starts false, so the first tap
     * expands.
     */
    private boolean isCollapse;
    private LinearLayout lnContain;
    private final LinearLayout lnContainer;
    private IMoreItemListener listener;

    public MoreMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_more_menu, this, true);

        this.ivIconMenu = (ImageView) this.findViewById(R.id.menuIcon);
        this.tvNameMenu = (TextView) this.findViewById(R.id.menuName);
        this.lnContainer = (LinearLayout) this.findViewById(R.id.lnContainer);
        this.ivMenuArrow = this.findViewById(R.id.ivMenuArrow);

        // Attributes are read by styleable index: 0 arrow, 1 icon, 2 background, 3 name. An absent
        // one yields -1 and leaves that part as inflated.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoreMenuItem, 0, 0);
        try {
            int idIconMenu = a.getResourceId(1, -1);
            if (idIconMenu != -1) {
                this.ivIconMenu.setImageResource(idIconMenu);
            }

            int idBgrMenu = a.getResourceId(2, -1);
            if (idBgrMenu != -1) {
                lnContainer.setBackgroundResource(idBgrMenu);
            }

            // Any resource reference given for the arrow attribute shows the arrow, but the
            // reference itself is not used, because the down-arrow drawable is always set.
            int isShowArrow = a.getResourceId(0, -1);
            if (isShowArrow != -1) {
                ivMenuArrow.setVisibility(VISIBLE);
                ivMenuArrow.setImageResource(R.drawable.ic_arr_down_v2);
            } else
                ivMenuArrow.setVisibility(GONE);

            int resourceNameMenu = a.getResourceId(3, -1);
            if (resourceNameMenu != -1) {
                tvNameMenu.setText(resourceNameMenu);
            }


            lnContainer.setOnClickListener(v -> {
                if (listener != null) {
                    listener.clickItemMore(v);

                    if (lnContain != null)
                        collapseExpandView(ivMenuArrow);
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        } finally {
            // Recycled in finally so the TypedArray is returned even when applying an attribute
            // throws.
            a.recycle();
        }

    }

    /**
     * collapse or expand child in view
     */
    private void collapseExpandView(ImageView ivMenuArrow) {
        try {
            isCollapse = !isCollapse;
            if (isCollapse) {
                //show child
                GolfHCPCommon.expand(lnContain);

                //rotate arrow
                ivMenuArrow.setRotation(180);
                // Both states use the same down-arrow image, and only the 180 degree rotation
                // makes it point up while expanded.
                ivMenuArrow.setImageResource(R.drawable.ic_arr_down_v2);

                lnContainer.setBackgroundResource(R.drawable.bg_item_menu_more_gray_selector);
            } else {
                //rotate arrow
                ivMenuArrow.setRotation(0);

                GolfHCPCommon.collapse(lnContain);

                ivMenuArrow.setImageResource(R.drawable.ic_arr_down_v2);

                // On collapse the settings child keeps the gray background it had while open,
                // while other rows go back to the play-menu selector.
                if (lnContain != null && lnContain.getId() == R.id.lnSetting) {
                    lnContainer.setBackgroundResource(R.drawable.bg_item_menu_more_gray_selector);
                } else {
                    lnContainer.setBackgroundResource(R.drawable.selector_play_menu_item);
                }
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void setLnContain(LinearLayout lnContain) {
        this.lnContain = lnContain;
    }

    public void setOnClickItemListener(IMoreItemListener listener) {
        this.listener = listener;
    }

    public interface IMoreItemListener {
        void clickItemMore(View view);
    }
}
