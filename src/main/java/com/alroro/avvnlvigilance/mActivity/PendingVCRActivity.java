/*
 * Lists the pending VCRs of the logged-in user. onCreate only wires the views, the back button and
 * the header. The fetch runs in onResume, so it repeats each time the screen comes back to the
 * front. When online, it clears the list, shows a progress dialog and sends a method-24 request
 * for the stored contact ID over a date range ending today; ResponseHandler receives mode 3, this
 * activity and the dialog. Offline, a no-internet dialog is shown instead.
 */
package com.alroro.avvnlvigilance.mActivity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PendingVcrAdapter;
import app.callbacks.ResponseHandler;

import com.loopj.android.http.RequestParams;
import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mUtils.CheckInternetUtil;
import com.alroro.avvnlvigilance.mUtils.Constants;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import listeners.MultiClickListener;

public class PendingVCRActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public ImageView backImageView;
    public TextView headerText;
    public final PendingVCRActivity activity = this;
    public PendingVcrAdapter adapter;
    public RecyclerView pendingRecyclerView;
    /**
     * Emptied before every request, so entries from an earlier resume are not kept beside new
     * ones.
     */
    public final ArrayList vcrList = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_vcractivity);

        backImageView = findViewById(R.id.backImgVw);
        headerText = findViewById(R.id.headTxtVw);
        pendingRecyclerView = findViewById(R.id.pendingVCR);

        pendingRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        backImageView.setOnClickListener(new MultiClickListener(this, 5));

        headerText.setText("Pending VCRs");
        headerText.setTextColor(Color.parseColor("#fe8162"));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (CheckInternetUtil.isConnected(this)) {
            vcrList.clear();

            // Created before the request and handed to the response handler along with it.
            Dialog progressDialog = DialogUtil.progressDialog(PendingVCRActivity.this);
            Date currentDate = Calendar.getInstance().getTime();
            String frmDate = "08/01/2021";
            // The end date is today in month/day/four-digit-year order, the same layout as the
            // fixed start date.
            String todate = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(currentDate);

            RequestParams requestParams = new RequestParams("method", "24");
            requestParams.put("v", Constants.getAPIKey());
            requestParams.put("userid", PreferenceUtil.getInstance(activity).getContactId());
            requestParams.put("fromdate",frmDate);
            requestParams.put("todate", todate);

            // The parameters are put into the URL string itself, so the client's get is called
            // with no separate parameters.
            String pendingVcrUrl = PreferenceUtil.getInstance(activity).getWebsiteUrl() + "mobilelistener.aspx?"+requestParams;
            // Logs only the text up to and including the '?', so the query values are left out of
            // the log.
            Log.e("pending_url",pendingVcrUrl.substring(0, pendingVcrUrl.indexOf('?') + 1) +" -");

            Constants.getClient().get(activity, pendingVcrUrl, new ResponseHandler(3, PendingVCRActivity.this, progressDialog));
        }else{
            DialogUtil.showNoInternetDialog(activity);
        }
    }
}
