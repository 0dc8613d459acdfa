/*
 * Binds a list of ItemHole entries to item_hole rows, each showing the hole number counted from 1
 * and the entry's selected flag. A tap on a row hands that row's ItemHole to the listener given
 * through setOnClickItemHole, and does nothing while no listener is set. The list is held by
 * reference, so changes to its items appear only after the adapter is notified and rebinds the
 * rows.
 */
package vn.com.cyretro.viewcontroller.maps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Lưới các hố để chuyển bản đồ sang hố khác; hố đang xem được đánh dấu (selected).
 */
public class HoleAdapter extends RecyclerView.Adapter<HoleAdapter.ViewHolder> {

    private final Context context;
    private final List<ItemHole> itemHoles;
    private OnClickItemHole onClickItemHole;

    public HoleAdapter(Context context, List<ItemHole> itemHoles) {
        this.context = context;
        this.itemHoles = itemHoles;
    }

    public void setOnClickItemHole(OnClickItemHole onClickItemHole) {
        this.onClickItemHole = onClickItemHole;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hole, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            final ItemHole item = itemHoles.get(position);
            // Hố lưu theo chỉ số bắt đầu từ 0, hiển thị từ 1
            holder.tvHole.setText(String.valueOf(item.getHole() + 1));
            // Set on every bind, to true or false, so a recycled row never keeps the highlight of
            // the hole it showed before.
            holder.tvHole.setSelected(item.isSelect());
            // The lambda captures the item bound now, and binding the row again replaces it with a
            // listener for the new item.
            holder.itemView.setOnClickListener(v -> {
                try {
                    if (onClickItemHole != null) {
                        onClickItemHole.onClickItemHole(item);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return itemHoles == null ? 0 : itemHoles.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvHole;

        ViewHolder(View itemView) {
            super(itemView);
            tvHole = itemView.findViewById(R.id.tvHole);
        }
    }

    public interface OnClickItemHole {
        void onClickItemHole(ItemHole item);
    }
}
