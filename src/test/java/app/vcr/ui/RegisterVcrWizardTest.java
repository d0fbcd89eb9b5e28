/*
 * Walks a VCR through every wizard step against the stub, from login to the final submit. At each
 * step the test first makes an empty or invalid entry and checks that it is refused, then enters a
 * valid one, and finally inspects the JSON the stub received. TO_EVIDENCE is the shared script up
 * to the evidence step and is reused by the other wizard tests. toMetering adds the refused empty
 * save, a site photo and a position fix to reach the metering step. The tests cover a theft path,
 * a meter-not-found path followed by a second VCR in the same session, and a non-consumer who is
 * not assessed.
 */
package app.vcr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import support.Driver;
import support.StubTest;

/** A VCR registered from the dashboard through every step, each step first refusing a gap. */
@RunWith(RobolectricTestRunner.class)
public class RegisterVcrWizardTest extends StubTest {

    /**
     * The script logs in, opens the first dashboard tile, picks the first sub-division and
     * searches a twelve-digit connection number. It then fills the locality, marks an offence and
     * clicks noOpp, which leaves the wizard on the evidence step.
     */
    static final String TO_EVIDENCE = "type userName inspector; type passWord Vigil@2024; click submit; click title;"
            + " select subSpinner 1; click submit; type kNo 210101000001; click submit; type edt_locality Vaishali;"
            + " click submit; click yesOffence; click noOpp";

    private Driver toMetering() throws Exception {
        File photo = File.createTempFile("site", ".jpg");
        photo.delete();
        Driver app = new Driver(false).start(stub).run(TO_EVIDENCE + "; click submit");
        // Saving evidence without a photo is refused with a dialog, and "ok" dismisses it before
        // the photo is added.
        assertEquals("Please Upload Photograph", dialogMessage());
        // The "at" action gives a position fix before the submit.
        app.run("ok; click photoImgVw; choose 0; file " + photo + "; at 26.45 74.64; click submit");
        return app;
    }

    @Test
    public void theftPathReachesTheFinalSubmit() throws Exception {
        Driver app = toMetering();
        app.run("click submit");
        assertEquals("Please Select Meter Status", ShadowToast.getTextOfLatestToast());
        app.run("select statusSpin 1; select locSpin 1; type height 5; type meterNoSite MTR7781;"
                + " type meterMake Secure; select capacity 1; select constantRev 1; click submit;"
                + " type mf 1; type currentKWh 10400; type currentKVAH 11200; type currentMDI 2; click submit");
        // 10400 is below the previous reading of 10450, so the field shows an error. The
        // consumption reads -50.00, which is 10400 minus 10450 with a multiplying factor of 1.
        assertEquals("Please enter current KWH more than previous KWH", app.text("currentKWh"));
        assertEquals("-50.00", app.text("consumption"));
        // 10600 is accepted. The Rd questions are answered no and then yes, and the yes answer is
        // refused until an incriminating point is chosen.
        app.run("type currentKWh 10600; click submit; click noRd; click submit; click yesRd; click submit");
        assertEquals("Please Select Incriminating Points.", ShadowToast.getTextOfLatestToast());
        app.run("select theftSpinner 1; type assLoad 2; type assDays 15; click submit; click submit");
        assertEquals("Please Select Appliance List", ShadowToast.getTextOfLatestToast());
        // One appliance is ticked and its row raised by plus. The saves run back to the offence
        // questions, and the submit step then asks for the connection status.
        app.run("click addAppliance; select tariffSpin 1; click relative_appliance; click text 0; click btn_ok;"
                + " click plus 0; click submit; click submit; ok; click noRd; click submit; click submit; click submit");
        assertEquals("Please Select Status of Electricity Connection in Meter", ShadowToast.getTextOfLatestToast());
        app.run("click addSignature; sign; click saveBtn; type witnessName Kamal Singh; type witnessMobile 98290;"
                + " click addWitness");
        assertEquals("Please Enter Valid Witness Mobile No.", app.text("witnessMobile"));
        app.run("type witnessMobile 9829011111; click addWitness; select statusSpin 1; click yesTxtVw;"
                + " type name Ramesh Kumar; type relationShip Self; select designSpin 1; click submit; click submit");
        // Submitting without the employee signature is refused with a dialog, and the signatures
        // are added after "ok".
        assertEquals("Please Upload Employee Signature", dialogMessage());
        app.run("ok; click occTxVw; sign; click saveBtn; click empTxVw; sign; click saveBtn; click submit");
        assertEquals("VCR VCR0001 submitted successfully", dialogMessage());
        // The earlier steps' position updates stopped with their views; the submit step's own listens.
        android.location.LocationManager location = (android.location.LocationManager) app.current.getSystemService(android.content.Context.LOCATION_SERVICE);
        // Exactly one listener is left: the submit step's own, since the earlier steps stopped
        // theirs with their views.
        assertEquals(1, org.robolectric.Shadows.shadowOf(location).getLocationUpdateListeners().size());

        JsonObject vcr = stub.vcrs.get(0);
        assertEquals("1", vcr.get("IsComplete").getAsString());
        assertEquals("u/s 135", vcr.get("Offense").getAsString());
        assertEquals("2.5", vcr.get("AssessmentPeriod").getAsString());
        // 10600 minus the previous 10450 with a factor of 1 gives 150, sent with two decimals.
        assertEquals("150.00", vcr.get("Consumption").getAsString());
        // The witness names are joined with a pipe. The first name comes from the stub's record
        // and the second is the witness added in this test.
        assertEquals("Prakash Meena|Kamal Singh", vcr.get("WitnessName").getAsString());
        assertEquals("0.12", vcr.get("AssessedLoad").getAsString());
        // The loads were saved under the theft mode picked for u/s 135.
        assertTrue(call("method=15&vcrid=VCR0001&offense=u/s+135").contains("\"Mode\":\"DT\""));
        assertEquals(1, vcr.getAsJsonArray("Proof").size());
        assertTrue(vcr.get("EmployeeSignature").getAsString().length() > 100);
    }

    @Test
    public void meterNotFoundAndAnOffenceWithoutTheftAreSubmittedAndTheNextVcrIsAssessed() throws Exception {
        Driver app = toMetering();
        // Inside, then meter not found: the location goes; u/s 126 left unanswered is an offence without theft.
        app.run("select locSpin 1; select statusSpin 2; click submit; click submit; click submit;"
                + " click noRd; click submit; click noRd; click submit");
        assertEquals("0", app.text("totalProv"));
        app.run("click submit; select statusSpin 1; click yesTxtVw; type name Ramesh Kumar; type relationShip Self;"
                + " select designSpin 1; click submit; click empTxVw; sign; click saveBtn; click submit");
        assertEquals("VCR VCR0001 submitted successfully", dialogMessage());
        JsonObject vcr = stub.vcrs.get(0);
        assertEquals("MNF", vcr.get("MeterStatus").getAsString());
        assertEquals("", vcr.get("MeterLocation").getAsString());

        // A second VCR in the same session is assessed afresh.
        app.run("ok");
        File photo = File.createTempFile("site", ".jpg");
        photo.delete();
        // The session is still logged in, so the script restarts at "click title" and skips the
        // login steps.
        app.run(TO_EVIDENCE.substring(TO_EVIDENCE.indexOf("click title")) + "; click photoImgVw; choose 0; file " + photo
                + "; at 26.45 74.64; click submit; select statusSpin 2; click submit; click submit; click submit;"
                + " click noRd; click submit; click noRd; click submit");
        // The second VCR is assessed afresh with its own total of 0, and the stub now holds two
        // records.
        assertEquals("0", app.text("totalProv"));
        assertEquals(2, stub.vcrs.size());
    }

    @Test
    public void nonConsumerAnsweringNoInEveryOffenceIsNotAssessed() throws Exception {
        File photo = File.createTempFile("site", ".jpg");
        photo.delete();
        // Sub-division 2 and noTxtVw start a non-consumer entry, so name, father's name, address
        // and mobile are typed instead of a connection search.
        Driver app = new Driver(false).start(stub).run("type userName inspector; type passWord Vigil@2024;"
                + " click submit; click title; select subSpinner 2; click noTxtVw; click submit;"
                + " type consName Mohan Das; type fName Hari Das; type address 9 Kutchery Road; type mobileNo 98290;"
                + " type edt_locality Kutchery; click submit");
        // The five-digit mobile number is refused. A ten-digit one is accepted below.
        assertEquals("Please enter a valid mobile number.", app.text("mobileNo"));
        app.run("type mobileNo 9829055555; select catSpinner 2; click submit; click yesOffence; click noOpp;"
                + " click photoImgVw; choose 0; file " + photo + "; at 26.45 74.64; click submit;"
                + " click noRd; click submit; click noRd; click submit");
        // With no offence answered yes, the wizard ends with this dialog and sends IsComplete "0".
        // The office code 1102 is the second sub-division, and the tariff follows category choice
        // 2.
        assertEquals("As there is no offense selected, VCR cannot assessed further.", dialogMessage());
        JsonObject vcr = stub.vcrs.get(0);
        assertEquals("0", vcr.get("IsConsumer").getAsString());
        assertEquals("NDS", vcr.get("TariffCode").getAsString());
        assertEquals("1102", vcr.get("OfficeCode").getAsString());
        assertEquals("0", vcr.get("IsComplete").getAsString());
    }
}
