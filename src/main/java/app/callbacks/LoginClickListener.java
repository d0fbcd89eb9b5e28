/*
 * Handles the login screen's buttons: mode 0 validates username and password, then posts a login
 * request, and any other mode opens ForgotActivity. The request carries method "1", the trimmed
 * credentials, the value from Constants.getAPIKey(), the installed version name, the stored device
 * id and "Android", and goes to the stored website URL plus "mobilelistener.aspx"; ResponseHandler
 * mode 2 receives the reply together with the progress dialog shown here.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.alroro.avvnlvigilance.mActivity.ForgotActivity;
import com.alroro.avvnlvigilance.mActivity.LoginActivity;
import com.alroro.avvnlvigilance.mUtils.CheckInternetUtil;
import com.alroro.avvnlvigilance.mUtils.Constants;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

public final class LoginClickListener implements View.OnClickListener {

    public final int mode;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                boolean isValid;
                // Username is checked before password, so with both empty only the username gets
                // the error and the focus.
                if (activity.userNameInput.getText().toString().trim().isEmpty()) {
                    activity.userNameInput.setError("Please Enter Username");
                    activity.userNameInput.requestFocus();
                    isValid = false;
                } else if (activity.passwordInput.getText().toString().trim().isEmpty()) {
                    activity.passwordInput.setError("Please Enter Password");
                    activity.passwordInput.requestFocus();
                    isValid = false;
                } else {
                    isValid = true;
                }
                if (isValid) {
                    // Nothing is sent offline; the no-internet dialog is shown instead.
                    if (CheckInternetUtil.isConnected(activity.activity)) {
                        Dialog progressDialog = DialogUtil.progressDialog(activity.activity);
                        RequestParams params = new RequestParams("method", "1");
                        params.put("username", activity.userNameInput.getText().toString().trim());
                        params.put("password", activity.passwordInput.getText().toString().trim());
                        params.put("v", Constants.getAPIKey());
                        PackageInfo pInfo = null;
                        try {
                            // The package's own versionName is read so each login request names
                            // the installed build.
                            pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        params.put("version", pInfo.versionName);
                        // The device id comes from PreferenceUtil, not from the system, so it is
                        // whatever value is stored there.
                        params.put("deviceid", PreferenceUtil.getInstance(activity.activity).getDeviceId());
                        params.put("app", "Android");
                        // Sent as a POST, unlike the forgot-password GET, so the parameters travel
                        // in the request body rather than the URL.
                        Constants.getClient().post(activity.activity, PreferenceUtil.getInstance(activity.activity).getWebsiteUrl() + "mobilelistener.aspx", params, new ResponseHandler(2, activity, progressDialog));
                    } else {
                        DialogUtil.showNoInternetDialog(activity.activity);
                    }
                }
            }
            break;
            default: {
                // Opens ForgotActivity on top of login; its mode 0 listener finishes it and
                // returns here.
                int DEFAULT_VALUE = LoginActivity.DEFAULT_VALUE;
                activity.startActivity(new Intent(activity.activity, ForgotActivity.class));
            }
            break;
        }
    }
}
