/*
 * Shows a list of payment cards in a bottom sheet sized to three fifths of the screen. The
 * constructor builds the card adapter up front, with this dialog as its click handler. Later,
 * initView attaches that adapter to the RecyclerView with a reversed linear layout and hands it
 * the item-selection listener.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.adapter.CardInforAdapter;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.CardInfo;
import vn.com.cyretro.util.GolfHCPCommon;

public class ListCardDialog extends BaseBottomSheetDialogCustomheight implements CardInforAdapter.IClickPayment {

    //Adapter hiển thị danh sách thẻ
    private CardInforAdapter adapter;

    private RecyclerView rvListCard;

    private LinearLayoutManager linearLayoutManager;

    private CardInforAdapter.SelectedItemRecycler selectedItemRecycler;

    private List<CardInfo> cardInfos;

    public ListCardDialog(Context context, int themeResId, List<CardInfo> cardInfos) {
        super(context, themeResId);
        this.cardInfos= cardInfos;
        // The list is passed to the adapter as given, and this dialog is registered as the
        // adapter's payment-click handler.
        adapter = new CardInforAdapter(cardInfos,this);
    }

    /**
     * Hủy dialog
     */
    private void onCancelDialog() {
        try {
            this.dismiss();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected int getHeight() {
        int height = GolfHCPCommon.getScreenHeight((Activity) activity);
        // Multiplies before dividing so integer truncation happens only once, e.g. a 2000 px
        // screen gives 1200 and a 1999 px screen gives 5997 / 5 = 1199.
        return height * 3 / 5;
    }

    @Override
    protected void bindUI() {

    }

    @Override
    protected void initView() {
        try {
            linearLayoutManager = new LinearLayoutManager(getContext());
            rvListCard = findViewById(R.id.rvListCard);
            rvListCard.setLayoutManager(linearLayoutManager);
            linearLayoutManager.setStackFromEnd(true);
            linearLayoutManager.setReverseLayout(true);
            rvListCard.setAdapter(adapter);
            // Passes the field's value at this moment; calling setSelectedItemRecycler after
            // initView only changes the field and never reaches the adapter.
            adapter.setSelectedItem(selectedItemRecycler);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void onListener() {

    }

    @Override
    public void clickDelete(CardInfo card) {

    }

    @Override
    public int getLayout() {
        return R.layout.dialog_list_card;
    }

    public void setSelectedItemRecycler(CardInforAdapter.SelectedItemRecycler selectedItemRecycler) {
        this.selectedItemRecycler = selectedItemRecycler;
    }

}
