/*
 * Stand-in for the image chooser library (com.kbeanie.imagechooser), which no registry serves:
 * what the chooser hands back to its caller.
 */
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {
    void onImageChosen(ChosenImage image);

    void onImagesChosen(ChosenImages images);

    void onError(String reason);
}
