/*
 * Binds one address entry of a list to a row view and reports taps on it. The constructor looks up
 * the row's views and keeps the listener. bindData fills the title and country and sets a click
 * handler on the detail layout, which sends back the entry stored by the latest bindData call.
 * Errors in lookup and binding are caught and printed.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.AddressItem;

public class AddressHolder extends BaseViewHolder {
    LinearLayout lnDetailAddress;
    OnAddressClickListener listener;
    private TextView tvName;
    private TextView tvDetail;
    private AddressItem addressItem;

    public AddressHolder(View view, OnAddressClickListener listener) {
        super(view);
        try {
            this.listener = listener;
            lnDetailAddress = (LinearLayout) view.findViewById(R.id.lnDetailAddress);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvDetail = (TextView) view.findViewById(R.id.tvDetail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Gan du lieu ra man hinh
     */
    @Override
    public void bindData(final BaseFeedItem item) {
        try {
            AddressItem addressItem = (AddressItem) item;
            this.addressItem = addressItem;
            if (item != null) {
                // A course group id of zero or less shows the course name, or the city when the
                // name is null; a positive id shows the group name instead.
                if (addressItem.getCourseGroupId() <= 0) {
                    tvName.setText(addressItem.getCourseName() == null ? addressItem.getCity() : addressItem.getCourseName());
                } else {
                    tvName.setText(addressItem.getCourseGroupName());
                }
                tvDetail.setText(addressItem.getCountry());

                lnDetailAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Reads the field rather than the local variable, so a reused row
                            // reports the item it was bound to last.
                            listener.onAddressClickListner(AddressHolder.this.addressItem);
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnAddressClickListener {
        void onAddressClickListner(AddressItem addressItem);
    }
}
