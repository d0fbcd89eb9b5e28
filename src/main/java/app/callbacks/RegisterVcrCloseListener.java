package app.callbacks;

import android.view.View;
import android.widget.SearchView;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mActivity.RegisterVCRActivity;

/**
 * Restores the header text that opening the search hid. Returning false leaves the SearchView's
 * default close handling in place.
 */
public final class RegisterVcrCloseListener implements SearchView.OnCloseListener{

    public final RegisterVCRActivity activity;

    public RegisterVcrCloseListener(RegisterVCRActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        activity.headerText.setText(activity.getString(R.string.identify_occ));
        activity.headerText.setVisibility(View.VISIBLE);
        return false;
    }
}
