/*
 * Looks up the five text views of one VCR row once, keeps the owning adapter and gives the whole
 * row a tap listener built with code 4, this holder and that adapter.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import listeners.ListClickListener;

import com.alroro.avvnlvigilance.R;

import recycler.RecyclerViewHolder;

/** Holder for one VCR row; a tap opens the VCR's details. */
public final class VcrViewHolder extends RecyclerViewHolder {

    /**
     * Each is looked up by id once, here, and is null if the row layout lacks that id.
     */
    public final TextView vcrIdText, consumerNameText, kNoText, addressText, vcrDateText;
    public final VcrAdapter owner;

    public VcrViewHolder(VcrAdapter adapter, final View itemView) {
        super(itemView);
        owner = adapter;
        vcrIdText = itemView.findViewById(R.id.vcrId);
        consumerNameText = itemView.findViewById(R.id.consName);
        kNoText = itemView.findViewById(R.id.kNo);
        addressText = itemView.findViewById(R.id.address);
        vcrDateText = itemView.findViewById(R.id.vcrDate);
        // Attached once per holder, not on each bind; the listener gets the holder and adapter,
        // not one row's data.
        itemView.setOnClickListener(new ListClickListener(4, this, owner));
    }
}
