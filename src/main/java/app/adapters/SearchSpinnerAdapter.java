/*
 * ArrayAdapter for a searchable spinner. It keeps the given list as its live data, a copy as
 * allItems and an empty filtered list, and getFilter returns one SearchFilter built over this
 * adapter. getView draws rows from the live source list with spinner_layout, not with the
 * searchlayout passed to the superclass.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.alroro.avvnlvigilance.R;

import filter.SearchFilter;

import java.util.ArrayList;
import java.util.List;

public final class SearchSpinnerAdapter extends ArrayAdapter {

    public final Context context;
    public final List source;
    public final ArrayList allItems;
    public final ArrayList filtered;
    public final SearchFilter filter;

    public SearchSpinnerAdapter(Context context, ArrayList source) {
        super(context, R.layout.searchlayout, R.id.txtVw, source);
        this.context = context;
        this.source = source;
        // allItems is a snapshot taken at construction, so entries added to source later are not
        // in it.
        this.allItems = new ArrayList<>(this.source);
        this.filtered = new ArrayList();
        // getFilter hands back this single SearchFilter every time.
        this.filter = new SearchFilter(this, 1);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService("layout_inflater");
            convertView = inflater.inflate(R.layout.spinner_layout, parent, false);
        }

        // A null entry or a missing text view leaves a recycled row showing its old text.
        String val = (String) this.source.get(position);
        if (val != null) {
            TextView textView = convertView.findViewById(R.id.txtVw);
            if (textView != null) {
                textView.setText(val);
            }
        }

        return convertView;
    }
}
