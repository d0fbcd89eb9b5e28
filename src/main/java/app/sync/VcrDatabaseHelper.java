/*
 * Owns the local SQLite database Vigilance.db with five tables: downloaded consumers, tariff
 * codes, saved VCRs, the VCRs' images, and a queue of VCR media awaiting upload. onCreate builds
 * the tables from the CREATE strings, and onUpgrade drops all of them and calls onCreate, so a
 * version change empties every table. Each remaining method opens a connection and runs one
 * insert, update, query or delete. savePhotos fills the media queue with UploadStatus No, the two
 * mark methods flip it to Yes, and getFirstPhoto hands the next photograph to the uploader.
 */
package app.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alroro.avvnlvigilance.mModel.ConsumerModel;
import com.alroro.avvnlvigilance.mModel.MediaModel;

import java.util.ArrayList;

public final class VcrDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Any increase runs onUpgrade, which discards all consumers, saved VCRs and queued media.
     */
    public static final int DATABASE_VERSION = 6;
    public static final String DATABASE_NAME = "Vigilance.db";
    public static final String TABLE_CONSUMER = "tblConsumer";
    public static final String TABLE_VCR_REGISTER = "tblRegisterVCR";
    public static final String TABLE_VCR_REGISTER_PHOTOS = "tblRegisterVCRPhotos";
    public static final String TABLE_IMAGES = "tblImages";

    public static final String TABLE_TARIFFCODE = "tblTariffcode";

    /**
     * Every table uses this autoincrement integer key.
     */
    public static final String KEY_ID = "Id";

    public static final String KEY_AccountNo = "AccountNo";
    public static final String KEY_Address = "Address";
    public static final String KEY_BinderCode = "BinderCode";
    public static final String KEY_BinderGroup = "BinderGroup";
    public static final String KEY_Circle = "Circle";
    public static final String KEY_COName = "COName";
    public static final String KEY_ConnectedLoad = "ConnectedLoad";
    public static final String KEY_ConsumerName = "ConsumerName";
    public static final String KEY_ContractDemand = "ContractDemand";
    public static final String KEY_District = "District";
    public static final String KEY_Div = "Div";
    public static final String KEY_IsUrban = "IsUrban";
    public static final String KEY_KNo = "KNo";
    public static final String KEY_MeterNo = "MeterNo";
    public static final String KEY_MobileNo = "MobileNo";
    public static final String KEY_OfficeCode = "OfficeCode";
    public static final String KEY_SanctionedLoad = "SanctionedLoad";
    public static final String KEY_SubDiv = "SubDiv";
    public static final String KEY_TariffCode = "TariffCode";
    public static final String KEY_MF = "MF";
    public static final String KEY_CTRatio = "CTRatio";
    public static final String KEY_PreviousKWH = "PreviousKWH";
    public static final String KEY_PreviousKVAH = "PreviousKVAH";
    public static final String KEY_PreviousReadDate = "PreviousReadDate";
    public static final String KEY_OldVcrNo = "OldVcrNo";
    public static final String KEY_OldVcrDate = "OldVcrDate";
    public static final String KEY_ServiceStatus = "ServiceStatus";
    public static final String KEY_ConnectionDate = "ConnectionDate";

    public static final String KEY_TariffName = "TariffName";

    /**
     * tblRegisterVCR columns; Photo is also a column of tblRegisterVCRPhotos and tblImages.
     */
    public static final String KEY_Data = "Data";
    public static final String KEY_Memo = "Memo";
    public static final String KEY_Photo = "Photo";
    public static final String KEY_OccupantSign = "OccupantSign";
    public static final String KEY_EmployeeSign = "EmployeeSign";
    public static final String KEY_WitnessOneSign = "WitnessOneSign";
    public static final String KEY_WitnessTwoSign = "WitnessTwoSign";

    /**
     * VCRId is TEXT and links rows of tblRegisterVCRPhotos and tblImages to a VCR; Path and Type
     * describe one media item.
     */
    public static final String KEY_VCRId = "VCRId";
    public static final String KEY_Path = "Path";
    public static final String KEY_Type = "Type";
    /**
     * Written as 'No' by savePhotos and set to 'Yes' by markPhotoUploaded or markVideosUploaded.
     */
    public static final String KEY_UploadStatus = "UploadStatus";


    /**
     * All consumer columns are TEXT, with PreviousReadDate created last; SaveConsumersTask and
     * readConsumer go by column name, so the order here doesn't affect them.
     */
    private static final String CREATE_TABLE_CONSUMER = "CREATE TABLE " + TABLE_CONSUMER + "(" +
            KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + ", " +
            KEY_AccountNo + " TEXT" + ", " +
            KEY_Address + " TEXT" + ", " +
            KEY_BinderCode + " TEXT" + ", " +
            KEY_BinderGroup + " TEXT" + ", " +
            KEY_Circle + " TEXT" + ", " +
            KEY_COName + " TEXT" + ", " +
            KEY_ConnectedLoad + " TEXT" + ", " +
            KEY_ConsumerName + " TEXT" + ", " +
            KEY_ContractDemand + " TEXT" + ", " +
            KEY_District + " TEXT" + ", " +
            KEY_Div + " TEXT" + ", " +
            KEY_IsUrban + " TEXT" + ", " +
            KEY_KNo + " TEXT" + ", " +
            KEY_MeterNo + " TEXT" + ", " +
            KEY_MobileNo + " TEXT" + ", " +
            KEY_OfficeCode + " TEXT" + ", " +
            KEY_SanctionedLoad + " TEXT" + ", " +
            KEY_SubDiv + " TEXT" + ", " +
            KEY_TariffCode + " TEXT" + ", " +
            KEY_MF + " TEXT" + ", " +
            KEY_CTRatio + " TEXT" + ", " +
            KEY_PreviousKWH + " TEXT" + ", " +
            KEY_PreviousKVAH + " TEXT" + ", " +
            KEY_OldVcrNo + " TEXT" + ", " +
            KEY_OldVcrDate + " TEXT" + ", " +
            KEY_ServiceStatus + " TEXT" + ", " +
            KEY_ConnectionDate + " TEXT" + ", " +
            KEY_PreviousReadDate + " TEXT" +
            ")";

    /**
     * saveVcrRecord always writes Photo here as an empty string; a VCR's images go to tblImages
     * instead.
     */
    private static final String CREATE_TABLE_VCR_REGISTER = "CREATE TABLE " + TABLE_VCR_REGISTER + "(" +
            KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + ", " +
            KEY_Data + " TEXT" + ", " +
            KEY_Memo + " TEXT" + ", " +
            KEY_Photo + " TEXT" + ", " +
            KEY_OccupantSign + " TEXT" + ", " +
            KEY_WitnessOneSign + " TEXT" + ", " +
            KEY_WitnessTwoSign + " TEXT" + ", " +
            KEY_EmployeeSign + " TEXT" +
            ")";

    /**
     * One row per media item of a VCR; the queries in this class select Type 'photograph' and
     * 'video'.
     */
    private static final String CREATE_TABLE_VCR_REGISTER_PHOTOS = "CREATE TABLE " + TABLE_VCR_REGISTER_PHOTOS + "(" +
            KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + ", " +
            KEY_VCRId + " TEXT" + ", " +
            KEY_Photo + " TEXT" + ", " +
            KEY_Path + " TEXT" + ", " +
            KEY_Type + " TEXT" + ", " +
            KEY_UploadStatus + " TEXT" +
            ")";

    /**
     * One row per image string passed to saveVcrRecord, linked to its VCR by VCRId.
     */
    private static final String CREATE_TABLE_IMAGES = "CREATE TABLE " + TABLE_IMAGES + "(" +
            KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + ", " +
            KEY_VCRId + " TEXT" + ", " +
            KEY_Photo + " TEXT" +
            ")";

    /**
     * ConsumerDownloadTask empties this table before each download.
     */
    private static final String CREATE_TABLE_TARIFFCODE = "CREATE TABLE " + TABLE_TARIFFCODE + "(" +
            KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + ", " +
            KEY_TariffCode + " TEXT" + ", " +
            KEY_TariffName + " TEXT" +
            ")";

    public VcrDatabaseHelper(Context context) {
        // A null factory means the default cursor; the file is opened, or created, on the first
        // getWritableDatabase or getReadableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Called only when the database file doesn't exist yet; every table starts empty.
        db.execSQL(CREATE_TABLE_CONSUMER);
        db.execSQL(CREATE_TABLE_VCR_REGISTER);
        db.execSQL(CREATE_TABLE_VCR_REGISTER_PHOTOS);
        db.execSQL(CREATE_TABLE_IMAGES);
        db.execSQL(CREATE_TABLE_TARIFFCODE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops all five tables whatever oldVersion and newVersion are, so no data survives an
        // upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONSUMER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VCR_REGISTER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VCR_REGISTER_PHOTOS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_IMAGES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TARIFFCODE);
        onCreate(db);
    }

    /**
     * Read consumer data
     */
    public static ConsumerModel readConsumer(Cursor cursor) {
        // Fills the model from the cursor's first row only; a cursor with no rows yields a model
        // with every field unset.
        ConsumerModel model = new ConsumerModel();
        if (cursor != null && cursor.moveToFirst()) {
            // Each named column must be in the cursor, since getColumnIndex returns -1 for a
            // missing one and getString then throws.
            model.setAccountNo(cursor.getString(cursor.getColumnIndex(KEY_AccountNo)));
            model.setAddress(cursor.getString(cursor.getColumnIndex(KEY_Address)));
            model.setBinderCode(cursor.getString(cursor.getColumnIndex(KEY_BinderCode)));
            model.setBinderGroup(cursor.getString(cursor.getColumnIndex(KEY_BinderGroup)));
            model.setCircle(cursor.getString(cursor.getColumnIndex(KEY_Circle)));
            model.setCOName(cursor.getString(cursor.getColumnIndex(KEY_COName)));
            model.setConnectedLoad(cursor.getString(cursor.getColumnIndex(KEY_ConnectedLoad)));
            model.setConsumerName(cursor.getString(cursor.getColumnIndex(KEY_ConsumerName)));
            model.setContractDemand(cursor.getString(cursor.getColumnIndex(KEY_ContractDemand)));
            model.setDistrict(cursor.getString(cursor.getColumnIndex(KEY_District)));
            model.setDiv(cursor.getString(cursor.getColumnIndex(KEY_Div)));
            model.setIsUrban(cursor.getString(cursor.getColumnIndex(KEY_IsUrban)));
            model.setKNo(cursor.getString(cursor.getColumnIndex(KEY_KNo)));
            model.setMeterNo(cursor.getString(cursor.getColumnIndex(KEY_MeterNo)));
            model.setMobileNo(cursor.getString(cursor.getColumnIndex(KEY_MobileNo)));
            model.setOfficeCode(cursor.getString(cursor.getColumnIndex(KEY_OfficeCode)));
            model.setSanctionedLoad(cursor.getString(cursor.getColumnIndex(KEY_SanctionedLoad)));
            model.setSubDiv(cursor.getString(cursor.getColumnIndex(KEY_SubDiv)));
            model.setTariffCode(cursor.getString(cursor.getColumnIndex(KEY_TariffCode)));
            model.setMF(cursor.getString(cursor.getColumnIndex(KEY_MF)));
            model.setCTRatio(cursor.getString(cursor.getColumnIndex(KEY_CTRatio)));
            model.setPreviousKWH(cursor.getString(cursor.getColumnIndex(KEY_PreviousKWH)));
            model.setPreviousKVAH(cursor.getString(cursor.getColumnIndex(KEY_PreviousKVAH)));
            model.setPreviousReadDate(cursor.getString(cursor.getColumnIndex(KEY_PreviousReadDate)));
            model.setOldVcrNo(cursor.getString(cursor.getColumnIndex(KEY_OldVcrNo)));
            model.setOldVcrDate(cursor.getString(cursor.getColumnIndex(KEY_OldVcrDate)));
            model.setServiceStatus(cursor.getString(cursor.getColumnIndex(KEY_ServiceStatus)));
            model.setConnectionDate(cursor.getString(cursor.getColumnIndex(KEY_ConnectionDate)));
        }
        // The cursor is closed here, so callers must not reuse it afterwards.
        cursor.close();
        return model;
    }

    /**
     * Save VCR and its images
     */
    public void saveVcrRecord(String Data, String Memo, String OccupantSign, String EmployeeSign, String WitnessOneSign, String WitnessTwoSign, ArrayList Photo) {
        // Stores the VCR row first, then one tblImages row per photo string, each tagged with the
        // new VCR's id.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_Data, Data);
        values.put(KEY_Memo, Memo);
        values.put(KEY_Photo, "");
        values.put(KEY_OccupantSign, OccupantSign);
        values.put(KEY_EmployeeSign, EmployeeSign);
        values.put(KEY_WitnessOneSign, WitnessOneSign);
        values.put(KEY_WitnessTwoSign, WitnessTwoSign);

        db.insert(TABLE_VCR_REGISTER, null, values);

        // The last row is taken as the VCR just inserted.
        String selectQuery = "SELECT  * FROM " + TABLE_VCR_REGISTER;
        // The query has no ORDER BY; with Ids 1 to 4 already present and the new row given 5,
        // vcr_id is 5 when the rows come back in Id order.
        final Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToLast();
        int vcr_id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
        cursor.close();
        db.close();

        // Photo must hold Strings; each insert opens and closes its own connection, and an empty
        // list leaves the VCR without images.
        for (int i = 0; i < Photo.size(); i++) {
            SQLiteDatabase imageDb = this.getWritableDatabase();
            ContentValues imageValues = new ContentValues();
            imageValues.put(KEY_VCRId, String.valueOf(vcr_id));
            imageValues.put(KEY_Photo, (String) Photo.get(i));
            imageDb.insert(TABLE_IMAGES, null, imageValues);
            imageDb.close();
        }
    }

    /**
     * Save VCR photos and media paths
     */
    public void savePhotos(String id, ArrayList Photo, ArrayList<MediaModel> path) {
        // Photo entries pair with path entries by index, so path needs at least as many entries as
        // Photo.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // One ContentValues serves every insert; this works because each key is put again before
        // each insert.
        for (int i = 0; i < Photo.size(); i++) {
            values.put(KEY_VCRId, id);
            values.put(KEY_Photo, (String) Photo.get(i));
            values.put(KEY_Path, path.get(i).getPath());
            values.put(KEY_Type, path.get(i).getType());
            values.put(KEY_UploadStatus, "No");
            db.insert(TABLE_VCR_REGISTER_PHOTOS, null, values);
        }

        // Each media item beyond the photo list (the memo, the video) is saved without photo data.
        for (int j = Photo.size(); j < path.size(); j++) {
            MediaModel model = path.get(j);
            values.put(KEY_VCRId, id);
            values.put(KEY_Photo, "");
            values.put(KEY_Path, model.getPath());
            values.put(KEY_Type, model.getType());
            values.put(KEY_UploadStatus, "No");
            db.insert(TABLE_VCR_REGISTER_PHOTOS, null, values);
        }

        // One close after all inserts, unlike saveVcrRecord's connection per photo.
        db.close();
    }

    /**
     * Mark a VCR photo as uploaded
     */
    public void markPhotoUploaded(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as an argument; an id with no row updates nothing.
        db.execSQL("UPDATE " + TABLE_VCR_REGISTER_PHOTOS + " SET " + KEY_UploadStatus + "='Yes' WHERE " + KEY_ID + "=?", new Object[]{id});
        db.close();
    }

    /**
     * Update VCR Videos
     */
    public void markVideosUploaded(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Flips every 'video' row of one VCR at once, matched by VCRId rather than by row Id.
        db.execSQL("UPDATE " + TABLE_VCR_REGISTER_PHOTOS + " SET " + KEY_UploadStatus + "='Yes' WHERE " + KEY_VCRId + " =? AND " + KEY_Type + "='video'", new Object[]{String.valueOf(id)});
        db.close();
    }

    /**
     * Get first image for upload
     */
    public String getFirstPhoto(String id) {
        String photo = "";
        // Lowest Id first, so photographs go in the order savePhotos inserted them; rows of other
        // Type values are never returned.
        String selectQuery = "SELECT * FROM " + TABLE_VCR_REGISTER_PHOTOS + " WHERE " + KEY_VCRId + "=? AND " + KEY_Type + "='photograph' ORDER BY " + KEY_ID + " ASC LIMIT 1";
        SQLiteDatabase db = this.getReadableDatabase();
        final Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor != null && cursor.moveToFirst()) {
            // The result has the form "<photo data>@<row id>", which SyncResponseHandler splits on
            // "@"; with no match it stays empty.
            photo = cursor.getString(cursor.getColumnIndex(KEY_Photo)) + "@";
            photo += cursor.getString(cursor.getColumnIndex(KEY_ID));
        }
        cursor.close();
        db.close();
        return photo;
    }

    /**
     * Delete VCR
     */
    public void deleteVcr(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes only the tblRegisterVCR row; its tblImages and tblRegisterVCRPhotos rows keep
        // their VCRId.
        db.delete(TABLE_VCR_REGISTER, KEY_ID + "=?", new String[]{String.valueOf(id)});
    }
}
