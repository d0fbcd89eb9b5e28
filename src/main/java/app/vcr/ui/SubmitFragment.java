/*
 * Inflates the submit screen and wires the three signature labels and the submit button to
 * FormButtonClickListener, each with its own number, then sets the host activity's header. A
 * GPSTracker runs from view creation until onDestroyView, so a position can be read while the
 * screen is shown. showSignatureDialog builds a dialog around a fresh SignatureView and gives its
 * clear, cancel and save buttons listeners that carry the signer's name.
 */
package app.vcr.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mActivity.RegisterVCRActivity;
import com.alroro.avvnlvigilance.mModel.RegVCRModel;
import com.alroro.avvnlvigilance.mUtils.GPSTracker;
import com.alroro.avvnlvigilance.mUtils.SignatureView;

import app.adapters.DialogClickListener;

/**
 * Last step of a VCR: the occupant, employee and witness sign, then the whole VCR is submitted
 * (FormButtonClickListener). vcrModel must be set before the view is created.
 */
public class SubmitFragment extends Fragment {

    public static int index;
    public static int signRequestCode;
    public RegVCRModel vcrModel;
    public GPSTracker gpsTracker;
    public TextView occupantSignText, employeeSignText, witnessSignText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_submit, container, false);
        occupantSignText = view.findViewById(R.id.occTxVw);
        employeeSignText = view.findViewById(R.id.empTxVw);
        witnessSignText = view.findViewById(R.id.witOneTxVw);
        // The number tells the four buttons apart: 0 to 2 are the occupant, employee and witness
        // labels in that order, and 3 is submit.
        occupantSignText.setOnClickListener(new FormButtonClickListener(this, 0));
        employeeSignText.setOnClickListener(new FormButtonClickListener(this, 1));
        witnessSignText.setOnClickListener(new FormButtonClickListener(this, 2));
        view.findViewById(R.id.submit).setOnClickListener(new FormButtonClickListener(this, 3));
        ((RegisterVCRActivity) getActivity()).setHeaderText("Submit VCR");
        // Started here so a fix can arrive before submit; until one does, the tracker reports 0
        // for latitude and longitude.
        gpsTracker = new GPSTracker(getActivity());
        gpsTracker.startUsingGPS();
        return view;
    }

    // The tracker started with the view stops with it; the next view starts a new one.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping removes the tracker as a location listener, so updates do not keep arriving
        // after the view is gone.
        gpsTracker.stopUsingGPS();
    }

    /** Opens the signature pad for the Occupant, Employee or WitnessOne. */
    public void showSignatureDialog(String signer) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_signature);
        LinearLayout container = dialog.findViewById(R.id.linearLayout);
        // A new pad is made for each dialog, so every signer starts on a blank one.
        SignatureView signatureView = new SignatureView(getActivity(), null);
        signatureView.setBackgroundColor(Color.WHITE);
        container.addView(signatureView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Button saveButton = dialog.findViewById(R.id.saveBtn);
        dialog.findViewById(R.id.clear).setOnClickListener(new ClearSignatureClickListener(signatureView, saveButton, 0));
        dialog.findViewById(R.id.cancel).setOnClickListener(new DialogClickListener(this, dialog, signer));
        // Only the save listener is given the signature view; cancel gets just the dialog and the
        // signer.
        saveButton.setOnClickListener(new DialogClickListener(this, dialog, signer, signatureView));
        // Back presses and outside touches do not close the dialog, so it ends through its own
        // buttons.
        dialog.setCancelable(false);
        dialog.show();
    }
}
