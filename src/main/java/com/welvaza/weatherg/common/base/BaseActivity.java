/*
 * Base activity that keeps itself in a context field, set in onCreate, and sends toasts through
 * ToastUtil.
 */
package com.welvaza.weatherg.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.welvaza.weatherg.common.util.ToastUtil;

public class BaseActivity extends FragmentActivity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null until onCreate runs, so subclasses must not read context before calling
        // super.onCreate.
        context = this;
    }

    public void showToast(String message) {
        ToastUtil.showToast(message);
    }
}
