/*
 * Finds WeatherListActivity's recyclerView and sends clicks on flAddCity to onViewClicked. The
 * clicked view is kept in addCityView so unbind can remove its listener. Bindings can be cleared
 * once; a second unbind throws IllegalStateException.
 */
package com.welvaza.weatherg.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvaza.weatherg.R;

public class WeatherListActivity_ViewBinding implements Unbinder {
  private WeatherListActivity target;

  private View addCityView;

  @UiThread
  public WeatherListActivity_ViewBinding(final WeatherListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.flAddCity, "method 'onViewClicked'");
    addCityView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the main thread
    // handles its next message, so a quick double tap opens the search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The listener is removed before the reference is dropped, so later clicks no longer reach the
    // unbound activity.
    addCityView.setOnClickListener(null);
    addCityView = null;
  }
}
