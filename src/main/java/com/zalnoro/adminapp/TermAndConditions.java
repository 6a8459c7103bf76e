package com.zalnoro.adminapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// The terms and privacy text, opened from the link on the sign-in screen.
public class TermAndConditions extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_and_conditions);
    }
}
