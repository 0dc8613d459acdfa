/*
 * Lets a RecyclerView's rows be reordered by vertical drag, passing each move to an
 * ItemTouchHelperAdapter. It also tells view holders that implement ItemTouchHelperViewHolder when
 * a drag starts and ends. Swiping is turned off.
 */
package vn.com.cyretro.util;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import vn.com.cyretro.interfaces.ItemTouchHelperAdapter;
import vn.com.cyretro.interfaces.ItemTouchHelperViewHolder;

/**
 * Kéo thả sắp xếp các dòng của danh sách; thao tác chuyển cho ItemTouchHelperAdapter.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;

    /**
     * Cho phép bắt đầu kéo bằng nhấn giữ
     */
    private boolean isLongPress;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    public void setLongPress(boolean longPress) {
        isLongPress = longPress;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // This is false until setLongPress(true) is called, so by default a drag has to be started
        // from code, for example through ItemTouchHelper.startDrag.
        return isLongPress;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Swipe flags are 0 and swiping is disabled, so users cannot trigger onSwiped.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The adapter's return value decides whether the move counts as done; an adapter position
        // can be RecyclerView.NO_POSITION (-1) while layout is pending.
        return mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only a non-idle state, which under these flags is a drag, marks the holder as selected;
        // the idle case is left to clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super runs first so the drag's view changes are undone before the holder restores its
        // own look.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}
