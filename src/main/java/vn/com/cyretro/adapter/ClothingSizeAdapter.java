/*
 * Fills the rows of a clothing size table, one Fashion entry per row. The Vietnamese and
 * international sizes are shown as text. The US, UK and EU sizes are numbers formatted through
 * MISACommon.formatDoubleNumber. The list is kept by reference, and a null list yields zero rows.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Fashion;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

/**
 * Hiển thị bảng kích cỡ quần áo
 *
 */
public class ClothingSizeAdapter extends RecyclerView.Adapter<ClothingSizeAdapter.ViewHolder> {
	private Context context;
	private List<Fashion> fashionList;
	
	public ClothingSizeAdapter(Context context, List<Fashion> fashionList) {
		this.context = context;
		// The caller's list is stored as is, not copied, so later edits to it show up after the
		// RecyclerView is notified.
		this.fashionList = fashionList;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_clothing_size_table_content, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		try {
			// This guard skips binding when the list is null or empty, leaving the inflated row
			// untouched.
			if (fashionList != null && fashionList.size() > 0) {
				Fashion data = fashionList.get(position);
				// Missing strings are written as empty text rather than skipped, so a recycled row
				// never keeps the previous entry's size.
				holder.tvVietNamSize.setText(data.getVN() != null ? data.getVN() : "");
				holder.tvInternationalSize.setText(data.getInternaltional() != null ? data.getInternaltional() : "");
				// A value of zero or less counts as absent. For example, a US size of 0 shows an
				// empty cell, while a positive size goes through formatDoubleNumber.
				holder.tvUSSize.setText(data.getUS() > 0 ? MISACommon.formatDoubleNumber(data.getUS()) : "");
				holder.tvUKSize.setText(data.getUK() > 0 ? MISACommon.formatDoubleNumber(data.getUK()) : "");
				holder.tvEUSize.setText(data.getEU() > 0 ? MISACommon.formatDoubleNumber(data.getEU()) : "");
			}
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}

	@Override
	public int getItemCount() {
		return fashionList != null ? fashionList.size() : 0;
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		private LinearLayout lnTableHeader;
		private TextView tvVietNamSize;
		private TextView tvInternationalSize;
		private TextView tvUSSize;
		private TextView tvUKSize;
		private TextView tvEUSize;
		
		public ViewHolder(View itemView) {
			super(itemView);
			lnTableHeader = (LinearLayout) itemView.findViewById(R.id.lnTableHeader);
			tvVietNamSize = (TextView) itemView.findViewById(R.id.tvVietNamSize);
			tvInternationalSize = (TextView) itemView.findViewById(R.id.tvInternationalSize);
			tvUSSize = (TextView) itemView.findViewById(R.id.tvUSSize);
			tvUKSize = (TextView) itemView.findViewById(R.id.tvUKSize);
			tvEUSize = (TextView) itemView.findViewById(R.id.tvEUSize);
		}
	}
}
