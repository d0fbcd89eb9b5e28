package app.vcr.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.alroro.avvnlvigilance.mUtils.ImageUtil;

public final class VideoChooserListener implements DialogInterface.OnClickListener {

    private final EvidenceFragment f;
    private final CharSequence[] items;

    public VideoChooserListener(EvidenceFragment f, CharSequence[] items) {
        this.f = f;
        this.items = items;
    }

    /**
     * Choices are matched by label text, not position, so the labels built in MenuButtonListener
     * must stay identical. Request codes 202 and 205 tell the two results apart.
     */
    @Override
    public void onClick(DialogInterface dialog, int item) {
        if (items[item].equals("Capture Video")) {
            ImageUtil.dispatchTakeVideoIntent(f.getActivity(), 202);
        } else if (items[item].equals("Choose from Library")) {
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            f.startActivityForResult(Intent.createChooser(intent, "Select Video"),
                    205);
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }
}
