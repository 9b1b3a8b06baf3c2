/*
 * Shows activity_main's layout and does nothing more; the brand picker starts it after a confirmed
 * choice.
 */
package com.tv.control.universal.remote;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The screen after the brand picker.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
