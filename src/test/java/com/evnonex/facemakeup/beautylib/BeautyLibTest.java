/*
 * Checks two beautylib views on their own, without an activity. CircleView is measured, laid out
 * and drawn into a 200x200 bitmap whose pixels are then sampled. StickerImageView is placed in a
 * FrameLayout, checked for position and width, dragged with synthetic touch events, and then
 * removed.
 */
package com.evnonex.facemakeup.beautylib;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BeautyLibTest {

    @Test
    public void circleViewDrawsCircleOfRadiusThreeTenthsOfWidthAboutCentre() {
        CircleView view = new CircleView(RuntimeEnvironment.getApplication());
        view.paint.setColor(Color.RED);
        // An EXACTLY 200x200 spec fixes the size the drawing is based on: a radius of 0.3 * 200 =
        // 60 about the centre (100, 100).
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);

        view.draw(new Canvas(bitmap));

        assertEquals(Color.RED, bitmap.getPixel(100, 100));
        // 57 pixels from the centre lies inside the radius of 60 and 63 lies outside, so these
        // samples bound the edge without depending on antialiasing.
        assertEquals(Color.RED, bitmap.getPixel(100 + 57, 100));
        assertEquals(Color.RED, bitmap.getPixel(100, 100 - 57));
        assertEquals(0, bitmap.getPixel(100 + 63, 100));
        // A new ARGB_8888 bitmap starts fully transparent (0), so the corners prove nothing is
        // drawn outside the circle.
        assertEquals(0, bitmap.getPixel(0, 0));
        assertEquals(0, bitmap.getPixel(199, 199));
    }

    @Test
    public void stickerSitsAtItsPointAndMovesWithADrag() {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        StickerImageView sticker = new StickerImageView(RuntimeEnvironment.getApplication(), 50, 40,
                Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888), 10);
        container.addView(sticker);
        // The sticker must sit at x 40 and y 30 with a width of 50 as soon as it is added.
        assertEquals(40f, sticker.getX(), 0);
        assertEquals(30f, sticker.getY(), 0);
        assertEquals(50, sticker.getLayoutParams().width);

        long now = SystemClock.uptimeMillis();
        // The drag goes from (5, 5) to (25, 15), a move of 20 across and 10 down, so x goes from
        // 40 to 60 and y from 30 to 40.
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 25, 15, 0));

        assertEquals(60f, sticker.getX(), 0);
        assertEquals(40f, sticker.getY(), 0);
        // removeSticker must detach the view from its parent, leaving the container empty.
        sticker.removeSticker();
        assertEquals(0, container.getChildCount());
    }
}
