/*
 * Shows the child courses of one parent course as a list. newInstance puts the parent Course into
 * the fragment arguments and onCreate reads it back. fragmentGettingStarted sets up the title bar,
 * starts GetChildCourseListAsyncTask when a connection exists, and binds CourseAdapter to the
 * shared mCourseList. The task loads the children by parent ID on a background thread. On the UI
 * thread it then appends them to mCourseList, refreshes the adapter and toggles the empty-list
 * label. Tapping a row pushes PlayGolfFragment for that course.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Fragment Course
 *
 */
public class ChildCourseFragment extends BaseFragment {
    // Variables

    /**
     * Constant's defination
     */
    public static final String EXTRA_COURSE_DETAIL = "vn.com.cyretro.viewcontroller.golf.ChildCourseFragment.course";

    /**
     * Course list's ListView
     */
    private ListView mCourseListView;

    /**
     * Course list
     */
    private List<Course> mCourseList;

    /**
     * Empty-list label, made visible only when mCourseList is still empty after a load attempt
     * finishes.
     */
    private TextView mNoData;

    /**
     * Course list's adapter
     */
    private CourseAdapter mAdapter;

    /**
     * Parent course whose children are listed; its ID is the key for the web call.
     */
    private Course mCourse;

    /** The choosen language code **/
    private int choosenLanguageCode;

    // Methods

    /**
     * Create a new instance of the fragment
     */
    public static ChildCourseFragment newInstance(Course courseSelected) {
        ChildCourseFragment f = new ChildCourseFragment();

        Bundle args = new Bundle();
        // The course travels through the Bundle as Serializable, so Course must implement
        // Serializable.
        args.putSerializable(EXTRA_COURSE_DETAIL, courseSelected);

        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments is non-null only when the fragment was built through newInstance.
        mCourse = (Course) getArguments().getSerializable(EXTRA_COURSE_DETAIL);
        // The retained instance survives configuration changes, so mCourse, mCourseList and the
        // adapter keep their state.
        this.setRetainInstance(true);
        // The language is read once at creation, so a later preference change only affects rows
        // after the fragment is recreated.
        choosenLanguageCode = GolfHCPCache.getInstance().getPreference_ChoosenLanguage();
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_child_course;
    }

    @Override
    public void fragmentGettingStarted(View rootView) {
        // Any exception during setup goes to handleException and leaves the screen partly built.
        try {
            /** initialize control property**/
            mCourseList = new ArrayList<Course>();

            titleBar.setText(getString(R.string.course_fragment_name));
            titleBar.showBackButton(backButtonOnClickListener);

            mNoData = (TextView) mRootview.findViewById(R.id.empty_list);

            /** call async task get course list **/
            if (GolfHCPCommon.checkConnection(getActivity())) {
                // mCourseList must exist before this call, because onPostExecute appends to it.
                // onPostExecute runs on the UI thread only after this method returns, by which
                // time mAdapter below is assigned.
                new GetChildCourseListAsyncTask().execute((Void) null);
            } else {
                // Without a connection no task runs, so the list stays empty and the label keeps
                // its layout default.
                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
                        getString(R.string.no_connection), true);
            }

            /** set reference to view **/
            mCourseListView = (ListView) rootView.findViewById(R.id.course_list);

            /** bind data to list view **/
            mAdapter = new CourseAdapter(getActivity(),
                    android.R.layout.simple_list_item_1, mCourseList);
            // The adapter wraps mCourseList itself, so appending to that list plus
            // notifyDataSetChanged is what updates the rows.
            mCourseListView.setAdapter(mAdapter);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * GetChildCourseListAsyncTask Asynchronous task get course list from server
     *
     */
    private class GetChildCourseListAsyncTask extends
            AsyncTask<Void, Void, Boolean> {

        /** Progress dialog for implement wait-processing process **/
        private ProgressDialog progressDialog;

        /**
         * Stays null when the web call throws, and that null is what signals failure.
         */
        private List<Course> mChildCourseList;

        @Override
        protected void onPreExecute() {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(getString(R.string.loading_data));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            }
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            /** Call WS **/
            HDCMobileService service = new HDCMobileService();

            try {
                mChildCourseList = service.getCourseChildByParentID(mCourse
                        .getCourseID());
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            // A non-null list counts as success even when it is empty. In that case nothing is
            // appended and the no-data label is shown.
            return mChildCourseList != null;
        }

        @Override
        protected void onPostExecute(final Boolean success) {

            // When the fragment is no longer attached, getString and the views cannot be used, so
            // only the dialog is dismissed.
            if (isAdded()) {
                if (success && !isCancelled()) {
                    mCourseList.addAll(mChildCourseList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    GolfHCPCommon.showCustomToast(
                            GolfHCPApplication.getContext(),
                            getString(R.string.load_data_failed), true);
                }

                // For example, a successful call returning 0 children shows the label, and any
                // non-empty result hides it.
                if (mCourseList.size() == 0) {
                    mNoData.setVisibility(View.VISIBLE);
                } else {
                    mNoData.setVisibility(View.GONE);
                }
            }
            // The dialog is dismissed whether or not the fragment is still added.
            progressDialog.cancel();
            super.onPostExecute(success);
        }
    }

    /**
     * CourseAdapter Adapter to bind data to the ListView Course
     *
     */
    private class CourseAdapter extends ArrayAdapter<Course> {

        public CourseAdapter(Context context, int textViewResourceId,
                              List<Course> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;

            if (rowView == null) {
                rowView = getActivity().getLayoutInflater().inflate(
                        R.layout.item_course_list, null);
            }
            // Address text: with both country and address present it is "address, country", both
            // trimmed. With no address it is the country alone, and with no country it is the
            // trimmed address or an empty string. For example, " 12 Main St " and "Vietnam" give
            // "12 Main St, Vietnam".
            final Course course = this.getItem(position);

            /** Set data **/
            ((TextView) rowView.findViewById(R.id.course_name))
                    .setText(Html.fromHtml(course.getCourseNameEN()));
            ((TextView) rowView.findViewById(R.id.course_address))
                    .setText(Html.fromHtml(
                            !GolfHCPCommon.isNullOrEmpty(course.getCountryName()) ?
                                    !GolfHCPCommon.isNullOrEmpty(course.getAddress()) ?
                                            course.getAddress().trim() + ", " + course.getCountryName().trim() :
                                            course.getCountryName()
                                    : course.getAddress() != null ? course.getAddress().trim() : ""));

            /** Set data for Course Name Vietnamese or English display **/
            TextView tvCourseAlias = (TextView) rowView.findViewById(R.id.course_alias);
            // The Vietnamese alias is used only when it is non-empty and the chosen language is
            // Vietnamese; every other case falls back to the English name.
            if ((course.getCourseNameVI() != null && course.getCourseNameVI().length() > 0) &&
                    choosenLanguageCode == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue()) {
                tvCourseAlias.setText(course.getCourseNameVI());
            } else {
                tvCourseAlias.setText(course.getCourseNameEN());
            }

            // The listener is reattached on every bind, so a recycled row opens the course it
            // currently shows.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushFragment(PlayGolfFragment.newInstance(course));
                }
            });

            return rowView;

        }

    }
}
