/*
 * Parses replies to the appliance screen's requests. The progress dialog is dismissed first on
 * either outcome. The reply's "Data" array is then read, and its first element carries the
 * password stamp, status and message that are checked before any item is used. Action 1 rebuilds
 * the activity's tariff list and then its spinner, and any other action rebuilds the appliance
 * list in place. A failed request only shows its message as a toast.
 */
package app.callbacks;

import android.app.Dialog;

import com.alroro.avvnlvigilance.mActivity.SelectApplianceCopyActivity;
import com.alroro.avvnlvigilance.mModel.ApplianceModel;
import com.alroro.avvnlvigilance.mModel.TariffModel;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import app.json.GsonHelper;
import cz.msebera.android.httpclient.Header;

/**
 * Replies for the connected-load appliance screen: action 1 is the tariff list (method 6), which
 * fills the tariff spinner; action 0 the appliance list (method 7), which the pick dialog shows.
 */
public final class ApplianceResponseHandler extends AsyncHttpResponseHandler {
    public final SelectApplianceCopyActivity activity;
    public final Dialog dialog;
    public final int action;

    public ApplianceResponseHandler(SelectApplianceCopyActivity activity, Dialog dialog, int action) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        dialog.dismiss();
        try {
            // An empty Data array makes getJSONObject(0) throw, so nothing changes beyond the
            // logged trace.
            JSONArray data = new JSONObject(new String(bytes, StandardCharsets.UTF_8)).getJSONArray("Data");
            JSONObject first = data.getJSONObject(0);
            // The password stamp is tested before status, so a stale-password reply shows the
            // request dialog whatever its status.
            if (!first.getString("PasswordUpdatedOn").equals(PreferenceUtil.getInstance(activity.self).getPasswordUpdatedOn())) {
                DialogUtil.showDialogRequest(null, activity.self);
            } else if (!first.getString("Status").equalsIgnoreCase("1")) {
                DialogUtil.showDialogOK("Alert!", first.getString("Response"), activity.self);
            } else if (action == 1) {
                // Cleared first so a repeated reply replaces the list; three tariffs in Data leave
                // exactly three models.
                activity.tariffModels.clear();
                for (int i = 0; i < data.length(); i++) {
                    activity.tariffModels.add(new GsonHelper().fromJson(TariffModel.class, data.getJSONObject(i).toString()));
                }
                // Called only after the list is full, so the spinner sees every entry.
                SelectApplianceCopyActivity.populateTariffSpinner(activity);
            } else {
                // The list is changed in place and no refresh is called here.
                activity.items.clear();
                for (int i = 0; i < data.length(); i++) {
                    activity.items.add(new GsonHelper().fromJson(ApplianceModel.class, data.getJSONObject(i).toString()));
                }
            }
        } catch (JSONException e) {
            // A missing key or bad JSON is only logged; the dialog is already gone.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        dialog.dismiss();
        DialogUtil.showToast(throwable.getMessage(), activity.self);
    }
}
