/*
 * Checks the local SQLite store used for VCR sync, under Robolectric. The first test opens a
 * writable database, expects the five named tables, then inserts a consumer row with the helper's
 * key constants and reads it back through readConsumer. The second saves a VCR with two photos and
 * follows the rows through tblImages until deleteVcr removes the record. It then saves evidence
 * rows through savePhotos. Each test builds its own helper on the Robolectric application context.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.alroro.avvnlvigilance.mModel.ConsumerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VcrDatabaseHelperTest {

    @Test
    public void createsTablesAndReadsConsumer() {
        VcrDatabaseHelper helper = new VcrDatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        List<String> tables = new ArrayList<>();
        // sqlite_master lists every schema object, so the type filter keeps table names only.
        // containsAll is used rather than equality because SQLite and Android add tables of their
        // own, such as android_metadata.
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        while (c.moveToNext()) tables.add(c.getString(0));
        c.close();
        assertTrue(tables.containsAll(Arrays.asList("tblConsumer", "tblRegisterVCR", "tblImages",
                "tblRegisterVCRPhotos", "tblTariffcode")));

        ContentValues v = new ContentValues();
        v.put(VcrDatabaseHelper.KEY_KNo, "210101001");
        v.put(VcrDatabaseHelper.KEY_ConsumerName, "Ramesh Kumar");
        v.put(VcrDatabaseHelper.KEY_MeterNo, "MTR7781");
        db.insert(VcrDatabaseHelper.TABLE_CONSUMER, null, v);
        // The cursor comes straight from rawQuery and is still before its first row, so
        // readConsumer has to move it onto the row itself before the name and meter number can
        // match.
        ConsumerModel m = VcrDatabaseHelper.readConsumer(db.rawQuery(
                "SELECT * FROM tblConsumer WHERE KNo=?", new String[]{"210101001"}));
        assertEquals("Ramesh Kumar", m.getConsumerName());
        assertEquals("MTR7781", m.getMeterNo());
    }

    @Test
    public void savedVcrKeepsItsImagesUntilDeleted() {
        VcrDatabaseHelper helper = new VcrDatabaseHelper(RuntimeEnvironment.getApplication());
        // Two photo strings are passed, so tblImages should get two rows keyed by the new record's
        // Id.
        helper.saveVcrRecord("{}", "memo", "occ", "emp", "", "", new ArrayList<>(Arrays.asList("p1", "p2")));
        SQLiteDatabase db = helper.getReadableDatabase();
        // Only one VCR has been saved in this test, so the first row of the register table is the
        // one just written.
        Cursor c = db.rawQuery("SELECT Id FROM tblRegisterVCR", null);
        c.moveToFirst();
        int id = c.getInt(0);
        c.close();
        // The Id is bound as a string parameter. The count of 2 matches the two photo strings
        // passed above.
        Cursor images = db.rawQuery("SELECT Photo FROM tblImages WHERE VCRId=?", new String[]{String.valueOf(id)});
        assertEquals(2, images.getCount());
        images.close();
        // After deleteVcr the register table must be empty, so deleting by Id removes the only
        // record saved.
        helper.deleteVcr(id);
        Cursor left = helper.getReadableDatabase().rawQuery("SELECT * FROM tblRegisterVCR", null);
        assertEquals(0, left.getCount());
        left.close();

        // Beyond the photos, the memo and the video are both kept.
        ArrayList<com.alroro.avvnlvigilance.mModel.MediaModel> media = new ArrayList<>(Arrays.asList(
                new com.alroro.avvnlvigilance.mModel.MediaModel("/p1.jpg", "photograph"),
                new com.alroro.avvnlvigilance.mModel.MediaModel("/memo.jpg", "memo"),
                new com.alroro.avvnlvigilance.mModel.MediaModel("/clip.mp4", "video")));
        // One photo string is passed with three media entries: a photograph, a memo and a video.
        // Three rows under the text id VCR0007 show that the memo and video entries are stored
        // next to the photograph.
        helper.savePhotos("VCR0007", new ArrayList<>(Arrays.asList("p1")), media);
        Cursor saved = helper.getReadableDatabase().rawQuery("SELECT Type FROM tblRegisterVCRPhotos WHERE VCRId=?", new String[]{"VCR0007"});
        assertEquals(3, saved.getCount());
        saved.close();
    }
}
