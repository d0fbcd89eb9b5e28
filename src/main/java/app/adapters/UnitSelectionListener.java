/*
 * Reacts to a new unit choice in a load-table row's spinner. It replaces the cachedItems entry at
 * the row's bound position with a model carrying the chosen unit label. The rest of that model is
 * the row's current name, load, connected load and quantity, plus the old entry's tariff name and
 * code.
 */
package app.adapters;

import android.view.View;
import android.widget.AdapterView;

import com.alroro.avvnlvigilance.mActivity.SelectApplianceCopyActivity;
import com.alroro.avvnlvigilance.mModel.ApplianceModel;

public final class UnitSelectionListener implements AdapterView.OnItemSelectedListener {
    public final LoadViewHolder holder;
    public final int position;

    public UnitSelectionListener(LoadViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The parameter position is the spinner index and shadows the field, which holds the row
        // position. Index 0, the "Select" label, and an empty load are ignored.
        if (position != 0 && holder.loadField.getText().toString().length() > 0) {
            ApplianceAdapter  applianceAdapter=holder.owner;
            int adapterPosition=this.position;

            // The label is looked up in the adapter's unit list. For example, index 2 gives "KVA".
            String s = (String) applianceAdapter.items.get(position);
            SelectApplianceCopyActivity.cachedItems.set(adapterPosition, new ApplianceModel(holder.nameField.getText().toString(), s, Double.parseDouble(holder.loadField.getText().toString()), "true", holder.conloadView.getText().toString(), holder.quantityField.getText().toString(), ((ApplianceModel) SelectApplianceCopyActivity.cachedItems.get(adapterPosition)).getTariff_name(), ((ApplianceModel) SelectApplianceCopyActivity.cachedItems.get(adapterPosition)).getTariff_code()));
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
