/*
 * Presenter bound to MainView; its refresh method accepts keys but has an empty body, so calling
 * it changes nothing.
 */
package com.welvaza.weatherg.presenter;

import android.content.Context;

import com.welvaza.weatherg.common.base.BasePresenter;
import com.welvaza.weatherg.contract.MainView;

public class MainPresenter extends BasePresenter<MainView> {
    public MainPresenter(Context context, MainView view) {
        super(context, view);
    }

    public void refresh(String[] keys) {
    }
}
