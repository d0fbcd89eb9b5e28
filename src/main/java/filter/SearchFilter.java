/*
 * Filters an adapter's list as an Android Filter: performFiltering builds the matches on a worker
 * thread, and publishResults hands them back to the adapter on the main thread. Mode 1 is handled
 * as the sub-division list, and any other mode is handled as the VCR list. A null or blank query
 * keeps every item.
 */
package filter;

import android.widget.Filter;

import com.alroro.avvnlvigilance.mModel.VCRModel;

import java.util.ArrayList;
import java.util.Locale;

import app.adapters.SearchSpinnerAdapter;
import app.adapters.VcrAdapter;

/**
 * Filters a list as the user types, ignoring case. Mode 1 filters the sub-division names of a
 * SearchSpinnerAdapter; mode 2 the VCRs of a VcrAdapter by number, consumer name, K.No or address.
 */
public class SearchFilter extends Filter {

    public final Object adapter;
    public final int mode;

    public SearchFilter(Object adapter, int mode) {
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // Locale.ROOT keeps lower-casing independent of the device language. Trimming turns a
        // query of only spaces into "", which matches everything.
        String text = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
        // Matching always starts from allItems, never from the list currently shown, so deleting
        // letters widens the results again.
        ArrayList<Object> all = mode == 1 ? ((SearchSpinnerAdapter) adapter).allItems : ((VcrAdapter) adapter).allItems;
        ArrayList<Object> matches = new ArrayList<>();
        for (Object item : all) {
            if (text.isEmpty() || matches(item, text)) {
                matches.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    private boolean matches(Object item, String text) {
        if (mode == 1) {
            return String.valueOf(item).toLowerCase(Locale.ROOT).contains(text);
        }
        VCRModel vcr = (VCRModel) item;
        // Example: the query "ram" matches a VCR whose consumer name is "Ramesh Kumar". A null
        // field is skipped instead of failing the match.
        for (String field : new String[]{vcr.getVCRID(), vcr.getConsumerName(), vcr.getKNo(), vcr.getAddress()}) {
            if (field != null && field.toLowerCase(Locale.ROOT).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        ArrayList<Object> values = (ArrayList<Object>) results.values;
        if (mode == 1) {
            SearchSpinnerAdapter spinnerAdapter = (SearchSpinnerAdapter) adapter;
            // In mode 1, both filtered and source are replaced with the matches. In the VCR mode,
            // items is replaced by the result list itself.
            spinnerAdapter.filtered.clear();
            spinnerAdapter.filtered.addAll(values);
            spinnerAdapter.source.clear();
            spinnerAdapter.source.addAll(values);
            spinnerAdapter.notifyDataSetChanged();
        } else {
            VcrAdapter vcrAdapter = (VcrAdapter) adapter;
            vcrAdapter.items = values;
            vcrAdapter.notifyDataSetChanged();
        }
    }
}
