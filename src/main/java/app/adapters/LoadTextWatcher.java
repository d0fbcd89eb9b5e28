/*
 * Keeps a load-table row's connected load and its cached model in step with typing. Type 0 reacts
 * to edits of the load field, and any other type reacts to the quantity field. Both paths
 * recompute load times quantity to two decimals and replace cachedItems at the bound position,
 * keeping the tariff name and code of the old entry. ApplianceAdapter removes and re-adds these
 * watchers on each bind, so no watcher outlives its binding.
 */
package app.adapters;

import android.text.Editable;
import android.text.TextWatcher;

import com.alroro.avvnlvigilance.mActivity.SelectApplianceCopyActivity;
import com.alroro.avvnlvigilance.mModel.ApplianceModel;

public final class LoadTextWatcher implements TextWatcher {
    public final LoadViewHolder holder;
    public final int position;
    /**
     * 0 means the load field; the adapter passes 1 for the quantity field.
     */
    public final int type;

    public LoadTextWatcher(LoadViewHolder holder, int position, int type) {
        this.type = type;
        this.holder = holder;
        this.position = position;
    }

    /**
     * Only afterTextChanged does any work, once the full new text is in place.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.type) {
            case 0:
                String loadValue = editable.toString();
                // Empty text, or an empty quantity, is skipped, so clearing a field keeps the last
                // shown value and the last cached entry.
                if (loadValue.length() > 0 && holder.quantityField.getText().toString().length() > 0) {
                    // For example, load "2.5" with quantity "4" shows "10.00".
                    double loadList = Double.parseDouble(loadValue);
                    double conLoad = Double.parseDouble(holder.quantityField.getText().toString()) * loadList;
                    holder.conloadView.setText(String.format("%.2f", conLoad));
                    // The fourth argument "true" is the same selected flag that MediaClickListener
                    // toggles.
                    SelectApplianceCopyActivity.cachedItems.set(position, new ApplianceModel(holder.nameField.getText().toString(), holder.unitSpinner.getSelectedItem().toString(), Double.parseDouble(holder.loadField.getText().toString()), "true", holder.conloadView.getText().toString(), holder.quantityField.getText().toString(), ((ApplianceModel) SelectApplianceCopyActivity.cachedItems.get(position)).getTariff_name(), ((ApplianceModel) SelectApplianceCopyActivity.cachedItems.get(position)).getTariff_code()));
                }
                break;
            default:
                String quantity = editable.toString();
                if (quantity.length() > 0 && holder.loadField.getText().toString().length() > 0) {
                    // Quantity is read as a whole number, while load is read as a double. For
                    // example, quantity "3" with load "0.5" shows "1.50".
                    int quant = Integer.parseInt(quantity);
                    double consload = Double.parseDouble(holder.loadField.getText().toString()) * quant;
                    holder.conloadView.setText(String.format("%.2f", consload));
                    SelectApplianceCopyActivity.cachedItems.set(position, new ApplianceModel(holder.nameField.getText().toString(), holder.unitSpinner.getSelectedItem().toString(), Double.parseDouble(holder.loadField.getText().toString()), "true", holder.conloadView.getText().toString(), holder.quantityField.getText().toString(), ((ApplianceModel) SelectApplianceCopyActivity.cachedItems.get(position)).getTariff_name(), ((ApplianceModel) SelectApplianceCopyActivity.cachedItems.get(position)).getTariff_code()));
                }
                break;
        }
    }
}
