/*
 * Shows the forgot-password screen. onCreate finds the email field and the proceed view, then
 * gives the back icon and the proceed view ForgotClickListener instances built with codes 0 and 1.
 * selfRef is set just before the second listener is attached.
 */
package com.alroro.avvnlvigilance.mActivity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alroro.avvnlvigilance.R;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ForgotClickListener;

public class ForgotActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    public ForgotActivity selfRef;
    public EditText emailEdit;
    public TextView proceedButton;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_forgot);
        this.emailEdit = (EditText) findViewById(R.id.emailEdVw);
        this.proceedButton = (TextView) findViewById(R.id.proceed);

        findViewById(R.id.backImgVw).setOnClickListener(new ForgotClickListener(this, 0));
        this.selfRef = this;
        this.proceedButton.setOnClickListener(new ForgotClickListener(this, 1));
    }
}
