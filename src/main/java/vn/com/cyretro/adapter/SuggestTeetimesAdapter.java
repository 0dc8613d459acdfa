/*
 * Lists suggested tee times, each stored as a BaseFeedItem and bound as SuggestTeetimes, using a
 * single row type. The click callback given at construction is passed to every holder. On click it
 * receives an object from GolfHCPCommon.cloneObj whose tee time has ":00" appended, along with the
 * row's position at click time. setData replaces the contents and redraws every row, and
 * exceptions raised while binding or handling clicks go to GolfHCPCommon.handleException.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.SuggestTeetimes;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;

public class SuggestTeetimesAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Stays null until the first setData, and getItemCount reports 0 meanwhile.
     */
    private List<BaseFeedItem> lstSuggestTeetimes;
    private Context context;
    private Ionclick ionclick;

    public SuggestTeetimesAdapter(Context context, Ionclick ionclick) {
        this.context = context;
        this.ionclick = ionclick;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the layout_ attributes on the row's XML root
        // are not applied against the RecyclerView.
        return new SuggestTeetimHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggestteetimes, null), ionclick);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        try {
            holder.bindData(lstSuggestTeetimes.get(position));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        return lstSuggestTeetimes != null ? lstSuggestTeetimes.size() : 0;
    }

    /**
     * Clears the list, then copies the new entries into this adapter's own list. If data is null,
     * addAll throws after the clear, the handler receives the exception and no notify is sent.
     */
    public void setData(List<BaseFeedItem> data) {
        try {
            if (lstSuggestTeetimes == null) {
                lstSuggestTeetimes = new ArrayList<>();
            }
            lstSuggestTeetimes.clear();
            lstSuggestTeetimes.addAll(data);
            notifyDataSetChanged();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private class SuggestTeetimHolder extends BaseViewHolder {
        private Ionclick ionclick;
        private LinearLayout lnClickTeetime;
        private TextView tvPlayTime;
        private TextView tvPrice;

        public SuggestTeetimHolder(View itemView, Ionclick ionclick) {
            super(itemView);
            this.ionclick = ionclick;
            lnClickTeetime = itemView.findViewById(R.id.lnClickTeetime);
            tvPlayTime = itemView.findViewById(R.id.tvPlayTime);
            tvPrice = itemView.findViewById(R.id.tvPrice);
        }

        @Override
        public void bindData(BaseFeedItem baseFeed) {
            try {
                // If a non-SuggestTeetimes item is bound, this cast throws and the outer handler
                // catches it, leaving the row's views as they were.
                SuggestTeetimes item = (SuggestTeetimes) baseFeed;
                tvPlayTime.setText(item.getTeeTime());
                tvPrice.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.formatCurrency(context, String.valueOf(item.getActualPrice()))));
                lnClickTeetime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (ionclick != null) {
                                GolfHCPCommon.analysticFunction(FireBaseConstant.SuggestTeeTime);
                                // The seconds suffix is written to the object returned by cloneObj
                                // rather than to item, so a tee time of "07:30" is sent as
                                // "07:30:00" while the displayed item still holds "07:30".
                                SuggestTeetimes itemData = (SuggestTeetimes) GolfHCPCommon.cloneObj(item);
                                // append seconds to the tee time
                                itemData.setTeeTime(item.getTeeTime() + ":00");
                                // getAdapterPosition is read at click time, so the reported
                                // position reflects any changes to the list since the row was
                                // bound.
                                ionclick.onClick(v, itemData, getAdapterPosition());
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

    public interface Ionclick {
        void onClick(View view, SuggestTeetimes item, int position);
    }
}
