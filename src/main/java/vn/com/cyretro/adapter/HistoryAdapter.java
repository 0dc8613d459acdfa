/*
 * Shows a list of GolferContributionPaging entries in a RecyclerView, where any null entry in the
 * list is drawn as a loading row instead of a data row. The constructor attaches a scroll listener
 * to the given RecyclerView. When the user scrolls near the end, that listener asks the
 * OnLoadMoreListener for more entries once, then makes no further requests until the caller calls
 * setLoaded. Each data row shows the course name, the formatted sent date, the contribution type
 * and a state label. Tapping a row opens HistoryDetailActivity for that entry.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.OnLoadMoreListener;
import vn.com.cyretro.model.GolferContributionPaging;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.more.HistoryDetailActivity;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;
    /**
     * Shared with the caller, not copied, so entries the caller adds to or removes from this list
     * show up after the caller notifies the adapter.
     */
    private ArrayList<GolferContributionPaging> arrDraftCourse;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * True from the moment a load-more request fires until setLoaded is called, so further
     * scrolling cannot send a second request meanwhile.
     */
    private boolean isLoading;
    /**
     * Number of rows that may still lie below the last visible row when a load is triggered.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    @Override
    public int getItemViewType(int position) {
        // A null slot marks where the loading row goes.
        return arrDraftCourse.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    public HistoryAdapter(Activity mActivity, ArrayList<GolferContributionPaging> arrDraftCourse, RecyclerView rvDraftHistory) {
        this.mActivity = mActivity;
        this.arrDraftCourse = arrDraftCourse;
        this.rvDraftHistory = rvDraftHistory;
        // Paging only works if the RecyclerView already has a LinearLayoutManager when the adapter
        // is built; otherwise no scroll listener is added and onLoadMore is never called.
        if (rvDraftHistory != null && rvDraftHistory.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.rvDraftHistory.getLayoutManager();
            this.rvDraftHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 20 rows and the last visible row at position 15, 20 <= 15 + 5,
                    // so a load fires; at position 14 it does not.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        // The flag is set even when no listener is attached, so a listener
                        // attached later is not called until setLoaded resets the flag.
                        isLoading = true;
                    }
                }
            });
        }
    }

    private RecyclerView rvDraftHistory;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        System.out.println("viewType =" + viewType);
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_history, parent, false);
            return new ViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_layout_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        // Reached only for a view type other than the two that getItemViewType returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is passed to MISACommon.handleException, which leaves the
        // row partly filled rather than crashing the list.
        try {
            if (holder instanceof ViewHolder) {
                ViewHolder itemHolder = (ViewHolder) holder;
                itemHolder.tvCourseName.setText(arrDraftCourse.get(position).CourseNameEN);
                // The pattern comes from the date_format string resource. The result is placed
                // into the sent_date resource and parsed as HTML, so that resource may contain
                // markup.
                SimpleDateFormat sdf = new SimpleDateFormat(mActivity.getString(R.string.date_format));
                String sentDate = sdf.format(arrDraftCourse.get(position).CreatedDate);
                Spanned formatedDate = Html.fromHtml(mActivity.getString(R.string.sent_date, sentDate));
                itemHolder.tvdate.setText(formatedDate);

                // Type 1 uses update_course and type 2 uses add_course. Any other value leaves the
                // view's current text as it is.
                if (arrDraftCourse.get(position).TypeOfContribute == 1) {
                    itemHolder.tvTypeOfContribute.setText(mActivity.getString(R.string.update_course));
                } else if (arrDraftCourse.get(position).TypeOfContribute == 2) {
                    itemHolder.tvTypeOfContribute.setText(mActivity.getString(R.string.add_course));
                }
                itemHolder.tvCourseName.setText(arrDraftCourse.get(position).CourseNameEN);
                // State 0, 1 and 2 each set their own icon, text and color. Any other state leaves
                // the view as it is.
                if (arrDraftCourse.get(position).State == 0) {
                    itemHolder.tvStateCourse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pendding, 0, 0, 0);
                    itemHolder.tvStateCourse.setText(R.string.waitting);
                    itemHolder.tvStateCourse.setTextColor(GolfHCPApplication.getContext().getResources().getColor(R.color.toast_warning));
                } else if (arrDraftCourse.get(position).State == 1) {
                    itemHolder.tvStateCourse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_success, 0, 0, 0);
                    itemHolder.tvStateCourse.setText(R.string.success);
                    itemHolder.tvStateCourse.setTextColor(GolfHCPApplication.getContext().getResources().getColor(R.color.green));
                } else if (arrDraftCourse.get(position).State == 2) {
                    itemHolder.tvStateCourse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_deny, 0, 0, 0);
                    itemHolder.tvStateCourse.setText(R.string.deny);
                    itemHolder.tvStateCourse.setTextColor(GolfHCPApplication.getContext().getResources().getColor(R.color.red));
                }
                // The click handler reads the list at click time, using the position captured when
                // the row was bound.
                itemHolder.RnRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mActivity, HistoryDetailActivity.class);
                        intent.putExtra(mActivity.getString(R.string.golferContributionID), arrDraftCourse.get(position).GolferContributionID);
                        intent.putExtra(mActivity.getString(R.string.typeOfContribute), arrDraftCourse.get(position).TypeOfContribute);
                        mActivity.startActivity(intent);

                    }
                });
            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return arrDraftCourse == null ? 0 : arrDraftCourse.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCourseName;
        TextView tvStateCourse;
        TextView tvTypeOfContribute;
        TextView tvdate;
        RelativeLayout RnRow;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCourseName = itemView.findViewById(R.id.tvCourseName);
            tvStateCourse = itemView.findViewById(R.id.tvStateCourse);
            tvTypeOfContribute = itemView.findViewById(R.id.tvTypeOfContribute);
            tvdate = itemView.findViewById(R.id.tvdate);
            RnRow = itemView.findViewById(R.id.RnRow);
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.prgBar);
        }
    }

    /**
     * Must be called after each load that onLoadMore starts, once the new rows are in place. Until
     * then the scroll listener sends no further requests.
     */
    public void setLoaded() {
        isLoading = false;
    }
}
