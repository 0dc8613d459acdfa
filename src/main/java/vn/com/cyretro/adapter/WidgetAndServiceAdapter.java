/*
 * Shows a list of service entries in a RecyclerView, where each row has a title, an optional icon
 * and an optional description that opens and closes when the title area is tapped. The adapter
 * holds the list passed to addList. Each holder looks up its entry by adapter position both when
 * it is bound and when it is tapped. The holder's isExpand flag records whether the description is
 * open: binding resets it, and the tap handler passes it to onExpandCoslapeView and then flips it.
 */
package vn.com.cyretro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.WidgetAndService;
import vn.com.cyretro.util.GolfHCPCommon;

public class WidgetAndServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entries shown by the adapter; stays null until the first addList call, and getItemCount
     * reports 0 while it is null.
     */
    private List<WidgetAndService> rules;

    public WidgetAndServiceAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_widget_and_suggest, parent, false);

        return new WidgetAndServiceHoldder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((WidgetAndServiceHoldder) holder).bind();
    }

    @Override
    public int getItemCount() {
        return rules == null ? 0 : rules.size();
    }

    public class WidgetAndServiceHoldder extends RecyclerView.ViewHolder {
        private TextView tvTitle, tvDescription;
        private ImageView ivArrow, ivTitle;
        private LinearLayout lnTitle;
        /**
         * True while the description is shown; reset on every bind, so a recycled holder does not
         * carry over the state of the row it showed before.
         */
        private boolean isExpand;

        public WidgetAndServiceHoldder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            ivArrow = itemView.findViewById(R.id.ivArrow);
            ivTitle = itemView.findViewById(R.id.ivTitle);
            lnTitle = itemView.findViewById(R.id.lnTitle);
            // Registered once per holder; the listener reads the current entry at tap time, so it
            // stays correct after the holder is rebound to another position.
            lnTitle.setOnClickListener(onExpandCosllape);
        }

        public void bind() {
            try {
                // With no adapter position, such as -1 while detached, get throws and the catch
                // hands the exception to handleException, leaving the row unchanged.
                WidgetAndService utilities = rules.get(getAdapterPosition());

                if (utilities != null) {
                    bindContentUtilitiesService(utilities);
                    onBindTitleUtilities(utilities);
                    onBindAvatarUrl(utilities);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        private void onBindAvatarUrl(WidgetAndService widgetAndService) {
            try {
                // getUrl is used as a drawable resource id; null or -1 hides the image.
                if (widgetAndService.getUrl() != null && widgetAndService.getUrl() != -1) {
                    ivTitle.setVisibility(View.VISIBLE);
                    ivTitle.setImageResource(widgetAndService.getUrl());
                } else {
                    ivTitle.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        private void onBindTitleUtilities(WidgetAndService utilities) {
            try {
                if (!GolfHCPCommon.isNullOrEmpty(utilities.getService())) {
                    tvTitle.setText(utilities.getService());
                } else {
                    tvTitle.setText("");
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        private void bindContentUtilitiesService(WidgetAndService utilities) {
            try {
                if (!GolfHCPCommon.isNullOrEmpty(utilities.getDescription())) {
                    // Rows with a description start open: the arrow turns from 0 to 90 degrees
                    // over 200 ms and the text is visible, matching isExpand true.
                    isExpand = true;
                    tvDescription.setVisibility(View.VISIBLE);
                    ivArrow.setVisibility(View.VISIBLE);
                    GolfHCPCommon.rotationView(ivArrow, 0, 90, 200);
                    tvDescription.setText(utilities.getDescription());
                } else {
                    // Without a description the arrow goes back to 0 degrees and both views are
                    // hidden, and the tap handler then does nothing for this row.
                    isExpand = false;
                    GolfHCPCommon.rotationView(ivArrow, 90, 0, 200);
                    tvDescription.setVisibility(View.GONE);
                    ivArrow.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        private View.OnClickListener onExpandCosllape = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    WidgetAndService utilities = rules.get(getAdapterPosition());

                    // Example: after bind isExpand is true, so the first tap collapses the text
                    // and turns the arrow from 90 to 0, and isExpand becomes false; the second tap
                    // expands the text and turns it back to 90.
                    if (!GolfHCPCommon.isNullOrEmpty(utilities.getDescription())) {
                        onExpandCoslapeView(tvDescription, isExpand, ivArrow);
                        isExpand = !isExpand;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * The isExpand parameter is the holder's current state: false means closed, so the text is
     * opened and the arrow turned to 90; true closes the text and turns the arrow back to 0.
     */
    private void onExpandCoslapeView(View tvDescription, boolean isExpand, View ivArrow) {
        try {
            if (!isExpand) {
                GolfHCPCommon.rotationView(ivArrow, 0, 90, 200);
                GolfHCPCommon.expand(tvDescription);
            } else {
                GolfHCPCommon.collapse(tvDescription);
                GolfHCPCommon.rotationView(ivArrow, 90, 0, 200);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Appends to the existing entries rather than replacing them; a null listRes still creates the
     * empty list but skips notifyDataSetChanged.
     */
    public void addList(List<WidgetAndService> listRes) {
        if (rules == null)
            rules = new ArrayList<>();

        if (listRes != null) {
            rules.addAll(listRes);
            notifyDataSetChanged();
        }
    }
}
