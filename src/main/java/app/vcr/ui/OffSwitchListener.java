/*
 * Tracks a yes/no choice for one offence in OffenceFragment. Its offenceCode decides which
 * vcrModel flag is set: 126, 135, or 138 for any other code. Yes sets the flag and shows the
 * details view; any other button hides the view and clears the flag. For 135 and 138, the two
 * detail fields are locked when the offence before it is already yes, and cleared and unlocked
 * otherwise.
 */
package app.vcr.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.alroro.avvnlvigilance.R;

public final class OffSwitchListener implements RadioGroup.OnCheckedChangeListener {
    public final OffenceFragment host;

    public OffSwitchListener(OffenceFragment offenceFragment) {
        this.host = offenceFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        OffenceFragment offenceFragment = this.host;
        if (checkedId == R.id.yesRd) {
            // For 126 only the flag is set; the detail fields keep their text and enabled state.
            if (offenceFragment.offenceCode.equalsIgnoreCase("126")) {
                offenceFragment.vcrModel.setOff126(true);
            } else if (offenceFragment.offenceCode.equalsIgnoreCase("135")) {
                offenceFragment.vcrModel.setOff135(true);
                // 135 depends on 126: if 126 is already yes, the fields are locked and keep their
                // current text.
                if (offenceFragment.vcrModel.isOff126()) {
                    offenceFragment.binding.firstDetailEdit.setEnabled(false);
                    offenceFragment.binding.secondDetailEdit.setEnabled(false);
                } else {
                    offenceFragment.binding.firstDetailEdit.setText("");
                    offenceFragment.binding.secondDetailEdit.setText("");
                    offenceFragment.binding.firstDetailEdit.setEnabled(true);
                    offenceFragment.binding.secondDetailEdit.setEnabled(true);
                }
            } else {
                offenceFragment.vcrModel.setOff138(true);
                // 138 depends on 135 in the same way.
                if (!offenceFragment.vcrModel.isOff135()) {
                    offenceFragment.binding.firstDetailEdit.setText("");
                    offenceFragment.binding.secondDetailEdit.setText("");
                    offenceFragment.binding.firstDetailEdit.setEnabled(true);
                    offenceFragment.binding.secondDetailEdit.setEnabled(true);
                } else {
                    offenceFragment.binding.firstDetailEdit.setEnabled(false);
                    offenceFragment.binding.secondDetailEdit.setEnabled(false);
                }
            }
            offenceFragment.binding.detailsView.setVisibility(View.VISIBLE);
            return;
        }
        // Any checked id other than yesRd counts as no.
        offenceFragment.binding.detailsView.setVisibility(View.GONE);
        if (offenceFragment.offenceCode.equalsIgnoreCase("126")) {
            offenceFragment.vcrModel.setOff126(false);
        } else if (offenceFragment.offenceCode.equalsIgnoreCase("135")) {
            offenceFragment.vcrModel.setOff135(false);
        } else {
            offenceFragment.vcrModel.setOff138(false);
        }
    }
}
