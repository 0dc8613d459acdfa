/*
 * Lists the user's payment cards in a RecyclerView, each row showing a formatted card number, the
 * expiry and a card-kind icon. Each row's more button opens a popup with one delete option.
 * Choosing it passes the whole card list and the row's position to ILinkCardListener.deleteCard,
 * which handles the removal. addList replaces the contents and notifies, and setListener must be
 * called before delete reaches anyone.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.OptionPopupWindow;
import vn.com.cyretro.model.booking.CardInfo;
import vn.com.cyretro.util.GolfHCPCommon;

public class ManageCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity context;
    /**
     * Null until addList first runs, which getItemCount treats as zero rows.
     */
    private List<CardInfo> cardInfos;

    private ILinkCardListener listener;

    public ManageCardAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_card, parent, false);
        return new CardHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardHolder viewHolder = (CardHolder) holder;
        viewHolder.bind();

    }

    @Override
    public int getItemCount() {
        return cardInfos == null ? 0 : cardInfos.size();
    }

    public class CardHolder extends RecyclerView.ViewHolder {
        private TextView tvNumber, tvExpireDate;
        private ImageView ivCard, ivMore;

        public CardHolder(View itemView) {
            super(itemView);
            try {
                tvNumber = itemView.findViewById(R.id.tvNumber);
                tvExpireDate = itemView.findViewById(R.id.tvExpireDate);
                ivCard = itemView.findViewById(R.id.ivNearlyVisa);
                ivMore = itemView.findViewById(R.id.ivMore);

                ivMore.setOnClickListener(v -> {
                    // The position is read when the button is tapped, not when the holder is
                    // created.
                    showPopupMore(ivMore, getAdapterPosition());
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }


        private void showPopupMore(View v, final int pos) {
            try {

                final ListPopupWindow listPopupWindow = new ListPopupWindow(context);
                List<OptionPopupWindow> list = new ArrayList<>();
                list.add(new OptionPopupWindow(context.getString(R.string.popup_delete)));

                // Wraps the one-option list in the popup's row layout.
                PopupWindowItemOneAdapter adapter = new PopupWindowItemOneAdapter(context, R.layout.item_popup_delete_card, list);

                listPopupWindow.setAdapter(adapter);
                listPopupWindow.setAnchorView(v);
                // Makes the popup 1.5 times the widest item. E.g. 120 px content gives 180 px, and
                // with a 48 px anchor the offset below is -132.
                int widthPopup = (int) (GolfHCPCommon.measureContentWidth(adapter, context) * 1.5);
                // Align the popup's right edge with the anchor
                listPopupWindow.setHorizontalOffset(-widthPopup + v.getWidth());
                listPopupWindow.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                listPopupWindow.setWidth(widthPopup);
                listPopupWindow.setDropDownGravity(Gravity.BOTTOM);


                listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                        // Handles only the first and only option, delete.
                        if (position == 0) {
                            if (listener != null) {
                                // Hands over the list itself and the captured position; the
                                // adapter does not remove the card or notify.
                                listener.deleteCard(cardInfos, pos);
                            }
                            listPopupWindow.dismiss();
                        }
                    }
                });
                listPopupWindow.show();
                listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }

                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        public void bind() {
            try {
                CardInfo cardInfo = cardInfos.get(getAdapterPosition());
                if (cardInfo != null) {

                    // An empty date keeps the recycled row's previous expiry, whereas an empty
                    // number is cleared below.
                    if (!GolfHCPCommon.isNullOrEmpty(cardInfo.getValidDate())) {
                        tvExpireDate.setText(cardInfo.getValidDate());
                    }
                    if (!GolfHCPCommon.isNullOrEmpty(cardInfo.getNumber())) {
                        tvNumber.setText(GolfHCPCommon.genTextCard(cardInfo.getNumber()));
                    } else {
                        tvNumber.setText("");
                    }

                    // Domestic cards get the ATM icon. Otherwise a type of "VISA" in any case gets
                    // the Visa icon, any other non-empty type gets the Master icon, and an empty
                    // type keeps the previous icon.
                    if (cardInfo.getIsDomestic()) {
                        ivCard.setImageResource(R.drawable.ic_atm);
                    } else {
                        if (!GolfHCPCommon.isNullOrEmpty(cardInfo.getType())) {
                            if (cardInfo.getType().equalsIgnoreCase("VISA")) {
                                ivCard.setImageResource(R.drawable.ic_visa_3);
                            } else {
                                ivCard.setImageResource(R.drawable.ic_master);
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
     * A null argument makes addAll throw, and nothing here catches it.
     */
    public void addList(List<CardInfo> courses) {
        if (cardInfos == null) {
            cardInfos = new ArrayList<>();
        }
        cardInfos.clear();
        cardInfos.addAll(courses);
        notifyDataSetChanged();
    }

    public interface ILinkCardListener {
        void deleteCard(List<CardInfo> cards, int position);

        void showProgress();

        void dismissProgress();
    }

    public void setListener(ILinkCardListener listener) {
        this.listener = listener;
    }

}
