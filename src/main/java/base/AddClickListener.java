/*
 * One click handler does several jobs, and its mode decides both the job and the type target is
 * cast to. Mode 6 reads the offense from a ConnectedFragment and starts the appliance picker with
 * the matching theft mode. Mode 7 checks a ConsumerFragment's inputs one by one and stops at the
 * first failure; only when all pass are they copied into the shared model and the evidence step
 * shown. Every other mode finishes target as an Activity, so a target of the wrong type for its
 * mode throws ClassCastException.
 */
package base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mActivity.SelectApplianceCopyActivity;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.MobileUtils;

import app.vcr.ui.ConnectedFragment;
import app.vcr.ui.ConsumerFragment;
import app.vcr.ui.EvidenceFragment;

/**
 * Clicks by mode: 3, 4 and 5 close the photo, VCR list and video screens; 6 opens the appliance
 * picker for the connected load (result 300); 7 submits a new occupant's details.
 */
public class AddClickListener implements View.OnClickListener {

    public final Object target;
    public final int mode;

    public AddClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    /**
     * Trims before checking, so a field of only spaces counts as empty; it marks the field and
     * moves focus there, and returning true tells the caller to stop.
     */
    private static boolean missing(EditText edit, String message) {
        if (edit.getText().toString().trim().isEmpty()) {
            edit.setError(message);
            edit.requestFocus();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 6: {
                ConnectedFragment fragment = (ConnectedFragment) target;
                String offense = fragment.offense;
                Intent intent = new Intent(fragment.getActivity(), SelectApplianceCopyActivity.class);
                intent.putExtra("vcrid", fragment.vcrModel.getVcrNo());
                // Only "126" and "135" are matched, ignoring case; any other offense, including an
                // empty one, is sent as u/s 138 with the 138 theft mode.
                if (offense.equalsIgnoreCase("126")) {
                    intent.putExtra("offense", "u/s 126");
                    intent.putExtra("mode", fragment.vcrModel.getTheftMode126());
                } else if (offense.equalsIgnoreCase("135")) {
                    intent.putExtra("offense", "u/s 135");
                    intent.putExtra("mode", fragment.vcrModel.getTheftMode135());
                } else {
                    intent.putExtra("offense", "u/s 138");
                    intent.putExtra("mode", fragment.vcrModel.getTheftMode138());
                }
                // Started from the activity, not the fragment, so the result for request 300
                // arrives in the activity's onActivityResult.
                fragment.getActivity().startActivityForResult(intent, 300);
                break;
            }
            case 7: {
                ConsumerFragment fragment = (ConsumerFragment) target;
                // Because || stops at the first true, only one field shows an error per click,
                // checked in the order name, father's name, address.
                if (missing(fragment.consumerNameEdit, "Please enter the name.")
                        || missing(fragment.fatherNameEdit, "Please enter the father's name.")
                        || missing(fragment.addressEdit, "Please enter the address.")) {
                    return;
                }
                String mobile = fragment.mobileEdit.getText().toString().trim();
                // Mobile is optional: an empty value passes, and a non-empty one must pass
                // MobileUtils.isValid.
                if (!mobile.isEmpty() && !MobileUtils.isValid(mobile)) {
                    fragment.mobileEdit.setError("Please enter a valid mobile number.");
                    fragment.mobileEdit.requestFocus();
                    return;
                }
                if (missing(fragment.localityEdit, "Please enter the locality.")) {
                    return;
                }
                Object category = fragment.categorySpinner.getSelectedItem();
                // Both no selection and the "Select" placeholder are rejected, with a toast
                // because a spinner has no error text.
                if (category == null || category.toString().equals("Select")) {
                    DialogUtil.showToast("Please Select Tariff Category", fragment.getActivity());
                    return;
                }
                // The model is written only after every check passes, so a click that fails
                // validation leaves it as it was.
                fragment.regVCRModel.setConsumerName(fragment.consumerNameEdit.getText().toString().trim());
                fragment.regVCRModel.setCOName(fragment.fatherNameEdit.getText().toString().trim());
                fragment.regVCRModel.setAddress(fragment.addressEdit.getText().toString().trim());
                fragment.regVCRModel.setMobileNo(mobile);
                fragment.regVCRModel.setLocality(fragment.localityEdit.getText().toString().trim());
                EvidenceFragment evidenceFragment = new EvidenceFragment();
                // The same model object is passed on, so the evidence step keeps filling the
                // record begun here.
                evidenceFragment.regVcrModel = fragment.regVCRModel;
                // Added to the back stack, so Back returns to this form with its inputs still
                // there.
                fragment.getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frameLayout, evidenceFragment).addToBackStack(null).commit();
                break;
            }
            default:
                ((Activity) target).finish();
                break;
        }
    }
}
