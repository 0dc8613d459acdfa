/*
 * Collects a report about a golf course and sends it to the server. The user enters the course
 * name, picks a reason from a three-item popup, and can add a GPS address, a description and
 * photos from the camera roll. lstImageObject is the one list shared by the photo adapter, the
 * camera-roll launch, the result handler, the bitmap decoding and the remove callback. On submit,
 * reportCourse validates the name and builds a ReportedCourse from the current field values and
 * visibilities. It then decodes the photos and starts ReportCourse, which uploads the images
 * before posting the report and shows a toast with the outcome.
 */
package vn.com.cyretro.viewcontroller.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IPhotoListener;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.ReportedCourse;
import vn.com.cyretro.service.HDCDataService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.golf.map.GPSActivity;
import vn.com.cyretro.viewcontroller.newsfeed.CameraRollActivity;
import vn.com.cyretro.viewcontroller.newsfeed.PhotoScorecardAdapter;

public class ReportMissCourseFragment extends BaseFragment implements View.OnClickListener, IPhotoListener {

    /**
     * Request code for the CameraRollActivity launch; onActivityResult matches it to read the
     * SELECTED_PHOTOS extra.
     */
    private static final int REQUEST_PHOTO = 200;
    /**
     * Bundle keys written by the newInstance factories and read back in onCreate.
     */
    private static final String KEY_COURSE_NAME = "vn.com.cyretro.viewcontroller.more.ReportMissCourseFragment.CourseName";
    private static final String KEY_DESCRIPTION_TYPE = "vn.com.cyretro.viewcontroller.more.ReportMissCourseFragment.DescriptionType";
    private static final String KEY_DESCRIPTION = "vn.com.cyretro.viewcontroller.more.ReportMissCourseFragment.Description";
    /**
     * Request code for the GPSActivity launch; onActivityResult matches it to read CURRENT_ADDRESS
     * and CURRENT_LOCALTION.
     */
    private static final int REQUEST_UPDATE_ADDRESS = 209;
    /**
     * The maximum image size for uploading.
     */
    private final static int IMAGE_MAX_SIZE = 2048;
    /**
     * The scorecard adapter
     */
    private PhotoScorecardAdapter mSelectedPhotosAdapter;
    /**
     * Containing the course name
     */
    private EditText mCourseName;

    /**
     * Method choose an image from local
     */
    private LinearLayout lnSelectPhoto;
    /**
     * Tip section that onActivityResult hides once the first non-empty photo selection arrives.
     */
    private LinearLayout lnReportTip;
    /**
     * Containing the description information
     */
    private EditText mDescriptionView;
    /**
     * The reported course description type
     */
    private int mDescriptionType = GolfHCPEnum.ReportCourseDescriptionEnum.NOT_HAVE_COURSE.getValue();
    /**
     * The selected photos
     */
    List<Object> lstImageObject = new ArrayList<>();
    /**
     * Course name from the arguments, copied into mCourseName when the view is set up.
     */
    private String sCourseName;
    /**
     * Popup with the three reasons, anchored to tvReason and opened from onClick.
     */
    private ListPopupWindow listPopupWindow;
    private ArrayAdapter reasonAdapter;
    private List<String> lsReason;
    /**
     * tvLocation shows the picked coordinates, and reportCourse sends lat/lon only while it is
     * visible.
     */
    private TextView tvReason, tvLocation;
    /**
     * Holds the address text; its tag carries the LatLng from the GPS result, which reportCourse
     * reads back.
     */
    private EditText edLocaltion;
    private ImageView ivLocation;
    private RecyclerView rvPhoto;
    private ScrollView scrollView;

    /**
     * Description from the arguments; when it is non-empty it is put into the description field so
     * an existing report can be edited.
     */
    private String description;
    /**
     * Address section; reportCourse sends the address only while this section is visible.
     */
    private LinearLayout lnEnterCourse;
    private Button btnReportCourse;
    /**
     * The cache
     */
    private GolfHCPCache cache;

    /**
     * Stores only the course name, so onCreate reads the description type as 0 and the description
     * as null.
     */
    public static ReportMissCourseFragment newInstance(String courseName) {
        ReportMissCourseFragment fragment = new ReportMissCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COURSE_NAME, courseName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores the course name and the description type, but no description.
     */
    public static ReportMissCourseFragment newInstance(String courseName, int descriptionType) {
        ReportMissCourseFragment fragment = new ReportMissCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COURSE_NAME, courseName);
        bundle.putInt(KEY_DESCRIPTION_TYPE, descriptionType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also stores a description, which fragmentGettingStarted puts into the description field.
     */
    public static ReportMissCourseFragment newInstance(String courseName, int descriptionType, String decription) {
        ReportMissCourseFragment fragment = new ReportMissCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COURSE_NAME, courseName);
        bundle.putInt(KEY_DESCRIPTION_TYPE, descriptionType);
        bundle.putString(KEY_DESCRIPTION, decription);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Entry order must match the switch positions 0..2 below. The popup height is three item
     * heights, so all three reasons fit in it, and its width spans the screen.
     */
    public void createListReason() {
        lsReason = new ArrayList<>();
        lsReason.add(getString(R.string.report_course_not_have_course));
        lsReason.add(getString(R.string.report_course_incorrect_hole));
        lsReason.add(getString(R.string.report_course_incorrect_course));
        reasonAdapter = new ArrayAdapter(mActivity, R.layout.item_reason, lsReason);
        listPopupWindow = new ListPopupWindow(mActivity);
        listPopupWindow.setAdapter(reasonAdapter);
        listPopupWindow.setAnchorView(tvReason);
        listPopupWindow.setHeight(3 * getResources().getDimensionPixelOffset(R.dimen.item_reason_height));
        listPopupWindow.setWidth(GolfHCPCommon.getScreenWidth(mActivity));
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each choice sets mDescriptionType and the field visibilities that reportCourse
                // later reads. Position 0 shows the address and location and hides the
                // description; positions 1 and 2 do the opposite.
                tvReason.setText(lsReason.get(position));
                switch (position) {
                    case 0:
                        // Not have course
                        mDescriptionType = GolfHCPEnum.ReportCourseDescriptionEnum.NOT_HAVE_COURSE.getValue();
                        lnEnterCourse.setVisibility(View.VISIBLE);
                        mDescriptionView.setVisibility(View.GONE);
                        tvLocation.setVisibility(View.VISIBLE);
                        listPopupWindow.dismiss();
                        break;
                    case 1:
                        // Incorrect Hole
                        mDescriptionView.setVisibility(View.VISIBLE);
                        tvLocation.setVisibility(View.GONE);
                        lnEnterCourse.setVisibility(View.GONE);
                        mDescriptionType = GolfHCPEnum.ReportCourseDescriptionEnum.INCORRECT_HOLE_DETAILS.getValue();
                        listPopupWindow.dismiss();
                        break;
                    case 2:
                        // Incorrect course
                        tvLocation.setVisibility(View.GONE);
                        mDescriptionView.setVisibility(View.VISIBLE);
                        lnEnterCourse.setVisibility(View.GONE);
                        mDescriptionType = GolfHCPEnum.ReportCourseDescriptionEnum.INCORRECT_COURSE_DETAILS.getValue();
                        listPopupWindow.dismiss();
                        break;
                }
                listPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sCourseName = getArguments().getString(KEY_COURSE_NAME);
        // Bundle.getInt returns 0 when the key is absent, as with the one-argument newInstance, so
        // this always replaces the field's initial value.
        mDescriptionType = getArguments().getInt(KEY_DESCRIPTION_TYPE);
        description = getArguments().getString(KEY_DESCRIPTION);
        // Used only in fragmentGettingStarted, which then sets it to null.
        cache = GolfHCPCache.getInstance();
    }

    @Override
    public void fragmentGettingStarted(View view) {
        // Binds every view and wires the listeners; any exception during setup is passed to
        // handleException and the rest of the setup is skipped.
        try {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setText(getString(R.string.report_title));
            titleBar.showBackButton(backButtonOnClickListener);
            // The editable field sits inside a composite view, so it is found in two steps.
            mCourseName = (EditText) view.findViewById(R.id.tvAutoCourseName).findViewById(R.id.custom_edit_text);
            mCourseName.setHint(getString(R.string.report_course_course_name));
            mCourseName.setText(sCourseName);
            scrollView = (ScrollView) view.findViewById(com.facebook.R.id.scrollView);
            lnEnterCourse = (LinearLayout) view.findViewById(R.id.lnEnterCourse);
            mDescriptionView = (EditText) view.findViewById(R.id.tvDescription);
            lnSelectPhoto = (LinearLayout) view.findViewById(R.id.lnSelectPhoto);
            lnReportTip = (LinearLayout) view.findViewById(R.id.lnReportTip);
            lnSelectPhoto.setOnClickListener(composerPhotoClickListener);
            btnReportCourse = (Button) view.findViewById(R.id.btnReportCourse);
            tvReason = (TextView) view.findViewById(R.id.tvReason);
            edLocaltion = (EditText) view.findViewById(R.id.edLocaltion);
            ivLocation = (ImageView) view.findViewById(R.id.ivLocation);
            tvLocation = (TextView) view.findViewById(R.id.tvLocation);
            rvPhoto = (RecyclerView) view.findViewById(R.id.rvPhoto);
            btnReportCourse.setOnClickListener(this);
            ivLocation.setOnClickListener(this);
            tvReason.setOnClickListener(this);

            // The adapter holds the same lstImageObject list, so appends and removals here appear
            // once the adapter is notified.
            rvPhoto.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            mSelectedPhotosAdapter = new PhotoScorecardAdapter(lstImageObject, getActivity(), ReportMissCourseFragment.this);
            rvPhoto.setAdapter(mSelectedPhotosAdapter);


            // Show the intro dialog only once per golfer
            int asked = Integer.valueOf(cache.getPreferences_ReportCourseAsked(cache.getPreferences_Golfer().getGolferID()));
            // A stored value of 0 means this golfer has not seen the intro yet; after showing it,
            // 1 is saved so later visits skip it.
            if (asked == 0) {
                showIntroDialog();
                cache.setPreferences_ReportCourseAsked(cache.getPreferences_Golfer().getGolferID(), 1);
            }
            // No later code in this fragment reads the field; onCreate assigns it again when the
            // fragment is created.
            cache = null;

            // The focus request for the incorrect-course-details reason runs 200 ms later from a
            // Handler. Because it runs outside the surrounding try, it catches its own exceptions.
            if (mDescriptionType == GolfHCPEnum.ReportCourseDescriptionEnum.INCORRECT_COURSE_DETAILS.getValue()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mDescriptionView.requestFocus();

                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                }, 200);
            }
            // Must come after tvReason is bound, because the popup uses it as its anchor view.
            createListReason();
            if (!GolfHCPCommon.isNullOrEmpty(description)) {
                // edit report
                mDescriptionView.setText(description);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_report_miss_course;
    }

    @Override
    public boolean onBackPressed() {
        try {

            // The keyboard is hidden first; if that fails, the back press is still passed to the
            // superclass.
            GolfHCPCommon.hideSoftKeyboard(getActivity());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return super.onBackPressed();
    }

    private void showIntroDialog() {
        try {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View convertView = inflater.inflate(R.layout.dialog_report_misscourse, null);
            // Not cancelable, so only the lnOk button closes it; that listener is attached right
            // after show.
            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setView(convertView).create();

            dialog.show();
            convertView.findViewById(R.id.lnOk).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        dialog.cancel();
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // New selections are appended to the existing list, not put in its place. An empty
        // selection changes nothing, and the tip is hidden only when photos are added.
        if (requestCode == REQUEST_PHOTO && resultCode == Activity.RESULT_OK) {
            ArrayList<CustomGallery> imageNewsFeed = new ArrayList<CustomGallery>();
            imageNewsFeed = (ArrayList<CustomGallery>) data.getSerializableExtra("SELECTED_PHOTOS");
            if (imageNewsFeed.size() > 0) {
                rvPhoto.setVisibility(View.VISIBLE);
                lstImageObject.addAll(imageNewsFeed);
                mSelectedPhotosAdapter.notifyDataSetChanged();
                lnReportTip.setVisibility(View.GONE);
            }
        } else if (requestCode == REQUEST_UPDATE_ADDRESS && resultCode == Activity.RESULT_OK) {
            // The LatLng is stored as the tag only when an address came back too. With a null
            // address, reportCourse cannot send coordinates from this result, even though
            // tvLocation may still show them.
            Address currentAddress = data.getParcelableExtra("CURRENT_ADDRESS");
            LatLng position = data.getParcelableExtra("CURRENT_LOCALTION");
            if (currentAddress != null) {
                edLocaltion.setText(currentAddress.getAddressLine(0));
                edLocaltion.setTag(position);
            }
            if (position != null) {
                // Numbers are turned into strings for the format, e.g. 10.77 and 106.7 become
                // "10.77" and "106.7".
                tvLocation.setText(getString(R.string.current_location, position.latitude + "", position.longitude + ""));
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Method get list path
     *
     * @param lstImageObject
     * @return the image paths, or null if the list is empty
     */
    private String[] getArrayFromList(List<Object> lstImageObject) {
        // The array has the same length as the list, and index i maps to list index i;
        // getImageBitmap relies on this. Entries that are not CustomGallery, or that have a null
        // path, leave null slots, e.g. [gallery(/a.jpg), gallery(null)] gives ["/a.jpg", null].
        // Returns null for a null or empty list.
        String[] mListImage = null;
        if (lstImageObject != null && lstImageObject.size() > 0) {
            mListImage = new String[lstImageObject.size()];
            for (int i = 0; i < lstImageObject.size(); i++) {
                if (lstImageObject.get(i) instanceof CustomGallery) {
                    CustomGallery customGallery = (CustomGallery) lstImageObject
                            .get(i);
                    if (customGallery != null
                            && customGallery.getSdcardPath() != null)
                        mListImage[i] = customGallery.getSdcardPath();
                }
            }
        }
        return mListImage;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the three views that registered this fragment as their
        // listener.
        switch (v.getId()) {
            case R.id.btnReportCourse:
                reportCourse();
                break;
            case R.id.tvReason:
                GolfHCPCommon.hideSoftKeyboard(mActivity);
                listPopupWindow.show();
                break;
            case R.id.ivLocation:
                // Started through the host activity with REQUEST_UPDATE_ADDRESS; the address and
                // coordinates come back in onActivityResult.
                mActivity.startActivityForResult(new Intent(mActivity, GPSActivity.class), REQUEST_UPDATE_ADDRESS);
                break;
        }
    }

    /**
     * Method report a course to server
     */
    private void reportCourse() {
        // On any failure the error goes to handleException and no report is sent.
        try {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            mCourseName.setError(null);
            // A blank name shows an inline error, focuses the field, opens the keyboard and stops
            // before any network check.
            if (TextUtils.isEmpty(mCourseName.getText().toString()) || GolfHCPCommon.isNullOrEmpty(mCourseName.getText().toString())) {
                mCourseName.setError(getString(R.string.report_course_error_course_empty));
                mCourseName.requestFocus();
                GolfHCPCommon.showSoftKeyboard(mActivity, mCourseName);
                return;
            }
            // Check connection
            if (GolfHCPCommon.checkConnection(getActivity())) {
                // The description is always taken from the field, even while the current reason
                // hides it.
                ReportedCourse reportedCourse = new ReportedCourse();
                reportedCourse.setCourseName(mCourseName.getText().toString());
                reportedCourse.setDescriptionType(mDescriptionType);
                reportedCourse.setDescription(mDescriptionView.getText().toString());
                // Only reason position 0 shows this section, so the address is sent only for the
                // not-have-course report.
                if (lnEnterCourse.getVisibility() == View.VISIBLE) {
                    reportedCourse.setAddress(edLocaltion.getText().toString());
                }
                // The tag stays null until a GPS result with an address arrives, so no coordinates
                // are sent before that.
                LatLng entity = (LatLng) edLocaltion.getTag();
                if (entity != null && tvLocation.getVisibility() == View.VISIBLE) {
                    reportedCourse.setLat(entity.latitude);
                    reportedCourse.setLon(entity.longitude);

                }
                // The photos are decoded to bitmaps here, on the calling thread, before the task
                // starts; the task then does the upload and the report call.
                new ReportCourse(getImageBitmap(), reportedCourse).execute();
            } else {
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Method report a course in a new thread
     */
    private class ReportCourse extends AsyncTask<Void, Void, ObjectResult> {
        /**
         * A new task is made for each submit; its dialog shows while the request runs and is
         * cancelled in onPostExecute.
         */
        private ProgressDialog pDialog;
        private List<Bitmap> scoreCardImages;
        private ReportedCourse reportedCourse;

        public ReportCourse(List<Bitmap> scoreCardImages, ReportedCourse reportedCourse) {
            this.scoreCardImages = scoreCardImages;
            this.reportedCourse = reportedCourse;
        }

        @Override
        protected void onPreExecute() {
            if (pDialog != null)
                pDialog.cancel();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage(getString(R.string.sending));
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ObjectResult doInBackground(Void... params) {
            ObjectResult objectResult = null;
            try {
                objectResult = postCourseInformationAndImages(scoreCardImages, reportedCourse);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return objectResult;
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            // Toasts and navigation run only while the fragment is still attached, but the dialog
            // is cancelled either way. Success needs both status OK and value TRUE; it then closes
            // the form through the activity's back press.
            if (isAdded()) {
                if (objectResult != null && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                    if (objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.send_successfully), false);
                        getActivity().onBackPressed();
                    } else {
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.something_went_wrong), true);
                    }
                } else {
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.something_went_wrong), true);
                }
            }
            if (pDialog != null) {
                pDialog.cancel();
            }
            super.onPostExecute(objectResult);
        }
    }

    /**
     * Method get the course score card images
     *
     * @return list of scorecards
     */
    private List<Bitmap> getImageBitmap() {
        // Returns an empty list, not null, when no photos are selected. Each non-empty path is
        // decoded with IMAGE_MAX_SIZE as the size limit and then rotated by the entry's
        // orientation. The loop index works for both fileList and lstImageObject because the two
        // have the same length.
        String fileList[] = null;
        if (mSelectedPhotosAdapter != null && lstImageObject != null && lstImageObject.size() > 0) {
            fileList = getArrayFromList(lstImageObject);
        }
        List<Bitmap> result = new ArrayList<Bitmap>();
        if (fileList != null && fileList.length > 0) {
            for (int i = 0; i < fileList.length; i++) {
                CustomGallery customGallery = (CustomGallery) lstImageObject.get(i);
                String temp = fileList[i];
                if (!GolfHCPCommon.isNullOrEmpty(temp)) {
                    Bitmap bitmap = GolfHCPCommon.decodeImageWithMaxSize(new File(temp), IMAGE_MAX_SIZE);
                    // rotate bitmap
                    bitmap = GolfHCPCommon.rotateBitmap(bitmap, customGallery.getOrientation());
                    result.add(bitmap);
                }
            }
        }
        return result;
    }

    /**
     * Method post course information and images
     *
     * @param scoreCardImages The course score card images
     * @param reportedCourse  The reported course data
     * @return the server result, or null if the upload or report failed
     */
    private ObjectResult postCourseInformationAndImages(List<Bitmap> scoreCardImages, ReportedCourse reportedCourse) {
        // Runs on the task's background thread. If images are present they are uploaded first, and
        // the uploaded contents go on the report as JSON. If the upload returns nothing,
        // updateData becomes false, the report is not posted and null is returned. With no images
        // the report is posted straight away.
        ObjectResult objectResult = null;
        boolean updateData = true;
        try {
            Gson gson = new Gson();
            // Get image content
            if (scoreCardImages != null && !scoreCardImages.isEmpty()) {
                List<PhotoContent> uploadedContents = new HDCDataService().uploadImageFile(scoreCardImages, -1, -1, -1,
                        GolfHCPEnum.PhotoPathEnum.ReportCourse, GolfHCPEnum.PrivacyEnum.Privacy_Public, false);
                if (uploadedContents != null && uploadedContents.size() > 0) {
                    String photoContent = gson.toJson(uploadedContents, new TypeToken<ArrayList<PhotoContent>>() {
                    }.getType());
                    reportedCourse.setPhotoContent(photoContent);
                    updateData &= true;
                } else {
                    updateData &= false;
                }
            }

            if (updateData) {
                String deviceInfo = GolfHCPCommon.getDeviceInfo(getContext());
                objectResult = new HDCMobileService().reportCourseWithAgentInfo(reportedCourse, deviceInfo);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return objectResult;
    }


    /**
     * Sends the paths already selected under SELECTED_PHOTOS, null slots included, and starts the
     * camera roll through the host activity with REQUEST_PHOTO.
     */
    private View.OnClickListener composerPhotoClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                Intent mIntent = new Intent(getActivity(), CameraRollActivity.class);

                if (lstImageObject != null && lstImageObject.size() > 0) {
                    mIntent.putExtra("SELECTED_PHOTOS", getArrayFromList(lstImageObject));
                }
                getActivity().startActivityForResult(mIntent, REQUEST_PHOTO);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Remove photo
     *
     * @param item
     */
    @Override
    public void onRemoveImagePhoto(Object item) {
        try {
            // The size is checked before removing, so a size of 1 means the list is about to
            // become empty and the row is hidden.
            if(lstImageObject.size() == 1){
                rvPhoto.setVisibility(View.GONE);
            }
            // The index is taken before removal, so the adapter is told which position the item
            // had.
            int position = lstImageObject.indexOf(item);
            lstImageObject.remove(item);
            mSelectedPhotosAdapter.notifyItemRemoved(position);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
