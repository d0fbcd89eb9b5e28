/*
 * Handles the buttons of two dialogs: a sub division picker whose confirm button starts a consumer
 * download, and a signature pad whose buttons store or clear a signature on the SubmitFragment's
 * VCR model and update the matching label. The constructor fixes the branch onClick takes and
 * stores untyped owner and extra values, which onClick casts back for that branch. Signer names
 * are matched ignoring case, and Occupant and Employee have their own slots.
 */
package app.adapters;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import app.sync.ConsumerDownloadTask;
import app.vcr.ui.SubmitFragment;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.ImageUtil;
import com.alroro.avvnlvigilance.mUtils.SignatureView;

import java.io.IOException;

/**
 * Kind 0 confirms a sub division download. Kind 1 clears one captured signature, kind 2 saves the
 * pad's. The constructor used decides what owner and extra hold.
 */
public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object extra;
    public final Dialog dialog;
    /**
     * Set only by the constructor that takes a pad (kind 2); the other constructors leave it null,
     * and their branches never read it.
     */
    public SignatureView pad;

    public DialogClickListener(MultiTypeAdapter adapter, Spinner spinner, Dialog dialog) {
        this.kind = 0;
        this.owner = adapter;
        this.extra = spinner;
        this.dialog = dialog;
    }

    public DialogClickListener(SubmitFragment fragment, Dialog dialog, String signer) {
        this.kind = 1;
        this.owner = fragment;
        this.dialog = dialog;
        this.extra = signer;
    }

    public DialogClickListener(SubmitFragment fragment, Dialog dialog, String signer, SignatureView pad) {
        this.kind = 2;
        this.owner = fragment;
        this.dialog = dialog;
        this.extra = signer;
        this.pad = pad;
    }

    @Override
    public final void onClick(View view) {
        SubmitFragment fragment;
        String signer;
        switch(this.kind) {
            case 0:
                MultiTypeAdapter adapter = (MultiTypeAdapter)this.owner;
                AdapterView spinner = (Spinner)this.extra;
                String message;
                // Position 0 counts as no selection. The download reads adapter.subDivision, which
                // ItemSelectListener kind 0 fills from list index position - 1, so the spinner's
                // first row has no list entry.
                if (spinner.getSelectedItemPosition() == 0) {
                    message = "Please Select Sub Division First";
                    DialogUtil.showToast(message, adapter.context);
                } else {
                    this.dialog.dismiss();
                    // The cast throws ClassCastException if subDivision still holds the appliance
                    // click listener that MultiTypeAdapter also keeps in this field; a null value
                    // passes the cast.
                    new ConsumerDownloadTask(adapter.context, (String)adapter.subDivision).execute();
                }
                break;
            case 2:
                fragment = (SubmitFragment) this.owner;
                signer = (String) this.extra;
                try {
                    // Writes the pad's drawing to a new image file created for the fragment's
                    // activity, and the string that save returns is what goes on the model. An
                    // IOException in this step shows its message as a toast and leaves the dialog
                    // open.
                    String sign = pad.save((View) pad.getParent(), ImageUtil.createImageFile(fragment.getActivity()).toString());
                    TextView savedLabel;
                    if (signer.equalsIgnoreCase("Occupant")) {
                        fragment.vcrModel.setOccupantSign(sign);
                        savedLabel = fragment.occupantSignText;
                    } else if (signer.equalsIgnoreCase("Employee")) {
                        fragment.vcrModel.setEmpSign(sign);
                        savedLabel = fragment.employeeSignText;
                    } else {
                        fragment.vcrModel.setWitnessOne(sign);
                        savedLabel = fragment.witnessSignText;
                    }
                    savedLabel.setText(signer + " signature saved");
                    this.dialog.dismiss();
                } catch (IOException e) {
                    DialogUtil.showToast(e.getMessage(), fragment.getActivity());
                }
                break;
            default:
                fragment = (SubmitFragment)this.owner;
                signer = (String)this.extra;
                int requestCode = SubmitFragment.signRequestCode;
                Log.v("log_tag", "Panel Canceled");
                // The dialog closes before the signer is checked, so an unknown signer still
                // closes it but leaves the model and labels as they were.
                this.dialog.dismiss();
                TextView label;
                if (signer.equalsIgnoreCase("Occupant")) {
                    // An empty string marks the signature as cleared on the model.
                    fragment.vcrModel.setOccupantSign("");
                    label = fragment.occupantSignText;
                } else if (signer.equalsIgnoreCase("Employee")) {
                    fragment.vcrModel.setEmpSign("");
                    label = fragment.employeeSignText;
                } else {
                    if (!signer.equalsIgnoreCase("WitnessOne")) {
                        return;
                    }

                    fragment.vcrModel.setWitnessOne("");
                    label = fragment.witnessSignText;
                }

                // The label goes back to the capture prompt so that the user can sign again.
                label.setText(fragment.getString(R.string.click_to_capture_sign));
        }
    }

}
