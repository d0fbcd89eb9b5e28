/*
 * Base of the app's list rows; getHolderPosition returns the row's adapter position at the moment
 * of the call.
 */
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Base of the app's list rows. */
public abstract class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public int getHolderPosition() {
        return getAdapterPosition();
    }
}
