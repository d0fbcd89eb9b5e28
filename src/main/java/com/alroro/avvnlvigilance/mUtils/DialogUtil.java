package com.alroro.avvnlvigilance.mUtils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alroro.avvnlvigilance.mActivity.LoginActivity;

import app.callbacks.DialogActionListener;
import app.vcr.ui.DialogClickListener;

/** The app's toasts and dialogs; a toast or the session-end dialog asked for off the main thread shows on it. */
public class DialogUtil implements Runnable {

    private final int kind;
    private final String title;
    private final String msg;
    private final Context context;

    private DialogUtil(int kind, String title, String msg, Context context) {
        this.kind = kind;
        this.title = title;
        this.msg = msg;
        this.context = context;
    }

    /** A call from another thread (the background uploads and downloads) is posted to the main thread. */
    private static boolean offMain(int kind, String title, String msg, Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new DialogUtil(kind, title, msg, context));
        return true;
    }

    @Override
    public void run() {
        if (kind == 0) {
            showToast(msg, context);
        } else {
            showDialogRequest(title, (Activity) context);
        }
    }

    /** A "please wait" dialog, already shown; the caller dismisses it. */
    public static Dialog progressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void showToast(String msg, Context context) {
        if (offMain(0, null, msg, context)) {
            return;
        }
        if (msg != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showDialogOK(String title, String msg, Context context) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton("OK", new DialogActionListener(null, 1)).show();
    }

    public static void showNoInternetDialog(Context context) {
        showDialogOK("No Internet", "Please check your internet connection and try again.", context);
    }

    /** The password was changed elsewhere: the session ends and the user logs in again. */
    public static void showDialogRequest(String title, Activity activity) {
        if (offMain(1, title, null, activity)) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title)
                .setMessage("Your password has been changed. Please login again.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogActionListener(activity, 3)).show();
    }

    /** The VCR is done: OK closes its screen, Cancel stays. */
    public static void showDialogOkCancel(String title, String msg, Activity activity) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton("OK", new DialogClickListener(activity, 2))
                .setNegativeButton("Cancel", new DialogActionListener(null, 1)).show();
    }

    public static void showLogout(String title, String msg, Activity activity) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton("Yes", new DialogActionListener(activity, 3))
                .setNegativeButton("No", new DialogActionListener(null, 1)).show();
    }

    /** Forgot-password success: OK goes back to login. */
    public static void showDialog(String title, String msg, Context context) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton("OK", new DialogClickListener(context, 2)).show();
    }

    public static void onForgotDialogClick(Context context, DialogInterface dialog, int which) {
        dialog.dismiss();
        ((Activity) context).finish();
    }

    /** Password changed: the stored session is stale, so OK logs in again. */
    public static void showDialogEvents(String msg, Activity activity) {
        new AlertDialog.Builder(activity).setMessage(msg).setCancelable(false)
                .setPositiveButton("OK", new DialogActionListener(activity, 3)).show();
    }

    /** Ends the session: the stored login is cleared and login opens in a new task. */
    public static void logout(Activity activity) {
        PreferenceUtil.getInstance(activity).setLoggedIn(false);
        activity.finishAffinity();
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
