/*
 * Marker view for the main screen, adding nothing beyond BaseView.
 */
package com.welvaza.weatherg.contract;

import com.welvaza.weatherg.common.base.BaseView;

public interface MainView extends BaseView {

}
