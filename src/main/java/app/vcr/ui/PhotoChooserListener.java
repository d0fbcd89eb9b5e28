/*
 * Handles a choice in the photo dialog by its label text. Taking a photo stores the file returned
 * by ImageUtil.captureImage in one of two fragment fields, choosing from the library starts a
 * picker, and cancel dismisses the dialog. The useCamera flag selects which field and which
 * request code each path uses.
 */
package app.vcr.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.alroro.avvnlvigilance.mUtils.ImageUtil;

public final class PhotoChooserListener implements DialogInterface.OnClickListener {

    private final CharSequence[] items;
    private final EvidenceFragment f;
    private final boolean useCamera;

    public PhotoChooserListener(EvidenceFragment f, CharSequence[] items, boolean useCamera) {
        this.f = f;
        this.items = items;
        this.useCamera = useCamera;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // Choices are matched by label rather than position, so a label matching none of the three
        // does nothing.
        if (items[item].equals("Take Photo")) {
            if (useCamera) {
                f.imageFile = ImageUtil.captureImage(f.getActivity(), 200);
            } else {
                f.cameraImageFile = ImageUtil.captureImage(f.getActivity(), 201);
            }
        } else if (items[item].equals("Choose from Library")) {
            if (useCamera) {
                ImageUtil.imageChooser(f.getActivity(), 203);
            } else {
                // This picker allows selecting several images at once, and its result comes back
                // under the fragment's PICK_CONTENT_REQUEST code.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                f.startActivityForResult(Intent.createChooser(intent, "Select Picture"), f.PICK_CONTENT_REQUEST);
            }
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }
}
