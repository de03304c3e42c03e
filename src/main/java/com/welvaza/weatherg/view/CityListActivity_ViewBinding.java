/*
 * Connects CityListActivity's list field and search click handler to a view hierarchy, and undoes
 * that. The constructor looks up each view by id in source through required lookups, which fail
 * when the id is absent. Clicks on the search view go through DebouncingOnClickListener to
 * onViewClicked. unbind clears the field and the listener, and a second call throws.
 */
package com.welvaza.weatherg.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvaza.weatherg.R;

public class CityListActivity_ViewBinding implements Unbinder {
  private CityListActivity target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View viewImgSearch;

  @UiThread
  public CityListActivity_ViewBinding(final CityListActivity target, View source) {
    this.target = target;

    View view;
    target.listCity = Utils.findRequiredViewAsType(source, R.id.listCity, "field 'listCity'", ListView.class);
    view = Utils.findRequiredView(source, R.id.imgSearch, "method 'onViewClicked'");
    viewImgSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CityListActivity target = this.target;
    // target is nulled on the first unbind, which makes any repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listCity = null;

    viewImgSearch.setOnClickListener(null);
    viewImgSearch = null;
  }
}
