/*
 * Newsfeed view holder whose second constructor stores a tee-time booking listener and attaches a
 * click handler to the whole item view. bindData leaves the view unchanged for any item.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.view.View;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.interfaces.IBookTeeTimeListener;

public class SuggestViewHolder extends BaseViewHolder {
    private IBookTeeTimeListener listener;

    public SuggestViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Unlike the one-argument constructor, this one stores the listener and registers
     * clickBookTeeTime on the item view.
     */
    public SuggestViewHolder(View itemView,IBookTeeTimeListener bookTeeTimeListener) {
        super(itemView);
        listener = bookTeeTimeListener;
        itemView.setOnClickListener(clickBookTeeTime);

    }
    private View.OnClickListener clickBookTeeTime = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(listener != null){
            }
        }
    };

    @Override
    public void bindData(BaseFeedItem data) {

    }
}
