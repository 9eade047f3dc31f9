/*
 * Runs the start screen: a list built by AppAdAdapter from a cached JSON config, an optional
 * native ad, and buttons for the editor home, notifications, rating, sharing and the privacy
 * policy. The list is drawn from the "AdJsonApp" preference and refreshed by fetchAdConfig when
 * the "nextCallDateAd" preference is missing or already past. A successful fetch updates the
 * adapter and rewrites both preferences, so later launches skip the network until the stored date
 * passes. Native ad loading and display follow the same AdLoader and populateAdView path as the
 * notifications screen, and onDestroy releases the ad and stops the request queue.
 */
package com.auto.background.changer.photo.editor.eraser;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.auto.background.changer.photo.editor.eraser.library.AppAdAdapter;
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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class autobg_start_activity extends AppCompatActivity {

    /**
     * Receives the inflated native ad view and is made visible only once an ad loads.
     */
    CardView adContainer;
    private UnifiedNativeAd nativeAd;
    private RecyclerView recyclerView;
    private AppAdAdapter ad_adapter;
    /**
     * Default shared preferences holding the cached config JSON under "AdJsonApp" and the next
     * refresh time under "nextCallDateAd".
     */
    SharedPreferences prefs;
    /**
     * Replaced later in onCreate; fetchAdConfig adds to whichever queue this field holds when it
     * is called.
     */
    private RequestQueue requestQueue;
    private StringRequest stringRequest;
    /**
     * Used both to write and to parse "nextCallDateAd"; a stored string in any other shape makes
     * parse throw ParseException, and no refresh happens.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault());

    @Override
    public void onBackPressed() {
        System.out.print("Hello");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autobg_start_activity);

        recyclerView = findViewById(R.id.recycler_view);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        prefs =
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        adContainer = findViewById(R.id.fl_adplaceholder);

        // Native ads load only when the shared flag equals exactly 1.
        if (autobgAppUtils_RQ.nativeAdsEnabled == 1)
            loadNativeAd();

        try {
            // The "{}" fallback lets a first launch build the adapter from an empty object;
            // invalid cached JSON throws and skips the whole list setup.
            JSONObject response = new JSONObject(prefs.getString("AdJsonApp","{}"));

            ad_adapter = new AppAdAdapter(autobg_start_activity.this,response);
            GridLayoutManager mLayoutManager = new GridLayoutManager(autobg_start_activity.this, 1);
            recyclerView.setLayoutManager(mLayoutManager);
            // dpToPx(0) is 0, so every offset this decoration computes is 0.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(0), true));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(ad_adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Fetches when no next date is stored or when now is after the stored date; an unparseable
        // date is logged and no fetch is made.
        if (prefs.getString("nextCallDateAd", null) != null) {
            String nextDate = prefs.getString("nextCallDateAd", null);
            try {
                Date currentDate = new Date();
                if (currentDate.compareTo(formatter.parse(nextDate)) > 0) {
                    fetchAdConfig(autobgAppUtils_RQ.adConfigUrl);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            fetchAdConfig(autobgAppUtils_RQ.adConfigUrl);
        }
        TextView textView = findViewById(R.id.privacyBtn);
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Opens the privacy policy web page in whichever app handles ACTION_VIEW.
        textView.setOnClickListener(view -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("https://apps.example/p/privacy-policy-your-privacy-is.html"));
            startActivity(browserIntent);
        });
        LinearLayout cameraButton = findViewById(R.id.homeCameraButton);
        cameraButton.setOnClickListener(view -> {
            startActivity(new Intent(autobg_start_activity.this, autobg_HomepageActivity_RQ.class));
        });

        LinearLayout fireButton = findViewById(R.id.notificatioBtnView);
        // onCreate already runs on the UI thread; the Handler binds to that thread's looper and
        // starts the shake animation on the notification button 3000 ms later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // any code here will be executed on the UI thread
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        Animation animation = AnimationUtils.loadAnimation(autobg_start_activity.this, R.anim.shake);
                        fireButton.startAnimation(animation);
                    }
                }, 3000);
            }
        });
        fireButton.setOnClickListener(view -> {
            startActivity(new Intent(autobg_start_activity.this, autobg_notification_activity.class));
        });
        rateButtonLayout = findViewById(R.id.btnRate_app);
        rateButtonLayout.setOnClickListener(view -> autobgAppUtils_RQ.openPlayStore(autobg_start_activity.this));
        shareButtonLayout = findViewById(R.id.btnShare);
        shareButtonLayout.setOnClickListener(view -> autobgAppUtils_RQ.shareApp(autobg_start_activity.this));

        scrollView = findViewById(R.id.scrollView);
        recyclerView = findViewById(R.id.recycler_view);
        // Stops the first queue and creates a new one, so fetchAdConfig calls from here on use the
        // new queue.
        requestQueue.stop();
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                    }
                });

        // Builds a fresh adapter from the cached JSON and sets it on the RecyclerView, replacing
        // the adapter set above.
        try {
            JSONObject response = new JSONObject(prefs.getString("AdJsonApp","{}"));

            ad_adapter = new AppAdAdapter(autobg_start_activity.this,response);
            GridLayoutManager mLayoutManager = new GridLayoutManager(autobg_start_activity.this, 1);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(0), true));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(ad_adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Repeats the refresh check, now queued on the replacement request queue.
        if (prefs.getString("nextCallDateAd", null) != null) {
            String nextDate = prefs.getString("nextCallDateAd", null);
            try {
                Date currentDate = new Date();
                if (currentDate.compareTo(formatter.parse(nextDate)) > 0) {
                    fetchAdConfig(autobgAppUtils_RQ.adConfigUrl);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            fetchAdConfig(autobgAppUtils_RQ.adConfigUrl);
        }

        // Returns the scroll view to the top once the list and buttons are set up.
        scrollView.smoothScrollTo(0, 0);
    }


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
        // Stops the queue held in the field at this point, which is the one created second in
        // onCreate.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the exit/rate dialog instead of leaving; returning true consumes the key so
        // super does not handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(autobg_start_activity.class.getName(), "back button pressed");
            autobgAppUtils_RQ.showExitRateDialog(autobg_start_activity.this);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_rate) {
            autobgAppUtils_RQ.openPlayStore(autobg_start_activity.this);
            return true;
        } else if (id == R.id.action_share) {
            autobgAppUtils_RQ.shareApp(autobg_start_activity.this);
            return true;
        } else {
            // Any other item, such as an up arrow, finishes the activity.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    RelativeLayout rateButtonLayout;
    RelativeLayout shareButtonLayout;

    ScrollView scrollView;

    /**
     * Adds spacing around items laid out in spanCount columns, taking each item's column as its
     * adapter position modulo spanCount. With includeEdge the outer edges get full spacing and the
     * gaps between items are shared; without it only the gaps between items get spacing.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column
            if (includeEdge) {
                // Example with spanCount 3 and spacing 30 (integer division): columns 0, 1, 2 get
                // left 30, 20, 10 and right 10, 20, 30, so each gap between neighbours totals 30
                // and both outer edges get 30.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                // Only the first row gets a top offset, while every row gets a bottom offset, so
                // rows are separated by exactly spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // With the same spacing of 30 over 3 columns: left 0, 10, 20 and right 20, 10, 0,
                // so the outer edges get nothing and inner gaps total 30; here rows after the
                // first get a top offset instead.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        // Converts density-independent pixels with the display metrics and rounds to the nearest
        // pixel, so dp 0 returns 0.
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Issues a GET for the config and, on success, parses it, pushes it into the adapter, caches
     * the raw JSON and sets the next refresh date from addDays(now, 3). Network errors and invalid
     * JSON leave both preferences unchanged, so the next date check in onCreate tries again.
     */
    public void fetchAdConfig(String strURL) {
        Log.e("Hello1", "response str :" + strURL);
        stringRequest = new StringRequest(Request.Method.GET,
                strURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(response == null){
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The adapter is updated before the cache is written; ad_adapter
                            // exists only if the cached JSON parsed in onCreate.
                            ad_adapter.updateData(jsonObject);
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putString("AdJsonApp", jsonObject.toString());
                            edit.putString("nextCallDateAd",formatter.format(autobgAppUtils_RQ.addDays(new Date(), 3)));
                            edit.apply();
                            // Tells the RecyclerView to rebind every item after updateData.
                            ad_adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(stringRequest);
    }


    /**
     * Picks the test or production ad unit by autobgAppUtils_RQ.adMode (0 means test). On each
     * load it destroys any held ad, inflates ad_unified, fills it and swaps it into adContainer;
     * load failures are ignored.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder;
        if (autobgAppUtils_RQ.adMode == 0) {
            builder = new AdLoader.Builder(this, getResources().getString(R.string.APpNativeTest));
        } else {
            builder = new AdLoader.Builder(this, getResources().getString(R.string.APpNative));
        }

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                populateAdView(unifiedNativeAd, adView);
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

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }


    /**
     * Registers each asset view, fills it from the ad and hides those the ad leaves null. Text
     * assets and stars become INVISIBLE and keep their space, while a missing icon becomes GONE;
     * setNativeAd is called last, after all views are filled.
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

        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getVideoController();

        // Video callbacks are attached only when the ad has video content.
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
