/*
 * Collects details for a new consumer: sub-division prefilled from the shared RegVCRModel,
 * editable name, father name, address, mobile and locality fields, and a tariff category spinner.
 * When the device is online it sends a tariff-list request (method 6) whose reply goes to an
 * ApiResponseHandler holding this fragment; that branch sets no spinner adapter here. When offline
 * it reads tariff codes from the local SQLite table and binds them to the spinner at once. In both
 * cases tariffCodes starts with "Select", and regVCRModel must be set before the view is created.
 */
package app.vcr.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import listeners.MultiItemSelectedListener;
import androidx.fragment.app.Fragment;

import app.callbacks.ApiResponseHandler;
import base.AddClickListener;
import app.sync.VcrDatabaseHelper;

import com.loopj.android.http.RequestParams;
import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mActivity.RegisterVCRActivity;
import com.alroro.avvnlvigilance.mModel.RegVCRModel;
import com.alroro.avvnlvigilance.mUtils.CheckInternetUtil;
import com.alroro.avvnlvigilance.mUtils.Constants;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import java.util.ArrayList;

public class ConsumerFragment extends Fragment {

    public EditText consumerNameEdit, fatherNameEdit, addressEdit, mobileEdit, localityEdit, subDivisionEdit;
    public TextView submitButton;
    public RegVCRModel regVCRModel;
    public Spinner categorySpinner;
    /**
     * Shared between this method and the response handler; after onCreateView its first element is
     * always the "Select" placeholder.
     */
    public ArrayList<String> tariffCodes = new ArrayList<>();
    public VcrDatabaseHelper dbHelper;

    public ConsumerFragment() {
        // Required empty public constructor
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consumer, container, false);

        subDivisionEdit = (EditText) view.findViewById(R.id.subDivision);
        consumerNameEdit = (EditText) view.findViewById(R.id.consName);
        localityEdit = (EditText) view.findViewById(R.id.edt_locality);
        fatherNameEdit = (EditText) view.findViewById(R.id.fName);
        addressEdit = (EditText) view.findViewById(R.id.address);
        mobileEdit = (EditText) view.findViewById(R.id.mobileNo);
        submitButton = (TextView) view.findViewById(R.id.submit);
        categorySpinner = (Spinner) view.findViewById(R.id.catSpinner);

        ((RegisterVCRActivity)getActivity()).setHeaderText("Submit Consumer Details");

        // A new helper is made for each created view; it is only opened for reading in the offline
        // branch.
        dbHelper= new VcrDatabaseHelper(getActivity());

        // Prefilled from the model, so regVCRModel must already be assigned or this line throws.
        subDivisionEdit.setText(regVCRModel.getSubDivisionName());

        // The submit button is handed this fragment and the value 7; AddClickListener decides the
        // action from them.
        submitButton.setOnClickListener(new AddClickListener(this ,7));
        // Concatenating with an empty string makes a null consumer number log as the text "null"
        // instead of a null message.
        Log.e("kno", regVCRModel.getKNo() + "");

        if (CheckInternetUtil.isConnected(getActivity())) {
            //Tariff api Call

            tariffCodes.clear();
            // The list is cleared first so that recreating the view does not stack a second
            // "Select" and duplicate codes.
            tariffCodes.add("Select");

            RequestParams requestParams = new RequestParams();
            requestParams.put("method", "6");
            requestParams.put("v", Constants.getAPIKey());
            requestParams.put("userid", PreferenceUtil.getInstance(getActivity()).getContactId());
            // The query string comes from RequestParams.toString(), appended after
            // "mobilelistener.aspx?" on the stored site URL.
            String url = PreferenceUtil.getInstance(getActivity()).getWebsiteUrl() + "mobilelistener.aspx?" + requestParams;

            // The request runs asynchronously; onCreateView returns before any reply, so the
            // spinner has no adapter until the handler sets one.
            Constants.getClient().get(getActivity(), url, new ApiResponseHandler(this, 5));

        } else {
            // Offline tariff list Look Locally

            tariffCodes.clear();
            tariffCodes.add("Select");

            // When offline, the codes come from the TariffCode column of the local tblTariffcode
            // table, after "Select". An empty table leaves only "Select".
            ArrayList<String>tariffList=new ArrayList<>();
            SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
            Cursor cursor = readableDatabase.rawQuery("SELECT * FROM tblTariffcode", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    tariffList.add(cursor.getString(cursor.getColumnIndex("TariffCode")));
                }
            }
            cursor.close();
            readableDatabase.close();
            // Appending after the placeholder keeps "Select" at index 0; for rows A and B the list
            // becomes [Select, A, B].
            tariffCodes.addAll(tariffList);
            Log.e("tarifflisttt",tariffCodes+" -");
            // Each item is drawn with spinner_layout, with its text placed in the txtVw view.
            ArrayAdapter<String> categoryCodeStr = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout, R.id.txtVw, tariffCodes);
            categorySpinner.setAdapter(categoryCodeStr);
        }

        // The selection listener is attached in both branches, with this fragment and the value 3.
        categorySpinner.setOnItemSelectedListener(new MultiItemSelectedListener(this ,3));

        return view;
    }


}
