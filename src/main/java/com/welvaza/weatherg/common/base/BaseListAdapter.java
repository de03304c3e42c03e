/*
 * Abstract ListView adapter over a list that can be replaced; subclasses write getView, and this
 * class answers count, item and id from the list.
 */
package com.welvaza.weatherg.common.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Replaces the whole list and redraws. It works for any item type despite the name, and a null
     * list counts as zero rows.
     */
    public void setCities(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<T> getCities() {
        return data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
