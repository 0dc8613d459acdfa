/*
 * Shows payment cards in a RecyclerView and reports a tapped card to an optional listener. Cards
 * arrive through addList, which appends to a lazily created list and redraws every row. Each row
 * holder looks its card up by adapter position, both when it is bound and when it is clicked.
 */
package vn.com.cyretro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.CardInfo;
import vn.com.cyretro.util.GolfHCPCommon;

public class ListCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stays null until the first addList call; getItemCount reports zero rows in that state.
     */
    private List<CardInfo> cardInfos;
    private ICardListener listenner;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_payment, parent, false);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CardHolder) holder).bind();
    }

    @Override
    public int getItemCount() {
        return cardInfos == null ? 0 : cardInfos.size();
    }

    /**
     * Only one listener is held: a later call replaces the earlier one, and null makes taps do
     * nothing.
     */
    public void setListenner(ICardListener listenner) {
        this.listenner = listenner;
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows each card twice. A null
     * argument still creates the backing list and triggers a full refresh.
     */
    public void addList(List<CardInfo> cardInfos) {
        if (this.cardInfos == null) {
            this.cardInfos = new ArrayList<>();
        }
        if (cardInfos != null) {
            this.cardInfos.addAll(cardInfos);
        }
        notifyDataSetChanged();

    }

    public class CardHolder extends RecyclerView.ViewHolder {

        private TextView tvNumber;
        private ImageView ivNearlyVisa;

        public CardHolder(View itemView) {
            super(itemView);
            try {
                tvNumber = itemView.findViewById(R.id.tvNumber);
                ivNearlyVisa = itemView.findViewById(R.id.ivNearlyVisa);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            GolfHCPCommon.enableView(v);

                            if (listenner != null) {
                                // The card is read at tap time from the holder's current adapter
                                // position rather than being captured at bind time, so it follows
                                // later changes to the list.
                                listenner.onClickCard(cardInfos.get(getAdapterPosition()));
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);

                        }
                    }
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        public void bind() {
            try {
                // Uses getAdapterPosition instead of the position given to onBindViewHolder.
                CardInfo cardInfo = cardInfos.get(getAdapterPosition());
                if (cardInfo != null) {
                    if (!GolfHCPCommon.isNullOrEmpty(cardInfo.getNumber())) {
                        tvNumber.setText(GolfHCPCommon.genTextCard(cardInfo.getNumber()));
                    } else {
                        // Clearing the text is needed because holders are recycled; otherwise a
                        // row could keep an earlier card's number.
                        tvNumber.setText("");
                    }
                    // A domestic card always gets the ATM icon, whatever its type.
                    if (cardInfo.getIsDomestic()) {
                        ivNearlyVisa.setImageResource(R.drawable.ic_atm);
                    } else {
                        // With a null or empty type the icon is not set, so the image view keeps
                        // whatever image it had before.
                        if (!GolfHCPCommon.isNullOrEmpty(cardInfo.getType())) {
                            // The match ignores case, so "visa" also gets the Visa image; any
                            // other non-empty type, such as "AMEX", gets the Master image.
                            if (cardInfo.getType().equalsIgnoreCase("VISA")) {
                                ivNearlyVisa.setImageResource(R.drawable.img_visa);
                            } else {
                                ivNearlyVisa.setImageResource(R.drawable.ic_master);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Receives the CardInfo at the tapped row's position.
     */
    public interface ICardListener {
        public void onClickCard(CardInfo cardInfo);
    }

}
