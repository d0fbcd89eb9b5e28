/*
 * Handles taps on a witness row in TheftFragment, reading the row index from the image view's
 * Integer tag: mode 0 opens the signature dialog for that witness, and any other mode removes it
 * and redraws the list.
 */
package app.vcr.ui;

import android.view.View;
import android.widget.ImageView;

import com.alroro.avvnlvigilance.mModel.WitnessModel;

public final class WitnessRowClickListener implements View.OnClickListener {
    public final ImageView removeButton;
    public final int mode;
    public final TheftFragment owner;

    public WitnessRowClickListener(TheftFragment theftFragment, ImageView imageView, int mode) {
        this.mode = mode;
        this.owner = theftFragment;
        this.removeButton = imageView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.owner.showSignatureDialog((Integer) this.removeButton.getTag());
                return;
            default:
                // Unboxed to int, so remove(int) removes by position and not by object equality.
                int index = (Integer) this.removeButton.getTag();
                this.owner.witnesses.remove(index);
                this.owner.witnessLayout.removeAllViewsInLayout();

                // Rebuild the rows so their indices match the list again
                for (int i = 0; i < this.owner.witnesses.size(); i++) {
                    this.owner.addWitnessRow((WitnessModel) this.owner.witnesses.get(i), i);
                }
        }
    }
}
