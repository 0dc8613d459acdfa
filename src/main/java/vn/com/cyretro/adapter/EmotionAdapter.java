/*
 * Binds emotion categories to rows of an editable RecyclerView list, where rows can be reordered
 * by dragging a handle and deleted with an icon. Rows for categories flagged as default get a
 * hidden delete icon and no touch listener on their handle. A delete removes the row from the
 * shared list at once, then marks that category and hands it to a background task that sends it to
 * the service and posts an update event. Drag moves swap both the list entries and their sort
 * orders, but only in edit mode and only when neither end is the first row.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.event.OnUpdateAllEmotionTab;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ItemTouchHelperAdapter;
import vn.com.cyretro.interfaces.ItemTouchHelperViewHolder;
import vn.com.cyretro.interfaces.OnStartDragListener;
import vn.com.cyretro.model.EmotionCategory;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class EmotionAdapter extends RecyclerView.Adapter<AllEmotionAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapter {


    /**
     * The list passed to the constructor is kept by reference, so deletions and drag swaps made
     * here change the caller's list object too.
     */
    List<EmotionCategory> lsEmotionCategories;
    private final OnStartDragListener mDragStartListener;
    private Activity activity;
    /**
     * Read on every bind and every move; setEdit only changes the flag, so rows already on screen
     * keep their old padding and focus until they are bound again.
     */
    private boolean isEdit;

    public boolean isEdit() {
        return isEdit;
    }

    public EmotionAdapter(Activity activity, List<EmotionCategory> lsEmotionCategories, OnStartDragListener dragLlistener, boolean isEdit) {
        this.activity = activity;
        mDragStartListener = dragLlistener;
        this.lsEmotionCategories = lsEmotionCategories;
        this.isEdit = isEdit;
    }

    @Override
    public AllEmotionAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_setting_emotion, parent, false);
        AllEmotionAdapter.ItemViewHolder itemHolder = new AllEmotionAdapter.ItemViewHolder(v);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(final AllEmotionAdapter.ItemViewHolder holder, int position) {
        holder.textView.setText(lsEmotionCategories.get(position).getEmotionCategoryName());
        String url = lsEmotionCategories.get(position).getThumbnailURL();
        GolfHCPCommon.setEmotionIconCategory(activity,url,holder.ivEmotion);
        // Default categories cannot be removed, so the delete icon is hidden and the drag handle
        // gets no touch listener.
        if (lsEmotionCategories.get(position).isDefault()) {
            holder.ivStickDelete.setVisibility(View.INVISIBLE);
            // Holders are recycled, so a listener left over from a non-default row must be cleared
            // here or a default row could still start a drag.
            holder.handleView.setOnTouchListener(null);
        } else {
            holder.ivStickDelete.setVisibility(View.VISIBLE);
            holder.handleView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the initial press starts a drag; later move and up events fall through.
                    if (MotionEventCompat.getActionMasked(event) ==
                            MotionEvent.ACTION_DOWN) {
                        mDragStartListener.onStartDrag(holder);
                    }
                    // Returning false leaves the touch unconsumed, so the handle's other touch
                    // handling still runs.
                    return false;
                }
            });
        }
        // Edit mode removes the left padding and makes non-default rows non-focusable; outside
        // edit mode every row gets a margin_normal left padding and is focusable again.
        if (isEdit) {
            holder.rootView.setPadding(0, 0, 0, 0);
            if (!lsEmotionCategories.get(position).isDefault()) {
                holder.rootView.setFocusable(false);
            }
        } else {
            holder.rootView.setPadding(activity.getResources().getDimensionPixelOffset(R.dimen.margin_normal), 0, 0, 0);
            holder.rootView.setFocusable(true);
        }
        holder.ivStickDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // danh dau va goi ham update
                    List<EmotionCategory> allExpenseCategories = new ArrayList<>(lsEmotionCategories);
                    // The position is read when the click happens rather than taken from the bind
                    // argument, because earlier deletions shift rows without rebinding them.
                    int position = holder.getAdapterPosition();
                    // The snapshot copied just above still holds the item at this position after
                    // the live list drops it, which is why the copy is taken first and the deleted
                    // item is read from it.
                    onDeleteItem(position);
                    EmotionCategory deleteItem = allExpenseCategories.get(position);
                    deleteItem.setListEmotion(null);
                    deleteItem.setDownloaded(false);
                    // The category loses its emotion list, is marked not downloaded, gets entity
                    // state 3 and is saved locally before the snapshot is emptied to carry only
                    // this one item to the service.
                    deleteItem.setMISAEntityState(3);
                    GolfHCPCommon.updateListEmotionCategory(deleteItem);
                    allExpenseCategories.clear();
                    allExpenseCategories.add(deleteItem);
                    UpdateEmotionCategorysAsyncTask updateEmotionCategorysAsyncTask = new UpdateEmotionCategorysAsyncTask();
                    updateEmotionCategorysAsyncTask.execute(allExpenseCategories);
                } catch (Exception e) {
                    // Any failure in this sequence is passed to the common handler, so the row may
                    // already be gone from the list even if the update was never sent.
                    MISACommon.handleException(e);
                }

            }
        });
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Removes the row from the shared list and tells RecyclerView which position vanished so it
     * can animate the removal.
     */
    public void onDeleteItem(int position) {
        lsEmotionCategories.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Moves are applied only in edit mode and never to or from position 0; for example,
        // dragging row 2 (sort order 5) onto row 3 (sort order 7) leaves the first item with 7,
        // the second with 5, and then swaps their places in the list.
        if (isEdit && fromPosition != 0 && toPosition != 0) {
            EmotionCategory fromExpenseCategory = lsEmotionCategories.get(fromPosition);
            EmotionCategory toExpenseCategory = lsEmotionCategories.get(toPosition);
            int fromSortOrder = toExpenseCategory.getSortOrder();
            int toSortOrder = fromExpenseCategory.getSortOrder();
            updateEmotionCategory(fromExpenseCategory, fromSortOrder);
            updateEmotionCategory(toExpenseCategory, toSortOrder);
            Collections.swap(lsEmotionCategories, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }
        // True is returned even when the move was ignored.
        return true;
    }

    /**
     * Besides the new sort order, the category is also marked as downloaded.
     */
    private void updateEmotionCategory(EmotionCategory expenseCategory, int sortOrder) {
        expenseCategory.setSortOrder(sortOrder);
        expenseCategory.setDownloaded(true);
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public int getItemCount() {
        return lsEmotionCategories.size();
    }

    /**
     * Holds the row's views and changes the row background while it is picked up for dragging.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder
            implements  ItemTouchHelperViewHolder {
        public final TextView textView;
        public final View rootView;
        public final ImageView handleView;
        public final ImageView ivStickDelete;
        public final ImageView ivEmotion;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            textView = (TextView) itemView.findViewById(R.id.text);
            handleView = (ImageView) itemView.findViewById(R.id.handle);
            ivEmotion = (ImageView) itemView.findViewById(R.id.ivEmotion);
            ivStickDelete = itemView.findViewById(R.id.ivStickDelete);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            // Colour 0 is fully transparent, which clears the grey set while the row was selected.
            itemView.setBackgroundColor(0);
        }
    }

    /**
     * cập nhật các danh mục cảm xúc
     */
    public static class UpdateEmotionCategorysAsyncTask extends AsyncTask<List<EmotionCategory>, Void, ObjectResult> {


        @Override
        protected ObjectResult doInBackground(List<EmotionCategory>... params) {
            try {
                HDCMobileService mobileService = new HDCMobileService();
                if (params != null) {
                    ObjectResult result = mobileService.updateEmotionCategorysDowloaded(params[0]);
                    EventBus.getDefault().post(new OnUpdateAllEmotionTab());
                    return result;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return null;
        }
    }
}
