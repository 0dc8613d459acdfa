/*
 * Lists a booking's special requirements. addList copies the given items into an adapter-owned
 * list and redraws. Only items whose check flag is set show text and a bullet dot; unchecked items
 * keep their row but hide both. A tap on any row calls IClickItemSpecial with no item or position,
 * so the owner decides what the tap means.
 */
package vn.com.cyretro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.SpecialRequiredV2;
import vn.com.cyretro.util.GolfHCPCommon;

public class SpecialRequiredAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until the first addList call, and getItemCount treats that as empty.
     */
    private List<SpecialRequiredV2> specialRequired;

    private IClickItemSpecial iClickItemSpecial;

    public SpecialRequiredAdapter() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout's root layout_ attributes are dropped. They are
        // replaced right after with full width and content height.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_special_required, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SpecialRequiredHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates SpecialRequiredHolder.
        SpecialRequiredHolder holderVH = (SpecialRequiredHolder) holder;
        holderVH.bind();
    }

    @Override
    public int getItemCount() {
        return specialRequired == null ? 0 : specialRequired.size();
    }

    /**
     * A non-null list replaces the contents and redraws. A null argument still creates the
     * internal list but leaves it unchanged and sends no notify.
     */
    public void addList(List<SpecialRequiredV2> specialRequired) {
        if (this.specialRequired == null) {
            this.specialRequired = new ArrayList<>();
        }
        if (specialRequired != null) {
            this.specialRequired.clear();
            this.specialRequired.addAll(specialRequired);
            notifyDataSetChanged();
        }
    }

    private class SpecialRequiredHolder extends RecyclerView.ViewHolder {
        private TextView tvInfoBooking;
        private RelativeLayout rlContent;
        private ImageView dotTvRule1;


        public SpecialRequiredHolder(@NonNull View itemView) {
            super(itemView);
            tvInfoBooking = itemView.findViewById(R.id.tvSpecialRequired);
            rlContent = itemView.findViewById(R.id.rlContent);
            dotTvRule1 = itemView.findViewById(R.id.dotTvRule1);
            // Set once, when the row is created. It reads iClickItemSpecial at tap time, so
            // setiClickItemSpecial can be called before or after rows exist.
            itemView.setOnClickListener(v -> {
                if (iClickItemSpecial != null) {
                    iClickItemSpecial.onClickItem();
                }
            });
        }

        private void bind() {
            try {
                // The item is found from getAdapterPosition, not from the bound position. If that
                // returns NO_POSITION, get throws, the catch prints it, and the row keeps its
                // previous state.
                SpecialRequiredV2 item = specialRequired.get(getAdapterPosition());
                if (item != null && item.isCheck()) {
                    String desc = item.getDescription() != null ? item.getDescription() : "";
                    // Builds "name: description" when a description exists, for example "Name:
                    // Desc". When the description is null or the helper reports it empty, only the
                    // name is shown.
                    if (!GolfHCPCommon.isNullOrEmpty(desc)) {
                        tvInfoBooking.setText(item.getName() + ": " + desc);
                    } else {
                        tvInfoBooking.setText(item.getName());
                    }
                    tvInfoBooking.setVisibility(View.VISIBLE);
                    dotTvRule1.setVisibility(View.VISIBLE);
                } else {
                    // Unchecked or null items hide the text and the dot, but rlContent stays, so
                    // the row still takes part in layout and taps.
                    tvInfoBooking.setVisibility(View.GONE);
                    dotTvRule1.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setiClickItemSpecial(IClickItemSpecial iClickItemSpecial) {
        this.iClickItemSpecial = iClickItemSpecial;
    }

    /**
     * Reports a tap on any special-requirement row, without saying which one.
     */
    public interface IClickItemSpecial {
        void onClickItem();
    }
}
