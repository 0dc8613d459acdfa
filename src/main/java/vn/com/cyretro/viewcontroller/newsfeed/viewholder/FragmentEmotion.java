/*
 * Hosts a reorderable list of the cached emotion categories that are marked downloaded.
 * onCreateView wires an EmotionAdapter over lsEmotionCategories, turns on the touch callback's
 * long-press option and the adapter's edit mode, and loads the downloaded categories from
 * GolfHCPCache. It then registers for OnUpdateEmotionListMyTab events and writes position-based
 * sort orders back. Events reload the list; onActionDone writes the current order to the cache and
 * starts UpdateEmotionCategorysAsyncTask.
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

import vn.com.cyretro.adapter.EmotionAdapter;
import vn.com.cyretro.adapter.EmotionAdapter.UpdateEmotionCategorysAsyncTask;
import vn.com.cyretro.event.OnUpdateEmotionListMyTab;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.OnStartDragListener;
import vn.com.cyretro.model.EmotionCategory;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.SimpleItemTouchHelperCallback;

public class FragmentEmotion extends Fragment implements OnStartDragListener {

    RecyclerView rvAllEmotion;
    EmotionAdapter adapter;
    /**
     * Holds only downloaded categories, so the sort orders written back cover that subset rather
     * than the full cached list.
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

    public FragmentEmotion() {
    }

    public FragmentEmotion(Activity activity) {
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
        // Uses the same layout and RecyclerView id as the all-categories fragment.
        View rootView = inflater.inflate(R.layout.fragment_all_emotion, container, false);
        lsEmotionCategories = new ArrayList<>();
        rvAllEmotion = (RecyclerView) rootView.findViewById(R.id.rvAllEmotion);
        adapter = new EmotionAdapter(mActivity, lsEmotionCategories, this, false);
        rvAllEmotion.setHasFixedSize(true);
        rvAllEmotion.setAdapter(adapter);
        rvAllEmotion.setLayoutManager(new LinearLayoutManager(mActivity));
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        // Turns on the callback's long-press option, which the all-categories fragment leaves off.
        callback.setLongPress(true);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rvAllEmotion);
        // Edit mode is switched on before any drag can be requested; onStartDrag checks it.
        adapter.setEdit(true);
        createEmotionCategoryList();
        // The view can be recreated for the same fragment while unregistering happens only in
        // onDestroy, and EventBus rejects a second registration, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Sort orders follow positions in the filtered list, e.g. if only the first and third
        // cached categories are downloaded they get 0 and 1.
        EmotionIndex();
        return rootView;
    }

    private void EmotionIndex() {
        for (EmotionCategory item : lsEmotionCategories) {
            item.setSortOrder(lsEmotionCategories.indexOf(item));
        }
        GolfHCPCache.getInstance().updateChangeListCategories(lsEmotionCategories);
        new UpdateEmotionCategorysAsyncTask().execute(lsEmotionCategories);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnUpdateEmotionListMyTab emotionList) {
        // A null event is ignored; a reload does not rewrite sort orders.
        if (emotionList != null) {
            try {
                createEmotionCategoryList();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

    }

    /**
     * Tạo danh sách danh mục Emotion
     */
    private void createEmotionCategoryList() {
        try {
            lsEmotionCategories.clear();
            List<EmotionCategory> ltTemp = GolfHCPCache.getInstance().getListEmotionCategories();
            // Categories not marked downloaded are skipped, and the rest keep their cache order.
            for (EmotionCategory item : ltTemp) {
                if (item.isDownloaded()) {
                    lsEmotionCategories.add(item);
                }
            }
            // onEvent is delivered on the UI thread, where notifying the adapter must happen.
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

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Drag requests are ignored unless the adapter reports edit mode.
        if (adapter.isEdit()) {
            mItemTouchHelper.startDrag(viewHolder);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any exception from writing the order goes to MISACommon.handleException instead of reaching
     * the caller.
     */
    public void onActionDone() {
        try {
            updateEmotionIndex();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Numbers the list 0, 1, 2 and so on by position before handing it to the cache and to the
     * background task, so both receive the same orders.
     */
    private void updateEmotionIndex() {

        for (EmotionCategory item : lsEmotionCategories) {
            item.setSortOrder(lsEmotionCategories.indexOf(item));
        }
        GolfHCPCache.getInstance().updateChangeListCategories(lsEmotionCategories);
        new UpdateEmotionCategorysAsyncTask().execute(lsEmotionCategories);
    }
}
