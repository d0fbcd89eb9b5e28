/*
 * Covers rules of the later wizard steps. A billed consumer's paid amount is locked and subtracted
 * from the provisional total. Readings fall back to the billed ones when the reading host gives
 * nothing useful. The single-appliance screen returns the chosen load. The appliance picker,
 * opened for VCR0001 under u/s 135 with mode DT, totals load times quantity and keeps each row's
 * quantity across picks and removals.
 */
package app.vcr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alroro.avvnlvigilance.mActivity.SelectApplianceActivity;
import com.alroro.avvnlvigilance.mModel.TariffAppModel;
import com.alroro.avvnlvigilance.mUtils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import support.Driver;
import support.StubTest;

/** Rules of the later wizard steps: billed amount, reading fallback, the single-appliance screen. */
@RunWith(RobolectricTestRunner.class)
public class WizardRulesTest extends StubTest {

    @Test
    public void billedConsumerPaysTheRestAndReadingsFallBackToThePreviousOnes() throws Exception {
        File photo = File.createTempFile("site", ".jpg");
        photo.delete();
        // The second connection number is swapped into the shared script, so this VCR concerns the
        // billed consumer.
        Driver app = new Driver(false).start(stub).run(RegisterVcrWizardTest.TO_EVIDENCE
                .replace("210101000001", "210101000002") + "; click photoImgVw; choose 0; file " + photo
                + "; at 26.45 74.64; click submit");
        // The reading host answers nothing useful: three retries, then the billed readings.
        Constants.READING_HOST = stub.baseUrl() + "nowhere/";
        app.run("select statusSpin 1; select locSpin 1; type height 5; type meterNoSite MTR7782;"
                + " type meterMake Secure; select capacity 1; select constantRev 1; click submit;"
                + " type mf 1; type currentKWh 20400; type currentKVAH 21600; type currentMDI 3");
        // The consumption of 90.00 is worked from the fallback readings, not from a reading-host
        // reply.
        assertEquals("90.00", app.text("consumption"));
        app.run("click submit; click noRd; click submit; click yesRd; select theftSpinner 1; type assLoad 1;"
                + " type assDays 0; click submit; click addAppliance; select tariffSpin 2; click relative_appliance;"
                + " click text 2; click btn_ok; click submit; click submit; ok; click noRd; click submit");
        // The paid amount comes from billing and the field is disabled. Payable is the provisional
        // total minus 1850 with two decimals, for example 5000 gives 3150.00.
        assertEquals("1850", app.text("amtPaid"));
        assertFalse(app.view("amtPaid").isEnabled());
        double total = Double.parseDouble(app.text("totalProv"));
        assertEquals(String.format("%.2f", total - 1850), app.text("amtPayable"));
    }

    @Test
    public void singleApplianceScreenReturnsTheChosenLoad() {
        Driver app = new Driver(false).start(stub).run("type userName inspector; type passWord Vigil@2024; click submit");
        // The screen is opened directly after login, with no wizard state behind it.
        app.open(SelectApplianceActivity.class, new Intent(app.current, SelectApplianceActivity.class));
        app.run("click submit");
        assertEquals("Please Select Tariff", ShadowToast.getTextOfLatestToast());
        // A quantity of 0 is refused with a field error. No view with id appliance exists on this
        // screen.
        app.run("select tariffSpin 1; select appSpin 1; type quantity 0; click submit");
        assertEquals("Please Enter Appliance Quantity", app.text("quantity"));
        assertEquals(null, app.view("appliance"));
        app.run("type quantity 2; select appSpin 3");
        // A quantity of 2 times appliance 3's load of 1.5 gives 3.00.
        assertEquals("3.00", app.text("conLoad"));
        app.run("click submit");
        // The chosen appliance comes back as a serialized TariffAppModel under the "data" extra.
        TariffAppModel chosen = (TariffAppModel) shadowOf(app.current).getResultIntent().getSerializableExtra("data");
        assertEquals("Air Conditioner", chosen.getAppliance());
        assertEquals("DS", chosen.getTariffCode());
    }

    /** The appliance picker for VCR0001's u/s 135 loads, opened by the logged-in inspector. */
    private Driver picker() {
        Driver app = new Driver(false).start(stub).run("type userName inspector; type passWord Vigil@2024; click submit");
        // The extras name the VCR, the offence number and the mode that the picker's loads belong
        // to.
        return app.open(com.alroro.avvnlvigilance.mActivity.SelectApplianceCopyActivity.class,
                new Intent(app.current, com.alroro.avvnlvigilance.mActivity.SelectApplianceCopyActivity.class)
                        .putExtra("vcrid", "VCR0001").putExtra("offense", "135").putExtra("mode", "DT"));
    }

    @Test
    public void appliancePickerTotalsTheLoadAndItsQuantity() {
        Driver app = picker();
        app.run("click relative_appliance");
        // Opening the appliance list before choosing a tariff category is refused with a toast.
        assertEquals("Please select tariff category first.", ShadowToast.getTextOfLatestToast());
        app.run("select tariffSpin 1; click relative_appliance; click text 2; click btn_ok");
        com.alroro.avvnlvigilance.mActivity.SelectApplianceCopyActivity picker =
                (com.alroro.avvnlvigilance.mActivity.SelectApplianceCopyActivity) app.current;
        picker.qty.setText("2");
        // The ticked load (1.5) times the quantity.
        assertEquals("3.00", picker.con_load.getText().toString());
        // A second pick keeps the rows' quantities.
        app.run("click plus 0; click plus 0; click relative_appliance; click text 0; click btn_ok");
        // The row is read through its view holder, because the quantity is shown only in the drawn
        // row view.
        android.widget.TextView quantity = picker.tableView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.alroro.avvnlvigilance.R.id.quantity);
        assertEquals("3", quantity.getText().toString());
        // Submit hands on every pick with its quantity, also a row the list has not drawn yet;
        // removing the first row leaves the others as they were.
        app.run("click relative_appliance; click text 1; click text 3; click btn_ok; click submit");
        java.util.List<com.alroro.avvnlvigilance.mModel.ApplianceModel> picks = (java.util.List)
                shadowOf(picker).getResultIntent().getSerializableExtra("data");
        // Index 3, the fourth pick, is returned with quantity 1 and load 1.00 even if its row has
        // not been bound yet, so the quantities come from the data and not from drawn views.
        assertEquals("Water Pump 1 1.00", picks.get(3).getAppliance() + " " + picks.get(3).getQuantity() + " " + picks.get(3).getConnectedLoad());
        picker.tableView.findViewHolderForAdapterPosition(0).itemView.findViewById(com.alroro.avvnlvigilance.R.id.image_del).performClick();
        // The removal is posted, so the looper is idled before the submit reads the list.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        picker.submitTxt.performClick();
        picks = (java.util.List) shadowOf(picker).getResultIntent().getSerializableExtra("data");
        StringBuilder rows = new StringBuilder();
        for (com.alroro.avvnlvigilance.mModel.ApplianceModel pick : picks) {
            rows.append(pick.getAppliance()).append(' ').append(pick.getQuantity()).append(' ').append(pick.getConnectedLoad()).append(';');
        }
        // Removing row 0 leaves the other three picks in order with their own quantities and
        // loads.
        assertEquals("Fan 1 0.06;Tube Light 1 0.04;Water Pump 1 1.00;", rows.toString());
    }

    @Test
    public void anOtherApplianceTakesATypedLoadBeforeItsQuantity() {
        Driver app = picker();
        // Two items are ticked and row 0 is raised, then removed, leaving only the second item.
        app.run("select tariffSpin 1; click relative_appliance; click text 2; click text 4; click btn_ok; click plus 0; click image_del 0");
        // The row left shows its own quantity, not the removed row's.
        assertEquals("1", app.text("quantity"));
        // "type quantity" with no text empties the field, so the load can be typed first. A load
        // of 2 times quantity 3 gives 6.00.
        app.run("type name Heater; type quantity; type load 2; type quantity 3");
        assertEquals("6.00", app.text("conload"));
    }
}
