/*
 * Replacement for the image picker library (com.kbeanie.multipicker), which no registry here
 * serves: a small working picker with only the members this app calls.
 */
package com.kbeanie.multipicker.api.entity;

public class ChosenImage {
    private String originalPath;

    public ChosenImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
