/*
 * Stand-in for the image chooser library (com.kbeanie.imagechooser), which no registry serves:
 * the type of a multiple pick, which this chooser never makes.
 */
package com.kbeanie.imagechooser.api;

public class ChosenImages {
}
