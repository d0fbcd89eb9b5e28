/*
 * Turns a click on an alert button into the action its mode asks for, casting target to the type
 * that mode expects: mode 0 sends the user from HomeActivity back to login, 1 only closes the
 * dialog, 3 logs out, 4 opens location settings, and any other mode closes the dialog and finishes
 * an assessment fragment's activity.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import app.vcr.ui.AssessmentResponseHandler;

import com.alroro.avvnlvigilance.mActivity.HomeActivity;
import com.alroro.avvnlvigilance.mActivity.LoginActivity;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int mode;
    /**
     * An ApiResponseHandler in mode 0, an Activity in mode 3, a Context in mode 4 and an
     * AssessmentResponseHandler in the default branch; mode 1 does not read it.
     */
    public final Object target;

    public DialogActionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                dialog.dismiss();
                ApiResponseHandler handler = (ApiResponseHandler) target;
                HomeActivity activity = (HomeActivity) handler.owner;
                // The whole task stack is finished before LoginActivity starts, so back cannot
                // return to the home screens, and the logged-in flag is cleared so the next splash
                // routes to login.
                activity.finishAffinity();
                activity.startActivity(new Intent(activity.activity, LoginActivity.class));
                PreferenceUtil.getInstance(activity.activity).setLoggedIn(false);
            }
            break;
            case 1: {
                dialog.dismiss();
            }
            break;
            // The session ends: target is the Activity, which gives way to login.
            case 3: {
                DialogUtil.logout((Activity) target);
            }
            break;
            // Location is off: target is the Context that opens its settings.
            case 4: {
                ((Context) target).startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
            break;
            // Mode 2 has no case of its own and also ends here.
            default: {
                dialog.dismiss();
                ((AssessmentResponseHandler) target).fragment.getActivity().finish();
            }
            break;
        }
    }
}
