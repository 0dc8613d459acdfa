/*
 * Pull-to-refresh list whose inner list can show a loading footer with a progress bar or a padding
 * footer. Each footer is inflated once, on first use, and reused. Every show call removes the
 * footer before adding it, so repeated calls leave a single copy at the end. Showing the padding
 * footer also takes down the loading footer.
 */
package vn.com.cyretro.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import vn.com.cyretro.golfhcp.R;

public class MISAListView extends PullToRefreshListView {

	View footerView;

	public View getFooterView() {
		return footerView;
	}

	ProgressBar progressBar;

	public MISAListView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public void showLoadingBottom() {
		// Inflated only on the first call; later calls reuse the same view and progress bar.
		if (footerView == null) {
			footerView = LayoutInflater.from(getContext()).inflate(R.layout.misa_listview_loading_bottom, null);
			progressBar = (ProgressBar) footerView.findViewById(R.id.progressBar);
		}
		// Removing first keeps a single copy even when the footer is already attached.
		getRefreshableView().removeFooterView(footerView);
		getRefreshableView().addFooterView(footerView);
	}

	public void hideLoadingBottom() {
		if (footerView != null) {
			getRefreshableView().removeFooterView(footerView);
		}
	}

	/**
	 * Keo list view den vi tri mong muon
	 *
	 * @param pos
	 */
	public void onSmooth1(int pos) {
		smoothScrollTo(pos);
	}

	View footerBottom;

	public void showPaddingBottom() {
		if (footerBottom == null) {
			footerBottom = LayoutInflater.from(getContext()).inflate(R.layout.item_footer_padding, null);

		}
		// The padding footer replaces the loading footer rather than sitting beside it.
		if (footerView != null) {
			getRefreshableView().removeFooterView(footerView);
		}
		getRefreshableView().removeFooterView(footerBottom);
		getRefreshableView().addFooterView(footerBottom);
	}

	public void hidePaddingBottom() {
		if (footerBottom != null) {
			getRefreshableView().removeFooterView(footerBottom);
		}
	}

	/**
	 * Show padding bottom voi custom color
	 * 
	 * @param colorDivider
	 */
	public void showPaddingBottomColor(int colorDivider) {
		// The colour is applied only when this call inflates the footer. If showPaddingBottom
		// created it first, the separator keeps its layout colour.
		if (footerBottom == null) {
			footerBottom = LayoutInflater.from(getContext()).inflate(R.layout.item_footer_padding, null);
			LinearLayout lnSeparator = (LinearLayout) footerBottom.findViewById(R.id.lnSeparator);
			lnSeparator.setBackgroundColor(colorDivider);

		}
		if (footerView != null) {
			getRefreshableView().removeFooterView(footerView);
		}
		getRefreshableView().removeFooterView(footerBottom);
		getRefreshableView().addFooterView(footerBottom);
	}
}
