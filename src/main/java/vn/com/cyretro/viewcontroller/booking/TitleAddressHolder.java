/*
 * Holds a header row of the address search list. Its remove-recent-search text forwards clicks to
 * the IRemoveHistory callback, and bindData leaves the row unchanged whatever item is passed.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.view.View;
import android.widget.TextView;

import vn.com.cyretro.adapter.SearchAddressAdapter;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;

public class TitleAddressHolder extends BaseViewHolder {
    private TextView tvRemoveRecentSearch;
    private SearchAddressAdapter.IRemoveHistory iRemoveHistory;
    public TitleAddressHolder(View itemView, SearchAddressAdapter.IRemoveHistory iRemoveHistory) {
        super(itemView);
        tvRemoveRecentSearch = itemView.findViewById(R.id.tvRemoveRecentSearch);
        this.iRemoveHistory = iRemoveHistory;
        // The listener is set once per holder, not on each bind. A null callback makes the click
        // do nothing.
        tvRemoveRecentSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TitleAddressHolder.this.iRemoveHistory != null){
                    TitleAddressHolder.this.iRemoveHistory.deleteHistory();
                }
            }
        });
    }

    @Override
    public void bindData(BaseFeedItem data) {

    }
}
