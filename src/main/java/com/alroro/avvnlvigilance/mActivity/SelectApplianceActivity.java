/*
 * Builds the connected-load form and fills its spinners from the server. onCreate fills the
 * load-unit spinner from a fixed array. When online, it sends two requests at once, method 6 for
 * appliances and method 7 for tariffs, each with its own progress dialog and a
 * SelectApplianceResponseHandler in mode 1 and mode 0. The static populate methods read the
 * appliances and tariffs lists and turn them into spinner entries headed by "Select", so they must
 * run after onCreate has created those lists and they have been filled. Submit, quantity and
 * load-unit listeners are attached whether or not the requests were sent.
 */
package com.alroro.avvnlvigilance.mActivity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import listeners.MultiTextWatcher;

import app.callbacks.SelectApplianceClickListener;
import app.callbacks.SelectApplianceItemListener;
import app.callbacks.SelectApplianceResponseHandler;

import com.loopj.android.http.RequestParams;
import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mModel.ApplianceModel;
import com.alroro.avvnlvigilance.mModel.TariffAppModel;
import com.alroro.avvnlvigilance.mModel.TariffModel;
import com.alroro.avvnlvigilance.mUtils.CheckInternetUtil;
import com.alroro.avvnlvigilance.mUtils.Constants;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class SelectApplianceActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public TextView headerText;
    public Spinner tariffSpinner;
    public Spinner loadSpinner;
    public Spinner applianceSpinner;
    public EditText loadInput;
    public EditText applianceInput;
    public EditText quantityInput;
    public EditText conLoadInput;
    public LinearLayout applianceLayout;
    public TextView submitText;
    public SelectApplianceActivity activity;
    /**
     * Index 0 is the placeholder, so the real units sit at positions 1 to 3.
     */
    public final String[]
            loadUnits = {"Select", "KW", "KVA", "HP"};
    /**
     * Both lists are created empty in onCreate; the populate methods read them and would fail on
     * null if called earlier.
     */
    public ArrayList<ApplianceModel> appliances;
    public ArrayList<TariffModel> tariffs;
    public TariffAppModel tariffAppModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_appliance);

        headerText = findViewById(R.id.headTxtVw);
        tariffSpinner = findViewById(R.id.tariffSpin);
        loadSpinner = findViewById(R.id.loadSpin);
        applianceSpinner = findViewById(R.id.appSpin);
        loadInput = findViewById(R.id.load);
        applianceInput = findViewById(R.id.appliance);
        quantityInput = findViewById(R.id.quantity);
        conLoadInput = findViewById(R.id.conLoad);
        applianceLayout = findViewById(R.id.appLayout);
        submitText = findViewById(R.id.submit);

        View backImgVw = findViewById(R.id.backImgVw);
        backImgVw.setOnClickListener(new SelectApplianceClickListener(this, 0));

        headerText.setText(getString(R.string.particular_connect_load));
        headerText.setTextColor(Color.parseColor("#fe8162"));

        activity = this;

        appliances = new ArrayList<>();
        tariffs = new ArrayList<>();

        tariffAppModel = new TariffAppModel();

        loadSpinner.setAdapter(new ArrayAdapter(SelectApplianceActivity.this, R.layout.spinner_layout, R.id.txtVw, loadUnits));

        if(CheckInternetUtil.isConnected(SelectApplianceActivity.this)){
            // Each request gets its own dialog; reassigning the variable below leaves the first
            // dialog held by the first handler.
            Dialog progressDialog = DialogUtil.progressDialog(activity);

            RequestParams requestParams = new RequestParams("method", "6");
            requestParams.put("v",Constants.getAPIKey());
            requestParams.put("userid",PreferenceUtil.getInstance(activity).getContactId());

            // The parameters are joined into the URL string, so get receives no separate
            // parameters.
            String appliancesUrl = PreferenceUtil.getInstance(activity).getWebsiteUrl()+"mobilelistener.aspx?" + requestParams.toString();

            Constants.getClient().get(activity,appliancesUrl, new SelectApplianceResponseHandler(this, progressDialog, 1));

            // The second request is sent without waiting for the first, so either response may
            // arrive first.
            progressDialog = DialogUtil.progressDialog(activity);

            requestParams = new RequestParams("method", "7");
            requestParams.put("v",Constants.getAPIKey());
            requestParams.put("userid",PreferenceUtil.getInstance(activity).getContactId());

            String tariffsUrl = PreferenceUtil.getInstance(activity).getWebsiteUrl()+"mobilelistener.aspx?" + requestParams.toString();

            Constants.getClient().get(activity, tariffsUrl, new SelectApplianceResponseHandler(this, progressDialog, 0));
        }else{
            DialogUtil.showNoInternetDialog(SelectApplianceActivity.this);
        }

        // Attached even when offline, when no data was fetched.
        submitText.setOnClickListener(new SelectApplianceClickListener(this, 1));

        quantityInput.addTextChangedListener(new MultiTextWatcher(this, 2));

        loadSpinner.setOnItemSelectedListener(new SelectApplianceItemListener(this, 0));


    }

    /**
     * Builds spinner names in the order of the appliances list, then puts "Select" first, so
     * spinner position p matches appliances.get(p-1). Two appliances give three entries; an empty
     * list leaves only "Select". The context used is the activity field set in onCreate, and the
     * item listener is attached after the new adapter.
     */
    public static void populateAppliances(SelectApplianceActivity activity){
        ArrayList appNames = new ArrayList<>();

        for(int i = 0; i < activity.appliances.size(); i ++){
            ApplianceModel applianceModel = (ApplianceModel) activity.appliances.get(i);
            appNames.add(applianceModel.getAppliance());
        }

        appNames.add(0, "Select");

        activity.applianceSpinner.setAdapter(new ArrayAdapter(activity.activity, R.layout.spinner_layout, R.id.txtVw, appNames));
        activity.applianceSpinner.setOnItemSelectedListener(new SelectApplianceItemListener(activity, 1));
    }

    /**
     * Fills the tariff spinner the same way, labelling each tariff by its code, then restores the
     * stored position. That position counts the "Select" slot, so a stored 1 picks the first
     * tariff.
     */
    public static void populateTariffs(SelectApplianceActivity activity){
        ArrayList tariffNames = new ArrayList<>();

        for(int i = 0; i < activity.tariffs.size(); i ++){
            TariffModel tariffModel = (TariffModel) activity.tariffs.get(i);
            tariffNames.add(tariffModel.getTariffCode());
        }
        tariffNames.add(0, "Select");
        activity.tariffSpinner.setAdapter(new ArrayAdapter(activity.activity,  R.layout.spinner_layout, R.id.txtVw, tariffNames));

        // Any exception from restoring the position is printed, and the spinner keeps its default
        // selection.
        try{
            activity.tariffSpinner.setSelection(PreferenceUtil.getInstance(activity.activity).getTariffPosition());
        }catch (Exception e){
            e.printStackTrace();
        }
        // The item listener is attached only after the stored selection is applied.
        activity.tariffSpinner.setOnItemSelectedListener(new SelectApplianceItemListener(activity, 2));
    }
}
