/*
 * Holds the text and image views of one appliance row, looked up once when the holder is built so
 * that MultiTypeAdapter can fill them on each bind.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.RecyclerViewHolder;

import com.alroro.avvnlvigilance.R;

public final class ApplianceViewHolder extends RecyclerViewHolder {

    public final TextView applianceText;
    public final ImageView applianceImage;

    public ApplianceViewHolder(View itemView) {
        super(itemView);

        this.applianceText = itemView.findViewById(R.id.text);
        this.applianceImage = itemView.findViewById(R.id.image);
    }

}
