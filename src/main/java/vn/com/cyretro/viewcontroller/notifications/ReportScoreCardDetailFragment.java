/*
 * Shows the details of a scorecard report: the reason text, a horizontal strip of report photos,
 * and a button that opens the course screen on its search tab. newInstance keeps the report and
 * its parsed photo list in fields and also writes both into the arguments as JSON. onViewCreated
 * uses the fields when set and otherwise restores both from the arguments. The title bar gets a
 * close button that triggers the activity's back handling.
 */
package vn.com.cyretro.viewcontroller.notifications;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.PhotoReportAdapter;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.ReportScoreCard;
import vn.com.cyretro.model.ReportScoreCardDetail;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.CourseContainerFragment;

/***
 * Fragment hiển thị chi tiết báo cáo score card
 */
public class ReportScoreCardDetailFragment extends BaseFragment {

    LinearLayout lnDetail;
    RecyclerView rvPhotoContent;
    TextView tvContent;
    Button btnEnterScorecard;

    private PhotoReportAdapter adapter;
    private static final String ARG_REPORT_SCORE_CARD = "ARG_REPORT_SCORE_CARD";
    private static final String ARG_PHOTO_CONTENT = "ARG_PHOTO_CONTENT";
    /**
     * Set through newInstance and read back from the fragment arguments when the system
     * re-creates the fragment.
     */
    private ReportScoreCard reportScoreCard;
    /**
     * Parsed from the report's JSON photo string and handed to the adapter as is; Gson yields null
     * when that string is null.
     */
    private List<PhotoContent> photoContent;

    @Override
    public void fragmentGettingStarted(View view) {
        // Finds the views used later in onViewCreated and builds the title bar with a close button
        // on the left.
        lnDetail = (LinearLayout) view.findViewById(R.id.lnDetail);
        rvPhotoContent = (RecyclerView) view.findViewById(R.id.rvPhotoContent);
        tvContent = (TextView) view.findViewById(R.id.tvContent);
        btnEnterScorecard = (Button) view.findViewById(R.id.btnEnterScorecard);
        TitleButton btnLeft = new TitleButton(getActivity(), GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
        btnLeft.ivImage.setImageResource(R.drawable.ic_close_white);
        titleBar.addButtonToLeft(btnLeft);
        titleBar.setText(getActivity().getString(R.string.not_input_score_card_title));
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.onBackPressed();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception in these steps goes to the common handler, and the remaining steps are
        // skipped.
        try {
            // Restoring is keyed on reportScoreCard alone. When it is already set, photoContent is
            // used as is, since newInstance sets both together.
            if (reportScoreCard == null && getArguments() != null) {
                reportScoreCard = GolfHCPCommon.createGson().fromJson(getArguments().getString(ARG_REPORT_SCORE_CARD), ReportScoreCard.class);
                // The TypeToken keeps the generic element type, so Gson builds PhotoContent
                // objects rather than generic maps.
                photoContent = GolfHCPCommon.createGson().fromJson(getArguments().getString(ARG_PHOTO_CONTENT), new TypeToken<ArrayList<PhotoContent>>() {
                }.getType());
            }
            tvContent.setText(reportScoreCard.getReasonDetail());
            btnEnterScorecard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap pushes a new course screen opened on its search tab.
                    pushFragment(CourseContainerFragment.newInstance(CourseContainerFragment.CourseDefaultTabEnum.SEARCH_TAB.getValue()));
                }
            });
            adapter = new PhotoReportAdapter(getActivity(), photoContent);
            // Horizontal and not reversed, so photos run left to right in list order.
            rvPhotoContent.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            rvPhotoContent.setAdapter(adapter);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /***
     * Hàm khởi tạo
     *
     * @param reportScoreCardDetail            {@link ReportScoreCardDetail}
     *
     */
    public static Fragment newInstance(ReportScoreCardDetail reportScoreCardDetail) {
        ReportScoreCardDetailFragment reportScoreCardDetailFragment = new ReportScoreCardDetailFragment();
        reportScoreCardDetailFragment.reportScoreCard = reportScoreCardDetail.getReportScoreCard();
        Type typePhotoContent = new TypeToken<ArrayList<PhotoContent>>() {
        }.getType();
        // The report carries its photos as a JSON string, turned here into a list of PhotoContent.
        reportScoreCardDetailFragment.photoContent = GolfHCPCommon.createGson().fromJson(reportScoreCardDetail.getPhotoContent(), typePhotoContent);
        Bundle args = new Bundle();
        // Both values are stored as JSON strings so a re-created fragment can rebuild them.
        // onViewCreated parses them back with the same types.
        args.putString(ARG_REPORT_SCORE_CARD, GolfHCPCommon.createGson().toJson(reportScoreCardDetailFragment.reportScoreCard));
        args.putString(ARG_PHOTO_CONTENT, GolfHCPCommon.createGson().toJson(reportScoreCardDetailFragment.photoContent));
        reportScoreCardDetailFragment.setArguments(args);
        return reportScoreCardDetailFragment;
    }

    /***
     * get layout của màn hình
     */
    @Override
    public int getFragmentID() {
        // The layout inflated for this screen; it must contain every view id looked up in
        // fragmentGettingStarted.
        return R.layout.fragment_report_scorecard_detail;
    }

}
