/*
 * Replacement for the image picker library (com.kbeanie.multipicker), which no registry here
 * serves: a small working picker with only the members this app calls.
 */
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * pickImage() starts the system's image chooser for result with request code 3111; submit() takes
 * the returned Uri. A file Uri gives its path; a content Uri is copied into the cache folder. No
 * metadata or thumbnails are made.
 */
public class ImagePicker {
    private static final int PICK_IMAGE_DEVICE = 3111;

    private Activity activity;
    private ImagePickerCallback callback;
    private boolean generateMetadata = true;
    private boolean generateThumbnails = true;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void shouldGenerateMetadata(boolean generateMetadata) {
        this.generateMetadata = generateMetadata;
    }

    public void shouldGenerateThumbnails(boolean generateThumbnails) {
        this.generateThumbnails = generateThumbnails;
    }

    public void setImagePickerCallback(ImagePickerCallback callback) {
        this.callback = callback;
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, PICK_IMAGE_DEVICE);
    }

    public void submit(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            callback.onError("No image was picked");
            return;
        }
        String path;
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis());
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } catch (Exception e) {
                callback.onError("Could not read the picked image");
                return;
            }
            path = file.getAbsolutePath();
        }
        List<ChosenImage> images = new ArrayList<>();
        images.add(new ChosenImage(path));
        callback.onImagesChosen(images);
    }
}
