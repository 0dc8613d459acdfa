/*
 * Collects export options on one screen and turns them into an emailed report file. The golfer
 * list and content columns are picked in child fragments that hand back their results through
 * callbacks, and the sort order is picked in a bottom sheet. Tapping Excel or PDF sets exportType
 * and calls exportData. That method checks for a selection, a connection and storage or media
 * permissions, then starts two chained background tasks. The first sends the selected golfer IDs
 * to the mobile service. The second downloads the file from a handler URL built from the current
 * fields, saves it under the app's external files Report folder and passes it to the email helper.
 */
package vn.com.cyretro.viewcontroller.more.export;

import android.Manifest;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

import vn.com.cyretro.base.BaseFragmentV2;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.DialogRequirePermisionFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.enums.ExportContentEnum;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ExportParamObject;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.service.HDCDataService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.PermissionUtils;

/**
 * Fragment trên màn hình xuất báo cáo
 */

public class MoreExportFragment extends BaseFragmentV2 {
    /**
     * Assigned in initView and configured in setupTitleBar, which bindUI calls first.
     */
    private GolfHCPTitleBar titleBar;

    /**
     * TextView Title Export List
     */
    private TextView tvExportListTitle;

    /**
     * TextView giá trị của export List
     */
    private TextView tvExportListValue;

    /**
     * TextView title của Export SortBy
     */
    private TextView tvExportSortTitle;

    /**
     * TextView giá trị của Export SortBy
     */
    private TextView tvExportSortValue;

    /**
     * TextView Title của Export Content
     */
    private TextView tvExportContentTitle;

    /**
     * TextView giá trị của Export Content
     */
    private TextView tvExportContentValue;

    /**
     * TextView nút export excel
     */
    private TextView tvExportExcel;

    /**
     * TextView nút export pdf
     */
    private TextView tvExportPDF;

    /**
     * BottomSheetDialog hiển thị lựa chọn cách sắp xếp
     */
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Layout chọn tăng dần
     */
    RelativeLayout relSortIncrease;

    /**
     * Layout chọn giảm dần
     */
    RelativeLayout relSortDecrease;

    /**
     * Layout chọn alphalet
     */
    RelativeLayout relSortAlphalet;

    /**
     * Icon check tăng dần
     */
    ImageView ivCheckIncrease;

    /**
     * Icon check giảm dần
     */
    ImageView ivCheckDecrease;

    /**
     * Icon check alphalet
     */
    ImageView ivCheckAlphalet;

    /**
     * Icon sắp xếp tăng dần
     */
    ImageView ivIncrease;

    /**
     * Icon sắp xếp giảm dần
     */
    ImageView ivDecrease;

    /**
     * Icon sắp xếp alphalet
     */
    ImageView ivAlphalet;

    /**
     * TextView sắp xếp tăng
     */
    TextView tvIncrease;

    /**
     * TextView sắp xếp giảm
     */
    TextView tvDecrease;

    /**
     * Texxtview sắp xếp alphalet
     */
    TextView tvAlphalet;

    /**
     * Danh sách nhóm được chọn để xuất
     */
    private ArrayList<Group> mListSelectedGroup = new ArrayList<>();

    /**
     * Danh sách thành viên của nhóm trên report list
     */
    private HashMap<String, ArrayList<Golfer>> mDataOfGolferInGroups = new HashMap<>();

    /**
     * Danh sách golfer được chon
     */
    private ArrayList<Golfer> mListSelectedGolfers = new ArrayList<>();

    /**
     * Cách sắp xếp được chọn
     */
    private int mSelectedSortType = 1;

    /**
     * Nội dung được chọn để xuất
     */
    private int[] mListSelectedContent = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 15, 19};

    /**
     * Kiểu xuất
     */
    GolfHCPEnum.ExportTypeEnum exportType;

    /**
     * Takes no arguments, so a new screen starts from the field defaults: alphabetical sort (1),
     * the twelve preset content codes and an empty golfer selection.
     */
    public static MoreExportFragment newInstance() {
        MoreExportFragment fragment = new MoreExportFragment();
        return fragment;
    }

    /**
     * The back button finishes the whole host activity rather than popping this fragment, so it
     * closes any child fragments pushed from here as well.
     */
    private void setupTitleBar() {
        titleBar.tvTitleName.setText(getString(R.string.export));
        titleBar.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Sets the fixed labels, then lets updateView fill the three value texts from the current
     * selection fields. It uses the views looked up in initView, so those must be assigned before
     * this runs.
     */
    @Override
    protected void bindUI() {
        setupTitleBar();
        tvExportListTitle.setText(getString(R.string.title_export_list));
        tvExportSortTitle.setText(getString(R.string.title_export_sort_by));
        tvExportContentTitle.setText(getString(R.string.title_export_content));
        tvExportExcel.setText(getString(R.string.title_export_excel));
        tvExportPDF.setText(getString(R.string.title_export_pdf));
        updateView();
    }

    /**
     * All five rows share onLinearLayoutClick, which dispatches on the clicked view's id, so any
     * new row needs both a listener here and a case there.
     */
    @Override
    protected void initView(View rootView) {
        titleBar = rootView.findViewById(R.id.titleBar);
        rootView.findViewById(R.id.lnExportList).setOnClickListener(onLinearLayoutClick);
        rootView.findViewById(R.id.lnExportSortBy).setOnClickListener(onLinearLayoutClick);
        rootView.findViewById(R.id.lnExportContent).setOnClickListener(onLinearLayoutClick);
        rootView.findViewById(R.id.lnExportExcel).setOnClickListener(onLinearLayoutClick);
        rootView.findViewById(R.id.lnExportPDF).setOnClickListener(onLinearLayoutClick);
        tvExportListTitle = rootView.findViewById(R.id.tvExportListTitle);
        tvExportListValue = rootView.findViewById(R.id.tvExportListValue);
        tvExportSortTitle = rootView.findViewById(R.id.tvExportSortTitle);
        tvExportSortValue = rootView.findViewById(R.id.tvExportSortValue);
        tvExportContentTitle = rootView.findViewById(R.id.tvExportContentTitle);
        tvExportContentValue = rootView.findViewById(R.id.tvExportContentValue);
        tvExportExcel = rootView.findViewById(R.id.tvExportExcel);
        tvExportPDF = rootView.findViewById(R.id.tvExportPDF);
    }

    /**
     * The list and content rows push child fragments seeded with the current selections and take
     * back the result through a callback. The sort row opens the bottom sheet. The Excel and PDF
     * rows set exportType before calling exportData, because both the handler URL and the saved
     * file's extension read that field.
     */
    private View.OnClickListener onLinearLayoutClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lnExportList:
                    try {
                        GolfHCPCommon.enableView(mRootview.findViewById(R.id.lnExportList));
                        // All three collections are passed in so the child screen can show what
                        // was picked before; the callback below returns the child's versions of
                        // them.
                        ExportListFragment fragment = ExportListFragment.newInstance(mListSelectedGroup, mDataOfGolferInGroups, mListSelectedGolfers);
                        fragment.setiExportListListener(new ExportListFragment.IExportListListener() {
                            @Override
                            public void onDoneClick(ArrayList<Golfer> listSelectedGolfer, HashMap<String, ArrayList<Golfer>> dataOfGolferInGroups, ArrayList<Group> selectedGroups) {
                                // The fields are replaced with the returned objects as a whole, so
                                // the next export and getListSelectedGolferID use exactly what the
                                // child returned.
                                MoreExportFragment.this.mListSelectedGolfers = listSelectedGolfer;
                                MoreExportFragment.this.mDataOfGolferInGroups = dataOfGolferInGroups;
                                MoreExportFragment.this.mListSelectedGroup = selectedGroups;
                                tvExportListValue.setText(buildStringExportList());
                            }
                        });
                        ((MoreExportActivity) getActivity()).pushFragments(fragment, true, true);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                    break;
                case R.id.lnExportSortBy:
                    showDialogSortOrder();
                    break;
                case R.id.lnExportContent:
                    try {
                        GolfHCPCommon.enableView(mRootview.findViewById(R.id.lnExportContent));
                        // The current code array is handed over; in the array that comes back,
                        // entries equal to -1 count as unselected in buildStringExportContent.
                        ExportContentFragment fragment = ExportContentFragment.newInstance(mListSelectedContent);
                        fragment.setmIExportContent(new ExportContentFragment.IExportContent() {
                            @Override
                            public void onDoneClick(int[] listSelectedContent) {
                                // Swapping the array changes both the summary text and the
                                // ListExport value that buildHandlerUrl serialises for the next
                                // export.
                                MoreExportFragment.this.mListSelectedContent = listSelectedContent;
                                tvExportContentValue.setText(buildStringExportContent());
                            }
                        });
                        ((MoreExportActivity) getActivity()).pushFragments(fragment, true, true);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                    break;
                case R.id.lnExportExcel:
                    // exportType must be set before exportData, since ExportToDataAsyncTask reads
                    // it when it builds the URL and when it names the file.
                    exportType = GolfHCPEnum.ExportTypeEnum.EXCEL;
                    exportData();
                    break;
                case R.id.lnExportPDF:
                    exportType = GolfHCPEnum.ExportTypeEnum.PDF;
                    exportData();
                    break;
            }
        }
    };

    /**
     * Thực hiện các hành động khi click lên các cách sắp xếp
     */
    private View.OnClickListener onActionSortClick = new View.OnClickListener() {
        // Each sort option has a row, an icon and a label that all map to the same code: 1 is
        // alphabetical, 2 is handicap descending and 3 is handicap ascending, matching
        // buildStringSortType. The sheet is dismissed and the check marks are moved to the chosen
        // option.
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.relSortAlphalet:
                case R.id.ivAlphalet:
                case R.id.tvAlphalet:
                    bottomSheetDialog.dismiss();
                    mSelectedSortType = 1;
                    selectAlphalet(ivCheckIncrease, ivCheckDecrease, ivCheckAlphalet, ivAlphalet, ivDecrease, ivIncrease, tvAlphalet, tvDecrease, tvIncrease);
                    break;
                case R.id.relSortDecrease:
                case R.id.ivDecrease:
                case R.id.tvDecrease:
                    mSelectedSortType = 2;
                    bottomSheetDialog.dismiss();
                    selectDesc(ivCheckIncrease, ivCheckDecrease, ivCheckAlphalet, ivAlphalet, ivDecrease, ivIncrease, tvAlphalet, tvDecrease, tvIncrease);
                    break;
                case R.id.relSortIncrease:
                case R.id.ivIncrease:
                case R.id.tvIncrease:
                    mSelectedSortType = 3;
                    bottomSheetDialog.dismiss();
                    selectIncrease(ivCheckIncrease, ivCheckDecrease, ivCheckAlphalet, ivAlphalet, ivDecrease, ivIncrease, tvAlphalet, tvDecrease, tvIncrease);
                    break;
            }
            // Runs after the switch for every click, so the summary text always reflects
            // mSelectedSortType, even for an id that matched no case.
            tvExportSortValue.setText(buildStringSortType());
        }
    };

    /**
     * The guards run in order: an empty or null golfer list shows a toast and stops, then a
     * missing connection shows a toast, then permissions are checked. Only when no permission is
     * missing does the export start straight away.
     */
    public void exportData() {
        if (mListSelectedGolfers == null || mListSelectedGolfers.size() == 0) {
            Toast.makeText(getContext(), R.string.message_require_export_list, Toast.LENGTH_SHORT).show();
            return;
        }
        if (GolfHCPCommon.checkConnection(getContext())) {
            boolean isNeedRequestPermission;
            // The permission set depends on the SDK level. Level 34 and up adds
            // READ_MEDIA_VISUAL_USER_SELECTED to the media permissions, level 33 uses
            // READ_MEDIA_IMAGES and READ_MEDIA_AUDIO, and older levels use the legacy read and
            // write storage permissions.
            if (Build.VERSION.SDK_INT >= 34) {
                isNeedRequestPermission = PermissionUtils.isNeedRequestPermission(getContext(),
                        new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO});
            } else if (Build.VERSION.SDK_INT >= 33) {
                isNeedRequestPermission = PermissionUtils.isNeedRequestPermission(getContext(),
                        new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO});
            } else {
                isNeedRequestPermission = PermissionUtils.isNeedRequestPermission(getContext(),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
            // When a permission is missing, an explanation dialog is shown first. The export then
            // resumes only through onRequestPermissionsResult after the user accepts and grants.
            if (!isNeedRequestPermission) {
                executeExport();
            } else {
                DialogRequirePermisionFragment dialogRequirePermisionFragment = new DialogRequirePermisionFragment();
                dialogRequirePermisionFragment.setContentRequire(getString(R.string.content_require_permission_storage));
                dialogRequirePermisionFragment.setPermissionName(getString(R.string.access_storage));
                dialogRequirePermisionFragment.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {

                    @Override
                    public void onClickSkip() {
                        // Skipping only closes the dialog; no export is started and no permission
                        // is requested.
                        try {
                            dialogRequirePermisionFragment.dismiss();
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }

                    @Override
                    public void onClickAccpet() {
                        try {
                            if (Build.VERSION.SDK_INT >= 34) {
                                // Request code 201 must match the check in
                                // onRequestPermissionsResult, or a granted request would never
                                // trigger the export. The arrays hold the same permissions as the
                                // checks above for each SDK level.
                                PermissionUtils.requestPermissionsFromFragment(MoreExportFragment.this,
                                        new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES}, 201);
                            } else {
                                if (Build.VERSION.SDK_INT >= 33) {
                                    PermissionUtils.requestPermissionsFromFragment(MoreExportFragment.this,
                                            new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES}, 201);
                                } else {
                                    PermissionUtils.requestPermissionsFromFragment(MoreExportFragment.this,
                                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 201);
                                }
                            }
                            dialogRequirePermisionFragment.dismiss();
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
                dialogRequirePermisionFragment.show(getActivity().getSupportFragmentManager(), getActivity().getPackageName().getClass().getName());
            }
        } else {
            Toast.makeText(getContext(), R.string.export_mess_no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Thực hiện xuất danh sách
     */
    private void executeExport() {
        // Starts only the first task. The download task is started from that task's onPostExecute,
        // so the golfer IDs are always sent to the service before the file is requested.
        new ExportInsertGolferAsync().execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // The export runs only when PermissionUtils reports the grant results as successful
            // and the request code is 201. A denial ends the flow here without any message.
            boolean permissionReqSuccess = PermissionUtils.isRequestSuccess(grantResults);
            if (permissionReqSuccess) {
                if (requestCode == 201) {//Đối với truy cập bộ nhớ
                    executeExport();
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Cập nhật lại các kết quả khi có thay đổi thông tin
     */
    private void updateView() {
        // An empty list summary hides the value view. For example, on the first bind with no
        // golfers selected, buildStringExportList returns "" and the view is set to GONE.
        String lstExportList = buildStringExportList();
        tvExportListValue.setVisibility((lstExportList == null || lstExportList.length() == 0) ? View.GONE : View.VISIBLE);
        tvExportListValue.setText(lstExportList);
        tvExportSortValue.setText(buildStringSortType());
        tvExportContentValue.setText(buildStringExportContent());
    }

    /**
     * Hiển thị cách sắp xếp
     *
     * @return
     */
    private String buildStringSortType() {
        // Code 1 maps to the alphabet label and 2 to handicap descending; any other value,
        // including 3, shows handicap ascending.
        return mSelectedSortType == 1 ? getString(R.string.group_member_sort_enum_alphabet)
                : mSelectedSortType == 2 ? getString(R.string.group_member_sort_enum_handicap_desc)
                : getString(R.string.group_member_sort_enum_handicap_asc);
    }

    /**
     * Hiển thị nội dung export lên text view
     *
     * @return
     */
    private String buildStringExportContent() {
        // Counts the entries that are not -1 and keeps the titles of the first two. For example,
        // {4, -1, 7, 9, 10} gives a count of 4, so the text is the titles for 4 and 7 with "2" as
        // the count of the rest. A null array, an empty array or all -1 entries give "".
        String txtDisplay = "";

        try {
            if (mListSelectedContent == null || mListSelectedContent.length <= 0)
                return txtDisplay;
            String exportContent1 = "";
            String exportContent2 = "";
            int sumSelected = 0;
            for (int i = 0; i < mListSelectedContent.length; ++i) {
                if (mListSelectedContent[i] != -1) {
                    ++sumSelected;
                    if (exportContent1.equalsIgnoreCase("")) {
                        //get display text for display item 1
                        exportContent1 = ExportContentEnum.getTitleString(mListSelectedContent[i]);
                    } else if (exportContent2.equalsIgnoreCase("")) {
                        //get display text for display item 2
                        exportContent2 = ExportContentEnum.getTitleString(mListSelectedContent[i]);
                    }
                }
            }
            // Exactly twelve non -1 entries shows the "all" title (code 0). With the default
            // twelve-code array, the first display therefore reads as all content.
            if (sumSelected == 12) {//All
                txtDisplay = ExportContentEnum.getTitleString(0);
            } else if (sumSelected == 1) {//only one selected
                txtDisplay = exportContent1;
            } else if (sumSelected == 2) {
                txtDisplay = getString(R.string.export_list_value_display_format, exportContent1, exportContent2);
            } else if (sumSelected > 2) {
                txtDisplay = getString(R.string.export_content_value_display_formats, exportContent1, exportContent2, sumSelected - 2);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return txtDisplay;
    }

    /**
     * Hiển thị danh sách đối tuowjng export lên tvList Export
     *
     * @return
     */
    private String buildStringExportList() {
        // A null or empty list gives "", one golfer gives the full name, two golfers give both
        // names in the two-item format, and more gives the first two names plus the remainder. For
        // example, five golfers show the first two names with 3.
        String lstExportList = "";
        try {
            if (mListSelectedGolfers != null) {
                if (mListSelectedGolfers.size() == 1) {
                    lstExportList = mListSelectedGolfers.get(0).getFullName();
                } else if (mListSelectedGolfers.size() == 2) {
                    lstExportList = getActivity().getString(R.string.export_list_value_display_format, mListSelectedGolfers.get(0).getFullName(), mListSelectedGolfers.get(1).getFullName());
                } else if (mListSelectedGolfers.size() > 2) {
                    lstExportList = getActivity().getString(R.string.export_list_value_display_formats, mListSelectedGolfers.get(0).getFullName(), mListSelectedGolfers.get(1).getFullName(), mListSelectedGolfers.size() - 2);
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return lstExportList;
    }

    /**
     * Hiển thị dialog sắp xếp
     */
    private void showDialogSortOrder() {
        // A new sheet is built on every open and the view fields are overwritten, so
        // onActionSortClick always acts on the views of the latest sheet.
        bottomSheetDialog = new BottomSheetDialog(getActivity());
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
        // These two labels are null-checked and hidden. The nine option views below are used
        // without checks, so the sort_order layout must contain all of them.
        TextView tvCourseNames = bottomSheetDialog.findViewById(R.id.tvCourseNames);
        TextView tvCourseName = bottomSheetDialog.findViewById(R.id.tvCourseName);
        if (tvCourseNames != null) tvCourseNames.setVisibility(View.GONE);
        if (tvCourseName != null) tvCourseName.setVisibility(View.GONE);
        // The decrease and increase labels are set to the handicap strings so the sheet uses the
        // same wording as buildStringSortType.
        tvDecrease.setText(R.string.group_member_sort_enum_handicap_desc);
        tvIncrease.setText(R.string.group_member_sort_enum_handicap_asc);
        relSortAlphalet.setOnClickListener(onActionSortClick);
        relSortDecrease.setOnClickListener(onActionSortClick);
        relSortIncrease.setOnClickListener(onActionSortClick);
        ivAlphalet.setOnClickListener(onActionSortClick);
        ivDecrease.setOnClickListener(onActionSortClick);
        ivIncrease.setOnClickListener(onActionSortClick);
        tvAlphalet.setOnClickListener(onActionSortClick);
        tvDecrease.setOnClickListener(onActionSortClick);
        tvIncrease.setOnClickListener(onActionSortClick);

        // Restores the check mark for the current choice when the sheet opens; a value outside 1
        // to 3 would leave no option marked.
        switch (mSelectedSortType) {
            case 1:
                selectAlphalet(ivCheckIncrease, ivCheckDecrease, ivCheckAlphalet, ivAlphalet, ivDecrease, ivIncrease, tvAlphalet, tvDecrease, tvIncrease);
                break;
            case 2:
                selectDesc(ivCheckIncrease, ivCheckDecrease, ivCheckAlphalet, ivAlphalet, ivDecrease, ivIncrease, tvAlphalet, tvDecrease, tvIncrease);
                break;
            case 3:
                selectIncrease(ivCheckIncrease, ivCheckDecrease, ivCheckAlphalet, ivAlphalet, ivDecrease, ivIncrease, tvAlphalet, tvDecrease, tvIncrease);
                break;
        }
    }

    /**
     * Chọn Alphalet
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
    private void selectAlphalet(ImageView ivCheckIncrease, ImageView ivCheckDecrease,
                                ImageView ivCheckAlphalet, ImageView ivAlphalet, ImageView ivDecrease,
                                ImageView ivIncrease, TextView tvAlphalet, TextView tvDecrease, TextView tvIncrease) {
        // Makes the alphabet check mark the only visible one and marks only its icon and label as
        // selected. The parameters shadow the same-named fields, and every caller passes those
        // fields.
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
     * Chọn Desc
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
    private void selectDesc(ImageView ivCheckIncrease, ImageView ivCheckDecrease,
                            ImageView ivCheckAlphalet, ImageView ivAlphalet, ImageView ivDecrease,
                            ImageView ivIncrease, TextView tvAlphalet, TextView tvDecrease, TextView tvIncrease) {
        // Shows only the descending check mark and selects only the descending icon and label,
        // keeping exactly one option marked.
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
     * Chọn Increase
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
    private void selectIncrease(ImageView ivCheckIncrease, ImageView ivCheckDecrease,
                                ImageView ivCheckAlphalet, ImageView ivAlphalet, ImageView ivDecrease,
                                ImageView ivIncrease, TextView tvAlphalet, TextView tvDecrease, TextView tvIncrease) {
        // Shows only the ascending check mark and selects only the ascending icon and label.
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
     * Lấy về danh sách các id đối tượng dược chọn
     *
     * @return
     */
    private ArrayList<String> getListSelectedGolferID() {
        // Keeps the order of mListSelectedGolfers. It is called from doInBackground, so it reads
        // the field on a worker thread.
        ArrayList<String> lstSelectedGolferID = new ArrayList<>();
        for (Golfer item : mListSelectedGolfers) {
            lstSelectedGolferID.add(item.getGolferID());
        }
        return lstSelectedGolferID;
    }

    /**
     * The first step of the export: it shows a blocking progress dialog, sends the selected golfer
     * IDs to HDCMobileService, and on success passes the same dialog to the download task.
     */
    class ExportInsertGolferAsync extends AsyncTask<Void, Void, Boolean> {
        private CustomProgressDialog _dialog;

        @Override
        protected void onPreExecute() {
            if (_dialog != null)
                _dialog.cancel();
            _dialog = new CustomProgressDialog(getActivity());
            // The dialog cannot be cancelled, so the user waits through both tasks;
            // ExportToDataAsyncTask or the failure branch below dismisses it.
            _dialog.setCancelable(false);
            _dialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // Succeeds only when the service status equals 1. Any other status, or an
                // exception, which is logged through handleException, gives false.
                return new HDCMobileService().insertExportGolfer(getListSelectedGolferID()).getStatus() == 1;
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                // Passing the same dialog keeps one progress indicator across both network steps,
                // and the activity serves as the Context used for strings, storage and email.
                new ExportToDataAsyncTask(getActivity(), _dialog).execute();
            } else {
                // On failure the flow ends here: the dialog is closed, an error toast is shown and
                // no download is attempted.
                if (_dialog != null) _dialog.dismiss();
                Toast.makeText(getActivity(), R.string.export_mess_error, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(success);
        }
    }

    /**
     * Downloads the report, writes it to disk and opens the email share. doInBackground returns
     * RESULT_Success, RESULT_Failed or null, and onPostExecute treats anything other than
     * RESULT_Success as an error.
     */
    public class ExportToDataAsyncTask extends AsyncTask<ExportParamObject, String, String> {
        /**
         * Signify Success of export
         */
        public final static String RESULT_Success = "Success";
        /**
         * Signify Failed of export
         */
        public final static String RESULT_Failed = "Failed";
        /**
         * Url gọi vào API lấy về file export
         */
        String handlerUrl;
        /**
         * Context của ứng dụng
         */
        private Context context;
        /**
         * Tên của file được export về
         */
        String filename;
        private CustomProgressDialog _dialog;

        public ExportToDataAsyncTask(Context context, CustomProgressDialog dialog) {
            this.context = context;
            this._dialog = dialog;
            // The URL is built in the constructor on the main thread, so it captures the sort
            // type, content codes and exportType as they are when the task is created.
            this.handlerUrl = buildHandlerUrl();
            // This is only the base name; doInBackground cleans it and appends the extension.
            this.filename = context.getString(R.string.export_file_name_title);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(ExportParamObject... params) {
            String responseValue = null;
            DefaultHttpClient httpClient = null;

            try {
                HttpParams httpParameters = new BasicHttpParams();
                HttpProtocolParams.setContentCharset(httpParameters, HTTP.UTF_8);
                // Both the connect timeout and the read timeout are 60000 ms, so a stalled server
                // fails the task after one minute rather than hanging.
                HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
                HttpConnectionParams.setSoTimeout(httpParameters, 60000);
                // create and instance of DefaultHttpClient

                httpClient = new DefaultHttpClient(httpParameters);
                HttpResponse httpResponse = null;

                // An empty URL fails before any request is sent; the finally block still shuts the
                // client down.
                if (GolfHCPCommon.isNullOrEmpty(handlerUrl))
                    return RESULT_Failed;

                // create an instance of HttpGet with the complete uri of handler
                HttpGet httpGet = new HttpGet(handlerUrl);

                //get the saved cookie if it exists

                List<Cookie> savedCookies = null;
                // Cookies saved in GolfHCPCache are attached so the handler receives the same
                // session; when none are stored, the request goes without cookies.
                savedCookies = GolfHCPCache.getInstance().loadSharedPreferencesCookie();
                if (savedCookies != null) {
                    CookieStore cookieStore = new BasicCookieStore();
                    for (Cookie cookie : savedCookies) {
                        cookieStore.addCookie(cookie);
                    }
                    httpClient.setCookieStore(cookieStore);
                }
                //Send the request to the server
                httpResponse = httpClient.execute(httpGet);

                // Any status other than 200 is a failure, so an error page is never saved as the
                // report.
                if (httpResponse.getStatusLine().getStatusCode() != 200) {
                    return RESULT_Failed;
                }

                HttpEntity httpEntity = httpResponse.getEntity();
                // Buffering the entity loads the whole body into memory, which is what lets the
                // code below size one byte array from the content length.
                BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(httpEntity);
                InputStream inputStream = bufferedHttpEntity.getContent();

                // A length of 0 skips the whole write block, so the method falls through and
                // returns null, which onPostExecute reports as an error.
                int length = (int) bufferedHttpEntity.getContentLength();
                if (length != 0) {
                    // create a byte array with the size of file length
                    byte[] data = new byte[length];
                    int count = 0, total = 0;
                    //Read data from InputStream persistence
                    try {
                        // A single read may return fewer bytes than requested, so the loop keeps
                        // reading at the offset until the array is full or the stream ends.
                        while (total < length && (count = inputStream.read(data, total, length - total)) != -1) {
                            total += count;
                        }
                    } finally {
                        inputStream.close();
                    }
                    // A short read is raised as an IOException. The catch below logs it and the
                    // method returns null, so no partial file is written.
                    if (total != length) {
                        throw new IOException("Only read");
                    }

                    String contentType = httpResponse.getEntity().getContentType().toString();
                    if (GolfHCPCommon.isNullOrEmpty(filename))
                        filename = "Export Data";
                    // Slashes and spaces become underscores so the name is a single path segment;
                    // for example, the fallback "Export Data" becomes "Export_Data.pdf" for a PDF
                    // export.
                    filename = filename.replace("/", "_");
                    filename = filename.replace(" ", "_");
                    // The extension follows exportType; any other type value leaves the name
                    // without an extension.
                    if (exportType.getValue() == GolfHCPEnum.ExportTypeEnum.PDF.getValue()) {
                        filename += ".pdf";
                    } else if (exportType.getValue() == GolfHCPEnum.ExportTypeEnum.EXCEL.getValue()) {
                        filename += ".xlsx";
                    }

                    // Files go under the app-specific external files directory, in a Report
                    // subfolder that is created if needed. An existing file with the same name is
                    // deleted first, so each export replaces the previous one.
                    File f = context.getExternalFilesDir(null);
                    String s = f.getAbsolutePath();
                    File file_dir = new File(s + "/Report/");
                    file_dir.mkdirs();
                    File f_exist = new File(s + "/Report/" + filename);
                    if (f_exist.exists()) {
                        f_exist.delete();
                    }
                    f_exist.createNewFile();
                    FileOutputStream fos = new FileOutputStream(s + "/Report/" + filename);
                    try {
                        fos.write(data);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    return RESULT_Success;
                }
            } catch (ClientProtocolException e) {
                GolfHCPCommon.handleException(e);
            } catch (IOException e) {
                e.printStackTrace();
                GolfHCPCommon.handleException(e);
            } finally {
                if (httpClient != null)
                    httpClient.getConnectionManager().shutdown();
            }
            return responseValue;
        }

        /**
         * onPostExecute of doInBackground method
         */
        protected void onPostExecute(String result) {
            //Stop progressBar
            if(_dialog != null)
                _dialog.dismiss();
            // The progress dialog is dismissed before the result is checked. On success the file's
            // existence is checked again, and the email body is filled with the file name, app
            // name, time and date in that order before SentEmailWithFile is called.
            try {
                if (RESULT_Success.equalsIgnoreCase(result)) {
                    File f = context.getExternalFilesDir(null);
                    String s = f.getAbsolutePath();
                    File f_exist = new File(s + "/Report/" + filename);
                    if (f_exist.exists()) {
                        String fileName = filename;
                        Date todayDate = Calendar.getInstance().getTime();
                        String formattedDate = GolfHCPDateHelper
                                .getFormattedDate(todayDate,
                                        context.getString(R.string.date_format));
                        String formattedTime = GolfHCPDateHelper.formatTime24hFromDate(todayDate);
                        String emailBody = String.format(context.getString(R.string.export_email_body),
                                fileName, context.getString(com.jess.ui.R.string.app_name), formattedTime, formattedDate);
                        GolfHCPCommon.SentEmailWithFile(context, f_exist, fileName, emailBody);
                    } else {
                        Toast.makeText(context, R.string.export_mess_error, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, R.string.export_mess_error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Tạo ra url để gọi vào API lấy về file export
     *
     * @return
     */
    private String buildHandlerUrl() {
        // Fills the query with the cached golfer's ID, the content codes as a JSON array, the sort
        // code and the export type value. For example, codes {1, 2}, sort 2 and a PDF export
        // produce ListExport=[1,2]&SortOrderType=2&OutputFileType= followed by PDF's value.
        String url = HDCDataService.ServiceBaseUriHandler + "ExportGolferHandler.ashx?CurrentGolferID=%s&ListExport=%s&SortOrderType=%d&OutputFileType=%d";
        String listExport = new Gson().toJson(mListSelectedContent);
        url = String.format(url, GolfHCPCommon.getCachedGolfer().getGolferID(), listExport, mSelectedSortType, exportType.getValue());
        return url;
    }

    @Override
    protected int getLayout() {
        // Supplies the layout that holds the views and row ids looked up in initView.
        return R.layout.fragment_more_export;
    }
}
