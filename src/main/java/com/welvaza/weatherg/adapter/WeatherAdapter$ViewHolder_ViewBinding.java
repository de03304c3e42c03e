/*
 * Wires a WeatherAdapter.ViewHolder to its forecast row. The constructor fills the week, date,
 * weather and two temperature text views by id, and unbind clears all five along with the target.
 */
package com.welvaza.weatherg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvaza.weatherg.R;

public class WeatherAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WeatherAdapter.ViewHolder target;

  @UiThread
  public WeatherAdapter$ViewHolder_ViewBinding(WeatherAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the row lacks that id or the
    // view is not a TextView, so the layout must define all five.
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tvWeather, "field 'tvWeather'", TextView.class);
    target.tvTemperatureOne = Utils.findRequiredViewAsType(source, R.id.tvTemperatureOne, "field 'tvTemperatureOne'", TextView.class);
    target.tvTemperatureTwo = Utils.findRequiredViewAsType(source, R.id.tvTemperatureTwo, "field 'tvTemperatureTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherAdapter.ViewHolder target = this.target;
    // Bindings clear once, and calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeek = null;
    target.tvDate = null;
    target.tvWeather = null;
    target.tvTemperatureOne = null;
    target.tvTemperatureTwo = null;
  }
}
