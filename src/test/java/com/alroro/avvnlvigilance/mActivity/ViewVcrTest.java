/*
 * Robolectric tests that seed the stub server with two consumers' VCRs, an image proof on the
 * first and a video proof on the second, and then drive the app through Driver steps after logging
 * in. Each test follows one path: the list and its search into the detail screen, the sheet
 * download, the photo grid, the video grid, or the pending list. Assertions read the shown views
 * through Driver, the last outside Intent Driver caught (a viewer or the camera), and the VCR
 * records the stub keeps.
 */
package com.alroro.avvnlvigilance.mActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mModel.MediaModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import app.sync.VcrDatabaseHelper;
import support.Driver;
import support.StubTest;

/** The VCR list, its search, details, sheet, photos and videos; the pending list. */
@RunWith(RobolectricTestRunner.class)
public class ViewVcrTest extends StubTest {

    /**
     * Driver steps are split on ';', so LOGIN can be joined to further steps with "; ".
     */
    static final String LOGIN = "type userName inspector; type passWord Vigil@2024; click submit";
    /**
     * Base64 text of a small JPEG, made fresh before each test; the photo test decodes it again to
     * write a local copy of the same picture.
     */
    String jpeg;

    @Before
    public void twoVcrs() throws Exception {
        // The bitmap is blank; the tests only need bytes that decode as a JPEG.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        jpeg = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        // Two consumers, so that a search can narrow the list from 2 rows to 1 and then to 0.
        call("method=22&userid=101&OfficeCode=1101&KNo=210101000001&ConsumerName=Ramesh+Kumar&IsConsumer=1"
                + "&Address=12+Vaishali+Nagar&TariffCode=DS&SanctionedLoad=2");
        call("method=22&userid=101&OfficeCode=1101&KNo=210101000002&ConsumerName=Geeta+Devi&IsConsumer=1"
                + "&Address=7+Naya+Bazar&TariffCode=NDS&SanctionedLoad=5");
        // The Base64 text holds '+', '/' and '=', so it is URL-encoded before it goes into the
        // query.
        call("method=9&userid=101&vcrid=VCR0001&ProofType=Image&Filename=&Image="
                + URLEncoder.encode(jpeg, StandardCharsets.UTF_8.name()));
        // The pending test expects VCR0002 as the only pending row after this call for VCR0001.
        call("method=22&userid=101&vcrid=VCR0001&PersonName=Ramesh+Kumar");
        // A video goes up as the app sends it: method 9 with the file as a multipart part.
        File clip = File.createTempFile("clip", ".mp4");
        // A few bytes are enough here: the stub stores the part, and the video test only checks
        // the play URL.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        com.loopj.android.http.RequestParams video = new com.loopj.android.http.RequestParams("method", "9");
        video.put("userid", "101");
        video.put("vcrid", "VCR0002");
        video.put("ProofType", "Video");
        video.put("Image", "");
        video.put("Filename", clip);
        // The reply is discarded; the stub's state after the post is what the tests read.
        com.alroro.avvnlvigilance.mUtils.Constants.getSyncClient().post(RuntimeEnvironment.getApplication(),
                stub.baseUrl() + "mobilelistener.aspx", video, new com.loopj.android.http.BlackholeHttpResponseHandler());
    }

    /**
     * The number of rows the adapter currently holds, which the search filter changes.
     */
    private static int rows(Driver app) {
        return ((RecyclerView) app.view("vcrRecycleVw")).getAdapter().getItemCount();
    }

    @Test
    public void listSearchesAndOpensTheDetail() {
        Driver app = new Driver(false).start(stub).run(LOGIN + "; click title 1");
        assertEquals(2, rows(app));
        // The lower-case query still finds "Geeta Devi", so the match ignores case.
        app.run("type search geeta");
        assertEquals(1, rows(app));
        assertEquals("Geeta Devi", app.text("consName"));
        app.run("type search nobody");
        assertEquals(0, rows(app));
        // An empty query brings back both rows before row 0 is opened.
        app.run("type search ; click vcrId 0");
        assertTrue(app.current instanceof DetailVCRActivity);
        assertEquals("VCR0001", app.text("vcrId"));
        assertEquals("12 Vaishali Nagar", app.text("address"));
        assertEquals(View.VISIBLE, app.view("img").getVisibility());
        app.run("click backImgVw; click vcrId 1");
        assertEquals("VCR0002", app.text("vcrId"));
        // view returns null for a view that is hidden as well as for one that is absent, so
        // VCR0002's detail shows no sheet button.
        assertEquals(null, app.view("img"));
    }

    @Test
    public void theSheetIsDownloadedAndOpened() throws Exception {
        Driver app = new Driver(false).start(stub).run(LOGIN + "; click title 1; click vcrId 0; click img");
        Intent view = app.outside;
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The data URI is the server's sheet address for this VCR; the same PDF is also saved
        // under Downloads/Avvnl.
        assertEquals(stub.baseUrl() + "vcrSheetPdf.aspx?ismobile=1&id=VCR0001", view.getData().toString());
        File sheet = new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DOWNLOADS), "Avvnl").listFiles()[0];
        // PDF content starts with "%PDF"; ISO-8859-1 maps each byte to one char, so the binary
        // content can be read as text.
        assertTrue(new String(Files.readAllBytes(sheet.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
    }

    @Test
    public void photosOpenAndAPendingOneIsUploadedOnce() throws Exception {
        // A photo whose upload did not go through after the save (Home's start sends the rest).
        Driver app = new Driver(false).start(stub).run(LOGIN);
        File local = com.alroro.avvnlvigilance.mUtils.ImageUtil.createImageFile(app.current);
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write(Base64.decode(jpeg, Base64.DEFAULT));
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(jpeg);
        ArrayList<MediaModel> paths = new ArrayList<>();
        paths.add(new MediaModel(local.getPath(), "photograph"));
        // The photo is stored locally as not yet uploaded, next to the server's proof from setup.
        new VcrDatabaseHelper(RuntimeEnvironment.getApplication()).savePhotos("VCR0001", photos, paths);

        app.run("click title 1; click vcrId 0; click tv_images");
        assertTrue(app.current instanceof ViewPhotosActivity);
        ListAdapter grid = ((android.widget.GridView) app.view("gridView")).getAdapter();
        // Two tiles: tile 0 is the stub's proof, tile 1 the local photo.
        assertEquals(2, grid.getCount());
        app.run("item gridView 0");
        assertEquals("image/*", app.outside.getType());
        assertEquals(stub.baseUrl() + "proof/1.jpg", app.outside.getData().toString());
        app.run("item gridView 1");
        // The local file is shared through a content URI with a read grant, and the bytes read
        // through it match the file's length.
        assertEquals("content", app.outside.getData().getScheme());
        assertTrue((app.outside.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (java.io.InputStream in = app.current.getContentResolver().openInputStream(app.outside.getData())) {
            assertEquals(local.length(), in.readAllBytes().length);
        }
        app.run("click layout 1");
        assertEquals("Photo uploaded successfully.", ShadowToast.getTextOfLatestToast());
        // The upload adds a second proof to VCR0001 in the stub, and the tile's type turns "Yes".
        assertEquals(2, stub.vcrs.get(0).getAsJsonArray("Proof").size());
        assertEquals("Yes", ((MediaModel) ((app.adapters.MediaAdapter) grid).items.get(1)).getType());
        // A second tap on the same tile leaves the stub's count at 2, so the photo goes up only
        // once.
        app.run("click layout 1");
        assertEquals(2, stub.vcrs.get(0).getAsJsonArray("Proof").size());
    }

    @Test
    public void videosShowAndPlay() {
        Driver app = new Driver(false).start(stub).run(LOGIN + "; click title 1; click vcrId 1; click tv_videos");
        assertTrue(app.current instanceof ViewVideoActivity);
        app.run("item gridView 0");
        assertEquals("video/*", app.outside.getType());
        assertEquals(stub.baseUrl() + "proof/2.mp4", app.outside.getData().toString());
    }

    @Test
    public void pendingVcrsListAndOpen() {
        Driver app = new Driver(false).start(stub).run(LOGIN);
        // open clears Driver's back stack and builds the screen from its Intent, so it is the
        // bottom screen here.
        app.open(PendingVCRActivity.class, new Intent(app.current, PendingVCRActivity.class));
        assertEquals(1, ((RecyclerView) app.view("pendingVCR")).getAdapter().getItemCount());
        app.run("click t1 0");
        assertTrue(app.current instanceof DetailPendingVCRActivity);
        assertEquals("VCR0002", app.text("vcrId"));
        // Back finishes the detail screen, and Driver's settle returns to the list below it.
        app.run("click backImgVw");
        assertTrue(app.current instanceof PendingVCRActivity);
    }
}
