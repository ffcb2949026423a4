/*
 * Touch listener that drags the view it is attached to with one finger and pinch-scales it with
 * two, changing its translation and scale properties rather than its layout. The static spacing
 * helper also serves All_Photo_StickerView.
 */
package com.lanbenex.allinonephotoframes;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with two.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * lastX/lastY are raw screen coordinates, so the view's own movement does not feed back into
     * the drag.
     */
    private float lastX, lastY, startSpacing, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (startSpacing > 0) {
                        // Scale is absolute, e.g. a start scale of 1.0 and fingers moving from 100
                        // to 150 px apart give 1.5.
                        float scale = startScale * spacing(event) / startSpacing;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left keeps moving the view from where it now is.
                int left = event.getActionIndex() == 0 ? 1 : 0;
                // Raw coordinates exist only for pointer 0, so the remaining finger's raw position
                // is its view position plus pointer 0's offset between raw and view coordinates.
                lastX = event.getX(left) + event.getRawX() - event.getX();
                lastY = event.getY(left) + event.getRawY() - event.getY();
                break;
        }
        return true;
    }

    static float spacing(MotionEvent event) {
        // Distance in pixels between pointers 0 and 1; call only while two or more pointers are
        // down.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
