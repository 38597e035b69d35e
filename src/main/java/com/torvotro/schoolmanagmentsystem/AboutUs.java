/*
 * Shows the about_text string resource in one padded TextView built in code, so the screen needs
 * no layout file.
 */
package com.torvotro.schoolmanagmentsystem;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * A plain text about the app.
 */
public class AboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // The padding is in raw pixels, not density-independent units.
        text.setPadding(32, 32, 32, 32);
        text.setText(R.string.about_text);
        setContentView(text);
    }
}
