/*
 * Handles clicks on a TheftFragment's occupant, witness, signature and submit controls, and the
 * mode given at construction picks the action. Modes 0 and 1 set occupant present or absent and
 * enable or disable the name and relationship fields. Mode 2 validates and appends a witness, mode
 * 3 opens the signature dialog, and mode 4 validates the form and opens SubmitFragment. Any other
 * mode cancels the signature dialog. panel.selectedValue is shared with SignatureSaveListener: a
 * saved signature is written there, the next witness added consumes it, and cancelling clears it.
 */
package app.vcr.ui;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mModel.DesignationModel;
import com.alroro.avvnlvigilance.mModel.WitnessModel;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;

public final class WitnessPanelClickListener implements View.OnClickListener
{

    public final TheftFragment panel;
    public final int mode;

    public WitnessPanelClickListener(TheftFragment panel, int mode)
    {
        this.mode = mode;
        this.panel = panel;

    }

    @Override
    public final void onClick(View v)
    {

        switch (mode)
        {
            case 0:
                panel.yesTextView.setTextColor(Color.WHITE);
                panel.yesTextView.setBackgroundResource(R.drawable.orange_bg);
                panel.noTextView.setTextColor(Color.parseColor("#fe8162"));
                panel.noTextView.setBackgroundResource(R.drawable.trans_bg);
                // Mode 4 reads this flag to decide whether name and relationship are required.
                panel.regVCRModel.setISOccupantPresent(true);
                panel.nameEdit.setEnabled(true);
                panel.relationShipEdit.setEnabled(true);
                panel.nameEdit.setBackgroundResource(R.drawable.white_bg);
                panel.relationShipEdit.setBackgroundResource(R.drawable.white_bg);
                break;
            case 1:
                panel.noTextView.setTextColor(Color.WHITE);
                panel.noTextView.setBackgroundResource(R.drawable.orange_bg);
                panel.yesTextView.setTextColor(Color.parseColor("#fe8162"));
                panel.yesTextView.setBackgroundResource(R.drawable.trans_bg);
                panel.regVCRModel.setISOccupantPresent(false);
                // Disabling keeps any typed text; mode 4 stores empty strings in its place while
                // the occupant is absent.
                panel.nameEdit.setEnabled(false);
                panel.relationShipEdit.setEnabled(false);
                panel.nameEdit.setBackgroundResource(R.drawable.disable_bg);
                panel.relationShipEdit.setBackgroundResource(R.drawable.disable_bg);
                break;

            case 2:
                // Checks run in order, and the first failure sets an error and focus and stops the
                // add.
                if (panel.witnessNameEdit.getText().toString().trim().isEmpty())
                {
                    panel.witnessNameEdit.setError("Please Enter Witness Name");
                    panel.witnessNameEdit.requestFocus();
                }
                else if (panel.witnessMobileEdit.getText().toString().trim().isEmpty())
                {
                    panel.witnessMobileEdit.setError("Please Enter Witness Mobile No.");
                    panel.witnessMobileEdit.requestFocus();
                }
                else if (panel.witnessMobileEdit.getText().toString().length() != 10)
                {
                    panel.witnessMobileEdit.setError("Please Enter Valid Witness Mobile No.");
                    panel.witnessMobileEdit.requestFocus();
                }
                else
                {
                    // A witness cannot be added until SignatureSaveListener has stored a
                    // signature.
                    if (panel.selectedValue.isEmpty())
                    {
                        Toast.makeText(panel.getActivity(), "Please Enter Signature.", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        WitnessModel witnessModel = new WitnessModel();
                        witnessModel.setWitnessName(panel.witnessNameEdit.getText().toString());
                        witnessModel.setWitnessMobile(panel.witnessMobileEdit.getText().toString());
                        witnessModel.setWitnessSignature(panel.selectedValue);
                        panel.witnesses.add(witnessModel);
                        // The row index is the new witness's position in the list, so it matches
                        // what mode 3 computes.
                        panel.addWitnessRow(witnessModel, panel.witnesses.size() - 1);
                        panel.witnessNameEdit.setText("");
                        panel.witnessMobileEdit.setText("");
                        // Clearing forces a fresh signature for the next witness.
                        panel.selectedValue="";
                    }
                }
                break;
            case 3:
                // The last witness, or 0 when there are none: with 3 witnesses this gives 2, and a
                // saved signature replaces witness 2's.
                int _index=panel.witnesses.size()>0?panel.witnesses.size()-1:0;
                panel.showSignatureDialog(_index);
                break;

            case 4:
            {
            boolean isValidated=true;

                // Position 0 is the placeholder entry, and status is required only for an existing
                // consumer; when it fails, the occupant and designation checks are skipped, so one
                // message shows at a time.
                if( panel.statusSpinner.getSelectedItemPosition()==0 && panel.regVCRModel.isExistConsumer()) {
                    isValidated=false;
                    DialogUtil.showToast("Please Select Status of Electricity Connection in Meter", panel.getActivity());

                }else
                {
                if (panel.regVCRModel.isISOccupantPresent())
                {
                    if (panel.nameEdit.getText().toString().trim().isEmpty())
                    {
                        isValidated=false;
                        panel.nameEdit.setError("Please Enter Name of Person");
                        panel.nameEdit.requestFocus();
                    }
                    else if (panel.relationShipEdit.getText().toString().trim().isEmpty())
                    {
                        isValidated=false;
                        panel.relationShipEdit.setError("Please Enter Relationship with Occupant");
                        panel.relationShipEdit.requestFocus();
                    }
                }

                // Designation is checked only after the occupant checks pass.
                if(isValidated && panel.designationSpinner.getSelectedItemPosition()==0){
                    isValidated=false;
                    DialogUtil.showToast("Please Select Designation of the Official", panel.getActivity());
                }
                }

                if(isValidated){
                    // The spinner's first entry is a placeholder, so spinner position 3 maps to
                    // designations index 2.
                    int index= panel.designationSpinner.getSelectedItemPosition() - 1;
                    // An absent occupant has no person name or relationship.
                    panel.regVCRModel.setPersonName(panel.regVCRModel.isISOccupantPresent() ? panel.nameEdit.getText().toString() : "");
                    panel.regVCRModel.setRelationshipWithOccupant(panel.regVCRModel.isISOccupantPresent() ? panel.relationShipEdit.getText().toString() : "");
                    panel.regVCRModel.setConsumerStatement(panel.consStatementEdit.getText().toString());
                    panel.regVCRModel.setInvestigatingOfficerStatement(panel.offStatementEdit.getText().toString());
                    panel.regVCRModel.setOfficerDesignation(((DesignationModel) panel.designations.get(index)).getDesignationID());
                    panel.regVCRModel.setWitnessModels(panel.witnesses);

                    SubmitFragment fragment = new SubmitFragment();
                    // The model is set before the commit, so SubmitFragment has it when created.
                    fragment.vcrModel=panel.regVCRModel;
                    FragmentManager fragmentManager = panel.getActivity().getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.replace(R.id.frameLayout, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }



            }
            break;
            default:
                // Cancelling throws away an unsaved signature as well as closing the dialog.
                Log.v("log_tag", "Panel Canceled");
                panel.signatureDialog.dismiss();
                panel.selectedValue="";
                break;
        }

    }

}
