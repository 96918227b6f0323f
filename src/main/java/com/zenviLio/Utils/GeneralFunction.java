package com.zenviLio.Utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress and message dialogs shared by the screens.
 */
public class GeneralFunction {

    private static ProgressDialog progressDialog;

    public static void showProgressDailog(Context context, String message, boolean cancelable) {
        hideProgressDailog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void hideProgressDailog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static void DisplayMessage(CustomDialog customDialog, String message) {
        customDialog.setMessage(message);
        customDialog.show();
        customDialog.okButton.setOnClickListener(v -> customDialog.dismiss());
    }
}
