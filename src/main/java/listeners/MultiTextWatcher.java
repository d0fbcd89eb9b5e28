/*
 * Recomputes a derived field after every edit, according to its mode and owner. Modes 2 and 3
 * multiply the edited quantity by the load, mode 4 forwards the text to the VCR list's filter, and
 * mode 5 subtracts the amount paid from the total provisional. Any other mode is handled as the
 * meter-reading screen, subtracting the previous kWh. Results are written with two decimals in
 * Locale.US, so the separator is always a dot.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.alroro.avvnlvigilance.mActivity.SelectApplianceActivity;
import com.alroro.avvnlvigilance.mActivity.SelectApplianceCopyActivity;
import com.alroro.avvnlvigilance.mActivity.ViewVCRActivity;

import java.util.Locale;

import app.vcr.ui.AssessedFragment;
import app.vcr.ui.MeterReadingFragment;

/**
 * The app's text watchers, by mode: 2 and 3 connected load = quantity x load on the appliance
 * screens, 4 filters the VCR list, 5 amount payable = total provisional - amount paid, 6
 * consumption = current kWh - previous kWh.
 */
public final class MultiTextWatcher implements TextWatcher {

    public final Object owner;
    public final int mode;

    public MultiTextWatcher(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    /**
     * Empty or unparsable text counts as 0; for example, "abc" or "" both give 0.0.
     */
    static double number(CharSequence text) {
        try {
            return Double.parseDouble(text.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean blank(CharSequence text) {
        return text.toString().trim().isEmpty();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 2: {
                SelectApplianceActivity activity = (SelectApplianceActivity) owner;
                // Both fields must be non-blank; otherwise the connected load keeps its old value.
                // Example: a quantity of 3 with a load of 1.5 gives "4.50".
                if (!blank(s) && !blank(activity.loadInput.getText())) {
                    activity.conLoadInput.setText(String.format(Locale.US, "%.2f", number(s) * number(activity.loadInput.getText())));
                }
                break;
            }
            case 3: {
                SelectApplianceCopyActivity activity = (SelectApplianceCopyActivity) owner;
                if (!blank(s) && !blank(activity.loadInput.getText())) {
                    activity.con_load.setText(String.format(Locale.US, "%.2f", number(s) * number(activity.loadInput.getText())));
                }
                break;
            }
            case 4: {
                ViewVCRActivity activity = (ViewVCRActivity) owner;
                if (activity.vcrAdapter != null) {
                    // The filter runs asynchronously through SearchFilter, so the list updates
                    // after this call returns.
                    activity.vcrAdapter.getFilter().filter(s);
                }
                break;
            }
            case 5: {
                AssessedFragment fragment = (AssessedFragment) owner;
                // There is no blank check here, so clearing the amount paid shows the full total.
                // Example: 1000 - 250.5 gives "749.50".
                double payable = number(fragment.totalProvisionalField.getText()) - number(s);
                fragment.amountPayableField.setText(String.format(Locale.US, "%.2f", payable));
                break;
            }
            default: {
                MeterReadingFragment fragment = (MeterReadingFragment) owner;
                // The previous reading comes from the model; when it is null, consumption is left
                // as it was. Example: 1250 - 1200 gives "50.00".
                if (!blank(s) && fragment.regModel.getKwhApi() != null) {
                    double consumption = number(s) - number(fragment.regModel.getKwhApi());
                    fragment.consumptionView.setText(String.format(Locale.US, "%.2f", consumption));
                }
                break;
            }
        }
    }
}
