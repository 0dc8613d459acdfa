/*
 * Shows one tab of golfers linked to a feed score card, either markers or reporters depending on
 * the TypeFriendEnum passed in. newInstance stores the feed item and type as arguments, and
 * onCreate reads them back. fragmentGettingStarted then wires a RecyclerView to a
 * FriendGolferAdapter over the golfer list and starts a background fetch of the first page. The
 * task's onPostExecute appends to that same list and notifies the adapter. Tapping a row comes
 * back through OnUpdateInfor and opens that golfer's timeline.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.FriendGolferAdapter;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.enums.TypeFriendEnum;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.MarkerScoreCard;
import vn.com.cyretro.model.MarkerScoreCardPaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedMenuItem;

public class MarkerScoreCardFragment extends BaseFragment implements FriendGolferAdapter.IOnUpdateInfor {

    private static final String EXTRA_FEED_MENU_ITEM = "EXTRA_FEED_MENU_ITEM";
    private static final String EXTRA_TYPE = "EXTRA_TYPE";

    private List<MarkerScoreCard> golfer;
    private RecyclerView rvFriends;
    private FriendGolferAdapter adapter;
    private Context context;
    FeedMenuItem feedMenuItem;
    TypeFriendEnum type;

    @Override
    public void OnUpdateInfor(MarkerScoreCard golferMini) {
        // FriendGolferAdapter calls this when a row is tapped. It pushes a GolferTimelineFragment
        // built from the tapped entry's golfer ID.
        pushFragment(GolferTimelineFragment.newInstance(golferMini.getGolferID()));
    }

    /**
     * The feed item and type go in the arguments, which the system keeps, so a page it recreates
     * after rotation or process restore reads them again in onCreate.
     */
    public static Fragment newInstance(FeedMenuItem feedMenuItem, TypeFriendEnum type) {
        MarkerScoreCardFragment fragment = new MarkerScoreCardFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_FEED_MENU_ITEM, feedMenuItem);
        args.putSerializable(EXTRA_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read here, before fragmentGettingStarted uses feedMenuItem and the task
        // reads type on its worker thread.
        feedMenuItem = (FeedMenuItem) getArguments().getSerializable(EXTRA_FEED_MENU_ITEM);
        type = (TypeFriendEnum) getArguments().getSerializable(EXTRA_TYPE);
    }

    @Override
    public void fragmentGettingStarted(View v) {
        context = getActivity();
        rvFriends = (RecyclerView) v.findViewById(R.id.rvReplyComment);
        // The same list instance goes to the adapter and is later filled by the task, so the
        // task's addAll followed by notifyDataSetChanged is how rows appear.
        golfer = new ArrayList<MarkerScoreCard>();
        adapter = new FriendGolferAdapter((Activity) context, golfer, this);
        rvFriends.setLayoutManager(new LinearLayoutManager(context));
        rvFriends.setAdapter(adapter);
        GetAllMarkerScoreCardPagingTask task = new GetAllMarkerScoreCardPagingTask();
        // The arguments are in the order the task parses them: the journal entry's golfer ID, the
        // score card ID, page index 1 and page size 15. Only the first 15 entries are requested.
        task.execute(String.valueOf(feedMenuItem.feedJournal.getGolferID()), String.valueOf(feedMenuItem.feedJournal.getScoreCardID()), String.valueOf(1), String.valueOf(15));
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_marker_score_card;
    }

    // Lấy danh sách MarkerScoreCard từ GetMarkerOrReportScoreCardPaging Api
    private class GetAllMarkerScoreCardPagingTask extends AsyncTask<String, Void, List<MarkerScoreCard>> {

        @Override
        protected List<MarkerScoreCard> doInBackground(String... params) {
            // This runs on a worker thread. Every parameter except the golfer ID is parsed back to
            // an int, because the service takes the golfer ID as a string. A non-numeric value
            // throws NumberFormatException, the catch below handles it, and the task then yields
            // null.
            HDCMobileService service = new HDCMobileService();
            try {
                String golferID = params[0];
                int scoreCardID = Integer.valueOf(params[1]);
                int pageIndex = Integer.valueOf(params[2]);
                int limit = Integer.valueOf(params[3]);
                MarkerScoreCardPaging result = service.GetMarkerOrReportScoreCardPaging(type, golferID, scoreCardID, pageIndex, limit);
                // Only a non-null result with a positive page count yields a list. A null
                // response, zero pages or any exception all end in null.
                if (result != null && result.getPageCount() > 0) {
                    return result.getListMarkerScoreCard();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<MarkerScoreCard> result) {
            super.onPostExecute(result);
            try {
                // This runs on the main thread. A null result makes addAll throw, and the catch
                // here handles it, so the list and the screen stay as they were.
                golfer.addAll(result);
                adapter.notifyDataSetChanged();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }
}
