/*
 * Feeds a list widget with Country rows inflated from item_country. Each row shows the country's
 * name, a flag loaded with Glide, and a check mark if the country's ID matches the one chosen in
 * the constructor. The class also implements SectionIndexer over the letters A to Z, so a
 * fast-scroll index can jump to the first country starting with a letter. getView records the
 * chosen country's position while binding rows, and getSelectedPosition returns it, so that value
 * is only meaningful once the chosen row has been drawn.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.util.GolfHCPCommon;

public class AllCountryAdapter extends android.widget.BaseAdapter implements SectionIndexer {
	/**
	 * The section labels. A character's index in this string is the section number passed to
	 * getPositionForSection.
	 */
	private String mSections = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * Starts at 0 and changes only when getView binds the chosen country's row.
	 */
	private int  selectedPosition = 0;
	private List<Country> lstCountry;
	private Country mChoosenCountry;
	private Context context;
	private LayoutInflater inflater;
	public AllCountryAdapter(List<Country> lstCountry, Country mChoosenCountry, Context context) {

		this.lstCountry = lstCountry;
		this.mChoosenCountry = mChoosenCountry;
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		// A null list counts as empty.
		return lstCountry != null ? lstCountry.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		// Returns null for a null list or a null entry. An out-of-range position still throws from
		// get.
		if (lstCountry == null || lstCountry.get(position) == null) {
			return null;
		}
		return lstCountry.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the ID, so IDs follow rows rather than countries if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// The country is read before the try block, so getView needs a non-null list and a
		// non-null entry at this position.
		Country mCountry = lstCountry.get(position);
		// A row is inflated only when there is no view to recycle. Otherwise the holder stored as
		// the view's tag is reused, which avoids repeated findViewById calls.
		if ((convertView == null)) {
			convertView = inflater.inflate(R.layout.item_country, parent, false);
			holder = new ViewHolder();
			holder.imgCountryFlag = (ImageView) convertView.findViewById(R.id.imgFlag);
			holder.imgChoosenCountry = (ImageView) convertView.findViewById(R.id.imgChoosen);
			holder.tvCountryName = (TextView) convertView.findViewById(R.id.tvCountryName);
			holder.imgChoosenCountry.setVisibility(View.GONE);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String countryName = mCountry.getCountryName();
		String countryID = mCountry.getCountryID();

		try {
			// The match ignores case and needs a non-empty chosen ID. A null countryID on this row
			// throws, and the exception is caught below.
			if (mChoosenCountry != null && !GolfHCPCommon.isNullOrEmpty(mChoosenCountry.getCountryID()) && countryID.equalsIgnoreCase(mChoosenCountry.getCountryID())) {
				holder.imgChoosenCountry.setImageResource(R.drawable.check_2);
				holder.imgChoosenCountry.setVisibility(View.VISIBLE);
				holder.imgChoosenCountry.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(context, 20);
				holder.imgChoosenCountry.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(context, 20);

				selectedPosition = position;
			}
			else {
				// INVISIBLE keeps the check mark's space so names stay aligned, and it also clears
				// the mark left on a recycled row.
				holder.imgChoosenCountry.setVisibility(View.INVISIBLE);
			}

			holder.tvCountryName.setText(countryName);
			if (!GolfHCPCommon.isNullOrEmpty(mCountry.getIconUrl())) {
				// The pixel sizes of a 50 by 30 dp flag are appended as width and height
				// parameters after an &, which assumes the icon URL already carries a query part.
				String url = mCountry.getIconUrl() + "&width=" + (int) GolfHCPCommon.convertDpToPixel(context, 50) + "&height=" + (int) GolfHCPCommon.convertDpToPixel(context, 30);

				// With an empty icon URL the placeholder is shown instead of a recycled view's
				// previous flag.
				Glide.with(context)
						.load(url)
						.placeholder(R.drawable.profile_glyph_website)
						.into(holder.imgCountryFlag);
			} else {
				Glide.with(context)
						.load((String) null)
						.placeholder(R.drawable.profile_glyph_website)
						.into(holder.imgCountryFlag);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}

		return convertView;
	}

	@Override
	public int getPositionForSection(int section) {

		// Scans the rows in list order and returns the first index whose name starts with the
		// section's character. The jump lands at the start of a letter group only if the list is
		// sorted by name.
		for (int i=0 ; i < getCount(); i++) {
			String stSaved = null;
			// Because of this branch, section 0 never matches names beginning with the letter A,
			// even though getSections labels it A.
			if (section == 0) {
				//first section: find the first country name starting with a digit
				for (int ascii = 0; ascii <= 9; ascii++) {
					try {
						stSaved = lstCountry.get(i).getCountryName();
					} catch (Exception e) {
						GolfHCPCommon.handleException(e);
					}

					// A null name, or one that could not be read, stops the whole search and
					// returns 0.
					if (stSaved == null) {
						return 0;
					}
					if (String.valueOf(stSaved.charAt(0)).toLowerCase().equals(
							String.valueOf(String.valueOf(ascii)).toLowerCase()))
						return i;
				}
			} else {
				//get first character of country name
				try {
					stSaved = lstCountry.get(i).getCountryName();
				} catch (Exception e) {
					GolfHCPCommon.handleException(e);
				}
				if (stSaved == null) {
					return 0;
				}
				// Both sides are lowered single-character strings, so the comparison ignores case.
				// An empty name makes charAt throw, and that exception is not caught here.
				if (String.valueOf(stSaved.charAt(0)).toLowerCase().equals(
						String.valueOf(mSections.charAt(section)).toLowerCase()))
					return i;
			}
		}

		// With no match, including on an empty list, the index falls back to the top.
		return 0;

	}

	@Override
	public int getSectionForPosition(int position) {
		// Reports section 0 for every position.
		return 0;
	}

	@Override
	public Object[] getSections() {

		// One single-letter label per character, 26 in all.
		String[] sections = new String[mSections.length()];
		for (int i = 0; i < mSections.length(); i++)
			sections[i] = String.valueOf(mSections.charAt(i));
		return sections;

	}

	public int getSelectedPosition(){
		return selectedPosition;
	}

	class ViewHolder {
		ImageView imgCountryFlag;
		ImageView imgChoosenCountry;
		TextView tvCountryName;
	}

}
