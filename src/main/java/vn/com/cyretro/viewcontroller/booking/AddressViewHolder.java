/*
 * Holder whose bindData ignores its item, so the row is shown exactly as inflated.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.view.View;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;

public class AddressViewHolder extends BaseViewHolder {
	
	public AddressViewHolder(View view) {
		super(view);
	}

	@Override
	public void bindData(BaseFeedItem item) {
	}
}
