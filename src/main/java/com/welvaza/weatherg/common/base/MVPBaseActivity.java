/*
 * Activity base with a presenter field that subclasses assign themselves.
 */
package com.welvaza.weatherg.common.base;

public class MVPBaseActivity<P extends BasePresenter> extends BaseActivity {
    protected P presenter;
}
