package vn.com.cyretro.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * title bar control
 * 
 * 
 */
public class GolfHCPTitleBar extends LinearLayout {

	public static final int BUTTON_DEFAULT_WIDTH = 50;
	public static final int BUTTON_DEFAULT_HEIGHT = 50;
	// TextView tvTitleName
	public TextView tvTitleName;
	private LinearLayout menuLeftContainer;
	private LinearLayout menuRightContainer;
	private Context context;

	/**
	 * Inflates golfhcp_title_bar into this view. The title and both menu containers must exist in
	 * that layout, or the fields are null.
	 */
	public GolfHCPTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) context.getSystemService(infService);
		li.inflate(R.layout.golfhcp_title_bar, this);
		this.context = context;
		tvTitleName = (TextView) findViewById(R.id.tvTitleName);
		menuLeftContainer = (LinearLayout) findViewById(R.id.menu_left_container);
		menuRightContainer = (LinearLayout) findViewById(R.id.menu_right_container);
	}

	/**
	 * ADD BUTTON TO TITLEBAR
	 * 
	 * @param buttonView
	 */
	public void addButtonToRight(View buttonView) {
		// Null views are ignored.
		if (buttonView != null) {
			menuRightContainer.addView(buttonView);
		}
	}

	public void addButtonToRightAndSetListener(View buttonView, OnClickListener listenerButton) {
		// Nothing is added unless both the view and the listener are non-null.
		if (buttonView != null && listenerButton != null) {
			buttonView.setOnClickListener(listenerButton);
			menuRightContainer.addView(buttonView);
		}
	}

	/**
	 * ẩn nút ởi thanh toolbar
	 *
	 * @param button
	 */
	public void hideRightButtonItem(View button) {
		// Unlike the other helpers, this one requires button to be non-null. Only a visible button
		// is changed; an INVISIBLE one stays INVISIBLE.
		if (button.getVisibility() == View.VISIBLE) {
			button.setVisibility(View.GONE);
		}
	}

	/**
	 * hiện nút ở thanh toolbar
	 *
	 * @param button
	 */
	public void showRightButtonItem(View button) {
		if (button != null) {
			button.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * add button to left title bar
	 * 
	 * @param buttonView
	 */
	public void addButtonToLeft(View buttonView) {
		if (buttonView != null) {
			menuLeftContainer.addView(buttonView);
		}
	}

	/**
	 * show back button and add onclick listener
	 * 
	 * @param backButtonListener
	 */
	public void showBackButton(OnClickListener backButtonListener) {
		// A new back button is added on every call, so calling this twice shows two. The listener
		// is optional.
		TitleButton backButton = new TitleButton(context, GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
		if (backButtonListener != null) {
			backButton.setOnClickListener(backButtonListener);
		}
		menuLeftContainer.addView(backButton);
	}

	/**
	 * set text for title bar
	 * 
	 * @param textValue
	 */
	public void setText(String textValue) {
		tvTitleName.setText(textValue);
	}

	/**
	 * change left margin of title name
	 * 
	 * @param marginNumberPx
	 */
	public void setTitleNameMargin(int marginNumberPx) {
		// Replaces the title's layout params with MATCH_PARENT in both directions and only a left
		// margin. Other margins and any weight are reset to zero.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
		        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(marginNumberPx, 0, 0, 0);
		this.tvTitleName.setLayoutParams(layoutParams);
	}

	/**
	 * hide or show menu left container
	 * 
	 * 
	 * @param shouldHide
	 */
	public void showHideMenuLeftContainer(boolean shouldHide) {
		// INVISIBLE keeps the container's space, so the title does not move.
		if (shouldHide) {
			menuLeftContainer.setVisibility(View.INVISIBLE);
		} else {
			menuLeftContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * set gravity for title name
	 * 
	 * @param gravity
	 */
	public void setTitleNameGravity(int gravity) {
		tvTitleName.setGravity(gravity);
	}
}
