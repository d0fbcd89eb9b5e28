/*
 * Handles the replies to both reading requests, with mode choosing the request: 0 for method 25,
 * any other value for method 21. A failure in either mode prints the error and shows its message
 * as a toast, with no retry. Parse errors, missing keys and an empty Data array are caught and
 * only printed, so the model is left unchanged in those cases.
 */
package app.vcr.ui;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alroro.avvnlvigilance.mModel.RegVCRModel;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MeterResponseHandler extends AsyncHttpResponseHandler {
    /**
     * 0 means the reply belongs to fetchCurrentReadings; MeterReadingFragment passes 1 for
     * fetchPreviousReadings.
     */
    public final int mode;
    public final MeterReadingFragment fragment;

    public MeterResponseHandler(MeterReadingFragment meterReadingFragment, int mode) {
        this.mode = mode;
        this.fragment = meterReadingFragment;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        MeterReadingFragment meterReadingFragment = this.fragment;
        switch (this.mode) {
            case 0:
                error.printStackTrace();
                DialogUtil.showToast(error.getMessage(), meterReadingFragment.getActivity());
                return;
            default:
                error.printStackTrace();
                DialogUtil.showToast(error.getMessage(), meterReadingFragment.getActivity());
                return;
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        MeterReadingFragment meterReadingFragment = this.fragment;
        switch (this.mode) {
            case 0:
                try {
                    String str = new String(responseBody, StandardCharsets.UTF_8);
                    Log.e("response25", str + " -");
                    // Only the first element of Data is read. Status "1" chains to the method 21
                    // request; any other value counts as a miss.
                    if (new JSONObject(str).getJSONArray("Data").getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
                        MeterReadingFragment.fetchPreviousReadings(meterReadingFragment);
                    } else if (++meterReadingFragment.retryCount <= 3) {
                        meterReadingFragment.fetchCurrentReadings();
                    } else {
                        // Out of retries: fall back to the previous readings
                        RegVCRModel regModel = meterReadingFragment.regModel;
                        regModel.setKwhApi(regModel.getPreviousKWH());
                        regModel.setKvahApi(regModel.getPreviousKVAH());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                try {
                    String str = new String(responseBody, StandardCharsets.UTF_8);
                    Log.e("response21", str + " -");
                    JSONArray jsonArray = new JSONObject(str).getJSONArray("Data");
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // The password check runs before Status is read. When the server's
                    // PasswordUpdatedOn differs from the stored value, a dialog is shown and no
                    // readings are stored, even if Status is 1.
                    String string = jsonArray.getJSONObject(0).getString("PasswordUpdatedOn");
                    Log.e("passon", string);
                    if (!string.equals(PreferenceUtil.getInstance(meterReadingFragment.getActivity()).getPasswordUpdatedOn())) {
                        DialogUtil.showDialogRequest(null, meterReadingFragment.getActivity());
                    } else if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
                        // The values are kept both on the fragment and in the model, as the
                        // strings the server sent.
                        meterReadingFragment.currentKwh = jsonObject.getString("CurrentKWH");
                        meterReadingFragment.currentKvah = jsonObject.getString("CurrentKVAH");
                        meterReadingFragment.regModel.setKwhApi(meterReadingFragment.currentKwh);
                        meterReadingFragment.regModel.setKvahApi(meterReadingFragment.currentKvah);
                    } else {
                        // Any other Status shows the server's Response text in an alert and leaves
                        // the model unchanged.
                        DialogUtil.showDialogOK("Alert!", jsonObject.getString("Response"), meterReadingFragment.getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
