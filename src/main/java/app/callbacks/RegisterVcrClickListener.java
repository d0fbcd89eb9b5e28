/*
 * One click listener drives several controls on the VCR registration screen, and the action code
 * fixed at construction picks the behaviour. Actions 0 and 1 toggle the suspect choice, 3 and 4
 * toggle the existing-consumer choice, 2 goes back, and 5 opens a consumer fragment; any other
 * code hides the header. Every branch reads and writes the activity's public views and its shared
 * regVcrModel. The fragment opened by action 5 gets that same model, so it carries the flags set
 * by the earlier toggles.
 */
package app.callbacks;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mActivity.RegisterVCRActivity;
import com.alroro.avvnlvigilance.mUtils.DialogUtil;

import app.vcr.ui.ConsumerFragment;
import app.vcr.ui.ConsumerSearchFragment;

public final class RegisterVcrClickListener implements View.OnClickListener {
    /**
     * Branch selector for onClick; values outside 0 to 5 fall to the default case.
     */
    public final int action;
    /**
     * Screen whose views and regVcrModel every branch changes.
     */
    public final RegisterVCRActivity activity;

    public RegisterVcrClickListener(RegisterVCRActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action){
            // Suspect marked yes: yesSuspectView is highlighted, and the consumer toggle is forced
            // to its no state, clearing the existing-consumer flag and KNo. Both consumer buttons
            // are then locked so they cannot change while the suspect choice is yes.
            case 0:
                activity.yesSuspectView.setTextColor(Color.WHITE);
                activity.yesSuspectView.setBackgroundResource(R.drawable.orange_bg);
                activity.noSuspectView.setTextColor(Color.parseColor("#F6471C"));
                activity.noSuspectView.setBackgroundResource(R.drawable.trans_bg);

                activity.noText.setTextColor(Color.WHITE);
                activity.noText.setBackgroundResource(R.drawable.orange_bg);
                activity.yesText.setTextColor(Color.parseColor("#F6471C"));
                activity.yesText.setBackgroundResource(R.drawable.trans_bg);

                activity.regVcrModel.setIsSuspected("1");
                activity.regVcrModel.setExistConsumer(false);
                activity.regVcrModel.setKNo("");

                activity.noText.setClickable(false);
                activity.yesText.setClickable(false);
                break;
            // Suspect marked no: only the suspect pair and flag change. The consumer buttons are
            // unlocked again, but their current highlight and the model's existing-consumer flag
            // stay as they were.
            case 1:
                activity.noSuspectView.setTextColor(Color.WHITE);
                activity.noSuspectView.setBackgroundResource(R.drawable.orange_bg);
                activity.yesSuspectView.setTextColor(Color.parseColor("#F6471C"));
                activity.yesSuspectView.setBackgroundResource(R.drawable.trans_bg);
                activity.regVcrModel.setIsSuspected("0");
                activity.noText.setClickable(true);
                activity.yesText.setClickable(true);
                break;
            // Hands off to the activity's own back handling.
            case 2:
                activity.onBackPressed();
                break;
            // Existing consumer chosen; KNo is kept, unlike action 4, which blanks it.
            case 3:
                activity.yesText.setTextColor(Color.WHITE);
                activity.yesText.setBackgroundResource(R.drawable.orange_bg);
                activity.noText.setTextColor(Color.parseColor("#fe8162"));
                activity.noText.setBackgroundResource(R.drawable.trans_bg);

                activity.regVcrModel.setExistConsumer(true);
                break;
            case 4:
                activity.noText.setTextColor(Color.WHITE);
                activity.noText.setBackgroundResource(R.drawable.orange_bg);
                activity.yesText.setTextColor(Color.parseColor("#fe8162"));
                activity.yesText.setBackgroundResource(R.drawable.trans_bg);

                activity.regVcrModel.setExistConsumer(false);
                activity.regVcrModel.setKNo("");
                break;
            // Position 0 of the sub-division spinner counts as no choice, so the fragment opens
            // only after a real sub-division is picked.
            case 5:

                if (activity.subDivisionSpinner.getSelectedItemPosition() != 0) {
                    // Swaps the form for the fragment container and hides the search box before
                    // the fragment is added.
                    activity.mainLayout.setVisibility(View.GONE);
                    activity.fragmentContainer.setVisibility(View.VISIBLE);
                    activity.searchView.setVisibility(View.GONE);

                    Fragment someFragment = null;
                    FragmentTransaction transaction = null;
                    FragmentManager manager = null;
                    // The existing-consumer flag chooses between the search fragment and the
                    // new-consumer fragment. Both get the activity's regVcrModel reference, so
                    // their edits land in the activity's model.
                    if (activity.regVcrModel.isExistConsumer()){
                        activity.headerText.setText(activity.getString(R.string.identify_occ));
                        activity.headerText.setVisibility(View.VISIBLE);
                        someFragment = new ConsumerSearchFragment();
                        ((ConsumerSearchFragment) someFragment).regVcrModel = activity.regVcrModel;
                        manager = activity.getSupportFragmentManager();
                        transaction = manager.beginTransaction();
                    }else {

                        activity.headerText.setText(activity.getString(R.string.identify_occ));
                        activity.headerText.setVisibility(View.VISIBLE);
                        someFragment = new ConsumerFragment();
                        ((ConsumerFragment) someFragment).regVCRModel = activity.regVcrModel;
                        manager = activity.getSupportFragmentManager();
                        transaction = manager.beginTransaction();
                    }
                    // show the chosen fragment in the frame layout
                    transaction.add(R.id.frameLayout, someFragment);
                    // Adding the transaction to the back stack means popping the back stack
                    // removes this fragment again.
                    transaction.addToBackStack("Exists");
                    transaction.commit();
                }else {
                    DialogUtil.showToast("Please Select Sub Division First",activity.activity);
                }

                break;

            // Any other action code only hides the header text.
            default:
                activity.headerText.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
