/*
 * Handles the HTTP replies for several screens and one background download, with the constructor's
 * type code choosing which request is being answered and how target and payload are cast.
 * onSuccess and onFailure both switch on that code, and on success types 6 and above hand the body
 * to the two private parsers. Most success branches decode the body as UTF-8 JSON, take the Data
 * array, and compare its first element's PasswordUpdatedOn with the value saved in PreferenceUtil,
 * reading Status only when they match. Type 2 saves that value at login, and type 5 pages through
 * consumer records by requesting again until a total is reached.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alroro.avvnlvigilance.mActivity.ChangeActivity;
import com.alroro.avvnlvigilance.mActivity.ForgotActivity;
import com.alroro.avvnlvigilance.mActivity.HomeActivity;
import com.alroro.avvnlvigilance.mActivity.LoginActivity;
import com.alroro.avvnlvigilance.mActivity.PendingVCRActivity;
import com.alroro.avvnlvigilance.mActivity.ViewVCRActivity;
import com.alroro.avvnlvigilance.mModel.ConsumerModel;
import com.alroro.avvnlvigilance.mModel.PendingVCR;
import com.alroro.avvnlvigilance.mModel.ProofModel;
import com.alroro.avvnlvigilance.mModel.VCRModel;
import com.alroro.avvnlvigilance.mUtils.CheckInternetUtil;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.adapters.PendingVcrAdapter;
import app.adapters.VcrAdapter;

import app.sync.ConsumerDownloadTask;

import app.vcr.ui.ConsumerSearchFragment;
import app.vcr.ui.SubmitFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.json.GsonHelper;

/**
 * One instance serves one request, and the type code is fixed at construction. A caller must pair
 * it with the matching target class and payload, or the casts below throw ClassCastException.
 */
public final class ResponseHandler extends AsyncHttpResponseHandler {
    // type selects the request being answered; payload is its progress dialog, or the page counter for type 5
    public final int type;
    public final Object target, payload;

    /**
     * Types 0 to 4 take an Activity subclass as target, 5 a ConsumerDownloadTask with an int[]
     * page counter, 6 a ConsumerSearchFragment, and any other value a SubmitFragment. Every type
     * except 5 takes a Dialog as payload.
     */
    public ResponseHandler(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Success path for type 6: fills the fragment's regVcrModel from the first Data element and
     * opens the results only when Status is 1. A JSON error is only logged, so the dialog is gone
     * and no results are shown.
     */
    private void parseSearchResponse(byte[] responseBody) {
        Activity activity;
        Dialog pDialog = (Dialog) payload;
        ConsumerSearchFragment fragment = (ConsumerSearchFragment) target;
        // Dismissed before parsing so the progress dialog closes even when the body is not valid
        // JSON.
        pDialog.dismiss();
        try {
            String myString = new String(responseBody, StandardCharsets.UTF_8);
            Log.e("resp_search", myString);
            JSONObject response = new JSONObject(myString);
            JSONArray data = response.getJSONArray("Data");
            // Only the first element is compared. When its PasswordUpdatedOn differs from the
            // value saved at login, the request dialog is shown and Status is never read.
            if (!data.getJSONObject(0).getString("PasswordUpdatedOn")
                    .equals(PreferenceUtil.getInstance(fragment.getActivity())
                            .getPasswordUpdatedOn())) {
                activity = fragment.getActivity();
                DialogUtil.showDialogRequest(null, activity);
            } else {
                JSONObject innerObject = data.getJSONObject(0);
                String status = innerObject.getString("Status");
                // Status is compared as text ignoring case, so only the string 1 counts as
                // success; any other value shows the server's Response text under Alert!.
                if (status.equalsIgnoreCase("1")) {
                    fragment.regVcrModel.setKNo(innerObject.getString("KNo"));
                    fragment.regVcrModel.setOfficeCode(innerObject.getString("OfficeCode"));
                    fragment.regVcrModel.setBinderCode(innerObject.getString("BinderCode"));
                    fragment.regVcrModel.setAccountNo(innerObject.getString("AccountNo"));
                    fragment.regVcrModel.setBinderGroup(innerObject.getString("BinderGroup"));
                    fragment.regVcrModel.setMobileNo(innerObject.getString("MobileNo"));
                    fragment.regVcrModel.setConsumerName(innerObject.getString("ConsumerName"));
                    fragment.regVcrModel.setCOName(innerObject.getString("COName"));
                    fragment.regVcrModel.setMeterNo(innerObject.getString("MeterNo"));
                    fragment.regVcrModel.setTariffCode(innerObject.getString("TariffCode"));
                    fragment.regVcrModel.setIsUrban(innerObject.getString("IsUrban"));
                    fragment.regVcrModel.setSanctionedLoad(innerObject.getString("SanctionedLoad"));
                    fragment.regVcrModel.setConnectedLoad(innerObject.getString("ConnectedLoad"));
                    fragment.regVcrModel.setContractDemand(innerObject.getString("ContractDemand"));
                    fragment.regVcrModel.setAddress(innerObject.getString("Address"));
                    fragment.regVcrModel.setDistrict(innerObject.getString("District"));
                    fragment.regVcrModel.setCircle(innerObject.getString("Circle"));
                    fragment.regVcrModel.setDiv(innerObject.getString("Div"));
                    fragment.regVcrModel.setMF(innerObject.getString("MF"));
                    fragment.regVcrModel.setCTRatio(innerObject.getString("CTRatio"));
                    fragment.regVcrModel.setPreviousKWH(innerObject.getString("PreviousKWH"));
                    fragment.regVcrModel.setPreviousKVAH(innerObject.getString("PreviousKVAH"));
                    fragment.regVcrModel.setPreviousReadDate(innerObject.getString("PreviousReadDate"));
                    fragment.regVcrModel.setOldVcrNo(innerObject.getString("OldVcrNo"));
                    fragment.regVcrModel.setOldVcrDate(innerObject.getString("OldVcrDate"));
                    fragment.regVcrModel.setServiceStatus(innerObject.getString("ServiceStatus"));
                    // The key for this field starts lowercase, unlike the rest. A missing key
                    // throws JSONException and leaves regVcrModel partly filled, because the
                    // earlier setters have already run.
                    fragment.regVcrModel.setConnectionDate(innerObject.getString("connectionDate"));


                    // Called only after every field has been copied, so the results screen sees a
                    // complete model.
                    fragment.openSearchResults();

                } else {
                    DialogUtil.showDialogOK("Alert!", innerObject.getString("Response"), fragment.getActivity());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Success path for the default type, which is submission: Status 1 shows the Response in an
     * OK/Cancel dialog, and anything else shows it in an Alert dialog.
     */
    private void handleSubmitResponse(byte[] responseBody) {
        Dialog pDialog = (Dialog) payload;
        SubmitFragment submitFragment = (SubmitFragment) target;
        pDialog.dismiss();
        try {
            String myString = new String(responseBody, StandardCharsets.UTF_8);
            Log.e("submit_rest_res", myString + "  -");
            JSONObject response = new JSONObject(myString);
            JSONArray data = response.getJSONArray("Data");


            if (!data.getJSONObject(0).getString("PasswordUpdatedOn")
                    .equals(PreferenceUtil.getInstance(submitFragment.getActivity()).getPasswordUpdatedOn())) {
                DialogUtil.showDialogRequest(null, submitFragment.getActivity());
            } else {
                JSONObject pobj = data.getJSONObject(0);
                String status = pobj.getString("Status");
                if (status.equalsIgnoreCase("1")) {
                    DialogUtil.showDialogOkCancel(null, pobj
                            .getString("Response"), submitFragment.getActivity());

                } else {
                    DialogUtil.showDialogOK("Alert!", pobj
                            .getString("Response"), submitFragment.getActivity());
                }
            }

        } catch (JSONException je) {
            je.printStackTrace();
            // Unlike the other parsers, a JSON error here is also shown to the user as a toast
            // carrying the parser's message.
            DialogUtil.showToast(je.getMessage(), submitFragment.getActivity());
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        switch (this.type) {
            case 0:
                Dialog pDialog = (Dialog) this.payload;
                ChangeActivity activity = (ChangeActivity) this.target;
                pDialog.dismiss();
                DialogUtil.showToast(error.getMessage(), activity.selfRef);
                return;
            case 1:
                Dialog forgotDialog = (Dialog) this.payload;
                ForgotActivity forgotActivity = (ForgotActivity) this.target;
                forgotDialog.dismiss();
                DialogUtil.showToast(error.getMessage(), forgotActivity.selfRef);
                return;
            case 2:
                Dialog loginDialog = (Dialog) this.payload;
                LoginActivity loginActivity = (LoginActivity) this.target;
                loginDialog.dismiss();
                error.printStackTrace();
                // The message is null-checked first. A message mentioning a hostname, in either
                // capitalisation, is reported as an unverified domain instead of the raw text.
                if (error.getMessage() != null && (error.getMessage().contains("Hostname") || error.getMessage().contains("hostname"))) {
                    DialogUtil.showToast("Domain name not verified", loginActivity.activity);
                    return;
                } else {
                    DialogUtil.showToast(error.getMessage(), loginActivity.activity);
                    return;
                }
            case 3:
                error.printStackTrace();
                Dialog pendingDialog = (Dialog) this.payload;
                PendingVCRActivity pendingVCRActivity = (PendingVCRActivity) this.target;
                pendingDialog.dismiss();
                DialogUtil.showToast(error.getMessage(), pendingVCRActivity.activity);
                return;
            case 4:
                Dialog viewDialog = (Dialog) this.payload;
                ViewVCRActivity viewVCRActivity = (ViewVCRActivity) this.target;
                viewDialog.dismiss();
                DialogUtil.showToast(error.getMessage(), viewVCRActivity.self);
                return;
            case 5:
                ((ConsumerDownloadTask) this.target).success = false;
                return;
            case 6:
                ((Dialog) this.payload).dismiss();
                DialogUtil.showToast(error.getMessage(), ((ConsumerSearchFragment) this.target).getActivity());
                return;
            default:
                ((Dialog) this.payload).dismiss();
                DialogUtil.showToast(error.getMessage(), ((SubmitFragment) this.target).getActivity());
                return;
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Dialog pDialog;
        switch (this.type) {
            // Type 0 replies for ChangeActivity: Status 1 shows the Response through
            // showDialogEvents, and any other status shows it in an Alert dialog.
            case 0:
                pDialog = (Dialog) this.payload;
                ChangeActivity changeActivity = (ChangeActivity) this.target;
                pDialog.dismiss();
                try {
                    String myString = new String(responseBody, StandardCharsets.UTF_8);
                    JSONObject response = new JSONObject(myString);
                    JSONArray data = response.getJSONArray("Data");
                    if (!data.getJSONObject(0).getString("PasswordUpdatedOn")
                            .equals(PreferenceUtil.getInstance(changeActivity.selfRef).getPasswordUpdatedOn())) {
                        DialogUtil.showDialogRequest(null, changeActivity.selfRef);
                    } else {
                        JSONObject pobj = data.getJSONObject(0);
                        String status = pobj.getString("Status");
                        if (status.equalsIgnoreCase("1")) {
                            final String mStr = pobj.getString("Response");
                            DialogUtil.showDialogEvents(mStr, changeActivity.selfRef);

                        } else {
                            final String mStr = pobj.getString("Response");
                            DialogUtil.showDialogOK("Alert!", mStr, changeActivity.selfRef);

                        }
                    }

                } catch (JSONException je) {
                    je.printStackTrace();
                }
                return;
            case 1:
                pDialog = (Dialog) this.payload;
                ForgotActivity forgotActivity = (ForgotActivity) this.target;
                pDialog.dismiss();
                try {
                    String myString = new String(responseBody, StandardCharsets.UTF_8);
                    JSONObject response = new JSONObject(myString);
                    JSONArray data = response.getJSONArray("Data");
                    // Unlike type 0, this branch reads Status straight away without comparing
                    // PasswordUpdatedOn.
                    JSONObject pobj = data.getJSONObject(0);
                    String status = pobj.getString("Status");
                    if (status.equalsIgnoreCase("1")) {
                        final String mStr = pobj.getString("Response");
                        DialogUtil.showDialog("Success", mStr, forgotActivity.selfRef);

                    } else {
                        final String mStr = pobj.getString("Response");
                        DialogUtil.showDialogOK("Alert!", mStr, forgotActivity.selfRef);

                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
                return;
            case 2:
                try {
                    pDialog = (Dialog) this.payload;
                    LoginActivity loginActivity = (LoginActivity) this.target;
                    pDialog.dismiss();
                    String response = new String(responseBody, StandardCharsets.UTF_8);
                    JSONArray data = new JSONObject(response).getJSONArray("Data");
                    JSONObject pobj = data.getJSONObject(0);
                    String status = pobj.getString("Status");
                    if (status.equalsIgnoreCase("1")) {
                        // Every profile field, including PasswordUpdatedOn used by the other
                        // branches' checks, is saved before the logged-in flag. If any key is
                        // missing, getString throws before setLoggedIn(true), so the user stays on
                        // the login screen with some preferences already overwritten.
                        PreferenceUtil.getInstance(loginActivity.activity).setContactId(pobj.getString("ContactID"));
                        PreferenceUtil.getInstance(loginActivity.activity).setContactName(pobj.getString("ContactName"));
                        PreferenceUtil.getInstance(loginActivity.activity).setDate(pobj.getString("Date"));
                        PreferenceUtil.getInstance(loginActivity.activity).setDesignation(pobj.getString("Designation"));
                        PreferenceUtil.getInstance(loginActivity.activity).setDesignationID(pobj.getString("DesignationID"));
                        PreferenceUtil.getInstance(loginActivity.activity).setEmailID(pobj.getString("EmailID"));
                        PreferenceUtil.getInstance(loginActivity.activity).setISAuthorisedforVCR(pobj.getString("ISAuthorisedforVCR"));
                        PreferenceUtil.getInstance(loginActivity.activity).setMobileNo(pobj.getString("MobileNo"));
                        PreferenceUtil.getInstance(loginActivity.activity).setOfficeID(pobj.getString("OfficeID"));
                        PreferenceUtil.getInstance(loginActivity.activity).setOfficeName(pobj.getString("OfficeName"));
                        PreferenceUtil.getInstance(loginActivity.activity).setPassword(pobj.getString("Password"));
                        PreferenceUtil.getInstance(loginActivity.activity).setSubDivisions(pobj.getString("SubDivisions"));
                        PreferenceUtil.getInstance(loginActivity.activity).setSubDivisionName(pobj.getString("SubDivisionName"));
                        PreferenceUtil.getInstance(loginActivity.activity).setPasswordUpdatedOn(pobj.getString("PasswordUpdatedOn"));
                        PreferenceUtil.getInstance(loginActivity.activity).setLoggedIn(true);
                        loginActivity.startActivity(new Intent(loginActivity.activity, HomeActivity.class));
                        // Finishing removes the login screen from the back stack, so pressing back
                        // from HomeActivity does not return to it.
                        loginActivity.finish();

                    } else {
                        DialogUtil.showDialogOK("Alert!", pobj.getString("Response"), loginActivity.activity);
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
                return;
            case 3:
                pDialog = (Dialog) this.payload;
                PendingVCRActivity pendingVCRActivity = (PendingVCRActivity) this.target;
                pDialog.dismiss();
                try {
                    String myString = new String(responseBody, StandardCharsets.UTF_8);
                    Log.e("pending_resp", myString + " -");
                    JSONObject response = new JSONObject(myString);
                    JSONArray data = response.getJSONArray("Data");
                    if (!data.getJSONObject(0).getString("PasswordUpdatedOn")
                            .equals(PreferenceUtil.getInstance(pendingVCRActivity.activity).getPasswordUpdatedOn())) {
                        DialogUtil.showDialogRequest(null, pendingVCRActivity.activity);
                    } else {
                        // Only the first record's Status decides; all records, including that
                        // first one, are then read as rows.
                        if (data.getJSONObject(0).getString("Status")
                                .equalsIgnoreCase("1")) {
                            // Rows are appended to vcrList, which is not reset here, so any
                            // earlier entries remain. The adapter is built only when the list ends
                            // up non-empty.
                            for (int i = 0; i < data.length(); i++) {
                                String id = data.getJSONObject(i).getString("VCRID");
                                String kNo = data.getJSONObject(i).getString("KNo");
                                String tarrif = data.getJSONObject(i).getString("TariffCode");
                                String load = data.getJSONObject(i).getString("SanctionedLoad");
                                String apd = data.getJSONObject(i).getString("AssessmentPeriod");
                                String bill = data.getJSONObject(i).getString("BilledUnit");
                                PendingVCR vcr = new PendingVCR(id, kNo, tarrif, load, apd, bill);
                                pendingVCRActivity.vcrList.add(vcr);
                            }
                            if (pendingVCRActivity.vcrList.size() > 0) {
                                pendingVCRActivity.adapter = new PendingVcrAdapter(pendingVCRActivity.activity, pendingVCRActivity.vcrList);
                                pendingVCRActivity.pendingRecyclerView.setAdapter(pendingVCRActivity.adapter);

                            }
                        } else {
                            DialogUtil.showDialogOK("Alert!", data.getJSONObject(0).getString("Response"), pendingVCRActivity.activity);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return;
            case 4:
                pDialog = (Dialog) this.payload;
                ViewVCRActivity activity = (ViewVCRActivity) this.target;
                pDialog.dismiss();
                try {
                    String myString = new String(responseBody, StandardCharsets.UTF_8);
                    Log.e("view_vcr_resp", myString + " -");
                    JSONObject response = new JSONObject(myString);
                    JSONArray data = response.getJSONArray("Data");
                    if (!data.getJSONObject(0).getString("PasswordUpdatedOn")
                            .equals(PreferenceUtil.getInstance(activity.self).getPasswordUpdatedOn())) {
                        DialogUtil.showDialogRequest(null, activity.self);
                    } else {
                        if (data.getJSONObject(0).getString("Status")
                                .equalsIgnoreCase("1")) {
                            // A fresh list replaces the old one on each successful response, so
                            // repeating the request does not duplicate rows.
                            activity.vcrList = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject pobj = data.getJSONObject(i);
                                JSONArray array = pobj.getJSONArray("Proof");

                                // Proof entries without ProofType are skipped. Each entry kept
                                // becomes a ProofModel tagged with the parent VCRID and the flag
                                // Yes, and is appended to the static cachedVcrs, which this
                                // handler only appends to.
                                for (int pos = 0; pos < array.length(); pos++) {

                                    if (array.getJSONObject(pos).has("ProofType")) {
                                        ProofModel model = new ProofModel(pobj.getString("VCRID")
                                                , array.getJSONObject(pos).getString("ProofType"),
                                                array.getJSONObject(pos).getString("FileName")
                                                , "Yes");
                                        ViewVCRActivity.cachedVcrs.add(model);
                                    }
                                }
                                GsonHelper helper = new GsonHelper();
                                // The whole record, Proof array included, is mapped to a VCRModel
                                // by GsonHelper from its JSON text.
                                VCRModel vcrModel = helper.fromJson(VCRModel.class, pobj.toString());
                                activity.vcrList.add(vcrModel);

                            }
                            if (activity.vcrList.size() > 0) {
                                activity.vcrAdapter = new VcrAdapter(activity.self, activity.vcrList);
                                activity.vcrRecycleVw.setAdapter(activity.vcrAdapter);

                            }
                        } else {
                            DialogUtil.showDialogOK("Alert!", data.getJSONObject(0).getString("Response"), activity.self);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            case 5:
                ConsumerDownloadTask task = (ConsumerDownloadTask) this.target;
                try {
                    String myString = new String(responseBody, StandardCharsets.UTF_8);
                    Log.e("response", myString + "");
                    JSONObject response = new JSONObject(myString);
                    if (response.has("Data")) {

                        JSONArray data = response.getJSONArray("Data");
                        // An empty Data array throws JSONException at getJSONObject(0) here, and
                        // the catch turns that into success false.
                        if (data.getJSONObject(0).getString("PasswordUpdatedOn")
                                .equals(PreferenceUtil.getInstance(task.context).getPasswordUpdatedOn())) {

                            if (data.length() > 0) {

                                if (data.getJSONObject(0).getString("Status")
                                        .equalsIgnoreCase("1")) {

                                    // retries counts the records received so far across pages.
                                    // Starting from 0, pages of 100, 100 and 50 against a
                                    // TotalRecord of 250 give 100, 200 and then 250, and only the
                                    // third page reaches the else branch and sets success.
                                    task.retries += data.length();
                                    Log.e("count", task.retries + "");

                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject pobj = data.getJSONObject(i);
                                        GsonHelper helper = new GsonHelper();
                                        ConsumerModel model = helper.fromJson(ConsumerModel.class, pobj.toString());
                                        task.consumers.add(model);
                                    }


                                    // keep requesting pages until TotalRecord consumers have arrived
                                    if (task.retries < data.getJSONObject(0).getInt("TotalRecord")) {
                                        Log.e("messagethen", "hit api again");
                                        ((int[]) this.payload)[0]++;
                                        Log.e("myArray[0]", ((int[]) this.payload)[0] + "");
                                        // Without a connection, no further request is made from
                                        // here.
                                        if (CheckInternetUtil.isConnected(task.context)) {
                                            ConsumerDownloadTask.requestPage(task, task.officeCode, ((int[]) this.payload)[0]);
                                        }

                                    } else {
                                        task.success = true;
                                        Log.e("messagethen", "whole data received");
                                    }

                                } else {
                                    // A Status other than 1 on any page stops paging and marks the
                                    // download failed.
                                    task.success = false;
                                }

                            }


                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    task.success = false;
                }

                return;
            case 6:
                this.parseSearchResponse(responseBody);
                return;
            default:
                this.handleSubmitResponse(responseBody);
        }
    }
}
