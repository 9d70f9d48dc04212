/*
 * Static-only holder: the private constructor blocks instances, and initialize() returns at once
 * without touching any state.
 */
package com.dorvetor.familyphotoframe.photocollage;

/**
 * Called by the gallery (collage, edit and scrapbook modes) and the share screen before they show
 * their content. Nothing in the app says what it sets up, so it sets up nothing.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void initialize() {
    }
}
