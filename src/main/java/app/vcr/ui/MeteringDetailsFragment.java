/*
 * Builds the metering-equipment form: four spinners plus text fields, which
 * MeteringSpinnerListener writes into regModel and locks or unlocks. The status spinner shows
 * status names, while their codes stay in meterStatuses at the same positions. The listener turns
 * a spinner position into a code by indexing that list. The host activity must be a
 * RegisterVCRActivity, and regModel must be set before the view is created.
 */
package app.vcr.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alroro.avvnlvigilance.R;
import listeners.MultiClickListener;
import com.alroro.avvnlvigilance.mActivity.RegisterVCRActivity;
import com.alroro.avvnlvigilance.mModel.MeterStatus;
import com.alroro.avvnlvigilance.mModel.RegVCRModel;

import java.util.ArrayList;

public class MeteringDetailsFragment extends Fragment {

    /**
     * Position 0 of each option array is a Select placeholder. MeteringSpinnerListener indexes
     * these arrays with the spinner position, so their order must match the adapters built from
     * them.
     */
    public final String[] locationOptions = {"Select", "Inside", "Outside"};
    public final String[] constantRevOptions = {"Select", "800", "1600", "2800", "3200", "6400"};
    public final String[] capacityOptions = {"Select", "5-30 A", "3(10-60) A", "Others"};
    /**
     * Filled in onCreateView. MeteringSpinnerListener reads it by spinner position, both to store
     * a code and to check whether the current status is MNF.
     */
    public final ArrayList meterStatuses = new ArrayList();
    public Spinner statusSpinner, locationSpinner, capacitySpinner, constantRevSpinner;
    public EditText heightEdit, meterNoEdit, meterNoSiteEdit, meterMakeEdit, rPhaseEdit, yPhaseEdit, bPhaseEdit, capacityEdit;
    public TextView submitView;
    public RegVCRModel regModel;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_metering, viewGroup, false);
        this.capacityEdit = (EditText) inflate.findViewById(R.id.edt_capacity);
        this.statusSpinner = (Spinner) inflate.findViewById(R.id.statusSpin);
        this.locationSpinner = (Spinner) inflate.findViewById(R.id.locSpin);
        this.heightEdit = (EditText) inflate.findViewById(R.id.height);
        this.meterNoEdit = (EditText) inflate.findViewById(R.id.meterNo);
        this.meterNoSiteEdit = (EditText) inflate.findViewById(R.id.meterNoSite);
        this.meterMakeEdit = (EditText) inflate.findViewById(R.id.meterMake);
        this.capacitySpinner = (Spinner) inflate.findViewById(R.id.capacity);
        this.constantRevSpinner = (Spinner) inflate.findViewById(R.id.constantRev);
        this.rPhaseEdit = (EditText) inflate.findViewById(R.id.rPhase);
        this.yPhaseEdit = (EditText) inflate.findViewById(R.id.yPhase);
        this.bPhaseEdit = (EditText) inflate.findViewById(R.id.bPhase);
        this.submitView = (TextView) inflate.findViewById(R.id.submit);
        // Cleared first so that recreating the view does not add the statuses twice.
        this.meterStatuses.clear();
        this.meterStatuses.add(new MeterStatus("SELECT", "SELECT"));
        this.meterStatuses.add(new MeterStatus("OK", "OK"));
        this.meterStatuses.add(new MeterStatus("METER NOT FOUND", "MNF"));
        this.meterStatuses.add(new MeterStatus("METER BURNT", "B"));
        this.meterStatuses.add(new MeterStatus("METER DEFECTIVE", "D"));
        this.meterStatuses.add(new MeterStatus("METER STOPPED", "S"));
        this.meterStatuses.add(new MeterStatus("METER BODY SEAL BROKEN", "M"));
        this.meterStatuses.add(new MeterStatus("GLASS BROKEN", "G"));
        this.meterStatuses.add(new MeterStatus("METER BOX SEAL BROKEN", "M"));
        this.meterStatuses.add(new MeterStatus("TERMINAL SEAL BROKEN", "T"));
        this.meterStatuses.add(new MeterStatus("DISPLAY OUT", "W"));
        ((RegisterVCRActivity) getActivity()).setHeaderText("Metering Equipment");
        ArrayList arrayList = new ArrayList();
        // Only the names go to the spinner, so adapter position i is entry i of meterStatuses.
        for (int i = 0; i < this.meterStatuses.size(); i++) {
            arrayList.add(((MeterStatus) this.meterStatuses.get(i)).getName());
        }
        this.statusSpinner.setAdapter(new ArrayAdapter(getActivity(), R.layout.spinner_layout, R.id.txtVw, arrayList));
        this.locationSpinner.setAdapter(new ArrayAdapter(getActivity(), R.layout.spinner_layout, R.id.txtVw, this.locationOptions));
        this.constantRevSpinner.setAdapter(new ArrayAdapter(getActivity(), R.layout.spinner_layout, R.id.txtVw, this.constantRevOptions));
        this.capacitySpinner.setAdapter(new ArrayAdapter(getActivity(), R.layout.spinner_layout, R.id.txtVw, this.capacityOptions));
        // A meter number already in the model is shown; otherwise the field keeps its layout
        // value.
        if (this.regModel.getMeterNo() != null) {
            this.meterNoEdit.setText(this.regModel.getMeterNo());
        }
        // The int picks which spinner each listener serves: 0 status, 1 location, 2 constant rev,
        // 3 capacity.
        this.statusSpinner.setOnItemSelectedListener(new MeteringSpinnerListener(this, 0));
        this.locationSpinner.setOnItemSelectedListener(new MeteringSpinnerListener(this, 1));
        this.constantRevSpinner.setOnItemSelectedListener(new MeteringSpinnerListener(this, 2));
        this.capacitySpinner.setOnItemSelectedListener(new MeteringSpinnerListener(this, 3));
        this.submitView.setOnClickListener(new MultiClickListener(this, 13));
        return inflate;
    }
}
