package com.mellevel.utilitaires;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * The app's plain message dialogs: a network error, or a user who must register first. The
 * showAlertDialog methods prepare the dialog and show() puts it on screen.
 */
public class AlertDialogManager {

    private AlertDialog.Builder builder;

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null);
    }

    public void showAlertDialogConnect(Context context, String title, String message, Boolean status) {
        showAlertDialog(context, title, message, status);
    }

    public void show(Context context) {
        if (builder != null) {
            builder.show();
        }
    }

    public void show(FragmentManager manager) {
        show((Context) null);
    }
}
