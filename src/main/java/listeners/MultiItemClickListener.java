package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.FileProvider;

import com.alroro.avvnlvigilance.mActivity.RegisterVCRActivity;
import com.alroro.avvnlvigilance.mModel.MediaModel;

import java.io.File;

import app.adapters.MediaAdapter;

/**
 * The app's list taps, by mode: 2 selects the sub-division picked in the auto-complete, 3 opens a
 * photo, 4 plays a video.
 */
public final class MultiItemClickListener implements AdapterView.OnItemClickListener {

    public final Object owner;
    public final int mode;

    public MultiItemClickListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mode == 2) {
            RegisterVCRActivity activity = (RegisterVCRActivity) owner;
            // The list is filtered, so the name is looked up rather than its position used.
            String name = String.valueOf(parent.getItemAtPosition(position));
            int index = activity.subDivisionNames.indexOf(name);
            if (index > 0) {
                activity.subDivisionSpinner.setSelection(index);
            }
            return;
        }
        MediaAdapter adapter = (MediaAdapter) parent.getAdapter();
        String path = ((MediaModel) adapter.items.get(position)).getPath();
        // Local entries are "path@rowId"; they open through the app's FileProvider.
        Uri uri = path.startsWith("http") ? Uri.parse(path) : FileProvider.getUriForFile(adapter.context,
                adapter.context.getPackageName() + ".provider", new File(path.split("@")[0]));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mode == 3 ? "image/*" : "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        adapter.context.startActivity(intent);
    }
}
