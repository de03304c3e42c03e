/*
 * Finds SearchCityActivity's four view fields in the root view by id, each as a required view of a
 * fixed type, and unbind clears them again. Bindings can be cleared once; a second unbind throws
 * IllegalStateException.
 */
package com.welvaza.weatherg.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvaza.weatherg.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchCityActivity_ViewBinding implements Unbinder {
  private SearchCityActivity target;

  @UiThread
  public SearchCityActivity_ViewBinding(SearchCityActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the id is missing or the
    // view has a different type.
    target.editCity = Utils.findRequiredViewAsType(source, R.id.editCity, "field 'editCity'", EditText.class);
    target.listCity = Utils.findRequiredViewAsType(source, R.id.listCity, "field 'listCity'", ListView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", com.zhy.view.flowlayout.TagFlowLayout.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tvHot, "field 'tvHot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.editCity = null;
    target.listCity = null;
    target.flowLayout = null;
    target.tvHot = null;
  }
}
