/*
 * Custom view that draws one circle with its public paint, which callers may restyle before
 * drawing.
 */
package com.evnonex.facemakeup.beautylib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {
    public Paint paint = new Paint();

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both centre coordinates and the radius come from the width: for a width of 100, the
        // centre is (50, 50) and the radius 30, so the height must be at least 80.
        canvas.drawCircle(this.getWidth() / 2, this.getWidth() / 2, this.getWidth() * 0.3f, this.paint);

    }

}
