/*
 * Static helpers for the screens: the two scratch folders on external storage, a dp-to-pixel
 * conversion, and the one routine that every screen saves its pictures through.
 */
package com.beltavex.adapter.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Global {
    /** Where the crop and the editors keep their pictures until the beauty screen is left. */
    public static final String TEMP_FOLDER_NAME = Environment.getExternalStorageDirectory() + "/.BeautyCameraTemp";
    /** Where the image chooser copies each picked picture; the home screen's back empties it. */
    public static final String BICHOOSER_FOLDER = Environment.getExternalStorageDirectory() + "/bichooser";

    public static int dpToPx(Context context, int dp) {
        // Example: 110 dp at density 2.75 is 302.5, which Math.round makes 303.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Writes bitmap into folder, made when missing, as a new file: prefix, the time, extension. */
    public static File saveBitmap(Bitmap bitmap, String folder, String prefix, Bitmap.CompressFormat format) throws IOException {
        File file = new File(folder, prefix + System.currentTimeMillis() + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg"));
        // The result of mkdirs is ignored. A folder that can't be made shows up as
        // FileOutputStream's FileNotFoundException, an IOException that goes to the caller.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file;
    }
}
