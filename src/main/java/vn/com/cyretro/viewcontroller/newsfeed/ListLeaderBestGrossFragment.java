/*
 * Shows a ranked list of golfers for the best-score leaderboard and opens a golfer's score card
 * when a row is tapped. newInstance serializes the list to JSON with Gson and puts it into the
 * arguments, and onCreate parses it back into leaderboards. fragmentGettingStarted sets the title,
 * wraps the list in the inner ListViewAdapter and supplies an ISelectedItemListener. That
 * listener's callback hands only the tapped row's score card ID to JournalUltil. The adapter
 * recycles row views through a ViewHolder and hides the divider under the last row.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.GolferLeaderboard;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.newsfeed.common.JournalUltil;

public class ListLeaderBestGrossFragment extends BaseFragment {
	/**
	 * Public key under which the leaderboard JSON travels in the fragment arguments.
	 */
	public static final String LEADER_BEST_GROSS_KEY = "LEADER_BEST_GROSS";
	private ListView lvLeaderBoard;
	private List<GolferLeaderboard> leaderboards;
	private ListViewAdapter adapter;

	public static ListLeaderBestGrossFragment newInstance(List<GolferLeaderboard> leaderboards) {
		ListLeaderBestGrossFragment f = new ListLeaderBestGrossFragment();
		Gson gson = new Gson();
		// The list travels as one JSON string, so only the fields Gson can write and read back
		// reach onCreate.
		String json_leaderboards = gson.toJson(leaderboards);
		Bundle args = new Bundle();
		args.putString(LEADER_BEST_GROSS_KEY, json_leaderboards);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			String leadersJson = getArguments().getString(LEADER_BEST_GROSS_KEY);
			// When the argument is null or empty, leaderboards stays null.
			if (!GolfHCPCommon.isNullOrEmpty(leadersJson)) {
				// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
				// GolferLeaderboard objects rather than generic maps.
				Type typeOfT = new TypeToken<List<GolferLeaderboard>>() {
				}.getType();
				Gson gson = new Gson();
				leaderboards = gson.fromJson(leadersJson, typeOfT);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getFragmentID() {
		return R.layout.fragment_list_leader_best_gross;
	}

	@Override
	public void fragmentGettingStarted(View rootView) {
		try {
			titleBar.setText(getActivity().getString(R.string.leader_board_best_score));
			titleBar.showBackButton(backButtonOnClickListener);
			lvLeaderBoard = (ListView) rootView.findViewById(R.id.lvLeaderBoard);
			adapter = new ListViewAdapter(getActivity(), leaderboards);
			adapter.setSelectedItemListener(new ISelectedItemListener() {

				@Override
				public void onViewScoreCard(GolferLeaderboard value) {
					JournalUltil jUltil = new JournalUltil(getActivity(), ListLeaderBestGrossFragment.this);
					// Only the score card ID is copied into a new JournalScoreCard, with no other
					// field set, and the second argument of viewScorseCard is null.
					JournalScoreCard journalScoreCard = new JournalScoreCard();
					journalScoreCard.setScoreCardID(value.getScoreCardID());
					jUltil.viewScorseCard(journalScoreCard, null);
				}
			});
			lvLeaderBoard.setAdapter(adapter);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * ListViewAdapter default</br>
	 */
	private class ListViewAdapter extends BaseAdapter {
		/**
		 * context is used to inflate rows and read strings. data is the list reference passed in,
		 * and getCount and getItem read it directly.
		 */
		Context context;
		List<GolferLeaderboard> data;
		private ISelectedItemListener selectedItemListener;

		public void setSelectedItemListener(ISelectedItemListener listener) {
			this.selectedItemListener = listener;
		}

		public ListViewAdapter(Context context, List<GolferLeaderboard> data) {
			this.context = context;
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public GolferLeaderboard getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row ID.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A row is inflated, and its child views cached in a ViewHolder, only when no recycled
			// view is offered; otherwise the cached holder comes back from the tag.
			if (convertView == null) {
				convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.item_list_leader_best_gross, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.tvNo = (TextView) convertView.findViewById(R.id.tvNo);
				viewHolder.tvGolferName = (TextView) convertView.findViewById(R.id.tvGolferName);
				viewHolder.tvHandicap = (TextView) convertView.findViewById(R.id.tvHandicap);
				viewHolder.tvOver = (TextView) convertView.findViewById(R.id.tvOver);
				viewHolder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
				viewHolder.vSeparator = convertView.findViewById(R.id.vSeparator);
				viewHolder.lnContent = (LinearLayout) convertView.findViewById(R.id.lnContent);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final GolferLeaderboard golferLeaderboard = getItem(position);
			if (golferLeaderboard != null) {
				// Rank comes from position, so position 0 shows 1 and position 4 shows 5, and the
				// list order is treated as the ranking.
				viewHolder.tvNo.setText(String.valueOf(position + 1));
				viewHolder.tvGolferName.setText(golferLeaderboard.getFullName());
				// The label is the segment title, a colon and a space, then the handicap index
				// converted by convertDoubleToFloatString.
				viewHolder.tvHandicap.setText(context.getString(R.string.segment_handicap_title) + ": "
						+ GolfHCPCommon.convertDoubleToFloatString(golferLeaderboard.getHandicapIndex()));
				viewHolder.tvOver.setText(String.valueOf(golferLeaderboard.getOverScore()));
				GolfHCPCommon.loadAvatar(getActivity(), viewHolder.ivAvatar, golferLeaderboard.getAvatarURL(),
						golferLeaderboard.getGolferID(),
						getResources().getDimension(R.dimen.leader_board_avatar_top2_size));
				// A new click listener is set on every bind because a recycled row may have shown
				// another golfer; this one captures the golferLeaderboard of this position.
				viewHolder.lnContent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (selectedItemListener != null) {
							selectedItemListener.onViewScoreCard(golferLeaderboard);
						}
					}
				});
				// Both branches are needed because rows are recycled. With 5 entries, only
				// position 4 hides the divider, and that view must show it again when it is reused
				// for an earlier position.
				if (position == getCount() - 1) {
					viewHolder.vSeparator.setVisibility(View.GONE);
				} else {
					viewHolder.vSeparator.setVisibility(View.VISIBLE);
				}
			}
			return convertView;
		}

		/**
		 * Holds the row's child views, so findViewById runs only once for each inflated row.
		 */
		public class ViewHolder {
			public TextView tvNo;
			public TextView tvGolferName;
			public TextView tvHandicap;
			public TextView tvOver;
			public ImageView ivAvatar;
			public View vSeparator;
			public LinearLayout lnContent;
		}
	}

	/**
	 * Callback the adapter fires when a row's content area is tapped, and only if one has been
	 * set.
	 */
	public interface ISelectedItemListener {
		void onViewScoreCard(GolferLeaderboard value);
	}

}
