/*
 * RxJava observer that wraps a network call with a connectivity check, a loading dialog and error
 * toasts. onStart runs before any item arrives. When offline it shows a toast, disposes itself and
 * calls onFinish. Otherwise it posts a show message to ProgressDialogHandler. onComplete and
 * onError each post a dismiss message and call onFinish, which subclasses override. The subscriber
 * passes itself to the handler as its ProgressDialogListener, and onCancelProgress disposes the
 * subscription.
 */
package com.welvaza.weatherg.common.api;

import android.content.Context;

import com.welvaza.weatherg.R;
import com.welvaza.weatherg.common.util.NetworkUtils;
import com.welvaza.weatherg.common.util.ToastUtil;

import io.reactivex.observers.ResourceObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * 封装一个订阅者ResourceObserver<T>，
 * 统一处理网络检查、等待框的显示与隐藏以及错误提示，
 * 结束或出错后调用onFinish()
 */
public abstract class ProgressSubscriber<T> extends ResourceObserver<T> implements ProgressDialogListener {

    private Context context;
    /**
     * 是否显示等待框
     */
    private boolean showDialog = true;
    /**
     * 控制等待框显示与隐藏的Handler
     */
    private ProgressDialogHandler mProgressDialogHandler;

    /**
     * 默认显示等待框的构造器
     */
    public ProgressSubscriber(Context context) {
        this.context = context;
        //两个参数依次为是否可以对话框之外的地方进行取消，以及取消监听
        mProgressDialogHandler= new ProgressDialogHandler(false, this, context);
    }

    /**
     * Passing false for showDialog skips the dialog in onStart. The handler is still created, so a
     * dismiss message is still posted at the end.
     */
    public ProgressSubscriber(Context context, boolean showDialog) {
        this.context = context;
        //两个参数依次为是否可以对话框之外的地方进行取消，以及取消监听
        mProgressDialogHandler = new ProgressDialogHandler(false, this, context);
        this.showDialog = showDialog;
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Clearing the handler makes dismissal happen at most once. After that, both show and
            // dismiss do nothing.
            mProgressDialogHandler = null;
        }
    }

    /**
     * 订阅开始时调用,显示progrssdialog
     */
    @Override
    protected void onStart() {
        // 网络检查处理
        // 网络是否连接
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showToast("网络中断，请检查您的网络状态");
            // Disposing stops the upstream request before it starts.
            if (!isDisposed()) {
                dispose();
            }
            // 网络连接失败，相关的处理，如进度条先退出
            onFinish();
            // Returning early skips the dialog, so none is left open for a call that never ran.
            return;
        }
        if (showDialog) {
            showProgressDialog();
        }
    }

    /**
     * 完成，隐藏ProgressDialog
     */
    @Override
    public void onComplete() {
        dismissProgressDialog();
        onFinish();
    }

    /**
     * 对错误进行统一处理
     * 隐藏ProgressDialog
     */
    @Override
    public void onError(Throwable e) {
        // 错误的类型
        if (e instanceof SocketTimeoutException) {
            // Timeouts and refused connections share the netwok_error text. Only timeouts print a
            // stack trace.
            e.printStackTrace();
            ToastUtil.showToast(context.getString(R.string.netwok_error));
        } else if (e instanceof ConnectException) {
            ToastUtil.showToast(context.getString(R.string.netwok_error));
        } else if (e instanceof ApiException) {
            // The message here is the server's own text, set by HttpResultFuc.
            ToastUtil.showToast(e.getMessage());
        } else {
            // Any other error shows the generic server_error text.
            ToastUtil.showToast(context.getString(R.string.server_error));
        }
        dismissProgressDialog();

        // 关闭正在刷新的进度条
        onFinish();
    }

    /**
     * 当进度条被取消时调用该方法
     */
    @Override
    public void onCancelProgress() {
        // 如果处于被订阅的状态，则取消订阅
        if (!isDisposed()) {
            dispose();
        }
    }

    /**
     * Empty hook called after completion, after an error, or when onStart finds no network.
     * Override it to stop refresh indicators.
     */
    public void onFinish() {

    }
}
