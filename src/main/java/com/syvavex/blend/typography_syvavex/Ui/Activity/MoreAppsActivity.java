/*
 * Shows one button that opens the developer's store listing through an ACTION_VIEW intent for a
 * web address, letting the system choose the app that handles it.
 */
package com.syvavex.blend.typography_syvavex.Ui.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.syvavex.blend.typography_syvavex.R;

/**
 * Links to the developer's page in the store.
 */
public class MoreAppsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        findViewById(R.id.btn_store_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Apps+Studio")));
            }
        });
    }
}
