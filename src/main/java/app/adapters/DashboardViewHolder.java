/*
 * Holds the title view of one dashboard row, keeps a reference to the owning MultiTypeAdapter, and
 * attaches one MultiClickListener that receives this holder to the whole row when the holder is
 * built.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.RecyclerViewHolder;

import com.alroro.avvnlvigilance.R;

import listeners.MultiClickListener;

public final class DashboardViewHolder extends RecyclerViewHolder {

    public final TextView titleView;
    public final MultiTypeAdapter owner;

    public DashboardViewHolder(MultiTypeAdapter adapter, View itemView) {
        super(itemView);
        owner = adapter;

        ImageView icon = itemView.findViewById(R.id.icon);
        this.titleView = itemView.findViewById(R.id.title);
        itemView.setOnClickListener(new MultiClickListener(this ,7));
    }

    public static final int viewTypeId = 0;
}
