/*
 * Handles two kinds of server reply, chosen by the constructor used: mode 0 for a proof photo
 * upload by VcrProofTask, mode 1 for the theft list requested by OffenceFragment. The generic
 * target, recordId and extra fields are cast back to the types each constructor stored. In mode 0
 * a successful reply removes the sent photo row and starts the upload of the VCR's next photo, so
 * photos go out one at a time until none remain. In mode 1 the reply fills the fragment's theft
 * spinner, or shows one placeholder entry.
 */
package app.sync;

import android.app.Dialog;
import android.util.Log;
import android.widget.ArrayAdapter;

import app.adapters.ItemSelectListener;
import app.callbacks.VcrProofTask;
import app.json.GsonHelper;
import app.vcr.ui.OffenceFragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mModel.TheftModel;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SyncResponseHandler extends AsyncHttpResponseHandler {
    public final Object target;

    public final String recordId;

    public final Object extra;

    /**
     * 0 or 1 as set by the two constructors; it decides how target, recordId and extra are cast.
     */
    public final int mode;

    /**
     * Mode 0: recordId holds the tblRegisterVCRPhotos row id and extra the VCR id used to fetch
     * the next photo.
     */
    public SyncResponseHandler(VcrProofTask vcrProofTask, String photoId, String vcrId) {
        this.mode = 0;
        this.target = vcrProofTask;
        this.recordId = photoId;
        this.extra = vcrId;
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Object extra = this.extra;
        int i = this.mode;
        Object target = this.target;
        switch (i) {
            // Matches every mode other than 0, which with the shown constructors is mode 1; case 0
            // leaves the switch for the upload handling below.
            default:
                ((Dialog) extra).dismiss();
                try {
                    String response = new String(responseBody, StandardCharsets.UTF_8);
                    Log.e("theft_url_resp", response);
                    JSONArray jsonArray = (new JSONObject(response)).getJSONArray("Data");
                    if (!jsonArray.getJSONObject(0).getString("PasswordUpdatedOn").equals((PreferenceUtil.getInstance(((OffenceFragment) target).getActivity())).getPasswordUpdatedOn())) {
                        DialogUtil.showDialogRequest(null, ((OffenceFragment) target).getActivity());
                        return;
                    }
                    if (jsonArray.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
                        ((OffenceFragment) target).theftModels = new ArrayList();
                        // Every element of Data becomes a TheftModel in a fresh list that replaces
                        // any earlier one.
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            TheftModel theftModel = new GsonHelper().fromJson(TheftModel.class, jsonObject.toString());
                            ((OffenceFragment) target).theftModels.add(theftModel);
                        }
                        OffenceFragment.populateTheftSpinner((OffenceFragment) target);
                        return;
                    }
                    // Any status other than "1" leaves a one-entry spinner showing the placeholder
                    // text.
                    ArrayList<String> arrayList = new ArrayList();
                    arrayList.add("Data not available");
                    ArrayAdapter adapter = new ArrayAdapter(((OffenceFragment) target).getActivity(), R.layout.spinner_layout, R.id.txtVw, arrayList);
                    ((OffenceFragment) target).binding.spinner.setAdapter(adapter);
                    ((OffenceFragment) target).binding.spinner.setOnItemSelectedListener(new ItemSelectListener(this, arrayList, 1));
                    return;
                } catch (JSONException exception) {
                    exception.printStackTrace();
                    return;
                }
            case 0:
                break;
        }
        try {
            String response = new String(responseBody, StandardCharsets.UTF_8) + "";
            Log.e("respuploadimage", response);
            JSONArray jsonArray = new JSONObject(response).getJSONArray("Data");
            // A status other than "1" ends the chain: the row keeps UploadStatus No and no further
            // photo is sent.
            if (jsonArray.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
                ((VcrDatabaseHelper) ((VcrProofTask) target).value).markPhotoUploaded(this.recordId);
                ((VcrDatabaseHelper) ((VcrProofTask) target).value).getWritableDatabase().delete("tblRegisterVCRPhotos", "Id=?", new String[]{this.recordId});
                // Continue with the next photo of the same VCR, if any.
                String nextPhoto = ((VcrDatabaseHelper) ((VcrProofTask) target).value).getFirstPhoto((String) extra);
                // Deleting the row before this lookup keeps getFirstPhoto from returning the same
                // photo again; an empty string means the VCR has no photos left.
                if (!nextPhoto.equals("")) {
                    // getFirstPhoto returns "<photo data>@<row id>", so parts[0] is the data and
                    // parts[1] the row id passed to uploadProof.
                    String[] parts = nextPhoto.split("@");
                    ((VcrProofTask) target).uploadProof(parts[0], parts[1], (String) extra);
                }
                return;
            }
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Mode 1: extra holds the progress dialog and recordId the VCR number.
     */
    public SyncResponseHandler(OffenceFragment offenceFragment, Dialog pd, String vcrNumber) {
        this.mode = 1;
        this.target = offenceFragment;
        this.extra = pd;
        this.recordId = vcrNumber;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        // Mode 1 closes the dialog and toasts the error message; mode 0 only prints the stack
        // trace, so the photo chain stops there.
        switch (this.mode) {
            default:
                ((Dialog) this.extra).dismiss();
                DialogUtil.showToast(throwable.getMessage(), ((OffenceFragment) this.target).getActivity());
                return;
            case 0:
                break;
        }
        throwable.printStackTrace();
    }
}
