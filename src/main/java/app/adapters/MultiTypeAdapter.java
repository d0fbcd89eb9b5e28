/*
 * Backs a RecyclerView with one of two row kinds, fixed for the adapter's life by viewType.
 * onCreateViewHolder and onBindViewHolder switch on the same field, so the holder casts in
 * onBindViewHolder match the holders that were created. The untyped subDivision field is read as
 * an ActivityEventListener by appliance rows and is written with a sub division name by the dialog
 * path.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import recycler.RecyclerAdapter;
import recycler.RecyclerViewHolder;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mModel.ApplianceModel;
import com.alroro.avvnlvigilance.mModel.DashboardModel;

import events.ActivityEventListener;

import java.util.ArrayList;

/**
 * View type 0 lists appliances with a check mark, any other type lists dashboard titles.
 */
public final class MultiTypeAdapter extends RecyclerAdapter {

    public final Context context;
    public final int viewType;
    /**
     * Holds ApplianceModel entries when viewType is 0 and DashboardModel entries otherwise; a
     * mismatch fails at the casts in onBindViewHolder.
     */
    public final ArrayList items;
    // Holds the click listener for appliances or the selected sub division
    public Object subDivision;

    public MultiTypeAdapter(Context context, ArrayList items, int viewType) {
        this.viewType = viewType;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Both branches return items.size(), so the view type does not change the count.
        switch (this.viewType) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder viewHolder, int position) {
        switch (this.viewType) {
            case 0:
                String appliance;
                ApplianceViewHolder holder = (ApplianceViewHolder) viewHolder;
                // This cast throws if subDivision holds a sub division name at bind time. A null
                // value passes, and the row then gets no click listener.
                ActivityEventListener listener = (ActivityEventListener) this.subDivision;
                appliance = ((ApplianceModel) items.get(position)).getAppliance();
                holder.applianceText.setText(appliance);
                // getSelected is compared exactly with "true", so "True" shows the empty square
                // and a null value throws.
                int iconRes = ((ApplianceModel) items.get(position)).getSelected().equals("true") ? R.drawable.check_square : R.drawable.square;
                holder.applianceImage.setImageResource(iconRes);
                if (listener != null) {
                    // A kind 1 MediaClickListener carries the holder, the listener and this
                    // position for the click.
                    holder.itemView.setOnClickListener(new MediaClickListener(holder, listener, position, 1));
                }
                break;
            default:
                DashboardViewHolder dashboardHolder;
                String title;
                dashboardHolder = (DashboardViewHolder) viewHolder;
                title = ((DashboardModel) items.get(position)).getTitle();
                dashboardHolder.titleView.setText(title);
                break;
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(RecyclerView parent) {
        switch (viewType) {
            case 0:
                // The parent is passed with attachToRoot false, so layout params apply while
                // RecyclerView attaches the view itself.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);
                return new ApplianceViewHolder(itemView);
            default:
                View dashboardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_layout_dashboard, parent, false);
                return new DashboardViewHolder(this, dashboardView);
        }
    }
}
