package com.lanbenex.allinonephotoframes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Text entry for the frame editor. Done draws the text into finalBitmapText and answers result 5;
 * change answers result 3 with the text under "pos", and the editor opens this screen again with it
 * as "message".
 */
public class All_Photo_Text extends AppCompatActivity {
    public static Bitmap finalBitmapText;
    EditText text_input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__photo__text);
        text_input = findViewById(R.id.text_input);
        if (getIntent().hasExtra("message")) {
            text_input.setText(getIntent().getStringExtra("message"));
        }
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = text_input.getText().toString();
                if (text.trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter the text", Toast.LENGTH_SHORT).show();
                    return;
                }
                finalBitmapText = drawText(text);
                setResult(5);
                finish();
            }
        });
        findViewById(R.id.change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(3, new Intent().putExtra("pos", text_input.getText().toString()));
                finish();
            }
        });
    }

    /** The text in white with a dark shadow, on a transparent bitmap just big enough for it. */
    Bitmap drawText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(32 * getResources().getDisplayMetrics().density);
        paint.setShadowLayer(3, 2, 2, Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int pad = 6;
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 2 * pad,
                (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * pad, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, pad, pad - metrics.ascent, paint);
        return bitmap;
    }
}
