/*
 * Welcome screen with a single start button. The button opens MainActivity and then finishes this
 * screen, so pressing back from the main screen does not return here.
 */
package com.garvalix.tmenglishtranslation;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class OnBoardingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        findViewById(R.id.start).setOnClickListener(v -> {
            startActivity(new Intent(OnBoardingActivity.this, MainActivity.class));
            finish();
        });
    }
}
