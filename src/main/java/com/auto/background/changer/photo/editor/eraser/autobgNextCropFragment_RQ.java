/*
 * Lets the user pick a crop frame over a photo whose path arrives in the "picture" extra. It then
 * crops the photo, saves it as a PNG in app-private storage and returns the saved path to the
 * caller in the "picture_crop" result extra. onCreate wires seven ratio buttons and an apply
 * button to onClick, which sets the CropImageView mode and retints the buttons through
 * highlightSelectedRatio. Apply runs cropAndOpenEditor: cropping and writing happen on a
 * background thread, and the result is delivered on the UI thread, sometimes after an interstitial
 * ad. A banner ad loads only after the container is laid out, because its adaptive size comes from
 * the container width.
 */
package com.auto.background.changer.photo.editor.eraser;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.auto.background.changer.photo.editor.eraser.library.autobgAppUtils_RQ;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The activity is its own click listener for every button, so onClick dispatches on the clicked
 * view's id.
 */
public class autobgNextCropFragment_RQ extends AppCompatActivity implements View.OnClickListener {
    private FrameLayout adContainer;
    private CropImageView cropImageView;
    ImageView fitImageButton;
    ImageView freeButton;
    ImageView ratio1x1Button;
    ImageView ratio3x4Button;
    ImageView ratio4x3Button;
    ImageView ratio9x16Button;
    ImageView ratio16x9Button;
    ImageView applyButton;
    /**
     * Written on the background thread in cropAndOpenEditor and read later on the UI thread when
     * the result intent is built; it stays null until a crop has been saved.
     */
    String croppedImagePath;
    RelativeLayout progressLayout;

    /**
     * Writes the bitmap as a lossless PNG into the app-private "Images" directory, which getDir
     * creates if needed. It returns the file's absolute path wrapped as a Uri with no scheme. The
     * file name joins the current time in milliseconds with the shared extension, so two saves in
     * the same millisecond target the same file.
     */
    public static Uri saveBitmap(Context context, Bitmap cb) {
        String editName = "crop"+System.currentTimeMillis();
        String imageExtension = autobgAppUtils_RQ.imageExtension;
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("Images", Context.MODE_PRIVATE);
        File path = new File(directory, "snap_" + editName + imageExtension);

        try (FileOutputStream fos = new FileOutputStream(path)) {
            cb.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            // Only the stack trace is printed here; the same path is returned below whether or not
            // the write succeeded.
            e.printStackTrace();
        }

        return Uri.parse(path.getAbsolutePath());
    }

    @SuppressLint("StaticFieldLeak")
    private void cropAndOpenEditor() {
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... paramVarArgs) {
                // getCroppedBitmap reads the current crop frame, and the bitmap passes through
                // BitmapScaler.scaleToFit before it is saved.
                Bitmap cb = BitmapScaler.getInstance(getApplicationContext()).scaleToFit(cropImageView.getCroppedBitmap());
                croppedImagePath = saveBitmap(getApplicationContext(), cb).toString();
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressLayout.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                progressLayout.setVisibility(View.GONE);
                if (autobgAppUtils_RQ.shouldShowRatioAd(autobgNextCropFragment_RQ.this)){
                    final ProgressDialog progressDialog = new ProgressDialog(autobgNextCropFragment_RQ.this);
                    progressDialog.setMessage(getResources().getString(R.string.ad_showing));
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    InterstitialAd mInterstitialAd = new InterstitialAd(autobgNextCropFragment_RQ.this);
                    // adMode 0 selects the test ad unit; any other value selects the AppIN unit.
                    if (autobgAppUtils_RQ.adMode == 0) {
                        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_test));
                    }else {
                        mInterstitialAd.setAdUnitId(getResources().getString(R.string.AppIN));
                    }
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // The waiting dialog is dismissed before the ad is shown; the result
                            // is not sent here but in onAdClosed, after the user leaves the ad.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            mInterstitialAd.show();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // A failed load takes the same result-and-finish path as a closed ad,
                            // so the crop still reaches the caller when no ad is available.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Intent intent = new Intent(autobgNextCropFragment_RQ.this, autobg_EditActivity_RQ.class);
                            intent.putExtra("picture_crop", croppedImagePath);
                            setResult(RESULT_OK, intent);
                            // Finish the current activity
                            finish();
                            // Called right after finish so the closing screen plays slide_out with
                            // no enter animation.
                            overridePendingTransition(0, R.anim.slide_out);
                        }

                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(autobgNextCropFragment_RQ.this, autobg_EditActivity_RQ.class);
                            intent.putExtra("picture_crop", croppedImagePath);
                            setResult(RESULT_OK, intent);
                            // Finish the current activity
                            finish();
                            overridePendingTransition(0, R.anim.slide_out);
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }
                    });
                }else {
                    Intent intent = new Intent(autobgNextCropFragment_RQ.this, autobg_EditActivity_RQ.class);
                    intent.putExtra("picture_crop", croppedImagePath);
                    setResult(RESULT_OK, intent);
                    // Finish the current activity
                    finish();
                    overridePendingTransition(0, R.anim.slide_out);
                }
            }
        }.execute();
    }

    /**
     * Looks in the app's data directory, the parent of getFilesDir, for an entry named
     * emoji_app_Images and deletes each of its direct children. A child that is a non-empty
     * directory stays, because File.delete fails on it and the result is ignored.
     */
    private void clearEmojiImages() {
        File filesDir = getApplicationContext().getFilesDir();
        File appDir = filesDir.getParentFile();
        if (appDir.isDirectory()) {
            String[] children = appDir.list();
            for (String name : children) {
                if (name.equals("emoji_app_Images")) {
                    String absolutePath = appDir.getAbsolutePath() + "/emoji_app_Images";
                    File emojiDir = new File(absolutePath);
                    if (emojiDir.isDirectory()) {
                        for (String child : emojiDir.list()) {
                            new File(emojiDir, child).delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts the banner container's width from pixels to dp for an adaptive banner; for example,
     * 1080 px at density 2.75 gives 392 dp after truncation. A width of 0 means layout has not
     * happened yet, so the full screen width is used instead.
     */
    private AdSize getAdSize() {
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, adWidth);
    }

    /**
     * Removing earlier views first means a repeat call replaces the banner instead of stacking a
     * second one. The size has to be set before loadAd, which is why getAdSize runs between adding
     * the view and loading it.
     */
    private void loadBannerAd() {
        // Step 1 - Create an AdView and set the ad unit ID on it.
        AdView adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.AppBN));
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Step 2 - Determine the screen width to use for the ad width.
        AdSize adSize = getAdSize();
        // Step 3 - Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Step 4 - Start loading the ad in the background.
        AdRequest adRequest;
        // adMode 0 registers the test device id from resources; any other mode sends a plain
        // request.
        if (autobgAppUtils_RQ.adMode == 0) {
            AdRequest.Builder adReq = new AdRequest.Builder();
            adReq.addTestDevice(getResources().getString(R.string.testAd));
            adRequest = adReq.build();
        }else {
            adRequest = new AdRequest.Builder().build();
        }
        adView.loadAd(adRequest);
    }

    /**
     * Resets all seven ratio buttons to colorPrimary, then tints only the button whose id matches
     * with colorAccent. An id that matches none of them, such as the apply button's, leaves every
     * button in colorPrimary; an id of 0 only logs.
     */
    public void highlightSelectedRatio(int viewId) {
        fitImageButton.setColorFilter((ContextCompat.getColor(this,R.color.colorPrimary)), android.graphics.PorterDuff.Mode.SRC_IN);
        freeButton.setColorFilter((ContextCompat.getColor(this,R.color.colorPrimary)), android.graphics.PorterDuff.Mode.SRC_IN);
        ratio1x1Button.setColorFilter((ContextCompat.getColor(this,R.color.colorPrimary)), android.graphics.PorterDuff.Mode.SRC_IN);
        ratio3x4Button.setColorFilter((ContextCompat.getColor(this,R.color.colorPrimary)), android.graphics.PorterDuff.Mode.SRC_IN);
        ratio4x3Button.setColorFilter((ContextCompat.getColor(this,R.color.colorPrimary)), android.graphics.PorterDuff.Mode.SRC_IN);
        ratio9x16Button.setColorFilter((ContextCompat.getColor(this,R.color.colorPrimary)), android.graphics.PorterDuff.Mode.SRC_IN);
        ratio16x9Button.setColorFilter((ContextCompat.getColor(this,R.color.colorPrimary)), android.graphics.PorterDuff.Mode.SRC_IN);

        if (viewId != 0) {
            Log.e("Hello1", "id not Null " + viewId);
            switch (viewId) {
                case R.id.btn_fit_img:
                    fitImageButton.setColorFilter((ContextCompat.getColor(this,R.color.colorAccent)), android.graphics.PorterDuff.Mode.SRC_IN);
                    break;
                case R.id.btn_free:
                    freeButton.setColorFilter((ContextCompat.getColor(this,R.color.colorAccent)), android.graphics.PorterDuff.Mode.SRC_IN);
                    break;
                case R.id.btn_1_1:
                    ratio1x1Button.setColorFilter((ContextCompat.getColor(this,R.color.colorAccent)), android.graphics.PorterDuff.Mode.SRC_IN);
                    break;
                case R.id.btn_3_4:
                    ratio3x4Button.setColorFilter((ContextCompat.getColor(this,R.color.colorAccent)), android.graphics.PorterDuff.Mode.SRC_IN);
                    break;
                case R.id.btn_4_3:
                    ratio4x3Button.setColorFilter((ContextCompat.getColor(this,R.color.colorAccent)), android.graphics.PorterDuff.Mode.SRC_IN);
                    break;
                case R.id.btn_9_16:
                    ratio9x16Button.setColorFilter((ContextCompat.getColor(this,R.color.colorAccent)), android.graphics.PorterDuff.Mode.SRC_IN);
                    break;
                case R.id.btn_16_9:
                    ratio16x9Button.setColorFilter((ContextCompat.getColor(this,R.color.colorAccent)), android.graphics.PorterDuff.Mode.SRC_IN);
                    break;
            }
        } else {
            Log.e("Hello1", "id is Null");
        }

    }

    @Override
    public void onClick(View view) {
        // Every click, apply included, ends in highlightSelectedRatio with the clicked id, after
        // the crop mode is set or the crop has started.
        int id = view.getId();
        switch (id) {
            case R.id.btn_fit_img:
                cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                break;
            case R.id.btn_free:
                cropImageView.setCropMode(CropImageView.CropMode.FREE);
                break;
            case R.id.btn_1_1:
                cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                break;
            case R.id.btn_3_4:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;
            case R.id.btn_4_3:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                break;
            case R.id.btn_9_16:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;
            case R.id.btn_16_9:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;
            case R.id.crop_apply:
                // The crop runs asynchronously, so this returns before the file is written or the
                // result is set.
                cropAndOpenEditor();
                break;
        }
        highlightSelectedRatio(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.autobg_crop_fragment_rq);

        adContainer = findViewById(R.id.ad_view_container);
        // The banner size depends on the container width, so wait until
        // this view is laid out.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        progressLayout = findViewById(R.id.progressrel);
        fitImageButton = findViewById(R.id.btn_fit_img);
        freeButton = findViewById(R.id.btn_free);
        ratio1x1Button = findViewById(R.id.btn_1_1);
        ratio3x4Button = findViewById(R.id.btn_3_4);
        ratio4x3Button = findViewById(R.id.btn_4_3);
        ratio9x16Button = findViewById(R.id.btn_9_16);
        ratio16x9Button = findViewById(R.id.btn_16_9);
        applyButton = findViewById(R.id.crop_apply);
        fitImageButton.setOnClickListener(this);
        freeButton.setOnClickListener(this);
        ratio1x1Button.setOnClickListener(this);
        ratio3x4Button.setOnClickListener(this);
        ratio4x3Button.setOnClickListener(this);
        ratio9x16Button.setOnClickListener(this);
        ratio16x9Button.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        cropImageView = findViewById(R.id.cropImageView);
        // FIT_IMAGE is the starting mode, matching the fit button that is highlighted at the end
        // of onCreate.
        cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The source path is loaded into the crop view and also stored in the shared utils. A
            // missing extra gives null here, and new File(null) inside loadBitmap throws
            // NullPointerException.
            String str_path = extras.getString("picture");
            cropImageView.setImageBitmap(loadBitmap(str_path));
            autobgAppUtils_RQ.setPicturePath(str_path);
        }
        // Runs on every creation, so leftover emoji images are removed before the user starts
        // cropping.
        clearEmojiImages();
        highlightSelectedRatio(R.id.btn_fit_img);
        fitImageButton.setColorFilter((ContextCompat.getColor(this,R.color.colorAccent)), android.graphics.PorterDuff.Mode.SRC_IN);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Calls this activity's own onTrimMemory callback directly at the COMPLETE level; this
        // does not ask the system to reclaim memory.
        onTrimMemory(TRIM_MEMORY_COMPLETE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the same direct callback call on each resume as onPause does.
        onTrimMemory(TRIM_MEMORY_COMPLETE);
    }

    /**
     * Delegates to BitmapScaler.loadFittedBitmap with the absolute form of the path; File resolves
     * a relative path against the process working directory.
     */
    private Bitmap loadBitmap(String path) {
        return BitmapScaler.getInstance(getApplicationContext()).loadFittedBitmap(new File(path).getAbsolutePath());
    }

}
