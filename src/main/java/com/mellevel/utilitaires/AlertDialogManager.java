package com.mellevel.utilitaires;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.mellevel.signin.SocialSignIn;
import com.mellevel.start.TakeNumberActivity;

/**
 * The app's plain message dialogs: a network error, or a user who must register first (with a
 * number, or through Facebook or Twitter). The showAlertDialog methods prepare the dialog and
 * show() puts it on screen. Its buttons start their screen in a new task, as some callers hand in
 * the application context.
 */
public class AlertDialogManager {

    private AlertDialog.Builder builder;

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null);
    }

    public void showAlertDialogConnect(final Context context, String title, String message, Boolean status) {
        builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Numéro", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(context, TakeNumberActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                })
                .setNeutralButton("Facebook", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SocialSignIn.facebook(context);
                    }
                })
                .setNegativeButton("Twitter", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SocialSignIn.twitter(context);
                    }
                });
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
