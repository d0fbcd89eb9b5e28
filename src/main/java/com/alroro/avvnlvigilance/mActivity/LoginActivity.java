/*
 * Shows the login form and gives the submit text and the forgot-password text each a
 * LoginClickListener, with codes 0 and 1. The inputs are public fields, so the listener, which is
 * handed this activity, can reach them.
 */
package com.alroro.avvnlvigilance.mActivity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.callbacks.LoginClickListener;

import com.alroro.avvnlvigilance.R;

import androidx.appcompat.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public EditText userNameInput;
    public EditText passwordInput;
    public TextView forgotText;
    public LoginActivity activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        userNameInput = (EditText)findViewById(R.id.userName);
        passwordInput = (EditText)findViewById(R.id.passWord);
        forgotText = (TextView)findViewById(R.id.forGot);

        TextView submitText = (TextView)findViewById(R.id.submit);

        activity = LoginActivity.this;

        // DEFAULT_VALUE is 0, so submit and forgot-password differ only by the code passed.
        submitText.setOnClickListener(new LoginClickListener(LoginActivity.this, DEFAULT_VALUE));

        forgotText.setOnClickListener(new LoginClickListener(LoginActivity.this, 1));
    }
}
