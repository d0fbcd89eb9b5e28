/*
 * Handles HTTP replies for the evidence screen and updates the fragment from them. Both branches
 * decode the body as UTF-8 JSON, take the first entry of its Data array, and compare its
 * PasswordUpdatedOn with the stored value; a mismatch shows a request dialog and nothing else is
 * processed. On Status 1, the save branch stores the VCR number and, for an offence, saves media
 * and then either starts a video upload and stops, or runs VcrProofTask. The other branch marks
 * videos uploaded and runs VcrProofTask. Any other status shows the server's Response text in an
 * alert.
 */
package app.vcr.ui;

import android.app.Dialog;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alroro.avvnlvigilance.mModel.MediaModel;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.LogUtil;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.VcrProofTask;

public final class VcrResponseHandler extends AsyncHttpResponseHandler {

    /**
     * Fixed per instance: 0 handles the save reply, and every other value the other reply.
     */
    private final int action;
    /**
     * Dismissed on every success and failure path; isShowing is checked first so an already closed
     * dialog is left alone.
     */
    private final Dialog progressDialog;
    private final EvidenceFragment f;

    // Action 0 parses the method-22 (VCR save) response and starts media uploads;
    // any other action parses the method-9 response.
    public VcrResponseHandler(EvidenceFragment f, Dialog progressDialog, int action) {
        this.action = action;
        this.f = f;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        switch (action) {
            case 0: {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    final String responseString = new String(responseBody,
                            StandardCharsets.UTF_8);

                    LogUtil.logText(f.getActivity(), "Method 22 response :-> "
                            + responseString);

                    Log.e("evi_resp", responseString+" --");

                    JSONObject jsonObject = new JSONObject(responseString);
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");

                    // A changed password timestamp stops processing here, so the VCR number is not
                    // stored and nothing is uploaded.
                    if (!jsonArray.getJSONObject(0).getString("PasswordUpdatedOn").equals
                            (PreferenceUtil.getInstance(f.getActivity()).getPasswordUpdatedOn())) {
                        DialogUtil.showDialogRequest(null, f.getActivity());
                    } else {
                        // jsonObject is reassigned to the first Data entry, so Status, VcrNo and
                        // Response are read from that entry and not from the outer reply.
                        jsonObject =  jsonArray.getJSONObject(0);
                        if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
                            f.regVcrModel.setVcrNo(jsonObject.getString("VcrNo"));
                            if (f.regVcrModel.isOffenceMade()) {

                                // The memo file and the video path are added to mediaList only
                                // when present; an empty videoPath adds nothing.
                                if (f.imageFile != null) {
                                    f.mediaList.add(new MediaModel(f.imageFile.toString(), "memo"));
                                }
                                if (!f.videoPath.equals("")) {
                                    f.mediaList.add(new MediaModel(f.videoPath, "video"));
                                }

                                // Photos and queued media are saved under the VCR number the
                                // server just returned.
                                f.helper.savePhotos(jsonObject
                                        .getString("VcrNo"), f.base64Images,
                                        f.mediaList);


                                // With a video attached, the method returns right after starting
                                // the upload, skipping both VcrProofTask and openNextStep here.
                                if (f.regVcrModel.getVideoFile() != null && !f.regVcrModel
                                        .getVideoFile().equalsIgnoreCase("")) {
                                    EvidenceFragment.uploadVideo(f,f.regVcrModel.getVideoFile());
                                    return;
                                } else {
                                    VcrProofTask proofTask = new VcrProofTask(f.getActivity(), f
                                            .regVcrModel.getVcrNo());
                                    proofTask.execute();
                                }
                            }
                            // Reached without an offence, or with an offence and no video. Without
                            // an offence, no media is saved and VcrProofTask does not run.
                            EvidenceFragment.openNextStep(f, jsonObject.getString("Response"));
                        } else {
                            DialogUtil.showDialogOK("Alert!", jsonObject
                                    .getString("Response"), f.getActivity());
                        }
                    }

                } catch (JSONException e) {
                    // A malformed body, a missing key or an empty Data array ends here, and the
                    // message is shown as a toast.
                    e.printStackTrace();
                    DialogUtil.showToast(e.getMessage(), f.getActivity());
                }
                break;
            }
            default: {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    final String responseString = new String(responseBody,
                            StandardCharsets.UTF_8);

                    LogUtil.logText(f.getActivity(), "Method 9 response :-> " + responseString);
                    final JSONObject jsonObject = new JSONObject(responseString);
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");

                    if (!jsonArray.getJSONObject(0).getString("PasswordUpdatedOn").equals
                            (PreferenceUtil.getInstance(f.getActivity()).getPasswordUpdatedOn())) {
                        DialogUtil.showDialogRequest(null, f.getActivity());
                    } else {
                        final JSONObject json = jsonArray.getJSONObject(0);
                        if (json.getString("Status").equalsIgnoreCase("1")) {
                            // The VCR's videos are marked uploaded before the proof task runs and
                            // the next step opens.
                            f.helper.markVideosUploaded(f.regVcrModel.getVcrNo());
                            VcrProofTask proofTask = new VcrProofTask(f.getActivity(), f
                                    .regVcrModel.getVcrNo());
                            proofTask.execute();

                            EvidenceFragment.openNextStep(f, json.getString("Response"));

                        } else {
                            DialogUtil.showDialogOK("Alert!", json
                                    .getString("Response"), f.getActivity());
                        }
                    }

                } catch (Exception e) {
                    // This branch catches every exception and only prints it, so a bad reply shows
                    // the user no message.
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        // Both actions handle failure the same way: close the progress dialog and toast the error
        // message.
        switch (action) {
            case 0: {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                error.printStackTrace();
                DialogUtil.showToast(error.getMessage(), f.getActivity());
                break;
            }
            default: {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                error.printStackTrace();
                DialogUtil.showToast(error.getMessage(), f.getActivity());
                break;
            }
        }
    }

}
