/*
 * Builds a score-list menu as a popup. The Context constructor stores the size and filter flag,
 * then asks the overridden getContentView to inflate the layout, size the window and wire the
 * buttons. Tapping the filter or group button runs the matching abstract hook and closes the
 * popup. Every dismissal, by button or by touching outside, then calls brightScreen. Subclasses
 * supply the three hooks, and the flag decides whether the filter row shows and which group label
 * and icon appear.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public abstract class ScoresContainerMenuPopUp extends PopupWindow {
    private Context mContext;

    private int mWidth;
    private int mHeight;

    private boolean mIsShowFilter;
    private TextView tvGroupScore;
    private ImageView ivGroupScore;
    private View mBtnFilter;

    /**
     * Passes the view straight to PopupWindow and leaves mContext, size and flag unset, so none of
     * the menu setup in getContentView runs for popups made this way.
     */
    public ScoresContainerMenuPopUp(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public ScoresContainerMenuPopUp(Context context, int width, int height, boolean isShowFilter) {
        super(context);

        mContext = context;
        mWidth = width;
        mHeight = height;
        mIsShowFilter = isShowFilter;

        // getContentView here is the override below, so each call inflates a fresh layout and
        // re-attaches all listeners; the constructor calls it once and installs the result.
        setContentView(getContentView());
    }

    @Override
    public View getContentView() {
        try {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.popup_menu_scores_container, null);


            // A width of 0 means use the display width, and only two thirds of mWidth is applied;
            // e.g. a 1080-pixel display gives mWidth 1080 and a popup 720 wide.
            if (mWidth == 0) {
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                mWidth = wm.getDefaultDisplay().getWidth();
            }
            setWidth(2 * mWidth / 3);
            // Allow dismiss when tap outside the pop up menu
            setBackgroundDrawable(GolfHCPApplication.getContext().getResources()
                    .getDrawable(android.R.color.transparent));
            setFocusable(true);
            setOutsideTouchable(true);
            setAnimationStyle(R.style.Base_Animation_AppCompat_DropDownUp);

            mBtnFilter = view.findViewById(R.id.btn_filter);
            tvGroupScore = view.findViewById(R.id.tv_action_group_ungroup);
            ivGroupScore = view.findViewById(R.id.iv_group_ungroup);

            // With the filter shown, the row offers grouping by course; without it, the filter
            // button and its separator are removed from layout (GONE) and the row offers
            // ungrouping with the timeline icon.
            if (mIsShowFilter) {
                mBtnFilter.setVisibility(View.VISIBLE);
                view.findViewById(R.id.separator).setVisibility(View.VISIBLE);
                tvGroupScore.setText(mContext.getResources().getString(R.string.action_group_by_course));
                ivGroupScore.setImageResource(R.drawable.ic_group_score_by_course_black);
            } else {
                mBtnFilter.setVisibility(View.GONE);
                view.findViewById(R.id.separator).setVisibility(View.GONE);
                tvGroupScore.setText(mContext.getResources().getString(R.string.action_ungroup_by_course));
                ivGroupScore.setImageResource(R.drawable.ic_view_by_timeline);
            }

            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each button runs its hook before dismiss, so the hook has finished by the time the
            // dismiss listener calls brightScreen.
            mBtnFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterScore();
                    dismiss();
                }
            });

            view.findViewById(R.id.btn_group_by_course).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    groupByCourse();
                    dismiss();
                }
            });

            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    brightScreen();
                }
            });

            return view;
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

        return super.getContentView();
    }

    public abstract void brightScreen();

    public abstract void groupByCourse();

    public abstract void filterScore();
}
