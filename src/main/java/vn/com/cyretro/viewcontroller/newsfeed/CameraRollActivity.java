/*
 * Shows the device's images in a three-column grid, lets the user pick one or several, and returns
 * the picks as the activity result. onCreate sizes the cells and reads the caller's extras, then
 * checks media or storage permission, showing an explanation dialog and a system request when it
 * is missing. Once access is allowed, a background thread reads the MediaStore image table and
 * posts the list back to the main thread, where paths the caller passed in are pre-marked. Taps
 * toggle items through the adapter, which keeps a flag on each item and a parallel list in data2;
 * Done returns data2.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vn.com.cyretro.control.DialogRequirePermisionFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.PermissionUtils;

/**
 * <p>
 * Màn hình hiển thị tất cả hình ảnh trong thiết bị của user
 * </p>
 */
public class CameraRollActivity extends AppCompatActivity {
    /**
     * Extra key under which a caller may pass a string, which is read into fromScreen.
     */
    public static final String EXTRA_PASS_LISTPHOTO = "truonglv";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String KEY_IS_SINGLE_SELECTED = "KEY_IS_SINGLE_SELECTED";
    public static final String KEY_IS_CREATE_SCORECARD_PHOTOS = "KEY_IS_CREATE_SCORECARD_PHOTOS";
    /**
     * Cap on picks across this screen and earlier choices; numberUsedChoosePhoto is subtracted
     * from it when a tap is checked.
     */
    private static final int MAX_SELECTED_IMAGE = 20;

    private Handler handler;
    private GridView gridGallery;
    private CustomGalleryAdapter adapter;

    private LinearLayout btnBack;
    private LinearLayout btnDone;
    private String fromScreen;
    private boolean isSingleSelected;
    private String[] selectedPhotos;
    /**
     * Position and view of the current pick in single-select mode; -1 and null mean nothing is
     * picked yet.
     */
    private int lastSelectedPosition = -1;
    private View lastSelectedView;
    private int gridColumns = 3;
    private int gridSpacing;
    /**
     * Side length in px of each square cell. It is computed in onCreate before the adapter exists
     * and is applied in getView.
     */
    private int gridSize;
    /**
     * Count of photos the caller says are already chosen, read from the NUMBER_USER_CHOOSE_PHOTO
     * extra. It lowers how many more can be picked here.
     */
    private int numberUsedChoosePhoto = 0;
    private TextView tvDefault;

    /**
     * Running selection that Done returns. After loading it is replaced with the pre-marked items,
     * and changeSelection then keeps it in step with taps.
     */
    private List<CustomGallery> data2 = new ArrayList<>();

    /**
     * Create intent to start this activity
     *
     * @return intent to start CameraRollActivity
     */
    public static Intent newInstance(Context context, boolean isSingleSelected) {
        // Only the single-select flag is set here. The caller must add the other extras read in
        // activityGettingStarted to the returned intent.
        Intent intent = new Intent(context, CameraRollActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_SINGLE_SELECTED, isSingleSelected);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_roll);
        gridSpacing = getResources().getDimensionPixelSize(R.dimen.margin_image_camera);
        int gridWidth = getResources().getDisplayMetrics().widthPixels;
        // Cell size spreads the screen width over the columns after the gaps between them are
        // removed. For example, 1080 px wide with 6 px spacing gives (1080 - 6 * 2) / 3 = 356 px.
        gridSize = (gridWidth - gridSpacing * (gridColumns - 1)) / gridColumns;

        activityGettingStarted();

    }

    /**
     * event start on create
     */
    private void activityGettingStarted() {
        try {
            gridGallery = (GridView) findViewById(R.id.gridGallery);
            btnBack = (LinearLayout) findViewById(R.id.btnBack);
            btnDone = (LinearLayout) findViewById(R.id.btnDone);
            tvDefault = (TextView) findViewById(R.id.tvDefault);

            // The handler is created on the main thread, so runnables posted from the loader
            // thread run on the UI thread.
            handler = new Handler();

            adapter = new CustomGalleryAdapter(CameraRollActivity.this);
            gridGallery.setAdapter(adapter);

            gridGallery.setOnItemClickListener(onGalleryItemClickListener);
            btnBack.setOnClickListener(onBackButtonClickListener);
            btnDone.setOnClickListener(onDoneButtonClickListener);

            // get value pass from screen request camera activity
            fromScreen = getIntent().getStringExtra(EXTRA_PASS_LISTPHOTO);
            // get single-select / multi-selectd type
            Serializable isSingleSelectedObj = getIntent().getSerializableExtra(KEY_IS_SINGLE_SELECTED);
            Intent intent = getIntent();
            numberUsedChoosePhoto = intent.getIntExtra("NUMBER_USER_CHOOSE_PHOTO", 0);
            // The flag is read as a Serializable because newInstance stores a boxed Boolean.
            // Without the extra, multi-select stays the default.
            if (isSingleSelectedObj != null) {
                isSingleSelected = (Boolean) isSingleSelectedObj;
            }

            boolean isCreateScoreCardPhotos = getIntent().getBooleanExtra(KEY_IS_CREATE_SCORECARD_PHOTOS, false);
            // The hint text is shown only when the caller marks this as picking scorecard photos.
            tvDefault.setVisibility(isCreateScoreCardPhotos ? View.VISIBLE : View.GONE);
            // get check array photo pass from screen request camera activity
            selectedPhotos = getIntent().getStringArrayExtra(KEY_SELECTED_PHOTOS);

            // Loading starts only after the fields above are set, because the load callback reads
            // isSingleSelected and selectedPhotos.
            loadImageWithPermission();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void loadImageWithPermission() {
        String[] permisionName;

        // The permission set depends on platform level. API 34 and up adds partial visual-media
        // access, API 33 uses the media-read permissions, and anything lower uses the
        // external-storage pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // UPSIDE_DOWN_CAKE == API 34
            permisionName = new String[]{
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO
            };
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            // TIRAMISU == API 33
            permisionName = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO
            };
        } else {
            permisionName = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
        }

        // If every permission is already held, loading starts at once; otherwise the explanation
        // dialog comes first.
        if (!PermissionUtils.isNeedRequestPermission(this, permisionName)) {
            loadImageFromGalaxy();
        } else {
            // Copied to a final local so the anonymous listener can capture it.
            final String[] permissionName = permisionName;
            final DialogRequirePermisionFragment dialogRequirePermisionFragment = new DialogRequirePermisionFragment();
            dialogRequirePermisionFragment.setContentRequire(getString(R.string.content_require_permission_storage));
            dialogRequirePermisionFragment.setPermissionName(getString(R.string.access_storage));
            dialogRequirePermisionFragment.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {
                @Override
                public void onClickAccpet() {
                    try {
                        // Request code 201 must match the check in onRequestPermissionsResult,
                        // which is what starts the load.
                        PermissionUtils.requestPermissions(CameraRollActivity.this, permissionName, 201);
                        dialogRequirePermisionFragment.dismiss();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onClickSkip() {
                    try {
                        // Skipping only closes the dialog. No load is started, so the grid stays
                        // empty.
                        dialogRequirePermisionFragment.dismiss();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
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
            // Loading goes ahead when the grant results count as a success, or when the manifest
            // declares READ_MEDIA_VISUAL_USER_SELECTED. In either case it also requires request
            // code 201.
            if (PermissionUtils.isRequestSuccess(grantResults) || PermissionUtils.hasPermissionInManifest(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                if (requestCode == 201) {
                    loadImageFromGalaxy();
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void loadImageFromGalaxy() {
        // code get image from device
        Thread thread = new Thread() {

            @Override
            public void run() {
                // The MediaStore query runs off the main thread; only the adapter update is posted
                // back.
                final ArrayList<CustomGallery> listCustomPhotos = getGalleryPhotos();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Pre-marking applies only in multi-select mode. Each loaded path is
                            // compared case-insensitively with every non-empty caller path; for
                            // example, caller path /DCIM/a.JPG marks item /dcim/a.jpg.
                            if (!isSingleSelected && selectedPhotos != null && selectedPhotos.length > 0 && listCustomPhotos != null && listCustomPhotos.size() > 0) {
                                for (CustomGallery customGallery : listCustomPhotos) {
                                    for (String photoPath : selectedPhotos) {
                                        if (!GolfHCPCommon.isNullOrEmpty(photoPath) && !GolfHCPCommon.isNullOrEmpty(customGallery.getSdcardPath())) {
                                            if (photoPath.equalsIgnoreCase(customGallery.getSdcardPath())) {
                                                customGallery.setSeleted(true);
                                            }
                                        }
                                    }
                                }
                            }
                            adapter.addAll(listCustomPhotos);
                            // data2 is reset to the pre-marked items, so they count toward the
                            // limit and are returned by Done unless they are tapped off.
                            data2 = adapter.getListSelected();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
            }

        };
        thread.start();
    }

    @Override
    public void finish() {
        try {
            // Requests a garbage collection, then finishes as usual.
            System.gc();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        try {
            // Requests a garbage collection before the normal destroy steps.
            System.gc();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onDestroy();
    }

    /**
     * Walks a view tree: drops background callbacks, clears ImageView bitmaps and recurses into
     * child views.
     */
    @SuppressWarnings("unused")
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(null);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                unbindDrawables(viewGroup.getChildAt(i));
            }

            // AdapterView throws if removeAllViews is called, so its children are left attached.
            if (!(view instanceof AdapterView)) {
                viewGroup.removeAllViews();
            }
        }
    }

    /**
     * Gets the galley photos.
     *
     * @return the galley photos
     */
    private ArrayList<CustomGallery> getGalleryPhotos() {
        // Whatever was read before a failure is still returned, because the exception is handled
        // inside.
        ArrayList<CustomGallery> galleryList = new ArrayList<>();
        Cursor imagecursor = null;
        try {

            // Of these columns, only DATA (the file path) and ORIENTATION are read below.
            final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.DISPLAY_NAME};
            final String orderBy = MediaStore.Images.Media._ID;
            // Rows come back in ascending _ID order and the list is reversed at the end, so the
            // highest _ID is shown first.
            imagecursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, orderBy);
            if (imagecursor != null && imagecursor.getCount() > 0) {

                while (imagecursor.moveToNext()) {
                    CustomGallery item = new CustomGallery();

                    int _dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int orientationColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);

                    item.setSdcardPath(imagecursor.getString(_dataColumnIndex));

                    String orientation = imagecursor.getString(orientationColumnIndex);
                    // Orientation is stored only when it is present and non-zero; otherwise the
                    // item keeps its default.
                    if (orientation != null && Integer.parseInt(orientation) != 0) {
                        item.setOrientation(Integer.parseInt(orientation));
                    }
                    galleryList.add(item);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        } finally {

            // The cursor is closed on both the normal and the failing path.
            if (imagecursor != null && !imagecursor.isClosed()) {
                imagecursor.close();
            }

        }
        Collections.reverse(galleryList);
        return galleryList;
    }

    /**
     * The Class CustomGalleryAdapter.
     */
    private class CustomGalleryAdapter extends BaseAdapter {

        /**
         * The data.
         */
        List<CustomGallery> data = new ArrayList<>();

        /**
         * The inflater.
         */
        private LayoutInflater inflater;

        public CustomGalleryAdapter(Context context) {
            inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }


        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final CustomGallery item = data.get(position);
            // New cells are inflated and forced to a gridSize square, while recycled cells reuse
            // the ViewHolder kept in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.item_camera_roll, parent, false);
                holder = new ViewHolder();
                holder.root = (RelativeLayout) convertView.findViewById(R.id.root);

                ViewGroup.LayoutParams layoutParams = holder.root.getLayoutParams();
                layoutParams.height = gridSize;
                layoutParams.width = gridSize;
                holder.root.setLayoutParams(layoutParams);

                holder.ivImage = (ImageView) convertView.findViewById(R.id.image);
                holder.ivSelectedBackground = (ImageView) convertView.findViewById(R.id.selected_image);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                int imgWidth = convertView.getWidth();
                int imgHeight = convertView.getHeight();

                if (imgWidth == 0 && imgHeight == 0) {
                    imgHeight = (int) getResources().getDimension(R.dimen.image_gridview_height);
                    imgHeight = GolfHCPCommon.dpToPx(parent.getContext(), imgHeight);
                }

                holder.ivImage.setTag(position);
                // Images load from the stored file path as a file URI. The selector view mirrors
                // the item's flag, so a recycled cell shows the right state.
                Glide.with(parent.getContext()).load(Uri.parse("file://" + item.getSdcardPath())).into(holder.ivImage);
                holder.ivSelectedBackground.setSelected(item.isSeleted());

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return convertView;
        }

        /**
         * Adds all.
         *
         * @param files the files
         */
        public void addAll(ArrayList<CustomGallery> files) {
            try {
                // Replaces the list rather than appending to it. notifyDataSetChanged runs even if
                // copying fails.
                data.clear();
                data.addAll(files);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            } finally {
                notifyDataSetChanged();
            }
        }

        /**
         * Change selection.
         *
         * @param v        the v
         * @param position the position
         */
        public void changeSelection(View v, int position) {
            try {
                // Toggles the item's flag and the cell's selector, then mirrors the change in
                // data2. Selecting adds the item, and deselecting removes entries whose path
                // matches.
                data.get(position).setSeleted(!data.get(position).isSeleted());
                ((ViewHolder) v.getTag()).ivSelectedBackground.setSelected(data.get(position).isSeleted());
                if (data.get(position).isSeleted()) {
                    data2.add(data.get(position));
                } else {
                    for (int i = data2.size() - 1; i >= 0; i--) {
                        CustomGallery gal = data2.get(i);

                        if (gal.getSdcardPath().equals(data.get(position).getSdcardPath())) {
                            data2.remove(gal);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Gets the selected.
         *
         * @return the selected
         */
        public ArrayList<CustomGallery> getSelected() {
            // Returns the live data2 list, not a copy.
            return (ArrayList<CustomGallery>) data2;
        }

        /**
         * Builds a fresh list from the items' flags, in grid order.
         */
        public ArrayList<CustomGallery> getListSelected() {
            ArrayList<CustomGallery> selectedObjects = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSeleted()) {
                    selectedObjects.add(data.get(i));
                }
            }
            return selectedObjects;
        }

        /**
         * The Class ViewHolder.
         */
        public class ViewHolder {

            /**
             * The iv image.
             */
            ImageView ivImage;

            RelativeLayout root;

            /**
             * The iv selected_background.
             */
            ImageView ivSelectedBackground;
        }
    }

    private View.OnClickListener onDoneButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                ArrayList<CustomGallery> selectedPhotoList = adapter.getSelected();
                // The selection travels as a serializable list extra under KEY_SELECTED_PHOTOS.
                Intent data = new Intent().putExtra(KEY_SELECTED_PHOTOS, selectedPhotoList);
                setResult(RESULT_OK, data);

                finish();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    private View.OnClickListener onBackButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                finish();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    private AdapterView.OnItemClickListener onGalleryItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
            try {
                CustomGallery item = (CustomGallery) adapter.getItem(position);
                List<CustomGallery> selectedItems = adapter.getSelected();
                // Tapping an unselected item is refused once the selection reaches
                // MAX_SELECTED_IMAGE minus numberUsedChoosePhoto; with 5 already used, the 16th
                // pick is refused. Deselecting is never blocked, and the message always quotes the
                // full cap.
                if (!item.isSeleted() && selectedItems != null && selectedItems.size() >= MAX_SELECTED_IMAGE - numberUsedChoosePhoto) {
                    Toast.makeText(getBaseContext(), String.format("You can select %d items", MAX_SELECTED_IMAGE), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Single-select toggles the previous pick off and then the new one on. Tapping the
                // same cell again deselects and reselects it, so it stays picked.
                if (isSingleSelected) {
                    if (lastSelectedView != null && lastSelectedPosition >= 0) {
                        adapter.changeSelection(lastSelectedView, lastSelectedPosition);
                    }
                    lastSelectedView = view;
                    lastSelectedPosition = position;
                }
                adapter.changeSelection(view, position);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

}
