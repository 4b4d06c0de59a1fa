/*
 * A static about screen: onCreate only inflates activity_aboutus, so everything shown comes from
 * that layout.
 */
package com.syvavex.blend.typography_syvavex.Ui.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syvavex.blend.typography_syvavex.R;

public class AboutusActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
    }
}
