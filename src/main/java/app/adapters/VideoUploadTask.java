/*
 * Runs to send one video file to the server for the MediaAdapter's VCR, then posts a kind 0
 * UploadResultRunnable to the handler to report the result. The file goes as the Filename part
 * with an empty Image value, the reverse of the photo task. The reply goes to a kind 1
 * UploadResponseHandler keyed by the VCR id.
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

import java.io.File;
import java.io.FileNotFoundException;

public final class VideoUploadTask implements Runnable {

    public final MediaClickListener owner;
    public final File file;
    public final Handler handler;
    public final ProgressDialog progressDialog;
    public final ImageView imageView;

    public VideoUploadTask(MediaClickListener owner, File file, Handler handler, ProgressDialog progressDialog, ImageView imageView) {
        this.owner = owner;
        this.file = file;
        this.handler = handler;
        this.progressDialog = progressDialog;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        MediaAdapter adapter = (MediaAdapter) this.owner.holder;

        // The path is taken only to build a fresh File for the request below.
        String absolutePath = file.getAbsolutePath();
        String vcrId = adapter.vcrId;

        RequestParams params = new RequestParams("method", "9");
        Context context = adapter.context;
        params.put("userid", PreferenceUtil.getInstance(context).getContactId());
        params.put("vcrid", vcrId);
        params.put("ProofType", "Video");
        params.put("Image", "");

        // RequestParams throws FileNotFoundException for a missing file; the request is then still
        // sent without a Filename part.
        try {
            params.put("Filename", new File(absolutePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        params.put("v", Constants.getAPIKey());

        AsyncHttpClient client = Constants.getSyncClient();
        String url = PreferenceUtil.getInstance(context).getWebsiteUrl() + "mobilelistener.aspx";
        // The post returns before any reply, so the result runnable below is posted without
        // waiting for UploadResponseHandler.
        client.post(context, url, params, new UploadResponseHandler(adapter, vcrId, 1));

        UploadResultRunnable r = new UploadResultRunnable(this.owner, this.progressDialog, this.imageView, 0);
        this.handler.post(r);
    }
}
