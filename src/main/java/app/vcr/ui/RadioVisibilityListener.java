/*
 * Shows or hides the current-reading fields of MeterReadingFragment according to the text of the
 * radio button just checked. No hides the KWh, KVAH and MDI labels and inputs, plus the
 * consumption label and view. Yes shows the three readings again. Any other button text changes
 * nothing, and hiding does not clear text already entered.
 */
package app.vcr.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public final class RadioVisibilityListener implements RadioGroup.OnCheckedChangeListener {
    public final MeterReadingFragment fragment;

    public RadioVisibilityListener(MeterReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int visibility;
        // The button is looked up by id within the group, and the isChecked test skips any call
        // where it is not checked.
        RadioButton radioButton = radioGroup.findViewById(checkedId);
        if (radioButton.isChecked()) {
            String text = radioButton.getText().toString();
            MeterReadingFragment meterReadingFragment = this.fragment;
            if (text.equals("No")) {
                // Hidden as GONE, so they also give up their layout space.
                meterReadingFragment.currentKwhLabel.setVisibility(View.GONE);
                meterReadingFragment.currentKvahLabel.setVisibility(View.GONE);
                meterReadingFragment.currentMdiLabel.setVisibility(View.GONE);
                meterReadingFragment.consumptionLabel.setVisibility(View.GONE);
                meterReadingFragment.currentKwhEdit.setVisibility(View.GONE);
                meterReadingFragment.currentKvahEdit.setVisibility(View.GONE);
                meterReadingFragment.currentMdiEdit.setVisibility(View.GONE);
                // Only the No branch reaches the line after the if chain, which hides the
                // consumption view with this value.
                visibility = View.GONE;
            } else if (text.equals("Yes")) {
                // The consumption view and label are shown only for service
                // status P or D; otherwise they keep whatever visibility they had.
                meterReadingFragment.currentKwhLabel.setVisibility(View.VISIBLE);
                meterReadingFragment.currentKvahLabel.setVisibility(View.VISIBLE);
                meterReadingFragment.currentMdiLabel.setVisibility(View.VISIBLE);
                meterReadingFragment.currentKwhEdit.setVisibility(View.VISIBLE);
                meterReadingFragment.currentKvahEdit.setVisibility(View.VISIBLE);
                meterReadingFragment.currentMdiEdit.setVisibility(View.VISIBLE);
                if (meterReadingFragment.regModel.getServiceStatus().equalsIgnoreCase("P") || meterReadingFragment.regModel.getServiceStatus().equalsIgnoreCase("D")) {
                    meterReadingFragment.consumptionView.setVisibility(View.VISIBLE);
                    meterReadingFragment.consumptionLabel.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            } else {
                return;
            }
            meterReadingFragment.consumptionView.setVisibility(visibility);
        }
    }
}
