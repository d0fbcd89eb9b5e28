/*
 * Handles replies from the async HTTP client for several screens and background tasks, with mode
 * deciding both what owner is cast to and what the reply does. Each successful reply is decoded as
 * UTF-8 JSON whose "Data" array carries the result, and a "Status" of "1" in the first element
 * marks success. Mode 0 checks the installed version for HomeActivity, 1 stores the server address
 * and leaves SplashActivity, 2 saves tariff rows for ConsumerDownloadTask, 3 records an upload
 * result on VcrUploadTask, 4 continues a VcrProofTask, and any other mode fills a ConsumerFragment
 * spinner. Owner must be of the type its mode expects.
 */
package app.callbacks;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import app.sync.ConsumerDownloadTask;
import app.sync.VcrUploadTask;
import app.vcr.ui.ConsumerFragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mActivity.HomeActivity;
import com.alroro.avvnlvigilance.mActivity.LoginActivity;
import com.alroro.avvnlvigilance.mActivity.SplashActivity;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiResponseHandler extends AsyncHttpResponseHandler {

    /**
     * Picks the branch in onFinish, onSuccess and onFailure; it is fixed at construction, so one
     * handler serves exactly one kind of request.
     */
    public final int mode;
    /**
     * The object the reply acts on; DialogActionListener mode 0 reads it back from this handler as
     * a HomeActivity.
     */
    public final Object owner;

    public ApiResponseHandler(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        // The client calls onFinish after either onSuccess or onFailure, so in mode 2 the next
        // page is requested whether this one succeeded or not; other modes only run the default.
        switch (mode) {
            case 2:
                super.onFinish();
                ConsumerDownloadTask father = (ConsumerDownloadTask) owner;
                ConsumerDownloadTask.requestPage(father, father.officeCode, father.maxConcurrent);
                break;
            default:
                super.onFinish();
                break;
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        switch (mode) {
            case 0: {
                try {
                    String s = new String(response, StandardCharsets.UTF_8);
                    Log.e("version_resp",s+"- ");
                    JSONObject mainObject = new JSONObject(s);
                    // Only the first element's Status is checked; when it is "1", the VersionNo of
                    // every element is added to the activity's dataList, so a Data array of three
                    // entries adds three names.
                    JSONArray jsonArray = mainObject.getJSONArray("Data");
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String versionname = jsonArray.getJSONObject(i).getString("VersionNo");
                            ((HomeActivity) owner).dataList.add(versionname);
                        }
                        PackageInfo pInfo = null;
                        try {
                            // The installed versionName is then looked up in that list; if it is
                            // absent, for example 2.0 against a list of 2.1 and 2.2, the alert
                            // below is shown.
                            pInfo = ((HomeActivity) owner).getPackageManager().getPackageInfo(((HomeActivity) owner).getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        if(!((HomeActivity) owner).dataList.contains(pInfo.versionName)) {
                            AlertDialog.Builder builderAlert = new AlertDialog.Builder(((HomeActivity) owner).activity);
                            builderAlert.setTitle("Alert!");
                            builderAlert.setMessage("Kindly download latest version from playstore.");
                            // OK goes to DialogActionListener mode 0, which reads this handler's
                            // owner to finish the activity stack, open LoginActivity and clear the
                            // logged-in flag.
                            builderAlert.setPositiveButton("OK", new DialogActionListener(this, 0));
                            AlertDialog dialog = builderAlert.create();
                            // Not cancelable, so back or an outside tap cannot dismiss it and OK
                            // is the only way out.
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 1: {
                try {
                    String s = new String(response, StandardCharsets.UTF_8);
                    JSONObject mainObject = new JSONObject(s);
                    JSONObject jsonObject = mainObject.getJSONArray("Data").getJSONObject(0);
                    // Only a Status of "1" moves on; any other Status, or an error caught below,
                    // starts nothing and leaves the splash screen showing.
                    if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
                        String websiteUrl = jsonObject.getString("WebsiteUrl");
                        Log.e("WebsiteUrl", websiteUrl);
                        // Stored before navigating because later requests build their address from
                        // getWebsiteUrl() followed by "mobilelistener.aspx".
                        PreferenceUtil.getInstance(((SplashActivity) owner).self).setWebsiteUrl(websiteUrl);
                        SplashActivity activity = (SplashActivity) owner;
                        // The saved logged-in flag picks the next screen: HomeActivity if set,
                        // otherwise LoginActivity.
                        activity.startActivity(PreferenceUtil.getInstance(activity).isLoggedIn()
                                ? new Intent(activity, HomeActivity.class) : new Intent(activity, LoginActivity.class));
                        // Finishing the splash keeps it off the back stack.
                        activity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 2: {
                try {
                    String s = new String(response, StandardCharsets.UTF_8);
                    Log.e("method6_resp", s);
                    JSONObject mainObject = new JSONObject(s);
                    JSONArray jsonArray = mainObject.getJSONArray("Data");
                    String passwordUpdatedOn = PreferenceUtil.getInstance(((ConsumerDownloadTask) owner).context).getPasswordUpdatedOn();
                    // Rows are saved only when the server's PasswordUpdatedOn matches the stored
                    // value and Status is "1"; otherwise nothing is written, though onFinish still
                    // requests the next page.
                    if (jsonArray.getJSONObject(0).getString("PasswordUpdatedOn").equals(passwordUpdatedOn)
                            && jsonArray.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String tariffCode = jsonArray.getJSONObject(i).getString("TariffCode");
                            String tariffName = jsonArray.getJSONObject(i).getString("TariffName");
                            // Each Data element becomes one row of TariffCode and TariffName in
                            // tblTariffcode, with a writable database opened and closed per row.
                            SQLiteDatabase db = ((ConsumerDownloadTask) owner).database.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("TariffCode", tariffCode);
                            values.put("TariffName", tariffName);
                            db.insert("tblTariffcode", null, values);
                            db.close();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case 3: {
                try {
                    String s = new String(response, StandardCharsets.UTF_8);
                    JSONObject mainObject = new JSONObject(s);
                    JSONObject jsonObject = mainObject.getJSONArray("Data").getJSONObject(0);
                    ((VcrUploadTask) owner).status = Integer.parseInt(jsonObject.getString("Status"));
                    // On "1" the server's VcrNo is kept; otherwise, when Response contains
                    // "Duplicate entry", the local record under the task's vcrId is deleted.
                    if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
                        ((VcrUploadTask) owner).vcrNo = jsonObject.getString("VcrNo");
                    } else {
                        if (jsonObject.getString("Response").contains("Duplicate entry")) {
                            ((VcrUploadTask) owner).database.deleteVcr(((VcrUploadTask) owner).vcrId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 4: {
                try {
                    String s = new String(response, StandardCharsets.UTF_8);
                    JSONObject mainObject = new JSONObject(s);
                    JSONArray jsonArray = mainObject.getJSONArray("Data");
                    // Here owner is a VcrProofTask built in mode 2, whose own owner is the
                    // VcrUploadTask; that task's context supplies preferences and, cast to
                    // Activity, hosts the dialog.
                    String passwordUpdatedOn = PreferenceUtil.getInstance(((VcrUploadTask) ((VcrProofTask) owner).owner).context).getPasswordUpdatedOn();
                    // A PasswordUpdatedOn that differs from the stored value shows DialogUtil's
                    // request dialog and uploads nothing.
                    if (!jsonArray.getJSONObject(0).getString("PasswordUpdatedOn").equals(passwordUpdatedOn)) {
                        DialogUtil.showDialogRequest(null, (Activity) ((VcrUploadTask) ((VcrProofTask) owner).owner).context);
                    } else {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
                            // The proof task keeps image paths in context, the vcrId in value and
                            // image ids in file, matched by index: two paths and two ids make two
                            // uploadImage calls, pairing path 0 with id 0 and path 1 with id 1.
                            for (int i = 0; i < ((ArrayList) ((VcrProofTask) owner).context).size(); i++) {
                                VcrUploadTask.uploadImage((VcrUploadTask) ((VcrProofTask) owner).owner,
                                        (String) ((ArrayList) ((VcrProofTask) owner).context).get(i),
                                        (String) ((VcrProofTask) owner).value,
                                        ((ArrayList<Integer>) ((VcrProofTask) owner).file).get(i));
                            }
                        } else {
                            // Any Status other than "1" shows the server's Response text as a
                            // toast.
                            DialogUtil.showToast(jsonObject.getString("Response"), ((VcrUploadTask) ((VcrProofTask) owner).owner).context);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            default: {
                try {
                    String s = new String(response, StandardCharsets.UTF_8);
                    Log.e("method6_resp", s);
                    JSONObject mainObject = new JSONObject(s);
                    JSONArray jsonArray = mainObject.getJSONArray("Data");
                    String passwordUpdatedOn = PreferenceUtil.getInstance(((ConsumerFragment) owner).getActivity()).getPasswordUpdatedOn();
                    if (!jsonArray.getJSONObject(0).getString("PasswordUpdatedOn").equals(passwordUpdatedOn)) {
                        DialogUtil.showDialogRequest(null, ((ConsumerFragment) owner).getActivity());
                    } else {
                        // On "1" each element's TariffCode is appended to the fragment's
                        // tariffCodes; the list is not cleared first, so a second reply adds to
                        // what the first left.
                        if (jsonArray.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String tariffCode = jsonArray.getJSONObject(i).getString("TariffCode");
                                String tariffName = jsonArray.getJSONObject(i).getString("TariffName");
                                ((ConsumerFragment) owner).tariffCodes.add(tariffCode);
                            }
                            ((ConsumerFragment) owner).categorySpinner.setAdapter(new ArrayAdapter<>(((ConsumerFragment) owner).getActivity(), R.layout.spinner_layout, R.id.txtVw, ((ConsumerFragment) owner).tariffCodes));
                        } else {
                            // A Status other than "1" shows Response in an OK dialog, and the
                            // spinner still gets an adapter over whatever tariffCodes holds,
                            // possibly nothing.
                            DialogUtil.showDialogOK("Alert!", jsonArray.getJSONObject(0).getString("Response"), ((ConsumerFragment) owner).getActivity());
                            ((ConsumerFragment) owner).categorySpinner.setAdapter(new ArrayAdapter<>(((ConsumerFragment) owner).getActivity(), R.layout.spinner_layout, R.id.txtVw, ((ConsumerFragment) owner).tariffCodes));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        // Modes 0 to 2 only print the error, mode 3 ignores it, mode 4 toasts the message through
        // the upload task's context, and every other mode prints it and toasts it in the
        // fragment's activity.
        switch (mode) {
            case 0:
                e.printStackTrace();
                break;
            case 1:
                e.printStackTrace();
                break;
            case 2:
                e.printStackTrace();
                break;
            case 3:
                break;
            default: {
                switch (mode) {
                    case 4:
                        DialogUtil.showToast(e.getMessage(), ((VcrUploadTask) ((VcrProofTask) owner).owner).context);
                        break;
                    default:
                        e.printStackTrace();
                        DialogUtil.showToast(e.getMessage(), ((ConsumerFragment) owner).getActivity());
                        break;
                }
            }
            break;
        }
    }
}
