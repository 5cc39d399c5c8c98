/*
 * Shows a saved image, opens it full screen on tap, shares it through ACTION_SEND intents aimed at
 * one fixed app or a chooser, and fills a frame with a native content ad. The image location lives
 * in the static Glob.shareuri, which onCreate, bindView and onClick each read on their own, so it
 * must be set before this activity starts. onCreate starts the ad load, binds the views and then
 * builds outputFile. Clicks can only arrive after onCreate returns, so outputFile is always set
 * before any share case uses it.
 */
package com.beltavex.name.accessories.Share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.beltavex.name.accessories.Filter.FilterActivity;
import com.beltavex.name.accessories.accessories.Act_Option;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.io.File;
import java.util.List;

import selfiecamera.beaytucam.camera.beautyplus.R;
import selfiecamera.beaytucam.camera.beautyplus.Splash.SubFile.Glob;
import selfiecamera.beaytucam.camera.beautyplus.activity.LauncherActivity;

/**
 * A single OnClickListener serves the back, home and four share buttons, and onClick picks the
 * action from the clicked view's id. The preview image has its own anonymous listener instead.
 */
public class ShareNewActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "ShareActivity";
    /**
     * The share cases hand this file to FileProvider to get a content URI, so it must point inside
     * a path the provider is set up to expose.
     */
    public File outputFile;
    private ImageView Iv_back_save;
    ImageView Iv_home;
    Intent shareIntent;
    private ImageView finalimg;
    private ImageView iv_whatsapp;
    private ImageView iv_facebook;
    private ImageView iv_instragram;
    private ImageView iv_more;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_new);
        // The ad loads in the background and is only inserted into admob_native once a content ad
        // arrives, so the screen is usable before then.
        showGoogleNativeAd(ShareNewActivity.this, (FrameLayout) findViewById(R.id.admob_native));
        // This must follow setContentView, because every findViewById in bindView looks up views
        // in that layout.
        bindView();
        // Glob.shareuri must already hold the saved image before this screen starts. It is read
        // here as a file path and in bindView as a URI string for display.
        outputFile = new File(Glob.shareuri);
    }

    private void bindView() {
        Iv_back_save = (ImageView) findViewById(R.id.Iv_back_save);
        Iv_back_save.setOnClickListener(this);
        Iv_home = (ImageView) findViewById(R.id.Iv_home);
        Iv_home.setOnClickListener(this);

        finalimg = (ImageView) findViewById(R.id.finalimg);
        finalimg.setImageURI(Uri.parse(Glob.shareuri));

        finalimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A translucent, title-less dialog is used as a full-screen viewer laid over this
                // screen, rather than starting a separate activity.
                final Dialog dialog = new Dialog(ShareNewActivity.this, android.R.style.Theme_Translucent);
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // The display size read here is used only to size the dialog window below.
                double height = metrics.heightPixels;
                double width = metrics.widthPixels;

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.activity_full_image_disply);
                // Scaling by 1 keeps the full display size, so on a 1080 by 1920 screen the window
                // is set to 1080 by 1920 and covers the whole display.
                dialog.getWindow().setLayout((int) (width * (double) 1), (int) (height * (double) 1));
                // Lets a touch outside the dialog content dismiss the viewer.
                dialog.setCanceledOnTouchOutside(true);
                ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_image);
                imageView.setImageURI(Uri.parse(Glob.shareuri));
                dialog.show();
            }
        });

        iv_whatsapp = (ImageView) findViewById(R.id.iv_whatsapp);
        iv_whatsapp.setOnClickListener(this);
        iv_facebook = (ImageView) findViewById(R.id.iv_facebook);
        iv_facebook.setOnClickListener(this);
        iv_instragram = (ImageView) findViewById(R.id.iv_instragram);
        iv_instragram.setOnClickListener(this);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // Every click builds this generic intent before the switch runs, with the app name and a
        // store link formed from getOpPackageName as text and a file URI as the stream.
        shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Glob.app_name
                + " Created By : "
                + "https://play.google.com/store/apps/details?id="
                + getOpPackageName());
        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
        // Each id goes to exactly one case, and an id that matches no case does nothing beyond
        // building the intent above.
        switch (v.getId()) {
            case com.karumi.dexter.R.id.home:
                startActivity(new Intent(getApplicationContext(), Act_Option.class));
                finish();
                break;
            // The back arrow starts FilterActivity and finishes this screen, so this screen is not
            // left on the stack behind it.
            case R.id.Iv_back_save:
                startActivity(new Intent(getApplicationContext(), FilterActivity.class));
                finish();
                break;
            // The home icon reuses onBackPressed, which restarts the option screen as a new task.
            case R.id.Iv_home:
                onBackPressed();
                break;

            case R.id.iv_whatsapp:
                // The content URI is built before the version check, so getUriForFile runs on
                // every API level. The authority string must match a provider declared in the
                // manifest, or the call throws.
                Uri whatsappUri = FileProvider.getUriForFile(this, "selfiecamera.beaytucam.camera.beautyplus.provider", outputFile);
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("image/*");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name
                        + " Created By : "
                        + "https://play.google.com/store/apps/details?id="
                        + getOpPackageName());
                // From API 24 a file URI passed to another app throws FileUriExposedException, so
                // newer devices get the content URI and older ones get the plain file URI.
                if (Build.VERSION.SDK_INT >= 24) {
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, whatsappUri);
                } else {
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }
                try {
                    // setPackage limits the intent to a single app. If that app is not installed,
                    // startActivity throws ActivityNotFoundException, which the catch below turns
                    // into a toast.
                    whatsappIntent.setPackage("com.whatsapp");
                    startActivity(whatsappIntent);
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            // Same steps as the previous case, with a different target package and error message.
            case R.id.iv_facebook:
                Uri facebookUri = FileProvider.getUriForFile(this, "selfiecamera.beaytucam.camera.beautyplus.provider", outputFile);
                Intent facebookIntent = new Intent(Intent.ACTION_SEND);
                facebookIntent.setType("image/*");
                facebookIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name
                        + " Created By : "
                        + "https://play.google.com/store/apps/details?id="
                        + getOpPackageName());
                if (Build.VERSION.SDK_INT >= 24) {
                    facebookIntent.putExtra(Intent.EXTRA_STREAM, facebookUri);
                } else {
                    facebookIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }
                try {
                    facebookIntent.setPackage("com.facebook.katana");
                    startActivity(facebookIntent);
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            // Same steps again, with a different target package and error message.
            case R.id.iv_instragram:
                Uri instagramUri = FileProvider.getUriForFile(this, "selfiecamera.beaytucam.camera.beautyplus.provider", outputFile);
                Intent instagramIntent = new Intent(Intent.ACTION_SEND);
                instagramIntent.setType("image/*");
                instagramIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name
                        + " Created By : "
                        + "https://play.google.com/store/apps/details?id="
                        + getOpPackageName());
                if (Build.VERSION.SDK_INT >= 24) {
                    instagramIntent.putExtra(Intent.EXTRA_STREAM, instagramUri);
                } else {
                    instagramIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }
                try {
                    instagramIntent.setPackage("com.instagram.android");
                    startActivity(instagramIntent);
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Instragram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            // The last option does not name a target app, so no try block is used. The text is
            // built from Glob.Edit_Folder_name rather than Glob.app_name.
            case R.id.iv_more:
                Uri moreUri = FileProvider.getUriForFile(this, "selfiecamera.beaytucam.camera.beautyplus.provider", outputFile);
                Intent moreIntent = new Intent(Intent.ACTION_SEND);
                moreIntent.setType("image/*");
                moreIntent.putExtra(Intent.EXTRA_TEXT, Glob.Edit_Folder_name
                        + " Create By : "
                        + "https://play.google.com/store/apps/details?id="
                        + getOpPackageName());
                if (Build.VERSION.SDK_INT >= 24) {
                    moreIntent.putExtra(Intent.EXTRA_STREAM, moreUri);
                } else {
                    moreIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }
                startActivity(Intent.createChooser(moreIntent, "Share Image using"));
                break;
        }


    }

    /**
     * super is not called, so the default finish does not run. Instead, NEW_TASK combined with
     * CLEAR_TASK removes every activity in the current task, this one included, before the option
     * screen starts.
     */
    @Override
    public void onBackPressed() {
        // Return to the option screen as a fresh task
        Intent i = new Intent(this, Act_Option.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

    }

    /**
     * The context must be an Activity, because the loaded-ad callback casts it to reach the layout
     * inflater. The ad unit id comes from LauncherActivity.adModel, which must already be set when
     * this is called.
     */
    public static void showGoogleNativeAd(final Context context, final FrameLayout nativeAdLayout) {
        AdLoader.Builder builder = new AdLoader.Builder(context, LauncherActivity.adModel.getAdMobNative());

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override


            public void onContentAdLoaded(NativeContentAd ad) {
                // The view is inflated with no parent and only attached to the frame after its
                // assets are filled in.
                NativeContentAdView adView =
                        (NativeContentAdView) ((Activity) context).getLayoutInflater()
                                .inflate(R.layout.share_admob_native_big, null);
                populateContentAdView(ad, adView);
                // Clearing the frame first means a loaded ad replaces whatever the frame held
                // instead of stacking on top of it.
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(adView);
            }
        });
        // Video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();


        builder.withNativeAdOptions(adOptions);


        // On failure nothing runs, so the frame keeps whatever content its layout gave it.
        AdLoader adLoader = builder.withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        // Each call sends one ad request, and the content-ad callback fires later on success.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view with the ad view, fills them from the loaded ad, and calls
     * setNativeAd last, after every asset view is registered. The caller then attaches the
     * populated view.
     */
    public static void populateContentAdView(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        TextView textView_heading = (TextView) adView.findViewById(R.id.contentad_headline);
        TextView textView_sponser_ad = (TextView) adView.findViewById(R.id.sponsored_label);
        TextView textView_adbody = (TextView) adView.findViewById(R.id.contentad_body);
        TextView textView_adviser = (TextView) adView.findViewById(R.id.contentad_advertiser);
        TextView textView_adinstall = (TextView) adView.findViewById(R.id.contentad_call_to_action);
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        // Only the first image is shown. An empty list leaves the image view as the layout defined
        // it.
        List<NativeAd.Image> images = nativeContentAd.getImages();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        NativeAd.Image logoImage = nativeContentAd.getLogo();

        // With no logo, INVISIBLE hides the view but keeps its space, so the rest of the layout
        // does not shift.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // This is done after all asset views are registered and filled, so the ad is tied to the
        // finished view.
        adView.setNativeAd(nativeContentAd);
    }
}
