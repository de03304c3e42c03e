package com.welvaza.weatherg.view;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.welvaza.weatherg.R;
import com.welvaza.weatherg.common.base.BaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 启动界面，用于显示APP启动时的页面，同时进行权限检查
 */
public class StartActivity extends BaseActivity {
    private RxPermissions rxPermissions;
    private boolean permissionGranted = false;
    /**
     * The main screen opens only once both the 1 second timer and the permission grant are done.
     * Whichever finishes last starts it, so the order does not matter; both run on the main thread.
     */
    private boolean timerFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        //1秒倒计时后显示主页面
        Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long along) throws Exception {
                timerFinished = true;
                // timerFinished was just set, so this effectively waits on permissionGranted.
                if (timerFinished && permissionGranted) {
                    MainActivity.start(context);
                    finish();
                }
            }
        });

        //权限申请
        rxPermissions = new RxPermissions(this);
        checkPermissions();
    }

    /**
     * 权限申请处理逻辑
     */
    private void checkPermissions() {
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            permissionGranted = granted;
                            if (timerFinished && permissionGranted) {
                                MainActivity.start(context);
                                finish();
                            }
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(StartActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(StartActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            // A refusal asks again for both permissions. The app does not go on
                            // until both are granted.
                            checkPermissions();
                        } else {
                            // Refused for good ("don't ask again"): the system answers at once
                            // without asking, so asking again would loop; the app closes.
                            finish();
                        }
                    }
                });
    }
}
