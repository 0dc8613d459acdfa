/*
 * Shows a ranking of group members in a RecyclerView, choosing a row layout from each item's feed
 * type: empty state, golfer row, empty search result or load-more row. Both constructors attach
 * the same scroll listener. It asks for more data once the last visible row is within five rows of
 * the end, then blocks further requests until setLoaded is called. The ranking type given at
 * construction decides how golfer rows format their score and what a score tap reports through
 * IOnclickGolfer. setEnableScore turns on greying for rows lacking a journal or scorecard.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.OnLoadMoreListener;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GroupMenber;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class GroupMemberAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Created lazily by setData and null until then; getItemCount reports zero in that state.
     */
    private List<BaseFeedItem> data;
    /**
     * Set by the scroll listener when it requests more rows and cleared only by setLoaded, so at
     * most one request is pending.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private LayoutInflater inflater;
    /**
     * Refreshed on every scroll event and used only for the end-of-list check.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * Distance from the end at which loading starts. With 20 items, a last visible position of 15
     * triggers it (20 <= 15 + 5), but 14 does not (20 > 19).
     */
    private int visibleThreshold = 5;
    private Activity activity;
    /**
     * Compared with the Achivement values to choose score format, unit label and score-tap action.
     */
    private int rangType;
    private IOnclickGolfer iOnclickGolfer;
    /**
     * When false, binding leaves row colours and the info layout's enabled state as they were.
     */
    private boolean isEnableScore;

    /**
     * The scroll listener is added only if a recycler is passed and already has a
     * LinearLayoutManager at this point. A layout manager set later leaves the adapter without
     * load-more.
     */
    public GroupMemberAdapter(Activity activity, final MISAGolfRecyclerView recyclerView, int rangType, IOnclickGolfer iOnclickGolfer) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.rangType = rangType;
        this.iOnclickGolfer = iOnclickGolfer;

        if (recyclerView != null) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        try {
                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                            // loading becomes true even when no listener is set, so nothing fires
                            // again until setLoaded.
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                // End has been reached

                                if (onLoadMoreListener != null) {

                                    onLoadMoreListener.onLoadMore();
                                }
                                loading = true;
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
            }

        }


    }

    /**
     * Same setup as the public constructor with the last two parameters swapped; reachable only
     * within this package.
     */
    GroupMemberAdapter(Activity activity, final MISAGolfRecyclerView recyclerView, IOnclickGolfer iOnclickGolfer, int rangType) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.iOnclickGolfer = iOnclickGolfer;
        this.rangType = rangType;

        if (recyclerView != null) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        try {
                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                // End has been reached

                                if (onLoadMoreListener != null) {

                                    onLoadMoreListener.onLoadMore();
                                }
                                loading = true;
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
            }

        }


    }


    /**
     * Returns null for a view type that matches none of the four ModelRang values.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        if (viewType == GolfHCPEnum.ModelRang.NODATA.getValue()) {
            View view = inflater.inflate(R.layout.item_achivement_nodata, parent, false);
            return new NoDataHolder(view);
        } else if (viewType == GolfHCPEnum.ModelRang.DATA.getValue()) {
            View view = inflater.inflate(R.layout.item_golfer, parent, false);
            return new ViewHolder(view, activity);
        } else if (viewType == GolfHCPEnum.ModelRang.SEARHC_NODATA.getValue()) {
            View view = inflater.inflate(R.layout.item_search_nodata, parent, false);
            return new SearchViewHolder(view, activity);
        } else if (viewType == GolfHCPEnum.ModelRang.LOAD_MORE.getValue()) {
            View view = inflater.inflate(R.layout.item_loadmore, parent, false);
            return new LoadMoreViewHolder(view, activity);
        }
        return null;

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // A failure while binding is logged, and the row keeps whatever it showed before.
        try {
            holder.bindData(data.get(position));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * The item's feed type is used directly as the view type, so it has to be one of the ModelRang
     * values handled in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {

        return data.get(position).getFeedItemType();
    }


    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    /**
     * Set data cho adapter
     */
    public void setData(List<BaseFeedItem> element) {
        try {
            if (data == null) {
                data = new ArrayList<>();
            }
            // A null or empty list keeps the current rows but still notifies, so this cannot empty
            // the list. A non-empty list replaces every row.
            if (element != null && !element.isEmpty()) {

                data.clear();
                data.addAll(element);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Call this after each load-more round finishes; otherwise the scroll listener never asks
     * again.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    /**
     * Read at bind time, so rows already on screen change only after they are bound again.
     */
    public void setEnableScore(boolean enableScore) {
        isEnableScore = enableScore;
    }


    /**
     * Callback for clicks on a golfer item
     */
    public interface IOnclickGolfer {
        /**
         * Receives a non-empty golfer ID when a golfer row is tapped.
         */
        void onClickGolfer(String golferId);

        /**
         * Receives the row's golfer ID when the score is tapped in the TotalPlay ranking.
         */
        void onClickTotalFlight(String golferId);

        /**
         * Receives the row's journal ID when the score is tapped in the Handicap ranking.
         */
        void onClickHandicap(long journalId);

        void onClickGrossNet(GroupMenber groupMenber);

        /**
         * Gets the cached golfer's ID, not the row's, together with the row's scorecard and
         * journal IDs.
         */
        void onClickBestFlight(String golferId, int cuscorcardId, long journalId);
    }

    /**
     * Holder rỗng
     */
    private class NoDataHolder extends BaseViewHolder {

        NoDataHolder(View view) {
            super(view);
        }

        /**
         * Nothing to bind; the inflated layout is shown as it is.
         */
        @Override
        public void bindData(BaseFeedItem data) {

        }

    }

    /**
     * Golfer row. Its views are looked up once in the constructor, and every bind rewrites text,
     * visibility and listeners.
     */
    public class ViewHolder extends BaseViewHolder {
        TextView tvRangking;
        CircleImageView ivAvatar;
        TextView tvCourseName;
        TextView tvScore;
        CustomTextView tvGolerName;
        TextView tvCudgel;
        LinearLayout lnGolferInfo;
        private Activity activity;
        private LinearLayout lnGolfer;
        /**
         * Re-read from the cache on each bind and used only as the golfer ID for best-play score
         * taps.
         */
        private Golfer cacheGolfer;

        public ViewHolder(View view, Activity activity) {
            super(view);
            this.activity = activity;
            tvRangking = view.findViewById(R.id.tvRangking);
            ivAvatar = view.findViewById(R.id.ivAvatar);
            tvGolerName = view.findViewById(R.id.tvGolerName);
            tvCourseName = view.findViewById(R.id.tvCourseName);
            tvScore = view.findViewById(R.id.tvScore);
            lnGolferInfo = view.findViewById(R.id.lnGolferInfo);
            tvCudgel = view.findViewById(R.id.tvCudgel);
            lnGolfer = view.findViewById(R.id.lnGolfer);


        }

        @Override
        public void bindData(final BaseFeedItem data) {
            try {
                cacheGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
                // Assumes an item with the DATA feed type is a GroupMenber. Any other type throws,
                // and the outer catch logs it.
                final GroupMenber listCourseRating = (GroupMenber) data;
                // A non-null URL goes to the shared avatar loader with the golfer ID and the
                // avatar dimension in pixels. Otherwise the default avatar is shown.
                if (listCourseRating.getAvatarUrl() != null) {
                    GolfHCPCommon.loadAvatar(activity, ivAvatar, listCourseRating.getAvatarUrl(),
                            listCourseRating.getGolferID(), activity.getResources().getDimensionPixelSize(R.dimen.width_image_avatar));
                } else {
                    ivAvatar.setImageResource(R.drawable.default_avatar);
                }


                // The course label is hidden for a null or empty name; its text is set either way.
                if (TextUtils.isEmpty(listCourseRating.getCourseName())) {
                    tvCourseName.setVisibility(View.GONE);
                } else {
                    tvCourseName.setVisibility(View.VISIBLE);
                }
                tvCourseName.setText(listCourseRating.getCourseName());
                tvGolerName.setText(listCourseRating.getFullName());
                String score = String.valueOf(listCourseRating.getScore());
                // BestPlay and TotalPlay show a unit label and an integer score, with the cast
                // dropping any fraction (3.7 shows as 3). Other ranking types hide the label and
                // show the score exactly as String.valueOf renders it.
                if (rangType == GolfHCPEnum.Achivement.BestPlay.getValue()) {
                    tvCudgel.setText(activity.getString(R.string.cudgel));
                    tvCudgel.setVisibility(View.VISIBLE);
                    score = String.valueOf((int) listCourseRating.getScore());
                } else if (rangType == GolfHCPEnum.Achivement.TotalPlay.getValue()) {
                    // A score above 1 uses the plural match label. A score of 1 or less, including
                    // 0, uses the singular.
                    if (listCourseRating.getScore() > 1) {
                        tvCudgel.setText(activity.getString(R.string.title_matches));
                    } else {
                        tvCudgel.setText(activity.getString(R.string.title_match));
                    }
                    tvCudgel.setVisibility(View.VISIBLE);
                    score = String.valueOf((int) listCourseRating.getScore());
                } else {
                    tvCudgel.setVisibility(View.GONE);
                }
                tvScore.setText(score);
                tvRangking.setText(String.valueOf(listCourseRating.getRanking()));
                if (isEnableScore) {
                    // A row counts as scorable only when both its journal and scorecard IDs are
                    // positive. For example, journal 12 with scorecard 0 shows grey text and a
                    // disabled info layout.
                    if (listCourseRating.getJournalID() > 0 && listCourseRating.getScorecardID() > 0) {
                        tvScore.setTextColor(ActivityCompat.getColor(activity, R.color.black));
                        tvGolerName.setTextColor(ActivityCompat.getColor(activity, R.color.black));
                        tvRangking.setTextColor(ActivityCompat.getColor(activity, R.color.black));
                        lnGolferInfo.setEnabled(true);
                    } else {
                        tvScore.setTextColor(ActivityCompat.getColor(activity, R.color.gray));
                        tvGolerName.setTextColor(ActivityCompat.getColor(activity, R.color.gray));
                        tvRangking.setTextColor(ActivityCompat.getColor(activity, R.color.gray));
                        lnGolferInfo.setEnabled(false);
                    }
                }

                // Taps on the golfer area are ignored when the row's golfer ID is null or empty.
                lnGolfer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (iOnclickGolfer != null) {
                                if (!TextUtils.isEmpty(listCourseRating.getGolferID())) {
                                    iOnclickGolfer.onClickGolfer(listCourseRating.getGolferID());
                                }
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
                // Score taps act only for the Handicap, TotalPlay and BestPlay rankings and do
                // nothing for any other type.
                tvScore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (iOnclickGolfer != null) {
                                if (rangType == GolfHCPEnum.Achivement.Handicap.getValue()) {
                                    iOnclickGolfer.onClickHandicap(listCourseRating.getJournalID());
                                } else if (rangType == GolfHCPEnum.Achivement.TotalPlay.getValue()) {
                                    iOnclickGolfer.onClickTotalFlight(listCourseRating.getGolferID());
                                } else if (rangType == GolfHCPEnum.Achivement.BestPlay.getValue()) {
                                    iOnclickGolfer.onClickBestFlight(cacheGolfer.getGolferID(), listCourseRating.getScorecardID(), listCourseRating.getJournalID());
                                }
                            }

                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Holder shown when a search has no results
     */

    private class SearchViewHolder extends BaseViewHolder {

        SearchViewHolder(View view, Activity activity) {
            super(view);
        }

        @Override
        public void bindData(BaseFeedItem data) {

        }
    }

    /**
     * Holder hiển thị loadding cho từng item
     */

    private class LoadMoreViewHolder extends BaseViewHolder {

        LoadMoreViewHolder(View view, Activity activity) {
            super(view);
        }

        /**
         * Nothing to bind; the load-more layout needs no item data.
         */
        @Override
        public void bindData(BaseFeedItem data) {

        }
    }
}
