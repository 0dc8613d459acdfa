/*
 * Lists course ratings in a RecyclerView that mixes rating rows with a single "view all" row. Each
 * row's view type comes from its BaseFeedItem's getFeedItemType and is matched against TYPE_RATING
 * and TYPE_VIEW_ALL. Rating rows show name, date, star score, review text and avatar. Tapping the
 * review text toggles it between two lines and the full text. The view-all row calls the
 * IViewAllRating given to setViewAllRating, and addRatingList replaces the contents and notifies
 * the view.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.ListCourseRating;
import vn.com.cyretro.util.CustomRatingBar;
import vn.com.cyretro.util.GolfHCPCommon;

public class ListRatingAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Items must report one of these two types; any other value makes onCreateViewHolder return
     * null.
     */
    public static final int TYPE_RATING = 113;
    public static final int TYPE_VIEW_ALL = 114;
    private List<BaseFeedItem> ratingList;
    private Context context;
    private IViewAllRating viewAllRating;

    @Override
    public int getItemViewType(int position) {
        return ratingList.get(position).getFeedItemType();
    }

    /**
     * The list is kept by reference. addRatingList later clears and refills this same object, so
     * the caller's list changes too.
     */
    public ListRatingAdapter(List<BaseFeedItem> data, Context context) {
        this.ratingList = data;
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_RATING:
                try {
                    // Inflated without a parent, so the layout root's parent-dependent layout
                    // parameters are not applied.
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_rating, null);
                    return new RatingHolder(itemView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TYPE_VIEW_ALL:
                try {
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_all_rating, null);
                    return new ViewAllRatingHolder(itemView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Reached for an unknown view type or when inflation throws.
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindData(ratingList.get(position));
    }


    @Override
    public int getItemCount() {
        return ratingList != null ? ratingList.size() : 0;
    }

    private class RatingHolder extends BaseViewHolder {
        private TextView tvGolferName;
        private TextView tvDate;
        private TextView tvRate;
        private CustomRatingBar ratingBar;
        private CircleImageView ivAvatar;
        /**
         * Expand state belongs to the holder, not the item, and is reset to collapsed each time
         * the holder is bound to a rating.
         */
        private boolean isViewAllRating;

        public RatingHolder(View itemView) {
            super(itemView);
            tvGolferName = itemView.findViewById(R.id.tvGolferName);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvRate = itemView.findViewById(R.id.tvRate);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            tvRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isViewAllRating) {
                        // Uses 100 lines as the expanded limit; 2 is the collapsed limit that
                        // bindData also restores.
                        tvRate.setMaxLines(100);
                    } else {
                        tvRate.setMaxLines(2);
                    }
                    isViewAllRating = !isViewAllRating;
                }
            });
        }

        @Override
        public void bindData(BaseFeedItem viewObject) {
            try {
                // The cast assumes every TYPE_RATING item is a ListCourseRating. Any other type
                // throws, the error is caught below, and the row is left unbound.
                ListCourseRating obj = (ListCourseRating) viewObject;
                if (obj != null) {
                    isViewAllRating = false;
                    tvRate.setMaxLines(2);
                    tvGolferName.setText(obj.getFullName());

                    tvDate.setText(GolfHCPCommon.convertDateZToString(obj.getCreatedDate(), context.getString(R.string.date_format)));
                    // The score passes through its string form to become the float the rating bar
                    // takes.
                    ratingBar.setRating(Float.valueOf(String.valueOf(obj.getScore())));
                    ratingBar.setIsIndicator(true);
                    if (GolfHCPCommon.isNullOrEmpty(String.valueOf(obj.getScore()))) {
                        tvRate.setVisibility(View.GONE);
                    } else {
                        tvRate.setVisibility(View.VISIBLE);
                        tvRate.setText(String.valueOf(obj.getDescription()));
                    }
                    // This check decides the final visibility: an empty description hides the text
                    // whatever the score check above chose.
                    if (TextUtils.isEmpty(obj.getDescription())) {
                        tvRate.setVisibility(View.GONE);
                    } else {
                        tvRate.setVisibility(View.VISIBLE);
                    }
                    if (!GolfHCPCommon.isNullOrEmpty(obj.getAvatarUrl())) {
                        // Appends the size to the URL, e.g. "u" becomes "u&width=150&height=150".
                        // Glide loads this string and caches by it.
                        String cacheHash = String.format("%s&width=%s&height=%s", obj.getAvatarUrl(), 150, 150);
                        Glide.with(context)
                                .load(cacheHash)
                                .asBitmap()
                                .placeholder(R.drawable.default_avatar)
                                .into(ivAvatar);
                    } else {
                        // Clearing cancels any pending load into this recycled view, so an earlier
                        // avatar request cannot overwrite the default image.
                        Glide.clear(ivAvatar);
                        ivAvatar.setImageResource(R.drawable.default_avatar);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class ViewAllRatingHolder extends BaseViewHolder {
        private TextView tvViewAllRating;

        public ViewAllRatingHolder(View itemView) {
            super(itemView);
            tvViewAllRating = itemView.findViewById(R.id.tvViewAllRating);
            tvViewAllRating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setViewAllRating must have been called before a view-all row is tapped.
                    viewAllRating.onViewAllRating();
                }
            });
        }

        /**
         * The view-all row has no item data to show.
         */
        @Override
        public void bindData(BaseFeedItem viewObject) {

        }
    }

    /**
     * Clears the current items, refills them when the new list is non-null, then notifies.
     */
    public void addRatingList(List<BaseFeedItem> list) {

        if (ratingList == null) {
            ratingList = new ArrayList<>();
        } else {
            ratingList.clear();
        }
        // A null list leaves the adapter empty.
        if (list != null) {
            ratingList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setViewAllRating(IViewAllRating listener) {
        this.viewAllRating = listener;
    }

    public interface IViewAllRating {
        void onViewAllRating();
    }
}
