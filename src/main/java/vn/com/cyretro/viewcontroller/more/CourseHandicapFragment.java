/*
 * Lists the golfer's recent course handicaps and opens the detail screen for courses with several
 * tees. When connected, fragmentGettingStarted creates an adapter over a fresh mCourseList and
 * starts a worker thread. That thread calls the service, parses the JSON off the main thread, then
 * posts back to the UI thread to append the rows and refresh the list. It also copies the rows
 * into MyHandicapFragment's static lstCurrentCourseHandicap. While alive, the fragment is
 * MyHandicapFragment's static listener, and that callback pushes CalculateCourseHandicapFragment.
 */
package vn.com.cyretro.viewcontroller.more;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.asynctask.GetAllCourseHandicapByCourseIDTask;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.CourseHandicapByTeeDialog;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CourseHandicapResponse;
import vn.com.cyretro.model.CourseHandicapTeeResponse;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class CourseHandicapFragment extends BaseFragment implements MyHandicapFragment.IMyHandicapListener {
    /**
     * This is the same list handed to the ArrayAdapter constructor, and ArrayAdapter works on the
     * list it is given, so addAll followed by notifyDataSetChanged makes the new rows appear.
     */
    private List<CourseHandicapResponse> mCourseList;
    private CourseHandicapListAdapter mAdapter;
    private Golfer mGolfer;

    @Override
    public int getFragmentID() {
        return R.layout.fragment_course_handicap;
    }

    public static CourseHandicapFragment newInstance(Golfer golfer) {
        CourseHandicapFragment fragment = new CourseHandicapFragment();
        Bundle args = new Bundle();
        // The key literal must match the one read back in onCreate.
        args.putSerializable("vn.com.cyretro.HandicapFragment.Golfer", golfer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGolfer = (Golfer) getArguments().getSerializable(
                "vn.com.cyretro.HandicapFragment.Golfer");
        // The listener slot is a single static field, so the most recently created instance
        // receives the calculate-handicap callbacks.
        MyHandicapFragment.iMyHandicapListener = this;
    }

    @Override
    public void onDestroy() {
        // The slot is cleared only if it still points at this instance, so destroying an older
        // fragment does not unregister a newer one that registered later.
        if (MyHandicapFragment.iMyHandicapListener == this) {
            MyHandicapFragment.iMyHandicapListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void fragmentGettingStarted(View rootView) {
        try {
            // A new empty list is built on every start, so the rows are rebuilt from the fetch
            // rather than kept from before.
            mCourseList = new ArrayList<>();
            mAdapter = new CourseHandicapListAdapter(getActivity(), android.R.layout.simple_list_item_1, mCourseList);

            ListView lv = rootView.findViewById(R.id.course_hcp_list);
            GolfHCPCommon.setListViewHeightBasedOnChildren(lv);
            lv.setOnItemClickListener(onItemListViewClickListener);

            lv.setAdapter(mAdapter);

            // Offline, a no_connection toast is shown and the list stays empty.
            if (GolfHCPCommon.checkConnection(getActivity())) {
                GetRecentCourseHandicapThread task = new GetRecentCourseHandicapThread();
                task.start();
            } else
                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.no_connection), true);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onCalculateCourseHandicapClick() {
        try {
            pushFragment(CalculateCourseHandicapFragment.newInstance(mGolfer));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Returns a new list holding the adapter's items in order; with an empty adapter it returns an
     * empty list, never null, and changing the result does not change the adapter.
     */
    public List<CourseHandicapResponse> getmCourseList() {
        List<CourseHandicapResponse> result = new ArrayList<>();
        if (mAdapter.getCount() > 0) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                result.add(mAdapter.getItem(i));
            }
            return result;
        }


        return result;
    }

    public void setmCourseList(List<CourseHandicapResponse> mCourseList) {
        this.mCourseList = mCourseList;
    }

    private AdapterView.OnItemClickListener onItemListViewClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
            CourseHandicapResponse item = (CourseHandicapResponse) adapterView.getAdapter().getItem(i);
            // Taps on rows with one tee or none do nothing, which matches the adapter showing the
            // arrow only when teeCount is above 1. A connection is checked before opening the
            // detail screen.
            if (item.getTeeCount() > 1) {
                if (GolfHCPCommon.checkConnection(getActivity())) {
                    pushFragment(CourseHandicapDetailFragment.newInstance(mGolfer, item));
                } else
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.no_connection), true);

            }
        }
    };

    /**
     * AsyncTask form of the recent-handicap fetch, taking the golfer ID as params[0]. It returns
     * null on a null response, a non-OK status, an empty value or any exception. On the UI thread,
     * a non-null result is appended to the list.
     */
    private class GetRecentCourseHandicapTask extends AsyncTask<String, Void, List<CourseHandicapResponse>> {

        @Override
        protected List<CourseHandicapResponse> doInBackground(String... params) {
            HDCMobileService service = new HDCMobileService();
            try {
                ObjectResponse response = service.getRecentCourseHandicap(params[0]);
                if (response != null) {
                    // The parse runs only when a response exists, its status equals STATUS_OK and
                    // its value is non-empty; any failed check falls through to the null return.
                    if (response.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                        if (!GolfHCPCommon.isNullOrEmpty(response.getResponseValue())) {
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds CourseHandicapResponse objects instead of untyped maps.
                            Type type = new TypeToken<List<CourseHandicapResponse>>() {
                            }.getType();
                            return service.getGson().fromJson(response.getResponseValue(), type);
                        }

                    }

                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

            return null;
        }

        @Override
        protected void onPostExecute(final List<CourseHandicapResponse> courseHandicapList) {
            if (courseHandicapList != null) {
                mCourseList.addAll(courseHandicapList);
                mAdapter.notifyDataSetChanged();
            }

            super.onPostExecute(courseHandicapList);
        }
    }

    /**
     * A non-null tee list is shown in a CourseHandicapByTeeDialog, using the course name given at
     * construction; a null result shows nothing.
     */
    private class GetAllCourseHandicapByCourseIDAsync extends GetAllCourseHandicapByCourseIDTask {
        private String courseName;

        public GetAllCourseHandicapByCourseIDAsync(Context context, String courseName) {
            super(context);
            this.courseName = courseName;
        }

        @Override
        protected void onPostExecute(List<CourseHandicapTeeResponse> courseHCPList) {
            if (courseHCPList != null) {
                //show dialog
                CourseHandicapByTeeDialog dialog = CourseHandicapByTeeDialog.newInstance(courseName, courseHCPList);
                dialog.show(getFragmentManager(), "CourseHandicapByTeeDialog");
            }
            super.onPostExecute(courseHCPList);
        }
    }

    /**
     * The network call and the JSON parse run on this worker thread. Touching views and the
     * adapter list is posted to the UI thread with runOnUiThread, because Android views may only
     * be changed on the main thread.
     */
    private class GetRecentCourseHandicapThread extends Thread {
        @Override
        public void run() {
            super.run();
            HDCMobileService service = new HDCMobileService();
            try {
                ObjectResponse response = service.getRecentCourseHandicap(mGolfer.getGolferID());
                if (response != null) {
                    if (response.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                        if (!GolfHCPCommon.isNullOrEmpty(response.getResponseValue())) {
                            Type type = new TypeToken<List<CourseHandicapResponse>>() {
                            }.getType();

                            List<CourseHandicapResponse> courseHandicapList = service.getGson().fromJson(response.getResponseValue(), type);

                            // Rows are appended to mCourseList rather than replacing it. The
                            // shared static list is cleared first, then refilled, so it holds
                            // exactly the latest result.
                            mActivity.runOnUiThread(() -> {
                                try {
                                    if (courseHandicapList != null) {
                                        mCourseList.addAll(courseHandicapList);
                                        mAdapter.notifyDataSetChanged();

                                        MyHandicapFragment.lstCurrentCourseHandicap.clear();
                                        MyHandicapFragment.lstCurrentCourseHandicap.addAll(courseHandicapList);
                                    }
                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                }
                            });
                        }

                    }

                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Shows a progress dialog, fetches the per-tee handicaps for one golfer and course, and then
     * shows them in a CourseHandicapByTeeDialog, with each UI step posted to the activity's main
     * thread.
     */
    private class GetALlCourseHandicapByCourseThread extends Thread {
        private Activity activity;
        private String courseName;
        private String golferID, courseID;
        private CustomProgressDialog pDialog;

        GetALlCourseHandicapByCourseThread(Activity activity, String courseName, String golferID, String courseID) {
            this.activity = activity;
            this.courseName = courseName;
            this.golferID = golferID;
            this.courseID = courseID;
        }

        @Override
        public void run() {
            super.run();
            // Creating the progress dialog is only queued here, so the network call below may
            // begin before the dialog appears.
            activity.runOnUiThread(() -> {
                try {
                    if (pDialog == null) {
                        pDialog = new CustomProgressDialog(activity);
                        pDialog.show();
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            });
            HDCMobileService service = new HDCMobileService();
            try {
                // Long.valueOf parses courseID; a non-numeric ID throws NumberFormatException,
                // which is handled by the outer catch.
                ObjectResponse response = service.getCourseHandicapByCourseId(golferID, Long.valueOf(courseID));
                if (response != null) {
                    if (response.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                        if (!GolfHCPCommon.isNullOrEmpty(response.getResponseValue())) {
                            Type type = new TypeToken<List<CourseHandicapTeeResponse>>() {
                            }.getType();
                            output = service.getGson().fromJson(response.getResponseValue(), type);
                        }
                    }
                }
                activity.runOnUiThread(() -> {
                    try {
                        if (output != null) {
                            //show dialog
                            CourseHandicapByTeeDialog dialog = CourseHandicapByTeeDialog.newInstance(courseName, output);
                            dialog.show(getFragmentManager(), "CourseHandicapByTeeDialog");
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    } finally {
                        // This runs in finally, so the progress dialog closes both when the output
                        // is null and when showing the result dialog throws.
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                });
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        /**
         * Written on the worker thread before the UI runnable is posted, and read inside that
         * runnable.
         */
        List<CourseHandicapTeeResponse> output;
    }

    /**
     * Builds each list row with the view-holder pattern, showing course name, handicap, tee name,
     * tee color and an arrow for courses with more than one tee.
     */
    private class CourseHandicapListAdapter extends ArrayAdapter<CourseHandicapResponse> {
        private class ViewHolder {
            TextView courseName, courseHcp, teeName;
            ImageView ivArrow, ivTeeColor;
        }

        public CourseHandicapListAdapter(Context context, int resource, List<CourseHandicapResponse> courseList) {
            super(context, resource, courseList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder holder;
                View itemView = convertView;
                // A row layout is inflated only when no recycled view is offered; the holder is
                // kept as the view's tag, so reused rows skip findViewById.
                if (itemView == null) {
                    LayoutInflater mInflater = (LayoutInflater) GolfHCPApplication.getContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
                    itemView = mInflater.inflate(R.layout.item_course_handicap_list, parent, false);

                    holder = new ViewHolder();
                    holder.courseName = itemView.findViewById(R.id.course_name);
                    holder.courseHcp = itemView.findViewById(R.id.course_hcp);
                    holder.teeName = itemView.findViewById(R.id.tv_tee_name);
                    holder.ivArrow = itemView.findViewById(R.id.iv_arrow);
                    holder.ivTeeColor = itemView.findViewById(R.id.iv_tee_color);
                    itemView.setTag(holder);
                } else {
                    holder = (ViewHolder) itemView.getTag();
                }

                CourseHandicapResponse course = getItem(position);
                if (course != null) {
                    holder.courseName.setText(Html.fromHtml(course.getCourseNameEN()));
                    // The V2 course handicap is turned into text by concatenation; a value of 18
                    // shows as "18".
                    holder.courseHcp.setText(course.getCourseHandicapV2() + "");
                    holder.teeName.setText(course.getTeeName());

                    // parseColor throws on a missing or unrecognised tee color. The tee color
                    // image is then cleared so a recycled row does not keep an old color.
                    try {
                        holder.ivTeeColor.setImageDrawable(new ColorDrawable(Color.parseColor(course.getTeeColor())));
                    } catch (Exception colorEx) {
                        holder.ivTeeColor.setImageDrawable(null);
                    }

                    // INVISIBLE, unlike GONE, keeps the arrow's space, so rows without an arrow
                    // keep the same layout as rows that have one.
                    if (course.getTeeCount() > 1)
                        holder.ivArrow.setVisibility(View.VISIBLE);
                    else holder.ivArrow.setVisibility(View.INVISIBLE);
                }

                return itemView;
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
                // On any exception the row falls back to ArrayAdapter's default view, which uses
                // the simple_list_item_1 resource given in the constructor and shows the item's
                // toString text.
                return super.getView(position, convertView, parent);
            }
        }
    }
}
