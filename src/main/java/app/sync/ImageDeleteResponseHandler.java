/*
 * Handles the server reply for one image of a VcrUploadTask. It parses the first element of the
 * Data array and stops with a request dialog if that element's PasswordUpdatedOn differs from the
 * stored value. On Status "1" it deletes that image's tblImages row through the owner's database
 * helper. Any other status, a JSON error or an HTTP failure leaves the row in place.
 */
package app.sync;

import android.app.Activity;
import android.database.sqlite.SQLiteOpenHelper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImageDeleteResponseHandler extends AsyncHttpResponseHandler {
    public final VcrUploadTask owner;

    public final int imageId;

    public ImageDeleteResponseHandler(VcrUploadTask owner, int imageId) {
        this.owner = owner;
        this.imageId = imageId;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        VcrUploadTask owner = this.owner;
        try {
            String response = new String(responseBody, StandardCharsets.UTF_8);
            JSONArray jsonArray = (new JSONObject(response)).getJSONArray("Data");
            // owner.context must be an Activity here, because it is cast to one for the request
            // dialog.
            if (!jsonArray.getJSONObject(0).getString("PasswordUpdatedOn").equals((PreferenceUtil.getInstance(owner.context)).getPasswordUpdatedOn())) {
                DialogUtil.showDialogRequest(null, (Activity) owner.context);
                return;
            }
            if (jsonArray.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
                SQLiteOpenHelper helper = owner.database;
                String[] whereArgs = new String[1];
                whereArgs[0] = String.valueOf(this.imageId);
                // The row is matched by Id bound as a string, e.g. imageId 7 gives whereArgs
                // {"7"}.
                helper.getWritableDatabase().delete("tblImages", "Id=?", whereArgs);
                return;
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
            return;
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }
}
