/*
 * Lists the user's VCRs from the last three months. onCreate only sets up the views and attaches
 * the search watcher. The fetch happens in onResume, so it repeats each time the screen returns to
 * the foreground. Each online fetch empties the static cachedVcrs list and sends a method 10
 * request, whose response goes to a ResponseHandler along with this activity and a progress
 * dialog.
 */
package com.alroro.avvnlvigilance.mActivity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import listeners.MultiTextWatcher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.RequestParams;
import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mUtils.CheckInternetUtil;
import com.alroro.avvnlvigilance.mUtils.Constants;
import com.alroro.avvnlvigilance.mUtils.DateUtils;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import base.AddClickListener;
import base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.adapters.VcrAdapter;
import app.callbacks.ResponseHandler;

public class ViewVCRActivity extends BaseActivity {

    public ImageView backImgVw;
    public TextView headTxtVw;
    public ArrayList vcrList;
    public ViewVCRActivity self;

    /**
     * This list is static, so its contents are shared across instances; onResume empties it only
     * when online, so offline it keeps whatever the last fetch left.
     */
    public static final ArrayList cachedVcrs = new ArrayList<>();

    public RecyclerView vcrRecycleVw;
    public VcrAdapter vcrAdapter;
    public EditText txtSearch;
    @Override
    public final void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_v_c_r);

        backImgVw = (ImageView)findViewById(R.id.backImgVw);
        headTxtVw = (TextView)findViewById(R.id.headTxtVw);
        txtSearch = (EditText)findViewById(R.id.search);
        vcrRecycleVw = (RecyclerView)findViewById(R.id.vcrRecycleVw);
        self = this;
        vcrList = new ArrayList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        vcrRecycleVw.setLayoutManager(layoutManager);
        backImgVw.setOnClickListener(new AddClickListener(this,4));
        headTxtVw.setText(getString(R.string.view_vcr));
        headTxtVw.setTextColor(Color.parseColor("#fe8162"));
        txtSearch.addTextChangedListener(new MultiTextWatcher(this,4));
    }

    @Override
    public final void onResume (){
        super.onResume();
        // When offline, nothing is fetched and no message is shown.
        if (CheckInternetUtil.isConnected(self)) {
            cachedVcrs.clear();
            Dialog pDialog = DialogUtil.progressDialog(self);
            // ToDate is now in DateUtils format. FromDate is the same moment moved back three
            // months, and Calendar clamps the day when the target month is shorter, so the 31st
            // moves to that month's last day.
            String currentDate = DateUtils.convertLongDateToString(System.currentTimeMillis());
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH,-3);
            Date d = c.getTime();
            // Without a Locale argument, SimpleDateFormat uses the device's default locale when
            // formatting.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            String fromDate = sdf.format(d);
            RequestParams requestParams = new RequestParams();
            requestParams.put("method", "10");
            requestParams.put("v", Constants.getAPIKey());
            requestParams.put("userid", PreferenceUtil.getInstance(self).getContactId());
            requestParams.put("FromDate", fromDate);
            requestParams.put("ToDate", currentDate);
            // The blank filter fields are sent as empty values rather than omitted.
            requestParams.put("KNo", "");
            requestParams.put("MeterNo", "");
            requestParams.put("VcrID", "");
            requestParams.put("Name", "");
            requestParams.put("CoName", "");
            requestParams.put("address", "");

            // The parameters are serialized into the url by hand, so the get call below takes no
            // params object.
            String url = PreferenceUtil.getInstance(self).getWebsiteUrl()+ "mobilelistener.aspx?" + requestParams.toString();
            Log.e("view_vcr_url",url+" -");

            Constants.getClient().get(self, url, new ResponseHandler(4,this,pDialog));
        }
    }
}
