/*
 * Covers the app's entry screens. These are two home activities that ask for storage access at
 * start and gate their tiles on the answer, the rating dialog shown on Back, the settings screen
 * and the privacy page. Each tile or button is clicked and the intent it started is popped from
 * the shadow activity, where null means nothing started. Final_MainActivity also fills static
 * resource lists, which a second instance must not fill again. Market intents are compared against
 * the app's package id. The http store page serves as the fallback when no store app can take the
 * market link.
 */
package com.dorvetor.familyphotoframe.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dorvetor.familyphotoframe.photocollage.activity.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The two homes, the rating dialog, settings and the privacy policy. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class HomeScreensTest {
    /**
     * The web address used by share and by the rate fallback.
     */
    private static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=com.dorvetor.familyphotoframe.photocollage";
    /**
     * The grant arrays below follow this order: write, then read.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Clicks the view and returns the activity it started, or null. */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Gallery screens are told apart by their "mode" extra. For other screens null is expected,
     * meaning no mode extra is set.
     */
    private static void assertOpens(Class<?> screen, String mode, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(mode, started.getStringExtra("mode"));
    }

    @Test
    public void homeFillsItsListsOnceAndItsTilesOpenTheirScreens() {
        shadowOf(app()).grantPermissions(STORAGE);
        // This first home is discarded. It exists only so the second one finds the lists already
        // filled.
        Robolectric.buildActivity(Final_MainActivity.class).setup();
        Final_MainActivity home = Robolectric.buildActivity(Final_MainActivity.class).setup().get();
        // A second home in the same process does not repeat the entries.
        assertEquals(11, Final_MainActivity.getFrames().size());
        assertEquals(10, Final_MainActivity.getEmojis().size());
        assertEquals(22, Final_MainActivity.getColors().size());
        assertEquals(11, Final_MainActivity.getBackgrounds().size());
        assertEquals(10, Final_MainActivity.getStickers().size());
        assertEquals(16, Final_MainActivity.getColorFilters().size());
        // Stickers are stored as resource URIs built by getResourceUri, with sticker1 first.
        assertEquals(home.getResourceUri(R.drawable.sticker1), Final_MainActivity.getStickers().get(0));

        // Permission granted at start: the Frames tile works at once.
        assertOpens(MainCategory.class, null, click(home, ViewIds.iv_frame));
        // Each click pops its own intent, so every assertion reads only that tile's screen.
        assertOpens(GalleryActivity.class, "collage", click(home, ViewIds.iv_clg));
        assertOpens(GalleryActivity.class, "edit", click(home, ViewIds.instasqure));
        assertOpens(GalleryActivity.class, "scrapbook", click(home, ViewIds.ll_scrapboock));
        assertOpens(GalleryActivity.class, "mycreation", click(home, ViewIds.ll_mycreation));
        assertOpens(SettingActivity.class, null, click(home, ViewIds.setting));
    }

    @Test
    public void homeFramesTileWaitsForThePermissionAnswer() {
        Final_MainActivity home = Robolectric.buildActivity(Final_MainActivity.class).setup().get();
        // With no permission granted, the home asks with code 100. The request itself shows up as
        // a started intent, which is popped here.
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        // Before any answer, the Frames tile starts nothing.
        assertNull(click(home, ViewIds.iv_frame));
        home.onRequestPermissionsResult(100, STORAGE, new int[]{0, 0});
        assertOpens(MainCategory.class, null, click(home, ViewIds.iv_frame));

        Final_MainActivity refused = Robolectric.buildActivity(Final_MainActivity.class).setup().get();
        refused.onRequestPermissionsResult(100, STORAGE, new int[]{-1, -1});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed to read or write to your storage."));
        // Pops the queued permission-request intent, so the null below comes from the tile click
        // alone.
        shadowOf(refused).getNextStartedActivity();
        assertNull(click(refused, ViewIds.iv_frame));

        // Refused once before: the next home explains why and asks again.
        for (String permission : STORAGE) shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        // Clears earlier toasts, so the check below can only see one shown by the new home.
        ShadowToast.reset();
        Final_MainActivity again = Robolectric.buildActivity(Final_MainActivity.class).setup().get();
        assertEquals(100, shadowOf(again).getLastRequestedPermission().requestCode);
        // With a rationale due, the new home both shows the explanation toast and asks again.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed to read or write to your storage."));
    }

    @Test
    public void backOnHomeOpensTheRatingDialog() throws Exception {
        // The home is made visible so the dialog has a window to show over.
        Final_MainActivity home = Robolectric.buildActivity(Final_MainActivity.class).setup().visible().get();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView star = dialog.findViewById(R.id.iv_rate_star);
        // The star image arrives asynchronously. This polls up to 500 times, 10 ms apart (about
        // five seconds), idling the main looper each time until a drawable is set.
        for (int i = 0; i < 500 && star.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shown = ((BitmapDrawable) star.getDrawable()).getBitmap();
        Bitmap rate = BitmapFactory.decodeResource(home.getResources(), R.drawable.rate);
        // The centre pixel of the shown bitmap must match the centre pixel of the rate drawable.
        // This checks for the right image without comparing sizes.
        assertEquals(rate.getPixel(rate.getWidth() / 2, rate.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        dialog.findViewById(R.id.rate_us).performClick();
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.dorvetor.familyphotoframe.photocollage", market.getDataString());
        // Rating also dismisses the dialog.
        assertTrue(!dialog.isShowing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_later).performClick();
        // Later finishes the home activity.
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateFallsBackToTheStorePageWhenNoStoreAppIsThere() {
        // Only a browser is installed: the market:// intent has no taker.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        // With activity checking on, starting an intent that no activity resolves fails instead of
        // being recorded, which forces the fallback.
        shadowOf(app()).checkActivities(true);
        shadowOf(app()).grantPermissions(STORAGE);

        Final_MainActivity home = Robolectric.buildActivity(Final_MainActivity.class).setup().get();
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_us).performClick();
        // The home's rate button falls back to the http store page.
        assertEquals(STORE_PAGE, shadowOf(home).getNextStartedActivity().getDataString());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings rate row falls back the same way.
        assertEquals(STORE_PAGE, click(settings, R.id.llRate).getDataString());
    }

    @Test
    public void mainActivityTilesWorkAfterThePermissionAnswer() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity uses its own REQUEST_PERMISSIONS code and also gates its tiles until the
        // answer comes.
        assertEquals(MainActivity.REQUEST_PERMISSIONS, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        assertNull(click(home, R.id.iv_frame));
        home.onRequestPermissionsResult(MainActivity.REQUEST_PERMISSIONS, STORAGE, new int[]{0, 0});
        assertOpens(MainCategory.class, null, click(home, R.id.iv_frame));
        assertOpens(GalleryActivity.class, "collage", click(home, R.id.iv_clg));
        // MainActivity's scrapbook tile opens AlbumActivity in scrap_frame mode, the mode the
        // album tests use.
        Intent scrap = click(home, ViewIds.ll_scrapboock);
        assertEquals(AlbumActivity.class.getName(), scrap.getComponent().getClassName());
        assertEquals("scrap_frame", scrap.getStringExtra("main_category"));

        MainActivity refused = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A refusal shows a toast and leaves the tiles inert.
        refused.onRequestPermissionsResult(MainActivity.REQUEST_PERMISSIONS, STORAGE, new int[]{-1, -1});
        assertEquals("please allow the permission", ShadowToast.getTextOfLatestToast());
        // Pops the permission-request intent, so the null below comes from the click.
        shadowOf(refused).getNextStartedActivity();
        assertNull(click(refused, R.id.iv_clg));
    }

    @Test
    public void settingsOpenPolicyRateAndShare() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(PrivacyActivity.class.getName(), click(settings, R.id.tv_policy).getComponent().getClassName());
        // With activity checking off, the settings rate row starts the market link directly.
        assertEquals("market://details?id=com.dorvetor.familyphotoframe.photocollage", click(settings, R.id.llRate).getDataString());
        Intent chooser = click(settings, R.id.tv_share);
        // Share wraps an ACTION_SEND intent in a chooser, and the inner intent carries the store
        // page as its text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyShowsItsPolicy() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        WebView web = privacy.findViewById(R.id.PrivacyWebView);
        // The policy is loaded as inline HTML data rather than a URL, so the check reads the last
        // loaded data.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("<h3>Privacy Policy</h3>"));
    }
}
