/*
 * Shows a group's members on a two-page pager, members first and admins second, with a course
 * search bar that narrows the member page to one course's handicap. EventBus events, registered
 * for in onCreate, open the search bar, replace the group, or fill in a course name. The settings
 * menu pushes a settings screen that calls back through onUpdateListMember to the member page. A
 * bottom-sheet sort dialog stores the chosen member sort order in the cache and checks the
 * matching row. A new cover image goes through pick, crop, a background upload and then a
 * main-thread AsyncTask that updates the group and posts OnUpdateListGroup.
 */
package vn.com.cyretro.viewcontroller.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.palette.graphics.Palette;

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
import vn.com.cyretro.control.GolfHCPTitleBar;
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

public class MemberGroupFragment extends BaseFragment implements SearchCourseAdapter.OnItemClick, IFullScreenListener, IFragmentManager {
    /**
     * Bundle key for the page shown first; onCreate reads it and bindData applies it to the pager.
     */
    private static final String KEY_INDEX = "KEY_INDEX";
    /**
     * Popup listing the courses that match the search text. showListCourse creates a new one on
     * each search action, and picking a course or clearing the text dismisses it.
     */
    CoursePopupWindow coursePopupWindow;
    private boolean isSearchCourseScreen;
    private MISAViewPager vpDetailGroup;
    private GroupMemberFragment groupMemberFragment;
    private TabLayout tabs;
    private Group currentGroup;
    private long journalID;
    /**
     * Relay handed to GroupMemberSettingFragment and also called from this class. It forwards the
     * course filter only when the adapter exists and page 0 is a GroupMemberFragment, so calls
     * made before bindData builds the adapter are dropped.
     */
    private GroupMemberSettingFragment.OnUpdateListMember onUpdateListMember = new GroupMemberSettingFragment.OnUpdateListMember() {
        @Override
        public void updateListMember(Course course, boolean isCourseHandicap,
                                     boolean isShowingSearchByCourse) {
            if (adapter != null && adapter.fragments.get(0) instanceof GroupMemberFragment) {
                ((GroupMemberFragment) adapter.fragments.get(0)).updateListMember(course,
                        isCourseHandicap, isShowingSearchByCourse);
            }
        }
    };

    /**
     * màn hình tìm kiếm group by course
     */
    private boolean isShowingSearchByCourse;
    /**
     * Course picked from the popup or received in an OnUpdateCouseName event; the text watcher
     * sets it to null when the search text becomes blank. Export, settings and the sort dialog all
     * read it.
     */
    private Course course;
    /**
     * Player that reported going full screen; while it is set, onBackPressed leaves full screen
     * instead of navigating back.
     */
    private YouTubePlayer youTubePlayer;

    private DetailGroupAdapter adapter;
    private static final String AVATAR_CLICK_DIALOG = "AVATAR CLICK";
    /**
     * True only after a course is picked from the popup, and reset when the search text is blanked
     * or the bar is closed. The sort dialog then shows course labels, and the cached sort value is
     * resolved in course mode.
     */
    private boolean isCourseHandicap;
    /**
     * Starting page; stays 0 when the arguments carry no index, because Bundle.getInt returns 0
     * for a missing key.
     */
    private int index = 0;
    private EditText edSearchCourse;
    private LinearLayout lnSearchCourse, lnClose;
    private View mDeleteButton;
    private ImageView ivSearch;
    private BottomSheetDialog bottomSheetDialog;
    RelativeLayout relSortAlphalet, relSortDecrease, relSortIncrease;
    ImageView ivCheckAlphalet, ivCheckDecrease, ivCheckIncrease;
    private TextView tvCourseNames, tvCourseName;
    ImageView ivAlphalet, ivDecrease, ivIncrease;
    TextView tvAlphalet, tvDecrease, tvIncrease;
    /**
     * Bundle key under which the Group is stored as a Serializable.
     */
    private static final String KEY_GROUP_INFO = "vn.com.cyretro.golfhcp.GolferTimelineFragment.GroupInfo";
    private GolfHCPTitleBar titleBar;
    /**
     * Runs the pick-and-crop flow for the cover. It is built with this fragment, so the chooser
     * and crop results come back to this class's onActivityResult.
     */
    private CropImageUtil cropImageUtil;


    /**
     * Looks up the views inside a try block and runs bindData outside it. If a lookup throws,
     * bindData still runs, and its own catch absorbs any failure from the views left null.
     */
    @Override
    public void fragmentGettingStarted(View v) {

        try {
            tabs = (TabLayout) v.findViewById(R.id.tabs);
            ivSearch = (ImageView) v.findViewById(R.id.ivSearch);
            vpDetailGroup = (MISAViewPager) v.findViewById(R.id.vpGroupDetail);
            lnSearchCourse = (LinearLayout) v.findViewById(R.id.lnSearchCourse);
            mDeleteButton = v.findViewById(R.id.clear_text_button);
            edSearchCourse = (EditText) v.findViewById(R.id.edSearchCourse);
            lnClose = (LinearLayout) v.findViewById(R.id.lnClose);
            cropImageUtil = new CropImageUtil(mActivity, this);
            initToolbar(v);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        bindData();
    }

    private void initToolbar(View v) {
        try {
            titleBar = v.findViewById(R.id.titleBar2);
            titleBar.setText(getString(R.string.title_member_group));
            // The back arrow hands off to the activity's back handling, which can reach this
            // class's onBackPressed through the base class.
            titleBar.showBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().onBackPressed();
                }
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * export member
     */
    private void exportData() {
        // Export needs a group; with no group the call does nothing. The export screen gets the
        // same course and mode as the member page so it can match the current filter.
        if (currentGroup != null) {
            pushFragment(GroupMemberExportFragment.newInstance(currentGroup,
                    course, isCourseHandicap));
        }

    }


    /**
     * Builds a new bottom sheet on each call and shows it before looking up its views. The views
     * are kept in fields so that onActionSortClick can update the same sheet. The labels depend on
     * course mode, and the row that starts checked comes from the cached sort option.
     */
    private void showDialogSortOrder() {
        bottomSheetDialog = new BottomSheetDialog(mActivity);
        bottomSheetDialog.setContentView(R.layout.dialog_sort_order);
        bottomSheetDialog.show();
        relSortAlphalet = (RelativeLayout) bottomSheetDialog.findViewById(R.id.relSortAlphalet);
        relSortDecrease = (RelativeLayout) bottomSheetDialog.findViewById(R.id.relSortDecrease);
        relSortIncrease = (RelativeLayout) bottomSheetDialog.findViewById(R.id.relSortIncrease);
        ivCheckIncrease = (ImageView) bottomSheetDialog.findViewById(R.id.ivCheckIncrease);
        ivCheckDecrease = (ImageView) bottomSheetDialog.findViewById(R.id.ivCheckDecrease);
        ivCheckAlphalet = (ImageView) bottomSheetDialog.findViewById(R.id.ivCheckAlphalet);
        ivAlphalet = (ImageView) bottomSheetDialog.findViewById(R.id.ivAlphalet);
        ivDecrease = (ImageView) bottomSheetDialog.findViewById(R.id.ivDecrease);
        ivIncrease = (ImageView) bottomSheetDialog.findViewById(R.id.ivIncrease);
        tvAlphalet = (TextView) bottomSheetDialog.findViewById(R.id.tvAlphalet);
        tvDecrease = (TextView) bottomSheetDialog.findViewById(R.id.tvDecrease);
        tvIncrease = (TextView) bottomSheetDialog.findViewById(R.id.tvIncrease);
        tvCourseNames = (TextView) bottomSheetDialog.findViewById(R.id.tvCourseNames);
        tvCourseName = (TextView) bottomSheetDialog.findViewById(R.id.tvCourseName);
        // Course mode needs both a course and isCourseHandicap. After the search text is blanked,
        // course is null, so the plain handicap labels show even if a course was picked before.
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
        // The icon, text and row of each option share one listener that switches on view id, so a
        // tap on any of the three picks the same option.
        relSortAlphalet.setOnClickListener(onActionSortClick);
        relSortDecrease.setOnClickListener(onActionSortClick);
        relSortIncrease.setOnClickListener(onActionSortClick);
        ivAlphalet.setOnClickListener(onActionSortClick);
        ivDecrease.setOnClickListener(onActionSortClick);
        ivIncrease.setOnClickListener(onActionSortClick);
        tvAlphalet.setOnClickListener(onActionSortClick);
        tvDecrease.setOnClickListener(onActionSortClick);
        tvIncrease.setOnClickListener(onActionSortClick);
        // The same cached integer maps to a different enum depending on isCourseHandicap, so the
        // checked row follows both the stored option and the current mode.
        GolfHCPEnum.GroupMemberSortEnum groupsortEnum = GolfHCPEnum.GroupMemberSortEnum.getGroupMemberSortEnum(GolfHCPCommon.getGroupMemberSortOrderOptionInCache(), isCourseHandicap);
        switch (groupsortEnum) {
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
     * sắp like abc
     *
     * @param ivCheckIncrease
     * @param ivCheckDecrease
     * @param ivCheckAlphalet
     * @param ivAlphalet
     * @param ivDecrease
     * @param ivIncrease
     * @param tvAlphalet
     * @param tvDecrease
     * @param tvIncrease
     */
    private void selectAlphalet(ImageView ivCheckIncrease, ImageView ivCheckDecrease, ImageView ivCheckAlphalet,
                                ImageView ivAlphalet, ImageView ivDecrease, ImageView ivIncrease,
                                TextView tvAlphalet, TextView tvDecrease, TextView tvIncrease) {

        // Exactly one check mark is visible, and only this row's icon and text are selected.
        // selectDesc and selectIncrease follow the same pattern for their own rows.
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
     * Sắp xếp hangdicap desc
     *
     * @param ivCheckIncrease
     * @param ivCheckDecrease
     * @param ivCheckAlphalet
     * @param ivAlphalet
     * @param ivDecrease
     * @param ivIncrease
     * @param tvAlphalet
     * @param tvDecrease
     * @param tvIncrease
     */
    private void selectDesc(ImageView ivCheckIncrease, ImageView ivCheckDecrease, ImageView ivCheckAlphalet,
                            ImageView ivAlphalet, ImageView ivDecrease, ImageView ivIncrease,
                            TextView tvAlphalet, TextView tvDecrease, TextView tvIncrease) {
        // Only the descending row is marked; both other rows are hidden and deselected, keeping
        // the sheet at a single choice.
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
     * Sắp xếp tăng dần
     *
     * @param ivCheckIncrease
     * @param ivCheckDecrease
     * @param ivCheckAlphalet
     * @param ivAlphalet
     * @param ivDecrease
     * @param ivIncrease
     * @param tvAlphalet
     * @param tvDecrease
     * @param tvIncrease
     */
    private void selectIncrease(ImageView ivCheckIncrease, ImageView ivCheckDecrease, ImageView ivCheckAlphalet,
                                ImageView ivAlphalet, ImageView ivDecrease, ImageView ivIncrease,
                                TextView tvAlphalet, TextView tvDecrease, TextView tvIncrease) {
        // Only the ascending row is marked; both other rows are hidden and deselected, keeping the
        // sheet at a single choice.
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

    //region set bottom sort order
    private View.OnClickListener onActionSortClick = new View.OnClickListener() {
        // Each branch dismisses the sheet, writes the option's value to GolfHCPCache, then updates
        // the marks on the views held in fields. showDialogSortOrder reads that stored value back
        // the next time the sheet opens.
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ivAlphalet:
                case R.id.tvAlphalet:
                case R.id.relSortAlphalet:
                    // The sheet is dismissed first; the later selection changes still apply to its
                    // views, because the fields keep references to them.
                    bottomSheetDialog.dismiss();
                    GolfHCPCache.getInstance().setPref_Group_Member_Sort(GolfHCPEnum.GroupMemberSortEnum.GROUP_MEMBER_SORT_ABC.getValue());
                    selectAlphalet(ivCheckIncrease, ivCheckDecrease, ivCheckAlphalet, ivAlphalet, ivDecrease, ivIncrease, tvAlphalet, tvDecrease, tvIncrease);
                    setValueSelected();

                    break;
                case R.id.ivDecrease:
                case R.id.tvDecrease:
                case R.id.relSortDecrease:
                    bottomSheetDialog.dismiss();
                    GolfHCPCache.getInstance().setPref_Group_Member_Sort(GolfHCPEnum.GroupMemberSortEnum.GROUP_MEMBER_SORT_HANDICAP_DESC.getValue());
                    setValueSelected();
                    selectDesc(ivCheckIncrease, ivCheckDecrease, ivCheckAlphalet, ivAlphalet, ivDecrease, ivIncrease, tvAlphalet, tvDecrease, tvIncrease);

                    break;
                case R.id.ivIncrease:
                case R.id.tvIncrease:
                case R.id.relSortIncrease:

                    bottomSheetDialog.dismiss();
                    GolfHCPCache.getInstance().setPref_Group_Member_Sort(GolfHCPEnum.GroupMemberSortEnum.GROUP_MEMBER_SORT_HANDICAP_ASC.getValue());
                    setValueSelected();
                    selectIncrease(ivCheckIncrease, ivCheckDecrease, ivCheckAlphalet, ivAlphalet, ivDecrease, ivIncrease, tvAlphalet, tvDecrease, tvIncrease);
                    break;
            }
        }
    };

    private void setValueSelected() {
        GolfHCPEnum.GroupMemberSortEnum groupsortEnum = GolfHCPEnum.GroupMemberSortEnum.getGroupMemberSortEnum(GolfHCPCommon.getGroupMemberSortOrderOptionInCache(), isCourseHandicap);
    }


    //endregion
    @Subscribe
    public void OnEvent(OnUpdateGroupInfo event) {
        if (event != null) {
            try {
                currentGroup = event.getGroup();
                updateGroupInfo();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    @Subscribe
    public void OnEvent(OnShowTabSearch event) {
        if (event != null) {
            try {
                isShowingSearchByCourse = true;
                lnSearchCourse.setVisibility(View.VISIBLE);
                tabs.setVisibility(View.VISIBLE);
                edSearchCourse.requestFocus();
                vpDetailGroup.setAllowedSwipeDirection(SwipeDirection.NONE);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }


    /**
     * The search bar starts hidden and is opened by OnShowTabSearch. The palette is built from the
     * launcher icon asynchronously, and its callback resumes the activity's postponed enter
     * transition. The pager, tabs and search-field listeners are then set up, and the starting
     * page is selected last.
     */
    private void bindData() {
        try {

            lnSearchCourse.setVisibility(View.GONE);
            updateGroupInfo();
            // The cast needs ic_launcher to resolve to a BitmapDrawable. Otherwise the exception
            // goes to the catch below, and every later setup step in this method is skipped.
            BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher);
            Bitmap bm = drawable.getBitmap();
            Palette.from(bm).generate(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {
                    applyPalette(palette);
                }
            });

            // The adapter uses the activity's fragment manager, not getChildFragmentManager, which
            // getSupportFragmentManager returns for other callers.
            adapter = new DetailGroupAdapter(mActivity.getSupportFragmentManager());
            vpDetailGroup.setAdapter(adapter);
            // The offscreen limit equals the page count (2), so both pages stay alive and the
            // adapter's page list keeps matching the live fragments.
            vpDetailGroup.setOffscreenPageLimit(adapter.getCount());
            tabs.setupWithViewPager(vpDetailGroup);
            // setupWithViewPager rebuilds the tabs from the adapter, and DetailGroupAdapter
            // defines no page titles, so the titles are set afterward. getTabAt(1) relies on
            // getCount being 2.
            tabs.getTabAt(0).setText(R.string.group_member_title);
            tabs.getTabAt(1).setText(R.string.title_admin_group);
            mActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            edSearchCourse.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the search IME action is consumed. Other actions return false and fall
                    // through to the default editor handling.
                    return showListCourse(actionId);
                }
            });
            // The clear button shows only while the field has focus and holds non-blank text. Text
            // made only of spaces counts as blank.
            edSearchCourse.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        mDeleteButton.setVisibility(View.GONE);
                    } else {
                        if (edSearchCourse.getText().toString().trim().isEmpty()) {
                            mDeleteButton.setVisibility(View.GONE);
                        } else {
                            mDeleteButton.setVisibility(View.VISIBLE);
                        }

                    }
                }
            });
            // Blanking the text drops the course filter by setting course to null and
            // isCourseHandicap to false, but it does not notify the member page. That notice comes
            // from the lnClose branch or a popup pick.
            edSearchCourse.addTextChangedListener(new MyTextWatcher(edSearchCourse) {
                @Override
                public void afterTextChanged(View view) {
                    try {
                        if (edSearchCourse.getText().toString().trim().isEmpty()) {
                            isCourseHandicap = false;
                            course = null;

                            mDeleteButton.setVisibility(View.GONE);
                        } else {
                            mDeleteButton.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            mDeleteButton.setOnClickListener(onActionClick);
            lnClose.setOnClickListener(onActionClick);


            vpDetailGroup.setCurrentItem(index);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Subscribe
    public void OnEvent(OnUpdateCouseName event) {
        if (event != null) {
            try {
                course = event.getCourse();
                edSearchCourse.setText(course.getCourseNameEN());
                edSearchCourse.setSelection(course.getCourseNameEN().length());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }


    private void updateGroupInfo() {
        if (currentGroup != null) {
            GolfHCPEnum.GroupPrivacyEnum groupPrivacyEnum = GolfHCPEnum.GroupPrivacyEnum.getEnumGroupPrivacyByValue(currentGroup.getPrivacy());
            if (currentGroup.getMemberCount() >= 2) {
                String.format(getString(R.string.group_multi_member_count), currentGroup.getMemberCount());
            } else {
                String str = String.format(getString(R.string.group_member_count), currentGroup.getMemberCount());
            }
        }
    }


    /**
     * Serves two fixed pages built once in the constructor from the currentGroup of that moment.
     * The constructor also fills the outer groupMemberFragment field, and getItem returns these
     * same instances instead of creating new ones.
     */
    public class DetailGroupAdapter extends FragmentStatePagerAdapter {
        private List<BaseFragment> fragments = new ArrayList<>();

        public DetailGroupAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
            groupMemberFragment = GroupMemberFragment.newInstance(currentGroup);
            fragments.add(groupMemberFragment);
            fragments.add(GroupAdminMemberFragment.newInstance(currentGroup));
        }

        public List<BaseFragment> getFragments() {
            return fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            // Hard-coded to 2, matching the two fragments added in the constructor. The tab titles
            // in bindData and onPause's check of page 1 depend on it.
            return 2;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }


    //REGION UPDATE group
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // 203: cropped image returned, 200: image chosen for cropping
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                uploadImageAfterCrop(data);
            } else if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
                // The crop utility starts cropping on the chosen image, and that result comes back
                // here under the crop request code.
                cropImageUtil.receiveImageToCrop(data);
            } else {
                ((DetailGroupAdapter) vpDetailGroup.getAdapter()).getFragments().get(vpDetailGroup.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * A null bitmap, for example from a cancelled crop, ends the flow quietly. The toast is shown
     * on the calling thread, and updateInfoGroup runs on a new plain thread, so uploadImageFile is
     * kept off the main thread.
     */
    private void uploadImageAfterCrop(Intent data) {
        final Bitmap photo = cropImageUtil.getBitmapAfterCropImage(data);

        if (photo == null) return;
        Toast.makeText(getActivity(), getActivity().getString(R.string.uploading_avatar), Toast.LENGTH_SHORT).show();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    updateInfoGroup(photo);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });

        thread.start();


    }


    /**
     * Runs on the worker thread started in uploadImageAfterCrop. It uploads the one bitmap under
     * the GroupCover path as public, then posts the rest to the main looper, because the AsyncTask
     * must be executed from the main thread and the toast needs it too.
     */
    public void updateInfoGroup(Bitmap photo) {
        HDCDataService dataService = new HDCDataService();
        List<Bitmap> listBitmap = new ArrayList<>();
        listBitmap.add(photo);
        List<PhotoContent> listPhotoContent = dataService.uploadImageFile(listBitmap, 0, -1, -1
                , GolfHCPEnum.PhotoPathEnum.GroupCover, GolfHCPEnum.PrivacyEnum.Privacy_Public, false);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    {
                        // A null or empty upload result ends with an error toast, and only while
                        // the fragment is still attached. Otherwise the first returned photo name
                        // becomes the cover.
                        if (listPhotoContent != null && listPhotoContent.size() > 0) {

                            UpdateGroupInfoParam updateGroupInfoParam = new UpdateGroupInfoParam();
                            // Every other field is copied from currentGroup as it stands, so the
                            // update carries the group's current name, description and privacy
                            // along with the new cover.
                            updateGroupInfoParam.GroupID = currentGroup.getGroupID();
                            updateGroupInfoParam.GroupName = currentGroup.getGroupName();
                            updateGroupInfoParam.CoverImage = listPhotoContent.get(0).getPhotoName();
                            updateGroupInfoParam.Description = currentGroup.getDescription();
                            updateGroupInfoParam.Privacy = currentGroup.getPrivacy();

                            UpdateInfoGroupAsyncTask updateInfoGroupAsyncTask = new UpdateInfoGroupAsyncTask(updateGroupInfoParam);
                            // The same param object goes to both the constructor and execute.
                            updateInfoGroupAsyncTask.execute(updateGroupInfoParam);

                        } else if (isAdded()) {
                            // The upload can finish after the fragment has left its activity.
                            // getString and getContext here need it attached.
                            GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                        }
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });

    }

    /**
     * UpdateInfoGroupAsyncTaskBase carries out the request, and onPostExecute runs on the main
     * thread. On success it posts OnUpdateListGroup for subscribers to reload their group lists;
     * on failure it shows a toast.
     */
    public class UpdateInfoGroupAsyncTask extends UpdateInfoGroupAsyncTaskBase {
        private UpdateGroupInfoParam updateGroupInfoParam;

        public UpdateInfoGroupAsyncTask(UpdateGroupInfoParam updateGroupInfoParam) {
            this.updateGroupInfoParam = updateGroupInfoParam;
        }

        @Override
        protected void onPostExecute(ObjectResponse objectResponse) {
            try {
                super.onPostExecute(objectResponse);
                if (ObjectResponse.isSuccess(objectResponse)) {
                    EventBus.getDefault().post(new OnUpdateListGroup());
                } else {
                    // thông báo có lỗi khi gửi dữ liệu cho server
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

    }

    //END REGION

    //REGION play youtube
    @Override
    public void onFullScreenListener(YouTubePlayer youTubePlayer) {
        // Held until onBackPressed consumes it.
        this.youTubePlayer = youTubePlayer;

    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // IFragmentManager callers get the child fragment manager, so their fragments are scoped
        // to this fragment.
        return getChildFragmentManager();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true tells the caller that back was consumed by leaving full screen. The field
        // is set to null, so the next back press goes to the base class.
        if (youTubePlayer != null) {
            youTubePlayer.setFullscreen(false);
            youTubePlayer = null;
            return true;
        }
        return super.onBackPressed();
    }

    //END REGION

    public static MemberGroupFragment newInstance(Group group, int index, long journalID) {
        // The index is stored through putSerializable as a boxed Integer. onCreate still reads it
        // with getInt, because Bundle.getInt returns the stored Integer; for example, index 1
        // opens the admin page. journalID is set directly on the instance, not in the arguments.
        MemberGroupFragment fragment = new MemberGroupFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_GROUP_INFO, group);
        args.putSerializable(KEY_INDEX, index);
        fragment.setArguments(args);
        fragment.setJournalID(journalID);
        return fragment;
    }


    //REGION HANDLE SCENE

    private void onCoverClickListener() {
        if (currentGroup != null) {
            if (currentGroup.isAdmin()) {
                cropImageUtil.setCropEnum(GolfHCPEnum.CropImageEnum.CROP_COVER);
                final ChangeGolferTimelineImageDialog coverDialog = new ChangeGolferTimelineImageDialog();
                coverDialog.setDialogListener(new IResultDialogListener() {
                    @Override
                    public void onResult(int resultCode) {
                        switch (resultCode) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Only the positive button acts; the dialog's chosen option then
                                // picks between starting the image chooser and opening the viewer.
                                GolfHCPEnum.AvatarClickEnum avatarClick = coverDialog.getChosenOption();
                                if (avatarClick == GolfHCPEnum.AvatarClickEnum.UPLOAD_PHOTO) {
                                    cropImageUtil.choseImageFromCameraOrGalaxy();
                                } else if (avatarClick == GolfHCPEnum.AvatarClickEnum.VIEW_PHOTO) {
                                    if (!GolfHCPCommon.isNullOrEmpty(currentGroup.getCoverImage())) {
                                        viewImage(GolfHCPCommon.getCoverGroupPhotoURL(currentGroup.getCoverImage(), currentGroup.getGroupID()), currentGroup.getGroupName());
                                    }
                                }
                                break;
                        }
                    }
                });

                FragmentManager manager = getActivity().getSupportFragmentManager();
                // The dialog is shown on the activity's fragment manager under the
                // AVATAR_CLICK_DIALOG tag.
                if (!coverDialog.isAdded()) {
                    coverDialog.show(manager, AVATAR_CLICK_DIALOG);
                }
            } else {
                if (!GolfHCPCommon.isNullOrEmpty(currentGroup.getCoverImage())) {
                    viewImage(GolfHCPCommon.getCoverGroupPhotoURL(currentGroup.getCoverImage(), currentGroup.getGroupID()), currentGroup.getGroupName());
                }
            }
        }
    }

    private void viewImage(String imageUrl, String userFullName) {
        // Opens the full-screen viewer with the group name as its title. The exit animation slides
        // this screen out to the top, and 0 means no enter animation.
        startActivity(ViewImageActivity.newInstance(getActivity(), imageUrl, userFullName, ""));
        getActivity().overridePendingTransition(0, R.anim.slide_out_to_top);
    }

    //END REGION
    public View.OnClickListener onActionClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    case R.id.rlContainerCover:
                        onCoverClickListener();
                        break;
                    case R.id.lnClose:
                        isShowingSearchByCourse = false;
                        lnSearchCourse.setVisibility(View.GONE);
                        // The text is cleared before updateListMember is called, so the member
                        // page receives the state that the watcher's blank branch leaves behind.
                        edSearchCourse.setText("");
                        tabs.setVisibility(View.VISIBLE);
                        isCourseHandicap = false;
                        vpDetailGroup.setAllowedSwipeDirection(SwipeDirection.ALL);
                        if (onUpdateListMember != null) {
                            onUpdateListMember.updateListMember(course, isCourseHandicap, isShowingSearchByCourse);
                        }
                        break;
                    case R.id.clear_text_button:
                        // Clearing the text stays in search mode: it closes any open popup but
                        // keeps the bar visible and swiping locked.
                        edSearchCourse.setText("");
                        if (coursePopupWindow != null && coursePopupWindow.isShowing()) {
                            coursePopupWindow.dismiss();
                        }
                        break;
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * show list course
     *
     * @param actionId
     * @return
     */
    private boolean showListCourse(int actionId) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (edSearchCourse.getText() != null) {
                if (edSearchCourse.getText().length() > 0) {
                    mDeleteButton.setVisibility(View.VISIBLE);
                    // currentGroup must be non-null here; a null group throws out of this method
                    // into the editor-action callback.
                    coursePopupWindow = new CoursePopupWindow(mActivity, edSearchCourse.getText().toString().trim(), this, currentGroup.getGroupID());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        coursePopupWindow.showAsDropDown(edSearchCourse, -mActivity.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_small),
                                -mActivity.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_small), 0);
                    } else {
                        coursePopupWindow.showAsDropDown(edSearchCourse, -mActivity.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_small),
                                -mActivity.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_small));
                    }
                }
            }
            handled = true;
            GolfHCPCommon.hideSoftKeyboard(mActivity);
        }
        return handled;
    }


    private void applyPalette(Palette palette) {
        try {
            int primary = getResources().getColor(R.color.colorPrimary);
            int primaryDark = getResources().getColor(R.color.colorPrimary);
            // Resumes the enter transition the activity postponed; it is called from the palette
            // callback, so the transition waits until palette generation finishes.
            mActivity.supportStartPostponedEnterTransition();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentGroup = (Group) getArguments().getSerializable(KEY_GROUP_INFO);
        index = getArguments().getInt(KEY_INDEX);
        setRetainInstance(true);
        EventBus.getDefault().register(this);
    }

    public static MemberGroupFragment newInstance(Group group) {
        // This overload stores no index or journalID, so the pager starts on the member page and
        // journalID stays 0.
        MemberGroupFragment fragment = new MemberGroupFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_GROUP_INFO, group);
        fragment.setArguments(args);
        return fragment;
    }

    //REGION ACTIONBAR
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings screen receives the current course, the mode and the onUpdateListMember
        // relay, so changes made there can reach the member page. The base class's result is
        // returned in every case.
        try {
            if (item.getItemId() == R.id.ac_setting) {
                pushFragment(GroupMemberSettingFragment.newInstance(currentGroup, course, isCourseHandicap, onUpdateListMember));
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return super.onOptionsItemSelected(item);

    }

    //END REGION ACTIONBAR


    @Override
    public void onDestroy() {
        try {
            // Unregistering pairs with the registration in onCreate; after it, the @Subscribe
            // methods receive no more events.
            EventBus.getDefault().unregister(this);
            System.gc();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        super.onDestroy();
    }

    @Override
    public void OnItemClickListener(Course course) {
        // A popup pick turns on course mode, closes the popup, writes the course name into the
        // field (which makes the watcher show the clear button) and notifies the member page with
        // the current search flag. The pick comes from CoursePopupWindow, which received this
        // class as its click handler.
        try {
            this.course = course;
            isCourseHandicap = true;
            if (coursePopupWindow != null && coursePopupWindow.isShowing()) {
                coursePopupWindow.dismiss();
            }
            edSearchCourse.setText(course.getCourseNameEN());
            edSearchCourse.setSelection(course.getCourseNameEN().length());
            onUpdateListMember.updateListMember(course, this.isCourseHandicap, this.isShowingSearchByCourse);
        } catch (Exception exception) {
            MISACommon.handleException(exception);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only page 1, the admin page, gets onPause forwarded, and only when it is the page in
        // view.
        if (vpDetailGroup.getCurrentItem() == 1) {
            adapter.getItem(1).onPause();
        }

    }

    public void setJournalID(long journalID) {
        this.journalID = journalID;
    }

    @Override
    public int getFragmentID() {
        // Returns the layout resource for this screen, whose views fragmentGettingStarted looks
        // up.
        return R.layout.fragment_member_group;
    }

    @Override
    public Fragment getSupportFragment() {
        // Returns this fragment as the one that IFragmentManager callers act on.
        return this;

    }

}
