/*
 * Shows utility tiles, each with an icon drawable and a title from a Utilities item. addList
 * appends items to the adapter's own list, and every row is a WidgetAndServiceHoldder that reads
 * its item by adapter position. A tap on any tile calls IUtilitiesListenner.onDirect with no item
 * or position. The listener can be set or replaced at any time, and it is read when the tap
 * happens.
 */
package vn.com.cyretro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Utilities;
import vn.com.cyretro.util.GolfHCPCommon;

public class UtilitiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Utilities> rules;
    private Integer remain;
    private IUtilitiesListenner listenner;

    public void setListenner(IUtilitiesListenner listenner) {
        this.listenner = listenner;
    }

    public void setRemain(Integer remain) {
        this.remain = remain;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_utilities, parent, false);
        return new WidgetAndServiceHoldder(view);
    }

    /**
     * onCreateViewHolder only ever creates WidgetAndServiceHoldder, so this cast always matches.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((WidgetAndServiceHoldder) holder).bind();
    }

    @Override
    public int getItemCount() {
        if (this.rules == null) {
            return 0;
        }
        return this.rules.size();
    }

    /**
     * add list utilities
     */
    public void addList(List<Utilities> rules) {
        // Items are appended, not replaced, so adding the same list twice shows every entry twice.
        // A null argument changes nothing and sends no notification.
        if (this.rules == null) {
            this.rules = new ArrayList<>();
        }
        if (rules != null) {
            this.rules.addAll(rules);
            notifyDataSetChanged();
        }
    }

    public class WidgetAndServiceHoldder extends RecyclerView.ViewHolder {
        private ImageView ivUtilities;
        private TextView tvNameUtilities;

        public WidgetAndServiceHoldder(View view) {
            super(view);
            try {
                ivUtilities = (ImageView) view.findViewById(R.id.ivUtilities);
                tvNameUtilities = (TextView) view.findViewById(R.id.tvNameUtilities);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        try {
                            // The clicked view is passed to enableView before the callback runs.
                            GolfHCPCommon.enableView(view1);
                            if (listenner != null) {
                                // onDirect carries no position, so the listener cannot tell which
                                // tile was tapped.
                                listenner.onDirect();
                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        public void bind() {
            try {
                if (rules != null && rules.size() > 0) {
                    // The item is read by getAdapterPosition() at bind time rather than by the
                    // position given to onBindViewHolder.
                    ivUtilities.setImageResource(rules.get(getAdapterPosition()).getDrawable());
                    tvNameUtilities.setText(rules.get(getAdapterPosition()).getTitle());
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    public interface IUtilitiesListenner {
        void onDirect();
    }
}
