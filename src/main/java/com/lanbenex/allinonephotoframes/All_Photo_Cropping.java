package com.lanbenex.allinonephotoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows All_Photo_AddPhoto.scaled. The user drags a rectangle over the part to keep; crop puts that
 * part (the whole photo when none was chosen) in cropped and finishes.
 */
public class All_Photo_Cropping extends AppCompatActivity {
    public static Bitmap cropped;
    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__photo__cropping);
        // A crop from an earlier photo must not come back if this one is cancelled.
        cropped = null;
        cropView = findViewById(R.id.crop_view);
        cropView.setImageBitmap(All_Photo_AddPhoto.scaled);
        findViewById(R.id.crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropped = cropView.crop(All_Photo_AddPhoto.scaled);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    public static class CropView extends ImageView {
        /** The chosen rectangle in this view's coordinates; empty while nothing is chosen. */
        private final RectF selection = new RectF();
        private final Paint paint = new Paint();
        private float startX, startY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
            paint.setColor(Color.YELLOW);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX(), y = event.getY();
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                startX = x;
                startY = y;
            }
            selection.set(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawRect(selection, paint);
        }

        /** The part of source under the chosen rectangle. */
        Bitmap crop(Bitmap source) {
            RectF area = new RectF(0, 0, source.getWidth(), source.getHeight());
            if (!selection.isEmpty()) {
                // View coordinates to the drawable's, then to the bitmap's pixels.
                Matrix toBitmap = new Matrix();
                getImageMatrix().invert(toBitmap);
                float scale = source.getWidth() / (float) getDrawable().getIntrinsicWidth();
                toBitmap.postScale(scale, scale);
                RectF chosen = new RectF(selection);
                chosen.offset(-getPaddingLeft(), -getPaddingTop());
                toBitmap.mapRect(chosen);
                if (chosen.intersect(area)) {
                    area = chosen;
                }
            }
            Rect pixels = new Rect();
            area.round(pixels);
            if (pixels.isEmpty()) {
                return source;
            }
            return Bitmap.createBitmap(source, pixels.left, pixels.top, pixels.width(), pixels.height());
        }
    }
}
