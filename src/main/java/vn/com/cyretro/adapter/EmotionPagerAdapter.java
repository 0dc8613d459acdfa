/*
 * Builds one ViewPager page per emotion category, each holding a grid of emotion image URLs, a
 * detail panel with a download button, and a progress bar. Page 0 is the recent emotions page; its
 * grid is filled by a background load, and the page is tagged with 0 so that refesh can find it
 * and load it again. Other pages show the grid when their category is marked downloaded, and the
 * detail panel otherwise. Pressing download fetches the category's emotions, stores them on the
 * category as JSON, refills the page's URL list in place and posts an update event.
 * getItemPosition returns POSITION_NONE, so after notifyDataSetChanged the pager discards and
 * rebuilds every page.
 */
package vn.com.cyretro.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.asynctask.LoadEmotionAsyncTask;
import vn.com.cyretro.event.OnUpdateEmotionCategory;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Emotion;
import vn.com.cyretro.model.EmotionCategory;
import vn.com.cyretro.model.LoadListEmotionParam;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

/**
 * Class adapter cho viewpager emotion
 */
public class EmotionPagerAdapter extends PagerAdapter {

    /**
     * Click listener handed to every grid adapter built for a page.
     */
    EmoticonsGridAdapter.KeyClickListener mListener;
    FragmentActivity mActivity;
    List<EmotionCategory> emotionCategories;
    /**
     * Overwritten by each instantiateItem and refesh call, so it holds only the grid adapter
     * created most recently; each page's own adapter is captured in local variables instead.
     */
    private EmoticonsGridAdapter adapter;
    int sortOrderOfLastest;

    public EmotionPagerAdapter(FragmentActivity activity, EmoticonsGridAdapter.KeyClickListener mListener, List<EmotionCategory> emotionCategories, int sortOrderOfLastest) {
        this.emotionCategories = emotionCategories;
        this.mActivity = activity;
        this.mListener = mListener;
        this.sortOrderOfLastest = sortOrderOfLastest;
    }

    @Override
    public int getCount() {
        return emotionCategories.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ArrayList<String> listEmotionURLs;
        try {
            // Inflated without a parent; the view is attached to the pager further down with
            // addView.
            View v = mActivity.getLayoutInflater().inflate(R.layout.emoticons_grid, null);
            final GridView gridView = (GridView) v.findViewById(R.id.emoticons_grid);
            ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
            RelativeLayout relDetailEmotion = v.findViewById(R.id.relDetailEmotion);
            ImageView ivEmotionCategory = v.findViewById(R.id.ivEmotionCategory);
            TextView tvTitleEmotion = v.findViewById(R.id.tvTitleEmotion);
            TextView tvNumberEmotion = v.findViewById(R.id.tvNumberEmotion);
            TextView tvDownload = v.findViewById(R.id.tvDownload);
            EmotionCategory emotionCategory = emotionCategories.get(position);
            if (emotionCategory != null) {
                if (emotionCategory.getThumbnailURL() != null) {
                    GolfHCPCommon.setEmotionIconCategory(mActivity,emotionCategory.getThumbnailURL(),ivEmotionCategory);
                }
                if (emotionCategory.getEmotionCategoryName() != null) {
                    tvTitleEmotion.setText(emotionCategory.getEmotionCategoryName());
                }
                // An emotion count of -1 leaves the count text as it was inflated.
                if (emotionCategory.getEmotionNumber() != -1) {
                    tvNumberEmotion.setText(mActivity.getResources().getString(R.string.emotion_number, String.valueOf(emotionCategory.getEmotionNumber())));
                }
            }
            // These final copies let the click listener below reach the page's views and category.
            final int position_ = position;
            final RelativeLayout relDetailEmotion_ = relDetailEmotion;
            final EmotionCategory emotionCategory_ = emotionCategory;
            // Sets which of progress bar, grid and detail panel is visible before any data
            // arrives.
            initView(progressBar, relDetailEmotion, gridView, position);
            // lấy chiều rộng của màn hình để chia số cột
            int screenWidth =GolfHCPCommon.getScreenWidth(mActivity);
            // Each column is given one and a half emotion widths; for example, a 1080 px screen
            // with a 96 px emotion_size gives 144 px per column and 1080 / 144 = 7 columns, the
            // fraction being dropped.
            double size = mActivity.getResources().getDimensionPixelOffset(R.dimen.emotion_size) * 1.5;
            int NUM_COLUMNS = screenWidth / (int) size;
            gridView.setNumColumns(NUM_COLUMNS);
            listEmotionURLs = new ArrayList<>();
            if (emotionCategory != null) {
                String listEmotionStr = emotionCategory.getListEmotion();
                // The category's emotions are kept as a JSON array string; it is parsed with Gson,
                // and only each emotion's URL is kept for the grid.
                if (!GolfHCPCommon.isNullOrEmpty(listEmotionStr)) {
                    Type type = new TypeToken<List<Emotion>>() {
                    }.getType();
                    List<Emotion> listEmotions = new Gson().fromJson(listEmotionStr, type);
                    if (listEmotions != null) {
                        for (Emotion item : listEmotions) {
                            listEmotionURLs.add(item.getURL());
                        }
                    }
                }
            }
            // The same URL list object is handed to the grid adapter and to the load tasks, which
            // clear and refill it in place and then call notifyDataSetChanged.
            adapter = new EmoticonsGridAdapter(mActivity, listEmotionURLs, position_, mListener);
            gridView.setAdapter(adapter);
            if (position == 0) {
                getListEmotionRecent(progressBar, relDetailEmotion_, gridView, adapter, listEmotionURLs);
                // The Integer tag 0 is what refesh looks up through findViewWithTag to reach the
                // recent page later.
                v.setTag(0);
            }
            ((ViewPager) container).addView(v);
            final ArrayList<String> emoticonsInAPage = listEmotionURLs;
            final EmoticonsGridAdapter adapter_ = adapter;
            tvDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches the page to its loading state, with only the progress bar showing,
                    // before the download starts.
                    setViewWhenLoadDone(progressBar, relDetailEmotion_, gridView, false);
                    downLoadEmotion(progressBar, relDetailEmotion_, gridView, emotionCategory_, emoticonsInAPage, adapter_, position_);
                }
            });
            return v;
        } catch (Exception e) {
            // On any failure the error is handled and null is returned, so the pager gets no page
            // object for this position.
            MISACommon.handleException(e);
        }
        return null;
    }

    /**
     * load emotion khi ấn vào button tải
     *
     * @param progressBar
     * @param relDetailEmotion_
     * @param gridView
     * @param emotionCategory_
     * @param emoticonsInAPage
     * @param adapter
     * @param position_
     */
    private void downLoadEmotion(ProgressBar progressBar, RelativeLayout relDetailEmotion_, GridView gridView, EmotionCategory emotionCategory_, List<String> emoticonsInAPage, EmoticonsGridAdapter adapter, int position_) {
        // The task keeps the page's views, category, URL list, grid adapter and position so its
        // result can be shown on this same page.
        DownloadListEmotionTask downloadListEmotionTask = new DownloadListEmotionTask(progressBar, relDetailEmotion_, gridView, emotionCategory_, emoticonsInAPage, adapter, position_);
        downloadListEmotionTask.execute(new LoadListEmotionParam(emotionCategory_.getEmotionCategoryID()));
    }

    /**
     * hien thi lai view nghiem`: chua co list emotion thi nut download moi thay
     *
     * @param progressBar
     * @param relDetailEmotion
     * @param gridView
     * @param position
     */
    private void initView(ProgressBar progressBar, RelativeLayout relDetailEmotion, GridView gridView, int position) {
        // The recent page starts with all three views hidden; the grid appears only when
        // LoadListRecentEmotionTask finishes.
        if (position == 0) {// emotion recent
            progressBar.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            relDetailEmotion.setVisibility(View.GONE);
        } else if (!emotionCategories.get(position).isDownloaded()) {
            progressBar.setVisibility(View.GONE);
            relDetailEmotion.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            relDetailEmotion.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ham' hien thi lai view khi da load emotion time line xong
     *
     * @param progressBar
     * @param relDetailEmotion
     * @param gridView
     * @param isDone           bien de nhan biet da load data xong
     */
    private void setViewWhenLoadDone(ProgressBar progressBar, RelativeLayout relDetailEmotion, GridView gridView, boolean isDone) {
        // True shows only the grid and false shows only the progress bar; the detail panel is
        // hidden either way.
        if (isDone) {
            progressBar.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            relDetailEmotion.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            relDetailEmotion.setVisibility(View.GONE);
        }
    }

    /**
     * lay danh sach emotion moi nhat
     *
     * @param progressBar
     * @param relDetailEmotion
     * @param gridView
     * @param adapter
     * @param listEmotionURLs
     */
    private void getListEmotionRecent(ProgressBar progressBar, RelativeLayout relDetailEmotion, GridView gridView, EmoticonsGridAdapter adapter, ArrayList<String> listEmotionURLs) {
        // Executed with no parameters; the result is applied to the given views and list in
        // onPostExecute.
        LoadListRecentEmotionTask loadListRecentEmotionTask = new LoadListRecentEmotionTask(progressBar, relDetailEmotion, gridView, listEmotionURLs, adapter);
        loadListRecentEmotionTask.execute();
    }

    public void updateEmotionRecentUse() {
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    // reload viewpager
    public void refesh(ViewPager vpEmotionCategory, int position) {
        // Finds the recent page through the tag set in instantiateItem, resets its views, gives it
        // a new empty list and grid adapter, and loads the recent emotions again.
        View view = vpEmotionCategory.findViewWithTag(0);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        GridView gridView = (GridView) view.findViewById(R.id.emoticons_grid);
        RelativeLayout relDetailEmotion = view.findViewById(R.id.relDetailEmotion);
        initView(progressBar, relDetailEmotion, gridView, position);
        ArrayList<String> listEmotionURLs;
        listEmotionURLs = new ArrayList<>();
        adapter = new EmoticonsGridAdapter(mActivity, listEmotionURLs, position, mListener);
        gridView.setAdapter(adapter);
        getListEmotionRecent(progressBar, relDetailEmotion, gridView, adapter, listEmotionURLs);
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every page as changed makes the pager destroy and re-instantiate all pages on
        // notifyDataSetChanged, so page contents always follow the current category data.
        return POSITION_NONE;
    }

    /**
     * download list emotion từ server
     */
    public class DownloadListEmotionTask extends LoadEmotionAsyncTask {

        ProgressBar progressBar;
        RelativeLayout relDetailEmotion;
        GridView gridView;
        EmotionCategory emotionCategory;
        List<String> emoticonsInAPage;
        EmoticonsGridAdapter adapter;
        int pos;

        public DownloadListEmotionTask(ProgressBar progressBar, RelativeLayout relDetailEmotion_, GridView gridView_, EmotionCategory emotionCategory_, List<String> emoticonsInAPage, EmoticonsGridAdapter adapter, int pos) {
            this.progressBar = progressBar;
            this.relDetailEmotion = relDetailEmotion_;
            this.gridView = gridView_;
            this.emotionCategory = emotionCategory_;
            this.emoticonsInAPage = emoticonsInAPage;
            this.pos = pos;
            this.adapter = adapter;
        }

        /**
         * Runs on the main thread once the download completes, and switches the page to show its
         * grid whether or not a list came back.
         */
        @Override
        protected void onPostExecute(List<Emotion> emotionList) {
            try {
                super.onPostExecute(emotionList);
                setViewWhenLoadDone(progressBar, relDetailEmotion, gridView, true);
                Gson gson = new Gson();
                String json = gson.toJson(emotionList);
                // The category is stored as downloaded only when a list came back.
                if (emotionList != null) {
                    emotionCategory.setListEmotion(json);
                    emotionCategory.setDownloaded(true);
                    GolfHCPCommon.updateListEmotionCategory(emotionCategory);
                }
                // The page's URL list is emptied even when the result is null, and refilled and
                // announced only when a list arrived.
                emoticonsInAPage.clear();
                if (emotionList != null) {
                    for (Emotion item : emotionList) {
                        emoticonsInAPage.add(item.getURL());
                    }
                    adapter.notifyDataSetChanged();
                    // Posting the page position tells subscribers which category was just
                    // downloaded.
                    EventBus.getDefault().post(new OnUpdateEmotionCategory(pos));
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    public class LoadListRecentEmotionTask extends LoadEmotionAsyncTask {

        ProgressBar progressBar;
        RelativeLayout relDetailEmotion;
        GridView gridView;
        List<String> emoticonsInAPage;
        EmoticonsGridAdapter adapter;

        public LoadListRecentEmotionTask(ProgressBar progressBar, RelativeLayout relDetailEmotion_, GridView gridView_, List<String> emoticonsInAPage, EmoticonsGridAdapter adapter) {
            this.progressBar = progressBar;
            this.relDetailEmotion = relDetailEmotion_;
            this.gridView = gridView_;
            this.emoticonsInAPage = emoticonsInAPage;
            this.adapter = adapter;
        }

        @Override
        protected void onPostExecute(List<Emotion> emotionList) {
            try {
                super.onPostExecute(emotionList);
                emoticonsInAPage.clear();
                setViewWhenLoadDone(progressBar, relDetailEmotion, gridView, true);
                if (emotionList != null && !emotionList.isEmpty()) {
                    for (Emotion item : emotionList) {
                        emoticonsInAPage.add(item.getURL());
                    }
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }
}
