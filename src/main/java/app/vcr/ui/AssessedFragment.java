/*
 * Shows the provisional assessment for one VCR as a table of rows plus total fields, and the
 * static readOnly flag decides where the data comes from: a server request or the models already
 * held on vcrModel. onCreateView binds the views, then either starts the request or builds the
 * rows, and after that wires the paid-amount watcher and the submit click. Rows go through
 * addAssessedRow, which appends to tariffLayout in call order, so the header row must be added
 * before the data rows. vcrModel must be assigned before the view is created, and the host must be
 * a RegisterVCRActivity because onCreateView casts to it.
 */
package app.vcr.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import listeners.MultiTextWatcher;
import androidx.fragment.app.Fragment;

import com.loopj.android.http.RequestParams;
import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mActivity.RegisterVCRActivity;
import com.alroro.avvnlvigilance.mModel.AssessedModel;
import com.alroro.avvnlvigilance.mModel.RegVCRModel;
import com.alroro.avvnlvigilance.mUtils.CheckInternetUtil;
import com.alroro.avvnlvigilance.mUtils.Constants;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import java.util.ArrayList;

import listeners.MultiClickListener;

/**
 * The static readOnly flag is shared by every instance; RegisterVCRActivity clears it when a VCR
 * starts, and ConnectedFragment when appliances are added.
 */
public class AssessedFragment extends Fragment {
    /**
     * When true, onCreateView makes no request and reads the rows and the two totals from vcrModel
     * instead.
     */
    public static boolean readOnly;
    public EditText assessedLoadField, totalProvisionalField, amountPaidField, amountPayableField;
    /**
     * Read throughout onCreateView and by requestAssessmentDetails, so it must be non-null before
     * the fragment's view is created.
     */
    public RegVCRModel vcrModel;
    public LinearLayout tariffLayout;
    public TextView submitTxt;
    /**
     * A new empty list in the fetching path; in the read-only path it is whatever
     * vcrModel.getAssessedModels returns.
     */
    public ArrayList<AssessedModel> assessedModels;

    /**
     * Sends method 23 for this VCR's K number, assessment period and VCR id; the reply goes to
     * AssessmentResponseHandler mode 1.
     */
    public static void requestAssessmentDetails(AssessedFragment fragment) {
        // Takes the fragment as a parameter instead of using this, so the fragment must be
        // attached (getActivity non-null) when called; the progress dialog is passed on to the
        // response handler.
        Dialog PD = DialogUtil.progressDialog(fragment.getActivity());
        RequestParams params = new RequestParams("method", "23");
        params.put("v", Constants.getAPIKey());
        params.put("userid", PreferenceUtil.getInstance(fragment.getActivity()).getContactId());
        params.put("kno", fragment.vcrModel.getKNo());
        params.put("AssessmentPeriod", fragment.vcrModel.getAssessedPeriod());
        params.put("vcrid", fragment.vcrModel.getVcrNo());

        // The parameters are encoded into the query string of a GET request to the stored site
        // URL.
        String url = PreferenceUtil.getInstance(fragment.getActivity()).getWebsiteUrl() + "mobilelistener.aspx?" + params.toString();
        Constants.getClient().get(fragment.getActivity(), url, new AssessmentResponseHandler(fragment, PD, 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_assessed, container, false);
        assessedLoadField = (EditText) v.findViewById(R.id.assLoad);
        tariffLayout = (LinearLayout) v.findViewById(R.id.tariffLayout);
        totalProvisionalField = (EditText) v.findViewById(R.id.totalProv);
        amountPaidField = (EditText) v.findViewById(R.id.amtPaid);
        amountPayableField = (EditText) v.findViewById(R.id.amtPayable);
        submitTxt = (TextView) v.findViewById(R.id.submit);

        RegisterVCRActivity frm = (RegisterVCRActivity) getActivity();
        frm.setHeaderText(getString(R.string.prov_assess));

        // When not read-only, the assessment is fetched from the server (method 20). Otherwise
        // rows are built from the models already on vcrModel.
        if (!readOnly) {
            assessedModels = new ArrayList<>();
            // At least one offense flag must be set; otherwise an alert is shown instead of a
            // request, so the offense string built below is never empty.
            if (vcrModel.isOff126() || vcrModel.isOff135() || vcrModel.isOff138()) {
                if (CheckInternetUtil.isConnected(getActivity())) {
                    final Dialog PD = DialogUtil.progressDialog(getActivity());

                    // Each selected offense adds its label plus '|'. Example: 126 and 138 selected
                    // gives 'u/s 126|u/s 138|', trimmed below to 'u/s 126|u/s 138'; the outer
                    // check guarantees at least one character, so the substring end cannot go
                    // negative.
                    String offense = "";
                    if (vcrModel.isOff126()) {
                        offense += "u/s 126" + "|";
                    }
                    if (vcrModel.isOff135()) {
                        offense += "u/s 135" + "|";
                    }
                    if (vcrModel.isOff138()) {
                        offense = offense + "u/s 138|";
                    }
                    // Drop the trailing separator
                    offense = offense.substring(0, offense.length() - 1);


                    RequestParams params = new RequestParams("method", "20");
                    params.put("v", Constants.getAPIKey());
                    params.put("offense", offense);
                    params.put("VcrID", vcrModel.getVcrNo());
                    params.put("AssessmentType", "Provisional");
                    params.put("AssessmentPeriod", vcrModel.getAssessedPeriod());
                    // An empty own load is sent as '0'; getOwnLoad must not return null, since
                    // equals is called on its result.
                    params.put("OwnAssessedLoad", vcrModel.getOwnLoad().equals("") ? "0" : vcrModel.getOwnLoad());

                    String url = PreferenceUtil.getInstance(getActivity()).getWebsiteUrl() + "mobilelistener.aspx?" + params;
                    // Logs only the part before '?', so the parameters do not appear in the log.
                    Log.e("url_20", url.substring(0, url.indexOf('?')));

                    // The reply is handled by AssessmentResponseHandler mode 0.
                    Constants.getClient().get(getActivity(), url, new AssessmentResponseHandler(this, PD, 0));
                } else {
                    DialogUtil.showNoInternetDialog(getActivity());
                }
            } else {
                // Made not cancelable below, so the user can leave it only through OK, whose
                // handling is DialogClickListener mode 0.
                androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                alert.setTitle("Alert!");
                alert.setMessage("As there is no offense selected, VCR cannot assessed further.");
                alert.setPositiveButton("OK", new DialogClickListener(this, 0));

                Dialog ad = alert.create();
                ad.setCancelable(false);
                ad.show();
            }
        } else {
            // Header row of the assessment table
            AssessedModel dummyModel = new AssessedModel();
            // The header is an AssessedModel filled with column titles, so it renders through the
            // same row layout as the data rows.
            dummyModel.setAssessedUnits("Assessed Units");
            Log.e("OffenseAssessed", vcrModel.getOffense());
            // The liability column title is the penalty string when the stored offense text
            // contains '126', and the civil liability string otherwise.
            dummyModel.setCivilLiability(vcrModel.getOffense().contains("126") ? getResources().getString(R.string.penalty) : getResources().getString(R.string.civil_liability));
            dummyModel.setCompoundingFee("Compounding Fee");
            dummyModel.setTariffCategory("Tariff Category");
            dummyModel.setEnergyCharges("Energy Charges");

            addAssessedRow(dummyModel);

            assessedModels = vcrModel.getAssessedModels();
            for (int i = 0; i < assessedModels.size(); i++) {
                addAssessedRow(assessedModels.get(i));
            }

            // Totals come from the first model, so read-only mode needs at least one assessed
            // model or get(0) throws.
            assessedLoadField.setText(assessedModels.get(0).getTotalAssessedLoad());
            totalProvisionalField.setText(assessedModels.get(0).getTotalProvisionalAmt());
        }

        // Added before the prefill below, so setting the already-paid amount also triggers the
        // watcher.
        amountPaidField.addTextChangedListener(new MultiTextWatcher(this, 5));

        // Any non-null paid amount, even an empty one, is shown and the field is locked against
        // editing.
        if (vcrModel.getAmountAlreadyPaid() != null) {
            amountPaidField.setText(vcrModel.getAmountAlreadyPaid());
            amountPaidField.setBackgroundResource(R.drawable.disable_bg);
            amountPaidField.setEnabled(false);
        }

        submitTxt.setOnClickListener(new MultiClickListener(this, 8));

        return v;
    }

    public final void addAssessedRow(AssessedModel model) {
        // Inflated without a parent, so the row root's own layout attributes are ignored and
        // addView applies the LinearLayout's default layout params.
        View row = LayoutInflater.from(getActivity()).inflate(R.layout.adaptar_assessed, null);
        TextView txtTariff = (TextView) row.findViewById(R.id.tariff);
        TextView txtunits = (TextView) row.findViewById(R.id.units);
        TextView txtfee = (TextView) row.findViewById(R.id.fee);
        TextView txtenergy = (TextView) row.findViewById(R.id.energy);
        TextView txtcivil = (TextView) row.findViewById(R.id.civil);
        txtTariff.setText(model.getTariffCategory());

        txtunits.setText(model.getAssessedUnits());
        Log.e("table_value", model.getAssessedUnits() + " -");

        txtfee.setText(model.getCompoundingFee());
        txtenergy.setText(model.getEnergyCharges());
        txtcivil.setText(model.getCivilLiability());

        // Appends only, so rows appear in call order and nothing here removes earlier ones.
        tariffLayout.addView(row);
    }


}
