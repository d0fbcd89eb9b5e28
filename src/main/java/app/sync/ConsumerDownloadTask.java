/*
 * Fetches consumer data for one office code from the server's mobilelistener.aspx endpoint and, on
 * success, hands it to SaveConsumersTask to store. onPreExecute opens the progress dialog and the
 * database helper that every later step reuses. doInBackground sends the request only when the
 * device is connected, and onPostExecute branches on the success flag. Response handlers receive
 * this task itself, and the public consumers, database, progressDialog and success fields carry
 * results from them to onPostExecute and SaveConsumersTask.
 */
package app.sync;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import app.callbacks.ApiResponseHandler;
import app.callbacks.ResponseHandler;

import com.loopj.android.http.RequestParams;
import com.alroro.avvnlvigilance.mUtils.CheckInternetUtil;
import com.alroro.avvnlvigilance.mUtils.Constants;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import java.util.ArrayList;

/**
 * onPreExecute clears the consumer and tariff tables, and doInBackground issues the request.
 * onPostExecute then reads success: when true, it clears the recorded VCRs and their media, and
 * SaveConsumersTask writes the consumers list.
 */
public final class ConsumerDownloadTask extends AsyncTask<Void, Void, Void> {
  /**
   * Raw list that SaveConsumersTask casts item by item to ConsumerModel; if it is still empty on
   * success, no consumer rows are written.
   */
  public final ArrayList consumers = new ArrayList();
  public final String officeCode;
  public final Context context;
  public final int maxConcurrent = 1;
  /**
   * Assigned in onPreExecute, so it is null until the task runs; SaveConsumersTask inserts through
   * this same helper.
   */
  public VcrDatabaseHelper database;
  public Dialog progressDialog;
  /**
   * Only set outside this class; when the device is offline no request is sent, it stays false and
   * the failure dialog shows.
   */
  public boolean success = false;
  public int retries = 0;

  public ConsumerDownloadTask(Context context, String officeCode) {
    this.context = context;
    this.officeCode = officeCode;
  }

  /**
   * Requests one page of up to 6000 records; pageState is a new 50-slot array whose slot 0 carries
   * the page number into ResponseHandler.
   */
  public static void requestPage(ConsumerDownloadTask task, String officeCode, int pageNumber) {
    int[] pageState = new int[50];
    pageState[0] = pageNumber;
    RequestParams pageParams = new RequestParams();
    pageParams.put("method", "4");
    pageParams.put("userid", PreferenceUtil.getInstance(task.context).getContactId());
    pageParams.put("v", Constants.getAPIKey());
    pageParams.put("officecode", officeCode);
    pageParams.put("pagenumber", pageNumber);
    pageParams.put("pagesize", "6000");
    String url = PreferenceUtil.getInstance(task.context).getWebsiteUrl() + "mobilelistener.aspx?" + pageParams.toString();
    Constants.getSyncClient().get(task.context, url, new ResponseHandler(5, task, pageState));
  }

  @Override
  public final void onPreExecute() {
    super.onPreExecute();
    this.progressDialog = DialogUtil.progressDialog(this.context);
    VcrDatabaseHelper database = new VcrDatabaseHelper(this.context);
    this.database = database;
    // Consumers and tariffs are emptied before the download; recorded VCRs and their media only
    // once it has succeeded, so a failed download keeps them.
    database.getWritableDatabase().delete("tblConsumer", null, null);
    database.getWritableDatabase().delete("tblTariffcode", null, null);
  }

  @Override
  public final Void doInBackground(Void... voids) {
    if (CheckInternetUtil.isConnected(this.context)) {
      RequestParams param = new RequestParams();
      param.put("method", "6");
      param.put("v", Constants.getAPIKey());
      param.put("userid", PreferenceUtil.getInstance(this.context).getContactId());
      String url = PreferenceUtil.getInstance(this.context).getWebsiteUrl() + "mobilelistener.aspx?" + param.toString();
      Constants.getSyncClient().get(this.context, url, new ApiResponseHandler(this, 2));
    }
    return null;
  }

  @Override
  public final void onPostExecute(Void aVoid) {
    super.onPostExecute(aVoid);
    if (this.success) {
      database.getWritableDatabase().delete("tblRegisterVCR", null, null);
      database.getWritableDatabase().delete("tblRegisterVCRPhotos", null, null);
      database.getWritableDatabase().delete("tblImages", null, null);
      // The progress dialog stays open here and is dismissed by SaveConsumersTask after its
      // inserts finish.
      new SaveConsumersTask(this).execute();
    } else {
      this.progressDialog.dismiss();
      DialogUtil.showDialogOK("Alert!", "Data Downloading Failed!\nPlease try again later", context);
    }
  }
}
