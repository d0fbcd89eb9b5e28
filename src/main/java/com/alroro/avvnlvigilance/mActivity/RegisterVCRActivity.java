/*
 * Sets up the form for registering a VCR and handles navigation among the fragments shown in its
 * frameLayout container. onCreate fills a subdivision spinner and an autocomplete list from two
 * pipe-separated stored strings. It routes the yes/no, suspect, back, submit and search events to
 * listener classes by integer code and seeds a RegVCRModel as an existing, unsuspected consumer.
 * Back presses pop the fragment back stack and reset the header. Activity results with certain
 * request codes are passed on to every fragment.
 */
package com.alroro.avvnlvigilance.mActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import listeners.MultiItemSelectedListener;
import listeners.MultiItemClickListener;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.adapters.SearchSpinnerAdapter;
import app.callbacks.RegisterVcrClickListener;
import app.callbacks.RegisterVcrCloseListener;
import app.callbacks.RegisterVcrQueryListener;
import app.vcr.ui.ConsumerFragment;
import app.vcr.ui.ConsumerSearchFragment;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mModel.RegVCRModel;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RegisterVCRActivity extends AppCompatActivity{

   public static final int DEFAULT_VALUE = 0;

   public TextView headerText, yesText, noText, yesSuspectView, noSuspectView;

    public RegisterVCRActivity activity;
    /**
     * Holds the stored subdivision values without a "Select" entry, while subDivisionNames gains
     * "Select" at index 0. If both stored strings list entries in the same order, spinner position
     * p matches subDivisions index p-1: stored names "A|B" give the spinner "Select, A, B", and
     * choosing position 2 matches subDivisions.get(1).
     */
    public final ArrayList subDivisions = new ArrayList<>();
    public final ArrayList<String> subDivisionNames = new ArrayList<>();
    public Spinner subDivisionSpinner;
    public RegVCRModel regVcrModel;
    /**
     * Same names as the spinner but without "Select", because it is filled before that entry is
     * inserted.
     */
    public final ArrayList autoCompleteNames = new ArrayList<>();
    public SearchView searchView;
    public AutoCompleteTextView autoCompleteText;
    public LinearLayout mainLayout;
    public FragmentContainerView fragmentContainer;
    /**
     * Starts at -1, outside every list index.
     */
    public int selectedPosition = -1;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_v_c_r);
        // A new VCR has no assessment yet.
        app.vcr.ui.AssessedFragment.readOnly = false;

        yesSuspectView = findViewById(R.id.yesSuspect);
        noSuspectView = findViewById(R.id.noSuspect);
        searchView = findViewById(R.id.searchView);
        subDivisionSpinner = findViewById(R.id.subSpinner);
        headerText = findViewById(R.id.headTxtVw);
        yesText = findViewById(R.id.yesTxtVw);
        noText = findViewById(R.id.noTxtVw);
        mainLayout = findViewById(R.id.mainLayout);
        fragmentContainer = findViewById(R.id.frameLayout);
        autoCompleteText = findViewById(R.id.autoCompleteTextView);

        searchView.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);

        View backImgVw = findViewById(R.id.backImgVw);
        backImgVw.setOnClickListener(new RegisterVcrClickListener(this, 2));

        regVcrModel = new RegVCRModel();
        activity = this;

        // The model starts as an existing consumer; the yes/no views are wired to listeners below.
        regVcrModel.setExistConsumer(true);

        // The pipe is escaped because split takes a regular expression; an empty stored string
        // yields one empty entry rather than none.
        String[] subDivArray = PreferenceUtil.getInstance(activity).getSubDivisions().split("\\|");
        Collections.addAll(subDivisions, subDivArray);

        String[] subDivName = PreferenceUtil.getInstance(activity).getSubDivisionName().split("\\|");
        Collections.addAll(subDivisionNames, subDivName);
        Collections.addAll(autoCompleteNames, subDivName);

        // Inserted after both addAll calls, so only the spinner list gets the "Select"
        // placeholder.
        subDivisionNames.add(0, "Select");
        subDivisionSpinner.setAdapter(new ArrayAdapter(activity, R.layout.spinner_layout, R.id.txtVw, subDivisionNames));
        subDivisionSpinner.setOnItemSelectedListener(new MultiItemSelectedListener(this, 2));

        yesText.setOnClickListener(new RegisterVcrClickListener(this, 3));
        noText.setOnClickListener(new RegisterVcrClickListener(this, 4));

        View submitView = findViewById(R.id.submit);

        submitView.setOnClickListener(new RegisterVcrClickListener(this, 5));

        setHeaderText(getString(R.string.identify_occ));

        searchView.setOnSearchClickListener(new RegisterVcrClickListener(this, 6));
        searchView.setOnCloseListener(new RegisterVcrCloseListener(this));
        searchView.setOnQueryTextListener(new RegisterVcrQueryListener(this));

        SearchSpinnerAdapter spinnerAdapter = new SearchSpinnerAdapter(RegisterVCRActivity.this, autoCompleteNames);
        autoCompleteText.setAdapter(spinnerAdapter);
        autoCompleteText.setOnItemClickListener(new MultiItemClickListener(this, 2));

        // The suspicion flag starts as the string "0" before either suspect view is tapped.
        regVcrModel.setIsSuspected("0");

        yesSuspectView.setOnClickListener(new RegisterVcrClickListener(this, 0));
        noSuspectView.setOnClickListener(new RegisterVcrClickListener(this, 1));

    }

    public final void setHeaderText(String name){
        headerText.setText(name);
        headerText.setTextColor(Color.parseColor("#fe8162"));
    }

    @Override
    public final void onResume(){
        super.onResume();
    }

    /**
     * With an empty back stack the normal back behaviour runs. Leaving a consumer or
     * consumer-search fragment pops it and swaps the main layout back in for the container. Any
     * other fragment is popped with the container left visible. The header is reset in all three
     * cases.
     */
    @Override
    public final void onBackPressed(){
        int count = 0;
        if (getSupportFragmentManager().getBackStackEntryCount() != 0){
            count = getSupportFragmentManager().getBackStackEntryCount();
        }

        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        if(count == 0){
            super.onBackPressed();
        }else if(currentFragment instanceof ConsumerSearchFragment || currentFragment instanceof ConsumerFragment){
            // Pops the top back stack entry.
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.popBackStack();
            mainLayout.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
        }else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.popBackStack();
        }

        setHeaderText(getString(R.string.identify_occ));
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only these six request codes are forwarded; any other result is handled by the
        // superclass alone.
        if(requestCode == 200 || requestCode == 201 || requestCode == 202 ||
                requestCode == 300 || requestCode == 203 || requestCode == 205){
            // Every fragment currently in the manager receives the result, not only the one that
            // started the request.
            for(Fragment f : (List<Fragment>) getSupportFragmentManager().getFragments()){
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
