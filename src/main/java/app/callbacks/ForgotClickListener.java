/*
 * Handles the two buttons of ForgotActivity: mode 0 closes the screen, and any other mode checks
 * the email field and, when it is valid and the device is online, sends a GET request with method
 * "2" and the email to the server address stored at startup, handing the reply and a progress
 * dialog to ResponseHandler mode 1.
 */
package app.callbacks;

import android.app.Dialog;
import android.util.Patterns;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.alroro.avvnlvigilance.mActivity.ForgotActivity;
import com.alroro.avvnlvigilance.mUtils.CheckInternetUtil;
import com.alroro.avvnlvigilance.mUtils.Constants;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

public final class ForgotClickListener implements View.OnClickListener {

    public final int mode;
    public final ForgotActivity activity;

    public ForgotClickListener(ForgotActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                int DEFAULT_FLAG = ForgotActivity.DEFAULT_FLAG;
                activity.finish();
                break;
            default:
                boolean isValid;
                if (activity.emailEdit.getText().toString().trim().isEmpty()) {
                    activity.emailEdit.setError("Please Enter Email");
                    activity.emailEdit.requestFocus();
                    isValid = false;
                } else if (!Patterns.EMAIL_ADDRESS.matcher(activity.emailEdit.getText().toString()).matches()) {
                    activity.emailEdit.setError("Please Enter Valid Email");
                    activity.emailEdit.requestFocus();
                    isValid = false;
                } else {
                    isValid = true;
                }
                if (isValid) {
                    // Offline, only the no-internet dialog is shown and no request is made.
                    if (CheckInternetUtil.isConnected(activity.selfRef)) {
                        Dialog networkDialog = DialogUtil.progressDialog(activity.selfRef);
                        RequestParams params = new RequestParams("method", "2");
                        params.put("v", Constants.getAPIKey());
                        params.put("emailid", activity.emailEdit.getText().toString());
                        // The address is the stored website URL plus "mobilelistener.aspx?"; the
                        // client adds params as the query string of the GET.
                        String finalUrl = PreferenceUtil.getInstance(activity.selfRef).getWebsiteUrl() + "mobilelistener.aspx"+ "?";
                        Constants.getClient().get(activity.selfRef, finalUrl, params, new ResponseHandler(1, activity, networkDialog));
                    } else {
                        DialogUtil.showNoInternetDialog(activity.selfRef);
                    }
                }
                break;
        }
    }
}
