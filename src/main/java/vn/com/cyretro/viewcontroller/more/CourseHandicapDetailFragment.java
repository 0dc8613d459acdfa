/*
 * Shows one course's handicap details and a list of its per-tee course handicaps. onCreate reads
 * the course and golfer from the fragment arguments. fragmentGettingStarted then looks up the
 * views, fills the header from those two objects, and starts a background fetch keyed by golfer ID
 * and course ID. The fetch's onPostExecute replaces the adapter contents with the returned tee
 * rows. The order matters: initViews must assign the view fields before bindingData uses them, and
 * teeAdapter must exist before the task can deliver its result.
 */
package vn.com.cyretro.viewcontroller.more;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import vn.com.cyretro.adapter.AbstractListAdapter;
import vn.com.cyretro.asynctask.GetAllCourseHandicapByCourseIDTask;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.RecyclerLinearLayoutManager;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CourseHandicapResponse;
import vn.com.cyretro.model.CourseHandicapTeeResponse;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCommon;

public class CourseHandicapDetailFragment extends BaseFragment {

    //region Key
    private static final String KEY_COURSE_HANDICAP_INFO = "vn.com.cyretro.viewcontroller.more.CourseHandicapDetailFragment.CourseHandicap";
    private static final String KEY_GOLFER_INFO = "vn.com.cyretro.viewcontroller.more.CourseHandicapDetailFragment.Golfer";
    //endregion

    //region View
    private TextView tvCourseName, tvAddress, tvPhoneNumber, tvWebsite, tvHandicap;
    private ImageView ivCountryFlag;
    private RecyclerView rvTeeCourseHCP;
    /**
     * Assigned in getTeeCourseHandicap just before the task is started, so onPostExecute always
     * finds an adapter to fill.
     */
    private RecyclerTeeCourseHCPAdapter teeAdapter;

    //endregion

    //region Params
    private CourseHandicapResponse courseHandicap;
    private Golfer golfer;
    //endregion

    //region Override
    @Override
    public int getFragmentID() {
        return R.layout.fragment_course_handicap_detail;
    }
    //endregion

    //region Constructor
    public static CourseHandicapDetailFragment newInstance(Golfer golfer, CourseHandicapResponse courseHandicap) {
        // Both objects go into the argument bundle as Serializable, so they come back when the
        // fragment is recreated from its arguments.
        CourseHandicapDetailFragment fragment = new CourseHandicapDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_COURSE_HANDICAP_INFO, courseHandicap);
        args.putSerializable(KEY_GOLFER_INFO, golfer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The arguments are read before super.onCreate. If reading fails, the exception goes to
        // handleException, and any field not yet assigned stays null.
        try {
            Bundle extras = this.getArguments();
            courseHandicap = (CourseHandicapResponse) extras.getSerializable(KEY_COURSE_HANDICAP_INFO);
            golfer = (Golfer) extras.getSerializable(KEY_GOLFER_INFO);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void fragmentGettingStarted(View rootView) {
        // A failure in any step goes to handleException and skips the steps after it; for example,
        // an exception in bindingData means the tee list is never fetched.
        try {
            titleBar.tvTitleName.setText(getString(R.string.course_handicap));
            titleBar.showBackButton(backButtonOnClickListener);

            initViews(rootView);
            bindingData(courseHandicap);
            getTeeCourseHandicap();

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
    //endregion

    //region Method
    private void bindingData(CourseHandicapResponse courseHCP) {
        // The English course name is parsed as HTML, so markup inside it is rendered rather than
        // shown as raw tags.
        tvCourseName.setText(Html.fromHtml(courseHCP.getCourseNameEN()));
        tvAddress.setText(courseHCP.getAddress());

        String tel = courseHCP.getTel();

        // Only one contact line is offered. With no phone number the website is shown instead, and
        // with a phone number the website is hidden. The phone line is hidden when there is no
        // phone number.
        if (GolfHCPCommon.isNullOrEmpty(tel)) {
            tvPhoneNumber.setVisibility(View.GONE);
            tvWebsite.setVisibility(View.VISIBLE);
            tvWebsite.setText(courseHCP.getWebsite());
        } else {
            tvPhoneNumber.setVisibility(View.VISIBLE);
            tvPhoneNumber.setText(tel);
            tvWebsite.setVisibility(View.GONE);
        }

        // The handicap index shown here comes from the golfer, not from the course record, and is
        // formatted by convertDoubleToFloatString.
        tvHandicap.setText(GolfHCPCommon.convertDoubleToFloatString(golfer.getHandicapIndexV2()));
        // The flag is loaded by Glide only when a URL is present; otherwise the image view keeps
        // whatever the layout gives it.
        if (courseHCP.getCountryIconUrl() != null) {
            ivCountryFlag.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getActivity()).load(courseHCP.getCountryIconUrl())
                    .into(ivCountryFlag);
        }
    }

    private void getTeeCourseHandicap() {
        // The tee rows are stacked vertically in normal, non-reversed order.
        RecyclerLinearLayoutManager layoutManager = new RecyclerLinearLayoutManager(getContext(), RecyclerLinearLayoutManager.VERTICAL, false);
        rvTeeCourseHCP.setLayoutManager(layoutManager);

        teeAdapter = new RecyclerTeeCourseHCPAdapter(getContext());
        rvTeeCourseHCP.setAdapter(teeAdapter);

        // Without a connection no request is made and the list stays empty, with no message shown
        // here.
        if (GolfHCPCommon.checkConnection(getActivity())) {
            GetAllCourseHandicapByCourseIDAsync task = new GetAllCourseHandicapByCourseIDAsync(getActivity(),
                    courseHandicap.getCourseNameEN());

            // The task gets the golfer ID first and the course ID, turned into a string, second.
            task.execute(golfer.getGolferID(), String.valueOf(courseHandicap.getCourseID()));
        }

    }

    private void initViews(View rootView) {
        tvCourseName = rootView.findViewById(R.id.tvCourseName);
        tvAddress = rootView.findViewById(R.id.tvAddress);
        tvPhoneNumber = rootView.findViewById(R.id.tvPhoneNumber);
        tvWebsite = rootView.findViewById(R.id.tvWebsite);
        tvHandicap = rootView.findViewById(R.id.tvHandicap);
        ivCountryFlag = rootView.findViewById(R.id.ivCountryFlag);
        rvTeeCourseHCP = rootView.findViewById(R.id.rvTeeCourseHCP);

        // Each listener reads the phone number or website from courseHandicap at tap time, not
        // from the text shown in the view.
        tvPhoneNumber.setOnClickListener(callorSendMsgListener);
        tvWebsite.setOnClickListener(viewWebsiteListener);
    }
    //endregion

    //region event listener
    View.OnClickListener viewWebsiteListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            try {
                // get website url in client
                String websiteURL = courseHandicap.getWebsite();

                // open website url on browser
                GolfHCPCommon.startWebsite(getActivity(), websiteURL);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    View.OnClickListener callorSendMsgListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            try {
                // get phone number of course in client
                String phonenumber = courseHandicap.getTel();
                GolfHCPCommon.callOrSendMessage(getActivity(), phonenumber);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
    //endregion

    //region Class
    private class RecyclerTeeCourseHCPAdapter extends AbstractListAdapter<CourseHandicapTeeResponse, RecyclerTeeCourseHCPAdapter.TeeCourseHCPHolder> {

        /**
         * Adapter for the tee rows. Its data arrives only through setData in the task's
         * onPostExecute; getItem, getItemCount and mInflater come from AbstractListAdapter.
         */
        public RecyclerTeeCourseHCPAdapter(Context context) {
            super(context);
        }

        @Override
        public TeeCourseHCPHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TeeCourseHCPHolder(mInflater.inflate(R.layout.item_tee_course_handicap_detail, parent, false));
        }

        @Override
        public void onBindViewHolder(TeeCourseHCPHolder holder, int position) {
            CourseHandicapTeeResponse item = getItem(position);
            holder.bind(item, position);
        }

        /**
         * No filtering is offered for the tee list.
         */
        @Override
        public Filter getFilter() {
            return null;
        }

        /**
         * Looks up each row's views once, when the row is inflated; bind then only sets values.
         */
        public class TeeCourseHCPHolder extends RecyclerView.ViewHolder {
            TextView tvTeeName, tvCourseHCP, tvDescription;
            ImageView ivTeeColor;
            View vSeparator;

            public TeeCourseHCPHolder(View itemView) {
                super(itemView);

                tvTeeName = itemView.findViewById(R.id.tvTeeName);
                tvCourseHCP = itemView.findViewById(R.id.tvCourseHCP);
                tvDescription = itemView.findViewById(R.id.tvDescription);
                ivTeeColor = itemView.findViewById(R.id.ivTeeColor);
                vSeparator = itemView.findViewById(R.id.vSeparator);
            }

            public void bind(CourseHandicapTeeResponse item, int position) {
                tvTeeName.setText(item.getTeeName());
                // The V2 course handicap is turned into text by concatenating an empty string.
                tvCourseHCP.setText(item.getCourseHandicapV2() + "");
                // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known color name, and
                // throws IllegalArgumentException for anything else.
                ivTeeColor.setImageDrawable(new ColorDrawable(Color.parseColor(item.getTeeColor())));

                StringBuilder description = new StringBuilder();
                // The description is the formatted course-rating text, then "/ ", then the
                // formatted slope-rating text; a rating of 72.1 and a slope of 130 each pass
                // through convertDoubleToFloatString before being put into their string resources.
                String courseRating = String.format(getString(R.string.course_rating),
                        GolfHCPCommon.convertDoubleToFloatString(item.getCourseRating()));
                String slopeRating = String.format(getString(R.string.slope_rating),
                        GolfHCPCommon.convertDoubleToFloatString(item.getSlopeRating()));
                description.append(courseRating).append("/ ").append(slopeRating);
                tvDescription.setText(description.toString());

                // The separator is hidden only on the last row, and visibility is set in both
                // branches because a recycled holder keeps its previous state; with 3 rows,
                // position 2 hides it and positions 0 and 1 show it.
                if (position == getItemCount() - 1)
                    vSeparator.setVisibility(View.GONE);
                else vSeparator.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches the tee rows for this screen and puts the result into teeAdapter.
     */
    private class GetAllCourseHandicapByCourseIDAsync extends GetAllCourseHandicapByCourseIDTask {
        private String courseName;

        public GetAllCourseHandicapByCourseIDAsync(Context context, String courseName) {
            super(context);
            this.courseName = courseName;
        }

        @Override
        protected void onPostExecute(List<CourseHandicapTeeResponse> courseHCPList) {
            // A null result leaves the current rows in place. Otherwise the adapter is cleared,
            // refilled and told to redraw, in that order.
            if (courseHCPList != null) {
                teeAdapter.clear();
                teeAdapter.setData(courseHCPList);
                teeAdapter.notifyDataSetChanged();
            }
            // The base task's onPostExecute runs after the adapter has been updated.
            super.onPostExecute(courseHCPList);
        }
    }
    //endregion
}
