/*
 * Displays the engagement totals of one boosted post (views, detail views, likes, comments,
 * shares) in a pull-to-refresh screen. The post arrives serialized in the fragment arguments
 * through newInstance, is read in onCreate and shown by fillData when the view is first built. A
 * swipe re-fetches the post by its journal ID on a background task and, on success, refills the
 * same text views with the fresh totals. The stored mAdsDetail is not replaced, so every refresh
 * queries by the journal ID of the post originally passed in.
 */
package vn.com.cyretro.viewcontroller.more.golfads;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import vn.com.cyretro.asynctask.GetAdsDetailByJournalIDTask;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.AdsDetail;
import vn.com.cyretro.util.GolfHCPCommon;

public class AdsDetailsResultFragment extends BaseAdsFragment {

	private static final String EXTRA_ADS = "vn.com.cyretro.viewcontroller.more.golfads.AdsDetailsResultFragment.ads";
	private AdsDetail mAdsDetail;

	private TextView tvView;

	private TextView tvLike;

	private TextView tvComment;

	private TextView tvShare;
	private TextView tvViewDetail;
	private SwipeRefreshLayout swipeRefreshLayout;

	public static AdsDetailsResultFragment newInstance(AdsDetail ads) {
		AdsDetailsResultFragment fragment = new AdsDetailsResultFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(EXTRA_ADS, ads);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read here so the post is ready when the base class later calls fragmentGettingStarted
		// from onCreateView; a null post leaves every count at its layout default.
		mAdsDetail = (AdsDetail) getArguments().getSerializable(EXTRA_ADS);
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getFragmentID() {
		return R.layout.fragment_view_ads_result_details;
	}

	@Override
	public void fragmentGettingStarted(View rootView) {
		try {

			tvView = (TextView) rootView.findViewById(R.id.tv_view_count);
			tvViewDetail = (TextView) rootView.findViewById(R.id.tv_view_ads_detail);
			tvLike = (TextView) rootView.findViewById(R.id.tv_like_count);
			tvComment = (TextView) rootView.findViewById(R.id.tv_comment_count);
			tvShare = (TextView) rootView.findViewById(R.id.tv_share_count);

			swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout_ads_result);

			swipeRefreshLayout.setColorSchemeResources(R.color.blue_swipe, R.color.orange_swipe,
					R.color.green_swipe);
			swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

				@Override
				public void onRefresh() {
					try {
						fetchData(mAdsDetail);
					} catch (Exception e) {
						GolfHCPCommon.handleException(e);
					}
				}
			});
			fillData(mAdsDetail);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	private void fetchData(AdsDetail ads) {
		// When offline or with no post, the spinner is stopped before returning; otherwise the
		// swipe indicator would keep spinning with no task to end it.
		if (!GolfHCPCommon.checkConnection(getActivity()) || ads == null) {
			if (swipeRefreshLayout.isRefreshing())
				swipeRefreshLayout.setRefreshing(false);
			return;
		}
		new GetAdsDetailByJournalIDTask() {
			@Override
			protected void onPostExecute(Boolean result) {
				// Views are touched only while the fragment is attached; a failed load (result
				// false) keeps the totals already shown.
				if (isAdded()) {
					if (result) {
						fillData(getAdDetails());
					}
				}
				// Runs whatever the result or attachment, so the refresh indicator ends after each
				// fetch.
				if (swipeRefreshLayout.isRefreshing())
					swipeRefreshLayout.setRefreshing(false);
				super.onPostExecute(result);
			}
		}.execute(ads.getAdsParam().getJournalID());
	}

	private void fillData(AdsDetail ads) {
		// A null post leaves the previous text in place rather than clearing it.
		if (ads != null) {
			tvView.setText(String.valueOf(ads.getTotalViewCount()));
			tvViewDetail.setText(String.valueOf(ads.getTotalViewDetailCount()));
			tvLike.setText(String.valueOf(ads.getTotalLikeCount()));
			tvComment.setText(String.valueOf(ads.getTotalCommentCount()));
			tvShare.setText(String.valueOf(ads.getTotalShareCount()));
		}
	}

	@Override
	public boolean onBackPressed() {
		return true;
	}
}
