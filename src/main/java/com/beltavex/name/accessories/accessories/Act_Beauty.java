/*
 * Runs the beauty screen. It loads the shared image scaled to the screen width and runs dlib face
 * detection in the background. The face box and landmark points are published through static
 * fields for other screens. Each tool button opens an editor activity for a result, passing the
 * current image path; a returned image replaces the shown bitmap, and its path is the one handed
 * to the next editor. Done shows a progress dialog, loads a Facebook interstitial and opens the
 * filter screen after the ad closes or fails. Back frees the bitmap, deletes the temp folder with
 * its gallery rows and opens the options screen.
 */
package com.beltavex.name.accessories.accessories;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavex.adapter.base.Face;
import com.beltavex.adapter.base.Global;
import com.beltavex.adapter.base.Landmark;
import com.beltavex.adapter.base.ResizeImage;
import com.beltavex.name.accessories.Filter.FilterActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.tzutalin.dlib.FaceLandmark;
import com.tzutalin.dlib.PeopleDet;
import com.tzutalin.dlib.VisionDetRet;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import selfiecamera.beaytucam.camera.beautyplus.R;
import selfiecamera.beaytucam.camera.beautyplus.Splash.SubFile.Glob;
import selfiecamera.beaytucam.camera.beautyplus.activity.LauncherActivity;

public class Act_Beauty extends Activity implements View.OnClickListener{
    /**
     * Held statically so showToast can cancel the previous message before showing the next one, so
     * messages never queue up; each toast is built from the application context.
     */
    @SuppressLint("StaticFieldLeak")
    private static Toast toast;
    /**
     * These statics are re-created in init each time the screen is created and filled by
     * FaceDetectTask, so other screens read the latest detection.
     */
    public static Rect mRects;
    /**
     * Box of the last face in the detection loop, in the order left, top, right, bottom, and
     * mRects holds the same four values; with two faces found, only the second face's box remains.
     */
    public static int[] mFaceRects;
    /**
     * Landmarks of every detected face, appended in detection order; each face's indices restart
     * at 0, so two faces give two runs of 0, 1, 2 and so on. Cleared on back.
     */
    public static List<Landmark> faceLandPoints;
    public static final String name = "i10";
    private InterstitialAd interstitialAds;
    ScanFile scanFile;
    /**
     * onActivityResult accepts a new image only when the result code equals one of these values,
     * so an editor has to return its own code as the result code.
     */
    private int eyeRequestCode = 100;
    private int lipRequestCode = 200;
    private int blemishRequestCode = 300;
    private int blurRequestCode = 400;
    private int whiteRequestCode = 500;
    private int selectColor;
    private int unSelectColor;
    private LinearLayout linBeautyBlemish, linBeautyLips, linBeautyEyes, linBeautyBlush, linBeautyWhite,
            linBeautyBlur,linBeautyFoundation;
    private ImageView imgBeautyBlemish, imgBeautyEye, imgBeautyLips, imgBeautyBlush, imgBeautyBlur,
            imgBeautyWhite, imgEditor,
            imgBeautyFoundation;
    private ImageView linDone;
    private TextView txtBeautyBlemish, txtBeautyEye, txtBeautyLips, txtBeautyBlush, txtBeautyBlur,
            txtBeautyWhite,txtBeautyFoundation,
            txtBeautyEditor;
    /**
     * The bitmap on screen; it is recycled whenever an editor returns an image and again on back.
     */
    public Bitmap myBitmaps;
    /**
     * Sent to every editor and to the filter screen; it starts as Glob.shareuri and then follows
     * the path of the last returned image.
     */
    public String strBitmapPath;
    public Uri bitmapUri = null;
    public Context myContext;
    public int sdkVersion;
    /**
     * Eye and slim landmark groups taken from Face after detection; they keep their empty starting
     * lists if detection throws before reaching them.
     */
    public List<Landmark> pointLeftEye = new ArrayList<>(),
            pointRightEye = new ArrayList<>(),
            pointSlimLeft = new ArrayList<>(),
            pointSlimRight = new ArrayList<>();
    public Rect mRect;
    private int height;
    String strFile;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    /**
     * Filter-screen intent built on Done and started later by the Facebook ad listener, so it is
     * set before loadInterstitialFbAds runs.
     */
    private Intent intent;
    private ProgressDialog dialogAd;

    @Override
    public void onCreate(Bundle bundle) {
        // The title bar must be dropped before setContentView, or the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.beauty_activity_new);
        // Shown while the Done ad loads; dismissed by whichever ad callback fires first.
        dialogAd = new ProgressDialog(this);
        dialogAd.setMessage("Ads Loading Please Wait....");
        // The AdMob interstitial is created and its first load requested here, so it may be ready
        // by the time lip color is tapped.
        initAdmobFullAd(this);
        loadAdmobAd();
        init();
    }

    private void init() {
        myContext = this;
        // The statics are reset on each creation so points from an earlier instance of this screen
        // do not mix into the new detection.
        faceLandPoints = new ArrayList<>();
        mFaceRects = new int[4];
        mRects = new Rect();
        scanFile = new ScanFile(myContext);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.height = displayMetrics.heightPixels;
        this.sdkVersion = Build.VERSION.SDK_INT;
        ResizeImage resizeImage = new ResizeImage();
        strBitmapPath = Glob.shareuri;
        // Face detection runs on this same scaled bitmap, so the landmark coordinates are in its
        // pixel space.
        myBitmaps = resizeImage.getScaledBitmap(strBitmapPath, displayMetrics.widthPixels);
        this.imgEditor = findViewById(R.id.mainBitmap);
        linDone = findViewById(R.id.linMainDone);
        this.imgEditor.setImageBitmap(this.myBitmaps);
        findViewByIds();
        this.linBeautyBlemish = findViewById(R.id.linMainBlemish);
        this.linBeautyLips = findViewById(R.id.linMainColor);
        this.linBeautyEyes = findViewById(R.id.linMainEye);
        this.linBeautyBlush = findViewById(R.id.linMainBlush);
        this.linBeautyWhite = findViewById(R.id.linMainWhiten);
        this.linBeautyBlur = findViewById(R.id.linMainBlur1);
        linBeautyFoundation = findViewById(R.id.linMainFoundation);
        this.linBeautyBlemish.setOnClickListener(this);
        this.linBeautyLips.setOnClickListener(this);
        this.linBeautyEyes.setOnClickListener(this);
        this.linBeautyBlush.setOnClickListener(this);
        this.linBeautyWhite.setOnClickListener(this);
        this.linBeautyBlur.setOnClickListener(this);
        linBeautyFoundation.setOnClickListener(this);
        // This must run after myBitmaps and myContext are set: the task reads the bitmap off the UI
        // thread and builds its dialog from the context.
        new FaceDetectTask().execute();
        linDone.setOnClickListener(new DoneClick());
    }

    public void showToast(String str) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT);
        toast.show();
    }

    private void findViewByIds() {
        imgBeautyBlemish = findViewById(R.id.imgMainBlemish);
        imgBeautyEye = findViewById(R.id.imgMainEye);
        imgBeautyLips = findViewById(R.id.imgMainColor);
        imgBeautyBlush = findViewById(R.id.imgMainBlush);
        imgBeautyBlur = findViewById(R.id.imgMainBlur1);
        imgBeautyWhite = findViewById(R.id.imgMainWhiten);
        imgBeautyFoundation = findViewById(R.id.imgMainFoundation);
        txtBeautyBlemish = findViewById(R.id.txtMainBlemish);
        txtBeautyEye = findViewById(R.id.txtMainEye);
        txtBeautyLips = findViewById(R.id.txtMainColor);
        txtBeautyBlush = findViewById(R.id.txtMainBlush);
        txtBeautyBlur = findViewById(R.id.txtMainBlur1);
        txtBeautyWhite = findViewById(R.id.txtMainWhiten);
        txtBeautyEditor = findViewById(R.id.txtMainHeader);
        txtBeautyFoundation = findViewById(R.id.txtMainFoundation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A returned image first recycles the old bitmap, so two full images are not held at once.
        if ((resultCode == this.blemishRequestCode || resultCode == this.blurRequestCode || resultCode == this
                .lipRequestCode || resultCode == this.eyeRequestCode || resultCode == this.whiteRequestCode)) {
            if (this.myBitmaps != null && !this.myBitmaps.isRecycled()) {
                myBitmaps.recycle();
                myBitmaps = null;
                System.gc();
            }
            // getEditedBitmap gives null when the intent or its Uri is missing or decoding fails;
            // the view then shows nothing.
            this.myBitmaps = getEditedBitmap(data, resultCode, requestCode);
            this.imgEditor.setImageBitmap(this.myBitmaps);
        }
        // A cancelled editor: the current bitmap is shown again unchanged.
        if (resultCode == RESULT_CANCELED) {
            this.imgEditor.setImageBitmap(this.myBitmaps);
        }
    }

    /**
     * Lip color, blush and foundation all open Act_Beauty_Lip with lipRequestCode; only this
     * value, sent as the isBlushChecked extra, tells them apart.
     */
    public enum Options {
        LIPCOLOR,
        BLUSH,
        FOUNDATION,
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen first, and the cleanup below still runs; any
        // exception in it is swallowed, so the options screen opens regardless.
        super.onBackPressed();
        try {
            faceLandPoints.clear();
            if (this.myBitmaps != null && !this.myBitmaps.isRecycled()) {
                // The closing screen may still draw, so the view lets go of the bitmap first.
                imgEditor.setImageBitmap(null);
                myBitmaps.recycle();
                myBitmaps = null;
                System.gc();
            }
            File file;
            // Deleting the temp folder through deleteRecursive also drops the gallery entries of
            // the files inside it.
            file = new File(Global.TEMP_FOLDER_NAME);
            if (file.exists()) {
                deleteRecursive(file);
            }
        } catch (Exception ignored) {
        }
        startActivity(new Intent(this, Act_Option.class));
    }

    /**
     * Depth-first delete: children go before their directory, and each child's MediaStore row is
     * removed by path. sdkVersion is refreshed because deleteFromGallery passes it to the album
     * rescan.
     */
    public void deleteRecursive(File files) {
        sdkVersion = Build.VERSION.SDK_INT;
        if (files.isDirectory()) {
            for (File child : files.listFiles()) {
                deleteRecursive(child);
                deleteFromGallery(child.getPath());
            }
        }
        files.delete();
    }

    private void deleteFromGallery(String filePath) {
        // Looks up the MediaStore image row whose data column equals the given path.
        final String MEDIA_DATA = MediaStore.Images.Media.DATA;
        final String[] projection = {MediaStore.Images.Media._ID};
        final String selection = MEDIA_DATA + " = ?";
        final String[] selectionArgs = {filePath};
        final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final ContentResolver contentResolver = getContentResolver();
        final Cursor c = contentResolver.query(uri, projection, selection, selectionArgs, null);
        // When a row exists, deleting it by its content Uri removes the gallery entry. When none
        // exists, the file is deleted directly and the album is rescanned for that path.
        if (c.moveToFirst()) {
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            contentResolver.delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), null, null);
        } else {
            File file = new File(filePath);
            file.delete();
            ScanFile albumScanner = new ScanFile();
            albumScanner.refreshAlbum(this, filePath, sdkVersion);
        }
        c.close();
    }

    private Bitmap getEditedBitmap(Intent data, int resultCode, int requestCode) {
        try {
            // Any failure, including a null intent, lands in the catch and returns null.
            Uri uri = data.getData();
            if (uri == null) {
                return null;
            }
            Bitmap returnedImage = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            bitmapUri = uri;
            // This path, not the original one, is what the next editor and the filter screen
            // receive.
            strBitmapPath = bitmapUri.getPath();
            return returnedImage;
        } catch (Exception e) {
            return null;
        }

    }

    @SuppressLint("StaticFieldLeak")
    private class FaceDetectTask extends AsyncTask<Void, Void, Void> {
        /**
         * The dialog is built when the task is constructed, so myContext must already be set. It is
         * not cancelable, which blocks input until detection ends.
         */
        AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(myContext)
                .setCancelable(false)
                .setMessage("Detecting Face...")
                .build();

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            dialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // The landmark model lives in the app's files directory and is copied out of raw
                // resources only when the file is missing.
                strFile = new File(getFilesDir().getAbsolutePath() + "/shape_detector.dat").toString();
                File file = new File(strFile);
                if (!file.exists()) {
                    copyDatToFiles();
                }
                // Runs off the UI thread on myBitmaps, with one returned entry per detected face.
                List<VisionDetRet> faces = new PeopleDet().detBitmapFace(myBitmaps, Act_Beauty.this
                        .strFile);
                for (VisionDetRet visionDetRet : faces) {
                    Act_Beauty.mFaceRects[0] = visionDetRet.getLeft();
                    Act_Beauty.mFaceRects[1] = visionDetRet.getTop();
                    Act_Beauty.mFaceRects[2] = visionDetRet.getRight();
                    Act_Beauty.mFaceRects[3] = visionDetRet.getBottom();
                    Act_Beauty.mRects.left = Act_Beauty.mFaceRects[0];
                    Act_Beauty.mRects.top = Act_Beauty.mFaceRects[1];
                    Act_Beauty.mRects.right = Act_Beauty.mFaceRects[2];
                    Act_Beauty.mRects.bottom = Act_Beauty.mFaceRects[3];
                    // FaceLandmark's shared list is cleared and then replaced by this face's
                    // landmarks, which are copied point by point into faceLandPoints together with
                    // their index.
                    FaceLandmark.mLandmarkPoints.clear();
                    FaceLandmark.mLandmarkPoints = visionDetRet.getFaceLandmarks();
                    for (int i = 0; i != visionDetRet.getFaceLandmarks().size(); i++) {
                        PointF pointF = new PointF();
                        pointF.set(FaceLandmark.mLandmarkPoints.get(i).x, FaceLandmark
                                .mLandmarkPoints.get
                                        (i).y);
                        Act_Beauty.faceLandPoints.add(new Landmark(pointF, i));
                    }
                }
                // Face receives all the collected landmarks and the last box; with no faces the
                // list is empty and the box keeps the zeros that init gave it.
                Face face = new Face(Act_Beauty.faceLandPoints, Act_Beauty.mFaceRects);
                pointLeftEye = face.getLeftEyeLandmarks();
                pointRightEye = face.getRightEyeLandmarks();
                pointSlimLeft = face.getLeftSlimLandmarks();
                pointSlimRight = face.getRightSlimLandmarks();
                mRect = face.getFaceRect();
            } catch (Exception e) {
                e.printStackTrace();
                // The toast and dialog are touched on the UI thread because a Toast cannot be
                // shown from this background thread; onPostExecute still runs afterwards and
                // dismisses the dialog again.
                runOnUiThread(new CouldNotFindFace());
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Runs after both success and failure; dismissing an already-dismissed dialog has no
            // effect.
            dialog.dismiss();
        }

        class CouldNotFindFace implements Runnable {
            @Override
            public void run() {
                showToast("Could not find face...");
                dialog.dismiss();
            }
        }
    }

    // Copies the bundled landmark model from raw resources to strFile
    // A copy that fails partway is deleted, so the next run copies the model again.
    public void copyDatToFiles() {
        InputStream inputStream = getResources().openRawResource(R.raw.shape_predictor_68_face_landmarks);
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(strFile);
        } catch (Exception e) {
            return;
        }
        try {
            // Copies in 4096-byte chunks until read returns -1 at end of stream; a read of 0 also
            // ends the loop.
            byte[] buffer = new byte[4096];
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new File(strFile).delete();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                fileOutputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each tool opens its editor for a result with the current image path.
        switch (view.getId()) {
            case R.id.linMainBlur1:
                Intent intent = new Intent(this, Act_Beauty_Blur.class);
                intent.putExtra("imagePath", strBitmapPath);
                startActivityForResult(intent, blurRequestCode);
                break;
            case R.id.linMainBlush:
                Intent beautyIntentBlush = new Intent(this, Act_Beauty_Lip.class);
                beautyIntentBlush.putExtra("imagePath", strBitmapPath);
                beautyIntentBlush.putExtra("isBlushChecked", Options.BLUSH);
                startActivityForResult(beautyIntentBlush, lipRequestCode);
                break;
            case R.id.linMainColor:
                Intent intents = new Intent(this, Act_Beauty_Lip.class);
                intents.putExtra("imagePath", strBitmapPath);
                intents.putExtra("isBlushChecked", Options.LIPCOLOR);
                startActivityForResult(intents, lipRequestCode);
                // Shown over the editor that has just started, and only if the ad has finished
                // loading; otherwise nothing appears.
                showAdmobInterstitial();
                break;
            case R.id.linMainEye:
                Intent beautyIntentEye = new Intent(this, Act_Beauty_Eye.class);
                beautyIntentEye.putExtra("imagePath", strBitmapPath);
                startActivityForResult(beautyIntentEye, eyeRequestCode);
                break;
            case R.id.linMainWhiten:
                Intent beautyIntentWhite = new Intent(this, Act_Beauty_White.class);
                beautyIntentWhite.putExtra("imagePath", strBitmapPath);
                startActivityForResult(beautyIntentWhite, whiteRequestCode);
                break;
            case R.id.linMainFoundation:
                Intent beautyIntent = new Intent(this, Act_Beauty_Lip.class);
                beautyIntent.putExtra("imagePath", strBitmapPath);
                beautyIntent.putExtra("isBlushChecked", Options.FOUNDATION);
                startActivityForResult(beautyIntent, lipRequestCode);
                break;
            default:
                break;
        }
    }

    class DoneClick implements View.OnClickListener {


        @Override
        public void onClick(View view) {
            // The dialog covers the wait for the Facebook ad; one of the listener callbacks
            // dismisses it and starts this intent.
            dialogAd.show();
            intent = new Intent(Act_Beauty.this, FilterActivity.class);

            intent.putExtra("imagePath", strBitmapPath);
            loadInterstitialFbAds();
        }
    }

    private void initAdmobFullAd(Context context) {
        mInterstitialAdMob = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAdMob.setAdUnitId(LauncherActivity.adModel.getAdMobInter());
        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Requests the next ad after each close, so a later lip color tap can show one.
                loadAdmobAd();
            }
        });
    }

    private void loadAdmobAd() {
        if (mInterstitialAdMob != null) {
            // A request is skipped while an ad is already loaded, so a ready ad is never replaced.
            if (!mInterstitialAdMob.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mInterstitialAdMob.loadAd(adRequest);
            }
        }
    }

    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    private void loadInterstitialFbAds() {
        // A new Facebook interstitial is created on every Done tap.
        // The previous one is destroyed here, and the last one in onDestroy.
        if (interstitialAds != null) {
            interstitialAds.destroy();
        }
        interstitialAds = new InterstitialAd(this, LauncherActivity.adModel.getFbInter());
        // The filter screen opens when the ad fails to load, or after a loaded ad has been shown
        // and dismissed; a successful load therefore puts the ad in front of the user first.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Interstitial ad failed to load
                if (dialogAd.isShowing()) {
                    dialogAd.dismiss();
                }
                startActivity(intent);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad
                if (dialogAd.isShowing()) {
                    dialogAd.dismiss();
                }
                interstitialAds.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("hello", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("hello", "Interstitial ad impression logged!");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (dialogAd.isShowing()) {
                    dialogAd.dismiss();
                }
                startActivity(intent);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }


        };
        interstitialAds.setAdListener(interstitialAdListener);
        interstitialAds.loadAd();
    }

    @Override
    protected void onDestroy() {
        if (interstitialAds != null) {
            interstitialAds.destroy();
        }
        super.onDestroy();
    }

}
