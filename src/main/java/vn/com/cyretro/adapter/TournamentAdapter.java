/*
 * Backs a RecyclerView of tournament feed items. Each item's getFeedItemType() picks the row
 * layout in onCreateViewHolder, and the matching holder's bindData fills it in. setData copies the
 * given list into the adapter's own list and redraws everything. Every other method reads that
 * shared list, so nothing shows until setData has run. TournamentHolder renders a TournamentInfo
 * with its name, organisation, register button, Glide-loaded cover and a date line, and a click
 * passes the item at its current position to ITournamentListener. Types not matched in the switch
 * get a null holder.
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
import java.util.Date;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ITournamentListener;
import vn.com.cyretro.model.booking.TournamentInfo;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.ProgressViewHolder;

public class TournamentAdapter extends RecyclerView.Adapter<BaseViewHolder> {

	/**
	 * View-type codes compared against BaseFeedItem.getFeedItemType(). They sit apart from 4, the
	 * progress type, because switch cases must be distinct.
	 */
	public static final int TYPE_NODATA = 116;
	public static final int TYPE_SUGGEST_FRIEND = 115;
	public static final int TYPE_NEARLY_TOURNAMENT = 117;
	public static final int TYPE_TITLE = 118;
	public static final int TYPE_TITLE_FINISH = 119;
	private Activity activity;
	private ITournamentListener listener;
	private LayoutInflater inflater;
	private List<BaseFeedItem> suggestTournament;
	/**
	 * One-day rows read "weekday-or-today, date" and multi-day rows read "start - end", both built
	 * in TournamentHolder.bindData.
	 */
	public static final String FORMAT_DATE_OCCUR_ONE_DAY = "%s, %s";
	public static final String FORMAT_DATE_OCCUR_MULTI_DAY = "%s - %s";

	public TournamentAdapter(Activity activity, ITournamentListener listener) {
		this.activity = activity;
		this.listener = listener;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public int getItemViewType(int position) {
		// RecyclerView only asks for positions below getItemCount(), which stays 0 until setData
		// creates the list, so this lookup never runs on a null list.
		return this.suggestTournament.get(position).getFeedItemType();
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		View view;
		try {
			switch (type) {
			// progress (load more) item
			case 4:
				view = inflater.inflate(R.layout.progress_item, viewGroup, false);
				return new ProgressViewHolder(view);
			case TYPE_SUGGEST_FRIEND:
				// The row is inflated with a null parent, so the root's XML layout params are not
				// applied; for TYPE_NEARLY_TOURNAMENT, bindData later sets explicit WRAP_CONTENT
				// params.
				view = inflater.inflate(R.layout.item_tournament, null);
				return new TournamentHolder(view, TYPE_SUGGEST_FRIEND);
			case TYPE_NEARLY_TOURNAMENT:
				view = inflater.inflate(R.layout.item_suggest_tournament_v2, null);
				return new TournamentHolder(view, TYPE_NEARLY_TOURNAMENT);
			case TYPE_NODATA:
				view = inflater.inflate(R.layout.item_nodata_tournament, null);
				return new NodataTournamentHolder(view);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
		try {
			// A null or empty list skips binding and leaves the holder's previous content in
			// place.
			if (suggestTournament != null && suggestTournament.size() > 0) {
				baseViewHolder.bindData(suggestTournament.get(position));
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public int getItemCount() {
		if (suggestTournament != null) {
			return suggestTournament.size();
		}
		return 0;
	}

	public void setData(List<BaseFeedItem> tournaments) {
		try {
			// The list is created once and then cleared and refilled, so the adapter holds its own
			// copy and later edits to the caller's list do not show until setData is called again.
			// A null argument makes addAll throw after the clear, leaving the list empty, and
			// notifyDataSetChanged is not reached.
			if (this.suggestTournament == null) {
				this.suggestTournament = new ArrayList<>();
			}
			this.suggestTournament.clear();
			this.suggestTournament.addAll(tournaments);
			notifyDataSetChanged();
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Serves both TYPE_SUGGEST_FRIEND and TYPE_NEARLY_TOURNAMENT rows; typeTournament only decides
	 * whether the cover image is resized in bindData.
	 */
	public class TournamentHolder extends BaseViewHolder {

		LinearLayout lnFrameTournament;
		private ImageView ivCoverTournament;

		private TextView tvDate;
		private TextView tvOrganization;
		private CustomTextView tvDescription;
		private TextView tvBookNow;
		private int typeTournament;

		TournamentHolder(View itemView, int type) {
			super(itemView);
			typeTournament = type;
			try {
				lnFrameTournament = (LinearLayout) itemView.findViewById(R.id.lnFrameTournament);
				ivCoverTournament = (ImageView) itemView.findViewById(R.id.ivCoverTournament);
				tvDate = (TextView) itemView.findViewById(R.id.tvDate);
				tvOrganization = (TextView) itemView.findViewById(R.id.tvOrganization);
				tvDescription = (CustomTextView) itemView.findViewById(R.id.tvDescription);
				tvBookNow = (TextView) itemView.findViewById(R.id.tvBookNow);

				itemView.setOnClickListener(view -> onClickItem());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * Event click item
		 */
		private void onClickItem() {
			try {
				if (listener != null && suggestTournament != null) {
					// The position is read when the click happens, not when the row was bound. If
					// it is RecyclerView.NO_POSITION (-1), or the item is not a TournamentInfo,
					// the exception goes to handleException and no callback fires.
					TournamentInfo tournamentInfo = (TournamentInfo) suggestTournament.get(getAdapterPosition());
					listener.onViewDetailTournament(tournamentInfo);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}

		@Override
		public void bindData(BaseFeedItem data) {
			try {
				TournamentInfo tournamentInfo = (TournamentInfo) data;
				if (tournamentInfo != null) {
					// Every field is set on both branches because holders are recycled, so a stale
					// name, button state or image from an earlier item would otherwise remain.
					if (tournamentInfo.getName() != null) {
						tvDescription.setText(tournamentInfo.getName());
					} else {
						tvDescription.setText("");
					}

					if (tournamentInfo.isAllowRegister()) {
						tvBookNow.setVisibility(View.VISIBLE);
					} else {
						tvBookNow.setVisibility(View.GONE);
					}

					// The button turns gray when either the full-slot or the expired value equals
					// 501 or 502, and blue otherwise. This is separate from visibility, so a
					// hidden button still gets a background.
					if (tournamentInfo.getTournamentFullSlot() == 502 ||
							tournamentInfo.getTournamentFullSlot() == 501 ||
							tournamentInfo.getTournamentExpired() == 502 ||
							tournamentInfo.getTournamentExpired() == 501) {
						tvBookNow.setBackgroundResource(R.drawable.selector_button_gray_v2);
					} else {
						tvBookNow.setBackgroundResource(R.drawable.selector_button_blue);
					}

					if (tournamentInfo.getImageUrl() != null) {
						if (typeTournament == TYPE_NEARLY_TOURNAMENT) {
							int screenWidth = GolfHCPCommon.getScreenWidth(activity);
							RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
							// The cover is three quarters of the screen width at a 16:9 ratio. For
							// example, a 1080 px screen gives 810 px, then 810 * 9 / 16 = 455 px
							// height after integer division.
							int containerWidth = screenWidth * 3 / 4;
							int height = containerWidth * 9 / 16;
							ivCoverTournament.getLayoutParams().height = height;
							itemView.setLayoutParams(lp);
						}
						// URL_IMAGE is filled with the image path, the fixed value 1 and the
						// tenant id, in that order.
						String url = String.format(GolfHCPConstant.URL_IMAGE, tournamentInfo.getImageUrl(), 1, tournamentInfo.getTenantId());
						Glide
								.with(activity)
								.load(url)
								.asBitmap()
								.placeholder(R.drawable.ic_thumbnail)
								.into(ivCoverTournament);
					} else {
						// Clearing cancels any pending Glide load on this recycled view, so an
						// earlier item's image cannot arrive after the placeholder is set.
						Glide.clear(ivCoverTournament);
						ivCoverTournament.setImageResource(R.drawable.ic_thumbnail);
					}

					tvOrganization.setText(tournamentInfo.getOrganization());
					Date startDate = tournamentInfo.getStartDateFormat();
					Date endDate = tournamentInfo.getEndDateFormat();

					// When the two dates differ, both are shown with R.string.date_format. When
					// they are equal, the label is the R.string.today text if the date is the
					// current day, otherwise the full weekday name from the "EEEE" pattern.
					if (GolfHCPCommon.compareDate(startDate, endDate) != 0) {
						String startOccur = GolfHCPDateHelper.getFormattedDate(startDate, activity.getString(R.string.date_format), GolfHCPCommon.getCurrentLocale());
						String endOccur = GolfHCPDateHelper.getFormattedDate(endDate, activity.getString(R.string.date_format), GolfHCPCommon.getCurrentLocale());
						tvDate.setText(String.format(FORMAT_DATE_OCCUR_MULTI_DAY, startOccur, endOccur));
					} else {
						String dateOfWeek;
						if (GolfHCPCommon.compareDate(GolfHCPCommon.getCurrentDateV2(), startDate) == 0) {
							dateOfWeek = activity.getString(R.string.today);
						} else {
							dateOfWeek = GolfHCPDateHelper.getFormattedDate(startDate, "EEEE", GolfHCPCommon.getCurrentLocale());
						}
						String dateOccur = GolfHCPDateHelper.getFormattedDate(startDate, activity.getString(R.string.date_format), GolfHCPCommon.getCurrentLocale());
						tvDate.setText(String.format(FORMAT_DATE_OCCUR_ONE_DAY, dateOfWeek, dateOccur));
					}
				}
			} catch (Exception e) {
				// Any failure here is only printed, so the row can be left partly filled.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Holder for the empty-state row; its layout is static, so bindData has nothing to set.
	 */
	private class NodataTournamentHolder extends BaseViewHolder {

		NodataTournamentHolder(View itemView) {
			super(itemView);
		}

		@Override
		public void bindData(BaseFeedItem data) {

		}
	}
}
