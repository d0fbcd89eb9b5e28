/*
 * Item-selection listener whose callbacks do nothing; the constructor's int argument is not
 * stored, so every instance behaves the same.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

public final class NoOpItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public NoOpItemSelectedListener(int action) {}

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
