/*
 * Handles the buttons of the submit screen: action codes 0, 1 and 2 open the fragment's signature
 * dialog for the occupant, the employee and the first witness, and any other code submits the
 * whole record held in the fragment's vcrModel. Submission passes three gates in order: an
 * employee signature is present, the device is online, and the fragment's GPS tracker reports a
 * non-zero latitude. It then copies the model's fields, the coordinates and the API key into form
 * parameters and posts them. The reply goes to a ResponseHandler built with code 8, the fragment
 * and a progress dialog.
 */
package app.vcr.ui;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import app.callbacks.ResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alroro.avvnlvigilance.mModel.AssessedModel;
import com.alroro.avvnlvigilance.mModel.WitnessModel;
import com.alroro.avvnlvigilance.mUtils.CheckInternetUtil;
import com.alroro.avvnlvigilance.mUtils.Constants;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.GPSTracker;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import java.util.ArrayList;

public final class FormButtonClickListener
implements View.OnClickListener {
    /**
     * Chooses what a click does: 0, 1 and 2 open a signature dialog, and every other value,
     * negatives included, submits.
     */
    public final int action;
    /**
     * Source of everything submitted: its vcrModel, its gpsTracker and its host activity, which
     * the dialogs and the HTTP call need.
     */
    public final SubmitFragment fragment;

    public FormButtonClickListener(SubmitFragment submitFragment, int n) {
        this.action = n;
        this.fragment = submitFragment;
    }

    /**
     * Dispatches on the action code. The three dialog cases return at once, and only the default
     * path falls through to the submission code below the switch.
     */
    @Override
    public final void onClick(View view) {
        int n = this.action;
        SubmitFragment submitFragment = this.fragment;
        switch (n) {
            // Each of the first three cases differs only in the label passed to the same
            // showSignatureDialog call.
            case 0: {
                n = SubmitFragment.index;
                submitFragment.showSignatureDialog("Occupant");
                return;
            }
            case 1: {
                n = SubmitFragment.index;
                submitFragment.showSignatureDialog("Employee");
                return;
            }
            case 2: {
                n = SubmitFragment.index;
                submitFragment.showSignatureDialog("WitnessOne");
                return;
            }
            default: 
        }
        // bl becomes true only when the employee signature is neither null nor empty, since
        // equalsIgnoreCase against an empty string matches only an empty string. Otherwise a
        // dialog asks for the signature and nothing is sent.
        boolean bl = false;
        boolean bl2 = submitFragment.vcrModel.getEmpSign() != null && !submitFragment.vcrModel.getEmpSign().equalsIgnoreCase("");
        if (!bl2) {
            DialogUtil.showDialogOK(null, "Please Upload Employee Signature", submitFragment.getActivity());
        } else {
            bl = true;
        }
        if (bl) {
            // With no connection, the no-internet dialog is shown instead and nothing else happens
            // on this click.
            if (CheckInternetUtil.isConnected(submitFragment.getActivity())) {
                GPSTracker gpsTracker = submitFragment.gpsTracker;
                // A latitude of exactly 0.0 counts as no fix yet, so a null tracker and a tracker
                // without a location both take the else branch.
                if (gpsTracker != null && gpsTracker.getLatitude() != 0.0) {
                    // The dialog is created before the request is built and is handed to the
                    // response handler; this method keeps no other reference to it.
                    Dialog dialog = DialogUtil.progressDialog(submitFragment.getActivity());
                    RequestParams params = new RequestParams();
                    // The same mobilelistener.aspx endpoint also serves other requests, such as
                    // method 12 for theft categories, so this value tells the server which
                    // operation is meant.
                    params.put("method", "22");
                    Log.e("method", "22");
                    params.put("userid", PreferenceUtil.getInstance(submitFragment.getActivity()).getContactId());
                    Log.e("userid", PreferenceUtil.getInstance(submitFragment.getActivity()).getContactId());
                    // Each boolean model flag is sent as the string 1 or 0, never as true or
                    // false; the same pattern repeats below for the offence, meter and occupant
                    // flags.
                    if (submitFragment.vcrModel.isExistConsumer()) {
                        params.put("IsConsumer", "1");
                    } else {
                        params.put("IsConsumer", "0");
                    }
                    // String fields are copied as the model returns them. The log lines append "
                    // -" so that an empty value still shows up in the log.
                    params.put("OfficeCode", submitFragment.vcrModel.getSubDivision());
                    Log.e("OfficeCode", submitFragment.vcrModel.getSubDivision() + " -");
                    params.put("IsSuspected", submitFragment.vcrModel.getIsSuspected());
                    Log.e("IsSuspected", submitFragment.vcrModel.getIsSuspected() + " -");
                    params.put("KNo", submitFragment.vcrModel.getKNo());
                    Log.e("KNo", submitFragment.vcrModel.getKNo() + " -");
                    params.put("BinderGroup", submitFragment.vcrModel.getBinderGroup());
                    Log.e("BinderGroup", submitFragment.vcrModel.getBinderGroup() + " -");
                    params.put("BinderCode", submitFragment.vcrModel.getBinderCode());
                    Log.e("BinderCode", submitFragment.vcrModel.getBinderCode() + " -");
                    params.put("ConsumerName", submitFragment.vcrModel.getConsumerName());
                    Log.e("ConsumerName", submitFragment.vcrModel.getConsumerName() + " -");
                    params.put("AccountNo", submitFragment.vcrModel.getAccountNo());
                    Log.e("AccountNo", submitFragment.vcrModel.getAccountNo() + " -");
                    params.put("CoName", submitFragment.vcrModel.getCOName());
                    Log.e("CoName", submitFragment.vcrModel.getCOName() + " -");
                    params.put("Address", submitFragment.vcrModel.getAddress());
                    Log.e("Address", submitFragment.vcrModel.getAddress() + " -");
                    params.put("TariffCode", submitFragment.vcrModel.getTariffCode());
                    Log.e("TariffCode", submitFragment.vcrModel.getTariffCode() + " -");
                    params.put("MobileNo", submitFragment.vcrModel.getMobileNo());
                    Log.e("MobileNo", submitFragment.vcrModel.getMobileNo() + " -");
                    params.put("SanctionedLoad", submitFragment.vcrModel.getSanctionedLoad());
                    Log.e("SanctionedLoad", submitFragment.vcrModel.getSanctionedLoad() + " -");
                    params.put("ConnectedLoad", submitFragment.vcrModel.getConnectedLoad());
                    Log.e("ConnectedLoad", submitFragment.vcrModel.getConnectedLoad() + " -");
                    params.put("ContractDemand", submitFragment.vcrModel.getContractDemand());
                    Log.e("ContractDemand", submitFragment.vcrModel.getContractDemand() + " -");
                    // The memo and the three signature images travel only with an offence. When
                    // none was made, all four go as empty strings, including the employee
                    // signature that the check above required.
                    if (submitFragment.vcrModel.isOffenceMade()) {
                        params.put("ISOffenseMadeOut", "1");
                    } else {
                        params.put("ISOffenseMadeOut", "0");
                    }
                    if (submitFragment.vcrModel.isOffenceMade()) {
                        params.put("SeizureMemo", submitFragment.vcrModel.getMemoImage());
                        Log.e("SeizureMemo", submitFragment.vcrModel.getMemoImage() + " -");
                        params.put("OccupantSignature", submitFragment.vcrModel.getOccupantSign());
                        Log.e("OccupantSignature", submitFragment.vcrModel.getOccupantSign() + " -");
                        params.put("EmployeeSignature", submitFragment.vcrModel.getEmpSign());
                        Log.e("EmployeeSignature", submitFragment.vcrModel.getEmpSign() + " -");
                        params.put("EmployeeSignature2", submitFragment.vcrModel.getWitnessOne());
                        Log.e("EmployeeSignature2", submitFragment.vcrModel.getWitnessOne() + " -");
                    } else {
                        params.put("SeizureMemo", "");
                        Log.e("SeizureMemo", "");
                        params.put("OccupantSignature", "");
                        Log.e("OccupantSignature", "");
                        params.put("EmployeeSignature", "");
                        Log.e("EmployeeSignature", "");
                        params.put("EmployeeSignature2", "");
                        Log.e("EmployeeSignature2", "");
                    }
                    // The third employee signature field is always sent empty, whatever the
                    // offence flag is.
                    params.put("EmployeeSignature3", "");
                    Log.e("EmployeeSignature3", "");
                    // IsMeterNotAdvised is 1 exactly when isMeterChangeAdvised() is true, so the
                    // field mirrors that flag directly.
                    if (submitFragment.vcrModel.isMeterChangeAdvised()) {
                        params.put("IsMeterNotAdvised", "1");
                    } else {
                        params.put("IsMeterNotAdvised", "0");
                    }
                    // Coordinates are read from the tracker again here, after the non-zero check,
                    // and boxed as Double. The log lines read them once more, so every read
                    // reflects the tracker's state at that moment.
                    params.put("Lat", Double.valueOf(submitFragment.gpsTracker.getLatitude()));
                    Log.e("Lat", "" + submitFragment.gpsTracker.getLatitude());
                    params.put("Lng", Double.valueOf(submitFragment.gpsTracker.getLongitude()));
                    Log.e("Lng", "" + submitFragment.gpsTracker.getLongitude());
                    params.put("MeterStatus", submitFragment.vcrModel.getMeterStatus());
                    Log.e("MeterStatus", submitFragment.vcrModel.getMeterStatus() + " -");
                    params.put("MeterLocation", submitFragment.vcrModel.getMeterLoc());
                    Log.e("MeterLocation", submitFragment.vcrModel.getMeterLoc() + " -");
                    params.put("MeterHeight", submitFragment.vcrModel.getMeterHeight());
                    Log.e("MeterHeight", submitFragment.vcrModel.getMeterHeight() + " -");
                    params.put("MeterNo", submitFragment.vcrModel.getMeterNo());
                    Log.e("MeterNo", submitFragment.vcrModel.getMeterNo() + " -");
                    params.put("MeterNoAtSite", submitFragment.vcrModel.getMeterNoSite());
                    Log.e("MeterNoAtSite", submitFragment.vcrModel.getMeterNoSite() + " -");
                    params.put("MeterMake", submitFragment.vcrModel.getMeterMake());
                    Log.e("MeterMake", submitFragment.vcrModel.getMeterMake() + " -");
                    params.put("CapacityA", submitFragment.vcrModel.getCapacity());
                    Log.e("CapacityA", submitFragment.vcrModel.getCapacity() + " -");
                    params.put("ConstandRevMinute", submitFragment.vcrModel.getConstantRev());
                    Log.e("ConstandRevMinute", submitFragment.vcrModel.getConstantRev() + " -");
                    params.put("RevoltionRPhase", submitFragment.vcrModel.getrPhase());
                    Log.e("RevoltionRPhase", submitFragment.vcrModel.getrPhase() + " -");
                    params.put("RevoltionYPhase", submitFragment.vcrModel.getyPhase());
                    Log.e("RevoltionYPhase", submitFragment.vcrModel.getyPhase() + " -");
                    params.put("RevoltionBPhase", submitFragment.vcrModel.getbPhase());
                    Log.e("RevoltionBPhase", submitFragment.vcrModel.getbPhase() + " -");
                    params.put("CtRatio", submitFragment.vcrModel.getCtRatio());
                    Log.e("CtRatio", submitFragment.vcrModel.getCtRatio() + " -");
                    params.put("CtMultiplier", submitFragment.vcrModel.getCtMultiplier());
                    Log.e("CtMultiplier", submitFragment.vcrModel.getCtMultiplier() + " -");
                    params.put("DialFactor", submitFragment.vcrModel.getDialFactor());
                    Log.e("DialFactor", submitFragment.vcrModel.getDialFactor() + " -");
                    params.put("MF", submitFragment.vcrModel.getmFactor());
                    Log.e("MF", submitFragment.vcrModel.getmFactor() + " -");
                    params.put("Kwh", submitFragment.vcrModel.getCurrKWH());
                    Log.e("Kwh", submitFragment.vcrModel.getCurrKWH() + " -");
                    params.put("KVAH", submitFragment.vcrModel.getCurrKVAH());
                    Log.e("KVAH", submitFragment.vcrModel.getCurrKVAH() + " -");
                    params.put("MDI", submitFragment.vcrModel.getCurrMDI());
                    Log.e("MDI", submitFragment.vcrModel.getCurrMDI() + " -");
                    params.put("MeterCoverSealNo", submitFragment.vcrModel.getMeterSealNo());
                    Log.e("MeterCoverSealNo", submitFragment.vcrModel.getMeterSealNo() + " -");
                    params.put("TerminalCoverSealNo", submitFragment.vcrModel.getTerminalSealNo());
                    Log.e("TerminalCoverSealNo", submitFragment.vcrModel.getTerminalSealNo() + " -");
                    params.put("MeterBoxSealNo", submitFragment.vcrModel.getBoxSealNo());
                    Log.e("MeterBoxSealNo", submitFragment.vcrModel.getBoxSealNo() + " -");
                    // A null assessed load becomes an empty string. The unit is always the fixed
                    // text KW, whatever the model holds.
                    if (submitFragment.vcrModel.getAssessedLoad() != null) {
                        params.put("AssessedLoad", submitFragment.vcrModel.getAssessedLoad());
                    } else {
                        params.put("AssessedLoad", "");
                    }
                    params.put("AssessedUnit", "KW");
                    ArrayList<AssessedModel> assessedModels = submitFragment.vcrModel.getAssessedModels();
                    for (n = 0; n < assessedModels.size(); ++n) {
                        assessedModels.size();
                        assessedModels.get(n).getTariffCategory();
                        assessedModels.get(n).getAssessedUnits();
                        assessedModels.get(n).getCompoundingFee();
                        assessedModels.get(n).getEnergyCharges();
                        assessedModels.get(n).getCivilLiability();
                        assessedModels.get(n).getCurrentED();
                    }
                    params.put("TotalProvisionalAssessment", submitFragment.vcrModel.getTotalProvisionalAssessment());
                    // These three amounts are logged as they are, without the " -" suffix used for
                    // the fields above.
                    Log.e("TotalProvisionalAssessm", submitFragment.vcrModel.getTotalProvisionalAssessment());
                    params.put("AmountAlreadyPaid", submitFragment.vcrModel.getAmountAlreadyPaid());
                    Log.e("AmountAlreadyPaid", submitFragment.vcrModel.getAmountAlreadyPaid());
                    params.put("AmountPayable", submitFragment.vcrModel.getAmountPayable());
                    Log.e("AmountPayable", submitFragment.vcrModel.getAmountPayable());
                    // Both status fields are always sent as empty strings.
                    params.put("ServiceLineStatus", "");
                    params.put("ElectricityConnectionStatus", "");
                    if (submitFragment.vcrModel.isISOccupantPresent()) {
                        params.put("ISOccupantPresent", "1");
                    } else {
                        params.put("ISOccupantPresent", "0");
                    }
                    // The log shows true or false, while the parameter above holds 1 or 0.
                    Log.e("ISOccupantPresent", "" + submitFragment.vcrModel.isISOccupantPresent());
                    params.put("PersonName", submitFragment.vcrModel.getPersonName());
                    Log.e("PersonName", submitFragment.vcrModel.getPersonName());
                    params.put("RelationshipWithOccupant", submitFragment.vcrModel.getRelationshipWithOccupant());
                    Log.e("RelationshipWithOccup", submitFragment.vcrModel.getRelationshipWithOccupant());
                    params.put("ConsumerStatement", submitFragment.vcrModel.getConsumerStatement());
                    Log.e("ConsumerStatement", submitFragment.vcrModel.getConsumerStatement());
                    params.put("InvestigatingOfficerStatement", submitFragment.vcrModel.getInvestigatingOfficerStatement());
                    Log.e("InvestigatingOfficerSta", submitFragment.vcrModel.getInvestigatingOfficerStatement());
                    // Witness names and mobiles are sent as "|"-separated lists
                    StringBuilder witnessNames = new StringBuilder();
                    StringBuilder witnessMobiles = new StringBuilder();
                    if (submitFragment.vcrModel.getWitnessModels() != null) {
                        // For witnesses A (mobile 111) and B (mobile 222), the loop yields names
                        // A|B and mobiles 111|222. Each entry except the last is followed by a
                        // separator, and the last adds only its own name and mobile. A null or
                        // empty list sends two empty strings.
                        for (n = 0; n < submitFragment.vcrModel.getWitnessModels().size(); ++n) {
                            String witnessMobile;
                            // witnessMobile is reused: on the last pass it holds the mobile
                            // number, on every other pass the separator, and the append after the
                            // if writes whichever it holds.
                            if (n == submitFragment.vcrModel.getWitnessModels().size() - 1) {
                                witnessNames.append(((WitnessModel) submitFragment.vcrModel.getWitnessModels().get(n)).getWitnessName());
                                witnessMobile = ((WitnessModel) submitFragment.vcrModel.getWitnessModels().get(n)).getWitnessMobile();
                            } else {
                                witnessNames.append(((WitnessModel) submitFragment.vcrModel.getWitnessModels().get(n)).getWitnessName());
                                witnessMobile = "|";
                                witnessNames.append(witnessMobile);
                                witnessMobiles.append(((WitnessModel) submitFragment.vcrModel.getWitnessModels().get(n)).getWitnessMobile());
                            }
                            witnessMobiles.append(witnessMobile);
                            ((WitnessModel) submitFragment.vcrModel.getWitnessModels().get(n)).getWitnessSignature();
                        }
                    }
                    params.put("WitnessName", witnessNames.toString());
                    Log.e("WitnessName", witnessNames.toString());
                    params.put("WitnessMobile", witnessMobiles.toString());
                    Log.e("WitnessMobile", witnessMobiles.toString());
                    // The witness signature field is always empty; no witness signature data goes
                    // into this request.
                    params.put("witnessSignature", "");
                    params.put("OfficerDesignation", submitFragment.vcrModel.getOfficerDesignation());
                    Log.e("OfficerDesignation", submitFragment.vcrModel.getOfficerDesignation());
                    params.put("vcrid", submitFragment.vcrModel.getVcrNo());
                    Log.e("vcrid", submitFragment.vcrModel.getVcrNo());
                    params.put("Consumption", submitFragment.vcrModel.getConsumption());
                    Log.e("Consumption", submitFragment.vcrModel.getConsumption());
                    params.put("PrevReadingKvah", submitFragment.vcrModel.getKvahApi());
                    Log.e("PrevReadingKvah", submitFragment.vcrModel.getKvahApi());
                    params.put("PrevReading", submitFragment.vcrModel.getKwhApi());
                    Log.e("PrevReading", submitFragment.vcrModel.getKwhApi());
                    params.put("Locality", submitFragment.vcrModel.getLocality());
                    Log.e("Locality", submitFragment.vcrModel.getLocality());
                    // The API key goes under V, alongside the data fields.
                    params.put("V", Constants.getAPIKey());
                    // Posts to the stored website URL plus mobilelistener.aspx. The call returns
                    // at once and the ResponseHandler handles the outcome asynchronously, so
                    // onClick ends before the server replies.
                    Constants.getClient().post(submitFragment.getActivity(), PreferenceUtil.getInstance(submitFragment.getActivity()).getWebsiteUrl() + "mobilelistener.aspx", params, new ResponseHandler(8, submitFragment, dialog));
                } else {
                    // Without a fix, a tracker is created if missing, started, and the settings
                    // alert shown. Nothing is submitted, so the user must click again once a
                    // location is available.
                    if (submitFragment.gpsTracker == null) {
                        submitFragment.gpsTracker = new GPSTracker(submitFragment.getActivity());
                    }
                    submitFragment.gpsTracker.startUsingGPS();
                    submitFragment.gpsTracker.showSettingsAlert();
                }
            } else {
                DialogUtil.showNoInternetDialog(submitFragment.getActivity());
            }
        }
    }
}
