/*
 * Shows the images saved under an external-storage folder named after the app in a two-column
 * grid, newest first where supported, or an empty-state image when there are none. onCreate sets
 * up the toolbar, schedules the banner ad after layout and calls loadSavedImages. loadSavedImages
 * refills imagePaths and builds the PhotoAdapter from it. The toolbar menu shares or rates the
 * app, and any other item closes the screen.
 */
package com.auto.background.changer.photo.editor.eraser;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.auto.background.changer.photo.editor.eraser.library.autobgAppUtils_RQ;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class autobgSavedActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private FrameLayout adContainer;
    ImageView emptyImageView;
    public PhotoAdapter adapter;
    /**
     * Cleared at the start of each loadSavedImages call so repeated loads do not duplicate
     * entries.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    File[] files;

    /**
     * Converts dp to whole pixels with the display density, rounding to the nearest; for example,
     * 8 dp at density 2.0 gives 16 px, and 0 dp gives 0.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Divides the container width in pixels by the density to get dp, falling back to the screen
     * width when the container has not been laid out and reports 0.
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
     * The banner view replaces whatever the container holds, gets its adaptive size, and then
     * loads a test-device request when adMode is 0 or a plain request otherwise.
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
        if (autobgAppUtils_RQ.adMode == 0) {
            AdRequest.Builder adReq = new AdRequest.Builder();
            adReq.addTestDevice(getResources().getString(R.string.testAd));
            adRequest = adReq.build();
        }else {
            adRequest = new AdRequest.Builder().build();
        }
        adView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        System.out.print("Hello");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autobg_saved_list);
        recyclerView = findViewById(R.id.recycler_view_popular);
        emptyImageView = findViewById(R.id.noImage);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.round_more_vert_black_36));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Saved");

        adContainer = findViewById(R.id.ad_view_container);
        // The banner size depends on the container width, so wait until
        // this view is laid out.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });
        loadSavedImages();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.autobg_menu_rate, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(autobgSavedActivity.class.getName(), "back button pressed");
            // The back key finishes the activity here and is then still passed on to the default
            // handler.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        switch (id){
            case R.id.action_share:
                autobgAppUtils_RQ.shareApp(autobgSavedActivity.this);
                return  true;

            case R.id.action_rate:
                autobgAppUtils_RQ.openPlayStore(this);
                return  true;

            default:
                // Any other item, including the toolbar's up arrow enabled in onCreate, finishes
                // the activity.
                finish();
                return super.onOptionsItemSelected(menuItem);
        }
    }

    public void loadSavedImages() {
        imagePaths.clear();
        // The folder is the external storage root plus the app_name string resource.
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name));

        if (folder.isDirectory()) {
            files = folder.listFiles();
            // listFiles returns null on an I/O error; an empty array makes the loop below run zero
            // times instead of throwing.
            if (files == null) {
                files = new File[0];
            }

            // Comparator.comparingLong needs API level 24 or later; on older devices the files
            // keep listing order, which File does not specify.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
            }

            for (File inFile : files) {
                Log.e("hello", "not null");
                imagePaths.add(inFile.getAbsolutePath());
            }
        }
        // Only a non-empty list gets the adapter and grid; otherwise the empty-state image takes
        // the list's place.
        if (imagePaths.size() > 0) {
            adapter = new PhotoAdapter(this,imagePaths);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(layoutManager);
            // With 0 dp spacing, every offset this decoration computes is 0.
            recyclerView.addItemDecoration(new SpacingItemDecoration(3, dpToPx(0), true));

            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            emptyImageView.setVisibility(View.INVISIBLE);
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
            emptyImageView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Splits the spacing so columns stay equal width. With includeEdge, column c gets left spacing
     * - c*spacing/spanCount and right (c+1)*spacing/spanCount; for spanCount 3 and spacing 30,
     * columns 0, 1 and 2 get left/right 30/10, 20/20 and 10/30, and only the first row gets a top
     * margin. Without includeEdge, the outer edges get nothing (0/20, 10/10, 20/0), and every row
     * except the first gets a top margin.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public SpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // The column is the position modulo spanCount, which holds only when every item spans
            // exactly one column.
            int column = position % spanCount; // item column
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
