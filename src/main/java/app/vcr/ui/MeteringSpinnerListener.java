/*
 * Reacts to selections in the four MeteringDetailsFragment spinners, with index telling them
 * apart, and copies each choice into regModel. The location, constant rev and capacity branches
 * check the status spinner first; while its code is MNF they store fixed values instead of the
 * pick. A status pick stores its code. For MNF it also resets and locks the other metering fields;
 * for other codes it unlocks them and clears some.
 */
package app.vcr.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alroro.avvnlvigilance.mModel.MeterStatus;

public final class MeteringSpinnerListener implements AdapterView.OnItemSelectedListener {
    /**
     * 0 is status, 1 location, 2 constant rev, and any other value capacity.
     */
    public final int index;
    public final MeteringDetailsFragment fragment;

    public MeteringSpinnerListener(MeteringDetailsFragment meteringDetailsFragment, int index) {
        this.index = index;
        this.fragment = meteringDetailsFragment;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        // Stored for the placeholder position, so the model gets an empty string rather than the
        // word Select.
        String str = "";
        MeteringDetailsFragment meteringDetailsFragment = this.fragment;
        switch (this.index) {
            case 0:
                // Meter status selection is handled after the switch
                break;
            case 1:
                // Position 0 of each option array is the "Select" placeholder and stores an empty
                // string. While the status spinner shows MNF, location is cleared and forced back
                // to Select.
                if (!((MeterStatus) meteringDetailsFragment.meterStatuses.get(meteringDetailsFragment.statusSpinner.getSelectedItemPosition())).getCode().equalsIgnoreCase("MNF")) {
                    // Example: position 2 stores Outside, and position 0 stores an empty string.
                    meteringDetailsFragment.regModel.setMeterLoc(i == 0 ? "" : meteringDetailsFragment.locationOptions[i]);
                    return;
                } else {
                    meteringDetailsFragment.regModel.setMeterLoc("");
                    meteringDetailsFragment.locationSpinner.setSelection(0);
                    return;
                }
            case 2:
                // Under MNF, constant rev is stored as 0, not as an empty string.
                if (!((MeterStatus) meteringDetailsFragment.meterStatuses.get(meteringDetailsFragment.statusSpinner.getSelectedItemPosition())).getCode().equalsIgnoreCase("MNF")) {
                    if (i != 0) {
                        str = meteringDetailsFragment.constantRevOptions[i];
                    }
                    meteringDetailsFragment.regModel.setConstantRev(str);
                    return;
                } else {
                    meteringDetailsFragment.regModel.setConstantRev("0");
                    return;
                }
            default:
                // Example: position 3 (Others) stores Others and shows capacityEdit for a typed
                // value; position 1 stores 5-30 A and hides it. Position 0 stores an empty string
                // and leaves capacityEdit as it was.
                if (!((MeterStatus) meteringDetailsFragment.meterStatuses.get(meteringDetailsFragment.statusSpinner.getSelectedItemPosition())).getCode().equalsIgnoreCase("MNF")) {
                    if (i != 0) {
                        meteringDetailsFragment.regModel.setCapacity(meteringDetailsFragment.capacityOptions[i]);
                        meteringDetailsFragment.capacityEdit.setVisibility(meteringDetailsFragment.capacityOptions[i].equalsIgnoreCase("Others") ? View.VISIBLE : View.GONE);
                        return;
                    }
                    meteringDetailsFragment.regModel.setCapacity(str);
                    return;
                } else {
                    // Under MNF, capacity is stored as 0 and capacityEdit is not touched.
                    meteringDetailsFragment.regModel.setCapacity("0");
                    return;
                }
        }


        // Reached only for the status spinner. i indexes meterStatuses because its names fill the
        // adapter in the same order.
        Log.e("codee", ((MeterStatus) meteringDetailsFragment.meterStatuses.get(i)).getCode());
        Log.e("positionn", i + "");
        // Position 0 is SELECT. Picking it stores nothing, so the model keeps its previous status
        // and the fields stay as they are.
        if (i != 0) {
            meteringDetailsFragment.regModel.setMeterStatus(((MeterStatus) meteringDetailsFragment.meterStatuses.get(i)).getCode());
            if (((MeterStatus) meteringDetailsFragment.meterStatuses.get(i)).getCode().equalsIgnoreCase("MNF")) {
                // Resetting location, capacity and constant rev to position 0 fires their
                // listeners when the position changes. Those listeners see MNF and store an empty
                // location, capacity 0 and constant rev 0.
                meteringDetailsFragment.locationSpinner.setSelection(0);
                meteringDetailsFragment.locationSpinner.setEnabled(false);
                meteringDetailsFragment.heightEdit.setText("0");
                meteringDetailsFragment.heightEdit.setEnabled(false);
                meteringDetailsFragment.meterNoSiteEdit.setText("");
                meteringDetailsFragment.meterNoSiteEdit.setEnabled(false);
                meteringDetailsFragment.meterMakeEdit.setText("");
                meteringDetailsFragment.meterMakeEdit.setEnabled(false);
                meteringDetailsFragment.capacitySpinner.setEnabled(false);
                meteringDetailsFragment.capacitySpinner.setSelection(0);
                meteringDetailsFragment.constantRevSpinner.setEnabled(false);
                meteringDetailsFragment.constantRevSpinner.setSelection(0);
                meteringDetailsFragment.rPhaseEdit.setEnabled(false);
                meteringDetailsFragment.rPhaseEdit.setText("0");
                meteringDetailsFragment.yPhaseEdit.setEnabled(false);
                meteringDetailsFragment.yPhaseEdit.setText("0");
                meteringDetailsFragment.bPhaseEdit.setEnabled(false);
                meteringDetailsFragment.bPhaseEdit.setText("0");
            } else {
                // Leaving MNF unlocks the fields, clears height and the phase fields, and resets
                // capacity and constant rev to Select. Location keeps its position, and the site
                // meter number and make keep their text.
                meteringDetailsFragment.locationSpinner.setEnabled(true);
                meteringDetailsFragment.heightEdit.setText("");
                meteringDetailsFragment.heightEdit.setEnabled(true);
                meteringDetailsFragment.meterNoSiteEdit.setEnabled(true);
                meteringDetailsFragment.meterMakeEdit.setEnabled(true);
                meteringDetailsFragment.capacitySpinner.setEnabled(true);
                meteringDetailsFragment.capacitySpinner.setSelection(0);
                meteringDetailsFragment.constantRevSpinner.setEnabled(true);
                meteringDetailsFragment.constantRevSpinner.setSelection(0);
                meteringDetailsFragment.rPhaseEdit.setEnabled(true);
                meteringDetailsFragment.rPhaseEdit.setText("");
                meteringDetailsFragment.yPhaseEdit.setEnabled(true);
                meteringDetailsFragment.yPhaseEdit.setText("");
                meteringDetailsFragment.bPhaseEdit.setEnabled(true);
                meteringDetailsFragment.bPhaseEdit.setText("");
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
