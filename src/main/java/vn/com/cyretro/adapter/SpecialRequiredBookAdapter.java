/*
 * Shows a list of special-request strings in a RecyclerView, one text row per string, and passes a
 * tap on any row to a single optional click listener. addList replaces the backing list and
 * refreshes the whole view, and each holder reads its string by adapter position when it is bound.
 * The listener is looked up at tap time, so it can be set before or after rows exist.
 */
package vn.com.cyretro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class SpecialRequiredBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Stays null until the first addList call, and getItemCount reports 0 while it is null.
     */
    private List<String> specialRequired;
    private IClickItemSpecial iClickItemSpecial;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The row is inflated with a null root, so it is not attached to the parent here.
        View viewItem = layoutInflater.inflate(R.layout.item_special_required, null);
        SpecialRequiredHolder specialRequiredHolder = new SpecialRequiredHolder(viewItem);
        return specialRequiredHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SpecialRequiredHolder)holder).bind();
    }

    @Override
    public int getItemCount() {
        return specialRequired == null? 0:specialRequired.size();
    }

    public void addList(List<String> subCourstmissCourses) {
        if(specialRequired == null)
        {
            specialRequired = new ArrayList<>();
        }
        // A null argument keeps the current rows and sends no refresh, while an empty list clears
        // all rows; with three rows, addList(null) leaves three and addList of an empty list
        // leaves zero.
        if(subCourstmissCourses != null)
        {
            specialRequired.clear();
            specialRequired.addAll(subCourstmissCourses);
            notifyDataSetChanged();
        }
    }

    public void setiClickItemSpecial(IClickItemSpecial iClickItemSpecial) {
        this.iClickItemSpecial = iClickItemSpecial;
    }

    public interface IClickItemSpecial{
        /**
         * The callback receives no row index or text, so the caller cannot tell which row was
         * tapped.
         */
        void onClickItem();
    }

    private class SpecialRequiredHolder extends RecyclerView.ViewHolder{
        private TextView tvInfoBooking;
        public SpecialRequiredHolder(View viewItem) {
            super(viewItem);
            tvInfoBooking = viewItem.findViewById(R.id.tvSpecialRequired);
            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iClickItemSpecial != null) {
                        iClickItemSpecial.onClickItem();
                    }
                }
            });
        }
        private void bind(){
            try{
                // getAdapterPosition may not give a valid index during layout changes; the
                // resulting exception is caught below and only printed.
                String info = specialRequired.get(getAdapterPosition());
                // A null or empty string clears the text view.
                if(!GolfHCPCommon.isNullOrEmpty(info)) {
                    tvInfoBooking.setText(info);
                } else {
                    tvInfoBooking.setText("");
                }
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
