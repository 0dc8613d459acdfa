/*
 * Shows a feed card with a horizontal list of suggested tournaments, a title and a view-all link.
 * The constructor wires a horizontal RecyclerView to a SuggestTournamentAdapter built over the
 * holder's suggestTournament list. bindData refills that same list from each bound
 * FeedSuggestTournamentItem and then notifies the adapter. setOtherTournament only stores a flag
 * that picks the title text, so it must be called before bindData to take effect. A tap on the
 * view-all link goes through onClick to the ITournamentListener.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.SuggestTournamentAdapter;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ITournamentListener;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedSuggestTournamentItem;

/**
 * ViewHolder feeds suggest tournament
 */
public class FeedSuggestTournamentHolder extends BaseViewHolder implements Serializable {

    /**
     * Last bound item; null until bindData runs or when a null item is bound.
     */
    private FeedSuggestTournamentItem feedTournamentItem;
    private LinearLayout lnViewAll;
    private TextView tvTitle;
    private Activity context;
    private RecyclerView rvTournament;
    /**
     * List handed to the adapter in the constructor; bindData clears and refills this same object
     * rather than assigning a new one, then calls notifyDataSetChanged.
     */
    private List<BaseFeedItem> suggestTournament;
    private SuggestTournamentAdapter adapter;
    /**
     * Picks the title string in bindData: true gives the coming-soon text, false (the default) the
     * upcoming text.
     */
    private boolean otherTournament;
    private ITournamentListener listener;

    // --------------------------------------------------------------------------------------------
    // METHOD
    // --------------------------------------------------------------------------------------------
    public FeedSuggestTournamentHolder(View v, Activity activity, ITournamentListener listener) {
        super(v);
        this.context = activity;
        this.listener = listener;
        // A failure while finding views or building the list is only printed, so the holder is
        // still created, possibly with some fields unset.
        try {
            lnViewAll = v.findViewById(R.id.lnViewAll);
            tvTitle = v.findViewById(R.id.tvTitle);
            suggestTournament = new ArrayList<>();
            rvTournament = v.findViewById(R.id.rvTournament);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            rvTournament.setLayoutManager(mLayoutManager);
            adapter = new SuggestTournamentAdapter(suggestTournament, activity, listener);
            rvTournament.setHasFixedSize(true);
            rvTournament.setAdapter(adapter);
            // The holder itself handles the tap, which reaches onClick below.
            lnViewAll.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindData(BaseFeedItem item) {
        try {
            // The cast throws ClassCastException for any other item type, and the
            // Resources.NotFoundException catch below does not handle that.
            feedTournamentItem = (FeedSuggestTournamentItem) item;
            // The title text is set before the null check, so it changes even when the bound item
            // is null.
            if (otherTournament) {
                tvTitle.setText(context.getString(R.string.tournament_comming_soon));
            } else {
                tvTitle.setText(context.getString(R.string.tournament_upcomming));
            }

            if (feedTournamentItem != null) {
                // A null or empty suggestion list hides the title and empties suggestTournament;
                // it is refilled only when the item has entries.
                if (feedTournamentItem.getSuggestTournament() == null || feedTournamentItem.getSuggestTournament().size() == 0) {
                    tvTitle.setVisibility(View.GONE);
                    suggestTournament.clear();
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    suggestTournament.clear();
                    suggestTournament.addAll(feedTournamentItem.getSuggestTournament());
                }

                // The view-all link needs at least two suggestions: 0 or 1 hides it, 2 or more
                // shows it.
                if (suggestTournament.size() <= 1) {
                    lnViewAll.setVisibility(View.GONE);
                } else {
                    lnViewAll.setVisibility(View.VISIBLE);
                }
                // Runs for every non-null item, including the emptied case, so an empty bind also
                // clears cards shown by an earlier bind.
                adapter.notifyDataSetChanged();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first; only lnViewAll is dispatched here, and other ids do
        // nothing more.
        super.onClick(v);
        try {
            switch (v.getId()) {
                case R.id.lnViewAll:
                    onViewAllTournament();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * view All tournament
     */
    private void onViewAllTournament() {

        try {
            // With no listener the tap has no effect.
            if (listener != null) {
                listener.onViewAllTournament();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Only stores the flag; the title changes on the next bindData.
     */
    public void setOtherTournament(boolean otherTournament) {
        this.otherTournament = otherTournament;
    }
}
