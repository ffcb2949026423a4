/*
 * Main menu screen: onCreate sends taps on six buttons to onClick, which opens the frame
 * categories, saved creations, previews or privacy screens, leaves rating to All_Photo_Ads, or
 * shares the text from MyPackageName through a chooser. Back opens the exit page and leaves this
 * screen open beneath it.
 */
package com.lanbenex.allinonephotoframes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The main menu that every screen's back returns to. Back here opens the exit page.
 */
public class All_Photo_Buttons extends AppCompatActivity implements View.OnClickListener {
    /**
     * Used for rating, and for the package text that the share button sends.
     */
    All_Photo_Ads adsManager = new All_Photo_Ads();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__photo__buttons);
        // Each listed button goes to this activity's onClick, so a new button needs its id here
        // and a branch there.
        for (int id : new int[]{R.id.frames, R.id.my_creation, R.id.previews, R.id.privacy, R.id.rate, R.id.share}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.frames) {
            startActivity(new Intent(getApplicationContext(), All_Photo_Frames_Category.class));
        } else if (id == R.id.my_creation) {
            startActivity(new Intent(getApplicationContext(), All_Photo_MyCreation.class));
        } else if (id == R.id.previews) {
            startActivity(new Intent(getApplicationContext(), All_Photo_Previews.class));
        } else if (id == R.id.privacy) {
            startActivity(new Intent(getApplicationContext(), All_Photo_PP.class));
        } else if (id == R.id.rate) {
            adsManager.rateMe(this);
        } else if (id == R.id.share) {
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, adsManager.MyPackageName(this));
            // The chooser lets the user pick any app that accepts plain text.
            startActivity(Intent.createChooser(share, "Share via"));
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes this screen by itself.
        startActivity(new Intent(getApplicationContext(), All_Photo_Exit_Page.class));
    }
}
