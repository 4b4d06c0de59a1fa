/*
 * An exit confirmation meant to be started for a result. A caller tells the two answers apart by
 * resultCode: the no button finishes without calling setResult, so it reports the default
 * RESULT_CANCELED, as does the back key.
 */
package com.syvavex.blend.typography_syvavex.Ui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.syvavex.blend.typography_syvavex.R;

/**
 * Asks whether to exit. Yes returns RESULT_OK with "result" = "finish"; no just closes.
 */
public class AppExitActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_exit);
        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setResult must come before finish so the result travels back with it.
                setResult(RESULT_OK, new Intent().putExtra("result", "finish"));
                finish();
            }
        });
        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
