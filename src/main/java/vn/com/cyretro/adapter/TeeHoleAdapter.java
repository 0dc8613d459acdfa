/*
 * Shows a read-only list of holes in a RecyclerView, one row per HoleData, with hole index, HDCP,
 * par and distance. The activity's inflater is taken once in the constructor and reused for every
 * row, and each ViewHolder looks its views up once so that a bind only sets text and visibility.
 */
package vn.com.cyretro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.HoleData;
import vn.com.cyretro.util.MISACommon;

public class TeeHoleAdapter extends RecyclerView.Adapter<TeeHoleAdapter.ViewHolder> {
    BaseActivity activity;
    List<HoleData> holeData;
    LayoutInflater inflater;

    public TeeHoleAdapter(BaseActivity activity, List<HoleData> mData) {
        this.activity = activity;
        this.holeData = mData;
        inflater = activity.getLayoutInflater();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_teehole_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            // Any exception in these steps is passed to MISACommon.handleException instead of
            // reaching RecyclerView, which can leave the row partly filled.
            HoleData holeData = this.holeData.get(position);
            holder.tvHold.setText(String.valueOf(holeData.getHoleIndex()));
            holder.tvHDCP.setText(String.valueOf(holeData.getHDCP()));
            holder.tvPar.setText(String.valueOf(holeData.getPar()));
            // The cast drops the fraction, so a distance of 365.8 shows as 365.
            holder.tvDistance.setText(String.valueOf((int) holeData.getDistance()));
            // The header strip is shown only on the row whose HoleData is marked first. Every
            // other row sets it to GONE, which also hides it when a recycled header row is reused
            // further down.
            holder.lnHead.setVisibility(holeData.isFirst() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list passed to the constructor directly, so that list must not be null.
        return this.holeData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvHold;
        TextView tvPar;
        TextView tvHDCP;
        TextView tvDistance;
        LinearLayout lnHead;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvHold = itemView.findViewById(R.id.tvHold);
            tvPar = itemView.findViewById(R.id.tvPar);
            tvHDCP = itemView.findViewById(R.id.tvHDCP);
            tvDistance = itemView.findViewById(R.id.tvDistance);
            lnHead = itemView.findViewById(R.id.lnHead);
        }
    }
}
