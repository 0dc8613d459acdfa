/*
 * Fills a RecyclerView with ranking rows and picks one of four row layouts from each item's
 * getFeedItemType: a no-data row with an enter-score link, a golfer row, a search-no-data row and
 * a load-more row. setData replaces the list and refreshes the view. The five-argument constructor
 * attaches a scroll listener that asks for more items once the user nears the end, and later
 * requests wait until setLoaded clears the loading flag. Golfer rows show rank, avatar, name,
 * course, and either a rounded score or two handicap values. Taps on the row and on the score are
 * routed through IOnclickGolfer.
 */
package vn.com.cyretro.viewcontroller.more.ranking;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import vn.com.cyretro.model.CurrentGolfer;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class RankingAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Null until the first setData call. While it is null, getItemCount returns 0, so no rows are
     * bound and no item types are requested.
     */
    private List<BaseFeedItem> data;
    private Activity activity;
    private LayoutInflater inflater;
    private IOnclickGolfer iOnclickGolfer;

    private IOnClickEnterScore iOnClickEnterScore;
    /**
     * Decides only what a tap on the score does. The row's displayed values depend on the item's
     * own getRankType instead.
     */
    private int rangType;

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Becomes true when a load-more request fires and blocks further requests until setLoaded
     * resets it.
     */
    private boolean loading;
    private int lastVisibleItem, totalItemCount;
    /**
     * A load is triggered once the last visible position comes within 5 of the item count. For
     * example, with 20 items and position 15 visible, 20 <= 15 + 5 holds and the load fires.
     */
    private int visibleThreshold = 5;


    /**
     * Sets only the activity and the inflater. The callbacks and scroll paging are set only by the
     * other constructor.
     */
    public RankingAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    /**
     * Called when the user taps the enter-score link on a no-data row.
     */
    interface IOnClickEnterScore {
        void onClickEnterScore();
    }

    /**
     * A tap on the row passes the golfer id. A tap on the score passes either the whole item
     * (gross or net) or the journal id (handicap), depending on rangType.
     */
    public interface IOnclickGolfer {
        void onClickGolfer(String golferId);

        void onClickGrossNet(CurrentGolfer currentGolfer);

        void onClickHandicap(long journalID);
    }

    RankingAdapter(Activity activity, MISAGolfRecyclerView revRanking, IOnClickEnterScore iOnClickEnterScore,
                   IOnclickGolfer clickGolfer, int rangType) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.iOnClickEnterScore = iOnClickEnterScore;
        this.iOnclickGolfer = clickGolfer;
        this.rangType = rangType;
        // Paging is wired only when a LinearLayoutManager is already attached. With any other
        // layout manager, or a null view, no load-more requests are ever made.
        if (revRanking != null && revRanking.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager layoutManager = (LinearLayoutManager) revRanking.getLayoutManager();
            revRanking.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        // The item count and the last visible position are read again on every
                        // scroll event, so the threshold check always uses the current list size.
                        totalItemCount = layoutManager.getItemCount();
                        lastVisibleItem = layoutManager
                                .findLastVisibleItemPosition();
                        if (!loading
                                && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }
                            // The flag is set even when no listener is registered, so paging stays
                            // off until setLoaded is called.
                            loading = true;
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is the item's getFeedItemType value, matched here against the
        // GolfHCPEnum.ModelRang values.
        if (viewType == GolfHCPEnum.ModelRang.NODATA.getValue()) {
            return new NoDataHolder(inflater.inflate(R.layout.item_rang_nodata, parent, false));
        } else if (viewType == GolfHCPEnum.ModelRang.DATA.getValue()) {
            return new ViewHolder(inflater.inflate(R.layout.item_rang, parent, false), activity);
        } else if (viewType == GolfHCPEnum.ModelRang.SEARHC_NODATA.getValue()) {
            return new SearchViewHolder(inflater.inflate(R.layout.item_search_nodata, parent, false), activity);
        } else if (viewType == GolfHCPEnum.ModelRang.LOAD_MORE.getValue()) {
            return new LoadMoreViewHolder(inflater.inflate(R.layout.item_loadmore, parent, false), activity);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        try {
            // If binding throws, the error is passed to handleException and the recycled row keeps
            // whatever it showed before.
            holder.bindData(data.get(position));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    @Override
    public int getItemViewType(int position) {
        return data.get(position).getFeedItemType();
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as 0 rows.
        if (data != null && data.size() != 0) {
            return data.size();
        }
        return 0;
    }

    public void setData(List<BaseFeedItem> items) {
        try {
            // The list is created once and then reused. Later calls change its contents instead of
            // replacing it.
            if (data == null) {
                data = new ArrayList<>();
            }

            // A null or empty list leaves the current rows in place but still triggers a refresh,
            // so this method cannot clear the list.
            if (items != null && !items.isEmpty()) {
                data.clear();
                data.addAll(items);
            }
            notifyDataSetChanged();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Must be called after each load-more request finishes, or the scroll listener will not
     * request again.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * This row is static: it only forwards taps on the enter-score text, and bindData leaves the
     * view as it was inflated.
     */
    private class NoDataHolder extends BaseViewHolder {
        private TextView tvEnterScore;

        NoDataHolder(View view) {
            super(view);
            tvEnterScore = view.findViewById(R.id.tvEnterScore);
            tvEnterScore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (iOnClickEnterScore != null) {
                            iOnClickEnterScore.onClickEnterScore();
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
        }

        @Override
        public void bindData(BaseFeedItem object) {

        }
    }

    /**
     * The row for one golfer. Its activity field shadows the adapter's field and is used to load
     * the avatar and resolve colours.
     */
    public class ViewHolder extends BaseViewHolder {
        private Activity activity;
        TextView tvRangking;
        CircleImageView ivAvatar;
        CustomTextView tvGolerName;
        TextView tvCourseName;
        TextView tvScore;
        TextView tvScoreV2;
        LinearLayout lnGolferInfo;
        LinearLayout lnGolfer;

        public ViewHolder(View itemView, Activity activity) {
            super(itemView);
            this.activity = activity;
            tvRangking = itemView.findViewById(R.id.tvRangking);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            tvGolerName = itemView.findViewById(R.id.tvGolerName);
            tvCourseName = itemView.findViewById(R.id.tvCourseName);
            tvScore = itemView.findViewById(R.id.tvScore);
            tvScoreV2 = itemView.findViewById(R.id.tvScoreV2);
            lnGolferInfo = itemView.findViewById(R.id.lnGolferInfo);
            lnGolfer = itemView.findViewById(R.id.lnGolfer);
        }

        @Override
        public void bindData(BaseFeedItem object) {
            try {
                // Rows of the DATA type must hold a CurrentGolfer. Any other object makes the cast
                // fail, and the catch below leaves the row unchanged.
                final CurrentGolfer listCourseRating = (CurrentGolfer) object;
                // Without an avatar URL, the default drawable is set explicitly so that a recycled
                // row does not keep the previous golfer's picture.
                if (listCourseRating.getAvatarUrl() != null) {
                    GolfHCPCommon.loadAvatar(activity, ivAvatar, listCourseRating.getAvatarUrl(), listCourseRating.getGolferID()
                            , activity.getResources().getDimensionPixelSize(R.dimen.width_image_avatar));
                } else {
                    ivAvatar.setImageResource(R.drawable.default_avatar);
                }

                // The course text is hidden when empty but is still set, so a recycled row never
                // shows a stale course name.
                if (TextUtils.isEmpty(listCourseRating.getCourseNameEN())) {
                    tvCourseName.setVisibility(View.GONE);
                } else {
                    tvCourseName.setVisibility(View.VISIBLE);
                }
                tvCourseName.setText(listCourseRating.getCourseNameEN());
                tvGolerName.setText(listCourseRating.getFullName());
                // The first-ranked golfer's scores are shown in red and all others in black. Both
                // branches set the colour because rows are reused.
                if (listCourseRating.getRanking() == 1) {
                    tvScore.setTextColor(ContextCompat.getColor(activity, R.color.red_score));
                    tvScoreV2.setTextColor(ContextCompat.getColor(activity, R.color.red_score));
                } else {
                    tvScore.setTextColor(ContextCompat.getColor(activity, R.color.black));
                    tvScoreV2.setTextColor(ContextCompat.getColor(activity, R.color.black));
                }
                // Gross and net items show a single whole-number score. For example, 72.6 is
                // rounded to 73 before convertdoubleToInt is applied, and a score of 0 or less
                // shows "0".
                if (listCourseRating.getRankType() == GolfHCPEnum.RankingEnum.BESTGROSS.getValue() ||
                        listCourseRating.getRankType() == GolfHCPEnum.RankingEnum.BESTNET.getValue()) {

                    if (!(listCourseRating.getScore() <= 0)) {
                        double round = Math.round(listCourseRating.getScore());
                        tvScore.setText(String.valueOf(GolfHCPCommon.convertdoubleToInt(round)));
                    } else {
                        tvScore.setText(String.valueOf(0));
                    }
                    tvScoreV2.setVisibility(View.GONE);

                } else {
                    // Handicap items show both index values unrounded, for example "12.4". A value
                    // of 0 or less, negative ones included, is shown as "0.0".
                    if (!(listCourseRating.getHandicapIndex() <= 0)) {
                        tvScore.setText(String.valueOf(listCourseRating.getHandicapIndex()));
                    } else {
                        tvScore.setText(String.valueOf(0.0));
                    }

                    if (!(listCourseRating.getHandicapIndexV2() <= 0)) {
                        tvScoreV2.setText(String.valueOf(listCourseRating.getHandicapIndexV2()));
                    } else {
                        tvScoreV2.setText(String.valueOf(0.0));
                    }
                    tvScoreV2.setVisibility(View.VISIBLE);

                }
                tvRangking.setText(String.valueOf(listCourseRating.getRanking()));
                // The click listeners are created on every bind, so they capture the item
                // currently in this row rather than an earlier one.
                lnGolfer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (iOnclickGolfer != null) {
                                // A tap on a golfer with an empty or null id is ignored.
                                if (!TextUtils.isEmpty(listCourseRating.getGolferID())) {
                                    iOnclickGolfer.onClickGolfer(listCourseRating.getGolferID());
                                }
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });

                tvScore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (iOnclickGolfer != null) {
                                // This branch uses the adapter's rangType, not the item's rank
                                // type, to choose the callback.
                                if (rangType == GolfHCPEnum.RankingEnum.HANDICAP.getValue()) {
                                    iOnclickGolfer.onClickHandicap(listCourseRating.getJournalID());
                                } else {
                                    iOnclickGolfer.onClickGrossNet(listCourseRating);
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
     * Shows its layout exactly as inflated. bindData does nothing and the activity argument is not
     * kept.
     */
    private class SearchViewHolder extends BaseViewHolder {

        SearchViewHolder(View view, Activity activity) {
            super(view);
        }

        @Override
        public void bindData(BaseFeedItem object) {

        }
    }

    /**
     * Shows the load-more layout exactly as inflated. Binding changes nothing on it.
     */
    private class LoadMoreViewHolder extends BaseViewHolder {

        LoadMoreViewHolder(View view, Activity activity) {
            super(view);
        }

        @Override
        public void bindData(BaseFeedItem object) {

        }
    }

}
