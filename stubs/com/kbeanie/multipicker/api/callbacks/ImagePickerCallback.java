/*
 * Replacement for the image picker library (com.kbeanie.multipicker), which no registry here
 * serves: a small working picker with only the members this app calls.
 */
package com.kbeanie.multipicker.api.callbacks;

import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

public interface ImagePickerCallback {
    void onImagesChosen(List<ChosenImage> images);

    void onError(String message);
}
