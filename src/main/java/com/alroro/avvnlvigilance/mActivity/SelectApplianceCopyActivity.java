/*
 * Collects a VCR's connected-load details by letting the user pick tariff, load unit and
 * appliances. onCreate wires the views and fills the load-unit spinner. When a connection is
 * available, it sends two GET requests to mobilelistener.aspx, each handled by an
 * ApplianceResponseHandler that is given this activity and its own progress dialog. The static
 * appliances and cachedItems lists belong to the class rather than to one screen, so their
 * contents outlive each instance. populateTariffSpinner reads tariffModels and rebuilds the tariff
 * spinner, so it must run after that list has been filled.
 */
package com.alroro.avvnlvigilance.mActivity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import listeners.MultiTextWatcher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.loopj.android.http.RequestParams;
import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mModel.TariffAppModel;
import com.alroro.avvnlvigilance.mModel.TariffModel;
import com.alroro.avvnlvigilance.mModel.ApplianceModel;
import com.alroro.avvnlvigilance.mUtils.CheckInternetUtil;
import com.alroro.avvnlvigilance.mUtils.Constants;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import base.BaseActivity;

import java.util.ArrayList;

import app.adapters.MultiTypeAdapter;
import app.callbacks.ApplianceResponseHandler;
import app.callbacks.NoOpItemSelectedListener;
import app.callbacks.SelectApplianceCopyClickListener;
import app.callbacks.SelectApplianceCopyDialogListener;

public class SelectApplianceCopyActivity extends BaseActivity {
    /**
     * Set to this in onCreate so listeners and the static helper can use the activity as a
     * context; it stays null until onCreate runs.
     */
    public SelectApplianceCopyActivity self;

    /**
     * Position 0 holds a placeholder label, so the real units sit at positions 1 to 3.
     */
    public final String[] loadUnits = {"Select","KW", "KVA", "HP"};

    public MultiTypeAdapter tableAdapter;

    public TextView submitTxt, headerTxt;
    public Spinner tariffSpinner, load_spinner;

    public ArrayList<ApplianceModel> items;
    public ArrayList<TariffModel> tariffModels;
    public RecyclerView tableView, recyclerView;
    public EditText loadInput, applianceInput, qty, con_load;
    public LinearLayout appLayout;
    public RelativeLayout appliance_rl;
    /**
     * The references are fixed, but the contents are shared by every instance of this activity and
     * persist after it finishes, unlike items and tariffModels, which are recreated in onCreate.
     */
    public static final ArrayList<ApplianceModel> appliances = new ArrayList<>();
    public static final ArrayList<ApplianceModel> cachedItems = new ArrayList<>();
    public Dialog progressDialog;
    @Override
    public final void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_appliance_copy);
        // cachedItems is static, so it is emptied here; otherwise ticks from an earlier visit
        // would carry into this one.
        cachedItems.clear();
        appliance_rl = (RelativeLayout)findViewById(R.id.relative_appliance);
        headerTxt = (TextView) findViewById(R.id.headTxtVw);
        tableView = (RecyclerView)findViewById(R.id.rv_table);
        TextView txt = (TextView)findViewById(R.id.text);
        tariffSpinner = (Spinner) findViewById(R.id.tariffSpin);
        load_spinner = (Spinner) findViewById(R.id.loadSpin);
        loadInput = (EditText) findViewById(R.id.load);
        applianceInput = (EditText) findViewById(R.id.appliance);
        qty = (EditText) findViewById(R.id.quantity);
        con_load = (EditText) findViewById(R.id.conLoad);
        appLayout = (LinearLayout) findViewById(R.id.appLayout);
        submitTxt = (TextView) findViewById(R.id.submit);
        findViewById(R.id.backImgVw).setOnClickListener(new SelectApplianceCopyClickListener(this,0));
        headerTxt.setText(getString(R.string.particular_connect_load));
        headerTxt.setTextColor(Color.parseColor("#fe8162"));
        self = this;
        items = new ArrayList<>();
        tariffModels = new ArrayList<>();
        new TariffAppModel();
        // getStringExtra returns null for a missing extra, and that null is what goes into the
        // first request.
        String vcrId = getIntent().getStringExtra("vcrid");
        String offence = getIntent().getStringExtra("offense");
        String mode = getIntent().getStringExtra("mode");
        // Rows use spinner_layout with its txtVw TextView, the same layout the tariff spinner
        // uses.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(SelectApplianceCopyActivity.this, R.layout.spinner_layout,R.id.txtVw,loadUnits);
        load_spinner.setAdapter(arrayAdapter);
        // With no connection neither request is sent, but every listener below is still attached.
        if (CheckInternetUtil.isConnected(SelectApplianceCopyActivity.this)){
            // Each request gets its own progress dialog, which is passed to that request's
            // handler.
            Dialog progressDialog = DialogUtil.progressDialog(self);
            RequestParams requestParams =new RequestParams();
            // The client encodes the query string. The vcrid, offense and mode extras come
            // straight from the Intent.
            requestParams.put("method", "6");
            requestParams.put("vcrid", vcrId);
            requestParams.put("offense", offence);
            requestParams.put("mode", mode);
            requestParams.put("v", Constants.getAPIKey());
            requestParams.put("userid",PreferenceUtil.getInstance(self).getContactId());
            String url = PreferenceUtil.getInstance(self).getWebsiteUrl() + "mobilelistener.aspx?";
            // The loopj client sends this request asynchronously, and both requests are in flight
            // together, so their handlers may run in either order.
            Constants.getClient().get(self, url, requestParams, new ApplianceResponseHandler(this,progressDialog,1));

            progressDialog = DialogUtil.progressDialog(self);
            requestParams =new RequestParams();
            requestParams.put("method", "7");
            requestParams.put("v", Constants.getAPIKey());
            requestParams.put("userid",PreferenceUtil.getInstance(self).getContactId());
            // This query string is built by hand from requestParams.toString() and appended to the
            // url, so the get call below passes no params object.
            url = PreferenceUtil.getInstance(self).getWebsiteUrl() + "mobilelistener.aspx?" + requestParams.toString();
            Constants.getClient().get(self, url, new ApplianceResponseHandler(this,progressDialog,0));
        } else {
            DialogUtil.showNoInternetDialog(SelectApplianceCopyActivity.this);
        }
        // These listeners are attached after the requests start and do not depend on connectivity.
        submitTxt.setOnClickListener(new SelectApplianceCopyClickListener(this,1));
        qty.addTextChangedListener(new MultiTextWatcher(this,3));
        load_spinner.setOnItemSelectedListener(new NoOpItemSelectedListener(0));
        appliance_rl.setOnClickListener(new SelectApplianceCopyDialogListener(this,0));
        // Sets a vertical list layout for the table, with divider lines between rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        tableView.setLayoutManager(layoutManager);
        tableView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
    }

    /**
     * Fills the tariff spinner from tariffModels. Every element must be a TariffModel, or the cast
     * in the loop throws ClassCastException.
     */
    public static void populateTariffSpinner(SelectApplianceCopyActivity activity) {
        // The list is built fresh on each call, so calling again replaces the adapter instead of
        // appending to it.
        final ArrayList<String> spinnerArray = new ArrayList<String>();
        for (TariffModel t : (ArrayList<TariffModel>) activity.tariffModels){
            spinnerArray.add(t.getTariffCode());
        }
        // "Select" goes in at position 0, so spinner position n maps to tariffModels index n-1.
        // Example: two tariffs give [Select, A, B], and position 2 is tariffModels.get(1). An empty
        // tariffModels leaves only "Select".
        spinnerArray.add(0,"Select");
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                activity.self, R.layout.spinner_layout,R.id.txtVw,spinnerArray);

        activity.tariffSpinner.setAdapter(spinnerArrayAdapter);
        // This replaces any earlier selection listener on the tariff spinner.
        activity.tariffSpinner.setOnItemSelectedListener(new NoOpItemSelectedListener(1));
    }
}
