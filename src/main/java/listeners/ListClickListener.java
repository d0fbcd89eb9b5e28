/*
 * Handles a click according to its mode. In mode 2, second is the dialog to dismiss. In mode 4,
 * first is a VcrViewHolder and second a VcrAdapter. In any other mode, first is a
 * PendingVcrViewHolder and second a PendingVcrAdapter. Either details screen receives the clicked
 * model as the "data" extra.
 */
package listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alroro.avvnlvigilance.mActivity.DetailPendingVCRActivity;
import com.alroro.avvnlvigilance.mActivity.DetailVCRActivity;
import com.alroro.avvnlvigilance.mModel.PendingVCR;
import com.alroro.avvnlvigilance.mModel.VCRModel;

import app.adapters.PendingVcrAdapter;
import app.adapters.PendingVcrViewHolder;
import app.adapters.VcrAdapter;
import app.adapters.VcrViewHolder;

/**
 * The app's clicks, by mode: 2 cancels the sub-division dialog, 3 opens a pending VCR's details,
 * 4 a VCR's details.
 */
public final class ListClickListener implements View.OnClickListener {

    public final int mode;
    public final Object first, second;

    public ListClickListener(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View v) {
        if (mode == 2) {
            ((Dialog) second).dismiss();
        } else if (mode == 4) {
            VcrAdapter adapter = (VcrAdapter) second;
            Intent intent = new Intent(adapter.context, DetailVCRActivity.class);
            // The position is read at click time from the holder, and the VCR is taken from
            // adapter.items, which SearchFilter replaces with the filtered list, so a row opens
            // the item it currently shows.
            intent.putExtra("data", (VCRModel) adapter.items.get(((VcrViewHolder) first).getAdapterPosition()));
            adapter.context.startActivity(intent);
        } else {
            PendingVcrAdapter adapter = (PendingVcrAdapter) second;
            int position = ((PendingVcrViewHolder) first).getAdapterPosition();
            Intent intent = new Intent(adapter.context, DetailPendingVCRActivity.class);
            intent.putExtra("data", (PendingVCR) adapter.items.get(position));
            adapter.context.startActivity(intent);
        }
    }
}
