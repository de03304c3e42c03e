/*
 * Handler bound to the main looper that shows and dismisses a LoadingDialog in answer to two
 * message codes, so code on any thread can send SHOW_PROGRESS_DIALOG or DISMISS_PROGRESS_DIALOG.
 * The dialog is built on the first show and dropped on dismiss. A show after a dismiss therefore
 * builds a fresh dialog with the same cancelable flag and cancel listener.
 */
package com.welvaza.weatherg.common.api;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welvaza.weatherg.common.dialog.LoadingDialog;

/**
 * Shows (message 1) and dismisses (message 2) the loading dialog on the main thread; cancelling
 * the dialog tells the listener.
 */
public class ProgressDialogHandler extends Handler {
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private LoadingDialog dialog;
    private final boolean cancelable;
    private final ProgressDialogListener listener;
    private final Context context;

    public ProgressDialogHandler(boolean cancelable, ProgressDialogListener listener, Context context) {
        // Binding to the main looper makes handleMessage, and so every dialog call, run on the UI
        // thread whichever thread sent the message.
        super(Looper.getMainLooper());
        this.cancelable = cancelable;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                if (dialog == null) {
                    dialog = new LoadingDialog(context);
                    dialog.setCancelable(cancelable);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            listener.onCancelProgress();
                        }
                    });
                }
                // Further show messages while the dialog is up do nothing, so it is not shown
                // twice.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                break;
            case DISMISS_PROGRESS_DIALOG:
                if (dialog != null) {
                    dialog.dismiss();
                    // Clearing the field makes the next show build a new dialog, and makes a
                    // second dismiss do nothing.
                    dialog = null;
                }
                break;
        }
    }
}
