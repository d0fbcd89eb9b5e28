/*
 * Runs on the handler's thread after an upload request has been sent. It closes the progress
 * dialog and tells the user whether the owner's MediaAdapter has its uploaded flag set. Kind 0
 * uses video wording and other kinds photo wording. When uploaded is true, the item at the owner's
 * position becomes Yes; the adapter is then redrawn so that getView rebuilds the icons from each
 * item's type.
 */
package app.adapters;

import android.app.ProgressDialog;
import android.widget.ImageView;
import android.widget.Toast;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mModel.MediaModel;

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
                String videoMessage;
                // uploaded is a flag for the whole adapter, so a true left from an earlier upload
                // also marks this item Yes.
                if (videoAdapter.uploaded) {
                    videoMessage = "Video uploaded successfully.";
                    ((MediaModel) videoAdapter.items.get(this.owner.position)).setType("Yes");
                } else {
                    videoMessage = "Video not uploaded. Please try after sometime.";
                }
                Toast.makeText(videoAdapter.context, videoMessage, Toast.LENGTH_SHORT).show();
                // An uploaded item is now "Yes", so the rebind below keeps its yes icon.
                this.imageView.setImageDrawable(videoAdapter.context.getDrawable(R.drawable.yes));
                videoAdapter.notifyDataSetChanged();
                break;
            default:
                this.progressDialog.dismiss();

                MediaAdapter photoAdapter = (MediaAdapter)this.owner.holder;
                String photoMessage;
                if (photoAdapter.uploaded) {
                    photoMessage = "Photo uploaded successfully.";
                    ((MediaModel) photoAdapter.items.get(this.owner.position)).setType("Yes");
                } else {
                    photoMessage = "Photo not uploaded. Please try after sometime.";
                }
                Toast.makeText(photoAdapter.context, photoMessage, Toast.LENGTH_SHORT).show();
                // The yes icon is set whatever the message says. notifyDataSetChanged then redraws
                // the row from its type, so an item still typed No shows the no icon again.
                this.imageView.setImageDrawable(photoAdapter.context.getDrawable(R.drawable.yes));
                photoAdapter.notifyDataSetChanged();
        }
    }
}
