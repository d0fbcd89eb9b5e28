/*
 * Runs one of three background jobs chosen by constructor: mode 0 downloads a sheet to a file for
 * DetailVCRActivity and then opens the sheet URL in a viewer, mode 1 uploads the first stored
 * photo of a record, and mode 2 uploads a record's images or its video. AsyncTask calls
 * onPreExecute on the main thread, runTask through doInBackground on a worker thread, then
 * onPostExecute, where finishTask does the mode 0 and 1 follow-up. The fields owner, context, file
 * and value hold different types per mode, so each branch casts them to what its constructor
 * stored.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import app.sync.SyncResponseHandler;
import app.sync.VcrDatabaseHelper;
import app.sync.VcrUploadTask;

import com.loopj.android.http.RequestParams;
import com.alroro.avvnlvigilance.mActivity.DetailVCRActivity;
import com.alroro.avvnlvigilance.mUtils.Constants;
import com.alroro.avvnlvigilance.mUtils.LogUtil;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;

public final class VcrProofTask extends AsyncTask<Void, Void, Void> {

    public final int mode;
    /**
     * Mode 0: the DetailVCRActivity; mode 1: unset until runTask stores the photo string; mode 2:
     * the VcrUploadTask.
     */
    public Object owner;
    /**
     * Mode 0: the same activity used as a Context; mode 1: the Context; mode 2: the list of image
     * paths.
     */
    public final Object context;
    /**
     * Mode 0: the target File made in onPreExecute; mode 1: the vcrId; mode 2: the list of image
     * ids.
     */
    public Serializable file;
    /**
     * Mode 0: the ProgressDialog; mode 1: the VcrDatabaseHelper; mode 2: the vcrId.
     */
    public Object value;

    public VcrProofTask(DetailVCRActivity activity, DetailVCRActivity context) {
        this.mode = 0;
        this.owner = activity;
        this.file = null;
        this.context = context;
    }

    public VcrProofTask(Context context, String vcrId) {
        this.mode = 1;
        this.context = context;
        this.file = vcrId;
        this.value = new VcrDatabaseHelper(context);
    }

    /**
     * Paths and image ids must have the same length, since they are paired by index when uploaded.
     */
    public VcrProofTask(VcrUploadTask owner, ArrayList paths, String vcrId, ArrayList imageIds) {
        this.mode = 2;
        this.owner = owner;
        this.context = paths;
        this.value = vcrId;
        this.file = imageIds;
    }

    /**
     * Posts method "9" with ProofType Image, the first argument as Image and an empty Filename
     * through the sync client; context is cast to Context, so this works only in modes 0 and 1,
     * and SyncResponseHandler receives this task with filename and vcrId.
     */
    public void uploadProof(String contactIdFile, String filename, String vcrIdValue) {
        RequestParams params = new RequestParams("method", "9");
        params.put("userid", PreferenceUtil.getInstance((Context) context).getContactId());
        params.put("vcrid", vcrIdValue);
        params.put("ProofType", "Image");
        params.put("Image", contactIdFile);
        params.put("Filename", "");
        params.put("v", Constants.getAPIKey());
        Context ctx = (Context) this.context;
        LogUtil.logText(ctx,"Method 9 params async :-> " + params.toString());
        Constants.getSyncClient().post(ctx, PreferenceUtil.getInstance(ctx).getWebsiteUrl() + "mobilelistener.aspx",
                params, new SyncResponseHandler(this, filename, vcrIdValue));
    }

    @Override
    public void onPreExecute() {
        switch (mode) {
            case 0:
                DetailVCRActivity self = (DetailVCRActivity) owner;
                // The dialog is created and shown on the main thread before the download starts
                // and stays up until finishTask dismisses it.
                value = new ProgressDialog((Context) context);
                ((ProgressDialog) value).setMessage("Downloading...");
                ((ProgressDialog) value).setCancelable(false);
                ((ProgressDialog) value).show();
                try {
                    // The target file is made before doInBackground starts; if this fails, runTask
                    // saves nothing.
                    file = DetailVCRActivity.createPdfFile(self);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                super.onPreExecute();
                break;
            case 1:
                super.onPreExecute();
                break;
            default:
                super.onPreExecute();
                break;
        }
    }

    @Override
    public Void doInBackground(Void... params) {
        switch (mode) {
            case 0:
                runTask();
                break;
            case 1:
                runTask();
                break;
            default:
                runTask();
                break;
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        switch (mode) {
            case 0:
                finishTask(result);
                break;
            case 1:
                finishTask(result);
                break;
            default:
                super.onPostExecute(result);
                break;
        }
    }

    public void runTask() {
        switch (mode) {
            case 0:
                try {
                    URL url = new URL(((DetailVCRActivity) owner).sheetUrl);
                    File file1 = (File) file;
                    // No file could be made: nothing is saved, and the viewer still opens sheetUrl.
                    if (file1 == null) {
                        break;
                    }
                    DataInputStream stream = new DataInputStream(url.openStream());
                    DataOutputStream fileOutputStream = new DataOutputStream(new FileOutputStream(file1));
                    // Copy the response to the file in chunks until the stream ends
                    byte[] chunk = new byte[8192];
                    int read;
                    // read returns -1 at end of stream, and only the bytes actually read are
                    // written: 20000 bytes arrive as chunks of 8192, 8192 and 3616.
                    while ((read = stream.read(chunk)) != -1) {
                        fileOutputStream.write(chunk, 0, read);
                    }
                    stream.close();
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // The first photo comes back as one string; an empty string means there is none
                // and nothing is sent.
                owner = ((VcrDatabaseHelper) value).getFirstPhoto((String) file);
                if (!((String) owner).equals("")) {
                    // Otherwise the string is split on "@": part 0 goes as the Image value and
                    // part 1 as the filename, so "A@B" sends A and passes B to the response
                    // handler.
                    String[] parts = ((String) owner).split("@");
                    uploadProof(parts[0], parts[1], (String) file);
                }
                break;
            default:
                // A null or empty filePath means no video, so each image is uploaded directly;
                // otherwise the video is posted with method "9" and ProofType Video, and
                // ApiResponseHandler mode 4 uploads the images after a "1" reply. In both cases
                // the local record for vcrId is deleted afterwards.
                if (((VcrUploadTask) owner).filePath == null || ((VcrUploadTask) owner).filePath.equalsIgnoreCase("")) {
                    for (int j = 0; j < ((ArrayList) context).size(); j++) {
                        VcrUploadTask.uploadImage((VcrUploadTask) owner,
                                (String) ((ArrayList) context).get(j),
                                (String) value,
                                ((ArrayList<Integer>) file).get(j));
                    }
                } else {
                    String contactId = ((VcrUploadTask) owner).filePath;
                    RequestParams params2 = new RequestParams("method", "9");
                    params2.put("userid", PreferenceUtil.getInstance(((VcrUploadTask) owner).context).getContactId());
                    params2.put("vcrid", (String) value);
                    params2.put("ProofType", "Video");
                    params2.put("Image", "");
                    try {
                        // A missing video file throws FileNotFoundException, which is only
                        // printed, so the request goes out without Filename.
                        params2.put("Filename", new File(contactId));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    params2.put("v", Constants.getAPIKey());
                    Constants.getSyncClient().post(((VcrUploadTask) owner).context,
                            PreferenceUtil.getInstance(((VcrUploadTask) owner).context).getWebsiteUrl() + "mobilelistener.aspx",
                            params2, new ApiResponseHandler(this, 4));
                }
                ((VcrUploadTask) owner).database.deleteVcr(((VcrUploadTask) owner).vcrId);
                break;
        }
    }

    public void finishTask(Void result) {
        switch (mode) {
            case 0:
                ((ProgressDialog) value).dismiss();
                super.onPostExecute(result);
                // The viewer is opened on the remote sheetUrl, not on the file saved in runTask.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((DetailVCRActivity) owner).sheetUrl));
                ((DetailVCRActivity) owner).startActivity(intent);
                break;
            case 1:
                // Mode 1 needs no follow-up here; its reply goes to the SyncResponseHandler given
                // in uploadProof.
                super.onPostExecute(result);
                break;
            default:
                super.onPostExecute(result);
                break;
        }
    }
}
