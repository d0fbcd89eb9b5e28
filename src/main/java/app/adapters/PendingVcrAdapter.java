package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import recycler.RecyclerAdapter;
import recycler.RecyclerViewHolder;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mActivity.PendingVCRActivity;
import com.alroro.avvnlvigilance.mModel.PendingVCR;

import java.util.ArrayList;

/**
 * Lists pending VCR records, one row each. Every entry in items must be a PendingVCR.
 */
public final class PendingVcrAdapter extends RecyclerAdapter {

    public final Context context;
    public final ArrayList items;

    public PendingVcrAdapter(PendingVCRActivity context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder viewHolder, int position) {
        // Each label gets a fixed caption plus the raw field value. String concatenation prints a
        // null field as "null".
        PendingVcrViewHolder holder = (PendingVcrViewHolder) viewHolder;
        String text111 = "VCRID: " + ((PendingVCR) items.get(position)).getVcrid();
        holder.label1.setText(text111);
        String text11 = "KNO: " + ((PendingVCR) items.get(position)).getKno();
        holder.label2.setText(text11);
        String text12 = "Tariff Code: " + ((PendingVCR) items.get(position)).getTariffcode();
        holder.label3.setText(text12);
        String text13 = "Sanctioned Load: " + ((PendingVCR) items.get(position)).getSanctionedload();
        holder.label4.setText(text13);
        String text14 = "Assessment Period: " + ((PendingVCR) items.get(position)).getAssessmentperiod();
        holder.label5.setText(text14);
        String text15 = "Billed Unit: " + ((PendingVCR) items.get(position)).getBilledunit();
        holder.label6.setText(text15);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(RecyclerView parent) {
        // Inflates with the adapter's own context. attachToRoot is false so the RecyclerView adds
        // the row itself.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_pendingvcr, parent, false);
        return new PendingVcrViewHolder(this, itemView);
    }
}
