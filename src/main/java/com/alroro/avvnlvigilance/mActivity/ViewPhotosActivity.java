/*
 * Shows a grid of a VCR's photographs. The MediaModel list passed in the Intent's BUNDLE extra is
 * extended with locally stored photos for that VCR that are still marked as not uploaded, read
 * from tblRegisterVCRPhotos, and the combined list goes to MediaAdapter in image mode. Grid item
 * clicks and the back button are handled by shared listener classes that are given this activity.
 */
package com.alroro.avvnlvigilance.mActivity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import listeners.MultiItemClickListener;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mModel.MediaModel;

import base.AddClickListener;
import base.BaseActivity;

import java.util.ArrayList;

import app.adapters.MediaAdapter;
import app.sync.VcrDatabaseHelper;

public class ViewPhotosActivity extends BaseActivity {
    public final ViewPhotosActivity self = this;
    public GridView photos_grid;
    public String vcr_Id = "";
    public ArrayList<String> arrayList = new ArrayList<>();
    public TextView headTxtVw;
    public ImageView backImgVw;

    @Override
    public final void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_photos);
        photos_grid = (GridView) findViewById(R.id.gridView);
        headTxtVw = (TextView) findViewById(R.id.headTxtVw);
        backImgVw = (ImageView) findViewById(R.id.backImgVw);
        // The caller must supply a BUNDLE extra holding an ARRAYLIST of MediaModel and a vcrid
        // string; without the bundle, the next line throws NullPointerException.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        ArrayList<MediaModel> image_list = (ArrayList<MediaModel>)bundle.getSerializable("ARRAYLIST");
        vcr_Id = bundle.getString("vcrid");
        Log.e("listttt",image_list+" -");
        SQLiteOpenHelper helper = new VcrDatabaseHelper(self);
        ArrayList<String> paths = new ArrayList<>();
        SQLiteDatabase readableDatabase = helper.getReadableDatabase();
        // This reads only photograph rows for this VCR whose UploadStatus is No, and vcr_Id is
        // bound as a query argument rather than concatenated into the SQL.
        Cursor cursor = readableDatabase.rawQuery(
                "SELECT * FROM tblRegisterVCRPhotos WHERE UploadStatus='No' AND Type='photograph' AND VCRId=?",
                new String[]{String.valueOf(vcr_Id)});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // Each entry joins the path and the row Id with @; for example, path /x/a.jpg with
                // Id 7 gives /x/a.jpg@7.
                paths.add(cursor.getString(cursor.getColumnIndex("Path")) + "@"
                        + cursor.getString(cursor.getColumnIndex("Id")));
                cursor.moveToNext();
            }
        }
        // The cursor and database are closed before the adapter is built, so only the paths list
        // is kept.
        cursor.close();
        readableDatabase.close();
        arrayList = paths;
        Log.e("imagelist",""+arrayList);
        for(int i=0; i<arrayList.size(); i++) {
            // Local entries are appended after the entries passed in the Intent.
            image_list.add(new MediaModel(arrayList.get(i), "No"));
        }
        MediaAdapter image_adapter = new MediaAdapter(this,image_list,"image",vcr_Id);
        photos_grid.setAdapter(image_adapter);
        photos_grid.setOnItemClickListener(new MultiItemClickListener(this,3));
        backImgVw.setOnClickListener(new AddClickListener(this,3));
        headTxtVw.setText("View VCR");
    }
}
