package listeners;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion of a background task; mode 10 is the push token fetch, whose token is stored as the
 * device id that login sends.
 */
public final class CompleteListener implements OnCompleteListener<String> {

    public final Object owner;
    public final int mode;

    public CompleteListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onComplete(@NonNull Task<String> task) {
        if (mode == 10) {
            if (task.isSuccessful()) {
                PreferenceUtil.getInstance((Context) owner).setDeviceId(task.getResult());
            } else {
                Log.w("CompleteListener", "Fetching the push token failed", task.getException());
            }
        }
    }
}
