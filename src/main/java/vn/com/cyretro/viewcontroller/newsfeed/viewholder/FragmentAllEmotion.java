/*
 * Hosts a reorderable list of every cached emotion category. onCreateView builds the RecyclerView
 * with an AllEmotionAdapter over lsEmotionCategories, attaches an ItemTouchHelper, fills the list
 * from GolfHCPCache and registers for OnUpdateAllEmotionTab events. It then writes position-based
 * sort orders back at once. Each event reloads the list from the cache. onActionDone writes the
 * current order to the cache and starts UpdateEmotionCategorysAsyncTask, and drags begin through
 * onStartDrag only while the adapter reports edit mode.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.adapter.AllEmotionAdapter;
import vn.com.cyretro.adapter.EmotionAdapter.UpdateEmotionCategorysAsyncTask;
import vn.com.cyretro.event.OnUpdateAllEmotionTab;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.OnStartDragListener;
import vn.com.cyretro.model.EmotionCategory;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.SimpleItemTouchHelperCallback;

public class FragmentAllEmotion extends Fragment implements OnStartDragListener {

    RecyclerView rvAllEmotion;
    AllEmotionAdapter adapter;
    /**
     * List given to the adapter; createEmotionCategoryList clears and refills it, and the
     * sort-order writes number its entries by their current position.
     */
    List<EmotionCategory> lsEmotionCategories;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Either passed to the one-argument constructor or taken from getActivity() in onCreateView;
     * used for the adapter, the layout manager and the UI-thread post.
     */
    Activity mActivity;

    // --------------------------------------------------------------------------------------------
    // METHOD
    // --------------------------------------------------------------------------------------------

    public FragmentAllEmotion() {
    }

    public FragmentAllEmotion(Activity activity) {
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-argument constructor leaves mActivity null, so the attached activity is used
        // instead.
        if (mActivity == null) {
            mActivity = getActivity();
        }
        View rootView = inflater.inflate(R.layout.fragment_all_emotion, container, false);
        lsEmotionCategories = new ArrayList<>();
        rvAllEmotion = (RecyclerView) rootView.findViewById(R.id.rvAllEmotion);
        adapter = new AllEmotionAdapter(mActivity, lsEmotionCategories, this, false);
        rvAllEmotion.setHasFixedSize(true);
        rvAllEmotion.setAdapter(adapter);
        rvAllEmotion.setLayoutManager(new LinearLayoutManager(mActivity));
        // Drags start only through onStartDrag; the callback's long press stays off.
        mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(adapter));
        mItemTouchHelper.attachToRecyclerView(rvAllEmotion);
        createEmotionCategoryList();
        // onCreateView can run again for the same fragment when its view is recreated, while
        // unregistering happens only in onDestroy; EventBus rejects a second registration of the
        // same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs right after the list is filled, so on every view creation each category's sort
        // order is reset to its position in cache order.
        EmotionIndex();
        return rootView;
    }

    /**
     * Tạo danh sách danh mục Emotion
     */
    private void createEmotionCategoryList() {
        try {
            lsEmotionCategories.clear();
            // All cached categories are taken in cache order, with no filtering.
            List<EmotionCategory> ltTemp = GolfHCPCache.getInstance().getListEmotionCategories();
            lsEmotionCategories.addAll(ltTemp);
            // onEvent is delivered on the UI thread, where adapter notifications must happen.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Gives each category its list position as sort order, e.g. three categories become 0, 1 and
     * 2, then stores the list in the cache and starts the background task with it.
     */
    private void EmotionIndex() {
        for (EmotionCategory item : lsEmotionCategories) {
            item.setSortOrder(lsEmotionCategories.indexOf(item));
        }
        GolfHCPCache.getInstance().updateChangeListCategories(lsEmotionCategories);
        new UpdateEmotionCategorysAsyncTask().execute(lsEmotionCategories);
    }

    /**
     * event bus khi emotion thay đổi
     *
     * @param emotionTab event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnUpdateAllEmotionTab emotionTab) {
        // A null event is ignored; otherwise the list is rebuilt from the cache, and sort orders
        // are not rewritten.
        if (emotionTab != null) {
            try {
                createEmotionCategoryList();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Drag requests are ignored unless the adapter reports edit mode.
        if (adapter.isEdit()) {
            mItemTouchHelper.startDrag(viewHolder);
        }

    }


    /**
     * Public entry that saves the list's current order as sort orders; exceptions from it are not
     * caught here.
     */
    public void onActionDone() {
        updateEmotionIndex();
    }

    /**
     * Same steps as EmotionIndex, run on demand through onActionDone.
     */
    private void updateEmotionIndex() {

        for (EmotionCategory item : lsEmotionCategories) {
            item.setSortOrder(lsEmotionCategories.indexOf(item));
        }
        GolfHCPCache.getInstance().updateChangeListCategories(lsEmotionCategories);
        new UpdateEmotionCategorysAsyncTask().execute(lsEmotionCategories);
    }
}
