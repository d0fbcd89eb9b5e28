/*
 * Robolectric tests that drive the app with Driver scripts against the stub server from StubTest,
 * checking the app's local SQLite tables through VcrDatabaseHelper. The main test downloads
 * consumers, registers a VCR offline, and checks that the next start with the network on uploads
 * it and clears the local tables. The other two tests cover a saved VCR the server already holds,
 * which is dropped locally without a second upload, and a video file that does not exist, whose
 * refusal message is shown.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import support.Driver;
import support.StubTest;

/** Consumers downloaded for offline work, a VCR saved offline and sent on the next start. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest extends StubTest {

    /**
     * Driver scripts are steps separated by "; ", each naming an action followed by its target and
     * text.
     */
    static final String LOGIN = "type userName inspector; type passWord Vigil@2024; click submit";

    /**
     * A new helper is opened on every call, so each count reflects what the app has written so
     * far.
     */
    private static long rows(String table) {
        SQLiteDatabase db = new VcrDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        return android.database.DatabaseUtils.queryNumEntries(db, table);
    }

    @Test
    public void downloadedConsumersServeTheOfflineSearchAndTheVcrGoesUpOnTheNextStart() throws Exception {
        // After login, downloading the first sub-division stores the stub's two consumers in
        // tblConsumer.
        Driver app = new Driver(false).start(stub).run(LOGIN + "; click title 2; select subSpinner 1; click subDivision_ok");
        assertEquals("Data Download Successfully", dialogMessage());
        assertEquals(2, rows("tblConsumer"));

        app.run("network off");
        File photo = File.createTempFile("site", ".jpg");
        // Only the unique temp-file path is kept; the file itself is removed.
        photo.delete();
        // A new consumer offline picks a downloaded tariff; none is chosen for the user.
        app.run("ok; click title 0; select subSpinner 1; click noTxtVw; click submit; type consName Mohan Das;"
                + " type fName Hari Das; type address 9 Kutchery Road; type edt_locality Kutchery; click submit");
        assertEquals("Please Select Tariff Category", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // While offline, a K.No search only finds downloaded consumers, and this number is not one
        // of them.
        app.run("back; click yesTxtVw; click submit; type kNo 210101999999; click submit");
        assertEquals("Consumer not found, Please try online", dialogMessage());
        // Searching by group, binder and account number (search spinner position 3) finds a
        // downloaded consumer offline.
        app.run("ok; select searchSpin 3; type groupNo 11; type binderNo 04; type accNo 0102; click submit;"
                + " type edt_locality Naya Bazar; click submit;"
                + " click yesOffence; click noOpp; click photoImgVw; choose 0; file " + photo
                + "; at 26.45 74.64; click submit");
        assertEquals("VCR Saved Successfully", dialogMessage());
        // Nothing reached the server while offline; the VCR exists only in the local table.
        assertEquals(0, stub.vcrs.size());
        assertEquals(1, rows("tblRegisterVCR"));
        // A download that fails offline keeps the saved VCR and its photo.
        app.run("ok; click title 2; select subSpinner 1; click subDivision_ok");
        assertEquals("Data Downloading Failed!\nPlease try again later", dialogMessage());
        assertEquals(1, rows("tblRegisterVCR"));
        assertEquals(1, rows("tblImages"));

        app.run("ok; network on");
        // A new start with the network on sends the saved VCR; waitFor polls until it arrives with
        // its one photo.
        new Driver(false).start(stub);
        waitFor(() -> stub.vcrs.size() == 1 && stub.vcrs.get(0).getAsJsonArray("Proof").size() == 1);
        JsonObject vcr = stub.vcrs.get(0);
        // The consumer name comes from the downloaded record, and the locality from the text typed
        // before saving.
        assertEquals("Geeta Devi", vcr.get("ConsumerName").getAsString());
        assertEquals("Naya Bazar", vcr.get("Locality").getAsString());
        waitFor(() -> rows("tblRegisterVCR") == 0 && rows("tblImages") == 0);
    }

    @Test
    public void aVcrTheServerAlreadyHoldsIsDroppedLocally() throws Exception {
        new Driver(false).start(stub).run(LOGIN);
        String record = "{\"method\":\"22\",\"userid\":\"101\",\"OfficeCode\":\"1101\",\"KNo\":\"210101000001\","
                + "\"ConsumerName\":\"Ramesh Kumar\",\"DateTime\":\"16/12/2026 10:15\",\"Video\":\"\"}";
        // The same VCR is posted to the stub first, so the server already holds it when the app
        // starts.
        call("method=22&userid=101&OfficeCode=1101&KNo=210101000001&ConsumerName=Ramesh+Kumar&DateTime=16/12/2026+10:15");
        new VcrDatabaseHelper(RuntimeEnvironment.getApplication()).saveVcrRecord(record, "", "", "", "", "",
                new java.util.ArrayList<>());
        // On start, the local copy is deleted and not sent again, so the stub still has only the
        // first VCR, which has no proof.
        new Driver(false).start(stub);
        waitFor(() -> rows("tblRegisterVCR") == 0);
        assertEquals(1, stub.vcrs.size());
        assertTrue(stub.vcrs.get(0).getAsJsonArray("Proof").size() == 0);
    }

    @Test
    public void aRefusedVideoShowsTheServersMessage() throws Exception {
        new Driver(false).start(stub).run(LOGIN);
        // The video path points to a file that does not exist.
        String record = "{\"method\":\"22\",\"userid\":\"101\",\"OfficeCode\":\"1101\",\"KNo\":\"210101000001\","
                + "\"ConsumerName\":\"Ramesh Kumar\",\"DateTime\":\"16/12/2026 11:40\",\"Video\":\"/gone/clip.mp4\"}";
        new VcrDatabaseHelper(RuntimeEnvironment.getApplication()).saveVcrRecord(record, "", "", "", "", "",
                new java.util.ArrayList<>());
        new Driver(false).start(stub);
        // The toast shows the server's refusal text, and the VCR record itself still reaches the
        // stub.
        waitFor(() -> "No file received".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(1, stub.vcrs.size());
    }
}
