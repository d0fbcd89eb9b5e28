/*
 * Reacts to spinner selections according to its mode, writing the chosen value into the model held
 * by the owning screen or toggling the screen's inputs. Mode 2 expects a RegisterVCRActivity, mode
 * 3 a ConsumerFragment and mode 4 a ConsumerSearchFragment. Any other mode is handled as an
 * OffenceFragment. Position 0 is a placeholder row in the sub-division and theft lists, and a
 * "Select" entry in the tariff list; these are never stored.
 */
package listeners;

import android.view.View;
import android.widget.AdapterView;

import com.alroro.avvnlvigilance.mActivity.RegisterVCRActivity;
import com.alroro.avvnlvigilance.mModel.TheftModel;

import app.vcr.ui.ConsumerFragment;
import app.vcr.ui.ConsumerSearchFragment;
import app.vcr.ui.OffenceFragment;

/**
 * The app's spinner choices, by mode: 2 the sub-division of a new VCR, 3 the tariff category of a
 * new occupant, 4 the search field (only its inputs show), 5 the theft mode of the offence.
 */
public final class MultiItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public final Object owner;
    public final int mode;

    public MultiItemSelectedListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    /**
     * GONE also removes the view's space from the layout, so the visible inputs close up.
     */
    static void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 2: {
                RegisterVCRActivity activity = (RegisterVCRActivity) owner;
                // subDivisions has no entry for the placeholder row, hence position - 1, while
                // subDivisionNames includes it at index 0. Example: position 2 stores
                // subDivisions[1] and subDivisionNames[2].
                if (position > 0) {
                    activity.regVcrModel.setSubDivision((String) activity.subDivisions.get(position - 1));
                    activity.regVcrModel.setSubDivisionName((String) activity.subDivisionNames.get(position));
                }
                break;
            }
            case 3: {
                ConsumerFragment fragment = (ConsumerFragment) owner;
                // A position beyond the code list, or the "Select" entry, leaves the previously
                // chosen tariff code in place.
                if (position < fragment.tariffCodes.size() && !fragment.tariffCodes.get(position).equals("Select")) {
                    fragment.regVCRModel.setTariffCode(fragment.tariffCodes.get(position));
                }
                break;
            }
            case 4: {
                ConsumerSearchFragment fragment = (ConsumerSearchFragment) owner;
                // Example: position 3 shows the group, binder, account and consumer-name fields
                // together and hides the K.No, meter and mobile inputs.
                show(fragment.kNoEdit, position == 0);
                show(fragment.meterNoEdit, position == 1);
                show(fragment.mobileNoEdit, position == 2);
                show(fragment.groupNoEdit, position == 3);
                show(fragment.binderNoEdit, position == 3);
                show(fragment.accountNoEdit, position == 3);
                show(fragment.consumerNameEdit, position == 3);
                break;
            }
            default: {
                OffenceFragment fragment = (OffenceFragment) owner;
                if (position > 0) {
                    // theftModels also lacks the placeholder row, so position - 1. Offence codes
                    // 126 and 135 each pick their own field, and any other code is written as
                    // theft mode 138.
                    String mode = ((TheftModel) fragment.theftModels.get(position - 1)).getShortCode();
                    if (fragment.offenceCode.equalsIgnoreCase("126")) {
                        fragment.vcrModel.setTheftMode126(mode);
                    } else if (fragment.offenceCode.equalsIgnoreCase("135")) {
                        fragment.vcrModel.setTheftMode135(mode);
                    } else {
                        fragment.vcrModel.setTheftMode138(mode);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
