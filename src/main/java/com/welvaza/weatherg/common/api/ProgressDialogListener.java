/*
 * Callback through which a progress dialog reports cancellation so its owner can stop the request.
 */
package com.welvaza.weatherg.common.api;

public interface ProgressDialogListener {
    /**
     * 用于取消订阅
     */
    void onCancelProgress();
}
