/*
 * Shows saved payment cards in a RecyclerView. A null entry in the list becomes an "add card" row,
 * and each CardInfo becomes a card row. getItemViewType and onBindViewHolder both test the same
 * entry for null, so the holder cast in bind matches the layout made in onCreateViewHolder. Card
 * rows report taps three ways: the card body posts an EventCard on the default EventBus, the
 * delete icon calls IClickPayment, and the row itself calls SelectedItemRecycler. The add row also
 * calls SelectedItemRecycler. Either listener may be null, and matching taps then do nothing.
 */
package vn.com.cyretro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.event.EventCard;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.CardInfo;
import vn.com.cyretro.util.GolfHCPCommon;

public class CardInforAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter keeps the list it is given. After the caller changes that list, it must call a
     * notify method. Null entries are allowed and mark add rows.
     */
    private List<CardInfo> objects;
    private IClickPayment iClickPayment;
    private SelectedItemRecycler selectedItemRecycler;
    private SelectedLongItemRecycler selectedLongItemRecycler;

    public CardInforAdapter(List<CardInfo> objects, IClickPayment iClickPayment) {
        this.objects = objects;
        this.iClickPayment = iClickPayment;
    }

    public void setSelectedItem(SelectedItemRecycler selectedItemRecycler) {
        this.selectedItemRecycler = selectedItemRecycler;
    }

    public void setSelectedLongItemRecycler(SelectedLongItemRecycler selectedLongItemRecycler) {
        this.selectedLongItemRecycler = selectedLongItemRecycler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0 is the add-card row and 1 is a card row. getItemViewType yields only these two values.
        switch (viewType) {
            case 0:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_card, parent, false);
                return new TitleHolder(headerView);
            case 1:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_info, parent, false);
                return new MyViewHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gives type 0. For example, the list [card, card, null] shows two card rows
        // followed by the add row.
        if (objects.get(position) != null)
            return 1;
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (objects.get(position) != null) {
            ((MyViewHolder) holder).bind();
        } else ((TitleHolder) holder).bind();
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        private LinearLayout cardViewTitle;
        private LinearLayout lnClick;

        public TitleHolder(View itemView) {
            super(itemView);
            cardViewTitle = (LinearLayout) itemView.findViewById(R.id.cardViewTitle);
            lnClick = (LinearLayout) itemView.findViewById(R.id.lnClick);
            // Only the inner lnClick layout takes the tap, not the whole item. An exception from
            // the listener goes to handleException rather than escaping.
            lnClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        GolfHCPCommon.enableView(v);
                        if (selectedItemRecycler != null) {
                            selectedItemRecycler.onPaymentByOtherCard();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

        }

        public void bind() {

        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCard;
        TextView tvNumberCard;
        LinearLayout cardView;
        ImageView ivDelele;

        MyViewHolder(View itemView) {
            super(itemView);
            ivCard = (ImageView) itemView.findViewById(R.id.ivCard);
            tvNumberCard = (TextView) itemView.findViewById(R.id.tvNumberCard);
            cardView = (LinearLayout) itemView.findViewById(R.id.cardView);
            ivDelele = (ImageView) itemView.findViewById(R.id.ivDelele);
            // The card body posts an event instead of calling a field listener, so EventBus
            // subscribers see the tap even when no listener is set.
            cardView.setOnClickListener(clickItemCard);
            ivDelele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (iClickPayment != null) {
                            // The card is read at the holder's current adapter position, so the
                            // card passed to clickDelete is the one shown now, even after rows
                            // have moved.
                            iClickPayment.clickDelete(objects.get(getAdapterPosition()));
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION (-1) means the holder was removed or the data changed before
                    // layout. Skipping it avoids calling get(-1).
                    if (selectedItemRecycler != null && position != RecyclerView.NO_POSITION) {
                        selectedItemRecycler.onSelectedItem(objects.get(position));
                    }
                }
            });
        }

        private void bind() {
            try {
                CardInfo info = objects.get(getAdapterPosition());
                if (info != null) {
                    // Matching ignores case, and any other type gets the Master image. For
                    // example, "visa" shows the Visa image and "AMEX" shows the Master one. A null
                    // type throws, is caught below, and leaves the rest of the row unbound.
                    if (info.getType().equalsIgnoreCase("VISA")) {
                        ivCard.setImageResource(R.drawable.img_visa);
                    } else
                        ivCard.setImageResource(R.drawable.ic_master);

                    // Both branches set the background and the icon visibility, so a recycled row
                    // never keeps the look of the card it showed before. The delete icon is
                    // visible only on the selected card.
                    if (info.isSelected()) {
                        cardView.setBackgroundResource(R.drawable.selector_radius_blue_stroke);
                        ivDelele.setVisibility(View.VISIBLE);
                    } else {
                        cardView.setBackgroundResource(R.drawable.selector_shape_radius_light_gray);
                        ivDelele.setVisibility(View.GONE);
                    }
                    tvNumberCard.setText(info.getNumber());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        /**
         * Field initializers run after super(itemView) and before the rest of the constructor, so
         * this listener already exists when the constructor assigns it to cardView.
         */
        private View.OnClickListener clickItemCard = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    EventCard eventCard = new EventCard(objects.get(getAdapterPosition()));
                    EventBus.getDefault().post(eventCard);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        };

    }

    public interface IClickPayment {
        void clickDelete(CardInfo cardInfo);
    }

    /**
     * onSelectedItem fires for a tap on a card row, and onPaymentByOtherCard fires for a tap on
     * the add row.
     */
    public interface SelectedItemRecycler {
        void onSelectedItem(CardInfo cardInfo);

        void onPaymentByOtherCard();
    }

    public interface SelectedLongItemRecycler {
        void onSelectedLongItem(CardInfo cardInfo);
    }
}
