/*
 * Displays the bitmap the frame editor left in the static All_Photo_Edit_Frame.bitmap_save_frame,
 * read once when the screen is created; Back leads on to All_Photo_Buttons instead of returning to
 * the editor.
 */
package com.lanbenex.allinonephotoframes;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the image the frame editor has just saved.
 */
public class All_Photo_Saved_Image_Final extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__photo__image);
        ((ImageView) findViewById(R.id.image)).setImageBitmap(All_Photo_Edit_Frame.bitmap_save_frame);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // CLEAR_TOP with SINGLE_TOP reuses a running All_Photo_Buttons and closes the screens
        // above it, rather than stacking another copy.
        startActivity(new Intent(getApplicationContext(), All_Photo_Buttons.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
