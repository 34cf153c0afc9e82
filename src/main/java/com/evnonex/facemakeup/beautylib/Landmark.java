package com.evnonex.facemakeup.beautylib;

import android.graphics.PointF;

/**
 * One detected face point and its index in dlib's 68-point order.
 */
public class Landmark {

    private PointF position;
    private int index;

    public Landmark(PointF position, int index) {
        this.position = position;
        this.index = index;
    }

    public PointF getPosition() {
        return position;
    }
}
