/*
 * Handles the two clicks on a PhotoViewHolder thumbnail. Kind 0 removes that photo from the
 * EvidenceFragment reached through the owner adapter's removeListener. Any other kind opens the
 * photo chooser when the first tile is clicked.
 */
package app.adapters;

import android.view.View;

import app.vcr.ui.EvidenceFragment;

public final class ThumbClickListener implements View.OnClickListener {

    public final int kind;
    public final PhotoViewHolder holder;
    
    public ThumbClickListener(PhotoViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position;
        switch(this.kind) {
            case 0:
                // Removes the photo; the other lists have no entry for the leading "add" tile
                position = this.holder.getHolderPosition();
                EvidenceFragment fragment = (EvidenceFragment)
                        this.holder.owner.removeListener;
                fragment.bitmaps.remove(position);
                // For example, the thumbnail at holder position 2 removes bitmaps[2] but
                // base64Images[1] and mediaList[1].
                fragment.base64Images.remove(position - 1);
                fragment.mediaList.remove(position - 1);
                fragment.photoAdapter.notifyDataSetChanged();
                break;
            default:
                // Row clicks on any tile after the first do nothing.
                if (this.holder.getHolderPosition() == 0) {
                    EvidenceFragment host = (EvidenceFragment) this.holder.owner
                            .addListener;
                    position = this.holder.getHolderPosition();
                    host.showPhotoChooser(false);
                }
        }

    }
}
