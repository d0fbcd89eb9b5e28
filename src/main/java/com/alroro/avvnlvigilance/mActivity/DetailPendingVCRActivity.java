/*
 * Displays one pending VCR passed in through the launching intent. onCreate binds the header and
 * six text views and reads the PendingVCR from the "data" extra. It then copies the VCR's vcrid,
 * kno, tariff code, sanctioned load, assessment period and billed units into those views. The back
 * icon gets a MultiClickListener built with code 3.
 */
package com.alroro.avvnlvigilance.mActivity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mModel.PendingVCR;

import androidx.appcompat.app.AppCompatActivity;

import listeners.MultiClickListener;

public class DetailPendingVCRActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    public TextView headerText;
    public TextView vcrIdText;
    public TextView knoText;
    public TextView tariffCodeText;
    public TextView sanctionedLoadText;
    public TextView assessmentPeriodText;
    public TextView billedUnitText;
    public ImageView backImage;
    public PendingVCR pendingVcr;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_detail_pending_vcractivity);
        // Views are looked up only after setContentView, because findViewById searches the layout
        // that call inflates.
        this.backImage = (ImageView) findViewById(R.id.backImgVw);
        this.headerText = (TextView) findViewById(R.id.headTxtVw);
        this.vcrIdText = (TextView) findViewById(R.id.vcrId);
        this.knoText = (TextView) findViewById(R.id.kno);
        this.tariffCodeText = (TextView) findViewById(R.id.tariffcode);
        this.sanctionedLoadText = (TextView) findViewById(R.id.sanctionedload);
        this.assessmentPeriodText = (TextView) findViewById(R.id.assessmentperiod);
        this.billedUnitText = (TextView) findViewById(R.id.billedunit);
        TextView approveText = (TextView) findViewById(R.id.approve);
        TextView disapproveText = (TextView) findViewById(R.id.disapprove);
        this.backImage.setOnClickListener(new MultiClickListener(this, 3));
        this.headerText.setText("Pending VCRs");
        this.headerText.setTextColor(Color.parseColor("#fe8162"));
        // The intent must carry a PendingVCR under "data". Without it vcr is null, and the first
        // setText call below throws a NullPointerException.
        PendingVCR vcr = (PendingVCR) getIntent().getSerializableExtra("data");
        this.pendingVcr = vcr;
        this.vcrIdText.setText(vcr.getVcrid());
        // The remaining getters read through the field, which refers to the same object as the
        // local used for the id.
        this.knoText.setText(this.pendingVcr.getKno());
        this.tariffCodeText.setText(this.pendingVcr.getTariffcode());
        this.sanctionedLoadText.setText(this.pendingVcr.getSanctionedload());
        this.assessmentPeriodText.setText(this.pendingVcr.getAssessmentperiod());
        this.billedUnitText.setText(this.pendingVcr.getBilledunit());
    }
}
