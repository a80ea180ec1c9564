/*
 * Static helpers for three dialogs built on R.style.dialog: a one-button warning, a two-button
 * confirm whose choices go to a DialogCallback, and a loading dialog. The warning and confirm
 * dialogs are not cancelable and set dialogShown before showing. Only the latest loading dialog is
 * kept, so that dismissLoading can close it later.
 */
package com.garlelio.song.mobile.beberhymes.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.garlelio.song.mobile.R;

/**
 * dialogShown becomes true whenever a warning or confirm dialog is shown. Its buttons (and the back key) reset it.
 */
public class DialogUtil {

    public static boolean dialogShown = false;

    /**
     * Holds only the most recent loading dialog. showLoading overwrites this reference without
     * closing an earlier dialog, and that earlier one can then no longer be dismissed here.
     */
    private static Dialog loadingDialog;

    /**
     * Does nothing when no loading dialog was ever shown or when it is already closed.
     */
    public static void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    public static void showWarning(Context context, String msg, int resId) {
        showWarning(context, msg, resId, null);
    }

    public static void showWarning(Context context, String msg, int resId, DialogInterface.OnDismissListener dismissListener) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_sizewarn_layout);
        // Not cancelable, so back presses and outside touches do not close it; the only close path
        // set here is the button's listener.
        dialog.setCancelable(false);
        final TextView messageView = (TextView) dialog.findViewById(R.id.alarm_text);
        messageView.setText(msg);
        Button yes = (Button) dialog.findViewById(R.id.overrest);
        yes.setOnClickListener(new DismissClickListener(dialog));
        // dismissListener may be null, as the shorter overload passes; in that case no dismiss
        // listener is set.
        dialog.setOnDismissListener(dismissListener);

        dialogShown = true;
        dialog.show();
    }

    public static void showConfirm(Context context, String msg, String exitStr, int submitText, int cancelText, DialogCallback callback) {
        showConfirm(context, msg, exitStr, submitText, cancelText, callback, null);
    }

    public static void showConfirm(Context context, String msg, String exitStr, int submitText, int cancelText, DialogCallback callback, DialogInterface.OnDismissListener dismissListener) {

        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_exit_layout);
        dialog.setCancelable(false);
        final TextView text = (TextView) dialog.findViewById(R.id.text);
        text.setText(msg);
        final TextView subText = (TextView) dialog.findViewById(R.id.sub_text);
        subText.setText(exitStr);
        Button yes = (Button) dialog.findViewById(R.id.confirm);
        Button no = (Button) dialog.findViewById(R.id.cancel);
        yes.setOnClickListener(new ConfirmClickListener(callback, dialog));
        no.setOnClickListener(new CancelClickListener(callback, dialog));

        // The dialog itself ignores cancel, so back presses reach the callback through
        // BackKeyListener.
        dialog.setOnKeyListener(new BackKeyListener(callback));
        dialog.setOnDismissListener(dismissListener);

        dialogShown = true;

        dialog.show();
    }

    public static void showLoading(Context context, boolean cancelable) {
        loadingDialog = new Dialog(context, R.style.dialog);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setContentView(R.layout.dialog_loading_layout);
        loadingDialog.show();
    }
}
