/*
 * Holds the five text views of a tariff appliance row that ApplianceAdapter fills in its type-0
 * bind. The constructor wires the row's delete icon to MultiClickListener with code 6, passing
 * this holder, whose adapter field points back to the ApplianceAdapter.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.RecyclerViewHolder;

import com.alroro.avvnlvigilance.R;

import listeners.MultiClickListener;

public final class TariffViewHolder extends RecyclerViewHolder {

    public final ApplianceAdapter adapter;
    public final TextView tariffCode;
    public final TextView appliance;
    public final TextView load;
    public final TextView quantity;
    public final TextView conLoad;

    public TariffViewHolder(ApplianceAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        tariffCode = view.findViewById(R.id.tariffCode);
        appliance = view.findViewById(R.id.appliance);
        load = view.findViewById(R.id.load);
        quantity = view.findViewById(R.id.quantity);
        conLoad = view.findViewById(R.id.conLoad);
        ImageView delete = view.findViewById(R.id.deleteImgVw);
        // Created once per view holder rather than per bind, unlike the load-table listeners.
        delete.setOnClickListener(new MultiClickListener(this,6));//delete

    }
}
