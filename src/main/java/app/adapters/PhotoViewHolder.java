/*
 * Holds one photo thumbnail of ApplianceAdapter. The close image gets a kind 0 ThumbClickListener
 * that removes the photo, and a click on the row gets kind 1, which opens the photo chooser from
 * the first tile.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import recycler.RecyclerViewHolder;

import com.alroro.avvnlvigilance.R;

public final class PhotoViewHolder extends RecyclerViewHolder {

    public final ApplianceAdapter owner;
    public final ImageView photoImage;
    public final ImageView closeImage;

    public PhotoViewHolder(ApplianceAdapter data, View itemView) {
        super(itemView);
        owner = data;

        ImageView photo = itemView.findViewById(R.id.photoImgVw);
        this.photoImage = photo;
        this.closeImage = itemView.findViewById(R.id.closeImgVw);
        this.closeImage.setOnClickListener(new ThumbClickListener(this, 0));
        itemView.setOnClickListener(new ThumbClickListener(this, 1));
    }

}
