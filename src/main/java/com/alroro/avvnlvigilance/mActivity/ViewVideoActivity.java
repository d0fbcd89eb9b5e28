/*
 * Shows a grid of a VCR's videos, built the same way as the photo screen but for rows of Type
 * video. Entries passed in the Intent are combined with locally stored rows not yet uploaded from
 * tblRegisterVCRPhotos and handed to MediaAdapter in video mode, while clicks go to shared
 * listener classes.
 */
package com.alroro.avvnlvigilance.mActivity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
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

public class ViewVideoActivity extends BaseActivity {
    public final ViewVideoActivity self = this;
    public GridView video_grid;
    public String vcr_Id = "";
    public ArrayList<String> video = new ArrayList<>();
    public TextView headTxtVw;
    public ImageView backImgVw;

    @Override
    public final void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_video);
        video_grid = (GridView) findViewById(R.id.gridView);
        headTxtVw = (TextView) findViewById(R.id.headTxtVw);
        backImgVw = (ImageView) findViewById(R.id.backImgVw);
        // The caller must supply a BUNDLE extra with an ARRAYLIST of MediaModel and a vcrid
        // string; a missing bundle makes the next line throw NullPointerException.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        ArrayList<MediaModel> video_list = (ArrayList<MediaModel>)bundle.getSerializable("ARRAYLIST");
        vcr_Id = bundle.getString("vcrid");

        SQLiteOpenHelper helper = new VcrDatabaseHelper(self);
        ArrayList<String> paths = new ArrayList<>();
        SQLiteDatabase readableDatabase = helper.getReadableDatabase();
        // This reads only video rows for this VCR still marked UploadStatus No, with vcr_Id bound
        // as a query argument.
        Cursor cursor = readableDatabase.rawQuery(
                "SELECT * FROM tblRegisterVCRPhotos WHERE UploadStatus='No' AND Type='video' AND VCRId=?",
                new String[]{String.valueOf(vcr_Id)});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // Each entry is Path@Id; for example, /x/v.mp4 with Id 3 gives /x/v.mp4@3.
                paths.add(cursor.getString(cursor.getColumnIndex("Path")) + "@"
                        + cursor.getString(cursor.getColumnIndex("Id")));
                cursor.moveToNext();
            }
        }
        // Both the cursor and the database are closed before the adapter is built.
        cursor.close();
        readableDatabase.close();
        video = paths;
        for(int i=0; i<video.size(); i++) {
            // The stored videos are appended after the entries that came from the Intent.
            video_list.add(new MediaModel(video.get(i), "No"));
        }
        MediaAdapter video_adapter = new MediaAdapter(this,video_list,"video",vcr_Id);
        video_grid.setAdapter(video_adapter);
        video_grid.setOnItemClickListener(new MultiItemClickListener(this,4));
        backImgVw.setOnClickListener(new AddClickListener(this,5));
        headTxtVw.setText("View VCR");
    }
}
