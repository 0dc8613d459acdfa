/*
 * Builds a sectioned list from four row kinds, choosing each row's layout and holder by turning
 * the view type into a BookingEnum.ViewTypeInfoGolferPayment value. Binding hands the item at each
 * position of lstData to the holder's bindData. The count is zero while lstData is null.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.viewcontroller.booking.BookingEnum;
import vn.com.cyretro.viewcontroller.booking.holder.ContentGolferListHolder;
import vn.com.cyretro.viewcontroller.booking.holder.ContentSuggessHolder;
import vn.com.cyretro.viewcontroller.booking.holder.TitleGolferHolder;
import vn.com.cyretro.viewcontroller.booking.holder.TitleSuggessHolder;

public class InfoGolferPaymentAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Items bound by position; a null list shows no rows.
     */
    private List<BaseFeedItem> lstData;
    private Activity mActivity;
    private LayoutInflater inflater;

    /**
     * The inflater comes from the activity, so rows are inflated with the activity's theme.
     */
    public InfoGolferPaymentAdapter(Activity activity) {
        this.mActivity = activity;
        inflater = mActivity.getLayoutInflater();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // The int view type is mapped back to an enum value; a value with no case here reaches
        // default and yields null.
        BookingEnum.ViewTypeInfoGolferPayment itemType =
                BookingEnum.ViewTypeInfoGolferPayment.getItemType(type);
        switch (itemType) {
            case TitleGolfer:
                // Each row is inflated against the parent without attaching, so the row keeps the
                // layout params its XML declares.
                return new TitleGolferHolder(mActivity, inflater.inflate(R.layout.title_golfer_row, viewGroup, false));
            case GolferContent:
                return new ContentGolferListHolder(mActivity, inflater.inflate(R.layout.content_golfer_list, viewGroup, false));
            case SuccgessGolfer:
                return new TitleSuggessHolder(mActivity, inflater.inflate(R.layout.title_suggess_row, viewGroup, false));
            case SuccgessContent:
                return new ContentSuggessHolder(mActivity, inflater.inflate(R.layout.content_suggess_golfer_row, viewGroup, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int i) {
        BaseFeedItem item = lstData.get(i);
        baseViewHolder.bindData(item);
    }

    @Override
    public int getItemCount() {
        return lstData != null ? lstData.size() : 0;
    }

}
