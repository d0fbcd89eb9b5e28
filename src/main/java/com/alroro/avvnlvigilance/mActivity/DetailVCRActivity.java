/*
 * Shows one saved VCR read-only and gathers its proofs. onCreate takes a VCRModel from the
 * intent's "data" extra and copies its fields into the form. It marks the yes/no consumer tab,
 * shows the PDF icon only for completed VCRs, and builds sheetUrl from the stored website address
 * and the VCR id. It then scans ViewVCRActivity.cachedVcrs for this VCR's proofs, splits them into
 * imageList and videoList, and wires the back, PDF, images and videos views to DetailClickListener
 * instances built with codes 0 to 3.
 */
package com.alroro.avvnlvigilance.mActivity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mModel.MediaModel;
import com.alroro.avvnlvigilance.mModel.ProofModel;
import com.alroro.avvnlvigilance.mModel.VCRModel;
import com.alroro.avvnlvigilance.mUtils.PreferenceUtil;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.callbacks.DetailClickListener;

public class DetailVCRActivity extends AppCompatActivity {
    public final DetailVCRActivity selfRef = this;
    public String sheetUrl;
    public TextView headerText;
    public EditText vcrIdEdit;
    public EditText vcrDateEdit;
    public EditText vcrTimeEdit;
    public EditText circleEdit;
    public EditText divisionEdit;
    public EditText subDivisionEdit;
    public TextView yesText;
    public TextView noText;
    public EditText kNoEdit;
    public EditText consumerNameEdit;
    public EditText addressEdit;
    public EditText offenceEdit;
    public EditText compoundFeeEdit;
    public EditText civilLiableEdit;
    public VCRModel vcrModel;
    public TextView civilText;
    public ImageView proofImage;
    public TextView imagesText;
    public TextView videosText;
    /**
     * Filled once in onCreate with MediaModel entries, each holding a proof's file name and upload
     * status; videoList is filled the same way for video proofs.
     */
    public final ArrayList imageList = new ArrayList();
    public final ArrayList videoList = new ArrayList();

    /**
     * Makes sure an Avvnl folder exists under the public Downloads directory, then creates a new
     * empty file there named "PDF_" plus the current time in milliseconds, random digits added by
     * createTempFile, and ".pdf". mkdirs simply returns false when the folder already exists.
     * createTempFile throws IOException if the file cannot be made.
     */
    public static File createPdfFile(DetailVCRActivity detailVcrActivity) throws IOException {
        File publicDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/Avvnl");
        publicDirectory.mkdirs();
        return File.createTempFile("PDF_" + System.currentTimeMillis(), ".pdf", publicDirectory);
    }

    /**
     * Gives selected white text on the orange drawable and resets the other view to the header's
     * hex colour on the transparent drawable, so only one of the pair looks active.
     */
    public static void selectTab(TextView selected, TextView unselected) {
        selected.setTextColor(Color.WHITE);
        selected.setBackgroundResource(R.drawable.orange_bg);
        unselected.setTextColor(Color.parseColor("#fe8162"));
        unselected.setBackgroundResource(R.drawable.trans_bg);
    }
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_detail_v_c_r);
        this.civilText = (TextView) findViewById(R.id.tv_civil);
        this.imagesText = (TextView) findViewById(R.id.tv_images);
        this.videosText = (TextView) findViewById(R.id.tv_videos);
        ScrollView scrollView = (ScrollView) findViewById(R.id.layout);
        this.headerText = (TextView) findViewById(R.id.headTxtVw);
        this.vcrIdEdit = (EditText) findViewById(R.id.vcrId);
        this.vcrDateEdit = (EditText) findViewById(R.id.vcrDate);
        this.vcrTimeEdit = (EditText) findViewById(R.id.vcrTime);
        this.circleEdit = (EditText) findViewById(R.id.circle);
        this.divisionEdit = (EditText) findViewById(R.id.division);
        this.subDivisionEdit = (EditText) findViewById(R.id.subDivision);
        this.yesText = (TextView) findViewById(R.id.yesTxtVw);
        this.noText = (TextView) findViewById(R.id.noTxtVw);
        this.kNoEdit = (EditText) findViewById(R.id.kNo);
        this.consumerNameEdit = (EditText) findViewById(R.id.consName);
        this.addressEdit = (EditText) findViewById(R.id.address);
        this.offenceEdit = (EditText) findViewById(R.id.offence);
        this.compoundFeeEdit = (EditText) findViewById(R.id.compoundFee);
        this.civilLiableEdit = (EditText) findViewById(R.id.civilLiable);
        this.proofImage = (ImageView) findViewById(R.id.img);
        WebView webView = (WebView) findViewById(R.id.webview);


        this.proofImage.setImageResource(R.drawable.pdf);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins works in pixels: 20 on the left, top and bottom, and 10 on the right.
        layoutParams.setMargins(20, 20, 10, 20);
        this.proofImage.setLayoutParams(layoutParams);
        this.headerText.setTextColor(Color.parseColor("#fe8162"));
        this.headerText.setText(getString(R.string.view_vcr));
        findViewById(R.id.backImgVw).setOnClickListener(new DetailClickListener(this, 0));
        // A VCRModel must arrive as the "data" extra; a missing extra leaves it null, and the next
        // line throws.
        VCRModel vcrModel = (VCRModel) getIntent().getSerializableExtra("data");
        this.vcrModel = vcrModel;
        this.vcrIdEdit.setText(vcrModel.getVCRID());
        this.vcrDateEdit.setText(this.vcrModel.getVcrDate());
        this.vcrTimeEdit.setText(this.vcrModel.getVcrTime());
        this.circleEdit.setText(this.vcrModel.getCircle());
        this.divisionEdit.setText(this.vcrModel.getDivision());
        this.subDivisionEdit.setText(this.vcrModel.getSubDiv());
        if (this.vcrModel.getIsConsumer().equalsIgnoreCase("1")) {
            selectTab(this.yesText, this.noText);
        } else {
            selectTab(this.noText, this.yesText);
        }
        // Only a completion flag of "1" shows the PDF icon; any other value removes it with GONE,
        // so it takes no layout space.
        if (this.vcrModel.getIsComplete().equalsIgnoreCase("1")) {
            this.proofImage.setVisibility(View.VISIBLE);
        } else {
            this.proofImage.setVisibility(View.GONE);
        }
        this.kNoEdit.setText(this.vcrModel.getKNo());
        this.consumerNameEdit.setText(this.vcrModel.getConsumerName());
        this.addressEdit.setText(this.vcrModel.getAddress());
        this.offenceEdit.setText(this.vcrModel.getOffense());
        this.compoundFeeEdit.setText(this.vcrModel.getCompoundingFee());
        this.civilLiableEdit.setText(this.vcrModel.getCivilLiability());
        // The label switches to the penalty string whenever the offence text contains "126"
        // anywhere, not only as a whole code.
        if (this.vcrModel.getOffense().contains("126")) {
            this.civilText.setText(getResources().getString(R.string.penalty));
        } else {
            this.civilText.setText(getResources().getString(R.string.civil_liability));
        }
        // No separator is added, so the stored website address must end with a slash; for VCR id
        // 42 the URL ends in "vcrSheetPdf.aspx?ismobile=1&id=42".
        this.sheetUrl = PreferenceUtil.getInstance(this.selfRef).getWebsiteUrl() + "vcrSheetPdf.aspx?ismobile=1&id=" + this.vcrModel.getVCRID();
        this.proofImage.setOnClickListener(new DetailClickListener(this, 1));
        // Each cached entry is cast to ProofModel. A proof is added only when its VCR id equals
        // this one and its proof type is exactly "Image" or "Video", compared case-sensitively.
        // Other types are ignored.
        for (int i = 0; i < ViewVCRActivity.cachedVcrs.size(); i++) {
            if (((ProofModel) ViewVCRActivity.cachedVcrs.get(i)).getVcr_id().equals(this.vcrModel.getVCRID()) && ((ProofModel) ViewVCRActivity.cachedVcrs.get(i)).getProofType().equals("Image")) {
                this.imageList.add(new MediaModel(((ProofModel) ViewVCRActivity.cachedVcrs.get(i)).getFilename(), ((ProofModel) ViewVCRActivity.cachedVcrs.get(i)).getUploadstatus()));
            }
            if (((ProofModel) ViewVCRActivity.cachedVcrs.get(i)).getVcr_id().equals(this.vcrModel.getVCRID()) && ((ProofModel) ViewVCRActivity.cachedVcrs.get(i)).getProofType().equals("Video")) {
                this.videoList.add(new MediaModel(((ProofModel) ViewVCRActivity.cachedVcrs.get(i)).getFilename(), ((ProofModel) ViewVCRActivity.cachedVcrs.get(i)).getUploadstatus()));
            }
        }
        // Both tabs are shown even when their list came out empty.
        this.imagesText.setVisibility(View.VISIBLE);
        this.videosText.setVisibility(View.VISIBLE);
        this.imagesText.setOnClickListener(new DetailClickListener(this, 2));
        this.videosText.setOnClickListener(new DetailClickListener(this, 3));
    }
}
