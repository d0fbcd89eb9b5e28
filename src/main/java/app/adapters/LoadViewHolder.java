/*
 * Holds the views of one editable load row for ApplianceAdapter, looked up once per holder. The
 * unit spinner gets its ArrayAdapter here, built over the owner's items list, so every row's
 * spinner shows that same list. The owner's context and items must already be set when a holder is
 * built.
 */
package app.adapters;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import recycler.RecyclerViewHolder;

import com.alroro.avvnlvigilance.R;

public final class LoadViewHolder extends RecyclerViewHolder {

    public final TextView heading;
    public final TextView conloadView;
    public final EditText nameField;
    public final EditText quantityField;
    public final EditText loadField;
    public final ImageView deleteImage;
    public final ImageView plusButton;
    public final ImageView minusButton;
    public final Spinner unitSpinner;
    public final ApplianceAdapter owner;
    // The watchers of the row's last bind, taken off before it is bound again.
    public LoadTextWatcher loadWatcher, quantityWatcher;

    public LoadViewHolder(ApplianceAdapter adapter, View itemView) {
        super(itemView);
        owner = adapter;

        this.deleteImage = itemView.findViewById(R.id.image_del);
        this.heading = itemView.findViewById(R.id.heading);
        this.nameField = itemView.findViewById(R.id.name);
        this.quantityField = itemView.findViewById(R.id.quantity);
        this.loadField = itemView.findViewById(R.id.load);
        this.conloadView = itemView.findViewById(R.id.conload);
        this.minusButton = itemView.findViewById(R.id.minus);
        this.plusButton = itemView.findViewById(R.id.plus);
        this.unitSpinner = itemView.findViewById(R.id.spinner_unit);
        // ArrayAdapter keeps the given list itself rather than a copy, so later changes to
        // owner.items appear in spinners built earlier once they redraw.
        this.unitSpinner.setAdapter(new ArrayAdapter(owner.context, R.layout.spinner_layout, R.id.txtVw, owner.items));
    }

}
