/*
 * Lists emotion (sticker) categories, lets the user download a category's emotions by tapping the
 * row's handle icon, and in edit mode lets rows be reordered and shows delete icons.
 * onBindViewHolder fills each row from lsEmotionCategories and starts a DownloadListEmotionTask on
 * a handle tap. The task writes its result back into that same EmotionCategory, saves it through
 * GolfHCPCommon and refreshes the list. onItemMove and onDeleteItem change lsEmotionCategories in
 * place, and that is the list object the caller passed in. The isEdit flag, set by setEdit,
 * decides both the row layout and whether moves are accepted.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.asynctask.LoadEmotionAsyncTask;
import vn.com.cyretro.event.OnUpdateEmotionListMyTab;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ItemTouchHelperAdapter;
import vn.com.cyretro.interfaces.ItemTouchHelperViewHolder;
import vn.com.cyretro.interfaces.OnStartDragListener;
import vn.com.cyretro.model.Emotion;
import vn.com.cyretro.model.EmotionCategory;
import vn.com.cyretro.model.LoadListEmotionParam;
import vn.com.cyretro.util.GolfHCPCommon;

public class AllEmotionAdapter
        extends RecyclerView.Adapter<AllEmotionAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapter {

    private final OnStartDragListener mDragStartListener;
    private Activity activity;
    /**
     * setEdit only stores this flag, so rows that are already bound change only when they are
     * rebound.
     */
    private boolean isEdit;
    List<EmotionCategory> lsEmotionCategories;
    /**
     * A single list shared by every DownloadListEmotionTask this adapter starts; each finished
     * task clears it and refills it with the URLs it loaded, so it holds only the latest
     * download's URLs.
     */
    private ArrayList<String> emoticonsInAPage;

    public AllEmotionAdapter(Activity activity, List<EmotionCategory> lsEmotionCategories, OnStartDragListener dragListener, boolean isEdit) {
        this.activity = activity;
        this.mDragStartListener = dragListener;
        this.lsEmotionCategories = lsEmotionCategories;
        this.isEdit = isEdit;
        this.emoticonsInAPage = new ArrayList<>();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_emotion, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(v);
        return itemViewHolder;
    }

    public boolean isEdit() {
        return isEdit;
    }


    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        holder.textView.setText(lsEmotionCategories.get(position).getEmotionCategoryName());
        String thumbnailURL = lsEmotionCategories.get(position).getThumbnailURL();
        GolfHCPCommon.setEmotionIconCategory(activity, thumbnailURL,holder.ivEmotion);
        // The handle shows a check mark for a downloaded category and a download icon otherwise.
        if(lsEmotionCategories.get(position).isDownloaded()){
            holder.handleView.setImageResource(R.drawable.ic_check);
        }else{
            holder.handleView.setImageResource(R.drawable.ic_sticker_download);
        }
        //set click action
        EmotionCategory emotionCategory = lsEmotionCategories.get(position);
        holder.handleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress bar takes the handle's place while loading; the task's finally
                // block swaps them back, so they are restored even after an exception or a null
                // result.
                holder.prgBar.setVisibility(View.VISIBLE);
                holder.handleView.setVisibility(View.GONE);
                // The category object itself goes to the task, so the loaded emotions are written
                // straight into the list entry; only its ID goes into LoadListEmotionParam.
                new DownloadListEmotionTask(emotionCategory, emoticonsInAPage, position, holder)
                        .execute(new LoadListEmotionParam(emotionCategory.getEmotionCategoryID()));
            }
        });

        if (isEdit) {
            // Edit mode removes the left padding; non-default categories get a visible delete
            // icon, while default ones use INVISIBLE, which keeps the icon's space.
            holder.rootView.setPadding(0, 0, 0, 0);
            if (!lsEmotionCategories.get(position).isDefault()) {
                holder.rootView.setFocusable(false);
                holder.ivStickDelete.setVisibility(View.VISIBLE);
            } else {
                holder.ivStickDelete.setVisibility(View.INVISIBLE);
            }
        } else {
            // Normal mode indents the row by margin_normal, and GONE removes the delete icon
            // together with its space.
            holder.rootView.setPadding(activity.getResources().getDimensionPixelOffset(R.dimen.margin_normal), 0, 0, 0);
            holder.rootView.setFocusable(true);
            holder.ivStickDelete.setVisibility(View.GONE);
        }
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Removes the entry from the shared list and animates only that row out; position must be a
     * current index, or List.remove throws IndexOutOfBoundsException.
     */
    public void onDeleteItem(int position) {
        lsEmotionCategories.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Accepts a move only in edit mode and never from or to row 0, so the first row stays in
     * place. The two categories swap sortOrder values before the entries swap. For example, moving
     * position 2 (sortOrder 5) onto position 3 (sortOrder 7) leaves the first with 7 and the
     * second with 5, so sort order keeps following list order. Returns true even when the move is
     * refused.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (isEdit) {
            if (fromPosition != 0 && toPosition != 0) {
                EmotionCategory ecSrc = lsEmotionCategories.get(fromPosition);
                EmotionCategory ecDes = lsEmotionCategories.get(toPosition);

                int oldSortOrder = ecDes.getSortOrder();
                int newSortOrder = ecSrc.getSortOrder();
                updateEmotionCategory(ecSrc, oldSortOrder);
                updateEmotionCategory(ecDes, newSortOrder);

                Collections.swap(lsEmotionCategories, fromPosition, toPosition);
                notifyItemMoved(fromPosition, toPosition);
            }
        }
        return true;
    }

    /**
     * Sets the given sort order and also marks the category as downloaded.
     */
    private void updateEmotionCategory(EmotionCategory ec, int sortOrder) {
        ec.setSortOrder(sortOrder);
        ec.setDownloaded(true);
    }


    @Override
    public int getItemCount() {
        return lsEmotionCategories.size();
    }

    @Override
    public void onItemDismiss(int position) {
    }

    /**
     * Row views. onItemSelected paints the row light grey, and onItemClear resets the background
     * to colour 0 (transparent).
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder {

        public final TextView textView;
        public final ImageView ivEmotion;
        public final ImageView handleView;
        public final ImageView ivStickDelete;
        public final View rootView;
        public final ProgressBar prgBar;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            textView = (TextView) itemView.findViewById(R.id.text);
            handleView = (ImageView) itemView.findViewById(R.id.handle);
            ivEmotion = (ImageView) itemView.findViewById(R.id.ivEmotion);
            ivStickDelete = (ImageView) itemView.findViewById(R.id.ivStickDelete);
            prgBar = (ProgressBar) itemView.findViewById(R.id.prgBar);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }

    /**
     * Non-static, so it can call the adapter's notifyDataSetChanged; it keeps the row's holder so
     * it can restore that row's handle and progress bar.
     */
    public class DownloadListEmotionTask extends LoadEmotionAsyncTask {
        ItemViewHolder holder;
        EmotionCategory emotionCategory;
        List<String> emoticonsInAPage;
        int pos;

        public DownloadListEmotionTask(EmotionCategory emotionCategory, List<String> emoticons, int pos, ItemViewHolder holder) {
            super();
            this.emotionCategory = emotionCategory;
            this.emoticonsInAPage = emoticons;
            this.pos = pos;
            this.holder = holder;
        }

        /**
         * A null result only clears emoticonsInAPage. A non-null list is stored on the category as
         * Gson JSON, flagged downloaded and saved through GolfHCPCommon.updateListEmotionCategory,
         * and its URLs are copied into emoticonsInAPage. notifyDataSetChanged then rebinds every
         * row, so the handle shows the check mark, and an OnUpdateEmotionListMyTab event is posted
         * to EventBus subscribers.
         */
        @Override
        protected void onPostExecute(List<Emotion> listEmotions) {
            try {
                super.onPostExecute(listEmotions);
                emoticonsInAPage.clear();
                if (listEmotions != null) {
                    String json = new Gson().toJson(listEmotions);
                    emotionCategory.setListEmotion(json);
                    emotionCategory.setDownloaded(true);
                    GolfHCPCommon.updateListEmotionCategory(emotionCategory);
                    for (Emotion emotion : listEmotions) {
                        emoticonsInAPage.add(emotion.getURL());
                    }
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new OnUpdateEmotionListMyTab());
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            } finally {
                holder.prgBar.setVisibility(View.GONE);
                holder.handleView.setVisibility(View.VISIBLE);
            }
        }
    }
}
