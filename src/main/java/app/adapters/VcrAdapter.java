/*
 * Shows VCR records in a list, one row each with ID, consumer name, K number, address and date.
 * allItems keeps the list passed to the constructor. items starts as that same list, and because
 * it is not final it can be replaced while allItems cannot. getFilter hands this adapter to a
 * SearchFilter with code 2.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import recycler.RecyclerAdapter;
import recycler.RecyclerViewHolder;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mActivity.ViewVCRActivity;
import com.alroro.avvnlvigilance.mModel.VCRModel;

import filter.SearchFilter;

import java.util.ArrayList;

public final class VcrAdapter extends RecyclerAdapter implements Filterable {
    public final Context context;
    public final ArrayList allItems;
    public ArrayList items;

    public VcrAdapter(ViewVCRActivity context, ArrayList data) {
        this.context = context;
        this.items = data;
        // Both fields refer to one list object at first, so in-place changes show through either
        // field until items is reassigned.
        allItems = items;
    }

    @Override
    public final int getItemCount() {
        // The row count comes from items, so every position passed to onBindViewHolder() must be valid in items
        // as it stands at bind time.
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolder viewHolder, int position) {
        VcrViewHolder holder = (VcrViewHolder) viewHolder;
        // Each field is read through a separate items.get(position) call on the same record.
        String vcrID = ((VCRModel) items.get(position)).getVCRID();
        holder.vcrIdText.setText(vcrID);
        String consumerName = ((VCRModel) items.get(position)).getConsumerName();
        holder.consumerNameText.setText(consumerName);
        String kNumber = ((VCRModel) items.get(position)).getKNo();
        holder.kNoText.setText(kNumber);
        String address = ((VCRModel) items.get(position)).getAddress();
        holder.addressText.setText(address);
        String vcrDate = ((VCRModel) items.get(position)).getVcrDate();
        holder.vcrDateText.setText(vcrDate);
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(RecyclerView parent) {
        // Inflates the row from the stored context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.adaptar_vcr, parent, false);
        return new VcrViewHolder(this, view);
    }

    @Override
    public final Filter getFilter() {
        // Each call builds a new SearchFilter with this adapter and the code 2.
        return new SearchFilter(this, 2);
    }
}
