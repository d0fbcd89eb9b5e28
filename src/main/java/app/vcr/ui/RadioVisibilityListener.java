package app.vcr.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Shows or hides the current-reading inputs of its fragment when the Yes/No radio choice changes.
 */
public final class RadioVisibilityListener implements RadioGroup.OnCheckedChangeListener {
    public final MeterReadingFragment fragment;

    public RadioVisibilityListener(MeterReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        int visibility;
        RadioButton radioButton = (RadioButton) radioGroup.findViewById(i);
        // Only the newly checked button matters. Labels are compared exactly and case-sensitively,
        // so any text other than "Yes" or "No" changes nothing.
        if (radioButton.isChecked()) {
            String text = radioButton.getText().toString();
            text.getClass();
            boolean equals = text.equals("No");
            MeterReadingFragment meterReadingFragment = this.fragment;
            if (equals) {
                // 8 is View.GONE, so the hidden fields also give up their layout space.
                meterReadingFragment.currentKwhLabel.setVisibility(8);
                meterReadingFragment.currentKvahLabel.setVisibility(8);
                meterReadingFragment.currentMdiLabel.setVisibility(8);
                meterReadingFragment.consumptionLabel.setVisibility(8);
                meterReadingFragment.currentKwhEdit.setVisibility(8);
                meterReadingFragment.currentKvahEdit.setVisibility(8);
                meterReadingFragment.currentMdiEdit.setVisibility(8);
                visibility = 8;
            } else if (text.equals("Yes")) {
                // 0 is View.VISIBLE. The consumption view and label are shown only for service
                // status P or D; otherwise they keep whatever visibility they had.
                meterReadingFragment.currentKwhLabel.setVisibility(0);
                meterReadingFragment.currentKvahLabel.setVisibility(0);
                meterReadingFragment.currentMdiLabel.setVisibility(0);
                meterReadingFragment.currentKwhEdit.setVisibility(0);
                meterReadingFragment.currentKvahEdit.setVisibility(0);
                meterReadingFragment.currentMdiEdit.setVisibility(0);
                if (meterReadingFragment.regModel.getServiceStatus().equalsIgnoreCase("P") || meterReadingFragment.regModel.getServiceStatus().equalsIgnoreCase("D")) {
                    meterReadingFragment.consumptionView.setVisibility(0);
                    meterReadingFragment.consumptionLabel.setVisibility(0);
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
