/*
 * Shows a list of AddressItem entries, each with a title line and a country line, and passes the
 * tapped entry to the OnClickProviderListener given at construction. setLsAddress copies the given
 * items into the adapter's own list and refreshes the rows. A null argument leaves the current
 * rows unchanged. Until setLsAddress is first called, the list is null and getItemCount reports
 * zero rows.
 */
package vn.com.cyretro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.AddressItem;
import vn.com.cyretro.util.GolfHCPCommon;

public class MoreAddressAdapter extends RecyclerView.Adapter<MoreAddressAdapter.ViewHolder> {
    List<AddressItem> lsAddress;
    FragmentActivity activity;
    OnClickProviderListener listener;
    LayoutInflater inflater;

    public MoreAddressAdapter(FragmentActivity activity, OnClickProviderListener listener) {
        this.activity = activity;
        this.listener = listener;
        inflater = activity.getLayoutInflater();
    }

    public interface OnClickProviderListener {
        void onClickProviderListener(AddressItem golfCenter);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_address_provider, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AddressItem strAddress = lsAddress.get(position);
        // A course group id of zero or less marks a single entry: it shows the course name, or the
        // city when the name is null. For example, id 0 with a null course name shows the city. A
        // positive id shows the group name, or an empty string when the name is null.
        if (strAddress.getCourseGroupId() <= 0) {
            holder.tvName.setText(strAddress.getCourseName() == null ? strAddress.getCity() : strAddress.getCourseName());
        } else {
            holder.tvName.setText(strAddress.getCourseGroupName() != null ? strAddress.getCourseGroupName() : "");
        }
        holder.tvDetail.setText(strAddress.getCountry());
        // The listener is replaced on every bind, so a recycled row reports the entry it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (listener != null) {
                        listener.onClickProviderListener(strAddress);
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which keeps onBindViewHolder from being called before
        // setLsAddress.
        return lsAddress == null ? 0 : lsAddress.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDetail;

        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvDetail = (TextView) view.findViewById(R.id.tvDetail);
        }
    }

    /**
     * Copies the items instead of keeping the caller's list, so later changes to that list only
     * appear after another call. An empty list clears all rows.
     */
    public void setLsAddress(List<AddressItem> lsAddress) {
        try {
            if (this.lsAddress == null)
                this.lsAddress = new ArrayList<>();
            if (lsAddress != null) {
                this.lsAddress.clear();
                this.lsAddress.addAll(lsAddress);
                this.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
