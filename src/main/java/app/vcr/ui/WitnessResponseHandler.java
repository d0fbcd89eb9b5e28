/*
 * Handles TheftFragment's HTTP replies, with mode 0 loading witnesses and any other mode loading
 * officer designations. Both branches first compare PasswordUpdatedOn from the first Data element
 * with the stored value. On a mismatch they show the request dialog and stop without touching the
 * fragment. On success the parsed models are added to the fragment's lists and shown through
 * addWitnessRow or populateDesignationSpinner.
 */
package app.vcr.ui;

import android.app.Dialog;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alroro.avvnlvigilance.mModel.DesignationModel;
import com.alroro.avvnlvigilance.mModel.WitnessModel;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.json.GsonHelper;

public final class WitnessResponseHandler extends AsyncHttpResponseHandler {
    public final int mode;
    public final Dialog progressDialog;
    public final TheftFragment owner;

    public WitnessResponseHandler(TheftFragment theftFragment, Dialog dialog, int mode) {
        this.mode = mode;
        this.owner = theftFragment;
        this.progressDialog = dialog;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The witness load fails with only a stack trace; the designation load shows the error as
        // a toast.
        switch (this.mode) {
            case 0:
                this.progressDialog.dismiss();
                error.printStackTrace();
                return;
            default:
                this.progressDialog.dismiss();
                DialogUtil.showToast(error.getMessage(), this.owner.getActivity());
                return;
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        switch (this.mode) {
            case 0:
                try {
                    this.progressDialog.dismiss();
                    String jsonString = new String(responseBody, StandardCharsets.UTF_8);
                    Log.e("responseload", jsonString + " -");

                    JSONObject json = new JSONObject(jsonString);
                    JSONArray data = json.getJSONArray("Data");

                    // A missing field or empty Data array throws JSONException, which is caught
                    // and only printed.
                    String upDatedOn = data.getJSONObject(0).getString("PasswordUpdatedOn");
                    Log.e("passon", upDatedOn);
                    if (!upDatedOn.equals(PreferenceUtil.getInstance(this.owner.getActivity()).getPasswordUpdatedOn())) {
                        DialogUtil.showDialogRequest(null, this.owner.getActivity());
                        return;
                    }
                    // Status is read from the first element alone, then every element, that first
                    // one included, is parsed as a witness.
                    if (data.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
                        for (int i = 0; i < data.length(); i++) {
                            WitnessModel witnessModel = new GsonHelper().fromJson(WitnessModel.class, data.getJSONObject(i).toString());
                            this.owner.witnesses.add(witnessModel);
                            // i matches the witness's position in the list only if witnesses was
                            // empty before this response, and the row tags rely on that.
                            this.owner.addWitnessRow(witnessModel, i);
                        }
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also reached when Status is not '1'; unlike the designation branch, no message
                // is shown.
                return;
            default:
                this.progressDialog.dismiss();
                try {
                    String jsonString = new String(responseBody, StandardCharsets.UTF_8);

                    JSONObject json = new JSONObject(jsonString);
                    JSONArray data = json.getJSONArray("Data");

                    if (!data.getJSONObject(0).getString("PasswordUpdatedOn").equals(PreferenceUtil.getInstance(this.owner.getActivity()).getPasswordUpdatedOn())) {
                        DialogUtil.showDialogRequest(null, this.owner.getActivity());
                        return;
                    }
                    if (data.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
                        // A new list each time, so a repeated reply replaces the designations
                        // instead of extending them; SpinnerSelectionListener reads this list with
                        // a one-position offset.
                        this.owner.designations = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jo = data.getJSONObject(i);
                            DesignationModel designationModel = new GsonHelper().fromJson(DesignationModel.class, jo.toString());
                            this.owner.designations.add(designationModel);
                        }
                        // Called only after the whole list is filled.
                        TheftFragment.populateDesignationSpinner(this.owner);
                        return;
                    }

                    // A Status other than '1' shows the server's Response text.
                    DialogUtil.showDialogOK("Alert!", data.getJSONObject(0).getString("Response"), this.owner.getActivity());
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
        }
    }
}
