/*
 * Runs to send one photo to the server for the VCR held by the owner's MediaAdapter, then posts an
 * UploadResultRunnable to the given handler to close the progress dialog and report the result.
 * The photo goes in the Image parameter with an empty Filename. The photo id from parts[1] goes to
 * UploadResponseHandler, which on success marks that local record and deletes it.
 */
package app.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.alroro.avvnlvigilance.mUtils.Constants;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

public final class PhotoUploadTask implements Runnable {

    public final MediaClickListener owner;
    public final String imageData;
    public final String[] parts;
    public final Handler handler;
    public final ProgressDialog progressDialog;
    public final ImageView imageView;

    public PhotoUploadTask(MediaClickListener owner,
                           String imageData,
                           String[] parts,
                           Handler handler,
                           ProgressDialog progressDialog,
                           ImageView imageView) {

        this.owner = owner;
        this.imageData = imageData;
        this.parts = parts;
        this.handler = handler;
        this.progressDialog = progressDialog;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        // owner.holder has to be a MediaAdapter here; a listener built around any other holder
        // fails at this cast.
        MediaAdapter adapter = (MediaAdapter) this.owner.holder;
        // parts must have at least two entries; this task does not use parts[0].
        String photoId = parts[1];
        String vcrId = adapter.vcrId;

        RequestParams params = new RequestParams("method", "9");
        Context context = adapter.context;
        params.put("userid", PreferenceUtil.getInstance(context).getContactId());
        params.put("vcrid", vcrId);
        params.put("ProofType", "Image");
        params.put("Image", imageData);
        params.put("Filename", "");
        params.put("v", Constants.getAPIKey());

        AsyncHttpClient client = Constants.getSyncClient();
        String url = PreferenceUtil.getInstance(context).getWebsiteUrl() + "mobilelistener.aspx";
        // AsyncHttpClient queues the request and returns, and UploadResponseHandler kind 0 handles
        // the reply later on its own.
        client.post(context, url, params, new UploadResponseHandler(adapter, photoId, 0));

        // Kind 1 selects the photo wording in UploadResultRunnable.
        UploadResultRunnable r = new UploadResultRunnable(this.owner, this.progressDialog, this.imageView, 1);
        this.handler.post(r);
    }
}
