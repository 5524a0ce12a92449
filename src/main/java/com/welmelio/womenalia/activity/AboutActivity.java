/*
 * Shows the about screen: a label with a fixed version number and a line with the app name and the
 * current year.
 */
package com.welmelio.womenalia.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.welmelio.womenalia.R;

import java.util.Calendar;
import java.util.TimeZone;

public class AboutActivity extends AbstractActivity {
    TextView mVersion, mYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The year comes from a calendar in the device's default time zone, so it follows the
        // local date.
        Calendar c = Calendar.getInstance(TimeZone.getDefault());

        mVersion = (TextView)findViewById(R.id.ab_version);
        mYear = (TextView)findViewById(R.id.ab_year);
        
        mVersion.setText(getString(R.string.ab_version)+" 1.9.4");
        mYear.setText(getString(R.string.app_name) + " " + c.get(Calendar.YEAR));
    }

}
