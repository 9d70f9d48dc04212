/*
 * Starts the app the way the launcher does: the splash activity must request the home activity.
 * The test then builds that home activity from the recorded intent, checks that the frame view
 * exists and renders the whole window into a PNG. The file goes to the path in the start.png
 * system property, or to target/home.png when none is given.
 */
package com.dorvetor.familyphotoframe.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as the launcher does it: SplashActivity opens the home screen. Also the README's
 * start command: it writes a PNG of the home screen to the path in -Dstart.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartAppTest {

    @Test
    public void splashOpensHomeScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric records the intent instead of starting the activity, and this reads that
        // record.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Final_MainActivity.class.getName(), next.getComponent().getClassName());

        // Passing next gives the home activity the splash's exact intent, extras included;
        // visible() lays out the window so that the decor view has a size.
        Final_MainActivity home = Robolectric.buildActivity(Final_MainActivity.class, next).setup().visible().get();
        View root = home.getWindow().getDecorView();
        assertNotNull(root.findViewById(ViewIds.iv_frame));
        // createBitmap throws on a zero width or height, so this also fails if the window was
        // never laid out.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File out = new File(System.getProperty("start.png", "target/home.png"));
        // getAbsoluteFile makes sure that a bare file name still has a parent folder; the result
        // of mkdirs is not checked, and any error shows when the stream opens.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so Android ignores the quality argument of 100.
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
