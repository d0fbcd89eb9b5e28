/*
 * Handles ConnectedFragment's HTTP replies, with mode 0 for the load submission and any other mode
 * for loading the existing load list. Every branch dismisses the progress dialog first. Replies
 * are read as UTF-8 JSON with a 'Data' array whose elements carry a 'Status' field, where '1'
 * means success. The load branch appends parsed items to the fragment's shared tariffItems and
 * then installs a new adapter over that list.
 */
package app.vcr.ui;

import android.app.Dialog;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alroro.avvnlvigilance.mModel.TariffAppModel;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.ApplianceAdapter;

public final class TariffResponseHandler extends AsyncHttpResponseHandler {
    public final int mode;
    public final Dialog progressDialog;
    public final ConnectedFragment owner;

    public TariffResponseHandler(ConnectedFragment connectedFragment, Dialog dialog, int mode) {
        this.mode = mode;
        this.owner = connectedFragment;
        this.progressDialog = dialog;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Both modes do the same thing: print the trace and toast the error message.
        switch (this.mode) {
            case 0:
                this.progressDialog.dismiss();
                error.printStackTrace();
                DialogUtil.showToast(error.getMessage(), this.owner.getActivity());
                return;
            default:
                this.progressDialog.dismiss();
                error.printStackTrace();
                DialogUtil.showToast(error.getMessage(), this.owner.getActivity());
                return;
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        switch (this.mode) {
            case 0:
                this.progressDialog.dismiss();
                try {
                    String jsonString = new String(responseBody, StandardCharsets.UTF_8);
                    Log.e("response_view", jsonString + " -");

                    JSONObject json = new JSONObject(jsonString);
                    JSONArray data = json.getJSONArray("Data");

                    // Only the first element is read for the submission result.
                    JSONObject tariffs = data.getJSONObject(0);

                    if (tariffs.getString("Status").equals("1")) {
                        String response = tariffs.getString("Response");

                        // Made non-cancelable below, so the user must press OK, which goes to
                        // DialogClickListener mode 1 with this handler.
                        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this.owner.getActivity());
                        alertDialogBuilder.setTitle("Success");
                        alertDialogBuilder.setMessage(response);
                        alertDialogBuilder.setPositiveButton("OK", new DialogClickListener(this, 1));
                        Dialog ad = alertDialogBuilder.create();
                        ad.setCancelable(false);
                        ad.show();
                    } else {
                        DialogUtil.showDialogOK("Alert!", tariffs.getString("Response"), this.owner.getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                this.progressDialog.dismiss();
                try {
                    String jsonString = new String(responseBody, StandardCharsets.UTF_8);
                    Log.e("response_view", jsonString + " -");

                    JSONObject json = new JSONObject(jsonString);
                    JSONArray data = json.getJSONArray("Data");

                    // Each element is checked on its own; rows whose Status is not '1' are
                    // skipped, so a partial list can still load.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject tariffs = data.getJSONObject(i);

                        if (tariffs.getString("Status").equals("1")) {
                            TariffAppModel model = new TariffAppModel();
                            model.setVCRLoadId(tariffs.getString("VCRLoadID"));
                            model.setTariffCode(tariffs.getString("TariffCode"));
                            model.setAppliance(tariffs.getString("Appliance"));
                            model.setLoadValue(tariffs.getString("LoadValue"));
                            model.setQuantity(tariffs.getString("Quantity"));
                            model.setLoadConnected(tariffs.getString("ConnectedLoad"));
                            model.setLoadUnit(tariffs.getString("LoadUnit"));
                            model.setOffenseType(tariffs.getString("OffenseType"));
                            model.setMode(tariffs.getString("Mode"));
                            // Marked updated, which tells server rows apart from appliances added
                            // in onActivityResult.
                            model.setUpdated(true);

                            // Appends to the existing list; onCreateView empties it before the
                            // request, so a single reply does not duplicate rows.
                            this.owner.tariffItems.add(model);
                        }
                    }
                    // A new adapter over the same list replaces the old one instead of notifying
                    // it.
                    this.owner.adapter = new ApplianceAdapter(this.owner.getActivity(), this.owner.tariffItems, this.owner.vcrModel.getVcrNo(), this.owner.offense);
                    this.owner.applianceList.setAdapter(this.owner.adapter);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                return;
        }
    }
}
