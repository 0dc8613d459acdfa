/*
 * Shows place suggestions as rows with a main name and a description, and marks the selected place
 * in the primary color with a check icon. bind stores the row position in the row view's tag, and
 * the click handler reads that tag back to fetch the item and report it to the listener. The list
 * can be swapped with setGoogleLocationList, and each row reads the current list when it is bound
 * or clicked. Errors while binding or clicking are passed to the shared handler.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.GoogleLocation;
import vn.com.cyretro.util.GolfHCPCommon;

public class GoogleLocationAdapter extends RecyclerView.Adapter<GoogleLocationAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * May be null, which shows an empty list; it is replaced without copying in
     * setGoogleLocationList.
     */
    private List<GoogleLocation> mGoogleLocationList;
    private IItemClickListener mItemClickListener;

    public GoogleLocationAdapter(Context context, List<GoogleLocation> locationList, IItemClickListener itemClickListener) {

        this.mContext = context;
        this.mGoogleLocationList = locationList;
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter so that rows redraw.
     */
    public void setGoogleLocationList(List<GoogleLocation> locationList) {
        this.mGoogleLocationList = locationList;
    }

    @NonNull
    @Override
    public GoogleLocationAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_google_location, viewGroup, false);
        return new GoogleLocationAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoogleLocationAdapter.MyViewHolder myViewHolder, int position) {
        // The row is bound with this position, which is also the value that later clicks read
        // back.
        GoogleLocation googleLocation = mGoogleLocationList.get(position);
        myViewHolder.bind(googleLocation, position);
    }

    @Override
    public int getItemCount() {
        return mGoogleLocationList != null ? mGoogleLocationList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPlace, tvPlaceDetail;
        private ImageView ivSelected;
        private View mainView;

        public MyViewHolder(View v) {
            super(v);
            mainView = v;
            tvPlace = v.findViewById(R.id.tvPlace);
            tvPlaceDetail = v.findViewById(R.id.tvPlaceDetail);
            ivSelected = v.findViewById(R.id.ivSelected);

            // The listener is set once per holder; the item it reports comes from the tag, which
            // each bind updates.
            mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        handleItemSelected(view);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
        }

        private void handleItemSelected(View v) {
            try {
                GolfHCPCommon.enableView(v);
                // The tag is the boxed position set in bind, so a click that comes before any bind
                // fails on unboxing and goes to the handler.
                int position = (int) v.getTag();
                // Looked up in the current list, so a list swapped without a rebind can return a
                // different place or go out of range.
                GoogleLocation item = mGoogleLocationList.get(position);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(item, position);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        private void bind(GoogleLocation googleLocation, int position) {
            try {
                mainView.setTag(position);
                // If the structured formatting is null, the exception is caught and the rest of
                // the row is left as the recycled row had it.
                tvPlace.setText(googleLocation.getStructured_formatting().getMain_text());
                tvPlaceDetail.setText(googleLocation.getDescription());
                // Both colors and the icon are set in each branch, so a recycled row never keeps
                // the selected look of another place.
                if (googleLocation.isSelected()) {
                    tvPlace.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                    tvPlaceDetail.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                    ivSelected.setVisibility(View.VISIBLE);
                } else {
                    tvPlace.setTextColor(mContext.getResources().getColor(R.color.black));
                    tvPlaceDetail.setTextColor(mContext.getResources().getColor(R.color.black));
                    ivSelected.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }

    }

    /**
     * Receives the place that was tapped and the position stored on its row.
     */
    public interface IItemClickListener {
        void onItemClick(GoogleLocation googleLocation, int position);
    }

}
