/*
 * Stand-in for the image chooser library (com.kbeanie.imagechooser), which no registry serves:
 * asks the system for one picture and copies it into the chooser's own folder
 * (Global.BICHOOSER_FOLDER), keeping its extension.
 */
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.beltavex.adapter.base.Global;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageChooserManager {
    private final Activity activity;
    private final int type;
    private ImageChooserListener listener;
    private String filePath;

    /** type is the request code of the pick; thumbnails are not made. */
    public ImageChooserManager(Activity activity, int type, boolean shouldCreateThumbnails) {
        this.activity = activity;
        this.type = type;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    /** Empties the chooser's folder of earlier picks. */
    public void clearOldFiles() {
        File[] files = new File(Global.BICHOOSER_FOLDER).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Starts the pick; returns the path, without extension, that the copy will take. */
    public String choose() {
        filePath = Global.BICHOOSER_FOLDER + "/" + System.currentTimeMillis();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, type);
        return filePath;
    }

    /** After the activity was re-created: the path that choose() gave. */
    public void reinitialize(String path) {
        filePath = path;
    }

    /** Copies the picked picture and hands the copy to the listener, or the reason to onError. */
    public void submit(int requestCode, Intent data) {
        // Copies on the calling thread and calls the listener before returning, whereas the
        // library hands the work to a background thread and calls back from there.
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            listener.onError("No image picked");
            return;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (extension.isEmpty()) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
        }
        File file = new File(filePath + "." + (extension == null ? "jpg" : extension));
        file.getParentFile().mkdirs();
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | RuntimeException e) {
            listener.onError(String.valueOf(e.getMessage()));
            return;
        }
        listener.onImageChosen(new ChosenImage(file.getPath()));
    }
}
