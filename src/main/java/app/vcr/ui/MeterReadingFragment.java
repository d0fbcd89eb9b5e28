/*
 * Builds the meter-reading form for one VCR record and, only when the record's meter status is OK
 * and its service status is P or D, loads readings from the server. fetchCurrentReadings sends a
 * method 25 request to READING_HOST. MeterResponseHandler in mode 0 then chains to
 * fetchPreviousReadings, sends method 25 again, or falls back to the model's previous readings.
 * The method 21 reply stores CurrentKWH and CurrentKVAH on this fragment and in regModel. regModel
 * must be set on the fragment before its view is created, because onCreateView reads its statuses.
 */
package app.vcr.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import listeners.MultiTextWatcher;
import androidx.fragment.app.Fragment;

import com.loopj.android.http.RequestParams;
import com.alroro.avvnlvigilance.R;
import listeners.MultiClickListener;
import com.alroro.avvnlvigilance.mModel.RegVCRModel;
import com.alroro.avvnlvigilance.mUtils.Constants;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

public class MeterReadingFragment extends Fragment {

    public EditText ctRatioEdit, ctMultiplierEdit, dialFactorEdit, mfEdit;
    public EditText currentKwhEdit, currentKvahEdit, currentMdiEdit;
    public EditText coverSealEdit, terminalSealEdit, boxSealEdit;
    public TextView submitView;
    public RegVCRModel regModel;
    public TextView consumptionView;
    public TextView currentKwhLabel, currentKvahLabel, currentMdiLabel, consumptionLabel;
    /**
     * Filled from the method 21 reply by MeterResponseHandler; it stays empty until a reply
     * arrives with Status 1 and a matching password date.
     */
    public String currentKwh = "";
    public String currentKvah = "";
    /**
     * Counts method 25 replies whose Status is not "1". Starting from 0, the handler re-sends
     * while the count is 3 or less, so the fourth miss brings on the fallback to previous
     * readings.
     */
    public int retryCount = 0;
    public RadioGroup yesNoGroup;

    /**
     * Requests previous readings (method 21), whose reply goes to MeterResponseHandler in its
     * non-zero mode.
     */
    public static void fetchPreviousReadings(MeterReadingFragment meterReadingFragment) {
        // The user id and base URL come from stored preferences, unlike fetchCurrentReadings,
        // which posts to Constants.READING_HOST.
        RequestParams requestParams = new RequestParams();
        requestParams.put("method", "21");
        requestParams.put("userid", PreferenceUtil.getInstance(meterReadingFragment.getActivity()).getContactId());
        requestParams.put("kno", meterReadingFragment.regModel.getKNo());
        requestParams.put("v", Constants.getAPIKey());
        Log.e("params21", requestParams.toString());
        Constants.getClient().get(meterReadingFragment.getActivity(), PreferenceUtil.getInstance(meterReadingFragment.getActivity()).getWebsiteUrl() + "mobilelistener.aspx?", requestParams, new MeterResponseHandler(meterReadingFragment, 1));
    }

    /**
     * Sends method 25 for the record's KNo. The mode 0 handler may call this again, which is how
     * retries happen, each with a fresh handler.
     */
    public final void fetchCurrentReadings() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("method", "25");
        requestParams.put("ConsumerID", "54");
        requestParams.put("KNo", this.regModel.getKNo());
        requestParams.put("_v", "Alex");
        Log.e("params25", requestParams.toString());
        Constants.getClient().get(getActivity(), Constants.READING_HOST + "mobilelistener.aspx?", requestParams, new MeterResponseHandler(this, 0));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_metering1, viewGroup, false);
        this.consumptionView = (TextView) inflate.findViewById(R.id.consumption);
        this.consumptionLabel = (TextView) inflate.findViewById(R.id.txt_consumption);
        this.ctRatioEdit = (EditText) inflate.findViewById(R.id.ctRatio);
        this.ctMultiplierEdit = (EditText) inflate.findViewById(R.id.ctMultiplier);
        this.dialFactorEdit = (EditText) inflate.findViewById(R.id.dialFac);
        this.mfEdit = (EditText) inflate.findViewById(R.id.mf);
        this.currentKwhLabel = (TextView) inflate.findViewById(R.id.txt_currentKWh);
        this.currentKvahLabel = (TextView) inflate.findViewById(R.id.txt_currentKVAH);
        this.currentMdiLabel = (TextView) inflate.findViewById(R.id.txt_currentMDI);
        this.currentKwhEdit = (EditText) inflate.findViewById(R.id.currentKWh);
        this.currentKvahEdit = (EditText) inflate.findViewById(R.id.currentKVAH);
        this.currentMdiEdit = (EditText) inflate.findViewById(R.id.currentMDI);
        this.coverSealEdit = (EditText) inflate.findViewById(R.id.coverSeal);
        this.terminalSealEdit = (EditText) inflate.findViewById(R.id.terminalSeal);
        this.boxSealEdit = (EditText) inflate.findViewById(R.id.boxSeal);
        this.submitView = (TextView) inflate.findViewById(R.id.submit);
        this.yesNoGroup = (RadioGroup) inflate.findViewById(R.id.rg);
        // For meter status MNF every reading and seal field is filled with a fixed value and
        // locked, and consumption shows 0, so a missing meter needs no input here.
        if (this.regModel.getMeterStatus().equalsIgnoreCase("MNF")) {
            this.ctRatioEdit.setText("1/1");
            this.ctRatioEdit.setEnabled(false);
            this.ctMultiplierEdit.setText("1");
            this.ctMultiplierEdit.setEnabled(false);
            this.dialFactorEdit.setText("0");
            this.dialFactorEdit.setEnabled(false);
            this.mfEdit.setText("0");
            this.mfEdit.setEnabled(false);
            this.currentKwhEdit.setText("0");
            this.currentKwhEdit.setEnabled(false);
            this.currentKvahEdit.setText("0");
            this.currentKvahEdit.setEnabled(false);
            this.currentMdiEdit.setText("0");
            this.currentMdiEdit.setEnabled(false);
            this.consumptionView.setText("0");
            this.coverSealEdit.setText("0");
            this.coverSealEdit.setEnabled(false);
            this.terminalSealEdit.setText("0");
            this.terminalSealEdit.setEnabled(false);
            this.boxSealEdit.setText("0");
            this.boxSealEdit.setEnabled(false);
        }
        // CT ratio and multiplier are fixed at 1/1 and 1 and locked for every meter status, not
        // only for MNF.
        this.ctRatioEdit.setText("1/1");
        this.ctRatioEdit.setEnabled(false);
        this.ctMultiplierEdit.setText("1");
        this.ctMultiplierEdit.setEnabled(false);
        this.yesNoGroup.setOnCheckedChangeListener(new RadioVisibilityListener(this));
        this.submitView.setOnClickListener(new MultiClickListener(this, 12));
        // Readings are fetched only for meter status OK with service status P or D; for any other
        // combination no request is sent.
        if (this.regModel.getMeterStatus().equalsIgnoreCase("OK") && (this.regModel.getServiceStatus().equalsIgnoreCase("P") || this.regModel.getServiceStatus().equalsIgnoreCase("D"))) {
            fetchCurrentReadings();
        }
        // The watcher is added after the MNF prefill, so the setText("0") call above does not
        // trigger it.
        this.currentKwhEdit.addTextChangedListener(new MultiTextWatcher(this, 6));
        return inflate;
    }
}
