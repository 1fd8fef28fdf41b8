package com.BravaRel.magic_touch_effect.letest.superactivity;

import com.BravaRel.magic_touch_effect.letest.supermodel.PlacesImages;

import java.util.ArrayList;

/**
 * The screen that lists a place's images is not part of this code; it keeps here the images that
 * superPlaceShowActivity2 pages through.
 */
public class superPlaceItemActivity {
    /**
     * Static, so the list outlives any screen; callers replace it whole before opening the viewer.
     */
    public static ArrayList<PlacesImages> placesImages = new ArrayList<>();
}
