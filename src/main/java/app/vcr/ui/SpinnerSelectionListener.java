/*
 * Stores spinner choices from TheftFragment into its regVCRModel: mode 0 saves the connection
 * status found at the selected position in statusOptions, and any other mode saves the ID of the
 * selected designation.
 */
package app.vcr.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alroro.avvnlvigilance.mModel.DesignationModel;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final TheftFragment owner;

    public SpinnerSelectionListener(TheftFragment theftFragment, int mode) {
        this.mode = mode;
        this.owner = theftFragment;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        switch (this.mode) {
            case 0:
                // Position 0 is ignored in both modes, so picking the placeholder keeps whatever
                // value was stored before.
                if (i != 0) {
                    owner.regVCRModel.setElectricityConnectionStatus(owner.statusOptions[i]);
                    return;
                }
                return;
            default:
                if (i != 0) {
                    // The first spinner entry is a placeholder, so designations are offset by one
                    owner.regVCRModel.setOfficerDesignation(((DesignationModel) owner.designations.get(i - 1)).getDesignationID());
                    return;
                }
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
