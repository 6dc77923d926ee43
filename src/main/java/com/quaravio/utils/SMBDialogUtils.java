package com.quaravio.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class SMBDialogUtils {

    /**
     * Shows the message with one OK button, which calls okListener.
     */
    public static void showSMBDialogOK(Activity activity, String message, DialogInterface.OnClickListener okListener) {
        // AlertDialog is cancelable by default, so back can close this without okListener running.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .show();
    }
}
