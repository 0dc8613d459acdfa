/*
 * Compound keyboard view for entering scores, built from one inflated layout that holds three key
 * panels: two gross panels (less-ten and greater-ten) and an over panel, plus a radio group that
 * switches between gross and over. init wires the TextView keys in the panels so that taps are
 * forwarded to the OnKeyClickListener. The radio listener shows the matching panel and reports the
 * mode through OnChangeKeyBoardStatus. isLessTen is the shared state that remembers which gross
 * panel was showing when the user switched to over, so switching back restores it.
 */
package vn.com.cyretro.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;

/**
 * Control hiển thị bàn phím nhập điểm
 */
public class InputScoreCardKeyBoardView extends LinearLayout {

	public InputScoreCardKeyBoardView(Context context) {
		super(context);
		init();
	}

	public InputScoreCardKeyBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public InputScoreCardKeyBoardView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * The four-argument LinearLayout constructor exists only from API level 21; the annotation
	 * silences the lint check for lower minimum SDKs.
	 */
	@SuppressLint("NewApi")
	public InputScoreCardKeyBoardView(Context context, AttributeSet attrs,
			int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init();
	}

	private View keyboardBackspaceLessTen;

	private View keyboardBackspaceGreaterTen;

	/**
	 * Optional; when null, mode changes are not reported.
	 */
	OnChangeKeyBoardStatus onChangeKeyBoardStatus;

	public void setOnChangeKeyBoardStatus(
			OnChangeKeyBoardStatus onChangeKeyBoardStatus) {
		this.onChangeKeyBoardStatus = onChangeKeyBoardStatus;
	}

	/**
	 * Enables or disables the key tagged -3 in the over panel: when enabled it is clickable with
	 * the normal background, when disabled it is unclickable with the selected background. Every
	 * TextView met before that key must carry a String tag holding an integer, or parsing throws.
	 * The loop stops at the first match.
	 */
	public void setEableKeyCode(boolean isShow) {
		View view = keyboardOver;
		List<View> keyboardViews = getAllChildView(view);
		for (View key : keyboardViews) {
			if (key instanceof TextView) {
				TextView textview = (TextView) key;
				String tag = (String) textview.getTag();
				int keyCode = Integer.valueOf(tag);
				if (keyCode == -3) {

					key.setClickable(isShow);
					key.setBackgroundResource(isShow ? R.drawable.background_keyboard_normal
							: R.drawable.background_keyboard_selected);
					break;
				}
			}
		}
	}

	private RadioButton rbGross;

	private RadioButton rbOver;
	private TextView tvGross;
	private TextView tvHold;

	private TextView tvPar;

	/**
	 * Flattens a view tree into a list. A plain view yields just itself. A group yields, for each
	 * child, the group followed by that child's flattened subtree, so the group repeats once per
	 * child, and a group with no children yields an empty list. Example: a group G with leaf
	 * children A and B gives [G, A, G, B].
	 */
	public List<View> getAllChildView(View v) {
		if (!(v instanceof ViewGroup)) {
			ArrayList<View> viewArrayList = new ArrayList<View>();
			viewArrayList.add(v);
			return viewArrayList;
		}

		ArrayList<View> result = new ArrayList<View>();

		ViewGroup vg = (ViewGroup) v;
		for (int i = 0; i < vg.getChildCount(); i++) {

			View child = vg.getChildAt(i);

			ArrayList<View> viewArrayList = new ArrayList<View>();
			viewArrayList.add(v);
			viewArrayList.addAll(getAllChildView(child));

			result.addAll(viewArrayList);
		}
		return result;
	}

	private View keyboardOver;

	OnKeyClickListener onKeyClickListener;

	private RadioGroup rgOverGross;

	/**
	 * Inflating into this view makes the layout's views its children, so the findViewById calls
	 * below can find them.
	 */
	private void init() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater
				.inflate(R.layout.view_input_scorecard_keyboard, this);
		keyboardBackspaceLessTen = findViewById(R.id.keyboardBackspaceLessTen);
		keyboardBackspaceGreaterTen = findViewById(R.id.keyboardBackspaceGreaterTen);

		rbGross = (RadioButton) findViewById(R.id.rbGross);
		rbOver = (RadioButton) findViewById(R.id.rbOver);
		keyboardOver = findViewById(R.id.keyboardOver);

		rgOverGross = (RadioGroup) findViewById(R.id.rgOverGross);

		// Gives every TextView anywhere under each of the three panels a listener that forwards
		// the tapped view.
		View v = keyboardBackspaceGreaterTen;
		List<View> keyboardViews = getAllChildView(v);
		for (final View key : keyboardViews) {
			if (key instanceof TextView) {
				key.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (onKeyClickListener != null) {
							onKeyClickListener.onKeyClickListener(v);
						}

					}
				});
			}
		}
		v = keyboardBackspaceLessTen;
		keyboardViews = getAllChildView(v);
		for (final View key : keyboardViews) {
			if (key instanceof TextView) {
				key.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (onKeyClickListener != null) {
							onKeyClickListener.onKeyClickListener(v);
						}

					}
				});
			}
		}
		v = keyboardOver;
		keyboardViews = getAllChildView(v);
		for (final View key : keyboardViews) {
			if (key instanceof TextView) {
				key.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (onKeyClickListener != null) {
							onKeyClickListener.onKeyClickListener(v);
						}

					}
				});
			}
		}

		// Replaces the listeners on the direct TextView children of the less-ten and over panels
		// with ones that pass the captured child, which is the same view that was clicked. The
		// greater-ten panel keeps the listeners from the loops above.
		for (int i = 0; i < ((ViewGroup) keyboardBackspaceLessTen).getChildCount(); i++) {
			View child = ((ViewGroup) keyboardBackspaceLessTen).getChildAt(i);
			if (child instanceof TextView) {
				child.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						if (onKeyClickListener != null) {
							onKeyClickListener.onKeyClickListener(child);
						}
					}
				});
			}
		}
		for (int i = 0; i < ((ViewGroup) keyboardOver).getChildCount(); i++) {
			View child = ((ViewGroup) keyboardOver).getChildAt(i);
			if (child instanceof TextView) {
				child.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						if (onKeyClickListener != null) {
							onKeyClickListener.onKeyClickListener(child);
						}
					}
				});
			}
		}
		// onCheckChange is already set at this point, because field initializers run before the
		// constructor body that calls init.
		rgOverGross.setOnCheckedChangeListener(onCheckChange);
	}

	private RadioGroup.OnCheckedChangeListener onCheckChange = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rbGross:
				rbGross.setChecked(true);
				// Restores the gross panel that was showing before the switch to over. isLessTen
				// starts true, so before any such switch this shows the less-ten panel.
				if (isLessTen) {
					setGrossKeyBoardLessTen();
				} else {
					setGrossKeyBoardGreateTen();
				}
				if (onChangeKeyBoardStatus != null) {
					onChangeKeyBoardStatus.onChangeKeyBoardStatusListener(false);
				}
				break;

			case R.id.rbOver:
				// Records the current gross panel before hiding it: if greater-ten is visible,
				// isLessTen becomes false, and a later switch to gross shows greater-ten again.
				isLessTen = keyboardBackspaceGreaterTen.getVisibility() == View.VISIBLE ? false
						: true;
				rbOver.setChecked(true);
				setKeyboardOver();
				if (onChangeKeyBoardStatus != null) {
					onChangeKeyBoardStatus.onChangeKeyBoardStatusListener(true);
				}
				break;
			default:
				break;
			}
		}
	};
	boolean isLessTen = true;

	/**
	 * Each of these three setters leaves exactly one panel visible; when called directly they
	 * change neither the radio group nor isLessTen.
	 */
	public void setGrossKeyBoardLessTen() {

		keyboardBackspaceLessTen.setVisibility(VISIBLE);
		keyboardBackspaceGreaterTen.setVisibility(GONE);
		keyboardOver.setVisibility(GONE);
	}

	public void setGrossKeyBoardGreateTen() {
		keyboardBackspaceLessTen.setVisibility(GONE);
		keyboardBackspaceGreaterTen.setVisibility(VISIBLE);
		keyboardOver.setVisibility(GONE);
	}

	public void setKeyboardOver() {

		keyboardBackspaceLessTen.setVisibility(GONE);
		keyboardBackspaceGreaterTen.setVisibility(GONE);
		keyboardOver.setVisibility(VISIBLE);
	}

	public void setOnKeyClickListener(OnKeyClickListener onKeyClickListener) {
		this.onKeyClickListener = onKeyClickListener;
	}

	/**
	 * isOver is true when the over panel has been selected and false for gross.
	 */
	public interface OnChangeKeyBoardStatus {
		public void onChangeKeyBoardStatusListener(boolean isOver);
	}

	public interface OnKeyClickListener {
		/**
		 * Sự kiện xảy ra khi click keyboard
		 * 
		 * @param view
		 *            View đang click
		 */
		public void onKeyClickListener(View view);
	}
}
