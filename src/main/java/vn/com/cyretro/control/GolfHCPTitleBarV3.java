package vn.com.cyretro.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Custom View được sử dụng như Title View của Activity
 */
public class GolfHCPTitleBarV3 extends LinearLayout {
    /**
     * Default button size for the bar; nothing in this class reads these values.
     */
    public static final int BUTTON_DEFAULT_HEIGHT = 50;
    public static final int BUTTON_DEFAULT_WIDTH = 50;
    /**
     * Context hiện tại
     */
    private Context context;
    /**
     * LinearLayout chứa các button bên trái của title bar
     */
    private LinearLayout menuLeftContainer;
    /**
     * LinearLayout chứa các button phía bên phải của title bar
     */
    private LinearLayout menuRightContainer;
    /**
     * Tiêu đề của title bar
     */
    public TextView tvTitleName;

    /**
     * Fills this view from golfhcp_title_bar_v3. The three lookups below depend on that layout and
     * return null if run before inflation.
     */
    public GolfHCPTitleBarV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout's children directly under this
        // LinearLayout.
        inflater.inflate(R.layout.golfhcp_title_bar_v3, this);

        this.context = context;
        this.tvTitleName = (TextView) this.findViewById(R.id.tvTitleName);
        this.menuLeftContainer = (LinearLayout) this.findViewById(R.id.menu_left_container);
        this.menuRightContainer = (LinearLayout) this.findViewById(R.id.menu_right_container);
    }

    /**
     * [add button vào menu bên phải]
     */
    public void addButtonToRight(View childButton) {
        if (childButton != null) {
            this.menuRightContainer.addView(childButton);
        }
    }

    /**
     * [add button vào menu bên phải và binding event cho button]
     */
    public void addButtonToRightAndSetListener(View childButton, OnClickListener listener) {
        // Nothing is added unless both the button and the listener are non-null.
        if (childButton != null && listener != null) {

            childButton.setOnClickListener(listener);
            menuRightContainer.addView(childButton);
        }
    }

    /**
     * [ẩn button bên phải]
     */
    public void hideRightButtonItem(View view) {
        // Only a visible view is changed to GONE, and an INVISIBLE view keeps its state.
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }

    }

    /**
     * [Hiện button bên phải]
     */
    public void showRightButtonItem(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

    }

    /**
     * [add button vào menu bên trái]
     */
    public void addButtonToLeft(View childButton) {
        if (childButton != null) {
            this.menuLeftContainer.addView(childButton);
        }
    }

    /**
     * [nút Back của Activity]
     */
    public void showBackButton(OnClickListener backListener) {
        // Each call adds another back button to the left container, so call it once per bar.
        TitleButton back = new TitleButton(context, GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
        if (backListener != null)
            back.setOnClickListener(backListener);

        this.menuLeftContainer.addView(back);

    }

    /**
     * [gán tên title cho activity]
     */
    public void setText(String text) {
        tvTitleName.setText(text);
    }

    /**
     * [gán margin cho tiêu đề]
     */
    public void setTitleNameMargin(int dp) {
        // Replaces the title's XML layout params with MATCH_PARENT in both directions.
        LinearLayout.LayoutParams layoutParameters = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                );
        // The value goes to setMargins unchanged, which takes pixels, so it is applied as a left
        // margin in pixels.
        layoutParameters.setMargins(dp, 0, 0, 0);
        tvTitleName.setLayoutParams(layoutParameters);
    }

    /**
     * [Hiện/ẩn menu trái]
     */
    public void showHideMenuLeftContainer(boolean visible) {
        if (visible) {
            menuLeftContainer.setVisibility(View.INVISIBLE);
        } else {
            menuLeftContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * [Gravity tiêu đề]
     */
    public void setTitleNameGravity(int gravity) {
        tvTitleName.setGravity(gravity);
    }
}
