/*
 * Static app-wide helpers: ad and rating pacing counters, rating and share dialogs, store links,
 * image path and extension helpers, and dp/px conversion. The pacing methods share the private
 * "sessionData" preferences, each with its own key. Each call reads its counter and either resets
 * it to 0 and answers true, or stores the incremented value and answers false. So each answers
 * true once per fixed number of calls. Several strings are decoded at class load from native
 * method results, and the public static fields hold mutable settings.
 */
package com.auto.background.changer.photo.editor.eraser.library;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import com.auto.background.changer.photo.editor.eraser.R;
import com.bumptech.glide.request.RequestOptions;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class autobgAppUtils_RQ {
    // The native library must be loaded before the encoded strings below are decoded
    static {
        System.loadLibrary("keys");
    }

    /**
     * Read by PhotoAdapter: 0 picks the test interstitial unit, any other value the AppIN unit.
     */
    public static int adMode = 1;
    public static int nativeAdsEnabled = 1;
    public static int showRateFlag = 0;
    public static int sessionEnabled = 1;
    public static String imageExtension = ".jpg";
    public static int unusedCount = 0;
    public static int requestCode = 121;
    /**
     * Glide options that show empty_photo while loading and ic_choose_image if loading fails.
     */
    public static RequestOptions imageOptions = new RequestOptions().placeholder(R.drawable.empty_photo).error(R.drawable.ic_choose_image);
    /**
     * Each string is the Base64-decoded result of a native method, built once when the class
     * initializes.
     */
    public static String statusText = new String(Base64.decode(statusdata(), Base64.DEFAULT));
    public static String pngText = new String(Base64.decode(pngdata(), Base64.DEFAULT));
    public static String appAddText = new String(Base64.decode(appAddata(), Base64.DEFAULT));
    public static String unusedText = new String(Base64.decode(unuseddata(), Base64.DEFAULT));
    /**
     * Takes statusText's value at initialization; later reassigning statusText does not change it.
     */
    public static String adConfigUrl = statusText;
    public static String picturePath;

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // True only when an active network exists and is both connected and available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
    }

    /**
     * The negative button does nothing and the dialog can be cancelled; showExitRateDialog differs
     * only in what that button does.
     */
    public static void showRateDialog(final Activity activity) {
        RateDialog.Builder dialogBuilder = new RateDialog.Builder(activity);
        dialogBuilder.setTitle(activity.getResources().getString(R.string.rate));
        dialogBuilder.setMessage(activity.getResources().getString(R.string.rate_msg));
        dialogBuilder.setNegativeText(activity.getResources().getString(R.string.No_Thanks));
        dialogBuilder.setPrimaryColor("#FF4081");
        dialogBuilder.setPositiveText(activity.getResources().getString(R.string.now));
        dialogBuilder.setSecondaryColor("#FFA9A7A8");
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveListener(new RateDialogListener() {
            @Override
            public void onClick() {
                autobgAppUtils_RQ.openPlayStore(activity);
            }
        });
        dialogBuilder.setNegativeListener(new RateDialogListener() {
            @Override
            public void onClick() {
            }
        });
        dialogBuilder.show();
    }

    /**
     * If no app handles the market scheme, the exception is swallowed and nothing opens.
     */
    public static void openPlayStore(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException unused) {
        }
    }

    /**
     * Anything other than .png in any letter case, including a path with no extension, falls back
     * to .jpg.
     */
    public static void setImageExtension(String path) {
        imageExtension = getFileExtension(path);
        if (!imageExtension.equalsIgnoreCase(".png")) {
            imageExtension = ".jpg";
        }
    }

    public static void setPicturePath(String path) {
        picturePath = path;
    }

    /**
     * Negative days move backwards; the calendar carries over month and year boundaries.
     */
    public static Date addDays(Date date, int days) {
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime(date);
        gregorianCalendar.add(Calendar.DATE, days);
        return gregorianCalendar.getTime();
    }

    /**
     * True on every fourth call: stored counts 0, 1 and 2 become 1, 2 and 3 with false, then 3
     * resets to 0 with true.
     */
    public static Boolean shouldShowBgAd(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sessionData", Context.MODE_PRIVATE);
        int i = sharedPreferences.getInt("bgAdCount", 0);
        if (i > 2) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("bgAdCount", 0);
            edit.apply();
            return true;
        }
        SharedPreferences.Editor edit2 = sharedPreferences.edit();
        edit2.putInt("bgAdCount", i + 1);
        edit2.apply();
        return false;
    }

    /**
     * True on every seventh call, when the stored count has reached 6.
     */
    public static Boolean shouldShowSavedAd( Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("sessionData", Context.MODE_PRIVATE);
        int i = sharedPreferences.getInt("savedAdCount", 0);
        if (i > 5) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("savedAdCount", 0);
            edit.apply();
            return true;
        }
        SharedPreferences.Editor edit2 = sharedPreferences.edit();
        edit2.putInt("savedAdCount", i + 1);
        edit2.apply();
        return false;
    }

    /**
     * The default of 7 makes the first call true. After the reset to 0 it answers false four times
     * and true on the fifth call, repeating every fifth call.
     */
    public static Boolean shouldShowRatingDialog(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sessionData", Context.MODE_PRIVATE);
        int i = sharedPreferences.getInt("ratingDialogSaveApp", 7);
        if (i > 3) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("ratingDialogSaveApp", 0);
            edit.apply();
            return true;
        }
        SharedPreferences.Editor edit2 = sharedPreferences.edit();
        edit2.putInt("ratingDialogSaveApp", i + 1);
        edit2.apply();
        return false;
    }

    /**
     * True on every third call; the log lines print the stored count and the answer.
     */
    public static Boolean shouldShowRatioAd(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sessionData", Context.MODE_PRIVATE);
        int i = sharedPreferences.getInt("ratioAdCount", 0);
        Log.e("Hello", "mPreferences " + i);
        if (i > 1) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("ratioAdCount", 0);
            edit.apply();
            Log.e("Hello", "mPreferences true");
            return true;
        }
        SharedPreferences.Editor edit2 = sharedPreferences.edit();
        edit2.putInt("ratioAdCount", i + 1);
        edit2.apply();
        Log.e("Hello", "mPreferences false");
        return false;
    }

    public static void shareApp(Context context) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.features);
        String inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", null);
        // A null result from insertImage leaves the stream extra null.
        Uri uri = inserted == null ? null : Uri.parse(inserted);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        StringBuilder sb = new StringBuilder();
        sb.append("\n\n");
        sb.append(context.getResources().getString(R.string.shareApp));
        sb.append("\n\n");
        sb.append("https://play.google.com/store/apps/details?id=");
        sb.append(context.getPackageName());
        intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // This second setType replaces text/plain, so the share goes out as image/jpeg with the
        // text as an extra.
        intent.setType("image/jpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch ( ActivityNotFoundException unused) {
        }
    }

    /**
     * The default of 5 makes the first call true. After that the stored value alternates 0 and 1,
     * so answers go false, true, false and so on.
     */
    public static Boolean shouldShowPickAd( Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("sessionData", Context.MODE_PRIVATE);
        int i = sharedPreferences.getInt("pickAdCount", 5);
        if (i > 0) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("pickAdCount", 0);
            edit.apply();
            return true;
        }
        SharedPreferences.Editor edit2 = sharedPreferences.edit();
        edit2.putInt("pickAdCount", i + 1);
        edit2.apply();
        return false;
    }

    /**
     * True on every thirteenth call, when the count has reached 12.
     */
    public static Boolean shouldShowStickerAd(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sessionData", Context.MODE_PRIVATE);
        int i = sharedPreferences.getInt("stickerAdCount", 0);
        if (i > 11) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("stickerAdCount", 0);
            edit.apply();
            return true;
        }
        SharedPreferences.Editor edit2 = sharedPreferences.edit();
        edit2.putInt("stickerAdCount", i + 1);
        edit2.apply();
        return false;
    }

    /**
     * Returns the text from the last dot to the end, dot included, e.g. ".png" for "a/b.png", or
     * "" when there is no dot. A dot only in a directory name yields the rest of the path.
     */
    public static String getFileExtension(String path) {
        int dotIndex = path.lastIndexOf(".");
        if (dotIndex == -1) {
            return "";
        }
        return path.substring(dotIndex);
    }

    /**
     * Same pacing as shouldShowSavedAd, true on every seventh call, with the count and answer
     * logged.
     */
    public static Boolean shouldShowEraseAd(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sessionData", Context.MODE_PRIVATE);
        int i = sharedPreferences.getInt("eraseAdCount", 0);
        Log.e("Hello", "mPreferences " + i);
        if (i > 5) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("eraseAdCount", 0);
            edit.apply();
            Log.e("Hello", "mPreferences true");
            return true;
        }
        SharedPreferences.Editor edit2 = sharedPreferences.edit();
        edit2.putInt("eraseAdCount", i + 1);
        edit2.apply();
        Log.e("Hello", "mPreferences false");
        return false;
    }

    /**
     * The negative button finishes the activity and ends the whole process with System.exit.
     */
    public static void showExitRateDialog(final Activity activity) {
        RateDialog.Builder dialogBuilder = new RateDialog.Builder(activity);
        dialogBuilder.setTitle(activity.getResources().getString(R.string.rate));
        dialogBuilder.setMessage(activity.getResources().getString(R.string.rate_msg));
        dialogBuilder.setNegativeText(activity.getResources().getString(R.string.No_Thanks));
        dialogBuilder.setPrimaryColor("#FF4081");
        dialogBuilder.setPositiveText(activity.getResources().getString(R.string.now));
        dialogBuilder.setSecondaryColor("#FFA9A7A8");
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveListener(new RateDialogListener() {
            @Override
            public void onClick() {
                autobgAppUtils_RQ.openPlayStore(activity);
            }
        });
        dialogBuilder.setNegativeListener(new RateDialogListener() {
            @Override
            public void onClick() {
                activity.finish();
                System.exit(0);
            }
        });
        dialogBuilder.show();
    }

    /**
     * Divides pixels by densityDpi/160, the density scale: 96 px at 480 dpi gives 32 dp, fraction
     * dropped.
     */
    public static int toDp(int i) {
        return (int) (i / (Resources.getSystem().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Multiplies by density and truncates: 20 dp at density 3.0 gives 60 px.
     */
    public static int toPx(int i) {
        return (int) (i * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Queries the DATA column for the URI. Returns null when there is no cursor or no row, and the
     * finally block closes any cursor obtained.
     */
    public static String getRealPathFromUri(Uri uri, Activity activity) {
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Native methods whose results the static fields above Base64-decode during class
     * initialization.
     */
    public static native String pngdata();

    public static native String appAddata();

    public static native String statusdata();

    public static native String unuseddata();
}
