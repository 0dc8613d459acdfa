/*
 * Loads the golfers recently played with into a list through a background task and shows them with
 * FindFlightGolferAdapter, marking the previously chosen flight golfers and tee passed in the
 * arguments. A selection made in the list is tagged and forwarded to the listener set through
 * setSelectFlightGolferListener. Selection changes coming back, through EventBus to onEvent or
 * directly to onNotify, set the added flag on the matching golfer and redraw the list. The
 * fragment registers with EventBus in onCreate and onResume and unregisters in onPause and
 * onDestroy.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.adapter.FindFlightGolferAdapter;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ISelectFlightGolfer;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectSelectFlightGolfer;
import vn.com.cyretro.model.RecentScoreGolferPaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Danh sách các golfer chơi chung gần đây với golfer.
 */
public class RecentFlightGolferFragment extends BaseFragment {

	private ListView mListGolfer;
	private ProgressBar mLoadingBar;
	private FindFlightGolferAdapter mAdapter;
	/**
	 * Created in fragmentGettingStarted; onEvent and onNotify loop over it, so they rely on that
	 * having run first.
	 */
	private List<Golfer> listRecentGolfers;
	private TextView mNodata;
	/**
	 * Argument key for the list of flight golfers already chosen before this screen opened, read
	 * in onCreate and handed to the adapter.
	 */
	public static final String KEY_LIST_OLD_FLIGHT = "vn.com.cyretro.FlightFragment.OldRecentFlightGolfers";
	public static final String KEY_MATCH_TEE = "vn.com.cyretro.FlightFragment.matchTee";
	private List<FlightGolfer> lstOldFlightGolfer;
	private CourseTee mChosenTee;
	private ISelectFlightGolfer selectFlightGolferListener;

	public void setSelectFlightGolferListener(ISelectFlightGolfer selectFlightGolferListener) {
		this.selectFlightGolferListener = selectFlightGolferListener;
	}

	@Override
	public void onResume() {
		super.onResume();
		// onCreate already registers, and EventBus throws if the same subscriber registers twice,
		// so registration happens only after onPause has removed it.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onPause() {
		// An phim
		GolfHCPCommon.hideSoftKeyboard(getActivity());
		// Hides the spinner so a task still running does not leave it visible while paused.
		mLoadingBar.setVisibility(View.GONE);
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.createSuper(savedInstanceState);
		try {
			// List flight cũ mà trước đó đã được chọn.
			lstOldFlightGolfer = (List<FlightGolfer>) getArguments().getSerializable(KEY_LIST_OLD_FLIGHT);
			mChosenTee = (CourseTee) getArguments().getSerializable(KEY_MATCH_TEE);
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEvent(ObjectSelectFlightGolfer flightGolfer){
		// Only the first golfer whose ID matches ignoring case is updated, so "ab12" matches
		// "AB12"; a null event or one without a flight golfer is ignored.
		if(flightGolfer != null && flightGolfer.getFlightGolfer() != null){
			Golfer recentGolfer = null;
			for(Golfer golfer :listRecentGolfers){
				if(golfer.getGolferID().equalsIgnoreCase(flightGolfer.getFlightGolfer().getGolfer().getGolferID())){
					recentGolfer = golfer;
					break;
				}
			}
			if(recentGolfer != null){
				// The flag follows the selected state of the event, so deselecting elsewhere
				// clears it here; if no recent golfer matches, nothing changes.
				recentGolfer.setIsAdded(flightGolfer.isSelected());
				mAdapter.notifyDataSetChanged();
			}
		}else {
			return;
		}
	}

	public void onNotify(ObjectSelectFlightGolfer flightGolfer) {
		if(flightGolfer != null && flightGolfer.getFlightGolfer() != null){
			Golfer recentGolfer = null;
			for(Golfer golfer :listRecentGolfers){
				if(golfer.getGolferID().equalsIgnoreCase(flightGolfer.getFlightGolfer().getGolfer().getGolferID())){
					recentGolfer = golfer;
					break;
				}
			}
			if(recentGolfer != null){
				recentGolfer.setIsAdded(flightGolfer.isSelected());
				mAdapter.notifyDataSetChanged();
			}
		}else {
			return;
		}
	}

	@Override
	public void fragmentGettingStarted(View fragmentView) {
		try {
			listRecentGolfers = new ArrayList<Golfer>();
			mLoadingBar = (ProgressBar) fragmentView.findViewById(R.id.recent_loading_progress);
			mListGolfer = (ListView) fragmentView.findViewById(R.id.recent_golfer_list);
			mNodata = (TextView) fragmentView.findViewById(R.id.no_recent_golfer);
			mAdapter = new FindFlightGolferAdapter(getActivity(), mChosenTee, listRecentGolfers, lstOldFlightGolfer);
			mAdapter.setSelectFlightGolferListener(new ISelectFlightGolfer() {

				@Override
				public void selectedFlightGolfer(ObjectSelectFlightGolfer objSelectedGolfer) {
					if (selectFlightGolferListener != null) {
						// Tab index 1 marks the selection as coming from this recent tab; with no
						// listener set, the selection is not passed on.
						objSelectedGolfer.setTabIndexNotify(1);
						selectFlightGolferListener.selectedFlightGolfer(objSelectedGolfer);
					}
				}
			});
			mListGolfer.setAdapter(mAdapter);

			if (GolfHCPCommon.checkConnection(getActivity())) {
				// Asks only for page 1 with 10 golfers; no further pages are requested by this
				// fragment.
				new GetRecentPlayedWithAsync().execute(1, 10);
			} else {
				GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public int getFragmentID() {
		return R.layout.fragment_recent_flight_golfer;
	}

	/**
	 * 
	 * Task lấy danh sách lịch sử chơi gần đây với golfer
	 */
	private class GetRecentPlayedWithAsync extends AsyncTask<Integer, Void, RecentScoreGolferPaging> {
		@Override
		protected void onPreExecute() {
			mLoadingBar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected RecentScoreGolferPaging doInBackground(Integer... params) {
			HDCMobileService service = new HDCMobileService();
			RecentScoreGolferPaging listRecentPlayed = null;
			try {
				// params[0] is the page index and params[1] the page size; on an exception null is
				// returned.
				listRecentPlayed = service.getRecentGolferPlayedWith(params[0], params[1]);
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			return listRecentPlayed;
		}

		@Override
		protected void onPostExecute(RecentScoreGolferPaging result) {
			// A null result leaves the list and the no-data view as they were; an empty golfer
			// list shows the no-data text and hides the list.
			if (result != null && result.getGolfers() != null) {
				listRecentGolfers.addAll(result.getGolfers());
				mAdapter.notifyDataSetChanged();
				if (listRecentGolfers.size() > 0) {
					mNodata.setVisibility(View.GONE);
					mListGolfer.setVisibility(View.VISIBLE);
				} else {
					mNodata.setVisibility(View.VISIBLE);
					mListGolfer.setVisibility(View.GONE);
				}
			}

			// The spinner is hidden whether or not the load succeeded.
			mLoadingBar.setVisibility(View.GONE);

			super.onPostExecute(result);
		}
	}

}
