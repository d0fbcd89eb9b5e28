/*
 * Click handler for the appliance picker: action 0 closes the screen, and any other action
 * validates the form and returns the entry to the caller. Checks run in a fixed order and stop at
 * the first failure, which is shown as a toast or a field error. A valid form is copied into a new
 * TariffAppModel and stored on the activity. It is then sent back as the "data" extra with
 * RESULT_OK before the activity finishes.
 */
package app.callbacks;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.view.View;

import com.alroro.avvnlvigilance.mActivity.SelectApplianceActivity;
import com.alroro.avvnlvigilance.mModel.TariffAppModel;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;

public final class SelectApplianceClickListener implements View.OnClickListener{

    public final int action;
    public final SelectApplianceActivity activity;

    public SelectApplianceClickListener(SelectApplianceActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action){
            case 0:
                activity.finish();
                break;
            default:
                // Stays false unless every check below passes; each failing branch reports just
                // one problem.
                boolean isValid = false;
                // Position 0 of each spinner counts as nothing chosen.
                if (activity.tariffSpinner.getSelectedItemPosition() == 0) {
                    DialogUtil.showToast("Please Select Tariff", activity.activity);
                } else if (activity.applianceSpinner.getSelectedItemPosition() == 0) {
                    DialogUtil.showToast("Please Select Appliance", activity.activity);
                } else if (activity.loadInput.getText().toString().equals("") || activity.loadInput.getText().toString().equals("0")) {
                    activity.loadInput.setError("Please Enter Appliance Load");
                    activity.loadInput.requestFocus();
                } else if (activity.applianceLayout.getVisibility() == View.VISIBLE && activity.applianceInput.getText().toString().equals("")) {
                    activity.applianceInput.setError("Please Enter Appliance Name");
                    activity.applianceInput.requestFocus();
                } else if (activity.quantityInput.getText().toString().equals("") || activity.quantityInput.getText().toString().equals("0")){
                    activity.quantityInput.setError("Please Enter Appliance Quantity");
                    activity.quantityInput.requestFocus();
                } else if (activity.loadSpinner.getSelectedItemPosition() == 0) {
                    DialogUtil.showToast("Please Select Load Unit", activity.activity);
                } else
                    isValid = true;

                if (isValid) {
                    activity.tariffAppModel = new TariffAppModel();
                    // Spinner positions run one ahead of the tariffs list because of the leading
                    // placeholder, so position 3 reads tariffs.get(2).
                    activity.tariffAppModel.setTariffName(activity.tariffs.get(activity.tariffSpinner.getSelectedItemPosition() - 1).getTariffName());
                    activity.tariffAppModel.setTariffCode(activity.tariffs.get(activity.tariffSpinner.getSelectedItemPosition() - 1).getTariffCode());
                    activity.tariffAppModel.setAppliance(activity.applianceSpinner.getSelectedItem().toString());
                    // The free-text name is kept only when the spinner reads "Other", ignoring
                    // case; otherwise it is set to empty.
                    if (activity.applianceSpinner.getSelectedItem().toString().equalsIgnoreCase("Other"))
                        activity.tariffAppModel.setOtherAppliance(activity.applianceInput.getText().toString());
                    else
                        activity.tariffAppModel.setOtherAppliance("");
                    activity.tariffAppModel.setLoadValue(activity.loadInput.getText().toString());
                    activity.tariffAppModel.setLoadUnit(activity.loadSpinner.getSelectedItem().toString());
                    activity.tariffAppModel.setQuantity(activity.quantityInput.getText().toString());
                    // Connected load is copied as shown, which is whatever the item listener last
                    // computed into conLoadInput, or the user's own text.
                    activity.tariffAppModel.setLoadConnected(activity.conLoadInput.getText().toString());

                    Intent intent = new Intent();
                    intent.putExtra("data", activity.tariffAppModel);
                    activity.setResult(RESULT_OK, intent);
                    activity.finish();
                }
        }
    }
}
