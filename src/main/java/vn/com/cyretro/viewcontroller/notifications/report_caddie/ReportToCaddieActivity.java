/*
 * Lets a user file a complaint about a caddie for the scorecard in a notification passed as JSON
 * in the launching intent. The user types a reason and attaches photos from the camera-roll
 * screen, shown in a two-column grid by an AttachImageAdapter over the shared lstImage list. Send
 * first checks the reason. It then either uploads the photos and, on success, posts the complaint
 * with the returned photo records, or posts it directly with no photos. The activity closes once
 * the server answers with status 1.
 */
package vn.com.cyretro.viewcontroller.notifications.report_caddie;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.AttachImageItem;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.model.Notification;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.service.HDCCaddieMobileService;
import vn.com.cyretro.service.HDCDataService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.newsfeed.CameraRollV3Activity;

public class ReportToCaddieActivity extends BaseActivity {

    /**
     * Intent key whose value is a Notification serialized as JSON; getDataIntent parses it with
     * Gson.
     */
    public static final String EXTRA_NOTIFICATION = "EXTRA_NOTIFICATION";
    private GolfHCPTitleBar titleBar;
    private LinearLayout tvAttachImage;
    private RecyclerView rvImage;
    private TextView btnSend;
    private EditText edtReason;
    /**
     * Request code that onActivityResult matches to recognize the photo picker's result.
     */
    public final static int REQUEST_PHOTO = 1200;
    /**
     * Shared by reference with the adapter; onActivityResult refills it and the upload task reads
     * it on a background thread.
     */
    private List<BaseFeedItem> lstImage = new ArrayList<>();
    private AttachImageAdapter adapter;
    /**
     * Stays null when the intent carries no JSON, and then ReportScorecardCaddieAsync posts
     * nothing and reports failure.
     */
    private Notification notification;

    @Override
    public int getLayout() {
        return R.layout.activity_report_to_caddie;
    }

    @Override
    public void bindUI() {

        // Relies on initView having already assigned titleBar and rvImage; otherwise the calls
        // below throw and the exception is only printed.
        try {
            getDataIntent();
            titleBar.setText(getString(R.string.report_caddie_tittle));
            titleBar.showBackButton(v -> finish());
            initRecyclerview();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getDataIntent() {
        try {
            String json = getIntent().getStringExtra(EXTRA_NOTIFICATION);
            // Gson returns null for a null JSON string, so a missing extra leaves notification
            // null instead of throwing.
            notification = new Gson().fromJson(json, Notification.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initRecyclerview() {
        try {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            rvImage.setLayoutManager(gridLayoutManager);
            // The adapter receives lstImage itself, so later changes to lstImage appear after
            // notifyDataSetChanged.
            adapter = new AttachImageAdapter(this, lstImage);
            rvImage.setAdapter(adapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void initView() {
        try {
            titleBar = findViewById(R.id.titleBar);
            tvAttachImage = findViewById(R.id.tvAttachImage);
            rvImage = findViewById(R.id.rvImage);
            btnSend = findViewById(R.id.btnSend);
            edtReason = findViewById(R.id.edtReason);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onViewCreated() {
        try{
            tvAttachImage.setOnClickListener(v -> {
                chosePhotoFromCamera();
            });

            btnSend.setOnClickListener(v -> {
                if(validate()) {
                    onProcess();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onProcess() {
        // With attachments, the photos are uploaded first and the complaint is posted when that
        // task completes. Without attachments, the complaint is posted at once with an empty photo
        // list.
        if(lstImage != null && lstImage.size() > 0) {
            new UploadImageReportByCaddieAsync().execute();
        } else {
            new ReportScorecardCaddieAsync(new ArrayList<PhotoContent>()).execute();
        }
    }

    private boolean validate() {
        try {
            String reason = edtReason.getText().toString();
            // Only an empty string is rejected, so a reason made of spaces passes. If reading the
            // text throws, the exception is printed and validation still passes.
            if(reason == null || reason.isEmpty()) {
                GolfHCPCommon.showCustomToast(this,getString(R.string.valid_enter_complaint), true);
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    private void chosePhotoFromCamera() {
        try {
            Intent mIntent = CameraRollV3Activity.newInstance(this, false);
            mIntent.putExtra("MODE_EDIT_CAMERA",
                    true);
            startActivityForResult(mIntent, REQUEST_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other requests, or a cancelled pick, go straight to the superclass.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            try {
                ArrayList<CustomGallery> selectedPhotos = new ArrayList<>();
                // Each accepted pick replaces all earlier attachments rather than adding to them.
                lstImage.clear();
                selectedPhotos = (ArrayList<CustomGallery>) data.getSerializableExtra("SELECTED_PHOTOS");
                ArrayList<byte[]> imageResultList = (ArrayList<byte[]>) data.getSerializableExtra("KEY_SELECTED_PHOTOS_BITMAP");

                // Camera captures arrive as encoded byte arrays and are decoded here, ahead of
                // gallery picks. Two captures and one gallery photo therefore land at positions 0,
                // 1 and 2 in that order.
                if (imageResultList != null
                        && imageResultList.size() > 0) {
                    for (byte[] arrByte : imageResultList) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(arrByte, 0, arrByte.length);
                        AttachImageItem mItem = new AttachImageItem();
                        mItem.setImageBitmap(bitmap);
                        lstImage.add(mItem);
                    }
                }

                if (selectedPhotos != null && selectedPhotos.size() >= 0) {
                    // Gallery picks keep only their storage path; the holder and the upload task
                    // load the file later.
                    for (CustomGallery customGallery : selectedPhotos) {
                        AttachImageItem mItem = new AttachImageItem();
                        mItem.setSdCardPath(customGallery.getSdcardPath());
                        lstImage.add(mItem);
                    }
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns each attachment into a bitmap and uploads them together. On success it starts
     * ReportScorecardCaddieAsync with the server's PhotoContent list; on failure it only closes
     * the spinner.
     */
    private class UploadImageReportByCaddieAsync extends AsyncTask<Void, Void, Boolean> {
        private ProgressDialog mDialog;
        private List<PhotoContent> lstResponse;

        @Override
        protected void onPreExecute() {
            try {
                // Built on the UI thread and made non-cancelable, so neither back nor a tap
                // outside dismisses it during the upload.
                if (mDialog == null) {
                    mDialog = new ProgressDialog(ReportToCaddieActivity.this);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setMessage(getString(R.string.posting_score_card));
                    mDialog.setCancelable(false);
                    mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                if (!mDialog.isShowing())
                    mDialog.show();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                List<Bitmap> lstBitmap = new ArrayList<>();
                // List order is kept. In-memory bitmaps are used as they are, and paths are read
                // with the file scheme added, as AttachImageHolder does.
                for (BaseFeedItem baseFeedItem : lstImage) {
                    if (baseFeedItem instanceof AttachImageItem) {
                        AttachImageItem mAttachImageItem = (AttachImageItem) baseFeedItem;
                        if (mAttachImageItem.getImageBitmap() != null) {
                            Bitmap bitmap = mAttachImageItem.getImageBitmap();
                            lstBitmap.add(bitmap);
                        } else if (mAttachImageItem.getSdCardPath() != null && !mAttachImageItem.getSdCardPath().isEmpty()) {
                            Uri imgUri = Uri.parse("file://" + mAttachImageItem.getSdCardPath());
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                                    getContentResolver(),
                                    imgUri);
                            lstBitmap.add(bitmap);
                        }
                    }

                }

                // The upload is skipped when no item yielded a bitmap, which leaves lstResponse
                // null and the result false.
                if (!lstBitmap.isEmpty()) {
                    HDCDataService mHDCDataService = new HDCDataService();
                    lstResponse = mHDCDataService.uploadImageFileReportCaddie(lstBitmap);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

            // Success means the server returned at least one photo record; an exception above also
            // ends here as false.
            return (lstResponse != null && lstResponse.size() > 0);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                if (mDialog != null) {
                    mDialog.cancel();
                }
                // The upload dialog is cancelled before the next task shows its own.
                if (aBoolean) {
                    new ReportScorecardCaddieAsync(lstResponse).execute();
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Posts the reason text, the photo records as JSON and the scorecard caddie ID from the
     * notification. It finishes the activity when the server answers with status 1.
     */
    private class ReportScorecardCaddieAsync extends AsyncTask<Void, Void, Boolean> {
        private List<PhotoContent> lstResponse;
        private ProgressDialog mDialog;

        /**
         * May be empty, as onProcess passes when there are no attachments.
         */
        public ReportScorecardCaddieAsync(List<PhotoContent> lstRotate) {
            this.lstResponse = lstRotate;
        }

        @Override
        protected void onPreExecute() {
            try {
                if (mDialog == null) {
                    mDialog = new ProgressDialog(ReportToCaddieActivity.this);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setMessage(getString(R.string.posting_score_card));
                    mDialog.setCancelable(false);
                    mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                if (!mDialog.isShowing())
                    mDialog.show();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            ObjectResult result = null;
            try {
                HDCCaddieMobileService mHDCCaddieMobileService = new HDCCaddieMobileService();
                if(notification != null) {
                    // A null or empty photo list is sent as an empty string rather than as a JSON
                    // array.
                    if (lstResponse != null && lstResponse.size() > 0) {
                        result = mHDCCaddieMobileService.postComplainCaddie(edtReason.getText().toString(),
                                new Gson().toJson(lstResponse), notification.getScorecardCaddieID());
                    } else {
                        result = mHDCCaddieMobileService.postComplainCaddie(edtReason.getText().toString(),
                                "", notification.getScorecardCaddieID());
                    }
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            // Only status 1 counts as success; any other status, a null result or an exception
            // keeps the screen open.
            return (result != null && result.getStatus() == 1);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                if (mDialog != null) {
                    mDialog.cancel();
                }
                // On failure the screen and the typed reason stay in place, so the user can press
                // send again.
                if (aBoolean) {
                    finish();
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

            super.onPostExecute(aBoolean);
        }
    }

}
