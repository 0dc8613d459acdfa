/*
 * Fills a shoe-size conversion table, one row per Fashion item. Each row shows the Vietnamese size
 * text, the foot length, and the UK and EU sizes. A missing text or a numeric value of zero or
 * less shows as an empty cell.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Fashion;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class ShoeSizeAdapter extends RecyclerView.Adapter<ShoeSizeAdapter.ViewHolder> {
    private List<Fashion> fashionList;
    private Context context;

    public ShoeSizeAdapter(Context context, List<Fashion> fashionList) {
        this.context = context;
        this.fashionList = fashionList;
    }

    @NonNull
    @Override
    public ShoeSizeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the parent's context for inflating, so the constructor's context is not needed to
        // create rows.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialog_shoe_size_table_content, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ShoeSizeAdapter.ViewHolder holder, final int position) {
        try {
            // An empty or null list binds nothing, although getItemCount already returns 0 in that
            // case.
            if (fashionList != null && fashionList.size() > 0) {
                Fashion fashion = fashionList.get(position);
                // A null Vietnamese size shows as an empty string rather than the text "null".
                holder.tvVietNamSize.setText(fashion.getVN() != null ? fashion.getVN() : "");
                // Numbers are printed only when positive. For example, a foot length of 0 leaves
                // its cell blank, while 24.5 is formatted by formatDoubleNumber. The UK and EU
                // columns below follow the same rule.
                holder.tvLengthFootSize.setText(fashion.getDesklet() > 0 ? MISACommon.formatDoubleNumber(fashion.getDesklet()) : "");
                holder.tvUKSize.setText(fashion.getUK() > 0 ? MISACommon.formatDoubleNumber(fashion.getUK()) : "");
                holder.tvEUSize.setText(fashion.getEU() > 0 ? MISACommon.formatDoubleNumber(fashion.getEU()) : "");
            }
        } catch (Exception e) {
            // Any exception while binding goes to the shared handler, and the row keeps whatever
            // was already set.
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return fashionList != null ? fashionList.size() : 0;
    }

    /**
     * Looks up the table's cell views once per row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout lnTableHeader;
        private TextView tvVietNamSize;
        private TextView tvLengthFootSize;
        private TextView tvUKSize;
        private TextView tvEUSize;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // table header
            lnTableHeader = itemView.findViewById(R.id.lnTableHeader);

            // table item
            tvVietNamSize = itemView.findViewById(R.id.tvVietNamSize);
            tvLengthFootSize = itemView.findViewById(R.id.tvLengthFootSize);
            tvUKSize = itemView.findViewById(R.id.tvUKSize);
            tvEUSize = itemView.findViewById(R.id.tvEUSize);
        }
    }
}
