/*
 * Lets the user pick a background image from a remote catalog and returns the image's local file
 * path to the calling activity as its result. On creation it sets up a banner ad and the shared
 * image loader, then requests a JSON catalog whose category names and image counts fill two
 * parallel lists. Those lists drive a category list and a three-column thumbnail grid. Tapping a
 * thumbnail either reuses a file already stored under the app's files directory or downloads it on
 * a background task; it then shows an interstitial ad when shouldShowBgAd allows, and finishes
 * with the path in the "bg_path" extra. The inner adapters read the activity's lists, selected
 * index and adapter fields directly, so the catalog must be parsed before either adapter is bound.
 */
package com.auto.background.changer.photo.editor.eraser;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.auto.background.changer.photo.editor.eraser.library.autobgAppUtils_RQ;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class autobg_BgActivity_RQ extends AppCompatActivity {
    RecyclerView stickerRecyclerView;
    MyCustomLayoutManager categoryLayoutManager;
    RecyclerView categoryRecyclerView;
    CategoryAdapter categoryAdapter;
    StickerAdapter stickerAdapter;
    RelativeLayout stickerLayout;
    private RequestQueue requestQueue;
    private StringRequest stickerRequest;


    /**
     * Parallel lists filled from the catalog response: the entry at index i of stickerCounts is
     * the number of images in the category named at index i of categoryNames. Both adapters index
     * them by adapter position.
     */
    private List<Integer> stickerCounts = new ArrayList<>();
    private List<String> categoryNames = new ArrayList<>();

    String[] categories;

    /**
     * Absolute path of the chosen background file. It is set before a download starts so that
     * DownloadTask writes to it, and it is returned to the caller as the "bg_path" extra.
     */
    String bgPath;
    SharedPreferences preferences;
    ProgressDialog progressDialog;
    InterstitialAd interstitialAd;
    DisplayImageOptions imageOptions;
    /**
     * Index into categoryNames of the category whose images the grid shows; the category adapter
     * shows the icon only on this row.
     */
    int selectedCategory;

    private FrameLayout adContainer;
    /**
     * The same pattern both writes and parses the next cache-clear time in preferences, so a
     * stored value parses only while the two stay identical.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault());

    public autobg_BgActivity_RQ() {
        new FadeInListener();
    }

    /**
     * Converts density-independent pixels to whole pixels for the current display, rounding to the
     * nearest pixel; for example 8 dp at density 2.0 gives 16 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return Math.round(px);
    }

    /**
     * Computes an anchored adaptive banner size whose width in dp is the container width divided
     * by screen density. It falls back to the full screen width when the container has not been
     * laid out yet and reports zero. For example, a 1080 px container at density 2.75 gives 392.7,
     * and the cast truncates that to a 392 dp banner.
     */
    private AdSize createAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, adWidth);

    }


    /**
     * Builds a new banner view, replaces anything already in the container with it and loads an
     * ad. When adMode is 0 the request also registers the test device id from resources; any other
     * mode sends a plain request.
     */
    private void loadBannerAd() {

        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(getResources().getString(R.string.AppBN));

        adContainer.removeAllViews();
        adContainer.addView(mAdView);
        mAdView.setAdSize(createAdSize());
        AdRequest adRequest;
        if (autobgAppUtils_RQ.adMode == 0) {
            adRequest = new AdRequest.Builder()
                    .addTestDevice(getResources().getString(R.string.testAd))
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        mAdView.loadAd(adRequest);
    }

    /**
     * Dismisses the ad dialog if it is showing, so it is not left attached to a finishing
     * activity, then finishes without setting a result.
     */
    @Override
    public void onBackPressed() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        finish();
    }


    /**
     * Order matters here: the request queue and preferences are created before loadStickerData,
     * whose response uses both, and imageOptions and the loader are set up before any thumbnail
     * binding reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autobg_bg);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.round_more_vert_black_36));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Select");

        requestQueue = Volley.newRequestQueue(getApplicationContext());

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        adContainer = findViewById(R.id.ad_view_container);
        // Posting defers the banner load until after the first layout pass, so createAdSize can
        // normally read the container's measured width instead of zero.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // The placeholder icon covers the loading, empty-URI and failed states. Images are cached
        // in memory and on disk, and EXIF orientation is honored.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.loading_icon);
        builder.showImageForEmptyUri(R.drawable.loading_icon);
        builder.showImageOnFail(R.drawable.loading_icon);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        imageOptions = builder.build();

        // Global loader configuration with MD5-hashed disk file names and a disk cache capped at
        // 1024 * 1024 * 100 = 104,857,600 bytes.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        config.defaultDisplayImageOptions(imageOptions);
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize((1024 * 1024) * 100);
        ImageLoaderConfiguration config_build = config.build();
        ImageLoader.getInstance().init(config_build);

        // Without a network the catalog is never requested, so both lists stay empty and neither
        // recycler view receives an adapter.
        if (autobgAppUtils_RQ.isNetworkAvailable(this)) {
            loadStickerData(autobgAppUtils_RQ.appAddText);
        } else {
            Toast.makeText(autobg_BgActivity_RQ.this, "Try again! Make sure internet connection/wifi is active", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stops the Volley dispatchers, so no further queued requests are processed once the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.autobg_menu_rate, menu);
        return true;
    }

    /**
     * The rate and share items are handled by the utility class. Any other item, including the
     * toolbar's up arrow, finishes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_rate) {
            autobgAppUtils_RQ.openPlayStore(this);
            return true;
        }
        if (id == R.id.action_share) {
            autobgAppUtils_RQ.shareApp(this);
            return true;
        }

        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the catalog with a GET through the activity's queue while a wait dialog is shown. On
     * success the listener parses ResultData.name and ResultData.data into the parallel lists,
     * wires both recycler views and shows the first category. On a network error it dismisses the
     * dialog, shows a toast and finishes the activity. The dialog is dismissed on success, on a
     * JSONException and on a network error.
     */
    public void loadStickerData(String url) {
        final ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.please_wait));
        loadingDialog.show();
        stickerRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("Hello1", "response :" + response.toString());
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            Log.e("Hello1", String.valueOf(jsonResponse));
                            JSONObject c = jsonResponse.getJSONObject("ResultData");
                            Log.e("Hello1", String.valueOf(c));
                            JSONArray categoryArray = c.getJSONArray("name");
                            JSONArray countArray = c.getJSONArray("data");


                            // Pairs entries by index, so data needs at least as many entries as
                            // name, and each count must be a JSON integer because it is cast
                            // straight to Integer. For example, name ["nature","city"] with data
                            // [12,8] yields categoryNames [nature, city] and stickerCounts [12,
                            // 8]. The lists are appended to, not cleared.
                            for (int i = 0; i < categoryArray.length(); i++) {
                                stickerCounts.add((Integer) countArray.get(i));
                                categoryNames.add(categoryArray.get(i).toString());
                            }


                            stickerLayout = findViewById(R.id.stickerlayout_RQ);

                            categoryLayoutManager = new MyCustomLayoutManager(getApplicationContext());
                            stickerRecyclerView = findViewById(R.id.stickerrecycleview_RQ);

                            // Three columns with zero spacing; GridSpacingDecoration still runs,
                            // but every offset it computes is 0.
                            GridLayoutManager mLayoutManager = new GridLayoutManager(autobg_BgActivity_RQ.this, 3);
                            stickerRecyclerView.setLayoutManager(mLayoutManager);
                            stickerRecyclerView.addItemDecoration(new GridSpacingDecoration(3, dpToPx(0), true));
                            stickerRecyclerView.setItemAnimator(new DefaultItemAnimator());

                            categoryRecyclerView = findViewById(R.id.stickercategoryrecycleview_RQ);
                            categoryRecyclerView.setLayoutManager(categoryLayoutManager);

                            categoryAdapter = new CategoryAdapter(categories);
                            categoryRecyclerView.setAdapter(categoryAdapter);
                            // The grid starts on the first category, which requires the response
                            // to contain at least one name.
                            stickerAdapter = new StickerAdapter(categoryNames.get(0), stickerCounts.get(0));
                            stickerRecyclerView.setAdapter(stickerAdapter);
                            selectedCategory = 0;

                            // When the server sends clear as "1", both image caches are wiped at
                            // most once per stored interval. With no stored nextCallDateClear they
                            // are cleared at once; otherwise they are cleared only when the
                            // current time is later than the stored time. Each clear stores the
                            // value of addDays(now, 3) as the new threshold, and any clear flag
                            // received before that time only logs.
                            if (jsonResponse.getString("clear").equals("1")) {
                                Log.e("Hello1", "compareTo getString yes " + c);
                                if (preferences.getString("nextCallDateClear", null) != null) {
                                    String date = preferences.getString("nextCallDateClear", null);
                                    try {
                                        if (new Date().compareTo(dateFormat.parse(date)) > 0) {
                                            Log.e("Hello1", "compareTo " + c);
                                            ImageLoader.getInstance().clearMemoryCache();
                                            ImageLoader.getInstance().clearDiskCache();
                                            SharedPreferences.Editor editor = preferences.edit();
                                            editor.putString("nextCallDateClear", dateFormat.format(autobgAppUtils_RQ.addDays(new Date(), 3)));
                                            editor.apply();
                                        } else {
                                            Log.e("Hello1", "Not " + c);
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    ImageLoader.getInstance().clearMemoryCache();
                                    ImageLoader.getInstance().clearDiskCache();
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("nextCallDateClear", dateFormat.format(autobgAppUtils_RQ.addDays(new Date(), 3)));
                                    editor.apply();
                                }
                            } else {
                                Log.e("Hello1", "compareTo getString no " + c);
                            }

                            stickerAdapter.notifyDataSetChanged();
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), "Try again! Make sure internet conenction/ wifi is active", Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
        requestQueue.add(stickerRequest);
    }


    /**
     * Fades an image in over 500 ms the first time a given URI finishes loading; later loads of
     * the same URI appear without animation. The URI list is static and synchronized, so every
     * instance shares it for the life of the process, and it grows by one entry per distinct URI.
     */
    private static class FadeInListener extends SimpleImageLoadingListener {

        static final List<String> shownImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !shownImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    shownImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Maps the chosen image to a local file named category_image in a folder under the app's files
     * directory. If that file exists, its path is returned at once, preceded by an interstitial
     * when shouldShowBgAd allows. Otherwise bgPath is set to the target path and DownloadTask
     * fetches url into it; onPostExecute then sets the result.
     */
    public void openBackground(String url, String image_name, String catName) {
        String downloadFileName = catName + "_" + image_name;
        File file1 = new File(getFilesDir().toString() + "/AutoBackgroundChangerPhotoEditor/" + downloadFileName);
        if (file1.exists()) {
            bgPath = file1.getAbsolutePath();
            if (autobgAppUtils_RQ.shouldShowBgAd(this)) {
                // The dialog is not cancelable, so the user cannot dismiss it while an ad loads;
                // an ad callback dismisses it before the result is set.
                progressDialog = new ProgressDialog(autobg_BgActivity_RQ.this);
                progressDialog.setMessage(getResources().getString(R.string.ad_showing));
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

                interstitialAd = new InterstitialAd(this);
                // adMode 0 selects the test interstitial unit id, and any other value selects the
                // production unit.
                if (autobgAppUtils_RQ.adMode == 0) {
                    interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_test));
                } else {
                    interstitialAd.setAdUnitId(getResources().getString(R.string.AppIN));
                }
                AdRequest adRequestfull = new AdRequest.Builder()
                        .build();
                interstitialAd.loadAd(adRequestfull);
                // Each outcome ends with the same result: a failed load returns the path straight
                // away, and a loaded ad is shown first, with the path returned when the ad closes.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        progressDialog.dismiss();
                        Intent i = new Intent();
                        i.putExtra("bg_path", bgPath);
                        setResult(RESULT_OK, i);
                        finish();
                    }

                    @Override
                    public void onAdLoaded() {
                        progressDialog.dismiss();
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClosed() {
                        Intent i = new Intent();
                        i.putExtra("bg_path", bgPath);
                        setResult(RESULT_OK, i);
                        finish();
                    }
                });
            } else {
                Intent i = new Intent();
                i.putExtra("bg_path", bgPath);
                setResult(RESULT_OK, i);
                finish();
            }
        } else {
            interstitialAd = new InterstitialAd(this);
            if (autobgAppUtils_RQ.adMode == 0) {
                interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_test));
            } else {
                interstitialAd.setAdUnitId(getResources().getString(R.string.AppIN));
            }
            AdRequest adRequestfull = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequestfull);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdLoaded() {
                }
            });

            // Creates the folder when it is absent; mkdir creates only this one level, which is
            // enough because getFilesDir returns a directory that already exists.
            String str_file = getFilesDir().toString() + "/AutoBackgroundChangerPhotoEditor/";
            File file = new File(str_file);
            if (!file.exists()) {
                if (!file.isDirectory()) {
                    file.mkdir();
                }
            }
            String fileName = catName + "_" + image_name;
            // Set before execute, so doInBackground writes to the same path that is later returned
            // to the caller.
            bgPath = getFilesDir().toString() + "/AutoBackgroundChangerPhotoEditor/" + fileName;
            DownloadTask downloadTask = new DownloadTask();
            downloadTask.execute(url);
        }
    }

    /**
     * Downloads one URL into the file at bgPath off the main thread behind a non-cancelable
     * dialog. It returns "success" or an error message, and onPostExecute compares the result with
     * "success" to choose between returning the path and showing a toast.
     */
    private class DownloadTask extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(autobg_BgActivity_RQ.this);
            progressDialog.setMessage(getResources().getString(R.string.Downloading));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        /**
         * Opens the URL once to read Content-Length, then again through openStream to copy the
         * body in 1 KB chunks through an 8 KB buffered stream. Try-with-resources closes both
         * streams, including on failure. Progress is total * 100 / length; for example, 51,200 of
         * 204,800 bytes gives 25.
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                int lenghtOfFile = connection.getContentLength();

                try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                     OutputStream output = new FileOutputStream(bgPath)) {
                    byte data[] = new byte[1024];
                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        Log.d("Hello", "Progress: " + (int) ((total * 100) / lenghtOfFile));
                        output.write(data, 0, count);
                    }

                    output.flush();
                }

                return "success";

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // a partial file would pass for the downloaded background next time
                new File(bgPath).delete();
                return "Something went wrong";
            }

        }

        /**
         * Published progress values are not shown, so the dialog displays only its message.
         */
        protected void onProgressUpdate(String... progress) {

        }

        /**
         * Dismisses the download dialog. On success it follows the same flow as a stored file: an
         * optional interstitial, then the path is returned and the activity finishes. On failure
         * it shows a toast and leaves the activity open, so the user can pick again.
         */
        @Override
        protected void onPostExecute(String message) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            if (message.equals("success")) {
                Toast.makeText(autobg_BgActivity_RQ.this, getResources().getString(R.string.Download_completed), Toast.LENGTH_SHORT).show();

                //show ads
                if (autobgAppUtils_RQ.shouldShowBgAd(autobg_BgActivity_RQ.this)) {
                    final ProgressDialog prg = new ProgressDialog(autobg_BgActivity_RQ.this);
                    prg.setMessage(getResources().getString(R.string.ad_showing));
                    prg.show();
                    interstitialAd = new InterstitialAd(autobg_BgActivity_RQ.this);
                    if (autobgAppUtils_RQ.adMode == 0) {
                        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_test));
                    } else {
                        interstitialAd.setAdUnitId(getResources().getString(R.string.AppIN));
                    }
                    AdRequest adRequestfull = new AdRequest.Builder()
                            .build();
                    interstitialAd.loadAd(adRequestfull);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            prg.dismiss();
                            Intent i = new Intent();
                            i.putExtra("bg_path", bgPath);
                            setResult(RESULT_OK, i);
                            finish();
                        }

                        @Override
                        public void onAdLoaded() {
                            if (prg.isShowing()) {
                                prg.dismiss();
                            }
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent();
                            i.putExtra("bg_path", bgPath);
                            setResult(RESULT_OK, i);
                            finish();
                        }
                    });
                } else {
                    Intent i = new Intent();
                    i.putExtra("bg_path", bgPath);
                    setResult(RESULT_OK, i);
                    finish();
                }
            } else {
                Toast.makeText(autobg_BgActivity_RQ.this,
                        "There is some issue in internet connection, please try after sometime.", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Lists the category names and shows the icon only on the selected row. A tap builds a new
     * thumbnail adapter for that category, updates selectedCategory and redraws every row, so the
     * icon moves to the new selection.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

        public CategoryAdapter(String[] categories) {

        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.autobg_bgcategory_rq, parent, false));
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            if (position == selectedCategory) {
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.INVISIBLE);
            }

            String catName = categoryNames.get(holder.getAdapterPosition());
            // Upper-cases only the first letter, so "nature" becomes "Nature". Names must be at
            // least one character long, or substring(0, 1) throws.
            String newCatName = catName.substring(0, 1).toUpperCase() + catName.substring(1);
            holder.nameText.setText(newCatName);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stickerAdapter = new StickerAdapter(categoryNames.get(holder.getAdapterPosition()), stickerCounts.get(holder.getAdapterPosition()));
                    stickerRecyclerView.setAdapter(stickerAdapter);
                    selectedCategory = holder.getAdapterPosition();
                    categoryAdapter.notifyDataSetChanged();
                    // Routed through MyCustomLayoutManager, this becomes an immediate jump rather
                    // than an animated scroll.
                    categoryRecyclerView.smoothScrollToPosition(selectedCategory);
                }
            });

        }

        @Override
        public int getItemCount() {
            return categoryNames.size();
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            RelativeLayout container;
            TextView nameText;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.categoryimg);
                container = itemView.findViewById(R.id.mainLyt);
                nameText = itemView.findViewById(R.id.cat_name);
            }
        }
    }

    /**
     * Shows count thumbnails for one category, numbered from the highest index down: position p
     * maps to image number count - (p + 1). With count 12, position 0 shows image 11 and position
     * 11 shows image 0.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
        String categoryName;
        int count;

        public StickerAdapter(String categoryName, int count) {
            this.categoryName = categoryName;
            this.count = count;
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail;
            ProgressBar progressBar;

            public StickerViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.logo);
                progressBar = itemView.findViewById(R.id.progress);
            }

        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StickerViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.autobg_bgadapter_rq, parent, false));
        }

        @Override
        public void onBindViewHolder(StickerViewHolder holder, final int position) {
            Log.e("Hello", autobgAppUtils_RQ.pngText + categoryName + "/thumb/" + categoryName + "_" + (count - (holder.getAdapterPosition() + 1)) + ".png");
            // The thumbnail URL is pngText + category + "/thumb/" + category_N.png. The full-size
            // image used on tap has the same name under "/full/".
            ImageLoader.getInstance()
                    .displayImage(autobgAppUtils_RQ.pngText + categoryName + "/thumb/" + categoryName + "_" + (count - (holder.getAdapterPosition() + 1)) + ".png", holder.thumbnail, imageOptions, new SimpleImageLoadingListener() {

                        // All three callbacks hide the spinner, so it disappears as soon as
                        // loading starts rather than when the image arrives.
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    });

            // The file name passed is category_N.png, and openBackground prefixes the category
            // again. For category nature and N 3, the stored file is therefore
            // nature_nature_3.png. The position is read when the tap happens, not when the item
            // was bound.
            holder.thumbnail.setOnClickListener(v -> openBackground(autobgAppUtils_RQ.pngText + categoryName + "/full/" + categoryName + "_" + (count - (holder.getAdapterPosition() + 1)) + ".png",
                    categoryName + "_" + (count - (holder.getAdapterPosition() + 1)) + ".png", categoryName));

        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    /**
     * Offsets grid cells so the columns share the spacing equally. With includeEdge and spacing 30
     * over 3 columns, the left/right offsets are 30/10, 20/20 and 10/30, so every gap between
     * columns and at the outer edges is 30 px.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // In edge mode only the first row gets top spacing and every row gets bottom
                // spacing, so each vertical gap, including the top and bottom edges, equals
                // spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the outer left and right offsets both work out to zero, and only
                // rows after the first get top spacing.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Linear layout manager with no animated programmatic scrolling: smoothScrollToPosition
     * becomes an immediate scrollToPosition on the RecyclerView, and that call comes back into the
     * override below.
     */
    public class MyCustomLayoutManager extends LinearLayoutManager {
        public MyCustomLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
            recyclerView.scrollToPosition(position);
        }

        // Always scrolls back to the first item, whatever position is asked for.
        @Override
        public void scrollToPosition(int position) {
            super.scrollToPosition(0);
        }
    }

}
