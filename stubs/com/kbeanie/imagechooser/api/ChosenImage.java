/*
 * Stand-in for the image chooser library (com.kbeanie.imagechooser), which no registry serves:
 * one picked picture, as the chooser's copy of it.
 */
package com.kbeanie.imagechooser.api;

public class ChosenImage {
    private final String filePathOriginal;

    public ChosenImage(String filePathOriginal) {
        this.filePathOriginal = filePathOriginal;
    }

    public String getFilePathOriginal() {
        return filePathOriginal;
    }
}
