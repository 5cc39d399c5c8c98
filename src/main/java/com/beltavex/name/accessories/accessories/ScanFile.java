/*
 * Gallery refresh after a save: refreshAlbum chooses between MediaScannerConnection and the older
 * scan broadcast by the SDK level that the caller passes in.
 */
package com.beltavex.name.accessories.accessories;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import java.io.File;

/** Tells the gallery that a file was written or deleted, so that it lists or drops it. */
public class ScanFile {

    public ScanFile() {
    }

    public ScanFile(Context context) {
    }

    /** From KitKat the scanner is asked directly; older versions take the broadcast. */
    public void refreshAlbum(Context context, String path, int sdkVersion) {
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            // With no MIME types and no callback, the scan runs on its own and no one is told when
            // it ends.
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
    }
}
