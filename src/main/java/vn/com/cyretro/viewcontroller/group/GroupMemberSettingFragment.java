package vn.com.cyretro.viewcontroller.group;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.event.OnGroupSelection;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

/**
 * Màn cài đặt xuất dữ liệu
 *
 */
public class GroupMemberSettingFragment extends BaseFragment {

    /**
     * biến key truyền dữ liệu vào bundle
     */
    private static final String KEY_GROUP_INFO = "KEY_GROUP_INFO";
    /**
     * biến lưu bottomSheetDialog
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * biến lưu relative layout sort ABC
     */
    RelativeLayout relSortAlphalet;
    /**
     * biến lưu relative layout sort Descrease
     */
    RelativeLayout relSortDecrease;
    /**
     * biến lưu relative layout sort Increase
     */
    RelativeLayout relSortIncrease;
    /**
     * biến lưu text view Alphalet
     */
    TextView tvAlphalet;
    /**
     * biến lưu textview Decrease
     */
    TextView tvDecrease;
    /**
     * biến lưu textview tvincrease
     */
    TextView tvIncrease;
    /**
     * biến lưu imageview Alphalet
     */
    ImageView ivAlphalet;
    /**
     * biến lưu imageview Decrease
     */
    ImageView ivDecrease;
    /**
     * biến lưu imageview Increase
     */
    ImageView ivIncrease;
    /**
     * biến lưu imageview check increase
     */
    ImageView ivCheckIncrease;
    /**
     * biến lưu imageview check Decrease
     */
    ImageView ivCheckDecrease;
    /**
     * biến lưu imageview check Alphalet
     */
    ImageView ivCheckAlphalet;
    /**
     * biến lưu course select
     */
    private Course course;
    /**
     * biến flag xét có phải theo hand icap của tổng khoá đang chọn không
     */
    private boolean isCourseHandicap;
    /**
     * biến lưu sự kiện click chọn kiểu sắp xếp
     */
    private View.OnClickListener onActionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Row, icon and label of each option share this listener, so all three ids go to the
            // same case. Each case closes the sheet, stores the chosen value in the cache, then
            // refreshes the summary text. The refresh reads that cached value back, so the store
            // must come first.
            switch (v.getId()) {
                case R.id.ivIncrease:
                case R.id.tvIncrease:
                case R.id.relSortIncrease:
                    bottomSheetDialog.dismiss();
                    GolfHCPCache.getInstance().setPref_Group_Member_Sort(GolfHCPEnum.GroupMemberSortEnum.GROUP_MEMBER_SORT_HANDICAP_ASC.getValue());
                    setValueSelected();
                    selectIncrease(ivCheckIncrease,ivCheckDecrease,ivCheckAlphalet, ivAlphalet, ivDecrease, ivIncrease, tvAlphalet, tvDecrease, tvIncrease);
                    break;
                case R.id.ivAlphalet:
                case R.id.tvAlphalet:
                case R.id.relSortAlphalet:
                    bottomSheetDialog.dismiss();
                    GolfHCPCache.getInstance().setPref_Group_Member_Sort(GolfHCPEnum.GroupMemberSortEnum.GROUP_MEMBER_SORT_ABC.getValue());
                    // Here the check marks are set before the summary. The two steps touch
                    // different views, so their order in this case does not change the result.
                    selectAlphalet(ivCheckIncrease,ivCheckDecrease,ivCheckAlphalet, ivAlphalet, ivDecrease, ivIncrease, tvAlphalet, tvDecrease, tvIncrease);
                    setValueSelected();
                    break;
                case R.id.ivDecrease:
                case R.id.tvDecrease:
                case R.id.relSortDecrease:
                    bottomSheetDialog.dismiss();
                    GolfHCPCache.getInstance().setPref_Group_Member_Sort(GolfHCPEnum.GroupMemberSortEnum.GROUP_MEMBER_SORT_HANDICAP_DESC.getValue());
                    setValueSelected();
                    selectDesc(ivCheckIncrease,ivCheckDecrease,ivCheckAlphalet,ivAlphalet, ivDecrease, ivIncrease, tvAlphalet, tvDecrease, tvIncrease);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * biến lưu sự kiện click
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Reordering is requested only when the cached sort option differs from the value
                // captured in onCreate. Choosing the same order that was active on entry triggers
                // nothing.
                if (sortListener != null && GolfHCPCommon.getGroupMemberSortOrderOptionInCache() != oldSortOrderOption) {
                    sortListener.onReOrder();
                }

                if (onUpdateListMember != null) {
                    // The member list is refreshed on every back press with the current course and
                    // flag. The last argument is always false from this screen.
                    onUpdateListMember.updateListMember(course,isCourseHandicap,false);
                }
                // Back navigation runs last. An exception in either callback skips it and is only
                // reported.
                mActivity.onBackPressed();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * biến lưu lnsort order
     */
    private LinearLayout lnSortOder;
    /**
     * biến lưu ln export
     */
    private LinearLayout lnExport;
    /**
     * biến lưu text view sort option
     */
    private TextView tvSortOptionValue;

    /**
     * biến lưu sort listener
     */
    private IReOrderGroupMemberAfterSortListener sortListener;
    /**
     * biến lưu old sort order
     */
    private int oldSortOrderOption;
    /**
     * biến lưu group
     */
    private Group curentGroup;

    /**
     * set sort listener
     *
     * @param sortListener sortListener
     */
    public void setSortListener(IReOrderGroupMemberAfterSortListener sortListener) {
        this.sortListener = sortListener;
    }

    /**
     * generate fragment
     *
     * @param group               group
     * @param course              course select
     * @param isCourseHandicap    biến flag xem có phải theo course hand hicap không
     * @param onUpdateListMember  biến listener cập nhật lại hand icap
     * @return fragment
     */
    public static GroupMemberSettingFragment newInstance(Group group, Course course, boolean isCourseHandicap, OnUpdateListMember onUpdateListMember) {
        // Only the group travels through the arguments bundle, and onCreate reads it back under
        // KEY_GROUP_INFO. Course, flag and listener are set as plain fields on the new instance.
        GroupMemberSettingFragment newFragment = new GroupMemberSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_GROUP_INFO, group);
        newFragment.setArguments(bundle);
        newFragment.course = course;
        newFragment.onUpdateListMember = onUpdateListMember;
        newFragment.isCourseHandicap = isCourseHandicap;
        return newFragment;
    }

    /**
     * biến update hand icap ở trang group member
     */
    OnUpdateListMember onUpdateListMember;

    /**
     * Notified from the back button, and only when the sort option changed while this screen was
     * open.
     */
    public interface IReOrderGroupMemberAfterSortListener {
        /**
         * re order
         */
        public void onReOrder();
    }

    /**
     * cập nhạt lại danh sách golfer
     */
    public interface OnUpdateListMember {
        /**
         * Called on every back press from this screen. isAddMemberCallFromTeamGroup is always
         * false when called from here.
         */
        public void updateListMember(Course course, boolean isCourseHandicap, boolean isAddMemberCallFromTeamGroup);
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_group_member_setting;
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            titleBar.setText(getContext().getString(R.string.export_setting));
            titleBar.showBackButton(backClickListener);

            lnSortOder = (LinearLayout) view.findViewById(R.id.lnSortOder);
            lnExport = (LinearLayout) view.findViewById(R.id.lnExport);
            tvSortOptionValue = (TextView) view.findViewById(R.id.tvSortOptionValue);

            // Each row catches its own exceptions, so a failure while opening the sheet or pushing
            // the export screen is reported and does not escape the click.
            lnSortOder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        showDialogSortOrder();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });

            lnExport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        exportData();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });

            // Fills the summary once the views exist, so it shows the saved order on entry.
            setValueSelected();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * show dialog sort ordẻ
     */
    private void showDialogSortOrder() {
        // A new sheet is built on each open, and every view field below is rebound to that sheet.
        // The click listener and the check-mark helpers therefore always act on the latest sheet.
        bottomSheetDialog = new BottomSheetDialog(mActivity);
        bottomSheetDialog.setContentView(R.layout.dialog_sort_order);
        bottomSheetDialog.show();

        relSortAlphalet = bottomSheetDialog.findViewById(R.id.relSortAlphalet);
        relSortDecrease = bottomSheetDialog.findViewById(R.id.relSortDecrease);
        relSortIncrease = bottomSheetDialog.findViewById(R.id.relSortIncrease);

        ivCheckIncrease = bottomSheetDialog.findViewById(R.id.ivCheckIncrease);
        ivCheckDecrease = bottomSheetDialog.findViewById(R.id.ivCheckDecrease);
        ivCheckAlphalet = bottomSheetDialog.findViewById(R.id.ivCheckAlphalet);

        ivAlphalet = bottomSheetDialog.findViewById(R.id.ivAlphalet);
        ivDecrease = bottomSheetDialog.findViewById(R.id.ivDecrease);
        ivIncrease = bottomSheetDialog.findViewById(R.id.ivIncrease);

        tvAlphalet = bottomSheetDialog.findViewById(R.id.tvAlphalet);
        tvDecrease = bottomSheetDialog.findViewById(R.id.tvDecrease);
        tvIncrease = bottomSheetDialog.findViewById(R.id.tvIncrease);

        tvCourseName = bottomSheetDialog.findViewById(R.id.tvCourseName);
        tvCourseNames = bottomSheetDialog.findViewById(R.id.tvCourseNames);
        // Course-specific labels and the course name appear only when a course is set and the
        // course-handicap flag is on. Otherwise the generic handicap labels are used and both name
        // views are hidden.
        if(course != null && isCourseHandicap){
            tvCourseNames.setVisibility(View.VISIBLE);
            tvCourseName.setVisibility(View.VISIBLE);
            tvCourseName.setText(course.getCourseNameEN());
            tvCourseNames.setText(course.getCourseNameEN());
            tvIncrease.setText(R.string.group_member_by_course_asc);
            tvDecrease.setText(R.string.group_member_by_course_desc);
        }else{
            tvCourseNames.setVisibility(View.GONE);
            tvCourseName.setVisibility(View.GONE);
            tvDecrease.setText(R.string.group_member_sort_enum_handicap_desc);
            tvIncrease.setText(R.string.group_member_sort_enum_handicap_asc);
        }



        // Row, icon and label all get the same listener, so a tap anywhere on an option selects
        // it.
        relSortAlphalet.setOnClickListener(onActionClick);
        relSortDecrease.setOnClickListener(onActionClick);
        relSortIncrease.setOnClickListener(onActionClick);

        ivAlphalet.setOnClickListener(onActionClick);
        ivDecrease.setOnClickListener(onActionClick);
        ivIncrease.setOnClickListener(onActionClick);
        tvAlphalet.setOnClickListener(onActionClick);
        tvDecrease.setOnClickListener(onActionClick);
        tvIncrease.setOnClickListener(onActionClick);

        // The initial check mark comes from the cached option mapped with isCourseHandicap. A
        // value outside the three cases leaves every check mark as the layout defines it.
        GolfHCPEnum.GroupMemberSortEnum sortEnum = GolfHCPEnum.GroupMemberSortEnum.getGroupMemberSortEnum(GolfHCPCommon.getGroupMemberSortOrderOptionInCache(), isCourseHandicap);
        switch (sortEnum) {
            case GROUP_MEMBER_SORT_ABC:
                selectAlphalet(ivCheckIncrease,ivCheckDecrease,ivCheckAlphalet, ivAlphalet, ivDecrease, ivIncrease, tvAlphalet, tvDecrease, tvIncrease);
                break;
            case GROUP_MEMBER_SORT_HANDICAP_DESC:
                selectDesc(ivCheckIncrease,ivCheckDecrease,ivCheckAlphalet,ivAlphalet, ivDecrease, ivIncrease, tvAlphalet, tvDecrease, tvIncrease);
                break;
            case GROUP_MEMBER_SORT_HANDICAP_ASC:
                selectIncrease(ivCheckIncrease,ivCheckDecrease,ivCheckAlphalet,ivAlphalet, ivDecrease, ivIncrease, tvAlphalet, tvDecrease, tvIncrease);
                break;
        }
    }

    /**
     * tvCourseName
     */
    private TextView tvCourseName;
    /**
     * tvCourseNames
     */
    private TextView tvCourseNames;
    /**
     * chọn tăng dần
     *
     * @param checkIncrease checkIncrease
     * @param checkDecrease checkDecrease
     * @param checkAlphalet checkAlphalet
     * @param alphalet      chọn abc
     * @param decrease      chọn giảm dần
     * @param increase      chọn tăng dần
     * @param abc           chữ ABC
     * @param decre         chữ Decrease
     * @param inc           chữ Increase
     */
    private void selectIncrease(ImageView checkIncrease, ImageView checkDecrease, ImageView checkAlphalet, ImageView alphalet, ImageView decrease, ImageView increase, TextView abc, TextView decre, TextView inc) {
        // Exactly one check mark is visible, and only the matching icon and label are selected.
        // The other two helpers follow the same rule for their own option.
        checkAlphalet.setVisibility(View.GONE);
        checkDecrease.setVisibility(View.GONE);
        checkIncrease.setVisibility(View.VISIBLE);

        abc.setSelected(false);
        decre.setSelected(false);
        inc.setSelected(true);
        alphalet.setSelected(false);
        decrease.setSelected(false);
        increase.setSelected(true);
    }

    /**
     * chọn abc
     *
     * @param checkIncrease checkIncrease
     * @param checkDecrease checkDecrease
     * @param checkAlphalet checkAlphalet
     * @param alphalet      chọn abc
     * @param decrease      chọn giảm dần
     * @param increase      chọn tăng dần
     * @param abc           chữ ABC
     * @param decre         chữ Decrease
     * @param inc           chữ Increase
     */
    private void selectAlphalet(ImageView checkIncrease, ImageView checkDecrease, ImageView checkAlphalet, ImageView alphalet, ImageView decrease, ImageView increase, TextView abc, TextView decre, TextView inc) {
        checkAlphalet.setVisibility(View.VISIBLE);
        checkDecrease.setVisibility(View.GONE);
        checkIncrease.setVisibility(View.GONE);

        abc.setSelected(true);
        decre.setSelected(false);
        inc.setSelected(false);
        alphalet.setSelected(true);
        decrease.setSelected(false);
        increase.setSelected(false);
    }

    /**
     * chọn giảm dần
     *
     * @param checkIncrease checkIncrease
     * @param checkDecrease checkDecrease
     * @param checkAlphalet checkAlphalet
     * @param alphalet      chọn abc
     * @param decrease      chọn giảm dần
     * @param increase      chọn tăng dần
     * @param abc           chữ ABC
     * @param decre         chữ Decrease
     * @param inc           chữ Increase
     */
    private void selectDesc(ImageView checkIncrease, ImageView checkDecrease, ImageView checkAlphalet, ImageView alphalet, ImageView decrease, ImageView increase, TextView abc, TextView decre, TextView inc) {
        checkAlphalet.setVisibility(View.GONE);
        checkDecrease.setVisibility(View.VISIBLE);
        checkIncrease.setVisibility(View.GONE);

        abc.setSelected(false);
        decre.setSelected(true);
        inc.setSelected(false);
        alphalet.setSelected(false);
        decrease.setSelected(true);
        increase.setSelected(false);
    }

    /**
     * set value select
     */
    private void setValueSelected() {
        // cập nhật resTitle dùng chung theo kiểu sắp xếp đang lưu
        GolfHCPEnum.GroupMemberSortEnum.getGroupMemberSortEnum(GolfHCPCommon.getGroupMemberSortOrderOptionInCache(), isCourseHandicap);
        // Reads the title the lookup above just wrote. Placing this before the lookup would show
        // the previous title.
        tvSortOptionValue.setText(GolfHCPEnum.GroupMemberSortEnum.resTitle);
    }

    /**
     * xuất dữ liệu
     */
    private void exportData() {
        // Nothing happens when no group was read from the arguments in onCreate.
        if (curentGroup != null) {
            pushFragment(GroupMemberExportFragment.newInstance(curentGroup, course,isCourseHandicap));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Captured once at creation, so the back button compares against the option in force
            // before any change made on this screen.
            oldSortOrderOption = GolfHCPCommon.getGroupMemberSortOrderOptionInCache();
            curentGroup = (Group) getArguments().getSerializable(KEY_GROUP_INFO);
            // Registered so that OnGroupSelection events refresh the summary text.
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        super.onDestroy();
    }

    @Subscribe
    public void OnEvent(OnGroupSelection event) {
        try {
            // A posted event only triggers a refresh of the summary; its contents are not read.
            if (event!=null) {
                setValueSelected();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
