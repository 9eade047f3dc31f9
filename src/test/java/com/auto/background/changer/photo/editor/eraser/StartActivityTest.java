/*
 * Checks the start screen: its list of other apps, its buttons and options menu, sharing, the exit
 * dialog on back, and the update notice screen it opens. The app list depends on the
 * "nextCallDateAd" date in default preferences. While that date lies ahead, the cached "AdJsonApp"
 * JSON is expected to be shown. Otherwise a fresh fetch is expected, answered by the ContentServer
 * that setUp starts, after which both keys are rewritten. Started intents, toasts and dialogs are
 * read back through Robolectric shadows.
 */
package com.auto.background.changer.photo.editor.eraser;

import static com.auto.background.changer.photo.editor.eraser.AppTestSupport.next;
import static com.auto.background.changer.photo.editor.eraser.AppTestSupport.startServer;
import static com.auto.background.changer.photo.editor.eraser.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The store page of the app's own package; the rate button, the rate menu item, the exit
     * dialog and the update notice are all expected to open it.
     */
    private static final String STORE = "market://details?id=com.auto.background.changer.photo.editor.eraser";
    /**
     * The format the stored next-call date is written and read in, so tests write past or future
     * dates and parse the stored one with it.
     */
    private final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault());
    private ContentServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, stopped in tearDown so the next test can start its own.
        server = startServer();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private autobg_start_activity launch() {
        return Robolectric.buildActivity(autobg_start_activity.class).setup().get();
    }

    /**
     * Reads the shown names straight from the recycler view's children, each a TextView; only rows
     * laid out as children are counted.
     */
    private static List<String> apps(autobg_start_activity activity) {
        ViewGroup list = activity.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsTheCachedAppsUntilTheNextCallDate() throws Exception {
        // Cached JSON with one app and a next-call date one day (86400000 ms) ahead, so the screen
        // should use the cache and not fetch.
        prefs.edit().putString("AdJsonApp", "{\"apps\":[{\"name\":\"Cached App\",\"package\":\"com.example.cached\"}]}")
                .putString("nextCallDateAd", formatter.format(new Date(System.currentTimeMillis() + 86400000L))).commit();
        autobg_start_activity activity = launch();
        // Twenty idle-and-sleep rounds, about half a second, give any fetch time to land. The list
        // must still show only the cached app afterwards.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(List.of("Cached App"), apps(activity));

        ((ViewGroup) activity.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // Clicking a row opens the store page of that row's package.
        assertEquals("market://details?id=com.example.cached", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void fetchesTheAppsWhenTheNextCallDateIsAbsent() throws Exception {
        autobg_start_activity activity = launch();
        // With no stored date, three fetched apps fill the list, the response is stored under
        // AdJsonApp, and the next-call date is moved into the future.
        waitFor(() -> apps(activity).size() == 3);
        assertEquals("Photo Collage Maker", apps(activity).get(0));
        assertTrue(prefs.getString("AdJsonApp", "").contains("Selfie Beauty Camera"));
        assertTrue(formatter.parse(prefs.getString("nextCallDateAd", null)).after(new Date()));
    }

    @Test
    public void fetchesTheAppsWhenTheNextCallDateIsPast() throws Exception {
        // A date one day behind counts as expired, so the "{}" cache is replaced by a fetch.
        prefs.edit().putString("AdJsonApp", "{}")
                .putString("nextCallDateAd", formatter.format(new Date(System.currentTimeMillis() - 86400000L))).commit();
        autobg_start_activity activity = launch();
        waitFor(() -> apps(activity).size() == 3);
        assertTrue(formatter.parse(prefs.getString("nextCallDateAd", null)).after(new Date()));
    }

    @Test
    public void buttonsAndMenuOpenTheirScreensAndLinks() {
        // Registered without a picture. Share is expected to insert its image through this media
        // store and attach the returned uri as EXTRA_STREAM.
        AppTestSupport.registerMediaProvider(null);
        autobg_start_activity activity = launch();

        activity.findViewById(R.id.homeCameraButton).performClick();
        next(activity, autobg_HomepageActivity_RQ.class);
        activity.findViewById(R.id.notificatioBtnView).performClick();
        assertEquals(autobg_notification_activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnRate_app).performClick();
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.auto.background.changer.photo.editor.eraser"));
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        activity.findViewById(R.id.privacyBtn).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("privacy-policy"));

        // The options menu's rate and share items are expected to start the same intents as the
        // matching buttons.
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backShowsTheExitRateDialog() {
        autobg_start_activity activity = launch();
        // A full press and release is sent, since an activity handles back when the key is
        // released after being tracked from the press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Back does not close the screen; it shows the rate dialog instead.
        assertFalse(activity.isFinishing());
        assertEquals("Rate Us", shadowOf(dialog).getTitle().toString());
        assertEquals(Color.parseColor("#FF4081"), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        assertEquals(Color.parseColor("#FFA9A7A8"), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getCurrentTextColor());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the click run before the store intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareWhenTheMediaStoreFailsSendsTheTextAlone() {
        // Replaces the media store with one whose insert returns null, so share gets no image uri
        // and must still send the text.
        Robolectric.setupContentProvider(FailingMediaStore.class, MediaStore.AUTHORITY);
        autobg_start_activity activity = launch();
        activity.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** A media store whose insert fails, as one without room does. */
    public static class FailingMediaStore extends AppTestSupport.MediaProvider {
        /**
         * Only insert is overridden; everything else behaves as in MediaProvider.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }
    }

    /**
     * Stores the given version under "update" in the nativeadSession preferences, then opens the
     * notice screen from a freshly launched start screen.
     */
    private autobg_notification_activity openNotifications(String storedVersion) {
        RuntimeEnvironment.getApplication().getSharedPreferences("nativeadSession", Context.MODE_PRIVATE)
                .edit().putString("update", storedVersion).commit();
        autobg_start_activity home = launch();
        home.findViewById(R.id.notificatioBtnView).performClick();
        return next(home, autobg_notification_activity.class);
    }

    @Test
    public void notificationsSayUpToDateForAVersionNotNewer() {
        // 1.0.3 and 0.9 must both count as not newer, even though 0.9 has fewer parts, and both
        // must give the up-to-date text with the button disabled.
        for (String version : new String[]{"1.0.3", "0.9"}) {
            autobg_notification_activity activity = openNotifications(version);
            assertEquals("Thank you!", ((TextView) activity.findViewById(R.id.updateApp)).getText().toString());
            assertEquals("Your app is up to date.", ((TextView) activity.findViewById(R.id.updateDesc)).getText().toString());
            assertFalse(activity.findViewById(R.id.homeCameraButton).isEnabled());
        }
    }

    @Test
    public void notificationsOfferTheUpdateForANewerVersion() {
        autobg_notification_activity activity = openNotifications("1.0.4");
        assertEquals("Update to 1.0.4 Version Please", ((TextView) activity.findViewById(R.id.updateApp)).getText().toString());
        // For a newer version the same button is enabled and opens the store page.
        activity.findViewById(R.id.homeCameraButton).performClick();
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void notificationsSayOfflineWithoutANetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the update text is hidden and a toast asks to retry, even though
        // a newer version is stored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        autobg_notification_activity activity = openNotifications("1.0.4");
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.updateApp).getVisibility());
        assertEquals("Try again! Make sure internet connection/wifi is active", ShadowToast.getTextOfLatestToast());
    }
}
