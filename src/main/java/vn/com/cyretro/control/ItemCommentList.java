/*
 * Compound view that inflates a journal comment list layout and exposes its list, progress bar,
 * load-more layout, button and image through getters. It adds no behavior of its own, so callers
 * drive loading and visibility themselves.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import vn.com.cyretro.golfhcp.R;

public class ItemCommentList extends LinearLayout{
	private View mLoadMoreLayout,mLoadMoreButton;
	private ListView mCommnentList;
	private ProgressBar mProgressBar;
	private ImageView mLoadmoreImage;
	public ItemCommentList(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing true attaches the inflated layout under this LinearLayout, so the lookups below
		// can find its children.
		inflater.inflate(R.layout.item_journal_comment_list, this, true);
		viewGettingStarted();
	}
	
	/**
	 * Runs once after inflation; a getter returns null if the layout lacks the matching id.
	 */
	private void viewGettingStarted() {
        mLoadMoreLayout = findViewById(R.id.load_more_layout);
        mLoadMoreButton = findViewById(R.id.load_more);
        mCommnentList = (ListView)findViewById(R.id.journal_comment_list);
        mProgressBar = (ProgressBar)findViewById(R.id.loading_bar);
		mLoadmoreImage = (ImageView) findViewById(R.id.image_loadmore);
	}

	public ListView getCommnentList() {
		return mCommnentList;
	}

	public ProgressBar getProgressBar() {
		return mProgressBar;
	}

	public View getLoadMoreButton() {
		return mLoadMoreButton;
	}

	public View getLoadMoreLayout() {
		return mLoadMoreLayout;
	}

	public ImageView getLoadmoreImage() {
		return mLoadmoreImage;
	}
}
