/*
 * Lists golf courses for a map marker cluster info view, built on AbstractListAdapter, whose
 * mInflater and mData fields it reads. Each row shows the course's English name and its address
 * when one is present. The divider is hidden on the last row, and the row's position is stored as
 * a tag on its clickable content view. getFilter returns null, so this adapter offers no
 * filtering.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.util.MISACommon;

public class RecycleViewClusterMarkerInfoAdapter extends AbstractListAdapter<Course, RecycleViewClusterMarkerInfoAdapter.ViewHolder> {

    public RecycleViewClusterMarkerInfoAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecycleViewClusterMarkerInfoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the base class's inflater, with attachToRoot false because RecyclerView attaches
        // the row itself.
        return new ViewHolder(mInflater.inflate(R.layout.view_item_marker_custom, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecycleViewClusterMarkerInfoAdapter.ViewHolder holder, int position) {
        // Passes the position along so bind can tell whether this is the last row.
        holder.bind(mData.get(position), position);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View vDivider;
        private TextView tvPotentialName, tvPotentialAddress;
        private LinearLayout lnContent;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lnContent = (LinearLayout) itemView.findViewById(R.id.lnContent);
            tvPotentialName = (TextView) itemView.findViewById(R.id.tvCourseName);
            tvPotentialAddress = (TextView) itemView.findViewById(R.id.tvPotentialAddress);
            vDivider = itemView.findViewById(R.id.vDivider);
            // gotoDetailListener is a field initializer, so it has already run by this point and
            // the listener is non-null.
            lnContent.setOnClickListener(gotoDetailListener);
        }

        //event item of list
        private View.OnClickListener gotoDetailListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The tag holds the row position as an Integer set by bind, and the cast
                    // unboxes it.
                    MISACommon.enableView(v);
                    int pos = (int) v.getTag();
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }

            }

        };

        public void bind(Course potential, int position) {
            try {
                tvPotentialName.setText(potential.getCourseNameEN());
                if (MISACommon.isNullOrEmpty(potential.getAddress())) {
                    tvPotentialAddress.setVisibility(View.GONE);
                } else {
                    tvPotentialAddress.setVisibility(View.VISIBLE);
                    tvPotentialAddress.setText(potential.getAddress());
                }
                // Hides the divider on the final row. With 3 courses, position 2 satisfies 2 >= 2
                // and hides it, while positions 0 and 1 keep it.
                if (position >= mData.size() - 1) {
                    vDivider.setVisibility(View.GONE);
                } else {
                    vDivider.setVisibility(View.VISIBLE);
                }
                //set tag for view
                lnContent.setTag(position);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }
    }
}
