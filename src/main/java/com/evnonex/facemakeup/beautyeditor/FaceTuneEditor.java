/*
 * Reads the imagePath extra, decodes it at the display's pixel width and sets it as the whole
 * content; CVHelper.init is reached only after a successful decode.
 */
package com.evnonex.facemakeup.beautyeditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import com.evnonex.facemakeup.beautylib.CVHelper;
import com.evnonex.facemakeup.beautylib.ResizeImage;

/**
 * Beauty editor: shows the picked photo scaled to the screen width and loads OpenCV.
 */
public class FaceTuneEditor extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        Bitmap sourceBitmap;
        try {
            // ResizeImage doubles the sample size while the result stays at least this wide, then
            // scales exactly to it: a 4000 px photo for a 720 px screen decodes at sample 4 (1000
            // px), then scales to 720.
            sourceBitmap = new ResizeImage().getScaledBitmap(getIntent().getStringExtra("imagePath"), displaymetrics.widthPixels);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "unsupported image file", Toast.LENGTH_SHORT).show();
            finish();
            // Returning stops onCreate, so no view or CVHelper setup runs after finish().
            return;
        }
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(sourceBitmap);
        setContentView(imageView);
        CVHelper.init(this);
    }
}
