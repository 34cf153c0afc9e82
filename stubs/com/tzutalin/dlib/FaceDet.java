/*
 * Stand-in for dlib's Android binding (com.tzutalin.dlib), which no registry serves and whose
 * 68-point model can't be had here. The face box is the bounding box of the skin-toned pixels;
 * the landmarks come from a template of 68 points given as fractions of that box, read from the
 * model file (res/raw/shape_predictor_68_face_landmarks ships that template, not dlib's model).
 */
package com.tzutalin.dlib;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FaceDet {
    private static final int SAMPLES = 200;

    private List<PointF> template = new ArrayList<>();

    /**
     * Reads the template; a missing or unreadable file throws, as the real model load fails.
     */
    public FaceDet(String modelPath) {
        try (BufferedReader reader = new BufferedReader(new FileReader(modelPath))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] xy = line.split("\\s+");
                template.add(new PointF(Float.parseFloat(xy[0]), Float.parseFloat(xy[1])));
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot read the landmark model " + modelPath, e);
        }
    }

    /**
     * One face at the bounding box of the skin-toned pixels, read on a grid of at most 200 x 200
     * samples; no skin-toned pixel gives an empty list.
     */
    public List<VisionDetRet> detect(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int step = Math.max(1, Math.max(width, height) / SAMPLES);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y += step) {
            for (int x = 0; x < width; x += step) {
                if (isSkin(bitmap.getPixel(x, y))) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        List<VisionDetRet> faces = new ArrayList<>();
        if (right < 0) {
            return faces;
        }
        ArrayList<Point> landmarks = new ArrayList<>();
        for (PointF point : template) {
            landmarks.add(new Point(Math.round(left + point.x * (right - left)),
                    Math.round(top + point.y * (bottom - top))));
        }
        faces.add(new VisionDetRet(left, top, right, bottom, landmarks));
        return faces;
    }

    /**
     * The RGB skin rule for daylight: red dominant, bright enough and not grey.
     */
    private static boolean isSkin(int color) {
        int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
        int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b;
    }
}
