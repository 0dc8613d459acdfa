/*
 * Lists countries for the player to choose one, each row showing a flag loaded by Glide, a name
 * and a check mark that follows the Country's selected flag. setData copies the given countries
 * into the adapter's own list, which onBindViewHolder reads. Until setData runs, the item count is
 * zero. A tap clears the selected flag on every Country and marks the tapped one. It then passes
 * that country to the listener and redraws every row so the other check marks follow the cleared
 * flags.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Hiển thị lựa chọn các quốc gia chơi Golf
 * 
 */
public class ChooseCountryAdapter extends RecyclerView.Adapter<ChooseCountryAdapter.ViewHolder> {
	/**
	 * Adapter-owned copy filled by setData. It stays null until the first call, so getItemCount
	 * reports zero before then.
	 */
	private List<Country> lstData;
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Receives the chosen country. When it is null, taps change neither the flags nor the views.
	 */
	private IonClickCountry ionClickCountry;
	
	public ChooseCountryAdapter(Activity activity,IonClickCountry ionClickCountry) {
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
		this.ionClickCountry = ionClickCountry;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(inflater.inflate(R.layout.choose_country_item, parent, false));
	}
	
	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		try {
			final Country item = lstData.get(position);
			
			// Glide fetches the icon URL as a bitmap and fills the flag view when the load
			// finishes, not during this bind.
			Glide.with(activity).load(item.getIconUrl()).asBitmap().into(holder.ivFlag);
			holder.tvCountryName.setText(item.getCountryName());
			// Both branches are needed because holders are recycled. A row that showed a check
			// mark for an earlier country must hide it again.
			if(item.isSelected()){
				holder.ivChoose.setVisibility(View.VISIBLE);
			}else{
				holder.ivChoose.setVisibility(View.GONE);
			}
			(holder.lnCountry).setOnClickListener(new View.OnClickListener() {
				
				// A new listener is attached on every bind, so the captured item and holder match
				// the row's current position.
				@Override
				public void onClick(View v) {
					try {
						if(ionClickCountry!=null){
							// This clears the flag on every country. The view call only hides this
							// holder's mark; the other rows are corrected by notifyDataSetChanged
							// below.
							for(Country data : lstData){
								data.setIsSelected(false);
								holder.ivChoose.setVisibility(View.GONE);
							}
							// Every flag was just cleared, so this toggle always yields true. The
							// tapped country therefore always ends selected and is always
							// reported.
							item.setIsSelected(!item.isSelected());
							if(item.isSelected()){
								holder.ivChoose.setVisibility(View.VISIBLE);
							}else{
								holder.ivChoose.setVisibility(View.GONE);
							}
							
							if(item.isSelected()){
								ionClickCountry.onclickCountry(item);
							}
							// This rebinds all rows so each check mark matches its model flag
							// after the reset loop.
							notifyDataSetChanged();
						}						
					} catch (Exception ex) {
						GolfHCPCommon.handleException(ex);
					}
				}
			});
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}
	
	/**
	 * Elements are copied, so later changes to the caller's list are not seen. A null argument
	 * makes addAll throw, which is caught and leaves the list empty. The RecyclerView is not
	 * notified here.
	 */
	public void setData(List<Country> lstData) {
		try {
			if(this.lstData==null){
				this.lstData = new ArrayList<Country>();
			}
			this.lstData.clear();
			this.lstData.addAll(lstData);
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}

	@Override
	public int getItemCount() {
		return lstData != null ? lstData.size() : 0;
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		private LinearLayout lnCountry;
		private ImageView ivFlag;
		private TextView tvCountryName;
		private ImageView ivChoose;
		
		public ViewHolder(View itemView) {
			super(itemView);
			lnCountry = (LinearLayout) itemView.findViewById(R.id.lnCountry);
			ivFlag = (ImageView) itemView.findViewById(R.id.ivFlag);
			tvCountryName = (TextView) itemView.findViewById(R.id.tvCountryName);
			ivChoose = (ImageView) itemView.findViewById(R.id.ivChoose);
		}
	}
	
	public interface IonClickCountry {
		void onclickCountry(Country item);
	}
}
