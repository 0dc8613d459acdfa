/*
 * Feeds a dropdown with at most three string suggestions whose text starts with what was typed,
 * ignoring case. The first filter pass copies the starting list into dataListAllItems, and every
 * later pass searches that copy. publishResults then swaps the filtered result into list, which
 * getCount and getView read. getView inflates rows through the context cast to Activity, so the
 * adapter must be built with an Activity.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class AutoCompleteAdapter extends ArrayAdapter<String> {
    private List<String> list, dataListAllItems;
    private int layoutResource;
    private Context mContext;
    private ListFilter listFilter = new ListFilter();

    public AutoCompleteAdapter(Context context, int layoutResource, List<String> list) {
        super(context, layoutResource, list);
        this.layoutResource = layoutResource;
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Caps the dropdown at three rows: a list of 5 matches shows 3 and a list of 2 shows 2.
        return list.size() <= 3 ? list.size() : 3;
    }

    @Override
    public View getView(final int position, View rowView, final ViewGroup parent) {
        View view = rowView;
        try {
            if (view == null) {
                // Reuses a recycled row when one is passed in; otherwise it inflates
                // layoutResource, which must contain a tvOption TextView.
                LayoutInflater layoutInflater = ((Activity) mContext).getLayoutInflater();
                view = layoutInflater.inflate(layoutResource, parent, false);
            }
            String option = list.get(position);
            TextView tvOption = view.findViewById(R.id.tvOption);
            tvOption.setText(option);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return listFilter;
    }

    public class ListFilter extends Filter {
        private Object lock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence filterSeq) {
            FilterResults results = new FilterResults();
            // The unfiltered copy is made once, from whatever list holds at that moment, so later
            // filters start from the full set rather than from the previous result.
            if (dataListAllItems == null) {
                synchronized (lock) {
                    dataListAllItems = new ArrayList<>(list);
                }
            }

            if (filterSeq == null || filterSeq.length() == 0) {
                synchronized (lock) {
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }
            } else {
                // Prefix match on lower-cased text: with items Hanoi, Hai Phong and Hue, typing HA
                // keeps Hanoi and Hai Phong and drops Hue.
                String searchStr = filterSeq.toString().toLowerCase();
                ArrayList<String> matchValues = new ArrayList<>();
                for (String dataItem : dataListAllItems) {
                    if (dataItem.toLowerCase().startsWith(searchStr)) {
                        matchValues.add(dataItem);
                    }
                }
                results.values = matchValues;
                results.count = matchValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            if (filterResults.values != null) {
                list = (List<String>) filterResults.values;
            } else {
                list = null;
            }
            // An empty result invalidates the data set, while any match refreshes the rows in
            // place.
            if (filterResults.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
