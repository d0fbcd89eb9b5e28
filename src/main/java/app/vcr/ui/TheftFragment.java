/*
 * Records the particulars of an electricity theft: energy status, whether an occupant is present,
 * statements, a list of witnesses with their signatures, and an official's designation.
 * onCreateView builds the form, starts GPS tracking (stopped again in onDestroyView), and when
 * online sends two requests, method 13 and method 17, each with its own progress dialog and
 * WitnessResponseHandler. Clicks are routed through WitnessPanelClickListener,
 * WitnessRowClickListener and SpinnerSelectionListener, each given this fragment and an integer
 * code. These listeners can call the public helpers here: showSignatureDialog,
 * populateDesignationSpinner and addWitnessRow. regVCRModel must be set before the view is
 * created.
 */
package app.vcr.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.loopj.android.http.RequestParams;
import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mActivity.RegisterVCRActivity;
import com.alroro.avvnlvigilance.mModel.DesignationModel;
import com.alroro.avvnlvigilance.mModel.RegVCRModel;
import com.alroro.avvnlvigilance.mModel.WitnessModel;
import com.alroro.avvnlvigilance.mUtils.CheckInternetUtil;
import com.alroro.avvnlvigilance.mUtils.Constants;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.GPSTracker;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;
import com.alroro.avvnlvigilance.mUtils.SignatureView;

import java.util.ArrayList;

public class TheftFragment extends Fragment {

    public Spinner statusSpinner;
    /**
     * Raw lists; populateDesignationSpinner casts designations to DesignationModel, so anything
     * else put in it makes that loop throw a ClassCastException.
     */
    public ArrayList witnesses, designations;
    public RegVCRModel regVCRModel;
    public ImageView addWitnessButton, addSignatureView;
    public TextView yesTextView, noTextView, serviceText, electricityText;
    public EditText serviceEdit, witnessNameEdit, witnessMobileEdit, nameEdit, relationShipEdit, consStatementEdit, offStatementEdit;
    public LinearLayout witnessLayout;
    /**
     * Index 0 is the "Select" placeholder, followed by the two real energy states.
     */
    public final String[] statusOptions = {"Select", "Energized", "Not Energized"};
    /**
     * Position of the "Select" placeholder in every spinner list built here.
     */
    public static final int SELECT_INDEX = 0;
    public String selectedValue = "";
    public Spinner designationSpinner;
    /**
     * Replaced by a new dialog on each showSignatureDialog call, so it refers only to the latest
     * one.
     */
    public Dialog signatureDialog;
    public GPSTracker gpsTracker;

    public TheftFragment() {
        // Required empty public constructor
    }


    /**
     * Builds a fresh dialog on every call, with a new SignatureView filling its linear layout.
     * from_index is passed unchanged to the save listener, so the caller's index decides where the
     * signature is stored.
     */
    public final void showSignatureDialog(final int from_index) {

        signatureDialog = new Dialog(getActivity());
        signatureDialog.setContentView(R.layout.dialog_signature);
        LinearLayout mContent = signatureDialog.findViewById(R.id.linearLayout);
        // Made in code with null attributes and given a white background.
        final SignatureView mSignature  = new SignatureView(getActivity(), null);
        mSignature.setBackgroundColor(Color.WHITE);
        mContent.addView(mSignature, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        Button clear = (Button)signatureDialog.findViewById(R.id.clear);
        Button save = (Button)signatureDialog.findViewById(R.id.saveBtn);
        Button cancel = (Button)signatureDialog.findViewById(R.id.cancel);
        // The clear listener also receives the save button, so clearing can change that button as
        // well.
        clear.setOnClickListener(new ClearSignatureClickListener(mSignature,save,1));

        //OnClick For Save Button
        save.setOnClickListener(new SignatureSaveListener(this,mContent,mSignature,from_index));

        // Cancel goes through the same panel listener as the form buttons, using code 5, which is
        // not used by any view in onCreateView.
        cancel.setOnClickListener(new WitnessPanelClickListener(this, 5));

        // Not cancelable, so the back key and taps outside do not close it; only its buttons can.
        signatureDialog.setCancelable(false);
        signatureDialog.show();
    }


    /**
     * Static and given the fragment explicitly, so callers holding only the fragment reference can
     * refill the spinner.
     */
    public static void populateDesignationSpinner(TheftFragment fragment) {
        ArrayList<String> designationStr = new ArrayList<>();
        for(DesignationModel designationModel : (ArrayList<DesignationModel>) fragment.designations)
        {
            designationStr.add(designationModel.getDesignation());
        }

        // "Select" is inserted after the loop, which shifts every designation by one; models [A,
        // B] give the list [Select, A, B].
        designationStr.add(SELECT_INDEX, "Select");
        ArrayAdapter<String> designStr = new ArrayAdapter<String>(fragment.getActivity(), R.layout.spinner_layout, R.id.txtVw, designationStr);
        fragment.designationSpinner.setAdapter(designStr);
        // Uses SpinnerSelectionListener code 1; the status spinner uses code 0.
        fragment.designationSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(fragment, 1));
    }

    /**
     * Appends one witness row showing name and mobile, with a photo button and a delete button.
     * Both buttons carry pos as their tag, so the shared WitnessRowClickListener (code 0 for the
     * image, 1 for delete) can tell which witness was clicked.
     */
    public final void addWitnessRow(WitnessModel witnessModel, final int pos) {
        // Inflated without a parent, so layout params declared on the row's root element are
        // ignored when it is added below.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.adaptar_witness, null);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView mobile = (TextView) view.findViewById(R.id.mobileNo);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        ImageView delete = (ImageView) view.findViewById(R.id.delete);

        image.setTag(pos);
        delete.setTag(pos);

        name.setText(witnessModel.getWitnessName());
        mobile.setText(witnessModel.getWitnessMobile());

        image.setOnClickListener(new WitnessRowClickListener(this, image, 0));
        delete.setOnClickListener(new WitnessRowClickListener(this, delete, 1));
        // Rows are added at the end, in the order this method is called.
        witnessLayout.addView(view);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_theft, container, false);

        ((RegisterVCRActivity)getActivity()).setHeaderText(getString(R.string.particular_theft));


        addSignatureView= (ImageView) v.findViewById(R.id.addSignature);
        EditText currentResident = (EditText) v.findViewById(R.id.current_resident);
        serviceText = (TextView) v.findViewById(R.id.txt_service);
        electricityText = (TextView) v.findViewById(R.id.txt_electricity);

        serviceEdit = (EditText) v.findViewById(R.id.service);
        statusSpinner = (Spinner) v.findViewById(R.id.statusSpin);
        designationSpinner = (Spinner) v.findViewById(R.id.designSpin);
        EditText points = (EditText) v.findViewById(R.id.points);
        nameEdit = (EditText) v.findViewById(R.id.name);
        relationShipEdit = (EditText) v.findViewById(R.id.relationShip);
        consStatementEdit = (EditText) v.findViewById(R.id.consStatement);
        offStatementEdit = (EditText) v.findViewById(R.id.offStatement);
        yesTextView = (TextView) v.findViewById(R.id.yesTxtVw);
        noTextView = (TextView) v.findViewById(R.id.noTxtVw);
        witnessLayout = (LinearLayout) v.findViewById(R.id.witnessLayout);
        witnessNameEdit = (EditText) v.findViewById(R.id.witnessName);
        witnessMobileEdit = (EditText) v.findViewById(R.id.witnessMobile);
        addWitnessButton = (ImageView) v.findViewById(R.id.addWitness);

        // Fresh lists on each view creation, so witnesses and designations from an earlier view
        // are dropped.
        witnesses = new ArrayList<>();
        designations = new ArrayList<>();

        gpsTracker = new GPSTracker(getActivity());
        gpsTracker.startUsingGPS();

        // Energy status spinner assignment
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout, R.id.txtVw, statusOptions);
        statusSpinner.setAdapter(adapter);

        // status spinner selection listener
        statusSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));

        // Occupant presence defaults to true each time the form is built, before any yes or no
        // click.
        regVCRModel.setISOccupantPresent(true);

        // Codes 0 to 4 map yes, no, add witness, add signature and submit onto one listener class.
        yesTextView.setOnClickListener(new WitnessPanelClickListener(this, 0));
        noTextView.setOnClickListener(new WitnessPanelClickListener(this, 1));
        addWitnessButton.setOnClickListener(new WitnessPanelClickListener(this, 2));
        addSignatureView.setOnClickListener(new WitnessPanelClickListener(this, 3));
        v.findViewById(R.id.submit).setOnClickListener(new WitnessPanelClickListener(this, 4));


        // Api Call
        if (CheckInternetUtil.isConnected(getActivity())) {

            // Each request gets its own progress dialog, handed to its handler.
            final Dialog dialog = DialogUtil.progressDialog(getActivity());
            // Method 13 with the key and user id, encoded into the URL string; its reply goes to
            // handler code 1.
            RequestParams requestParams = new RequestParams("method", "13");
            requestParams.put("v", Constants.getAPIKey());
            requestParams.put("userid", PreferenceUtil.getInstance(getActivity()).getContactId());
            String url = PreferenceUtil.getInstance(getActivity()).getWebsiteUrl() + "mobilelistener.aspx?" + requestParams.toString();

            Constants.getClient()
                    .get(getActivity(), url, new WitnessResponseHandler(this, dialog, 1));

            // witnesses is replaced with a new empty list after the first request is sent and
            // before the second is built.
            witnesses = new ArrayList<>();

            final Dialog secondDialog = DialogUtil.progressDialog(getActivity());
            RequestParams secondParams = new RequestParams("method", "17");
            secondParams.put("userid", PreferenceUtil.getInstance(getActivity()).getContactId());
            secondParams.put("v", Constants.getAPIKey());

            // Unlike the first request, the parameters are passed separately and not written into
            // the URL; the reply goes to handler code 0.
            Constants.getClient().get(getActivity(), PreferenceUtil.getInstance(getActivity()).getWebsiteUrl() + "mobilelistener.aspx?", secondParams, new WitnessResponseHandler(this, secondDialog, 0));


        } else {
            // Offline, neither request runs, so the designation spinner gets no adapter in this
            // method.
            DialogUtil.showNoInternetDialog(getActivity());
        }


        // The service field and its label are hidden in both branches; only existing consumers see
        // the electricity label and the energy status spinner.
        if (regVCRModel.isExistConsumer()) {
            serviceText.setVisibility(View.GONE);
            serviceEdit.setVisibility(View.GONE);
            electricityText.setVisibility(View.VISIBLE);
            statusSpinner.setVisibility(View.VISIBLE);
        } else {
            serviceText.setVisibility(View.GONE);
            serviceEdit.setVisibility(View.GONE);
            electricityText.setVisibility(View.GONE);
            statusSpinner.setVisibility(View.GONE);
        }

        return v;
    }

    // The tracker started with the view stops with it; the next view starts a new one.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        gpsTracker.stopUsingGPS();
    }
}
