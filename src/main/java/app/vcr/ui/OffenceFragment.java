/*
 * Shows the form for one offence section chosen by code: 126, 135, or any other value treated as
 * 138. It marks that offence on the shared RegVCRModel, requests matching theft categories from
 * the server and can fill a spinner with their short codes. setOffenceData must run before the
 * view is created, because onCreateView and sendTheftRequest both dereference vcrModel.
 * populateTheftSpinner reads theftModels and the live binding, so it only works between view
 * creation and onDestroyView.
 */
package app.vcr.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import listeners.MultiItemSelectedListener;
import androidx.fragment.app.Fragment;

import app.databinding.OffenceNewBinding;
import app.sync.SyncResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mModel.RegVCRModel;
import com.alroro.avvnlvigilance.mModel.TheftModel;
import com.alroro.avvnlvigilance.mUtils.Constants;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;
import listeners.MultiClickListener;

import java.util.ArrayList;

public class OffenceFragment extends Fragment {
    public OffenceNewBinding binding;
    public RegVCRModel vcrModel;
    /**
     * Used when setOffenceData is never called. vcrModel has no such default, so view creation
     * still needs setOffenceData first.
     */
    public String offenceCode = "126";
    /**
     * Raw list of TheftModel objects. onCreateView replaces it with a new empty list each time the
     * view is built.
     */
    public ArrayList theftModels;
    /**
     * When false, the record is an existing one and its stored assessment period is shown
     * read-only.
     */
    public boolean isNew;

    // Fills the theft spinner with the short codes of the loaded theft models
    public static void populateTheftSpinner(OffenceFragment fragment) {
        ArrayList list = new ArrayList<>();
        for (TheftModel model : (ArrayList<TheftModel>) fragment.theftModels) {
            list.add(model.getShortCode());
        }
        // Select is inserted at position 0, so the model at list index i appears at spinner
        // position i + 1.
        list.add(0, "Select");
        fragment.binding.theftSpinner.setAdapter(new ArrayAdapter(fragment.getActivity(), R.layout.spinner_layout, R.id.txtVw, list));
        fragment.binding.theftSpinner.setOnItemSelectedListener(new MultiItemSelectedListener(fragment, 5));
    }

    public final void setOffenceData(RegVCRModel vcrModel, String offenceCode, boolean isNew) {
        this.vcrModel = vcrModel;
        this.offenceCode = offenceCode;
        this.isNew = isNew;
    }

    // Looks up a required child view, failing with its resource name when it is missing
    private static View requireChild(View root, int id) {
        View child = root.findViewById(id);
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offence_new, container, false);
        EditText assDays = (EditText) requireChild(view, R.id.assDays);
        LinearLayout assLayout = (LinearLayout) requireChild(view, R.id.assLayout);
        EditText assLoad = (EditText) requireChild(view, R.id.assLoad);
        // noRd and theftEdt are only checked for presence; the binding keeps no reference to them.
        requireChild(view, R.id.noRd);
        RadioGroup offRdGrp = (RadioGroup) requireChild(view, R.id.offRdGrp);
        TextView offenceType = (TextView) requireChild(view, R.id.offenceType);
        EditText ownLoad = (EditText) requireChild(view, R.id.ownLoad);
        TextView submit = (TextView) requireChild(view, R.id.submit);
        requireChild(view, R.id.theftEdt);
        Spinner theftSpinner = (Spinner) requireChild(view, R.id.theftSpinner);
        TextView txtownLoad = (TextView) requireChild(view, R.id.txtownLoad);
        RadioButton yesRd = (RadioButton) requireChild(view, R.id.yesRd);
        binding = new OffenceNewBinding((LinearLayout) view, assDays, assLayout, assLoad, offRdGrp,
                offenceType, ownLoad, submit, theftSpinner, txtownLoad, yesRd);
        binding.txtownLoad.setVisibility(View.GONE);
        binding.ownLoad.setVisibility(View.GONE);

        theftModels = new ArrayList();

        // Codes compare case-insensitively, and any non-null code other than 126 or 135 is handled
        // as section 138, both in the label and in the flag set on the model.
        if (offenceCode.equalsIgnoreCase("126")) {
            binding.offenceType.setText(getString(R.string.offense_126));
            sendTheftRequest("u/s 126");
            vcrModel.setOff126(true);
        } else if (offenceCode.equalsIgnoreCase("135")) {
            binding.offenceType.setText(getString(R.string.offense_135));
            sendTheftRequest("u/s 135");
            vcrModel.setOff135(true);
        } else {
            binding.offenceType.setText(getString(R.string.offense_138));
            sendTheftRequest("u/s 138");
            vcrModel.setOff138(true);
        }

        // Non-empty stored values are shown and locked against editing; assLoad receives the
        // period in months and assDays the period in days.
        if (!isNew) {
            if (vcrModel.getAssessedPeriodMonth() != null && !vcrModel.getAssessedPeriodMonth().equalsIgnoreCase("")) {
                binding.assLoad.setText(vcrModel.getAssessedPeriodMonth());
                binding.assLoad.setEnabled(false);
            }
            if (vcrModel.getAssessedPeriodDays() != null && !vcrModel.getAssessedPeriodDays().equalsIgnoreCase("")) {
                binding.assDays.setText(vcrModel.getAssessedPeriodDays());
                binding.assDays.setEnabled(false);
            }
        }

        binding.offRdGrp.setOnCheckedChangeListener(new OffSwitchListener(this));
        binding.submit.setOnClickListener(new MultiClickListener(this, 14));

        return binding.rootView;
    }

    public final void sendTheftRequest(String offense) {
        Dialog progressDialog = DialogUtil.progressDialog(getActivity());

        RequestParams params = new RequestParams();
        params.put("method", "12");
        params.put("v", Constants.getAPIKey());
        params.put("userid", PreferenceUtil.getInstance(getActivity()).getContactId());
        params.put("offense", offense);

        if (vcrModel.getServiceStatus().equalsIgnoreCase("P") || vcrModel.getServiceStatus().equalsIgnoreCase("D")) {
            // IsRestore is 1 only for status P or D with consumption above zero. For example,
            // status D with consumption 12.5 sends 1, and with 0 sends 0. A null status, or a
            // consumption that is null or not a number, throws instead.
            if (Double.parseDouble(vcrModel.getConsumption()) > 0) {
                params.put("IsRestore", "1");
            } else
                params.put("IsRestore", "0");
        } else
            params.put("IsRestore", "0");

        // RequestParams.toString renders the params as a query string, so this GET carries them in
        // the URL rather than in a body.
        String theftCategoryUrl = PreferenceUtil.getInstance(getActivity()).getWebsiteUrl() + "mobilelistener.aspx?" + params;

        // The response handler receives this fragment, the progress dialog and the offence text
        // sent in the request.
        Constants.getClient().get(getActivity(), theftCategoryUrl, new SyncResponseHandler(this, progressDialog, offense));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone; binding stays null until onCreateView
        // runs again.
        binding = null;
    }
}
