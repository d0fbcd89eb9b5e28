/*
 * Shows the password-change screen. onCreate looks up the current, new and repeated password
 * fields and titles the header from a string resource. It then gives the back icon and the submit
 * view PasswordChangeClickListener instances built with codes 0 and 1.
 */
package com.alroro.avvnlvigilance.mActivity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alroro.avvnlvigilance.R;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.PasswordChangeClickListener;

public class ChangeActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    public ChangeActivity selfRef;
    public TextView headerText;
    public TextView submitButton;
    public EditText passwordEdit;
    public EditText newPasswordEdit;
    public EditText rePasswordEdit;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_change);
        this.headerText = (TextView) findViewById(R.id.headTxtVw);
        this.passwordEdit = (EditText) findViewById(R.id.passWord);
        this.newPasswordEdit = (EditText) findViewById(R.id.newPass);
        this.rePasswordEdit = (EditText) findViewById(R.id.rePass);
        this.submitButton = (TextView) findViewById(R.id.submit);
        findViewById(R.id.backImgVw).setOnClickListener(new PasswordChangeClickListener(this, 0));
        this.headerText.setText(getText(R.string.change_pass));
        // selfRef stays null until this line, so it is only usable once onCreate has run.
        this.selfRef = this;
        this.submitButton.setOnClickListener(new PasswordChangeClickListener(this, 1));
    }
}
