package com.welvaza.weatherg.common.base;

public interface BaseView {

    /**
     * A load failed; the error itself has already been shown.
     */
    void onLoadFailed();
}
