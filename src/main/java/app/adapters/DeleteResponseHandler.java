/*
 * Receives the reply to a deleteVcr request. Both success and failure dismiss the progress dialog
 * first. On success the first object in the "Data" array is read, and only a Status of "1" changes
 * anything: AssessedFragment.readOnly is cleared and the entry at the stored position is removed
 * from the adapter's items. Any other status leaves the list unchanged. A reply that does not
 * parse is only printed.
 */
package app.adapters;

import android.app.Dialog;
import android.util.Log;

import app.vcr.ui.AssessedFragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeleteResponseHandler extends AsyncHttpResponseHandler {
    public final Dialog dialog;
    public final int position;
    public final  ApplianceAdapter adapter;

    public DeleteResponseHandler(ApplianceAdapter adapter, Dialog dialog, int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.position=position;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        ApplianceAdapter  applianceAdapter = DeleteResponseHandler.this.adapter;
        int position =DeleteResponseHandler.this.position;
        dialog.dismiss();
        try {
            // The response bytes are decoded as UTF-8 before JSON parsing.
            String jsonString=new String(responseBody, StandardCharsets.UTF_8);
            Log.e("response_delete",jsonString+" -");
            JSONObject object=new JSONObject(jsonString);
            JSONArray fieldsListArray = object.getJSONArray("Data");
            JSONObject jobj = fieldsListArray.getJSONObject(0);
            String status = jobj.getString("Status");
            if (status.equalsIgnoreCase("1")){
                AssessedFragment.readOnly=false;
                applianceAdapter.items.remove(position);
                applianceAdapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        dialog.dismiss();
        error.printStackTrace();
        // On failure the user sees the throwable's message as a toast.
        DialogUtil.showToast(error.getMessage(), adapter.context);
    }


}
