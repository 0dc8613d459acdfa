/*
 * Edits the list of images attached to a post. The list starts from the application's temporary
 * object list, or from the static listTempObject when that is set, and is shown in a RecyclerView
 * through ViewImageAdapter. The adapter calls back here to delete an item or to open
 * EditFrameImageActivity on one. The add button opens CameraRollActivity with the current paths
 * preselected, and the returned selection replaces the image set. Every change is written back
 * with GolfHCPApplication.setTmpObjectList, and an EventBindData event reloads listImage from that
 * temporary list. Done copies the list into setObjectList and finishes with RESULT_OK. EventBus
 * registration happens in initView and is undone in onDestroy.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.adapter.ViewImageAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.event.EventBindData;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.model.ScorecardImageObject;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class ViewListImageActivity extends BaseActivity implements ViewImageAdapter.OnDeleteImageListener {
    public static final String KEY_IS_VIEW_LIST_SCREEN = "KEY_IS_VIEW_LIST_SCREEN";
    public static final String KEY_IMAGE_BITMAP = "KEY_IMAGE_BITMAP";
    public static final String NUMBER_USER_CHOOSE_PHOTO = "NUMBER_USER_CHOOSE_PHOTO";
    public static final String EXTRA_PASS_IMAGE_URL = "EXTRA_PASS_IMAGE_URL";
    /**
     * Key for the position to scroll to when the screen opens. It defaults to 0 when absent.
     */
    public static String INDEX_IMAGE = "INDEX_IMAGE";
    private List<Object> listImage;
    /**
     * When non-null at bindUI, it replaces the application's temporary list before listImage is
     * filled from it.
     */
    public static List<Object> listTempObject;
    private ViewImageAdapter viewImageAdapter;
    RecyclerView rvImage;
    GolfHCPTitleBar titleBar;
    private LinearLayout lnAddImage;
    TextView tvTitle;
    private Intent intent;
    private static final int REQUEST_PHOTO = 200;
    /**
     * Raw "PASS_LIST_SCORE" extra. It decides the adapter's scorecard mode and is passed on to the
     * edit screen.
     */
    private String listScore;

    @Override
    public void onDeleteImageListener(Object object) {
        try {
            // Removal goes by index, so the first element equal to object is removed. An object
            // not in the list gives -1, and remove(-1) throws into the catch below, leaving the
            // list unchanged.
            int position = listImage.indexOf(object);
            listImage.remove(position);
            GolfHCPApplication.setTmpObjectList(listImage);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        viewImageAdapter.onNotifyListImage(listImage);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            // tvTitle is shown only when the list is empty and hidden otherwise, as in
            // loadPhotoFromGalerry.
            if (listImage.size() == 0) {
                tvTitle.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBindImage(EventBindData eventBindData) {
        if (eventBindData != null) {
            try {
                List<Object> listTmpObjectBinding = MISACommon.clone(GolfHCPApplication.getTmpObjectList());
                listImage.clear();
                listImage.addAll(listTmpObjectBinding);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            viewImageAdapter.onNotifyListImage(listImage);
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    @Override
    public void onEditImage(Object object, int position) {
        try {
            Intent editFrameIntent = new Intent(this, EditFrameImageActivity.class);
            Bundle extra = new Bundle();
            extra.putInt(EXTRA_PASS_IMAGE_URL, position);
            extra.putBoolean(ViewListImageActivity.KEY_IS_VIEW_LIST_SCREEN, true);
            extra.putString("PASS_LIST_SCORE", listScore);
            editFrameIntent.putExtras(extra);
            startActivity(editFrameIntent);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_view_list_img;
    }

    @Override
    public void onViewCreated() {
    }

    @Override
    public void bindUI() {
        // Uses tvTitle, which initView finds, so bindUI relies on initView having run first.
        tvTitle.setVisibility(View.GONE);
        intent = getIntent();
        int indexFromDetailScreen = getIntent().getIntExtra(INDEX_IMAGE, 0);
        listScore = getIntent().getStringExtra("PASS_LIST_SCORE");
        listImage = new ArrayList<>();
        if (listTempObject != null) {
            GolfHCPApplication.setTmpObjectList(listTempObject);
        }
        listImage.addAll(GolfHCPApplication.getTmpObjectList());
        viewImageAdapter = new ViewImageAdapter(listImage, this, this);
        rvImage.setLayoutManager(new LinearLayoutManager(this));
        rvImage.setAdapter(viewImageAdapter);
        rvImage.scrollToPosition(indexFromDetailScreen);
        titleBar.setText(getString(R.string.edit_image));
        titleBar.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TitleButton titleButton = new TitleButton(this, GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
        titleButton.tvButtonName.setText(getString(R.string.done));
        titleBar.addButtonToRight(titleButton);
        // Scorecard mode is off when the extra is missing, empty, or the literal text "null". For
        // example, "null" gives setScorecard(false) and "72,70" gives true.
        if (GolfHCPCommon.isNullOrEmpty(listScore) || listScore.equals("null")) {
            viewImageAdapter.setScorecard(false);
        } else {
            viewImageAdapter.setScorecard(true);
        }

        titleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Publishes the edited list and returns the same intent that started this
                    // activity as the result data, so its original extras go back to the caller.
                    GolfHCPApplication.setObjectList(listImage);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });

        lnAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    chosePhotoFromCamera();
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        rvImage = findViewById(R.id.rvImage);
        titleBar = findViewById(R.id.titleBar);
        tvTitle = findViewById(R.id.tvTitle);
        lnAddImage = findViewById(R.id.lnAddImage);
    }

    /**
     * Passes the paths of the images already listed as "SELECTED_PHOTOS" so the picker can show
     * them as chosen. The extra is omitted when there are none.
     */
    private void chosePhotoFromCamera() {
        try {
            Intent cameraRollIntent = new Intent(this, CameraRollActivity.class);
            List<CustomGallery> mListSelectedPhoto = getCustomGalleries();
            if (mListSelectedPhoto.size() > 0) {
                cameraRollIntent.putExtra("SELECTED_PHOTOS", getArrayFromList(mListSelectedPhoto));
            }
            startActivityForResult(cameraRollIntent, REQUEST_PHOTO);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Returns null for a null or empty list. A null item leaves a null entry at its index, so the
     * array length always equals the list size.
     */
    private String[] getArrayFromList(List<CustomGallery> mListSelectedPhoto) {
        String[] stringArray = null;
        if (mListSelectedPhoto != null && mListSelectedPhoto.size() > 0) {
            stringArray = new String[mListSelectedPhoto.size()];
            for (int i = 0; i < mListSelectedPhoto.size(); i++) {
                CustomGallery item = mListSelectedPhoto.get(i);
                if (item != null) {
                    stringArray[i] = item.getSdcardPath();
                }
            }
        }
        return stringArray;
    }

    private List<CustomGallery> getCustomGalleries() {
        List<CustomGallery> listCustomGallerySelected = new ArrayList<>();
        if (listImage != null && !listImage.isEmpty()) {
            for (Object object : listImage) {
                if (object instanceof CustomGallery) {
                    listCustomGallerySelected.add((CustomGallery) object);
                }
                if (object instanceof ScorecardImageObject) {
                    ScorecardImageObject scorecardImageObject = (ScorecardImageObject) object;
                    if (!GolfHCPCommon.isNullOrEmpty(scorecardImageObject.getImagePath())) {
                        CustomGallery customGallery = new CustomGallery();
                        customGallery.setSdcardPath(scorecardImageObject.getImagePath().replaceAll("file://", ""));
                        listCustomGallerySelected.add(customGallery);
                    }
                }
            }
        }
        return listCustomGallerySelected;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code leaves the list untouched.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            try {
                loadPhotoFromGalerry(data);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Treats the returned selection as the complete new set of photos. Path-bearing entries not in
     * it are dropped, new paths are appended, and entries of any other type are kept.
     */
    private void loadPhotoFromGalerry(Intent data) {
        try {
            final ArrayList<CustomGallery> selectedPhotos = (ArrayList<CustomGallery>)
                    data.getSerializableExtra("SELECTED_PHOTOS");
            CustomProgressDialog dialog = GolfHCPCommon.showCustomProgressDialog(this);
            if (selectedPhotos.size() > 0) {
                // Reading image sizes touches the files, so this runs off the main thread. The
                // list is then changed and the adapter notified on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<Object> listGalleryAdd = new ArrayList<>();
                            if (selectedPhotos.size() > 0) {
                                for (CustomGallery customGallery : selectedPhotos) {
                                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                                    /**
                                     * inJustDecodeBounds = true <-- will not load the bitmap
                                     * into memory
                                     */
                                    bmOptions.inJustDecodeBounds = true;
                                    // With inJustDecodeBounds set, decodeFile returns no bitmap
                                    // and only fills outWidth and outHeight. Those fields stay at
                                    // -1 when the file cannot be decoded.
                                    BitmapFactory.decodeFile(new File(customGallery.getSdcardPath()).getAbsolutePath(), bmOptions);
                                    int photoH = bmOptions.outHeight;
                                    int photoW = bmOptions.outWidth;
                                    //set height, width
                                    customGallery.setHeight(photoH);
                                    customGallery.setWidth(photoW);
                                }
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        //remove duplicate
                                        for (CustomGallery item : selectedPhotos) {
                                            if (listImage.size() > 0) {
                                                Object object = getScoreImage(listImage, item);
                                                if (object == null) {
                                                    listGalleryAdd.add(item);
                                                }
                                            } else {
                                                listGalleryAdd.add(item);
                                            }
                                        }

                                        List<Object> listGalleryRemove = new ArrayList<>();
                                        //remove
                                        for (Object item : listImage) {
                                            if (!isExistGallery(selectedPhotos, item) && (item instanceof CustomGallery || item instanceof ScorecardImageObject)) {
                                                listGalleryRemove.add(item);
                                            }
                                        }
                                        listImage.removeAll(listGalleryRemove);
                                        listImage.addAll(listGalleryAdd);
                                        GolfHCPApplication.setTmpObjectList(listImage);
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        if (listImage.size() > 0) {
                                            tvTitle.setVisibility(View.GONE);
                                        } else {
                                            tvTitle.setVisibility(View.VISIBLE);
                                        }
                                        viewImageAdapter.onNotifyListImage(listImage);
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                }).start();
            } else {
                // An empty selection means every image was deselected. getCustomGalleries builds
                // fresh objects for scorecards, so getScoreImage maps each path back to the entry
                // actually held in listImage, and removeAll then drops those originals. This
                // branch runs on the calling thread.
                List<CustomGallery> customGalleryList = getCustomGalleries();
                List<Object> removeItems = new ArrayList<>();
                for (CustomGallery item : customGalleryList) {
                    Object object = getScoreImage(listImage, item);
                    removeItems.add(object);
                }
                listImage.removeAll(removeItems);
                GolfHCPApplication.setTmpObjectList(listImage);
                if (listImage.size() == 0) {
                    tvTitle.setVisibility(View.VISIBLE);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            viewImageAdapter.notifyDataSetChanged();
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    public boolean isExistGallery(List<CustomGallery> list, Object object) {
        boolean isExits = false;
        for (CustomGallery item : list) {
            if (object instanceof ScorecardImageObject) {
                ScorecardImageObject scorecardImageObject = (ScorecardImageObject) object;
                if (!GolfHCPCommon.isNullOrEmpty(scorecardImageObject.getImagePath()) && item.getSdcardPath().equalsIgnoreCase(scorecardImageObject.getImagePath().replaceAll("file://", ""))) {
                    isExits = true;
                    break;
                }
            } else if (object instanceof CustomGallery) {
                CustomGallery item2 = (CustomGallery) object;
                if (!GolfHCPCommon.isNullOrEmpty(item2.getSdcardPath()) && item.getSdcardPath().equalsIgnoreCase(item2.getSdcardPath().replaceAll("file://", ""))) {
                    isExits = true;
                    break;
                }
            }
        }
        return isExits;
    }

    public Object getScoreImage(List<Object> listScoreImage, CustomGallery customGallery) {
        Object object = null;
        try {
            if (customGallery != null && !GolfHCPCommon.isNullOrEmpty(customGallery.getSdcardPath())) {
                for (Object scoreImage : listScoreImage) {
                    if (scoreImage instanceof ScorecardImageObject) {
                        if (!GolfHCPCommon.isNullOrEmpty(((ScorecardImageObject) scoreImage).getImagePath()) && customGallery.getSdcardPath().equalsIgnoreCase(((ScorecardImageObject) scoreImage).getImagePath().replaceAll("file://", ""))) {
                            object = scoreImage;
                            break;
                        }
                    } else if (scoreImage instanceof CustomGallery && customGallery.getSdcardPath().equalsIgnoreCase(((CustomGallery) scoreImage).getSdcardPath().replaceAll("file://", ""))) {
                        object = scoreImage;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return object;
    }
}
