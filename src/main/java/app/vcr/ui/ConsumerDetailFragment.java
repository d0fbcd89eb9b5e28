/*
 * Shows the stored details of an existing consumer as read-only text, with one editable locality
 * field and a submit button. onCreateView inflates the layout, looks up every widget, then copies
 * one getter of the shared RegVCRModel into each text field. The caller must assign regVCRModel
 * before the view is created, and the host activity must be a RegisterVCRActivity, because both
 * are used without checks. All widget fields are public, so any code handed this fragment, such as
 * the submit listener, can read the values shown.
 */
package app.vcr.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mActivity.RegisterVCRActivity;
import com.alroro.avvnlvigilance.mModel.RegVCRModel;

import listeners.MultiClickListener;

public class ConsumerDetailFragment extends Fragment {

    /**
     * Each field is filled on every onCreateView call, so a view that is created again replaces
     * the old references.
     */
    public TextView contractDemandText, circleText, previousKwhText, previousKvahText, previousDateText, consumerNameText, fatherNameText, addressText, subDivisionText, groupText, binderNoText, accountNoText, kNoText, mobileText, tariffCodeText, serviceStatusText, sanctionedLoadText, connectedLoadText, connectionDateText, mfText, ctRatioText, divisionText;
    public EditText localityEdit;
    /**
     * Must be non-null before onCreateView runs; the first setText call below dereferences it and
     * would throw a NullPointerException.
     */
    public RegVCRModel regVCRModel;

    public ConsumerDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        View view = inflater.inflate(R.layout.fragment_detail, container, false);

        ((RegisterVCRActivity)getActivity()).setHeaderText("Existing Consumer Details");

        // Only the locality field is editable, and it is never filled from the model, so it always
        // starts empty.
        localityEdit = (EditText) view.findViewById(R.id.edt_locality);
        circleText = (TextView) view.findViewById(R.id.circle);
        divisionText = (TextView) view.findViewById(R.id.division);
        subDivisionText = (TextView) view.findViewById(R.id.subDivision);
        groupText = (TextView) view.findViewById(R.id.group);
        binderNoText = (TextView) view.findViewById(R.id.binderNo);
        accountNoText = (TextView) view.findViewById(R.id.accountNo);
        kNoText = (TextView) view.findViewById(R.id.kNo);
        consumerNameText = (TextView) view.findViewById(R.id.name);
        fatherNameText = (TextView) view.findViewById(R.id.fName);
        addressText = (TextView) view.findViewById(R.id.address);
        mobileText = (TextView) view.findViewById(R.id.mobileNo);
        tariffCodeText = (TextView) view.findViewById(R.id.tariffCode);
        sanctionedLoadText = (TextView) view.findViewById(R.id.sancLoad);
        connectedLoadText = (TextView) view.findViewById(R.id.conLoad);
        contractDemandText = (TextView) view.findViewById(R.id.conDemand);
        mfText = (TextView) view.findViewById(R.id.mf);
        ctRatioText = (TextView) view.findViewById(R.id.ctRatio);
        previousKwhText = (TextView) view.findViewById(R.id.preKwh);
        previousKvahText = (TextView) view.findViewById(R.id.preKvah);
        previousDateText = (TextView) view.findViewById(R.id.prevDate);
        serviceStatusText = (TextView) view.findViewById(R.id.servicestatus);
        connectionDateText = (TextView) view.findViewById(R.id.connectionDate);

        // Each line copies exactly one model getter into the matching TextView; a null getter
        // result shows as empty text rather than failing.
        circleText.setText(regVCRModel.getCircle());
        divisionText.setText(regVCRModel.getDiv());
        subDivisionText.setText(regVCRModel.getSubDivisionName());
        groupText.setText(regVCRModel.getBinderGroup());
        binderNoText.setText(regVCRModel.getBinderCode());
        accountNoText.setText(regVCRModel.getAccountNo());
        kNoText.setText(regVCRModel.getKNo());
        consumerNameText.setText(regVCRModel.getConsumerName());
        fatherNameText.setText(regVCRModel.getCOName());
        addressText.setText(regVCRModel.getAddress());
        mobileText.setText(regVCRModel.getMobileNo());
        tariffCodeText.setText(regVCRModel.getTariffCode());
        sanctionedLoadText.setText(regVCRModel.getSanctionedLoad());
        connectedLoadText.setText(regVCRModel.getConnectedLoad());
        contractDemandText.setText(regVCRModel.getContractDemand());
        mfText.setText(regVCRModel.getMF());
        ctRatioText.setText(regVCRModel.getCTRatio());
        previousKwhText.setText(regVCRModel.getPreviousKWH());
        previousKvahText.setText(regVCRModel.getPreviousKVAH());
        previousDateText.setText(regVCRModel.getPreviousReadDate());
        serviceStatusText.setText(regVCRModel.getServiceStatus());
        connectionDateText.setText(regVCRModel.getConnectionDate());


        // The submit button is handed this fragment and the value 10; what a click does is decided
        // in MultiClickListener, which can reach the public fields above.
        view.findViewById(R.id.submit).setOnClickListener(new MultiClickListener(this ,10));

        return view;
    }

}
