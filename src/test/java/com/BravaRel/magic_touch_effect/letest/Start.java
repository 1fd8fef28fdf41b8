/*
 * Each entry reads its inputs from system properties and fills the static state the screen reads.
 * It then builds the activity with the intent extra its callers send, waits in waitFor for Glide's
 * loads, replays -Dclicks through click and prints what it finds. The crop run reads its result
 * from the static CropActivity.OriginalImages. The viewer run fills
 * superPlaceItemActivity.placesImages and the favorite table before it builds the activity, so the
 * pages and the favourite icon come from them.
 */
package com.BravaRel.magic_touch_effect.letest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.BravaRel.magic_touch_effect.letest.crop.CropActivity;
import com.BravaRel.magic_touch_effect.letest.superactivity.superPlaceItemActivity;
import com.BravaRel.magic_touch_effect.letest.superactivity.superPlaceShowActivity2;
import com.BravaRel.magic_touch_effect.letest.supermodel.PlacesImages;
import com.BravaRel.magic_touch_effect.letest.superutils.superConstants;
import com.BravaRel.magic_touch_effect.letest.superutils.superDBHelper;
import com.Photo_Editing_Trends.doodleshape.R;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Starts the app's screens in Robolectric, Android's host here, on the user's own image files,
 * sends each what its callers send, plays the clicks named in -Dclicks (R.id names) and prints what
 * the screen shows. It is the host's driver, not a test: surefire's default run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Glide keeps a process-wide instance; tearing it down after each run stops its threads and
     * caches from reaching into the next run.
     */
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** -Dimage=FILE [-Dclicks=ID,...] [-Dout=cropped.png] */
    @Test
    public void crop() throws Exception {
        // A missing -Dimage makes new File throw a NullPointerException; a relative path is made
        // absolute against this run's working directory.
        Intent intent = new Intent().putExtra(superConstants.INT_imgPath, new File(System.getProperty("image")).getAbsolutePath());
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        // Glide loads asynchronously, so the drawable stays null until waitFor lets the load
        // finish; if it never does, size fails on the null drawable.
        waitFor(() -> activity.mCropView.getDrawable() != null);
        System.out.println("loaded image: " + size(activity.mCropView));
        click(activity, null, () -> {
            // getFields lists only public fields, so only public TextView labels are checked; the
            // picked shape's label is drawn in R.color.black and the others in black_dull, as the
            // crop tests show.
            for (Field field : CropActivity.class.getFields()) {
                TextView label = field.getType() == TextView.class ? (TextView) field.get(activity) : null;
                if (label != null && label.getCurrentTextColor() == activity.getColor(R.color.black)) {
                    System.out.println("  picked: " + label.getText());
                }
            }
        });
        // Done leaves its result in this static field; while it is null, nothing is written.
        Bitmap cropped = CropActivity.OriginalImages;
        if (cropped != null) {
            String out = System.getProperty("out", "cropped.png");
            try (OutputStream stream = new FileOutputStream(out)) {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("cropped image: " + cropped.getWidth() + "x" + cropped.getHeight() + ", written to " + out);
        }
        System.out.println(activity.isFinishing() ? "crop screen closed" : "crop screen open");
    }

    /** -Dimages=FILE,... [-Dpos=N] [-Dfavourites=N,...] [-Dclicks=ID,...]; an image's id is its place in -Dimages. */
    @Test
    public void viewer() throws Exception {
        String[] files = System.getProperty("images").split(",");
        superPlaceItemActivity.placesImages = new ArrayList<>();
        for (int id = 0; id < files.length; id++) {
            superPlaceItemActivity.placesImages.add(new PlacesImages(id, new File(files[id]).getAbsolutePath()));
        }
        try (superDBHelper db = new superDBHelper(RuntimeEnvironment.getApplication())) {
            // An absent -Dfavourites gives "".split(",") = [""], which the isEmpty check skips; an
            // id listed twice breaks the primary key, and the second INSERT throws.
            for (String id : System.getProperty("favourites", "").split(",")) {
                if (!id.isEmpty()) {
                    // The id goes in as text; the INTEGER PRIMARY KEY column stores "2" as the
                    // integer 2, and a non-numeric entry makes the insert fail.
                    db.getWritableDatabase().execSQL("INSERT INTO favorite (id) VALUES (?)", new Object[]{id});
                }
            }
        }
        // Integer.getInteger gives 0 both when -Dpos is absent and when it is not a number.
        Intent intent = new Intent().putExtra("placePos", Integer.getInteger("pos", 0));
        superPlaceShowActivity2 activity = Robolectric.buildActivity(superPlaceShowActivity2.class, intent).setup().get();
        ViewPager pager = activity.dViewPager;
        waitFor(() -> {
            // Only the pages the pager has created are its children, so only those are waited for;
            // with no adapter there are none, and the wait ends at once.
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (((ImageView) pager.getChildAt(i).findViewById(R.id.image)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            System.out.println("page " + page.getTag() + ": image " + size(page.findViewById(R.id.image)));
        }
        // The pages share view ids, so the current page, found by its position tag, is searched
        // first for each clicked view.
        click(activity, pager.findViewWithTag(pager.getCurrentItem()), () -> { });
        System.out.println("showing page " + pager.getCurrentItem() + ", title: " + activity.dTxtImageName.getText());
        System.out.println("favourite icon: " + (activity.findViewById(R.id.ivFav).getVisibility() == View.VISIBLE ? "favourite" : "")
                + (activity.findViewById(R.id.ivUnFav).getVisibility() == View.VISIBLE ? "not a favourite" : ""));
        System.out.println("toolbar " + (activity.dToolbar.isShown() ? "shown" : "hidden")
                + ", operation bar " + (activity.dLlOperation.isShown() ? "shown" : "hidden"));
    }

    /**
     * Unlike Runnable, run may throw checked exceptions, such as the IllegalAccessException of
     * Field.get.
     */
    private interface Step {
        void run() throws Exception;
    }

    /** Clicks each view named in -Dclicks, looked up in root first, then in the whole screen. */
    private static void click(Activity activity, View root, Step afterEach) throws Exception {
        for (String name : System.getProperty("clicks", "").split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            // An unknown name throws NoSuchFieldException and ends the run; R.id's fields are
            // static, hence getInt(null).
            int id = R.id.class.getField(name).getInt(null);
            // A view found in neither place is null, and performClick then throws.
            View view = root != null && root.findViewById(id) != null ? root.findViewById(id) : activity.findViewById(id);
            System.out.println("click " + name + (view.performClick() ? "" : " (not clickable)"));
            // Each started intent is taken off Robolectric's queue, so it is printed once, after
            // the click that started it.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("started " + started + (started.getData() != null ? " on " + started.getData() : ""));
            }
            afterEach.run();
        }
    }

    private static String size(View view) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    /** Lets Glide's threads and the main looper run until done holds, ten seconds at most. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Sleeping gives Glide's background threads time to decode, and idleFor runs the main
        // looper's due work, where Glide delivers its result; after 1000 rounds of 10 ms it
        // returns without error even if done never holds.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
