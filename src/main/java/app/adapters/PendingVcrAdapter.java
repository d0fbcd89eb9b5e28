/*
 * Lists pending VCRs with one PendingVcrViewHolder per PendingVCR item, each showing six captioned
 * fields. Holders are inflated with this adapter's context and receive the adapter, which their
 * click listener also gets. Binding only sets texts, so a recycled row shows no value left over
 * from its previous item.
 */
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

public final class PendingVcrAdapter extends RecyclerAdapter {

    public final Context context;
    public final ArrayList items;

    /**
     * The constructor requires a PendingVCRActivity but stores it only as a plain Context.
     */
    public PendingVcrAdapter(PendingVCRActivity context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The count reads the list at call time, so whoever changes items has to notify the
        // adapter for the rows to follow.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder viewHolder, int position) {
        // Each text gets a fixed caption plus the raw field value. String concatenation prints a
        // null field as "null".
        PendingVcrViewHolder holder = (PendingVcrViewHolder) viewHolder;
        holder.vcrIdText.setText("VCRID: " + ((PendingVCR) items.get(position)).getVcrid());
        holder.kNoText.setText("KNO: " + ((PendingVCR) items.get(position)).getKno());
        holder.tariffCodeText.setText("Tariff Code: " + ((PendingVCR) items.get(position)).getTariffcode());
        holder.sanctionedLoadText.setText("Sanctioned Load: " + ((PendingVCR) items.get(position)).getSanctionedload());
        holder.assessmentPeriodText.setText("Assessment Period: " + ((PendingVCR) items.get(position)).getAssessmentperiod());
        holder.billedUnitText.setText("Billed Unit: " + ((PendingVCR) items.get(position)).getBilledunit());
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(RecyclerView parent) {
        // Inflation uses the adapter's context rather than the parent's, with attachToRoot false.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_pendingvcr, parent, false);
        return new PendingVcrViewHolder(this, itemView);
    }
}
