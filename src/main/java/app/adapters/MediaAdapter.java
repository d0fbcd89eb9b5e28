/*
 * Shows a VCR's photos or videos in a list view, one tile per MediaModel, with a yes or no icon
 * taken from the item's type. The mediaType given at construction decides whether the image view
 * or the video view is visible. For photos typed No, the image is decoded from a local file; for
 * photos typed Yes, it is loaded through ImageLoader from the stored path. The uploaded flag and
 * photoHelper are shared with the upload handlers and runnables that each tile's
 * MediaClickListener leads to.
 */
package app.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.sync.VcrDatabaseHelper;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mModel.MediaModel;

import imageloader.ImageLoader;

import base.BaseActivity;

import java.util.ArrayList;

public final class MediaAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList items;
    public String mediaType;
    public String vcrId;
    /**
     * getView replaces this with a new helper on every call, and UploadResponseHandler uses
     * whichever helper was made last.
     */
    public VcrDatabaseHelper photoHelper;
    /**
     * UploadResponseHandler sets this to true on a success status, and UploadResultRunnable reads
     * it. This class sets it to false only in the constructor.
     */
    public Boolean uploaded;

    public MediaAdapter(BaseActivity context, ArrayList items, String mediaType, String vcrId) {
        // The arguments just below overwrite these defaults, so a null argument leaves the field
        // null.
        this.mediaType = "";
        this.vcrId = "";
        this.uploaded = false;
        this.context = context;
        this.items = items;
        this.mediaType = mediaType;
        this.vcrId = vcrId;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * getItem returns null and every id is 0, so callers have to read items directly by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a reused view keeps the visibility from its last bind, and the
        // branches below overwrite it only when mediaType is image or video.
        if (convertView == null) {
            Context context = this.context;
            // Inflating with a null parent means the layout params of the item's root are not
            // applied.
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_photos, null);
        }

        this.photoHelper = new VcrDatabaseHelper(context);
        View layout = convertView.findViewById(R.id.layout);
        ImageView image = convertView.findViewById(R.id.image);
        View video = convertView.findViewById(R.id.video);
        ImageView upimage = convertView.findViewById(R.id.upimage);

        // Any type other than Yes, with case ignored, shows the no icon.
        int img = ((MediaModel) items.get(position)).getType()
                .equalsIgnoreCase("Yes") ? R.drawable.yes : R.drawable.no;
        upimage.setImageDrawable(context.getDrawable(img));

        if (mediaType.equals("image")
                && ((MediaModel) items.get(position)).getType().equalsIgnoreCase("Yes")) {
            image.setVisibility(View.VISIBLE);
            video.setVisibility(View.GONE);

            try {
                // If this call throws, the placeholder image is shown instead.
                ImageLoader.get().load(((MediaModel) items.get(position)).getPath())
                        .into(image);
            } catch (Exception e) {
                e.printStackTrace();
                image.setImageResource(R.drawable.placeholderr);
            }
        }

        if (mediaType.equals("image") && ((MediaModel) items.get(position)).getType().equalsIgnoreCase("No")) {
            image.setVisibility(View.VISIBLE);
            video.setVisibility(View.GONE);
            // Stored path may carry extra data after '@'
            String imagePath = ((MediaModel) items.get(position)).getPath().split("@")[0];
            // For example, a stored path a.jpg@x decodes a.jpg. decodeFile returns null for a file
            // it cannot read, which leaves the image empty.
            image.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }

        // Both video branches show the video view, so for videos the type changes only the icon
        // above.
        if (mediaType.equals("video") && ((MediaModel) items.get(position)).getType().equalsIgnoreCase("Yes")) {
            image.setVisibility(View.GONE);
            video.setVisibility(View.VISIBLE);
        }

        if (mediaType.equals("video") && ((MediaModel) items.get(position)).getType().equalsIgnoreCase("No")) {
            image.setVisibility(View.GONE);
            video.setVisibility(View.VISIBLE);
        }

        // Each bind creates a new listener that carries this position and the icon view, so a
        // later upload result can update that icon.
        layout.setOnClickListener(new MediaClickListener(this, position, upimage));
        return convertView;
    }

}
