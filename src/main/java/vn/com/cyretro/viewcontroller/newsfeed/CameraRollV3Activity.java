/*
 * Shows the device's photos in a three-column grid that starts with a camera cell, and lets the
 * user pick one photo or several, then returns the picks to the calling screen as the activity
 * result. onCreate sizes the cells, and activityGettingStarted reads the intent options and wires
 * the listeners. Once storage and camera permissions are in place, a MediaStore query fills the
 * adapter and marks any paths the caller passed in as selected. Taps toggle selection through
 * adapter.changeSelection, which keeps the shared list data2 in pick order, and a photo taken with
 * the camera is inserted at position 1, already selected. Done splits data2 into camera bitmaps,
 * sent as PNG byte arrays, and file-based items, then finishes with RESULT_OK.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.Manifest;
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

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vn.com.cyretro.control.DialogRequirePermisionFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.PermissionUtils;
import vn.com.cyretro.viewcontroller.golf.ScanImageActivity;

public class CameraRollV3Activity extends AppCompatActivity {
    private GridView gridGallery;
    private Handler handler;
    private CustomGalleryAdapter adapter;
    private LinearLayout btnBack;

    public static final String KEY_SELECTED_PHOTOS_BITMAP = "KEY_SELECTED_PHOTOS_BITMAP";
    public static final String KEY_SELECTED_PHOTOS= "SELECTED_PHOTOS";

    private TextView tvDefault;

    public static final String EXTRA_PASS_LISTPHOTO = "jdoe";
    public static final String KEY_IS_CREATE_SCORECARD_PHOTOS = "KEY_IS_CREATE_SCORECARD_PHOTOS";

    /**
     * File paths the caller wants shown as already picked, read from KEY_SELECTED_PHOTOS. The
     * value may be null, and the loader reads it only in multi-select mode.
     */
    private String[] selectedPhotos ;

    /**
     * Upper bound on photos picked overall; the limit in this screen is this value minus
     * numberUsedChoosePhoto.
     */
    private static final int MAX_SELECTED_IMAGE = 20;

    private String dataPlayGolf;
    /**
     * Photos the caller has already used, read from the "NUMBER_USER_CHOOSE_PHOTO" extra, default
     * 0; for example, 5 leaves room for 15 picks here.
     */
    private int numberUsedChoosePhoto = 0;

    /**
     * Side length in pixels of each square cell; onCreate computes it before the adapter exists,
     * and getView applies it when it inflates a cell.
     */
    private int gridSize;
    private int gridSpacing;
    /**
     * Pairs the camera launch in onGalleryItemClickListener with the check in onActivityResult.
     */
    private static final int CAMERA_PIC_REQUEST = 12321;
    /**
     * Needs setContentView to have run, since it looks views up. loadImageWithPermission comes
     * last so that isSingleSelected and selectedPhotos are already read when the loader uses them.
     */
    private void activityGettingStarted(){
        try{
            gridGallery = (GridView)findViewById(R.id.gridGallery);

            btnBack = (LinearLayout) findViewById(R.id.btnBack);
            btnDone = (LinearLayout) findViewById(R.id.btnDone);
            tvDefault = (TextView) findViewById(R.id.tvDefault);


            // The no-argument Handler binds to the current thread's looper, which here is the UI
            // thread because onCreate calls this method; work posted to it in loadImageFromGalaxy
            // therefore runs on the UI thread.
            handler = new Handler();

            adapter = new CustomGalleryAdapter(this);

            gridGallery.setAdapter(adapter);

            gridGallery.setOnItemClickListener(onGalleryItemClickListener);

            btnBack.setOnClickListener(onBackButtonClickListener);
            btnDone.setOnClickListener(onDoneButtonClickListener);
            fromScreen = getIntent().getStringExtra(EXTRA_PASS_LISTPHOTO);

            // newInstance stores the flag as a boolean in a Bundle. Reading it as an Object lets a
            // missing extra leave isSingleSelected at its default of true.
            Object o = getIntent().getSerializableExtra(KEY_IS_SINGLE_SELECTED);

            numberUsedChoosePhoto = getIntent().getIntExtra("NUMBER_USER_CHOOSE_PHOTO",0);

            if(o != null)
            {
                isSingleSelected = (boolean) o;
            }
            // The hint text tvDefault is shown only when the caller sets this flag; it defaults to
            // false, which hides it.
            boolean isCreateScorecardPhotos = getIntent().getBooleanExtra(KEY_IS_CREATE_SCORECARD_PHOTOS,false);
            tvDefault.setVisibility(isCreateScorecardPhotos ? View.VISIBLE : View.GONE);

            selectedPhotos =  getIntent().getStringArrayExtra(CameraRollV3Activity.KEY_SELECTED_PHOTOS);

            loadImageWithPermission();

        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Picks the permission set by API level: level 34 and up adds the partial media access
     * permission, 33 uses the media permissions, and older levels use the storage permissions,
     * each with CAMERA. If every permission is already held, the grid loads at once. Otherwise an
     * explanation dialog appears: Accept requests the permissions with code 201, and Skip only
     * dismisses the dialog, which leaves the grid empty, without even the camera cell, because
     * that cell is added only by the loader.
     */
    private void loadImageWithPermission() {
        final String[] permissionName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            permissionName = new String[]{
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA};
        else if (Build.VERSION.SDK_INT >= 33)
            permissionName = new String[]{
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA};
        else permissionName = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        if (!PermissionUtils.isNeedRequestPermission(this, permissionName)) {
            //User accepted request permission
            loadImageFromGalaxy();
        } else {
            DialogRequirePermisionFragment dialogRequirePermisionFragment = new DialogRequirePermisionFragment();
            dialogRequirePermisionFragment.setContentRequire(getString(R.string.content_require_permission_storage));
            dialogRequirePermisionFragment.setPermissionName(getString(R.string.access_storage));
            dialogRequirePermisionFragment.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {
                @Override
                public void onClickAccpet() {
                    try {
                        PermissionUtils.requestPermissions(CameraRollV3Activity.this, permissionName, 201);
                        dialogRequirePermisionFragment.dismiss();
                    }catch (Exception e){
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onClickSkip() {
                    try {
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
            // Either condition is enough to load: a successful request, or a manifest that
            // declares the partial media permission. Only request code 201, the one used in
            // loadImageWithPermission, triggers the load.
            if (PermissionUtils.isRequestSuccess(grantResults) || PermissionUtils.hasPermissionInManifest(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)){
                if (requestCode == 201){
                    loadImageFromGalaxy();
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Builds the whole item list and hands it to the adapter inside the posted runnable, which
     * runs on the UI thread that owns handler. Pre-marking happens only in multi-select mode, and
     * paths match case-insensitively, so a passed "/x/a.jpg" marks a gallery item at "/X/A.JPG".
     * The camera cell never has a path set, so the match skips it.
     */
    private void loadImageFromGalaxy(){
        new Thread(){
            public void run(){
                Looper.prepare();
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            ArrayList<CustomGallery> tempData = getGalleryPhotos();
                            // first cell is the camera shortcut
                            tempData.add(0, new CustomGallery());
                            if (!isSingleSelected && selectedPhotos != null && selectedPhotos.length > 0) {
                                if(tempData != null && tempData.size() > 0){
                                    for(CustomGallery customGallery : tempData){
                                        for(String path : selectedPhotos){

                                            if(!GolfHCPCommon.isNullOrEmpty(path) && !GolfHCPCommon.isNullOrEmpty(customGallery.getSdcardPath())){

                                                if(path.equalsIgnoreCase(customGallery.getSdcardPath())){
                                                    customGallery.setSeleted(true);

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            CameraRollV3Activity.this.adapter.addAll(tempData);
                            // Resets the running selection to the pre-marked items in grid order,
                            // so later taps append after them and Done returns them too.
                            data2 = adapter.getListSelected();
                        }catch (Exception e){
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
                Looper.myLooper().quit();
                Looper.loop();
            }
        }.start();
    }

    @Override
    public void finish() {
        try {
            System.gc();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.finish();
    }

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
     * Walks the view tree depth first: it detaches background callbacks, clears ImageView bitmaps,
     * and recurses into each child before emptying the group itself.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null)
            view.getBackground().setCallback(null);
        if (view instanceof ImageView)
            ((ImageView) view).setImageBitmap(null);
        else if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++)
                unbindDrawables(vg.getChildAt(i));
            //Gridview and Spinner dont allow you to remove views from them
            if(!(view instanceof AdapterView))
                vg.removeAllViews();
        }
    }


    /**
     * Queries external images sorted by _ID ascending, then reverses the list so the highest _ID
     * comes first. For example, IDs 5, 9 and 12 become 12, 9, 5, and after the loader inserts the
     * camera cell, ID 12 sits at position 1. A null or empty cursor gives an empty list. An
     * exception stops the scan but keeps the items already read, and finally closes the cursor in
     * every case.
     */
    private ArrayList<CustomGallery> getGalleryPhotos() {
        ArrayList<CustomGallery> galleryList = new ArrayList<>();
        Cursor imagecursor = null;
        try {

            final String[] columns = { MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.ORIENTATION,
                    MediaStore.Images.Media.DISPLAY_NAME
            };


            imagecursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, MediaStore.Images.Media._ID);

            if (imagecursor != null && imagecursor.getCount() > 0) {

                while (imagecursor.moveToNext()) {
                    CustomGallery item = new CustomGallery();

                    int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int mOrientationColumn =
                            imagecursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);

                    item.setSdcardPath(imagecursor.getString(dataColumnIndex));

                    //check orientation image
                    String orientation = imagecursor.getString(mOrientationColumn);
                    if (orientation != null) {  //maybe some devices return null or do not support orientation
                        // A non-numeric orientation string throws here; the catch below ends the
                        // scan with the items read so far.
                        int orientationVal = Integer.parseInt(orientation);
                        if (orientationVal != 0) {      //ignore 0
                            item.setOrientation(orientationVal);
                        }
                    }

                    galleryList.add(item);

                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        } finally {
            if (imagecursor != null && !imagecursor.isClosed()) {
                imagecursor.close();
            }
        }

        Collections.reverse(galleryList);
        return galleryList;
    }


    /**
     * Holds the grid contents with the camera cell at index 0, so a grid position is also the
     * index into data and doubles as the item id.
     */
    private class CustomGalleryAdapter extends BaseAdapter {
        private List<CustomGallery> data = new ArrayList<CustomGallery>();
        private LayoutInflater inflater;

        public CustomGalleryAdapter(Context c) {

            inflater = (LayoutInflater) c
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {


            return data != null ? data.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Recycles cells through ViewHolder. Size is set only at inflation, because recycled views
         * keep their layout params. Every bind resets the image and selection state, since a
         * recycled view still shows its previous item.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup parent) {

            ViewHolder holder;
            CustomGallery item = data.get(i);
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.item_camera_roll, parent, false);
                holder = new ViewHolder();
                holder.root = (RelativeLayout) convertView
                        .findViewById(R.id.root);

                ViewGroup.LayoutParams params = holder.root.getLayoutParams();
                params.height = gridSize;
                params.width = gridSize;

                holder.root.setLayoutParams(params);

                holder.ivImage = (ImageView) convertView
                        .findViewById(R.id.image);
                holder.ivSelectedBackground = (ImageView) convertView.findViewById(R.id.selected_image);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                // An item with neither a path nor a bitmap is the camera cell. Glide.clear cancels
                // any pending load on the recycled view, so a photo finishing later cannot replace
                // the camera icon.
                if ((item.getSdcardPath() == null || item.getSdcardPath().isEmpty()) && item.getBitmap() == null) {
                    Glide.clear(holder.ivImage);
                    holder.ivImage.setImageBitmap(null);
                    holder.ivImage.setBackgroundResource(R.drawable.ic_pick_camera);
                    holder.ivSelectedBackground.setSelected(false);

                } else {
                    int width =  convertView.getWidth();
                    int height = convertView.getHeight();
                    if ( width == 0 &&  height == 0)
                    {
                        width = height = GolfHCPCommon.dpToPx(parent.getContext(),(int) 	getResources().getDimension(R.dimen.image_gridview_height));
                    }


                    holder.ivImage.setTag(i);

                    if (item.getSdcardPath() != null && !item.getSdcardPath().isEmpty()) {
                        Glide.with(parent.getContext()).load(Uri.parse("file://"+item.getSdcardPath())).into(holder.ivImage);

                    } else if (item.getBitmap() != null) {
                        holder.ivImage.setImageBitmap(item.getBitmap());
                    }
                    holder.ivSelectedBackground.setSelected(item.isSeleted());

                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return convertView;
        }

        /**
         * Replaces the contents and redraws the grid. If files is null, addAll throws after the
         * clear, so the grid is redrawn empty.
         */
        public void addAll(ArrayList<CustomGallery> files) {

            try {
                this.data.clear();
                this.data.addAll(files);

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            notifyDataSetChanged();
        }

        /**
         * Position 0, the camera cell, is ignored. The method flips the item's flag and updates
         * the tapped view's selection background, then keeps data2 in step: a new pick is
         * appended, and an unpick removes matching entries.
         */
        public void changeSelection(View v, int position) {
            if (position > 0) {
                try {
                    data.get(position).setSeleted(!data.get(position).isSeleted());
                    ViewHolder viewHolder = (ViewHolder) v.getTag();
                    viewHolder.ivSelectedBackground.setSelected(data.get(position).isSeleted());

                    if (data.get(position).isSeleted()) {
                        data2.add(data.get(position));
                    } else {
                        // Iterates backwards so that removing an entry doesn't shift entries not
                        // yet visited. Every match is removed, so duplicates of the same path all
                        // go.
                        for(int index = data2.size() - 1; index >= 0; index --) {
                            CustomGallery curentItem = data2.get(index);
                            // camera photos have no path, so match them by instance
                            if(curentItem == data.get(position)
                                    || (curentItem.getSdcardPath() != null && curentItem.getSdcardPath().equals(data.get(position).getSdcardPath()))) {
                                data2.remove(curentItem);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * Returns data2 itself, in pick order and including camera photos, so callers see and
         * affect the running selection.
         */
        public ArrayList<CustomGallery> getSelected() {

            return (ArrayList<CustomGallery>) data2;
        }

        /**
         * Builds a new list by scanning the grid flags, so its order is grid order, not pick
         * order; the loader uses it to seed data2.
         */
        public ArrayList<CustomGallery> getListSelected()
        {
            ArrayList<CustomGallery> lstTemp = new ArrayList<CustomGallery>();

            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSeleted()) {
                    lstTemp.add(data.get(i));
                }
            }

            return lstTemp;
        }

        public class ViewHolder {
            ImageView ivImage;
            ImageView ivSelectedBackground;
            RelativeLayout root;
        }

    }


    /**
     * In single-select mode, the last picked cell and its position, so the next pick can toggle it
     * off through changeSelection; -1 means nothing has been picked yet.
     */
    private View lastSelectedView;
    private int lastSelectedPosition = -1;

    private boolean isSingleSelected = true;
    public static final String KEY_IS_SINGLE_SELECTED = "KEY_IS_SINGLE_SELECTED";
    /**
     * Running selection in pick order, written by the loader, changeSelection and
     * onActivityResult, and read by the Done button through getSelected.
     */
    private List<CustomGallery> data2 = new ArrayList<CustomGallery>();

    private LinearLayout btnDone;

    /**
     * Clears ScanImageActivity.byteSelectedBitmap before it builds the result.
     */
    private View.OnClickListener onDoneButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                ScanImageActivity.byteSelectedBitmap = null;
                ArrayList<CustomGallery> dataT = adapter.getSelected();
                // With nothing selected the tap does nothing and the screen stays open.
                if (dataT != null && dataT.size() > 0) {
                    //lay bitmap nguon tu camera
                    ArrayList<CustomGallery> listBitmapSource = new ArrayList<>();
                    ArrayList<CustomGallery> listPathSource = new ArrayList<>();
                    // Camera photos carry a bitmap and gallery photos carry a path; an item with
                    // neither is left out of the result.
                    for (CustomGallery item : dataT) {
                        if (item.getBitmap() != null) {
                            listBitmapSource.add(item);
                        } else {
                            if (item.getSdcardPath() != null && !item.getSdcardPath().isEmpty()) {
                                listPathSource.add(item);
                            }
                        }
                    }

                    Intent data = new Intent();

                    // convert bitmap to bytearray
                    ArrayList<byte[]> listByteBitmap = new ArrayList<>();
                    for (CustomGallery byteArray : listBitmapSource) {
                        Bitmap photo = byteArray.getBitmap();
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArraySource = stream.toByteArray();
                        listByteBitmap.add(byteArraySource);
                    }

                    // Camera photos go back as PNG byte arrays under KEY_SELECTED_PHOTOS_BITMAP,
                    // and gallery items go back as CustomGallery objects under
                    // KEY_SELECTED_PHOTOS.
                    data.putExtra(KEY_SELECTED_PHOTOS_BITMAP, listByteBitmap);
                    data.putExtra(KEY_SELECTED_PHOTOS, listPathSource);

                    setResult(RESULT_OK, data);
                    CameraRollV3Activity.this.finish();
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };

    private View.OnClickListener onBackButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                CameraRollV3Activity.this.finish();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };


    private AdapterView.OnItemClickListener onGalleryItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                CustomGallery item = (CustomGallery) adapter.getItem(position);
                // A tap on position 0 without a path opens the camera app; its result comes back
                // in onActivityResult under CAMERA_PIC_REQUEST.
                if (position == 0 && (item.getSdcardPath() == null || item.getSdcardPath().isEmpty())) {

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, CAMERA_PIC_REQUEST);

                } else {
            List<CustomGallery> lst = adapter.getSelected();
            // Blocks only new picks, because unpicking an already selected item skips this check.
            // For example, with numberUsedChoosePhoto at 5, a sixteenth pick is refused once data2
            // holds 15. The message always shows MAX_SELECTED_IMAGE.
            if (!item.isSeleted() && lst != null && lst.size() >= (MAX_SELECTED_IMAGE-numberUsedChoosePhoto) ) {
                final Toast toast = Toast.makeText(getBaseContext(),
                        "You can select " + MAX_SELECTED_IMAGE + " items", Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
                    // The previous pick is toggled off before the new one is toggled on. Tapping
                    // the same cell twice therefore toggles it off, then on again, so it stays
                    // selected.
                    if (isSingleSelected) {
                        // unselect the last selected view
                        if(lastSelectedView != null && lastSelectedPosition >= 0) {

                            adapter.changeSelection(lastSelectedView, lastSelectedPosition);

                        }
                        lastSelectedView = view;
                        lastSelectedPosition = position;

                    }
                    adapter.changeSelection(view, position);

                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };


    /**
     * Builds the launch intent; activityGettingStarted reads the flag back through
     * getSerializableExtra.
     */
    public static Intent newInstance(Context context, boolean isSingleSelected)
    {
        Intent intent = new Intent(context, CameraRollV3Activity.class);

        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_SINGLE_SELECTED, isSingleSelected);

        intent.putExtras(bundle);

        return intent;
    }

    private String fromScreen;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_roll);

        gridSpacing = getResources().getDimensionPixelSize(R.dimen.margin_image_camera);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Splits the screen width among gridColumns cells after subtracting the gaps between them;
        // for example, a width of 1080 and a spacing of 12 give (1080 - 24) / 3 = 352.
        gridSize = (width -  gridSpacing *(gridColumns - 1)) / gridColumns;

        dataPlayGolf = getIntent().getStringExtra("EXTRA_DATA_PLAY_GOLF");
        activityGettingStarted();
    }
    /**
     * Field initializers run when the activity is constructed, so this value is already 3 when
     * onCreate uses it.
     */
    private int gridColumns = 3;



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Acts only on a successful camera result with data; the call to super below runs for
        // every result.
        if (requestCode == CAMERA_PIC_REQUEST && resultCode == RESULT_OK && data != null) {
            try {  //user has successfully taken picture
                // The camera app was started without an output URI, so the picture comes back as
                // the small bitmap in the "data" extra.
                Bitmap photo = (Bitmap) data.getExtras().get("data");

                CustomGallery curentItem = new CustomGallery();
                curentItem.setBitmap(photo);
                curentItem.setHeight(123);
                curentItem.setSeleted(true);

                // The photo is inserted right after the camera cell, already selected, and added
                // to the running selection. It needs at least the camera cell to be present. In
                // single-select mode it replaces the earlier pick.
                if(adapter.data.size() > 0) {
                    if (isSingleSelected) {
                        for (CustomGallery selectedItem : data2) {
                            selectedItem.setSeleted(false);
                        }
                        data2.clear();
                        // Position 1 is where the new photo is inserted below, so the next pick in
                        // single-select mode toggles the new photo off.
                        lastSelectedView = gridGallery.getChildAt(0);
                        lastSelectedPosition = 1;
                    }
                    adapter.data.add(1, curentItem);
                    adapter.notifyDataSetChanged();

                    data2.add(curentItem);
                }

            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
