/*
 * Routes every tap on the evidence screen to one of thirteen numbered actions or a fallback; the
 * action is fixed once in the constructor, and the listener reads and writes the fragment's fields
 * directly. Toggle actions highlight one label of a yes/no pair, show or hide layouts, and record
 * the answer on the fragment's regVcrModel. The submit action needs a photo when an offence is
 * recorded and needs a GPS fix. It then posts the record through VcrResponseHandler when online,
 * or stores it through the fragment's helper when offline. The remaining actions open the photo,
 * video and signature pickers or clear the signature panel.
 */
package app.vcr.ui;

import android.app.Dialog;
import android.view.View;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.loopj.android.http.RequestParams;
import com.alroro.avvnlvigilance.mUtils.CheckInternetUtil;
import com.alroro.avvnlvigilance.mUtils.Constants;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.GPSTracker;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one button, and the int given to the constructor fixes which branch onClick
 * takes. A code outside 0 to 12 falls into the default branch, which clears the signature panel.
 */
public final class MenuButtonListener implements View.OnClickListener {

    /**
     * Values 0 to 12 select a case; any other value selects the default branch.
     */
    private final int action;
    /**
     * Fragment whose package-visible fields are read and changed on each click; the listener keeps
     * no state of its own besides this reference and the action.
     */
    private final EvidenceFragment f;

    // Handles all button taps for EvidenceFragment, dispatched by the action code.
    public MenuButtonListener(EvidenceFragment f, int action) {
        this.action = action;
        this.f = f;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            // Offence found: highlights the yes label, shows the yes and mob layouts and hides the
            // no layout. Case 4 is the mirror image.
            case 0: {
                EvidenceFragment.highlightSelected(f.yesOffenceTxVw, f.noOffenceTxVw);
                f.yesLayout.setVisibility(View.VISIBLE);
                f.mobLayout.setVisibility(View.VISIBLE);
                f.noLayout.setVisibility(View.GONE);
                f.regVcrModel.setOffenceMade(true);
                break;
            }
            // Cases 1 and 2 only record whether the customer opposed; no layout visibility
            // changes.
            case 1: {
                EvidenceFragment.highlightSelected(f.yesOppTxVw, f.noOppTxVw);
                f.regVcrModel.setOpposedByCustomer(true);
                break;
            }
            case 2: {
                EvidenceFragment.highlightSelected(f.noOppTxVw, f.yesOppTxVw);
                f.regVcrModel.setOpposedByCustomer(false);
                break;

            }
            // Submit. The photo check and the GPS check run first, and the record is sent or
            // stored only when both pass.
            case 3: {
                boolean isAllRequiredFieldsHaveData = true;
                // A photo is required only when an offence was recorded, so with no offence an
                // empty base64Images list still passes.
                if (f.regVcrModel.isOffenceMade()) {
                    if (f.base64Images.size() == 0) {
                        DialogUtil.showDialogOK(null, "Please Upload " + "Photograph",
                                f.getActivity());
                        isAllRequiredFieldsHaveData = false;
                    }
                }

                if (isAllRequiredFieldsHaveData) {
                    // Start a fresh tracker when there is none yet or it has no fix; the old one stops
                    if (f.gpsTracker == null || f.gpsTracker.getLatitude() == 0) {
                        // The old tracker is stopped before the field is overwritten, because its
                        // reference is lost once the new tracker is assigned.
                        if (f.gpsTracker != null) {
                            f.gpsTracker.stopUsingGPS();
                        }
                        f.gpsTracker = new GPSTracker(f.getActivity());
                        f.gpsTracker.startUsingGPS();
                    }
                    // A fix counts as present when either coordinate is non-zero. For example, lat
                    // 0 and lng 74.6 passes, while 0,0 is treated as no fix and leads to the
                    // settings alert instead.
                    if (f.gpsTracker.canGetLocation() && (f.gpsTracker.getLatitude() != 0
                            || f.gpsTracker.getLongitude() != 0)) {

                            // The online path posts form parameters. The offline branch builds
                            // nearly the same fields as JSON for local storage.
                            if (CheckInternetUtil.isConnected(f.getActivity())) {


                                // The progress dialog is handed to VcrResponseHandler, which
                                // dismisses it on both success and failure.
                                final Dialog progressDialog = DialogUtil.progressDialog(f
                                        .getActivity());
                                RequestParams params = new RequestParams();
                                params.put("method", "22");
                                params.put("userid", PreferenceUtil
                                        .getInstance(f.getActivity())
                                        .getContactId());

                                // Booleans are sent as the strings 1 and 0 throughout this
                                // request.
                                if (f.regVcrModel.isExistConsumer()) {
                                    params.put("IsConsumer", "1");
                                } else {
                                    params.put("IsConsumer", "0");
                                }

                                params.put("OfficeCode", f.regVcrModel.getSubDivision());
                                params.put("KNo", f.regVcrModel.getKNo());
                                params.put("BinderGroup", f.regVcrModel.getBinderGroup());
                                params.put("BinderCode", f.regVcrModel.getBinderCode());
                                params.put("ConsumerName", f.regVcrModel.getConsumerName());
                                params.put("AccountNo", f.regVcrModel.getAccountNo());
                                params.put("CoName", f.regVcrModel.getCOName());
                                params.put("Address", f.regVcrModel.getAddress());
                                params.put("TariffCode", f.regVcrModel.getTariffCode());
                                params.put("MobileNo", f.regVcrModel.getMobileNo());
                                params.put("SanctionedLoad", f.regVcrModel
                                        .getSanctionedLoad());
                                params.put("ConnectedLoad", f.regVcrModel.getConnectedLoad());
                                params.put("ContractDemand", f.regVcrModel.getContractDemand());

                                if (f.regVcrModel.isOffenceMade()) {
                                    params.put("ISOffenseMadeOut", "1");
                                } else {
                                    params.put("ISOffenseMadeOut", "0");
                                }

                                // The seizure memo image is sent only with an offence; otherwise
                                // the field is an empty string.
                                if (f.regVcrModel.isOffenceMade()) {
                                    params.put("SeizureMemo", f.regVcrModel.getMemoImage());
                                } else {
                                    params.put("SeizureMemo", "");
                                }

                                params.put("OccupantSignature", "");
                                params.put("EmployeeSignature","");
                                params.put("EmployeeSignature2","");
                                params.put("EmployeeSignature3", "");

                                // The flag sent is 1 exactly when isMeterChangeAdvised is true,
                                // and 0 otherwise.
                                if (f.regVcrModel.isMeterChangeAdvised()) {
                                    params.put("IsMeterNotAdvised", "1");
                                } else {
                                    params.put("IsMeterNotAdvised", "0");
                                }

                                // The coordinates come from the tracker that just passed the
                                // non-zero check above.
                                params.put("Lat", f.gpsTracker.getLatitude());
                                params.put("Lng", f.gpsTracker.getLongitude());

                                // Meter, assessment, occupant and witness fields that this screen
                                // does not collect are sent as fixed empty or zero values, with
                                // the assessed unit fixed at KW.
                                params.put("MeterStatus", "");
                                params.put("MeterLocation", "");
                                params.put("MeterHeight", "0");
                                params.put("MeterNo", f.regVcrModel.getMeterNo());
                                params.put("MeterNoAtSite", "");
                                params.put("MeterMake", "");
                                params.put("CapacityA", "0");
                                params.put("ConstandRevMinute", "0");
                                params.put("RevoltionRPhase", "0");
                                params.put("RevoltionYPhase", "0");
                                params.put("RevoltionBPhase", "0");
                                params.put("CtRatio", "0");
                                params.put("CtMultiplier", "0");
                                params.put("DialFactor", "0");
                                params.put("MF", "0");
                                params.put("Kwh", "0");
                                params.put("KVAH", "0");
                                params.put("MDI", "0");
                                params.put("MeterCoverSealNo", "");
                                params.put("TerminalCoverSealNo", "");
                                params.put("MeterBoxSealNo", "");
                                params.put("AssessedLoad", "0");
                                params.put("AssessedUnit", "KW");
                                params.put("TotalProvisionalAssessment", "0");
                                params.put("AmountAlreadyPaid", "0");
                                params.put("AmountPayable", "0");
                                params.put("ServiceLineStatus", "");
                                params.put("ElectricityConnectionStatus", "");
                                params.put("ISOccupantPresent", "0");
                                params.put("PersonName", "");
                                params.put("RelationshipWithOccupant", "");
                                params.put("ConsumerStatement", "");
                                params.put("InvestigatingOfficerStatement", "");
                                params.put("WitnessName", "");
                                params.put("WitnessMobile", "");
                                params.put("OfficerDesignation", "");
                                params.put("PrevReadingKvah", "0");
                                params.put("PrevReading", "0");
                                params.put("Consumption", "0");
                                params.put("Locality", f.regVcrModel.getLocality());
                                params.put("V", Constants.getAPIKey());
                                params.put("IsSuspected", f.regVcrModel.getIsSuspected());

                                params.put("witnessSignature", "");


                                // The endpoint is the stored website URL with mobilelistener.aspx
                                // appended directly, so the stored URL must end with a slash for
                                // the path to join. Action 0 tells the handler to parse this save
                                // reply.
                                Constants.getClient().post(f.getActivity(), PreferenceUtil
                                                .getInstance(f.getActivity()).getWebsiteUrl()
                                                + "mobilelistener.aspx",
                                        params, new VcrResponseHandler(f, progressDialog, 0));
                            } else {
                                try {

                                    // Offline, the fields go into a JSONObject whose text is
                                    // stored by saveVcrRecord. Unlike the online request, it adds
                                    // Video and DateTime and leaves out SeizureMemo and the
                                    // signature fields; the memo and signatures are passed to
                                    // saveVcrRecord as separate arguments.
                                    final JSONObject params = new JSONObject();
                                    params.put("method", "22");
                                    params.put("userid", PreferenceUtil
                                            .getInstance(f.getActivity())
                                            .getContactId());

                                    if (f.regVcrModel.isExistConsumer()) {
                                        params.put("IsConsumer", "1");
                                    } else {
                                        params.put("IsConsumer", "0");
                                    }
                                    params.put("OfficeCode", f.regVcrModel.getSubDivision());
                                    params.put("KNo", f.regVcrModel.getKNo());
                                    params.put("BinderGroup", f.regVcrModel.getBinderGroup());
                                    params.put("BinderCode", f.regVcrModel.getBinderCode());
                                    params.put("ConsumerName", f.regVcrModel.getConsumerName());
                                    params.put("AccountNo", f.regVcrModel.getAccountNo());
                                    params.put("CoName", f.regVcrModel.getCOName());
                                    params.put("Address", f.regVcrModel.getAddress());
                                    params.put("TariffCode", f.regVcrModel.getTariffCode());
                                    params.put("MobileNo", f.regVcrModel.getMobileNo());
                                    params.put("SanctionedLoad", f.regVcrModel
                                            .getSanctionedLoad());
                                    params.put("ConnectedLoad", f.regVcrModel.getConnectedLoad());
                                    params.put("ContractDemand", f.regVcrModel
                                            .getContractDemand());
                                    params.put("IsSuspected", f.regVcrModel.getIsSuspected());

                                    if (f.regVcrModel.isOffenceMade()) {
                                        params.put("ISOffenseMadeOut", "1");
                                    } else {
                                        params.put("ISOffenseMadeOut", "0");
                                    }


                                    if (f.regVcrModel.isMeterChangeAdvised()) {
                                        params.put("IsMeterNotAdvised", "1");
                                    } else {
                                        params.put("IsMeterNotAdvised", "0");
                                    }

                                    params.put("Video", f.regVcrModel
                                            .getVideoFile());

                                    params.put("Lat", f.gpsTracker.getLatitude());
                                    params.put("Lng", f.gpsTracker.getLongitude());

                                    params.put("MeterStatus", "");
                                    params.put("MeterLocation", "");
                                    params.put("MeterHeight", "0");
                                    params.put("MeterNo", f.regVcrModel.getMeterNo());
                                    params.put("MeterNoAtSite", "");
                                    params.put("MeterMake", "");
                                    params.put("CapacityA", "0");
                                    params.put("ConstandRevMinute", "0");
                                    params.put("RevoltionRPhase", "0");
                                    params.put("RevoltionYPhase", "0");
                                    params.put("RevoltionBPhase", "0");
                                    params.put("CtRatio", "0");
                                    params.put("CtMultiplier", "0");
                                    params.put("DialFactor", "0");
                                    params.put("MF", "0");
                                    params.put("Kwh", "0");
                                    params.put("KVAH", "0");
                                    params.put("MDI", "0");
                                    params.put("MeterCoverSealNo", "");
                                    params.put("TerminalCoverSealNo", "");
                                    params.put("MeterBoxSealNo", "");
                                    params.put("AssessedLoad", "0");
                                    params.put("AssessedUnit", "KW");
                                    params.put("TotalProvisionalAssessment", "0");
                                    params.put("AmountAlreadyPaid", "0");
                                    params.put("AmountPayable", "0");
                                    params.put("ServiceLineStatus", "");
                                    params.put("ElectricityConnectionStatus", "");
                                    params.put("ISOccupantPresent", "0");
                                    params.put("PersonName", "");
                                    params.put("RelationshipWithOccupant", "");
                                    params.put("ConsumerStatement", "");
                                    params.put("InvestigatingOfficerStatement", "");
                                    params.put("WitnessName", "");
                                    params.put("WitnessMobile", "");
                                    params.put("OfficerDesignation", "");
                                    params.put("PrevReadingKvah", "0");
                                    params.put("PrevReading", "0");
                                    params.put("Consumption", "0");
                                    params.put("Locality", f.regVcrModel.getLocality());
                                    // DateTime is stamped at save time; the online request carries
                                    // no such field.
                                    params.put("DateTime", EvidenceFragment.currentTimestamp());

                                    params.put("witnessSignature", "");

                                    params.put("V", Constants
                                            .getAPIKey());

                                    // With an offence, the memo image and all four signatures are
                                    // stored with the record. Without one, they are stored as
                                    // empty strings. base64Images is passed in both cases.
                                    if (f.regVcrModel.isOffenceMade()) {
                                        f.helper.saveVcrRecord(params
                                                        .toString(),
                                                f.regVcrModel.getMemoImage(),
                                                f.regVcrModel.getOccupantSign(),
                                                f.regVcrModel.getEmpSign(),
                                                f.regVcrModel.getWitnessOne(),
                                                f.regVcrModel.getWitnessTwo(),
                                                f.base64Images);
                                    } else {
                                        f.helper.saveVcrRecord(params
                                                        .toString(),
                                                "", "", "", "",
                                                "",
                                                f.base64Images);
                                    }

                                    // The success dialog appears only after saveVcrRecord returns.
                                    // A JSONException while building params skips both the save
                                    // and the dialog, and is only printed.
                                    DialogUtil.showDialogOkCancel("Success",
                                            "VCR Saved Successfully",
                                            f.getActivity());


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                    } else {
                        // Reached when the tracker cannot get a location or still reads 0,0; in
                        // that case nothing is sent or saved.
                        f.gpsTracker.showSettingsAlert();
                    }
                }
                break;
            }
            // Choosing no offence also sets meter change advised to true, overriding any earlier
            // choice made with cases 5 and 6.
            case 4: {
                EvidenceFragment.highlightSelected(f.noOffenceTxVw, f.yesOffenceTxVw);
                f.yesLayout.setVisibility(View.GONE);
                f.mobLayout.setVisibility(View.GONE);
                f.noLayout.setVisibility(View.VISIBLE);
                f.regVcrModel.setOffenceMade(false);
                f.regVcrModel.setMeterChangeAdvised(true);
                break;

            }
            // Cases 5 and 6 only toggle the meter-change answer and its highlight.
            case 5: {
                EvidenceFragment.highlightSelected(f.yesMcTxVw, f.noMcTxVw);
                f.regVcrModel.setMeterChangeAdvised(true);
                break;
            }
            case 6: {
                EvidenceFragment.highlightSelected(f.noMcTxVw, f.yesMcTxVw);
                f.regVcrModel.setMeterChangeAdvised(false);
                break;
            }
            case 7: {
                f.showPhotoChooser(true);
                break;
            }
            // VideoChooserListener receives this same array and compares the tapped entry against
            // these exact strings.
            case 8: {
                final CharSequence[] items = { "Capture Video", "Choose from Library",
                        "Cancel" };

                AlertDialog.Builder builder = new AlertDialog.Builder(f.getActivity
                        ());
                builder.setTitle("Add Video!");
                builder.setItems(items, new VideoChooserListener(f, items));
                builder.create().show();
                break;
            }
            // Cases 9 to 12 open the signature dialog with a role name; SignatureDialogListener
            // checks for these same four names, ignoring case.
            case 9: {
                f.showSignatureDialog("Occupant");
                break;
            }
            case 10: {
                f.showSignatureDialog("Employee");
                break;
            }
            case 11: {
                f.showSignatureDialog("WitnessOne");
                break;
            }
            case 12: {
                f.showSignatureDialog("WitnessTwo");
                break;
            }
            // Any unlisted action code clears the drawn signature and disables the save button.
            default: {
                Log.v("log_tag", "Panel Cleared");
                f.signatureView.clear();
                f.saveButton.setEnabled(false);
                break;
            }
        }
    }

}
