/*
 * Sizes the view to the bitmap plus extraPadding on each side and shifts it back by the same
 * amount, so the bitmap's pixels land exactly at the given coordinates. Drags move it by the
 * change between successive raw screen positions. disableAll and removeSticker let the owning
 * screen hide the frame or detach the view.
 */
package com.evnonex.facemakeup.beautylib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker placed in a FrameLayout: its bitmap's top-left sits at (x, y), with extraPadding
 * around it for the frame. A touch makes it active (the frame shows) and a drag moves it.
 */
public class StickerImageView extends ImageView {

    private int extraPadding;
    private boolean active = true;
    private float lastX, lastY;
    private Paint framePaint = new Paint();

    public StickerImageView(Context context, int x, int y, Bitmap bitmap, int extraPadding) {
        super(context);
        this.extraPadding = extraPadding;
        setImageBitmap(bitmap);
        setPadding(extraPadding, extraPadding, extraPadding, extraPadding);
        // Example: a 64 by 32 bitmap with padding 10 gets an 84 by 52 view placed at (x - 10, y -
        // 10).
        setLayoutParams(new FrameLayout.LayoutParams(bitmap.getWidth() + 2 * extraPadding,
                bitmap.getHeight() + 2 * extraPadding));
        setX(x - extraPadding);
        setY(y - extraPadding);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                active = true;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are relative to the screen; view-relative ones would shift as
                // the view itself moves.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                break;
        }
        // Recorded after every event, ACTION_DOWN included, so the first move is measured from
        // where the finger went down.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (active) {
            // With padding 10 on an 84 by 52 view, the rectangle runs from (10, 10) to (74, 42),
            // the bitmap's own area.
            canvas.drawRect(extraPadding, extraPadding, getWidth() - extraPadding,
                    getHeight() - extraPadding, framePaint);
        }
    }

    /**
     * Hides the frame.
     */
    public void disableAll() {
        active = false;
        invalidate();
    }

    public void removeSticker() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
