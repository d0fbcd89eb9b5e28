/*
 * Uploads one stored VCR. The stored record is posted through the sync client with
 * ApiResponseHandler action 3, with every key sent as text. The memo, the two signatures and the
 * API key are added to that post. status and vcrNo are public and are read in onPostExecute, but
 * nothing in this class assigns them. When status is 1, this VCR's rows are read from tblImages
 * and passed to VcrProofTask with the server's VCR number. uploadImage sends one image as method 9
 * and keys its reply handler to that image's row id.
 */
package app.sync;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.alroro.avvnlvigilance.mUtils.Constants;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

import app.callbacks.ApiResponseHandler;
import app.callbacks.VcrProofTask;

/**
 * Uploads one VCR saved offline: its stored record goes out as method 22 with the memo and the
 * signatures; once the server gives the VCR number, its images and video follow through
 * VcrProofTask, which then removes the local record.
 */
public final class VcrUploadTask extends AsyncTask<Void, Void, Void> {

    public final Context context;
    public final String data, memo, occupantSign, employeeSign;
    public final int vcrId;
    public final VcrDatabaseHelper database;
    /**
     * Defaults to 0, so onPostExecute stops unless it has become 1 by then.
     */
    public int status;
    public String vcrNo;
    public String filePath;

    public VcrUploadTask(Context context, String data, String memo, String occupantSign, String employeeSign, int vcrId) {
        this.context = context;
        this.data = data;
        this.memo = memo;
        this.occupantSign = occupantSign;
        this.employeeSign = employeeSign;
        this.vcrId = vcrId;
        this.database = new VcrDatabaseHelper(context);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            JSONObject record = new JSONObject(data);
            RequestParams params = new RequestParams();
            // getString turns non-string values such as Lat into text, so each key is sent as a
            // string.
            for (Iterator<String> keys = record.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, record.getString(key));
            }
            // Added after the record's keys, so these values replace any same-named key from the
            // record.
            params.put("SeizureMemo", memo);
            params.put("OccupantSignature", occupantSign);
            params.put("EmployeeSignature", employeeSign);
            params.put("v", Constants.getAPIKey());
            Constants.getSyncClient().post(context, PreferenceUtil.getInstance(context).getWebsiteUrl() + Constants.API_URL_POST,
                    params, new ApiResponseHandler(this, 3));
            // Set after the post is queued; optString gives "" when the record has no Video key.
            filePath = record.optString("Video");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // 1 is the only status that leads on to the image upload.
        if (status != 1) {
            return;
        }
        ArrayList<String> photos = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();
        // vcrId is bound as a text argument; ids and photos fill in the same order, so index i of
        // each refers to the same row.
        Cursor cursor = database.getReadableDatabase().rawQuery("SELECT Id, Photo FROM tblImages WHERE VCRId=?",
                new String[]{String.valueOf(vcrId)});
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(0));
            photos.add(cursor.getString(1));
        }
        // Closed before the proof task starts, which gets its own lists.
        cursor.close();
        // vcrNo is the server's number, not the local vcrId used for the query.
        new VcrProofTask(this, photos, vcrNo, ids).execute();
    }

    /** Sends one stored image as method 9; its local row goes once the server has it. */
    public static void uploadImage(VcrUploadTask owner, String photo, String vcrNo, int imageId) {
        // The method goes in through the constructor; the other fields are added after it.
        RequestParams params = new RequestParams("method", "9");
        params.put("userid", PreferenceUtil.getInstance(owner.context).getContactId());
        params.put("vcrid", vcrNo);
        params.put("ProofType", "Image");
        params.put("Image", photo);
        params.put("Filename", "");
        params.put("v", Constants.getAPIKey());
        // Each image gets its own handler carrying its row id, so a reply affects only that row.
        Constants.getSyncClient().post(owner.context, PreferenceUtil.getInstance(owner.context).getWebsiteUrl() + Constants.API_URL_POST,
                params, new ImageDeleteResponseHandler(owner, imageId));
    }
}
