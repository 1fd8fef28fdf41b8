/*
 * Checks the image viewer against the static list superPlaceItemActivity.placesImages and the
 * favorite table. Before each test, three 40x30 PNGs fill the list and id 1 is marked a favourite;
 * open then builds the screen with the "placePos" extra. The tests follow the title and the
 * favourite icons as pages change, the bars that a tap on the image shows and hides, the video
 * intent, a list swapped through filterNewData, a position past the end, and the depth
 * transformer's numbers.
 */
package com.BravaRel.magic_touch_effect.letest.superactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.BravaRel.magic_touch_effect.letest.supermodel.PlacesImages;
import com.BravaRel.magic_touch_effect.letest.superutils.superDBHelper;
import com.BravaRel.magic_touch_effect.letest.superutils.superReaderViewPagerTransformer;
import com.Photo_Editing_Trends.doodleshape.R;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class superPlaceShowActivity2Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Three images of a place, as the place screen leaves them; the one with id 1 is a favourite. */
    @Before
    public void placeImages() throws Exception {
        // A fresh list replaces whatever an earlier test left in the static field.
        superPlaceItemActivity.placesImages = new ArrayList<>();
        for (int id = 0; id < 3; id++) {
            File file = folder.newFile("place" + id + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            superPlaceItemActivity.placesImages.add(new PlacesImages(id, file.getPath()));
        }
        try (superDBHelper db = new superDBHelper(RuntimeEnvironment.getApplication())) {
            // Only id 1 is a favourite, so getFavoriteData is true for the page with id 1 and
            // false for the others.
            db.getWritableDatabase().execSQL("INSERT INTO favorite (id) VALUES (?)", new Object[]{1});
        }
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private static superPlaceShowActivity2 open(int placePos) {
        return Robolectric.buildActivity(superPlaceShowActivity2.class, new Intent().putExtra("placePos", placePos)).setup().get();
    }

    private static void assertFavourite(superPlaceShowActivity2 activity, boolean favourite) {
        // The two icons exclude each other: the matching one is VISIBLE, and the other must be
        // GONE, not INVISIBLE.
        assertEquals(favourite ? View.VISIBLE : View.GONE, activity.ivFav.getVisibility());
        assertEquals(favourite ? View.GONE : View.VISIBLE, activity.ivUnFav.getVisibility());
    }

    @Test
    public void pagesThroughThePlaceWithFavouritesBarsAndVideo() {
        // Opening at position 1 shows place1.png, whose id 1 is the favourite.
        superPlaceShowActivity2 activity = open(1);
        assertEquals("place1.png", activity.dTxtImageName.getText().toString());
        assertFavourite(activity, true);
        assertEquals(View.GONE, activity.dToolbar.getVisibility());

        View page = activity.dViewPager.findViewWithTag(1);
        // Each tap on the image switches the toolbar and the operation bar together between
        // VISIBLE and GONE.
        page.findViewById(R.id.image).performClick();
        assertEquals(View.VISIBLE, activity.dToolbar.getVisibility());
        assertEquals(View.VISIBLE, activity.dLlOperation.getVisibility());
        page.findViewById(R.id.image).performClick();
        assertEquals(View.GONE, activity.dToolbar.getVisibility());
        assertEquals(View.GONE, activity.dLlOperation.getVisibility());

        page.findViewById(R.id.ivVideo).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(Uri.fromFile(new File(superPlaceItemActivity.placesImages.get(1).getPath())), video.getData());
        assertEquals("video/*", video.getType());

        // Without smooth scrolling, the page change, and with it the new title and icons, happens
        // before the asserts.
        activity.dViewPager.setCurrentItem(2, false);
        assertEquals("place2.png", activity.dTxtImageName.getText().toString());
        assertFavourite(activity, false);
    }

    @Test
    public void filterNewDataRebuildsThePagesFromTheNewList() {
        superPlaceShowActivity2 activity = open(1);
        // subList is a view, so it is copied into a list of its own that holds just place2.png.
        ArrayList<PlacesImages> last = new ArrayList<>(superPlaceItemActivity.placesImages.subList(2, 3));
        activity.dAdapter.filterNewData(last);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.dViewPager.getChildCount());
        // The one page left is at position 0, so its tag is 0, although its image was at position
        // 2 before.
        assertEquals(0, activity.dViewPager.getChildAt(0).getTag());
        assertEquals("place2.png", activity.dTxtImageName.getText().toString());
    }

    @Test
    public void placePosPastTheEndLeavesTheScreenOpenWithoutPages() {
        // With three images, 3 is one past the last position; the screen stays open with no
        // adapter set.
        superPlaceShowActivity2 activity = open(3);
        assertFalse(activity.isFinishing());
        assertNull(activity.dViewPager.getAdapter());
    }

    @Test
    public void depthTransformSlidesTheLeavingPageAndGrowsTheComingOne() {
        View page = new View(RuntimeEnvironment.getApplication());
        page.layout(0, 0, 100, 100);
        superReaderViewPagerTransformer depth = new superReaderViewPagerTransformer(superReaderViewPagerTransformer.TransformType.DEPTH);

        // At 0.5 the coming page gets alpha 1 - 0.5 = 0.5 and scale 0.75 + 0.25*0.5 = 0.875, and
        // with the layout's width of 100 it moves 100*-0.5 = -50, so it stays in place.
        depth.transformPage(page, 0.5f);
        assertEquals(0.5f, page.getAlpha(), 1e-6);
        assertEquals(0.875f, page.getScaleX(), 1e-6);
        assertEquals(-50f, page.getTranslationX(), 1e-6);

        // At -0.5 the leaving page is reset to alpha 1, scale 1 and no shift, so only the pager's
        // own slide moves it.
        depth.transformPage(page, -0.5f);
        assertEquals(1f, page.getAlpha(), 1e-6);
        assertEquals(1f, page.getScaleY(), 1e-6);
        assertEquals(0f, page.getTranslationX(), 1e-6);

        // Beyond ±1 only alpha is set, to 0; scale and translation keep their earlier values.
        depth.transformPage(page, 1.5f);
        assertEquals(0f, page.getAlpha(), 1e-6);
    }
}
