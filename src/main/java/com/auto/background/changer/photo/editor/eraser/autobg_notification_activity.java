/*
 * Shows a notifications screen that tells the user whether a newer app version is available and,
 * when a network is up, may show a native ad. onCreate reads a version string from the
 * "nativeadSession" preferences and compares it with the fixed "1.0.3" through compareVersions. It
 * then fills the title, description and store button to match; offline, those views are hidden and
 * a toast is shown instead. loadNativeAd keeps the latest ad in nativeAd, fills an inflated ad
 * layout through populateAdView and places it in adContainer, and onDestroy releases that ad and
 * stops the request queue.
 */
package com.auto.background.changer.photo.editor.eraser;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.auto.background.changer.photo.editor.eraser.library.autobgAppUtils_RQ;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class autobg_notification_activity extends AppCompatActivity {

    /**
     * The ad currently shown; it is held so it can be destroyed when a newer load replaces it or
     * when the activity is destroyed.
     */
    private UnifiedNativeAd nativeAd;
    private RequestQueue requestQueue;
    @Override
    public void onBackPressed() {
        System.out.print("Hello");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autobg_notification_activity);
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.round_more_vert_black_36));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Notifications");


        // The view fields used here are declared further down the class and hold views only from
        // this point in onCreate.
        titleView = findViewById(R.id.updateApp);
        descriptionView = findViewById(R.id.updateDesc);
        cameraButton = findViewById(R.id.homeCameraButton);
        cameraButton.setOnClickListener(view -> autobgAppUtils_RQ.openPlayStore(autobg_notification_activity.this));
        adContainer = findViewById(R.id.fl_adplaceholder);
        // Both the ad load and the version check run only when autobgAppUtils_RQ reports a network
        // connection.
        if (autobgAppUtils_RQ.isNetworkAvailable(this)) {
            if (autobgAppUtils_RQ.nativeAdsEnabled == 1)
                loadNativeAd();
            SharedPreferences prefsNfy =
                    getSharedPreferences("nativeadSession", Context.MODE_PRIVATE);
            // A missing "update" key falls back to "1.0", which compareVersions treats as not
            // newer than "1.0.3", so the up-to-date message is shown.
            String notifyVersion = prefsNfy.getString("update", "1.0");
            // false means the stored version is newer than "1.0.3", so the update prompt names
            // that version; otherwise the store button is disabled and faded to 30% opacity.
            if (!compareVersions("1.0.3", notifyVersion)) {
                titleView.setText(String.format("%s %s Version Please", getResources().getString(R.string.Update), notifyVersion));
                descriptionView.setText(getResources().getString(R.string.Please_update_app));
            } else {
                titleView.setText(getString(R.string.thanks));
                descriptionView.setText(getString(R.string.uptodate));
                cameraButton.setEnabled(false);
                cameraButton.setAlpha(0.3f);

            }
        } else {
            // INVISIBLE hides the views but keeps their layout space.
            titleView.setVisibility(View.INVISIBLE);
            descriptionView.setVisibility(View.INVISIBLE);
            cameraButton.setVisibility(View.INVISIBLE);
            Toast.makeText(this, "Try again! Make sure internet connection/wifi is active", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Assigned in onCreate; its click opens the store listing, and it is disabled when the app is
     * already up to date.
     */
    LinearLayout cameraButton;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.autobg_menu_rate, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Calls finish() and still passes the event to super, so the default back handling also
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(autobg_notification_activity.class.getName(), "back button pressed");
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_rate) {
            autobgAppUtils_RQ.openPlayStore(autobg_notification_activity.this);
            return true;
        } else if (id == R.id.action_share) {
            autobgAppUtils_RQ.shareApp(autobg_notification_activity.this);
            return true;
        } else {
            // Any other item, including the toolbar's up arrow enabled in onCreate, closes the
            // screen.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    TextView titleView,descriptionView;
    /**
     * Holds the inflated native ad view; it is emptied and refilled on each ad load.
     */
    CardView adContainer;

    /**
     * Returns true when newVersion is not newer than currentVersion, comparing dot-separated
     * integer segments from left to right, where the first differing segment decides. The loops
     * run over newVersion's segment count, so missing current segments count as 0 and extra
     * current segments are ignored. A segment that is not an integer, including an empty one,
     * makes Integer.parseInt throw NumberFormatException.
     */
    public Boolean compareVersions(String currentVersion, String newVersion)
    {
        Boolean version = false;

        String[] currentArrayV = currentVersion.split("[.]");
        String[] newArrayV = newVersion.split("[.]");

        Integer[] newVersionInt = new Integer[newArrayV.length];
        Integer[] currentVersionInt = new Integer[newArrayV.length];

        for (int count = 0; count < newArrayV.length; count++){

            if(currentArrayV.length -1 < count){
                currentVersionInt[count] = 0;
            }else{
                currentVersionInt[count] = Integer.parseInt(currentArrayV[count]);
            }
            System.out.println("number1 ::: "+currentVersionInt[count]);
        }
        for (int count = 0; count < newArrayV.length; count++) {

            newVersionInt[count] = Integer.parseInt(newArrayV[count]);
            System.out.println("number2 ::: "+newVersionInt[count]);
        }
        for (int count = 0; count < newVersionInt.length; count++){
            if(newVersionInt[count] > currentVersionInt[count])
            {
                version = false;
                break;
            }else if(newVersionInt[count] < currentVersionInt[count]){
                version = true;
                break;
            }else{
                // Equal segments leave the result true and keep scanning, so all-equal versions
                // return true.
                version = true;
            }
        }
        return version;

    }

    private void loadNativeAd() {
        AdLoader.Builder builder;
        // adMode 0 selects the test ad unit string resource, and any other value selects the
        // production unit.
        if (autobgAppUtils_RQ.adMode == 0) {
            builder = new AdLoader.Builder(this, getResources().getString(R.string.APpNativeTest));
        } else {
            builder = new AdLoader.Builder(this, getResources().getString(R.string.APpNative));
        }

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Destroys the previous ad before replacing it, so only one loaded ad is held.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                populateAdView(unifiedNativeAd, adView);
                // Clears the container first so each load shows exactly one ad view, then makes
                // the container visible.
                adContainer.removeAllViews();
                adContainer.addView(adView);
                adContainer.setVisibility(View.VISIBLE);

            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // Load failures are ignored, so the container keeps whatever it showed before.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }
    /**
     * Registers each asset view with the ad view, fills it from the ad and hides the assets the ad
     * leaves null. Missing text assets and stars become INVISIBLE and keep their space, while a
     * missing icon becomes GONE and collapses.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Optional assets are hidden when the ad does not provide them.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getVideoController();

        // Video callbacks are attached only when the ad carries video.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();

                }
            });
        }
    }

}
