/*
 * Shows the device's image library in a three-column grid, led by a camera tile, and lets the user
 * pick one or several photos to pass on. onCreate reads the launch extras. Once the storage and
 * camera permissions are in place, loadImageFromGalaxy fills CustomGalleryAdapter from a
 * MediaStore query. Taps toggle selection through the adapter, which keeps the chosen items in the
 * shared data2 list, and a camera capture comes back through onActivityResult and is placed after
 * the camera tile. The Done button reads data2 and either opens ScanImageActivity or returns the
 * choice to the caller as the activity result.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vn.com.cyretro.control.DialogRequirePermisionFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.PermissionUtils;
import vn.com.cyretro.viewcontroller.golf.ScanImageActivity;

/************************************************************************
 * Hiển thị hình ảnh trong thư viện lên gridview để chọn hình
 ************************************************************************/
public class CameraRollV2Activity extends AppCompatActivity{
    private LinearLayout btnBack;
    private LinearLayout btnDone;
    /**
     * Extra keys shared with callers and ScanImageActivity: KEY_SELECTED_PHOTOS carries
     * preselected path strings in and the chosen items out, KEY_SELECTED_PHOTOS_BITMAP carries PNG
     * bytes of a camera capture, and the two KEY_IS_ keys are boolean switches read at start.
     */
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String KEY_SELECTED_PHOTOS_BITMAP = "KEY_SELECTED_PHOTOS_BITMAP";
    public static final String KEY_IS_SINGLE_SELECTED = "KEY_IS_SINGLE_SELECTED";
    public static final String KEY_IS_CREATE_SCORECARD_PHOTOS = "KEY_IS_CREATE_SCORECARD_PHOTOS";
    public static final String EXTRA_PASS_LISTPHOTO = "extra_pass_list_photo";
    private CustomGalleryAdapter adapter;
    private GridView gridGallery;
    /**
     * Pixel gap between columns, and the square cell edge derived from it in onCreate; getView
     * applies gridSize to every newly inflated cell.
     */
    private int gridSpacing;
    private int gridSize;
    private Handler handler;
    /**
     * Single selection is the default when the launch intent has no KEY_IS_SINGLE_SELECTED extra.
     * In that mode lastSelectedView and lastSelectedPosition remember the picked cell so the next
     * tap can toggle it off; -1 means nothing is picked yet.
     */
    private boolean isSingleSelected = true;
    private View lastSelectedView;
    private int lastSelectedPosition = -1;
    private String fromScreen;
    private int gridColumns = 3;
    private TextView tvDefault;
    private String dataPlayGolf;
    /**
     * Request code for the camera intent, matched again in onActivityResult.
     */
    private static final int CAMERA_PIC_REQUEST = 12321;

    /**
     * Paths to mark as selected when the grid loads; they are applied only in multi-select mode.
     */
    private String[] selectedPhotos;

    /**
     * Photos already used by the caller, subtracted from MAX_SELECTED_IMAGE: a value of 5 leaves
     * room for 15 more picks.
     */
    private int numberUsedChoosePhoto = 0;

    /**
     * Running list of selected items shared by the activity and the adapter. getSelected hands out
     * this same list, and each gallery load replaces it with the preselected items. It must stay
     * an ArrayList because getSelected casts it.
     */
    private List<CustomGallery> data2 = new ArrayList<>();

    //true nếu mở camera; ngược lại là mở danh sách hình ảnh
    private boolean isModeCamera = false;

    public CameraRollV2Activity() {
    }

    private static final int MAX_SELECTED_IMAGE = 20;
    /**
     * Khoi tao intent
     *
     * @param context
     *            {@link Context}
     * @param isSingleSelected
     *            the is single selected {@link boolean}
     * @return {@link Intent}
     */
    public static Intent newInstance(final Context context,
                                     final boolean isSingleSelected) {
        // Only the selection mode is set here; activityGettingStarted reads it back with
        // getSerializableExtra, which yields the boxed Boolean stored by putBoolean.
        Intent intent = new Intent(context, CameraRollV2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_SINGLE_SELECTED, isSingleSelected);
        intent.putExtras(bundle);
        return intent;
    }
    /**
     * Init view and event
     *
     * @param savedInstanceState
     *            the saved instance state {@link Bundle}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_roll);
        this.gridSpacing = getResources().getDimensionPixelSize(R.dimen.margin_image_camera);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Integer division floors the cell size: a 1080 px screen with a 6 px gap gives (1080 -
        // 12) / 3 = 356 px per square cell.
        gridSize = (screenWidth - gridSpacing * (gridColumns - 1)) / gridColumns;
        // Kept only to be forwarded unchanged to ScanImageActivity when Done opens it.
        dataPlayGolf = getIntent().getStringExtra("EXTRA_DATA_PLAY_GOLF");
        activityGettingStarted();
    }

    /**
     * Khoi tao view lan dau
     */
    private void activityGettingStarted() {
        try {
            gridGallery = (GridView) findViewById(R.id.gridGallery);
            btnBack = (LinearLayout) findViewById(R.id.btnBack);
            btnDone = (LinearLayout) findViewById(R.id.btnDone);
            tvDefault = (TextView) findViewById(R.id.tvDefault);
            handler = new Handler();
            adapter = new CustomGalleryAdapter(this);
            gridGallery.setAdapter(adapter);
            gridGallery.setOnItemClickListener(onGalleryItemClickListener);
            btnBack.setOnClickListener(onBackButtonClickListener);
            btnDone.setOnClickListener(onDoneButtonClickListener);
            fromScreen = getIntent().getStringExtra(EXTRA_PASS_LISTPHOTO);
            // Read as a Serializable so that a missing extra gives null and the default of true in
            // isSingleSelected is kept.
            Serializable serializable = getIntent().getSerializableExtra(KEY_IS_SINGLE_SELECTED);
            numberUsedChoosePhoto = getIntent().getIntExtra("NUMBER_USER_CHOOSE_PHOTO", 0);

            // When true, Done returns the selection as this activity's result instead of opening
            // ScanImageActivity.
            isModeCamera = getIntent().getBooleanExtra("MODE_EDIT_CAMERA",false);

            if (serializable != null) {
                isSingleSelected = (boolean) serializable;
            }

            boolean isCreateScoreCardMode = getIntent().getBooleanExtra(KEY_IS_CREATE_SCORECARD_PHOTOS, false);

            // The hint text is shown only in scorecard mode.
            tvDefault.setVisibility(isCreateScoreCardMode ? View.VISIBLE : View.GONE);

            selectedPhotos = getIntent().getStringArrayExtra(KEY_SELECTED_PHOTOS);

            // Loading comes last so that every extra above, above all isSingleSelected and
            // selectedPhotos, is set before the grid is filled.
            loadImageWithPermission();

        } catch (Exception ex) {
            // Any setup failure goes to handleException, and the screen stays open with whatever
            // was bound so far.
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Open Camera Hoặc danh sách hình ảnh
     */
    private void loadImageWithPermission() {
        // The permission set depends on the API level: 34 and up add partial photo access, 33 uses
        // the media permissions, and older versions use external storage. CAMERA is part of each
        // set.
        String[] permissions = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                    Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.CAMERA};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.CAMERA};
        } else {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        }
        // When nothing is missing the grid loads at once. Otherwise an explanation dialog comes
        // first, and loading waits for onRequestPermissionsResult.
        if (!PermissionUtils.isNeedRequestPermission(this, permissions)) {
            loadImageFromGalaxy();
        } else {
            DialogRequirePermisionFragment dialogRequirePermisionFragment = new DialogRequirePermisionFragment();
            dialogRequirePermisionFragment.setContentRequire(getString(R.string.content_require_permission_storage));
            dialogRequirePermisionFragment.setPermissionName(getString(R.string.access_storage));
            String[] finalPermission = permissions;
            dialogRequirePermisionFragment.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {
                @Override
                public void onClickAccpet() {
                    try {
                        // Request code 201 is the one onRequestPermissionsResult checks before
                        // loading.
                        PermissionUtils.requestPermissions(CameraRollV2Activity.this, finalPermission, 201);
                        dialogRequirePermisionFragment.dismiss();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                public void onClickSkip() {
                    try {
                        // Skipping only closes the dialog, so the grid stays empty because nothing
                        // else starts a load.
                        dialogRequirePermisionFragment.dismiss();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            dialogRequirePermisionFragment.show(getSupportFragmentManager(), getPackageName().getClass().getName());
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // The grid loads when the grants pass the PermissionUtils check or when the manifest
            // declares READ_MEDIA_VISUAL_USER_SELECTED, so a partial photo grant still leads to a
            // load. Results for any other request code are ignored.
            if ((PermissionUtils.isRequestSuccess(grantResults)
                    || PermissionUtils.hasPermissionInManifest(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED))
                    && requestCode == 201) {
                loadImageFromGalaxy();
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Khoi tao view su dung thread
     */
    private void loadImageFromGalaxy() {
        // The handler was created on the UI thread in activityGettingStarted, so the runnable
        // posted from this worker thread, including the MediaStore query, runs on the UI thread.
        // The worker thread only posts it and then leaves Looper.loop() at once.
        Thread thread = new Thread() {

            @Override
            public void run() {
                // Looper.prepare gives this thread a looper, without which Looper.myLooper below
                // would return null.
                Looper.prepare();
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // getGalleryPhotos returns a new list, highest media id first, and an
                            // empty list when nothing is found, so the camera tile can always be
                            // inserted.
                            ArrayList<CustomGallery> dataT = getGalleryPhotos();

                            //add item đầu tiên là Camera
                            dataT.add(0, new CustomGallery());

                            // Preselection runs only in multi-select mode. Each gallery path is
                            // compared with each passed path ignoring case; the camera tile has no
                            // path and is passed over.
                            if(!(isSingleSelected) && selectedPhotos != null && selectedPhotos.length > 0) {
                                if (dataT != null && dataT.size() > 0) {
                                    for (CustomGallery galleryPhoto : dataT) {
                                        for (String selectedPhoto : selectedPhotos){
                                            if(!GolfHCPCommon.isNullOrEmpty(selectedPhoto) && !GolfHCPCommon.isNullOrEmpty(galleryPhoto.getSdcardPath())){
                                                if(selectedPhoto.equalsIgnoreCase(galleryPhoto.getSdcardPath())){
                                                    galleryPhoto.setSeleted(true);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // addAll replaces the grid content. data2 is then rebuilt from the
                            // selected flags, so two matching preselected paths leave exactly
                            // those two items in data2, in grid order.
                            adapter.addAll(dataT);
                            data2 = adapter.getListSelected();
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
                Looper.myLooper().quit();
                Looper.loop();
            }
        };

        thread.start();
    }

    /**
     * On click listener
     * Xu ly su kien click chon hinh anh
     */
    private AdapterView.OnItemClickListener onGalleryItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
               // The first cell with no path is the camera tile, which opens the camera instead of
               // toggling a selection.
               CustomGallery item = (CustomGallery) adapter.getItem(position);
                if(position == 0 && (item.getSdcardPath() == null || item.getSdcardPath().isEmpty())){
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);
                }else{
                    List<CustomGallery> selected = adapter.getSelected();
                    // The limit applies only when picking a new item; tapping a selected item to
                    // clear it always passes. With numberUsedChoosePhoto at 5 and 15 items
                    // selected, a 16th pick is refused.
                    if(!item.isSeleted() &&
                            selected != null && selected.size() >= (MAX_SELECTED_IMAGE - numberUsedChoosePhoto))
                    {
                        Toast.makeText(getBaseContext(), String.format("You can select %d items", MAX_SELECTED_IMAGE), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // In single mode the previous cell is toggled off before the new one is
                    // toggled on. Tapping the same cell twice toggles it off and then on again, so
                    // it stays selected.
                    if (isSingleSelected) {
                        if (lastSelectedView != null && lastSelectedPosition >= 0) {
                            adapter.changeSelection(lastSelectedView, lastSelectedPosition);
                        }

                        lastSelectedView = view;
                        lastSelectedPosition = position;
                    }

                    // changeSelection ignores position 0, so the camera tile can never be marked.
                    adapter.changeSelection(view, position);
                }

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * On click listener
     * Xu ly su kien back
     */
    private View.OnClickListener onBackButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // No result is set here, so a caller waiting for a result gets RESULT_CANCELED.
                finish();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * On click listener
     * Xu ly su kien hoan tat chon hinh
     */
    private View.OnClickListener onDoneButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // The static bytes are cleared first so a previous capture does not carry over;
                // only the camera-mode bitmap branch sets them again.
                ScanImageActivity.byteSelectedBitmap = null;
                ArrayList<CustomGallery> images = null;
                images = adapter.getSelected();

                // With nothing selected Done does nothing and the activity stays open.
                if (images != null && images.size() > 0) {
                    // Only the first selected item picks the branch: if it holds a bitmap, only
                    // that one image is sent as PNG bytes, and otherwise the whole list is sent.
                    CustomGallery selectedImage = images.get(0);
                    if(selectedImage.getBitmap() != null){

                        if(!isModeCamera){
                            Intent intent = new Intent(CameraRollV2Activity.this, ScanImageActivity.class);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality argument of 100 has no effect on the
                            // output.
                            selectedImage.getBitmap().compress(Bitmap.CompressFormat.PNG,100, stream);
                            intent.putExtra(KEY_SELECTED_PHOTOS_BITMAP, stream.toByteArray());
                            if (dataPlayGolf != null) {
                                intent.putExtra("EXTRA_DATA_PLAY_GOLF", dataPlayGolf);
                            }
                            startActivity(intent);
                        }else {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            selectedImage.getBitmap().compress(Bitmap.CompressFormat.PNG,100, stream);
                            byte[] byteArray = stream.toByteArray();
                            Intent result = new Intent().putExtra(KEY_SELECTED_PHOTOS_BITMAP, byteArray);
                            // In camera mode the bytes travel both in the result extra and in the
                            // static field of ScanImageActivity.
                            ScanImageActivity.byteSelectedBitmap = stream.toByteArray();
                            setResult(Activity.RESULT_OK, result);
                        }

                    }else{
                        if(!isModeCamera){
                            Intent intent = new Intent(CameraRollV2Activity.this, ScanImageActivity.class);
                            // Gallery picks are sent to ScanImageActivity as one Gson JSON string
                            // of the selected list.
                            intent.putExtra(KEY_SELECTED_PHOTOS, new Gson().toJson(images));
                            if (dataPlayGolf != null) {
                                intent.putExtra("EXTRA_DATA_PLAY_GOLF", dataPlayGolf);
                            }
                            startActivity(intent);
                        }else {
                            // Here the list itself goes into the result intent as a Serializable
                            // extra rather than as JSON.
                            Intent result =  new Intent().putExtra(KEY_SELECTED_PHOTOS, images);
                            setResult(Activity.RESULT_OK, result);
                        }
                    }

                    // Reached on all four paths, so the picker closes once a non-empty selection
                    // has been passed on.
                    finish();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    //=================================================
    // ADAPTER HANDLE
    //=================================================

    /**
     * The Class CustomGalleryAdapter.
     */
    private class CustomGalleryAdapter extends BaseAdapter {

        /** The data. */
        private List<CustomGallery> data = new ArrayList<>();

        /** The inflater. */
        private LayoutInflater inflater;

        /**
         * Instantiates a new custom gallery adapter.
         *
         * @param context
         *            the context
         */
        public CustomGalleryAdapter(Context context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null list counts as zero cells.
            return data != null ? data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, which shift when onActivityResult inserts a capture at
            // index 1.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            CustomGallery item = data.get(position);

            // New cells are forced to a gridSize square. Recycled cells get their holder back from
            // the tag set here, so the tag must always be a ViewHolder.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.item_camera_roll, parent, false);
                holder = new ViewHolder();
                holder.root = convertView.findViewById(R.id.root);
                ViewGroup.LayoutParams layoutParams = holder.root.getLayoutParams();
                layoutParams.height = gridSize;
                layoutParams.width = gridSize;
                holder.root.setLayoutParams(layoutParams);
                holder.ivImage = (ImageView) convertView.findViewById(R.id.image);
                holder.ivSelectedBackground = (ImageView) convertView.findViewById(R.id.selected_image);
                convertView.setTag(holder);
            } else {
                // Get holder back...much faster than inflate
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                // A cell with a path or a bitmap shows a photo; anything else is drawn as the
                // camera tile.
                if((item.getSdcardPath() != null && !item.getSdcardPath().isEmpty()) || item.getBitmap() != null){
                    int curWidth = convertView.getWidth();
                    int curHeight = convertView.getHeight();

                    if (curWidth == 0 && curHeight == 0) {
                        int dimen_3dp = (int) getResources().getDimension(R.dimen.image_gridview_height);
                        dimen_3dp = GolfHCPCommon.dpToPx(parent.getContext(), dimen_3dp);
                    }
                    // The image view is tagged with the position it currently shows.
                    holder.ivImage.setTag(position);

                    // A path wins over a bitmap, and it is handed to Glide as a file URI.
                    if(item.getSdcardPath() != null && !item.getSdcardPath().isEmpty()){
                        Glide.with(parent.getContext())
                                .load(Uri.parse("file://" + item.getSdcardPath()))
                                .into(holder.ivImage);
                    }else if(item.getBitmap() != null){
                        holder.ivImage.setImageBitmap(item.getBitmap());
                    }

                    // The overlay's selected state is reset from the item's flag on every bind, so
                    // recycled cells never show an old selection.
                    holder.ivSelectedBackground.setSelected(item.isSeleted());
                }else{
                    // Clearing Glide first stops a load started for a recycled cell from landing
                    // on the camera tile later.
                    Glide.clear(holder.ivImage);
                    holder.ivImage.setImageBitmap(null);
                    holder.ivImage.setBackgroundResource(R.drawable.ic_pick_camera);
                    holder.ivSelectedBackground.setSelected(false);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

            return convertView;

        }

        /**
         * Khai bao view
         */
        public class ViewHolder {
            /**
             * View references cached per cell to avoid repeated findViewById calls.
             */
            RelativeLayout root;
            ImageView ivImage;
            ImageView ivSelectedBackground;
        }

        /**
         * Thay toan bo du lieu hien thi bang danh sach moi
         *
         * @param files
         *            danh sach hinh anh
         */
        public void addAll(ArrayList<CustomGallery> files) {
            // The list is cleared and refilled, and notifyDataSetChanged runs even if the copy
            // failed.
            try {
                this.data.clear();
                this.data.addAll(files);

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

            notifyDataSetChanged();
        }

        /**
         * Change selection.
         *
         * @param v
         *            the v
         * @param position
         *            the position
         */
        public void changeSelection(View v, int position) {
            // Position 0 is the camera tile and is never toggled.
            if(position > 0){
                try {
                    data.get(position).setSeleted(!data.get(position).isSeleted());
                    ((ViewHolder) v.getTag()).ivSelectedBackground.setSelected(data.get(position).isSeleted());

                    if (data.get(position).isSeleted()) {
                        data2.add(data.get(position));
                    } else {
                        // Removal walks from the end and drops entries that are the same object or
                        // share the item's path, which also matches copies that were preselected
                        // by path.
                        for (int i = data2.size() - 1; i >= 0; i--) {
                            CustomGallery selectedItem = data2.get(i);
                            if (selectedItem == data.get(position) || selectedItem.getSdcardPath().equals(
                                    data.get(position).getSdcardPath())) {
                                data2.remove(selectedItem);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Failures are only printed, and the item's flag may already have been flipped
                    // by then.
                    e.printStackTrace();
                }
            }
        }

        /**
         * Lay danh sach da chon
         *
         * @return {@link ArrayList<CustomGallery>}
         */
        public ArrayList<CustomGallery> getSelected() {
            // Returns the live data2 list, so callers see later changes and can change it
            // themselves.
            return (ArrayList<CustomGallery>) data2;
        }

        public ArrayList<CustomGallery> getListSelected() {
            // Builds a fresh list in grid order from the items' flags rather than from data2.
            ArrayList<CustomGallery> dataT = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSeleted()) {
                    dataT.add(data.get(i));
                }
            }
            return dataT;
        }
    }

    //=================================================
    // UTILS HANDLE
    //=================================================

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#finish()
     */
    @Override
    public void finish() {

        try {
            // System.gc only asks the runtime for a collection; finish and onDestroy both make the
            // request before calling super.
            System.gc();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

        super.finish();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {

        try {
            System.gc();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

        super.onDestroy();
    }

    /**
     * Unbind drawables.
     *
     * @param view
     */
    private void unbindDrawables(View view)
    {
        // Walks the view tree depth first, detaching background callbacks and clearing bitmaps on
        // image views.
        if (view.getBackground() != null)
        {
            view.getBackground().setCallback(null);
        }

        if (view instanceof ImageView)
        {
            ImageView imageView = (ImageView) view;
            imageView.setImageBitmap(null);
        }
        else if (view instanceof ViewGroup)
        {
            ViewGroup viewGroup = (ViewGroup) view;

            for (int i = 0; i < viewGroup.getChildCount(); i++)
            {
                unbindDrawables(viewGroup.getChildAt(i));
            }

            // AdapterView is left alone because its removeAllViews throws
            // UnsupportedOperationException.
            if (!(view instanceof AdapterView))
            {
                viewGroup.removeAllViews();
            }
        }
    }

    /**
     * Lay danh sach cac hinh anh trong thu vien
     *
     * @return
     *            {@link ArrayList<CustomGallery>}
     */
    private ArrayList<CustomGallery> getGalleryPhotos() {
        ArrayList<CustomGallery> galleryList = new ArrayList<>();
        Cursor imagecursor = null;
        try {

            // Four columns are requested, but only DATA and ORIENTATION are read below.
            final String[] columns = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.ORIENTATION, MediaStore.Images.ImageColumns.DISPLAY_NAME };
            // The sort is ascending by _ID, and the list is reversed at the end so the highest id
            // comes first.
            final String orderBy = MediaStore.Images.Media._ID;

            imagecursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    orderBy);

            // A null or empty cursor gives an empty list.
            if (imagecursor != null && imagecursor.getCount() > 0) {

                while (imagecursor.moveToNext()) {
                    CustomGallery item = new CustomGallery();

                    int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);

                    int orientationColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
                    item.setSdcardPath(imagecursor.getString(dataColumnIndex));
                    String orientation = imagecursor.getString(orientationColumnIndex);
                    // Orientation is stored only when it is non-zero. A value that is not a number
                    // throws, ends the scan in the catch, and keeps the items collected so far.
                    if (orientation != null && Integer.parseInt(orientation) != 0)
                        item.setOrientation(Integer.parseInt(orientation));

                    galleryList.add(item);

                }


            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        } finally {
            // The cursor is closed in finally, so it is released even if the scan failed.
            if (imagecursor != null && !imagecursor.isClosed()) {
                imagecursor.close();
            }
        }

        Collections.reverse(galleryList);

        return galleryList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == CAMERA_PIC_REQUEST && resultCode == Activity.RESULT_OK && data != null)
        {
            try
            {
                // Without an output URI, the camera app returns a small bitmap in the "data"
                // extra, which is what is read here.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                CustomGallery item = new CustomGallery();
                item.setBitmap(photo);
                item.setHeight(123);
                item.setSeleted(true);

                // The capture is inserted at index 1, right after the camera tile, already
                // selected and added to data2. This only happens when the grid has been loaded.
                if(adapter.data.size() > 0){
                    // In single mode earlier picks are unflagged and data2 is emptied so the
                    // capture is the only selection. Recording position 1 lets the next tap toggle
                    // the capture off.
                    if (isSingleSelected) {
                        for (CustomGallery selectedItem : data2) {
                            selectedItem.setSeleted(false);
                        }
                        data2.clear();
                        lastSelectedView = gridGallery.getChildAt(0);
                        lastSelectedPosition = 1;
                    }
                    adapter.data.add(1, item);
                    // Redraws the grid so the new cell and any cleared flags appear.
                    adapter.notifyDataSetChanged();

                    data2.add(item);
                }

            }
            catch (Exception ex)
            {
                try
                {
                    // Failures here are only printed, and the grid keeps its previous content.
                    ex.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        // super runs for every request code, including results this screen does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
