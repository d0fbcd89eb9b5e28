/*
 * Tests the evidence step, reached through the shared wizard script. Picked photos are scaled and
 * kept in lists that stay aligned when one is removed. The seizure memo, the video and the two
 * signatures go out with the save. With no offence, the save only shows the server's message and
 * stays on the step. Scripts run through Driver as semicolon-separated UI actions, and a "file"
 * action hands the picker a path made by missing.
 */
package app.vcr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mActivity.RegisterVCRActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import support.Driver;
import support.StubTest;

/** The evidence step: photos, seizure memo, video and signatures, sent with the save. */
@RunWith(RobolectricTestRunner.class)
public class EvidenceTest extends StubTest {

    private static File missing(String suffix) throws Exception {
        // createTempFile reserves a unique name and the delete frees it again, so the method
        // returns a unique path to a file that does not exist.
        File file = File.createTempFile("evidence", suffix);
        file.delete();
        return file;
    }

    private static EvidenceFragment evidence(Driver app) {
        return (EvidenceFragment) ((RegisterVCRActivity) app.current).getSupportFragmentManager()
                .findFragmentById(R.id.frameLayout);
    }

    @Test
    public void photosAreScaledAndRemovedInStep() throws Exception {
        Driver app = new Driver(false).start(stub).run(RegisterVcrWizardTest.TO_EVIDENCE
                + "; click photoImgVw; choose 0; file " + missing(".jpg")
                + "; click photoImgVw 0; choose 1; file " + missing(".jpg"));
        EvidenceFragment f = evidence(app);
        // Two photos were picked yet there are three bitmaps, so the bitmap list holds one entry
        // before the picked photos. The picked photo at index 1 comes out at 512 by 384.
        assertEquals(3, f.bitmaps.size());
        assertEquals(512, f.bitmaps.get(1).getWidth());
        assertEquals(384, f.bitmaps.get(1).getHeight());
        String second = f.base64Images.get(1);
        String secondPath = f.mediaList.get(1).getPath();
        // Closing image 1 drops one bitmap and moves the former base64Images and mediaList entry
        // at index 1 to index 0. The bitmap list is therefore one ahead of the other two lists,
        // and a close at position n removes entry n-1 from them.
        app.run("click closeImgVw 1");
        assertEquals(2, f.bitmaps.size());
        assertEquals(second, f.base64Images.get(0));
        assertEquals(secondPath, f.mediaList.get(0).getPath());
    }

    @Test
    public void memoVideoAndSignaturesGoWithTheSave() throws Exception {
        File memo = missing(".jpg");
        File video = missing(".mp4");
        // The eight bytes are a box size followed by "ftyp", the header an MP4 file starts with,
        // so the picked video has real content.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Driver app = new Driver(false).start(stub).run(RegisterVcrWizardTest.TO_EVIDENCE
                + "; click memoLayout; choose 0; file " + memo
                + "; click videoLayout; choose 1; file " + video
                + "; click occLayout");
        EvidenceFragment f = evidence(app);
        // With the occupant pad open and nothing signed yet, its save button is disabled.
        assertFalse(f.saveButton.isEnabled());
        // The occupant signature is signed and saved. The employee pad is then opened, signed and
        // cleared, which disables save again. The cancel below leaves the employee label at its
        // capture prompt.
        app.run("sign; click saveBtn; click empLayout; sign; click clear");
        assertTrue(app.text("memoTxVw").endsWith(".jpg"));
        assertEquals(video.getName(), app.text("videoTxVw"));
        assertTrue(app.text("occTxVw").endsWith(".jpg"));
        assertFalse(f.saveButton.isEnabled());
        app.run("click cancel");
        assertEquals(f.getString(R.string.click_to_capture_sign), app.text("empTxVw"));

        app.run("click photoImgVw; choose 0; file " + missing(".jpg") + "; at 26.45 74.64; click submit");
        // The save is sent in the background, so the test waits until the stub holds one VCR with
        // two proofs. The video comes first, and the memo travels as an encoded string longer than
        // 100 characters.
        waitFor(() -> stub.vcrs.size() == 1 && stub.vcrs.get(0).getAsJsonArray("Proof").size() == 2);
        JsonObject vcr = stub.vcrs.get(0);
        assertTrue(vcr.get("SeizureMemo").getAsString().length() > 100);
        assertEquals("Video", vcr.getAsJsonArray("Proof").get(0).getAsJsonObject().get("ProofType").getAsString());
        assertTrue(((RegisterVCRActivity) app.current).getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof MeteringDetailsFragment);
        // The evidence step's position updates stop with its view.
        android.location.LocationManager location = (android.location.LocationManager) app.current.getSystemService(android.content.Context.LOCATION_SERVICE);
        // After a save with an offence the activity moves on to the metering step. No location
        // listener is left, because the evidence step's updates ended with its view.
        assertEquals(0, org.robolectric.Shadows.shadowOf(location).getLocationUpdateListeners().size());
    }

    @Test
    public void withoutAnOffenceTheSaveOnlyShowsTheServersMessage() throws Exception {
        Driver app = new Driver(false).start(stub).run(RegisterVcrWizardTest.TO_EVIDENCE
                + "; click noOffence; at 26.45 74.64; click submit");
        assertEquals("VCR VCR0001 saved successfully", dialogMessage());
        assertEquals("0", stub.vcrs.get(0).get("ISOffenseMadeOut").getAsString());
        assertTrue(evidence(app) != null);
    }
}
