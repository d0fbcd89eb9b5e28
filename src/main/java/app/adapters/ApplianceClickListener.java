/*
 * Handles the plus, minus and delete buttons of one load-table row. Plus and minus recompute
 * connected load as load times the new quantity and write the quantity and total back into the
 * row. They then replace the cached ApplianceModel at the captured position, keeping its tariff
 * name and code. Delete removes the cached entry and redraws the whole adapter, so every remaining
 * row is rebound with its current position.
 */
package app.adapters;

import android.view.View;

import com.alroro.avvnlvigilance.mActivity.SelectApplianceCopyActivity;
import com.alroro.avvnlvigilance.mModel.ApplianceModel;

/**
 * Codes 0, 1 and 2 act on a LoadViewHolder row; no other code is used.
 */
public final class ApplianceClickListener implements View.OnClickListener {
    /**
     * Declared as Object, but every branch casts it to LoadViewHolder.
     */
    public final Object holder;
    /**
     * Fixed when the row was bound. Delete calls notifyDataSetChanged so that later rows get
     * listeners carrying their shifted positions.
     */
    public final int position;
    public final int type;

    public ApplianceClickListener(Object holder, int position, int type) {
        this.type = type;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        String quantCount;
        String loadCount;
        int quant;

        switch (this.type) {
            case 0:
                LoadViewHolder holder = (LoadViewHolder) this.holder;
                quantCount = holder.quantityField.getText().toString();
                // Nothing changes unless both the quantity and load fields are non-empty.
                if (quantCount.length() > 0) {
                    loadCount = holder.loadField.getText().toString();
                    if (loadCount.length() > 0) {
                        quant = Integer.parseInt(quantCount);
                        // Quantity stops at 1: pressing minus at 1 keeps 1 but still rewrites the
                        // total and the cache. For example, quantity 3 with load 1.5 becomes 2 and
                        // shows "3.00".
                        if (quant > 1) {
                            quant = quant - 1;
                        }
                        double conLoad = Double.parseDouble(loadCount) * quant;
                        holder.conloadView.setText(String.format("%.2f", conLoad));
                        // Setting the quantity text also fires the row's quantity LoadTextWatcher,
                        // which writes the same total into the cache again.
                        holder.quantityField.setText(quant + "");
                        SelectApplianceCopyActivity.cachedItems.set(position, new ApplianceModel(holder.nameField.getText().toString(), holder.unitSpinner.getSelectedItem().toString(), Double.parseDouble(holder.loadField.getText().toString()), "true", holder.conloadView.getText().toString(), holder.quantityField.getText().toString(), ((ApplianceModel) SelectApplianceCopyActivity.cachedItems.get(position)).getTariff_name(), ((ApplianceModel) SelectApplianceCopyActivity.cachedItems.get(position)).getTariff_code()));
                    }
                }
                break;
            case 1:
                LoadViewHolder holder2 = (LoadViewHolder) this.holder;
                quantCount = holder2.quantityField.getText().toString();
                if (quantCount.length() > 0) {
                    loadCount = holder2.loadField.getText().toString();
                    if (loadCount.length() > 0) {
                        // Plus has no upper bound. For example, quantity 2 with load 0.75 becomes
                        // 3 and shows "2.25".
                        quant = Integer.parseInt(quantCount) + 1;
                        double conLoad = Double.parseDouble(loadCount) * quant;
                        holder2.conloadView.setText(String.format("%.2f", conLoad));
                        holder2.quantityField.setText(quant + "");
                        SelectApplianceCopyActivity.cachedItems.set(position, new ApplianceModel(holder2.nameField.getText().toString(), holder2.unitSpinner.getSelectedItem().toString(), Double.parseDouble(holder2.loadField.getText().toString()), "true", holder2.conloadView.getText().toString(), holder2.quantityField.getText().toString(), ((ApplianceModel) SelectApplianceCopyActivity.cachedItems.get(position)).getTariff_name(), ((ApplianceModel) SelectApplianceCopyActivity.cachedItems.get(position)).getTariff_code()));
                    }
                }
                break;
            case 2:
                // The row disappears only if the adapter's data list is this same cachedItems
                // list, because type 1 counts rows from data.
                SelectApplianceCopyActivity.cachedItems.remove(position);
                ApplianceAdapter adapter = ((LoadViewHolder) this.holder).owner;
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
