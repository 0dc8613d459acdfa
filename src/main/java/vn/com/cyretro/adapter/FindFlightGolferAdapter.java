/*
 * Binds a golfer list into rows where each golfer can be added to or removed from a flight,
 * showing avatar, name, two handicap indices and a tee. Each row uses the golfer's own tee, or
 * else the default tee given to the constructor. A row is marked added when its ID matches a
 * selected entry after index 0. Select and unselect taps set the golfer's added flag, wrap golfer
 * and tee in an ObjectSelectFlightGolfer for the ISelectFlightGolfer listener, then redraw every
 * row. A tee edit tap hands the row position to OnSelectTeeListener, and
 * GolfHCPCommon.optionDisplayScore() picks which handicap blocks show on each bind.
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

public class FindFlightGolferAdapter extends BaseAdapter {
	private Activity context;
	private List<Golfer> lstFriend;
	/**
	 * The caller's list itself, not a copy, and the adapter only reads it, so changes made through
	 * the caller's reference are seen at the next bind and by the four-entry check on select.
	 */
	private List<FlightGolfer> lstSelectGolfer;
	OnSelectTeeListener onSelectTeeListener;
	private ISelectFlightGolfer selectFlightGolferListener;
	/**
	 * Fallback tee for golfers whose getCourseTee() is null; it may itself be null, which blanks
	 * the tee name and color.
	 */
	private CourseTee mTeeDefault;

	public FindFlightGolferAdapter(Activity activity, CourseTee mTee, List<Golfer> lstGolfers, List<FlightGolfer> lstSelectGolfer) {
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

	/**
	 * Returns the position itself as an Integer, not the Golfer; a caller needing the golfer must
	 * index lstFriend.
	 */
	public Object getItem(int i) {
		return i;
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		try {
			final Golfer golfer = lstFriend.get(i);
			// Final so the click listeners below capture the tee this row showed at bind time; the
			// golfer's own tee wins over mTeeDefault.
			final CourseTee mChosenTee;
			if(golfer.getCourseTee() == null) {
				mChosenTee = mTeeDefault;
			}else {
				mChosenTee = golfer.getCourseTee();
			}
			ViewHolder holder;
			if (view == null) {
				LayoutInflater vi1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi1.inflate(R.layout.item_find_flight_friend, null);
				holder = new ViewHolder();
				holder.imgAvatar = view.findViewById(R.id.imgFindFriendAvatar);
				holder.tvGolferName = view.findViewById(R.id.tvGolferName);
				holder.tvHandicap = view.findViewById(R.id.tvHandicapIndex);
				holder.tvTeeName = view.findViewById(R.id.tvTeeName);
				holder.ivTeeColor = view.findViewById(R.id.ivTeeColor);
				holder.lnTee = view.findViewById(R.id.lnTee);
				holder.tvSelect = view.findViewById(R.id.tvSelect);
				holder.tvUnSelect = view.findViewById(R.id.tvUnSelect);
				holder.lnHandicap = view.findViewById(R.id.lnHandicap);
				holder.tvEditTee = view.findViewById(R.id.tvEditTee);
				holder.tvHandicapIndexHDCUsga = view.findViewById(R.id.tvHandicapIndexHDCUsga);
				holder.lnHDCWhs = view.findViewById(R.id.lnHDCWhs);
				holder.lnHdcUsga = view.findViewById(R.id.lnHdcUsga);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			holder.tvHandicap.setText(GolfHCPCommon.convertDoubleToFloatString(golfer.getHandicapIndexV2()));
			holder.tvHandicapIndexHDCUsga.setText(GolfHCPCommon.convertDoubleToFloatString(golfer.getHandicapIndex()));
			holder.imgAvatar.setTag(i);
			// Entry 0 is skipped, so with a list of [main player, A] only A is compared; the loop
			// only ever sets the flag to true, so clearing it is left to the unselect tap.
			if (lstSelectGolfer != null && lstSelectGolfer.size() > 1) {
				//nguoi choi chinh luu o vi tri 0 trong danh sach
				for (int j = 1; j < lstSelectGolfer.size(); j++) {
					if (lstSelectGolfer.get(j).getGolfer().getGolferID().equals(golfer.getGolferID())) {
						golfer.setIsAdded(true);	//luu tam user_id da chon vao day
						lstSelectGolfer.get(j).getTee();
						break;
					}
				}
			}
			// Color.parseColor throws on a color string it cannot read, which jumps to the catch
			// and skips the rest of this row's binding, listeners included.
			if (mChosenTee != null) {
				holder.tvTeeName.setText(mChosenTee.getTeeName());
				holder.ivTeeColor.setImageDrawable(new ColorDrawable(Color.parseColor(mChosenTee.getTeeColor())));
			} else {
				holder.tvTeeName.setText("");
				holder.ivTeeColor.setImageDrawable(null);
			}

			// An added golfer shows the unselect and tee edit controls with the tee row and hides
			// the handicap row; otherwise the reverse.
			if (golfer.isAdded()) {
				holder.tvUnSelect.setVisibility(View.VISIBLE);
				holder.tvSelect.setVisibility(View.GONE);
				holder.tvEditTee.setVisibility(View.VISIBLE);
				holder.lnTee.setVisibility(View.VISIBLE);
				holder.lnHandicap.setVisibility(View.GONE);
			} else {
				holder.tvUnSelect.setVisibility(View.GONE);
				holder.tvSelect.setVisibility(View.VISIBLE);
				holder.tvEditTee.setVisibility(View.GONE);
				holder.lnTee.setVisibility(View.GONE);
				holder.lnHandicap.setVisibility(View.VISIBLE);
			}

			GolfHCPCommon.loadAvatar(context, holder.imgAvatar, golfer.getAvatarURL(), golfer.getGolferID(), 90);
			holder.tvGolferName.setText(golfer.getFullName());

			//bat su kien click chon nguoi choi
			holder.tvSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The test is for exactly four entries and counts the main player at index 0;
					// the adapter never adds to the list itself, so the count changes only through
					// the caller.
					if(lstSelectGolfer != null && lstSelectGolfer.size() == 4){ // = 4 la ko con cho trong
						GolfHCPCommon.showCustomToast(context, context.getString(R.string.mes_enough_number_golfer_flight),true);
					}else{
						golfer.setIsAdded(true);
						FlightGolfer selectGolfer = new FlightGolfer();
						selectGolfer.setGolfer(golfer);
						selectGolfer.setTee(mChosenTee);
						ObjectSelectFlightGolfer objSelectGolfer = new ObjectSelectFlightGolfer(selectGolfer, golfer.isAdded());
						if (selectFlightGolferListener != null) {
							selectFlightGolferListener.selectedFlightGolfer(objSelectGolfer);
						}
						// Rebinds every row so the changed added flag swaps the select and
						// unselect controls.
						notifyDataSetChanged();
					}
				}
			});

			//bat su kien bo chon nguoi choi
			holder.tvUnSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Unlike select there is no size check; the listener receives the same kind of
					// wrapper with isAdded false.
					golfer.setIsAdded(false);
					FlightGolfer selectGolfer = new FlightGolfer();
					selectGolfer.setGolfer(golfer);
					selectGolfer.setTee(mChosenTee);
					ObjectSelectFlightGolfer objSelectGolfer = new ObjectSelectFlightGolfer(selectGolfer, golfer.isAdded());
					if (selectFlightGolferListener != null) {
						selectFlightGolferListener.selectedFlightGolfer(objSelectGolfer);
					}
					notifyDataSetChanged();
				}
			});

			//bat su kien click vao tee
			holder.tvEditTee.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (onSelectTeeListener != null) {
						// Reports the adapter position, not the golfer, so the receiver has to
						// look the golfer up in the list it passed in.
						onSelectTeeListener.onSelectTee(i);
					}
				}
			});
			//hien thi options HDC
			GolfHCPEnum.SelectScoreDisplay option = GolfHCPCommon.optionDisplayScore();
			// The option is read again on every bind, so a changed setting shows once rows are
			// rebound.
			setDisplayScore(option, holder);
		} catch (Exception ex) {
			// Any exception is handed to handleException and the view is returned as far as it was
			// bound; if inflation itself failed, null is returned.
			GolfHCPCommon.handleException(ex);

		}
		return view;
	}

	/**
	 * WHS shows only lnHDCWhs, USGA only lnHdcUsga, All both; a null option throws and lands in
	 * getView's catch.
	 */
	private void setDisplayScore(GolfHCPEnum.SelectScoreDisplay optionsDisplay, ViewHolder holder) {
		switch (optionsDisplay) {
			case WHS:
				holder.lnHDCWhs.setVisibility(View.VISIBLE);
				holder.lnHdcUsga.setVisibility(View.GONE);
				break;
			case USGA:
				holder.lnHDCWhs.setVisibility(View.GONE);
				holder.lnHdcUsga.setVisibility(View.VISIBLE);
				break;
			case All:
				holder.lnHDCWhs.setVisibility(View.VISIBLE);
				holder.lnHdcUsga.setVisibility(View.VISIBLE);
		}
	}

	class ViewHolder {
		public int position;
		public CircleImageView imgAvatar;
		public TextView tvGolferName;
		public TextView tvHandicap;
		public TextView tvTeeName;
		public ImageView ivTeeColor;
		public LinearLayout lnTee;
		public TextView tvSelect;
		public TextView tvUnSelect;
		public LinearLayout lnHandicap;
		public TextView tvEditTee;
		public TextView tvHandicapIndexHDCUsga;
		public LinearLayout lnHDCWhs;
		public LinearLayout lnHdcUsga;
	}

	public interface OnSelectTeeListener {
		void onSelectTee(int position);
	}

	public void setOnSelectTeeListener(OnSelectTeeListener onSelectTeeListener) {
		this.onSelectTeeListener = onSelectTeeListener;
	}
}
