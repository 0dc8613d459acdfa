/*
 * Shows a checkable row for each SpecialRequiredV2 and keeps the checked state in the model
 * objects rather than in the views. Tapping a row flips that item's flag, reports through
 * IShowInputSpecial whether no item is checked, and rebinds the row so its expanded input shows or
 * hides with the flag. addAllList replaces the items, and getSpecialRequireds returns the same
 * list the adapter edits.
 */
package vn.com.cyretro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.SpecialRequiredV2;

public class InputSpecialRequiredAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SpecialRequiredV2> specialRequireds;

    /**
     * One input field per created holder, added in creation order, not per position.
     */
    private List<EditText> list = new ArrayList<>();

    /**
     * Told after each row tap; may be null, in which case taps only update the rows.
     */
    IShowInputSpecial inputSpecial;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_checkbox_special_equired, null);
        // Inflating with a null parent drops the root's layout params, so full width and wrapped
        // height are set here.
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new SpecialRequiredHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((SpecialRequiredHolder) viewHolder).bind();
    }

    @Override
    public int getItemCount() {
        return specialRequireds == null ? 0 : specialRequireds.size();
    }

    public void save() {
        try {
            if (specialRequireds != null && specialRequireds.size() > 0) {
                for (SpecialRequiredV2 special : specialRequireds) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false once any item is checked, and true when none is, when the list is null or
     * empty, or after a handled exception. The row tap passes the result to showInputSpecial.
     */
    private boolean isDisableButtonSave() {
        try {
            if (specialRequireds != null && specialRequireds.size() > 0) {
                for (SpecialRequiredV2 special : specialRequireds) {
                    if (special.isCheck()) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private class SpecialRequiredHolder extends RecyclerView.ViewHolder {
        private CheckBox checkbox;
        private EditText edtRequired;
        private TextView tvSpecial;
        private LinearLayout lnRequired;
        private LinearLayout lnExpand;
        private View divide;

        public SpecialRequiredHolder(@NonNull View view) {
            super(view);

            try {
                checkbox = view.findViewById(R.id.checkbox);
                edtRequired = view.findViewById(R.id.edtRequired);
                tvSpecial = view.findViewById(R.id.tvSpecial);
                lnRequired = view.findViewById(R.id.lnRequired);
                lnExpand = view.findViewById(R.id.lnExpand);
                divide = view.findViewById(R.id.divide);

                list.add(edtRequired);

                lnRequired.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at tap time, so a recycled holder flips the item it
                        // currently shows.
                        SpecialRequiredV2 special = specialRequireds.get(getAdapterPosition());
                        specialRequireds.get(getAdapterPosition()).setCheck(!special.isCheck());
                        if (inputSpecial != null) {
                            inputSpecial.showInputSpecial(isDisableButtonSave());
                        }
                        // Rebinding only this row refreshes its checkbox and expand area from the
                        // flipped flag.
                        notifyItemChanged(getAdapterPosition());
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * The checkbox and the expand area both follow the model flag, so a recycled row never
         * keeps another item's state.
         */
        private void bind() {
            try {
                SpecialRequiredV2 special = specialRequireds.get(getAdapterPosition());
                if (special != null) {
                    tvSpecial.setText(special.getName());
                    checkbox.setChecked(special.isCheck());
                    if (special.isCheck()) {
                        lnExpand.setVisibility(View.VISIBLE);
                    } else {
                        lnExpand.setVisibility(View.GONE);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null argument keeps the current items and skips the refresh; otherwise the list is cleared
     * and refilled in place, so a list obtained earlier from getSpecialRequireds sees the new
     * items.
     */
    public void addAllList(List<SpecialRequiredV2> data) {
        try {
            if (specialRequireds == null) {
                specialRequireds = new ArrayList<>();
            }
            if (data != null) {
                specialRequireds.clear();
                specialRequireds.addAll(data);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<SpecialRequiredV2> getSpecialRequireds() {
        return specialRequireds;
    }

    /**
     * showInputSpecial gets true when no item is checked, as computed by isDisableButtonSave.
     */
    public interface IShowInputSpecial {
        void showInputSpecial(Boolean isCheck);
        void checkDisableButton(int posititon);
    }

    public void setInputSpecial(IShowInputSpecial inputSpecial) {
        this.inputSpecial = inputSpecial;
    }
}
