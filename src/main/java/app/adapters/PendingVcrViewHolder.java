/*
 * Looks up the six text views of a pending VCR row once and makes the whole row clickable through
 * one ListClickListener, which receives this holder and the adapter.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import recycler.RecyclerViewHolder;

import com.alroro.avvnlvigilance.R;

/**
 * Holder for one pending VCR row. Its texts t1 to t6 receive the captions set in PendingVcrAdapter.
 */
public final class PendingVcrViewHolder extends RecyclerViewHolder {

    public final TextView sanctionedLoadText;
    public final TextView vcrIdText;
    public final TextView kNoText;
    public final TextView tariffCodeText;
    public final TextView assessmentPeriodText;
    public final TextView billedUnitText;
    public final PendingVcrAdapter owner;

    public PendingVcrViewHolder(PendingVcrAdapter adapter, final View itemView) {
        super(itemView);
        owner = adapter;

        // The fields map to the ids in the order t1 to t6 shown here, not in the order they are
        // declared above.
        this.vcrIdText = itemView.findViewById(R.id.t1);
        this.kNoText = itemView.findViewById(R.id.t2);
        this.tariffCodeText = itemView.findViewById(R.id.t3);
        this.sanctionedLoadText = itemView.findViewById(R.id.t4);
        this.assessmentPeriodText = itemView.findViewById(R.id.t5);
        this.billedUnitText = itemView.findViewById(R.id.t6);
        itemView.setOnClickListener(new listeners.ListClickListener(3, this, adapter));
    }

}
