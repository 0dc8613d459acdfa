/*
 * Shows a golfer's photos in a three-column grid and fetches more photos as the user scrolls near
 * the end. bindUI and onRefresh start a GetImageByGolferIdAsyn1 thread with a photo id of 0. Each
 * page it fetches is appended on the UI thread to feedAttachmentItem.listPhoto, and the adapter
 * then receives a copy of that whole list. The id of the last photo is kept in photoOld and passed
 * as the photo id of the next request. The adapter's scroll listener asks the activity for the
 * next page, and setLoaded lets it ask again once a response arrives. An EventBus subscription
 * removes deleted photos from both the shared list and the adapter's copy.
 */
package vn.com.cyretro.viewcontroller.more;

import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.event.EventDeleteImage;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.OnLoadMoreListener;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.newsfeed.data.ImageTimelineItem;

public class ViewImagesActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private LinearLayout btnBack;
    ImageTimelineItem feedAttachmentItem;
    /**
     * Number of photos requested per fetch. A response with fewer photos than this is treated as
     * the last page and turns off further loading.
     */
    private static final int TOP = 20;
    private RecyclerView rcvImage;
    private String golferId;
    private CustomGalleryAdapter adapter;
    private SwipeRefreshLayout mSwipeLayout;
    private ProgressBar progressBar1;
    private boolean loadMore;
    private List<PhotoContent> responeGetImages;
    private int gridSize;
    private int gridSpacing;
    private int gridColumns = 3;
    /**
     * Photo id sent for a fresh fetch. It is set to 0 in bindUI and never changed, so bindUI and
     * onRefresh always ask for the first page.
     */
    private int imageId;
    /**
     * Set when a page comes back short, empty or null. While it is true, onLoadMore does nothing;
     * a later full page clears it again.
     */
    private boolean isDisableLoadMore = false;

    @Override
    public void bindUI() {
        try {
            responeGetImages = new ArrayList<>();
            // listPhoto is the master list of every page fetched so far. The adapter only holds a
            // copy made by addAll.
            feedAttachmentItem = new ImageTimelineItem();
            feedAttachmentItem.listPhoto = new ArrayList<>();
            loadMore = false;
            imageId = 0;
            // With no connection no fetch starts. This branch and the thread constructor both use
            // mSwipeLayout, so initView must already have set it; otherwise the call throws and
            // lands in the catch.
            if (GolfHCPCommon.checkConnection(this)) {
                golferId = getIntent().getStringExtra("GOLFER_ID_VIEW");
                GetImageByGolferIdAsyn1 getImageByGolferIdAsyn = new GetImageByGolferIdAsyn1(golferId, imageId, TOP);
                // The request runs on a new thread, so bindUI returns at once and the results
                // arrive later through runOnUiThread.
                getImageByGolferIdAsyn.start();
            } else {
                mSwipeLayout.setRefreshing(false);
                GolfHCPCommon.showCustomToast(this, getResources().getString(R.string.no_connection), true);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void initView() {
        try {
            // Registered here and unregistered in onDestroy, so onEventDeleteImage only receives
            // deletions while this activity exists.
            EventBus.getDefault().register(this);
            btnBack = findViewById(R.id.btnBack);
            rcvImage = (RecyclerView) findViewById(R.id.rcvImage);
            progressBar1 = findViewById(R.id.progressBar1);
            btnBack.setOnClickListener(this);
            mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeLayout);
            mSwipeLayout.setOnRefreshListener(this);
            gridSpacing = getResources().getDimensionPixelSize(R.dimen.margin_image_camera);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // Cell width is the screen width minus the gaps between columns, split evenly. For
            // example, width 1080 and spacing 6 give (1080 - 6 * 2) / 3 = 356.
            gridSize = (screenWidth - (gridSpacing * (gridColumns - 1))) / gridColumns;
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated() {
        try {
            // Must equal the spanCount given to SpacesItem below, so the decoration's column
            // arithmetic matches the real grid.
            int mNumColumns = 3;

            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, mNumColumns);
            rcvImage.setLayoutManager(mLayoutManager);

            // Must come after setLayoutManager: the adapter's constructor attaches its scroll
            // listener only when the RecyclerView already has a GridLayoutManager.
            adapter = new CustomGalleryAdapter(rcvImage);
            rcvImage.setAdapter(adapter);


            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.space);
            // With includeEdge false, gaps appear only between columns, plus a top gap on every
            // row.
            rcvImage.addItemDecoration(new SpacesItem(mNumColumns, spacingInPixels, false));

            adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    try {
                        if (!isDisableLoadMore) {

                            progressBar1.setVisibility(View.VISIBLE);
                            // Posting delays the notifyDataSetChanged inside addAll until this
                            // scroll callback has returned.
                            rcvImage.post(() -> adapter.addAll(feedAttachmentItem.listPhoto));
                            Log.e("tester load dinh", photoOld + "");
                            // photoOld is the id of the last photo received, passed as the photo
                            // id for the next page.
                            new GetImageByGolferIdAsyn1(golferId, photoOld, TOP).start();
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * Id of the last photo in feedAttachmentItem.listPhoto, updated after each page that has
     * photos. It is 0 until the first page arrives.
     */
    long photoOld;

    /**
     * AsyncTask form of the same fetch. Its onPostExecute applies a page the same way
     * GetImageByGolferIdAsyn1 does, but a null response only turns off further loading.
     */
    public class GetImageByGolferIdAsyn extends AsyncTask<Void, Void, List<PhotoContent>> {
        String golferID;
        long photoId;
        int top;

        public GetImageByGolferIdAsyn(String golferID, long photoId, int top) {
            this.golferID = golferID;
            this.photoId = photoId;
            this.top = top;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                mSwipeLayout.setRefreshing(true);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        protected List<PhotoContent> doInBackground(Void... params) {
            HDCMobileService hdcMobileService = new HDCMobileService();
            try {
                return hdcMobileService.getImageByGolferID(golferID, photoId, top);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<PhotoContent> response) {
            super.onPostExecute(response);
            try {
                if (response != null) {
                    isDisableLoadMore = false;
                    if(top > response.size()){
                        isDisableLoadMore = true;
                    }
                    progressBar1.setVisibility(View.GONE);
                    feedAttachmentItem.listPhoto.addAll(response);
                    adapter.setLoaded();
                    adapter.addAll(feedAttachmentItem.listPhoto);

                    photoOld = feedAttachmentItem.listPhoto.get(feedAttachmentItem.listPhoto.size() - 1).getPhotoID();
                } else {
                    isDisableLoadMore = true;
                }
                mSwipeLayout.setRefreshing(false);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
                mSwipeLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Fetches one page on a worker thread and applies it on the UI thread. The constructor runs on
     * the calling thread, which is the UI thread for every caller here, so it can show the refresh
     * spinner directly.
     */
    private class GetImageByGolferIdAsyn1 extends Thread {
        String golferID;
        long photoId;
        int top;

        GetImageByGolferIdAsyn1(String golferID, long photoId, int top) {
            this.golferID = golferID;
            this.photoId = photoId;
            this.top = top;
            mSwipeLayout.setRefreshing(true);
        }

        @Override
        public void run() {
            super.run();

            try {
                HDCMobileService hdcMobileService = new HDCMobileService();
                // Blocking network call, made off the main thread.
                List<PhotoContent> response = hdcMobileService.getImageByGolferID(golferID, photoId, top);
                // Every view and list change happens inside runOnUiThread, so
                // feedAttachmentItem.listPhoto is only changed on the UI thread.
                runOnUiThread(() -> {
                    try {
                        if (response != null && response.size() > 0) {
                            isDisableLoadMore = false;
                            // With TOP 20, a page of 12 sets the flag (20 > 12) and loading stops.
                            // A page of exactly 20 leaves it false, so another fetch may follow.
                            if(top > response.size()){
                                isDisableLoadMore = true;
                            }
                            progressBar1.setVisibility(View.GONE);
                            feedAttachmentItem.listPhoto.addAll(response);
                            // Clears the adapter's loading flag, so the next scroll near the end
                            // can trigger onLoadMore again.
                            adapter.setLoaded();
                            // The adapter gets the whole accumulated list, not just the new page.
                            adapter.addAll(feedAttachmentItem.listPhoto);

                            // The list cannot be empty here, because this page had at least one
                            // photo.
                            photoOld = feedAttachmentItem.listPhoto.get(feedAttachmentItem.listPhoto.size() - 1).getPhotoID();
                        } else {
                            isDisableLoadMore = true;
                            progressBar1.setVisibility(View.GONE);
                        }
                        mSwipeLayout.setRefreshing(false);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);

                    }
                });
            } catch (Exception ex) {
                // If the request throws, the spinner and progress bar are reset and loading is
                // allowed again. isDisableLoadMore keeps its value, so scrolling can retry the
                // same page.
                GolfHCPCommon.handleException(ex);
                runOnUiThread(() -> {
                    progressBar1.setVisibility(View.GONE);
                    adapter.setLoaded();
                    mSwipeLayout.setRefreshing(false);
                });
            }
        }
    }

    @Override
    public void onRefresh() {
        try {
            if (GolfHCPCommon.checkConnection(this)) {
                // Empties the master list before the first page is fetched again. The adapter
                // keeps its old copy until addAll replaces it.
                feedAttachmentItem.listPhoto.clear();
                golferId = getIntent().getStringExtra("GOLFER_ID_VIEW");
                GetImageByGolferIdAsyn1 getImageByGolferIdAsyn = new GetImageByGolferIdAsyn1(golferId, imageId, TOP);
                getImageByGolferIdAsyn.start();
            } else {
                mSwipeLayout.setRefreshing(false);
                GolfHCPCommon.showCustomToast(this, getResources().getString(R.string.no_connection), true);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
    /**
     * Runs on the main thread, so it changes the same list as the fetch callbacks without racing
     * them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeleteImage(EventDeleteImage event) {
        if (event != null) {
            try {
                List<Integer> position = new ArrayList<>();
                // When the event carries a list of strings, each photo whose name matches one of
                // them, ignoring case, is removed. Otherwise only the first photo with the event's
                // course id is removed.
                if (event.getLstCourseID() != null && event.getLstCourseID().size() > 0) {
                    // Walking backwards means removing index i does not shift the indices still to
                    // be visited.
                    for (int i = feedAttachmentItem.listPhoto.size() - 1; i >= 0; i--) {
                        for (String curPhotoID : event.getLstCourseID()) {
                            if (feedAttachmentItem.listPhoto.get(i).getPhotoName().equalsIgnoreCase(curPhotoID)) {
                                position.add(i);
                                feedAttachmentItem.listPhoto.remove(i);
                                // Relies on the adapter's list matching listPhoto index for index,
                                // so the same index removes the same photo there.
                                adapter.removeListDeleteImage(i);
                                // index i is gone; stop checking it against the other names
                                break;
                            }
                        }
                    }
                    if (position.size() > 0) {
                        // Positions were collected from the end backwards, so each stays valid.
                        for (int removed : position) {
                            adapter.notifyItemRemoved(removed);
                        }
                    }
                } else {
                    for (PhotoContent item : feedAttachmentItem.listPhoto) {
                        if (item.getCourseID() == event.getCourseID()) {
                            int getPosition = feedAttachmentItem.listPhoto.indexOf(item);
                            feedAttachmentItem.listPhoto.remove(getPosition);
                            adapter.removeListDeleteImage(getPosition);
                            adapter.notifyItemRangeRemoved(getPosition, 1);
                            // Stopping right after the removal also ends the for-each over the
                            // list it just changed, which would otherwise throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }

                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Opens the pager with the full list and the tapped photo.
     */
    public void viewImageAttachment(List<PhotoContent> mListPhotoContent, PhotoContent photoContent) {
        startActivity(ImagePagerTimelineActivity.newInstance(ViewImagesActivity.this, mListPhotoContent, photoContent));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_view_images;
    }

    /**
     * Holds its own copy of the photos, replaced whole by addAll. It watches scrolling and calls
     * onLoadMore when the user nears the end.
     */
    private class CustomGalleryAdapter extends RecyclerView.Adapter<CustomGalleryAdapter.ViewImageHolder> {
        private LayoutInflater inflater;
        private List<PhotoContent> list;
        private OnLoadMoreListener onLoadMoreListener;
        /**
         * True from the moment onLoadMore fires until setLoaded is called. It stops every scroll
         * event in between from firing onLoadMore again.
         */
        private boolean loading;
        private int lastVisibleItem, totalItemCount;
        private int visibleThreshold = 5;

        CustomGalleryAdapter(RecyclerView recyclerView) {
            this.list = new ArrayList<>();
            inflater = (getLayoutInflater());
            if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager linearLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                recyclerView
                        .addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView,
                                                   int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                try {
                                    totalItemCount = linearLayoutManager
                                            .getItemCount();
                                    lastVisibleItem = linearLayoutManager
                                            .findLastVisibleItemPosition();

                                    // With 40 items, a last visible position of 35 fires the load
                                    // (40 <= 35 + 5). A position of 34 does not (40 > 39).
                                    if (!loading
                                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                        if (onLoadMoreListener != null) {
                                            onLoadMoreListener.onLoadMore();
                                        }
                                        // Set even when no listener is registered, so only
                                        // setLoaded can re-arm loading.
                                        loading = true;
                                    }
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            }
                        });
            }
        }


        @NonNull
        @Override
        public ViewImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_camera_roll_img, parent, false);
            ViewImageHolder holder = new ViewImageHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewImageHolder holder, int position) {
            try {
                PhotoContent photoContent = list.get(position);

                int heightImage1 = GolfHCPCommon.getScreenWidthinPixcel(ViewImagesActivity.this);
                // Caps the requested image size at 720. A 1080-pixel screen asks for 720, while a
                // 480-pixel screen asks for 480.
                int heightImage = heightImage1 > 720 ? 720 : heightImage1;
                String url = GolfHCPCommon.getAttachmentImageURL(photoContent.getPhotoName(), photoContent.getGolferID(),
                        photoContent.getAlbumID(), photoContent.getGroupID(), photoContent.getCourseID(),
                        photoContent.getPhotoType(), heightImage, 0);
                Glide.with(ViewImagesActivity.this)
                        .load(url)
                        .into(holder.ivImage);

                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Passes the master list rather than the adapter's copy, so the pager
                            // sees every page loaded so far.
                            viewImageAttachment(feedAttachmentItem.listPhoto, photoContent);
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        public int getItemCount() {
            if (list != null)
                return list.size();
            return 0;
        }

        public void addAll(List<PhotoContent> mediaArrayList) {
            try {
                // Replaces the contents instead of appending. Callers pass the whole accumulated
                // list, which is a different list object, so clearing this one does not empty the
                // source.
                this.list.clear();
                this.list.addAll(mediaArrayList);
                notifyDataSetChanged();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        /**
         * Removes the item without notifying; the caller sends the notification.
         */
        void removeListDeleteImage(int position) {
            try {
                list.remove(position);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        private class ViewImageHolder extends RecyclerView.ViewHolder {
            ImageView ivImage;
            RelativeLayout root;

            ViewImageHolder(View itemView) {
                super(itemView);
                ivImage = (ImageView) itemView.findViewById(R.id.image);
                root = (RelativeLayout) itemView.findViewById(R.id.root);
            }
        }

        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        public void setLoaded() {
            loading = false;
        }
    }

    /**
     * Splits the spacing so every column ends up the same width.
     */
    public class SpacesItem extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int space;
        private boolean includeEdge;

        public SpacesItem(int spanCount, int space, boolean includeEdge) {
            this.space = space;
            this.spanCount = spanCount;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view); // item position
            // Column index of the item within its row, from 0 to spanCount - 1.
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = space - column * space / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * space / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = space;
                }
                outRect.bottom = space; // item bottom
            } else {
                // With space 12 and 3 columns: column 0 gets left 0 and right 8, column 1 gets 4
                // and 4, column 2 gets 8 and 0. Each gap between neighbours totals 12, and each
                // item gives up 8.
                outRect.left = column * space / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = space - (column + 1) * space / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                outRect.top = space;
            }
        }
    }
}
