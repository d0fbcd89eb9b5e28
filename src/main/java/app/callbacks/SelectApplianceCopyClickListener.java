/*
 * Click handler for the multi-appliance picker: action 0 closes the screen, and any other action
 * checks the form and returns the shared static cachedItems list. Checks stop at the first
 * failure: no tariff chosen, an empty cachedItems list, or a visible appliance-name field left
 * blank. On success, every cached entry's fields are logged. The whole list then goes back as the
 * "data" extra with RESULT_OK before the activity finishes.
 */
package app.callbacks;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alroro.avvnlvigilance.mActivity.SelectApplianceCopyActivity;
import com.alroro.avvnlvigilance.mModel.ApplianceModel;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;

import java.util.ArrayList;

public final class SelectApplianceCopyClickListener implements View.OnClickListener{

    public final int action;
    public final SelectApplianceCopyActivity activity;

    public SelectApplianceCopyClickListener(SelectApplianceCopyActivity activity, int action) {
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
                // cachedItems is a static field on the activity, filled by the dialog listener's
                // OK action, so it is shared by every instance of that activity.
                ArrayList<ApplianceModel> cachedItems = SelectApplianceCopyActivity.cachedItems;
                boolean isValid = false;

                if (activity.tariffSpinner.getSelectedItemPosition() == 0)
                        DialogUtil.showToast("Please Select Tariff", activity.self);
                else if (cachedItems.size() == 0){
                    Log.e("hereornot", ""+cachedItems.size());
                        Toast.makeText(activity.self, "Please select appliance.", Toast.LENGTH_LONG);

                }
                else if (activity.appLayout.getVisibility() == View.VISIBLE && activity.applianceInput.getText().toString().equals("")) {
                    activity.applianceInput.setError("Please Enter Appliance Name");
                    activity.applianceInput.requestFocus();

                }

                else
                    isValid = true;

                // Reached only after all three checks pass, so the list holds at least one entry
                // here.
                if (isValid) {
                    Log.e("selected_list_submit", ""+cachedItems.size());
                    for(int i=0;i<cachedItems.size();i++) {
                        Log.e("selected_list", cachedItems.get(i).getAppliance() + "-----1");
                        Log.e("selected_list", cachedItems.get(i).getLoadUnit() + "-----2");
                        Log.e("selected_list", cachedItems.get(i).getLoadValue() + "-----3");
                        Log.e("selected_list", cachedItems.get(i).getSelected() + "-----4");
                        Log.e("selected_list", cachedItems.get(i).getConnectedLoad() + "-----5");
                        Log.e("selected_list", cachedItems.get(i).getQuantity() + "-----6");
                        Log.e("selected_list", cachedItems.get(i).getTariff_code() + "-----7");
                        Log.e("selected_list", cachedItems.get(i).getTariff_name() + "-----8");
                    }

                    Intent intent = new Intent();
                    intent.putExtra("data", cachedItems);
                    activity.setResult(RESULT_OK, intent);
                    activity.finish();
                } else if (cachedItems.size() == 0) {
                    Toast.makeText(activity.getApplicationContext(), "Please select appliance.", Toast.LENGTH_LONG).show();
                }
        }
    }
}
