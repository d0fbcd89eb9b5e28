/*
 * Two-step selection dialog for appliances grouped by tariff. Action 0 rebuilds the static
 * appliances list from activity.items for the chosen tariff, pre-marks entries already in
 * cachedItems for that tariff code, and shows them in a list dialog. That dialog's OK button gets
 * a listener with action 1. Action 1 appends every marked appliance to cachedItems, writes the
 * summed load into loadInput, removes repeated tariff-and-appliance pairs, and shows the result in
 * tableView before closing the dialog. Both lists are static fields on the activity, so they
 * persist between openings of the dialog.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mActivity.SelectApplianceCopyActivity;
import com.alroro.avvnlvigilance.mModel.ApplianceModel;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;

import java.util.ArrayList;

import androidx.recyclerview.widget.DefaultItemAnimator;
import app.adapters.ApplianceAdapter;
import app.adapters.MultiTypeAdapter;
import events.ActivityEventListener;

public final class SelectApplianceCopyDialogListener implements View.OnClickListener {
    public final int action;
    public final SelectApplianceCopyActivity activity;

    public SelectApplianceCopyDialogListener(SelectApplianceCopyActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Local aliases to the static lists; clearing or adding through them changes the
        // activity's shared state.
        ArrayList<ApplianceModel> appliances = SelectApplianceCopyActivity.appliances;
        ArrayList<ApplianceModel> cachedItems = SelectApplianceCopyActivity.cachedItems;
        switch (action){
            case 0:
                // Spinner position 0 means no tariff; positions from 1 map to tariffModels at
                // position minus one.
                if(activity.tariffSpinner.getSelectedItemPosition() != 0) {
                    // Cleared first so reopening the dialog does not stack a second copy of the
                    // items.
                    appliances.clear();
                    ApplianceModel a = null;
                    activity.progressDialog = new Dialog(activity.self);
                    activity.progressDialog.setContentView(R.layout.dialog_list);
                    activity.progressDialog.setCancelable(false);
                    activity.recyclerView = (RecyclerView) activity.progressDialog.findViewById(R.id.recyclerView);
                    Button okButton = (Button) activity.progressDialog.findViewById(R.id.btn_ok);


                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity.self);  //LinearLayoutManager extends RecyclerView.LayoutManager
                    activity.recyclerView.setLayoutManager(linearLayoutManager);
                    DefaultItemAnimator recyclerItemAnimator = new DefaultItemAnimator();
                    activity.recyclerView.setItemAnimator(recyclerItemAnimator);

                    // Each copy starts with selected set to "false" and two empty string fields,
                    // and is tagged with the current tariff's name and code.
                    for(ApplianceModel m: activity.items){
                        a = new ApplianceModel(m.getAppliance(), m.getLoadUnit(), m.getLoadValue(), "false", ""
                                , ""
                                , activity.tariffModels.get(activity.tariffSpinner.getSelectedItemPosition()-1).getTariffName()
                                , activity.tariffModels.get(activity.tariffSpinner.getSelectedItemPosition()-1).getTariffCode());
                        appliances.add(a);
                    }
                    // mark appliances already chosen for this tariff
                    for(int i=0;i<appliances.size();i++){
                        for(ApplianceModel model: cachedItems){
                                // Matching uses tariff code and appliance name, both ignoring
                                // case; cached picks under another tariff leave the row unmarked.
                                if(model.getTariff_code().equalsIgnoreCase(activity.tariffModels.get(activity.tariffSpinner.getSelectedItemPosition()-1).getTariffCode())){
                                    if(appliances.get(i).getAppliance().equalsIgnoreCase(model.getAppliance())){
                                        appliances.get(i).setSelected("true");
                                    }
                                }

                        }
                    }

                    activity.tableAdapter = new MultiTypeAdapter(activity.self , appliances, 0);
                    activity.recyclerView.setAdapter(activity.tableAdapter);
                    activity.tableAdapter.subDivision = new ActivityEventListener(activity, 7);
                    // The OK button reuses this class with action 1, so the second step reads the
                    // same static lists the first step filled.
                    okButton.setOnClickListener(new SelectApplianceCopyDialogListener(activity, 1));
                    activity.progressDialog.show();
                }else{
                    DialogUtil.showToast("Please select tariff category first.", activity.self);
                }
                break;

            default:
                try{
                    // Sum of the load values of rows marked "true": two picked rows of 1.5 and 0.5
                    // give 2.0, written as "2.0".
                    double totalLoad = 0;

                    for(int i=0; i<appliances.size(); i++){
                        // Only rows whose selected text equals "true" exactly are taken. Rows
                        // pre-marked from cachedItems also match, so they are appended again and
                        // added to totalLoad; filterData below drops the repeat.
                        if(appliances.get(i).getSelected().equals("true")){

                            // A new pick counts once, as its row shows, even before the row is drawn.
                            ApplianceModel a = new ApplianceModel(appliances.get(i).getAppliance(), appliances.get(i).getLoadUnit(), appliances.get(i).getLoadValue(), appliances.get(i).getSelected(), String.format("%.2f", appliances.get(i).getLoadValue()), "1"
                                    , activity.tariffModels.get(activity.tariffSpinner.getSelectedItemPosition()-1).getTariffName()
                                    , activity.tariffModels.get(activity.tariffSpinner.getSelectedItemPosition()-1).getTariffCode());
                            cachedItems.add(a);
                            totalLoad+=appliances.get(i).getLoadValue();
                        }
                    }
                    activity.loadInput.setText(totalLoad+"");
                }catch(Exception e){
                    // An exception stops the loop and leaves loadInput unchanged, but the dedupe
                    // and table refresh below still run.
                    e.printStackTrace();
                }

                // Dedupe keeps the earliest entry per key, so an item already cached wins over the
                // copy just appended. The contents are replaced in place, so the activity keeps
                // holding the same list object.
                ArrayList<ApplianceModel> distinct = filterData(cachedItems);
                cachedItems.clear();
                cachedItems.addAll(distinct);

                ApplianceAdapter adapter = new ApplianceAdapter(activity.self, cachedItems);
                activity.tableView.setAdapter(adapter);

                // Dismisses the dialog that action 0 created and stored on the activity.
                activity.progressDialog.dismiss();
        }
    }

    // keeps the first entry for each tariff code and appliance pair
    private ArrayList<ApplianceModel> filterData(ArrayList<ApplianceModel> appliances){
        // Keys join tariff code and appliance with "@": code "T1" and "Fan" give "T1@Fan".
        // Matching is case-sensitive here, unlike the pre-marking above.
        ArrayList<ApplianceModel> filteredList = new ArrayList<>();
        ArrayList<String> uniqueText = new ArrayList<String>();
        for(ApplianceModel model: appliances){
            String key = model.getTariff_code() + "@" + model.getAppliance();
            if(!uniqueText.contains(key)){
                filteredList.add(model);
                uniqueText.add(key);
            }
        }
        return filteredList;
    }
}
