/*
 * Drives the consumer search step of the register-VCR activity against the stub server. A known
 * connection number opens the detail step with the fetched consumer, an unknown one shows the
 * server's message, each search mode applies its own field check, and the sub-division can be
 * chosen by the search view or by auto-complete. The helpers store a logged-in inspector with two
 * sub-divisions and build the activity, then pick the first sub-division and submit to reach the
 * search fragment. The main looper is idled after each UI step so that posted work, such as
 * fragment transactions, runs before the next check.
 */
package app.vcr.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mActivity.RegisterVCRActivity;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.StubTest;

@RunWith(RobolectricTestRunner.class)
public class ConsumerSearchTest extends StubTest {

    /** Register VCR opened by the logged-in inspector. */
    private static RegisterVCRActivity registerVcr() {
        // These values are stored before the activity is built, so its setup sees a logged-in
        // inspector. Codes and names are pipe-separated and in the same order, giving two
        // sub-divisions.
        PreferenceUtil prefs = PreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.setContactId("101");
        prefs.setPasswordUpdatedOn("2026-01-05 10:00:00");
        prefs.setSubDivisions("1101|1102");
        prefs.setSubDivisionName("Ajmer City A|Ajmer City B");
        return Robolectric.buildActivity(RegisterVCRActivity.class).setup().get();
    }

    /** Register VCR for an existing consumer of the first sub-division, at its search step. */
    private ConsumerSearchFragment searchStep() {
        RegisterVCRActivity activity = registerVcr();
        // Position 1 is the first sub-division. The later test shows that the second sub-division
        // sits at position 2, so one entry comes before the sub-divisions in the spinner.
        activity.subDivisionSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The submit button is looked up inside mainLayout, which scopes the lookup to that
        // layout's own button.
        activity.findViewById(R.id.mainLayout).findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ConsumerSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Test
    public void foundConsumerOpensItsDetails() {
        ConsumerSearchFragment search = searchStep();
        search.kNoEdit.setText("210101000001");
        search.getView().findViewById(R.id.submit).performClick();
        RegisterVCRActivity activity = (RegisterVCRActivity) search.getActivity();
        // The search answers asynchronously, so waitFor polls until the detail fragment has
        // replaced the search fragment in frameLayout.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof ConsumerDetailFragment);
        assertEquals("Ramesh Kumar", search.regVcrModel.getConsumerName());
        // The previous kWh reading is checked as a string on regVcrModel, so the search fills it
        // from the server's consumer record.
        assertEquals("10450", search.regVcrModel.getPreviousKWH());
    }

    @Test
    public void unknownConsumerShowsServerMessage() {
        ConsumerSearchFragment search = searchStep();
        search.kNoEdit.setText("210101999999");
        search.getView().findViewById(R.id.submit).performClick();
        assertEquals("Consumer not found", dialogMessage());
    }

    @Test
    public void searchFieldRulesFollowTheChosenMode() {
        ConsumerSearchFragment search = searchStep();
        EditText kNo = search.kNoEdit;
        // A four-digit K.No is refused with a field error. The accepted number in the test above
        // has twelve digits.
        kNo.setText("2101");
        search.getView().findViewById(R.id.submit).performClick();
        assertEquals("Please Enter Valid K.No", kNo.getError().toString());
        // Search mode 2 swaps the fields: the mobile field becomes visible and the K.No field is
        // removed from the layout.
        search.searchSpinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.mobileNoEdit.getVisibility());
        assertEquals(View.GONE, kNo.getVisibility());
        // Five digits are not enough for a mobile number, so its own error text is set.
        search.mobileNoEdit.setText("12345");
        search.getView().findViewById(R.id.submit).performClick();
        assertEquals("Please Enter Valid Mobile Number", search.mobileNoEdit.getError().toString());
    }

    @Test
    public void subDivisionIsPickedBySearchOrAutoComplete() {
        RegisterVCRActivity activity = registerVcr();
        // With the leading spinner entry still selected, submit is refused with a toast.
        activity.findViewById(R.id.mainLayout).findViewById(R.id.submit).performClick();
        assertEquals("Please Select Sub Division First", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The query "city b" matches the second sub-division's name regardless of case and selects
        // position 2. "jaipur" matches none and opens a dialog instead.
        activity.searchView.setQuery("city b", true);
        assertEquals(2, activity.subDivisionSpinner.getSelectedItemPosition());
        activity.searchView.setQuery("jaipur", true);
        assertEquals("No results found.", dialogMessage());
        // The auto-complete listener is called directly, with a ListView that holds the same
        // adapter as the parent. Item 0 maps to spinner position 1.
        android.widget.ListView list = new android.widget.ListView(activity);
        list.setAdapter(activity.autoCompleteText.getAdapter());
        activity.autoCompleteText.getOnItemClickListener().onItemClick(list, null, 0, 0);
        assertEquals(1, activity.subDivisionSpinner.getSelectedItemPosition());
        // Opening the search hides the header; closing it brings the header back.
        activity.searchView.setIconified(false);
        assertEquals(View.INVISIBLE, activity.headerText.getVisibility());
        // SearchView only collapses when its query is empty, and otherwise just clears the text.
        // The query is therefore emptied first, so that setIconified(true) really closes the view
        // and the header shows again.
        activity.searchView.setQuery("", false);
        activity.searchView.setIconified(true);
        assertEquals(View.VISIBLE, activity.headerText.getVisibility());
    }
}
