/*
 * Writes the consumers gathered by a finished ConsumerDownloadTask into tblConsumer on a
 * background thread, then dismisses that task's progress dialog and shows a success message. The
 * list, database helper, dialog and context all come from the download task, so this task must
 * only start after that task's onPreExecute has opened the helper.
 */
package app.sync;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.alroro.avvnlvigilance.mModel.ConsumerModel;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;

public final class SaveConsumersTask extends AsyncTask<Void, Void, Void> {
  public final ConsumerDownloadTask download;

  public SaveConsumersTask(ConsumerDownloadTask download) {
    this.download = download;
  }

  @Override
  public final void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  public final Void doInBackground(Void... voids) {
    // Walks the list in order; an empty list inserts nothing but still ends with the success
    // message.
    for (int i = 0; i < this.download.consumers.size(); i++) {
      VcrDatabaseHelper database = this.download.database;
      ConsumerModel model = (ConsumerModel) this.download.consumers.get(i);
      // Each row holds the helper's lock across open, insert and close, so code that also
      // synchronizes on this helper cannot interleave with it.
      synchronized (database) {
        SQLiteDatabase db = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Keys are the column names VcrDatabaseHelper declares for tblConsumer, so a renamed
        // column must change in both places.
        values.put("AccountNo", model.getAccountNo());
        values.put("Address", model.getAddress());
        values.put("BinderCode", model.getBinderCode());
        values.put("BinderGroup", model.getBinderGroup());
        values.put("Circle", model.getCircle());
        values.put("COName", model.getCOName());
        values.put("ConnectedLoad", model.getConnectedLoad());
        values.put("ConsumerName", model.getConsumerName());
        values.put("ContractDemand", model.getContractDemand());
        values.put("District", model.getDistrict());
        values.put("Div", model.getDiv());
        values.put("IsUrban", model.getIsUrban());
        values.put("KNo", model.getKNo());
        values.put("MeterNo", model.getMeterNo());
        values.put("MobileNo", model.getMobileNo());
        values.put("OfficeCode", model.getOfficeCode());
        values.put("SanctionedLoad", model.getSanctionedLoad());
        values.put("SubDiv", model.getSubDiv());
        values.put("TariffCode", model.getTariffCode());
        values.put("MF", model.getMF());
        values.put("CTRatio", model.getCTRatio());
        values.put("PreviousKWH", model.getPreviousKWH());
        values.put("PreviousKVAH", model.getPreviousKVAH());
        values.put("PreviousReadDate", model.getPreviousReadDate());
        values.put("OldVcrNo", model.getOldVcrNo());
        values.put("OldVcrDate", model.getOldVcrDate());
        values.put("ServiceStatus", model.getServiceStatus());
        values.put("ConnectionDate", model.getConnectionDate());
        db.insert("tblConsumer", null, values);
        // Closed after every row; the next iteration reopens it through getWritableDatabase.
        db.close();
      }
    }
    return null;
  }

  @Override
  public final void onPostExecute(Void aVoid) {
    super.onPostExecute(aVoid);
    this.download.progressDialog.dismiss();
    DialogUtil.showDialogOK("Success", "Data Download Successfully", this.download.context);
  }
}
