/*
 * Binds a golfer list into rows a caddie taps to add golfers to a flight, showing avatar, name,
 * USGA handicap index and a tee. Each row uses the golfer's own tee or the constructor's default
 * tee. A row shows a check image and the tee row when its golfer ID matches any entry in the
 * selection list. Tapping the whole row sets the added flag and hands an ObjectSelectFlightGolfer
 * to the ISelectFlightGolfer listener, unless the list already holds exactly four entries. The
 * rows offer no control to remove a golfer again.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ISelectFlightGolfer;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectSelectFlightGolfer;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Danh sach ban chon so cho caddie
 */
public class FindFlightGolferByCaddieAdapter extends BaseAdapter {
	private Activity context;
	private List<Golfer> lstFriend;
	/**
	 * Held by reference and only read; unlike FindFlightGolferAdapter, every entry from index 0 is
	 * compared, so no slot is reserved here.
	 */
	private List<FlightGolfer> lstSelectGolfer;
	OnSelectTeeListener onSelectTeeListener;
	private ISelectFlightGolfer selectFlightGolferListener;
	private CourseTee mTeeDefault;

	public FindFlightGolferByCaddieAdapter(Activity activity, CourseTee mTee, List<Golfer> lstGolfers, List<FlightGolfer> lstSelectGolfer) {
		new ArrayList<>();
		this.context = activity;
		this.mTeeDefault = mTee;
		this.lstFriend = lstGolfers;
		this.lstSelectGolfer = lstSelectGolfer;
	}

	public void setSelectFlightGolferListener(ISelectFlightGolfer selectFlightGolferListener) {
		this.selectFlightGolferListener = selectFlightGolferListener;
	}

	public int getCount() {
		return lstFriend != null ? lstFriend.size() : 0;
	}

	public Object getItem(int i) {
		return i;
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		try {
			final Golfer golfer = lstFriend.get(i);
			// Final so the row click listener captures the tee shown at bind time.
			final CourseTee tee;
			if(golfer.getCourseTee() == null){
				tee = mTeeDefault;
			}else {
				tee = golfer.getCourseTee();
			}
			ViewHolder holder;
			if (view == null) {
				LayoutInflater vi1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi1.inflate(R.layout.item_find_flight_friend_by_caddie, null);
				holder = new ViewHolder();
				holder.imgAvatar = view.findViewById(R.id.imgFindFriendAvatar);
				holder.tvGolferName = view.findViewById(R.id.tvGolferName);
				holder.tvTeeName = view.findViewById(R.id.tvTeeName);
				holder.ivTeeColor = view.findViewById(R.id.ivTeeColor);
				holder.lnTee = view.findViewById(R.id.lnTee);
				holder.lnHandicap = view.findViewById(R.id.lnHandicap);
				holder.tvHandicapIndexHDCUsga = view.findViewById(R.id.tvHandicapIndexHDCUsga);
				holder.lnHdcUsga = view.findViewById(R.id.lnHdcUsga);
				holder.ivSelected = view.findViewById(R.id.ivSelected);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			holder.tvHandicapIndexHDCUsga.setText(GolfHCPCommon.convertDoubleToFloatString(golfer.getHandicapIndex()));
			holder.imgAvatar.setTag(i);
			// Matching starts at index 0, so for example a list [A, B] marks both A and B as
			// added; the flag is only ever set to true here.
			if (lstSelectGolfer!= null && lstSelectGolfer.size() > 0) {
				for (int j = 0; j < lstSelectGolfer.size(); j++) {
					if (lstSelectGolfer.get(j).getGolfer().getGolferID().equals(golfer.getGolferID())) {
						golfer.setIsAdded(true);	//luu tam user_id da chon vao day
						lstSelectGolfer.get(j).getTee();
						break;
					}
				}
			}
			if (tee != null) {
				holder.tvTeeName.setText(tee.getTeeName());
				// A color string that Color.parseColor rejects throws into the outer catch,
				// leaving the click listener and display option unset for this row.
				holder.ivTeeColor.setImageDrawable(new ColorDrawable(Color.parseColor(tee.getTeeColor())));
			} else {
				holder.tvTeeName.setText("");
				holder.ivTeeColor.setImageDrawable(null);
			}

			// Added rows show the tee row and check image and hide the handicap row; other rows
			// show the reverse.
			if (golfer.isAdded()) {
				holder.lnTee.setVisibility(View.VISIBLE);
				holder.lnHandicap.setVisibility(View.GONE);
				holder.ivSelected.setVisibility(View.VISIBLE);
			} else {
				holder.lnTee.setVisibility(View.GONE);
				holder.lnHandicap.setVisibility(View.VISIBLE);
				holder.ivSelected.setVisibility(View.GONE);
			}

			GolfHCPCommon.loadAvatar(context, holder.imgAvatar, golfer.getAvatarURL(), golfer.getGolferID(), 90);
			holder.tvGolferName.setText(golfer.getFullName());

			//bat su kien click chon nguoi choi
			view.setOnClickListener(v -> {
				try{
					// With exactly four entries the tap only shows a toast; the adapter never
					// grows the list itself, so the count changes only through the caller's
					// reference.
					if (lstSelectGolfer != null && lstSelectGolfer.size() == 4) { // = 4 la ko con cho trong
						GolfHCPCommon.showCustomToast(context, context.getString(R.string.mes_enough_number_golfer_flight), true);
					} else {
						golfer.setIsAdded(true);
						FlightGolfer objSelectedGolfer = new FlightGolfer();
						objSelectedGolfer.setGolfer(golfer);
						objSelectedGolfer.setTee(tee);
						ObjectSelectFlightGolfer objSelectGolfer = new ObjectSelectFlightGolfer(objSelectedGolfer, golfer.isAdded());
						if (selectFlightGolferListener != null) {
							selectFlightGolferListener.selectedFlightGolfer(objSelectGolfer);
						}
						notifyDataSetChanged();
					}
				}catch (Exception ex){
					ex.printStackTrace();
				}
			});
			//hien thi options HDC
			GolfHCPEnum.SelectScoreDisplay option = GolfHCPCommon.optionDisplayScore();
			setDisplayScore(option, holder);
		} catch (Exception ex) {
			// Binding errors go to handleException and the partly bound view is returned; if
			// inflation failed, null is returned.
			GolfHCPCommon.handleException(ex);

		}
		return view;
	}


	/**
	 * Only the USGA block is toggled: WHS hides it, USGA and All show it; a null option throws and
	 * lands in getView's catch.
	 */
	private void setDisplayScore(GolfHCPEnum.SelectScoreDisplay optionsDisplay, ViewHolder holder) {
		switch (optionsDisplay) {
			case WHS:
				holder.lnHdcUsga.setVisibility(View.GONE);
				break;
			case USGA:
				holder.lnHdcUsga.setVisibility(View.VISIBLE);
				break;
			case All:
				holder.lnHdcUsga.setVisibility(View.VISIBLE);
		}
	}

	class ViewHolder {
		public int position;
		public CircleImageView imgAvatar;
		public TextView tvGolferName;
		public TextView tvTeeName;
		public ImageView ivTeeColor;
		public LinearLayout lnTee;
		public LinearLayout lnHandicap;
		public TextView tvHandicapIndexHDCUsga;
		public LinearLayout lnHdcUsga;
		public ImageView ivSelected;
	}

	public interface OnSelectTeeListener {
		void onSelectTee(int position);
	}

	public void setOnSelectTeeListener(OnSelectTeeListener onSelectTeeListener) {
		this.onSelectTeeListener = onSelectTeeListener;
	}
}
