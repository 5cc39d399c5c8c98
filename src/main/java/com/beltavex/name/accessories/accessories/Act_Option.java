/*
 * Drives the app's main menu screen: storage permission checks, an image pick, validation of the
 * picked file, then a move to the crop screen, with ads shown along the way. A Beauty tap runs
 * selectImage, the chooser's result returns through onActivityResult and onImageChosen, and
 * verifyImagePath either shows a toast or posts GetImagePath. GetImagePath stores the crop intent
 * in the shared intent field and starts a Facebook interstitial, whose error or dismissal callback
 * then launches it. The Creation and back paths start their next screen and then show an AdMob
 * interstitial if one has loaded. chooserType and strPath survive a re-creation of the screen, so
 * a pick that was open at that time can still finish.
 */
package com.beltavex.name.accessories.accessories;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.beltavex.adapter.base.Global;
import com.beltavex.name.accessories.Crop.CropActivity;
import com.beltavex.name.accessories.My_Creation.MyCreationActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import selfiecamera.beaytucam.camera.beautyplus.R;
import selfiecamera.beaytucam.camera.beautyplus.activity.ExitActivity;
import selfiecamera.beaytucam.camera.beautyplus.activity.LauncherActivity;
import selfiecamera.beaytucam.camera.beautyplus.activity.PrivacyPolicy;

public class Act_Option extends Activity implements ImageChooserListener {
    /**
     * Set in init to the display size minus fixed dp margins; public static so it can be read
     * without an instance.
     */
    public static int bitmapHeight = 0;
    public static int bitmapWidth = 0;
    /**
     * Set to true in GetImagePath and never cleared in this class, so once set it stays true for
     * the rest of the process.
     */
    public static boolean pickedForBeauty = false;
    public static boolean pickedForMakeUp = false;
    public static final String name = "grand";
    private static Toast toast = null;
    /**
     * Holds the chooser from selectImage until its result is submitted; it is null after a
     * re-creation, and onActivityResult rebuilds it then.
     */
    private ImageChooserManager bitmapChooser;
    float deviceHeight;
    float deviceWidth;
    /**
     * Created once in onCreate and shown while the Facebook interstitial loads; every ad callback
     * that leads to the crop screen dismisses it first.
     */
    private ProgressDialog dialogAd;
    /**
     * Request code for the pick, always 291 when set by selectImage; saved and restored together
     * with strPath.
     */
    private int chooserType;
    int sdkVersion;
    /**
     * Crop-screen intent built in GetImagePath and read later by the interstitial callbacks;
     * moreApp and rate use their own local variable of the same name, not this field.
     */
    private Intent intent;
    private InterstitialAd interstitialAds;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob ;
    ProgressDialog progressDialog;
    private int screenHeight;
    private int screenWidth;
    public String selectBitmapPath;
    private String strPath;
    /**
     * Tap guard for Beauty, set on a tap and cleared by ResetClick one second later.
     */
    public boolean boolClick = false;
    /**
     * Chooses which picked flag GetImagePath sets; Beauty clears it, and it is never set to true
     * here.
     */
    public boolean boolMakeUp = false;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen, no title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_slash2);

        // The dialog must exist before any pick can finish, because GetImagePath shows it without
        // a null check.
        dialogAd = new ProgressDialog(this);
        dialogAd.setMessage("Ads Loading Please Wait....");
        showFBNativeAdSplash(this, (FrameLayout) findViewById(R.id.adMob_native));
        // initAdmobFullAd must run before loadAdmobAd, which does nothing while mInterstitialAdMob
        // is still null.
        initAdmobFullAd(this);
        loadAdmobAd();
        init();

    }

    private void init() {
        //Device Height and Width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width less 4 dp and height less 109 dp. Example: if dpToPx gives 12 and 327 on a 1080 by
        // 2160 display, the result is 1068 by 1833.
        deviceWidth = ((float) (displayMetrics.widthPixels - Global.dpToPx(Act_Option.this, 4)));
        deviceHeight = ((float) (displayMetrics.heightPixels - Global.dpToPx(Act_Option.this, 109)));

        DisplayMetrics displayMetrics1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics1);
        // Same sizes as deviceWidth and deviceHeight, stored as ints in the static fields.
        bitmapWidth = displayMetrics1.widthPixels - Global.dpToPx(Act_Option.this, 4);
        bitmapHeight = displayMetrics1.heightPixels - Global.dpToPx(Act_Option.this, 109);

        // "window" is the string value of Context.WINDOW_SERVICE; the screen sizes below keep the
        // full pixel sizes with no margin removed.
        Display display = ((WindowManager) getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        display.getMetrics(displayMetrics2);
        screenWidth = displayMetrics2.widthPixels;
        screenHeight = displayMetrics2.heightPixels;
    }

    /**
     * boolClick ignores further taps for 1000 ms until ResetClick clears it. When a permission is
     * missing, this only requests it, and the user must tap again after granting.
     */
    public void Beauty(View view) {
        if (getCheckPermission()) {
            boolMakeUp = false;
            if (!boolClick) {
                boolClick = true;
                view.postDelayed(new ResetClick(), 1000);
                selectImage();
            }
        }
    }

    public void Creation(View view) {
        if (getCheckPermission()) {
            // The interstitial is shown after the new screen starts, so it appears over it; if no
            // ad has loaded yet, only the screen opens.
            startActivity(new Intent(this, MyCreationActivity.class));
            showAdmobInterstitial();
        }
    }

    public void moreApp(View view) {
        // LauncherActivity.adModel must already hold its data, because it is dereferenced here
        // without a check.
        Uri uri = Uri.parse(LauncherActivity.adModel.getMoreapp());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }


    public void share(View v) {

        shareApp();
    }

    public void rate(View v) {
        // The web link still opens in a browser when no Play Store app is present; the toast shows
        // only when no app at all can handle it.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    private void shareApp() {

        // The launcher icon is written to the external cache as image.png each time, replacing the
        // previous copy, and shared together with the store link.
        Bitmap bitmap_icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_foreground);

        File f = new File(this.getExternalCacheDir() + "/" + "image.png");
        OutputStream outStream = null;
        try {
            outStream = new FileOutputStream(f);
            bitmap_icon.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            // Any failure to write the icon stops the share by throwing, so no share sheet
            // appears.
            throw new RuntimeException(e);
        }

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        // The authority string must match the FileProvider declared for this app, or getUriForFile
        // throws.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "selfiecamera.beaytucam.camera.beautyplus.provider", f));
        // The receiving app can read the content URI only because of this read grant.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share Image using"));

    }

    public void privacy(View view) {

        startActivity(new Intent(this, PrivacyPolicy.class));
    }

    /**
     * Posted for a null path; it shows the same text as ImageChooseError.
     */
    class GetMessage implements Runnable {
        public void run() {
            showToast("Image format not supported..");
        }
    }

    class GetImagePath implements Runnable {
        final String strPaths;

        GetImagePath(String strPaths) {
            this.strPaths = strPaths;
        }

        /**
         * The crop intent is kept in a field because it is started from the interstitial
         * callbacks, not here. boolMakeUp only chooses which static flag is set, and Beauty always
         * clears it, so that path sets pickedForBeauty.
         */
        public void run() {

            if (boolMakeUp) {
                pickedForMakeUp = true;
                // The loading dialog stays up until an interstitial callback dismisses it.
                dialogAd.show();
                intent = new Intent(Act_Option.this, CropActivity.class);
                intent.putExtra("imagePath", this.strPaths);
                loadInterstitialFbAds();

            } else {
                pickedForBeauty = true;
                dialogAd.show();
                intent = new Intent(Act_Option.this, CropActivity.class);
                intent.putExtra("imagePath", this.strPaths);
                loadInterstitialFbAds();
            }
        }
    }

    class ImageChooseError implements Runnable {
        public void run() {
            showToast("Image format not supported..");
        }
    }

    /**
     * Checks run in order: null path, then GIF extension, then a readable size. An image whose
     * bounds can't be read is dropped here without any message.
     */
    private void verifyImagePath(String filePath) {
        if (filePath == null) {
            // A null path comes from a chooser result that gave no original file path.
            runOnUiThread(new GetMessage());
        } else if (dontaccept(filePath)) {
            runOnUiThread(new ImageChooseError());
        } else if (verifyImageHeightAndWidth(filePath)) {
            runOnUiThread(new GetImagePath(filePath));
        }
    }

    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    public boolean dontaccept(String a) {
        // Only these two spellings are rejected. Example: "a.gif" and "a.GIF" are refused, while
        // "a.Gif" passes on to the size check.
        return a.endsWith(".GIF") || a.endsWith(".gif");
    }

    /**
     * inJustDecodeBounds reads only the header, so no pixels are allocated. If the file cannot be
     * opened, decodeStream is never called and both sizes stay 0; if it is no picture, decodeStream
     * sets them to -1. Either makes this return false.
     */
    private boolean verifyImageHeightAndWidth(String path) {
        boolean flag = true;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (FileInputStream inputStream = new FileInputStream(path)) {
            BitmapFactory.decodeStream(inputStream, null, options);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            flag = false;
        }
        return flag;
    }


    /**
     * Left empty, so a result delivered as several images leads to no crop screen.
     */
    public void onImagesChosen(ChosenImages images) {
    }

    public void onImageChosen(ChosenImage image) {
        // Closes the non-cancelable "Photo Selection" dialog that onActivityResult showed before
        // submitting.
        dismissDialog();
        // Kept in a field so GetError can tell a missing pick from a failed one.
        selectBitmapPath = image.getFilePathOriginal();
        verifyImagePath(selectBitmapPath);
    }

    class GetError implements Runnable {
        public void run() {
            dismissDialog();
            // selectBitmapPath is never reset, so after one successful pick every later error
            // shows "Image not supported".
            if (selectBitmapPath == null) {
                showToast("Please select the image");
            } else {
                showToast("Image not supported");
            }
        }
    }

    public void onError(String reason) {
        // Posted to the UI thread because the dialog and toast work in GetError must run there
        // whichever thread calls this.
        runOnUiThread(new GetError());
    }

    public void dismissDialog() {
        // Errors are swallowed, which also covers progressDialog still being null when no dialog
        // was ever shown.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    private void reinitializeImageChooser() {
        // Uses the chooserType and strPath restored by onRestoreInstanceState, so the rebuilt
        // chooser continues the earlier pick.
        bitmapChooser = new ImageChooserManager(this, chooserType, true);
        bitmapChooser.setImageChooserListener(this);
        bitmapChooser.reinitialize(strPath);
    }

    /**
     * The pick's request code and path are kept over a re-creation of this screen while the picker
     * is open, so reinitializeImageChooser can resume the same pick.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("chooserType", chooserType);
        outState.putString("strPath", strPath);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        chooserType = savedInstanceState.getInt("chooserType");
        strPath = savedInstanceState.getString("strPath");
    }

    private void showDialog() {
        // Not cancelable by touch or back, so only dismissDialog, called from onImageChosen or
        // GetError, removes it.
        progressDialog = new ProgressDialog(this, android.R.style.Theme_Holo_Light_Dialog);
        progressDialog.setTitle("Photo Selection");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void selectImage() {
        // 291 is also the code onActivityResult checks; the two values must stay equal.
        chooserType = 291;
        bitmapChooser = new ImageChooserManager(this, 291, true);
        bitmapChooser.setImageChooserListener(this);
        // Clears files left from earlier picks before starting a new one.
        bitmapChooser.clearOldFiles();
        try {
            // The returned path is kept so the pick can be resumed after a re-creation; if choose
            // throws, the error is only logged and the tap does nothing visible.
            strPath = bitmapChooser.choose();
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();


        } catch (Exception e3) {
            e3.printStackTrace();


        }
    }

    class ResetClick implements Runnable {

        public void run() {
            // Runs one second after a Beauty tap, allowing the next tap to start a pick.
            boolClick = false;
        }


    }

    /**
     * 291 is the request code that selectImage passes to the chooser, so
     * cancelled picks and other requests are ignored. If the activity was recreated while the
     * picker was open, bitmapChooser is null and is rebuilt from strPath before submitting.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == 291) {
            if (bitmapChooser == null) {
                reinitializeImageChooser();
            }
            // The dialog is shown before submit so the chooser's result callbacks, which dismiss
            // it, always find it showing.
            showDialog();
            bitmapChooser.submit(requestCode, intent);
        }
    }

    /**
     * The previous toast is cancelled so quick messages replace each other instead of queuing.
     * toast is static, so this holds across instances.
     */
    public void showToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps the toast independent of this screen's lifetime.
        toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty results
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            permission_Dialog();

        }
    }

    private void permission_Dialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_permission);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        Button button = dialog.findViewById(R.id.btnDone);
        Button button2 = dialog.findViewById(R.id.btnLater);


        // "Later" only closes the dialog; nothing is requested again until the next tap.
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();

            }
        });


        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent();
                // Opens this app's own settings page, where the user can grant the permission by
                // hand.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", Act_Option.this.getPackageName(), null));
                Act_Option.this.startActivity(intent);
                Toast.makeText(Act_Option.this.getApplicationContext(), "Please Give Permission First !!!", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    private boolean getCheckPermission() {
        // Below API 23, permissions are granted at install. Only the
        // missing permissions are requested, under code 555.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        int writeStorage = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        int readStorage = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        List<String> listPermissionsNeeded = new ArrayList();
        if (writeStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (readStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (listPermissionsNeeded.isEmpty()) {
            return true;
        }
        // Example: with only read storage missing, the array holds that one permission; the answer
        // arrives in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 555);
        return false;
    }

    private void deleteFromGallery(String fdelete) {
        String[] projection = new String[]{MediaStore.Images.Media._ID};
        String[] selectionArgs = new String[]{fdelete};
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = getContentResolver();
        // Looks up the MediaStore row whose file path equals the given path.
        Cursor c = resolver.query(queryUri, projection, MediaStore.Images.Media.DATA + " = ?", selectionArgs, null);
        if (c.moveToFirst()) {
            // When a row exists, deleting it through its content URI removes the gallery entry.
            resolver.delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID))), null, null);
        } else {
            // With no row, the file is deleted directly and ScanFile is asked to refresh the album
            // for that path.
            new File(fdelete).delete();
            new ScanFile().refreshAlbum(this, fdelete, this.sdkVersion);
        }
        // The cursor is closed on both branches once the lookup is done.
        c.close();
    }

    /**
     * Children are removed before their parent because File.delete fails on a non-empty directory.
     * sdkVersion must be set before deleteFromGallery hands it to ScanFile.
     */
    public void deleteRecursive(File fileOrDirectory) {
        this.sdkVersion = Build.VERSION.SDK_INT;
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
                // Runs after the child has already been deleted on disk, so this clears any
                // gallery entry still pointing at that path.
                deleteFromGallery(child.getPath());
            }
        }
        fileOrDirectory.delete();
    }

    public void onBackPressed() {

        // Empties the chooser's working folder on every back press before leaving.
        deleteRecursive(new File(Global.BICHOOSER_FOLDER));

        // super.onBackPressed is not called, so this screen is not finished here; ExitActivity
        // opens above it, with the interstitial over both if one has loaded.
        startActivity(new Intent(this, ExitActivity.class));
        showAdmobInterstitial();

    }

    private void initAdmobFullAd(Context context) {
        mInterstitialAdMob = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAdMob.setAdUnitId(LauncherActivity.adModel.getAdMobInter());

        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A new ad is requested after each close, so a later show call has one ready.
                loadAdmobAd();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load is not retried here; the next loadAdmobAd call, after a close, is
                // the only retry.
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    private void loadAdmobAd() {
        if (mInterstitialAdMob != null) {
            // A loaded ad is kept rather than replaced by a new request.
            if (!mInterstitialAdMob.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAdMob.loadAd(adRequest);
            }
        }
    }

    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null) {
            if (mInterstitialAdMob.isLoaded()) {
                mInterstitialAdMob.show();
            }
        }
    }

    private void loadInterstitialFbAds() {
        // A new ad object is created on each pick, so callbacks from an earlier pick belong to a
        // different object.
        interstitialAds = new InterstitialAd(this, LauncherActivity.adModel.getFbInter());
        interstitialAds.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (dialogAd.isShowing()) {
                    dialogAd.dismiss();
                }
                // On a load error the crop screen opens at once, without an ad.
                startIntent(intent);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (dialogAd.isShowing()) {
                    dialogAd.dismiss();
                }

                // The crop screen is not started here; it opens in onInterstitialDismissed once
                // the user closes the ad.
                interstitialAds.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("hello", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged callback
                Log.d("hello", "Interstitial ad impression logged!");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (dialogAd.isShowing()) {
                    dialogAd.dismiss();
                }

                // This, together with onError, is where the crop screen is launched from.
                startIntent(intent);
            }
        });

        interstitialAds.loadAd();
    }

    /**
     * Static, so it needs the caller's context and container; on a load error the container is
     * left as it was.
     */
    public static void showFBNativeAdSplash(Context context, FrameLayout nativeAdsAdMob) {
        NativeAd splashNative = new NativeAd(context, LauncherActivity.adModel.getFbNative());
        splashNative.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Inflated without attaching, and then added after the container's old views are
                // removed, so only one ad view is shown.
                LinearLayout llNativeAdsAdType = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.splash_fb_ad_unit, nativeAdsAdMob, false);
                if (nativeAdsAdMob != null) {
                    nativeAdsAdMob.removeAllViews();
                }
                nativeAdsAdMob.addView(llNativeAdsAdType);
                LinearLayout adChoicesContainer = llNativeAdsAdType.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(context, splashNative, true);
                adChoicesContainer.addView(adChoicesView, 0);
                AdIconView nativeAdIcon = llNativeAdsAdType.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = llNativeAdsAdType.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = llNativeAdsAdType.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = llNativeAdsAdType.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = llNativeAdsAdType.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = llNativeAdsAdType.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = llNativeAdsAdType.findViewById(R.id.native_ad_call_to_action);


                nativeAdTitle.setText(splashNative.getAdvertiserName());
                nativeAdBody.setText(splashNative.getAdBodyText());
                nativeAdSocialContext.setText(splashNative.getAdSocialContext());
                // INVISIBLE, not GONE, so the layout keeps the button's space when the ad has no
                // call to action.
                nativeAdCallToAction.setVisibility(splashNative.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(splashNative.getAdCallToAction());
                sponsoredLabel.setText(splashNative.getSponsoredTranslation());

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Only the title and the call-to-action button respond to clicks; the media and
                // icon views are passed so the SDK can fill them.
                splashNative.registerViewForInteraction(
                        llNativeAdsAdType,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        splashNative.loadAd();
    }
}
