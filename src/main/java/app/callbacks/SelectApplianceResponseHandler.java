/*
 * HTTP response handler for the appliance screen's two lookups: action 0 handles the appliance
 * list, and any other action handles the tariff list. Both paths dismiss the progress dialog and
 * parse a JSON object whose "Data" array carries status fields in its first element. If
 * PasswordUpdatedOn differs from the stored value, the request dialog is shown. Otherwise Status
 * "1" turns every array element into a model through GsonHelper, stores the list on the activity
 * and calls the matching populate method. Any other status shows the first element's Response
 * text.
 */
package app.callbacks;

import android.app.Dialog;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alroro.avvnlvigilance.mActivity.SelectApplianceActivity;
import com.alroro.avvnlvigilance.mModel.ApplianceModel;
import com.alroro.avvnlvigilance.mModel.TariffModel;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.json.GsonHelper;

public final class SelectApplianceResponseHandler extends AsyncHttpResponseHandler{
    public final int action;
    public final SelectApplianceActivity activity;
    /**
     * Progress dialog shown while the request runs; every callback dismisses it first.
     */
    public final Dialog dialog;

    public SelectApplianceResponseHandler(SelectApplianceActivity activity, Dialog dialog, int action) {
        super();
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        switch (action){
            case 0:
                dialog.dismiss();
                try {
                    // The body is decoded as UTF-8 before parsing.
                    String response = new String(responseBody, StandardCharsets.UTF_8);
                    Log.e("method7_resp", response);
                    JSONObject object = new JSONObject(response);
                    JSONArray jsonArray = object.getJSONArray("Data");
                    // The password check comes first, so a mismatch stops processing even when
                    // Status is "1".
                    if (!jsonArray.getJSONObject(0).getString("PasswordUpdatedOn").equals(PreferenceUtil.getInstance(activity.activity).getPasswordUpdatedOn()))
                        DialogUtil.showDialogRequest(null, activity.activity);
                    else if (jsonArray.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {

                        // A new list replaces the old one before filling, so a repeated lookup
                        // does not append to earlier results.
                        activity.appliances = new ArrayList<>();
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject json = jsonArray.getJSONObject(j);
                            // The first element, which carries the status fields, is turned into a
                            // model along with the rest.
                            ApplianceModel applianceModel = new GsonHelper().fromJson(ApplianceModel.class, json.toString());
                            activity.appliances.add(applianceModel);
                        }

                        SelectApplianceActivity.populateAppliances(activity);
                    } else
                        DialogUtil.showDialogOK("Alert!", jsonArray.getJSONObject(0).getString("Response"), activity.activity);

                } catch (JSONException e) {
                    // Malformed JSON, a missing "Data" key or an empty array throws JSONException,
                    // which is only printed. The dialog is already gone and no list is set.
                    e.printStackTrace();
                }
                break;
            default:
                dialog.dismiss();
                try {
                    String response = new String(responseBody, StandardCharsets.UTF_8);
                    Log.e("method6_resp", response);
                    JSONObject object = new JSONObject(response);
                    JSONArray jsonArray = object.getJSONArray("Data");
                    if (!jsonArray.getJSONObject(0).getString("PasswordUpdatedOn").equals(PreferenceUtil.getInstance(activity.activity).getPasswordUpdatedOn()))
                        DialogUtil.showDialogRequest(null, activity.activity);
                    else if (jsonArray.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {

                        // Same flow as the appliance branch, but it fills tariffs and calls
                        // populateTariffs.
                        activity.tariffs = new ArrayList<>();
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject json = jsonArray.getJSONObject(j);
                            TariffModel tariffModel = new GsonHelper().fromJson(TariffModel.class, json.toString());
                            activity.tariffs.add(tariffModel);
                        }
                        SelectApplianceActivity.populateTariffs(activity);

                    } else
                        DialogUtil.showDialogOK("Alert!", jsonArray.getJSONObject(0).getString("Response"), activity.activity);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        // Both failure branches do the same thing: close the dialog and toast the throwable's
        // message.
        switch (action){
            case 0:
                dialog.dismiss();
                DialogUtil.showToast(throwable.getMessage(),activity.activity);
                break;
            default:
                dialog.dismiss();
                DialogUtil.showToast(throwable.getMessage(),activity.activity);

        }

    }
}
