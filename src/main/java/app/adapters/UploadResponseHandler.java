/*
 * Handles the server reply to a photo upload (kind 0) or a video upload (other kinds) for a
 * MediaAdapter. On success it decodes the body as UTF-8 JSON. When the first Data entry's Status
 * is 1, it sets the adapter's uploaded flag and marks the record through photoHelper; photos are
 * also deleted from tblRegisterVCRPhotos. Failures and parse errors are only printed, and uploaded
 * stays as it was.
 */
package app.adapters;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class UploadResponseHandler extends AsyncHttpResponseHandler {

    public final int kind;
    public final MediaAdapter owner;
    public final String recordId;

    public UploadResponseHandler(MediaAdapter owner, String recordId, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.recordId = recordId;
    }

    @Override
    public void onFailure(int statusCode,
                          Header[] headers,
                          byte[] responseBody,
                          Throwable error) {
        switch(this.kind) {
            case 0:
                error.printStackTrace();
                break;
            default:
                error.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        switch (this.kind) {
            case 0:
                try {
                    String resp = new String(responseBody, StandardCharsets.UTF_8);
                    Log.e("respuploadimage", resp + "");
                    JSONObject result = new JSONObject(resp);
                    // A missing Data key, an empty array or a body that is not JSON throws into
                    // the catch below. Any Status other than 1, with case ignored, changes
                    // nothing.
                    if (result.getJSONArray("Data").getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
                        owner.uploaded = true;
                        // photoHelper is whichever helper getView created last. If no row has been
                        // drawn it is null, and the call throws into the catch after uploaded is
                        // already true.
                        owner.photoHelper.markPhotoUploaded(recordId);
                        SQLiteDatabase db = owner.photoHelper.getWritableDatabase();
                        db.delete("tblRegisterVCRPhotos", "Id=?", new String[]{recordId});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    String resp = new String(responseBody, StandardCharsets.UTF_8);
                    Log.e("vidup_res", resp);
                    JSONObject result = new JSONObject(resp);
                    if (result.getJSONArray("Data").getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
                        owner.uploaded = true;
                        // For videos, recordId is the VCR id that VideoUploadTask passes, not the
                        // id of a single file.
                        owner.photoHelper.markVideosUploaded(recordId);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
        }
    }
}
