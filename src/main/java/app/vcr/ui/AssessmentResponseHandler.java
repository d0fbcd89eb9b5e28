/*
 * Turns a server reply into the assessment screen of an AssessedFragment, and the mode given at
 * construction picks which reply is expected. Mode 0 rebuilds the assessed table from the "Data"
 * array and fills the totals. When the first row is marked billed, it starts a further request
 * through AssessedFragment.requestAssessmentDetails. Any other mode first compares the
 * password-change stamp, then sets the amount-paid field from the reply. Both modes dismiss the
 * progress dialog before doing anything else, and a failed request does the same and shows the
 * error message as a toast.
 */
package app.vcr.ui;

import android.app.Dialog;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mModel.AssessedModel;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.callbacks.DialogActionListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AssessmentResponseHandler extends AsyncHttpResponseHandler
{
    public final AssessedFragment fragment;
    public final Dialog dialog;
    /**
     * 0 selects the assessed-table parse; every other value selects the amount-paid parse, in both
     * onSuccess and onFailure.
     */
    public final int mode;


    public AssessmentResponseHandler(AssessedFragment _fragment, Dialog dialog, int _mode)
    {
        this.mode = _mode;
        this.fragment = _fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        String response = null;

        switch (mode)
        {



            case 0:
                // Dismissed before parsing, so the dialog closes even when the JSON parse throws.
                dialog.dismiss();
                try
                {
                    response = new String(responseBody, StandardCharsets.UTF_8);
                    Log.e("resppppAssessed", response+" -");
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jArray = jsonObject.getJSONArray("Data");
                    // Only the first element's Status is read; "1", in any case, means the array
                    // holds assessed rows, otherwise that element's Response text is shown in an
                    // alert and nothing is rebuilt.
                    if (jArray.getJSONObject(0).getString("Status").equalsIgnoreCase("1"))
                    {

                        // A new list and an emptied layout make a repeated reply replace the table
                        // instead of appending to it.
                        fragment.assessedModels=new ArrayList<AssessedModel>();
                        fragment.tariffLayout.removeAllViews();
                        // Set through the class, so the flag is shared rather than held per
                        // fragment instance.
                        AssessedFragment.readOnly = true;
                        // The header row is an AssessedModel that carries column titles, and it is
                        // added to the layout before the data rows so it shows first.
                        AssessedModel headerModel = new AssessedModel();
                        headerModel.setAssessedUnits("Assessed Units");
                        // Any offence string containing "126" gets the penalty title; every other
                        // offence gets the civil-liability title.
                        headerModel.setCivilLiability(fragment.vcrModel.getOffense().contains("126") ? fragment.getResources().getString(R.string.penalty) : fragment.getResources().getString(R.string.civil_liability));
                        headerModel.setCompoundingFee("Compounding Fee");
                        headerModel.setTariffCategory("Tariff Category");
                        headerModel.setEnergyCharges("Energy Charges");
                        fragment.addAssessedRow(headerModel);

                        for (int i = 0; i < jArray.length(); i++)
                        {
                            JSONObject object = jArray.getJSONObject(i);
                            // Gson maps each element's JSON keys onto AssessedModel fields by
                            // name.
                            AssessedModel model = (AssessedModel) new com.google.gson.Gson().fromJson(object.toString(), AssessedModel.class);


                            fragment.assessedModels.add(model);
                            fragment.addAssessedRow(model);
                        }
                        // The header model went only into the layout and not into assessedModels,
                        // so index 0 here is the first server row, and the totals come from it
                        // alone.
                        AssessedModel model = (AssessedModel) fragment.assessedModels.get(0);

                        fragment.assessedLoadField.setText(model.getTotalAssessedLoad());

                        fragment.totalProvisionalField.setText(model.getTotalProvisionalAmt());

                        fragment.vcrModel.setAssessedModels(fragment.assessedModels);
                        // A billed row triggers a follow-up request for the details; an unbilled
                        // one locks amount-paid at "0".
                        if (model.getIsbilled().equals("1"))
                        {
                            AssessedFragment.requestAssessmentDetails(fragment);
                        }
                        else
                        {
                            fragment.amountPaidField.setEnabled(false);
                            fragment.amountPaidField.setBackgroundResource(R.drawable.white_bg);
                            fragment.amountPaidField.setText("0");
                        }
                    }
                    else
                        DialogUtil.showDialogOK("Alert!", jArray.getJSONObject(0).getString("Response"), fragment.getActivity());

                }
                catch (JSONException e)
                {
                    // On a parse error the table may already be partly rebuilt; the message is
                    // only reported.
                    e.printStackTrace();
                    DialogUtil.showToast(e.getMessage(), fragment.getActivity());
                }
                break;

            default:
                dialog.dismiss();
                try
                {
                    response = new String(responseBody, StandardCharsets.UTF_8);
                    Log.e("resssssss", response+" -");
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jArray = jsonObject.getJSONArray("Data");
                    // A stamp that differs from the stored one shows the request dialog and skips
                    // every other branch, whatever Status says.
                    String updatedOn = jArray.getJSONObject(0).getString("PasswordUpdatedOn");
                    if (!updatedOn.equals(PreferenceUtil.getInstance(fragment.getActivity()).getPasswordUpdatedOn()))
                        DialogUtil.showDialogRequest(null, fragment.getActivity());
                    else if (jArray.getJSONObject(0).getString("Status").equalsIgnoreCase("1"))
                    {

                        // Status "1" shows the server's AssessedAmount, locks the field and copies
                        // the same text into vcrModel as the amount already paid.
                        fragment.amountPaidField.setBackgroundResource(R.drawable.disable_bg);
                        fragment.amountPaidField.setText(jArray.getJSONObject(0).getString("AssessedAmount"));
                        fragment.amountPaidField.setEnabled(false);
                        fragment.vcrModel.setAmountAlreadyPaid(fragment.amountPaidField.getText().toString());
                    }
                    else if (!fragment.vcrModel.isExistConsumer())
                    {
                        Log.e("non_consumer", fragment.vcrModel.isExistConsumer()+" -");
                        fragment.amountPaidField.setEnabled(false);
                        fragment.amountPaidField.setText("0");
                        fragment.amountPaidField.setBackgroundResource(R.drawable.disable_bg);

                    }
                    else
                    {
                        // The fallback leaves the field open and empty for manual entry, then
                        // shows an alert that cannot be cancelled, whose OK button goes to
                        // DialogActionListener with this handler and code 2.
                        fragment.amountPaidField.setEnabled(true);
                        fragment.amountPaidField.setBackgroundResource(R.drawable.white_bg);
                        fragment.amountPaidField.setText("");
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.getActivity());
                        builder.setTitle("Alert!");
                        builder.setMessage("Response from HCL for Billed is not receiving, so kindly complete your VCR later no.");
                        builder.setPositiveButton("OK", new DialogActionListener(this,2));
                        // This local dialog shadows the progress-dialog field, which was already
                        // dismissed above.
                        Dialog dialog = builder.create();
                        dialog.setCancelable(false);
                        dialog.show();

                    }
                }
                catch (JSONException e1)
                {
                    // Unlike mode 0, a parse error here is only printed, with no toast.
                    e1.printStackTrace();
                }
                break;
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        switch (mode)
        {
            case 0:
                dialog.dismiss();
                DialogUtil.showToast(error.getMessage(), fragment.getActivity());

                break;
            default:
                dialog.dismiss();
                DialogUtil.showToast(error.getMessage(), fragment.getActivity());
                break;
        }
    }
}
