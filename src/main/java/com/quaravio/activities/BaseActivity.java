/*
 * Base for screens that extend it. It checks for an active network, shows one reusable,
 * non-cancellable loader and hides it again, reports results with a short toast or an OK dialog,
 * and moves between screens. The loader and sessionManager are state held by each instance.
 * forceLogout depends on sessionManager having been set first, because nothing in this class
 * assigns it.
 */
package com.quaravio.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.quaravio.R;
import com.quaravio.utils.SMBDialogUtils;
import com.quaravio.utils.SessionManager;

/**
 * Shared screen helpers: connectivity, the loader, toasts, dialogs and navigation.
 */
public class BaseActivity extends AppCompatActivity {

    SessionManager sessionManager;
    private ProgressDialog loadingDialog;

    public boolean isConnectionAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // The device counts as online only when an active network exists and reports itself
        // connected; a null active network counts as offline.
        return info != null && info.isConnected();
    }

    public void showNoNetworkMsg() {
        SMBDialogUtils.showSMBDialogOK(this, getString(R.string.no_internet), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    public void showLoadingDialog() {
        // The dialog is built once and reused, so repeated calls never stack loaders, and the
        // isShowing check keeps show from running on a dialog already on screen.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.loading));
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears the session (the gcm token stays) and returns to the home screen.
     */
    public void forceLogout() {
        sessionManager.clearData();
        goToActivity(Dashboard.class, null, true);
    }

    public void goToActivity(Class<?> activity, Bundle bundle, boolean finishCurrent) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // finish runs after startActivity, so the current screen leaves the back stack;
        // forceLogout passes true for this reason.
        if (finishCurrent) {
            finish();
        }
    }

    public void setTitleNull() {
        getSupportActionBar().setTitle(null);
    }
}
