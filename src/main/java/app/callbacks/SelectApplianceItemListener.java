/*
 * Spinner listener for the single-appliance form; the action code picks which spinner it serves.
 * Action 0 does nothing. Action 1 reacts to an appliance choice by filling the load fields and the
 * unit. Any other action saves the chosen position as the tariff position in PreferenceUtil.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alroro.avvnlvigilance.mActivity.SelectApplianceActivity;
import com.alroro.avvnlvigilance.mModel.ApplianceModel;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

public final class SelectApplianceItemListener implements AdapterView.OnItemSelectedListener{

    public final int action;
    public final SelectApplianceActivity activity;

    public SelectApplianceItemListener(SelectApplianceActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (action){
            case 0:
                break;
            case 1:
                // Position 0 is the placeholder, so appliances is read at position minus one.
                if (position != 0) {
                    ApplianceModel model = activity.appliances.get(position - 1);
                    // "Other" opens the free-text name field, lets the load be typed, and resets
                    // the unit spinner to its placeholder.
                    if (activity.applianceSpinner.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                        activity.applianceLayout.setVisibility(View.VISIBLE);
                        activity.loadInput.setEnabled(true);
                        activity.loadSpinner.setSelection(0);
                    } else {
                        // A listed appliance fixes its load: the field is filled from the model
                        // and then disabled.
                        activity.loadInput.setText("" + model.getLoadValue());
                        // Connected load is quantity times this appliance's load, to two
                        // decimals: 3 × 1.5 gives "4.50". Non-numeric text makes parseDouble
                        // throw NumberFormatException.
                        if(!activity.quantityInput.getText().toString().equals("") && !activity.loadInput.getText().toString().equals("")) {
                            double qty = Double.parseDouble(activity.quantityInput.getText().toString());
                            activity.conLoadInput.setText(String.format("%.2f",qty * (Double.parseDouble(activity.loadInput.getText().toString()))));
                        }
                        activity.applianceLayout.setVisibility(View.GONE);
                        activity.loadInput.setEnabled(false);
                        Log.e("else", "appliance changed");
                        // Selects the unit whose text matches the model's unit, ignoring case; if
                        // none match, the spinner keeps its current selection.
                        for (int i = 0; i < activity.loadUnits.length; i++) {
                            if (model.getLoadUnit().equalsIgnoreCase(activity.loadUnits[i]))
                                activity.loadSpinner.setSelection(i);
                        }
                    }
                }
                break;
            default:
                // Stores the raw spinner position, including 0 for the placeholder.
                PreferenceUtil.getInstance(activity.activity).setTariffPosition(position);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
