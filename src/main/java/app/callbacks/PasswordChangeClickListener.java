/*
 * Handles the two buttons of a password change screen. The mode given at construction picks the
 * behaviour: 0 closes the activity, and any other value checks the current, new and confirm fields
 * read from the ChangeActivity. On the first failed check it puts an error on that field and
 * focuses it. When every check passes and the device is online, it shows a progress dialog and
 * posts the new password to the stored website URL. A ResponseHandler built with mode 0, the
 * activity and that dialog handles the reply.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.alroro.avvnlvigilance.mActivity.ChangeActivity;
import com.alroro.avvnlvigilance.mUtils.CheckInternetUtil;
import com.alroro.avvnlvigilance.mUtils.Constants;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.MobileUtils;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

public final class PasswordChangeClickListener implements View.OnClickListener {
    /**
     * Chooses the behaviour: 0 finishes the activity, and any other value runs validation and
     * submission.
     */
    public final int mode;
    public final ChangeActivity activity;

    public PasswordChangeClickListener(ChangeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(mode)
        {
            case 0:
                activity.finish();
                break;
            default:
                // The checks form one if-else chain, so each click reports at most one error.
                // focusView is set on every failing branch, so it is never null when isValidate is
                // false.
                boolean isValidate = true;
                View focusView = null;
                // Trimming makes an entry of only spaces count as empty.
                if (activity.passwordEdit.getText().toString().trim().isEmpty())
                {
                    activity.passwordEdit.setError("Please Enter your Password");
                    focusView = activity.passwordEdit;
                    isValidate = false;
                }
                else if (activity.passwordEdit.getText().toString().equalsIgnoreCase(PreferenceUtil.getInstance(activity.selfRef).getPassword())) {

                    // The new and confirm fields are checked only once the current password
                    // matches the one stored through PreferenceUtil.
                    if (activity.newPasswordEdit.getText().toString().trim().isEmpty()) {
                        activity.newPasswordEdit.setError("Please Enter New Password");
                        focusView = activity.newPasswordEdit;
                        isValidate = false;
                    } else if (activity.newPasswordEdit.getText().toString().length() < 8) {
                        activity.newPasswordEdit.setError("New Password length should be more than 8 digits");
                        focusView = activity.newPasswordEdit;
                        isValidate = false;
                    } else if (!MobileUtils.isValidPassword(activity.newPasswordEdit.getText().toString())) {
                        activity.newPasswordEdit.setError("New Password should contains one cap character, one special character , one number and length more than 8");
                        focusView = activity.newPasswordEdit;
                        isValidate = false;
                    } else if (activity.rePasswordEdit.getText().toString().trim().isEmpty()) {
                        activity.rePasswordEdit.setError("Please Enter Confirm Password");
                        focusView = activity.rePasswordEdit;
                        isValidate = false;
                    } else if (activity.rePasswordEdit.getText().toString().length() < 8) {
                        activity.rePasswordEdit.setError("Confirm Password length should be more than 8 digits");
                        focusView = activity.rePasswordEdit;
                        isValidate = false;
                    } else if (!MobileUtils.isValidPassword(activity.rePasswordEdit.getText().toString())) {
                        activity.rePasswordEdit.setError("Confirm Password should contains one cap character, one special character , one number and length more than 8");
                        focusView = activity.rePasswordEdit;
                        isValidate = false;
                    } else if (!activity.newPasswordEdit.getText().toString().equals(activity.rePasswordEdit.getText().toString())) {
                        activity.rePasswordEdit.setError("New & Confirm Password does not matches");
                        focusView = activity.rePasswordEdit;
                        isValidate = false;
                    }
                } else {
                    activity.passwordEdit.setError("Please Enter Correct Password");
                    focusView = activity.passwordEdit;
                    isValidate = false;
                }

                if (!isValidate) {
                    focusView.requestFocus();
                } else {
                    if (CheckInternetUtil.isConnected(activity.selfRef)) {
                        // The dialog is handed to the ResponseHandler below, which receives it
                        // together with the activity.
                        Dialog progressDialog = DialogUtil.progressDialog(activity.selfRef);

                        // The request carries method 3, the API key, the stored contact id and the
                        // new password.
                        RequestParams params = new RequestParams("method", "3");
                        params.put("v", Constants.getAPIKey());
                        params.put("userid", PreferenceUtil.getInstance(activity.selfRef).getContactId());
                        params.put("password", activity.newPasswordEdit.getText().toString());

                        // The page name is joined straight onto the stored URL, so that URL must
                        // already end with a path separator.
                        String requestUrl = PreferenceUtil.getInstance(activity.selfRef).getWebsiteUrl() + "mobilelistener.aspx?";
                        Constants.getClient().post(activity.selfRef, requestUrl, params, new ResponseHandler(0, activity, progressDialog));
                    } else {
                        // Without a connection nothing is sent, and the entered text stays in the
                        // fields.
                        DialogUtil.showNoInternetDialog(activity.selfRef);
                    }
                }
                break;
        }
    }
}
