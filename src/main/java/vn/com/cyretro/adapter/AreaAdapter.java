/*
 * Shows locations as rows, puts a check mark on selected ones and reports a tapped location to
 * OnSelectLocationListener. Each bind stores the row's position as the tag of its lnLocation
 * layout. A single shared click listener reads that tag back to find the Location. Selection
 * display comes only from Location.isSelected.
 */
package vn.com.cyretro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Location;
import vn.com.cyretro.util.MISACommon;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.ViewHolder> {
    List<Location> locationList;
    BaseActivity activity;
    LayoutInflater inflater;
    OnSelectLocationListener selectLocationListener;

    /**
     * Every row shares this one listener; the tag supplies the position, so rows need no listener
     * of their own. A view without a tag is ignored, and any exception, including one from a null
     * selectLocationListener, goes to MISACommon.handleException.
     */
    private View.OnClickListener onSelectLocationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (view.getTag() != null) {
                    int pos = (int) view.getTag();
                    locationList.get(pos).setSelected(locationList.get(pos).isSelected());
                    selectLocationListener.selectionListener(locationList.get(pos));
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    public AreaAdapter(List<Location> locationList, BaseActivity activity, OnSelectLocationListener listener) {
        this.locationList = locationList;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.selectLocationListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_location, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Location location = locationList.get(position);
        holder.tvLocation.setText(location.getLocationName());
        // GONE, so unselected rows leave no space for the check icon.
        holder.ivCheck.setVisibility(location.isSelected() ? View.VISIBLE : View.GONE);
        // The tag is the bind-time position, which the shared listener casts back to int.
        holder.lnLocation.setTag(position);
        holder.lnLocation.setOnClickListener(onSelectLocationListener);
    }

    @Override
    public int getItemCount() {
        return locationList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lnLocation;
        TextView tvLocation;
        ImageView ivCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            lnLocation = (LinearLayout) itemView.findViewById(R.id.lnLocation);
            tvLocation = (TextView) itemView.findViewById(R.id.tvLocation);
            ivCheck = (ImageView) itemView.findViewById(R.id.ivCheck);
        }
    }

    public interface OnSelectLocationListener {
        void selectionListener(Location selectedLocation);
    }
}
