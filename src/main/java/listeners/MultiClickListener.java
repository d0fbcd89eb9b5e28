/*
 * Handles button clicks for several screens with one listener: the int passed at construction
 * picks a branch in onClick, and that branch casts target to the screen or row holder it expects.
 * Most branches check form fields, copy the values into a record model and then replace the
 * fragment in R.id.frameLayout with the next step, adding the change to the back stack. Taken
 * together, the branches chain metering details to meter reading, then offence sections 126, 135
 * and 138 (or the connected-load screen when theft is ticked), then the assessed screen and the
 * theft screen. Other branches close activities, start dashboard screens, delete appliance rows,
 * or search for a consumer online or in the local SQLite table.
 */
package listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.adapters.ApplianceAdapter;
import app.adapters.DashboardViewHolder;
import app.adapters.DialogClickListener;
import app.adapters.ItemSelectListener;
import app.adapters.MultiTypeAdapter;
import app.adapters.TariffViewHolder;
import app.callbacks.ResponseHandler;
import app.sync.VcrDatabaseHelper;
import app.vcr.ui.AssessedFragment;
import app.vcr.ui.ConnectedFragment;
import app.vcr.ui.ConsumerDetailFragment;
import app.vcr.ui.ConsumerSearchFragment;
import app.vcr.ui.EvidenceFragment;
import app.vcr.ui.MeterReadingFragment;
import app.vcr.ui.MeteringDetailsFragment;
import app.vcr.ui.OffenceFragment;
import app.vcr.ui.TheftFragment;

import com.loopj.android.http.RequestParams;
import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mActivity.ChangeActivity;
import com.alroro.avvnlvigilance.mActivity.DetailPendingVCRActivity;
import com.alroro.avvnlvigilance.mActivity.HomeActivity;
import com.alroro.avvnlvigilance.mActivity.PendingVCRActivity;
import com.alroro.avvnlvigilance.mActivity.RegisterVCRActivity;
import com.alroro.avvnlvigilance.mActivity.ViewVCRActivity;
import com.alroro.avvnlvigilance.mModel.ConsumerModel;
import com.alroro.avvnlvigilance.mModel.MeterStatus;
import com.alroro.avvnlvigilance.mModel.TariffAppModel;
import com.alroro.avvnlvigilance.mUtils.CheckInternetUtil;
import com.alroro.avvnlvigilance.mUtils.Constants;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.MobileUtils;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

// Shared click listener; type selects which screen's handler runs on target.
public final class MultiClickListener implements View.OnClickListener {
    /**
     * type picks the branch in onClick. Values 3 to 13 have their own cases, and anything else
     * falls to the default, which treats target as an OffenceFragment.
     */
    public final int type;
    /**
     * The object each branch casts before use. Its class has to match what the branch for type
     * expects, or the cast throws ClassCastException when the view is clicked, not when the
     * listener is built.
     */
    public final Object target;

    /**
     * Stores both values without checking that they fit together, so a wrong pairing of target and
     * type only shows up on the first click.
     */
    public MultiClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Runs the branch for type. Every branch ends in a return, so no case falls through to the
     * next one. A validating branch stops at the first failing field, marking it with setError and
     * requestFocus or showing a toast. It then does nothing more until the user clicks again.
     */
    @Override
    public final void onClick(View view) {
        // Set only by cases 11, 12, 13 and the default branch once their checks pass. It starts
        // false, so leaving a check chain without setting it skips that branch's save and
        // navigation steps.
        boolean valid = false;
        switch (this.type) {
            case 3:
                ((DetailPendingVCRActivity) this.target).finish();
                return;
            case 4:
                // Asks for confirmation through DialogUtil, hosted by the home activity's activity
                // field. Nothing else happens in this listener.
                DialogUtil.showLogout(null, "Do you want to logout?", ((HomeActivity) this.target).activity);
                return;
            case 5:
                ((PendingVCRActivity) this.target).finish();
                return;
            case 6:
                TariffViewHolder tariffViewHolder = (TariffViewHolder) this.target;
                ApplianceAdapter applianceAdapter = tariffViewHolder.adapter;
                int position;
                boolean updated;
                try {
                    // If the position is out of range, for example -1 for a row that is no longer
                    // bound, get throws. The catch then returns without touching the list.
                    position = tariffViewHolder.getAdapterPosition();
                    // The row's updated flag chooses between deleting through the adapter and
                    // dropping the row locally.
                    updated = ((TariffAppModel) applianceAdapter.items.get(position)).isUpdated();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                ArrayList loads = applianceAdapter.items;
                try {
                    if (updated) {
                        // Saved loads are only removed while online
                        if (CheckInternetUtil.isConnected(applianceAdapter.context)) {
                            // deleteVcr receives the row position, the adapter's data field cast
                            // to String and the row's load id. The list is not changed here, so
                            // any removal of the row is left to deleteVcr.
                            applianceAdapter.deleteVcr(position, (String) applianceAdapter.data, ((TariffAppModel) loads.get(position)).getVCRLoadId());
                        }
                        // Offline, a click on a row with the updated flag set does nothing at all,
                        // and the user gets no message.
                        return;
                    }
                    // A row whose updated flag is false is removed straight from the list.
                    // notifyDataSetChanged then redraws every row, so later rows shift up by one
                    // position.
                    loads.remove(position);
                    applianceAdapter.notifyDataSetChanged();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 7:
                DashboardViewHolder dashboardViewHolder = (DashboardViewHolder) this.target;
                // The dashboard tile's position picks the action: 0 starts RegisterVCRActivity, 1
                // ViewVCRActivity, 2 opens the subdivision dialog and 3 ChangeActivity. Any other
                // position returns without doing anything.
                int adapterPosition = dashboardViewHolder.getAdapterPosition();
                MultiTypeAdapter multiTypeAdapter = dashboardViewHolder.owner;
                Context startContext;
                Intent intent;
                if (adapterPosition != 0) {
                    if (adapterPosition != 1) {
                        if (adapterPosition == 2) {
                            Context dialogContext = multiTypeAdapter.context;
                            Dialog dialog = new Dialog(dialogContext, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
                            // A transparent window, so only the layout's own background shows.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setContentView(R.layout.dialog_sub_div);
                            Spinner spinner = (Spinner) dialog.findViewById(R.id.subSpinner);
                            TextView okView = (TextView) dialog.findViewById(R.id.subDivision_ok);
                            TextView cancelView = (TextView) dialog.findViewById(R.id.subDivision_cancel);
                            // The preferences hold subdivision codes and names as two
                            // '|'-separated strings, and split takes a regex, so the bar is
                            // escaped. The two lists are parallel. After "Select" is put at index
                            // 0 of the names, spinner position p shows the name for code index p -
                            // 1. For example, codes "A|B" and names "North|South" give spinner
                            // items Select, North, South.
                            ArrayList subDivisionCodes = new ArrayList();
                            ArrayList subDivisionNames = new ArrayList();
                            Collections.addAll(subDivisionCodes, PreferenceUtil.getInstance(dialogContext).getSubDivisions().split("\\|"));
                            Collections.addAll(subDivisionNames, PreferenceUtil.getInstance(dialogContext).getSubDivisionName().split("\\|"));
                            subDivisionNames.add(0, "Select");
                            spinner.setAdapter(new ArrayAdapter(dialogContext, R.layout.spinner_layout, R.id.txtVw, subDivisionNames));
                            // The selection listener gets the unshifted code list and the adapter;
                            // mapping a spinner position onto a code is left to
                            // ItemSelectListener.
                            spinner.setOnItemSelectedListener(new ItemSelectListener(multiTypeAdapter, subDivisionCodes, 0));
                            // OK goes to DialogClickListener with the spinner and dialog, and
                            // Cancel goes to ListClickListener type 2. Because
                            // setCancelable(false) follows, Back and outside taps do not close the
                            // dialog, so it can only be left through these two listeners.
                            okView.setOnClickListener(new DialogClickListener(multiTypeAdapter, spinner, dialog));
                            cancelView.setOnClickListener(new ListClickListener(2, multiTypeAdapter, dialog));
                            dialog.setCancelable(false);
                            dialog.show();
                            return;
                        }
                        if (adapterPosition != 3) {
                            return;
                        }
                        startContext = multiTypeAdapter.context;
                        intent = new Intent(multiTypeAdapter.context, ChangeActivity.class);
                    } else {
                        startContext = multiTypeAdapter.context;
                        intent = new Intent(multiTypeAdapter.context, ViewVCRActivity.class);
                    }
                } else {
                    startContext = multiTypeAdapter.context;
                    intent = new Intent(multiTypeAdapter.context, RegisterVCRActivity.class);
                }
                // Each of the three activity targets is started from the adapter's context with no
                // extras.
                startContext.startActivity(intent);
                return;
            case 8:
                AssessedFragment assessedFragment = (AssessedFragment) this.target;
                // Only amount paid is required. The other three fields are copied even when empty,
                // and only the assessed load is trimmed before it is stored.
                if (assessedFragment.amountPaidField.getText().toString().trim().isEmpty()) {
                    assessedFragment.amountPaidField.setError("Please Enter Amount Paid");
                    assessedFragment.amountPaidField.requestFocus();
                    return;
                }
                assessedFragment.vcrModel.setAssessedLoad(assessedFragment.assessedLoadField.getText().toString().trim());
                assessedFragment.vcrModel.setTotalProvisionalAssessment(assessedFragment.totalProvisionalField.getText().toString());
                assessedFragment.vcrModel.setAmountAlreadyPaid(assessedFragment.amountPaidField.getText().toString());
                assessedFragment.vcrModel.setAmountPayable(assessedFragment.amountPayableField.getText().toString());
                // readOnly is static, so it is shared by every AssessedFragment rather than held
                // by this one. It stays true after this click until other code resets it.
                AssessedFragment.readOnly = true;
                TheftFragment theftFragment = new TheftFragment();
                // The theft screen gets the same model object, not a copy, so later edits there
                // change what this screen saved.
                theftFragment.regVCRModel = assessedFragment.vcrModel;
                FragmentManager theftManager = assessedFragment.getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction theftTransaction = theftManager.beginTransaction();
                // Replacing the container and adding to the back stack lets Back return to this
                // screen. The same three steps end each forward move in this class.
                theftTransaction.replace(R.id.frameLayout, theftFragment);
                theftTransaction.addToBackStack(null);
                theftTransaction.commit();
                return;
            case 9:
                ConnectedFragment connectedFragment = (ConnectedFragment) this.target;
                try {
                    // An empty appliance list stops the step with a toast. Otherwise the list
                    // object itself is stored on the model and submitLoads runs. Exceptions from
                    // either call are caught and printed, and the screen stays as it is.
                    if (connectedFragment.tariffItems.size() == 0) {
                        DialogUtil.showToast("Please Select Appliance List", connectedFragment.getActivity());
                    } else {
                        connectedFragment.vcrModel.setArrayList(connectedFragment.tariffItems);
                        connectedFragment.submitLoads();
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 10:
                ConsumerDetailFragment consumerDetailFragment = (ConsumerDetailFragment) this.target;
                // The length check does not trim, so a locality of only spaces passes, unlike most
                // other required fields in this class.
                if (consumerDetailFragment.localityEdit.getText().length() == 0) {
                    consumerDetailFragment.localityEdit.setError("Please enter the locality.");
                    consumerDetailFragment.localityEdit.requestFocus();
                    return;
                }
                consumerDetailFragment.regVCRModel.setLocality(consumerDetailFragment.localityEdit.getText().toString());
                EvidenceFragment evidenceFragment = new EvidenceFragment();
                // The evidence screen gets the same registration model object.
                evidenceFragment.regVcrModel = consumerDetailFragment.regVCRModel;
                FragmentManager evidenceManager = consumerDetailFragment.getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction evidenceTransaction = evidenceManager.beginTransaction();
                evidenceTransaction.replace(R.id.frameLayout, evidenceFragment);
                evidenceTransaction.addToBackStack(null);
                evidenceTransaction.commit();
                return;
            case 11:
                ConsumerSearchFragment consumerSearchFragment = (ConsumerSearchFragment) this.target;
                // The search spinner position decides which fields are checked. Position 0 needs a
                // K.No of at least 12 characters after trimming, 1 a meter number of at least 4,
                // and 2 a mobile number of at least 10 that MobileUtils.isValid accepts. Position
                // 3 needs both binder and account numbers, but the group number is never checked.
                // Any other position passes with no checks.
                if (consumerSearchFragment.searchSpinner.getSelectedItemPosition() == 0) {
                    if (consumerSearchFragment.kNoEdit.getText().toString().trim().isEmpty()) {
                        consumerSearchFragment.kNoEdit.setError("Please Enter K.No");
                        consumerSearchFragment.kNoEdit.requestFocus();
                    } else if (consumerSearchFragment.kNoEdit.getText().toString().trim().length() < 12) {
                        consumerSearchFragment.kNoEdit.setError("Please Enter Valid K.No");
                        consumerSearchFragment.kNoEdit.requestFocus();
                    } else {
                        valid = true;
                    }
                } else if (consumerSearchFragment.searchSpinner.getSelectedItemPosition() == 1) {
                    if (consumerSearchFragment.meterNoEdit.getText().toString().trim().isEmpty()) {
                        consumerSearchFragment.meterNoEdit.setError("Please Enter Meter Number");
                        consumerSearchFragment.meterNoEdit.requestFocus();
                    } else if (consumerSearchFragment.meterNoEdit.getText().toString().trim().length() < 4) {
                        consumerSearchFragment.meterNoEdit.setError("Please Enter Valid Meter Number");
                        consumerSearchFragment.meterNoEdit.requestFocus();
                    } else {
                        valid = true;
                    }
                } else if (consumerSearchFragment.searchSpinner.getSelectedItemPosition() == 2) {
                    if (consumerSearchFragment.mobileNoEdit.getText().toString().trim().isEmpty()) {
                        consumerSearchFragment.mobileNoEdit.setError("Please Enter Mobile Number");
                        consumerSearchFragment.mobileNoEdit.requestFocus();
                    } else if (consumerSearchFragment.mobileNoEdit.getText().toString().trim().length() < 10 || !MobileUtils.isValid(consumerSearchFragment.mobileNoEdit.getText().toString())) {
                        consumerSearchFragment.mobileNoEdit.setError("Please Enter Valid Mobile Number");
                        consumerSearchFragment.mobileNoEdit.requestFocus();
                    } else {
                        valid = true;
                    }
                } else if (consumerSearchFragment.searchSpinner.getSelectedItemPosition() != 3) {
                    valid = true;
                } else if (consumerSearchFragment.binderNoEdit.getText().toString().trim().isEmpty()) {
                    consumerSearchFragment.binderNoEdit.setError("Please Enter Binder Number");
                    consumerSearchFragment.binderNoEdit.requestFocus();
                } else if (consumerSearchFragment.accountNoEdit.getText().toString().trim().isEmpty()) {
                    consumerSearchFragment.accountNoEdit.setError("Please Enter Account No");
                    consumerSearchFragment.accountNoEdit.requestFocus();
                } else {
                    valid = true;
                }
                if (!valid) {
                    return;
                }
                // Online, the search goes to the server. Offline, it falls through to the local
                // table lookup below.
                if (CheckInternetUtil.isConnected(consumerSearchFragment.getActivity())) {
                    Dialog progressDialog = DialogUtil.progressDialog(consumerSearchFragment.getActivity());
                    // The request always carries method 5, the API key, the user's contact id and
                    // the subdivision as officecode. It also carries all seven search fields, with
                    // only those of the chosen search type filled and the rest sent empty. For
                    // example, a meter number search sends SearchBy=MeterNo with MeterNo set, and
                    // Kno, MobileNo, BinderGroup, BinderCode, ConsumerName and AccountNo empty. A
                    // position beyond 3 adds none of these fields.
                    RequestParams params = new RequestParams("method", "5");
                    params.put("v", Constants.getAPIKey());
                    params.put("userid", PreferenceUtil.getInstance(consumerSearchFragment.getActivity()).getContactId());
                    params.put("officecode", consumerSearchFragment.regVcrModel.getSubDivision());
                    // Values are sent as typed, without the trimming used in the checks above.
                    if (consumerSearchFragment.searchSpinner.getSelectedItemPosition() == 0) {
                        params.put("SearchBy", "Kno");
                        params.put("Kno", consumerSearchFragment.kNoEdit.getText().toString());
                        params.put("MeterNo", "");
                        params.put("MobileNo", "");
                        params.put("BinderGroup", "");
                        params.put("BinderCode", "");
                        params.put("ConsumerName", "");
                        params.put("AccountNo", "");
                    } else if (consumerSearchFragment.searchSpinner.getSelectedItemPosition() == 1) {
                        params.put("SearchBy", "MeterNo");
                        params.put("Kno", "");
                        params.put("MeterNo", consumerSearchFragment.meterNoEdit.getText().toString());
                        params.put("MobileNo", "");
                        params.put("BinderGroup", "");
                        params.put("BinderCode", "");
                        params.put("ConsumerName", "");
                        params.put("AccountNo", "");
                    } else if (consumerSearchFragment.searchSpinner.getSelectedItemPosition() == 2) {
                        params.put("SearchBy", "MobileNo");
                        params.put("Kno", "");
                        params.put("MeterNo", "");
                        params.put("MobileNo", consumerSearchFragment.mobileNoEdit.getText().toString());
                        params.put("BinderGroup", "");
                        params.put("BinderCode", "");
                        params.put("ConsumerName", "");
                        params.put("AccountNo", "");
                    } else if (consumerSearchFragment.searchSpinner.getSelectedItemPosition() == 3) {
                        params.put("SearchBy", "BinderAccount");
                        params.put("Kno", "");
                        params.put("MeterNo", "");
                        params.put("MobileNo", "");
                        params.put("BinderGroup", consumerSearchFragment.groupNoEdit.getText().toString());
                        params.put("BinderCode", consumerSearchFragment.binderNoEdit.getText().toString());
                        params.put("ConsumerName", "");
                        params.put("AccountNo", consumerSearchFragment.accountNoEdit.getText().toString());
                    }
                    String baseUrl = PreferenceUtil.getInstance(consumerSearchFragment.getActivity()).getWebsiteUrl() + "mobilelistener.aspx?";
                    // params.toString() renders the parameters as a query string, so the whole
                    // search goes as a GET with every value in the URL.
                    String searchUrl = baseUrl + params.toString();
                    // The query string carries the API key, so only the endpoint is logged
                    Log.e("url_search", baseUrl);
                    // ResponseHandler receives mode 6, this fragment and the progress dialog. The
                    // click handler returns at once, and the result arrives later through that
                    // callback.
                    Constants.getClient().get(consumerSearchFragment.getActivity(), searchUrl, new ResponseHandler(6, consumerSearchFragment, progressDialog));
                    return;
                }
                // Offline: look the consumer up in the local database
                ConsumerModel consumerModel = new ConsumerModel();
                if (consumerSearchFragment.searchSpinner.getSelectedItemPosition() == 0) {
                    VcrDatabaseHelper helper = consumerSearchFragment.helper;
                    String kNo = consumerSearchFragment.kNoEdit.getText().toString();
                    String subDivision = consumerSearchFragment.regVcrModel.getSubDivision();
                    // Each branch opens a readable database and binds the typed values as query
                    // arguments instead of pasting them into the SQL. It then hands the cursor to
                    // readConsumer and closes the database afterwards.
                    SQLiteDatabase readableDatabase = helper.getReadableDatabase();
                    consumerModel = VcrDatabaseHelper.readConsumer(readableDatabase.rawQuery("SELECT * FROM tblConsumer WHERE KNo=? AND OfficeCode=?", new String[]{kNo, String.valueOf(subDivision)}));
                    readableDatabase.close();
                } else if (consumerSearchFragment.searchSpinner.getSelectedItemPosition() == 1) {
                    VcrDatabaseHelper helper = consumerSearchFragment.helper;
                    String meterNo = consumerSearchFragment.meterNoEdit.getText().toString();
                    String subDivision = consumerSearchFragment.regVcrModel.getSubDivision();
                    SQLiteDatabase readableDatabase = helper.getReadableDatabase();
                    consumerModel = VcrDatabaseHelper.readConsumer(readableDatabase.rawQuery("SELECT * FROM tblConsumer WHERE MeterNo=? AND OfficeCode=?", new String[]{meterNo, String.valueOf(subDivision)}));
                    readableDatabase.close();
                } else if (consumerSearchFragment.searchSpinner.getSelectedItemPosition() == 2) {
                    VcrDatabaseHelper helper = consumerSearchFragment.helper;
                    String mobileNo = consumerSearchFragment.mobileNoEdit.getText().toString();
                    String subDivision = consumerSearchFragment.regVcrModel.getSubDivision();
                    SQLiteDatabase readableDatabase = helper.getReadableDatabase();
                    consumerModel = VcrDatabaseHelper.readConsumer(readableDatabase.rawQuery("SELECT * FROM tblConsumer WHERE MobileNo=? AND OfficeCode=?", new String[]{mobileNo, String.valueOf(subDivision)}));
                    readableDatabase.close();
                } else if (consumerSearchFragment.searchSpinner.getSelectedItemPosition() == 3) {
                    VcrDatabaseHelper helper = consumerSearchFragment.helper;
                    String groupNo = consumerSearchFragment.groupNoEdit.getText().toString();
                    String binderNo = consumerSearchFragment.binderNoEdit.getText().toString();
                    String accountNo = consumerSearchFragment.accountNoEdit.getText().toString();
                    String subDivision = consumerSearchFragment.regVcrModel.getSubDivision();
                    SQLiteDatabase readableDatabase = helper.getReadableDatabase();
                    // Offline position 3 matches on the account number, as the online search sends it.
                    consumerModel = VcrDatabaseHelper.readConsumer(readableDatabase.rawQuery("SELECT * FROM tblConsumer WHERE BinderGroup=? AND BinderCode=? AND AccountNo=? AND OfficeCode=?", new String[]{groupNo, binderNo, accountNo, String.valueOf(subDivision)}));
                    readableDatabase.close();
                } else if (consumerSearchFragment.searchSpinner.getSelectedItemPosition() == 4) {
                    VcrDatabaseHelper helper = consumerSearchFragment.helper;
                    String groupNo = consumerSearchFragment.groupNoEdit.getText().toString();
                    String binderNo = consumerSearchFragment.binderNoEdit.getText().toString();
                    String accountNo = consumerSearchFragment.accountNoEdit.getText().toString();
                    String subDivision = consumerSearchFragment.regVcrModel.getSubDivision();
                    SQLiteDatabase readableDatabase = helper.getReadableDatabase();
                    consumerModel = VcrDatabaseHelper.readConsumer(readableDatabase.rawQuery("SELECT * FROM tblConsumer WHERE BinderGroup=? AND BinderCode=? AND AccountNo=? AND OfficeCode=?", new String[]{groupNo, binderNo, accountNo, String.valueOf(subDivision)}));
                    readableDatabase.close();
                }
                // A non-null consumer name is the only test for a hit. On a hit, every listed
                // field is copied into the registration model before openSearchResults runs, so
                // the copies must come first.
                if (consumerModel.getConsumerName() != null) {
                    consumerSearchFragment.regVcrModel.setKNo(consumerModel.getKNo());
                    consumerSearchFragment.regVcrModel.setOfficeCode(consumerModel.getOfficeCode());
                    consumerSearchFragment.regVcrModel.setBinderCode(consumerModel.getBinderCode());
                    consumerSearchFragment.regVcrModel.setAccountNo(consumerModel.getAccountNo());
                    consumerSearchFragment.regVcrModel.setBinderGroup(consumerModel.getBinderGroup());
                    consumerSearchFragment.regVcrModel.setMobileNo(consumerModel.getMobileNo());
                    consumerSearchFragment.regVcrModel.setConsumerName(consumerModel.getConsumerName());
                    consumerSearchFragment.regVcrModel.setCOName(consumerModel.getCOName());
                    consumerSearchFragment.regVcrModel.setMeterNo(consumerModel.getMeterNo());
                    consumerSearchFragment.regVcrModel.setTariffCode(consumerModel.getTariffCode());
                    consumerSearchFragment.regVcrModel.setIsUrban(consumerModel.getIsUrban());
                    consumerSearchFragment.regVcrModel.setSanctionedLoad(consumerModel.getSanctionedLoad());
                    consumerSearchFragment.regVcrModel.setConnectedLoad(consumerModel.getConnectedLoad());
                    consumerSearchFragment.regVcrModel.setContractDemand(consumerModel.getContractDemand());
                    consumerSearchFragment.regVcrModel.setAddress(consumerModel.getAddress());
                    consumerSearchFragment.regVcrModel.setDiv(consumerModel.getDiv());
                    consumerSearchFragment.regVcrModel.setCircle(consumerModel.getCircle());
                    consumerSearchFragment.regVcrModel.setMF(consumerModel.getMF());
                    consumerSearchFragment.regVcrModel.setCTRatio(consumerModel.getCTRatio());
                    consumerSearchFragment.regVcrModel.setPreviousKWH(consumerModel.getPreviousKWH());
                    consumerSearchFragment.regVcrModel.setPreviousKVAH(consumerModel.getPreviousKVAH());
                    consumerSearchFragment.regVcrModel.setPreviousReadDate(consumerModel.getPreviousReadDate());
                    consumerSearchFragment.regVcrModel.setOldVcrNo(consumerModel.getOldVcrNo());
                    consumerSearchFragment.regVcrModel.setOldVcrDate(consumerModel.getOldVcrDate());
                    consumerSearchFragment.regVcrModel.setServiceStatus(consumerModel.getServiceStatus());
                    consumerSearchFragment.regVcrModel.setConnectionDate(consumerModel.getConnectionDate());
                    consumerSearchFragment.openSearchResults();
                    return;
                }
                // On a miss, the user is told to retry online, and nothing in the model is
                // changed.
                DialogUtil.showDialogOK("Alert!", "Consumer not found, Please try online", consumerSearchFragment.getActivity());
                return;
            case 12:
                MeterReadingFragment meterReadingFragment = (MeterReadingFragment) this.target;
                // MF may be left empty only when the meter status is MNF, compared
                // case-insensitively. Otherwise an empty MF ends in the else branch below with
                // "Please Enter MF".
                if (meterReadingFragment.regModel.getMeterStatus().equalsIgnoreCase("MNF") || !meterReadingFragment.mfEdit.getText().toString().trim().isEmpty()) {
                    // Readings are checked only when the KWH field is visible,
                    // the meter status is OK and the service status is P or D. Any other
                    // combination is accepted with no reading checks.
                    if (meterReadingFragment.currentKwhEdit.getVisibility() == View.VISIBLE && meterReadingFragment.regModel.getMeterStatus().equalsIgnoreCase("OK") && (meterReadingFragment.regModel.getServiceStatus().equalsIgnoreCase("P") || meterReadingFragment.regModel.getServiceStatus().equalsIgnoreCase("D"))) {
                        if (meterReadingFragment.currentKwhEdit.getText().toString().trim().isEmpty()) {
                            meterReadingFragment.currentKwhEdit.setError("Please enter current KWH");
                            meterReadingFragment.currentKwhEdit.requestFocus();
                        } else if (meterReadingFragment.currentKvahEdit.getText().toString().trim().isEmpty()) {
                            meterReadingFragment.currentKvahEdit.setError("Please enter current KVAh");
                            meterReadingFragment.currentKvahEdit.requestFocus();
                        } else if (meterReadingFragment.currentMdiEdit.getText().toString().trim().isEmpty()) {
                            meterReadingFragment.currentMdiEdit.setError("Please enter current MDI");
                            meterReadingFragment.currentMdiEdit.requestFocus();
                        } else if (Float.parseFloat(meterReadingFragment.currentKwhEdit.getText().toString()) < Float.parseFloat(meterReadingFragment.regModel.getKwhApi())) {
                            meterReadingFragment.currentKwhEdit.setError("Please enter current KWH more than previous KWH");
                            meterReadingFragment.currentKwhEdit.requestFocus();
                        } else if (Float.parseFloat(meterReadingFragment.mfEdit.getText().toString()) < 0.0f) {
                            meterReadingFragment.mfEdit.setError("Multiplying Factor cannot be less than 0");
                            meterReadingFragment.mfEdit.requestFocus();
                        } else {
                            valid = true;
                        }
                    } else {
                        valid = true;
                    }
                } else {
                    meterReadingFragment.mfEdit.setError("Please Enter MF");
                    meterReadingFragment.mfEdit.requestFocus();
                }
                if (valid) {
                    // Blank optional fields are stored as "0" rather than as empty text. A field
                    // with text is stored as typed, untrimmed.
                    if (meterReadingFragment.ctRatioEdit.getText().toString().trim().isEmpty()) {
                        meterReadingFragment.regModel.setCtRatio("0");
                    } else {
                        meterReadingFragment.regModel.setCtRatio(meterReadingFragment.ctRatioEdit.getText().toString());
                    }
                    if (meterReadingFragment.ctMultiplierEdit.getText().toString().trim().isEmpty()) {
                        meterReadingFragment.regModel.setCtMultiplier("0");
                    } else {
                        meterReadingFragment.regModel.setCtMultiplier(meterReadingFragment.ctMultiplierEdit.getText().toString());
                    }
                    if (meterReadingFragment.dialFactorEdit.getText().toString().trim().isEmpty()) {
                        meterReadingFragment.regModel.setDialFactor("0");
                    } else {
                        meterReadingFragment.regModel.setDialFactor(meterReadingFragment.dialFactorEdit.getText().toString());
                    }
                    meterReadingFragment.regModel.setmFactor(meterReadingFragment.mfEdit.getText().toString());
                    // Unlike its neighbours, this test uses length without trimming, so a KWH of
                    // only spaces is stored as those spaces instead of "0".
                    if (meterReadingFragment.currentKwhEdit.getText().length() == 0) {
                        meterReadingFragment.regModel.setCurrKWH("0");
                    } else {
                        meterReadingFragment.regModel.setCurrKWH(meterReadingFragment.currentKwhEdit.getText().toString());
                    }
                    if (meterReadingFragment.currentKvahEdit.getText().toString().trim().isEmpty()) {
                        meterReadingFragment.regModel.setCurrKVAH("0");
                    } else {
                        meterReadingFragment.regModel.setCurrKVAH(meterReadingFragment.currentKvahEdit.getText().toString());
                    }
                    if (meterReadingFragment.currentMdiEdit.getText().toString().trim().isEmpty()) {
                        meterReadingFragment.regModel.setCurrMDI("0");
                    } else {
                        meterReadingFragment.regModel.setCurrMDI(meterReadingFragment.currentMdiEdit.getText().toString());
                    }
                    // Consumption is read from consumptionView and stored as "0" when blank after
                    // trimming.
                    if (meterReadingFragment.consumptionView.getText().toString().trim().equalsIgnoreCase("")) {
                        meterReadingFragment.regModel.setConsumption("0");
                    } else {
                        meterReadingFragment.regModel.setConsumption(meterReadingFragment.consumptionView.getText().toString());
                    }
                    // Seal numbers are optional and copied as typed, empty ones included.
                    meterReadingFragment.regModel.setMeterSealNo(meterReadingFragment.coverSealEdit.getText().toString());
                    meterReadingFragment.regModel.setTerminalSealNo(meterReadingFragment.terminalSealEdit.getText().toString());
                    meterReadingFragment.regModel.setBoxSealNo(meterReadingFragment.boxSealEdit.getText().toString());
                    OffenceFragment offenceFragment = new OffenceFragment();
                    // Here the offence step opens at section 126 with the flag true. The default
                    // branch opens the later sections with false.
                    offenceFragment.setOffenceData(meterReadingFragment.regModel, "126", true);
                    FragmentManager offenceManager = meterReadingFragment.getActivity().getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction offenceTransaction = offenceManager.beginTransaction();
                    offenceTransaction.replace(R.id.frameLayout, offenceFragment);
                    offenceTransaction.addToBackStack(null);
                    offenceTransaction.commit();
                    return;
                }
                return;
            case 13:
                MeteringDetailsFragment meteringDetailsFragment = (MeteringDetailsFragment) this.target;
                // Spinner position 0 stands for no choice, so it fails every spinner check here. A
                // status whose code is MNF passes at once and skips the location, height, meter
                // number, make, capacity and revolutions checks. The spinner position is used
                // directly as the index into meterStatuses, so the list and the spinner items must
                // line up one to one.
                if (meteringDetailsFragment.statusSpinner.getSelectedItemPosition() == 0) {
                    DialogUtil.showToast("Please Select Meter Status", meteringDetailsFragment.getActivity());
                } else if (((MeterStatus) meteringDetailsFragment.meterStatuses.get(meteringDetailsFragment.statusSpinner.getSelectedItemPosition())).getCode().equalsIgnoreCase("MNF")) {
                    valid = true;
                } else if (meteringDetailsFragment.locationSpinner.getSelectedItemPosition() == 0) {
                    DialogUtil.showToast("Please Select Meter Location", meteringDetailsFragment.getActivity());
                } else if (meteringDetailsFragment.heightEdit.getText().toString().trim().isEmpty()) {
                    meteringDetailsFragment.heightEdit.setError("Please Enter Meter Height(in Feet)");
                    meteringDetailsFragment.heightEdit.requestFocus();
                } else if (meteringDetailsFragment.meterNoSiteEdit.getText().toString().trim().isEmpty()) {
                    meteringDetailsFragment.meterNoSiteEdit.setError("Please Enter Meter No at Site");
                    meteringDetailsFragment.meterNoSiteEdit.requestFocus();
                } else if (meteringDetailsFragment.meterMakeEdit.getText().toString().trim().isEmpty()) {
                    meteringDetailsFragment.meterMakeEdit.setError("Please Enter Meter Make");
                    meteringDetailsFragment.meterMakeEdit.requestFocus();
                } else if (meteringDetailsFragment.capacitySpinner.getSelectedItemPosition() == 0) {
                    DialogUtil.showToast("Please Select Capacity", meteringDetailsFragment.getActivity());
                } else if (meteringDetailsFragment.constantRevSpinner.getSelectedItemPosition() == 0) {
                    DialogUtil.showToast("Please Select Constant Revolutions/min", meteringDetailsFragment.getActivity());
                } else {
                    valid = true;
                }
                if (valid) {
                    meteringDetailsFragment.regModel.setMeterNoSite(meteringDetailsFragment.meterNoSiteEdit.getText().toString());
                    meteringDetailsFragment.regModel.setMeterMake(meteringDetailsFragment.meterMakeEdit.getText().toString());
                    // Position 0 can still reach here through the MNF shortcut, and then capacity
                    // is stored as "0". Position 3 stores "Others " followed by the free-text
                    // capacity, so typing 15A gives "Others 15A". Any other position stores the
                    // spinner's item text.
                    if (meteringDetailsFragment.capacitySpinner.getSelectedItemPosition() == 0) {
                        meteringDetailsFragment.regModel.setCapacity("0");
                    } else if (meteringDetailsFragment.capacitySpinner.getSelectedItemPosition() == 3) {
                        meteringDetailsFragment.regModel.setCapacity("Others " + meteringDetailsFragment.capacityEdit.getText().toString());
                    } else {
                        meteringDetailsFragment.regModel.setCapacity(meteringDetailsFragment.capacitySpinner.getSelectedItem().toString());
                    }
                    if (meteringDetailsFragment.constantRevSpinner.getSelectedItemPosition() == 0) {
                        meteringDetailsFragment.regModel.setConstantRev("0");
                    } else {
                        meteringDetailsFragment.regModel.setConstantRev(meteringDetailsFragment.constantRevSpinner.getSelectedItem().toString());
                    }
                    // The three phase values are always reset to "0" on this step.
                    meteringDetailsFragment.regModel.setrPhase("0");
                    meteringDetailsFragment.regModel.setbPhase("0");
                    meteringDetailsFragment.regModel.setyPhase("0");
                    // Height is copied as typed, so under MNF it may be empty.
                    meteringDetailsFragment.regModel.setMeterHeight(meteringDetailsFragment.heightEdit.getText().toString());
                    MeterReadingFragment meterReadingFragment2 = new MeterReadingFragment();
                    // The reading screen gets the same model object, so its saves add to what this
                    // step stored.
                    meterReadingFragment2.regModel = meteringDetailsFragment.regModel;
                    FragmentManager readingManager = meteringDetailsFragment.getActivity().getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction readingTransaction = readingManager.beginTransaction();
                    readingTransaction.replace(R.id.frameLayout, meterReadingFragment2);
                    readingTransaction.addToBackStack(null);
                    readingTransaction.commit();
                    return;
                }
                return;
            default:
                OffenceFragment offenceFragment2 = (OffenceFragment) this.target;
                // The current section's code is written as the offense before any check, so it is
                // set even when validation below fails.
                offenceFragment2.vcrModel.setOffense(offenceFragment2.offenceCode);
                Fragment nextFragment;
                androidx.fragment.app.FragmentTransaction nextTransaction;
                // With the theft box ticked, the section needs an incriminating point other than
                // "Select" plus months and days. The period is then computed and the flow goes to
                // the connected-load screen.
                if (offenceFragment2.binding.theftCheck.isChecked()) {
                    if (offenceFragment2.binding.incriminatingSpinner.getSelectedItem().equals("Select")) {
                        DialogUtil.showToast("Please Select Incriminating Points.", offenceFragment2.getActivity());
                    } else if (offenceFragment2.binding.monthsEdit.getText().toString().trim().isEmpty()) {
                        offenceFragment2.binding.monthsEdit.setError("Please enter assessed period in months.");
                        offenceFragment2.binding.monthsEdit.requestFocus();
                    } else if (offenceFragment2.binding.daysEdit.getText().toString().trim().isEmpty()) {
                        offenceFragment2.binding.daysEdit.setError("Please enter assessed period in days.");
                        offenceFragment2.binding.daysEdit.requestFocus();
                    } else {
                        valid = true;
                    }
                    if (!valid) {
                        return;
                    }
                    // With "#.##", 2 months and 15 days give 2 + 15/30 = 2.5, stored as "2.5". 2
                    // months and 10 days give 2.333..., stored as "2.33". Whole values drop the
                    // fraction, so 3 months and 0 days give "3". parseDouble throws on text that
                    // is not a number.
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    // Assessed period in months, days counted as 30 per month
                    double assessedPeriod = Double.parseDouble(offenceFragment2.binding.monthsEdit.getText().toString()) + (Double.parseDouble(offenceFragment2.binding.daysEdit.getText().toString()) / 30.0d);
                    // The period goes into the field for the current section, and any code other
                    // than 126 or 135 lands in the 138 field. It is also written to the common
                    // period field, so that field holds the last section saved with theft ticked.
                    if (offenceFragment2.offenceCode.equalsIgnoreCase("126")) {
                        offenceFragment2.vcrModel.setAssessedPeriod126(decimalFormat.format(assessedPeriod));
                    } else if (offenceFragment2.offenceCode.equalsIgnoreCase("135")) {
                        offenceFragment2.vcrModel.setAssessedPeriod135(decimalFormat.format(assessedPeriod));
                    } else {
                        offenceFragment2.vcrModel.setAssessedPeriod138(decimalFormat.format(assessedPeriod));
                    }
                    offenceFragment2.vcrModel.setAssessedPeriod(decimalFormat.format(assessedPeriod));
                    // The raw months and days text is kept next to the computed value.
                    offenceFragment2.vcrModel.setAssessedPeriodMonth(offenceFragment2.binding.monthsEdit.getText().toString());
                    offenceFragment2.vcrModel.setAssessedPeriodDays(offenceFragment2.binding.daysEdit.getText().toString());
                    offenceFragment2.vcrModel.setOwnLoad(offenceFragment2.binding.ownLoadEdit.getText().toString());
                    ConnectedFragment connectedFragment2 = new ConnectedFragment();
                    nextFragment = connectedFragment2;
                    connectedFragment2.vcrModel = offenceFragment2.vcrModel;
                    // The connected-load screen receives the model and the current section code.
                    connectedFragment2.offense = offenceFragment2.offenceCode;
                    FragmentManager nextManager = offenceFragment2.getActivity().getSupportFragmentManager();
                    nextTransaction = nextManager.beginTransaction();
                } else if (!offenceFragment2.offenceCode.equalsIgnoreCase("138")) {
                    if (offenceFragment2.offenceCode.equalsIgnoreCase("126")) {
                        offenceFragment2.vcrModel.setTheftMode126("");
                        offenceFragment2.vcrModel.setAssessedPeriod126("0");
                    } else if (offenceFragment2.offenceCode.equalsIgnoreCase("135")) {
                        offenceFragment2.vcrModel.setTheftMode135("");
                        offenceFragment2.vcrModel.setAssessedPeriod135("0");
                    }
                    // Move on to the next offence section: 126 -> 135 -> 138
                    OffenceFragment offenceFragment3 = new OffenceFragment();
                    nextFragment = offenceFragment3;
                    if (offenceFragment2.offenceCode.equalsIgnoreCase("126")) {
                        offenceFragment3.setOffenceData(offenceFragment2.vcrModel, "135", false);
                    } else if (offenceFragment2.offenceCode.equalsIgnoreCase("135")) {
                        offenceFragment3.setOffenceData(offenceFragment2.vcrModel, "138", false);
                    }
                    FragmentManager nextManager = offenceFragment2.getActivity().getSupportFragmentManager();
                    nextTransaction = nextManager.beginTransaction();
                } else if (offenceFragment2.offenceCode.equalsIgnoreCase("138")) {
                    offenceFragment2.vcrModel.setTheftMode138("");
                    offenceFragment2.vcrModel.setAssessedPeriod138("0");
                    AssessedFragment assessedFragment2 = new AssessedFragment();
                    nextFragment = assessedFragment2;
                    assessedFragment2.vcrModel = offenceFragment2.vcrModel;
                    FragmentManager nextManager = offenceFragment2.getActivity().getSupportFragmentManager();
                    nextTransaction = nextManager.beginTransaction();
                } else {
                    return;
                }
                // Shared by all three paths: the next screen replaces the current one in
                // R.id.frameLayout and goes on the back stack, so Back returns to this section.
                nextTransaction.replace(R.id.frameLayout, nextFragment);
                nextTransaction.addToBackStack(null);
                nextTransaction.commit();
                return;
        }
    }
}
