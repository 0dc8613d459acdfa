/*
 * Shows a list of courses, each with its handicap value. newInstance packs a golfer and a course
 * list into the fragment arguments. onCreate reads the course list and the cached chosen language
 * back, and fragmentGettingStarted binds the list to the course_hcp_list ListView through the
 * inner HandicapAdapter. The adapter builds one row per course from the English name and the
 * handicap after value. It adds the Vietnamese name only when Vietnamese is the chosen language,
 * using the language code the fragment read once in onCreate.
 */
package vn.com.cyretro.viewcontroller.more;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.FavouriteCourse;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Fragment listing the handicap of each course
 */
public class HandicapFragment extends BaseFragment {

    /**
     * Courses read from the arguments in onCreate; null before that or if reading fails, and
     * replaced by an empty list before the adapter is built.
     */
    private List<FavouriteCourse> mCourseList;
    /**
     * Read once in onCreate and compared with the Vietnamese enum value for every row, so a
     * language change shows only when the fragment is created again.
     */
    private int choosenLanguageCode;
    // -------------------------------------------------------------------------------------------------------------------------
    // KEYS
    // -------------------------------------------------------------------------------------------------------------------------
    public static final String KEY_GOLFER_HANDICAP = "vn.com.cyretro.HandicapFragment.Golfer";
    /**
     * The golfer is stored under the first key and the course list under this one.
     */
    public static final String KEY_COURSE_LIST = "vn.com.cyretro.HandicapFragment.CourseList";

    // -------------------------------------------------------------------------------------------------------------------------
    // METHODS
    // -------------------------------------------------------------------------------------------------------------------------

    /**
     * Create new instance of HandicapFragment
     */
    public static HandicapFragment newInstance(Golfer golfer, List<FavouriteCourse> courseList) {
        HandicapFragment fragment = new HandicapFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_GOLFER_HANDICAP, golfer);
        // The cast needs a list type that implements Serializable, such as ArrayList; any other
        // list type throws ClassCastException here.
        args.putSerializable(KEY_COURSE_LIST, (Serializable) courseList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate; if there are none, the exception is handled
        // and mCourseList stays null, which fragmentGettingStarted allows for.
        try {
            mCourseList = (List<FavouriteCourse>) getArguments().getSerializable(KEY_COURSE_LIST);
            choosenLanguageCode = GolfHCPCache.getInstance().getPreference_ChoosenLanguage();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            if (mCourseList == null) {
                mCourseList = new ArrayList<>();
            }
            // The adapter receives this same list object, so the fragment and the adapter share
            // it.
            HandicapAdapter adapter = new HandicapAdapter(getActivity(), android.R.layout.simple_list_item_1, mCourseList);

            ListView listView = (ListView) view.findViewById(R.id.course_hcp_list);
            GolfHCPCommon.setListViewHeightBasedOnChildren(listView);
            listView.setAdapter(adapter);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_handicap;
    }

    // -------------------------------------------------------------------------------------------------------------------------
    // ADAPTERS
    // -------------------------------------------------------------------------------------------------------------------------

    private class HandicapAdapter extends ArrayAdapter<FavouriteCourse> {
        private List<FavouriteCourse> objects;
        private Context context;

        /**
         * Holder for controls.
         */
        private class ViewHolder {
            TextView courseName;
            TextView courseAlias;
            TextView courseHcp;

        }

        public HandicapAdapter(Context context, int resource, List<FavouriteCourse> listObjects) {
            super(context, resource, listObjects);

            this.context = context;
            this.objects = listObjects;
        }

        @Override
        public int getCount() {
            // A null list reports zero rows instead of throwing.
            return objects != null ? objects.size() : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder holder = null;
                View row = convertView;

                // A new row is inflated and its three TextViews are cached in a ViewHolder tag; a
                // recycled row reuses that tag, so the lookups run once per row view.
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    row = inflater.inflate(R.layout.item_handicap_list, parent, false);
                    holder = new ViewHolder();
                    holder.courseName = (TextView) row.findViewById(R.id.course_name);
                    holder.courseAlias = (TextView) row.findViewById(R.id.course_alias);
                    holder.courseHcp = (TextView) row.findViewById(R.id.course_hcp);
                    row.setTag(holder);
                } else {
                    holder = (ViewHolder) row.getTag();
                }
                FavouriteCourse item = getItem(position);
                // The English name may hold HTML markup, which Html.fromHtml renders as styled
                // text.
                holder.courseName.setText(Html.fromHtml(item.getCourseNameEN()));
                // The alias needs a non-empty Vietnamese name and Vietnamese as the chosen
                // language; the else branch must hide it, because a recycled row may still show
                // the alias of an earlier item.
                if (item.getCourseNameVI() != null && item.getCourseNameVI().length() > 0 &&
                        choosenLanguageCode == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue()) {
                    holder.courseAlias.setVisibility(View.VISIBLE);
                    holder.courseAlias.setText(item.getCourseNameVI());
                } else {
                    holder.courseAlias.setVisibility(View.GONE);
                }
                holder.courseHcp.setText(String.valueOf(item.getCourseHCPAfter()));
                return row;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            // Reached only when binding fails; ArrayAdapter's own getView then builds a plain row
            // from the simple_list_item_1 resource given in the constructor, showing the item's
            // toString.
            return super.getView(position, convertView, parent);
        }

    }
}
