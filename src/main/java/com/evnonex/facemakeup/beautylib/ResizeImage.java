package com.evnonex.facemakeup.beautylib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public class ResizeImage {

    /**
     * Decodes the file and scales it to the given width, keeping its aspect ratio. Large photos
     * are decoded with a power-of-two sample size no smaller than the width needs. A file that
     * does not decode throws.
     */
    public Bitmap getScaledBitmap(String path, int width) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Cannot decode " + path);
        }
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            throw new IOException("Cannot decode " + path);
        }
        int height = Math.round(decoded.getHeight() * (float) width / decoded.getWidth());
        return Bitmap.createScaledBitmap(decoded, width, height, true);
    }
}
