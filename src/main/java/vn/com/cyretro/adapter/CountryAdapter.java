/*
 * Lists countries with their flag, dialling code and name, and forwards a tapped country to the
 * listener. The flag is a local drawable that the model resolves from the country code, not a
 * downloaded image. setData copies the given list into the adapter's own list. Until setData is
 * called, the count is zero.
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

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CountryCodeItem;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Hiển thị các quốc gia
 * 
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {
	/**
	 * Adapter-owned copy filled by setData. It stays null until the first call.
	 */
	private List<CountryCodeItem> lstData;
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Receives the tapped country. When it is null, taps do nothing.
	 */
	private IonClickCountry ionClickCountry;
	
	public CountryAdapter(Activity activity,IonClickCountry ionClickCountry) {
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
		this.ionClickCountry = ionClickCountry;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(inflater.inflate(R.layout.country_item, parent, false));
	}
	
	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		try {
			final CountryCodeItem item = lstData.get(position);
			// CountryCodeItem maps its own code to a drawable resource ID, which is then set
			// directly on the flag view.
			int resDrawableFlag = item.getFlagMasterResID(item.getCode());
			holder.ivFlag.setImageResource(resDrawableFlag);
			// getPhone_code supplies the dialling code shown next to the name.
			holder.tvCode.setText(item.getPhone_code());
			holder.tvCountryName.setText(item.getName());
			(holder.lnCountry).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						// No selection state is kept here, unlike ChooseCountryAdapter. Every tap
						// is forwarded unchanged.
						if(ionClickCountry!=null){
							ionClickCountry.onclickCountry(item);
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
	 * Elements are copied, so the caller's later edits are not seen. A null argument throws inside
	 * addAll, which is caught and leaves the list empty. The RecyclerView is not notified here.
	 */
	public void setData(List<CountryCodeItem> lstData) {
		try {
			if(this.lstData==null){
				this.lstData = new ArrayList<CountryCodeItem>();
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
		private TextView tvCode;
		
		public ViewHolder(View itemView) {
			super(itemView);
			lnCountry = (LinearLayout) itemView.findViewById(R.id.lnCountry);
			ivFlag = (ImageView) itemView.findViewById(R.id.ivFlag);
			tvCountryName = (TextView) itemView.findViewById(R.id.tvCountryName);
			tvCode = (TextView) itemView.findViewById(R.id.tvCode);
		}
	}
	
	public interface IonClickCountry {
		void onclickCountry(CountryCodeItem item);
	}
}
