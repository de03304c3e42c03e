/*
 * ItemTouchHelper that builds its own ItemTouchCallback from a listener and keeps it. The two
 * setters can then turn long-press drag and swipe on or off at any time; both start off.
 */
package com.welvaza.weatherg.common.recycler;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * ItemTouchHelper whose drag and swipe can be switched on and off.
 */
public class DragSwipeHelper extends ItemTouchHelper {
    private final ItemTouchCallback callback;

    public DragSwipeHelper(ItemTouchCallback.ItemTouchListener listener) {
        this(new ItemTouchCallback(listener));
    }

    private DragSwipeHelper(ItemTouchCallback callback) {
        super(callback);
        this.callback = callback;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        callback.setLongPressDragEnabled(enabled);
    }

    public void setSwipeEnabled(boolean enabled) {
        callback.setSwipeEnabled(enabled);
    }
}
