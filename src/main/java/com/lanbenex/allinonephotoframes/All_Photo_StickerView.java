/*
 * One sticker, drawn by this view itself through a Matrix rather than by ImageView. stickerBounds
 * centres the sticker once the view has a size and maps it through the matrix. onDraw paints the
 * sticker and, in edit mode, a frame and handle. onTouchEvent reports delete, edit and
 * bring-to-front through OperationListener, then edits the matrix: one finger translates, two
 * fingers scale about the sticker's centre. The listener must be set before any touch lands on the
 * sticker or its handle.
 */
package com.lanbenex.allinonephotoframes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A sticker laid over the photo. In edit mode it shows a frame with a delete handle at its top
 * left corner. A drag moves it and a pinch scales it; touches outside the sticker pass on to the
 * views below.
 */
public class All_Photo_StickerView extends ImageView {

    /**
     * onDeleteClick is called for a tap on the handle, onEdit when a sticker not in edit mode is
     * touched, and onTop on every touch-down inside the sticker.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(All_Photo_StickerView stickerView);

        void onTop(All_Photo_StickerView stickerView);
    }

    private Drawable sticker;
    private final Matrix matrix = new Matrix();
    /**
     * placed is false until stickerBounds has centred the sticker; inEdit draws the frame and
     * turns on the delete handle.
     */
    private boolean placed, inEdit;
    private OperationListener operationListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    /**
     * lastX/lastY hold the moving finger's last point in view coordinates; startSpacing holds the
     * finger gap at the previous pinch step.
     */
    private float lastX, lastY, startSpacing;

    public All_Photo_StickerView(Context context) {
        super(context);
        handleRadius = 14 * context.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(handleRadius / 5);
    }

    /** The sticker is drawn by this view itself, through the matrix that moves and scales it. */
    @Override
    public void setImageResource(int resId) {
        sticker = getContext().getDrawable(resId);
        // Bounds at intrinsic size make the drawable's own pixel space the matrix's input.
        sticker.setBounds(0, 0, sticker.getIntrinsicWidth(), sticker.getIntrinsicHeight());
        // Resetting placed lets the next stickerBounds re-centre the new sticker, since
        // setTranslate drops any earlier move and scale.
        placed = false;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** Where the sticker lies in this view; it starts in the middle. */
    RectF stickerBounds() {
        // Centring waits for a width from layout; until then the identity matrix keeps the sticker
        // at the top left. Example: a 400x600 view and a 100x50 sticker give a translation of
        // (150, 275).
        if (!placed && getWidth() > 0) {
            matrix.setTranslate((getWidth() - sticker.getIntrinsicWidth()) / 2f, (getHeight() - sticker.getIntrinsicHeight()) / 2f);
            placed = true;
        }
        RectF bounds = new RectF(sticker.getBounds());
        // mapRect gives the axis-aligned box of the moved and scaled sticker, used for the frame,
        // the handle and hit tests.
        matrix.mapRect(bounds);
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF bounds = stickerBounds();
        canvas.save();
        // The matrix applies only while the sticker is drawn, so the frame and handle, in view
        // coordinates, keep a constant stroke and radius.
        canvas.concat(matrix);
        sticker.draw(canvas);
        canvas.restore();
        if (inEdit) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawRect(bounds, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(bounds.left, bounds.top, handleRadius, paint);
            paint.setColor(Color.WHITE);
            float arm = handleRadius / 2;
            canvas.drawLine(bounds.left - arm, bounds.top - arm, bounds.left + arm, bounds.top + arm, paint);
            canvas.drawLine(bounds.left - arm, bounds.top + arm, bounds.left + arm, bounds.top - arm, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RectF bounds = stickerBounds();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handle is tested before the bounds because half of it lies outside them; a
                // hit is consumed and nothing else happens.
                if (inEdit && Math.hypot(x - bounds.left, y - bounds.top) <= handleRadius) {
                    operationListener.onDeleteClick();
                    return true;
                }
                if (!bounds.contains(x, y)) {
                    // Returning false on the down means no further events of this gesture reach
                    // this view, so views below can take it.
                    return false;
                }
                if (!inEdit) {
                    operationListener.onEdit(this);
                }
                operationListener.onTop(this);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Each new second finger resets the gap, so scaling starts from the current
                // distance.
                startSpacing = MultiTouchListener.spacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float spacing = MultiTouchListener.spacing(event);
                    // A zero gap would divide by zero, so that step is skipped. Scaling is
                    // incremental, e.g. a gap going from 100 to 110 px multiplies the size by 1.1
                    // about the box centre.
                    if (startSpacing > 0) {
                        float scale = spacing / startSpacing;
                        matrix.postScale(scale, scale, bounds.centerX(), bounds.centerY());
                    }
                    startSpacing = spacing;
                } else {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays becomes the mover, so the sticker does not jump: index 1
                // when index 0 lifts, otherwise index 0.
                int left = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(left);
                lastY = event.getY(left);
                break;
        }
        // Every further event of a gesture that began on the sticker is consumed.
        return true;
    }
}
