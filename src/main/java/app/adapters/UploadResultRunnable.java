package app.adapters;

import android.app.ProgressDialog;
import android.widget.ImageView;
import android.widget.Toast;

import com.alroro.avvnlvigilance.R;

/**
 * Runs on the handler's thread after an upload request is sent. Kind 0 reports a video, and any
 * other kind reports a photo.
 */
public final class UploadResultRunnable implements Runnable {

    public final int kind;
    public final MediaClickListener owner;
    public final ProgressDialog progressDialog;
    public final ImageView imageView;

    public UploadResultRunnable(MediaClickListener owner,
                                ProgressDialog progressDialog,
                                ImageView imageView,
                                int kind) {
        this.kind = kind;
        this.owner = owner;
        this.progressDialog = progressDialog;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                this.progressDialog.dismiss();

                MediaAdapter videoAdapter = (MediaAdapter) this.owner.holder;
                String msg1;
                // The message reads adapter.uploaded, which UploadResponseHandler sets to true on
                // a Status of 1.
                if (videoAdapter.uploaded) {
                    msg1 = "Video uploaded successfully.";
                } else {
                    msg1 = "Video not uploaded. Please try after sometime.";
                }
                Toast.makeText(videoAdapter.context, msg1, Toast.LENGTH_SHORT).show();
                ImageView videoIcon = this.imageView;
                // notifyDataSetChanged then rebinds the rows, and getView sets each upimage again
                // from its item's type.
                videoIcon.setImageDrawable(videoAdapter.context.getDrawable(R.drawable.yes));
                videoAdapter.notifyDataSetChanged();
                break;
            default:
                this.progressDialog.dismiss();

                MediaAdapter photoAdapter = (MediaAdapter)this.owner.holder;
                String msg;
                if (photoAdapter.uploaded) {
                    msg = "Photo uploaded successfully.";
                } else {
                    msg = "Photo not uploaded. Please try after sometime.";
                }
                Toast.makeText(photoAdapter.context, msg, Toast.LENGTH_SHORT).show();
                ImageView photoIcon = this.imageView;
                photoIcon.setImageDrawable(photoAdapter.context.getDrawable(R.drawable.yes));
                photoAdapter.notifyDataSetChanged();
        }
    }
}
