/*
 * Shows a list of course tees as selectable rows, each with a colour swatch chosen by tee ID, the
 * tee name and a check mark when the tee is selected. The adapter keeps the list it was given
 * rather than a copy. The caller owns the selection state on each CourseTee and must notify the
 * adapter after changing it. A tap on a row only reports its index through OnTeeClickListener; the
 * adapter itself changes nothing.
 */
package vn.com.cyretro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CourseTee;

public class TypeTypeAdapter extends RecyclerView.Adapter<TypeTypeAdapter.ViewHolder> {
    LayoutInflater inflater;

    BaseActivity activity;
    List<CourseTee> listTee;
    OnTeeClickListener onTeeClickListener;

    public TypeTypeAdapter(BaseActivity activity, List<CourseTee> listTee, OnTeeClickListener onTeeClickListener) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();

        this.listTee = listTee;
        this.onTeeClickListener = onTeeClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_tee_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CourseTee data = listTee.get(position);
        // Only tee IDs 1 to 5 map to a colour drawable. Any other ID clears the background here.
        switch (data.getTeeID()) {
            case 1:
                holder.ivTeeColor.setBackgroundResource(R.drawable.bg_tee_black);
                break;
            case 2:
                holder.ivTeeColor.setBackgroundResource(R.drawable.bg_tee_blue);
                break;
            case 3:
                holder.ivTeeColor.setBackgroundResource(R.drawable.bg_tee_white);
                break;
            case 4:
                holder.ivTeeColor.setBackgroundResource(R.drawable.bg_tee_red);
                break;
            case 5:
                holder.ivTeeColor.setBackgroundResource(R.drawable.bg_tee_gold);
                break;
            default:
                holder.ivTeeColor.setBackgroundResource(0);
                break;
        }
        holder.tvTitle.setText(data.getTeeName());
        // INVISIBLE rather than GONE keeps the check mark's space, so rows keep the same layout
        // whether selected or not.
        holder.ivChoose.setVisibility(data.isSelected() ? View.VISIBLE : View.INVISIBLE);
        // A new listener is set on every bind and captures that bind's position. The index
        // reported is therefore the one from the most recent bind of this row.
        holder.relTee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTeeClickListener != null) {
                    onTeeClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list from the constructor; nothing here replaces it.
        return listTee.size();
    }

    /**
     * Receives the tapped row's index into the list passed to the constructor.
     */
    public interface OnTeeClickListener {
        void onClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivTeeColor;
        TextView tvTitle;
        RelativeLayout relTee;
        ImageView ivChoose;

        public ViewHolder(View itemView) {
            super(itemView);

            ivTeeColor = (ImageView) itemView.findViewById(R.id.ivTeeColor);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            relTee = (RelativeLayout) itemView.findViewById(R.id.relTee);
            ivChoose = (ImageView) itemView.findViewById(R.id.ivChoose);
        }
    }
}
