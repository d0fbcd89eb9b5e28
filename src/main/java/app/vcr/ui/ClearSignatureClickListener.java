/*
 * Clears a signature panel on click and disables the button it was built with, so that button
 * cannot be clicked again until something else enables it. Action 0 falls through the empty case
 * to the code after the switch.
 */
package app.vcr.ui;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.alroro.avvnlvigilance.mUtils.SignatureView;

public final class ClearSignatureClickListener
implements View.OnClickListener {
    public final int action;
    public final Button clearButton;
    public final SignatureView signatureView;

    /**
     * n becomes the action code: 0 runs the code after the switch, and any other value runs the
     * default branch.
     */
    public ClearSignatureClickListener(SignatureView signatureView, Button button, int n) {
        this.action = n;
        this.signatureView = signatureView;
        this.clearButton = button;
    }

    @Override
    public final void onClick(View view) {
        int n = this.action;
        Button button = this.clearButton;
        SignatureView signatureView = this.signatureView;
        // Both branches do the same work. Only action 0 reads a fragment's static index, that of
        // SubmitFragment.
        switch (n) {
            default: {
                Log.v("log_tag", "Panel Cleared");
                signatureView.clear();
                button.setEnabled(false);
                return;
            }
            case 0: 
        }
        n = SubmitFragment.index;
        Log.v("log_tag", "Panel Cleared");
        signatureView.clear();
        button.setEnabled(false);
    }
}
