/*
 * A card view for one match flight: it shows the flight name, the golfers who have joined, and a
 * Join/Joined button. setMatchFlightData loads a Match, a MatchFlight and a pushedFrom value. That
 * value decides whether the join bar shows and whether remove buttons appear in the golfer rows.
 * Tapping Join runs JoinFlightTask, whose success points the button at leaveMatchListener; a
 * successful leave points it back through doLeaveMatchSuccess. The IItemMatchFlight listener must
 * be set before setMatchFlightData runs or any task finishes, because every callback calls it
 * directly.
 */
package vn.com.cyretro.control;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.asynctask.LeaveMatchTask;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.Match;
import vn.com.cyretro.model.MatchFlight;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class ItemMatchFlight extends LinearLayout {
	private Context context;
	private TextView tvFlightName;
	private TextView tvJoinFlight;
	private LinearLayout lnJoinFlightContainer;
	private LinearLayout lnHeaderJoinFlight;
	private ListView listViewGolfer;
	private FlightGolferAdapter mAdapter;
	/**
	 * Backing list shared by reference with mAdapter; it is refilled in place, so the adapter and
	 * the remove task always see the same instance.
	 */
	private List<GolferMini> lstGolfer;
	/**
	 * ID cua flight dang duoc load tren item
	 */
	private long flightID = -1;
	/**
	 * Ten flight gui tren request
	 */
	private String flightName;
	/**
	 * gia tri cho biet View nay duoc day tu chuc nang nao (List Match/ Create Match)
	 */
	private int pushedFrom;
	/**
	 * Match object
	 */
	private Match mMatch;
	/**
	 * Read once when the view is built and matched against the joined golfers in
	 * setMatchFlightData, so a later change to the cached golfer is not seen here.
	 */
	private Golfer golferCached;
	private MatchFlight mMatchFlight;
	
	public ItemMatchFlight(Context context) {
		super(context);
		this.context = context;
		viewGettingStarted();
	}
	
	public ItemMatchFlight(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		viewGettingStarted();
	}
	
	/**
	 * Inflates the layout into this view with attachToRoot true, so findViewById on this finds the
	 * children; both constructors call it so the view fields are set before any data arrives.
	 */
	private void viewGettingStarted() {
		try {
			LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			li.inflate(R.layout.item_match_flight, this, true);
	        tvFlightName = (TextView) findViewById(R.id.tvMatchFlightName);
	        tvJoinFlight = (TextView) findViewById(R.id.tvJoinFlight);
	        lnJoinFlightContainer = (LinearLayout) findViewById(R.id.lnJoinFlightContainer);
	        lnHeaderJoinFlight = (LinearLayout) findViewById(R.id.lnHeaderJoinFlight);
	        listViewGolfer = (ListView) findViewById(R.id.match_flight_golfer_list);
	        lstGolfer = new ArrayList<GolferMini>();
	        mAdapter = new FlightGolferAdapter(lstGolfer);
	        listViewGolfer.setAdapter(mAdapter);
	        
	        tvJoinFlight.setOnClickListener(joinFlightListener);
	        golferCached = GolfHCPCache.getInstance().getPreferences_Golfer();
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}
	
	/**
	 * Switches the button to the joined state: disabled from Match Settings, still clickable from
	 * List Match. Its click now goes to leaveMatchListener, so a second tap leaves the match
	 * instead of joining again.
	 */
	private void doJoinFlightSuccess() {
		try {
			if (pushedFrom == GolfHCPEnum.MatchFlightPushedEnum.FROM_MATCH_SETTINGS.getValue()) {
				tvJoinFlight.setClickable(false);
				tvJoinFlight.setEnabled(false);
			} else if(pushedFrom == GolfHCPEnum.MatchFlightPushedEnum.FROM_LIST_MATCH.getValue()) {
				tvJoinFlight.setClickable(true);
				tvJoinFlight.setEnabled(true);
			}
			lnJoinFlightContainer.setVisibility(View.VISIBLE);
			tvJoinFlight.setText(getResources().getString(R.string.match_joined));
			tvJoinFlight.setOnClickListener(leaveMatchListener);
			lnHeaderJoinFlight.setBackgroundColor(context.getResources().getColor(R.color.match_flight_header_joined));
			// setMargins takes pixels; the fetched params are changed and set back so the header
			// is laid out again with the new margins.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lnHeaderJoinFlight.getLayoutParams();
			params.setMargins(1, 1, 1, 1);
			lnHeaderJoinFlight.setLayoutParams(params);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}
	
	/**
	 * Mirror of doJoinFlightSuccess. It restores the card drawable rather than a plain color and
	 * does not change the container's visibility.
	 */
	private void doLeaveMatchSuccess() {
		try {
			if(pushedFrom == GolfHCPEnum.MatchFlightPushedEnum.FROM_MATCH_SETTINGS.getValue()){
				tvJoinFlight.setClickable(false);
				tvJoinFlight.setEnabled(false);
			}else if(pushedFrom == GolfHCPEnum.MatchFlightPushedEnum.FROM_LIST_MATCH.getValue()){
				tvJoinFlight.setClickable(true);
				tvJoinFlight.setEnabled(true);
			}
			tvJoinFlight.setText(getResources().getString(R.string.match_join));
			tvJoinFlight.setOnClickListener(joinFlightListener);
			lnHeaderJoinFlight.setBackgroundResource(R.drawable.shape_header_card_bgr);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lnHeaderJoinFlight.getLayoutParams();
			params.setMargins(1, 1, 1, 1);
			lnHeaderJoinFlight.setLayoutParams(params);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * A null matchFlight is ignored completely, so the card keeps whatever it showed before; every
	 * field is stored before any UI update so the click listeners and the adapter read the new
	 * match.
	 */
	public void setMatchFlightData(Match match, MatchFlight matchFlight, int from) {
		if(matchFlight != null) {
			try {
				mMatch = match;
				flightID = matchFlight.getMatchFlightID();
				flightName = matchFlight.getMatchFlightName();
				mMatchFlight = matchFlight;
				pushedFrom = from;
				//Doi voi chuc nang Create Match thi set gia tri mac dinh
				if(pushedFrom == GolfHCPEnum.MatchFlightPushedEnum.FROM_MATCH_SETTINGS.getValue()){
					// INVISIBLE rather than GONE, so the join bar still takes up its space and
					// cards from both screens keep the same height.
					lnJoinFlightContainer.setVisibility(View.INVISIBLE);
				}else if(pushedFrom == GolfHCPEnum.MatchFlightPushedEnum.FROM_LIST_MATCH.getValue()){
					//Doi voi chuc nang List Match thi can kiem tra ve trang thai Join Flight
					lnJoinFlightContainer.setVisibility(View.VISIBLE);
					tvJoinFlight.setEnabled(true);
					tvJoinFlight.setClickable(true);
				}
				//Kiem tra trang thai Join Flight
				List<GolferMini> lstGolferMiniFlight = matchFlight.getListGolferJoined();
				// Each joined golfer whose ID equals the cached golfer's ID, ignoring case, fires
				// the callback. For example, with three golfers where the second is the current
				// user, the listener gets one synthetic result with isAlreadyJoined true, and the
				// button turns to Joined without a server call.
				if(lstGolferMiniFlight != null && lstGolferMiniFlight.size() > 0){
					for(int i = 0; i < matchFlight.getListGolferJoined().size(); i++){
						//Neu golfer da join flight nay roi thi hien thi nut "Joined"
						if(lstGolferMiniFlight.get(i).getGolferID().equalsIgnoreCase(golferCached.getGolferID())){
							// Built to look like a server OK, so the listener can handle an
							// earlier membership the same way it handles a fresh join.
							ObjectResult obr = new ObjectResult();
							obr.setMessage("200 OK");//Ket qua gia lap cho golfer da join
							obr.setStatus(GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue());
							obr.setValue(1);
							listener.onJoinFlightSuccess(obr, matchFlight.getMatchFlightID(), matchFlight.getMatchFlightName(), true);
							doJoinFlightSuccess();
						}
					}
				}
				tvFlightName.setText(matchFlight.getMatchFlightName());
				// Cleared and refilled rather than replaced, since the adapter holds this exact
				// list; a null joined list leaves the list empty.
				lstGolfer.clear();
				if (lstGolferMiniFlight != null) {
					lstGolfer.addAll(lstGolferMiniFlight);
				}
				mAdapter.notifyDataSetChanged();
				// Recomputes the ListView height from its rows after the data change; it must
				// follow notifyDataSetChanged so the new row count is measured.
				GolfHCPCommon.setListViewHeightBasedOnChildren(listViewGolfer);
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	}
	
	/**
	 * Tra ve listener xu ly su kien cua item
	 */
	public IItemMatchFlight getItemMatchFlightListener() {
		return listener;
	}

	public void setItemMatchFlightListener(IItemMatchFlight listener) {
		this.listener = listener;
	}
	
	private IItemMatchFlight listener;

	/**
	 * Callbacks to the hosting screen; the last argument of onJoinFlightSuccess is true for a
	 * membership found in the data and false for a join the server just confirmed.
	 */
	public interface IItemMatchFlight{
		public void onJoinFlightSuccess(ObjectResult result, long flightID, String flightName, boolean isAlreadyJoined);
		public void onLeavingMatchSuccess(ObjectResult result);
		public void onRemoveGolferSuccess(ObjectResult result);
	}
	
	
	/**
	 * Doi tuong ho tro hien thi danh sach cac Golfer (Dang Join Flight) tren Item
	 *
	 */
	private class FlightGolferAdapter extends BaseAdapter {
		/**
		 * The same list instance as the outer lstGolfer, so a row removed here also disappears
		 * from the card's data.
		 */
		private List<GolferMini> lstGolferMini;
		
		public FlightGolferAdapter(List<GolferMini> lstGolferMini) {
			this.lstGolferMini = lstGolferMini;
		}
		
		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return lstGolferMini != null ? lstGolferMini.size() : 0;
		}

		@Override
		public Object getItem(int pos) {
			return pos;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The golfer is taken by position before the holder lookup, so recycled rows are
			// always rebound to the current golfer.
			final GolferMini golfer = lstGolferMini.get(position);
			ViewHolder holder = null;
			
			// ViewHolder pattern: the child lookups run only when a row is first inflated, and
			// recycled rows reuse the holder stored in the tag.
			if (convertView == null) {
				LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = li.inflate(R.layout.item_golfer_match_flight, parent, false);
				holder = new ViewHolder();
				holder.tvGolferName = (TextView) convertView.findViewById(R.id.tvMatchFlightGolferName);
				holder.ivGolferAvatar = (ImageView) convertView.findViewById(R.id.ivMatchFlightGolferAvatar);
				holder.lnRemoveGolfer = (LinearLayout) convertView.findViewById(R.id.lnMatchFlightRemoveGolfer);
				holder.lnRemoveGolfer.setTag(position);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			try {
				holder.tvGolferName.setText(golfer.getFullName());
				// Cancels any pending Glide load on a recycled image view before the default
				// avatar is set, so an earlier row's image cannot arrive here later.
				Glide.clear(holder.ivGolferAvatar);
				holder.ivGolferAvatar.setImageResource(R.drawable.default_avatar);
				if (!GolfHCPCommon.isNullOrEmpty(golfer.getAvatarURL())) {
					// Asks for a square crop of 38dp converted to pixels, matching the avatar's
					// on-screen size.
					int imageSize = (int) GolfHCPCommon.convertDpToPixel(context, 38);
					String avatarURL = GolfHCPCommon.getAvatarURLWithCropSize(golfer.getAvatarURL(), golfer.getGolferID(), imageSize,imageSize);
					if (!GolfHCPCommon.isNullOrEmpty(avatarURL)) {
						Glide
						.with(context)
						.load(avatarURL)
						.placeholder(R.drawable.default_avatar)
						.into(holder.ivGolferAvatar);
					}
				}
				
				// The current golfer ID is read from the cache again for each row.
				String golferID = GolfHCPCache.getInstance().getPreferences_Golfer().getGolferID();
				if(mMatch != null){
					//Chi hien nut xoa khi chu match dang o Match Settings va golfer khong phai la minh
					holder.lnRemoveGolfer.setVisibility(pushedFrom == GolfHCPEnum.MatchFlightPushedEnum.FROM_MATCH_SETTINGS.getValue() &&
							mMatch.getHostGolfer().getGolferID().equalsIgnoreCase(golferID) &&
							!golfer.getGolferID().equalsIgnoreCase(golferID) ? View.VISIBLE : View.GONE);
					// The click handler is attached even when the button is GONE, so it only fires
					// once the button is visible.
					holder.lnRemoveGolfer.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							final AlertDialog alertDialog = new AlertDialog.Builder(context)
							.setMessage(getResources().getString(R.string.match_dialog_remove_golfer_message))
							.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									try {
										// The anonymous subclass removes the row on an OK status
										// and then calls super, which notifies the listener and
										// closes the progress dialog.
										RemoveGolferTask task = new RemoveGolferTask() {
											@Override
											protected void onPostExecute(ObjectResult result) {
												if(result != null && result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()){
													//Neu xoa golfer thanh cong, xoa luon item golfer khoi list tren giao dien
													lstGolferMini.remove(position);
													notifyDataSetChanged();
												}
												super.onPostExecute(result);
											}
										};
										// Without a connection no task starts and only a toast is
										// shown.
										if (GolfHCPCommon.checkConnection(context)) {
											task.execute(String.valueOf(mMatch.getMatchID()), golfer.getGolferID());
										}else {
											GolfHCPCommon.showCustomToast(context, context.getString(R.string.no_connection), true);
										}
									} catch (Exception e) {
										GolfHCPCommon.handleException(e);
									}
								}
							})
							.setNegativeButton(getResources().getString(com.lany.picker.R.string.cancel), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									try {
										dialog.cancel();
									} catch (Exception e) {
										GolfHCPCommon.handleException(e);
									}
								}
							}).create();

							// Neither a touch outside nor the back key closes the dialog; only OK
							// or Cancel do.
							alertDialog.setCanceledOnTouchOutside(false);
							alertDialog.setCancelable(false);
							alertDialog.show();
						}
					});
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			return convertView;
		}

		private class ViewHolder {
			TextView tvGolferName;
			ImageView ivGolferAvatar;
			LinearLayout lnRemoveGolfer;
		}
	}
	
	/**
	 * Su kien khi nguoi dung nhan Join Flight ve request "Join Flight" cho server
	 */
	private OnClickListener joinFlightListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if (GolfHCPCommon.checkConnection(context)) {
					// A flight ID of -1 means setMatchFlightData never loaded a flight, so there
					// is nothing to join.
					if(flightID != -1){
						JoinFlightTask task = new JoinFlightTask();
						task.execute(Long.toString(flightID), flightName);
					}else{
						Log.i("ITEM_MATCH_FLIGHT", "Khong lay duoc flightID tu MatchFlightManagementFragment");
					}
				}else {
					GolfHCPCommon.showCustomToast(context, context.getString(R.string.no_connection), true);
				}
				
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};
	
	private OnClickListener leaveMatchListener = new OnClickListener() {
		  @Override
		  public void onClick(View v) {
		  	try {
		  		if(GolfHCPCommon.checkConnection(context)){
		  			// The subclass clears the cache and reverts the button only on OK, then closes
		  			// the task's own progress dialog before calling super.
		  			LeaveMatchTask leaveMatchTask = new LeaveMatchTask(context){
		  				@Override
					 	protected void onPostExecute(ObjectResult result) {
					 		if (result != null) {
					 			// The match and flight cache is cleared and the button reverted
					 			// to Join only on OK. Any non-null result still notifies the
					 			// listener.
					 			if(result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()){
					 				//Xoa full cache Match
									GolfHCPCache.getInstance().clearcacheMatchNFlight();
					 				doLeaveMatchSuccess();
					 			}
					 			listener.onLeavingMatchSuccess(result);
					 		}
					 		if (getProgressDialog() != null) {
					 			getProgressDialog().cancel();
					 		}
					 		super.onPostExecute(result);
					 	}
		  			};
		  			// Uses mMatch, so setMatchFlightData must have run with a match before the
		  			// button points here.
		  			leaveMatchTask.execute(mMatch.getMatchID());
		  		}else{
		  			GolfHCPCommon.showCustomToast(context, context.getString(R.string.no_connection), true);
		  		}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		  }
	};
	
	/**
	 * Parameters are the flight ID as a string and the flight name; both are stored in fields so
	 * onPostExecute can pass them to the listener.
	 */
	private class JoinFlightTask extends AsyncTask<String, Void, ObjectResult> {
		private ProgressDialog pDialog;
		private Long mFlightID;
		private String mFlightName;
		
		@Override
		protected void onPreExecute() {
			try {
				// Closes any earlier dialog held by this instance before a new one is shown.
				if (pDialog != null)
					pDialog.cancel();

				pDialog = new ProgressDialog(context);
				pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);;
				pDialog.setMessage(getResources().getString(R.string.joining_flight));
				pDialog.setCanceledOnTouchOutside(false);
				pDialog.show();
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			
			super.onPreExecute();
		}

		@Override
		protected ObjectResult doInBackground(String... params) {
			HDCMobileService service = new HDCMobileService();
			ObjectResult obr = null;
			// Long.parseLong runs outside the try block, so a non-numeric ID is not handled by
			// handleException.
			mFlightID = Long.parseLong(params[0]);
			mFlightName= params[1];
			
			try {
				// If the service call throws, the exception is handled and null is returned, so
				// onPostExecute only closes the dialog.
				obr = service.joinFlight(mFlightID);
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			
			return obr;
		}
		
		@Override
		protected void onPostExecute(ObjectResult result) {
			// The dialog is closed first, whether the task was cancelled or not.
			if (pDialog != null) {
				pDialog.cancel();
			}
			if(!isCancelled()){
				if(result != null && result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
					// Only VALUE_TRUE joins the flight. A negative value with the message "This
					// match was closed", matched ignoring case, shows a toast. Any other value
					// changes nothing on screen.
					if(result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()){
						listener.onJoinFlightSuccess(result, mFlightID, mFlightName, false);
						doJoinFlightSuccess();
					}else if(result.getValue() < 0 && result.getMessage().equalsIgnoreCase("This match was closed")){
						GolfHCPCommon.showCustomToast(context, getResources().getString(R.string.match_closed), true);
					}
				}
			}
			super.onPostExecute(result);
		}
	}//End JoinFlightTask
	
	/**
	 * Parameters are the match ID as a string and the golfer ID; the caller's override handles
	 * removing the row.
	 */
	private class RemoveGolferTask extends AsyncTask<String, Void, ObjectResult> {
		private ProgressDialog pDialog;
		
		@Override
		protected void onPreExecute() {
			if (pDialog != null)
				pDialog.cancel();

			pDialog = new ProgressDialog(context);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.setMessage(getResources().getString(R.string.match_removing_golfer));
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected ObjectResult doInBackground(String... params) {
			HDCMobileService service = new HDCMobileService();
			ObjectResult obr = null;
			
			try {
				// Both parsing and the service call are inside the try block, so a bad ID becomes
				// a null result rather than a crash.
				long matchID = Long.parseLong(params[0]);
				String golferID = params[1];
				obr = service.removeGolfer(matchID, golferID);
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			
			return obr;
		}
		
		@Override
		protected void onPostExecute(ObjectResult result) {
			if(!isCancelled()){
				if(result != null){
					// Any non-null result reaches the listener, including a failure status; the
					// row itself is removed only by the caller's override on OK.
					listener.onRemoveGolferSuccess(result);
				}
			}
			if(pDialog != null){
				pDialog.cancel();
			}
			super.onPostExecute(result);
		}
	}
}
