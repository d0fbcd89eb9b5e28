/*
 * Builds the home dashboard and pushes any locally saved VCR data to the server. onCreate binds a
 * one-column grid of four titled tiles through MultiTypeAdapter and gives the logout icon a
 * MultiClickListener. It then reads two local tables and starts one VcrUploadTask per saved VCR
 * row and one VcrProofTask per photo row. When a connection is available, it finishes by sending a
 * method-26 request whose response goes to ApiResponseHandler. Each table read has its own try
 * block, so a failure in the first does not stop the second read or the network request.
 */
package com.alroro.avvnlvigilance.mActivity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MultiTypeAdapter;
import app.callbacks.ApiResponseHandler;
import app.callbacks.VcrProofTask;
import app.sync.VcrDatabaseHelper;
import app.sync.VcrUploadTask;

import com.loopj.android.http.RequestParams;
import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mModel.DashboardModel;
import com.alroro.avvnlvigilance.mUtils.CheckInternetUtil;
import com.alroro.avvnlvigilance.mUtils.Constants;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import listeners.MultiClickListener;



public class HomeActivity extends AppCompatActivity {

    /**
     * Local database helper, created in onCreate before both table reads that use it.
     */
    public VcrDatabaseHelper dbHelper;
    public ImageView logoutImage;

    /**
     * Replaced in onCreate by a four-entry list; the order the entries are added is the order the
     * tiles appear.
     */
    public ArrayList dashboardModels = new ArrayList<>();
    public HomeActivity activity;
    public RecyclerView recyclerView;
    /**
     * Emptied just before the method-26 request is sent; it is public, so objects handed this
     * activity can reach it.
     */
    public final ArrayList dataList = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        activity = this;

        // Requests the app's update info from Play Core; the resulting task is not used.
        AppUpdateManagerFactory.create(this).getAppUpdateInfo();

        recyclerView = findViewById(R.id.recVw);
        logoutImage = findViewById(R.id.logout);

        dbHelper = new VcrDatabaseHelper(activity);

        // A span count of 1 turns the grid into a single column of tiles.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        dashboardModels = new ArrayList<>();
        DashboardModel dashboardModel = new DashboardModel();
        dashboardModel.setTitle("Register VCR");
        dashboardModels.add(dashboardModel);
        dashboardModel = new DashboardModel();
        dashboardModel.setTitle("View VCR");
        dashboardModels.add(dashboardModel);
        dashboardModel = new DashboardModel();
        dashboardModel.setTitle("Download Consumer");
        dashboardModels.add(dashboardModel);
        dashboardModel = new DashboardModel();
        dashboardModel.setTitle("Change Password");
        dashboardModels.add(dashboardModel);
        // The adapter is attached only after all four entries are in the list.
        recyclerView.setAdapter(new MultiTypeAdapter(activity, dashboardModels, 1));

        logoutImage.setOnClickListener(new MultiClickListener(this, 4));

        // Uploads locally stored VCRs.
        try {
            // Reads every stored VCR row; the Data, Memo, OccupantSign and EmployeeSign columns
            // and the row Id are passed to the upload task.
            Cursor vcrcursor = dbHelper.getWritableDatabase().rawQuery("SELECT * FROM tblRegisterVCR", null);
            vcrcursor.moveToFirst();
            // An empty table closes the cursor and leaves it null, which skips the do/while below.
            // That loop always runs its body at least once.
            if (vcrcursor.getCount() <= 0) {
                vcrcursor.close();
                vcrcursor = null;
            }
            if (vcrcursor != null) {
                vcrcursor.moveToFirst();
                do {
                    String Data = vcrcursor.getString(vcrcursor.getColumnIndex("Data"));
                    String Memo = vcrcursor.getString(vcrcursor.getColumnIndex("Memo"));
                    vcrcursor.getString(vcrcursor.getColumnIndex("Photo"));
                    String OccupantSign = vcrcursor.getString(vcrcursor.getColumnIndex("OccupantSign"));
                    String EmployeeSign = vcrcursor.getString(vcrcursor.getColumnIndex("EmployeeSign"));
                    int id = vcrcursor.getInt(vcrcursor.getColumnIndex("Id"));

                    // One task is started per row, so a table of 3 rows starts 3 tasks, in row
                    // order.
                    new VcrUploadTask(activity, Data, Memo, OccupantSign, EmployeeSign, id).execute();
                } while (vcrcursor.moveToNext());
                vcrcursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Uploads locally stored VCR photos.
        try {
            // Only the VCRId column is used here, so a VCR with several photo rows gets one
            // VcrProofTask per row.
            Cursor cursor = dbHelper.getWritableDatabase().rawQuery("SELECT * FROM tblRegisterVCRPhotos", null);
            cursor.moveToFirst();
            if (cursor.getCount() <= 0) {
                cursor.close();
                cursor = null;
            }
            if (cursor != null) {
                cursor.moveToFirst();
                do {
                    String vcrId = cursor.getString(cursor.getColumnIndex("VCRId"));
                    new VcrProofTask(activity, vcrId).execute();
                } while (cursor.moveToNext());
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Offline, the request is skipped and nothing is shown to the user.
        if(CheckInternetUtil.isConnected(activity)) {
            dataList.clear();

            // Request parameters: method 26, the API key and the platform name; the client appends
            // them to the URL built from the stored website base.
            RequestParams params = new RequestParams();
            params.put("method","26");
            params.put("v",Constants.getAPIKey());
            params.put("App","Android");

            Constants.getClient().get(activity, PreferenceUtil.getInstance(activity).getWebsiteUrl()+"mobilelistener.aspx?", params, new ApiResponseHandler(this, 0));
        }
    }
}
