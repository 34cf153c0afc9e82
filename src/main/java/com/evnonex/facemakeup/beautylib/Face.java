package com.evnonex.facemakeup.beautylib;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups the 68 landmarks of the first face by dlib's order (jaw 0-16, brows 17-26, nose 27-35,
 * eyes 36-47, mouth 48-67). A list with fewer points throws IndexOutOfBoundsException.
 */
public class Face {

    private List<Landmark> landmarks;
    private int[] faceRects;

    public Face(List<Landmark> landmarks, int[] faceRects) {
        this.landmarks = landmarks;
        this.faceRects = faceRects;
    }

    /**
     * Outer corner, upper lid, upper lid, inner corner, lower lid, lower lid.
     */
    public List<Landmark> getLeftEyeLandmarks() {
        return points(36, 37, 38, 39, 40, 41);
    }

    /**
     * Inner corner, upper lid, upper lid, outer corner, lower lid, lower lid.
     */
    public List<Landmark> getRightEyeLandmarks() {
        return points(42, 43, 44, 45, 46, 47);
    }

    /**
     * Two jaw points on the left of the face, the lower one first.
     */
    public List<Landmark> getLeftSlimLandmarks() {
        return points(4, 2);
    }

    /**
     * Two jaw points on the right of the face, the lower one first.
     */
    public List<Landmark> getRightSlimLandmarks() {
        return points(12, 14);
    }

    public Rect getFaceRect() {
        return new Rect(faceRects[0], faceRects[1], faceRects[2], faceRects[3]);
    }

    private List<Landmark> points(int... indexes) {
        List<Landmark> points = new ArrayList<>();
        for (int index : indexes) {
            points.add(landmarks.get(index));
        }
        return points;
    }
}
