/*
 * Shows a single-choice list of statistic filter options and marks the chosen row with a check
 * icon. The click handler, focusFilter and bindData share selectedPos: a tap or focusFilter moves
 * it and requests a redraw, and each bind shows the check only on the row whose position equals
 * it. Tapping the last option tells the listener to enable date choosing, and tapping any other
 * option disables it.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.FilterOption;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

/**
 * Adapter for the statistic filter options
 */
public class StatisticFilterAdapter extends RecyclerView.Adapter<StatisticFilterAdapter.ViewHolder> {

    Activity activity;
    List<FilterOption> listOption;
    OnStatisticFilterListener OnStatisticFilterListener;
    private LayoutInflater inflater;
    /**
     * A value of -1 means nothing is selected, so no row shows the check.
     */
    private int selectedPos = -1;

    /**
     * The list is kept by reference, and the inflater is taken from the activity, so activity must
     * not be null.
     */
    public StatisticFilterAdapter(Activity activity, List<FilterOption> listOption, OnStatisticFilterListener OnStatisticFilterListener) {
        this.activity = activity;
        this.listOption = listOption;
        this.inflater = activity.getLayoutInflater();
        this.OnStatisticFilterListener = OnStatisticFilterListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_statistic_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {

            holder.bindData(listOption.get(position), position);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    public FilterOption getItem(int position) {
        return listOption.get(position);
    }

    @Override
    public int getItemCount() {
        return listOption != null ? listOption.size() : 0;
    }

    /**
     * Selects option i without calling enableChooseDate. The previously selected row and row i are refreshed.
     */
    public void focusFilter(int i) {
        try {
            int oldPos = selectedPos;
            selectedPos = i;
            // The old row is skipped when nothing was selected before or when the same row is
            // focused again, because notifyItemChanged(i) below already covers it.
            if (oldPos >= 0 && oldPos != i) notifyItemChanged(oldPos);
            notifyItemChanged(i);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }
    /**
     * Only valid once an option is selected; while selectedPos is -1 the list lookup throws.
     */
    public FilterOption getSelectedItem() {
        return listOption.get(selectedPos);
    }
    public interface OnStatisticFilterListener {
        void enableChooseDate(boolean isEnable);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvOption;
        private ImageView ivCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            tvOption = itemView.findViewById(R.id.tvOption);
            ivCheck = itemView.findViewById(R.id.ivCheck);

            itemView.setOnClickListener(view -> {
                try {
                    // Tapping the row that is already selected does nothing, so the listener is
                    // not called again.
                    if (getAdapterPosition() != selectedPos) {
                        int oldPost = selectedPos;
                        selectedPos = getAdapterPosition();
                        notifyItemChanged(oldPost);
                        notifyItemChanged(selectedPos);

                        if (OnStatisticFilterListener != null) {
                            // For example, with four options, tapping index 3 calls
                            // enableChooseDate(true) and tapping index 0 to 2 calls
                            // enableChooseDate(false).
                            if (getAdapterPosition() == listOption.size() - 1) {
                                OnStatisticFilterListener.enableChooseDate(true);
                            } else {
                                OnStatisticFilterListener.enableChooseDate(false);
                            }
                        }
                        // Every row is redrawn after the two targeted updates, so all check icons
                        // follow the new selectedPos.
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
        }

        public void bindData(FilterOption objOption, int position) {
            try {
                if (objOption != null) {
                    tvOption.setText(objOption.getOption() != null ? objOption.getOption() : "");
                    // INVISIBLE keeps the icon's space, so the option text stays aligned whether
                    // or not the row is checked.
                    ivCheck.setVisibility(selectedPos == position ? View.VISIBLE : View.INVISIBLE);

                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    }
}
