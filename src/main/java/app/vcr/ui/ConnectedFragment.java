/*
 * Lists the connected load items for one VCR and offense and submits them back to the server.
 * onCreateView fetches the existing items (method 15) into tariffItems through
 * TariffResponseHandler mode 1. Appliances returned from another screen are appended in
 * onActivityResult, and submitLoads sends the whole list as pipe-joined columns (method 18) with
 * handler mode 0. tariffItems is shared by reference with the adapter, which reads it, and the
 * response handler, which appends to it. vcrModel and offense must be set before the view is
 * created.
 */
package app.vcr.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.RequestParams;
import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mActivity.RegisterVCRActivity;
import com.alroro.avvnlvigilance.mModel.ApplianceModel;
import com.alroro.avvnlvigilance.mModel.RegVCRModel;
import com.alroro.avvnlvigilance.mModel.TariffAppModel;
import com.alroro.avvnlvigilance.mUtils.Constants;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import java.util.ArrayList;

import app.adapters.ApplianceAdapter;
import listeners.MultiClickListener;

public class ConnectedFragment extends Fragment {
    /**
     * Handler mode for the submission reply; TariffResponseHandler mode 0 shows the success or
     * alert dialog, while the load fetch uses mode 1.
     */
    public static final int defaultMode = 0;
    public RegVCRModel vcrModel;
    /**
     * Compared as '126' or '135' ignoring case; any other value is treated as 138. Must be
     * non-null before onCreateView.
     */
    public String offense;
    /**
     * Replaced by a fresh list in onCreateView, so items added earlier are dropped and reloaded
     * whenever the view is recreated.
     */
    public ArrayList<TariffAppModel> tariffItems = new ArrayList<>();
    public RecyclerView applianceList;
    public TextView submitTxt;
    /**
     * Replaced by TariffResponseHandler once the load reply arrives; onActivityResult notifies
     * whichever instance is current at that time.
     */
    public ApplianceAdapter adapter;
    public ImageView addAppliance;

    /**
     * Builds six parallel columns with one entry per item in list order, so entries line up by
     * position across columns. Example: items with codes A and B give LoadTariffCat 'A|B'. An
     * empty list sends six empty strings.
     */
    public final void submitLoads() {
        final Dialog PD = DialogUtil.progressDialog(getActivity());
        final StringBuilder tariffCode = new StringBuilder();
        final StringBuilder tarriffAppli = new StringBuilder();
        final StringBuilder loadValue = new StringBuilder();
        final StringBuilder loadQuantity = new StringBuilder();
        final StringBuilder loadConnected = new StringBuilder();
        final StringBuilder loadUnit = new StringBuilder();
        // Join each column with "|" separators
        for (int i = 0; i < tariffItems.size(); i++) {
            // The last item gets no trailing separator, so n items yield n-1 pipes in each column.
            if (i == tariffItems.size() - 1) {
                tariffCode.append(tariffItems.get(i).getTariffCode());
                tarriffAppli.append(tariffItems.get(i).getAppliance());
                loadValue.append(tariffItems.get(i).getLoadValue());
                loadQuantity.append(tariffItems.get(i).getQuantity());
                loadConnected.append(tariffItems.get(i).getLoadConnected());
                loadUnit.append(tariffItems.get(i).getLoadUnit());
            } else {
                tariffCode.append(tariffItems.get(i).getTariffCode());
                tariffCode.append("|");
                tarriffAppli.append(tariffItems.get(i).getAppliance());
                tarriffAppli.append("|");
                loadValue.append(tariffItems.get(i).getLoadValue());
                loadValue.append("|");
                loadQuantity.append(tariffItems.get(i).getQuantity());
                loadQuantity.append("|");
                loadConnected.append(tariffItems.get(i).getLoadConnected());
                loadConnected.append("|");
                loadUnit.append(tariffItems.get(i).getLoadUnit());
                loadUnit.append("|");
            }

        }
        RequestParams params = new RequestParams("method", "18");
        params.put("v", Constants.getAPIKey());
        params.put("vcrid", vcrModel.getVcrNo());
        params.put("userid", PreferenceUtil.getInstance(getActivity()).getContactId());
        params.put("LoadTariffCat", tariffCode);
        params.put("LoadAppliances", tarriffAppli);
        params.put("LoadValue", loadValue);
        params.put("LoadQuantity", loadQuantity);
        params.put("LoadConnected", loadConnected);
        params.put("LoadUnit", loadUnit);

        // The offense picks the matching assessment period, offense label and theft mode from
        // vcrModel; the else branch covers 138 and any other value.
        String mode;
        if (offense.equalsIgnoreCase("126")) {
            params.put("AssessmentPeriod", vcrModel.getAssessedPeriod126());
            params.put("offense", "u/s 126");
            mode = vcrModel.getTheftMode126();
        } else if (offense.equalsIgnoreCase("135")) {
            params.put("AssessmentPeriod", vcrModel.getAssessedPeriod135());
            params.put("offense", "u/s 135");
            mode = vcrModel.getTheftMode135();
        } else {
            params.put("AssessmentPeriod", vcrModel.getAssessedPeriod138());
            params.put("offense", "u/s 138");
            mode = vcrModel.getTheftMode138();
        }
        params.put("mode", mode);
        String tariff_url = PreferenceUtil.getInstance(getActivity()).getWebsiteUrl() + "mobilelistener.aspx?" + params;
        Log.e("view_load_url", tariff_url.substring(0, tariff_url.indexOf('?')));

        Constants.getClient().get(getActivity(), tariff_url, new TariffResponseHandler(this, PD, defaultMode));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 300 is handled; a cancel shows a toast and other result codes do
        // nothing.
        if (requestCode == 300) {
            if (resultCode == Activity.RESULT_CANCELED) {
                DialogUtil.showToast("Request Cancelled", getActivity());
            } else if (resultCode == Activity.RESULT_OK) {
                // Cleared so the next AssessedFragment fetches a fresh assessment instead of
                // showing stored rows.
                AssessedFragment.readOnly = false;

                // Expects a serializable ArrayList of ApplianceModel under 'data'; each entry
                // becomes a new item appended to the end, with no duplicate check.
                ArrayList<ApplianceModel> applianceList = (ArrayList<ApplianceModel>) data.getSerializableExtra("data");
                for (ApplianceModel applModel : applianceList) {
                    TariffAppModel model = new TariffAppModel();
                    // Marked not updated, unlike items loaded from the server, which
                    // TariffResponseHandler marks updated.
                    model.setUpdated(false);
                    model.setLoadUnit(applModel.getLoadUnit());
                    // Concatenating with an empty string turns the load value into text.
                    model.setLoadValue(applModel.getLoadValue() + "");
                    model.setLoadConnected(applModel.getConnectedLoad());
                    model.setQuantity(applModel.getQuantity());
                    model.setAppliance(applModel.getAppliance());
                    model.setTariffName(applModel.getTariff_name());
                    model.setTariffCode(applModel.getTariff_code());
                    // Takes the offense text from vcrModel, not from this fragment's offense
                    // field.
                    model.setOffence(vcrModel.getOffense());
                    tariffItems.add(model);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_connected, container, false);

        applianceList = (RecyclerView) v.findViewById(R.id.appliance);
        addAppliance = (ImageView) v.findViewById(R.id.addAppliance);
        submitTxt = (TextView) v.findViewById(R.id.submit);

        // The host must be a RegisterVCRActivity or this cast throws.
        RegisterVCRActivity frm = (RegisterVCRActivity) getActivity();
        frm.setHeaderText(getString(R.string.particular_connected));

        String VCR_ID = vcrModel.getVcrNo();

        // The adapter is created on the new list now and replaced once the load reply arrives.
        tariffItems = new ArrayList<>();
        adapter = new ApplianceAdapter(getActivity(), tariffItems, vcrModel.getVcrNo(), offense);
        applianceList.setAdapter(adapter);

        final Dialog PD = DialogUtil.progressDialog(getActivity());
        RequestParams params = new RequestParams("method", "15");
        params.put("v", Constants.getAPIKey());
        params.put("vcrid", VCR_ID);
        // Maps the short offense code to its label with the same fallback to 138 as submitLoads.
        params.put("offense", offense.equalsIgnoreCase("126") ? "u/s 126" : (offense.equalsIgnoreCase("135") ? "u/s 135" : "u/s 138"));
        String tariff_url = PreferenceUtil.getInstance(getActivity()).getWebsiteUrl() + "mobilelistener.aspx?" + params;
        Log.e("view_load_url", tariff_url.substring(0, tariff_url.indexOf('?')));

        // Mode 1 parses the reply into tariffItems and rebuilds the adapter.
        Constants.getClient().get(getActivity(), tariff_url, new TariffResponseHandler(this, PD, 1));

        applianceList.setLayoutManager(new LinearLayoutManager(getActivity()));

        addAppliance.setOnClickListener(new base.AddClickListener(this, 6));
        submitTxt.setOnClickListener(new MultiClickListener(this, 9));

        return v;
    }


}
