/*
 * Touch callback whose movement flags allow vertical drag and horizontal swipe, while
 * isLongPressDragEnabled and isItemViewSwipeEnabled gate both through flags that start false.
 * Moves and swipes reach the listener as adapter positions, and changing the data is left to it.
 */
package com.welvaza.weatherg.common.recycler;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag up or down to move a row, swipe it left or right to remove it; both are handed to the
 * listener.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final ItemTouchListener listener;
    private boolean longPressDragEnabled;
    private boolean swipeEnabled;

    public ItemTouchCallback(ItemTouchListener listener) {
        this.listener = listener;
    }

    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        this.longPressDragEnabled = longPressDragEnabled;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag directions come first and swipe directions second. Swipes count both ways, so
        // onSwiped ignores the direction.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // ItemTouchHelper reads the listener's answer: true means the row moved to the target's
        // position.
        return listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    public interface ItemTouchListener {
        void onItemSwiped(int position);

        boolean onItemMove(int fromPosition, int toPosition);
    }
}
