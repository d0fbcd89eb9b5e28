/*
 * Routes clicks on a detail screen to one of four actions picked by an index fixed at
 * construction, so one listener class can serve several views.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alroro.avvnlvigilance.mActivity.DetailVCRActivity;
import com.alroro.avvnlvigilance.mActivity.ViewPhotosActivity;
import com.alroro.avvnlvigilance.mActivity.ViewVideoActivity;

public final class DetailClickListener implements View.OnClickListener {
    public final int index;
    public final DetailVCRActivity activity;

    public DetailClickListener(DetailVCRActivity detailActivity, int index) {
        this.index = index;
        this.activity = detailActivity;
    }

    @Override
    public final void onClick(View view) {
        DetailVCRActivity detailActivity = this.activity;
        // Index 0 closes the screen, 1 starts a proof task, 2 opens photos, and every other value,
        // not just 3, opens videos.
        switch (this.index) {
            case 0:
                detailActivity.finish();
                return;
            case 1:
                new VcrProofTask(detailActivity, detailActivity.selfRef).execute();
                return;
            case 2:
                Intent intent = new Intent(detailActivity.selfRef, ViewPhotosActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("vcrid", detailActivity.vcrModel.getVCRID());
                bundle.putSerializable("ARRAYLIST", detailActivity.imageList);
                // Both viewer branches nest their extras in one Bundle stored under the key
                // BUNDLE, so the receiving screen must read vcrid and ARRAYLIST from that bundle
                // rather than from the Intent itself.
                intent.putExtra("BUNDLE", bundle);
                detailActivity.startActivity(intent);
                return;
            default:
                intent = new Intent(detailActivity.selfRef, ViewVideoActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("ARRAYLIST", detailActivity.videoList);
                bundle.putString("vcrid", detailActivity.vcrModel.getVCRID());
                intent.putExtra("BUNDLE", bundle);
                detailActivity.startActivity(intent);
        }
    }
}
