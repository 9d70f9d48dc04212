/*
 * Checks that the home screen appends downloaded catalog entries after its built-in frames,
 * backgrounds, stickers and emojis, and keeps only the built-ins when no catalog arrives. Each
 * test starts Final_MainActivity, waits for the catalog request thread, idles the main looper and
 * then reads the static lists.
 */
package com.dorvetor.familyphotoframe.photocollage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvetor.familyphotoframe.photocollage.model.TitledImage;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import catalog.CatalogServer;

/** The home screen loads the asset catalog from the address in "catalog.url". */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    /** Waits for the home's catalog request to end and delivers its answer on the main thread. */
    private static void awaitCatalog() throws InterruptedException {
        // Each thread whose name starts with "request " is joined for up to 20 s; other threads
        // are left running.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("request ")) {
                thread.join(20000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void catalogEntriesLandInTheirListsByCategory() throws Exception {
        // Port 0 lets the system pick a free port; the served files come from stubs/catalog under
        // the app.root system property.
        HttpServer server = CatalogServer.start(0, Paths.get(System.getProperty("app.root"), "stubs", "catalog"));
        // The previous value is restored in finally, so later tests see the property as it was.
        String saved = System.getProperty("catalog.url");
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/dought/collage/";
        System.setProperty("catalog.url", base);
        try {
            Robolectric.buildActivity(Final_MainActivity.class).setup();
            awaitCatalog();
            ArrayList<TitledImage> frames = Final_MainActivity.getFrames();
            // 11 built-in frames plus the catalog's two, which land at indices 11 and 12.
            assertEquals(13, frames.size());
            assertEquals(base + "images/frame1.png", frames.get(11).getImage());
            assertEquals(base + "images/frame2.png", frames.get(12).getImage());
            // In the same way, the 11 built-in backgrounds come first and then the catalog's two;
            // stickers have 10 built-ins and emojis 10.
            assertEquals(Arrays.asList(base + "images/background1.png", base + "images/gradient1.png"),
                    Final_MainActivity.getBackgrounds().subList(11, 13));
            assertEquals(Arrays.asList(base + "images/sticker1.png", base + "images/sticker2.png"),
                    Final_MainActivity.getStickers().subList(10, 12));
            assertEquals(Collections.singletonList(base + "images/emoji1.png"), Final_MainActivity.getEmojis().subList(10, 11));
        } finally {
            if (saved == null) {
                System.clearProperty("catalog.url");
            } else {
                System.setProperty("catalog.url", saved);
            }
            server.stop(0);
        }
    }

    @Test
    public void withTheServerDownTheListsKeepTheirBuiltInEntries() throws Exception {
        Final_MainActivity home = Robolectric.buildActivity(Final_MainActivity.class).setup().get();
        awaitCatalog();
        // Only the built-in entries remain, the last emoji being the emoji10 drawable's resource
        // URI.
        assertEquals(11, Final_MainActivity.getFrames().size());
        assertEquals(11, Final_MainActivity.getBackgrounds().size());
        assertEquals(10, Final_MainActivity.getStickers().size());
        assertEquals(10, Final_MainActivity.getEmojis().size());
        assertEquals(home.getResourceUri(R.drawable.emoji10), Final_MainActivity.getEmojis().get(9));
    }
}
