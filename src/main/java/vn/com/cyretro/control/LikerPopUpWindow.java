/*
 * Shows a popup list of golfers who liked a journal or a comment, loads them page by page, and
 * lets the user send friend requests or open a golfer's timeline. The Context constructor builds
 * the view through getContentView, which sizes the popup, wires up the list view and starts the
 * fetch of page 1. Later pages are fetched when the last row becomes visible. The fetch tasks from
 * makeAsyncTask share mIsLoading, mPageIndex and mPageNumber with that listener, and they append
 * to mLikerList, which backs LikerAdapter. Subclasses supply goToTimeline, called after a row tap
 * closes the popup, and brightScreen, called on every dismissal.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.asynctask.GetCommentLikerAsyncTask;
import vn.com.cyretro.asynctask.GetJournalLikerAsyncTask;
import vn.com.cyretro.asynctask.MakeFriendRequestAsyncTask;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.LikerPaging;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * The class is abstract, so a subclass must implement goToTimeline and brightScreen before it can
 * be shown; all data loading and row binding happens here.
 */
public abstract class LikerPopUpWindow extends PopupWindow{
    /**
     * kiểu giá trị của liker được lấy dữ liệu
     */
    private int mType;
    /**
     * These are the accepted values for the type argument; makeAsyncTask compares mType against
     * them to pick the journal fetch or the comment fetch.
     */
    public final static int JOURNAL_LIKER = 1;
    public final static int COMMENT_LIKER = 2;
    /**
     * id của đối tượng lấy liker
     */
    private long mItemId;
    /**
     * danh sách liker
     */
    private List<Golfer> mLikerList;
    /**
     * page number của liker
     */
    private int mPageNumber;
    /**
     * index lấy dữ liệu của liker
     */
    private int mPageIndex;
    /**
     * adater của listview liker
     */
    private ArrayAdapter<Golfer> mAdapter;
    /**
     * listview liker
     */
    private MISAListView mLikerListView;
    /**
     * có đang load data liker hay không
     */
    private boolean mIsLoading;

    /**
     * This constructor only calls super: the liker list, adapter and page counters stay unset and
     * no fetch starts, so only the Context constructor prepares loading.
     */
    public LikerPopUpWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /**
     * hàm khởi tạo liker popup window
     * @param type kiểu lấy dữ liệu liker
     * @param itemId id của đối tượng lấy liker
     */
    public LikerPopUpWindow(Context context, int type, long itemId){
        super(context);
        // Pages are counted from 1, and this must be set before getContentView below, because that
        // method starts the fetch of mPageIndex.
        mPageIndex = 1;
        this.mType = type;
        this.mItemId = itemId;
        // The list must exist before getContentView runs, because the adapter built there wraps
        // this same list and each loaded page is appended to it.
        mLikerList = new ArrayList<>();
        // getContentView is this class's override, so this call inflates the layout, sizes the
        // popup and starts loading page 1 during construction.
        setContentView(getContentView());
    }

    /**
     * tạo task lấy danh sách liker
     * @param index trang cần lấy
     * @return task lấy dữ liệu, null nếu kiểu liker không hợp lệ
     */
    private AsyncTask<Void, Void, Boolean> makeAsyncTask(int index) {
        // Both branches build the same paging logic around a different fetch task, passing the
        // item id, the constant 15 and the page index to its constructor; any other type yields
        // null.
        if(this.mType == JOURNAL_LIKER) {
            return new GetJournalLikerAsyncTask(mItemId, 15, index) {
                @Override
                protected void onPreExecute() {
                    // onPreExecute runs on the UI thread, so this check cannot interleave with
                    // another task's. A task started while another is in flight cancels itself,
                    // and AsyncTask then calls onCancelled instead of onPostExecute, so only the
                    // running task clears mIsLoading.
                    if(mIsLoading)
                        cancel(true);
                    else
                        mIsLoading = true;
                    super.onPreExecute();
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if(result && !isCancelled()){
                        LikerPaging likerPaging = getLikerPaging();
                        // The page count is refreshed on each success; the last-item listener
                        // compares mPageIndex against it to decide whether to fetch more.
                        mPageNumber = likerPaging.getPageCount();
                        mLikerList.addAll(likerPaging.getListGolfer());
                        mAdapter.notifyDataSetChanged();
                        // Trace with a page count of 3: after page 1, 1 != 3 keeps the footer and
                        // mPageIndex becomes 2. After page 3, 3 == 3 hides it and mPageIndex
                        // becomes 4, which fails the listener's 4 <= 3 check and stops fetching.
                        // An empty page also hides the footer.
                        if (mPageIndex != mPageNumber && likerPaging.getListGolfer().size() != 0)
                            mLikerListView.showLoadingBottom();
                        else
                            mLikerListView.hideLoadingBottom();
                        mPageIndex ++;
                    } else {
                        // On failure mPageIndex is not advanced, so the next fetch asks for the
                        // same page again.
                        GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), GolfHCPApplication.getContext().getString(R.string.load_data_failed), true);
                        mLikerListView.hideLoadingBottom();
                    }
                    mIsLoading = false;
                    super.onPostExecute(result);
                }
            };
        }else if(this.mType == COMMENT_LIKER){
            // This branch runs the same flow as the journal task above for comment likers, so any
            // change to the paging or footer logic has to be made in both branches.
            return new GetCommentLikerAsyncTask(mItemId, 15, index) {

                @Override
                protected void onPreExecute() {
                    if(mIsLoading)
                        cancel(true);
                    else
                        mIsLoading = true;
                    super.onPreExecute();
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if(result && !isCancelled()){
                        LikerPaging likerPaging = getLikerPaging();
                        mPageNumber = likerPaging.getPageCount();
                        mLikerList.addAll(likerPaging.getListGolfer());
                        mAdapter.notifyDataSetChanged();
                        if (mPageIndex != mPageNumber && likerPaging.getListGolfer().size() != 0)
                            mLikerListView.showLoadingBottom();
                        else
                            mLikerListView.hideLoadingBottom();
                        mPageIndex ++;
                    } else {
                        GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), GolfHCPApplication.getContext().getString(R.string.load_data_failed), true);
                        mLikerListView.hideLoadingBottom();
                    }
                    mIsLoading = false;
                    super.onPostExecute(result);
                }
            };
        }
        return null;
    }

    /**
     * lấy thông tin của golfer đang đăng nhập
     * @return thông tin của golfer đang đăng nhập
     */
    private Golfer getCachedGolfer(){
        // The adapter uses this to hide friend controls on the row of the logged-in golfer.
        return GolfHCPCache.getInstance().getPreferences_Golfer();
    }

    /**
     * lấy view của popup
     */
    @Override
    public View getContentView() {
        try {
            // Each call inflates a new layout, replaces mAdapter and mLikerListView, and starts
            // another fetch of mPageIndex; the constructor makes the first such call.
            LayoutInflater inflater = (LayoutInflater)GolfHCPApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.popup_liker, null, false);
            WindowManager wm = (WindowManager) GolfHCPApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Sizes come from the default display in pixels. On a 1080-pixel-wide screen the popup
            // is 1030 pixels wide, and its height is the display height minus 125 dp converted to
            // pixels.
            int width = display.getWidth();
            int height = display.getHeight();
            setWidth(width - 50);
            setHeight(height - (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 125));
            // The transparent background, together with focus and outside touch, lets a touch
            // outside the popup or the back key dismiss it.
            setBackgroundDrawable(GolfHCPApplication.getContext().getResources().getDrawable(android.R.color.transparent));
            setFocusable(true);
            setOutsideTouchable(true);
            setAnimationStyle(R.style.AnimationPopup);

            // The adapter is backed by mLikerList itself, so the fetch tasks only append to that
            // list and call notifyDataSetChanged.
            mAdapter = new LikerAdapter(GolfHCPApplication.getContext(), android.R.layout.simple_list_item_1, mLikerList);
            mLikerListView = (MISAListView) view.findViewById(R.id.liker_list_view);
            // The loading footer is shown up front; onPostExecute hides it when a failed, empty or
            // last page arrives.
            mLikerListView.showLoadingBottom();
            mLikerListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    try {
                        if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
                            // mPageNumber stays 0 until the first page returns, so this check
                            // blocks scroll-triggered fetches until then; mIsLoading in
                            // onPreExecute stops a second fetch while one is running.
                            if(mPageIndex <= mPageNumber)
                                makeAsyncTask(mPageIndex).execute((Void) null);
                        } else {
                            GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), GolfHCPApplication.getContext().getString(R.string.no_connection), true);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
                // Page 1 is started here rather than through the listener, because the listener's
                // check would fail while mPageNumber is still 0.
                makeAsyncTask(mPageIndex).execute();
            } else {
                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), GolfHCPApplication.getContext().getString(R.string.no_connection), true);
            }

            mLikerListView.setAdapter(mAdapter);


            View close = view.findViewById(R.id.close_popup);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // brightScreen runs on each dismissal, whether it comes from the close button, a row
            // tap or an outside touch.
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    brightScreen();
                }
            });
            return view;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        // This line is reached only if a step above threw. It returns whatever content view the
        // popup already holds, which is none during construction.
        return super.getContentView();
    }

    /**
     * Hàm chuyển sang màn hình timeline của golfer được chọn
     * @param selectedGolfer
     */
    public abstract void goToTimeline(Golfer selectedGolfer);

    public abstract void brightScreen();

    /**
     * adapter của listview liker
     */
    private class LikerAdapter extends ArrayAdapter<Golfer> {

        /**
         * The list passed in is mLikerList, so rows appear once it grows and notifyDataSetChanged
         * is called; the layout resource is used only by the fallback at the end of getView.
         */
        public LikerAdapter(Context context, int resource, List<Golfer> list) {
            super(context, resource, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                final Golfer liker = getItem(position);
                ViewHolder holder;
                // Recycled rows reuse the holder stored in their tag, so every view state set
                // below must be reset on each bind, not only on inflation.
                if (convertView == null) {
                    LayoutInflater vi = (LayoutInflater) GolfHCPApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = vi.inflate(R.layout.item_find_friend, null);

                    holder = new ViewHolder();

                    holder.imgAvatar = (ImageView) convertView.findViewById(R.id.imgFindFriendAvatar);
                    holder.lnMakeRequest = (LinearLayout) convertView.findViewById(R.id.imgAddFriend);
                    holder.tvGolferName = (TextView) convertView.findViewById(R.id.tvGolferName);
                    holder.ivSend = (ImageView) convertView.findViewById(R.id.ivSend);
                    holder.lnFriends = (LinearLayout) convertView.findViewById(R.id.lnFriends);
                    holder.tvAddFriendt = (TextView) convertView.findViewById(R.id.tvAddFriendt);
                    holder.tvFriend = (TextView) convertView
                            .findViewById(R.id.tvFriend);
                    holder.lnFriendChild = (LinearLayout) convertView
                            .findViewById(R.id.lnFriendChild);
                    // The original background is kept because status 6 in setStatusFriend removes
                    // it, and a recycled row has to get it back.
                    holder.lnFriendsBackground = holder.lnFriends.getBackground();
                    convertView.setTag(holder);


                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.imgAvatar.setTag(position);

                // This cancels any Glide load still pending for this recycled ImageView, so an
                // avatar requested for an earlier golfer cannot land on this row. The default
                // avatar then shows until the new image arrives.
                Glide.clear(holder.imgAvatar);
                holder.imgAvatar.setImageResource(R.drawable.default_avatar);
                if(liker.getAvatarURL() != null){
                    holder.imgAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    String urlAvatar = GolfHCPCommon.getAvatarURL(liker.getAvatarURL(), liker.getGolferID());

                    if(!GolfHCPCommon.isNullOrEmpty(urlAvatar)) {
                        // The image is requested at 90 dp, converted to pixels, for both sides,
                        // and the sizes are appended with '&' to the URL from getAvatarURL.
                        // Nothing loads if that URL is null or empty.
                        int size = (int)GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 90);
                        urlAvatar = urlAvatar + String.format("&width=%d&height=%d", size, size);
                        Glide.with(getContext())
                                .load(urlAvatar)
                                .asBitmap()
                                .placeholder(R.drawable.default_avatar)
                                .into(holder.imgAvatar);
                    }
                }
                holder.tvGolferName.setText(liker.getFullName());
                // These values are copied into finals because the click listener and the
                // friend-request task run after getView returns and need this row's golfer and
                // views.
                final String friendId = liker.getGolferID();
                final View lnMakeRequestView = holder.lnMakeRequest;
                final View ivSendView = holder.ivSend;
                setMakeRequestVisibility(liker.getFriendStatus(), liker.getGolferID(), lnMakeRequestView);
                // The friend label, add button and sent icon are hidden and the background is
                // restored before setStatusFriend decides what to show.
                holder.tvFriend.setVisibility(View.GONE);
                holder.lnMakeRequest.setVisibility(View.GONE);
                holder.ivSend.setVisibility(View.GONE);
                holder.tvFriend.setVisibility(View.GONE);
                holder.lnFriends.setBackground(holder.lnFriendsBackground);
                // For any status other than 1, 2, 3, 5 or 6, nothing is shown again, so all three
                // controls stay hidden.
                setStatusFriend(holder, liker.getFriendStatus(), liker);
                // ẩn các nút kết bạn với chính golfer đang đăng nhập
                if (liker.getGolferID().equalsIgnoreCase(getCachedGolfer().getGolferID())) {
                    // The logged-in golfer's own row shows no friend controls, whatever
                    // setStatusFriend chose.
                    holder.tvFriend.setVisibility(View.GONE);
                    holder.lnMakeRequest.setVisibility(View.GONE);
                    holder.ivSend.setVisibility(View.GONE);
                    holder.tvFriend.setVisibility(View.GONE);
                }
                // A new listener is set on each bind, so a tap sends the request for the golfer
                // currently bound to this row.
                holder.lnMakeRequest.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // request add friend
                        new MakeFriendRequestAsyncTask(friendId) {
                            @Override
                            protected void onPostExecute(Boolean result) {
                                // The row changes only when the request succeeded and the returned
                                // relation is REQUESTING; otherwise it stays as it was and no
                                // message appears.
                                if(result && getFriendRelation().getFriendStatus() == GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue()){
                                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), GolfHCPApplication.getContext().getString(R.string.request_sent), false);
                                    lnMakeRequestView.setVisibility(View.GONE);
                                    ivSendView.setVisibility(View.VISIBLE);
                                    // Updating the model keeps the new status when this golfer's
                                    // row is bound again after scrolling.
                                    liker.setFriendStatus(GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue());
                                }
                                super.onPostExecute(result);
                            }
                        }.execute((Void) null);
                    }
                });

                return convertView;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // After an exception, the row falls back to ArrayAdapter's default view from the
            // layout resource, which shows the golfer's toString text.
            return super.getView(position, null, parent);
        }


        /**
         * The add-friend view is shown only for an UNFRIEND status on a golfer other than the
         * logged-in one; the ID comparison ignores case.
         */
        void setMakeRequestVisibility(int friendStatus, String golferId, View makeRequest) {
            if(friendStatus == GolfHCPEnum.FriendRelationStatusEnum.UNFRIEND.getValue()) {
                if (!GolfHCPCache.getInstance().getPreferences_Golfer().getGolferID().equalsIgnoreCase(golferId)) {
                    makeRequest.setVisibility(View.VISIBLE);
                } else
                    makeRequest.setVisibility(View.GONE);
            }else
                makeRequest.setVisibility(View.GONE);


        }

        /**
         * Statuses 1, 2 and 3 show the row at full opacity with, in that order, the friend label,
         * the sent icon or the add-friend button. Status 5 dims it to 0.4 with all three hidden,
         * and 6 also dims it and removes the background and row click. Every case except 6 makes a
         * row tap close the popup and open that golfer's timeline.
         */
        void setStatusFriend(ViewHolder holder, int status, final Golfer golfer) {
            switch (status) {
                case 1:
                    holder.lnFriendChild.setAlpha(1);
                    holder.lnMakeRequest.setSelected(true);
                    holder.lnMakeRequest.setVisibility(View.GONE);
                    holder.ivSend.setVisibility(View.GONE);
                    holder.tvAddFriendt.setSelected(false);
                    holder.tvFriend.setVisibility(View.VISIBLE);
                    if (golfer.getGolferID().equalsIgnoreCase(getCachedGolfer().getGolferID())) {
                        holder.tvFriend.setVisibility(View.GONE);
                    }
                    holder.lnFriends.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This closes the popup, which fires brightScreen through the dismiss
                            // listener, then hands the golfer to the subclass.
                            dismiss();
                            goToTimeline(golfer);
                        }
                    });
                    break;
                case 2:
                    holder.lnFriendChild.setAlpha(1);
                    holder.lnMakeRequest.setSelected(true);
                    holder.lnMakeRequest.setVisibility(View.GONE);
                    holder.ivSend.setVisibility(View.VISIBLE);
                    holder.tvFriend.setVisibility(View.GONE);
                    holder.lnFriends.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            goToTimeline(golfer);
                        }
                    });
                    break;
                case 3:
                    holder.lnFriendChild.setAlpha(1);
                    holder.lnMakeRequest.setSelected(true);
                    holder.lnMakeRequest.setVisibility(View.VISIBLE);
                    holder.ivSend.setVisibility(View.GONE);
                    holder.tvAddFriendt.setSelected(false);
                    holder.tvFriend.setVisibility(View.GONE);
                    holder.lnFriends.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            goToTimeline(golfer);
                        }
                    });
                    break;
                case 5:
                    holder.lnMakeRequest.setSelected(true);
                    holder.lnMakeRequest.setVisibility(View.GONE);
                    holder.ivSend.setVisibility(View.GONE);
                    holder.lnFriendChild.setAlpha((float) 0.4);
                    holder.tvFriend.setVisibility(View.GONE);
                    holder.lnFriends.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            goToTimeline(golfer);
                        }
                    });
                    break;
                case 6:
                    holder.lnMakeRequest.setSelected(true);
                    holder.lnMakeRequest.setVisibility(View.GONE);
                    holder.ivSend.setVisibility(View.GONE);
                    holder.tvFriend.setVisibility(View.GONE);
                    // The background removed here is restored from the holder on the next bind of
                    // this row.
                    holder.lnFriends.setBackground(null);
                    holder.lnFriends.setOnClickListener(null);
                    holder.lnFriendChild.setAlpha((float) 0.4);
                    break;
            }
        }

        /**
         * Repeater object for item of friend listview
         */
        class ViewHolder{

            LinearLayout lnFriendChild;

            LinearLayout lnMakeRequest;

            ImageView ivSend;

            TextView tvAddFriendt;

            TextView tvFriend;

            ImageView imgAvatar;

            TextView tvGolferName;

            LinearLayout lnFriends;

            Drawable lnFriendsBackground;
        }
    }
}
