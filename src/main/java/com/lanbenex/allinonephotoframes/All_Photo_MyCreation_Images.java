/*
 * Decodes one image file from disk and shows it.
 */
package com.lanbenex.allinonephotoframes;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one saved creation: the file at the "POS" index of All_Photo_MyCreation.FilePathStrings.
 */
public class All_Photo_MyCreation_Images extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__photo__image);
        // Without the "POS" extra the first path is shown; an index outside the array throws.
        String path = All_Photo_MyCreation.FilePathStrings[getIntent().getIntExtra("POS", 0)];
        ((ImageView) findViewById(R.id.image)).setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
