/*
 * Search-box listener that, on submit, hides the soft keyboard and moves the sub-division spinner
 * to a name that contains the query, ignoring case. The matching index is kept in the activity's
 * selectedPosition. When nothing matches, a non-cancelable alert is shown instead.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;

import com.alroro.avvnlvigilance.mActivity.RegisterVCRActivity;

public final class RegisterVcrQueryListener implements SearchView.OnQueryTextListener {

    public final RegisterVCRActivity activity;

    public RegisterVcrQueryListener(RegisterVCRActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        String query1 = query.toUpperCase();
        //Hide your keyboard here
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Falls back to a new View when no view has focus, so getWindowToken is never called on
        // null.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        // -1 marks no match. The loop does not stop early, so the last matching name wins: query
        // "nor" over ["North", "Northeast"] selects index 1.
        activity.selectedPosition = -1;
        for (int i = 0; i < activity.subDivisionNames.size(); i++) {
            if (activity.subDivisionNames.get(i).toUpperCase().contains(query1))
                activity.selectedPosition = i;
        }
        if (activity.selectedPosition != -1)
            activity.subDivisionSpinner.setSelection(activity.selectedPosition);
        else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity.activity);
            alertDialog.setTitle("Oops!");
            alertDialog.setMessage("No results found.");
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("OK", new DialogActionListener(activity,1));
            alertDialog.create().show();
        }
        // Returning false leaves the SearchView's default submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }


}
