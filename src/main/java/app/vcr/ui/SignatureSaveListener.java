/*
 * Saves the drawn signature to a new image file when the signature dialog of a TheftFragment is
 * confirmed. The result goes into the fragment's selectedValue and, when index names an existing
 * witness, onto that witness as well. The dialog is dismissed only on success; an IOException from
 * creating or writing the file leaves it open and shows the message as a toast.
 */
package app.vcr.ui;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alroro.avvnlvigilance.mModel.WitnessModel;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.ImageUtil;
import com.alroro.avvnlvigilance.mUtils.SignatureView;

import java.io.IOException;

public final class SignatureSaveListener implements View.OnClickListener
{
    public final View view;
    public final SignatureView signature;
    public final TheftFragment panelHolder;
    /**
     * With no witnesses yet the caller passes 0, which is not below size 0, so the save only sets
     * selectedValue for the next witness to be added.
     */
    public final int index;

    public SignatureSaveListener(TheftFragment panelHolder, LinearLayout view, SignatureView signature,int index)
    {
        super();
        this.panelHolder = panelHolder;
        this.view = view;
        this.signature = signature;
        this.index=index;
    }

    @Override
    public final void onClick(View v)
    {
        Log.v("log_tag", "Panel Saved");
        try
        {
            view.setDrawingCacheEnabled(true);
            panelHolder.selectedValue = signature.save(view, ImageUtil.createImageFile(panelHolder.getActivity()).toString());
            // Attach the signature to an already added witness
            if (index < panelHolder.witnesses.size())
            {
                ((WitnessModel) panelHolder.witnesses.get(index)).setWitnessSignature(panelHolder.selectedValue);
            }
            panelHolder.signatureDialog.dismiss();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            DialogUtil.showToast(e.getMessage(), panelHolder.getActivity());
        }
    }

}
