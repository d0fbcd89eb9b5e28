package app.adapters;

import android.view.View;
import android.widget.TextView;

import recycler.RecyclerViewHolder;

import com.alroro.avvnlvigilance.R;

/**
 * Holder for one pending VCR row. Labels t1 to t6 receive the captions set in PendingVcrAdapter.
 */
public final class PendingVcrViewHolder extends RecyclerViewHolder {

    public final TextView label4;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label5;
    public final TextView label6;
    public final PendingVcrAdapter owner;

    public PendingVcrViewHolder(PendingVcrAdapter adapter, final View itemView) {
        super(itemView);
        owner = adapter;

        this.label1 = itemView.findViewById(R.id.t1);
        this.label2 = itemView.findViewById(R.id.t2);
        this.label3 = itemView.findViewById(R.id.t3);
        this.label4 = itemView.findViewById(R.id.t4);
        this.label5 = itemView.findViewById(R.id.t5);
        this.label6 = itemView.findViewById(R.id.t6);
        // The click listener receives both this holder and the adapter.
        itemView.setOnClickListener(new listeners.ListClickListener(3, this, adapter));
    }

}
