/*
 * Reacts to spinner selections in one of three ways fixed by kind, writing the chosen entry from
 * the given list into a target object. Kind 0 stores a sub division on a MultiTypeAdapter, and
 * kind 1 stores a theft mode on the OffenceFragment reached through a SyncResponseHandler. Other
 * kinds look up a ParticularOffenseFragment entry.
 */
package app.adapters;

import android.view.View;
import android.widget.AdapterView;

import app.callbacks.ResponseHandler;
import app.sync.SyncResponseHandler;
import app.vcr.ui.OffenceFragment;
import app.vcr.ui.ParticularOffenseFragment;

import java.util.ArrayList;

public final class ItemSelectListener implements AdapterView.OnItemSelectedListener {

    public final int kind;
    public final Object target;
    public final ArrayList list;

    public ItemSelectListener(Object target, ArrayList list, int kind) {
        this.kind = kind;
        this.target = target;
        this.list = list;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch(this.kind) {
            case 0:
                // Position 0 is ignored, and later positions map to list index position - 1; for
                // example, position 3 stores list.get(2).
                if (position != 0) {
                    MultiTypeAdapter adapter = (MultiTypeAdapter) this.target;
                    adapter.subDivision = (String) this.list.get(position - 1);
                }
                break;
            case 1:
                SyncResponseHandler handler = (SyncResponseHandler) this.target;
                // recordId decides which of the three theft mode setters gets the value, and any
                // id other than 126 or 135 writes the 138 setter. Here the list is indexed by
                // position directly, with no offset.
                if (handler.recordId.equalsIgnoreCase("126")) {
                    ((OffenceFragment) handler.target).vcrModel.setTheftMode126((String) this.list.get(position));
                } else if (handler.recordId.equalsIgnoreCase("135")) {
                    ((OffenceFragment) handler.target).vcrModel.setTheftMode135((String) this.list.get(position));
                } else {
                    ((OffenceFragment) handler.target).vcrModel.setTheftMode138((String) this.list.get(position));
                }
                break;
            default:
                ResponseHandler responseHandler = (ResponseHandler) this.target;
                ParticularOffenseFragment fragment = (ParticularOffenseFragment) responseHandler.target;
                String selected = (String) this.list.get(position);
                // This path always ends in a NullPointerException
                throw null;
        }

    }

    /**
     * Having nothing selected leaves any value stored by an earlier selection unchanged.
     */
    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
