/*
 * Shows one golf group's detail screen: a collapsing cover header with the group name, privacy and
 * member count, above a three-tab pager of timeline, achievements and about pages. onCreate reads
 * the Group from the arguments bundle, fragmentGettingStarted finds the views, and bindData fills
 * the header through updateGroupInfo and builds the pager adapter. EventBus events later replace
 * the group, open the course search bar or fill in a picked course. Course search, the sort bottom
 * sheet, the clear and close buttons and the course popup all share the course, isCourseHandicap
 * and isShowingSearchByCourse fields, and pass them on through onUpdateListMember. An admin's
 * cover change goes from the picker and crop results in onActivityResult to an upload on a worker
 * thread, then to UpdateInfoGroupAsyncTask.
 */
package vn.com.cyretro.viewcontroller.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.palette.graphics.Palette;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubePlayer;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.adapter.SearchCourseAdapter;
import vn.com.cyretro.asynctask.UpdateInfoGroupAsyncTaskBase;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAViewPager;
import vn.com.cyretro.control.ChangeGolferTimelineImageDialog;
import vn.com.cyretro.control.CoursePopupWindow;
import vn.com.cyretro.enums.SwipeDirection;
import vn.com.cyretro.event.OnShowTabSearch;
import vn.com.cyretro.event.OnUpdateCouseName;
import vn.com.cyretro.event.OnUpdateGroupInfo;
import vn.com.cyretro.event.OnUpdateListGroup;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IFragmentManager;
import vn.com.cyretro.interfaces.IFullScreenListener;
import vn.com.cyretro.interfaces.IResultDialogListener;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.UpdateGroupInfoParam;
import vn.com.cyretro.service.HDCDataService;
import vn.com.cyretro.util.CropImageUtil;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.MyTextWatcher;
import vn.com.cyretro.viewcontroller.more.ViewImageActivity;

/**
 * Màn hình chi tiết nhóm
 */
public class DetailGroupFragment extends BaseFragment implements SearchCourseAdapter.OnItemClick, IFullScreenListener, IFragmentManager {

    /**
     * Bundle key for the Serializable Group. newInstance writes it and onCreate reads it back, so
     * both must use this same constant.
     */
    private static final String KEY_GROUP_INFO = "vn.com.cyretro.golfhcp.GolferTimelineFragment.GroupInfo";
    /**
     * Bundle key for the starting tab. onCreate reads it with getInt, so when the one-argument
     * newInstance leaves it out the pager opens at tab 0.
     */
    private static final String KEY_INDEX = "KEY_INDEX";
    /**
     * Tag used when the cover options dialog is shown through the activity's fragment manager.
     */
    private static final String AVATAR_CLICK_DIALOG = "AVATAR CLICK";
    /**
     * Sort sheet, built anew on each showDialogSortOrder call. onActionSortClick dismisses it, so
     * that listener can only fire after the sheet exists.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * These sheet views are looked up again each time the sheet opens, so they always point into
     * the most recent sheet.
     */
    RelativeLayout relSortAlphalet, relSortDecrease, relSortIncrease;
    ImageView ivCheckIncrease, ivCheckDecrease, ivCheckAlphalet, ivAlphalet, ivDecrease, ivIncrease;
    TextView tvAlphalet, tvDecrease, tvIncrease;
    /**
     * Course name labels in the sort sheet. They are visible only while a course filter is active.
     */
    private TextView tvCourseNames, tvCourseName;
    /**
     * Pager of the three tabs. OnShowTabSearch turns its swiping off, and the lnClose click turns
     * it back on.
     */
    private MISAViewPager vpDetailGroup;
    private TabLayout tabs;
    /**
     * Built once in bindData. onUpdateListMember and onPause read it, and it is null before
     * bindData has run.
     */
    private DetailGroupAdapter adapter;
    /**
     * Đối tượng nhóm
     */
    private Group currentGroup;
    /**
     * Thanh tool bar
     */
    private Toolbar toolbar;
    /**
     * Tên nhóm
     */
    private TextView tvGroupName;
    /**
     * Ảnh bìa của nhóm
     */
    private ImageView ivGroupCadidate;
    /**
     * Collapsing header. Its scroll flags are switched between search mode (OnShowTabSearch) and
     * normal mode (the lnClose click).
     */
    CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Riêng tư của nhóm
     */
    private TextView tvPrivacyTitleGroup;
    /**
     * Số thành viên trong nhóm
     */
    private TextView tvMemberCount;
    /**
     * App bar layout
     */
    AppBarLayout appBarLayout;
    /**
     * Biểu tượng search
     */
    private ImageView ivSearch;
    /**
     * Quản lý player YouTube
     */
    private YouTubePlayer youTubePlayer;
    /**
     * Hiển thị search kết quả lựa chọn sân golf
     */
    CoursePopupWindow coursePopupWindow;
    /**
     * Sân golf cụ thể được lựa chọn
     */
    private Course course;
    /**
     * Search bar container. bindData hides it, OnShowTabSearch shows it and the lnClose click
     * hides it again.
     */
    private LinearLayout lnSearchCourse;
    /**
     * Centered title in the toolbar. The offset listener set in updateGroupInfo makes it visible
     * only when the header is fully collapsed.
     */
    private TextView tvTitleBar;
    /**
     * Xem nhóm đang xem lựa chọn từ bài viết
     */
    private long journalID;
    /**
     * Thực hiện upload ảnh
     */
    private CropImageUtil cropImageUtil;
    /**
     * Hành động xóa giá trị trong ô tìm kiếm
     */
    private View mDeleteButton;
    /**
     * Ô tìm kiếm theo sân golf
     */
    private EditText edSearchCourse;
    /**
     * Nút đóng thanh tìm kiếm
     */
    private LinearLayout lnClose;
    /**
     * True: có sắp xếp theo course
     * False: ko có sắp xếp theo course
     */
    private boolean isCourseHandicap;
    /**
     * True: đang tìm kiếm theo course
     * False: đang tìm kiếm theo group
     */
    private boolean isShowingSearchByCourse;
    private boolean isSearchCourseScreen;
    /**
     * Vùng ảnh bìa nhóm
     */
    private RelativeLayout rlContainerCover;
    /**
     * Nút quay lại
     */
    private ImageView ivBack;
    /**
     * Its click handler opens the member export screen through exportData.
     */
    private ImageView ivSetting;
    /**
     * Its click handler opens the sort order bottom sheet.
     */
    private ImageView ivSortBy;
    /**
     * Starting tab taken from the arguments. bindData applies it with setCurrentItem after the
     * adapter is attached.
     */
    private int index = 0;
    /**
     * Kept as a field so that updateGroupInfo can remove the previous listener before adding a new
     * one. Without this, each group update would stack another listener on the app bar.
     */
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener;
    /**
     * Shared callback used by the sort sheet, the search text watcher, the close button, the
     * course popup and the member settings screen. It forwards the course filter only to the first
     * pager page, and only when that page is a GroupMemberFragment; otherwise the call does
     * nothing.
     */
    private GroupMemberSettingFragment.OnUpdateListMember onUpdateListMember = new GroupMemberSettingFragment.OnUpdateListMember() {
        @Override
        public void updateListMember(Course course, boolean isCoursePlayed, boolean isShowingSearchByCourse) {
            // The adapter check covers calls that arrive before bindData has built it. The outer
            // class may read the adapter's private fragments list because it is nested.
            if (adapter != null && adapter.fragments.get(0) instanceof GroupMemberFragment) {
                ((GroupMemberFragment) adapter.fragments.get(0)).updateListMember(course, isCoursePlayed, isShowingSearchByCourse);
            }
        }
    };

    /**
     * Phương thức tự động gọi lúc tạo ra Fragment, gọi đầu tiên
     * Thực hiện khởi tạo dữ liệu
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, so the fragment has to be created through one of the
        // newInstance methods. The later currentGroup null checks cover a bundle without a group.
        currentGroup = (Group) getArguments().getSerializable(KEY_GROUP_INFO);
        index = getArguments().getInt(KEY_INDEX);
        // With the instance retained, fields such as currentGroup, course and the filter flags
        // survive configuration changes.
        setRetainInstance(true);
        // Registers the three @Subscribe OnEvent handlers. The matching unregister call is in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void fragmentGettingStarted(View v) {
        // Any failure while looking up views goes to MISACommon.handleException. bindData still
        // runs afterwards because it sits outside this try.
        try {
            toolbar = (Toolbar) v.findViewById(R.id.toolbar);
            tvGroupName = v.findViewById(R.id.tvGroupName);
            ivGroupCadidate = v.findViewById(R.id.ivGroupCadidate);
            collapsingToolbarLayout = v.findViewById(R.id.collapsingToolbarLayout);
            tvPrivacyTitleGroup = v.findViewById(R.id.tvPrivacyTitleGroup);
            tvMemberCount = v.findViewById(R.id.tvMemberCount);
            appBarLayout = v.findViewById(R.id.appbar);
            tabs = v.findViewById(R.id.tabs);
            ivSearch = v.findViewById(R.id.ivSearch);
            vpDetailGroup = v.findViewById(R.id.vpGroupDetail);
            // Makes the toolbar the activity's action bar. bindData later hides its title and up
            // arrow, which requires this call to have happened first.
            mActivity.setSupportActionBar(toolbar);
            lnSearchCourse = v.findViewById(R.id.lnSearchCourse);
            tvTitleBar = v.findViewById(R.id.tvTitleBar);
            mDeleteButton = v.findViewById(R.id.clear_text_button);
            edSearchCourse = v.findViewById(R.id.edSearchCourse);
            lnClose = v.findViewById(R.id.lnClose);
            rlContainerCover = v.findViewById(R.id.rlContainerCover);
            // The same CropImageUtil instance is handed to the about tab inside
            // DetailGroupAdapter, so it must be created before bindData builds the adapter.
            cropImageUtil = new CropImageUtil(mActivity, this);
            ivBack = v.findViewById(R.id.ivBack);
            ivSetting = v.findViewById(R.id.ivSetting);
            ivSortBy = v.findViewById(R.id.ivSortBy);

            // The settings icon's click opens the export screen. Failures are passed to
            // MISACommon.handleException.
            ivSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        exportData();
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            // The sort icon opens the bottom sheet of member sort options.
            ivSortBy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        showDialogSortOrder();
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            // Delegates to the activity so the icon acts like the device back key.
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.onBackPressed();
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        // Called outside the try, so binding is attempted even after a lookup error. bindData has
        // its own exception handling.
        bindData();
    }

    /**
     * Đi tới form thực hiện export
     */
    private void exportData() {
        // Nothing happens without a group. The export screen receives the current course and
        // isCourseHandicap, so it uses the same selection as the member list.
        if (currentGroup != null) {
            this.pushFragment(GroupMemberExportFragment.newInstance(currentGroup, course, isCourseHandicap));
        }
    }

    /**
     * Hiển thị dialog cho phép sắp xếp kiểu thành viên
     */
    private void showDialogSortOrder() {
        // A new sheet is built and shown first. Its child views can only be found after
        // setContentView, and they are assigned to the fields below.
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
        tvCourseNames = bottomSheetDialog.findViewById(R.id.tvCourseNames);
        tvCourseName = bottomSheetDialog.findViewById(R.id.tvCourseName);
        // Course mode applies only when a course was picked and isCourseHandicap is set, as
        // OnItemClickListener does. In that mode the course name labels appear and the ascending
        // and descending rows switch to by-course strings. Otherwise the rows use handicap wording
        // and the course labels are removed from the layout.
        if (course != null && isCourseHandicap) {
            tvCourseNames.setVisibility(View.VISIBLE);
            tvCourseName.setVisibility(View.VISIBLE);
            tvCourseName.setText(course.getCourseNameEN());
            tvCourseNames.setText(course.getCourseNameEN());
            tvIncrease.setText(R.string.group_member_by_course_asc);
            tvDecrease.setText(R.string.group_member_by_course_desc);
        } else {
            tvCourseNames.setVisibility(View.GONE);
            tvCourseName.setVisibility(View.GONE);
            tvDecrease.setText(R.string.group_member_sort_enum_handicap_desc);
            tvIncrease.setText(R.string.group_member_sort_enum_handicap_asc);
        }
        // Every row, icon and label of the three options shares onActionSortClick, which tells
        // them apart by view ID.
        relSortAlphalet.setOnClickListener(onActionSortClick);
        relSortDecrease.setOnClickListener(onActionSortClick);
        relSortIncrease.setOnClickListener(onActionSortClick);
        ivAlphalet.setOnClickListener(onActionSortClick);
        ivDecrease.setOnClickListener(onActionSortClick);
        ivIncrease.setOnClickListener(onActionSortClick);
        tvAlphalet.setOnClickListener(onActionSortClick);
        tvDecrease.setOnClickListener(onActionSortClick);
        tvIncrease.setOnClickListener(onActionSortClick);
        // Reads the stored sort option, maps it together with the current course mode to an enum,
        // and marks the matching row. The switch has no default, so any other enum value leaves
        // all three rows unmarked.
        GolfHCPEnum.GroupMemberSortEnum sortEnum = GolfHCPEnum.GroupMemberSortEnum.getGroupMemberSortEnum(GolfHCPCommon.getGroupMemberSortOrderOptionInCache(), isCourseHandicap);
        switch (sortEnum) {
            case GROUP_MEMBER_SORT_ABC:
                selectAlphalet(ivCheckIncrease, ivCheckDecrease, ivCheckAlphalet, ivAlphalet, ivDecrease, ivIncrease, tvAlphalet, tvDecrease, tvIncrease);
                break;
            case GROUP_MEMBER_SORT_HANDICAP_DESC:
                selectDesc(ivCheckIncrease, ivCheckDecrease, ivCheckAlphalet, ivAlphalet, ivDecrease, ivIncrease, tvAlphalet, tvDecrease, tvIncrease);
                break;
            case GROUP_MEMBER_SORT_HANDICAP_ASC:
                selectIncrease(ivCheckIncrease, ivCheckDecrease, ivCheckAlphalet, ivAlphalet, ivDecrease, ivIncrease, tvAlphalet, tvDecrease, tvIncrease);
                break;
        }
    }

    /**
     * Chọn a -> z
     */
    private void selectAlphalet(ImageView ivCheckIncrease, ImageView ivCheckDecrease, ImageView ivCheckAlphalet, ImageView ivAlphalet, ImageView ivDecrease, ImageView ivIncrease, TextView tvAlphalet, TextView tvDecrease, TextView tvIncrease) {
        // Marks only the alphabetical option: its check icon is visible and its icon and label are
        // selected. The other two options are turned off. selectDesc and selectIncrease follow the
        // same pattern for their own option.
        ivCheckAlphalet.setVisibility(View.VISIBLE);
        ivCheckDecrease.setVisibility(View.GONE);
        ivCheckIncrease.setVisibility(View.GONE);
        tvAlphalet.setSelected(true);
        tvDecrease.setSelected(false);
        tvIncrease.setSelected(false);
        ivAlphalet.setSelected(true);
        ivDecrease.setSelected(false);
        ivIncrease.setSelected(false);
    }

    /**
     * Chọn số giảm dần (ảo đến thực) (điểm cao đến thấp)
     */
    private void selectDesc(ImageView ivCheckIncrease, ImageView ivCheckDecrease, ImageView ivCheckAlphalet, ImageView ivAlphalet, ImageView ivDecrease, ImageView ivIncrease, TextView tvAlphalet, TextView tvDecrease, TextView tvIncrease) {
        // Marks only the descending option, showing its check icon and selected state.
        ivCheckAlphalet.setVisibility(View.GONE);
        ivCheckDecrease.setVisibility(View.VISIBLE);
        ivCheckIncrease.setVisibility(View.GONE);
        tvAlphalet.setSelected(false);
        tvDecrease.setSelected(true);
        tvIncrease.setSelected(false);
        ivAlphalet.setSelected(false);
        ivDecrease.setSelected(true);
        ivIncrease.setSelected(false);
    }

    /**
     * Chọn số tăng dần (thực đến ảo) (điểm thấp đến cao)
     */
    private void selectIncrease(ImageView ivCheckIncrease, ImageView ivCheckDecrease, ImageView ivCheckAlphalet, ImageView ivAlphalet, ImageView ivDecrease, ImageView ivIncrease, TextView tvAlphalet, TextView tvDecrease, TextView tvIncrease) {
        // Marks only the ascending option, showing its check icon and selected state.
        ivCheckAlphalet.setVisibility(View.GONE);
        ivCheckDecrease.setVisibility(View.GONE);
        ivCheckIncrease.setVisibility(View.VISIBLE);
        tvAlphalet.setSelected(false);
        tvDecrease.setSelected(false);
        tvIncrease.setSelected(true);
        ivAlphalet.setSelected(false);
        ivDecrease.setSelected(false);
        ivIncrease.setSelected(true);
    }

    /**
     * Handles a tap on any part of a sort option. It dismisses the sheet, stores the chosen order
     * in GolfHCPCache and updates the marks, then refreshes the member list after the switch.
     */
    private View.OnClickListener onActionSortClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivAlphalet:
                case R.id.tvAlphalet:
                case R.id.relSortAlphalet:
                    bottomSheetDialog.dismiss();
                    // The choice is written to GolfHCPCache, and showDialogSortOrder reads the
                    // option back through GolfHCPCommon the next time the sheet opens.
                    GolfHCPCache.getInstance().setPref_Group_Member_Sort(GolfHCPEnum.GroupMemberSortEnum.GROUP_MEMBER_SORT_ABC.getValue());
                    selectAlphalet(ivCheckIncrease, ivCheckDecrease, ivCheckAlphalet, ivAlphalet, ivDecrease, ivIncrease, tvAlphalet, tvDecrease, tvIncrease);
                    setValueSelected();
                    break;
                case R.id.tvDecrease:
                case R.id.ivDecrease:
                case R.id.relSortDecrease:
                    bottomSheetDialog.dismiss();
                    GolfHCPCache.getInstance().setPref_Group_Member_Sort(GolfHCPEnum.GroupMemberSortEnum.GROUP_MEMBER_SORT_HANDICAP_DESC.getValue());
                    setValueSelected();
                    selectDesc(ivCheckIncrease, ivCheckDecrease, ivCheckAlphalet, ivAlphalet, ivDecrease, ivIncrease, tvAlphalet, tvDecrease, tvIncrease);
                    break;
                case R.id.tvIncrease:
                case R.id.ivIncrease:
                case R.id.relSortIncrease:
                    bottomSheetDialog.dismiss();
                    GolfHCPCache.getInstance().setPref_Group_Member_Sort(GolfHCPEnum.GroupMemberSortEnum.GROUP_MEMBER_SORT_HANDICAP_ASC.getValue());
                    setValueSelected();
                    selectIncrease(ivCheckIncrease, ivCheckDecrease, ivCheckAlphalet, ivAlphalet, ivDecrease, ivIncrease, tvAlphalet, tvDecrease, tvIncrease);
                    break;
            }
            // Runs after whichever case matched. Only the course state is passed here; the new
            // sort choice is not an argument of updateListMember.
            if (onUpdateListMember != null) {
                if (ivSetting.getVisibility() == View.VISIBLE) {
                    onUpdateListMember.updateListMember(course, isCourseHandicap, isShowingSearchByCourse);
                } else {
                    onUpdateListMember.updateListMember(course, isCourseHandicap, isShowingSearchByCourse);
                }
            }
        }
    };

    private void setValueSelected() {
        GolfHCPEnum.GroupMemberSortEnum sortEnum = GolfHCPEnum.GroupMemberSortEnum.getGroupMemberSortEnum(GolfHCPCommon.getGroupMemberSortOrderOptionInCache(), isCourseHandicap);
    }

    /**
     * Gán dữ liệu khi cập nhật thông tin nhóm xong
     *
     * @param event
     */
    @Subscribe
    public void OnEvent(OnUpdateGroupInfo event) {
        // A null event is ignored. Otherwise the group from the event replaces currentGroup and
        // the header is redrawn.
        if (event != null) {
            try {
                currentGroup = event.getGroup();
                updateGroupInfo();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    /**
     * Hiển thị màn hình search
     *
     * @param event
     */
    @Subscribe
    public void OnEvent(OnShowTabSearch event) {
        // Enters course search mode. The lnClose click in onActionClick undoes each of these
        // steps.
        if (event != null) {
            try {
                isShowingSearchByCourse = true;
                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
                // With scroll, enter-always and snap, the collapsed bar reappears on any downward
                // scroll and snaps fully open or shut.
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                collapsingToolbarLayout.setLayoutParams(params);
                lnSearchCourse.setVisibility(View.VISIBLE);
                tabs.setVisibility(View.GONE);
                edSearchCourse.requestFocus();
                // Collapses the header with animation, so the search bar is visible above the
                // list.
                appBarLayout.setExpanded(false, true);
                // Swiping is disabled so the user stays on the current page while searching. The
                // lnClose click restores SwipeDirection.ALL.
                vpDetailGroup.setAllowedSwipeDirection(SwipeDirection.NONE);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    /**
     * Đánh chỉ mục lên các tab
     * Đánh màu bất kể khi hình ảnh thay đổi
     * Gắn adapter với view page -> mặc định sẽ được load ở đây
     */
    private void bindData() {
        // A single try surrounds all binding, so an exception part way through leaves the later
        // listeners unattached.
        try {
            // The search bar starts hidden until an OnShowTabSearch event arrives.
            lnSearchCourse.setVisibility(View.GONE);
            updateGroupInfo();
            appBarLayout.setExpanded(true);
            // The scrim colors come from the launcher icon bitmap, not the cover image. generate
            // works asynchronously and calls applyPalette when it finishes.
            Bitmap bitmap = ((BitmapDrawable) getResources()
                    .getDrawable(R.drawable.ic_launcher)).getBitmap();
            Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {
                    applyPalette(palette);
                }
            });
            // Pages are managed through the activity's fragment manager.
            adapter = new DetailGroupAdapter(mActivity.getSupportFragmentManager());
            // The limit equals the page count (3), so all three pages stay created while swiping.
            // onActivityResult and onPause rely on reaching them through the adapter.
            vpDetailGroup.setOffscreenPageLimit(adapter.getCount());
            vpDetailGroup.setAdapter(adapter);
            // setupWithViewPager creates one tab per page. The three getTabAt calls assume exactly
            // the three pages returned by getCount.
            tabs.setupWithViewPager(vpDetailGroup);
            tabs.getTabAt(0).setText(R.string.post_2);
            tabs.getTabAt(1).setText(R.string.title_archievement);
            tabs.getTabAt(2).setText(R.string.group_about);

            // hide the title in toolbar
            mActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The default title and up arrow are hidden, and tvTitleBar and ivBack take their
            // place.
            mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            rlContainerCover.setOnClickListener(onActionClick);
            // The keyboard's search action runs showListCourse. It consumes only the search
            // action.
            edSearchCourse.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    return showListCourse(actionId);
                }
            });
            // The clear button is shown only while the box has focus and holds non-blank text. For
            // example, three spaces trim to empty, so the button stays hidden.
            edSearchCourse.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        mDeleteButton.setVisibility(View.GONE);
                    } else if (!(edSearchCourse.getText().toString().trim().isEmpty())) {
                        mDeleteButton.setVisibility(View.VISIBLE);
                    } else {
                        mDeleteButton.setVisibility(View.GONE);
                    }
                }
            });

            // Clearing the box drops the course filter and refreshes the member list. Typing only
            // shows the clear button, because a course is set only when one is picked. Text set by
            // code triggers this watcher too.
            edSearchCourse.addTextChangedListener(new MyTextWatcher(edSearchCourse) {
                @Override
                public void afterTextChanged(View view) {
                    try {
                        if (edSearchCourse.getText().toString().trim().isEmpty()) {
                            isCourseHandicap = false;
                            course = null;
                            if (onUpdateListMember != null) {
                                if (ivSetting.getVisibility() == View.VISIBLE) {
                                    onUpdateListMember.updateListMember(course, isCourseHandicap, isShowingSearchByCourse);
                                } else {
                                    onUpdateListMember.updateListMember(course, isCourseHandicap, isShowingSearchByCourse);
                                }
                            }
                            mDeleteButton.setVisibility(View.GONE);
                        } else {
                            mDeleteButton.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            mDeleteButton.setOnClickListener(onActionClick);
            lnClose.setOnClickListener(onActionClick);
            // Applies the starting tab from the arguments, which is 0 when none was given.
            vpDetailGroup.setCurrentItem(index);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Click handler for the clear button, the close button of the search bar and the cover area.
     */
    public View.OnClickListener onActionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.clear_text_button:
                        // Setting empty text fires the text watcher, which clears course and
                        // isCourseHandicap and refreshes the list. Any open course popup is then
                        // dismissed.
                        edSearchCourse.setText("");
                        if (coursePopupWindow != null && coursePopupWindow.isShowing()) {
                            coursePopupWindow.dismiss();
                        }
                        break;
                    case R.id.lnClose:
                        // The flag is cleared before setText(""), so the refresh triggered by the
                        // text watcher already reports not searching. The explicit update below
                        // then repeats it with the course already null.
                        isShowingSearchByCourse = false;
                        lnSearchCourse.setVisibility(View.GONE);
                        edSearchCourse.setText("");
                        tabs.setVisibility(View.VISIBLE);
                        isCourseHandicap = false;
                        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
                        // Exit-until-collapsed restores the normal collapsing header that was
                        // replaced in OnShowTabSearch.
                        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                        collapsingToolbarLayout.setLayoutParams(params);
                        vpDetailGroup.setAllowedSwipeDirection(SwipeDirection.ALL);
                        if (onUpdateListMember != null) {
                            onUpdateListMember.updateListMember(course, isCourseHandicap, isShowingSearchByCourse);
                        }
                        break;
                    case R.id.rlContainerCover:
                        // A cover tap opens the options dialog for admins, or the photo viewer for
                        // other members.
                        onCoverClickListener();
                        break;
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Gán sân golf được chọn vào ô tìm kiếm
     *
     * @param event
     */
    @Subscribe
    public void OnEvent(OnUpdateCouseName event) {
        // Sets the course and writes its English name into the box. Unlike OnItemClickListener
        // this leaves isCourseHandicap unchanged. The non-empty text only makes the watcher show
        // the clear button.
        if (event != null) {
            try {
                course = event.getCourse();
                edSearchCourse.setText(course.getCourseNameEN());
                // Puts the cursor after the last character of the name just written.
                edSearchCourse.setSelection(course.getCourseNameEN().length());
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    /**
     * Update lại thông tin nhóm
     */
    private void updateGroupInfo() {
        // A null group leaves the header as it was.
        if (currentGroup != null) {
            tvTitleBar.setText(currentGroup.getGroupName());
            collapsingToolbarLayout.setTitle(currentGroup.getGroupName());
            // The previous listener is removed first, so repeated OnUpdateGroupInfo events keep
            // only one listener attached.
            appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
            offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // The header is fully collapsed when the offset equals the toolbar height
                    // minus the header height. With a 600 px header and a 168 px toolbar, an
                    // offset of -432 shows the white title. Any other offset makes the title
                    // transparent.
                    if (verticalOffset == -collapsingToolbarLayout.getHeight() + toolbar.getHeight()) {
                        tvTitleBar.setTextColor(mActivity.getResources().getColor(android.R.color.white));
                    } else {
                        tvTitleBar.setTextColor(mActivity.getResources().getColor(android.R.color.transparent));
                    }
                }
            };
            appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
            // The collapsing layout's own expanded title is hidden, so the group name shows only
            // in tvGroupName and, when collapsed, in tvTitleBar.
            collapsingToolbarLayout.setExpandedTitleColor(mActivity.getResources().getColor(android.R.color.transparent));
            collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
            GolfHCPCommon.loadCoverGroupImage(mActivity, ivGroupCadidate, currentGroup.getCoverImage(), currentGroup.getGroupID());
            // Maps the stored privacy value to its enum to choose the privacy label.
            GolfHCPEnum.GroupPrivacyEnum privacy = GolfHCPEnum.GroupPrivacyEnum.getEnumGroupPrivacyByValue(currentGroup.getPrivacy());
            tvGroupName.setText(currentGroup.getGroupName());
            tvPrivacyTitleGroup.setText(privacy.getPrivacyTitleGroup());
            String memberCount;
            // Two or more members use the plural format string, while 0 and 1 use the singular
            // one. For example, 1 formats group_member_count and 5 formats
            // group_multi_member_count.
            if (currentGroup.getMemberCount() >= 2) {
                memberCount = String.format(getString(R.string.group_multi_member_count), currentGroup.getMemberCount());
            } else {
                memberCount = String.format(getString(R.string.group_member_count), currentGroup.getMemberCount());
            }
            tvMemberCount.setText(memberCount);
        }
    }

    /**
     * Crop chọn hình ảnh
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Crop results are uploaded and picker results are handed to the cropper. Every other
            // request code goes to the page currently shown, so a child's own request only reaches
            // it while its tab is visible.
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                uploadImageAfterCrop(data);
            } else if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
                cropImageUtil.receiveImageToCrop(data);
            } else {
                // chuyển kết quả cho fragment con đang hiển thị
                ((DetailGroupAdapter) vpDetailGroup.getAdapter()).getFragments().get(vpDetailGroup.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * After the image has been cropped, send the request to the server
     *
     * @param data
     */
    private void uploadImageAfterCrop(Intent data) {
        // A null bitmap ends the flow silently, without any toast.
        final Bitmap thePic = cropImageUtil.getBitmapAfterCropImage(data);
        if (thePic == null) {
            return;
        }

        // The toast appears before the upload starts. getActivity must be attached at this point.
        Toast.makeText(getActivity(), getActivity().getString(R.string.uploading_avatar),
                Toast.LENGTH_SHORT).show();
        // The upload runs on a plain worker thread. updateInfoGroup waits for uploadImageFile
        // there and then posts the result to the main thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    updateInfoGroup(thePic);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });
        thread.start();
    }

    /**
     * Upload the images to the server then update the information after obtaining the image
     * from selecting the photo
     *
     * @param bitmap
     */
    public void updateInfoGroup(final Bitmap bitmap) {
        // uploadImageFile is called on the caller's thread with a one-bitmap list, the group cover
        // path and public privacy.
        HDCDataService hdcDataService = new HDCDataService();
        final List<Bitmap> images = new ArrayList<>();
        images.add(bitmap);
        final List<PhotoContent> listPhotoContent = hdcDataService.uploadImageFile(images, 0,
                -1, -1, GolfHCPEnum.PhotoPathEnum.GroupCover,
                GolfHCPEnum.PrivacyEnum.Privacy_Public, false);

        // The result is applied on the main thread, also when the fragment left its activity during
        // the upload. Only the failure toast needs it attached.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null or empty list counts as a failed upload.
                    if (listPhotoContent != null && listPhotoContent.size() > 0) {
                        UpdateGroupInfoParam updateGroupInfoParam = new UpdateGroupInfoParam();
                        // Copies the current group's fields unchanged and replaces only CoverImage
                        // with the first uploaded photo's name.
                        updateGroupInfoParam.GroupID = currentGroup.getGroupID();
                        updateGroupInfoParam.GroupName = currentGroup.getGroupName();
                        updateGroupInfoParam.CoverImage = listPhotoContent.get(0).getPhotoName();
                        updateGroupInfoParam.Description = currentGroup.getDescription();
                        updateGroupInfoParam.Privacy = currentGroup.getPrivacy();
                        // The param also goes to the constructor, so onPostExecute can read the
                        // new cover name.
                        new UpdateInfoGroupAsyncTask(updateGroupInfoParam).execute(updateGroupInfoParam);
                    } else if (isAdded()) {
                        GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
    }

    /**
     * Class dùng để cập nhật thông tin nhóm
     */
    public class UpdateInfoGroupAsyncTask extends UpdateInfoGroupAsyncTaskBase {
        /**
         * Kept so onPostExecute can load the newly saved cover name.
         */
        private UpdateGroupInfoParam updateGroupInfoParam;

        public UpdateInfoGroupAsyncTask(UpdateGroupInfoParam updateGroupInfoParam) {
            this.updateGroupInfoParam = updateGroupInfoParam;
        }

        @Override
        protected void onPostExecute(ObjectResponse response) {
            try {
                super.onPostExecute(response);
                // On success the header reloads the cover from the new name, and OnUpdateListGroup
                // is broadcast so group lists refresh. On failure a toast is shown.
                if (ObjectResponse.isSuccess(response)) {
                    GolfHCPCommon.loadCoverGroupImage(mActivity, ivGroupCadidate, updateGroupInfoParam.CoverImage, currentGroup.getGroupID());
                    //cập nhật lại list group
                    EventBus.getDefault().post(new OnUpdateListGroup());
                } else {
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Lấy đối tượng player
     * Khi player được khởi tạo, điều khiển từ ngoài
     *
     * @param youTubePlayer
     */
    @Override
    public void onFullScreenListener(YouTubePlayer youTubePlayer) {
        // The stored player is used by onBackPressed to leave full screen.
        this.youTubePlayer = youTubePlayer;
    }

    /**
     * Quản lý các đối tượng tạo ra từ fragment con
     */
    @Override
    public FragmentManager getSupportFragmentManager() {
        // Exposes the child fragment manager through IFragmentManager.
        return getChildFragmentManager();
    }

    /**
     * Ấn nút back thiết bị -> tắt chế độ toàn màn hình của Video
     */
    @Override
    public boolean onBackPressed() {
        // While a player is stored, the first back press leaves full screen and consumes the
        // event. The reference is dropped, so the next back press goes to the base class.
        if (youTubePlayer != null) {
            youTubePlayer.setFullscreen(false);
            youTubePlayer = null;
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Quản lý các Fragment con
     */
    public class DetailGroupAdapter extends FragmentStatePagerAdapter {
        /**
         * Pages are created once in the constructor in a fixed order: timeline, achievements,
         * about. This order matches the tab labels set in bindData and the count of 3.
         */
        private List<BaseFragment> fragments = new ArrayList<>();

        public DetailGroupAdapter(FragmentManager fm) {
            super(fm);
            // journalID must already be set at this point. newInstance sets it before the fragment
            // is attached, and bindData builds this adapter later.
            GroupTimelineFragment journalFragment = GroupTimelineFragment.newInstance(currentGroup, false, journalID);
            // The timeline page gets this fragment as its IFragmentManager and as its full-screen
            // listener, which feeds onFullScreenListener.
            journalFragment.setiFragment(DetailGroupFragment.this);
            journalFragment.setiFullScreenListenner(DetailGroupFragment.this);
            fragments.add(journalFragment);
            fragments.add(GoodAchievementFragment.newInstance(currentGroup.getGroupID()));
            fragments.add(GroupInfoFragment.newInstance(currentGroup, cropImageUtil));
        }

        public List<BaseFragment> getFragments() {
            return fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Always returns the pre-built instance for the position, so no new page fragments are
            // created.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 3, which must match the number of fragments added in the constructor.
            return 3;
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter hands back no saved page state.
            return null;
        }
    }

    public static DetailGroupFragment newInstance(Group group) {
        // No index or journal ID is set, so the pager opens at tab 0 and journalID stays 0.
        DetailGroupFragment detailGroupFragment = new DetailGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_GROUP_INFO, group);
        detailGroupFragment.setArguments(bundle);
        return detailGroupFragment;
    }

    /**
     * Khởi tạo với group và vị trí tab cần activate
     */
    public static DetailGroupFragment newInstance(Group group, int index, long journalId) {
        DetailGroupFragment detailGroupFragment = new DetailGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_GROUP_INFO, group);
        // The int is stored boxed, and onCreate reads it back with getInt.
        bundle.putSerializable(KEY_INDEX, index);
        detailGroupFragment.setArguments(bundle);
        // The journal ID is set on the instance rather than in the bundle. The adapter reads it
        // when bindData builds the timeline page.
        detailGroupFragment.setJournalID(journalId);
        return detailGroupFragment;
    }

    /**
     * Ấn chọn ảnh cover
     */
    private void onCoverClickListener() {
        // An admin gets the upload or view dialog. Other members can only view, and only when a
        // cover image exists.
        if (currentGroup != null) {
            //chỉ có quản trị nhóm mới được quyền sửa ảnh cover
            if (currentGroup.isAdmin()) {
                // Tells the cropper that the next crop is for the cover, before any image is
                // picked.
                cropImageUtil.setCropEnum(GolfHCPEnum.CropImageEnum.CROP_COVER);
                final ChangeGolferTimelineImageDialog coverDialog = new ChangeGolferTimelineImageDialog();
                coverDialog.setDialogListener(new IResultDialogListener() {
                    @Override
                    public void onResult(int requestCode) {
                        // A dialog closed without RESULT_OK does nothing.
                        if (requestCode != Activity.RESULT_OK) return;
                        GolfHCPEnum.AvatarClickEnum uploadPhoto = coverDialog.getChosenOption();
                        if (uploadPhoto == GolfHCPEnum.AvatarClickEnum.UPLOAD_PHOTO) {
                            cropImageUtil.choseImageFromCameraOrGalaxy();
                        } else if (uploadPhoto == GolfHCPEnum.AvatarClickEnum.VIEW_PHOTO) {
                            if (!GolfHCPCommon.isNullOrEmpty(currentGroup.getCoverImage())) {
                                viewImage(GolfHCPCommon.getCoverGroupPhotoURL(currentGroup.getCoverImage(), currentGroup.getGroupID()), currentGroup.getGroupName());
                            }
                        }
                    }
                });
                FragmentManager fm = getActivity().getSupportFragmentManager();
                // Checks the fresh dialog before showing it under the AVATAR CLICK tag in the
                // activity's fragment manager.
                if (!coverDialog.isAdded()) {
                    coverDialog.show(fm, AVATAR_CLICK_DIALOG);
                }
            } else {
                // Non-admins open the viewer directly, and nothing happens without a cover.
                if (!GolfHCPCommon.isNullOrEmpty(currentGroup.getCoverImage())) {
                    viewImage(GolfHCPCommon.getCoverGroupPhotoURL(currentGroup.getCoverImage(), currentGroup.getGroupID()), currentGroup.getGroupName());
                }
            }
        }
    }

    private void viewImage(String url, String caption) {
        // Opens the full-screen viewer with the cover URL and group name as caption. The last
        // argument is passed as an empty string.
        startActivity(ViewImageActivity.newInstance(getActivity(), url, caption, ""));
        // No enter animation is used; the current screen leaves with slide_out_to_top.
        getActivity().overridePendingTransition(0, R.anim.slide_out_to_top);
    }

    /**
     * Hiển thị danh sách các sân golf tìm kiếm được
     *
     * @param actionId
     * @return
     */
    private boolean showListCourse(int actionId) {
        // Only the IME search action is handled. Without text no popup is shown, but the keyboard
        // is still hidden and the action is consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The check uses the untrimmed length, so text of only spaces still opens the popup,
            // with an empty search string after trim.
            if (edSearchCourse.getText() != null && edSearchCourse.getText().length() > 0) {
                mDeleteButton.setVisibility(View.VISIBLE);
                // The popup receives this fragment as its item listener, so picking a course calls
                // OnItemClickListener. It also receives the group ID.
                coursePopupWindow = new CoursePopupWindow(mActivity, edSearchCourse.getText().toString().trim(), this, currentGroup.getGroupID());
                // Both branches place the popup under the search icon, shifted left and up by
                // azstack_margin_small. The newer overload also passes gravity 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    coursePopupWindow.showAsDropDown(ivSearch, -mActivity.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_small), -mActivity.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_small), 0);
                } else {
                    coursePopupWindow.showAsDropDown(ivSearch, -mActivity.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_small), -mActivity.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_small));
                }
            }
            GolfHCPCommon.hideSoftKeyboard(mActivity);
            return true;
        }
        return false;
    }

    /**
     * Áp dụng giao diện mới cho từng thanh
     *
     * @param palette
     */
    private void applyPalette(Palette palette) {
        try {
            // Both fallbacks are colorPrimary. They are used when the palette has no muted or dark
            // muted swatch.
            int primaryDark = getResources().getColor(R.color.colorPrimary);
            int primary = getResources().getColor(R.color.colorPrimary);
            collapsingToolbarLayout.setContentScrimColor(palette.getMutedColor(primary));
            collapsingToolbarLayout.setStatusBarScrimColor(palette.getDarkMutedColor(primaryDark));
            // Resumes the activity's postponed enter transition once the scrim colors are set.
            mActivity.supportStartPostponedEnterTransition();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Mở màn hình cài đặt thành viên nhóm
     *
     * @param item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // ac_setting opens member settings. The shared onUpdateListMember is passed along, so
            // the settings screen can update the member list here. The base class result is always
            // returned.
            if (item.getItemId() == R.id.ac_setting) {
                this.pushFragment(GroupMemberSettingFragment.newInstance(currentGroup, course, isCourseHandicap, onUpdateListMember));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onDestroy() {
        try {
            // Pairs with the register call in onCreate, so events stop reaching this fragment once
            // it is destroyed.
            EventBus.getDefault().unregister(this);
            System.gc();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        super.onDestroy();
    }

    /**
     * Lựa chọn sân golf
     *
     * @param course
     */
    @Override
    public void OnItemClickListener(Course course) {
        try {
            // A picked course turns on course mode for both the list and the sort sheet labels.
            // Writing the name fires the watcher with non-empty text, which keeps the course. The
            // list is then refreshed directly.
            this.course = course;
            isCourseHandicap = true;
            if (coursePopupWindow != null && coursePopupWindow.isShowing()) {
                coursePopupWindow.dismiss();
            }
            edSearchCourse.setText(course.getCourseNameEN());
            edSearchCourse.setSelection(course.getCourseNameEN().length());
            onUpdateListMember.updateListMember(course, isCourseHandicap, isShowingSearchByCourse);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    public void setJournalID(long journalID) {
        this.journalID = journalID;
    }

    /**
     * Tạm dừng fragment con ở tab thứ hai khi tab đó đang hiển thị
     */
    @Override
    public void onPause() {
        super.onPause();
        // Index 1 is the achievements page, which is paused directly only while it is the visible
        // tab.
        if (vpDetailGroup.getCurrentItem() == 1) {
            adapter.getItem(1).onPause();
        }
    }

    @Override
    public int getFragmentID() {
        // Layout resource ID reported to BaseFragment; its views are the ones looked up in
        // fragmentGettingStarted.
        return R.layout.fragment_detail_group;
    }

    @Override
    public Fragment getSupportFragment() {
        // Returns this fragment itself through IFragmentManager, alongside
        // getSupportFragmentManager.
        return this;
    }
}
