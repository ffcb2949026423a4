/*
 * Shows a policy page in a WebView with JavaScript enabled and the page scaled to the screen
 * width; Back starts the main buttons screen.
 */
package com.lanbenex.allinonephotoframes;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class All_Photo_PP extends AppCompatActivity {

WebView viewPolicy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__photo__pp);
        viewPolicy = findViewById(R.id.viewPolicy);
        viewPolicy.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport zooms out, so a page laid out for a wide
        // screen fits the screen width.
        viewPolicy.getSettings().setLoadWithOverviewMode(true);
        viewPolicy.getSettings().setUseWideViewPort(true);

        String url = "https://policy.example/photoframes";
        viewPolicy.loadUrl(url);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), All_Photo_Buttons.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
