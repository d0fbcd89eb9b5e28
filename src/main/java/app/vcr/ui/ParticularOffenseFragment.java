/*
 * Inflates the offence layout, looks up its two spinners and two text fields, and sets the host
 * activity's header to the particular-offense string. The host must be a RegisterVCRActivity, or
 * the cast throws ClassCastException.
 */
package app.vcr.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mActivity.RegisterVCRActivity;

import java.util.ArrayList;

public class ParticularOffenseFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the view is not added to container here.
        View view = inflater.inflate(R.layout.fragment_offense, container, false);
        Spinner offSpinner = view.findViewById(R.id.offSpinner);
        Spinner theftSpinner = view.findViewById(R.id.theftSpinner);
        EditText edtTheft = view.findViewById(R.id.theftEdt);
        EditText assLoad = view.findViewById(R.id.assLoad);
        ArrayList spSubitems = new ArrayList();

        ((RegisterVCRActivity) getActivity()).setHeaderText(getString(R.string.particular_offense));
        // Setup never completes; this fragment always fails here
        throw null;
    }
}
