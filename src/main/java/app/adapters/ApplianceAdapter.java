/*
 * Drives three RecyclerView layouts from one adapter: an editable appliance load table, a
 * read-only list of tariff appliances, and a photo grid whose first cell is an add-image tile. In
 * the load table, each bind attaches fresh LoadTextWatcher, UnitSelectionListener and
 * ApplianceClickListener objects that capture the row position. Those listeners write the row's
 * edits into SelectApplianceCopyActivity.cachedItems. deleteVcr sends a delete request for one
 * tariff row and hands the reply to DeleteResponseHandler. That handler removes the row from items
 * and redraws the list when the server reports success.
 */
package app.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import recycler.RecyclerAdapter;
import recycler.RecyclerViewHolder;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mActivity.SelectApplianceCopyActivity;
import com.alroro.avvnlvigilance.mModel.ApplianceModel;
import com.alroro.avvnlvigilance.mModel.TariffAppModel;
import com.alroro.avvnlvigilance.mUtils.Constants;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter serves three layouts. The type is fixed by the constructor used, and getItemCount(),
 * onBindViewHolder() and onCreateViewHolder() all switch on it, so a new type needs a branch in each.
 */
public final class ApplianceAdapter extends RecyclerAdapter {
    // 0: tariff appliances, 1: appliance load table, otherwise: photos
    public final int type;
    public final Context context;
    /**
     * In type 1 this holds only the four unit labels. In types 0 and 2 it is the caller's list,
     * holding TariffAppModel entries or Bitmaps according to the casts in onBindViewHolder.
     * DeleteResponseHandler removes entries from it by position.
     */
    public final ArrayList items;
    /**
     * In type 1 this is the list of ApplianceModel rows that getItemCount counts. The type-0
     * constructor stores the appliance string here, and type 2 leaves it null.
     */
    public Object data;
    /**
     * Sent as the "offense" request parameter by deleteVcr, which casts it to String; only the
     * type-0 constructor assigns it.
     */
    public Object deleteable;
    public OnDataClickListener removeListener;
    public OnOffenceClickListener addListener;

    /**
     * Type 1: data holds the rows and items holds the unit spinner labels. Their order (Select,
     * KW, KVA, HP) must match the setSelection indices in onBindViewHolder() and the lookup in
     * UnitSelectionListener.
     */
    public ApplianceAdapter(SelectApplianceCopyActivity context, ArrayList data) {
        this.type = 1;
        // A new list is built here, while the other two constructors keep the caller's list as
        // items.
        this.items = new ArrayList<>();
        this.context = context;
        this.data = data;
        items.add("Select");
        items.add("KW");
        items.add("KVA");
        items.add("HP");
    }

    /**
     * Type 0 shows the caller's list as it is and keeps deleteable for later delete requests.
     */
    public ApplianceAdapter(androidx.fragment.app.FragmentActivity context, ArrayList data, String appliance, String deleteable) {
        this.type = 0;
        this.context = context;
        this.items = data;
        this.data = appliance;
        this.deleteable = deleteable;
    }

    /**
     * Type 2 reserves position 0 for the add-image tile, so the caller's list needs an entry at
     * index 0 that is never drawn. Here data and deleteable stay null.
     */
    public ApplianceAdapter(androidx.fragment.app.FragmentActivity context, ArrayList data) {
        this.type = 2;
        this.context = context;
        this.items = data;
    }

    @Override
    public final int getItemCount() {
        switch (this.type) {
            case 1:
                // The row count comes from data, not items, which in this mode holds only the four
                // unit labels.
                return ((List) data).size();
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolder viewHolder, int position) {
        switch (this.type) {
            case 1:
                LoadViewHolder holder = (LoadViewHolder) viewHolder;
                List dataList = (List) data;
                // A recycled row still carries the watchers of its earlier position.
                holder.loadField.removeTextChangedListener(holder.loadWatcher);
                holder.quantityField.removeTextChangedListener(holder.quantityWatcher);

                // Set heading
                holder.heading.setText(((ApplianceModel) dataList.get(position)).getTariff_code());

                // Set values base at the appliance name
                if (((ApplianceModel) dataList.get(position)).getAppliance().equalsIgnoreCase("Other")) {
                    holder.nameField.setText("");
                    holder.nameField.requestFocus();
                    holder.loadField.setText("");
                    // A recycled row would otherwise show the quantity of the row it held before.
                    holder.quantityField.setText(((ApplianceModel) dataList.get(position)).getQuantity());
                    holder.conloadView.setText("0");
                    holder.unitSpinner.setSelection(0);
                    holder.nameField.setEnabled(true);
                    holder.loadField.setEnabled(true);
                } else {
                    holder.nameField.setText(((ApplianceModel) dataList.get(position)).getAppliance());
                    holder.loadField.setText(((ApplianceModel) dataList.get(position)).getLoadValue() + "");
                    holder.nameField.setEnabled(false);
                    holder.loadField.setEnabled(false);

                    // Connected load is quantity × load, for example 3 × 1.5 shows "4.50". The
                    // quantity comes from the row's model (1 for a new pick).
                    holder.quantityField.setText(((ApplianceModel) dataList.get(position)).getQuantity());
                    // This line parses the load text that the previous line set. The model's
                    // quantity must be non-empty numeric text, because the next line parses it
                    // too.
                    double loadValue = Double.parseDouble(holder.loadField.getText().toString());
                    double conLoad = Double.parseDouble(holder.quantityField.getText().toString()) * loadValue;
                    holder.conloadView.setText(String.format("%.2f", conLoad));

                    // Indices 1 to 3 follow the label order built in the type-1 constructor. The
                    // string match is case-sensitive.
                    switch (((ApplianceModel) dataList.get(position)).getLoadUnit()) {
                        case "KW":
                            holder.unitSpinner.setSelection(1);
                            break;
                        case "KVA":
                            holder.unitSpinner.setSelection(2);
                            break;
                        case "HP":
                            holder.unitSpinner.setSelection(3);
                            break;
                    }
                }

                // The watchers are added only after every setText above. Because of that order,
                // filling the row during a bind never fires LoadTextWatcher and never rewrites
                // cachedItems. Each watcher is kept on the holder so the next bind can remove
                // exactly this instance.
                holder.loadField.addTextChangedListener(holder.loadWatcher = new LoadTextWatcher(holder, position, 0));
                // setOnItemSelectedListener and setOnClickListener replace the previous listener,
                // so unlike the text watchers these need no removal.
                holder.unitSpinner.setOnItemSelectedListener(new UnitSelectionListener(holder, position));
                holder.quantityField.addTextChangedListener(holder.quantityWatcher = new LoadTextWatcher(holder, position, 1));
                // Codes 1, 0 and 2 select the plus, minus and delete branches of
                // ApplianceClickListener.
                holder.plusButton.setOnClickListener(new ApplianceClickListener(holder, position, 1));
                holder.minusButton.setOnClickListener(new ApplianceClickListener(holder, position, 0));
                holder.deleteImage.setOnClickListener(new ApplianceClickListener(holder, position, 2));
                break;
            case 0:
                TariffViewHolder holder1 = (TariffViewHolder) viewHolder;
                TariffAppModel appliance = (TariffAppModel) items.get(position);
                String tariff = appliance.getTariffCode();
                holder1.tariffCode.setText(tariff);
                holder1.appliance.setText(appliance.getAppliance());

                // Connected load below is labelled with the same unit as the load.
                String load="Load:" + appliance.getLoadValue() + " " + appliance.getLoadUnit();
                holder1.load.setText(load);
                String quantity = "Quantity : " + appliance.getQuantity();
                holder1.quantity.setText(quantity);
                String connectedLoad = "Connected Load : " + appliance.getLoadConnected() + " " + appliance.getLoadUnit();
                holder1.conLoad.setText(connectedLoad);

                break;
            default:
                PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
                ImageView imageView = photoViewHolder.photoImage;
                ImageView closeImage = photoViewHolder.closeImage;
                // Position 0 is always the add tile with no close icon, so it cannot be removed.
                // Only positions 1 and up are cast to Bitmap.
                if (position == 0) {
                    closeImage.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.ic_add_image);
                } else {
                    imageView.setImageBitmap((Bitmap) items.get(position));
                    closeImage.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(RecyclerView parent) {
        View view;
        switch (this.type) {
            case 1:
                // LoadViewHolder receives this adapter, and the click and unit listeners reach it
                // through holder.owner.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table_list, parent, false);
                return new LoadViewHolder(this, view);
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.adaptar_appliance, parent, false);
                return new TariffViewHolder(this, view);
            default:
                view = LayoutInflater.from(context).inflate(R.layout.adaptar_image, parent, false);
                return new PhotoViewHolder(this, view);
        }
    }

    /**
     * Shows a progress dialog before the request; DeleteResponseHandler dismisses it on success or
     * failure. Position is passed along so the handler knows which entry of items to remove.
     */
    public final void deleteVcr(int position, String vcrid, String vcrloadid) {
        Context context = this.context;
        Dialog dialog = DialogUtil.progressDialog(context);
         RequestParams params = new RequestParams("method", "16");
        params.put("v",Constants.getAPIKey());
        params.put("vcrid",vcrid);
        params.put("vcrloadid",vcrloadid);
        params.put("offense",(String) deleteable );
        AsyncHttpClient client = Constants.getClient();
        // The request is a GET: the stored site URL, then "mobilelistener.aspx?", then the
        // parameters encoded as a query string.
        String baseUrl = PreferenceUtil.getInstance(context).getWebsiteUrl()+"mobilelistener.aspx?";
        String url=baseUrl+params.toString();
        // Only the base URL is logged, not the parameters that carry the API key.
        Log.e("delete_url",baseUrl+" -");
        client.get(context, url,new DeleteResponseHandler(this,dialog,position));
    }

}
