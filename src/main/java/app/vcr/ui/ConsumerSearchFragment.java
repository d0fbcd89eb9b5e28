/*
 * Shows a consumer search form: a spinner offering four search keys, seven text fields and a
 * submit button. The spinner selection and the submit click go to shared listener objects built
 * with this fragment and an index. openSearchResults hands whatever regVcrModel holds at that
 * moment to a detail fragment, which replaces this one in the activity's frame.
 */
package app.vcr.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import listeners.MultiItemSelectedListener;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.sync.VcrDatabaseHelper;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mActivity.RegisterVCRActivity;
import com.alroro.avvnlvigilance.mModel.RegVCRModel;
import listeners.MultiClickListener;

/**
 * A simple {@link Fragment} subclass.
 */
public class ConsumerSearchFragment extends Fragment {

/**
 * Bound in onCreateView; null until the view has been created.
 */
public EditText kNoEdit, meterNoEdit, mobileNoEdit, groupNoEdit, binderNoEdit,
		consumerNameEdit, accountNoEdit;
public Spinner searchSpinner;
/**
 * Spinner labels in display order, so selected positions 0 to 3 map to these four entries.
 */
public final String[] searchOPtions = {"K.No", "Meter Number", "Mobile number", "Account No" };

	public RegVCRModel regVcrModel;
	public VcrDatabaseHelper helper;


@Override
public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	// Inflate the layout for this fragment

	View view = inflater.inflate(R.layout.fragment_exist_cons, container, false);
	searchSpinner = view.findViewById(R.id.searchSpin);
	kNoEdit = view.findViewById(R.id.kNo);
	meterNoEdit = view.findViewById(R.id.meterNo);
	mobileNoEdit = view.findViewById(R.id.mobileNo);
	groupNoEdit = view.findViewById(R.id.groupNo);
	binderNoEdit = view.findViewById(R.id.binderNo);
	consumerNameEdit = view.findViewById(R.id.consName);
	accountNoEdit = view.findViewById(R.id.accNo);

	// The header is set only when the host is present; the cast throws ClassCastException if the
	// host is not a RegisterVCRActivity.
	RegisterVCRActivity registerVCRActivity = (RegisterVCRActivity) getActivity();
	if (registerVCRActivity != null) {
		registerVCRActivity.setHeaderText("Consumer Search");
	}

	helper = new VcrDatabaseHelper(getActivity());

	ArrayAdapter spinAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_layout, R.id.txtVw, searchOPtions);
	searchSpinner.setAdapter(spinAdapter);

	// The selection listener receives this fragment and index 4; the submit button below gets
	// index 11.
	searchSpinner.setOnItemSelectedListener(new MultiItemSelectedListener(this,4));

	View searchBtn = view.findViewById(R.id.submit);
	searchBtn.setOnClickListener(new MultiClickListener(this,11));

	return view;
}

	/**
	 * Needs the fragment to be attached, since getActivity() is dereferenced. The current
	 * regVcrModel, possibly null, is passed on before the replace, and the back-stack entry lets
	 * Back return to this form.
	 */
	public final void openSearchResults() {
		ConsumerDetailFragment customFragment = new ConsumerDetailFragment();
		customFragment.regVCRModel = regVcrModel;
		FragmentManager transaction = getActivity().getSupportFragmentManager();
		FragmentTransaction fragmentTransaction =
				transaction.beginTransaction();
		fragmentTransaction.replace(R.id.frameLayout, customFragment);
		fragmentTransaction.addToBackStack(null);
		// Commit the transaction
		fragmentTransaction.commit();
	}

}
