/*
 * Lets the user export a group's member list as a PDF or Excel file. Arguments carry the group,
 * the course and the isCourseHandicap flag. The screen shows the sort order and the member-info
 * items stored in GolfHCPCache; a bottom sheet changes the sort order, and a pushed fragment picks
 * the items. An export tap first checks the connection and the media or storage permissions,
 * asking for them through a dialog when needed. It then builds an ExportParamObject, whose URI
 * holds the group ID, the selected items as JSON, the sort order, the file type and, in course
 * mode, the course ID, and runs ExportAsyncTask with it.
 */
package vn.com.cyretro.viewcontroller.group;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.asynctask.ExportAsyncTask;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.DialogRequirePermisionFragment;
import vn.com.cyretro.event.OnGroupSelection;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.ExportParamObject;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.service.HDCDataService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum.ExportTypeEnum;
import vn.com.cyretro.util.GolfHCPEnum.GroupMemberInfoExportEnum;
import vn.com.cyretro.util.GolfHCPEnum.GroupMemberSortEnum;
import vn.com.cyretro.util.PermissionUtils;

public class GroupMemberExportFragment extends BaseFragment {

    /**
     * Read back from the arguments in onCreate; its name goes into the export file name and its ID
     * into the export URI.
     */
    private Group curentGroup;
    private static final String KEY_GROUP_INFO = "KEY_GROUP_INFO";
    private static final String KEY_COURSE = "KEY_COURSE";
    private static final String KEY_IS_COURSE_HANDICAP = "KEY_IS_COURSE_HANDICAP";
    /**
     * Set only by the PDF and Excel click listeners, just before exportData. It is read again in
     * createParamExportData, including when the export runs later from onRequestPermissionsResult,
     * so it must be set before any export path is reached.
     */
    ExportTypeEnum exportType;
    private LinearLayout lnSortOder;
    private LinearLayout lnContentExport;
    /**
     * Numbers of the member-info items chosen for export, reloaded from the cache by every
     * setValueSelected call. createParamExportData sends it as JSON, or as an empty string when it
     * is null.
     */
    private List<Integer> listSelectedInCache;
    /**
     * Holds the most recently created sort sheet so that onActionClick can dismiss it after a
     * choice.
     */
    private BottomSheetDialog bottomSheetDialog;
    private Course course;
    /**
     * Selects between the plain group export and the by-course export: the number of info items,
     * the cache entry read, the sort labels and the URI format all depend on it.
     */
    private boolean isCourseHandicap;
    private TextView tvExportExcel;
    private TextView tvExportPDF;

    /**
     * The group, the course and isCourseHandicap go into the arguments, so they are restored on
     * any instance the system recreates.
     */
    public static GroupMemberExportFragment newInstance(Group group, Course course, boolean isCourseHandicap) {
        GroupMemberExportFragment fragment = new GroupMemberExportFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_GROUP_INFO, group);
        // The course is stored as a Gson JSON string and parsed back into a Course in onCreate,
        // while the group is stored as a Serializable.
        args.putString(KEY_COURSE, new Gson().toJson(course));
        args.putBoolean(KEY_IS_COURSE_HANDICAP, isCourseHandicap);
        fragment.setArguments(args);
        // The fields are also set directly, but onCreate overwrites all three with the values read
        // from the arguments.
        fragment.course = course;
        fragment.isCourseHandicap = isCourseHandicap;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // All three values come from the arguments. If anything here throws, the exception
            // goes to handleException and the remaining fields keep their earlier values.
            curentGroup = (Group) getArguments().getSerializable(KEY_GROUP_INFO);
            course = new Gson().fromJson(getArguments().getString(KEY_COURSE), Course.class);
            isCourseHandicap = getArguments().getBoolean(KEY_IS_COURSE_HANDICAP);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_group_member_export;
    }

    @Override
    public void fragmentGettingStarted(View aView) {
        try {
            titleBar.setText(getContext().getString(R.string.export));
            titleBar.showBackButton(backButtonOnClickListener);
            tvExportPDF = aView.findViewById(R.id.tvExportPDF);
            tvExportExcel = aView.findViewById(R.id.tvExportExcel);
            tvSortOptionValue = aView.findViewById(R.id.tvSortOptionValue);
            tvInfoValue = aView.findViewById(R.id.tvInfoValue);
            lnSortOder = aView.findViewById(R.id.lnSortOder);
            lnContentExport = aView.findViewById(R.id.lnContentExport);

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
            lnContentExport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Passes the current mode so the pushed screen offers the item list for
                        // the same mode.
                        choseInfoToExportData(isCourseHandicap);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            tvExportPDF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        exportType = ExportTypeEnum.PDF;
                        exportData();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            tvExportExcel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        exportType = ExportTypeEnum.EXCEL;
                        exportData();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            // Runs after the lookups because setValueSelected writes into tvSortOptionValue and
            // tvInfoValue.
            setValueSelected();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Re-reads the cached sort order and item list on every resume, so choices made on the
            // screen pushed by choseInfoToExportData show when the user comes back.
            setValueSelected();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Refreshes both summary texts from the cache and posts an OnGroupSelection event on the
     * default EventBus afterwards.
     */
    private void setValueSelected() {
        // The label comes from the static GroupMemberSortEnum.resTitle, read right after the
        // lookup for the cached sort option and the current mode.
        GroupMemberSortEnum.getGroupMemberSortEnum(GolfHCPCommon.getGroupMemberSortOrderOptionInCache(), isCourseHandicap);
        tvSortOptionValue.setText(GroupMemberSortEnum.resTitle);
        if (!isCourseHandicap)
            listSelectedInCache = GolfHCPCache.getInstance().getPref_Group_Member_Info_Export();
        else
            listSelectedInCache = GolfHCPCache.getInstance().getPref_Group_Member_Info_Export_By_Course();
        // The full item count differs by mode: 10 items for the by-course export and 9 for the
        // plain group export.
        int itemCount;
        if (isCourseHandicap)
            itemCount = 10;
        else
            itemCount = 9;
        // A null list, an empty list or a list holding every item shows "all". For example, in
        // course mode a list of 10 items shows "all", while 9 items are listed by name.
        if (listSelectedInCache == null || listSelectedInCache.isEmpty() || listSelectedInCache.size() == itemCount) {
            tvInfoValue.setText(R.string.all);
        } else {
            //Sắp xếp lại theo thứ tự các mục được chọn
            Collections.sort(listSelectedInCache, new Comparator<Integer>() {
                @Override
                public int compare(Integer a1, Integer a2) {
                    return a1.compareTo(a2);
                }
            });
            StringBuilder stringBuilderAll = new StringBuilder();
            for (int i = 0; i < listSelectedInCache.size(); i++) {
                // Each number is looked up for the current mode and the static
                // GroupMemberInfoExportEnum.resTitle is read next. The titles are joined with ", "
                // and no separator after the last, e.g. three items give "A, B, C".
                GroupMemberInfoExportEnum.getGroupMemberInfoEnum(listSelectedInCache.get(i), isCourseHandicap);
                stringBuilderAll.append(getString(GroupMemberInfoExportEnum.resTitle));
                if (i < listSelectedInCache.size() - 1)
                    stringBuilderAll.append(", ");
            }
            String literalAll = stringBuilderAll.toString();
            tvInfoValue.setText(literalAll);
        }
        EventBus.getDefault().post(new OnGroupSelection());
    }

    /**
     * Checks run in this order: network, then permissions, then the export. A failed network check
     * shows a toast and stops before any permission prompt.
     */
    public void exportData() {
        // kiểm tra kết nối Internet
        if (!GolfHCPCommon.checkConnection(getContext())) {
            // Thông báo lỗi không có kết nối Internet.
            Toast.makeText(getContext(), R.string.export_mess_no_internet, Toast.LENGTH_SHORT).show();
            return;
        }
        // kiểm tra nếu không cấp quyền -> thông báo
        String[] permissions;

        boolean isNeedRequestPermission;
        // The permission set depends on the API level: three media permissions on 34 and above,
        // two on exactly 33, and READ_EXTERNAL_STORAGE below 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            permissions = new String[]{
                    android.Manifest.permission.READ_MEDIA_AUDIO,
                    android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                    android.Manifest.permission.READ_MEDIA_IMAGES
            };
            isNeedRequestPermission = !PermissionUtils.isNeedRequestPermission(getContext(), permissions);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    android.Manifest.permission.READ_MEDIA_AUDIO,
                    android.Manifest.permission.READ_MEDIA_IMAGES
            };
            isNeedRequestPermission = !PermissionUtils.isNeedRequestPermission(getContext(), permissions);
        } else {
            permissions = new String[]{
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
            };
            isNeedRequestPermission = !PermissionUtils.isNeedRequestPermission(getContext(), permissions);
        }

        // The flag holds the negated result of PermissionUtils.isNeedRequestPermission. When it is
        // true the export starts at once; otherwise the explanation dialog is shown and nothing is
        // exported yet.
        if (isNeedRequestPermission) {
            excuteExport();
        } else {
            DialogRequirePermisionFragment dialogRequirePermisionFragment = new DialogRequirePermisionFragment();
            dialogRequirePermisionFragment.setContentRequire(getString(R.string.content_require_permission_storage));
            dialogRequirePermisionFragment.setPermissionName(getString(R.string.access_storage));
            dialogRequirePermisionFragment.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {
                @Override
                public void onClickAccpet() {
                    try {
                        // Requests the same permission set that was checked for this API level,
                        // with request code 201, which onRequestPermissionsResult matches before
                        // exporting.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            PermissionUtils.requestPermissionsFromFragment(GroupMemberExportFragment.this, new String[]{
                                    android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                                    android.Manifest.permission.READ_MEDIA_IMAGES,
                                    android.Manifest.permission.READ_MEDIA_AUDIO
                            }, 201);
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                            PermissionUtils.requestPermissionsFromFragment(GroupMemberExportFragment.this, new String[]{
                                    android.Manifest.permission.READ_MEDIA_IMAGES,
                                    android.Manifest.permission.READ_MEDIA_AUDIO
                            }, 201);
                        } else {
                            PermissionUtils.requestPermissionsFromFragment(GroupMemberExportFragment.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
                        }
                        dialogRequirePermisionFragment.dismiss();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                public void onClickSkip() {
                    try {
                        // Skipping only closes the dialog, so no export takes place.
                        dialogRequirePermisionFragment.dismiss();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            dialogRequirePermisionFragment.show(getActivity().getSupportFragmentManager(), getActivity().getPackageName().getClass().getName());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Only a successful grant for request code 201 continues the export. It reuses the
            // exportType set by the button that started the flow.
            if (PermissionUtils.isRequestSuccess(grantResults)) {
                if (requestCode == 201) {
                    excuteExport();
                }
            }
        } catch (Exception er) {
            GolfHCPCommon.handleException(er);
        }
    }

    // Gọi tiến trình xuất dữ liệu Hội
    private void excuteExport() {
        // Builds the parameters at call time, so they reflect the cache and the selected file type
        // as they are at that moment.
        ExportAsyncTask task = new ExportAsyncTask(getContext());
        task.execute(createParamExportData());
    }

    /**
     * Khởi tạo tham số để gọi dịch vụ xuất dữ liệu.
     */
    private ExportParamObject createParamExportData() {
        ExportParamObject param = new ExportParamObject();
        // Kiểu xuất
        param.setFileType(exportType.getValue());
        // The group name is formatted into the export_file_name_formart resource string.
        param.setFileName(String.format(getContext().getString(R.string.export_file_name_formart), curentGroup.getGroupName()));

        // The sort order is read fresh from the cache rather than from the dialog views, which may
        // never have been created.
        int sortOrder = GolfHCPCommon.getGroupMemberSortOrderOptionInCache();
        String listSelectedJson = "";
        // With no cached selection the JSON argument stays an empty string. Otherwise it is a JSON
        // array such as [1,3,5].
        if (listSelectedInCache != null)
            listSelectedJson = new Gson().toJson(listSelectedInCache);
        // Hội
        if (!isCourseHandicap) {
            // The plain group format takes four arguments: group ID, selection JSON, sort order
            // and file type value.
            param.setUriExport(String.format(HDCDataService.ACTION_ExportGroup, String.valueOf(curentGroup.getGroupID()),
                    listSelectedJson, String.valueOf(sortOrder), String.valueOf(exportType.getValue())));
        } else {// Hội theo sân
            // The by-course format takes the same four arguments plus the course ID as a fifth. It
            // reads course, which is restored from the arguments in onCreate.
            param.setUriExport(String.format(HDCDataService.ACTION_ExportGroupByCourse, String.valueOf(curentGroup.getGroupID()),
                    listSelectedJson, String.valueOf(sortOrder), String.valueOf(exportType.getValue()), String.valueOf(course.getCourseID())));
        }
        return param;
    }

    /**
     * Hiển thị hộp chọn kiểu sắp xếp thành viên.
     */
    private void showDialogSortOrder() {
        // A new sheet is created on every call. Its views are stored in fields because
        // onActionClick and the select helpers work on them after this method returns.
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
        // Hiển thị tên sân khi là hội theo sân.
        if (this.course != null && isCourseHandicap) {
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
        // The row, the icon and the text of each option all share one listener, so a tap anywhere
        // on an option picks it.
        relSortAlphalet.setOnClickListener(onActionClick);
        relSortDecrease.setOnClickListener(onActionClick);
        relSortIncrease.setOnClickListener(onActionClick);

        ivAlphalet.setOnClickListener(onActionClick);
        ivDecrease.setOnClickListener(onActionClick);
        ivIncrease.setOnClickListener(onActionClick);

        tvAlphalet.setOnClickListener(onActionClick);
        tvDecrease.setOnClickListener(onActionClick);
        tvIncrease.setOnClickListener(onActionClick);

        // mặc định theo chỉ mục mặc định của danh sách
        GroupMemberSortEnum dataMode = GroupMemberSortEnum.getGroupMemberSortEnum(GolfHCPCommon.getGroupMemberSortOrderOptionInCache(), isCourseHandicap);
        // The initial check mark follows the cached sort option. A value matching none of the
        // three cases leaves every option unmarked.
        switch (dataMode) {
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
        GroupMemberSortEnum dataMode1 = GroupMemberSortEnum.GROUP_MEMBER_SORT_ABC;

    }

    /**
     * Each option closes the sheet, stores its sort value in GolfHCPCache, marks itself in the
     * sheet and refreshes the summary. The summary reads the cache, so it shows the new order.
     */
    private View.OnClickListener onActionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.ivAlphalet:
                case R.id.tvAlphalet:
                case R.id.relSortAlphalet: {
                    bottomSheetDialog.dismiss();
                    GolfHCPCache.getInstance().setPref_Group_Member_Sort(GroupMemberSortEnum.GROUP_MEMBER_SORT_ABC.getValue());
                    selectAlphalet(ivCheckIncrease, ivCheckDecrease, ivCheckAlphalet, ivAlphalet, ivDecrease, ivIncrease, tvAlphalet, tvDecrease, tvIncrease);
                    setValueSelected();
                }
                break;

                case R.id.ivDecrease:
                case R.id.tvDecrease:
                case R.id.relSortDecrease: {
                    bottomSheetDialog.dismiss();
                    GolfHCPCache.getInstance().setPref_Group_Member_Sort(GroupMemberSortEnum.GROUP_MEMBER_SORT_HANDICAP_DESC.getValue());
                    setValueSelected();
                    selectDesc(ivCheckIncrease, ivCheckDecrease, ivCheckAlphalet, ivAlphalet, ivDecrease, ivIncrease, tvAlphalet, tvDecrease, tvIncrease);
                }
                break;

                case R.id.ivIncrease:
                case R.id.tvIncrease:
                case R.id.relSortIncrease: {
                    bottomSheetDialog.dismiss();
                    GolfHCPCache.getInstance().setPref_Group_Member_Sort(GroupMemberSortEnum.GROUP_MEMBER_SORT_HANDICAP_ASC.getValue());
                    setValueSelected();
                    selectIncrease(ivCheckIncrease, ivCheckDecrease, ivCheckAlphalet, ivAlphalet, ivDecrease, ivIncrease, tvAlphalet, tvDecrease, tvIncrease);
                }
                break;
            }
        }
    };

    /**
     * Marks the ascending option as chosen: only its check icon is visible, and only its text and
     * icon are in the selected state. The other two helpers do the same for their own option.
     */
    private void selectIncrease(ImageView ivCheckIncrease, ImageView ivCheckDecrease, ImageView ivCheckAlphalet, ImageView ivAlphalet, ImageView ivDecrease, ImageView ivIncrease, TextView tvAlphalet, TextView tvDecrease, TextView tvIncrease) {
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

    private void selectAlphalet(ImageView ivCheckIncrease, ImageView ivCheckDecrease, ImageView ivCheckAlphalet, ImageView ivAlphalet, ImageView ivDecrease, ImageView ivIncrease, TextView tvAlphalet, TextView tvDecrease, TextView tvIncrease) {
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

    private void selectDesc(ImageView ivCheckIncrease, ImageView ivCheckDecrease, ImageView ivCheckAlphalet, ImageView ivAlphalet, ImageView ivDecrease, ImageView ivIncrease, TextView tvAlphalet, TextView tvDecrease, TextView tvIncrease) {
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
     * These views are filled by showDialogSortOrder and stay null until the sort sheet has been
     * opened once.
     */
    ImageView ivCheckAlphalet;
    ImageView ivCheckDecrease;
    ImageView ivCheckIncrease;
    ImageView ivAlphalet;
    ImageView ivDecrease;
    ImageView ivIncrease;
    TextView tvAlphalet;
    TextView tvDecrease;
    TextView tvIncrease;
    RelativeLayout relSortIncrease;
    RelativeLayout relSortDecrease;
    RelativeLayout relSortAlphalet;
    private TextView tvCourseName;
    private TextView tvCourseNames;
    private TextView tvSortOptionValue;
    private TextView tvInfoValue;

    /**
     * Hiển thị trang chọn thông tin muốn xuất
     */
    private void choseInfoToExportData(boolean isCourseHandicap) {
        pushFragment(GroupMemberChoseInfomationExportFragment.newInstance(isCourseHandicap));
    }
}
