/*
 * Presenter base holding a context and the view it drives, both fixed at construction.
 */
package com.welvaza.weatherg.common.base;

import android.content.Context;

public class BasePresenter<V> {
    protected Context context;
    private V view;

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
