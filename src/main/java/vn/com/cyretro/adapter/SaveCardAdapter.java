/*
 * Lists saved payment cards and lets the user pick one. addList fills the list, bind styles each
 * row by whether its card is marked chosen, and a tap passes the tapped CardSaved to the
 * IClickItem registered with setiClickItem. The adapter itself never changes which card is chosen.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CardSaved;

public class SaveCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private IClickItem iClickItem;
    /**
     * Stays null until addList is first called; getItemCount treats that as zero rows.
     */
    private List<CardSaved> cardSaveds;
    private Context context;

    public SaveCardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so it is given explicit layout params: full width,
        // with height wrapping its content.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_saved, null);
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new SpecialRequiredHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row this adapter creates is a SpecialRequiredHolder, so the cast holds for holders
        // made by onCreateViewHolder.
        SpecialRequiredHolder requiredHolder = (SpecialRequiredHolder) holder;
        requiredHolder.bind();

    }

    @Override
    public int getItemCount() {
        return cardSaveds == null ? 0 : cardSaveds.size();
    }

    /**
     * A null list changes nothing; otherwise the contents are replaced, not appended to, and all
     * rows are redrawn.
     */
    public void addList(List<CardSaved> list) {
        if (cardSaveds == null)
            cardSaveds = new ArrayList<>();
        if (list != null) {
            this.cardSaveds.clear();
            this.cardSaveds.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    private class SpecialRequiredHolder extends RecyclerView.ViewHolder {

        private ImageView ivCheck;
        private TextView tvCardNumber, tvCardExpire;
        private ImageView ivPaymentMethod;

        public SpecialRequiredHolder(View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.ivCheck);
            tvCardNumber = itemView.findViewById(R.id.tvCardNumber);
            tvCardExpire = itemView.findViewById(R.id.tvCardExpire);
            ivPaymentMethod = itemView.findViewById(R.id.ivPaymentMethod);
            // Reads the holder's current adapter position at tap time and ignores taps while the
            // row has none. setiClickItem must have run first, because the listener is called
            // without a null check.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    iClickItem.onChoosePaymentMethod(cardSaveds.get(position));
                }
            });
        }

        /**
         * Reads the item through getAdapterPosition rather than a position passed in by
         * onBindViewHolder.
         */
        private void bind() {
            try {
                CardSaved mData = cardSaveds.get(getAdapterPosition());
                if (mData != null) {
                    // INVISIBLE still takes up layout space, so the row's layout does not shift
                    // between the chosen and unchosen states.
                    ivCheck.setVisibility(mData.isChoose() ? View.VISIBLE : View.INVISIBLE);
                    tvCardNumber.setText(mData.getCardNumber());
                    // The chosen card uses primary text colour with a highlight tint on the icon;
                    // other cards use secondaryColor for both text and icon tint.
                    if (mData.isChoose()) {
                        tvCardNumber.setTextColor(ActivityCompat.getColor(context, R.color.text_color_primary));
                        tvCardExpire.setTextColor(ActivityCompat.getColor(context, R.color.text_color_primary));
                        ivPaymentMethod.setColorFilter(ContextCompat.getColor(context, R.color.text_highlight));
                    } else {
                        tvCardNumber.setTextColor(ActivityCompat.getColor(context, R.color.secondaryColor));
                        tvCardExpire.setTextColor(ActivityCompat.getColor(context, R.color.secondaryColor));
                        ivPaymentMethod.setColorFilter(ContextCompat.getColor(context, R.color.secondaryColor));
                    }
                    ivPaymentMethod.setImageResource(mData.getImagePaymentMethod());
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public interface IClickItem {
        public void onChoosePaymentMethod(CardSaved cardSaved);
    }

    public void setiClickItem(IClickItem objectIClickItem) {
        iClickItem = objectIClickItem;
    }
}
